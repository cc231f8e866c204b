/*
 * Checks MainActivity's screen behaviour through the Classroom rule: orientation and status bar,
 * permission requests, the sign-in box, the student list, the message box and keyboard, and
 * release on leaving. Each test opens the page for a student JSON, sometimes with one field
 * altered to reach a refused or unauthorized path. It then clicks views and runs the main looper
 * until the expected visibility or text shows. The rule keeps one server for the whole test, so
 * state from one opening, such as a sign-in, is seen by a later opening in the same test.
 */
package com.example.hojotokimune;

import static com.example.hojotokimune.Classroom.student;
import static com.example.hojotokimune.Classroom.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import QN.QnBase;

import com.pili.pldroid.player.widget.PLVideoView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rong.RongBase;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class ClassroomScreenTest {
    @Rule
    public final Classroom classroom = new Classroom();

    @Test
    public void screenIsLandscapeWithTitleStatusBarPermissionsAndProgress() throws Exception {
        MainActivity activity = classroom.open(student());

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        assertEquals("初二数学：一次函数", text(activity, R.id.tv_title));
        // Checks only that camera and audio are among the last requested permissions, so extra
        // permissions still pass.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));
        // The latest dialog is taken to be the loading box; it must already be dismissed by the
        // time open returns.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("请稍后。。。", shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
    }

    @Test
    public void notSignedInShowsBoxAndSigningInLeadsToClass() throws Exception {
        MainActivity activity = classroom.open(student());
        View box = activity.findViewById(R.id.cl_qnbox);
        assertEquals(View.VISIBLE, box.getVisibility());

        // The first click signs in; the success background and text appear only after the reply,
        // so waitFor polls for them.
        activity.findViewById(R.id.tv_btn1).performClick();
        waitFor(() -> activity.findViewById(R.id.strbg).getVisibility() == View.VISIBLE);
        assertEquals("签到成功!", text(activity, R.id.tv_hisir));
        assertEquals("去上课", text(activity, R.id.tv_btn1));

        // The same button, now relabelled, hides the box on click without waiting for the network.
        activity.findViewById(R.id.tv_btn1).performClick();
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void signedInStudentSeesNoSignInBox() throws Exception {
        MainActivity first = classroom.open(student());
        first.findViewById(R.id.tv_btn1).performClick();
        waitFor(() -> first.findViewById(R.id.strbg).getVisibility() == View.VISIBLE);
        // leave destroys the first activity while the server keeps running, so the second opening
        // finds the student signed in and hides the box.
        classroom.leave();

        MainActivity again = classroom.open(student());
        assertEquals(View.GONE, again.findViewById(R.id.cl_qnbox).getVisibility());
    }

    @Test
    public void refusedSignInChangesNothing() throws Exception {
        // A userid of 9 gets the sign-in refused; after settling, the label, the box and the
        // background must be as before.
        MainActivity activity = classroom.open(student().put("userid", 9));
        activity.findViewById(R.id.tv_btn1).performClick();
        Classroom.settle();

        assertEquals(View.GONE, activity.findViewById(R.id.strbg).getVisibility());
        assertEquals("签到", text(activity, R.id.tv_btn1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_qnbox).getVisibility());
    }

    @Test
    public void unauthorizedRepliesChangeNothingAndCrashNothing() throws Exception {
        // Collects uncaught exceptions from any thread while the replies to an empty token arrive,
        // then restores the previous handler so later tests are not affected.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Uses start, not open, because open waits for a list adapter that this case must never
        // get and would time out.
        MainActivity activity = classroom.start(student().put("token", ""));
        Classroom.settle();
        Thread.setDefaultUncaughtExceptionHandler(previous);

        assertEquals(List.of(), crashes);
        assertNull(((RecyclerView) activity.findViewById(R.id.rec_stu_list)).getAdapter());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_qnbox).getVisibility());
    }

    @Test
    public void studentListShowsEveryName() throws Exception {
        RecyclerView list = classroom.open(student()).findViewById(R.id.rec_stu_list);

        // The server's list reply holds three students; position 2, the last one, is checked by
        // name.
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("张伟", ((TextView) row.findViewById(R.id.tv_stuname)).getText().toString());
    }

    @Test
    public void messageBoxShowsHidesAndKeyboardToggles() throws Exception {
        MainActivity activity = classroom.open(student());
        View box = activity.findViewById(R.id.msgbox);
        View edit = activity.findViewById(R.id.edit_btn);

        // edit_btn and the message box swap visibility; img_hidenbox swaps them back.
        edit.performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.GONE, edit.getVisibility());
        activity.findViewById(R.id.img_hidenbox).performClick();
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(View.VISIBLE, edit.getVisibility());

        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reads the keyboard state first, because the toggle is only expected to give the opposite
        // of the current state.
        boolean shown = shadowOf(keyboard).isSoftInputVisible();
        activity.findViewById(R.id.img_msgkeyboard).performClick();
        assertEquals(!shown, shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void leavingFinishesAndReleasesImRtcAndPlayer() throws Exception {
        MainActivity activity = classroom.open(student());
        // img_back must finish the activity; it is destroying it through leave that should release
        // the SDKs.
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());

        classroom.leave();

        assertFalse(((PLVideoView) activity.findViewById(R.id.pl_video)).isPlaying());
        // After destruction, a room join through the QnBase singleton must throw, and a send
        // through RongBase must fail with the toast.
        assertThrows(IllegalStateException.class, () -> QnBase.getInstance().qnJoinRoom("rtc"));
        RongBase.getInstance().sendTextMessage("hi", "msg");
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads a TextView's text as a plain String so it can be compared with equals.
     */
    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
