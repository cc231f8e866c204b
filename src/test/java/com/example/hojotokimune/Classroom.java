package com.example.hojotokimune;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import school.SchoolServer;

/** Opens the classroom as the host does, with the school server stand-in answering over the proxy setting. */
class Classroom extends ExternalResource {
    private SchoolServer server;
    ActivityController<MainActivity> controller;

    @Override
    protected void before() throws Exception {
        server = new SchoolServer(Path.of("stubs/school.json"));
        server.useAsProxy();
    }

    static JSONObject student() throws Exception {
        return new JSONObject(Files.readString(Path.of("stubs/student.json")));
    }

    /** Starts the plug-in and opens the page for the student. */
    MainActivity start(JSONObject student) throws Exception {
        Application host = RuntimeEnvironment.getApplication();
        OpenAndroids plugin = new OpenAndroids();
        plugin.onStart(host, null, new String[0]);
        plugin.openPage(null, new JSONArray().put("callback").put(student));
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        return controller.get();
    }

    /** Starts, then waits until the server's replies land. */
    MainActivity open(JSONObject student) throws Exception {
        MainActivity activity = start(student);
        RecyclerView students = activity.findViewById(R.id.rec_stu_list);
        waitFor(() -> students.getAdapter() != null);
        settle();
        return activity;
    }

    /** Gives replies still on their way 300 ms to land. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            waitFor(() -> true);
        }
    }

    /** Runs the main looper, the clock and the server until done holds, or fails after ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue("timed out", done.getAsBoolean());
    }

    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    void leave() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Override
    protected void after() {
        leave();
        server.stop();
    }
}
