/*
 * Tests the app's NetUtils calls against the server through their callbacks. A problem is reported
 * on G312, the first page of problems awaiting audit is read, and the first one is adopted. The
 * test then checks that the audit list is empty and that the disease list now holds that problem
 * as open. Each helper collects its callback's outcome into a list and waits on it, because
 * NetUtils answers asynchronously.
 */
package com.dorvivia.glzhyh.engine;

import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's server calls through its own NetUtils against the stand-in: a problem reported on
 * the ordinary road and its adoption.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    /** Adopting a problem (QuestionReviewDetailsActivity's 通过) takes it off the list to audit and opens it. */
    @Test
    public void anAdoptedProblemLeavesTheAuditListAsAdopted() throws Exception {
        // The account is kept for its token, which reads the disease list at the end.
        AccperUser user = TestSession.login("lisi", "123456");
        // The static tab selection is set before any call and is not reset by this test.
        Constant.tab_selected = 1;
        report("G312 路面坑洞");
        WorkContentDicResponse.Data.DataBean bean = toAudit().get(0);
        // The status set on the bean before adoption is what the adoption sends with it.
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
        // Either callback ends the wait; comparing with a list holding only "ok" shows the failure
        // message if adoption failed.
        TestSession.waitFor(() -> !result.isEmpty());
        assertEquals(Arrays.asList("ok"), result);

        // The audit list is read again to show that the adopted problem has left it.
        assertTrue(toAudit().isEmpty());
        // open (6): what the unfinished disease list and the disease pickers ask for
        JsonObject adopted = new JsonObject();
        adopted.addProperty("auditStatus", "6");
        adopted.addProperty("routeCode", "G312");
        // Filtering on status 6 and G312 must return exactly the one problem, matched by its
        // disease number.
        JsonArray stored = TestSession.list("androidgeneral/getdiseaselist", user.getUserToken(), adopted);
        assertEquals(1, stored.size());
        assertEquals(bean.getDiseaseNo(), stored.get(0).getAsJsonObject().get("diseaseNo").getAsString());
    }

    /** Sends a problem as DiseaseRegisterOutsideActivity does (no unit: the server takes the token's). */
    private static void report(String problem) throws Exception {
        Map<String, Object> map = new HashMap<>();
        // The map keys mirror what the outside registration screen sends.
        map.put("rowCode", "0");
        // The route code is the text before the first space, so "G312 路面坑洞" gives "G312"; the
        // problem text must contain a space or substring throws.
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
        // Both callbacks add to the list, so the wait ends on success or failure, and the
        // assertion tells the two apart.
        TestSession.waitFor(() -> !result.isEmpty());
        assertEquals(Arrays.asList("ok"), result);
    }

    /** The problems QuestionReviewActivity shows on its first page. */
    private static List<WorkContentDicResponse.Data.DataBean> toAudit() throws Exception {
        List<WorkContentDicResponse.Data.DataBean> listed = new ArrayList<>();
        // A separate marker ends the wait, because an empty page would leave the listed rows empty
        // and indistinguishable from no answer.
        List<String> done = new ArrayList<>();
        // Page 1 only; problems on later pages are not seen.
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
}
