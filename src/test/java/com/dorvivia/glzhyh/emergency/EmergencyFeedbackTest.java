/*
 * Covers the 应急反馈 path from the emergency tile to the list, the create form and the details. The
 * test captures each Intent from the shadows, fills the level through its dialog and the texts
 * through the editors, saves, and reads the stored row back with the token from setUp. The list is
 * refreshed by answering its request with RESULT_OK, and the details must show what the server
 * stored, including the number it assigned.
 */
package com.dorvivia.glzhyh.emergency;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.EmergencyFeedbackCreateActivity;
import com.dorvivia.glzhyh.activity.EmergencyFeedbackDetailsActivity;
import com.dorvivia.glzhyh.activity.EmergencyFeedbackListActivity;
import com.dorvivia.glzhyh.fragment.EmergencyManageFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.dorvivia.glzhyh.TestSession.text;
import static com.dorvivia.glzhyh.TestSession.typeInEditor;
import static com.dorvivia.glzhyh.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 应急反馈: the tile opens the list, whose "+" opens the create form; the form stores the response
 * with its level, texts and remark; the list shows it and the details show what was stored, the
 * remark included.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyFeedbackTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();
    /**
     * Set in setUp and reused for the endpoint query after the save.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        token = TestSession.login("zhangsan", "Zs@2024").getUserToken();
        // Privileges are loaded before the fragment is hosted, since the tile is found by its 应急反馈
        // label.
        TestSession.loadPrivileges();
    }

    @Test
    public void responseFeedbackIsStoredListedAndShown() throws Exception {
        Intent tile = TestSession.open(TestSession.host(new EmergencyManageFragment()), "应急反馈");
        EmergencyFeedbackListActivity list = Robolectric.buildActivity(EmergencyFeedbackListActivity.class, tile).setup().get();
        list.findViewById(R.id.right_img).performClick();
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(111, open.requestCode);

        EmergencyFeedbackCreateActivity create = Robolectric.buildActivity(EmergencyFeedbackCreateActivity.class, open.intent).setup().get();
        View form = create.getWindow().getDecorView();
        // The level row is filled once the form has loaded; choosing from the dialog before then
        // could be overwritten.
        waitFor(() -> text(form, R.id.tv_emergency_response_level).length() > 0);
        create.findViewById(R.id.ll_emergency_response_level).performClick();
        TestSession.clickInLatestDialog("Ⅱ级");
        ((EditText) create.findViewById(R.id.et_emergency_response_type)).setText("防汛");
        typeInEditor(create, R.id.tv_emergency_response_message_content, 0x7d, "启动防汛应急响应");
        typeInEditor(create, R.id.tv_emergency_response_measures, 0x7c, "值守巡查");
        typeInEditor(create, R.id.tv_remark, 0x7b, "夜间加强");
        create.findViewById(R.id.save).performClick();
        // The form finishes only after a successful save.
        waitFor(create::isFinishing);

        JsonArray stored = TestSession.list("android/getresponsefeedbacks", token, new JsonObject());
        assertEquals(1, stored.size());
        JsonObject feedback = stored.get(0).getAsJsonObject();
        assertEquals("Ⅱ级", feedback.get("responseLevel").getAsString());
        assertEquals("值守巡查", feedback.get("responseMeasure").getAsString());
        assertEquals("夜间加强", feedback.get("remark").getAsString());
        // The reporter name is never typed on the form; 张三 belongs to the logged-in zhangsan.
        assertEquals("张三", feedback.get("reportingName").getAsString());

        // Answering the kept request with RESULT_OK makes the list fetch its rows again.
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, new Intent());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Idling lets the new row bind before its text is read.
        TestSession.idle();
        assertEquals("防汛", text(rows, R.id.et_emergency_response_type));
        // The row is found by its shown text, which puts the 预警类型： label before the message
        // content.
        Intent details = TestSession.open(list, "预警类型：启动防汛应急响应");
        View shown = Robolectric.buildActivity(EmergencyFeedbackDetailsActivity.class, details).setup().get()
                .getWindow().getDecorView();
        assertEquals("Ⅱ级", text(shown, R.id.tv_emergency_response_level));
        assertEquals("夜间加强", text(shown, R.id.tv_remark));
        // the number the server gave the response
        assertFalse(feedback.get("responseFeedbackNo").getAsString().isEmpty());
        // The details show the server-assigned number, checked above to be non-empty.
        assertEquals(feedback.get("responseFeedbackNo").getAsString(), text(shown, R.id.tv_emergency_response_code));
    }
}
