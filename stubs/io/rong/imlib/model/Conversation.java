// Stand-in for the Rong IM SDK's conversation types (no registry serves the SDK).
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType { CHATROOM }
}
