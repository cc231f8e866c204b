/*
 * Publishes the local camera and microphone into a Qiniu RTC room through one shared engine.
 * initQN creates the engine, makes this object its event listener and stores the render view and
 * room token. openQN builds a video track and an audio track, renders video into that view and
 * joins the room. When the room state becomes CONNECTED, onRoomStateChanged publishes both tracks,
 * and the other callbacks only log, apart from onSubscribed, which logs nothing.
 */
package QN;

import android.content.Context;
import android.util.Log;

import com.qiniu.droid.rtc.QNCustomMessage;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNSurfaceView;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNTrackKind;
import com.qiniu.droid.rtc.QNVideoFormat;
import com.qiniu.droid.rtc.model.QNAudioDevice;

import java.util.Arrays;
import java.util.List;

/**
 * Call initQN, then openQN, which builds the tracks and joins. leaveRoom leaves the room, and disQN
 * ends the engine.
 */
public class QnBase implements QNRTCEngineEventListener {

    public static QnBase getInstance(){return GetQNentity.qnBase;}
    private QnBase(){}

    /**
     * Created in initQN, and every other method assumes it exists, so initQN must come first.
     */
    private QNRTCEngine qnrtcEngine;
    private QNSurfaceView qnSurfaceView1;
    private QNSurfaceView qnSurfaceView2;
    private String roomToken="";
    private QNTrackInfo videoTrackInfo;
    private QNTrackInfo audioTrackInfo;

    private static class GetQNentity{private static final QnBase qnBase=new QnBase();}

    public void initQN(Context context, QNSurfaceView qnSurfaceView2,String roomToken){
        qnrtcEngine= QNRTCEngine.createEngine(context);
        qnrtcEngine.setEventListener(this);
        this.qnSurfaceView2=qnSurfaceView2;
        this.roomToken=roomToken;
    }

    public void openQN(){
        // Video is encoded at 1280x720 and 20 fps with a bitrate of 600 * 1000 = 600,000 bps.
        videoTrackInfo=qnrtcEngine.createTrackInfoBuilder()
                .setSourceType(QNSourceType.VIDEO_CAMERA)
                .setVideoEncodeFormat(new QNVideoFormat(1280,720,20))
                .setBitrate(600 * 1000)
                .setMaster(true)
                .create();

        // 100 * 1000 = 100,000 bps.
        audioTrackInfo=qnrtcEngine.createTrackInfoBuilder()
                .setSourceType(QNSourceType.AUDIO)
                .setBitrate(100 * 1000)
                .setMaster(true)
                .create();

        // Binds the video track to the view passed to initQN before joining.
        qnrtcEngine.setRenderWindow(videoTrackInfo,qnSurfaceView2);
        // Joins with the token stored by initQN, or by a later qnJoinRoom call.
        qnJoinRoom(roomToken);
    }

    public void leaveRoom(){
        qnrtcEngine.leaveRoom();
    }

    /**
     * Stores the token, so a later openQN joins with this one rather than the token given to
     * initQN.
     */
    public void qnJoinRoom(String roomToken){
        this.roomToken=roomToken;
        qnrtcEngine.joinRoom(roomToken);
    }
    /**
     * After destroy, initQN must run again to create a new engine before any other call.
     */
    public void disQN(){
        qnrtcEngine.destroy();
    }





    @Override
    public void onRoomStateChanged(QNRoomState qnRoomState) {

        switch (qnRoomState){
            case IDLE:
                break;
            case RECONNECTING:
                break;
            case CONNECTING:
                break;
            case CONNECTED:
                // Publishing relies on openQN having built both tracks, and it runs on every
                // change into CONNECTED.
                List<QNTrackInfo> trackInfos=Arrays.asList(videoTrackInfo, audioTrackInfo);

                qnrtcEngine.publishTracks(trackInfos);
                break;
        }

    }

    @Override
    public void onRemoteUserJoined(String s, String s1) {
        Log.d("QNLog","onRemoteUserJoined");

    }

    @Override
    public void onRemoteUserLeft(String s) {
        Log.d("QNLog","onRemoteUserLeft");

    }

    @Override
    public void onLocalPublished(List<QNTrackInfo> list) {
        Log.d("QNLog","发布成功");

    }

    @Override
    public void onRemotePublished(String s, List<QNTrackInfo> list) {
        Log.d("QNLog","onRemotePublished");

    }

    @Override
    public void onRemoteUnpublished(String s, List<QNTrackInfo> list) {
        Log.d("QNLog","onRemoteUnpublished");

    }

    @Override
    public void onRemoteUserMuted(String s, List<QNTrackInfo> list) {
        Log.d("QNLog","onRemoteUserMuted");

    }

    @Override
    public void onSubscribed(String s, List<QNTrackInfo> list) {
        for (QNTrackInfo qnTrackInfo:list){
            if (qnTrackInfo.getTrackKind().equals(QNTrackKind.VIDEO)){

            }
        }
    }

    @Override
    public void onKickedOut(String s) {
        Log.d("QNLog","onKickedOut");

    }

    @Override
    public void onStatisticsUpdated(QNStatisticsReport qnStatisticsReport) {
        Log.d("QNLog","onStatisticsUpdated");

    }

    @Override
    public void onAudioRouteChanged(QNAudioDevice qnAudioDevice) {
        Log.d("QNLog","onAudioRouteChanged");

    }

    @Override
    public void onCreateMergeJobSuccess(String s) {
        Log.d("QNLog","onCreateMergeJobSuccess");

    }

    /**
     * Logs errors without their code or message.
     */
    @Override
    public void onError(int i, String s) {
        Log.d("QNLog","onError");

    }

    @Override
    public void onMessageReceived(QNCustomMessage qnCustomMessage) {
        Log.d("QNLog","onMessageReceived");

    }
}
