/*
 * Read-only holder for the student and lesson data given at page opening: identity, auth token,
 * lesson, whiteboard room, live playback URL and chatroom id.
 */
package database;

/**
 * 学生信息：宿主页面传给 openPage 的 json
 */
public class StuBase {
    private String name;
    private String phone;
    private String avatar;
    private String token;
    /**
     * userid and lessonId are ints, so if they are never assigned they keep the default 0 rather
     * than null.
     */
    private int userid;
    private int lessonId;
    private String lessonName;
    private String roomId;
    private String roomToken;
    /**
     * MediaTest shows that an empty value here leaves the player stopped and logs an open failure.
     */
    private String rtmpPlay;
    private String chatroomId;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }

    public int getUserid() {
        return userid;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public String getRtmpPlay() {
        return rtmpPlay;
    }

    public String getChatroomId() {
        return chatroomId;
    }
}
