/*
 * Attaches a HomeFragment to the main screen after logging in and checks both of its maps: the GIS
 * MapView's layers and the Baidu map's location. Each test adds the fragment to the viewPager
 * container with commitNow, which runs the transaction at once, and calls settle() before reading
 * the views.
 */
package com.dorvivia.glzhyh.shell;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.mapapi.map.BaiduMap;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.MainActivity;
import com.dorvivia.glzhyh.fragment.HomeFragment;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.MapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The earlier home tab: its GIS map opens the road and structure layers from the iServer of the
 * app's server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    @Test
    public void theGisMapOpensItsLayersFromTheServerSetting() throws Exception {
        MainActivity main = logInOnScreens("zhangsan", "Zs@2024");
        HomeFragment home = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.viewPager, home).commitNow();
        settle();

        // getView is not null here only because commitNow ran the transaction at once.
        Layers layers = ((MapView) home.getView().findViewById(R.id.Map_view)).getMapControl().getMap().getLayers();
        // Eight layers are expected in total; indexOf returns -1 for a missing name, so >= 0
        // asserts that the layer is present.
        assertEquals(8, layers.getCount());
        assertTrue(layers.indexOf("qiao@gansuqiao@qiao") >= 0);
    }

    @Test
    public void theHomeMapTakesANewFixAfterTheUserComesBack() throws Exception {
        MainActivity main = logInOnScreens("zhangsan", "Zs@2024");
        HomeFragment home = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.viewPager, home).commitNow();
        settle();
        BaiduMap map = ((com.baidu.mapapi.map.MapView) home.getView().findViewById(R.id.bmapView)).getMap();
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled so that simulated fixes reach the registered listeners.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // the user goes to another screen and back, and the first fix comes after that
        comeBackTo(main);
        // Moves the main looper on 2 seconds so location requests scheduled on return have run
        // before the fix arrives.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(locations).simulateLocation(fix(36.071, 103.834));
        idle();
        // Location data exists only if the fragment took fixes again after coming back, since no
        // fix came before leaving.
        assertNotNull(map.getLocationData());
    }
}
