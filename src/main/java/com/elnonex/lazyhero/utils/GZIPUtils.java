/*
 * Detects gzip-encoded HTTP responses by their Content-Encoding header and inflates a gzip body
 * into plain bytes held in memory.
 */
package com.elnonex.lazyhero.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.io.ByteArrayInputStream;

import okhttp3.Headers;

/**
 * Gzip helpers for GzipRequestInterceptor.
 */
public class GZIPUtils {
    public static boolean isGzip(Headers headers) {
        String encoding = headers.get("Content-Encoding");
        // The match ignores case and position, so "GZIP" or "deflate, gzip" count too; a missing
        // header counts as not gzip.
        return encoding != null && encoding.toLowerCase().contains("gzip");
    }

    public static byte[] uncompress(byte[] bytes) throws IOException {
        // Null or empty input is returned unchanged, since an empty stream has no gzip header to
        // read.
        if (bytes == null || bytes.length == 0) {
            return bytes;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
