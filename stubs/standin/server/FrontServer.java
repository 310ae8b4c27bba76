// Stand-in for the app's server (not the real one): a small in-memory replacement of the app's
// backend, for local runs and tests.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.wechat.WeChatOAuth;

/**
 * Serves POST http://127.0.0.1:port/rest/front/&lt;path&gt; with a JSON body (or a multipart form:
 * its text fields are the body, its files reach {@link Request#file}) and answers HTTP 200 with
 * {"code", "message", "data"}. The session is the front_session_id cookie. Areas add their
 * endpoints with {@link #register}.
 */
public class FrontServer {
    public static final String PREFIX = "/rest/front/";
    public static final String SESSION_COOKIE = "front_session_id";

    private final Gson gson = new Gson();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Store store = new Store();
    private HttpServer http;
    private WeChatOAuth wechat;

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static FrontServer start(int port) throws IOException {
        FrontServer server = new FrontServer();
        UserEndpoints.register(server);
        VersionEndpoints.register(server);
        MessageEndpoints.register(server);
        ShopEndpoints.register(server);
        LibraryEndpoints.register(server);
        ContentEndpoints.register(server);
        PhotoEndpoints.register(server);
        TipsEndpoints.register(server);
        LoginEndpoints.register(server);
        SettingEndpoints.register(server);
        TeamEndpoints.register(server);
        CollaboratorEndpoints.register(server);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.createContext(APK_PREFIX, server::serveApk);
        server.http.createContext("/upload/", server::serveUpload);
        server.wechat = new WeChatOAuth(server.store);
        server.http.createContext("/sns/", server.wechat);
        server.http.start();
        return server;
    }

    /** Adds the endpoint for a path under /rest/front/, e.g. "index/loginByMobile". */
    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public Store store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL the app's client uses, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    /** The stand-in of WeChat's OAuth API, answering /sns/ on this server's port. */
    public WeChatOAuth wechat() {
        return wechat;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String uriPath = exchange.getRequestURI().getPath();
            Endpoint endpoint = uriPath.startsWith(PREFIX) ? endpoints.get(uriPath.substring(PREFIX.length())) : null;
            if (endpoint == null) {
                send(exchange, 404, answer(404, "接口不存在", null));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, answer(405, "请求方式错误", null));
                return;
            }
            byte[] raw;
            try (InputStream in = exchange.getRequestBody()) {
                raw = in.readAllBytes();
            }
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean multipart = Multipart.is(contentType);
            Request request;
            try {
                JsonElement json = multipart || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
                request = new Request(uriPath.substring(PREFIX.length()),
                        json.isJsonObject() ? json.getAsJsonObject() : new JsonObject(),
                        sessionCookie(exchange.getRequestHeaders().get("Cookie")), store);
                if (multipart) request.setFiles(Multipart.parse(contentType, raw, request.body()));
            } catch (JsonParseException e) {
                send(exchange, 200, answer(ApiException.BIZ_ERROR, "请求参数错误", null));
                return;
            }
            JsonObject result;
            synchronized (store) {
                try {
                    Object data = endpoint.handle(request);
                    result = answer(ApiException.SUCCESS, request.message(), data);
                } catch (ApiException e) {
                    result = answer(e.getCode(), e.getMessage(), null);
                }
            }
            if (request.newSessionId() != null) {
                String value = request.newSessionId();
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + value + "; Path=/"
                        + (value.isEmpty() ? "; Max-Age=0" : ""));
            }
            send(exchange, 200, result);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, answer(500, "服务器错误", null));
        }
    }

    private JsonObject answer(int code, String message, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", gson.toJsonTree(data));
        return answer;
    }

    private void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The front_session_id value from the Cookie headers, or "" when absent. */
    private static String sessionCookie(List<String> headers) {
        if (headers == null) return "";
        for (String header : headers) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) return pair[1].trim();
            }
        }
        return "";
    }

    /**
     * Runs until killed: FrontServer [port [mobile password [nickName]]]. port defaults to 8088;
     * with mobile and password a user is added that can log in with them (nickName defaults to
     * the mobile).
     */
    public static void main(String[] args) throws IOException {
        FrontServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        if (args.length >= 3) {
            server.store().addUser(args[1], args[2], args.length > 3 ? args[3] : args[1]);
            System.out.println("seed user: " + args[1]);
        }
        System.out.println("stand-in server at " + server.baseUrl());
    }

    public static final String APK_PREFIX = "/apk/";

    /** Path under /apk/ to the APK bytes served there. */
    private final Map<String, byte[]> apks = new ConcurrentHashMap<>();

    /**
     * Publishes an Android release whose APK this server serves at
     * GET http://127.0.0.1:port/apk/lazyhero_&lt;version&gt;.apk (the url checkVersion answers).
     */
    public AppVersion publishVersion(String version, byte[] apk, boolean forceUpdate, String versionInfo) {
        String name = "lazyhero_" + version + ".apk";
        apks.put(name, apk);
        return store.publishVersion(version, "http://127.0.0.1:" + port() + APK_PREFIX + name, forceUpdate, versionInfo);
    }

    private void serveApk(HttpExchange exchange) throws IOException {
        byte[] apk = apks.get(exchange.getRequestURI().getPath().substring(APK_PREFIX.length()));
        serveBytes(exchange, apk, "application/vnd.android.package-archive");
    }

    /** GET /upload/...: the bytes of a file kept by common/upload (the image host of its url). */
    private void serveUpload(HttpExchange exchange) throws IOException {
        Upload upload = store.upload(exchange.getRequestURI().getPath().substring(1));
        serveBytes(exchange, upload == null ? null : upload.bytes,
                upload == null || upload.contentType == null ? "application/octet-stream" : upload.contentType);
    }

    /** Answers a GET with the bytes, or 404 when there are none. */
    private static void serveBytes(HttpExchange exchange, byte[] bytes, String contentType) throws IOException {
        try (exchange) {
            if (!"GET".equals(exchange.getRequestMethod()) || bytes == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
