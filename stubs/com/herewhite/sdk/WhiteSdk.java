// Stand-in for the Herewhite SDK and its room server (no registry serves the SDK). It draws nothing:
// joining checks the room's uuid and token and answers through the callbacks and the promise.
package com.herewhite.sdk;

import android.content.Context;
import android.util.Log;

import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.UrlInterrupter;

public class WhiteSdk {
    public WhiteSdk(WhiteBroadView view, Context context, WhiteSdkConfiguration configuration) {
    }

    public WhiteSdk(WhiteBroadView view, Context context, WhiteSdkConfiguration configuration, UrlInterrupter urlInterrupter) {
    }

    public void joinRoom(RoomParams params, AbstractRoomCallbacks callbacks, Promise<Room> promise) {
        if (params.uuid == null || params.uuid.isEmpty() || params.roomToken == null || params.roomToken.isEmpty()) {
            promise.catchEx(new SDKError("room uuid and token are required"));
            return;
        }
        Log.d("WhiteSdk", "joinRoom " + params.uuid);
        callbacks.onPhaseChanged(RoomPhase.connecting);
        callbacks.onPhaseChanged(RoomPhase.connected);
        promise.then(new Room());
    }
}
