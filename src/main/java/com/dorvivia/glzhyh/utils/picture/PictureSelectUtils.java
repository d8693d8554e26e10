/*
 * Thin wrappers over the PictureSelector builder that open the gallery with the camera entry on,
 * show earlier picks as already selected, or open the external preview. The picked files come back
 * to the calling activity's result handling under the request code, so the caller must handle that
 * code there.
 */
package com.dorvivia.glzhyh.utils.picture;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Starts the picture picker with the screens' settings, and the preview of picked pictures.
 */
public class PictureSelectUtils {

    /**
     * Picks up to maxSelectNum files of mimeType, keeping those already picked; the result comes
     * back under requestCode.
     */
    public static void setPictureSelectConfig(Activity activity, int mimeType, int maxSelectNum,
                                              List<LocalMedia> selectList, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .maxSelectNum(maxSelectNum)
                .isCamera(true)
                .selectionMedia(selectList)
                .forResult(requestCode);
    }

    /**
     * Picks up to maxSelectNum pictures; the result comes back under PictureConfig.CHOOSE_REQUEST.
     */
    public static void setPictureSelectConfig(Activity activity, int maxSelectNum, List<LocalMedia> selectList) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .isCamera(true)
                .selectionMedia(selectList)
                .forResult();
    }

    /**
     * position indexes selectList and chooses which item the preview opens on.
     */
    public static void previewPicture(Activity activity, int position, List<LocalMedia> selectList) {
        PictureSelector.create(activity).externalPicturePreview(position, selectList);
    }
}
