/*
 * A GLSurfaceView subclass that adds no behaviour; both constructors only pass through, and the
 * two-argument one lets layout XML inflate it.
 */
package QN;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * 推流摄像头预览控件，交给 MediaStreamingManager
 */
public class CameraPreviewFrameView extends GLSurfaceView {
    public CameraPreviewFrameView(Context context) {
        super(context);
    }

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
