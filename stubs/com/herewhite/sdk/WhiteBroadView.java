// Stand-in for the Herewhite whiteboard view, a renderer (no registry serves the SDK): a plain view.
package com.herewhite.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WhiteBroadView extends FrameLayout {
    public WhiteBroadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
