/*
 * Reads a whole asset into a byte array in one call, logging any read error and reporting it as
 * null.
 */
package com.dorvivia.glzhyh.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for the speech dictation screens.
 */
public class FucUtil {

    /**
     * Reads an audio file from the app's assets; null when it cannot be read.
     */
    public static byte[] readAudioFile(Context context, String filename) {
        InputStream in = null;
        try {
            in = context.getAssets().open(filename);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8 KB chunks until read returns -1, so the full file ends up in memory.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Log.e("FucUtil", "readAudioFile " + filename, e);
            return null;
        } finally {
            // The asset stream is closed on every path; an error on close is ignored because the
            // bytes are already read or the failure already reported.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
