/*
 * Recursively deletes a file or a whole folder tree, ignoring what cannot be removed.
 */
package com.dorvivia.glzhyh.utils.picture;

import java.io.File;

public class BitmapUtils {

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void delFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error; then only the delete below is tried, which
            // fails for a non-empty folder.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delFile(child);
                }
            }
        }
        // Children are deleted first because a folder must be empty before it can be removed.
        file.delete();
    }
}
