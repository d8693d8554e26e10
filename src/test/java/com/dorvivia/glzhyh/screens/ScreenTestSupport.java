package com.dorvivia.glzhyh.screens;

import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.OrganInfo;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Shared plumbing of the screen tests: the stand-in server on the port of the app's server
 * setting, a login through its login call stored with the app's own storage calls, and waiting
 * for Retrofit answers on the main looper.
 */
public abstract class ScreenTestSupport {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The app's server setting names this port; another run on the same machine may hold it
        // for a while.
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                server = StubServer.start(StubServer.DEFAULT_PORT);
                return;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(500);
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

    /** POSTs a JSON body to an API path of the stand-in and returns its envelope. */
    protected static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        String token = SharedUtil.getAccperUser() == null ? null : SharedUtil.getAccperUser().getUserToken();
        if (token != null) {
            c.setRequestProperty("userToken", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            return new JsonParser().parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Logs in on the stand-in and keeps the user the way the login screen does. */
    protected static AccperUser login(String userName, String password, int tab) throws Exception {
        Constant.tab_selected = tab;
        JsonObject reply = post("login/newuserlogin",
                "{\"userName\":\"" + userName + "\",\"password\":\"" + password + "\"}");
        JsonObject data = reply.getAsJsonObject("data");
        Gson gson = new Gson();
        AccperUser user = gson.fromJson(data, AccperUser.class);
        SharedUtil.storageAccperUser(user);
        JsonArray organs = data.getAsJsonArray("organInfo");
        OrganInfo organ = gson.fromJson(organs.get(0), OrganInfo.class);
        SharedUtil.storageOrganInfo(organ);
        return user;
    }

    /** The rows of a list call, e.g. what the server stored. */
    protected static JsonArray list(String path, String json) throws Exception {
        JsonElement data = post(path, json).get("data");
        if (data == null || data.isJsonNull()) {
            return new JsonArray();
        }
        return data.getAsJsonObject().getAsJsonArray("list");
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        ShadowLooper.shadowMainLooper().idle();
        if (!Boolean.TRUE.equals(condition.call())) {
            throw new AssertionError("condition not met in time; last toast: "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** Measures and lays out a screen so that lists bind their rows. */
    protected static void layout(android.app.Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    /** Taps the child view of a list row the way a finger would. */
    protected static void clickRow(android.app.Activity activity, android.support.v7.widget.RecyclerView list, int position, int childId) {
        layout(activity);
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not shown");
        }
        holder.itemView.findViewById(childId).performClick();
        idle();
    }

    /** The texts a list row shows. */
    protected static String rowText(android.app.Activity activity, android.support.v7.widget.RecyclerView list, int position, int textId) {
        layout(activity);
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not shown");
        }
        return ((android.widget.TextView) holder.itemView.findViewById(textId)).getText().toString();
    }

    protected static void idle() {
        ShadowLooper.shadowMainLooper().idle();
    }
}
