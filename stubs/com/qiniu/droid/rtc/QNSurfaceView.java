// Stand-in for the Qiniu RTC SDK's render view, a renderer (no registry serves the SDK).
package com.qiniu.droid.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class QNSurfaceView extends SurfaceView {
    public QNSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
