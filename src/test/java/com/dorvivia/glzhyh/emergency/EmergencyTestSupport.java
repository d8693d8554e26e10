package com.dorvivia.glzhyh.emergency;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.resp.LoginResp;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server on the app's port, logs zhangsan in through the app's own storage
 * calls (user, token, privileges) and gives the emergency tests a few ways to work dialogs and
 * wait for replies.
 */
public abstract class EmergencyTestSupport {

    protected StubServer server;
    /** The app's API, called directly to read what the server stored. */
    protected Engine engine;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = StubServer.start(18090);
        engine = new Retrofit.Builder()
                .baseUrl(server.getBaseUrl() + "api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Engine.class);
        Map<String, Object> login = new HashMap<>();
        login.put("userName", "zhangsan");
        login.put("password", "Zs@2024");
        LoginResp resp = engine.newUserLogin(JsonUtil.getBody2(login)).execute().body();
        assertNotNull(resp);
        assertEquals(2000, resp.getResultCode());
        SharedUtil.storageAccperUser(resp.getData());
        SharedUtil.storageToken(resp.getData().getUserToken());
        Constant.userPrivilegesMap.clear();
        NetUtils.getAuthMenu();
        waitUntil(() -> !Constant.userPrivilegesMap.isEmpty());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on it). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets replies already on their way land. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the entry with this text in the dialog shown last (an action sheet, a picker). */
    protected static void clickInLatestDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        View view = findByText(dialog.getWindow().getDecorView(), label);
        assertNotNull("no entry " + label, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View findByText(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The wheels of the picker dialog shown last, year first. */
    protected static List<NumberPicker> wheelsOfLatestDialog() {
        List<NumberPicker> wheels = new ArrayList<>();
        collectWheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        return wheels;
    }

    private static void collectWheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i), out);
            }
        }
    }

    /** Opens the text editor (FeedBackActivity) from the field and returns the text as it does. */
    protected static void fill(Activity form, int field, int requestCode, String content) {
        form.findViewById(field).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(requestCode, editor.requestCode);
        shadowOf(form).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("content", content));
    }

    protected static Map<String, Object> firstPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", 1);
        map.put("pageSize", 10);
        return map;
    }
}
