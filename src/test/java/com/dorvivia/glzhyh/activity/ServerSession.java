package com.dorvivia.glzhyh.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvivia.glzhyh.entity.resp.LoginResp;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the repair, rectification, safety-area and acceptance screens: the stand-in
 * server on the port of R.string.server_url, a login kept through the app's own storage calls,
 * direct calls to the stand-in to seed and read records, and waiting for the app's callbacks.
 */
final class ServerSession {

    static final int PORT = 18090;
    private static final OkHttpClient HTTP = new OkHttpClient();

    private ServerSession() {
    }

    static StubServer start() throws IOException {
        return StubServer.start(PORT);
    }

    /** Logs in at the stand-in and keeps its answer the way the login screen does. */
    static LoginResp.Data login(String userName, String password) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("userName", userName);
        body.addProperty("password", password);
        JsonObject reply = post("login/newuserlogin", body);
        LoginResp.Data data = new Gson().fromJson(reply.get("data"), LoginResp.Data.class);
        SharedUtil.setLoginName(userName);
        SharedUtil.storageAccperUserList(data.getAcceptUser());
        SharedUtil.storageAccperUser(data);
        SharedUtil.storageOrganInfoList(data.getOrganInfo());
        SharedUtil.storageOrganInfo(data.getOrganInfo().get(0));
        SharedUtil.storageToken(data.getUserToken());
        return data;
    }

    static JsonObject post(String path, JsonObject body) throws IOException {
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + PORT + "/api/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** The records a list call answers for the given filters (page 1, up to 100). */
    static JsonArray list(String path, JsonObject filters) throws IOException {
        filters.addProperty("pageIndex", 1);
        filters.addProperty("pageSize", 100);
        JsonObject reply = post(path, filters);
        if (reply.get("resultCode").getAsInt() != 2000) {
            return new JsonArray();
        }
        return reply.getAsJsonObject("data").getAsJsonArray("list");
    }

    static JsonObject wrap(String key, JsonObject value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** Runs the main looper until the condition holds (the app's network callbacks land there). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** The row view of a list at a position, laid out the way the screen shows it. */
    static View row(RecyclerView recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
