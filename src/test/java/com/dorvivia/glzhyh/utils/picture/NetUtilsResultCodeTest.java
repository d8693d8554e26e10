/*
 * Calls NetUtils' static requests directly against a StubServer, with no screens, and watches the
 * results. These come through callbacks, toasts, Constant.userPrivilegesMap and the event codes
 * that TestSession.Events collects. Each test logs in through TestSession first, so the requests
 * carry a token the server knows unless a test replaces it. Setup starts the server, resets the
 * session and then listens for events. Teardown stops the listener and then the server, each
 * guarded against null because one test stops the server itself.
 */
package com.dorvivia.glzhyh.utils.picture;

import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.TotalCountBean;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * NetUtils' reading of resultCode through the app's real Engine (UpoApplication.getEngine())
 * against the stand-in server: 2000 reaches the success path, 2002 (a token the server does not
 * know) posts the log-out event 19103000 that MainActivity answers with the login screen, and
 * other codes or a lost connection reach the failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class NetUtilsResultCodeTest {

    private StubServer server;
    private TestSession.Events events;

    @Before
    public void setUp() throws Exception {
        // The server is started before the reset and the listener, so both act on a running
        // server.
        server = TestSession.startServer();
        TestSession.reset();
        events = TestSession.Events.listen();
    }

    @After
    public void tearDown() {
        if (events != null) {
            events.stop();
        }
        // The server is null when a test has already stopped it, so it is not stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    /** FunctionFragment builds its tabs from the privilege map once event 19092700 arrives. */
    @Test
    public void menuOf2000FillsPrivilegesAtEveryDepthAndPostsMenuEvent() throws Exception {
        TestSession.login("zhangsan", "Zs@2024");
        // A privilege of the user logged in before must not outlive the new menu.
        Constant.userPrivilegesMap.put("普通干线", true);

        // The request runs asynchronously; the menu event marks that the map is filled.
        NetUtils.getAuthMenu();
        TestSession.waitFor(() -> events.codes.contains(19092700));

        assertTrue(Constant.userPrivilegesMap.containsKey("高速公路"));
        assertTrue(Constant.userPrivilegesMap.containsKey("应急安全"));
        assertTrue("a second-level title", Constant.userPrivilegesMap.containsKey("养护巡查"));
        // Titles from the top, second and third levels of the menu all become keys of the map.
        assertTrue("a third-level title", Constant.userPrivilegesMap.containsKey("养护巡查新增"));
        // The key put in before the request is gone, so the map is rebuilt from the menu rather
        // than added to.
        assertFalse(Constant.userPrivilegesMap.containsKey("普通干线"));
        // A 2000 answer never posts the log-out event.
        assertFalse(events.codes.contains(19103000));
    }

    /** The work tabs show the untreated counts the server counts (event 19121800 carries the bean). */
    @Test
    public void totalCountOf2000ReachesSuccessWithServersCounts() throws Exception {
        AccperUser user = TestSession.login("wangwu", "Ww@2024");
        // The expected counts are read straight from the server with the same token, so the test
        // does not fix any numbers.
        JsonObject counts = TestSession.post("android/gettotalcount", user.getUserToken(), new JsonObject())
                .getAsJsonObject("data").getAsJsonObject("list");
        List<TotalCountBean> got = new ArrayList<>();
        List<String> failed = new ArrayList<>();

        NetUtils.getTotalCount(callback(got, failed));
        TestSession.waitFor(() -> !got.isEmpty());

        TotalCountBean.Data.DataBean bean = got.get(0).getData().getList();
        assertEquals(counts.get("minorUntreatedCount").getAsInt(), bean.getMinorUntreatedCount());
        assertEquals(counts.get("maintainUntreatedCount").getAsInt(), bean.getMaintainUntreatedCount());
        assertEquals(counts.get("undisposedSafety").getAsInt(), bean.getUndisposedSafety());
        assertEquals(counts.get("rectifyUntreatedCount").getAsInt(), bean.getRectifyUntreatedCount());
        // On success the failure callback is not called as well.
        assertTrue(failed.isEmpty());
    }

    /** MainActivity answers event 19103000 with the login screen. */
    @Test
    public void unknownTokenPostsLogOutEventAndCallsNoCallback() throws Exception {
        AccperUser user = TestSession.login("zhangsan", "Zs@2024");
        // The server forgot the session (restart, log-in elsewhere): the stored token is unknown.
        user.setUserToken("expired0token");
        SharedUtil.storageAccperUser(user);
        // A known flow number is stored so that the test can see a rejected request leave it
        // unchanged.
        SharedUtil.setLZBH("LS0001", 0);
        List<TotalCountBean> got = new ArrayList<>();
        List<String> failed = new ArrayList<>();

        NetUtils.getTotalCount(callback(got, failed));
        NetUtils.getMater();
        // Two requests give two events, one log-out event for each 2002 answer.
        TestSession.waitFor(() -> events.codes.size() >= 2);
        // Settling lets any late callbacks run, so the empty lists below prove that none came.
        TestSession.settle();

        // The list holds exactly these two codes, so no other event was posted.
        assertEquals(Arrays.asList(19103000, 19103000), events.codes);
        assertTrue(got.isEmpty());
        assertTrue(failed.isEmpty());
        assertEquals("the flow number is left as it was", "LS0001", SharedUtil.getLZBH());
    }

    @Test
    public void otherResultCodesAndLostConnectionReachTheFailurePath() throws Exception {
        TestSession.login("zhangsan", "Zs@2024");
        List<String> ditiFail = new ArrayList<>();

        // A dictionary the server holds nothing for answers 2100 with its message.
        NetUtils.getAndroidDiti("无此字典", new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                ditiFail.add("success");
            }

            @Override
            public void getAndroidDitiFail(String msg) {
                ditiFail.add(msg);
            }
        });
        TestSession.waitFor(() -> !ditiFail.isEmpty());
        // The failure callback gets the server's message, and the success callback is not called.
        assertEquals(Arrays.asList("暂无数据"), ditiFail);

        // The menu of a user the server does not know (2001) shows the server's message.
        AccperUser stranger = SharedUtil.getAccperUser();
        // An id the server does not know makes the menu request answer 2001.
        stranger.setUserId("U999");
        SharedUtil.storageAccperUser(stranger);
        NetUtils.getAuthMenu();
        // Any toast ends the wait; the assertion then checks that it is the server's message.
        TestSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        // No server at all: the count's failure callback.
        server.stop();
        // Clearing the field stops tearDown from stopping the server again.
        server = null;
        List<TotalCountBean> got = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        NetUtils.getTotalCount(callback(got, failed));
        TestSession.waitFor(() -> !failed.isEmpty());
        assertTrue(got.isEmpty());
        assertFalse(events.codes.contains(19092700));
        // A lost connection reaches only the failure callback and posts neither the menu event nor
        // the log-out event.
        assertFalse(events.codes.contains(19103000));
    }

    /**
     * Records each outcome in the given lists, which the tests poll from the test thread.
     */
    private static NetUtils.TotalCountCallBack callback(List<TotalCountBean> got, List<String> failed) {
        return new NetUtils.TotalCountCallBack() {
            @Override
            public void totalCountSuccess(TotalCountBean bean) {
                got.add(bean);
            }

            @Override
            public void totalCountFail() {
                failed.add("fail");
            }
        };
    }
}
