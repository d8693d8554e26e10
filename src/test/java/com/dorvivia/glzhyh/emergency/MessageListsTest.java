package com.dorvivia.glzhyh.emergency;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.fragment.MessageFragment;
import com.dorvivia.glzhyh.fragment.QXYJListViewFragment;
import com.dorvivia.glzhyh.fragment.XSTXListViewFragment;
import com.dorvivia.glzhyh.fragment.YJInnerListViewFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The message tab: 预警消息 and 气象预警 list what jhtml.getcode answers, 限时提醒 what jhtml.newuser
 * answers; each page first draws twenty empty rows, and a pull to refresh shows the server's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    @Before
    public void setUp() throws Exception {
        TestSession.login("zhangsan", "Zs@2024");
    }

    @Test
    public void eachPageShowsTheServersRowsOnRefresh() throws Exception {
        MessageFragment message = new MessageFragment();
        TestSession.host(message);
        TabLayout tabs = message.getView().findViewById(R.id.tabLayout);

        assertRows(message, tabs, 0, YJInnerListViewFragment.class, 3, "预警类型：超速预警");
        assertRows(message, tabs, 1, QXYJListViewFragment.class, 3, "预警类型：恶劣天气预警");
        assertRows(message, tabs, 2, XSTXListViewFragment.class, 2, "车牌号码：WX20190822003");
    }

    /** Selects the tab (预警消息, 气象预警, 限时提醒), checks its page's placeholders, pulls to refresh and looks for a row. */
    private static void assertRows(MessageFragment message, TabLayout tabs, int index, Class<? extends Fragment> page,
                                   int count, String row) throws Exception {
        tabs.getTabAt(index).select();
        TestSession.settle();
        View shown = null;
        for (Fragment f : message.getChildFragmentManager().getFragments()) {
            shown = page.isInstance(f) ? f.getView() : shown;
        }
        ListView rows = shown.findViewById(R.id.lv_listview_data);
        assertEquals(20, rows.getCount());
        ((BGARefreshLayout) shown.findViewById(R.id.rl_listview_refresh)).beginRefreshing();
        TestSession.waitFor(() -> rows.getCount() == count);
        TestSession.idle();
        assertNotNull(TestSession.findText(rows, row));
    }
}
