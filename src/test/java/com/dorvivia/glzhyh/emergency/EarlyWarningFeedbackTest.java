/*
 * Robolectric test of the early warning feedback flow. The emergency fragment's tile opens the
 * list, the list's "+" opens the create form for a result, and the form is saved and then read
 * back through the server list, the list rows and the details screen. The form is first saved with
 * an end time earlier than the start, to prove that nothing reaches the server, and then saved
 * with a later end time and one yes/no answer. Time is changed through the date dialog's first
 * NumberPicker, which moveEndYear finds by walking the dialog's views. The token from login is
 * reused for every server query.
 */
package com.dorvivia.glzhyh.emergency;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.EarlyWarningFeedbackCreateActivity;
import com.dorvivia.glzhyh.activity.EarlyWarningFeedbackDetailsActivity;
import com.dorvivia.glzhyh.activity.EarlyWarningFeedbackListActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dorvivia.glzhyh.TestSession.clickInLatestDialog;
import static com.dorvivia.glzhyh.TestSession.text;
import static com.dorvivia.glzhyh.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 预警反馈: the tile opens the list, whose "+" opens the create form; the form refuses an end
 * before the start, then stores the feedback with its yes/no answers in the code the list and the
 * details read back.
 */
@RunWith(RobolectricTestRunner.class)
public class EarlyWarningFeedbackTest {

    /**
     * JUnit creates a new test object for each test method, so the rule is set up again for each
     * test.
     */
    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();
    /**
     * Token of the logged-in user, set in setUp and passed to every direct server query.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        token = TestSession.login("zhangsan", "Zs@2024").getUserToken();
        // Privileges are loaded after login and before the fragment hosting the tiles is built.
        TestSession.loadPrivileges();
    }

    @Test
    public void feedbackIsStoredAndReadBackWithItsAnswers() throws Exception {
        // open finds the view labelled 预警反馈 and returns the intent it starts; that intent is then
        // given to the list screen.
        Intent tile = TestSession.open(TestSession.host(new EmergencyManageFragment()), "预警反馈");
        EarlyWarningFeedbackListActivity list = Robolectric.buildActivity(EarlyWarningFeedbackListActivity.class, tile).setup().get();
        list.findViewById(R.id.right_img).performClick();
        // The intent is taken with its request code, so that the same intent can later be answered
        // with receiveResult.
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        // The list starts the form with this request code.
        assertEquals(0x6f, open.requestCode);

        EarlyWarningFeedbackCreateActivity create = Robolectric.buildActivity(EarlyWarningFeedbackCreateActivity.class, open.intent).setup().get();
        View form = create.getWindow().getDecorView();
        // The form is ready once its warning type has loaded; nothing is changed before that.
        waitFor(() -> "气象预警".equals(text(form, R.id.tv_early_warning_type)));

        // an end a year before the start is refused
        moveEndYear(create, -1);
        create.findViewById(R.id.save).performClick();
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // settle lets any pending request finish, so the empty server list proves that the refused
        // save sent nothing.
        TestSession.settle();
        assertEquals(0, TestSession.list("android/getfeedbacks", token, new JsonObject()).size());

        // The earlier move left the end year one below the shown year; adding 2 puts it one year
        // after. For example, from 2025 the first move gives 2024 and this one gives 2026.
        moveEndYear(create, 2);
        TestSession.typeInEditor(create, R.id.tv_early_warning_content, 123, "强降雨");
        create.findViewById(R.id.ll_early_warning_is_happened).performClick();
        // Answering 是 for "is happened" is stored as "1"; the emergency answer is never touched
        // and stays "0".
        clickInLatestDialog("是");
        create.findViewById(R.id.save).performClick();
        waitFor(create::isFinishing);

        JsonArray stored = TestSession.list("android/getfeedbacks", token, new JsonObject());
        assertEquals(1, stored.size());
        JsonObject feedback = stored.get(0).getAsJsonObject();
        assertEquals("强降雨", feedback.get("warningContent").getAsString());
        assertEquals("1", feedback.get("isHappen").getAsString());
        assertEquals("0", feedback.get("isEmergency").getAsString());

        // Delivering the result lets the list reload and show the new row.
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, new Intent());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // idle runs pending main-looper work so the row's views are bound before their text is
        // read.
        TestSession.idle();
        assertEquals("是", text(rows, R.id.tv_early_warning_is_happened));
        assertEquals("否", text(rows, R.id.tv_is_exchange_emergency_thing));
        // The row is opened by its visible label, which joins the type caption with the loaded
        // type.
        Intent details = TestSession.open(list, "预警类型：气象预警");
        View shown = Robolectric.buildActivity(EarlyWarningFeedbackDetailsActivity.class, details).setup().get()
                .getWindow().getDecorView();
        assertEquals("是", text(shown, R.id.tv_early_warning_is_happened));
        assertEquals("否", text(shown, R.id.tv_is_exchange_emergency_thing));
        // the number the server gave the feedback
        assertFalse(feedback.get("warningFeedbackNo").getAsString().isEmpty());
        // The details screen shows the number the server assigned, read from the stored record.
        assertEquals(feedback.get("warningFeedbackNo").getAsString(), text(shown, R.id.tv_early_warning_code));
    }

    /** Picks the end time a number of years from the one shown, on the year wheel of the time picker. */
    private static void moveEndYear(Activity create, int years) {
        create.findViewById(R.id.ll_end_time).performClick();
        NumberPicker year = firstWheel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Only the first wheel is changed, so the year wheel is assumed to come first in the
        // dialog's view tree.
        year.setValue(year.getValue() + years);
        clickInLatestDialog("确定");
    }

    /**
     * Depth-first search that returns the first NumberPicker found in child order. It returns null
     * when the tree holds none.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker wheel = firstWheel(((ViewGroup) view).getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        return null;
    }
}
