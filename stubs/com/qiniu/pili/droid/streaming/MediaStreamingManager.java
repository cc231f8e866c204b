// Stand-in for the Pili push-streaming SDK's camera, encoder and publisher, a device (no registry serves
// the SDK). It opens no camera and sends nothing: it keeps the settings and walks the streaming states.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class MediaStreamingManager {
    private CameraStreamingSetting cameraSetting;
    private StreamingProfile profile;
    private StreamingStateChangedListener listener;
    private boolean streaming;

    public MediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType codecType) {
        if (!StreamingEnv.initialized) {
            throw new IllegalStateException("StreamingEnv.init was not called");
        }
    }

    public boolean prepare(CameraStreamingSetting cameraSetting, StreamingProfile profile) {
        this.cameraSetting = cameraSetting;
        this.profile = profile;
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Opens no camera and never fails: it steps through PREPARING and READY at once, while the
     * real manager opens the camera and can report OPEN_CAMERA_FAIL.
     */
    public boolean resume() {
        Log.d("MediaStreamingManager", "open " + cameraSetting);
        notifyState(StreamingState.PREPARING);
        notifyState(StreamingState.READY);
        return true;
    }

    public boolean startStreaming() {
        if (profile == null || profile.publishUrl == null) {
            notifyState(StreamingState.IOERROR);
            return false;
        }
        notifyState(StreamingState.CONNECTING);
        Log.d("MediaStreamingManager", "publish to " + profile.publishUrl);
        streaming = true;
        notifyState(StreamingState.STREAMING);
        return true;
    }

    public void pause() {
        if (streaming) {
            streaming = false;
            notifyState(StreamingState.SHUTDOWN);
        }
    }

    private void notifyState(StreamingState state) {
        if (listener != null) {
            listener.onStateChanged(state, null);
        }
    }
}
