package com.dorvivia.glzhyh.utils;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.LoginActivity;
import com.dorvivia.glzhyh.activity.UserInfoActivity;
import com.dorvivia.glzhyh.entity.req.Inspection;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * SharedUtil keeps the logged-in user for every screen until log-out, and keeps the state of the
 * two road types (Constant.tab_selected 0 = high-speed, 1 = ordinary trunk) under separate keys.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedUtilTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    /** The user screen shows the stored user; log-out drops it but the login screen keeps the name. */
    @Test
    public void loggedInUserStaysUntilLogOutWhichKeepsTheLoginName() throws Exception {
        TestSession.login("zhangsan", "Zs@2024");
        assertEquals("D001", SharedUtil.getOrganInfo().getGuid());
        assertEquals(2, SharedUtil.getAccperUserList().size());

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ListView rows = info.findViewById(R.id.user_info);
        assertEquals("张三", row(rows, 1).get("content"));
        assertEquals("13800000001", row(rows, 2).get("content"));
        assertEquals("zhangsan@example.com", row(rows, 3).get("content"));

        info.findViewById(R.id.login_exist).performClick();
        TestSession.waitFor(() -> SharedUtil.getAccperUser() == null);

        assertNull(SharedUtil.getOrganInfo());
        assertEquals(0, SharedUtil.getAccperUserList().size());
        assertEquals("zhangsan", SharedUtil.getLoginName());
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("zhangsan", ((EditText) login.findViewById(R.id.et_user_name)).getText().toString());
    }

    /**
     * The flow numbers of the two master lists, the patrol in progress and its track belong to
     * one road type each: switching the tab must not show the other type's.
     */
    @Test
    public void roadTypeStateStaysApartByTab() throws Exception {
        AccperUser user = TestSession.login("wangwu", "Ww@2024");
        JsonArray highSpeed = TestSession.list("android/getmasterlist", user.getUserToken(), new JsonObject());
        JsonArray ordinary = TestSession.list("androidgeneral/getmasterlist", user.getUserToken(), new JsonObject());
        String highSpeedFlow = highSpeed.get(highSpeed.size() - 1).getAsJsonObject().get("flowNumber").getAsString();
        String ordinaryFlow = ordinary.get(ordinary.size() - 1).getAsJsonObject().get("flowNumber").getAsString();
        assertNotEquals(highSpeedFlow, ordinaryFlow);

        NetUtils.getMater();
        NetUtils.getMasterDiary();
        Constant.tab_selected = 1;
        TestSession.waitFor(() -> !SharedUtil.getLZBH().isEmpty());
        Constant.tab_selected = 0;
        TestSession.waitFor(() -> !SharedUtil.getLZBH().isEmpty());

        Inspection patrol = new Inspection();
        patrol.setRouteCode("G30");
        SharedUtil.storageInspection(patrol);
        SharedUtil.setGJ("103.600000,36.100000|");
        SharedUtil.setisBegin(true);
        SharedUtil.setStartStake("1680000");

        assertEquals(highSpeedFlow, SharedUtil.getLZBH());
        Constant.tab_selected = 1;
        assertEquals(ordinaryFlow, SharedUtil.getLZBH());
        assertNull(SharedUtil.getInspection());
        assertEquals("", SharedUtil.getGJ());
        assertEquals(false, SharedUtil.isBegin());
        assertEquals(0, SharedUtil.getStartStake());

        Constant.tab_selected = 0;
        assertNotNull(SharedUtil.getInspection());
        assertEquals("G30", SharedUtil.getInspection().getRouteCode());
        assertEquals("103.600000,36.100000|", SharedUtil.getGJ());
        assertEquals(1680000, SharedUtil.getStartStake());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> row(ListView list, int position) {
        return (Map<String, String>) list.getAdapter().getItem(position);
    }
}
