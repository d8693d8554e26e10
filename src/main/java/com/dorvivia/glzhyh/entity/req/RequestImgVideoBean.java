/*
 * Keeps a record's picture and video path lists for its JSON, plus a thumbnail that lives only in
 * memory; the paths and the bitmap are set separately.
 */
package com.dorvivia.glzhyh.entity.req;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * The pictures and videos of a record, each a comma-joined list of paths, as stored in the JSON of
 * fields such as diseasePicture. The bitmap is a video thumbnail made on the device; it is
 * transient so that it never goes into the JSON.
 */
public class RequestImgVideoBean implements Serializable {

    private String img;
    private String video;
    /**
     * Being transient also keeps the Bitmap out of Java serialization, so passing the bean as
     * Serializable does not fail on it, and after deserializing it is null.
     */
    private transient Bitmap bitmap;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
