package com.dorvivia.glzhyh.shell;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.BaseActivity;
import com.dorvivia.glzhyh.database.UserMessage;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as a user meets it: the stand-in server on the port of R.string.server_url,
 * the manifest's launcher activity, and each screen the previous one starts.
 */
public abstract class ShellTestSupport {

    protected static StubServer server;
    private static final List<ActivityController<?>> shown = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Other test runs on this machine may hold the port for a while.
        for (int tries = 0; server == null; tries++) {
            try {
                server = StubServer.start(StubServer.DEFAULT_PORT);
            } catch (BindException e) {
                if (tries > 180) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    @Before
    public void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The app keeps these in static fields; each test starts from a fresh install.
        BaseActivity.activityList.clear();
        Constant.userPrivilegesMap.clear();
        Constant.gsCityMap.clear();
        Constant.tab_selected = 0;
        reset(SharedUtil.class, "sp");
        reset(SharedUtil.class, "loginsp");
        reset(UserMessage.class, "sp");
        reset(UserMessage.class, "editor");
        reset(UserMessage.class, "userMessage");
    }

    /** Closes the screens a test opened, so none of them hears the next test's events. */
    @After
    public void closeScreens() {
        for (int i = shown.size() - 1; i >= 0; i--) {
            try {
                shown.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed by the app itself
            }
        }
        shown.clear();
    }

    private static void reset(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The manifest's launcher activity, started the way the home screen starts it. */
    protected static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        return open(intent);
    }

    /** Builds and shows the activity an intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            shown.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The splash screen's timer runs out; returns the screen it opens. */
    protected static Activity afterSplash(Activity splash) throws Exception {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return next(splash);
    }

    /** Waits for the next screen of the app an activity starts (answers land on the main looper) and shows it. */
    protected static <T extends Activity> T next(Activity from) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(from.getPackageName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return open(found[0]);
    }

    /** Types a user name and password into the login screen and taps the login button. */
    protected static void typeLogin(Activity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** From the launcher through the login screen to the screen the login opens. */
    protected static Activity logIn(String userName, String password) throws Exception {
        Activity login = afterSplash(launch());
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        typeLogin(login, userName, password);
        return next(login);
    }

    /** Logs in at the stand-in directly (not as the app) and POSTs to an API path with that user's token. */
    protected static com.google.gson.JsonObject postAs(String userName, String password, String path, String json) throws Exception {
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        okhttp3.MediaType type = okhttp3.MediaType.parse("application/json;charset=UTF-8");
        String base = server.getBaseUrl() + "api/";
        okhttp3.Request login = new okhttp3.Request.Builder().url(base + "login/newuserlogin")
                .post(okhttp3.RequestBody.create(type, "{\"userName\":\"" + userName + "\",\"password\":\"" + password + "\"}")).build();
        String token;
        try (okhttp3.Response r = http.newCall(login).execute()) {
            token = new com.google.gson.JsonParser().parse(r.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("userToken").getAsString();
        }
        okhttp3.Request call = new okhttp3.Request.Builder().url(base + path).header("userToken", token)
                .post(okhttp3.RequestBody.create(type, json)).build();
        try (okhttp3.Response r = http.newCall(call).execute()) {
            return new com.google.gson.JsonParser().parse(r.body().string()).getAsJsonObject();
        }
    }

    /** The fragment of a type that a screen (or a fragment's child manager) holds. */
    @SuppressWarnings("unchecked")
    protected static <T extends android.support.v4.app.Fragment> T fragment(android.support.v4.app.FragmentManager manager, Class<T> type) {
        for (android.support.v4.app.Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Lays a screen out at phone size, so lists bind their rows. */
    protected static void layout(Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    /** The class name of the next screen an activity starts (skipping the permission request). */
    protected static String nextStarted(Activity from) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(from.getPackageName())) {
                return intent.getComponent().getClassName();
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (Retrofit answers arrive from OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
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
            throw new AssertionError("condition not met in time");
        }
    }

    /** Lets the app's answers that are on their way arrive. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
