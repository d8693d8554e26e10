/*
 * Turns an image file into JPEG bytes. PictureUtils.getSmallBitmap first subsamples it by a power
 * of two, then this code scales the rest to fit the box exactly before compressing.
 */
package com.dorvivia.glzhyh.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

public class ImageUtil {

    /**
     * Decodes the image file scaled down to fit within maxWidth x maxHeight (aspect kept) and
     * returns it as JPEG bytes at the given quality (0-100); null when the file cannot be decoded.
     */
    public static byte[] transImage(Context context, String path, int maxWidth, int maxHeight, int quality) {
        Bitmap bitmap;
        try {
            bitmap = PictureUtils.getSmallBitmap(context, path, maxWidth, maxHeight);
        } catch (FileNotFoundException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        // Subsampling only fits roughly, so a final factor is computed and capped at 1 so small
        // images are never enlarged: 1600x1200 into 800x800 gives min(0.5, 0.667) = 0.5, that is
        // 800x600.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the same bitmap, which must not be recycled before it
            // is compressed.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The bitmap is owned here and freed once compressed; the caller gets only the bytes.
        bitmap.recycle();
        return out.toByteArray();
    }
}
