// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel): the settings of
// one pick, ending in forResult, which starts the device's gallery or camera for a result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;
    private int maxSelectNum = 9;
    private boolean isCamera;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Whether the gallery also offers taking a new picture (off unless set). */
    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    /** The media already chosen; the result keeps them ahead of the new picks. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<LocalMedia>() : selectionMedia;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        int max = maxSelectNum;
        File cameraFile = null;
        Intent cameraIntent = null;
        if (isCamera) {
            boolean video = mimeType == PictureConfig.TYPE_VIDEO;
            File dir = activity.getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = activity.getCacheDir();
            }
            dir.mkdirs();
            cameraFile = new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
            cameraIntent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, PictureSelector.fileUri(activity, cameraFile));
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent intent;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(mimeType == PictureConfig.TYPE_IMAGE ? "image/*"
                : mimeType == PictureConfig.TYPE_VIDEO ? "video/*" : "*/*");
        // The system picker cannot cap the count, so more than max may be chosen here, and
        // obtainMultipleResult drops the extra. The library's own gallery stops the user at max.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max - selectionMedia.size() > 1);
        if (cameraIntent != null) {
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        } else {
            intent = pick;
        }
        PictureSelector.pending = new PictureSelector.PendingRequest(activity.getApplicationContext(),
                new ArrayList<>(selectionMedia), max, mimeType, cameraFile);
        selector.startForResult(intent, requestCode);
    }

    /** Starts the pick with PictureConfig.CHOOSE_REQUEST as request code. */
    public void forResult() {
        forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
