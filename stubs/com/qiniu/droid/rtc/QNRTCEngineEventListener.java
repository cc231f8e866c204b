// Stand-in for the Qiniu RTC SDK's engine events (no registry serves the SDK).
package com.qiniu.droid.rtc;

import com.qiniu.droid.rtc.model.QNAudioDevice;

import java.util.List;

public interface QNRTCEngineEventListener {
    void onRoomStateChanged(QNRoomState state);

    void onRemoteUserJoined(String userId, String userData);

    void onRemoteUserLeft(String userId);

    void onLocalPublished(List<QNTrackInfo> tracks);

    void onRemotePublished(String userId, List<QNTrackInfo> tracks);

    void onRemoteUnpublished(String userId, List<QNTrackInfo> tracks);

    void onRemoteUserMuted(String userId, List<QNTrackInfo> tracks);

    void onSubscribed(String userId, List<QNTrackInfo> tracks);

    void onKickedOut(String userId);

    void onStatisticsUpdated(QNStatisticsReport report);

    void onAudioRouteChanged(QNAudioDevice device);

    void onCreateMergeJobSuccess(String jobId);

    void onError(int code, String description);

    void onMessageReceived(QNCustomMessage message);
}
