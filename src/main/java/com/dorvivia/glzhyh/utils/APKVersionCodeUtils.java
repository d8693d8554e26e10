/*
 * Reads the installed package's version and runs the in-app update. startUpdate shows a dialog; on
 * confirm, download queues the APK with the system DownloadManager and registers a receiver on the
 * application context. When the completion broadcast for that download id arrives, the receiver
 * unregisters itself and opens the package installer on the downloaded file.
 */
package com.dorvivia.glzhyh.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dorvivia.glzhyh.entity.resp.VersionResponse;

/**
 * The app's own version, and the update offered when the server has a newer one: the APK is
 * fetched by the system download manager into Download/YHDownloader and its installer opened.
 */
public class APKVersionCodeUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVerName(Context context) {
        PackageInfo info = packageInfo(context);
        // Never returns null: a missing info or version name gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Asks whether to update to the server's version and, if so, downloads and opens its APK.
     */
    public static void startUpdate(final Activity activity, final VersionResponse.DataBean.DataBeanList data) {
        // The download URL goes through Utils.getImagePath. If the result is empty, no dialog is
        // shown and no update is offered.
        final String url = Utils.getImagePath(data.getDownloadUrl());
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("检测到新版本（" + data.getVersionCode() + "），是否立即更新？")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The application context outlives the dialog's activity, so the receiver
                        // registered later stays registered even if the activity closes.
                        download(activity.getApplicationContext(), url);
                    }
                })
                .show();
    }

    private static void download(final Context context, String url) {
        final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return;
        }
        // The timestamp keeps each download's file name distinct, in the form glzhyh_<millis>.apk.
        String fileName = "glzhyh_" + System.currentTimeMillis() + ".apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved in the AppConfig.DOWNLOAD_PACKAGE_NAME subfolder of the public
        // Download folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                AppConfig.DOWNLOAD_PACKAGE_NAME + "/" + fileName);
        final long id;
        try {
            // If enqueue fails, the error is logged and toasted, and no receiver is registered.
            id = dm.enqueue(request);
        } catch (RuntimeException e) {
            Log.e("APKVersionCodeUtils", "download " + url, e);
            ToastUtil.showToast("下载失败");
            return;
        }
        BroadcastReceiver done = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The completion broadcast is sent for every download on the device, so downloads
                // with other ids are ignored; -1 stands for a missing id.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                // The receiver unregisters after its own download finishes, whether it succeeded
                // or not.
                c.unregisterReceiver(this);
                Uri apk = dm.getUriForDownloadedFile(id);
                // A download that did not complete gives no URI, and the user sees a toast instead
                // of the installer.
                if (apk == null) {
                    ToastUtil.showToast("下载失败");
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                // NEW_TASK is needed to start an activity from a non-activity context, and the
                // read grant lets the installer open the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                c.startActivity(install);
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            // The download manager is another app, so the receiver has to be open to it.
            context.registerReceiver(done, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(done, filter);
        }
    }
}
