/*
 * Runs the runtime-permission flow through one shared instance. chekPermissions leaves out what is
 * already granted, then either answers at once or stores the callback and starts a system request.
 * onRequestPermissionsResult, forwarded by the activity, matches the request code, takes the
 * stored callback and answers it. Only one request can be outstanding; a new chekPermissions call
 * replaces a callback that is still waiting.
 */
package com.dorvivia.glzhyh.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome to a PermissionAbstractUtils. The activity
 * must pass its onRequestPermissionsResult on to {@link #onRequestPermissionsResult}.
 */
public class PermissionsUtils {

    /**
     * Sent with the request and checked on the result, so results of the activity's other
     * permission requests are ignored.
     */
    private static final int REQUEST_CODE = 0x5E1;
    private static PermissionsUtils instance;

    /**
     * Callback waiting for the system's answer; null when nothing is outstanding.
     */
    private PermissionAbstractUtils pending;

    private PermissionsUtils() {
    }

    /**
     * Created lazily under a lock so that every caller shares the one pending slot.
     */
    public static synchronized PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    /**
     * Calls PassPermissons at once when every permission is already granted; otherwise asks for
     * the missing ones and answers when the result comes back.
     */
    public void chekPermissions(Activity activity, String[] permissions, PermissionAbstractUtils callBack) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            // Cleared so that a late result of an earlier request cannot fire an old callback.
            pending = null;
            callBack.PassPermissons();
        } else {
            pending = callBack;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // A result with another code, or a second delivery of the same one, is ignored.
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionAbstractUtils callBack = pending;
        // Cleared before calling out, so the callback may start a new request from inside
        // PassPermissons or ForbitPermissons.
        pending = null;
        // An empty result, which Android delivers when the request is cancelled, counts as
        // refused; otherwise every entry must be granted, so [GRANTED, DENIED] gives
        // ForbitPermissons.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            callBack.PassPermissons();
        } else {
            callBack.ForbitPermissons();
        }
    }
}
