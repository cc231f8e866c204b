// Stand-in for the Qiniu RTC SDK's video format (no registry serves the SDK).
package com.qiniu.droid.rtc;

public class QNVideoFormat {
    public QNVideoFormat(int width, int height, int fps) {
    }
}
