// Stand-in for the Pili push-streaming SDK's environment set-up (no registry serves the SDK).
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
    static boolean initialized;

    public static void init(Context context) {
        initialized = context != null;
    }
}
