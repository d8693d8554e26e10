package com.dorvivia.glzhyh.engine;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.Utils;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's server calls through its own NetUtils against the stand-in (the login itself is
 * shell.StartAndLoginTest's): a dictionary, problems reported on the ordinary road and listed
 * for the reporter's unit, their adoption, the file upload and the picture URL built from its
 * path, and the menu of a session the server no longer knows.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    @Test
    public void laneDictionaryListsTheServersLanes() throws Exception {
        TestSession.login("zhangsan", "Zs@2024");
        List<String> names = new ArrayList<>();
        NetUtils.getAndroidDiti(UpoApplication.getInstance().getString(R.string.lane), new NetUtils.GetAndroidDitiCallback() {
            @Override
            public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                for (PreliminaryReportResponse.Data.ListBean bean : list) {
                    names.add(bean.getName() + ":" + bean.getIsDefault());
                }
            }

            @Override
            public void getAndroidDitiFail(String msg) {
                names.add("fail " + msg);
            }
        });
        TestSession.waitFor(() -> !names.isEmpty());
        assertEquals(Arrays.asList("第一车道:1", "第二车道:0", "应急车道:0"), names);
    }

    /** The 问题审核 list (ordinary road) holds the problems of the user's unit and road type still to audit. */
    @Test
    public void problemsReportedOnTheOrdinaryRoadAreListedForTheReportersUnitOnly() throws Exception {
        TestSession.login("lisi", "123456");
        Constant.tab_selected = 1;
        report("G312 路面坑洞");
        TestSession.login("wangwu", "Ww@2024");
        Constant.tab_selected = 0;
        report("G30 护栏破损");
        Constant.tab_selected = 1;
        report("G312 标线缺失");

        List<String> problems = new ArrayList<>();
        for (WorkContentDicResponse.Data.DataBean bean : toAudit()) {
            problems.add(bean.getExistingProblem());
        }
        assertEquals(Arrays.asList("G312 标线缺失"), problems);
    }

    /** Adopting a problem (QuestionReviewDetailsActivity's 通过) takes it off the list to audit and opens it. */
    @Test
    public void anAdoptedProblemLeavesTheAuditListAsAdopted() throws Exception {
        AccperUser user = TestSession.login("lisi", "123456");
        Constant.tab_selected = 1;
        report("G312 路面坑洞");
        WorkContentDicResponse.Data.DataBean bean = toAudit().get(0);
        bean.setAuditStatus("3");
        List<String> result = new ArrayList<>();
        NetUtils.adoptExistProblem(bean, new NetUtils.AdoptExistProblemCallBack() {
            @Override
            public void adoptExistProblemSuccess(String message) {
                result.add("ok");
            }

            @Override
            public void adoptExistProblemFail(String message) {
                result.add(message);
            }
        });
        TestSession.waitFor(() -> !result.isEmpty());
        assertEquals(Arrays.asList("ok"), result);

        assertTrue(toAudit().isEmpty());
        // open (6): what the unfinished disease list and the disease pickers ask for
        JsonObject adopted = new JsonObject();
        adopted.addProperty("auditStatus", "6");
        adopted.addProperty("routeCode", "G312");
        JsonArray stored = TestSession.list("androidgeneral/getdiseaselist", user.getUserToken(), adopted);
        assertEquals(1, stored.size());
        assertEquals(bean.getDiseaseNo(), stored.get(0).getAsJsonObject().get("diseaseNo").getAsString());
    }

    @Test
    public void uploadedFilesComeBackFromThePictureUrlsOfTheirPaths() throws Exception {
        TestSession.login("zhangsan", "Zs@2024");
        File picture = folder.newFile("crack.jpg");
        byte[] pictureBytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x00, 0x0D, 0x0A, 0x2D, 0x2D, (byte) 0xD9};
        Files.write(picture.toPath(), pictureBytes);
        File video = folder.newFile("road.mp4");
        Files.write(video.toPath(), "mp4 frames".getBytes(StandardCharsets.UTF_8));
        List<String> paths = new ArrayList<>();

        NetUtils.upLoadFile(Arrays.asList(picture.getPath(), video.getPath()), new NetUtils.UpdateCallBack() {
            @Override
            public void success(String path) {
                paths.add(path);
            }

            @Override
            public void fail(String message) {
                paths.add("fail " + message);
            }
        });
        TestSession.waitFor(() -> !paths.isEmpty());

        String[] split = paths.get(0).split(",");
        assertEquals(2, split.length);
        assertTrue(split[0], split[0].endsWith("crack.jpg"));
        assertArrayEquals(pictureBytes, fetch(Utils.getImagePath(split[0])));
        assertArrayEquals(Files.readAllBytes(video.toPath()), fetch(Utils.getImagePath(split[1])));
    }

    /** MainActivity answers event 19103000 with the login screen. */
    @Test
    public void menuOfASessionTheServerForgotPostsLogOut() throws Exception {
        AccperUser user = TestSession.login("zhangsan", "Zs@2024");
        user.setUserToken("expired0token");
        SharedUtil.storageAccperUser(user);
        TestSession.Events events = TestSession.Events.listen();
        try {
            NetUtils.getAuthMenu();
            TestSession.waitFor(() -> !events.codes.isEmpty());
            TestSession.settle();
            assertEquals(Arrays.asList(19103000), events.codes);
            assertTrue(Constant.userPrivilegesMap.isEmpty());
        } finally {
            events.stop();
        }
    }

    /** Sends a problem as DiseaseRegisterOutsideActivity does (no unit: the server takes the token's). */
    private static void report(String problem) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("rowCode", "0");
        map.put("routeCode", problem.substring(0, problem.indexOf(' ')));
        map.put("facilityType", "路面");
        map.put("existingProblem", problem);
        List<String> result = new ArrayList<>();
        NetUtils.createInsSubList(map, new NetUtils.CreateInsSubListCallback() {
            @Override
            public void createInsSubListSuccess(String message) {
                result.add("ok");
            }

            @Override
            public void createInsSubListFail(String message) {
                result.add(message);
            }
        });
        TestSession.waitFor(() -> !result.isEmpty());
        assertEquals(Arrays.asList("ok"), result);
    }

    /** The problems QuestionReviewActivity shows on its first page. */
    private static List<WorkContentDicResponse.Data.DataBean> toAudit() throws Exception {
        List<WorkContentDicResponse.Data.DataBean> listed = new ArrayList<>();
        List<String> done = new ArrayList<>();
        NetUtils.getExistProblemList(1, new NetUtils.GetExistProblemListCallBack() {
            @Override
            public void getExistProblemListSuccess(List<WorkContentDicResponse.Data.DataBean> list) {
                listed.addAll(list);
                done.add("list");
            }

            @Override
            public void getExistProblemListFail(String message) {
            }
        });
        TestSession.waitFor(() -> !done.isEmpty());
        return listed;
    }

    private static byte[] fetch(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
            return response.body().bytes();
        }
    }
}
