/*
 * Holds the parsed chatroom token reply: a message string plus a nested data object whose token
 * field carries the token itself.
 */
package Cyvanix;

/**
 * 融云token：/live/mobile/getChatroomToken 的返回
 */
public class ChatToken {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
