package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.utils.Constant;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.dorvivia.glzhyh.activity.ServerSession.list;
import static com.dorvivia.glzhyh.activity.ServerSession.post;
import static com.dorvivia.glzhyh.activity.ServerSession.waitFor;
import static com.dorvivia.glzhyh.activity.ServerSession.wrap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Acceptance applications: the audit list, a pass, and the job acceptance sheet it leads to
 * (issue 11 job 6, issue 10 job 6).
 */
@RunWith(RobolectricTestRunner.class)
public class AcceptanceCheckApplyTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSession.start();
        ServerSession.login("zhangsan", "Zs@2024");
        Constant.tab_selected = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passedApplicationIsStoredAndItsSheetIsCreated() throws Exception {
        JsonObject apply = new JsonObject();
        apply.addProperty("acceptInitiationDepart", "D001");
        apply.addProperty("acceptReceptionDepart", "D003");
        apply.addProperty("acceptReceptionDepartName", "工程技术科");
        apply.addProperty("remark", "坑槽修补完成");
        post("appration/createaccapply", wrap("accApply", apply));

        Intent open = new Intent().putExtra("type", Constant.acceptance_check_notify);
        Activity list = Robolectric.buildActivity(AcceptanceCheckApplyListActivity.class, open).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 1);
        ServerSession.row(recyclerView, 0).findViewById(R.id.rl_info).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(AcceptanceCheckApplyDetailActivity.class.getName(), details.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(AcceptanceCheckApplyDetailActivity.class, details).setup().get();
        assertEquals("工程技术科", ((TextView) detail.findViewById(R.id.tv_accept_depart)).getText().toString());
        detail.findViewById(R.id.keep).performClick();
        detail.findViewById(R.id.text_submit).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        JsonObject passed = new JsonObject();
        passed.addProperty("auditStatus", "3");
        assertEquals(1, list("appration/getapplylist", passed).size());

        Intent sheetIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TaskAcceptanceSheetCreateActivity.class.getName(), sheetIntent.getComponent().getClassName());
        Activity sheet = Robolectric.buildActivity(TaskAcceptanceSheetCreateActivity.class, sheetIntent).setup().get();
        String applyCode = list("appration/getapplylist", passed).get(0).getAsJsonObject()
                .get("acceptanceApplyCode").getAsString();
        assertEquals(applyCode, ((TextView) sheet.findViewById(R.id.record_tile_content2)).getText().toString());
        ((EditText) sheet.findViewById(R.id.et_zynr)).setText("坑槽修补");
        ((EditText) sheet.findViewById(R.id.et_ysqk)).setText("按期完成");
        sheet.findViewById(R.id.keep).performClick();
        waitFor(() -> {
            try {
                return list("android/getmaintaccept", new JsonObject()).size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        JsonArray sheets = list("android/getmaintaccept", new JsonObject());
        JsonObject stored = sheets.get(0).getAsJsonObject();
        assertEquals(applyCode, stored.get("mainRecordNumber").getAsString());
        assertEquals("坑槽修补", stored.get("jobContent").getAsString());
        // The status picked on screen (its first shown value is 良好), not the free-text field.
        assertEquals("良好", stored.get("acceptanSituation").getAsString());
        assertEquals("D001", stored.get("maintenanceUint").getAsString());
    }
}
