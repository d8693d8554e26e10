/*
 * Provides file helpers for the local patrol record: the file name for the selected tab, and
 * reading, deleting and writing a file. Reading and writing catch their own IO errors, log them
 * and fall back to an empty string or to writing nothing, so callers never receive an IOException.
 */
package com.dorvivia.glzhyh.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Text files for patrol records kept on the device (saved with "保存本地" and listed by
 * PatrolLocalRecordFragment).
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Name of the local patrol record file. Like the other patrol state, it is kept apart per road
     * type: tab 0 uses the plain name and any other tab the name with a "2" suffix.
     */
    public static String getFileName() {
        // Reads the shared Constant.tab_selected at call time, so the name follows the tab that is
        // selected at that moment.
        return Constant.tab_selected == 0 ? "inspection.txt" : "inspection2.txt";
    }

    /**
     * Whole content of the file as UTF-8 text; "" when the file is missing or cannot be read.
     */
    public static String getFileContent(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            // Reads in blocks of 4096 chars until read returns -1, holding the whole file in
            // memory.
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "read " + file, e);
            // A read error drops any text read so far, so the caller cannot tell a failed read
            // from an empty file.
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * Deletes the file at the path; returns whether it is gone afterwards.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A path that does not exist counts as deleted and returns true.
        return !file.exists() || file.delete();
    }

    /**
     * Writes content (UTF-8) to dir + name, creating the folder when needed. An existing file of
     * that name is replaced.
     */
    public static void writeTxtToFile(String content, String dir, String name) {
        File folder = new File(dir);
        // If the folder is missing and cannot be created, nothing is written and the error is only
        // logged.
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        Writer writer = null;
        try {
            // File(folder, name) adds the separator; for example, dir "/a/rec" and name
            // "inspection.txt" give "/a/rec/inspection.txt".
            writer = new OutputStreamWriter(new FileOutputStream(new File(folder, name)), "UTF-8");
            // Null content writes an empty file.
            writer.write(content == null ? "" : content);
        } catch (IOException e) {
            Log.e(TAG, "write " + dir + name, e);
        } finally {
            // Closing the writer flushes its buffer; without the close, the text may not reach the
            // file.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
