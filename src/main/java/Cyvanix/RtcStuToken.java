/*
 * Holds the parsed link-up token reply; the student's RTC token sits one level down, inside the
 * data object.
 */
package Cyvanix;

/**
 * 连麦token：/live/mobile/getRtcToken 的返回
 */
public class RtcStuToken {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String studentRtcToken;

        public String getStudentRtcToken() {
            return studentRtcToken;
        }
    }
}
