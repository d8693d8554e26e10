/*
 * Reads an asset file into one string for JSON parsing, returning what it could read instead of
 * throwing.
 */
package com.dorvivia.glzhyh.utils.picture;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    /**
     * Text of a JSON file in the app's assets (UTF-8); "" when it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks and the lines are joined with nothing between them,
                // which JSON tolerates because its strings cannot hold a raw line break.
                sb.append(line);
            }
        } catch (IOException e) {
            // An error part-way through returns the text read so far, not "".
            Log.e("GetJsonDataUtil", "getJson " + fileName, e);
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
}
