/* Stand-in for the app's backend, for tests and manual runs (not part of the app). An HTTP server on a loopback
   port that answers each path with the JSON file at that path in a data folder (x.json, or x.1.json, x.2.json, ...
   in turn, the last repeating; 404 when there is none), records and prints every request, and serves the chat
   websocket at /chat/chat: login -> rsplogin, joinzhibo -> rspjoinzhibo with the room's messages so far, and a
   "msg" frame for each chat message posted over HTTP (sendzhibomsg, sendzhibomsg2, sendvipboxmsg).
   Run: java standin.BackendServer <data folder> [port]; start the app with -Dsport.server=<printed url>. */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class BackendServer {

    /** One request received: an HTTP call, or (method "WS") a JSON frame a client sent on the chat socket. */
    public static final class Record {
        public final String method, path, query, authorization, body;
        /** Form fields of a url-encoded or multipart body (a file part gives its file name); empty otherwise. */
        public final Map<String, String> fields;

        Record(String method, String path, String query, String authorization, String body, Map<String, String> fields) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.authorization = authorization;
            this.body = body;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query)
                    + (authorization == null ? "" : " auth=" + authorization)
                    + " " + (fields.isEmpty() ? body : fields.toString());
        }
    }

    private static final String CHAT = "/chat/chat";

    private final File dataDir;
    private final MockWebServer server = new MockWebServer();
    private final List<Record> requests = new ArrayList<>();
    private final Map<String, Integer> served = new HashMap<>();
    private final Map<String, Set<WebSocket>> rooms = new HashMap<>();
    private final Map<String, List<String>> history = new HashMap<>();

    private BackendServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on a free loopback port. */
    public static BackendServer start(File dataDir) throws IOException {
        return start(dataDir, 0);
    }

    public static BackendServer start(File dataDir, int port) throws IOException {
        final BackendServer s = new BackendServer(dataDir);
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return s.answer(request);
            }
        });
        s.server.start(InetAddress.getByName("127.0.0.1"), port);
        return s;
    }

    /** Base address, e.g. http://127.0.0.1:41234; give it to the app as -Dsport.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** The requests received so far, in order. */
    public synchronized List<Record> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java standin.BackendServer <data folder> [port]");
            System.exit(2);
        }
        final BackendServer s = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("backend stand-in at " + s.url() + " serving " + new File(args[0]).getAbsolutePath());
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                try {
                    s.stop();
                } catch (IOException ignored) {
                }
            }
        });
        Thread.currentThread().join();
    }

    private synchronized void record(Record r) {
        requests.add(r);
        System.out.println("[backend] " + r);
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String body = request.getBody().clone().readUtf8();
        record(new Record(request.getMethod(), path, request.getRequestUrl().encodedQuery(),
                request.getHeader("Authorization"), body, fields(request.getHeader("Content-Type"), body)));
        if (CHAT.equals(path) && "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new ChatSocket());
        }
        String json = file(path);
        if (json == null) {
            return new MockResponse().setResponseCode(404).setBody("404 page not found");
        }
        if (path.endsWith("/sendzhibomsg") || path.endsWith("/sendzhibomsg2") || path.endsWith("/sendvipboxmsg")) {
            relay(body, json);
        }
        if (json.startsWith("#status ")) {   // "#status 401" answers with that HTTP status and no body
            return new MockResponse().setResponseCode(Integer.parseInt(json.substring(8).trim()));
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json);
    }

    /** The answer file for a path: the next of x.1.json, x.2.json, ... (the last repeats), else x.json; null if none. */
    private synchronized String file(String path) {
        String name = path.startsWith("/") ? path.substring(1) : path;
        File f;
        if (new File(dataDir, name + ".1.json").isFile()) {
            int n = served.containsKey(path) ? served.get(path) + 1 : 1;
            if (!new File(dataDir, name + "." + n + ".json").isFile()) n--;
            served.put(path, n);
            f = new File(dataDir, name + "." + n + ".json");
        } else {
            f = new File(dataDir, name + ".json");
        }
        try {
            return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Sends a posted chat message ({to, data: ChatBean json, nosave}) to the room's sockets, if the answer accepts it. */
    private synchronized void relay(String body, String answer) {
        try {
            if (new JSONObject(answer).optInt("err", 0) != 0) return;
            JSONObject sent = new JSONObject(body);
            String id = sent.optString("to");
            Object data = sent.opt("data");
            if (data == null) return;
            String item = data.toString();
            if (sent.optInt("nosave", 0) != 1) messages(id).add(item);
            String frame = new JSONObject().put("hid", "msg").put("err", "")
                    .put("data", new JSONObject().put("data", item)).toString();
            for (WebSocket socket : room(id)) socket.send(frame);
        } catch (JSONException e) {
            System.out.println("[backend] not relayed, body is not a chat message: " + e.getMessage());
        }
    }

    private synchronized void onFrame(WebSocket socket, String text) {
        JSONObject frame;
        try {
            frame = new JSONObject(text);
        } catch (JSONException e) {
            return; // heartbeat ("heart5.1.8_30") or other plain text
        }
        record(new Record("WS", CHAT, null, null, text, Collections.<String, String>emptyMap()));
        try {
            String hid = frame.optString("hid");
            if ("login".equals(hid)) {
                socket.send(new JSONObject().put("hid", "rsplogin").put("err", "").put("data", "").toString());
            } else if ("joinzhibo".equals(hid)) {
                JSONArray ids = frame.optJSONArray("zhibo");
                JSONArray newmsg = new JSONArray();
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    String id = ids.optString(i);
                    room(id).add(socket);
                    JSONArray msg = new JSONArray();
                    for (String item : messages(id)) msg.put(new JSONObject().put("data", item));
                    newmsg.put(new JSONObject().put("zhibo", id).put("msg", msg));
                }
                socket.send(new JSONObject().put("hid", "rspjoinzhibo").put("err", "")
                        .put("data", new JSONObject().put("newmsg", newmsg)).toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void leave(WebSocket socket) {
        for (Set<WebSocket> members : rooms.values()) members.remove(socket);
    }

    private final class ChatSocket extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            onFrame(webSocket, text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
            leave(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            leave(webSocket);
        }
    }

    private Set<WebSocket> room(String id) {
        if (!rooms.containsKey(id)) rooms.put(id, new LinkedHashSet<WebSocket>());
        return rooms.get(id);
    }

    private List<String> messages(String id) {
        if (!history.containsKey(id)) history.put(id, new ArrayList<String>());
        return history.get(id);
    }

    /** Fields of a url-encoded or multipart/form-data body; a file part gives its file name. */
    private static Map<String, String> fields(String contentType, String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (contentType == null) return fields;
        try {
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : body.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } else if (contentType.startsWith("multipart/form-data") && contentType.contains("boundary=")) {
                String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
                for (String part : body.split("--" + Pattern.quote(boundary))) {
                    int end = part.indexOf("\r\n\r\n");
                    if (end < 0) continue;
                    String head = part.substring(0, end);
                    String value = part.substring(end + 4);
                    if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                    String name = attribute(head, "name");
                    String file = attribute(head, "filename");
                    if (name != null) fields.put(name, file != null ? file : value);
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return fields;
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }
}
