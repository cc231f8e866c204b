import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hojotokimune.MainActivity;
import com.example.hojotokimune.OpenAndroids;
import com.example.hojotokimune.R;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import school.SchoolServer;

/**
 * The start, not a test: it does the DCloud host's part (the host is not served) under Robolectric, the
 * Android host here. It starts the school server stand-in, starts the plug-in, opens the classroom for
 * the student, prints the app's log and saves a screenshot to target/classroom.png.
 * mvn -B test -Dtest=StartClassroom [-Dstudent=stubs/student.json] [-Dschool=stubs/school.json]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartClassroom {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        SchoolServer server = new SchoolServer(Path.of(System.getProperty("school", "stubs/school.json")));
        server.useAsProxy();
        Application host = RuntimeEnvironment.getApplication();
        OpenAndroids plugin = new OpenAndroids();
        plugin.onStart(host, null, new String[0]);
        String student = Files.readString(Path.of(System.getProperty("student", "stubs/student.json")));
        plugin.openPage(null, new JSONArray().put("callback-1").put(new JSONObject(student)));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView students = activity.findViewById(R.id.rec_stu_list);
        for (int i = 0; i < 40 && (i < 10 || students.getAdapter() == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/classroom.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/classroom.png");
    }
}
