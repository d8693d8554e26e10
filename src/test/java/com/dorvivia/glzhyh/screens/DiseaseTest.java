/*
 * Robolectric tests for the disease screens: registration outside and during a patrol, the disease
 * lists and details, the patrol record list with its pictures, the disease picker, and the work
 * and problem reviews. Each test seeds what it needs through the server or the device database. It
 * builds the screen with the extras its caller would pass, answers picker screens with
 * receiveResult, and checks the result on screen, in FRSHelper's tables or through the server's
 * lists. The helpers read text views, find list pages by fragment class, and fill the dictionaries
 * that the patrol registration screen reads from the UserMessage cache. The token and the G30
 * route from setUp are shared by every test.
 */
package com.dorvivia.glzhyh.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.DiseaseListActivity;
import com.dorvivia.glzhyh.activity.DiseaseListDetailsActivity;
import com.dorvivia.glzhyh.activity.DiseaseRecordDetailsActivity;
import com.dorvivia.glzhyh.activity.DiseaseRecordListActivity;
import com.dorvivia.glzhyh.activity.DiseaseRegisterListActivity;
import com.dorvivia.glzhyh.activity.DiseaseRegisterOutsideActivity;
import com.dorvivia.glzhyh.activity.DiseaseRegisterWithinActivity;
import com.dorvivia.glzhyh.activity.DiseaseRegisterWithinUpdateActivity;
import com.dorvivia.glzhyh.activity.FeedBackActivity;
import com.dorvivia.glzhyh.activity.LookBigPictureActivity;
import com.dorvivia.glzhyh.activity.QuestionReviewActivity;
import com.dorvivia.glzhyh.activity.QuestionReviewDetailsActivity;
import com.dorvivia.glzhyh.activity.RoutesCodeListActivity;
import com.dorvivia.glzhyh.activity.SelectedDiseaseListActivity;
import com.dorvivia.glzhyh.activity.WorkReviewActivity;
import com.dorvivia.glzhyh.activity.WorkReviewDetailsActivity;
import com.dorvivia.glzhyh.database.FRSHelper;
import com.dorvivia.glzhyh.database.UserMessage;
import com.dorvivia.glzhyh.entity.req.InspectionSublist;
import com.dorvivia.glzhyh.entity.resp.DiseaseRecord;
import com.dorvivia.glzhyh.entity.resp.PatrolInspection;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;
import com.dorvivia.glzhyh.fragment.DiseaseListAlreadyFinishFragment;
import com.dorvivia.glzhyh.fragment.DiseaseListNoFinishFragment;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.event.LocEventBusEvent;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Disease registration, lists, records and the work/problem reviews, opened the way their
 * callers open them, against the stand-in server or the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class DiseaseTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    /**
     * Token of the logged-in user, passed to every server query.
     */
    private String token;
    /**
     * The G30 route, used as a picker result and as a screen extra.
     */
    private RouteCode g30;

    @Before
    public void logIn() throws Exception {
        // Logs in, then calls keepRoutes before the G30 route is looked up with route(...).
        token = login("zhangsan", "Zs@2024").getUserToken();
        keepRoutes();
        g30 = route("G30");
    }

    /**
     * The view must be a TextView; any other type would fail the cast.
     */
    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the row with the greatest diseaseNo by string comparison, or null when the list is
     * empty. The comparison is by characters, so "B2" beats "B10".
     */
    private JsonObject lastDisease(String path, String json) throws Exception {
        JsonArray rows = list(path, token, json);
        JsonObject last = null;
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (last == null || row.get("diseaseNo").getAsString().compareTo(last.get("diseaseNo").getAsString()) > 0) {
                last = row;
            }
        }
        return last;
    }

    @Test
    public void registerOutside_sendsTheDiseaseWithRouteStakesAndLocation() throws Exception {
        // The location is posted sticky before the screen is built, so the screen still receives
        // it when it subscribes. The stored latitude is later expected to be 36.05.
        EventBus.getDefault().postSticky(new LocEventBusEvent(36.05, 103.8));
        // opened from the 病害登记 tile with no extras
        Activity a = Robolectric.buildActivity(DiseaseRegisterOutsideActivity.class, new Intent()).setup().get();
        // The facility type and driving direction fill in asynchronously; save is not tried until
        // both are shown.
        waitFor(() -> shown(a, R.id.tv_facilities_type).length() > 0 && shown(a, R.id.tv_drive_direction).length() > 0);

        a.findViewById(R.id.ll_route_code).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RoutesCodeListActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is answered with the G30 route in the "bean" extra; the route code then shows
        // on the form.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("bean", g30));
        assertEquals("G30", shown(a, R.id.tv_route_code));

        ((EditText) a.findViewById(R.id.et_start_point)).setText("1690.2");
        ((EditText) a.findViewById(R.id.et_end_point)).setText("1690.3");
        a.findViewById(R.id.save).performClick();
        // Without a measure, save is refused and the screen stays open.
        assertEquals("数量单位不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // the decimal keypad lets a lone point through
        ((EditText) a.findViewById(R.id.et_metering)).setText(".");
        a.findViewById(R.id.save).performClick();
        // A lone "." is refused as a zero measure.
        assertEquals("单位不能为0", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.et_metering)).setText("4.5");
        ((EditText) a.findViewById(R.id.et_disease_num)).setText("2");
        a.findViewById(R.id.save).performClick();
        waitFor(a::isFinishing);

        // The newest disease on G30 with auditStatus "2" is taken as the one just saved.
        JsonObject stored = lastDisease("android/getdiseaselist", "{\"routeCode\":\"G30\",\"auditStatus\":\"2\"}");
        assertNotNull(stored);
        assertEquals("G30", stored.get("routeCode").getAsString());
        // The facility type stored is the default the screen showed.
        assertEquals(shown(a, R.id.tv_facilities_type), stored.get("facilityType").getAsString());
        assertEquals(4.5, stored.get("measure").getAsDouble(), 0.001);
        assertEquals("2", stored.get("diseaseNumber").getAsString());
        assertEquals("36.05", stored.get("latitude").getAsString());
    }

    /**
     * Finds the page's fragment by class in the support fragment manager, then its list. The
     * fragment's view must already exist, which is why callers run layout(a) first.
     */
    private static ListView pageList(Activity a, Class<? extends android.support.v4.app.Fragment> page) {
        return fragment(((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager(), page).getView()
                .findViewById(R.id.lv_listview_data);
    }

    /**
     * Builds each row with getView and no recycled view, and compares the given text view's text.
     * It returns false for an empty list.
     */
    private static boolean listShows(ListView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void diseaseList_showsUnfinishedThenFinishedDiseases_andOpensTheDetails() throws Exception {
        // Posts a G75 crack problem, which the test later expects on the finished page.
        post("android/createinssublist", token, "[{\"routeCode\":\"G75\",\"facilityType\":\"路面\",\"diseaseName\":\"裂缝\",\"startStake\":\"12000\",\"endStake\":\"12100\"}]");
        // opened from the list icon of DiseaseRegisterOutsideActivity
        Activity a = Robolectric.buildActivity(DiseaseListActivity.class, new Intent()).setup().get();
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.view_pager);
        // The pager holds two pages: unfinished, then finished.
        assertEquals(2, pager.getAdapter().getCount());
        layout(a);
        ListView unfinished = pageList(a, DiseaseListNoFinishFragment.class);
        // The unfinished page holds exactly one row, the 坑槽 disease.
        waitFor(() -> unfinished.getAdapter() != null && unfinished.getAdapter().getCount() == 1);
        View row = unfinished.getAdapter().getView(0, null, unfinished);
        assertEquals("病害名称：坑槽", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());

        // The second page's fragment gets a view only after it becomes current and is laid out.
        pager.setCurrentItem(1);
        layout(a);
        ListView finished = pageList(a, DiseaseListAlreadyFinishFragment.class);
        waitFor(() -> finished.getAdapter() != null && finished.getAdapter().getCount() > 0);
        assertTrue(listShows(finished, R.id.tv_type, "病害名称：裂缝"));

        // Tapping the first unfinished row opens the details with the record in the "obj" extra.
        shadowOf(unfinished).performItemClick(0);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(DiseaseListDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertNotNull(details.getExtras().getSerializable("obj"));
    }

    @Test
    public void diseaseDetails_fromTheWorkList_showsTheRecordUnderTheWorkTitle() throws Exception {
        // Uses the first G30 disease with auditStatus "6", read into a DiseaseRecord.
        DiseaseRecord record = new Gson().fromJson(
                list("android/getdiseaselist", token, "{\"auditStatus\":\"6\",\"routeCode\":\"G30\"}").get(0), DiseaseRecord.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", record);
        bundle.putString("come", "work");   // as PatrolWorkListActivity opens it
        Activity a = Robolectric.buildActivity(DiseaseListDetailsActivity.class, new Intent().putExtras(bundle)).setup().get();
        assertEquals("工作记录", shown(a, R.id.header_white_title));
        assertEquals("坑槽", shown(a, R.id.tv_bhmc));
        assertEquals("路面", shown(a, R.id.tv_sslx));
        assertEquals(record.getMeasureUnit(), shown(a, R.id.tv_jldw));
        // The record has no pictures, so the no-image text is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_image_no_desc).getVisibility());
    }

    /** The dictionaries MainActivity caches at start, loaded through the same calls. */
    private static void cacheDictionaries() throws Exception {
        final UserMessage cache = UserMessage.getInstance();
        // The disease type and location loads are asynchronous; waitFor at the end holds until
        // both lists are filled.
        NetUtils.getAndroidDiti("病害类型", new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                cache.setDiseaseRegisterWithinDiseaseType(list);
            }

            @Override
            public void getAndroidDitiFail(String msg) {
            }
        });
        NetUtils.getAndroidDiti("位置", new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                cache.setQuestionLocation(list);
            }

            @Override
            public void getAndroidDitiFail(String msg) {
            }
        });
        // the work content tree as the screen reads it: facility types holding their work items
        // (isReport "0") and problems (isReport "1")
        WorkContentDicResponse.Data.DataBean road = new WorkContentDicResponse.Data.DataBean();
        road.setProjectNum("路面");
        List<WorkContentDicResponse.Data.DataBean> items = new ArrayList<>();
        // Each pair holds a name and its isReport value; the name is also used as the code.
        for (String[] item : new String[][]{{"路面清扫", "0"}, {"坑槽", "1"}}) {
            WorkContentDicResponse.Data.DataBean child = new WorkContentDicResponse.Data.DataBean();
            child.setEnCode(item[0]);
            child.setName(item[0]);
            child.setIsReport(item[1]);
            items.add(child);
        }
        road.setChildren(items);
        List<WorkContentDicResponse.Data.DataBean> dictionary = new ArrayList<>();
        dictionary.add(road);
        // The work content tree is set in the cache directly, not loaded from the server.
        cache.setWorkContentDicHighSpeed(dictionary);
        waitFor(() -> !cache.getDiseaseRegisterWithinDiseaseType().isEmpty() && !cache.getQuestionLocation().isEmpty());
    }

    /**
     * Fills the dictionary cache and sets the stored stake range from G30. It then opens the
     * registration screen with a stake, the route, the 上行 direction and the given type.
     */
    private Activity openWithin(String type) throws Exception {
        cacheDictionaries();
        SharedUtil.setStartStake(g30.getStartStake());
        SharedUtil.setEndStake(g30.getEndStake());
        Bundle bundle = new Bundle();
        bundle.putString("zh", "1690200");
        bundle.putSerializable("code", g30);
        bundle.putString("xcfx", "上行");
        bundle.putString("type", type);
        // as PatrolRecordCreateActivity opens it during a patrol
        return Robolectric.buildActivity(DiseaseRegisterWithinActivity.class, new Intent().putExtras(bundle)).setup().get();
    }

    @Test
    public void registerWithin_savesTheWorkRecordLocally_andTheListShowsAndDeletesIt() throws Exception {
        // With type "work" the screen is titled 工作记录.
        Activity a = openWithin("work");
        assertEquals("工作记录", shown(a, R.id.header_white_title));
        ((EditText) a.findViewById(R.id.et_start_point)).setText("1690.2");
        ((EditText) a.findViewById(R.id.et_end_point)).setText("1690.4");
        ((EditText) a.findViewById(R.id.eeee)).setText("12");
        a.findViewById(R.id.tv_measure_unit).performClick();
        // The unit picker is asked to search 实际计量单位 and is answered with 平方米.
        Intent unit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("实际计量单位", unit.getStringExtra("search"));
        shadowOf(a).receiveResult(unit, Activity.RESULT_OK, new Intent().putExtra("content", "平方米"));
        a.findViewById(R.id.rl_cd).performClick();
        Intent lane = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("车道位置", lane.getStringExtra("type"));
        shadowOf(a).receiveResult(lane, Activity.RESULT_OK, new Intent().putExtra("content", "第一车道"));
        a.findViewById(R.id.tv_jianyichulifangan).performClick();
        Intent feedback = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        shadowOf(a).receiveResult(feedback, Activity.RESULT_OK, new Intent().putExtra("content", "清理边沟"));
        a.findViewById(R.id.save).performClick();
        // On failure, the message shows the latest toast text.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), a.isFinishing());

        // The work record is kept only on the device; exactly one row with a measure of 12 is
        // stored.
        List<InspectionSublist> saved = FRSHelper.getInstance().queryDiseaseList("0");
        assertEquals(1, saved.size());
        assertEquals("12", saved.get(0).getMeasure());

        // the list icon opens the saved work records
        a.findViewById(R.id.right_img).performClick();
        Intent listIntent = shadowOf(a).getNextStartedActivity();
        Activity l = Robolectric.buildActivity(DiseaseRegisterListActivity.class, listIntent).setup().get();
        assertEquals(l.getString(R.string.work_record), shown(l, R.id.header_white_title));
        RecyclerView rows = l.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The remark names 路面清扫, the only isReport "0" item in the cached tree.
        assertEquals("存在问题: 路面清扫", text(row(rows, 0), R.id.tv_remark));
        clickRow(rows, 0, R.id.ll_layout);
        Intent edit = shadowOf(l).getNextStartedActivity();
        assertEquals(DiseaseRegisterWithinUpdateActivity.class.getName(), edit.getComponent().getClassName());

        // the edit screen shows and keeps 建议处理方案
        Activity u = Robolectric.buildActivity(DiseaseRegisterWithinUpdateActivity.class, edit).setup().get();
        assertEquals("路面清扫", shown(u, R.id.tv_cunzaiwenti));
        assertEquals("清理边沟", shown(u, R.id.tv_jianyichulifangan));
        u.findViewById(R.id.tv_jianyichulifangan).performClick();
        Intent fb = shadowOf(u).getNextStartedActivityForResult().intent;
        shadowOf(u).receiveResult(fb, Activity.RESULT_OK, new Intent().putExtra("content", "清理并加固边沟"));
        u.findViewById(R.id.save).performClick();
        assertTrue(u.isFinishing());
        // Saving the edit replaces the stored scheme in the same row.
        assertEquals("清理并加固边沟", FRSHelper.getInstance().queryDiseaseList("0").get(0).getAdviseDisposeScheme());

        // The delete goes through the list screen built earlier; afterwards the device table is
        // empty.
        clickRow(rows, 0, R.id.delete);
        assertEquals(0, FRSHelper.getInstance().queryDiseaseList("0").size());
    }

    @Test
    public void recordList_showsThePatrolsRecords_andTheDetailsOpenPictures() throws Exception {
        PatrolInspection record = new PatrolInspection();
        record.setDiseaseNo("XC001");
        record.setDiseaseName("坑槽");
        record.setFacilityType("路面");
        record.setStartStake("1690200");
        record.setEndStake("1690300");
        record.setLane("第一车道");
        record.setDiseaseType("路面病害");
        record.setExistingProblem("路面出现坑槽");
        record.setAdviseDisposeScheme("尽快修补");
        // Two image paths separated by a comma become two image rows on the details.
        record.setImagesList("{\"img\":\"upload/a.jpg,upload/b.jpg\",\"video\":\"\"}");
        ArrayList<PatrolInspection> records = new ArrayList<>();
        records.add(record);
        Intent intent = new Intent().putExtra("beanList", records);   // as PatrolRecordDetailsActivity opens it
        Activity a = Robolectric.buildActivity(DiseaseRecordListActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("单号:XC001", text(row(list, 0), R.id.tv_patrol_record_code));
        clickRow(list, 0, R.id.ll_layout);
        Intent detailsIntent = shadowOf(a).getNextStartedActivity();
        assertEquals(DiseaseRecordDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());

        Activity d = Robolectric.buildActivity(DiseaseRecordDetailsActivity.class, detailsIntent).setup().get();
        assertEquals("坑槽", shown(d, R.id.tv_disease_name));
        assertEquals("第一车道", shown(d, R.id.tv_lane));
        assertEquals("路面出现坑槽", shown(d, R.id.tv_work_content));
        assertEquals("尽快修补", shown(d, R.id.tv_remark));
        RecyclerView images = d.findViewById(R.id.imageRecyclerView);
        assertEquals(2, images.getAdapter().getItemCount());
        // Tapping the second image passes position "1", which the big picture screen shows as
        // "2/2".
        clickRow(images, 1, R.id.imageView);
        Intent big = shadowOf(d).getNextStartedActivity();
        assertEquals(LookBigPictureActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("1", big.getStringExtra("position"));

        Activity p = Robolectric.buildActivity(LookBigPictureActivity.class, big).setup().get();
        assertEquals("2/2", shown(p, R.id.number));
    }

    @Test
    public void selectedDiseaseList_singleMode_returnsTheTappedDiseaseOfTheRoute() throws Exception {
        // as RepairRecordCreateActivity opens it (request 1207)
        Intent intent = new Intent().putExtra("type", "YES").putExtra("come", "RepairRecordCreateActivity")
                .putExtra("routeCodeBean", g30);
        // The tapped disease is returned at once as the result, without a confirm step.
        Activity a = Robolectric.buildActivity(SelectedDiseaseListActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("病害名称:坑槽", text(row(list, 0), R.id.tv_disease_name));
        clickRow(list, 0, R.id.ll_layout);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The chosen record comes back in the "bean" extra.
        DiseaseRecord chosen = (DiseaseRecord) shadowOf(a).getResultIntent().getSerializableExtra("bean");
        assertEquals("G30", chosen.getRouteCode());
    }

    @Test
    public void workReview_adoptsTheWorkRecord() throws Exception {
        // Posts one work record, which the review list then shows as its only row.
        post("android/createjoblist", token, "[{\"routeCode\":\"G30\",\"facilityType\":\"路面\",\"diseaseName\":\"路面清扫\",\"startStake\":\"1690000\",\"endStake\":\"1691000\"}]");
        // opened from the 工作审核 tile with no extras
        Activity a = Robolectric.buildActivity(WorkReviewActivity.class, new Intent()).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0, R.id.ll_layout);
        // The details screen is started for a result, so the list can reload when it returns.
        Intent details = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(WorkReviewDetailsActivity.class.getName(), details.getComponent().getClassName());

        Activity d = Robolectric.buildActivity(WorkReviewDetailsActivity.class, details).setup().get();
        d.findViewById(R.id.start).performClick();
        waitFor(d::isFinishing);
        // Adopting moves the record from auditStatus "2" to "3".
        assertEquals(0, list("appration/getWorkrecordlist", token, "{\"auditStatus\":\"2\"}").size());
        assertEquals(1, list("appration/getWorkrecordlist", token, "{\"auditStatus\":\"3\"}").size());
    }

    @Test
    public void questionReview_listsProblems_andRejectsOneWithTheOpinion() throws Exception {
        post("android/createinssublist", token, "[{\"routeCode\":\"G30\",\"facilityType\":\"路面\",\"existingProblem\":\"护栏破损\",\"startStake\":\"1690000\",\"endStake\":\"1690100\"}]");
        // opened from the 问题审核 tile with no extras
        Activity a = Robolectric.buildActivity(QuestionReviewActivity.class, new Intent()).setup().get();
        assertEquals("问题审核", shown(a, R.id.header_white_title));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The count before the rejection is kept, to check later that the list lost one row.
        int before = list.getAdapter().getItemCount();
        int row = -1;
        // Looks for the new problem by its caption; if several match, the last one is used.
        for (int i = 0; i < before; i++) {
            if ("存在问题:护栏破损".equals(text(row(list, i), R.id.tv_disease_name))) {
                row = i;
            }
        }
        assertTrue("the new problem is listed", row >= 0);
        clickRow(list, row, R.id.ll_layout);
        Intent details = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(QuestionReviewDetailsActivity.class.getName(), details.getComponent().getClassName());

        Activity d = Robolectric.buildActivity(QuestionReviewDetailsActivity.class, details).setup().get();
        assertEquals("护栏破损", shown(d, R.id.tv_have_question));
        // Not passing needs an opinion, which is entered through the feedback screen before
        // submit.
        d.findViewById(R.id.not_pass).performClick();
        d.findViewById(R.id.tv_exsiting_problem).performClick();
        Intent fb = shadowOf(d).getNextStartedActivityForResult().intent;
        shadowOf(d).receiveResult(fb, Activity.RESULT_OK, new Intent().putExtra("content", "照片不清"));
        d.findViewById(R.id.submit).performClick();
        waitFor(d::isFinishing);
        // The rejected problem is listed under auditStatus "4" with its opinion.
        JsonObject rejected = list("appration/getexistProblemlist", token, "{\"auditStatus\":\"4\"}").get(0).getAsJsonObject();
        assertEquals("护栏破损", rejected.get("existingProblem").getAsString());
        assertEquals("照片不清", rejected.get("rejectOpinion").getAsString());

        // the list reloads when the review returns
        shadowOf(a).receiveResult(details, Activity.RESULT_OK, null);
        // After the reload the rejected problem no longer appears.
        waitFor(() -> list.getAdapter().getItemCount() == before - 1);
    }

    @Test
    public void questionReview_approvalKeepsTheProblemsFacilityTypeAndDiseaseName() throws Exception {
        post("android/createinssublist", token, "[{\"routeCode\":\"G30\",\"facilityType\":\"桥梁\",\"diseaseName\":\"伸缩缝破损\",\"existingProblem\":\"伸缩缝异响\"}]");
        Activity a = Robolectric.buildActivity(QuestionReviewActivity.class, new Intent()).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Opens the row whose caption matches the posted problem.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if ("存在问题:伸缩缝异响".equals(text(row(list, i), R.id.tv_disease_name))) {
                clickRow(list, i, R.id.ll_layout);
            }
        }
        Intent details = shadowOf(a).getNextStartedActivityForResult().intent;

        Activity d = Robolectric.buildActivity(QuestionReviewDetailsActivity.class, details).setup().get();
        // The facility type loads asynchronously; pass is not pressed until it shows.
        waitFor(() -> "桥梁".equals(shown(d, R.id.tv_facilities_type)));
        d.findViewById(R.id.pass).performClick();
        d.findViewById(R.id.submit).performClick();
        waitFor(d::isFinishing);
        // The approved problem is listed under auditStatus "6" with its facility type and disease
        // name kept.
        JsonObject adopted = list("appration/getexistProblemlist", token, "{\"auditStatus\":\"6\"}").get(0).getAsJsonObject();
        assertEquals("桥梁", adopted.get("facilityType").getAsString());
        assertEquals("伸缩缝破损", adopted.get("diseaseName").getAsString());
    }
}
