// Stand-in for the Qiniu RTC SDK's track sources (no registry serves the SDK).
package com.qiniu.droid.rtc;

public enum QNSourceType { VIDEO_CAMERA, AUDIO }
