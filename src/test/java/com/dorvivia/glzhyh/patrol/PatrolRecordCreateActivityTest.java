/*
 * Exercises the patrol create screen. setUp logs in and keeps routes. It then fills the
 * UserMessage singleton with the dictionary and work-content lists the main screen would otherwise
 * keep, clears any stored patrol and route, and grants location with GPS on. The start button
 * toggles: with no patrol in SharedUtil it starts one after a confirm dialog; once one is stored
 * it offers submit, save locally or discard. Tests read SharedUtil to see whether a patrol is in
 * progress and query the server to see what was submitted. Stakes typed in kilometres are stored
 * as whole metres, so 1690.2 becomes 1690200.
 */
package com.dorvivia.glzhyh.patrol;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.DiseaseRegisterWithinActivity;
import com.dorvivia.glzhyh.activity.PatrolRecordCreateActivity;
import com.dorvivia.glzhyh.database.UserMessage;
import com.dorvivia.glzhyh.entity.resp.Lane;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;
import com.dorvivia.glzhyh.service.WorkService;
import com.dorvivia.glzhyh.utils.FileUtil;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starting and ending a patrol from the 养护巡查 tile of the expressway page (tab 0): the patrol
 * starts on the chosen route at a start stake inside it, ending it with 提交服务器 sends the
 * record with its work item to appration/submitinspection, and 放弃本次巡查 stops the track.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolRecordCreateActivityTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();
    /**
     * Token of setUp's login, used to fetch the dictionaries and later to query stored patrols.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Must come first, since every dictionary request below sends this token.
        token = login("zhangsan", "Zs@2024").getUserToken();
        keepRoutes();
        // What MainActivity keeps from android/getditi for this screen.
        Gson gson = new Gson();
        // Each list is parsed with a TypeToken so Gson builds a typed List of the element class
        // the screen reads, not untyped maps.
        UserMessage.getInstance().setPatrolRecordCreatePatrolType(gson.fromJson(dictionary("巡查类型"),
                new TypeToken<List<PreliminaryReportResponse.Data.ListBean>>() { }.getType()));
        UserMessage.getInstance().setPatrolRecordCreateWeather(gson.fromJson(dictionary("天气"),
                new TypeToken<List<PreliminaryReportResponse.Data.ListBean>>() { }.getType()));
        UserMessage.getInstance().setPatrolRecordCreateLane(gson.fromJson(dictionary("车道"),
                new TypeToken<List<Lane>>() { }.getType()));
        // and for the in-patrol work form
        UserMessage.getInstance().setDiseaseRegisterWithinDiseaseType(gson.fromJson(dictionary("病害类型"),
                new TypeToken<List<PreliminaryReportResponse.Data.ListBean>>() { }.getType()));
        UserMessage.getInstance().setQuestionLocation(gson.fromJson(dictionary("位置"),
                new TypeToken<List<PreliminaryReportResponse.Data.ListBean>>() { }.getType()));
        // The expressway work-content dictionary comes from its own endpoint, queried with
        // conserveType 1, layer 2 and workType 1.
        UserMessage.getInstance().setWorkContentDicHighSpeed(gson.fromJson(list("androiddictionary/getdailyworkcontentdic",
                token, "{\"conserveType\":1,\"layer\":2,\"workType\":1}"),
                new TypeToken<List<WorkContentDicResponse.Data.DataBean>>() { }.getType()));
        // With no stored inspection the screen opens not started, showing 开始 on its start button.
        SharedUtil.storageInspection(null);
        // The stored route text is cleared as well.
        SharedUtil.setLuXian("");
        Application app = RuntimeEnvironment.getApplication();
        // Location permission and an enabled GPS provider let the screen's location path run in
        // the test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Fetches one named dictionary from android/getditi, sending the name as the search value.
     */
    private JsonArray dictionary(String name) throws Exception {
        return list("android/getditi", token, "{\"search\":\"" + name + "\"}");
    }

    @Test
    public void aPatrolStartedOnTheRouteAndSubmittedIsStoredByTheServer() throws Exception {
        ActivityController<PatrolRecordCreateActivity> controller =
                Robolectric.buildActivity(PatrolRecordCreateActivity.class).setup();
        PatrolRecordCreateActivity activity = controller.get();
        TextView start = activity.findViewById(R.id.start);
        // Before anything is picked, the screen already shows route G30, patrol type 日常巡查 and lane
        // 第一车道.
        assertEquals("G30", ((TextView) activity.findViewById(R.id.tv_lxbm)).getText().toString());
        assertEquals("日常巡查", ((TextView) activity.findViewById(R.id.tv_xclx)).getText().toString());
        assertEquals("第一车道", ((TextView) activity.findViewById(R.id.tv_cd)).getText().toString());
        // At the route's end the location button writes the estimated stake (全幅 counts back from
        // the end stake, 900 m ahead) into 当前桩号, and it stays there.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(
                new com.dorvivia.glzhyh.event.LocEventBusEvent(36.02, 104.05));
        // The sticky event supplies the position the button reads. With the route ending at
        // K1720+000, 1720000 - 900 = 1719100, written as k1719+100.
        activity.findViewById(R.id.iv_location).performClick();
        assertEquals("k1719+100", ((EditText) activity.findViewById(R.id.iv_bhwz)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_start_point)).setText("1690.2");
        // 1690.2 lies inside G30's K1680+000 to K1720+000 range, so the confirm below starts the
        // patrol.
        start.performClick();
        clickInLatestDialog("确定");

        assertNotNull(SharedUtil.getInspection());
        // The typed 1690.2 km is stored as 1690200.
        assertEquals("1690200", SharedUtil.getInspection().getStartStake());
        // The button now reads 结束, so its next click offers the ways to end the patrol.
        assertEquals("结束", start.getText().toString());

        // 新增工作 opens the in-patrol registration on the patrol's route, at the same estimate.
        activity.findViewById(R.id.add).performClick();
        Intent toWork = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiseaseRegisterWithinActivity.class.getName(), toWork.getComponent().getClassName());
        // The extra carries the same estimate as the field, but with an uppercase K where the
        // field showed k.
        assertEquals("K1719+100", toWork.getStringExtra("zh"));
        assertEquals("work", toWork.getStringExtra("type"));
        assertEquals("G30", ((RouteCode) toWork.getSerializableExtra("code")).getRouteCode());
        Activity work = Robolectric.buildActivity(DiseaseRegisterWithinActivity.class, toWork).setup().get();
        work.findViewById(R.id.rl_binghaileixing).performClick();
        // The disease type is picked from a dialog, not typed.
        clickInLatestDialog("路基病害");
        ((EditText) work.findViewById(R.id.et_start_point)).setText("1690.5");
        ((EditText) work.findViewById(R.id.et_end_point)).setText("1690.6");
        ((EditText) work.findViewById(R.id.eeee)).setText("12");
        work.findViewById(R.id.tv_measure_unit).performClick();
        // Each picker here starts a screen for a result. The test answers it directly with
        // RESULT_OK and a content extra instead of running that screen.
        shadowOf(work).receiveResult(shadowOf(work).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("content", "平方米"));
        work.findViewById(R.id.rl_cd).performClick();
        shadowOf(work).receiveResult(shadowOf(work).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("content", "第一车道"));
        work.findViewById(R.id.tv_jianyichulifangan).performClick();
        shadowOf(work).receiveResult(shadowOf(work).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("content", "清扫路面"));
        work.findViewById(R.id.save).performClick();
        // The work screen finishing means the save passed its checks. The item shows up later on
        // the server as this patrol's work item.
        assertTrue(work.isFinishing());

        ((EditText) activity.findViewById(R.id.et_end_point)).setText("1695.5");
        // The length follows the end stake at once: 1695.5 - 1690.2 = 5.3.
        assertEquals("5.3", ((TextView) activity.findViewById(R.id.et_xunchalicheng)).getText().toString());
        ((TextView) activity.findViewById(R.id.tv_patrol_date)).setText("2024-06-01");
        ((TextView) activity.findViewById(R.id.tv_patrol_top_start_time1)).setText("08:00");
        ((TextView) activity.findViewById(R.id.tv_patrol_top_end_time1)).setText("10:00");
        // A second click on the same button now ends the patrol instead of starting one.
        start.performClick();
        clickInLatestDialog("提交服务器");
        // Submission goes to the server. The stored patrol is cleared only once it has finished,
        // so the assertions wait for that.
        waitFor(() -> SharedUtil.getInspection() == null);

        assertNull(SharedUtil.getInspection());
        assertTrue(activity.isFinishing());
        JsonArray stored = list("appration/getinspections", token,
                "{\"fillUnit\":\"D001\",\"custodyUnit\":\"C001\",\"pageIndex\":1,\"pageSize\":\"10\"}");
        assertEquals(1, stored.size());
        JsonObject record = stored.get(0).getAsJsonObject();
        assertEquals("G30", record.get("routeCode").getAsString());
        assertEquals("1690200", record.get("startStake").getAsString());
        assertEquals("1695500", record.get("endStake").getAsString());
        assertEquals("5.3", record.get("inspectLen").getAsString());
        assertEquals("日常巡查", record.get("searchType").getAsString());
        assertEquals("晴", record.get("weather").getAsString());
        // The date field is not part of inspectTime1. The start and end times are joined with a
        // comma.
        assertEquals("08:00,10:00", record.get("inspectTime1").getAsString());
        assertEquals("1", record.get("submitStatus").getAsString());
        // The route name 连霍高速 was never typed in this test.
        assertEquals("连霍高速", record.get("routeName").getAsString());
        // the work item keeps each field as the form saved it
        JsonObject item = record.getAsJsonArray("existProblemSublist").get(0).getAsJsonObject();
        // The item's facilityType holds the patrol type, and diseaseType holds what was picked in
        // the dialog.
        assertEquals("日常巡查", item.get("facilityType").getAsString());
        assertEquals("路基病害", item.get("diseaseType").getAsString());
        assertEquals("路面保洁", item.get("diseaseName").getAsString());
        assertEquals("清除路面散落物", item.get("existingProblem").getAsString());
        assertEquals("清扫路面", item.get("adviseDisposeScheme").getAsString());
        // and waits in 工作审核, not in 问题审核
        assertEquals(1, list("appration/getWorkrecordlist", token, "{\"auditStatus\":\"2\"}").size());
        assertEquals(0, list("appration/getexistProblemlist", token, "{\"auditStatus\":\"2\"}").size());
    }

    @Test
    public void aDiscardedPatrolStopsRecordingTheTrack() throws Exception {
        // the service the main screen starts, which keeps the track while recording is on
        Robolectric.buildService(WorkService.class).create().startCommand(0, 1);
        // The simulated fixes below go through this LocationManager, which the service is shown to
        // use for the track.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // A first fix arrives before the patrol starts.
        shadowOf(locations).simulateLocation(fix(36.061, 103.834));
        idle();
        PatrolRecordCreateActivity activity = Robolectric.buildActivity(PatrolRecordCreateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_start_point)).setText("1690.2");
        activity.findViewById(R.id.start).performClick();
        clickInLatestDialog("确定");
        // Starting the patrol turns track recording on.
        assertTrue(SharedUtil.isRecord());

        ((EditText) activity.findViewById(R.id.et_end_point)).setText("1695.5");
        ((TextView) activity.findViewById(R.id.tv_patrol_date)).setText("2024-06-01");
        ((TextView) activity.findViewById(R.id.tv_patrol_top_start_time1)).setText("08:00");
        ((TextView) activity.findViewById(R.id.tv_patrol_top_end_time1)).setText("10:00");
        activity.findViewById(R.id.start).performClick();
        clickInLatestDialog("放弃本次巡查");
        // Discarding takes a second confirmation.
        clickInLatestDialog("确定");

        assertNull(SharedUtil.getInspection());
        // Track recording is switched off along with the stored patrol.
        assertFalse(SharedUtil.isRecord());
        // Advancing the main looper three seconds runs pending delayed work before the next fix is
        // simulated.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        shadowOf(locations).simulateLocation(fix(36.062, 103.835));
        idle();
        // The track text stays empty: the fix sent after discarding was not kept.
        assertEquals("", SharedUtil.getGJ());
    }

    @Test
    public void aStartStakeOutsideTheRouteDoesNotStartThePatrol() throws Exception {
        PatrolRecordCreateActivity activity = Robolectric.buildActivity(PatrolRecordCreateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_start_point)).setText("12");
        activity.findViewById(R.id.start).performClick();
        clickInLatestDialog("确定");

        assertNull(SharedUtil.getInspection());
        // The button still reads 开始, so nothing was started.
        assertEquals("开始", ((TextView) activity.findViewById(R.id.start)).getText().toString());
        // The message text is searched for anywhere in the dialog's decor view rather than under a
        // known view id.
        assertNotNull(findText(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "G30线路的起始桩号是K1680+000,结束桩号是K1720+000,请重新输入"));
    }

    @Test
    public void aTrunkRoadPatrolSavedOnTheDeviceGoesToItsFile() throws Exception {
        // The trunk-road type is selected before the second login, so the screen built below
        // follows it.
        Constant.tab_selected = 1;
        String lisi = login("lisi", "123456").getUserToken();
        // Routes are kept again after the new login.
        keepRoutes();
        String file = com.dorvivia.glzhyh.database.Constant.SUPER_MAP + FileUtil.getFileName();
        PatrolRecordCreateActivity activity = Robolectric.buildActivity(PatrolRecordCreateActivity.class).setup().get();
        // Under this type the screen opens on route G310.
        assertEquals("G310", ((TextView) activity.findViewById(R.id.tv_lxbm)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_start_point)).setText("1500");
        activity.findViewById(R.id.start).performClick();
        clickInLatestDialog("确定");
        ((EditText) activity.findViewById(R.id.et_end_point)).setText("1502.5");
        ((TextView) activity.findViewById(R.id.tv_start_time)).setText("2024-06-03 08:30");
        ((TextView) activity.findViewById(R.id.tv_end_time)).setText("2024-06-03 11:00");
        activity.findViewById(R.id.start).performClick();
        clickInLatestDialog("保存本地");

        assertNull(SharedUtil.getInspection());
        // Saving locally clears the stored route text as well as the stored patrol.
        assertEquals("", SharedUtil.getLuXian());
        String saved = FileUtil.getFileContent(new java.io.File(file));
        // The record is written as SPLIT followed by one JSON object, the format the local-record
        // tests read back.
        assertTrue(saved.startsWith(Constant.SPLIT + "{"));
        // Parsed after dropping the leading SPLIT.
        com.dorvivia.glzhyh.entity.req.LocalPatrolRecordBean bean = new Gson().fromJson(
                saved.substring(Constant.SPLIT.length()), com.dorvivia.glzhyh.entity.req.LocalPatrolRecordBean.class);
        assertEquals("G310", bean.getRouteCode());
        assertEquals("1500000", bean.getStartStake());
        assertEquals("1502500", bean.getEndStake());
        assertEquals("2024-06-03 11:00", bean.getInspectEndTime());
        // Nothing from this patrol reached the server.
        assertEquals(0, list("appordinary/getinspections", lisi,
                "{\"fillUnit\":\"D101\",\"custodyUnit\":\"C002\",\"pageIndex\":1,\"pageSize\":\"10\"}").size());
    }
}
