package com.dorvivia.glzhyh.emergency;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.EmergencyPreliminaryReportCreateActivity;
import com.dorvivia.glzhyh.activity.EmergencyPreliminaryReportDetailsActivity;
import com.dorvivia.glzhyh.activity.EmergencyPreliminaryReportListActivity;
import com.dorvivia.glzhyh.entity.resp.EmergencyPreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.RouteResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 应急初报: the list's "+" opens the create form; the form takes its categories from the
 * dictionary, its route and area from the stored routes, and stores the report; the list shows it
 * and a row opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyPreliminaryReportTest extends EmergencyTestSupport {

    @Test
    public void createdReportIsStoredListedAndShown() throws Exception {
        // what the home screen stores from android/getroutes and MainActivity from gsCity.json
        Map<String, Object> routes = new HashMap<>();
        routes.put("fillUnit", SharedUtil.getAccperUser().getDepartmentId());
        RouteResponse routeResponse = engine.getRoutes(SharedUtil.takeToken(), JsonUtil.getBody2(routes)).execute().body();
        SharedUtil.storageRouteCodeList(routeResponse.getData().getList());
        Constant.gsCityMap.put("620100", "兰州市");
        Constant.gsCityMap.put("620102", "城关区");

        EmergencyPreliminaryReportListActivity list = Robolectric.buildActivity(EmergencyPreliminaryReportListActivity.class).setup().get();
        settle();
        View add = list.findViewById(R.id.right_img);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(EmergencyPreliminaryReportCreateActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(111, open.requestCode);

        EmergencyPreliminaryReportCreateActivity create = Robolectric.buildActivity(EmergencyPreliminaryReportCreateActivity.class, open.intent).setup().get();
        waitUntil(() -> text(create.getWindow().getDecorView(), R.id.tv_shijianleibie).length() > 0);
        View form = create.getWindow().getDecorView();
        assertEquals("G30", text(form, R.id.tv_lxbm));
        assertEquals("兰州市", text(form, R.id.tv_xingzhengquyu));
        assertEquals("自然灾害", text(form, R.id.tv_shijianfenlei));
        assertEquals("水毁", text(form, R.id.tv_shijianleibie));

        // no name: refused before anything is sent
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
        create.findViewById(R.id.ll_shijianfashengfangxiang).performClick();
        clickInLatestDialog("下行");
        create.findViewById(R.id.ll_shijianfenlei).performClick();
        clickInLatestDialog("事故灾难");
        waitUntil(() -> text(form, R.id.tv_shijianleibie).length() > 0);
        assertEquals("交通事故", text(form, R.id.tv_shijianleibie));
        create.findViewById(R.id.save).performClick();
        waitUntil(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        List<EmergencyPreliminaryReportResponse.DataBean.ListBean> stored =
                engine.getReports(JsonUtil.getBody2(firstPage())).execute().body().getData().getList();
        assertEquals(1, stored.size());
        EmergencyPreliminaryReportResponse.DataBean.ListBean report = stored.get(0);
        assertEquals("边坡塌方", report.getEmergencyReportName());
        assertEquals("G30", report.getRouteCode());
        assertEquals("连霍高速", report.getRouteName());
        assertEquals("620100", report.getAreaId());
        assertEquals("下行", report.getDrivingDirection());
        assertEquals("事故灾难", report.getEventCategory());
        assertEquals("交通事故", report.getEventType());
        assertEquals(1690000, report.getStartStake());
        assertEquals(1691500, report.getEndStake());
        assertEquals("1690300", report.getEventLocation());
        assertEquals("张三", report.getReportingUser());
        assertEquals(SharedUtil.getAccperUser().getDepartmentName(), report.getManagementUnitName());

        // the list, refreshed by the create's result, shows it and opens its details
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, new Intent());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("应急事件名称：边坡塌方", text(row, R.id.tv_name));
        assertEquals("G30", text(row, R.id.h_head));
        assertEquals("K1690+000", text(row, R.id.tv_kaishizhuanghao));
        row.findViewById(R.id.ll_layout).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(EmergencyPreliminaryReportDetailsActivity.class.getName(), details.getComponent().getClassName());

        View shown = Robolectric.buildActivity(EmergencyPreliminaryReportDetailsActivity.class, details).setup().get()
                .getWindow().getDecorView();
        assertEquals("边坡塌方", text(shown, R.id.tv_yingjishijianmingcheng));
        assertEquals("兰州市", text(shown, R.id.tv_xingzhengquyu));
        assertEquals("事故灾难", text(shown, R.id.tv_shijianfenlei));
        assertEquals("K1691+500", text(shown, R.id.tv_zhongdianzhuanghao));
        assertEquals("张三", text(shown, R.id.tv_tianbaoren));
        assertTrue(text(shown, R.id.tv_yingjishijianbianhao).length() > 0);
    }
}
