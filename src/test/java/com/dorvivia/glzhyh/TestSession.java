/*
 * Gathers the helpers the app's Robolectric tests use to drive the app as a user would and to read
 * what reached the stub server. Control passes between screens like this: show builds an activity
 * through Robolectric and runs the main looper, then next picks the first intent the previous
 * screen started that names a class in the app's package. Every controller shown this way goes
 * into one static list, so closeScreens can tear them down newest first at the end of a test. The
 * waiting helpers alternate main looper runs with short real sleeps, because answers from other
 * threads only take effect once posted there.
 */
package com.dorvivia.glzhyh;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvivia.glzhyh.activity.BaseActivity;
import com.dorvivia.glzhyh.database.FRSHelper;
import com.dorvivia.glzhyh.database.UserMessage;
import com.dorvivia.glzhyh.entity.resp.LoginData;
import com.dorvivia.glzhyh.entity.resp.LoginResp;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.service.WorkService;
import com.dorvivia.glzhyh.utils.AlbumHelper;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedPreferencesUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app tests share: the stand-in server on the port of the app's setting (server_url),
 * a login through the app's own Engine kept with the app's own storage calls (as LoginActivity
 * keeps it), the app's start walked screen by screen, direct calls to the stand-in to read what it
 * stored, waiting for Retrofit callbacks on the main looper, and a recorder of the app's
 * EventManager events.
 *
 * <p>A test class takes a fresh stand-in and fresh app state for each test through the {@link Fresh}
 * rule: the app keeps preference files, lists, the event bus and its local database in static
 * fields across the tests of one run, so {@link #reset()} empties them before a test.
 */
public final class TestSession {

    /** The port of R.string.server_url. */
    public static final int PORT = 18090;
    /**
     * API + path is used as it stands, so a path given with a leading slash would produce a double
     * slash.
     */
    public static final String API = "http://127.0.0.1:" + PORT + "/api/";

    /**
     * One client is reused for every direct call, so its connections are shared across tests of
     * the run.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Holds the controllers of screens shown through show(Intent), in the order shown.
     * closeScreens empties it.
     */
    private static final List<ActivityController<?>> SHOWN = new ArrayList<>();

    private TestSession() {
    }

    /**
     * Starts the stand-in on the app's port. Another test run on this machine may hold the port
     * for a while (BindException), so this tries again for up to two minutes.
     */
    public static StubServer startServer() throws Exception {
        // A BindException is retried every 500 ms, and past the deadline the last one is rethrown.
        // Any other failure ends the wait at once.
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                return StubServer.start(PORT);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** For a test class: a fresh stand-in and fresh app state for each test; the screens it showed are closed after it. */
    public static final class Fresh extends ExternalResource {
        /**
         * JUnit calls after only when before returned normally, so this is always set when stop
         * runs.
         */
        private StubServer server;

        @Override
        protected void before() throws Exception {
            server = startServer();
            reset();
        }

        @Override
        protected void after() {
            // closeScreens catches failures per screen, so server.stop still runs when a screen
            // was already destroyed.
            closeScreens();
            server.stop();
        }

        /**
         * Gives the base URL as the running server reports it, while API is built from the fixed
         * PORT.
         */
        public String getBaseUrl() {
            return server.getBaseUrl();
        }
    }

    /**
     * Empties what a former test (or user) left in the app's static state: its preference holders
     * (bound to the former test's files), cached lists and maps, the default event bus (with the
     * finished screens registered on it and its sticky events), the patrol service's timer, and
     * the local database and patrol files under the fixed work folder.
     */
    public static void reset() {
        // Each named field is set to null by reflection. A name that no longer exists fails the
        // test with an AssertionError.
        clearStatic(SharedUtil.class, "sp", "loginsp");
        clearStatic(UserMessage.class, "userMessage", "sp", "editor");
        clearStatic(AlbumHelper.class, "instance");
        // EventBus.getDefault builds a new bus when this field is null, so the former test's
        // subscribers and sticky events are gone.
        clearStatic(EventBus.class, "defaultInstance");
        Constant.userPrivilegesMap.clear();
        Constant.gsCityMap.clear();
        Constant.gcsbList.clear();
        Constant.yssqList.clear();
        Constant.tab_selected = 0;
        NetUtils.childrenBeans.clear();
        BaseActivity.activityList.clear();
        BaseActivity.mNeedBitmap.clear();
        BaseActivity.mNeedGetFromPort.clear();
        BaseActivity.mNeedDeletePic.clear();
        BaseActivity.mToSubmitLuJing.clear();
        // The subscription is disposed before the field is dropped, so the former timer can no
        // longer fire into this test.
        if (WorkService.sSubscription != null) {
            WorkService.sSubscription.dispose();
            WorkService.sSubscription = null;
        }
        WorkService.sShouldStopService = false;
        WorkService.isRunStop = true;
        clearStatic(WorkService.class, "mWakeLock");
        // Four tables are emptied through the singleton's own delete calls, and the helper
        // instance itself is kept.
        FRSHelper db = FRSHelper.getInstance();
        db.deleteData();
        db.deleteDataDiary();
        db.deleteDataYC();
        db.deleteDatazh();
        // listFiles gives null when the folder is missing, which counts as nothing to delete. Only
        // entries directly inside are deleted, and a failed delete, such as a non-empty subfolder,
        // is ignored.
        File[] patrols = new File(com.dorvivia.glzhyh.database.Constant.SUPER_MAP).listFiles();
        for (File file : patrols == null ? new File[0] : patrols) {
            file.delete();
        }
        // FileProvider keeps the roots of the first test's files folder in a static cache.
        try {
            // A sCache field that cannot be found or read fails the test rather than leaving stale
            // roots.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each field must be static and not final. A final field makes set fail with an
     * AssertionError, and an instance field makes it throw NullPointerException, which is not
     * caught here.
     */
    private static void clearStatic(Class<?> type, String... fields) {
        try {
            for (String name : fields) {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in through the app's Engine (login/newuserlogin) and keeps the answer the way
     * LoginActivity does. Returns the logged-in user.
     */
    public static LoginResp.Data login(String userName, String password) throws IOException {
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("password", password);
        // execute runs the call synchronously on the test thread, so no looper wait is needed.
        // Retrofit gives a null body for a non-2xx status.
        LoginResp resp = UpoApplication.getInstance().getEngine().newUserLogin(JsonUtil.getBody(map)).execute().body();
        // Only result code 2000 is accepted. A missing body or any other code fails with the
        // server's message, or null when there is no body.
        if (resp == null || resp.getResultCode() != 2000) {
            throw new AssertionError("login of " + userName + " refused: " + (resp == null ? null : resp.getResultMsg()));
        }
        LoginResp.Data data = resp.getData();
        // The kept login data is a one-element list holding the organ info and accept user.
        LoginData loginData = new LoginData();
        loginData.setOrganInfo(data.getOrganInfo());
        loginData.setAcceptUser(data.getAcceptUser());
        List<LoginData> list = new ArrayList<>();
        list.add(loginData);
        SharedPreferencesUtil.saveIdentifyParamsData("data", "loginData", list);
        SharedPreferencesUtil.saveIdentifyParamsData("pwd", "userPwd", password);
        SharedUtil.setLoginName(userName);
        SharedUtil.storageAccperUserList(data.getAcceptUser());
        SharedUtil.storageAccperUser(data);
        SharedUtil.storageOrganInfoList(data.getOrganInfo());
        // The first organ info becomes the current one, so an answer with an empty organ list
        // throws IndexOutOfBoundsException here.
        SharedUtil.storageOrganInfo(data.getOrganInfo().get(0));
        SharedUtil.storageToken(data.getUserToken());
        return data;
    }

    /** Loads the logged-in user's privileges (menu titles) as FunctionFragment does, through NetUtils.getAuthMenu. */
    public static void loadPrivileges() throws Exception {
        // The condition waits until the privileges map is non-empty, for at most 10 s, and fails
        // otherwise.
        NetUtils.getAuthMenu();
        waitFor(() -> !Constant.userPrivilegesMap.isEmpty());
    }

    /** Keeps the routes of the user's unit as the map home keeps them (android/getroutes). */
    public static void keepRoutes() throws IOException {
        Map<String, Object> map = new HashMap<>();
        // Needs a prior login, because the unit's guid and the user's token are read from what
        // login stored.
        map.put("fillUnit", SharedUtil.getOrganInfo().getGuid());
        SharedUtil.storageRouteCodeList(UpoApplication.getInstance().getEngine()
                .getRoutes(SharedUtil.getAccperUser().getUserToken(), JsonUtil.getBody2(map)).execute().body().getData().getList());
    }

    /** The kept route with this code. */
    public static RouteCode route(String code) {
        // The search is linear and the first equal code wins. A route whose code is null never
        // matches, because the comparison starts from the given code.
        for (RouteCode route : SharedUtil.getRouteCodeList()) {
            if (code.equals(route.getRouteCode())) {
                return route;
            }
        }
        throw new AssertionError("no route " + code + " kept");
    }

    /** Grants the permissions the app asks for (BaseActivity asks on every screen), as on a phone that allowed them once. */
    public static void grantPermissions() {
        // Grants are made on the shadow application, so they hold for every activity started later
        // in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The manifest's launcher activity, started as the home screen starts it, with the permissions the app asks for granted. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        grantPermissions();
        // The intent comes from the manifest's launcher entry, so the start follows whatever
        // activity the manifest names there.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        return show(intent);
    }

    /** Builds and shows the activity an intent names (closed by {@link #closeScreens()}). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T show(Intent intent) {
        try {
            // setup runs create, start, post-create, resume and visible. The class comes from the
            // intent's component, so an implicit intent fails with a NullPointerException.
            ActivityController<T> controller = Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            SHOWN.add(controller);
            // Running the looper lets work posted during setup finish before the caller inspects
            // the screen.
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user leaves a shown screen and comes back to it (pause, then resume). */
    public static void comeBackTo(Activity activity) {
        for (ActivityController<?> controller : SHOWN) {
            // Matching is by identity, so a screen the app started but that was never shown
            // through show counts as not shown.
            if (controller.get() == activity) {
                controller.pause().resume();
                idle();
                return;
            }
        }
        throw new AssertionError(activity + " is not shown");
    }

    /** Closes the screens shown so far, so none of them hears what comes next. */
    public static void closeScreens() {
        // Screens close newest first, the reverse of how they were shown, so each is torn down
        // before the one beneath it.
        for (int i = SHOWN.size() - 1; i >= 0; i--) {
            try {
                // A screen the app already finished or destroyed can throw here, and the catch
                // lets the remaining ones still close.
                SHOWN.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed by the app itself
            }
        }
        SHOWN.clear();
    }

    /** The splash screen's timer runs out; returns the screen it opens. */
    public static <T extends Activity> T afterSplash(Activity splash) throws Exception {
        // This advances the looper clock two seconds so delayed posts due within that time run,
        // the splash timer among them. No real time passes.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return next(splash);
    }

    /** Waits for the next screen of the app an activity starts (answers land on the main looper) and shows it. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent[] found = new Intent[1];
        // The one-element array lets the lambda hand out the intent it found. Each poll drains
        // started intents until one inside the app turns up.
        waitFor(() -> (found[0] = nextIntent(from)) != null);
        return show(found[0]);
    }

    /** The class name of the next screen of the app an activity started (skipping the permission request), or null. */
    public static String nextStarted(Activity from) {
        Intent intent = nextIntent(from);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static Intent nextIntent(Activity from) {
        Intent intent;
        // getNextStartedActivity removes each intent it returns. Skipped intents, such as a
        // permission request to another package, are therefore lost, and later calls see only
        // newer ones.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            // Implicit intents with no component are skipped as well.
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(from.getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    /** Types a user name and password into the login screen and taps the login button. */
    public static void typeLogin(Activity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // performClick calls the listener directly without running the looper, so the login answer
        // is picked up by next or waitFor.
        login.findViewById(R.id.btn_login).performClick();
    }

    /** From the launcher through the splash and the login screen to the screen the login opens. */
    public static <T extends Activity> T logInOnScreens(String userName, String password) throws Exception {
        Activity login = afterSplash(launch());
        // Fails early, with the class that was opened, when the start did not lead to the login
        // screen.
        if (!login.getClass().getSimpleName().equals("LoginActivity")) {
            throw new AssertionError("the start opened " + login.getClass().getSimpleName());
        }
        typeLogin(login, userName, password);
        return next(login);
    }

    /** The fragment of a type that a screen (or a fragment's child manager) holds. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // Only fragments added to this manager are listed, not those of child managers, and the
        // first of the type wins.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Lays a screen out at phone size, so its lists bind their rows. */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    private static void layout(View view) {
        // The size is a fixed 1080x1920, independent of any Config qualifiers, so a list has room
        // to bind the rows that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        idle();
    }

    /** The view of a list's row, the list laid out at phone size. */
    public static View row(RecyclerView list, int position) {
        layout(list);
        // Only positions laid out within the 1920 px height get a holder, so a row further down
        // gives null and fails.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not shown");
        }
        return holder.itemView;
    }

    /** Taps a child view of a list row. */
    public static void clickRow(RecyclerView list, int position, int childId) {
        row(list, position).findViewById(childId).performClick();
        idle();
    }

    /** Shows a page fragment (a MainActivity tab, a FunctionFragment page) alone in a BaseActivity, as those pages are hosted. */
    public static Host host(Fragment page) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow adds the page at once, so its view exists when host returns. The host is not
        // put in SHOWN, so closeScreens never closes it.
        host.getSupportFragmentManager().beginTransaction().add(Host.FRAME, page).commitNow();
        idle();
        return host;
    }

    /** A bare BaseActivity holding one fragment. */
    public static class Host extends BaseActivity {
        /**
         * The container reuses an existing resource id, which gives the frame an id the fragment
         * transaction can target.
         */
        static final int FRAME = R.id.viewPager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(FRAME);
            setContentView(frame);
        }

        @Override
        protected boolean isFillBar() {
            return false;
        }
    }

    /** Clicks what shows this text in the activity (a tile, a tab, a button) and returns the screen it started. */
    public static Intent open(Activity activity, String label) {
        click(activity.getWindow().getDecorView(), label);
        // Only the next recorded intent is read, so call this right after the click. An earlier
        // intent left unconsumed would be returned instead.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            throw new AssertionError("\"" + label + "\" started nothing");
        }
        return started;
    }

    /** Clicks the entry with this text in the dialog shown last (an action sheet, a picker's button). */
    public static void clickInLatestDialog(String label) {
        // Only the dialog shown last can be reached, so an earlier dialog still on screen cannot
        // be clicked through this.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            throw new AssertionError("no dialog shown");
        }
        click(dialog.getWindow().getDecorView(), label);
    }

    /** Clicks the view showing this text, or the nearest of its parents that takes clicks. */
    public static void click(View root, String label) {
        View view = findText(root, label);
        if (view == null) {
            throw new AssertionError("no \"" + label + "\" shown");
        }
        // This climbs to the first ancestor with a click listener. With none, the root is clicked,
        // and that does nothing.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public static View findText(View root, String label) {
        // The whole text must match exactly. Only the view's own visibility is checked, so a text
        // inside a hidden parent still matches, and the first match depth first wins.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())
                && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks a field that opens the app's text editor (FeedBackActivity) for this request code and
     * hands the text back as the editor does.
     */
    public static void typeInEditor(Activity form, int field, int requestCode, String content) {
        // The field starts the editor for a result, and the shadow records that request instead of
        // opening the screen.
        form.findViewById(field).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(form).getNextStartedActivityForResult();
        if (editor == null || editor.requestCode != requestCode) {
            throw new AssertionError("the field opened no editor for request " + requestCode);
        }
        // RESULT_OK and the text under the key content go straight to the form's onActivityResult.
        shadowOf(form).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("content", content));
    }

    /** The text of a TextView under root. */
    public static String text(View root, int id) {
        // Throws ClassCastException when the id is not a TextView and NullPointerException when
        // the id is absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a TextView on a screen. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** POSTs a JSON body (an object or, for the create-list calls, an array) to an API path of the stand-in. */
    public static JsonObject post(String path, String token, String json) throws IOException {
        // The text is parsed first, so a malformed body fails here before anything is sent.
        return post(path, token, new JsonParser().parse(json));
    }

    /** POSTs a JSON body to an API path of the stand-in (token may be null) and returns its envelope. */
    public static JsonObject post(String path, String token, JsonElement body) throws IOException {
        // The charset is part of the media type, so the body goes out as UTF-8.
        Request.Builder request = new Request.Builder()
                .url(API + path)
                .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body.toString()));
        if (token != null) {
            request.header("userToken", token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            // Any answer, including one with an error status, is parsed as a JSON object. A body
            // that is not an object throws.
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * Parses the text, then answers as the JsonElement form does.
     */
    public static JsonArray list(String path, String token, String json) throws IOException {
        return list(path, token, new JsonParser().parse(json));
    }

    /** The rows a list call answers (empty for 2100 or no data). */
    public static JsonArray list(String path, String token, JsonElement body) throws IOException {
        JsonElement data = post(path, token, body).get("data");
        // A data field that is missing, JSON null, not an object or without list gives an empty
        // array rather than failing.
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("list")) {
            return new JsonArray();
        }
        return data.getAsJsonObject().getAsJsonArray("list");
    }

    /** Runs the main looper (where Retrofit calls back) until the condition holds, at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms. After 10 s one last idle and check run before failing, so a condition
        // met right at the deadline still passes.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        idle();
        if (!Boolean.TRUE.equals(condition.call())) {
            throw new AssertionError("condition not met in time; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Lets answers already on their way land (for checking that something did NOT happen). */
    public static void settle() throws Exception {
        // Waits about half a second in all, 25 rounds of idle plus a 20 ms sleep, with no
        // condition to stop earlier.
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    public static void idle() {
        // Runs only tasks already due on the main looper's clock and never advances that clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GPS fix as Android's location service hands it on. */
    public static Location fix(double lat, double lon) {
        // Sets accuracy to 5 m and stamps both the wall-clock time and elapsed realtime with now.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** Records the event codes the app posts through EventManager while registered. */
    public static final class Events {
        public final List<Integer> codes = new ArrayList<>();

        public static Events listen() {
            Events events = new Events();
            // register needs at least one @Subscribe method, and onEvent is that method.
            EventBus.getDefault().register(events);
            return events;
        }

        @Subscribe
        public void onEvent(PostEvent event) {
            codes.add(event.what);
        }

        /**
         * reset also replaces the default bus, so a listener left registered does not outlive the
         * next test's reset.
         */
        public void stop() {
            EventBus.getDefault().unregister(this);
        }
    }
}
