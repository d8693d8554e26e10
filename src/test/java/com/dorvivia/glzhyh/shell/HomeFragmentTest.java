package com.dorvivia.glzhyh.shell;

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

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

        Layers layers = ((MapView) home.getView().findViewById(R.id.Map_view)).getMapControl().getMap().getLayers();
        assertEquals(8, layers.getCount());
        assertTrue(layers.indexOf("qiao@gansuqiao@qiao") >= 0);
    }
}
