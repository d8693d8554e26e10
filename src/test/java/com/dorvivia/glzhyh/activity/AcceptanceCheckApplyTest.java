/*
 * Robolectric tests that drive the acceptance application screens end to end against the backend
 * that TestSession reaches. Each test logs in, seeds records through post(), builds the screens
 * one at a time from the intents the previous screen started, and then checks what was stored by
 * reading the server's lists back through list(). Screens built with Robolectric.buildActivity do
 * not start each other. Each hop is therefore taken from shadowOf(...).getNextStartedActivity()
 * and passed to show(), and results are handed back by hand with receiveResult. Loading is
 * asynchronous, so every read that depends on the server waits first with waitFor.
 */
package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.utils.Constant;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dorvivia.glzhyh.TestSession.clickRow;
import static com.dorvivia.glzhyh.TestSession.comeBackTo;
import static com.dorvivia.glzhyh.TestSession.grantPermissions;
import static com.dorvivia.glzhyh.TestSession.list;
import static com.dorvivia.glzhyh.TestSession.login;
import static com.dorvivia.glzhyh.TestSession.post;
import static com.dorvivia.glzhyh.TestSession.settle;
import static com.dorvivia.glzhyh.TestSession.show;
import static com.dorvivia.glzhyh.TestSession.text;
import static com.dorvivia.glzhyh.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Acceptance applications: the audit list, a pass, and the job acceptance sheet it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class AcceptanceCheckApplyTest {

    /**
     * JUnit creates a new test object for each test method, so each test gets its own Fresh rule
     * instance around it.
     */
    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    /**
     * Runs before each test: permissions are granted first, then the fixed account logs in, so
     * every screen built later runs as that user.
     */
    @Before
    public void setUp() throws Exception {
        grantPermissions();
        login("zhangsan", "Zs@2024");
    }

    /**
     * Follows one application from a seeded repair record, through the list, the detail screens
     * and the pass, to the job acceptance sheet it opens and the sheet that is stored.
     */
    @Test
    public void passedApplicationIsStoredAndItsSheetIsCreated() throws Exception {
        // a repair record with its pictures before and after the repair
        JsonObject maintain = new JsonObject();
        // The photos are a JSON string held inside the property, with image paths separated by
        // commas and ending in a trailing comma. "before" holds one path and "after" holds two,
        // which is why the disease detail later expects 1 and 2 image rows.
        maintain.addProperty("beforeMaintainPhotoVideo", "{\"img\":\"upload/a.jpg,\",\"video\":\"\"}");
        maintain.addProperty("afterMaintainPhotoVideo", "{\"img\":\"upload/b.jpg,upload/c.jpg,\",\"video\":\"\"}");
        // The server expects the record wrapped under a "maintain" key; null is passed where the
        // other calls here pass a token.
        post("appration/createmaintain", null, "{\"maintain\":" + maintain + "}");
        JsonObject apply = new JsonObject();
        apply.addProperty("acceptInitiationDepart", "D001");
        apply.addProperty("acceptReceptionDepart", "D003");
        apply.addProperty("remark", "坑槽修补完成");
        JsonObject repaired = new JsonObject();
        // The first row of the repair list is taken as the record just created, so this relies on
        // that list holding only this one record at this point.
        repaired.addProperty("maintainRecordCode", list("appration/getmaintainlist", null, new JsonObject()).get(0)
                .getAsJsonObject().get("maintainCode").getAsString());
        repaired.addProperty("routeCode", "G30");
        repaired.addProperty("diseaseName", "坑槽");
        repaired.addProperty("realMeasure", "12");
        JsonArray sublists = new JsonArray();
        sublists.add(repaired);
        apply.add("sublists", sublists);
        post("appration/createaccapply", null, "{\"accApply\":" + apply + "}");

        // The list screen reads the "type" extra; here it is set from
        // Constant.acceptance_check_notify.
        Intent open = new Intent().putExtra("type", Constant.acceptance_check_notify);
        Activity list = Robolectric.buildActivity(AcceptanceCheckApplyListActivity.class, open).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        // Polls until the adapter is attached and holds exactly the one seeded application.
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 1);
        clickRow(recyclerView, 0, R.id.rl_info);
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(AcceptanceCheckApplyDetailActivity.class.getName(), details.getComponent().getClassName());

        AcceptanceCheckApplyDetailActivity detail = show(details);
        // The department codes sent as D003 (receiving) and D001 (initiating) appear on screen as
        // department names, not as codes.
        assertEquals("工程技术科", text(detail, R.id.tv_accept_depart));
        assertEquals("第一养护工区", text(detail, R.id.tv_accept_initiation_depart));
        // its repaired diseases and one's details
        detail.findViewById(R.id.ll_disease_record).performClick();
        AcceptanceCheckApplyDiseaseListActivity diseases = show(shadowOf(detail).getNextStartedActivity());
        clickRow(diseases.findViewById(R.id.recyclerView), 0, R.id.layout);
        AcceptanceCheckApplyDiseaseDetailActivity disease = show(shadowOf(diseases).getNextStartedActivity());
        assertEquals("12", text(disease, R.id.tv_metering));
        assertEquals(1, ((RecyclerView) disease.findViewById(R.id.imageRecyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) disease.findViewById(R.id.imageRecyclerView2)).getAdapter().getItemCount());

        // Keep is clicked before submit on the detail screen; the submit result is awaited only
        // through the next started activity.
        detail.findViewById(R.id.keep).performClick();
        detail.findViewById(R.id.text_submit).performClick();
        // peekNextStartedActivity leaves the intent in place, so the later getNextStartedActivity
        // still returns the sheet screen.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        JsonObject passed = new JsonObject();
        passed.addProperty("auditStatus", "3");
        // After the pass, filtering the application list by auditStatus "3" returns exactly this
        // one application.
        assertEquals(1, list("appration/getapplylist", null, passed).size());

        Intent sheetIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TaskAcceptanceSheetCreateActivity.class.getName(), sheetIntent.getComponent().getClassName());
        TaskAcceptanceSheetCreateActivity sheet = show(sheetIntent);
        String applyCode = list("appration/getapplylist", null, passed).get(0).getAsJsonObject()
                .get("acceptanceApplyCode").getAsString();
        // The sheet arrives pre-filled with the code the server gave the application.
        assertEquals(applyCode, text(sheet, R.id.record_tile_content2));
        ((EditText) sheet.findViewById(R.id.et_zynr)).setText("坑槽修补");
        // unit and status are picked; their unsent text fields are out of sight
        assertFalse(sheet.findViewById(R.id.et_jldw).isShown());
        // Both hidden fields are checked so that the stored unit and status come from the pickers,
        // not from typed text.
        assertFalse(sheet.findViewById(R.id.et_ysqk).isShown());
        sheet.findViewById(R.id.keep).performClick();
        // Saving is asynchronous; the test waits until the server lists one sheet.
        waitFor(() -> list("android/getmaintaccept", null, new JsonObject()).size() == 1);
        JsonArray sheets = list("android/getmaintaccept", null, new JsonObject());
        JsonObject stored = sheets.get(0).getAsJsonObject();
        assertEquals(applyCode, stored.get("mainRecordNumber").getAsString());
        assertEquals("坑槽修补", stored.get("jobContent").getAsString());
        // the status picked on screen (its first shown value is 良好)
        assertEquals("良好", stored.get("acceptanSituation").getAsString());
        // The sheet's unit is the application's initiating department, D001.
        assertEquals("D001", stored.get("maintenanceUint").getAsString());
    }

    /**
     * Seeds one sheet straight through the server, then checks that the list shows it and that its
     * detail shows the job content and status.
     */
    @Test
    public void storedSheetIsListedAndShownInDetail() throws Exception {
        JsonObject sheet = new JsonObject();
        sheet.addProperty("mainRecordNumber", "YS0001");
        sheet.addProperty("jobContent", "坑槽修补");
        sheet.addProperty("acceptanSituation", "良好");
        post("android/createmaintaccept", null, "{\"maintAccept\":" + sheet + "}");

        Activity list = Robolectric.buildActivity(TaskAcceptanceSheetListActivity.class).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 1);
        clickRow(recyclerView, 0, R.id.rl_info);
        TaskAcceptanceSheetDetailsActivity detail = show(shadowOf(list).getNextStartedActivity());
        assertEquals("坑槽修补", text(detail, R.id.tv_zuoyeneirong));
        assertEquals("良好", text(detail, R.id.tv_yanshouqingkuang));
    }

    /**
     * Builds a new application from the create screen. It is first refused with no repair record
     * picked, then accepted with one record that survives a visit to that record's details.
     */
    @Test
    public void newApplicationCarriesTheRepairRecordsPickedForIt() throws Exception {
        JsonObject maintain = new JsonObject();
        maintain.addProperty("routeCode", "G30");
        maintain.addProperty("diseaseId", "1");
        maintain.addProperty("diseaseName", "坑槽");
        // The seeded record carries auditStatus "6", a measure of 12 and a unit of ㎡; the picker
        // later expects exactly one row.
        maintain.addProperty("auditStatus", "6");
        maintain.addProperty("realMeasure", "12");
        maintain.addProperty("realMeasureUnit", "㎡");
        post("appration/createmaintain", null, "{\"maintain\":" + maintain + "}");

        Activity create = Robolectric.buildActivity(AcceptanceCheckApplyCreateActivity.class).setup().get();
        // the user's department starts it; the first receiving department of the login's list is chosen
        assertEquals("第一养护工区", text(create, R.id.tv_accept_initiation_depart));
        assertEquals("工程技术科", text(create, R.id.tv_accept_depart));
        // no repair record picked yet: refused
        create.findViewById(R.id.submit).performClick();
        // The refusal shows as a toast, and no application is sent.
        assertEquals("请选择需要验收的维修记录", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.ll_disease_location).performClick();
        // The intent is kept so that the picker's result can be delivered against this same
        // request.
        Intent pickRequest = shadowOf(create).getNextStartedActivity();
        SelectRepairRecordActivity pick = show(pickRequest);
        RecyclerView records = pick.findViewById(R.id.recyclerView);
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        clickRow(records, 0, R.id.rl_info);
        // the tick outlives a look at the record's details, which reloads the list on return
        clickRow(records, 0, R.id.ll_details);
        // Returning to the picker and settling lets its reload finish before save reads the ticks.
        comeBackTo(pick);
        settle();
        pick.findViewById(R.id.save).performClick();
        // Activities built separately are not linked, so the picker's result intent is handed to
        // the create screen explicitly.
        shadowOf(create).receiveResult(pickRequest, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        create.findViewById(R.id.submit).performClick();

        JsonObject pending = new JsonObject();
        pending.addProperty("auditStatus", "2");
        // The new application is listed under auditStatus "2". The test waits for it because
        // submit is asynchronous.
        waitFor(() -> list("appration/getapplylist", null, pending).size() == 1);
        JsonObject stored = list("appration/getapplylist", null, pending).get(0).getAsJsonObject();
        String maintainCode = list("appration/getmaintainlist", null, new JsonObject()).get(0).getAsJsonObject()
                .get("maintainCode").getAsString();
        // The first sublist item must point at the code the server gave the picked record and keep
        // its measure of 12.
        JsonObject sub = stored.getAsJsonArray("sublists").get(0).getAsJsonObject();
        assertEquals(maintainCode, sub.get("maintainRecordCode").getAsString());
        assertEquals("12", sub.get("realMeasure").getAsString());
        // the repaired disease (seeded disease 1), named by the application and by its item
        assertEquals("1", stored.get("diseases").getAsString());
        assertEquals("1", sub.get("diseaseId").getAsString());
        assertEquals("D001", stored.get("acceptInitiationDepart").getAsString());
        assertEquals("D003", stored.get("acceptReceptionDepart").getAsString());
    }
}
