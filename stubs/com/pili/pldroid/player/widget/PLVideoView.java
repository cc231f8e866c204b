// Stand-in for the Pili player's video view, a renderer (no registry serves the SDK). It decodes and
// draws nothing: it keeps the path, options and listeners, plays and pauses, and reports through them.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class PLVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    private PLOnInfoListener onInfoListener;
    private PLOnErrorListener onErrorListener;
    private AVOptions options;
    private IMediaController mediaController;
    private String videoPath;
    private boolean playing;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * The listener is dropped and never called here, unlike the real view, which calls it when
     * playback reaches the end.
     */
    public void setOnCompletionListener(PLOnCompletionListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setMediaController(IMediaController controller) {
        mediaController = controller;
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    @Override
    public void start() {
        if (videoPath == null || videoPath.isEmpty()) {
            if (onErrorListener != null) {
                onErrorListener.onError(-2);
            }
            return;
        }
        playing = true;
        Log.d("PLVideoView", "play " + videoPath + " with " + options);
        if (onInfoListener != null) {
            onInfoListener.onInfo(200, 0);
        }
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mediaController != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            mediaController.show();
        }
        return mediaController != null;
    }

    @Override
    public int getDuration() {
        // Fixed at 0 in this stub, where the real view reports the loaded media's length;
        // getCurrentPosition below is fixed at 0 the same way, and seekTo ignores its position.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void seekTo(int position) {
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
