// Stand-in for the Rong IM client and its chat server, kept in this process (no registry serves the SDK).
// Messages from other users reach the listener that was set; whoever plays the server calls it.
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.Message;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private static String appKey;
    private static String userId;
    private static String chatRoomId;
    private static OnReceiveMessageListener receiveMessageListener;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    // The token stands for the user on this in-process server.
    public static void connect(String token, ConnectCallback callback) {
        if (appKey == null || appKey.isEmpty()) {
            throw new IllegalStateException("RongIMClient.init was not called");
        }
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        userId = token;
        callback.onSuccess(userId);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /**
     * defMessageCount is ignored, so no earlier chat-room messages arrive on joining, unlike the
     * real client, which fetches that many.
     */
    public void joinExistChatRoom(String roomId, int defMessageCount, OperationCallback callback) {
        if (userId == null || roomId == null || roomId.isEmpty()) {
            callback.onError(userId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.NOT_IN_CHATROOM);
            return;
        }
        chatRoomId = roomId;
        callback.onSuccess();
    }

    /**
     * pushContent and pushData are ignored, and a message that succeeds reaches no one, not even
     * through the receive listener, unlike the real client, which sends it to the room's members.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        callback.onAttached(message);
        if (userId == null) {
            callback.onError(message, ErrorCode.NOT_CONNECTED);
        } else if (!message.getTargetId().equals(chatRoomId)) {
            callback.onError(message, ErrorCode.NOT_IN_CHATROOM);
        } else {
            message.setSenderUserId(userId);
            callback.onSuccess(message);
        }
    }

    public void disconnect() {
        userId = null;
        chatRoomId = null;
    }

    public enum ErrorCode { NOT_CONNECTED, NOT_IN_CHATROOM }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }
}
