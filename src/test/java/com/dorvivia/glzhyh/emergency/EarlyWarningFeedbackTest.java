package com.dorvivia.glzhyh.emergency;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.EarlyWarningFeedbackCreateActivity;
import com.dorvivia.glzhyh.activity.EarlyWarningFeedbackDetailsActivity;
import com.dorvivia.glzhyh.activity.EarlyWarningFeedbackListActivity;
import com.dorvivia.glzhyh.activity.FeedBackActivity;
import com.dorvivia.glzhyh.entity.resp.EarlyWarningFeedbackResponse;
import com.dorvivia.glzhyh.utils.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 预警反馈: the create form refuses an end before the start, then stores the feedback with its
 * yes/no answers in the code the list and the details read back.
 */
@RunWith(RobolectricTestRunner.class)
public class EarlyWarningFeedbackTest extends EmergencyTestSupport {

    @Test
    public void feedbackIsStoredAndReadBackWithItsAnswers() throws Exception {
        EarlyWarningFeedbackListActivity list = Robolectric.buildActivity(EarlyWarningFeedbackListActivity.class).setup().get();
        settle();
        list.findViewById(R.id.right_img).performClick();
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(0x6f, open.requestCode);

        EarlyWarningFeedbackCreateActivity create = Robolectric.buildActivity(EarlyWarningFeedbackCreateActivity.class, open.intent).setup().get();
        View form = create.getWindow().getDecorView();
        waitUntil(() -> text(form, R.id.tv_early_warning_type).length() > 0);
        assertEquals("气象预警", text(form, R.id.tv_early_warning_type));

        // an end a year before the start is refused
        create.findViewById(R.id.ll_end_time).performClick();
        NumberPicker year = wheelsOfLatestDialog().get(0);
        year.setValue(year.getValue() - 1);
        clickInLatestDialog("确定");
        create.findViewById(R.id.save).performClick();
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(2100, engine.getFeedbacks(JsonUtil.getBody2(firstPage())).execute().body().getResultCode());

        create.findViewById(R.id.ll_end_time).performClick();
        year = wheelsOfLatestDialog().get(0);
        year.setValue(year.getValue() + 2);
        clickInLatestDialog("确定");
        create.findViewById(R.id.tv_early_warning_content).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(FeedBackActivity.class.getName(), editor.intent.getComponent().getClassName());
        shadowOf(create).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("content", "强降雨"));
        create.findViewById(R.id.ll_early_warning_is_happened).performClick();
        clickInLatestDialog("是");
        create.findViewById(R.id.save).performClick();
        waitUntil(create::isFinishing);

        List<EarlyWarningFeedbackResponse.DataBean.ListBean> stored =
                engine.getFeedbacks(JsonUtil.getBody2(firstPage())).execute().body().getData().getList();
        assertEquals(1, stored.size());
        EarlyWarningFeedbackResponse.DataBean.ListBean feedback = stored.get(0);
        assertEquals("强降雨", feedback.getWarningContent());
        assertEquals("气象预警", feedback.getWarningType());
        assertEquals("1", feedback.getIsHappen());
        assertEquals("0", feedback.getIsEmergency());

        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, new Intent());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("是", text(row, R.id.tv_early_warning_is_happened));
        assertEquals("否", text(row, R.id.tv_is_exchange_emergency_thing));
        row.findViewById(R.id.ll_layout).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();

        View shown = Robolectric.buildActivity(EarlyWarningFeedbackDetailsActivity.class, details).setup().get()
                .getWindow().getDecorView();
        assertEquals("强降雨", text(shown, R.id.tv_early_warning_content));
        assertEquals("是", text(shown, R.id.tv_early_warning_is_happened));
        assertEquals("否", text(shown, R.id.tv_is_exchange_emergency_thing));
        assertTrue(text(shown, R.id.tv_end_time).compareTo(text(shown, R.id.tv_start_time)) > 0);
    }
}
