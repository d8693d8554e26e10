package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.DiseaseRecord;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.entity.resp.TreeNewResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.StubServer;

import static com.dorvivia.glzhyh.activity.ServerSession.list;
import static com.dorvivia.glzhyh.activity.ServerSession.post;
import static com.dorvivia.glzhyh.activity.ServerSession.waitFor;
import static com.dorvivia.glzhyh.activity.ServerSession.wrap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rectification notices: the audit list, the receipt, and a new notice (issue 10, jobs 1 and 2). */
@RunWith(RobolectricTestRunner.class)
public class RectifyNotifyTest {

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
    public void pendingNoticeOpensItsReceiptWhichTheServerStores() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("routeCode", "G30");
        order.addProperty("checkReason", "例行检查");
        order.addProperty("existProblem", "路面坑槽");
        order.addProperty("rectficationRequest", "三日内修补");
        order.addProperty("noticeUnit", "D002");
        post("appration/createrorder", wrap("rectificationsOrder", order));

        Activity list = Robolectric.buildActivity(RectifyNotifyActivity.class).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 1);
        ServerSession.row(recyclerView, 0).findViewById(R.id.rl_info).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(RectifyNotifyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("222222", details.getStringExtra("type"));

        Activity detail = Robolectric.buildActivity(RectifyNotifyDetailsActivity.class, details).setup().get();
        assertEquals("路面坑槽", ((TextView) detail.findViewById(R.id.tv_cunzaiwenti)).getText().toString());
        LinearLayout footer = detail.findViewById(R.id.ll_add);
        footer.findViewById(R.id.keep).performClick();
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(RectifyNotifyAgainActivity.class.getName(), again.getComponent().getClassName());

        Activity receipt = Robolectric.buildActivity(RectifyNotifyAgainActivity.class, again).setup().get();
        ((TextView) receipt.findViewById(R.id.tv_inspection_result)).setText("已修补完成");
        ((EditText) receipt.findViewById(R.id.et_inspection_name)).setText("张三");
        receipt.findViewById(R.id.save).performClick();
        JsonObject received = new JsonObject();
        received.addProperty("auditStatus", "3");
        waitFor(() -> {
            try {
                return list("appration/getrectifylist", received).size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        JsonObject stored = list("appration/getrectifylist", received).get(0).getAsJsonObject();
        assertEquals("已修补完成", stored.get("inspectionResult").getAsString());
        assertEquals("张三", stored.get("signatrueReinspector").getAsString());
    }

    @Test
    public void newNoticeIsStoredWithTheCheckTimePickedOnScreen() throws Exception {
        Gson gson = new Gson();
        Activity create = Robolectric.buildActivity(RectifyNotifyCreateActivity.class).setup().get();

        create.findViewById(R.id.ll_route_code).performClick();
        Intent routeRequest = shadowOf(create).getNextStartedActivity();
        Intent route = new Intent().putExtra("bean",
                gson.fromJson("{\"routeCode\":\"G30\",\"routeName\":\"连霍高速\"}", RouteCode.class));
        shadowOf(create).receiveResult(routeRequest, Activity.RESULT_OK, route);

        create.findViewById(R.id.ll_disease_location).performClick();
        Intent diseaseRequest = shadowOf(create).getNextStartedActivity();
        ArrayList<DiseaseRecord> diseases = new ArrayList<>();
        diseases.add(gson.fromJson("{\"rowCode\":\"41\",\"diseaseNo\":\"BH041\",\"diseaseName\":\"坑槽\","
                + "\"startStake\":\"1690000\",\"endStake\":\"1690020\",\"routeCode\":\"G30\"}", DiseaseRecord.class));
        Bundle beans = new Bundle();
        beans.putSerializable("list", diseases);
        shadowOf(create).receiveResult(diseaseRequest, Activity.RESULT_OK, new Intent().putExtra("beanList", beans));

        create.findViewById(R.id.tv_zgbm).performClick();
        Intent departmentRequest = shadowOf(create).getNextStartedActivity();
        Intent department = new Intent().putExtra("bean",
                gson.fromJson("{\"id\":\"D002\",\"text\":\"第二养护工区\"}", TreeNewResponse.DataBean.ChildrenBean.class));
        shadowOf(create).receiveResult(departmentRequest, Activity.RESULT_OK, department);

        // What the time picker writes into the check-time row.
        ((TextView) create.findViewById(R.id.tv_time)).setText("2026-03-02 08:30");
        ((EditText) create.findViewById(R.id.eeee)).setText("例行检查");
        ((EditText) create.findViewById(R.id.edt_czwt)).setText("护栏缺损");
        create.findViewById(R.id.keep).performClick();

        JsonObject pending = new JsonObject();
        pending.addProperty("auditStatus", "2");
        waitFor(() -> {
            try {
                return list("appration/getrectifylist", pending).size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        JsonObject stored = list("appration/getrectifylist", pending).get(0).getAsJsonObject();
        assertEquals("2026-03-02 08:30", stored.get("checkTime").getAsString());
        assertEquals("护栏缺损", stored.get("existProblem").getAsString());
        assertEquals("41", stored.get("diseases").getAsString());
        assertEquals("第二养护工区", stored.get("noticeUnitName").getAsString());
        JsonArray sublists = stored.getAsJsonArray("sublists");
        assertEquals("坑槽", sublists.get(0).getAsJsonObject().get("diseaseName").getAsString());
    }
}
