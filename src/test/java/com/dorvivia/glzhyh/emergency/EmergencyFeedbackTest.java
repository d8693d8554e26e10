package com.dorvivia.glzhyh.emergency;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.EmergencyFeedbackCreateActivity;
import com.dorvivia.glzhyh.activity.EmergencyFeedbackDetailsActivity;
import com.dorvivia.glzhyh.activity.EmergencyFeedbackListActivity;
import com.dorvivia.glzhyh.entity.resp.EmergencyFeedbackResponse;
import com.dorvivia.glzhyh.utils.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 应急反馈: the create form stores the response with its level, texts and remark; the list shows
 * it and the details show what was stored, the remark included.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyFeedbackTest extends EmergencyTestSupport {

    @Test
    public void responseFeedbackIsStoredListedAndShown() throws Exception {
        EmergencyFeedbackListActivity list = Robolectric.buildActivity(EmergencyFeedbackListActivity.class).setup().get();
        settle();
        list.findViewById(R.id.right_img).performClick();
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(111, open.requestCode);

        EmergencyFeedbackCreateActivity create = Robolectric.buildActivity(EmergencyFeedbackCreateActivity.class, open.intent).setup().get();
        View form = create.getWindow().getDecorView();
        waitUntil(() -> text(form, R.id.tv_emergency_response_level).length() > 0);
        create.findViewById(R.id.ll_emergency_response_level).performClick();
        clickInLatestDialog("Ⅱ级");
        ((EditText) create.findViewById(R.id.et_emergency_response_type)).setText("防汛");
        fill(create, R.id.tv_emergency_response_message_content, 0x7d, "启动防汛应急响应");
        fill(create, R.id.tv_emergency_response_measures, 0x7c, "值守巡查");
        fill(create, R.id.tv_remark, 0x7b, "夜间加强");
        create.findViewById(R.id.save).performClick();
        waitUntil(create::isFinishing);

        List<EmergencyFeedbackResponse.DataBean.ListBean> stored =
                engine.getResponseFeedbacks(JsonUtil.getBody2(firstPage())).execute().body().getData().getList();
        assertEquals(1, stored.size());
        EmergencyFeedbackResponse.DataBean.ListBean feedback = stored.get(0);
        assertEquals("Ⅱ级", feedback.getResponseLevel());
        assertEquals("防汛", feedback.getResponseType());
        assertEquals("启动防汛应急响应", feedback.getResponseInfo());
        assertEquals("值守巡查", feedback.getResponseMeasure());
        assertEquals("夜间加强", feedback.getRemark());
        assertEquals("张三", feedback.getReportingName());

        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, new Intent());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("防汛", text(row, R.id.et_emergency_response_type));
        row.findViewById(R.id.ll_layout).performClick();

        View shown = Robolectric.buildActivity(EmergencyFeedbackDetailsActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        assertEquals("Ⅱ级", text(shown, R.id.tv_emergency_response_level));
        assertEquals("启动防汛应急响应", text(shown, R.id.tv_emergency_response_message_content));
        assertEquals("夜间加强", text(shown, R.id.tv_remark));
        assertEquals("张三", text(shown, R.id.tv_maker));
    }
}
