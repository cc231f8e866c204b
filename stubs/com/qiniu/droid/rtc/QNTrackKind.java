// Stand-in for the Qiniu RTC SDK's track kinds (no registry serves the SDK).
package com.qiniu.droid.rtc;

public enum QNTrackKind { VIDEO, AUDIO }
