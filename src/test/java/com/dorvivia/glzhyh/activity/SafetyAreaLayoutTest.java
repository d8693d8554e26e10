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

import static com.dorvivia.glzhyh.activity.ServerSession.post;
import static com.dorvivia.glzhyh.activity.ServerSession.waitFor;
import static com.dorvivia.glzhyh.activity.ServerSession.wrap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Safety areas: the inspector step, the list, the detail and the inspector's part (issue 10, jobs 4 and 5). */
@RunWith(RobolectricTestRunner.class)
public class SafetyAreaLayoutTest {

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
    public void inspectorHandsItsEntriesToTheCreateScreen() {
        Activity inspector = Robolectric.buildActivity(SafetyInspectorActivity.class).setup().get();
        ((EditText) inspector.findViewById(R.id.et_record_name)).setText("G30 坑槽修补作业区");
        ((EditText) inspector.findViewById(R.id.et_principal)).setText("张三");
        ((EditText) inspector.findViewById(R.id.et_before_work_education)).setText("穿戴反光衣");
        inspector.findViewById(R.id.next).performClick();
        Intent create = shadowOf(inspector).getNextStartedActivity();
        assertEquals(SafetyAreaLayoutCreateActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("G30 坑槽修补作业区", create.getStringExtra("tv_record_name"));
        assertEquals("张三", create.getStringExtra("tv_principal"));
        assertEquals("穿戴反光衣", create.getStringExtra("tv_before_work_education"));
        assertTrue(create.getStringArrayListExtra("file_path_list").isEmpty());
    }

    @Test
    public void listedAreaShowsItsTimesAndItsInspector() throws Exception {
        JsonObject safety = new JsonObject();
        safety.addProperty("recordName", "G30 坑槽修补作业区");
        safety.addProperty("principal", "张三");
        safety.addProperty("beforeWorkEducationContent", "穿戴反光衣");
        safety.addProperty("routeCode", "G30");
        safety.addProperty("routeName", "连霍高速");
        safety.addProperty("eventsStartTime", "2026-03-02 08:00");
        safety.addProperty("eventsEndTime", "2026-03-02 17:00");
        post("appration/createsafety", wrap("safetyFacility", safety));

        Activity list = Robolectric.buildActivity(SafetyAreaLayoutActivity.class).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 1);
        ServerSession.row(recyclerView, 0).findViewById(R.id.rl_info).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(SafetyAreaLayoutDetailActivity.class, detailIntent).setup().get();
        assertEquals("2026-03-02 08:00", ((TextView) detail.findViewById(R.id.tv_zuoyekaishishijian)).getText().toString());
        assertEquals("2026-03-02 17:00", ((TextView) detail.findViewById(R.id.tv_zuoyejieshushijian)).getText().toString());

        detail.findViewById(R.id.ll_safety_inspector).performClick();
        Intent inspectorIntent = shadowOf(detail).getNextStartedActivity();
        Activity inspector = Robolectric.buildActivity(SafetyInspectorDetailActivity.class, inspectorIntent).setup().get();
        assertEquals("G30 坑槽修补作业区", ((TextView) inspector.findViewById(R.id.tv_record_name)).getText().toString());
        assertEquals("穿戴反光衣", ((TextView) inspector.findViewById(R.id.tv_before_work_education)).getText().toString());
    }
}
