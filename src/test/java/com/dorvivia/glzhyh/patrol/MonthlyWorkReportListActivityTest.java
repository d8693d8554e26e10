package com.dorvivia.glzhyh.patrol;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.MonthlyWorkReportListActivity;
import com.dorvivia.glzhyh.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.dorvivia.glzhyh.patrol.PatrolTestSupport.layout;
import static com.dorvivia.glzhyh.patrol.PatrolTestSupport.login;
import static com.dorvivia.glzhyh.patrol.PatrolTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * 月作业计划 on the expressway page (tab 0) lists the expressway plan items of
 * appration/getplansublist, not the trunk-road ones.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyWorkReportListActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
        TestSession.reset();
        Constant.tab_selected = 0;
        login("zhangsan", "Zs@2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theExpresswayPlanItemsAreListed() throws Exception {
        MonthlyWorkReportListActivity activity = Robolectric.buildActivity(MonthlyWorkReportListActivity.class).setup().get();
        assertEquals("月作业计划", ((TextView) activity.findViewById(R.id.header_white_title)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);

        assertEquals(2, rows.getAdapter().getItemCount());
        View first = layout(rows).getChildAt(0);
        assertEquals("单号:JH20240601", ((TextView) first.findViewById(R.id.tv_patrol_record_code)).getText().toString());
        assertEquals("存在问题:坑槽修补", ((TextView) first.findViewById(R.id.tv_disease_name)).getText().toString());
        assertEquals("起始桩号:K1690+200", ((TextView) first.findViewById(R.id.tv_start_stake)).getText().toString());
        assertEquals("G30", ((TextView) first.findViewById(R.id.tv_route_code)).getText().toString());
    }
}
