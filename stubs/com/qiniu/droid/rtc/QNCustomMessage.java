// Stand-in for a Qiniu RTC SDK type that the event listener names (no registry serves the SDK).
package com.qiniu.droid.rtc;

public class QNCustomMessage {
}
