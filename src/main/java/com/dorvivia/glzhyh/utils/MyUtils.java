/*
 * Writes a bitmap to a new JPEG file in app-owned storage, using the Context given at construction
 * to find the folder.
 */
package com.dorvivia.glzhyh.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyUtils {

    /**
     * Used only to locate the storage folder.
     */
    private final Context context;

    public MyUtils(Context context) {
        this.context = context;
    }

    /**
     * Writes the bitmap as a JPEG into the app's picture folder and returns the file (null when it
     * cannot be written), so a picked or compressed image can be uploaded as a file.
     */
    public File getFileFromBitmap(Bitmap bitmap) {
        // Null when external storage is unavailable, hence the fallback to internal app files.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Fails only when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // A new name on each call, from the current time in milliseconds.
        File file = new File(dir, "pic_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 adds no visible JPEG loss, so the file size follows the bitmap's pixel
            // size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            Log.e("MyUtils", "getFileFromBitmap", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
