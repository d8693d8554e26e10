/*
 * Runs DataDownloadService against a StubServer dataset of three tunnels and checks what arrives
 * through the Replies callback. download hands one FeatureSet to receiveResponse. downloadDataset
 * writes into a Datasource and signals through dataServiceFinished or requestFailed. Every call
 * returns before the work is done, so each test waits on Replies for the named event before
 * reading.
 */
package com.torrerio.services;

import android.app.Application;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;
import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.EngineType;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Taking a server dataset offline: its fields, then each of its features, read one by one from the
 * data service, into a FeatureSet or into a dataset of a local datasource.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataDownloadServiceTest {

    private StubServer server;
    private DataDownloadService service;
    private String tunnels;
    private final Replies replies = new Replies();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // The service is rooted at the iserver path; each call passes a full dataset address.
        service = new DataDownloadService(server.getBaseUrl() + "iserver");
        service.setResponseCallback(replies);
        // REST address of the tunnel dataset that every test reads.
        tunnels = server.getBaseUrl() + "iserver/services/data-gansuSuidao/rest/data/datasources/gansusuidao/datasets/suidao";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadReadsEveryFeatureWithTypedValuesAndGeometry() throws Exception {
        // With start 0 and count -1, all three features come back in one FeatureSet.
        service.download(tunnels, 0, -1);
        replies.await("response", 1);

        FeatureSet set = replies.featureSets.get(0);
        assertEquals(3, set.getFeatureCount());
        Map<Integer, String> names = new HashMap<>();
        // The cursor is moved to the first feature before reading, and isEOF ends the loop after
        // the last one.
        set.moveFirst();
        while (!set.isEOF()) {
            // SmID keys the names map, so the order the features arrive in does not matter.
            names.put(set.getInt32("SmID"), (String) set.getFieldValue("NAME"));
            if (set.getInt32("SmID") == 3) {
                // LENGTH comes back as a Double, not as text, and the point geometry's left bound
                // is its longitude.
                assertEquals(980.0, (Double) set.getFieldValue("LENGTH"), 1e-9);
                assertEquals(105.801, set.getGeometry().getBounds().getLeft(), 1e-9);
            }
            set.moveNext();
        }
        assertEquals("七道梁隧道", names.get(1));
        assertEquals("皋兰山隧道", names.get(2));
        assertEquals("麦积山隧道", names.get(3));
    }

    @Test
    public void downloadDatasetFillsALocalDatasetKeyedByTheServerIdsAndAddsTheServerTable() throws Exception {
        Workspace workspace = new Workspace();
        DatasourceConnectionInfo info = new DatasourceConnectionInfo();
        info.setEngineType(EngineType.UDB);
        info.setServer("offline.udb");
        info.setAlias("offline");
        // A UDB datasource in a new workspace receives the offline copy.
        Datasource datasource = workspace.getDatasources().create(info);

        service.downloadDataset(tunnels, datasource);
        replies.await("finished", 1);

        // The completion message is compared as exact text.
        assertEquals("Download Dataset successfully.", replies.finished.get(0));
        DatasetVector local = (DatasetVector) datasource.getDatasets().get("suidao");
        assertNotNull(local);
        // Besides the features, a suidao_Table dataset is created; DataUploadServiceTest writes
        // change and delete marks into it.
        assertNotNull(datasource.getDatasets().get("suidao_Table"));
        // Server ids land in SmUserID, so the server's feature 2 is found by SmUserID = 2.
        Recordset rows = local.query("SmUserID = 2", CursorType.STATIC);
        assertEquals(1, rows.getRecordCount());
        assertEquals("皋兰山隧道", rows.getFieldValue("NAME"));
        assertEquals("G75", rows.getFieldValue("ROUTECODE"));
        assertEquals(103.851, rows.getGeometry().getBounds().getLeft(), 1e-9);
        // All three server features are stored locally.
        assertEquals(3, local.getRecordset(false, CursorType.STATIC).getRecordCount());
    }

    @Test
    public void anUnknownDatasetIsReportedAsNotFound() throws Exception {
        Workspace workspace = new Workspace();
        DatasourceConnectionInfo info = new DatasourceConnectionInfo();
        info.setAlias("offline");
        // Only an alias is set here; the request fails before anything is written to the
        // datasource.
        Datasource datasource = workspace.getDatasources().create(info);

        // Appending _gone gives a dataset address the server does not know.
        service.downloadDataset(tunnels + "_gone", datasource);
        replies.await("failed", 1);

        assertTrue(replies.failures.get(0), replies.failures.get(0).startsWith("Not Found"));
        // The failed download leaves no dataset behind, not even an empty one.
        assertEquals(0, datasource.getDatasets().getCount());
    }
}
