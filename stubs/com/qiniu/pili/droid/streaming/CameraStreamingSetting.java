// Stand-in for the Pili push-streaming SDK's camera settings (no registry serves the SDK). Of what is set
// it keeps the camera and its mirroring.
package com.qiniu.pili.droid.streaming;

public class CameraStreamingSetting {
    private int cameraId;
    private boolean frontCameraMirror;

    public CameraStreamingSetting setFrontCameraMirror(boolean mirror) {
        frontCameraMirror = mirror;
        return this;
    }

    public CameraStreamingSetting setCameraId(int cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    /**
     * From here down, each setter ignores its argument and only returns this, so focus, beauty,
     * filter and preview size never take effect, unlike the real settings.
     */
    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
        return this;
    }

    public CameraStreamingSetting setFocusMode(String focusMode) {
        return this;
    }

    public CameraStreamingSetting setFaceBeautySetting(FaceBeautySetting setting) {
        return this;
    }

    public CameraStreamingSetting setVideoFilter(VIDEO_FILTER_TYPE filter) {
        return this;
    }

    public CameraStreamingSetting setBuiltInFaceBeautyEnabled(boolean enabled) {
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        return this;
    }

    @Override
    public String toString() {
        return "camera " + cameraId + (frontCameraMirror ? ", mirrored" : "");
    }

    public enum VIDEO_FILTER_TYPE { VIDEO_FILTER_BEAUTY }

    public enum PREVIEW_SIZE_LEVEL { SMALL }

    public enum PREVIEW_SIZE_RATIO { RATIO_4_3 }

    public static class FaceBeautySetting {
        public FaceBeautySetting(float beautyLevel, float whiten, float redden) {
        }
    }
}
