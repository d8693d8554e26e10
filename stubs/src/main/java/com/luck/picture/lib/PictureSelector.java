// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector), which no registry here
// serves. The picker is the device's own: the gallery is ACTION_GET_CONTENT and the camera is
// ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE. obtainMultipleResult reads the picked media back
// from the result Intent (its data URI or clip data, or the PictureConfig.EXTRA_RESULT_SELECTION
// list) and returns the whole selection: the media passed to selectionMedia followed by the new
// picks, at most maxSelectNum.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String TAG = "PictureSelector";

    /** The request last started, read back by obtainMultipleResult. */
    static PendingRequest pending;
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** A gallery pick of the given kind (PictureMimeType.ofImage() ...). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** Shows the picture at the position in the device's viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        String path = medias.get(position).getPath();
        if (path == null) {
            return;
        }
        // Only this one picture goes to the device's viewer here, while the library opens its own
        // preview that pages through all the medias.
        Uri uri = path.startsWith("http") || path.startsWith("content:") ? Uri.parse(path)
                : fileUri(mActivity, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivity(intent);
    }

    Activity getActivity() {
        return mActivity;
    }

    void startForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }

    static Uri fileUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    /**
     * The selection a picker returned: the media given to selectionMedia, then each newly picked
     * file, without repeats and at most maxSelectNum. Content URIs are copied to a file in the
     * app's cache so the path can be read and uploaded.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PendingRequest request = pending;
        // Reading clears the request, so a second call for the same result loses the earlier
        // selection, the cap and the kind. The library's call only reads the Intent and gives the
        // same list each time.
        pending = null;
        if (data != null && data.hasExtra(PictureConfig.EXTRA_RESULT_SELECTION)) {
            Serializable list = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            List<LocalMedia> result = new ArrayList<>();
            if (list instanceof List) {
                for (Object o : (List<?>) list) {
                    if (o instanceof LocalMedia) {
                        result.add((LocalMedia) o);
                    }
                }
            }
            return result;
        }
        List<LocalMedia> result = new ArrayList<>();
        int max = Integer.MAX_VALUE;
        int mimeType = PictureConfig.TYPE_IMAGE;
        Context context = null;
        if (request != null) {
            result.addAll(request.previous);
            max = request.maxSelectNum;
            mimeType = request.mimeType;
            context = request.context;
        }
        List<String> picked = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    addPath(picked, toPath(context, clip.getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                addPath(picked, toPath(context, data.getData()));
            }
        }
        if (picked.isEmpty() && request != null && request.cameraFile != null
                && request.cameraFile.length() > 0) {
            picked.add(request.cameraFile.getAbsolutePath());
        }
        for (String path : picked) {
            if (result.size() >= max) {
                break;
            }
            boolean known = false;
            for (LocalMedia media : result) {
                if (path.equals(media.getPath())) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                result.add(new LocalMedia(path, mimeType));
            }
        }
        return result;
    }

    private static void addPath(List<String> paths, String path) {
        if (path != null) {
            paths.add(path);
        }
    }

    private static String toPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && context != null) {
            File dir = new File(context.getCacheDir(), "picture_selector");
            dir.mkdirs();
            String name = uri.getLastPathSegment();
            if (name == null || name.contains("/")) {
                name = "picked";
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + name);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
                return out.getAbsolutePath();
            } catch (IOException | SecurityException e) {
                Log.w(TAG, "cannot read " + uri, e);
                return null;
            }
        }
        return uri.toString();
    }

    static final class PendingRequest {
        final Context context;
        final List<LocalMedia> previous;
        final int maxSelectNum;
        final int mimeType;
        final File cameraFile;

        PendingRequest(Context context, List<LocalMedia> previous, int maxSelectNum, int mimeType, File cameraFile) {
            this.context = context;
            this.previous = previous;
            this.maxSelectNum = maxSelectNum;
            this.mimeType = mimeType;
            this.cameraFile = cameraFile;
        }
    }
}
