package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Minor-works notices: issuing one (维修下发, issue 11 job 2), then the unit's notice list
 * (小修通报单, job 1) whose start button opens the safety inspector (issue 10 job 5).
 */
@RunWith(RobolectricTestRunner.class)
public class RepairNotifyTest {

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
    public void issuedNoticeReachesTheUnitsListAndStartsASafetyArea() throws Exception {
        JsonObject report = new JsonObject();
        report.addProperty("routeCode", "G30");
        report.addProperty("routeName", "连霍高速");
        report.addProperty("maintainUnit", "D001");
        report.addProperty("maintainUnitName", "第一养护工区");
        report.addProperty("adviseDisposeScheme", "热料修补");
        JsonObject body = new JsonObject();
        body.addProperty("operationType", "1");
        body.add("minorReport", report);
        post("appration/operationminorreport", body);

        Activity issue = Robolectric.buildActivity(OperationMinorReportActivity.class).setup().get();
        RecyclerView notIssued = issue.findViewById(R.id.recyclerView);
        waitFor(() -> notIssued.getAdapter() != null && notIssued.getAdapter().getItemCount() == 1);
        ServerSession.row(notIssued, 0).findViewById(R.id.rl_info).performClick();
        Intent detailIntent = shadowOf(issue).getNextStartedActivity();
        assertEquals("2", detailIntent.getStringExtra("auditStatus"));
        Activity detail = Robolectric.buildActivity(RepairNotifyDetailsActivity.class, detailIntent).setup().get();
        assertEquals("热料修补", ((TextView) detail.findViewById(R.id.tv_opinion)).getText().toString());
        detail.findViewById(R.id.bt_pass).performClick();
        JsonObject issued = new JsonObject();
        issued.addProperty("auditStatus", "3");
        waitFor(() -> {
            try {
                return list("appration/getminorlist", issued).size() == 1;
            } catch (Exception e) {
                return false;
            }
        });

        Activity notices = Robolectric.buildActivity(RepairNotifyActivity.class).setup().get();
        RecyclerView recyclerView = notices.findViewById(R.id.recyclerView);
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 1);
        JsonArray stored = list("appration/getminorlist", issued);
        String code = stored.get(0).getAsJsonObject().get("minorReportCode").getAsString();
        TextView codeView = ServerSession.row(recyclerView, 0).findViewById(R.id.iconName);
        assertEquals(code, codeView.getText().toString());
        ServerSession.row(recyclerView, 0).findViewById(R.id.rl_info).performClick();
        Intent noticeIntent = shadowOf(notices).getNextStartedActivity();
        assertEquals("3", noticeIntent.getStringExtra("auditStatus"));
        Activity notice = Robolectric.buildActivity(RepairNotifyDetailsActivity.class, noticeIntent).setup().get();
        notice.findViewById(R.id.start).performClick();
        assertEquals(SafetyInspectorActivity.class.getName(),
                shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }
}
