/*
 * Holds the server base address, the REST path constants, and static student and session state
 * that other classes read. For example, RongBase reads the chat room id, name and phone from
 * stuBase, so it must be filled before any chat call.
 */
package database;

import Cyvanix.RtcStuToken;
import Cyvanix.StulistBean;

public class Config {
    public static final String HOST = "http://server.example:9999";//网络请求地址
    // 获取文件名
    public static String TEACHER_DATA_NAME = "teacherData";
    public static StulistBean stulistBean;
    /**
     * Must be set before RongBase joins a room or sends a message, because both dereference it
     * without a null check.
     */
    public static StuBase stuBase;
    public static RtcStuToken rtcStuToken;


    public static final String GET_TOKEN = "/live/mobile/getChatroomToken";//请求融云
    public static final String GET_QD_STATE = "/teaching/mobile/checkAttendance"; // 查询签到状态
    public static final String GET_RTC_TOKEN = "/live/mobile/joinRtcRoom"; // 加入课堂
    public static final String GET_STU_LIST = "/live/mobile/courseStudentList"; // 查询学生列表
    public static final String GO_TO_STATE = "/teaching/mobile/signIn"; // 签到/签退
    public static final String GET_STU_RTCTOKEN = "/live/mobile/getStudentRtcToken"; // 获取学生rtcToken
    public static final String GET_RTC_TOKEN_ALL = "/live/mobile/getRtcToken"; // 得到RTCToken
}
