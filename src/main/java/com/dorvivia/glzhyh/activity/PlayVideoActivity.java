/*
 * Plays one video in a VideoView with the system MediaController. onCreate picks the source from
 * the "url" and "type" extras, starts playback once the player is prepared, and shows a toast on
 * any player error. onPause pauses a video that is playing.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.Utils;

import java.io.File;

/**
 * Plays one video. "url" is a path on the server (the picture host of the server setting) unless
 * "type" is {@link #local}, in which case it is a file on this device (a recording not yet
 * uploaded).
 */
public class PlayVideoActivity extends BaseActivity {

    /** Value of the "type" extra for a video file on the device. */
    public static final String local = "local";

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.play_video));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());
        videoView = (VideoView) findViewById(R.id.video_view);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast("视频地址为空");
            // With no url the screen stays open, but nothing is set on the VideoView.
            return;
        }
        // A local path becomes a file: uri; any other url goes through Utils.getImagePath, the
        // same resolver the picture screen uses for server paths.
        Uri uri = local.equals(type) ? Uri.fromFile(new File(url)) : Uri.parse(Utils.getImagePath(url));
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(uri);
        // Playback starts only after preparation completes, so no separate start call is needed.
        videoView.setOnPreparedListener(mp -> videoView.start());
        videoView.setOnErrorListener((mp, what, extra) -> {
            ToastUtil.showToast("视频无法播放");
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own and the completion listener is not called.
            return true;
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            // Only pauses; nothing resumes playback when the screen returns.
            videoView.pause();
        }
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
