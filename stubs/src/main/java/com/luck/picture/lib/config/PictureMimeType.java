// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType): which kind of
// media a picker offers.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

}
