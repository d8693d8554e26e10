/*
 * Calls the engine's route request directly for one fill unit and checks that the reply maps into
 * RouteResponse. Each route code must carry its name, its stakes as numeric text and both end
 * coordinates. The login token is fetched inline and the call runs synchronously, so no waiting is
 * needed.
 */
package com.dorvivia.glzhyh.engine;

import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.entity.resp.RouteResponse;
import com.dorvivia.glzhyh.utils.JsonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The home map and the disease forms draw and check routes from android/getroutes: the reply must
 * read into RouteResponse with each route's stakes (parsed as numbers by the forms) and its two
 * end coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRoutesTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    @Test
    public void routesOfTheFillUnitReadIntoRouteCodes() throws Exception {
        Map<String, Object> map = new HashMap<>();
        // The request body is built from a map keyed by fillUnit, the same key the emergency test
        // uses for the department.
        map.put("fillUnit", "D001");
        Response<RouteResponse> response = UpoApplication.getInstance().getEngine()
                .getRoutes(TestSession.login("zhangsan", "Zs@2024").getUserToken(), JsonUtil.getBody2(map)).execute();

        RouteResponse body = response.body();
        assertNotNull(body);
        // The result code is asserted before the data is read, so a failed reply shows up as its
        // code rather than as a null list.
        assertEquals(2000, body.getResultCode());
        List<RouteCode> list = body.getData().getList();
        RouteCode g30 = null;
        // The last route with code G30 wins if several match.
        for (RouteCode route : list) {
            if ("G30".equals(route.getRouteCode())) {
                g30 = route;
            }
        }
        assertNotNull(g30);
        assertEquals("连霍高速", g30.getRouteName());
        // Stakes come back as strings; parseInt throws on anything that is not an integer, which
        // is how the forms read them.
        assertEquals(1680000, Integer.parseInt(g30.getStartStake()));
        assertEquals(1720000, Integer.parseInt(g30.getEndStake()));
        // Coordinates are doubles and are compared within 1e-9.
        assertEquals(103.6, g30.getStartLongitude(), 1e-9);
        assertEquals(36.1, g30.getStartLatitude(), 1e-9);
        assertEquals(104.05, g30.getEndLongitude(), 1e-9);
        assertEquals(36.02, g30.getEndLatitude(), 1e-9);
    }
}
