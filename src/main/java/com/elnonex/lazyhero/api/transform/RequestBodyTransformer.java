package com.elnonex.lazyhero.api.transform;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns a caller's parameter map into a request body. Values keep their JSON type: strings,
 * numbers and JsonArrays reach the server as such.
 */
public class RequestBodyTransformer {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    public static RequestBody getJsonRequestBody(Map<String, ?> maps) {
        return RequestBody.create(JSON, GSON.toJson(maps));
    }

    /**
     * The same parameters as a form, each value as its text.
     */
    public static RequestBody getRequestBody(Map<String, ?> maps) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : maps.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }
}
