/*
 * Reads every image row from the device's external image store and returns one map per image
 * holding its file path and a selection flag set to the string "false". A caller must get the
 * shared instance, call init with a Context, and only then call buildImagesBucketList, because the
 * ContentResolver is set only in init. The result is the instance's own list field, cleared and
 * refilled on each build, so any list a caller kept from an earlier call changes with it.
 */
package com.dorvivia.glzhyh.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 相册照片的帮助类
 */
public class AlbumHelper {
    final String TAG = getClass().getSimpleName();
    Context context;
    ContentResolver cr;
    /**
     * One list is shared by all builds and handed out by reference, never copied.
     */
    ArrayList<Map<String, String>> list = new ArrayList<>();  // 用来装载数据源的列表
    private static AlbumHelper instance;

    private AlbumHelper() {
    }

    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * Only the first Context is kept; later calls do nothing, even with a different Context.
     */
    public void init(Context context) {
        if (this.context == null) {
            this.context = context;
            cr = context.getContentResolver();
        }
    }

    /**
     * 得到图片集
     */
    public ArrayList<Map<String, String>> buildImagesBucketList() {
        // Clearing first means two calls in a row return N entries, not 2N.
        list.clear();
        long startTime = System.currentTimeMillis();  //获取开始时间

        String columns[] = new String[]{Media._ID, Media.BUCKET_ID, Media.PICASA_ID, Media.DATA, Media.DISPLAY_NAME, Media.TITLE, Media.SIZE, Media.BUCKET_DISPLAY_NAME};
        // Rows come newest ID first, so IDs 3, 9 and 12 are listed as 12, 9, 3.
        Cursor cur = cr.query(Media.EXTERNAL_CONTENT_URI, columns, null, null, Media._ID + " DESC");

        // An empty result makes moveToFirst false, so the method returns the cleared, empty list.
        if (cur.moveToFirst()) {
            // Each name is in the projection above, so getColumnIndexOrThrow only throws if a
            // column is dropped from that array.
            int photoIDIndex = cur.getColumnIndexOrThrow(Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(Media.DATA);
            int photoNameIndex = cur.getColumnIndexOrThrow(Media.DISPLAY_NAME);
            int photoTitleIndex = cur.getColumnIndexOrThrow(Media.TITLE);
            int photoSizeIndex = cur.getColumnIndexOrThrow(Media.SIZE);
            int bucketDisplayNameIndex = cur.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cur.getColumnIndexOrThrow(Media.BUCKET_ID);
            int picasaIdIndex = cur.getColumnIndexOrThrow(Media.PICASA_ID);
            // 获取图片总数
            int totalNum = cur.getCount();
            do {
                String _id = cur.getString(photoIDIndex);
                String name = cur.getString(photoNameIndex);
                String path = cur.getString(photoPathIndex);
                String title = cur.getString(photoTitleIndex);
                String size = cur.getString(photoSizeIndex);
                String picasaId = cur.getString(picasaIdIndex);
                Map<String, String> map = new HashMap<>();
                map.put("path", path);
                // The map holds only strings, so the flag is the text "false" rather than a
                // boolean.
                map.put("isSelect", "false");
                list.add(map);

            } while (cur.moveToNext());
        }
        return list;
    }
}
