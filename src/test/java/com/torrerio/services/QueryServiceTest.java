/*
 * Checks QueryService's query modes against layers of a StubServer map service holding one bridge
 * and three tunnels. The cases are SQL filters with paging and operator precedence, a region
 * query, distance and nearest queries, and server errors. parameter fills in the fixed service and
 * map names, so each test states only the layer, the filter and the page. names flattens a
 * FeatureSet into a comma-joined list for one-line comparisons. Replies keeps outcomes in arrival
 * order, so tests that need a fixed index await each query before sending the next.
 */
package com.torrerio.services;

import android.app.Application;

import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.SpatialQueryMode;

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
 * The home map's bridge and tunnel lookup: QueryService posts a queryResults request for one layer
 * of a map service (an attribute filter, or a geometry for a spatial query) and reads the reply into
 * a FeatureSet (typed fields, point geometry).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryServiceTest {

    private StubServer server;
    private QueryService service;
    private final Replies replies = new Replies();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        service = new QueryService(server.getBaseUrl() + "iserver");
        service.setResponseCallback(replies);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * start is the zero-based first record and count the page size; every parameter asks for
     * attributes and geometry.
     */
    private ServiceQueryParameter parameter(String layer, String filter, int start, int count) {
        ServiceQueryParameter p = new ServiceQueryParameter();
        p.setQueryServiceName("map-gansuSuidao/rest");
        p.setQueryMapName("suidao@gansuSuidao");
        p.setQueryLayerName(layer);
        p.setAttributeFilter(filter);
        p.setQueryRecordStart(start);
        p.setExpectRecordCount(count);
        p.setQueryOption(QueryOption.ATTRIBUTEANDGEOMETRY);
        return p;
    }

    @Test
    public void attributeFilterPicksTheMatchingBridgeWithItsTypedFieldsAndPoint() throws Exception {
        service.query(parameter("qiao@gansuqiao@qiao", "ROUTECODE = 'G30'", 0, 10), QueryMode.SqlQuery);
        replies.await("response", 1);

        FeatureSet set = replies.featureSets.get(0);
        // Only one bridge is on route G30.
        assertEquals(1, set.getFeatureCount());
        set.moveFirst();
        assertEquals("黄河特大桥", set.getFieldValue("NAME"));
        assertEquals(1120.0, (Double) set.getFieldValue("LENGTH"), 1e-9);
        assertEquals(1, set.getInt32("SmID"));
        // For a point, the left bound is its x and the top bound its y.
        assertEquals(103.781, set.getGeometry().getBounds().getLeft(), 1e-9);
        assertEquals(36.068, set.getGeometry().getBounds().getTop(), 1e-9);
    }

    @Test
    public void startRecordAndExpectCountPageThroughTheTunnels() throws Exception {
        // Both queries are sent before waiting, so their replies may arrive in either order; the
        // loop tells them apart by SmID.
        service.query(parameter("suidao@gansusuidao@suidao", "LENGTH > 0", 1, 1), QueryMode.SqlQuery);
        // Start 2 with count 5 still yields one feature, because the third tunnel is the last.
        service.query(parameter("suidao@gansusuidao@suidao", "LENGTH > 0", 2, 5), QueryMode.SqlQuery);
        replies.await("response", 2);

        String first = null;
        String second = null;
        for (FeatureSet set : replies.featureSets) {
            assertEquals(1, set.getFeatureCount());
            set.moveFirst();
            // Start 1 skips the first tunnel, giving SmID 2; start 2 gives SmID 3.
            if (set.getInt32("SmID") == 2) {
                first = (String) set.getFieldValue("NAME");
            } else if (set.getInt32("SmID") == 3) {
                second = (String) set.getFieldValue("NAME");
            }
        }
        assertEquals("皋兰山隧道", first);
        assertEquals("麦积山隧道", second);
    }

    private static String names(FeatureSet set) {
        StringBuilder names = new StringBuilder();
        set.moveFirst();
        while (!set.isEOF()) {
            // A comma goes before every name but the first.
            names.append(names.length() == 0 ? "" : ",").append(set.getFieldValue("NAME"));
            set.moveNext();
        }
        return names.toString();
    }

    @Test
    public void orJoinsAlternativesOfTheFilterAndAndBindsFirst() throws Exception {
        service.query(parameter("suidao@gansusuidao@suidao", "ROUTECODE = 'G75' or ROUTECODE = 'G310'", 0, 10), QueryMode.SqlQuery);
        // Awaited before the next query so that index 0 is this filter's answer.
        replies.await("response", 1);
        // and binds tighter than or, so this reads as G75, or G310 with LENGTH over 1000, and it
        // drops the 980-long G310 tunnel.
        service.query(parameter("suidao@gansusuidao@suidao", "ROUTECODE = 'G75' or ROUTECODE = 'G310' and LENGTH > 1000", 0, 10),
                QueryMode.SqlQuery);
        replies.await("response", 2);

        assertEquals("皋兰山隧道,麦积山隧道", names(replies.featureSets.get(0)));
        assertEquals("皋兰山隧道", names(replies.featureSets.get(1)));
    }

    @Test
    public void aSpatialQueryAnswersTheTunnelsInsideTheRegion() throws Exception {
        // A square 0.02 on each side, from 103.70,36.00 to 103.72,36.02.
        Point2Ds corners = new Point2Ds();
        corners.add(new Point2D(103.70, 36.00));
        corners.add(new Point2D(103.72, 36.00));
        corners.add(new Point2D(103.72, 36.02));
        corners.add(new Point2D(103.70, 36.02));
        ServiceQueryParameter p = parameter("suidao@gansusuidao@suidao", "", 0, 10);
        p.setQueryGeomety(new GeoRegion(corners));
        // CONTAIN keeps only the tunnels inside the region, here just the first tunnel.
        p.setSpatialQueryMode(SpatialQueryMode.CONTAIN);
        service.query(p, QueryMode.SpatialQuery);
        replies.await("response", 1);

        assertEquals("七道梁隧道", names(replies.featureSets.get(0)));
    }

    @Test
    public void aDistanceQueryAnswersTheTunnelsWithinTheDistanceAndFindNearestTheClosest() throws Exception {
        ServiceQueryParameter p = parameter("suidao@gansusuidao@suidao", "", 0, 10);
        p.setQueryGeomety(new GeoPoint(103.78, 36.00));
        // At 0.1 two tunnels are in reach; at 0.01 none.
        p.setQueryDistance(0.1);
        service.query(p, QueryMode.DistanceQuery);
        replies.await("response", 1);
        // The same parameter with FindNearest returns only the closest of them.
        service.query(p, QueryMode.FindNearest);
        replies.await("response", 2);
        // Narrowing to 0.01 leaves no tunnel, which arrives as a null FeatureSet.
        p.setQueryDistance(0.01);
        service.query(p, QueryMode.DistanceQuery);
        replies.await("response", 3);
        // A fresh parameter has no query geometry, so FindNearest fails with the message checked
        // below instead of returning a result.
        service.query(parameter("suidao@gansusuidao@suidao", "", 0, 10), QueryMode.FindNearest);
        replies.await("failed", 1);

        assertEquals("七道梁隧道,皋兰山隧道", names(replies.featureSets.get(0)));
        assertEquals("七道梁隧道", names(replies.featureSets.get(1)));
        assertNull(replies.featureSets.get(2));
        assertEquals("空间查询缺少查询几何对象", replies.failures.get(0));
    }

    @Test
    public void anUnknownLayerOrFieldIsReportedAsAFailureWithTheServersMessage() throws Exception {
        // A layer that does not exist fails with a message naming it.
        service.query(parameter("no_such@gansusuidao", "", 0, 10), QueryMode.SqlQuery);
        replies.await("failed", 1);
        // A filter on a field the layer lacks fails with the server's message for that field.
        service.query(parameter("suidao@gansusuidao@suidao", "WIDTH > 10", 0, 10), QueryMode.SqlQuery);
        replies.await("failed", 2);

        assertTrue(replies.failures.get(0), replies.failures.get(0).contains("no_such@gansusuidao"));
        assertEquals("字段 WIDTH 不存在", replies.failures.get(1));
        // Failures add no FeatureSet entry, unlike a query that matches nothing.
        assertEquals(0, replies.featureSets.size());
    }
}
