// Stand-in for the Rong IM SDK's message: its target, content and sender (no registry serves the SDK).
package io.rong.imlib.model;

import io.rong.message.TextMessage;

public class Message {
    private String targetId;
    private TextMessage content;
    private String senderUserId;

    public static Message obtain(String targetId, Conversation.ConversationType type, TextMessage content) {
        Message message = new Message();
        message.targetId = targetId;
        message.content = content;
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public TextMessage getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }
}
