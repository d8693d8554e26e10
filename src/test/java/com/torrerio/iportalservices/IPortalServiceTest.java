/*
 * Walks one account session through IPortalService against a StubServer. Every call answers
 * asynchronously through the listener, which pushes a status-and-body string onto a blocking
 * queue, and answer takes the next one. Each answer is consumed before the next call, so queue
 * order matches call order. IDs, link pages and counts read from one answer feed the calls that
 * follow.
 */
package com.torrerio.iportalservices;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The portal account through IPortalService: log in, find the published map services and their maps,
 * keep a data file in my content and fetch it back, change the nickname, delete the data and log out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IPortalServiceTest {

    private StubServer server;
    /**
     * The portal comes from getInstance rather than a constructor; setUp attaches the listener to
     * it.
     */
    private final IPortalService portal = IPortalService.getInstance();
    /**
     * Each entry is the status code, one space, then the body, or failed followed by the
     * exception.
     */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // All three failure callbacks feed the same queue, so in answer a failure shows up as a
        // status mismatch on the word failed.
        portal.addOnResponseListener(new OnResponseListener() {
            @Override
            public void onFailed(Exception e) {
                answers.add("failed " + e);
            }

            @Override
            public void onFailed(IOException e) {
                answers.add("failed " + e);
            }

            @Override
            public void onFailed(InvalidParameterException e) {
                answers.add("failed " + e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read here in the callback, so answer gets plain text, e.g. 200
                    // followed by the JSON.
                    answers.add(response.code() + " " + response.body().string());
                } catch (IOException e) {
                    answers.add("failed " + e);
                }
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The body of the next answer, which must have the given status. */
    private String answer(int status) throws InterruptedException {
        // Waits up to 20 seconds; null means nothing came, which fails on the next line.
        String answer = answers.poll(20, TimeUnit.SECONDS);
        assertNotNull("no answer", answer);
        // The status is the text before the first space, e.g. 401 from "401 {...}"; the whole
        // answer serves as the assertion message.
        assertEquals(answer, String.valueOf(status), answer.substring(0, answer.indexOf(' ')));
        // Everything after the first space is returned, so bodies that contain spaces stay whole.
        return answer.substring(answer.indexOf(' ') + 1);
    }

    @Test
    public void aUserFindsTheMapServicesKeepsADataFileRenamesHimselfAndLogsOut() throws Exception {
        String url = server.getBaseUrl() + "iportal/web";
        // A wrong password must answer 401 before the right one gets 200.
        portal.login(url, "admin", "wrong", false);
        answer(401);
        portal.login(url, "admin", "iServer@2024", false);
        answer(200);

        HashMap<String, String> page = new HashMap<>();
        page.put("currentPage", "1");
        page.put("pageSize", "10");
        page.put("keywords", "suidao");
        // page carries paging and a keyword filter; total counts the matches.
        portal.getMyServices(page);
        JSONObject services = new JSONObject(answer(200));
        assertEquals(1, services.getInt("total"));
        // The first service's linkPage is the address getRestMaps lists the maps from.
        portal.getRestMaps(services.getJSONArray("content").getJSONObject(0).getString("linkPage"));
        assertEquals("suidao@gansusuidao", new JSONArray(answer(200)).getJSONObject(0).getString("name"));

        File file = File.createTempFile("tunnels", ".csv");
        Files.write(file.toPath(), "名称,长度\n七道梁隧道,1560\n".getBytes(StandardCharsets.UTF_8));
        // The childID in this answer identifies the data item for the upload, download and delete
        // calls below.
        portal.getMyDataID("tunnels.csv", "隧道", DataItemType.CSV);
        int id = new JSONObject(answer(200)).getInt("childID");
        // Progress callbacks are ignored; only the final answer is checked.
        portal.uploadData(file.getPath(), id, (written, total) -> { });
        answer(200);
        portal.downloadMyData(id, (read, total, done) -> { });
        // The downloaded body must equal the uploaded UTF-8 text character for character,
        // including the Chinese text and the trailing newline.
        assertEquals("名称,长度\n七道梁隧道,1560\n", answer(200));
        file.delete();

        portal.updateNickname("养护中心");
        answer(200);
        portal.getMyAccount();
        assertEquals("养护中心", new JSONObject(answer(200)).getString("nickname"));

        portal.deleteMyContentItem(MyContentType.MY_DATA, id);
        answer(200);
        // The keyword is dropped so the count covers all my data, which must be 0 after the
        // delete.
        page.remove("keywords");
        portal.getMyDatas(page);
        assertEquals(0, new JSONObject(answer(200)).getInt("total"));

        portal.logout(url);
        answer(200);
        portal.getMyAccount();
        // After logout the same account call is refused with 401.
        answer(401);
    }
}
