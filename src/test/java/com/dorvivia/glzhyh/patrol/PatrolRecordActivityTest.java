/*
 * Checks the patrol hub on the expressway side. One patrol is posted straight to the server and
 * one is written to the local file before the hub opens. The hub's two tab fragments are looked up
 * by index. The test waits until both fragment views exist and the submitted list holds its server
 * row before it reads either list. From the submitted row it follows the started Intents into the
 * detail screen and then the track map, building each activity from the Intent the previous one
 * started.
 */
package com.dorvivia.glzhyh.patrol;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.LocusMapActivity;
import com.dorvivia.glzhyh.activity.PatrolRecordActivity;
import com.dorvivia.glzhyh.activity.PatrolRecordDetailsActivity;
import com.dorvivia.glzhyh.entity.req.Inspection;
import com.dorvivia.glzhyh.utils.FileUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 养护巡查 tile of the expressway page (tab 0) opens the patrol hub with no extras: one tab lists
 * the patrols saved on this device, the other those the server holds; a submitted patrol opens its
 * detail, and the detail its track.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolRecordActivityTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();
    /**
     * Token of setUp's login, needed to post the server-side patrol before the hub is built.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        token = login("zhangsan", "Zs@2024").getUserToken();
    }

    @Test
    public void theHubListsLocalAndSubmittedPatrolsAndOpensTheDetailAndTrack() throws Exception {
        // A patrol the app sent earlier, with a two-point track and one work and one problem item.
        post("appration/submitinspection", token, "{\"businessType\":1,\"inspectionRecord\":{"
                + "\"fillUnit\":\"D001\",\"custodyUnit\":\"C001\",\"routeCode\":\"G30\",\"routeName\":\"兰州-天水\","
                + "\"startStake\":\"1690200\",\"endStake\":\"1695500\",\"drivingDirectionCode\":\"上行\","
                + "\"searchType\":\"日常巡查\",\"inspectTime\":\"2024-06-01 00:00:00\",\"inspectTime1\":\"08:00,10:00\","
                + "\"wheelList\":[{\"stakeId\":\"1\",\"stakeName\":\"103.70,36.08\"},{\"stakeId\":\"2\",\"stakeName\":\"103.75,36.07\"}],"
                + "\"existProblemSublist\":[{\"isReport\":\"0\",\"diseaseType\":\"路面\"},{\"isReport\":\"1\",\"diseaseType\":\"路基\"}]}}");
        // A patrol saved on this device, in the file the create screen writes.
        Inspection local = new Inspection();
        // This route code is what identifies the local row on the hub.
        local.setRouteCode("G75");
        // A start stake of 1000 is shown on the hub as K1+000.
        local.setStartStake("1000");
        local.setEndStake("3000");
        local.setMakingTime("2024-06-02 09:00:00");
        // Written the way the create screen saves: SPLIT followed by the Gson JSON of the record,
        // into the same file the hub reads.
        FileUtil.writeTxtToFile(com.dorvivia.glzhyh.utils.Constant.SPLIT + new Gson().toJson(local),
                com.dorvivia.glzhyh.database.Constant.SUPER_MAP, FileUtil.getFileName());

        PatrolRecordActivity hub = Robolectric.buildActivity(PatrolRecordActivity.class).setup().get();
        TabLayout tabs = hub.findViewById(R.id.tabLayout);
        // Tab 0 is the local list and tab 1 the submitted one. listOfPage uses the same indexes.
        assertEquals(2, tabs.getTabCount());
        assertEquals("本地记录", tabs.getTabAt(0).getText().toString());
        assertEquals("已提交记录", tabs.getTabAt(1).getText().toString());

        RecyclerView[] lists = new RecyclerView[2];
        waitFor(() -> {
            lists[0] = listOfPage(hub, 0);
            lists[1] = listOfPage(hub, 1);
            // Only the submitted list's count is part of the wait. The local count is checked once
            // the wait is over.
            return lists[0] != null && lists[1] != null && lists[1].getAdapter().getItemCount() == 1;
        });
        assertEquals(1, lists[0].getAdapter().getItemCount());
        View localRow = row(lists[0], 0);
        assertEquals("G75", ((TextView) localRow.findViewById(R.id.h_head)).getText().toString());
        // startStake 1000 is shown as K1+000.
        assertEquals("K1+000", ((TextView) localRow.findViewById(R.id.tv_high_speed_start_stake)).getText().toString());

        View submittedRow = row(lists[1], 0);
        assertEquals("G30", ((TextView) submittedRow.findViewById(R.id.h_head)).getText().toString());
        // The shown time is the part of inspectTime1 "08:00,10:00" before the comma.
        assertEquals("08:00", ((TextView) submittedRow.findViewById(R.id.tv_patrol_top_start_time1)).getText().toString());
        submittedRow.findViewById(R.id.rl_info).performClick();

        Intent toDetail = shadowOf(hub).getNextStartedActivity();
        // Only the target class is checked on the Intent. Its extras are whatever the detail
        // screen needs to build itself.
        assertEquals(PatrolRecordDetailsActivity.class.getName(), toDetail.getComponent().getClassName());
        PatrolRecordDetailsActivity detail = Robolectric.buildActivity(PatrolRecordDetailsActivity.class, toDetail).setup().get();
        assertEquals("G30", text(detail, R.id.tv_luxianbianma));
        // routeName 兰州-天水 is shown with an arrow in place of the hyphen.
        assertEquals("兰州→天水", text(detail, R.id.tv_luxianmingcheng));
        // startStake 1690200 is shown as K1690+200, and endStake 1695500 as K1695+500.
        assertEquals("K1690+200", text(detail, R.id.tv_kaishizhuanghao));
        assertEquals("K1695+500", text(detail, R.id.tv_jieshuzhuanghao));
        // The posted record has two existProblemSublist items, one with isReport "0" and one with
        // "1". Each of the two counts shows one item.
        assertEquals("( 1 ) 个", text(detail, R.id.tv_binghai_num));
        assertEquals("( 1 ) 个", text(detail, R.id.tv_work_num));
        // The record number is not part of the posted JSON, so the test only checks that it is
        // shown.
        assertTrue(text(detail, R.id.tv_xunchajiludanhao).length() > 0);

        detail.findViewById(R.id.ll_chakanguiji).performClick();
        Intent toTrack = shadowOf(detail).getNextStartedActivity();
        assertEquals(LocusMapActivity.class.getName(), toTrack.getComponent().getClassName());
        LocusMapActivity track = Robolectric.buildActivity(LocusMapActivity.class, toTrack).setup().get();
        // This only checks that the track screen built its map view. The two wheelList points are
        // not inspected.
        assertNotNull(track.findViewById(R.id.bmapView));
    }

    /**
     * Activity overload of text, used on the detail screen, where no row view is involved.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list of the hub's page at the index, once its fragment has its view. */
    private static RecyclerView listOfPage(PatrolRecordActivity hub, int index) {
        // Returns null until the fragment at the index has been added and has created its view, so
        // the wait above can call it repeatedly.
        android.support.v4.app.Fragment f = hub.getSupportFragmentManager().getFragments().size() > index
                ? hub.getSupportFragmentManager().getFragments().get(index) : null;
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recyclerView);
    }
}
