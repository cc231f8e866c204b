/*
 * Setter-only holder for the outgoing message extra: sender name and id, a message type such as
 * msg, and the teacher's RTC token.
 */
package rong;

/**
 * 消息附加内容：转成 json 放在 TextMessage 的 extra 里
 */
public class SendBase {
    private String teacherRtcToken;
    private String msgType;
    private String username;
    private String senderUserId;

    public void setTeacherRtcToken(String teacherRtcToken) {
        this.teacherRtcToken = teacherRtcToken;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }
}
