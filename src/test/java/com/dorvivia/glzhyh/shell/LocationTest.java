/*
 * Checks that the location services turn simulated GPS fixes into LocEventBusEvent posts on the
 * default EventBus, and that recording adds each fix to the stored track. Before each test it logs
 * in on the screens, enables GPS in the shadow LocationManager and registers a Listener; after
 * each test it unregisters that listener. WorkService is built from the very intent the main
 * screen started, so it gets the same extras.
 */
package com.dorvivia.glzhyh.shell;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.LocService;
import com.dorvivia.glzhyh.event.LocEventBusEvent;
import com.dorvivia.glzhyh.service.WorkService;
import com.dorvivia.glzhyh.utils.SharedUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Location: the services the main screen runs turn device fixes into LocEventBusEvent (in Baidu
 * coordinates) and keep the track while a patrol records.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    /** Hears what the screens hear. */
    public static class Listener {
        /**
         * Events are kept in the order they arrive, which the track assertion relies on.
         */
        final List<LocEventBusEvent> fixes = new ArrayList<>();

        @Subscribe
        public void onFix(LocEventBusEvent event) {
            fixes.add(event);
        }
    }

    /**
     * JUnit makes a new test instance per test, so every test starts with an empty list.
     */
    private final Listener listener = new Listener();
    private LocationManager locations;

    @Before
    public void loggedIn() throws Exception {
        logInOnScreens("zhangsan", "Zs@2024");
        locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        EventBus.getDefault().register(listener);
    }

    @After
    public void stopListening() {
        // The default EventBus is process-wide; without unregistering, this listener would keep
        // collecting events from later tests.
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void theWorkServiceTheMainScreenStartsPostsEachGpsFixAndKeepsTheTrack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        Intent intent;
        // Drains the queue of started services; getNextStartedService returns null once it is
        // empty, and the last WorkService intent is kept.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(WorkService.class.getName())) {
                started = intent;
            }
        }
        assertNotNull("the main screen starts no WorkService", started);
        // Uses flags 0 and start id 1, as the system would for a first start.
        ServiceController<WorkService> service = Robolectric.buildService(WorkService.class, started).create().startCommand(0, 1);

        // Recording is turned on before the first fix, so both fixes go into the track.
        SharedUtil.setRecord(true);
        shadowOf(locations).simulateLocation(fix(36.061, 103.834));
        // the service asks for a fix every 2 s
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        shadowOf(locations).simulateLocation(fix(36.062, 103.835));
        idle();

        // The list's toString is the failure message, so a wrong count shows what was posted.
        assertEquals(listener.fixes.toString(), 2, listener.fixes.size());
        LocEventBusEvent first = listener.fixes.get(0);
        // Baidu coordinates lie a few hundred metres off the GPS ones around Lanzhou
        assertTrue(Math.abs(first.mCurrentLat - 36.061) > 0.001 && Math.abs(first.mCurrentLat - 36.061) < 0.02);
        // The track holds "lon,lat" pairs in Baidu coordinates joined by "|", in arrival order,
        // and equal to the posted events.
        assertEquals(first.mCurrentLon + "," + first.mCurrentLat + "|" + listener.fixes.get(1).mCurrentLon + ","
                + listener.fixes.get(1).mCurrentLat, SharedUtil.getGJ());
        // Stopping the service ends its repeating fix requests.
        service.get().stopService();
    }

    @Test
    public void theLocServicePostsTheBaiduFixes() throws Exception {
        // LocService needs no intent extras to start.
        ServiceController<LocService> service = Robolectric.buildService(LocService.class).create().startCommand(0, 1);
        shadowOf(locations).simulateLocation(fix(36.061, 103.834));
        idle();

        assertFalse(listener.fixes.isEmpty());
        // Takes the last event, since one fix may produce more than one post.
        LocEventBusEvent event = listener.fixes.get(listener.fixes.size() - 1);
        assertNotNull(event.locationm);
        // The carried location is in bd09ll, and the event's latitude must equal it exactly (delta
        // 0).
        assertEquals("bd09ll", event.locationm.getCoorType());
        assertEquals(event.mCurrentLat, event.locationm.getLatitude(), 0);
        service.destroy();
    }
}
