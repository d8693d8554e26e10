/*
 * Drives the main screen after login and checks what it does on start and in use: four tabs over
 * four pages, dictionary and city caches filling, the WorkService start, the back key, an expired
 * token leading back to login, and the SecondFragment map home with its location, route overlays
 * and buttons. Loading is asynchronous, so tests poll with waitFor, call idle, or move the main
 * looper on before asserting. Started activities and services are read back from Robolectric
 * shadows.
 */
package com.dorvivia.glzhyh.shell;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.model.LatLng;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.LoginActivity;
import com.dorvivia.glzhyh.activity.MainActivity;
import com.dorvivia.glzhyh.activity.PatrolRecordCreateActivity;
import com.dorvivia.glzhyh.database.UserMessage;
import com.dorvivia.glzhyh.entity.req.Inspection;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.fragment.SecondFragment;
import com.dorvivia.glzhyh.location.LocationDemo;
import com.dorvivia.glzhyh.privatecustom.view.MyTabWidget;
import com.dorvivia.glzhyh.service.WorkService;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen and its map home tab, reached from the start through the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    @Test
    public void theMainScreenShowsFourTabsLoadsItsDataAndStartsTheWorkService() throws Exception {
        MainActivity main = logInOnScreens("zhangsan", "Zs@2024");

        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        MyTabWidget tabs = main.findViewById(R.id.tab_widget);
        assertEquals(4, tabs.getChildCount());
        assertEquals("我的", ((TextView) tabs.getChildAt(3).findViewById(R.id.text)).getText().toString());
        // Tab index 3, labelled 我的, moves the pager to page 3, so tab order and page order must
        // stay the same.
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());

        // the cache answers empty lists until the dictionaries are kept
        UserMessage cache = UserMessage.getInstance();
        // Polls until all six dictionary lists have entries; any one still empty keeps waiting.
        waitFor(() -> !cache.getPatrolRecordCreatePatrolType().isEmpty() && !cache.getPatrolRecordCreateWeather().isEmpty()
                && !cache.getDiseaseRegisterWithinDiseaseType().isEmpty() && !cache.getDiseaseRegisterWithinFacilitiesType().isEmpty()
                && !cache.getPatrolRecordCreateLane().isEmpty() && !cache.getPatrolWorkCreateMeasureUnit().isEmpty());
        // Constant.gsCityMap is a static map keyed by region code; both a city and a district code
        // are checked, so both levels must be loaded.
        waitFor(() -> "兰州市".equals(Constant.gsCityMap.get("620100")) && "城关区".equals(Constant.gsCityMap.get("620102")));

        Application app = RuntimeEnvironment.getApplication();
        List<String> services = new ArrayList<>();
        Intent started;
        // Drains every service the main screen started and collects their class names.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.contains(WorkService.class.getName()));
    }

    @Test
    public void backWarnsOnceAndWhileAPatrolRunsShowsTheWarningInstead() throws Exception {
        MainActivity main = logInOnScreens("zhangsan", "Zs@2024");

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows this toast and leaves the screen open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        // Storing an Inspection marks a patrol as running; back then shows a warning dialog
        // instead of the toast, and the screen stays.
        SharedUtil.storageInspection(new Inspection());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void anExpiredLoginReturnsToTheLoginScreen() throws Exception {
        logInOnScreens("zhangsan", "Zs@2024");
        // The screens are closed first, so the changed token is read only by the next launch.
        closeScreens();
        AccperUser user = SharedUtil.getAccperUser();
        // The stored token is replaced with one the server rejects.
        user.setUserToken("expired");
        SharedUtil.storageAccperUser(user);

        // Launching from the start passes the splash to MainActivity, whose first request fails,
        // so the next screen is LoginActivity and main finishes.
        MainActivity main = afterSplash(launch());
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        assertTrue(main.isFinishing());
    }

    @Test
    public void mapHomeKeepsShowingTheUsersLocationAfterTheUserComesBack() throws Exception {
        MainActivity main = logInOnScreens("zhangsan", "Zs@2024");
        BaiduMap map = ((MapView) fragment(main.getSupportFragmentManager(), SecondFragment.class).getView()
                .findViewById(R.id.bmapView)).getMap();
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix(36.061, 103.834));
        idle();
        // The first fix's latitude on the map is the baseline for the move after coming back.
        double first = map.getLocationData().latitude;

        // the user goes to another screen and back, and moves on
        comeBackTo(main);
        // Moves the main looper on 2 seconds so the requests made on return run before the next
        // fix.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(locations).simulateLocation(fix(36.071, 103.834));
        idle();
        // The fix moved by 0.01 degrees of latitude (36.061 to 36.071); the conversion offset is
        // nearly the same for both points, so the map moves by 0.01 within 0.001.
        assertEquals(0.01, map.getLocationData().latitude - first, 0.001);
    }

    @Test
    public void mapHomeKeepsTheRoutesDrawsTheLayersAndOpensPatrolAndCollection() throws Exception {
        MainActivity main = logInOnScreens("wangwu", "Ww@2024");
        SecondFragment home = fragment(main.getSupportFragmentManager(), SecondFragment.class);
        View view = home.getView();

        // getRouteCodeList answers an empty list until the routes are kept
        waitFor(() -> !SharedUtil.getRouteCodeList().isEmpty());
        // Builds the expected labels and start-to-end lines from the kept routes, in their stored
        // order.
        List<String> codes = new ArrayList<>();
        List<List<LatLng>> ends = new ArrayList<>();
        for (RouteCode route : SharedUtil.getRouteCodeList()) {
            codes.add(route.getRouteCode());
            ends.add(Arrays.asList(new LatLng(route.getStartLatitude(), route.getStartLongitude()),
                    new LatLng(route.getEndLatitude(), route.getEndLongitude())));
        }

        // 路线: each route's label and its line from its start to its end
        ((CheckBox) view.findViewById(R.id.ck_xl)).setChecked(true);
        idle();
        BaiduMap map = ((MapView) view.findViewById(R.id.bmapView)).getMap();
        List<String> labels = new ArrayList<>();
        List<List<LatLng>> lines = new ArrayList<>();
        // Text and Polyline overlays are collected separately; any other overlay type is skipped.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Text) {
                labels.add(((Text) overlay).getText());
            } else if (overlay instanceof Polyline) {
                lines.add(((Polyline) overlay).getPoints());
            }
        }
        // Both lists are compared in route order, so the overlays must be drawn in the order the
        // routes are kept.
        assertEquals(codes, labels);
        assertEquals(ends, lines);
        // turning 路线 off clears its labels and lines and keeps the 起点 layer
        ((CheckBox) view.findViewById(R.id.ck_qd)).setChecked(true);
        ((CheckBox) view.findViewById(R.id.ck_xl)).setChecked(false);
        idle();
        // Exactly one overlay is left, and it must be a Marker.
        assertEquals(1, map.getOverlays().size());
        assertTrue(map.getOverlays().get(0) instanceof Marker);

        // the privilege menu shows the bottom bar
        waitFor(() -> view.findViewById(R.id.rl_shouyedibugongnengcaidanlan).getVisibility() == View.VISIBLE);

        // wangwu has both road types: the start-patrol button asks which one
        view.findViewById(R.id.yhcx).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists two road types; item 1 sets Constant.tab_selected to 1 before
        // PatrolRecordCreateActivity starts.
        assertEquals(2, choice.getListView().getCount());
        shadowOf(choice).clickOnItem(1);
        assertEquals(1, Constant.tab_selected);
        assertEquals(PatrolRecordCreateActivity.class.getName(), nextStarted(main));

        // The yc button opens LocationDemo; nextStarted reads back the class name of the next
        // started activity.
        view.findViewById(R.id.yc).performClick();
        assertEquals(LocationDemo.class.getName(), nextStarted(main));
    }
}
