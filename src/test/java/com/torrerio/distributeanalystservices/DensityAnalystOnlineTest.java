/*
 * Drives DensityAnalystOnline against a StubServer started on a free port. Each test builds a job
 * with a login, dataset and radius and registers a listener that files failures and result map
 * lists into shared lists. It then starts the job and polls until one of the lists fills.
 * awaitReply keeps idling the main looper between short sleeps so the listener calls get
 * delivered. The cases are a success, a rejected login, an unknown dataset and a job that fails
 * while running.
 */
package com.torrerio.distributeanalystservices;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A distributed analysis job: log in, submit a density job on a dataset, poll the job until the
 * server publishes its result map service, and hand back the map's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DensityAnalystOnlineTest {

    private StubServer server;
    /**
     * Filled by onExecuteFailed; tests read the first entry as the reported error.
     */
    private final List<String> failures = new ArrayList<>();
    /**
     * One entry per onPostExecute call, each the list of result map addresses.
     */
    private final List<ArrayList<String>> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which job reads back through getPort.
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the job unstarted, so the caller may still set options such as the weight before
     * execute.
     */
    private DensityAnalystOnline job(String password, String dataset) {
        DensityAnalystOnline job = new DensityAnalystOnline();
        job.login("127.0.0.1", String.valueOf(server.getPort()), "admin", password);
        job.setDatasetSource(dataset);
        // Every test uses the same radius; only the password, dataset and weight vary.
        job.setRadius(500);
        job.addListener(new DistributeAnalystListener() {
            @Override
            public void onExecuteFailed(String message) {
                failures.add(message);
            }

            @Override
            public void onPostExecute(boolean isSuccessful, ArrayList<String> mapUrls) {
                // A success call carrying false fails the test here, inside the callback.
                assertTrue(isSuccessful);
                results.add(mapUrls);
            }
        });
        return job;
    }

    private void awaitReply() throws InterruptedException {
        // Gives up after 20 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs pending main-looper tasks, which lets posted listener callbacks reach the
            // lists.
            shadowOf(Looper.getMainLooper()).idle();
            // Returns on the first report of either kind; the caller then checks which one it was.
            if (!failures.isEmpty() || !results.isEmpty()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("the job reported nothing");
    }

    @Test
    public void aFinishedJobHandsBackTheAddressOfItsResultMap() throws Exception {
        DensityAnalystOnline job = job("iServer@2024", "suidao@gansusuidao");
        job.setWeight("LENGTH");
        job.execute();
        awaitReply();

        // The failure list is the assertion message, so an unexpected failure shows its text.
        assertEquals(failures.toString(), 1, results.size());
        assertEquals(1, results.get(0).size());
        String map = results.get(0).get(0);
        // The segment after map-density- is not fixed, so only the prefix rooted at the server's
        // base URL and the suffix are checked.
        assertTrue(map, map.startsWith(server.getBaseUrl() + "iserver/services/map-density-"));
        assertTrue(map, map.endsWith("/rest/maps/density_suidao@gansusuidao"));
    }

    @Test
    public void aWrongPasswordStopsAtTheLogin() throws Exception {
        job("wrong", "suidao@gansusuidao").execute();
        awaitReply();

        // A rejected login ends the job with the HTTP status as its message and no result.
        assertEquals("HttpStatusCode is 401", failures.get(0));
        assertTrue(results.isEmpty());
    }

    @Test
    public void anUnknownInputDatasetIsRefusedWithTheServersError() throws Exception {
        job("iServer@2024", "nothing@gansusuidao").execute();
        awaitReply();

        assertTrue(failures.get(0), failures.get(0).contains("nothing@gansusuidao"));
    }

    @Test
    public void aJobThatFailsWhileRunningReportsItsErrorMessage() throws Exception {
        DensityAnalystOnline job = job("iServer@2024", "suidao@gansusuidao");
        // Weighting by the WEIGHT field makes the running job fail, and its message names that
        // field.
        job.setWeight("WEIGHT");
        job.execute();
        awaitReply();

        assertTrue(failures.toString(), failures.get(0).contains("WEIGHT"));
        assertTrue(results.isEmpty());
    }
}
