// Stand-in for the school's HTTP server, which can't be had here: the five endpoints that MainActivity
// posts to, answered from a data file of lessons and their rosters, for requests that carry a token. The code's URLs stay: the JVM's HTTP
// proxy setting (useAsProxy) sends its requests here, and the server routes them by path.
package school;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SchoolServer {
    private static final String SUCCESS = "成功!";
    private final Gson gson = new Gson();
    private final List<Lesson> lessons;
    private final Set<String> signedIn = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public SchoolServer(Path dataFile) throws IOException {
        lessons = gson.fromJson(Files.readString(dataFile), Data.class).lessons;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || authorization.isEmpty()) {
            exchange.sendResponseHeaders(401, -1);
            return;
        }
        Lesson lesson = lesson(form.get("lessonId"));
        String attendance = form.get("lessonId") + "/" + form.get("studentId");
        Map<String, Object> reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/teaching/mobile/checkAttendance":
                reply = success(signedIn.contains(attendance));
                break;
            case "/teaching/mobile/signIn":
                boolean onRoster = lesson != null && lesson.student(form.get("studentId")) != null;
                if (onRoster) {
                    signedIn.add(attendance);
                }
                reply = success(onRoster);
                break;
            case "/live/mobile/courseStudentList":
                List<Map<String, String>> students = new ArrayList<>();
                for (Student student : lesson == null ? new ArrayList<Student>() : lesson.roster) {
                    students.add(Map.of("name", student.name, "phone", student.phone));
                }
                reply = success(students);
                break;
            case "/live/mobile/getChatroomToken":
                String phone = form.getOrDefault("phone", "");
                reply = phone.isEmpty() || form.getOrDefault("name", "").isEmpty()
                        ? failure("phone and name are required") : success(Map.of("token", "im-" + phone));
                break;
            case "/live/mobile/getRtcToken":
                reply = lesson == null ? failure("unknown lesson")
                        : success(Map.of("studentRtcToken", "rtc-" + lesson.id + "-" + authorization));
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                return;
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Lesson lesson(String id) {
        for (Lesson lesson : lessons) {
            if (lesson.id.equals(id)) {
                return lesson;
            }
        }
        return null;
    }

    private static Map<String, Object> success(Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", 200);
        reply.put("msg", SUCCESS);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> failure(String msg) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", 400);
        reply.put("msg", msg);
        return reply;
    }

    private static class Data {
        List<Lesson> lessons;
    }

    private static class Lesson {
        String id;
        List<Student> roster;

        Student student(String userid) {
            for (Student student : roster) {
                if (student.userid.equals(userid)) {
                    return student;
                }
            }
            return null;
        }
    }

    private static class Student {
        String name;
        String phone;
        String userid;
    }
}
