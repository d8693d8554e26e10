package com.dorvivia.glzhyh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvivia.glzhyh.activity.BaseActivity;
import com.dorvivia.glzhyh.database.UserMessage;
import com.dorvivia.glzhyh.entity.resp.LoginData;
import com.dorvivia.glzhyh.entity.resp.LoginResp;
import com.dorvivia.glzhyh.event.PostEvent;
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
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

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
 * keeps it), direct calls to the stand-in to read what it stored, waiting for Retrofit callbacks
 * on the main looper, and a recorder of the app's EventManager events.
 *
 * <p>SharedUtil and UserMessage keep their preference files in static fields across the tests of
 * one run, so {@link #reset()} empties them before a test.
 */
public final class TestSession {

    /** The port of R.string.server_url. */
    public static final int PORT = 18090;
    public static final String API = "http://127.0.0.1:" + PORT + "/api/";

    private static final OkHttpClient HTTP = new OkHttpClient();

    private TestSession() {
    }

    /**
     * Starts the stand-in on the app's port. Another test run on this machine may hold the port
     * for a while (BindException), so this tries again for up to two minutes.
     */
    public static StubServer startServer() throws Exception {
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

    /** Empties what a former test (or user) left: stored user, dictionaries, privileges, road type. */
    public static void reset() {
        SharedUtil.clear();
        SharedUtil.setLoginName("");
        SharedUtil.storageToken("");
        UserMessage.getInstance().clear();
        Constant.userPrivilegesMap.clear();
        Constant.tab_selected = 0;
        // FileProvider keeps the roots of the first test's files folder in a static cache.
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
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
        LoginResp resp = UpoApplication.getInstance().getEngine().newUserLogin(JsonUtil.getBody(map)).execute().body();
        if (resp == null || resp.getResultCode() != 2000) {
            throw new AssertionError("login of " + userName + " refused: " + (resp == null ? null : resp.getResultMsg()));
        }
        LoginResp.Data data = resp.getData();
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
        SharedUtil.storageOrganInfo(data.getOrganInfo().get(0));
        SharedUtil.storageToken(data.getUserToken());
        return data;
    }

    /** Loads the logged-in user's privileges (menu titles) as FunctionFragment does, through NetUtils.getAuthMenu. */
    public static void loadPrivileges() throws Exception {
        NetUtils.getAuthMenu();
        waitFor(() -> !Constant.userPrivilegesMap.isEmpty());
    }

    /** Shows a page fragment (a MainActivity tab, a FunctionFragment page) alone in a BaseActivity, as those pages are hosted. */
    public static Host host(Fragment page) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(Host.FRAME, page).commitNow();
        idle();
        return host;
    }

    /** A bare BaseActivity holding one fragment. */
    public static class Host extends BaseActivity {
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
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            throw new AssertionError("\"" + label + "\" started nothing");
        }
        return started;
    }

    /** Clicks the entry with this text in the dialog shown last (an action sheet, a picker's button). */
    public static void clickInLatestDialog(String label) {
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
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public static View findText(View root, String label) {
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
        form.findViewById(field).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(form).getNextStartedActivityForResult();
        if (editor == null || editor.requestCode != requestCode) {
            throw new AssertionError("the field opened no editor for request " + requestCode);
        }
        shadowOf(form).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("content", content));
    }

    /** The text of a TextView under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** POSTs a JSON body to an API path of the stand-in (token may be null) and returns its envelope. */
    public static JsonObject post(String path, String token, JsonObject body) throws IOException {
        Request.Builder request = new Request.Builder()
                .url(API + path)
                .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body.toString()));
        if (token != null) {
            request.header("userToken", token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** The rows a list call answers (empty for 2100 or no data). */
    public static JsonArray list(String path, String token, JsonObject body) throws IOException {
        JsonElement data = post(path, token, body).get("data");
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("list")) {
            return new JsonArray();
        }
        return data.getAsJsonObject().getAsJsonArray("list");
    }

    /** Runs the main looper (where Retrofit calls back) until the condition holds, at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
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

    /** Lets answers already on their way land (for checking that something did NOT happen). */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records the event codes the app posts through EventManager while registered. */
    public static final class Events {
        public final List<Integer> codes = new ArrayList<>();

        public static Events listen() {
            Events events = new Events();
            EventBus.getDefault().register(events);
            return events;
        }

        @Subscribe
        public void onEvent(PostEvent event) {
            codes.add(event.what);
        }

        public void stop() {
            EventBus.getDefault().unregister(this);
        }
    }
}
