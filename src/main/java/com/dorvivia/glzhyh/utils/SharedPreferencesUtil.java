/*
 * Round-trips any Serializable object through a preferences file. Save serializes it with
 * ObjectOutputStream, encodes the bytes as Base64 and stores them as a string; get reverses each
 * step. Both reach the preferences through UpoApplication.getInstance(). Reading back needs the
 * stored class to still be loadable and compatible, since the value is its Java serialization.
 */
package com.dorvivia.glzhyh.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.dorvivia.glzhyh.UpoApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects (the login data list, the password, the disease name list) in a
 * preferences file of the caller's choosing, as Base64 text of their Java serialization.
 */
public class SharedPreferencesUtil {

    /**
     * Stores the object under key in preferences file fileName; null removes the key. An object
     * that cannot be serialized is logged and not stored.
     */
    public static void saveIdentifyParamsData(String fileName, String key, Object data) {
        // MODE_PRIVATE limits the file to this app.
        SharedPreferences sp = UpoApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (data == null) {
            editor.remove(key);
            // commit writes to disk before returning.
            editor.commit();
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Throws NotSerializableException, an IOException, when the object or anything it
            // refers to is not Serializable; then nothing is written and the old value stays.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(data);
            // Closed before toByteArray so that the stream's buffered bytes reach baos.
            oos.close();
        } catch (IOException e) {
            Log.e("SharedPreferencesUtil", "cannot store " + fileName + "/" + key, e);
            return;
        }
        // Base64 makes the binary data storable as a preference string; the line breaks DEFAULT
        // inserts are accepted when decoding.
        editor.putString(key, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
        editor.commit();
    }

    /**
     * The object stored under key in preferences file fileName; null when there is none or it
     * cannot be read back.
     */
    public static Object getIdentifyParamsData(String fileName, String key) {
        SharedPreferences sp = UpoApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String text = sp.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // decode throws IllegalArgumentException on bad Base64, which is why that is caught
            // along with the stream errors.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            try {
                return ois.readObject();
            } finally {
                // The stream is closed whether or not readObject succeeds.
                ois.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            Log.e("SharedPreferencesUtil", "cannot read " + fileName + "/" + key, e);
            return null;
        }
    }
}
