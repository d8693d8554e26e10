/*
 * Paths under the external storage directory for the app's work folder and its map, database and
 * local picture subfolders, plus the database file name.
 */
package com.dorvivia.glzhyh.database;

import android.os.Environment;

public class Constant {
    public final static String DIR_WORK=Environment.getExternalStorageDirectory()+"/glzhyh/";
    //SuperMap
    public final static String SUPER_MAP=Constant.DIR_WORK+"SuperMap/";
    public final static String DIR_DATABASE=Constant.DIR_WORK+"database/";
    public final static String DIR_LOCAL_PIC=Constant.DIR_WORK+"localpic/";
    public static String DB_NAME="user.db";
}
