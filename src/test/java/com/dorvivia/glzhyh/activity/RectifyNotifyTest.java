/*
 * Exercises rectification notices on Robolectric: the receipt for a pending notice, a new notice
 * built from picker results, and the review of an issued notice. Each test seeds orders through
 * post, drives the screens with clicks, feeds picker results back with receiveResult and then
 * polls list, filtered by auditStatus, until the expected record appears. Screens are chained
 * through the intents that Robolectric records, read from the starting activity or, for a click
 * inside a fragment, from the application. Every test runs under the Fresh rule after setUp grants
 * permissions and logs in as zhangsan.
 */
package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.entity.resp.DiseaseRecord;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.entity.resp.TreeNewResponse;
import com.dorvivia.glzhyh.fragment.RectifyNotifyAlreadyAuditedFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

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

/** Rectification notices: the audit list, the receipt, and a new notice. */
@RunWith(RobolectricTestRunner.class)
public class RectifyNotifyTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    /**
     * Permissions and login come before any activity is built, and the login also supplies the
     * reviewer name 张三 that the review test checks.
     */
    @Before
    public void setUp() throws Exception {
        grantPermissions();
        login("zhangsan", "Zs@2024");
    }

    @Test
    public void pendingNoticeOpensItsReceiptWhichTheServerStores() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("routeCode", "G30");
        order.addProperty("checkReason", "例行检查");
        order.addProperty("existProblem", "路面坑槽");
        order.addProperty("rectficationRequest", "三日内修补");
        order.addProperty("noticeUnit", "D002");
        JsonObject disease = new JsonObject();
        disease.addProperty("diseaseId", "41");
        disease.addProperty("diseaseName", "坑槽");
        JsonArray sublists = new JsonArray();
        sublists.add(disease);
        order.add("sublists", sublists);
        // Posted inside a {"rectificationsOrder": ...} envelope, with one disease item in sublists
        // and the notice unit given by the code D002.
        post("appration/createrorder", null, "{\"rectificationsOrder\":" + order + "}");

        Activity list = Robolectric.buildActivity(RectifyNotifyActivity.class).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        // The list fills after setup() returns, so the test polls until exactly the seeded notice
        // is shown.
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 1);
        clickRow(recyclerView, 0, R.id.rl_info);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(RectifyNotifyDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The row passes its mode to the details screen as the "type" extra: "222222" from this
        // list, "333333" from the issued list in the review test.
        assertEquals("222222", details.getStringExtra("type"));

        RectifyNotifyDetailsActivity detail = show(details);
        // existProblem is shown exactly as it was sent, in tv_cunzaiwenti.
        assertEquals("路面坑槽", text(detail, R.id.tv_cunzaiwenti));
        LinearLayout footer = detail.findViewById(R.id.ll_add);
        // keep is looked up inside the ll_add footer rather than across the whole screen, and it
        // opens the receipt screen.
        footer.findViewById(R.id.keep).performClick();
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(RectifyNotifyAgainActivity.class.getName(), again.getComponent().getClassName());

        RectifyNotifyAgainActivity receipt = show(again);
        // no report of the rectification yet: refused
        ((EditText) receipt.findViewById(R.id.et_inspection_name)).setText("张三");
        // Only the name is filled, so save is refused with the report toast and nothing is stored.
        receipt.findViewById(R.id.save).performClick();
        assertEquals("请输入整改情况汇报", ShadowToast.getTextOfLatestToast());
        ((TextView) receipt.findViewById(R.id.tv_inspection_result)).setText("已修补完成");
        ((EditText) receipt.findViewById(R.id.et_inspection_name)).setText("张三");
        receipt.findViewById(R.id.save).performClick();
        JsonObject received = new JsonObject();
        received.addProperty("auditStatus", "3");
        // The saved receipt moves the notice to auditStatus "3"; polling covers the store.
        waitFor(() -> list("appration/getrectifylist", null, received).size() == 1);
        JsonObject stored = list("appration/getrectifylist", null, received).get(0).getAsJsonObject();
        assertEquals("已修补完成", stored.get("inspectionResult").getAsString());
        // The report text lands in inspectionResult and the typed name in signatrueReinspector.
        assertEquals("张三", stored.get("signatrueReinspector").getAsString());
    }

    @Test
    public void newNoticeIsStoredWithTheCheckTimePickedOnScreen() throws Exception {
        // Gson builds, from JSON that matches their fields, the entity objects the pickers would
        // otherwise return.
        Gson gson = new Gson();
        Activity create = Robolectric.buildActivity(RectifyNotifyCreateActivity.class).setup().get();

        create.findViewById(R.id.ll_route_code).performClick();
        // Each picker request is captured so that its result can be delivered against it with
        // RESULT_OK.
        Intent routeRequest = shadowOf(create).getNextStartedActivity();
        Intent route = new Intent().putExtra("bean",
                gson.fromJson("{\"routeCode\":\"G30\",\"routeName\":\"连霍高速\"}", RouteCode.class));
        shadowOf(create).receiveResult(routeRequest, Activity.RESULT_OK, route);

        // no disease chosen yet: refused
        create.findViewById(R.id.keep).performClick();
        // A route alone is not enough: without a disease the keep click is refused with this
        // toast.
        assertEquals("请选择病害", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.ll_disease_location).performClick();
        Intent diseaseRequest = shadowOf(create).getNextStartedActivity();
        ArrayList<DiseaseRecord> diseases = new ArrayList<>();
        // rowCode "41" becomes the stored notice's diseases value, and diseaseName becomes the
        // sublists item's name.
        diseases.add(gson.fromJson("{\"rowCode\":\"41\",\"diseaseNo\":\"BH041\",\"diseaseName\":\"坑槽\","
                + "\"startStake\":\"1690000\",\"endStake\":\"1690020\",\"routeCode\":\"G30\"}", DiseaseRecord.class));
        // The disease list travels two levels deep: an ArrayList under "list" inside a Bundle, and
        // that Bundle under "beanList" in the result intent.
        Bundle beans = new Bundle();
        beans.putSerializable("list", diseases);
        shadowOf(create).receiveResult(diseaseRequest, Activity.RESULT_OK, new Intent().putExtra("beanList", beans));

        create.findViewById(R.id.tv_zgbm).performClick();
        Intent departmentRequest = shadowOf(create).getNextStartedActivity();
        // The department comes back as a ChildrenBean, and its text 第二养护工区 is stored as the
        // notice's noticeUnitName.
        Intent department = new Intent().putExtra("bean",
                gson.fromJson("{\"id\":\"D002\",\"text\":\"第二养护工区\"}", TreeNewResponse.DataBean.ChildrenBean.class));
        shadowOf(create).receiveResult(departmentRequest, Activity.RESULT_OK, department);

        // What the time picker writes into the check-time row.
        ((TextView) create.findViewById(R.id.tv_time)).setText("2026-03-02 08:30");
        ((EditText) create.findViewById(R.id.eeee)).setText("例行检查");
        ((EditText) create.findViewById(R.id.edt_czwt)).setText("护栏缺损");
        // keep now submits, with route, disease, department, time, reason and problem all set.
        create.findViewById(R.id.keep).performClick();

        JsonObject pending = new JsonObject();
        pending.addProperty("auditStatus", "2");
        // The new notice is stored with auditStatus "2", and the check time must come back as the
        // exact string written into tv_time.
        waitFor(() -> list("appration/getrectifylist", null, pending).size() == 1);
        JsonObject stored = list("appration/getrectifylist", null, pending).get(0).getAsJsonObject();
        assertEquals("2026-03-02 08:30", stored.get("checkTime").getAsString());
        assertEquals("护栏缺损", stored.get("existProblem").getAsString());
        assertEquals("41", stored.get("diseases").getAsString());
        assertEquals("第二养护工区", stored.get("noticeUnitName").getAsString());
        JsonArray sublists = stored.getAsJsonArray("sublists");
        assertEquals("坑槽", sublists.get(0).getAsJsonObject().get("diseaseName").getAsString());
    }

    @Test
    public void issuedNoticeInReviewIsPassedFromTheIssuedList() throws Exception {
        // An order with an empty sublists array is enough for this flow.
        JsonObject order = new JsonObject();
        order.addProperty("routeCode", "G30");
        order.addProperty("existProblem", "护栏缺损");
        order.add("sublists", new JsonArray());
        post("appration/createrorder", null, "{\"rectificationsOrder\":" + order + "}");
        // With an empty filter the list holds only this order. Its stored form, including the
        // server-assigned fields, is posted back to receiptorder so the receipt applies to the
        // same record.
        JsonObject created = list("appration/getrectifylist", null, new JsonObject()).get(0).getAsJsonObject();
        post("appration/receiptorder", null, "{\"rectificationsOrder\":" + created + "}");

        Activity list = Robolectric.buildActivity(RectifyNotifyListActivity.class).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 1);
        clickRow(recyclerView, 0, R.id.rl_info);
        Intent details = shadowOf(list).getNextStartedActivity();
        // The issued list opens the details with type "333333" rather than "222222".
        assertEquals("333333", details.getStringExtra("type"));
        RectifyNotifyDetailsActivity detail = show(details);
        // In this mode the footer's keep button acts as the pass button.
        Button pass = detail.findViewById(R.id.ll_add).findViewById(R.id.keep);
        // no review result entered yet: refused
        pass.performClick();
        // Without a review result in et_fuchajieguo the pass is refused.
        assertEquals("请输入复查结果", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_fuchajieguo)).setText("已修复");
        pass.performClick();

        JsonObject passed = new JsonObject();
        passed.addProperty("auditStatus", "8");
        // A passed review moves the notice to auditStatus "8".
        waitFor(() -> list("appration/getrectifylist", null, passed).size() == 1);
        JsonObject stored = list("appration/getrectifylist", null, passed).get(0).getAsJsonObject();
        assertEquals("已修复", stored.get("inspectionResult").getAsString());
        // the reviewer field starts with the logged-in user's name
        assertEquals("张三", stored.get("signatrueReinspector").getAsString());

        // the passed notice on the audited tab of 整改通知单 opens as a common list
        FragmentActivity notices = Robolectric.buildActivity(RectifyNotifyActivity.class).setup().get();
        ((ViewPager) notices.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The pager is switched to page 1 before the lookup, so the audited fragment's list is the
        // one searched.
        Fragment audited = fragment(notices.getSupportFragmentManager(), RectifyNotifyAlreadyAuditedFragment.class);
        RecyclerView auditedList = audited.getView().findViewById(R.id.recyclerView);
        waitFor(() -> auditedList.getAdapter() != null && auditedList.getAdapter().getItemCount() == 1);
        clickRow(auditedList, 0, R.id.rl_info);
        // The click on the audited row is recorded on the application's shadow rather than the
        // activity's, so the intent is read from there.
        Intent common = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonListActivity.class.getName(), common.getComponent().getClassName());
        // The common list is opened with "number" set to "22222211", and its header then reads
        // 整改通知单.
        assertEquals("22222211", common.getStringExtra("number"));
        CommonListActivity commonList = show(common);
        assertEquals("整改通知单", text(commonList, R.id.header_white_title));
    }
}
