/*
 * Checks the plug-in entry points without opening the classroom. onStart must initialise the IM,
 * RTC and streaming SDKs, and openPage must parse the student and launch MainActivity. The first
 * test clears each SDK's static initialised state by reflection, so the later successful calls
 * show the effect of onStart.
 */
package com.example.hojotokimune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEnv;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingEnv;

import database.Config;

import io.rong.imlib.RongIMClient;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginStartTest {
    /**
     * Robolectric's application stands in as the host, and started activities are read back from
     * its shadow.
     */
    private final Application host = RuntimeEnvironment.getApplication();

    @Test
    public void onStartInitialisesImRtcAndStreaming() throws Exception {
        // Clearing the static fields makes the two assertThrows checks independent of any onStart
        // run earlier in the same JVM.
        reset(RongIMClient.class, "appKey", null);
        reset(QNRTCEnv.class, "initialized", false);
        reset(StreamingEnv.class, "initialized", false);
        assertThrows(IllegalStateException.class, () -> QNRTCEngine.createEngine(host));
        assertThrows(IllegalStateException.class, () -> RongIMClient.connect("im-1", null));

        new OpenAndroids().onStart(host, null, new String[0]);

        QNRTCEngine.createEngine(host);
        new MediaStreamingManager(host, null, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        String[] user = new String[1];
        // connect is expected to report success synchronously, with the token echoed as the user
        // id, so a plain array can capture it.
        RongIMClient.connect("im-1", new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
                user[0] = userId;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        assertEquals("im-1", user[0]);
    }

    @Test
    public void openPageStoresStudentAndStartsClassroomInNewTask() throws Exception {
        // No callback context is passed; the student object goes at index 1, after the callback
        // id.
        new OpenAndroids().openPage(null, new JSONArray().put("callback").put(Classroom.student()));

        // The parsed student is kept in the static Config.stuBase slot.
        assertEquals("李明", Config.stuBase.getName());
        assertEquals(101, Config.stuBase.getLessonId());
        assertEquals("chatroom-101", Config.stuBase.getChatroomId());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Sets a static field by reflection, ignoring access; null or false puts the SDK back into its
     * uninitialised state.
     */
    private static void reset(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
