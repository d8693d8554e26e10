/*
 * Exercises repair records on Robolectric: filling in the after-repair figures of an in-repair
 * record, viewing it on the after-repair tab, and creating a record with its disease, projects and
 * machinery. Records are seeded through createmaintain and read back through getmaintainlist
 * filtered by auditStatus, so each save is judged by the status bucket it lands in. Sub-screens
 * are chained through the intents Robolectric records, and their results are handed back with
 * receiveResult. The project list is the exception: the create screen picks it up on a pause and
 * resume. Every test runs under the Fresh rule after setUp grants permissions and logs in.
 */
package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.entity.resp.DiseaseRecord;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.fragment.RepairRecordInFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.dorvivia.glzhyh.TestSession.clickRow;
import static com.dorvivia.glzhyh.TestSession.fragment;
import static com.dorvivia.glzhyh.TestSession.grantPermissions;
import static com.dorvivia.glzhyh.TestSession.list;
import static com.dorvivia.glzhyh.TestSession.login;
import static com.dorvivia.glzhyh.TestSession.post;
import static com.dorvivia.glzhyh.TestSession.show;
import static com.dorvivia.glzhyh.TestSession.text;
import static com.dorvivia.glzhyh.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Repair records: the in-repair list, the after-repair fill and the record details. */
@RunWith(RobolectricTestRunner.class)
public class RepairRecordTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    /**
     * Permissions and login come before any activity is built; the details screen later shows the
     * seeded principal 张三.
     */
    @Before
    public void setUp() throws Exception {
        grantPermissions();
        login("zhangsan", "Zs@2024");
    }

    @Test
    public void afterRepairFillIsStoredWithItsRealMeasure() throws Exception {
        JsonObject maintain = new JsonObject();
        maintain.addProperty("routeCode", "G30");
        maintain.addProperty("diseaseName", "坑槽");
        maintain.addProperty("principal", "张三");
        maintain.addProperty("dating", "2026-03-02 09:00");
        // The details screen shows minorReportCode XB0001 as tv_xunchajiludanhao, and principal
        // and maintainType likewise.
        maintain.addProperty("minorReportCode", "XB0001");
        // as the create screen sends them: the picked type's name, the disease's count
        maintain.addProperty("maintainType", "小修保养");
        // diseaseNumber "3" is shown unchanged in the fill screen's tv_binghaishuliang.
        maintain.addProperty("diseaseNumber", "3");
        JsonObject project = new JsonObject();
        project.addProperty("projectContent", "铣刨重铺");
        project.addProperty("completedQuantity", "6");
        JsonArray projects = new JsonArray();
        projects.add(project);
        // One project under sublists, which the fill screen's project list then shows.
        maintain.add("sublists", projects);
        post("appration/createmaintain", null, "{\"maintain\":" + maintain + "}");

        Activity records = Robolectric.buildActivity(RepairRecordActivity.class).setup().get();
        RecyclerView inRepair = records.findViewById(R.id.recyclerView);
        // The in-repair tab is the first page, so its list is found directly on the activity; its
        // one row is the seeded record.
        waitFor(() -> inRepair.getAdapter() != null && inRepair.getAdapter().getItemCount() == 1);
        clickRow(inRepair, 0, R.id.rl_info);
        Intent fill = shadowOf(records).getNextStartedActivity();
        // An in-repair row opens the after-repair fill screen.
        assertEquals(RepairRecordUpdateAfterActivity.class.getName(), fill.getComponent().getClassName());

        RepairRecordUpdateAfterActivity after = show(fill);
        assertEquals("3", text(after, R.id.tv_binghaishuliang));
        // its project list and a project's details
        after.findViewById(R.id.ll_xiangmuxinxi).performClick();
        // The project list and its detail are chained through the intents recorded on each
        // starting screen.
        RepairProjectListActivity projectList = show(shadowOf(after).getNextStartedActivity());
        clickRow(projectList.findViewById(R.id.recyclerView), 0, R.id.ll_layout);
        RepairProjectDetailActivity projectDetail = show(shadowOf(projectList).getNextStartedActivity());
        assertEquals("铣刨重铺", text(projectDetail, R.id.tv_xmnr));

        ((EditText) after.findViewById(R.id.tv_shijijiliang)).setText("12");
        // What the unit picker (SingleSelectActivity, 1310) writes into its row.
        ((TextView) after.findViewById(R.id.tv_shijijiliangdanwei)).setText("㎡");
        ((EditText) after.findViewById(R.id.tv_long)).setText("4");
        // keep saves the fill after only the real measure, its unit and the length were entered.
        after.findViewById(R.id.keep).performClick();

        JsonObject repaired = new JsonObject();
        repaired.addProperty("auditStatus", "6");
        // The filled record moves to auditStatus "6"; polling covers the store.
        waitFor(() -> list("appration/getmaintainlist", null, repaired).size() == 1);
        JsonObject stored = list("appration/getmaintainlist", null, repaired).get(0).getAsJsonObject();
        assertEquals("12", stored.get("realMeasure").getAsString());
        assertEquals("㎡", stored.get("realMeasureUnit").getAsString());
        assertEquals("4", stored.get("longLen").getAsString());
        // The width was never entered and is stored as "0", while the entered length "4" is kept
        // as longLen.
        assertEquals("0", stored.get("widthLen").getAsString());

        // now on the after-repair tab, whose row opens the record's details
        FragmentActivity list = Robolectric.buildActivity(RepairRecordActivity.class).setup().get();
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 is the after-repair tab, and its fragment is looked up after the switch.
        Fragment repairedTab = fragment(list.getSupportFragmentManager(), RepairRecordInFragment.class);
        RecyclerView repairedList = repairedTab.getView().findViewById(R.id.recyclerView);
        waitFor(() -> repairedList.getAdapter() != null && repairedList.getAdapter().getItemCount() == 1);
        clickRow(repairedList, 0, R.id.rl_info);
        Intent detailsIntent = shadowOf(list).getNextStartedActivity();
        // The details screen opened from this tab shows fields of the seeded record, not of the
        // fill.
        RepairRecordUpdateIn2Activity details = show(detailsIntent);
        assertEquals("XB0001", text(details, R.id.tv_xunchajiludanhao));
        assertEquals("张三", text(details, R.id.tv_fuzeren));
        assertEquals("小修保养", text(details, R.id.tv_weixiuleixing));
    }

    @Test
    public void newRecordIsStoredWithItsDiseaseProjectsAndMachinery() throws Exception {
        Gson gson = new Gson();
        // The controller is kept so that the create screen can be paused and resumed later.
        ActivityController<RepairRecordCreateActivity> controller =
                Robolectric.buildActivity(RepairRecordCreateActivity.class).setup();
        Activity create = controller.get();
        TextView repairType = create.findViewById(R.id.tv_wxlx);
        // The repair-type row fills after setup(), and its text is what the stored record's
        // maintainType must equal.
        waitFor(() -> repairType.getText().length() > 0);

        create.findViewById(R.id.ll_luxianbianma).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("bean", gson.fromJson("{\"routeCode\":\"G30\",\"routeName\":\"连霍高速\"}", RouteCode.class)));
        ((TextView) create.findViewById(R.id.tv_project_name)).setText("路面修补");
        // no disease chosen yet: refused, nothing sent
        create.findViewById(R.id.submit).performClick();
        // Without a disease the submit is refused; a route and a project name alone are not
        // enough.
        assertEquals("请选择病害位置", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.rl_bhwz).performClick();
        Intent diseaseRequest = shadowOf(create).getNextStartedActivity();
        // The disease request names its caller in the "come" extra.
        assertEquals("RepairRecordCreateActivity", diseaseRequest.getStringExtra("come"));
        JsonObject open = new JsonObject();
        open.addProperty("isMaintain", 0);
        open.addProperty("auditStatus", 6);
        open.addProperty("routeCode", "G30");
        // The disease is taken from getdiseaselist, filtered by isMaintain 0, auditStatus 6 and
        // route G30, and returned as the picker's "bean". Its rowCode must become the record's
        // diseaseId.
        DiseaseRecord disease = gson.fromJson(list("android/getdiseaselist", null, open).get(0), DiseaseRecord.class);
        shadowOf(create).receiveResult(diseaseRequest, Activity.RESULT_OK, new Intent().putExtra("bean", disease));

        // 工程数量: one project entered on the project list
        create.findViewById(R.id.keep).performClick();
        // keep on the create screen opens the project list.
        ProjectListActivity projects = show(shadowOf(create).getNextStartedActivity());
        ((EditText) projects.findViewById(R.id.et_project_content)).setText("坑槽修补");
        ((EditText) projects.findViewById(R.id.et_jiliang)).setText("6");
        projects.findViewById(R.id.bt_add).performClick();
        // bt_add adds the entered project before save, and no result intent is fed back for this
        // screen.
        projects.findViewById(R.id.save).performClick();
        // The pause and resume bring the project to the create screen; the stored sublists show it
        // arrives without a delivered result.
        controller.pause().resume();

        // a machine through the machinery list and its create screen
        create.findViewById(R.id.bt_add_jiexieshebei).performClick();
        Intent machineryRequest = shadowOf(create).getNextStartedActivity();
        MachineryDeviceListActivity machinery = show(machineryRequest);
        // right_img opens the machinery create screen.
        machinery.findViewById(R.id.right_img).performClick();
        Intent deviceRequest = shadowOf(machinery).getNextStartedActivity();
        MachineryDeviceCreateActivity device = show(deviceRequest);
        device.findViewById(R.id.ll_device_name).performClick();
        shadowOf(device).receiveResult(shadowOf(device).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("content", "压路机"));
        ((EditText) device.findViewById(R.id.et_fuzeren)).setText("李四");
        // start saves the device. Its result goes back to the machinery list, and the list's own
        // result then goes back to the create screen.
        device.findViewById(R.id.start).performClick();
        shadowOf(machinery).receiveResult(deviceRequest, Activity.RESULT_OK, shadowOf(device).getResultIntent());
        machinery.findViewById(R.id.save).performClick();
        shadowOf(create).receiveResult(machineryRequest, Activity.RESULT_OK, shadowOf(machinery).getResultIntent());

        // The submit now carries the disease, the project and the machine.
        create.findViewById(R.id.submit).performClick();
        JsonObject inRepair = new JsonObject();
        inRepair.addProperty("auditStatus", "5");
        // The new record is stored with auditStatus "5".
        waitFor(() -> list("appration/getmaintainlist", null, inRepair).size() == 1);
        JsonObject stored = list("appration/getmaintainlist", null, inRepair).get(0).getAsJsonObject();
        assertEquals(disease.getRowCode(), stored.get("diseaseId").getAsString());
        assertEquals(repairType.getText().toString(), stored.get("maintainType").getAsString());
        assertEquals("坑槽修补", stored.getAsJsonArray("sublists").get(0).getAsJsonObject().get("projectContent").getAsString());
        // The machine travels in mechineUseList, with its name from the picker and
        // signPersonCharge from et_fuzeren.
        JsonObject machine = stored.getAsJsonArray("mechineUseList").get(0).getAsJsonObject();
        assertEquals("压路机", machine.get("machineName").getAsString());
        assertEquals("李四", machine.get("signPersonCharge").getAsString());
    }
}
