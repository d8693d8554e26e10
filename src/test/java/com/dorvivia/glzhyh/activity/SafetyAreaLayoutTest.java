/*
 * Drives the safety-area screens under Robolectric against the session's backend. The first test
 * fills the inspector step and follows its Intent to the create form. It answers each picker by
 * hand with receiveResult, adds one facility sub-item through two nested screens, submits, and
 * reads the stored record back from the list endpoint. The other two tests post a record straight
 * to the create endpoint, then check what the list, detail, inspector-detail and processed-detail
 * screens render from it. Every test runs after the rule and a login in setUp, and the assertions
 * of exactly one listed row count only what that test stored.
 */
package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.entity.resp.DiseaseRecord;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.fragment.SafetyAreaLayoutAlreadyAuditedFragment;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.dorvivia.glzhyh.TestSession.clickRow;
import static com.dorvivia.glzhyh.TestSession.findText;
import static com.dorvivia.glzhyh.TestSession.fragment;
import static com.dorvivia.glzhyh.TestSession.grantPermissions;
import static com.dorvivia.glzhyh.TestSession.layout;
import static com.dorvivia.glzhyh.TestSession.list;
import static com.dorvivia.glzhyh.TestSession.login;
import static com.dorvivia.glzhyh.TestSession.post;
import static com.dorvivia.glzhyh.TestSession.show;
import static com.dorvivia.glzhyh.TestSession.text;
import static com.dorvivia.glzhyh.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Safety areas: the inspector step, the list, the detail and the inspector's part. */
@RunWith(RobolectricTestRunner.class)
public class SafetyAreaLayoutTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    @Before
    public void setUp() throws Exception {
        // Permissions come first so the screens built later don't stop at a permission request.
        grantPermissions();
        // Logging in here puts a user in SharedUtil before any screen is built;
        // listedAreaShowsItsTimesAndItsInspector reads that user's token back.
        login("zhangsan", "Zs@2024");
    }

    @Test
    public void inspectorAndCreateScreenStoreASafetyAreaWithItsSubItems() throws Exception {
        // One Gson parses both the forged route and the disease row taken from the server.
        Gson gson = new Gson();
        // setup() runs the activity through create, start and resume, so its views exist before
        // findViewById.
        Activity inspector = Robolectric.buildActivity(SafetyInspectorActivity.class).setup().get();
        ((EditText) inspector.findViewById(R.id.et_record_name)).setText("G30 坑槽修补作业区");
        ((EditText) inspector.findViewById(R.id.et_principal)).setText("张三");
        ((EditText) inspector.findViewById(R.id.et_before_work_education)).setText("穿戴反光衣");
        // Clicking next starts the create screen instead of storing anything; the shadow only
        // records the Intent, and show() builds the next activity from it.
        inspector.findViewById(R.id.next).performClick();
        Intent createIntent = shadowOf(inspector).getNextStartedActivity();
        assertEquals(SafetyAreaLayoutCreateActivity.class.getName(), createIntent.getComponent().getClassName());

        SafetyAreaLayoutCreateActivity create = show(createIntent);
        TextView direction = create.findViewById(R.id.tv_drive_direction);
        // The drive direction appears after setup, so the test waits for it before touching the
        // form.
        waitFor(() -> direction.getText().length() > 0);
        ((TextView) create.findViewById(R.id.tv_project_name)).setText("路面修补");
        // The route picker is never shown: its request is taken from the shadow and answered at
        // once with a RouteCode parsed from JSON, passed back under "bean" with RESULT_OK.
        create.findViewById(R.id.ll_route_code).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("bean", gson.fromJson("{\"routeCode\":\"G30\",\"routeName\":\"连霍高速\"}", RouteCode.class)));
        // no disease chosen yet: refused
        create.findViewById(R.id.submit).performClick();
        // A route and a project are set but no disease, so the submit click stops with this toast.
        assertEquals("请选择病害", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.ll_disease_name).performClick();
        // The request is kept because receiveResult must be handed the Intent the screen started.
        Intent diseaseRequest = shadowOf(create).getNextStartedActivity();
        // The filter asks for diseases with isSafety 0 and auditStatus 6 on G30; get(0) below
        // throws if the server returns none.
        JsonObject open = new JsonObject();
        open.addProperty("isSafety", 0);
        open.addProperty("auditStatus", 6);
        open.addProperty("routeCode", "G30");
        ArrayList<DiseaseRecord> diseases = new ArrayList<>();
        diseases.add(gson.fromJson(list("android/getdiseaselist", null, open).get(0), DiseaseRecord.class));
        // The picked diseases go as a Serializable ArrayList under "list" in a Bundle, and that
        // Bundle travels under "beanList".
        Bundle picked = new Bundle();
        picked.putSerializable("list", diseases);
        shadowOf(create).receiveResult(diseaseRequest, Activity.RESULT_OK, new Intent().putExtra("beanList", picked));
        // The work-area class and job type pickers both answer through the "content" extra.
        create.findViewById(R.id.ll_zuoyequfenlei).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("content", "一类作业区"));
        create.findViewById(R.id.ll_job_type).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("content", "单车道封闭"));

        // a sub-item through the sub-list screen and its facility picker (the facilities of the job type)
        create.findViewById(R.id.bt_add).performClick();
        // The sub-list request carries the job type chosen above as "job_type", so the job type
        // must be picked before the sub-item is added.
        Intent subRequest = shadowOf(create).getNextStartedActivity();
        assertEquals("单车道封闭", subRequest.getStringExtra("job_type"));
        SafetyAreaLayoutSubListActivity subList = show(subRequest);
        subList.findViewById(R.id.right_img).performClick();
        Intent pickRequest = shadowOf(subList).getNextStartedActivity();
        ExpandableListViewActivity picker = show(pickRequest);
        ExpandableListView facilities = picker.findViewById(R.id.expandableList);
        // The facility groups arrive after the picker is built; the test waits until there are 3.
        waitFor(() -> facilities.getExpandableListAdapter().getGroupCount() == 3);
        // The group is expanded and laid out first so its child rows exist as views when findText
        // searches them.
        facilities.expandGroup(0);
        layout(picker);
        ((View) findText(facilities, "前方施工").getParent()).findViewById(R.id.checkImage).performClick();
        picker.findViewById(R.id.save).performClick();
        // The picker's result Intent is forwarded to the sub-list as the answer to pickRequest.
        shadowOf(subList).receiveResult(pickRequest, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        subList.findViewById(R.id.save).performClick();
        // The sub-list's own result then goes back to the create screen under subRequest.
        shadowOf(create).receiveResult(subRequest, Activity.RESULT_OK, shadowOf(subList).getResultIntent());

        create.findViewById(R.id.submit).performClick();
        // Submitting stores the area; the list is fetched again on the next line once it holds one
        // row.
        waitFor(() -> list("appration/getsafetylist", null, new JsonObject()).size() == 1);
        JsonObject stored = list("appration/getsafetylist", null, new JsonObject()).get(0).getAsJsonObject();
        assertEquals("G30 坑槽修补作业区", stored.get("recordName").getAsString());
        assertEquals("穿戴反光衣", stored.get("beforeWorkEducationContent").getAsString());
        // The stored diseases field holds the row code of the one disease picked.
        assertEquals(diseases.get(0).getRowCode(), stored.get("diseases").getAsString());
        // The test never types a start stake; this value is the one the form filled in itself.
        assertEquals("1694900", stored.get("startStake").getAsString());
        assertEquals("单车道封闭", stored.get("jobType").getAsString());
        JsonObject sign = stored.getAsJsonArray("sublists").get(0).getAsJsonObject();
        // The one checked facility becomes the first sublist entry, with amount "1" although the
        // test never enters a quantity.
        assertEquals("前方施工", sign.get("signName").getAsString());
        assertEquals("1", sign.get("amount").getAsString());
    }

    @Test
    public void listedAreaShowsItsTimesAndItsInspector() throws Exception {
        // Only these fields are posted, wrapped under "safetyFacility" and sent with the logged-in
        // user's token.
        JsonObject safety = new JsonObject();
        safety.addProperty("recordName", "G30 坑槽修补作业区");
        safety.addProperty("principal", "张三");
        safety.addProperty("beforeWorkEducationContent", "穿戴反光衣");
        safety.addProperty("routeCode", "G30");
        safety.addProperty("routeName", "连霍高速");
        safety.addProperty("eventsStartTime", "2026-03-02 08:00");
        safety.addProperty("eventsEndTime", "2026-03-02 17:00");
        post("appration/createsafety", SharedUtil.getAccperUser().getUserToken(), "{\"safetyFacility\":" + safety + "}");

        Activity list = Robolectric.buildActivity(SafetyAreaLayoutActivity.class).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        // The adapter may still be null before the list loads, hence the null check ahead of the
        // count.
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 1);
        // The row's rl_info view is the part that opens the detail.
        clickRow(recyclerView, 0, R.id.rl_info);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        SafetyAreaLayoutDetailActivity detail = show(detailIntent);
        assertEquals("2026-03-02 08:00", text(detail, R.id.tv_zuoyekaishishijian));
        assertEquals("2026-03-02 17:00", text(detail, R.id.tv_zuoyejieshushijian));
        // The filling unit is not among the posted fields, yet the detail shows 第一养护工区.
        assertEquals("第一养护工区", text(detail, R.id.tv_tianbaodanwei));

        // The inspector part opens on its own screen, which shows the inspector-step fields of the
        // same record.
        detail.findViewById(R.id.ll_safety_inspector).performClick();
        Intent inspectorIntent = shadowOf(detail).getNextStartedActivity();
        SafetyInspectorDetailActivity inspector = show(inspectorIntent);
        assertEquals("G30 坑槽修补作业区", text(inspector, R.id.tv_record_name));
        assertEquals("穿戴反光衣", text(inspector, R.id.tv_before_work_education));
    }

    @Test
    public void processedAreaOnTheSecondTabShowsItsPictures() throws Exception {
        JsonObject safety = new JsonObject();
        safety.addProperty("routeCode", "G30");
        // auditStatus is posted as the string "6", and the record is posted with a null token.
        safety.addProperty("auditStatus", "6");
        // The img value lists two paths with a trailing comma; the picture list below holds 2
        // items, so the empty piece after the last comma adds no picture.
        safety.addProperty("arrangedPhotoVideo", "{\"img\":\"upload/a.jpg,upload/b.jpg,\",\"video\":\"\"}");
        post("appration/createsafety", null, "{\"safetyFacility\":" + safety + "}");

        FragmentActivity list = Robolectric.buildActivity(SafetyAreaLayoutActivity.class).setup().get();
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The processed list lives in the fragment behind the second tab, so its RecyclerView is
        // found through that fragment's view.
        Fragment processed = fragment(list.getSupportFragmentManager(), SafetyAreaLayoutAlreadyAuditedFragment.class);
        RecyclerView recyclerView = processed.getView().findViewById(R.id.recyclerView);
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 1);
        clickRow(recyclerView, 0, R.id.rl_info);
        SafetyAreaLayoutProcessedDetailsActivity detail = show(shadowOf(list).getNextStartedActivity());
        assertEquals("G30", text(detail, R.id.record_tile_content1));
        // Two items, one for upload/a.jpg and one for upload/b.jpg.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.pic_recycle)).getAdapter().getItemCount());
    }
}
