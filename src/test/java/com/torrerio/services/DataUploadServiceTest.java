/*
 * Exercises DataUploadService's write calls against a StubServer and confirms each one through
 * separate readers. upload reports to replies, while QueryService and DataDownloadService share
 * reads, so counts of writes and reads never mix. Replies counts events over its whole life, so
 * every await passes the running total for its list. queryTunnel takes the number of earlier reads
 * so it can pick the newest FeatureSet. Server state carries across calls within a test, starting
 * from three tunnels, so a new feature takes id 4.
 */
package com.torrerio.services;

import android.app.Application;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;
import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Editing a server dataset: a feature added through DataUploadService gets a new id, is changed and
 * then deleted, and each step shows in what the map query and the download read back; a dataset
 * taken offline is changed locally and committed back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataUploadServiceTest {

    private StubServer server;
    private DataUploadService upload;
    private QueryService query;
    private DataDownloadService download;
    private String tunnels;
    /**
     * Events from upload only.
     */
    private final Replies replies = new Replies();
    /**
     * Events from query and download together; their responses share one featureSets list in
     * arrival order.
     */
    private final Replies reads = new Replies();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        String base = server.getBaseUrl() + "iserver";
        upload = new DataUploadService(base);
        upload.setResponseCallback(replies);
        query = new QueryService(base);
        query.setResponseCallback(reads);
        download = new DataDownloadService(base);
        download.setResponseCallback(reads);
        tunnels = base + "/services/data-gansuSuidao/rest/data/datasources/gansusuidao/datasets/suidao";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Queries the map layer for one SmID and returns the FeatureSet of the next response, which is
     * null when nothing matched.
     */
    private FeatureSet queryTunnel(int id, int readsSoFar) throws InterruptedException {
        ServiceQueryParameter p = new ServiceQueryParameter();
        p.setQueryServiceName("map-gansuSuidao/rest");
        p.setQueryMapName("suidao@gansuSuidao");
        p.setQueryLayerName("suidao@gansusuidao@suidao");
        p.setAttributeFilter("SmID = " + id);
        // Up to 10 records; an SmID filter matches at most one.
        p.setExpectRecordCount(10);
        p.setQueryOption(QueryOption.ATTRIBUTEANDGEOMETRY);
        query.query(p, QueryMode.SqlQuery);
        // readsSoFar is the count already on reads, so this waits for exactly one more response.
        reads.await("response", readsSoFar + 1);
        return reads.featureSets.get(readsSoFar);
    }

    @Test
    public void aFeatureIsAddedModifiedAndDeletedOnTheServer() throws Exception {
        // Values are given as text and matched by position to the names; LENGTH 800 is read back
        // as a Double.
        upload.addFeature(tunnels, new Feature(new String[] {"NAME", "ROUTECODE", "STAKE", "LENGTH"},
                new String[] {"新城隧道", "G30", "1700500", "800"}, new GeoPoint(104.02, 36.05)));
        replies.await("added", 1);
        // The server assigns the next id after the three existing tunnels.
        int id = replies.addedIds.get(0);
        assertEquals(4, id);

        FeatureSet added = queryTunnel(id, 0);
        added.moveFirst();
        assertEquals("新城隧道", added.getFieldValue("NAME"));
        assertEquals(800.0, (Double) added.getFieldValue("LENGTH"), 1e-9);
        assertEquals(104.02, added.getGeometry().getBounds().getLeft(), 1e-9);

        // Only LENGTH and the geometry are sent; the server must keep NAME as it was.
        upload.modifyFeature(tunnels, id, new Feature(new String[] {"LENGTH"}, new String[] {"850"}, new GeoPoint(104.03, 36.06)));
        // Counts 2 although this is the first modify, because addFeature also reported one success
        // next to its added event.
        replies.await("success", 2);
        FeatureSet modified = queryTunnel(id, 1);
        modified.moveFirst();
        assertEquals("新城隧道", modified.getFieldValue("NAME"));
        assertEquals(850.0, (Double) modified.getFieldValue("LENGTH"), 1e-9);
        assertEquals(104.03, modified.getGeometry().getBounds().getLeft(), 1e-9);

        upload.deleteFeature(tunnels, new int[] {id});
        // The third success is the delete.
        replies.await("success", 3);
        // A query that matches nothing is delivered as a null FeatureSet, still counted as a
        // response.
        assertNull(queryTunnel(id, 2));
        download.download(tunnels, 0, -1);
        // The download is the fourth read, hence index 3; it holds 3 features because id 4 is
        // gone.
        reads.await("response", 4);
        assertEquals(3, reads.featureSets.get(3).getFeatureCount());

        // Deleting the same id again is refused, and the message names the id.
        upload.deleteFeature(tunnels, new int[] {id});
        replies.await("failed", 1);
        assertTrue(replies.failures.get(0), replies.failures.get(0).contains(String.valueOf(id)));
    }

    @Test
    public void aFieldValueWithADoubleQuoteReadsBackAsWritten() throws Exception {
        // A double quote inside a value must come back unchanged after the round trip through the
        // request body.
        upload.addFeature(tunnels, new Feature(new String[] {"NAME", "LENGTH"},
                new String[] {"新\"城隧道", "800"}, new GeoPoint(104.02, 36.05)));
        replies.await("added", 1);

        FeatureSet added = queryTunnel(replies.addedIds.get(0), 0);
        added.moveFirst();
        assertEquals("新\"城隧道", added.getFieldValue("NAME"));
    }

    @Test
    public void commitDatasetSendsALocalDatasetsAddedChangedAndDeletedRowsToTheServer() throws Exception {
        Workspace workspace = new Workspace();
        DatasourceConnectionInfo info = new DatasourceConnectionInfo();
        info.setAlias("offline");
        Datasource datasource = workspace.getDatasources().create(info);
        // The local copy arrives through reads, so the commit's events on replies start from zero.
        download.downloadDataset(tunnels, datasource);
        reads.await("finished", 1);
        DatasetVector local = (DatasetVector) datasource.getDatasets().get("suidao");
        Recordset rows = local.getRecordset(false, CursorType.DYNAMIC);
        // The new row has no server id yet; the commit assigns it SmUserID 4.
        rows.addNew(new GeoPoint(104.02, 36.05));
        rows.setFieldValue("NAME", "新城隧道");
        rows.setFieldValue("LENGTH", 800);
        rows.update();
        // Row 2 changes from its downloaded length to 2500.
        rows = local.query("SmUserID = 2", CursorType.DYNAMIC);
        rows.edit();
        rows.setFieldValue("LENGTH", 2500);
        rows.update();
        // Row 3 is removed from the features; the server learns of it only through the marks
        // below.
        local.query("SmUserID = 3", CursorType.DYNAMIC).delete();
        // the local table marks a changed row (SmInnerFeatureID 0) and a deleted one (-1) by their SmUserID;
        // row 3 was changed before it was deleted, so its change mark comes first
        Recordset marks = ((DatasetVector) datasource.getDatasets().get("suidao_Table")).getRecordset(false, CursorType.DYNAMIC);
        // Marks left without an SmInnerFeatureID value are the change marks.
        marks.addNew(null);
        marks.setFieldValue("SmUserID", 3);
        marks.update();
        marks.addNew(null);
        marks.setFieldValue("SmUserID", 2);
        marks.update();
        marks.addNew(null);
        marks.setFieldValue("SmUserID", 3);
        // -1 makes this mark a delete for row 3, following its earlier change mark.
        marks.setFieldValue("SmInnerFeatureID", -1);
        marks.update();

        // commitDataset reports once through dataServiceFinished when all marks and new rows are
        // sent.
        upload.commitDataset(tunnels, local);
        replies.await("finished", 1);
        assertEquals("Commit Dataset successfully.", replies.finished.get(0));
        // The server id of the added row is written back into its local SmUserID.
        assertEquals(4, local.query("NAME = 新城隧道", CursorType.STATIC).getInt32("SmUserID"));

        download.download(tunnels, 0, -1);
        reads.await("response", 1);
        FeatureSet set = reads.featureSets.get(0);
        StringBuilder lengths = new StringBuilder();
        for (set.moveFirst(); !set.isEOF(); set.moveNext()) {
            lengths.append(set.getInt32("SmID")).append(' ').append(set.getFieldValue("NAME")).append(' ')
                    .append(set.getFieldValue("LENGTH")).append(';');
        }
        // Row 1 is unchanged, 2 has its new length, 3 is deleted and 4 is added; lengths print as
        // doubles.
        assertEquals("1 七道梁隧道 1560.0;2 皋兰山隧道 2500.0;4 新城隧道 800.0;", lengths.toString());
    }
}
