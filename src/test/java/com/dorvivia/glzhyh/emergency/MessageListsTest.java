package com.dorvivia.glzhyh.emergency;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.BaseActivity;
import com.dorvivia.glzhyh.entity.resp.YJMessage;
import com.dorvivia.glzhyh.fragment.XSTXListViewFragment;
import com.dorvivia.glzhyh.fragment.YJInnerListViewFragment;
import com.dorvivia.glzhyh.utils.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;

/**
 * 预警消息 and 限时提醒: each list first draws twenty empty rows, then a refresh shows what
 * jhtml.getcode / jhtml.newuser answer (the rows, or the answer's message when it reports a
 * failure).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest extends EmergencyTestSupport {

    /** The message tab's host is a BaseActivity (MainActivity); the lists check replies through it. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.viewPager);
            setContentView(frame);
        }

        @Override
        protected boolean isFillBar() {
            return false;
        }
    }

    @Test
    public void listsShowPlaceholdersThenTheServersAnswer() throws Exception {
        Map<String, String> page = new HashMap<>();
        page.put("tokenid", SharedUtil.takeToken());
        page.put("_pageNo", "1");
        page.put("_pageSize", "10");

        YJMessage warnings = engine.code(page).execute().body();
        ListView warningRows = open(new YJInnerListViewFragment());
        assertEquals("1", warnings.getResult());
        assertEquals(warnings.getRows() == null ? 0 : warnings.getRows().size(), warningRows.getCount());

        YJMessage reminders = engine.newuser(page).execute().body();
        ListView reminderRows = open(new XSTXListViewFragment());
        if ("0".equals(reminders.getResult())) {
            // a failed answer keeps the placeholders and shows its message
            assertEquals(20, reminderRows.getCount());
            assertEquals(reminders.getMessage(), ShadowToast.getTextOfLatestToast());
        } else {
            assertEquals(reminders.getRows() == null ? 0 : reminders.getRows().size(), reminderRows.getCount());
        }
    }

    /** Shows the list as the message tab does, checks its placeholders, then pulls to refresh. */
    private ListView open(Fragment list) throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.viewPager, list).commitNow();
        settle();
        ListView rows = list.getView().findViewById(R.id.lv_listview_data);
        assertEquals(20, rows.getCount());
        TextView first = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_title);
        assertEquals(true, first.getText().toString().endsWith("："));
        ((BGARefreshLayout) list.getView().findViewById(R.id.rl_listview_refresh)).beginRefreshing();
        settle();
        return rows;
    }
}
