// Stand-in for WeChat's sign-in service (not the real one): the OAuth API the app calls at
// api.weixin.qq.com, answered from the WeChat accounts of the server stand-in's store.
package standin.wechat;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Store;
import standin.server.WxAccount;

/**
 * GET sns/oauth2/access_token?code=... trades a code from {@link #authorize} for an access token
 * and the open id; GET sns/userinfo?access_token=...&amp;openid=... answers that user. Failures
 * answer {errcode, errmsg}.
 */
public class WeChatOAuth implements HttpHandler {
    private final Store store;
    private final Gson gson = new Gson();
    /** Code handed to the app to the open id it stands for, until traded. */
    private final Map<String, String> codes = new HashMap<>();

    public WeChatOAuth(Store store) {
        this.store = store;
    }

    /** What WeChat gives the app once the user agrees to sign in: a one-time code. */
    public synchronized String authorize(String openId) {
        String code = store.randomToken();
        codes.put(code, openId);
        return code;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            Object answer;
            if (path.endsWith("/sns/oauth2/access_token")) {
                answer = accessToken(query.get("code"));
            } else if (path.endsWith("/sns/userinfo")) {
                answer = userInfo(query.get("access_token"), query.get("openid"));
            } else {
                answer = error(404, "invalid path");
            }
            byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private Object accessToken(String code) {
        String openId;
        synchronized (this) {
            openId = code == null ? null : codes.remove(code);
        }
        if (openId == null) return error(40029, "invalid code");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", store.issueWxAccessToken(openId));
        answer.put("expires_in", 7200);
        answer.put("openid", openId);
        answer.put("scope", "snsapi_userinfo");
        return answer;
    }

    private Object userInfo(String accessToken, String openId) {
        WxAccount account = store.wxAccount(accessToken, openId);
        if (account == null) return error(40001, "invalid access_token");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("openid", account.openId);
        answer.put("nickname", account.nickname);
        answer.put("headimgurl", account.headImgUrl);
        answer.put("unionid", account.unionId);
        return answer;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errcode", code);
        answer.put("errmsg", message);
        return answer;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String part : raw.split("&")) {
            String[] pair = part.split("=", 2);
            query.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                    pair.length < 2 ? "" : URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
        }
        return query;
    }
}
