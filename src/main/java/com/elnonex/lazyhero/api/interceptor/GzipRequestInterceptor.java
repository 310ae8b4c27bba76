/*
 * Unwraps successful OkHttp responses. For a 200 reply it reads the whole body, gunzips it with
 * GZIPUtils when the response headers mark it as gzip, and otherwise rebuilds the body from the
 * bytes it already read, keeping the original content type.
 */
package com.elnonex.lazyhero.api.interceptor;

import com.elnonex.lazyhero.utils.GZIPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        // Responses with any other status code pass through with their body untouched.
        if (originalResponse.code() == 200) {
            first:
            {
                MediaType mediaType = originalResponse.body().contentType();
                // Reading bytes() consumes the body, so each branch below must attach a fresh body
                // built from these bytes.
                byte[] bytes = originalResponse.body().bytes();
                if (!GZIPUtils.isGzip(originalResponse.headers())) {
                    originalResponse = originalResponse.newBuilder().body(ResponseBody.create(mediaType,
                            bytes)).build();
                    break first;
                }
                // UNZIP
                byte[] uncompress = GZIPUtils.uncompress(bytes);
                originalResponse = originalResponse.newBuilder()
                        .body(ResponseBody.create(mediaType, uncompress))
                        .build();
            }

        }
        return originalResponse;
    }
}
