/*
 * Passes an absolute path as the helper's name, so SQLiteOpenHelper opens that exact file. Both
 * database getters call mkdirs first, because opening fails when the folder is missing. Subclasses
 * still supply onCreate and onUpgrade.
 */
package com.dorvivia.glzhyh.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * SQLiteOpenHelper whose database file lives in a directory of the caller's choice (name inside
 * dir) instead of the app's private database folder. The directory is made again on each open, as
 * logging out deletes it.
 */
public abstract class FRSDataBase extends SQLiteOpenHelper {

    private final File dir;

    public FRSDataBase(Context context, String dir, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, new File(dir, name).getAbsolutePath(), factory, version);
        this.dir = new File(dir);
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // mkdirs does nothing when the folder already exists, so calling it on every open is
        // harmless.
        dir.mkdirs();
        return super.getWritableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        dir.mkdirs();
        return super.getReadableDatabase();
    }
}
