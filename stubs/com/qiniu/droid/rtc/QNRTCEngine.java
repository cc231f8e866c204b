// Stand-in for the Qiniu RTC engine and its room server (no registry serves the SDK). It captures and
// sends no media: it keeps the room state and the tracks, and answers through the event listener.
package com.qiniu.droid.rtc;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class QNRTCEngine {
    private static final String TAG = "QNRTCEngine";
    private QNRTCEngineEventListener listener;
    private QNRoomState roomState = QNRoomState.IDLE;
    private boolean destroyed;

    public static QNRTCEngine createEngine(Context context) {
        if (!QNRTCEnv.initialized) {
            throw new IllegalStateException("QNRTCEnv.init was not called");
        }
        return new QNRTCEngine();
    }

    public void setEventListener(QNRTCEngineEventListener listener) {
        this.listener = listener;
    }

    public QNTrackInfo.Builder createTrackInfoBuilder() {
        checkAlive();
        return new QNTrackInfo.Builder();
    }

    /**
     * Only logs; nothing is drawn in the view, unlike the real engine, which renders the track
     * there.
     */
    public void setRenderWindow(QNTrackInfo track, QNSurfaceView view) {
        checkAlive();
        Log.d(TAG, "render " + track.getTrackKind() + " track in " + view);
    }

    public void joinRoom(String roomToken) {
        checkAlive();
        if (roomToken == null || roomToken.isEmpty()) {
            listener.onError(401, "room token is empty");
            return;
        }
        Log.d(TAG, "joinRoom " + roomToken);
        // Reaches CONNECTED at once, inside this call and with no server, whereas the real engine
        // connects in the background and can fail.
        changeState(QNRoomState.CONNECTING);
        changeState(QNRoomState.CONNECTED);
    }

    public void publishTracks(List<QNTrackInfo> tracks) {
        checkAlive();
        if (roomState != QNRoomState.CONNECTED || tracks.contains(null)) {
            listener.onError(400, "cannot publish " + tracks + " in state " + roomState);
            return;
        }
        Log.d(TAG, "published " + tracks);
        listener.onLocalPublished(tracks);
    }

    public void leaveRoom() {
        checkAlive();
        changeState(QNRoomState.IDLE);
    }

    public void destroy() {
        destroyed = true;
    }

    private void changeState(QNRoomState state) {
        roomState = state;
        listener.onRoomStateChanged(state);
    }

    private void checkAlive() {
        if (destroyed) {
            throw new IllegalStateException("engine destroyed");
        }
    }
}
