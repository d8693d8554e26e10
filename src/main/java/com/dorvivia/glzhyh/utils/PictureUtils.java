/*
 * Handles camera photos on shared storage. createPublicImageFile makes the empty target file,
 * galleryAddPic tells the media scanner once it is written, getSmallBitmap decodes it at reduced
 * size in two passes, and getFile saves a bitmap back as a JPEG. All files go to the public
 * Pictures folder and are named from a millisecond timestamp.
 */
package com.dorvivia.glzhyh.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera photos: the file they go to, adding them to the gallery, and decoding them at a reduced
 * size.
 */
public class PictureUtils {

    private static File picturesDir() {
        // The shared external Pictures folder, not an app-private one.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private static String timeStamp() {
        // Millisecond precision gives photos taken in the same second distinct names; the fixed
        // locale keeps the output format independent of the device language.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
    }

    /**
     * A new, empty JPEG file in the public Pictures folder for the camera to write into.
     */
    public static File createPublicImageFile() throws IOException {
        File dir = picturesDir();
        // A missing folder is created; failing to create it is reported as an IOException like any
        // other file error.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // createTempFile adds a random part between prefix and suffix and creates the file, so the
        // name is unique even when two calls share a timestamp.
        return File.createTempFile("JPEG_" + timeStamp() + "_", ".jpg", dir);
    }

    /**
     * Tells the media scanner about the photo so it shows in the gallery.
     */
    public static void galleryAddPic(String path, Context context) {
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // A file Uri of the path, which the scanner adds to the gallery index.
        scan.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(scan);
    }

    /**
     * Decodes the image subsampled by a power of two so that it is not much larger than
     * reqWidth x reqHeight; null when the file cannot be decoded.
     *
     * @throws FileNotFoundException when there is no file at path
     */
    public static Bitmap getSmallBitmap(Context context, String path, int reqWidth, int reqHeight) throws FileNotFoundException {
        // Checked up front because BitmapFactory.decodeFile reports a missing file only as a null
        // bitmap.
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's size into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // The second pass decodes the pixels at the chosen sample size; the result is still null
        // if the file is not an image.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Largest power of two that keeps both decoded sides at or above the request: for 4000x3000
     * and 800x600 the halves are 2000x1500; 1 and 2 pass the test, 1500/4 = 375 < 600 fails, so 4
     * is returned and the image decodes at 1000x750.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image already within the request is decoded at full size.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Testing half the size stops the doubling while the result still covers the request
            // in both directions.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Saves the bitmap as a JPEG in the public Pictures folder; returns the file, or null when it
     * could not be written.
     */
    public static File getFile(Bitmap bitmap) {
        // A null bitmap is answered with null rather than an exception.
        if (bitmap == null) {
            return null;
        }
        File dir = picturesDir();
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Unlike createPublicImageFile there is no random part; uniqueness rests on the
        // millisecond timestamp.
        File file = new File(dir, "IMG_" + timeStamp() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Full quality, written straight to the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            Log.e("PictureUtils", "getFile", e);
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
