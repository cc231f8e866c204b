/*
 * Sets up and runs an RTMP push stream from the front camera with Qiniu's streaming SDK, using one
 * shared instance. initIo builds the audio and video profile and the camera settings, creates the
 * MediaStreamingManager on the given preview view and registers this instance as its state
 * listener. When the manager reports READY, onStateChanged calls startStreaming, which starts
 * publishing on a new thread, and the other states are only logged. resume and Pause pass straight
 * through to the manager.
 */
package QN;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URISyntaxException;

/**
 * initIo must run before resume, Pause or streaming, because the manager is only created there.
 */
public class QNLive implements StreamingStateChangedListener {
    /**
     * The instance is created when the holder class GetQNLive is first loaded, which happens on
     * the first call here.
     */
    public static QNLive getInstance(){return GetQNLive.qnLive;}
    private QNLive(){}
    private MediaStreamingManager mMediaStreamingManager;
    private StreamingProfile mProfile;
    private CameraStreamingSetting cameraStreamingSetting;
    private CameraPreviewFrameView cameraPreviewFrameView;
    private Context context;
    private String Liveurl="rtmp://pili-publish.example/live/javasdkexample1554786454258A";
    private String TAG="推流Log";

    private static class GetQNLive{private static final QNLive qnLive=new QNLive();}


    public void resume(){
        mMediaStreamingManager.resume();
    }
    public void Pause(){mMediaStreamingManager.pause();}

    public void initIo(Context context, CameraPreviewFrameView cameraPreviewFrameView) {
        this.context = context;
        this.cameraPreviewFrameView = cameraPreviewFrameView;
        cameraStreamingSetting = new CameraStreamingSetting();
        mProfile = new StreamingProfile();
        try {
            // Uses a 44,100 Hz sample rate and an audio bitrate of 48 * 1024 = 49,152 bps.
            StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 48 * 1024);
            // Uses 20 fps, a target bitrate of 1000 * 1024 = 1,024,000 bps, a key frame interval
            // of 2 * 30 = 60 frames and the H.264 High profile.
            StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(20, 1000 * 1024, 2 * 30, StreamingProfile.H264Profile.HIGH);
            StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);
            mProfile.setAVProfile(avProfile)
                    .setQuicEnable(false)
                    .setEncodingSizeLevel(4)
                    .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                    .setDnsManager(getMyDnsManager())
                    .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                    .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.6f, 0.8f, 3.0f, 20 * 1000))
                    .setPublishUrl(Liveurl);

            mProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND);

            cameraStreamingSetting.setFrontCameraMirror(true);

         } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        cameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setContinuousFocusModeEnabled(true)
                .setFocusMode("continuous-video")
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.8f, 0.8f, 0.8f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
                .setBuiltInFaceBeautyEnabled(true)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_4_3);
        // Both audio and video use software encoders, and a new manager is created on each initIo
        // call.
        mMediaStreamingManager = new MediaStreamingManager(context, cameraPreviewFrameView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        mMediaStreamingManager.prepare(cameraStreamingSetting, mProfile);
        // Registering this object is what lets READY, and so the stream start, reach
        // onStateChanged.
        mMediaStreamingManager.setStreamingStateListener(this);
    }

    /**
     * Returns a DnsManager that lists the fixed-address resolver first, then DnspodFree, then the
     * system default. If the address lookup throws, customized stays null and is placed in the
     * array as it is.
     */
    private static DnsManager getMyDnsManager() {
        DnspodFree dnsPodFree = new DnspodFree();
        IResolver resolver = AndroidDnsServer.defaultResolver();
        Resolver customized = null;
        try {
            customized = new Resolver(InetAddress.getByName("119.29.29.29"));

        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{customized, dnsPodFree, resolver});
    }

    /**
     * Runs startStreaming on a fresh thread so the state callback returns without waiting, and
     * each READY starts another thread.
     */
    protected void startStreaming() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mMediaStreamingManager.startStreaming();
                Log.d(TAG, "run: ===>推流"); }
        }).start();
    }



    @Override
    public void onStateChanged(StreamingState streamingState, Object o) {
        // Only READY acts. Every other state is logged, or ignored in the case of TORCH_INFO and
        // unlisted states.
        switch (streamingState) {
            case PREPARING:   //准备中
                Log.d(TAG, "onStateChanged: ===>准备");
                break;
            case READY:  //准备完毕
                startStreaming();
                break;
            case CONNECTING://连接中
                Log.d(TAG, "onStateChanged: ===>连接");
                break;
            case STREAMING:  //已发送
                // This case logs under the tag "ZQ:" rather than TAG.
                Log.d("ZQ:", "onStateChanged: ===>已发送");
                break;
            case SHUTDOWN://推流结束
                Log.d(TAG, "onStateChanged: ===>推流结束");
                break;
            case DISCONNECTED: //断开连接
                Log.d(TAG, "onStateChanged: ===>断开连接");
                break;
            case IOERROR: //IO异常
                Log.d(TAG, "onStateChanged: ===>IO异常");
                break;
            case OPEN_CAMERA_FAIL: //打开摄像头异常
                Log.d(TAG, "OPEN_CAMERA_FAIL");
                break;
            case TORCH_INFO://暂时不用
            default:
                break;
        }
    }


}
