/*
 * Exercises minor-works notices on Robolectric: issuing a notice from 维修下发, creating one on an
 * ordinary road, and showing an issued one read-only. Notices are seeded through
 * operationminorreport with an operationType and read back through getminorlist filtered by
 * auditStatus, so each screen action is judged by the status bucket the record lands in. Row views
 * are inspected with row and findText, and picker results are fed back with receiveResult. Every
 * test runs under the Fresh rule after setUp's permissions and login; the ordinary-road test logs
 * in again and sets Constant.tab_selected before building its screen.
 */
package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dorvivia.glzhyh.TestSession.clickInLatestDialog;
import static com.dorvivia.glzhyh.TestSession.clickRow;
import static com.dorvivia.glzhyh.TestSession.findText;
import static com.dorvivia.glzhyh.TestSession.grantPermissions;
import static com.dorvivia.glzhyh.TestSession.list;
import static com.dorvivia.glzhyh.TestSession.login;
import static com.dorvivia.glzhyh.TestSession.post;
import static com.dorvivia.glzhyh.TestSession.row;
import static com.dorvivia.glzhyh.TestSession.show;
import static com.dorvivia.glzhyh.TestSession.text;
import static com.dorvivia.glzhyh.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Minor-works notices: issuing one (维修下发), then the unit's notice list
 * (小修通报单) whose start button opens the safety inspector.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairNotifyTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    /**
     * setUp logs in as zhangsan; a test can log in again as another user, as the ordinary-road
     * test does.
     */
    @Before
    public void setUp() throws Exception {
        grantPermissions();
        login("zhangsan", "Zs@2024");
    }

    @Test
    public void issuedNoticeReachesTheUnitsListAndStartsASafetyArea() throws Exception {
        JsonObject report = new JsonObject();
        report.addProperty("routeCode", "G30");
        report.addProperty("routeName", "连霍高速");
        report.addProperty("maintainUnit", "D001");
        report.addProperty("maintainUnitName", "第一养护工区");
        // adviseDisposeScheme is what the details screen shows in tv_opinion.
        report.addProperty("adviseDisposeScheme", "热料修补");
        JsonObject disease = new JsonObject();
        disease.addProperty("diseaseId", "41");
        disease.addProperty("diseaseName", "坑槽");
        JsonArray sublists = new JsonArray();
        sublists.add(disease);
        report.add("sublists", sublists);
        JsonObject body = new JsonObject();
        body.addProperty("operationType", "1");
        body.add("minorReport", report);
        // This body is posted as a JsonObject: operationType "1" with the report under
        // minorReport. A notice posted this way is found under auditStatus "2".
        post("appration/operationminorreport", null, body);

        Activity issue = Robolectric.buildActivity(OperationMinorReportActivity.class).setup().get();
        RecyclerView notIssued = issue.findViewById(R.id.recyclerView);
        // The not-issued list fills after setup() returns; its one row is the seeded notice.
        waitFor(() -> notIssued.getAdapter() != null && notIssued.getAdapter().getItemCount() == 1);
        clickRow(notIssued, 0, R.id.rl_info);
        Intent detailIntent = shadowOf(issue).getNextStartedActivity();
        // Rows pass the notice's status as the "auditStatus" extra: "2" from this list, "3" from
        // the unit's notice list.
        assertEquals("2", detailIntent.getStringExtra("auditStatus"));
        RepairNotifyDetailsActivity detail = show(detailIntent);
        assertEquals("热料修补", text(detail, R.id.tv_opinion));
        // bt_pass issues the notice and moves it to auditStatus "3"; the poll waits for that
        // store.
        detail.findViewById(R.id.bt_pass).performClick();
        JsonObject issued = new JsonObject();
        issued.addProperty("auditStatus", "3");
        waitFor(() -> list("appration/getminorlist", null, issued).size() == 1);

        Activity notices = Robolectric.buildActivity(RepairNotifyActivity.class).setup().get();
        RecyclerView recyclerView = notices.findViewById(R.id.recyclerView);
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 1);
        // The server assigns minorReportCode, so it is read back and compared with the row's
        // iconName text.
        JsonArray stored = list("appration/getminorlist", null, issued);
        String code = stored.get(0).getAsJsonObject().get("minorReportCode").getAsString();
        TextView codeView = row(recyclerView, 0).findViewById(R.id.iconName);
        assertEquals(code, codeView.getText().toString());
        // its disease counts, each beside its label
        android.view.View counts = row(recyclerView, 0).findViewById(R.id.ll_binghai_num);
        // Both labels must be present in the counts view, and the one seeded disease is counted in
        // tv_yi_binghai_num.
        assertNotNull(findText(counts, "已处理病害："));
        assertNotNull(findText(counts, "未处理病害："));
        assertEquals("1", text(counts, R.id.tv_yi_binghai_num));
        clickRow(recyclerView, 0, R.id.rl_info);
        Intent noticeIntent = shadowOf(notices).getNextStartedActivity();
        assertEquals("3", noticeIntent.getStringExtra("auditStatus"));
        RepairNotifyDetailsActivity notice = show(noticeIntent);
        // Opened from the unit's list, the details screen offers start, which opens the safety
        // inspector.
        notice.findViewById(R.id.start).performClick();
        assertEquals(SafetyInspectorActivity.class.getName(),
                shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }

    /** The ordinary-road tile (DailyPatrolFragment, tab 1) takes the appordinary/ paths. */
    @Test
    public void newNoticeOnAnOrdinaryRoadIsStoredWithItsDiseases() throws Exception {
        // Replaces setUp's login, so the create screen loads the units lisi sees.
        login("lisi", "123456");
        // Constant.tab_selected is static state that the screens read, so it is set before the
        // activity is built.
        Constant.tab_selected = 1;
        Gson gson = new Gson();
        Activity create = Robolectric.buildActivity(OperationMinorReportCreateActivity.class).setup().get();
        TextView maintainUnit = create.findViewById(R.id.tv_maintain_unit);
        // The maintain-unit row fills after setup(), so the test waits for it before clicking
        // anything.
        waitFor(() -> maintainUnit.getText().length() > 0);
        // no disease chosen yet: refused
        create.findViewById(R.id.save).performClick();
        assertEquals("请选择病害", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.tv_route_code).performClick();
        // The route picker's result carries G310 as a RouteCode under "bean".
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("bean", gson.fromJson("{\"routeCode\":\"G310\",\"routeName\":\"连云港-天水线\"}", RouteCode.class)));
        // the disease picker lists the 管养单位's diseases: the first company (the sheet's first) has none on G310
        create.findViewById(R.id.tv_disease_name).performClick();
        SelectedDiseaseListActivity none = show(shadowOf(create).getNextStartedActivity());
        // For the default company the picker finds nothing on G310, which shows as the 暂无数据 toast
        // and an empty list.
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // the 管养单位 sheet offers the companies; the chosen one's first department becomes the 养护单位
        create.findViewById(R.id.tv_custody_unit).performClick();
        // Picks 天水公路段 from the sheet the click opened, and that company's first department, 麦积养护站,
        // replaces the maintain unit.
        clickInLatestDialog("天水公路段");
        assertEquals("麦积养护站", maintainUnit.getText().toString());
        create.findViewById(R.id.tv_disease_name).performClick();
        Intent diseaseRequest = shadowOf(create).getNextStartedActivity();
        SelectedDiseaseListActivity picker = show(diseaseRequest);
        RecyclerView diseases = picker.findViewById(R.id.recyclerView);
        // After the company change the picker finds one disease on G310.
        waitFor(() -> diseases.getAdapter().getItemCount() == 1);
        clickRow(diseases, 0, R.id.ll_layout);
        picker.findViewById(R.id.save).performClick();
        // The picker's result intent is handed back to the create screen as a RESULT_OK result.
        shadowOf(create).receiveResult(diseaseRequest, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        create.findViewById(R.id.tv_exsiting_problem).performClick();
        // The problem picker returns its text under "content", and that text becomes the notice's
        // adviseDisposeScheme.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("content", "清理边沟"));
        create.findViewById(R.id.save).performClick();

        JsonObject notIssued = new JsonObject();
        notIssued.addProperty("auditStatus", "2");
        // The ordinary-road notice is stored under appordinary/ with auditStatus "2".
        waitFor(() -> list("appordinary/getminorlist", null, notIssued).size() == 1);
        JsonObject stored = list("appordinary/getminorlist", null, notIssued).get(0).getAsJsonObject();
        assertEquals("清理边沟", stored.get("adviseDisposeScheme").getAsString());
        // C002 is the code stored for the company picked as 天水公路段.
        assertEquals("C002", stored.get("custodyUnit").getAsString());
        assertEquals("麦积养护站", stored.get("maintainUnitName").getAsString());
        assertEquals("G310", stored.get("routeCode").getAsString());
        assertEquals("边沟堵塞", stored.getAsJsonArray("sublists").get(0).getAsJsonObject().get("diseaseName").getAsString());
        // The appration/ store holds nothing in that bucket, so the save went only to the
        // appordinary/ path.
        assertEquals(0, list("appration/getminorlist", null, notIssued).size());
    }

    /** The 已下发 tab of 维修下发 lists an issued notice and opens it without the issue buttons. */
    @Test
    public void issuedNoticeIsListedOnTheIssuedTabAndShownReadOnly() throws Exception {
        JsonObject report = new JsonObject();
        report.addProperty("routeCode", "G30");
        JsonObject disease = new JsonObject();
        disease.addProperty("diseaseName", "坑槽");
        JsonArray sublists = new JsonArray();
        sublists.add(disease);
        report.add("sublists", sublists);
        JsonObject body = new JsonObject();
        body.addProperty("operationType", "1");
        body.add("minorReport", report);
        post("appration/operationminorreport", null, body);
        // issued as the details' 下发 sends it (operationType 4)
        JsonObject issuedReport = list("appration/getminorlist", null, "{\"auditStatus\":\"2\"}").get(0).getAsJsonObject();
        // The same body is reused: addProperty overwrites operationType with "4", and add replaces
        // minorReport with the stored report.
        body.addProperty("operationType", "4");
        body.add("minorReport", issuedReport);
        post("appration/operationminorreport", null, body);

        android.support.v4.app.FragmentActivity issue = Robolectric.buildActivity(OperationMinorReportActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) issue.findViewById(R.id.viewPager)).setCurrentItem(1);
        android.support.v4.app.Fragment issuedTab = TestSession.fragment(issue.getSupportFragmentManager(),
                com.dorvivia.glzhyh.fragment.RepairNotifyStatus4Fragment.class);
        RecyclerView issued = issuedTab.getView().findViewById(R.id.recyclerView);
        waitFor(() -> issued.getAdapter() != null && issued.getAdapter().getItemCount() == 1);
        // The row shows the code read before issuing, so the issue kept the same minorReportCode.
        assertEquals(issuedReport.get("minorReportCode").getAsString(), text(row(issued, 0), R.id.iconName));
        // its disease count beside its label
        android.view.View count = row(issued, 0).findViewById(R.id.ll_binghai_num);
        // An issued row shows a single 病害记录 label instead of the processed and unprocessed pair.
        assertNotNull(findText(count, "病害记录："));
        assertEquals("1", text(count, R.id.tv_yi_binghai_num));
        clickRow(issued, 0, R.id.rl_info);
        RepairNotifyDetailsActivity detail = show(shadowOf(issue).getNextStartedActivity());
        // Opened from the issued tab, the details hide both the pass/not-pass group and start.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.ll_pass_not_pass).getVisibility());
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.start).getVisibility());
    }
}
