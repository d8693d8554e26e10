package com.dorvivia.glzhyh.screens;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.entity.resp.LoginResp;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The screen tests' side of TestSession: the stand-in server for the class, a fresh login per
 * test, and what a finger does on a list row.
 */
public abstract class ScreenTestSupport {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    protected static LoginResp.Data login(String userName, String password, int tab) throws Exception {
        TestSession.reset();
        Constant.tab_selected = tab;
        return TestSession.login(userName, password);
    }

    private static String token() {
        return SharedUtil.getAccperUser() == null ? null : SharedUtil.getAccperUser().getUserToken();
    }

    /** POSTs a JSON body (an object or, for the create-list calls, an array) as the logged-in user. */
    protected static JsonObject post(String path, String json) throws Exception {
        JsonElement body = new JsonParser().parse(json);
        if (body.isJsonObject()) {
            return TestSession.post(path, token(), body.getAsJsonObject());
        }
        HttpURLConnection c = (HttpURLConnection) new URL(TestSession.API + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        c.setRequestProperty("userToken", token());
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }

    protected static JsonArray list(String path, String json) throws Exception {
        return TestSession.list(path, token(), new JsonParser().parse(json).getAsJsonObject());
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        try {
            TestSession.waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    protected static void idle() {
        TestSession.idle();
    }

    /** Measures and lays out a screen so that its lists bind their rows. */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    private static View row(Activity activity, RecyclerView list, int position) {
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not shown");
        }
        return holder.itemView;
    }

    /** Taps a child view of a list row. */
    protected static void clickRow(Activity activity, RecyclerView list, int position, int childId) {
        row(activity, list, position).findViewById(childId).performClick();
        idle();
    }

    /** The text a list row shows in one of its views. */
    protected static String rowText(Activity activity, RecyclerView list, int position, int textId) {
        return ((TextView) row(activity, list, position).findViewById(textId)).getText().toString();
    }
}
