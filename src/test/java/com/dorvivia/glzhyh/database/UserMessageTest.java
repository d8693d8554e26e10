/*
 * Checks that the two work-content dictionaries loaded through NetUtils land in separate
 * UserMessage lists. It also checks that the work-record form, built as the patrol screen opens it
 * on G30, shows the first project and item of the set chosen by Constant.tab_selected. The static
 * tab_selected is set before each form is built because the form reads it while it is being
 * created.
 */
package com.dorvivia.glzhyh.database;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.DiseaseRegisterWithinActivity;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.dorvivia.glzhyh.TestSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The work-content dictionaries MainActivity preloads (NetUtils.getDailyWorkContentDic for the
 * ordinary trunk roads, ...HighSpeed for the high-speed ones) are kept apart in UserMessage, and
 * the work-record form offers the set of the road type chosen (Constant.tab_selected) with the
 * work items under it as the server sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMessageTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    @Test
    public void workRecordFormOffersTheWorkContentsOfItsRoadType() throws Exception {
        // Login comes before the dictionary loads so they run for a signed-in user.
        TestSession.login("wangwu", "Ww@2024");
        // Both loads are started before waiting, and the wait ends only when both lists are
        // non-empty.
        NetUtils.getDailyWorkContentDic();
        NetUtils.getDailyWorkContentDicHighSpeed();
        TestSession.waitFor(() -> !UserMessage.getInstance().getWorkContentDic().isEmpty()
                && !UserMessage.getInstance().getWorkContentDicHighSpeed().isEmpty());

        List<WorkContentDicResponse.Data.DataBean> highSpeed = UserMessage.getInstance().getWorkContentDicHighSpeed();
        List<WorkContentDicResponse.Data.DataBean> ordinary = UserMessage.getInstance().getWorkContentDic();
        assertEquals("日常巡查", highSpeed.get(0).getProjectNum());
        assertEquals("边沟清理", ordinary.get(0).getProjectNum());
        // No high-speed entry may share the first ordinary project, which shows the two sets were
        // not merged into one list.
        for (WorkContentDicResponse.Data.DataBean item : highSpeed) {
            assertFalse(ordinary.get(0).getProjectNum().equals(item.getProjectNum()));
        }

        // With 0 the form shows 日常巡查, the first high-speed project; with 1 it shows 边沟清理, the
        // first ordinary one.
        Constant.tab_selected = 0;
        Activity form = openWorkRecord();
        assertEquals("日常巡查", text(form, R.id.tv_sslx));
        assertEquals("路面保洁", text(form, R.id.tv_bhmc));
        assertEquals("清除路面散落物", text(form, R.id.tv_cunzaiwenti));

        // openWorkRecord builds a new activity, so the changed tab is read afresh.
        Constant.tab_selected = 1;
        form = openWorkRecord();
        assertEquals("边沟清理", text(form, R.id.tv_sslx));
        assertEquals("边沟清淤", text(form, R.id.tv_bhmc));
    }

    /** As PatrolRecordCreateActivity opens it during a patrol on G30. */
    private Activity openWorkRecord() throws Exception {
        // The G30 route is looked up for the logged-in organisation, and the first row is taken.
        JsonObject filter = new JsonObject();
        filter.addProperty("routeCode", "G30");
        filter.addProperty("fillUnit", SharedUtil.getOrganInfo().getGuid());
        RouteCode g30 = new Gson().fromJson(TestSession.list("android/getroutelist",
                SharedUtil.getAccperUser().getUserToken(), filter).get(0), RouteCode.class);
        // The route's stakes are stored in SharedUtil before the form is built, so they are in
        // place whenever the form reads them.
        SharedUtil.setStartStake(g30.getStartStake());
        SharedUtil.setEndStake(g30.getEndStake());
        Bundle bundle = new Bundle();
        // These extras are the keys the form is opened with: stake, route, direction and a "type"
        // of "work".
        bundle.putString("zh", "1690200");
        bundle.putSerializable("code", g30);
        bundle.putString("xcfx", "上行");
        bundle.putString("type", "work");
        return Robolectric.buildActivity(DiseaseRegisterWithinActivity.class, new Intent().putExtras(bundle)).setup().get();
    }
}
