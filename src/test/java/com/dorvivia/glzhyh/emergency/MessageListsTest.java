/*
 * Tests the three tabs of the message fragment after a login: for each, it selects the tab, waits
 * for that page's ListView to hold the server's rows, and clicks one row to check the common list
 * screen it opens. The reminder page then checks paging: load-more appends the last page and a
 * refresh returns to the first. The helper that finds a page's list scans the child fragments on
 * every poll, because a page's fragment appears only after its tab is selected.
 */
package com.dorvivia.glzhyh.emergency;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.CommonListActivity;
import com.dorvivia.glzhyh.fragment.MessageFragment;
import com.dorvivia.glzhyh.fragment.QXYJListViewFragment;
import com.dorvivia.glzhyh.fragment.XSTXListViewFragment;
import com.dorvivia.glzhyh.fragment.YJInnerListViewFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab: 预警消息 and 气象预警 list what jhtml.getcode answers, 限时提醒 what jhtml.newuser
 * answers; each page shows the server's first page when first shown, loads more up to the last
 * page, and a row opens the common list with its own fields.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    @Before
    public void setUp() throws Exception {
        // No token is kept; the message pages make their own calls using the session that login
        // sets up.
        TestSession.login("zhangsan", "Zs@2024");
    }

    @Test
    public void eachPageShowsTheServersRowsAndARowOpensItsOwnDetails() throws Exception {
        MessageFragment message = new MessageFragment();
        // Hosting attaches the fragment so that its view and child fragment manager exist before
        // the tab layout is looked up.
        TestSession.host(message);
        TabLayout tabs = message.getView().findViewById(R.id.tabLayout);

        assertDetails(rows(message, tabs, 0, YJInnerListViewFragment.class, 3), 0, "预警类型：", "超速预警");
        assertDetails(rows(message, tabs, 1, QXYJListViewFragment.class, 3), 2, "预警时间：", "2019-08-22 06:00:05");
        // The reminders list stops at 10 because that is one page; the server has 11.
        ListView reminders = rows(message, tabs, 2, XSTXListViewFragment.class, 10);
        assertDetails(reminders, 1, "车牌号码：", "WX20190822003");

        // 11 reminders, 10 a page: load-more brings the last page, a pull to refresh the first again
        BGARefreshLayout refresh = (BGARefreshLayout) reminders.getParent();
        refresh.beginLoadingMore();
        // Load-more adds the last page of one row, 10 + 1 = 11, and nothing further is expected.
        TestSession.waitFor(() -> reminders.getCount() == 11);
        refresh.beginRefreshing();
        // Refreshing drops the appended page and shows the first 10 rows again.
        TestSession.waitFor(() -> reminders.getCount() == 10);
    }

    /** Selects the tab (预警消息, 气象预警, 限时提醒) and waits for its page to show the server's rows. */
    private static ListView rows(MessageFragment message, TabLayout tabs, int index, Class<? extends Fragment> page,
                                 int count) throws Exception {
        tabs.getTabAt(index).select();
        // A one-element array holds the result because the lambda cannot assign a local variable.
        ListView[] shown = new ListView[1];
        TestSession.waitFor(() -> {
            for (Fragment f : message.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    // The last matching fragment with a view wins if there is more than one.
                    shown[0] = f.getView().findViewById(R.id.lv_listview_data);
                }
            }
            // The page counts as shown only once its list holds exactly the expected rows, so a
            // partial or stale list keeps the wait going.
            return shown[0] != null && shown[0].getCount() == count;
        });
        return shown[0];
    }

    /** Clicks a row and finds the label and the row's value in the common list it opens. */
    private static void assertDetails(ListView rows, int position, String label, String value) {
        // No row view is passed; the click listener is expected to work from the position alone.
        rows.performItemClick(null, position, position);
        // The intent is taken from the application, since the fragment starts it from its own
        // context.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonListActivity.class.getName(), opened.getComponent().getClassName());
        Activity details = TestSession.show(opened);
        TestSession.layout(details);
        View shown = TestSession.findText(details.getWindow().getDecorView(), label);
        assertNotNull(shown);
        // The value is read from the content view that shares a parent with the label, so label
        // and value must sit in one row layout.
        assertEquals(value, TestSession.text((View) shown.getParent(), R.id.content));
    }
}
