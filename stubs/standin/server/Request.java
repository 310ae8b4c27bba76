// Stand-in for the app's server (not the real one): one request to the stand-in backend.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON body and session cookie of one call, plus what the endpoint sets on the answer
 * (a new session cookie, a success message).
 */
public class Request {
    private final String path;
    private final JsonObject body;
    private final String sessionId;
    private final Store store;
    private String newSessionId;
    private String message = "操作成功";
    private List<Upload> files = new ArrayList<>();

    Request(String path, JsonObject body, String sessionId, Store store) {
        this.path = path;
        this.body = body;
        this.sessionId = sessionId == null ? "" : sessionId;
        this.store = store;
    }

    public String path() {
        return path;
    }

    public JsonObject body() {
        return body;
    }

    public Store store() {
        return store;
    }

    /** The field as text, or null when absent or JSON null. */
    public String str(String name) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The field as text; a business error when absent or empty. */
    public String required(String name, String message) {
        String value = str(name);
        if (value == null || value.isEmpty()) throw ApiException.biz(message);
        return value;
    }

    /** The field as a number (sent as number or text), or def when absent or empty. */
    public int integer(String name, int def) {
        String value = str(name);
        if (value == null || value.isEmpty()) return def;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw ApiException.biz("参数格式错误：" + name);
        }
    }

    /** The session user, or null. */
    public User optionalUser() {
        return store.userBySession(sessionId);
    }

    /** The session user; USERS_NOT_LOGIN without a valid session. */
    public User user() {
        User user = optionalUser();
        if (user == null) throw new ApiException(ApiException.USERS_NOT_LOGIN, "用户未登录");
        return user;
    }

    public String sessionId() {
        return sessionId;
    }

    /** Opens a session for the user; the answer sets it as the front_session_id cookie. */
    public void startSession(User user) {
        newSessionId = store.createSession(user);
    }

    /** Ends the current session; the answer clears the cookie. */
    public void endSession() {
        store.endSession(sessionId);
        newSessionId = "";
    }

    /** Value for the Set-Cookie answer header, or null to send none. "" clears the cookie. */
    String newSessionId() {
        return newSessionId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    String message() {
        return message;
    }

    /** The file parts of a multipart request. */
    void setFiles(List<Upload> files) {
        this.files = files;
    }

    /** The first file sent under the form field, or null. */
    public Upload file(String field) {
        for (Upload upload : files) {
            if (field.equals(upload.field)) return upload;
        }
        return null;
    }

    /** All files sent under the form field, in order. */
    public List<Upload> files(String field) {
        List<Upload> result = new ArrayList<>();
        for (Upload upload : files) {
            if (field.equals(upload.field)) result.add(upload);
        }
        return result;
    }

    /** The field as texts: a JSON array's elements, or one value; empty when absent. */
    public List<String> strings(String name) {
        List<String> result = new ArrayList<>();
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) return result;
        if (!e.isJsonArray()) {
            result.add(str(name));
            return result;
        }
        for (JsonElement item : e.getAsJsonArray()) {
            if (!item.isJsonNull()) result.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
        }
        return result;
    }
}
