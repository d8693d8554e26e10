/*
 * Exercises the main screen's tab bar after a login through the screens: index 0 is the function
 * tab, 2 the message tab and 3 the mine tab. Server data is seeded by logging in directly as
 * another user and POSTing to the API (postAs), so counts and lists come from real answers. Tiles
 * are found by their title text in the RecyclerViews after a forced layout, and most checks poll
 * with waitFor because pages and counts arrive asynchronously and may be rebuilt.
 * Constant.tab_selected is a static shared between tests and app code: tile clicks write it, and
 * the tests read it to tell which page opened the patrol records.
 */
package com.dorvivia.glzhyh.shell;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.AppVersionActivity;
import com.dorvivia.glzhyh.activity.FeedBackActivity;
import com.dorvivia.glzhyh.activity.LoginActivity;
import com.dorvivia.glzhyh.activity.MainActivity;
import com.dorvivia.glzhyh.activity.PatrolRecordActivity;
import com.dorvivia.glzhyh.activity.PatrolRecordCreateActivity;
import com.dorvivia.glzhyh.activity.UserInfoActivity;
import com.dorvivia.glzhyh.entity.resp.LoginData;
import com.dorvivia.glzhyh.fragment.DailyMaintenanceFragment;
import com.dorvivia.glzhyh.fragment.DailyPatrolFragment;
import com.dorvivia.glzhyh.fragment.EmergencyManageFragment;
import com.dorvivia.glzhyh.fragment.FunctionFragment;
import com.dorvivia.glzhyh.fragment.MessageFragment;
import com.dorvivia.glzhyh.fragment.MineFragment;
import com.dorvivia.glzhyh.fragment.YJInnerListViewFragment;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedPreferencesUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The function, message and mine tabs of the main screen, each reached from the start through
 * the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    @Test
    public void theFunctionTabShowsThePrivilegePagesTheCountersAndThePatrolBar() throws Exception {
        // one open acceptance application and one open rectification notice for the highway tiles
        postAs("wangwu", "Ww@2024", "appration/createaccapply", "{\"accApply\":{\"routeCode\":\"G30\"}}");
        // Each POST seeds one open item on route G30, which the highway tiles count.
        postAs("wangwu", "Ww@2024", "appration/createrorder", "{\"rectificationsOrder\":{\"routeCode\":\"G30\"}}");
        // The stored route is what the patrol bar shows, here as "正在巡查G30中".
        SharedUtil.setLuXian("G30");

        MainActivity main = logInOnScreens("zhangsan", "Zs@2024");
        FunctionFragment function = fragment(main.getSupportFragmentManager(), FunctionFragment.class);
        ViewPager pages = function.getView().findViewById(R.id.viewPager);
        // zhangsan's privileges give two pages; wangwu gets three and lisi one.
        waitFor(() -> pages.getAdapter().getCount() == 2);
        fragment(function.getChildFragmentManager(), EmergencyManageFragment.class);
        DailyMaintenanceFragment highway = fragment(function.getChildFragmentManager(), DailyMaintenanceFragment.class);

        View bar = function.getView().findViewById(R.id.ll_xunchaing);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("正在巡查G30中", ((TextView) function.getView().findViewById(R.id.tv_xuncha)).getText().toString());

        RecyclerView tiles = highway.getView().findViewById(R.id.recyclerView);
        // The counts come on every return to the screen; the first ones may come before the pages do.
        comeBackTo(main);
        // Each badge must read "1", matching the one application and one notice seeded at the
        // start; a hidden badge reads null and keeps the wait going.
        waitFor(() -> "1".equals(badge(main, tiles, "验收通知")) && "1".equals(badge(main, tiles, "整改通知")));

        bar.performClick();
        // The visible patrol bar opens the page for creating a patrol record.
        assertEquals(PatrolRecordCreateActivity.class.getName(), nextStarted(main));

        // tab_selected is set to 1 first, so reading 0 afterwards proves the highway page's tile
        // wrote it.
        Constant.tab_selected = 1;
        tile(main, tiles, "养护巡查").findViewById(R.id.ll_layout).performClick();
        assertEquals(PatrolRecordActivity.class.getName(), nextStarted(main));
        assertEquals(0, Constant.tab_selected);
    }

    @Test
    public void theUserWithBothRoadTypesGetsTheHighSpeedTilesOnTheFirstPage() throws Exception {
        MainActivity main = logInOnScreens("wangwu", "Ww@2024");
        FunctionFragment function = fragment(main.getSupportFragmentManager(), FunctionFragment.class);
        ViewPager pages = function.getView().findViewById(R.id.viewPager);
        waitFor(() -> pages.getAdapter().getCount() == 3);
        // the pages are built again when later answers come, so the tiles are looked up each time
        waitFor(() -> {
            // The fragment's view can be null while the pages are rebuilt, so a null page makes
            // this check false instead of throwing.
            View page = fragment(function.getChildFragmentManager(), DailyMaintenanceFragment.class).getView();
            RecyclerView tiles = page == null ? null : page.findViewById(R.id.recyclerView);
            return tiles != null && tile(main, tiles, "病害登记") != null && tile(main, tiles, "工作记录") != null;
        });
        // With both road types the first page, index 0, is the current one, and tab_selected
        // agrees with it.
        assertEquals(0, pages.getCurrentItem());
        assertEquals(0, Constant.tab_selected);
    }

    @Test
    public void theTrunkRoadUserGetsTheTrunkRoadPageOnly() throws Exception {
        // launchLoggedIn replaces lisi's default password with another value, so the splash opens
        // the main screen instead of the password change.
        MainActivity main = afterSplash(launchLoggedIn("lisi", "123456"));
        FunctionFragment function = fragment(main.getSupportFragmentManager(), FunctionFragment.class);
        ViewPager pages = function.getView().findViewById(R.id.viewPager);
        waitFor(() -> pages.getAdapter().getCount() == 1);
        DailyPatrolFragment trunk = fragment(function.getChildFragmentManager(), DailyPatrolFragment.class);
        RecyclerView tiles = trunk.getView().findViewById(R.id.recyclerView);
        waitFor(() -> tile(main, tiles, "养护巡查") != null);
        tile(main, tiles, "养护巡查").findViewById(R.id.ll_layout).performClick();
        assertEquals(PatrolRecordActivity.class.getName(), nextStarted(main));
        // The trunk-road page writes 1 into tab_selected, where the highway page writes 0.
        assertEquals(1, Constant.tab_selected);
    }

    @Test
    public void theMessageTabHoldsTheThreeMessageLists() throws Exception {
        MainActivity main = logInOnScreens("zhangsan", "Zs@2024");
        tab(main, 2);
        MessageFragment messages = fragment(main.getSupportFragmentManager(), MessageFragment.class);
        TabLayout tabs = messages.getView().findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("预警消息", tabs.getTabAt(0).getText().toString());
        assertEquals("气象预警", tabs.getTabAt(1).getText().toString());
        assertEquals("限时提醒", tabs.getTabAt(2).getText().toString());

        // the list pages are made once: back from another tab, the same pages show their rows
        YJInnerListViewFragment warnings = fragment(messages.getChildFragmentManager(), YJInnerListViewFragment.class);
        // The first list shows the three warning rows the server holds.
        waitFor(() -> ((ListView) warnings.getView().findViewById(R.id.lv_listview_data)).getCount() == 3);
        tab(main, 0);
        tab(main, 2);
        // Switching to tab 0 and back leaves one YJInnerListViewFragment in the child manager, not
        // a second copy.
        assertEquals(1, messages.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof YJInnerListViewFragment).count());
        assertSame(warnings, fragment(messages.getChildFragmentManager(), YJInnerListViewFragment.class));
        // The reused page still shows its three rows without a new load.
        assertEquals(3, ((ListView) warnings.getView().findViewById(R.id.lv_listview_data)).getCount());
    }

    @Test
    public void theMineTabShowsTheUserChangesTheAvatarAndLogsOut() throws Exception {
        MainActivity main = logInOnScreens("zhangsan", "Zs@2024");
        tab(main, 3);
        View mine = fragment(main.getSupportFragmentManager(), MineFragment.class).getView();
        assertEquals("张三", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());

        mine.findViewById(R.id.ll_user_info).performClick();
        UserInfoActivity info = next(main);
        ListView rows = info.findViewById(R.id.user_info);
        // Layout is forced so that the list has child views and getChildAt(0) has a row to click.
        layout(info);
        assertEquals(4, rows.getCount());

        // the avatar row opens the picker; a picked picture is uploaded and becomes the avatar
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The intent the avatar row started for a result is kept, so the picked file can be
        // returned against it.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        File picture = new File(info.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8×8 PNG written to the cache directory serves as the picked picture.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = SharedUtil.getAccperUser().getAvatar();
        // The stored avatar is a full address under the server's base URL.
        assertTrue(avatar, avatar.startsWith(fresh.getBaseUrl()));
        String stored = post("login/newuserlogin", null, "{\"userName\":\"zhangsan\",\"password\":\"Zs@2024\"}")
                .getAsJsonObject("data").get("avatar").getAsString();
        // The path the server gives back on a fresh login is non-empty and ends the app's avatar
        // address, so the upload reached the server.
        assertTrue(stored, !stored.isEmpty() && avatar.endsWith(stored));

        // log out: back to the login screen, nothing kept
        info.findViewById(R.id.login_exist).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(info));
        assertTrue(info.isFinishing());
        waitFor(() -> SharedUtil.getAccperUser() == null);
        // Logging out keeps the login list but empties it, so the next launch shows the login
        // screen.
        assertEquals(0, ((List<LoginData>) SharedPreferencesUtil.getIdentifyParamsData("data", "loginData")).size());
        assertTrue(afterSplash(launch()) instanceof LoginActivity);
    }

    @Test
    public void theMineTabShowsTheVersionAndSendsFeedback() throws Exception {
        MainActivity main = logInOnScreens("zhangsan", "Zs@2024");
        tab(main, 3);
        View mine = fragment(main.getSupportFragmentManager(), MineFragment.class).getView();

        mine.findViewById(R.id.ll_version).performClick();
        AppVersionActivity version = next(main);
        assertEquals("版本号：v1.0", ((TextView) version.findViewById(R.id.app_version_id)).getText().toString());

        mine.findViewById(R.id.ll_feedback).performClick();
        // Peeking takes the request intent without removing it, so next(main) can still open the
        // feedback screen.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        FeedBackActivity feedback = next(main);
        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.header_white_title)).getText().toString());
        ((EditText) feedback.findViewById(R.id.etContent)).setText("路面有坑");
        feedback.findViewById(R.id.start).performClick();
        // The result the feedback screen set is handed to main by hand; the toast appears only
        // after main receives it.
        shadowOf(main).receiveResult(asked, shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
        waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in at the stand-in directly (not as the app) and POSTs to an API path with that user's token. */
    private static void postAs(String userName, String password, String path, String json) throws Exception {
        // The JSON is built by joining strings, so names and passwords must not contain quotes or
        // backslashes.
        String login = "{\"userName\":\"" + userName + "\",\"password\":\"" + password + "\"}";
        // The token comes from data.userToken of the login answer and authorises the second POST.
        post(path, post("login/newuserlogin", null, login).getAsJsonObject("data").get("userToken").getAsString(), json);
    }

    /** Taps a tab of the main screen's tab bar. */
    private static void tab(MainActivity main, int index) {
        ((android.view.ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(index).performClick();
        // Idling runs the work queued by the tab switch before the caller looks at fragments.
        idle();
    }

    /** A start with a login already made through the login screen. */
    private static Activity launchLoggedIn(String userName, String password) throws Exception {
        logInOnScreens(userName, password);
        // Any stored value other than the default password makes the splash open the main screen;
        // here it overwrites lisi's "123456".
        SharedPreferencesUtil.saveIdentifyParamsData("pwd", "userPwd", "kept");
        return launch();
    }

    /**
     * Returns the tile view whose tv_title equals the title, or null when none matches.
     */
    private static View tile(Activity activity, RecyclerView tiles, String title) {
        // Forces layout first so that view holders exist; only bound holders are checked, so a
        // tile off screen also gives null, which the waitFor loops treat as not yet.
        layout(activity);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = tiles.findViewHolderForAdapterPosition(i);
            if (holder != null && title.equals(((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * Gives the tv_no_read text only when that badge is visible; a missing tile or a hidden badge
     * both give null.
     */
    private static String badge(Activity activity, RecyclerView tiles, String title) {
        View tile = tile(activity, tiles, title);
        if (tile == null) {
            return null;
        }
        TextView badge = tile.findViewById(R.id.tv_no_read);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }
}
