/*
 * Checks the media parts the classroom wires up: RTC link-up, live playback, the whiteboard, the
 * camera push and the player's control bar. Most tests open the page through the Classroom rule
 * and assert on exact log lines, which ties each test to the arguments the app passes. An empty
 * rtmpPlay or an empty roomToken reaches the failure paths. The last two tests drive QNLive and
 * QNTv2 directly, without MainActivity.
 */
package com.example.hojotokimune;

import static com.example.hojotokimune.Classroom.logged;
import static com.example.hojotokimune.Classroom.student;
import static com.example.hojotokimune.Classroom.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import QN.CameraPreviewFrameView;
import QN.MediaController;
import QN.QNLive;
import QN.QNTv2;

import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class MediaTest {
    @Rule
    public final Classroom classroom = new Classroom();

    @Test
    public void linkUpJoinsWithStudentTokenAndPublishesBothTracks() throws Exception {
        classroom.open(student());
        // Publishing follows the join, so waiting for the publish log lets both the join and the
        // publish be checked afterwards.
        waitFor(() -> logged("QNLog", "发布成功"));

        assertTrue(logged("QNRTCEngine", "joinRoom rtc-101-student-token-1"));
        // The camera video track at 600000 bps and the audio track at 100000 bps must be published
        // together in one list.
        assertTrue(logged("QNRTCEngine", "published [VIDEO_CAMERA track at 600000 bps, AUDIO track at 100000 bps]"));
        assertFalse(logged("QNLog", "onError"));
    }

    @Test
    public void livePlayerPlaysStudentUrlWithLiveOptions() throws Exception {
        MainActivity activity = classroom.open(student());

        assertTrue(((PLVideoView) activity.findViewById(R.id.pl_video)).isPlaying());
        // The classroom player asks for 15 open retries, against 50 in the direct QNTv2 test
        // below.
        assertTrue(logged("PLVideoView", "play rtmp://live.example/class/101 with {live-streaming=1, open-retry-times=15}"));
        assertTrue(logged("直播Log", "链接成功"));
    }

    @Test
    public void livePlayerWithoutUrlLogsOpenFailure() throws Exception {
        // An empty URL leaves the player stopped and makes the app log the open failure.
        MainActivity activity = classroom.open(student().put("rtmpPlay", ""));

        assertFalse(((PLVideoView) activity.findViewById(R.id.pl_video)).isPlaying());
        assertTrue(logged("直播Log", "播放器打开失败"));
    }

    @Test
    public void whiteboardJoinsAndSetsUpRoom() throws Exception {
        classroom.open(student());

        assertTrue(logged("WhiteSdk", "joinRoom whiteboard-101"));
        assertTrue(logged("白板Log", "connected"));
        // Operations and camera moves stay enabled, device input is disabled, and the slides are
        // scaled to fit.
        assertTrue(logged("Room", "disableOperations false"));
        assertTrue(logged("Room", "disableCameraTransform false"));
        assertTrue(logged("Room", "disableDeviceInputs true"));
        assertTrue(logged("Room", "scalePptToFit"));
    }

    @Test
    public void whiteboardRefusedIsLogged() throws Exception {
        classroom.open(student().put("roomToken", ""));

        // An empty roomToken makes the SDK reject the join, with its error text logged under tag
        // pzc, and room setup such as scalePptToFit never runs.
        assertTrue(logged("pzc", "加载白板失败======com.herewhite.sdk.domain.SDKError: room uuid and token are required"));
        assertFalse(logged("Room", "scalePptToFit"));
    }

    @Test
    public void cameraPushStreamsOnReadyAndPauses() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // onStart runs the SDK initialisation that PluginStartTest checks, before QNLive builds
        // its streaming manager.
        new OpenAndroids().onStart(context, null, new String[0]);
        QNLive live = QNLive.getInstance();
        live.initIo(context, new CameraPreviewFrameView(context));

        // resume starts the push; the sent state arrives later, so waitFor polls for it, and then
        // the mirrored camera open and the fixed publish URL are checked.
        live.resume();
        waitFor(() -> logged("ZQ:", "onStateChanged: ===>已发送"));
        assertTrue(logged("MediaStreamingManager", "open camera 1, mirrored"));
        assertTrue(logged("MediaStreamingManager", "publish to rtmp://pili-publish.example/live/javasdkexample1554786454258A"));

        // Pause ends the push, and the end state must be logged by the time it returns.
        live.Pause();
        assertTrue(logged("推流Log", "onStateChanged: ===>推流结束"));
    }

    @Test
    public void playerWithControllerShowsItOnTouch() throws Exception {
        // A bare Activity hosts the player, so QNTv2 is exercised without MainActivity.
        Activity activity = Robolectric.setupActivity(Activity.class);
        PLVideoView player = new PLVideoView(activity, null);
        activity.setContentView(player);
        QNTv2.getInstance().initPlayVideo(activity, player);

        long now = SystemClock.uptimeMillis();
        // A single down touch at (1, 1) is expected to show the attached control bar.
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));

        boolean shown = false;
        // Every window held by the activity's window manager is searched, since the control bar
        // may sit outside the player's own view tree.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            shown |= holds(window);
        }
        assertTrue(shown);
        player.setVideoPath("rtmp://live.example/class/101");
        player.start();
        // QNTv2's options ask for 50 open retries, unlike the classroom player's 15.
        assertTrue(logged("PLVideoView", "play rtmp://live.example/class/101 with {live-streaming=1, open-retry-times=50}"));
    }

    /**
     * Walks a view tree depth first and returns true if any view in it is a MediaController that
     * is shown.
     */
    private static boolean holds(View view) {
        boolean found = view instanceof MediaController && view.isShown();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= holds(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }
}
