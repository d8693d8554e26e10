// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): one picked picture or
// video, by its file path (and the cut and compressed copies when there are any).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String cutPath;
    private String compressPath;
    /**
     * Never set here: isCompressed gives false and getCompressPath null, while PictureSelector
     * sets both on compression.
     */
    private boolean compressed;
    private int mimeType;

    public LocalMedia() {
    }

    public LocalMedia(String path, int mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
