package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.utils.Constant;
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

/** Repair records: the in-repair list, the after-repair fill and the record details (issue 11, jobs 3 and 4). */
@RunWith(RobolectricTestRunner.class)
public class RepairRecordTest {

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
    public void afterRepairFillIsStoredWithItsRealMeasure() throws Exception {
        JsonObject maintain = new JsonObject();
        maintain.addProperty("routeCode", "G30");
        maintain.addProperty("diseaseName", "坑槽");
        maintain.addProperty("principal", "张三");
        maintain.addProperty("dating", "2026-03-02 09:00");
        maintain.addProperty("minorReportCode", "XB0001");
        post("appration/createmaintain", wrap("maintain", maintain));

        Activity records = Robolectric.buildActivity(RepairRecordActivity.class).setup().get();
        RecyclerView inRepair = records.findViewById(R.id.recyclerView);
        waitFor(() -> inRepair.getAdapter() != null && inRepair.getAdapter().getItemCount() == 1);
        ServerSession.row(inRepair, 0).findViewById(R.id.rl_info).performClick();
        Intent fill = shadowOf(records).getNextStartedActivity();
        assertEquals(RepairRecordUpdateAfterActivity.class.getName(), fill.getComponent().getClassName());

        // The same record opened by the in-repair and pick lists shows as details.
        Intent detailsIntent = new Intent().putExtra("bean", fill.getSerializableExtra("bean"));
        Activity details = Robolectric.buildActivity(RepairRecordUpdateIn2Activity.class, detailsIntent).setup().get();
        assertEquals("XB0001", ((TextView) details.findViewById(R.id.tv_xunchajiludanhao)).getText().toString());
        assertEquals("张三", ((TextView) details.findViewById(R.id.tv_fuzeren)).getText().toString());

        Activity after = Robolectric.buildActivity(RepairRecordUpdateAfterActivity.class, fill).setup().get();
        ((EditText) after.findViewById(R.id.tv_shijijiliang)).setText("12");
        // What the unit picker (SingleSelectActivity, 1310) writes into its row.
        ((TextView) after.findViewById(R.id.tv_shijijiliangdanwei)).setText("㎡");
        ((EditText) after.findViewById(R.id.tv_long)).setText("4");
        after.findViewById(R.id.keep).performClick();

        JsonObject repaired = new JsonObject();
        repaired.addProperty("auditStatus", "6");
        waitFor(() -> {
            try {
                return list("appration/getmaintainlist", repaired).size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        JsonObject stored = list("appration/getmaintainlist", repaired).get(0).getAsJsonObject();
        assertEquals("12", stored.get("realMeasure").getAsString());
        assertEquals("㎡", stored.get("realMeasureUnit").getAsString());
        assertEquals("4", stored.get("longLen").getAsString());
        assertEquals("0", stored.get("widthLen").getAsString());
    }
}
