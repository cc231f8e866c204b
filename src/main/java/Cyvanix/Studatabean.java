package Cyvanix;

/**
 * 签到状态：/teaching/mobile/checkAttendance 与 /teaching/mobile/signIn 的返回
 */
public class Studatabean {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
