// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureConfig): request code,
// media kinds and the result extra.
package com.luck.picture.lib.config;

public final class PictureConfig {

    private PictureConfig() {
    }

    /** The request code a picker started without one answers with. */
    public static final int CHOOSE_REQUEST = 188;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /** Result extra holding the selection as an ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
