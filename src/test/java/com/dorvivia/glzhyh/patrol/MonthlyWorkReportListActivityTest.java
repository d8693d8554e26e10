/*
 * Checks under Robolectric that the monthly work plan list, opened after setUp's login, fills its
 * RecyclerView and renders the first item's fields. The Fresh rule is declared alongside so each
 * test runs with its own session.
 */
package com.dorvivia.glzhyh.patrol;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.MonthlyWorkReportListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;

/**
 * 月作业计划 on the expressway page (tab 0) lists the expressway plan items of
 * appration/getplansublist, not the trunk-road ones.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyWorkReportListActivityTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    @Before
    public void setUp() throws Exception {
        login("zhangsan", "Zs@2024");
    }

    @Test
    public void theExpresswayPlanItemsAreListed() throws Exception {
        MonthlyWorkReportListActivity activity = Robolectric.buildActivity(MonthlyWorkReportListActivity.class).setup().get();
        assertEquals("月作业计划", ((TextView) activity.findViewById(R.id.header_white_title)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // The adapter is filled after setup returns. Reading the count or any row before this wait
        // would see an empty list.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);

        // Waiting for exactly 2 and then asserting 2 means a list with a different count fails
        // here and does not just show the wrong rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertEquals("单号:JH20240601", text(first, R.id.tv_patrol_record_code));
        assertEquals("存在问题:坑槽修补", text(first, R.id.tv_disease_name));
        assertEquals("起始桩号:K1690+200", text(first, R.id.tv_start_stake));
        // Unlike the three fields above, the route code is shown bare, with no label before it.
        assertEquals("G30", text(first, R.id.tv_route_code));
    }
}
