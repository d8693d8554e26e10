/*
 * Runs the emergency preliminary report flow end to end under Robolectric, against a logged-in
 * session with privileges loaded before each test. The route list and the city map that the create
 * form reads are seeded first. The test then goes from the management tile to the list, then to
 * the create form and its validation, then to the server's stored record, and back through the
 * list to the details screen. The steps must run in this order because the list activity and the
 * intent it started are reused at the end to deliver the form's result.
 */
package com.dorvivia.glzhyh.emergency;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.EmergencyPreliminaryReportCreateActivity;
import com.dorvivia.glzhyh.activity.EmergencyPreliminaryReportDetailsActivity;
import com.dorvivia.glzhyh.activity.EmergencyPreliminaryReportListActivity;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.fragment.EmergencyManageFragment;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.dorvivia.glzhyh.TestSession.clickInLatestDialog;
import static com.dorvivia.glzhyh.TestSession.text;
import static com.dorvivia.glzhyh.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 应急初报: the tile opens the list, whose "+" opens the create form; the form takes its categories
 * from the dictionary, its route and area from the stored routes, refuses a report without a name
 * and stores the report; the list shows it and a row opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyPreliminaryReportTest {

    /**
     * The rule wraps every test; the assertions count exactly one stored report, so each test must
     * start without reports left by another.
     */
    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();
    private String token;

    @Before
    public void setUp() throws Exception {
        // The token is kept for the direct server calls that seed the routes and read back what
        // the form stored.
        token = TestSession.login("zhangsan", "Zs@2024").getUserToken();
        TestSession.loadPrivileges();
    }

    @Test
    public void createdReportIsStoredListedAndShown() throws Exception {
        // what the home screen stores from android/getroutes and MainActivity from gsCity.json
        JsonObject unit = new JsonObject();
        // The routes are asked for by the logged-in user's department, so only routes of that unit
        // are stored.
        unit.addProperty("fillUnit", SharedUtil.getAccperUser().getDepartmentId());
        List<RouteCode> routes = new Gson().fromJson(TestSession.list("android/getroutes", token, unit),
                new TypeToken<List<RouteCode>>() { }.getType());
        // Storing the routes is what lets the form fill its route code, G30, and area without user
        // input; skipping it leaves those fields empty.
        SharedUtil.storageRouteCodeList(routes);
        // The form shows the area name looked up from this map by code; the report stores the code
        // 620100 and the details screen shows the name again.
        Constant.gsCityMap.put("620100", "兰州市");

        // Returns the intent that tapping the tile with this text starts, which then builds the
        // list screen.
        Intent tile = TestSession.open(TestSession.host(new EmergencyManageFragment()), "应急初报");
        EmergencyPreliminaryReportListActivity list = Robolectric.buildActivity(EmergencyPreliminaryReportListActivity.class, tile).setup().get();
        list.findViewById(R.id.right_img).performClick();
        // The "+" starts the form for a result; its request code and intent are reused later to
        // hand the result back to the list.
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(111, open.requestCode);

        EmergencyPreliminaryReportCreateActivity create = Robolectric.buildActivity(EmergencyPreliminaryReportCreateActivity.class, open.intent).setup().get();
        View form = create.getWindow().getDecorView();
        // The event category is filled only after the dictionary call returns, so the defaults are
        // read after waiting for it to be non-empty.
        waitFor(() -> text(form, R.id.tv_shijianleibie).length() > 0);
        assertEquals("G30", text(form, R.id.tv_lxbm));
        assertEquals("兰州市", text(form, R.id.tv_xingzhengquyu));
        assertEquals("自然灾害", text(form, R.id.tv_shijianfenlei));

        // Saving with the name still empty must be refused with this toast, which also means
        // nothing is stored; the single stored report checked later depends on that.
        create.findViewById(R.id.save).performClick();
        assertEquals("请输入应急事件名称", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.et_yingjishijianmingcheng)).setText("边坡塌方");
        ((EditText) create.findViewById(R.id.et_luxianleixing)).setText("高速公路");
        ((EditText) create.findViewById(R.id.et_shijian_qian)).setText("1690");
        ((EditText) create.findViewById(R.id.et_shijian_hou)).setText("300");
        ((EditText) create.findViewById(R.id.et_start_qian)).setText("1690");
        ((EditText) create.findViewById(R.id.et_start_hou)).setText("0");
        ((EditText) create.findViewById(R.id.et_end_qian)).setText("1691");
        ((EditText) create.findViewById(R.id.et_end_hou)).setText("500");
        // The driving direction is picked from a dialog opened by its row.
        create.findViewById(R.id.ll_shijianfashengfangxiang).performClick();
        clickInLatestDialog("下行");
        // Choosing the classification 事故灾难 reloads the event types, and the type changes to 交通事故
        // only once that reload returns, hence the wait.
        create.findViewById(R.id.ll_shijianfenlei).performClick();
        clickInLatestDialog("事故灾难");
        waitFor(() -> "交通事故".equals(text(form, R.id.tv_shijianleibie)));
        create.findViewById(R.id.save).performClick();
        // The form finishes itself only after the save succeeds, so this wait marks the report as
        // stored.
        waitFor(create::isFinishing);

        // An empty filter lists every report; a size of one proves the refused save stored
        // nothing.
        JsonArray stored = TestSession.list("android/getreports", token, new JsonObject());
        assertEquals(1, stored.size());
        JsonObject report = stored.get(0).getAsJsonObject();
        assertEquals("G30", report.get("routeCode").getAsString());
        assertEquals("620100", report.get("areaId").getAsString());
        assertEquals("下行", report.get("drivingDirection").getAsString());
        assertEquals("交通事故", report.get("eventType").getAsString());
        // Stakes join kilometres and metres: end 1691 and 500 give 1691 × 1000 + 500 = 1691500,
        // stored as a number, while the event location 1690 and 300 gives "1690300", stored as
        // text.
        assertEquals(1691500, report.get("endStake").getAsInt());
        assertEquals("1690300", report.get("eventLocation").getAsString());
        // The reporting user is the logged-in account's display name, not anything typed into the
        // form.
        assertEquals("张三", report.get("reportingUser").getAsString());

        // the list, refreshed by the create's result, shows it and opens its details
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, new Intent());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The adapter count can be right before rows are laid out; idling lets the RecyclerView
        // bind them before their text is read.
        TestSession.idle();
        // The start stake of 1690 km and 0 m is shown back as K1690+000.
        assertEquals("K1690+000", text(rows, R.id.tv_kaishizhuanghao));
        // The row is found by its visible name label, and the intent it starts opens the details
        // screen.
        Intent details = TestSession.open(list, "应急事件名称：边坡塌方");
        View shown = Robolectric.buildActivity(EmergencyPreliminaryReportDetailsActivity.class, details).setup().get()
                .getWindow().getDecorView();
        assertEquals("边坡塌方", text(shown, R.id.tv_yingjishijianmingcheng));
        assertEquals("兰州市", text(shown, R.id.tv_xingzhengquyu));
        // The end stake 1691500 is shown as K1691+500, the inverse of the mapping used when
        // saving.
        assertEquals("K1691+500", text(shown, R.id.tv_zhongdianzhuanghao));
    }
}
