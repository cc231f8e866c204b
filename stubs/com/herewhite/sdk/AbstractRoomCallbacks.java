// Stand-in for the Herewhite SDK's room callbacks, doing nothing by default (no registry serves the SDK).
package com.herewhite.sdk;

import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;

public class AbstractRoomCallbacks {
    public void onPhaseChanged(RoomPhase phase) {
    }

    public void onBeingAbleToCommitChange(boolean isWritable) {
    }

    public void onDisconnectWithError(Exception e) {
    }

    public void onKickedWithReason(String reason) {
    }

    public void onRoomStateChanged(RoomState modifyState) {
    }

    public void onCatchErrorWhenAppendFrame(long userId, Exception error) {
    }
}
