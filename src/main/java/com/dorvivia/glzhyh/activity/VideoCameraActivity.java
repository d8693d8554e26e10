/*
 * Records one video through whatever camera app handles ACTION_VIDEO_CAPTURE. It makes a
 * timestamped .mp4 file in the app's own storage, gives the camera a URI to write into, and on
 * return checks that the file holds data. The file path is kept across recreation, so the camera's
 * answer can still be matched to the file after the activity is rebuilt.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dorvivia.glzhyh.utils.ToastUtil;

import java.io.File;

/**
 * Records one video with the device's camera app and returns its local path as the "url" extra
 * (an .mp4 file). Callers start it for result 1021; a cancelled recording returns RESULT_CANCELED.
 */
public class VideoCameraActivity extends BaseActivity {

    /**
     * Internal request code for the camera app; it is not the code callers use to start this
     * screen.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 1;
    private static final String KEY_FILE = "videoFile";

    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the camera is already running, so only the path is restored and no second
        // recording starts.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_FILE) != null) {
            videoFile = new File(savedInstanceState.getString(KEY_FILE));
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // getExternalFilesDir returns null when external storage is not available, so internal app
        // storage is used instead.
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        videoFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".provider", videoFile)
                : Uri.fromFile(videoFile);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 1 asks for high quality, per MediaStore's EXTRA_VIDEO_QUALITY.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Lets the camera app write to the content URI, which it could not do through a
        // FileProvider URI alone.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With no app to handle the intent, startActivityForResult would throw
        // ActivityNotFoundException, so the screen cancels at once.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showToast("没有可用的相机");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoFile != null) {
            outState.putString(KEY_FILE, videoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VIDEO_CAPTURE) {
            return;
        }
        // RESULT_OK alone is not trusted: a missing or zero-length file counts as a failed
        // recording.
        if (resultCode == RESULT_OK && videoFile != null && videoFile.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("url", videoFile.getAbsolutePath());
            setResult(RESULT_OK, intent);
        } else {
            if (videoFile != null) {
                // Removes any empty or partial file, so failed attempts leave nothing behind in
                // the movies folder.
                videoFile.delete();
            }
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
