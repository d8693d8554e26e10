package com.dorvivia.glzhyh.patrol;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.LoginResp;
import com.dorvivia.glzhyh.entity.resp.OrganInfo;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;


/**
 * What the patrol tests add to TestSession: the login with the routes of the user's unit kept as
 * the app keeps them, direct calls to the stand-in server to read what it stored, and
 * clicks on the texts of the app's dialogs and action sheets.
 */
final class PatrolTestSupport {

    static final String BASE = "http://127.0.0.1:18090/api/";

    private PatrolTestSupport() {
    }

    /** Posts a JSON body to an API path of the stand-in server and returns its reply. */
    static JsonObject post(String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) {
            c.setRequestProperty("userToken", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
        }
        return new JsonParser().parse(new String(buf.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Logs in through TestSession and keeps the routes of the user's unit as the app keeps them.
     * Returns the user token.
     */
    static String login(String userName, String password) throws Exception {
        LoginResp.Data data = TestSession.login(userName, password);
        Gson gson = new Gson();
        AccperUser user = data;
        OrganInfo organ = data.getOrganInfo().get(0);
        JsonObject routes = post("android/getroutes", user.getUserToken(),
                "{\"fillUnit\":\"" + organ.getGuid() + "\"}");
        List<RouteCode> list = gson.fromJson(routes.getAsJsonObject("data").getAsJsonArray("list"),
                new TypeToken<List<RouteCode>>() { }.getType());
        SharedUtil.storageRouteCodeList(list);
        return user.getUserToken();
    }

    /** The list a stand-in LIST call returns (empty when the server answers 2100). */
    static JsonArray list(String path, String token, String json) throws Exception {
        JsonObject reply = post(path, token, json);
        JsonElement data = reply.get("data");
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("list")) {
            return new JsonArray();
        }
        return data.getAsJsonObject().getAsJsonArray("list");
    }

    /** Lets the calls the screens queued on OkHttp's threads answer on the main looper. */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view of the latest dialog (a CustomDialog or an action sheet) showing the text. */
    static void clickInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = findText(dialog.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in the latest dialog");
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Measures and lays out a list at a phone's size, so its rows exist as views. */
    static android.support.v7.widget.RecyclerView layout(android.support.v7.widget.RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static void allow(String... privileges) {
        for (String p : privileges) {
            Constant.userPrivilegesMap.put(p, true);
        }
    }
}
