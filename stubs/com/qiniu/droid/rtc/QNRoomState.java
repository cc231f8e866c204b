// Stand-in for the Qiniu RTC SDK's room states (no registry serves the SDK).
package com.qiniu.droid.rtc;

public enum QNRoomState { IDLE, CONNECTING, CONNECTED, RECONNECTING }
