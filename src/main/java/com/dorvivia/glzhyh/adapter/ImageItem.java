/*
 * A serializable holder for one picture's file path, so it can travel in intent extras and
 * bundles.
 */
package com.dorvivia.glzhyh.adapter;

import java.io.Serializable;

/**
 * A picture chosen from the album or taken with the camera: the path of its file.
 */
public class ImageItem implements Serializable {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
