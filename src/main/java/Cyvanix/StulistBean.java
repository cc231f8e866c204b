/*
 * Holds the parsed course student list reply as a list of entries, each carrying one student's
 * name and phone number.
 */
package Cyvanix;

import java.util.List;

/**
 * 学生列表：/live/mobile/courseStudentList 的返回
 */
public class StulistBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
