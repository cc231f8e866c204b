// Stand-in for the Qiniu RTC SDK's environment set-up (no registry serves the SDK).
package com.qiniu.droid.rtc;

import android.content.Context;

public class QNRTCEnv {
    static boolean initialized;

    public static void init(Context context) {
        initialized = context != null;
    }
}
