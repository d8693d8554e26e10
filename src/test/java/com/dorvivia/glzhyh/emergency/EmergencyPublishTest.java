/*
 * Tests emergency publishing, the notice and news tabs, against a logged-in session with
 * privileges loaded. The add pop-up opens the news form and then the notice form; each is filled
 * and saved, and what the server stored is checked through its list calls. A fresh publish screen
 * is then built from the same tile intent so that both tabs load the new items, and a row of each
 * tab opens its details. Two helpers support this: one taps an entry of the "+" pop-up and returns
 * the started intent, and one gives waitFor a condition that a tab's list shows a laid-out row.
 */
package com.dorvivia.glzhyh.emergency;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.EmergencyPublishActivity;
import com.dorvivia.glzhyh.activity.EmergencyPublishNewsCreateActivity;
import com.dorvivia.glzhyh.activity.EmergencyPublishNewsDetailsActivity;
import com.dorvivia.glzhyh.activity.EmergencyPublishNotifyCreateActivity;
import com.dorvivia.glzhyh.activity.EmergencyPublishNotifyDetailsActivity;
import com.dorvivia.glzhyh.fragment.EmergencyManageFragment;
import com.dorvivia.glzhyh.fragment.EmergencyPublishNewsFragment;
import com.dorvivia.glzhyh.fragment.EmergencyPublishNotifyFragment;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorvivia.glzhyh.TestSession.text;
import static com.dorvivia.glzhyh.TestSession.typeInEditor;
import static com.dorvivia.glzhyh.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 应急发布: the tile opens the notice and news tabs; the add pop-up opens the news and notice forms,
 * which store their items; the tabs list them and a row opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyPublishTest {

    /**
     * The rule wraps every test; the single items asserted in each list rely on nothing stored
     * before the test.
     */
    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();
    private String token;

    @Before
    public void setUp() throws Exception {
        // The token is needed only for reading back the stored news and notices.
        token = TestSession.login("zhangsan", "Zs@2024").getUserToken();
        TestSession.loadPrivileges();
    }

    @Test
    public void newsAndNoticesAreStoredListedAndShown() throws Exception {
        Intent tile = TestSession.open(TestSession.host(new EmergencyManageFragment()), "应急发布");
        EmergencyPublishActivity publish = Robolectric.buildActivity(EmergencyPublishActivity.class, tile).setup().get();
        TabLayout tabs = publish.findViewById(R.id.tabLayout);
        // Notices are tab 0 and news tab 1; the later tab selection by index relies on this order.
        assertEquals("通知", tabs.getTabAt(0).getText().toString());
        assertEquals("新闻", tabs.getTabAt(1).getText().toString());

        // The pop-up entry text alone decides which form starts, so the started component is
        // checked before that form is built.
        Intent newsForm = openFromPopup(publish, "新闻");
        assertEquals(EmergencyPublishNewsCreateActivity.class.getName(), newsForm.getComponent().getClassName());
        EmergencyPublishNewsCreateActivity news = Robolectric.buildActivity(EmergencyPublishNewsCreateActivity.class, newsForm).setup().get();
        // The news type arrives from the dictionary after an asynchronous call, so saving waits
        // until it is shown.
        waitFor(() -> text(news.getWindow().getDecorView(), R.id.tv_leixing).length() > 0);
        // Title and content go through the session helper with the view id and the number given
        // here, instead of a plain setText.
        typeInEditor(news, R.id.tv_biaoti, 123, "抢通G30");
        typeInEditor(news, R.id.tv_neirong, 124, "塌方路段已抢通");
        news.findViewById(R.id.save).performClick();
        // Saving finishes the form only on success, so this wait means the news item is stored.
        waitFor(news::isFinishing);

        Intent noticeForm = openFromPopup(publish, "通知");
        assertEquals(EmergencyPublishNotifyCreateActivity.class.getName(), noticeForm.getComponent().getClassName());
        EmergencyPublishNotifyCreateActivity notice = Robolectric.buildActivity(EmergencyPublishNotifyCreateActivity.class, noticeForm).setup().get();
        // The notice form also waits for its type to load, because picking a type before the list
        // arrives would fail.
        waitFor(() -> text(notice.getWindow().getDecorView(), R.id.tv_leixing).length() > 0);
        // The notice type is changed from its default to 会议通知, and the stored notice must carry
        // that value.
        notice.findViewById(R.id.ll_leixing).performClick();
        TestSession.clickInLatestDialog("会议通知");
        typeInEditor(notice, R.id.tv_biaoti, 123, "防汛会商");
        typeInEditor(notice, R.id.tv_neirong, 124, "明早九点会商");
        notice.findViewById(R.id.save).performClick();
        waitFor(notice::isFinishing);

        JsonArray storedNews = TestSession.list("android/getnews", token, new JsonObject());
        assertEquals(1, storedNews.size());
        // The news form fills the unit name from the logged-in user's department, not from
        // anything typed.
        assertEquals(SharedUtil.getAccperUser().getDepartmentName(), storedNews.get(0).getAsJsonObject().get("unitName").getAsString());
        JsonArray storedNotices = TestSession.list("android/getnotices", token, new JsonObject());
        assertEquals(1, storedNotices.size());
        assertEquals("会议通知", storedNotices.get(0).getAsJsonObject().get("emergenceNoticeType").getAsString());

        // the tabs reload when the screen shows again
        publish = Robolectric.buildActivity(EmergencyPublishActivity.class, tile).setup().get();
        // Notices are the first tab, so their list is the one to wait for before any tab is
        // switched.
        waitFor(rowShown(publish, EmergencyPublishNotifyFragment.class));
        Intent noticeDetails = TestSession.open(publish, "标题：防汛会商");
        View shown = Robolectric.buildActivity(EmergencyPublishNotifyDetailsActivity.class, noticeDetails).setup().get()
                .getWindow().getDecorView();
        assertEquals("明早九点会商", text(shown, R.id.tv_tongzhineirong));
        // The publisher shown is the logged-in user's name, in the notice details and likewise in
        // the news details.
        assertEquals("张三", text(shown, R.id.tv_faburen));

        tabs = publish.findViewById(R.id.tabLayout);
        // Selecting the news tab is what creates or shows its fragment, so the wait looks for it
        // only afterwards.
        tabs.getTabAt(1).select();
        waitFor(rowShown(publish, EmergencyPublishNewsFragment.class));
        Intent newsDetails = TestSession.open(publish, "标题：抢通G30");
        shown = Robolectric.buildActivity(EmergencyPublishNewsDetailsActivity.class, newsDetails).setup().get()
                .getWindow().getDecorView();
        assertEquals("塌方路段已抢通", text(shown, R.id.tv_tongzhineirong));
        assertEquals("张三", text(shown, R.id.tv_faburen));
    }

    /** Taps "+" and the pop-up's entry with this text; returns the screen it started. */
    private static Intent openFromPopup(EmergencyPublishActivity publish, String entry) {
        // The "+" shows a pop-up window rather than starting a screen; the entry is clicked inside
        // the latest pop-up's content.
        publish.findViewById(R.id.right_img).performClick();
        TestSession.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
        // Returns the next intent the publish screen started, which is null if the tapped entry
        // started nothing.
        return shadowOf(publish).getNextStartedActivity();
    }

    /** Whether the tab's list holds a row, laid out. */
    private static java.util.concurrent.Callable<Boolean> rowShown(EmergencyPublishActivity publish, Class<? extends Fragment> tab) {
        // The callable is polled by waitFor, and each poll searches the fragments again because a
        // tab's fragment and view may not exist yet.
        return () -> {
            for (Fragment f : publish.getSupportFragmentManager().getFragments()) {
                // A fragment without a view yet counts as not shown, so the poll returns false and
                // tries again.
                if (tab.isInstance(f) && f.getView() != null) {
                    RecyclerView rows = f.getView().findViewById(R.id.recyclerView);
                    // Child count, unlike the adapter count, is one only after the row has been
                    // laid out, which TestSession.open needs to find its text.
                    return rows.getChildCount() == 1;
                }
            }
            // No matching fragment yet, so this poll fails and waitFor tries again.
            return false;
        };
    }
}
