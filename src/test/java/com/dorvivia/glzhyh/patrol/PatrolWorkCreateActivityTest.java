/*
 * Drives the in-patrol work forms under Robolectric and checks the rows they leave in the local
 * database, read back through FRSHelper.queryRecord. setUp logs in, keeps the routes, loads the
 * disease-type and facility-type lists into UserMessage and stores the patrol's stake range in
 * SharedUtil, all before any form is built. keepWorkItem fills and saves PatrolWorkCreateActivity
 * once. Both tests read the single row it leaves, and the second test first edits that row through
 * PatrolWorkUpdateActivity.
 */
package com.dorvivia.glzhyh.patrol;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.PatrolWorkCreateActivity;
import com.dorvivia.glzhyh.activity.PatrolWorkUpdateActivity;
import com.dorvivia.glzhyh.database.FRSHelper;
import com.dorvivia.glzhyh.database.UserMessage;
import com.dorvivia.glzhyh.entity.req.InspectionSublist;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A work item recorded during a running trunk-road patrol (tab 1) is kept in the patrol's local
 * table as work (saveType "0", which the record detail counts as work), with its lane.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolWorkCreateActivityTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    @Before
    public void setUp() throws Exception {
        // Tab 1 is selected before any screen is built, so each form set up by the tests sees the
        // trunk-road page as current.
        Constant.tab_selected = 1;
        String token = login("lisi", "123456").getUserToken();
        keepRoutes();
        Gson gson = new Gson();
        // The JSON arrays go through a TypeToken so Gson builds a List of ListBean objects instead
        // of untyped maps, since the generic element type is erased at runtime.
        UserMessage.getInstance().setDiseaseRegisterWithinDiseaseType(gson.fromJson(
                list("android/getditi", token, "{\"search\":\"病害类型\"}"),
                new TypeToken<List<PreliminaryReportResponse.Data.ListBean>>() { }.getType()));
        UserMessage.getInstance().setDiseaseRegisterWithinFacilitiesType(gson.fromJson(
                list("android/getditi", token, "{\"search\":\"设施类型\"}"),
                new TypeToken<List<PreliminaryReportResponse.Data.ListBean>>() { }.getType()));
        // The stake range a started patrol keeps (the route G310).
        SharedUtil.setStartStake("1500000");
        // Stakes are whole metres: 1500000 to 1540000 spans K1500+000 to K1540+000, and the start
        // stake entered by keepWorkItem, 1500100, lies inside it.
        SharedUtil.setEndStake("1540000");
    }

    @Test
    public void aWorkItemIsKeptAsWorkWithItsLane() {
        keepWorkItem();
        List<InspectionSublist> kept = FRSHelper.getInstance().queryRecord();
        // Exactly one row shows the save wrote once. The isReport value "0" is what marks the row
        // as work rather than a reported problem.
        assertEquals(1, kept.size());
        assertEquals("0", kept.get(0).getIsReport());
        assertEquals("第二车道", kept.get(0).getLane());
        assertEquals("路面", kept.get(0).getFacilityType());
        assertEquals("路面病害", kept.get(0).getDiseaseType());
        // The start stake is built from the two fields keepWorkItem fills, 1500 and 100, as 1500 ×
        // 1000 + 100 = 1500100.
        assertEquals("1500100", kept.get(0).getStartStake());
        assertEquals("3", kept.get(0).getMeasure());
    }

    /** The edit screen of an in-patrol work item (PatrolWorkUpdateActivity, bean and code) keeps the changes in its row. */
    @Test
    public void anEditedWorkItemKeepsItsNewQuantityAndLane() {
        keepWorkItem();
        // The saved row itself is passed as "bean" so the edit screen starts from the kept values,
        // and "code" carries the route as the create form received it.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PatrolWorkUpdateActivity.class)
                .putExtra("bean", FRSHelper.getInstance().queryRecord().get(0)).putExtra("code", route("G310"));
        PatrolWorkUpdateActivity activity = Robolectric.buildActivity(PatrolWorkUpdateActivity.class, intent).setup().get();
        // The quantity field starts from the row, showing the "3" that keepWorkItem saved.
        assertEquals("3", ((EditText) activity.findViewById(R.id.et_measure)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_measure)).setText("4.5");
        activity.findViewById(R.id.ll_lane).performClick();
        // The answer is handed back as if the lane picker opened by the click had returned. It
        // must come after the click so getNextStartedActivity finds that picker's intent.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("content", "第一车道"));
        activity.findViewById(R.id.save).performClick();

        assertTrue(activity.isFinishing());
        List<InspectionSublist> kept = FRSHelper.getInstance().queryRecord();
        // Still a single row: the edit changes the existing row instead of adding a second one.
        assertEquals(1, kept.size());
        assertEquals("4.5", kept.get(0).getMeasure());
        assertEquals("第一车道", kept.get(0).getLane());
        // isReport stays "0", so editing keeps the item counted as work.
        assertEquals("0", kept.get(0).getIsReport());
    }

    /** Keeps one work item on G310 through the in-patrol work form. */
    private static void keepWorkItem() {
        // Only the route is passed. The stake range the form checks against was stored in
        // SharedUtil by setUp.
        Intent intent = new Intent().putExtra("code", route("G310"));
        // setClass gives the intent its component, so Robolectric builds the create form with the
        // "code" extra already in place.
        PatrolWorkCreateActivity activity = Robolectric.buildActivity(PatrolWorkCreateActivity.class,
                intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), PatrolWorkCreateActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_start_qian)).setText("1500");
        ((EditText) activity.findViewById(R.id.et_start_hou)).setText("100");
        ((EditText) activity.findViewById(R.id.et_end_qian)).setText("1500");
        ((EditText) activity.findViewById(R.id.et_end_hou)).setText("200");
        ((EditText) activity.findViewById(R.id.et_measure)).setText("3");
        // Each picker click is answered straight away with a "content" extra, the way the picker
        // screen returns its choice.
        activity.findViewById(R.id.tv_measure_unit).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("content", "平方米"));
        activity.findViewById(R.id.ll_lane).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("content", "第二车道"));
        activity.findViewById(R.id.save).performClick();
        // Finishing shows the form accepted the input. The callers query the database only after
        // this check.
        assertTrue(activity.isFinishing());
    }
}
