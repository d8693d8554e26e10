/*
 * Fills the expressway work record form (PatrolWorkCreateOutsideActivity) by answering its picker
 * screens through Robolectric shadows, saves it, and reads back what the server stored through
 * list on android/getdiseaselist. setUp logs in, keeps the routes, grants the work-list privilege
 * and waits for the form's dictionaries before any test types into it. One test follows the saved
 * record into PatrolWorkListActivity. The other test leaves the quantity empty and checks that
 * nothing is sent.
 */
package com.dorvivia.glzhyh.patrol;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.PatrolWorkCreateOutsideActivity;
import com.dorvivia.glzhyh.activity.PatrolWorkListActivity;
import com.dorvivia.glzhyh.utils.Constant;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 工作记录新增 on the expressway page (tab 0): the field work record is sent to android/createjoblist
 * with the route, stakes, facility type, quantity and lane the user chose, and the work record list
 * (its menu button) shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolWorkRecordTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();
    private String token;
    private PatrolWorkCreateOutsideActivity activity;

    @Before
    public void setUp() throws Exception {
        // The token is kept so the tests can query the server's stored records after a save.
        token = login("zhangsan", "Zs@2024").getUserToken();
        keepRoutes();
        // The privilege is put in place before the screen is built. The first test later opens the
        // work record list from the menu button.
        Constant.userPrivilegesMap.put("工作记录列表", true);
        activity = Robolectric.buildActivity(PatrolWorkCreateOutsideActivity.class).setup().get();
        // The work content and disease type labels are filled only after setup returns. Waiting
        // until both are non-empty means fill and save start from a loaded form.
        waitFor(() -> text(R.id.tv_work_content).length() > 0 && text(R.id.tv_disease_type).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a field that opens a picker screen and answers it as that screen would. */
    private void pick(int id, Intent answer) {
        // The click must come first so that getNextStartedActivity returns the picker this field
        // opened. The answer then goes to that picker's request as RESULT_OK.
        activity.findViewById(id).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent opened = shadow.getNextStartedActivity();
        shadow.receiveResult(opened, Activity.RESULT_OK, answer);
    }

    /**
     * Answers all four pickers, then types the points in kilometres with decimals. Only the
     * quantity varies between tests, and an empty string tests the missing-quantity case.
     */
    private void fill(String measure) {
        pick(R.id.ll_route_code, new Intent().putExtra("bean", route("G30")));
        pick(R.id.tv_measure_unit, new Intent().putExtra("content", "平方米"));
        pick(R.id.ll_lane, new Intent().putExtra("content", "第一车道"));
        pick(R.id.tv_remark, new Intent().putExtra("content", "清理路面抛洒物"));
        ((EditText) activity.findViewById(R.id.et_start_point)).setText("1690.1");
        ((EditText) activity.findViewById(R.id.et_end_point)).setText("1690.3");
        ((EditText) activity.findViewById(R.id.et_measure)).setText(measure);
    }

    @Test
    public void aFieldWorkRecordIsStoredWithItsLaneAndListed() throws Exception {
        fill("12");
        // The label shows the G30 range in K-kilometre+metre form, 1680000 to 1720000 metres.
        assertEquals("桩号范围(K1680+000~K1720+000)", text(R.id.tv_zhuanghaofanwei));
        activity.findViewById(R.id.save).performClick();
        // Saving sends the record without blocking, so the test waits for the screen to finish
        // before querying the server.
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        JsonArray stored = list("android/getdiseaselist", token, "{\"pageIndex\":1,\"pageSize\":\"10\",\"type\":\"1\"}");
        assertEquals(1, stored.size());
        JsonObject work = stored.get(0).getAsJsonObject();
        assertEquals("G30", work.get("routeCode").getAsString());
        // The typed start point 1690.1 km reaches the server in metres: 1690.1 × 1000 = 1690100.
        // Likewise 1690.3 becomes 1690300.
        assertEquals("1690100", work.get("startStake").getAsString());
        assertEquals("1690300", work.get("endStake").getAsString());
        assertEquals("12", work.get("measure").getAsString());
        assertEquals("平方米", work.get("measureUnit").getAsString());
        assertEquals("第一车道", work.get("lane").getAsString());
        // fill never sets the facility type. "路面" is the value the form itself loaded.
        assertEquals("路面", work.get("facilityType").getAsString());
        assertEquals("清理路面抛洒物", work.get("existingProblem").getAsString());

        activity.findViewById(R.id.right_img).performClick();
        // Robolectric records the started intent without launching it, so the list screen is built
        // from that intent by hand.
        Intent toList = shadowOf(activity).getNextStartedActivity();
        PatrolWorkListActivity listScreen = Robolectric.buildActivity(PatrolWorkListActivity.class, toList).setup().get();
        RecyclerView rows = listScreen.findViewById(R.id.recyclerView);
        // The list loads its rows after setup, so the test waits until the adapter holds the one
        // stored record.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View row = row(rows, 0);
        // The row formats 1690100 metres as K1690+100: 1690100 / 1000 = 1690 with 100 left over.
        assertEquals("起始桩号：K1690+100", ((TextView) row.findViewById(R.id.tv_start)).getText().toString());
        // The order number is assigned by the server, so the expected text is taken from the
        // stored record.
        assertEquals("单号：" + work.get("inspectRecordNumber").getAsString(),
                ((TextView) row.findViewById(R.id.iconName2)).getText().toString());
    }

    @Test
    public void aWorkRecordWithoutQuantityIsNotSent() throws Exception {
        // Every other field is filled, so the empty quantity is the only reason for the save to be
        // refused.
        fill("");
        activity.findViewById(R.id.save).performClick();
        // The pause and the main-looper idle give any send started by the click time to finish, so
        // a record sent by mistake would appear in the query below.
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertEquals(0, list("android/getdiseaselist", token, "{\"pageIndex\":1,\"pageSize\":\"10\",\"type\":\"1\"}").size());
    }
}
