/*
 * Sends blocking HTTP GET and POST requests through HttpURLConnection and returns the status code
 * and UTF-8 body in a Response without ever throwing: any Throwable, including a malformed URL or
 * a timeout, becomes code -1 with an empty body. Both methods apply the same timeouts and headers,
 * read the reply through readBody and disconnect in finally.
 */
package com.yd.saas.common.dynamic.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP request tool supporting GET / POST
 */
public class HttpUtil {
    /**
     * Millisecond limits for connecting and for each read; exceeding either throws inside get or
     * post and is returned as code -1.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;
    private static final int BUFFER_SIZE = 8192;
    private static final String TAG = "DynamicHttpUtil";

    /**
     * HTTP Response Container
     */
    public static class Response {
        /** Response Status Code */
        public final int code;
        /** Response Body String */
        public final String body;
        /** Whether the request succeeded (HTTP 2xx) */
        public final boolean success;

        public Response(final int code, final String body) {
            this.code = code;
            this.body = body;
            // Derived only from the code: 200 and 299 give true, while 300, 404 and the failure
            // value -1 give false.
            this.success = code >= 200 && code < 300;
        }
    }

    /** Set a unified request header */
    private static void applyCommonHeaders(final HttpURLConnection connection) {
        // Applied to GET as well, so Content-Type is sent even when no body is written.
        connection.setRequestProperty("accept", "*/*");
        connection.setRequestProperty("Connection", "close");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("apiVersion", "4.4");
        connection.setRequestProperty("sdkVersion", "29013");
    }

    /**
     * Execute GET Request
     * @return never null; on failure code = -1, body = ""
     */
    public static Response get(final String urlString) {
        // Returns before any connection is opened, so finally has nothing to disconnect.
        if (urlString == null || urlString.isEmpty()) {
            return new Response(-1, "");
        }
        HttpURLConnection connection = null;
        try {
            final URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoInput(true);
            applyCommonHeaders(connection);

            // getResponseCode sends the request and waits for the status line; the body is read
            // only after that.
            final int code = connection.getResponseCode();
            final String body = readBody(connection);
            return new Response(code, body);
        } catch (Throwable e) {
            return new Response(-1, "");
        } finally {
            if (connection != null) {
                // Releases the connection even when reading failed; with the Connection: close
                // header the socket is not kept for reuse.
                connection.disconnect();
            }
        }
    }

    /**
     * Execute POST Request
     * A null or empty body is not written; the request is sent directly
     * @return never null; on failure code = -1, body = ""
     */
    public static Response post(final String urlString,
                                final String body) {
        if (urlString == null || urlString.isEmpty()) {
            return new Response(-1, "");
        }
        HttpURLConnection connection = null;
        try {
            final URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // Must be set before getOutputStream is called, otherwise writing the body is refused.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            applyCommonHeaders(connection);

            // Send request body if present
            if (body != null && !body.isEmpty()) {
                // The stream is closed before getResponseCode so the full body is written first.
                try (final OutputStream os = connection.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                    os.flush();
                }
            }

            final int code = connection.getResponseCode();
            final String responseBody = readBody(connection);
            return new Response(code, responseBody);
        } catch (Throwable e) {
            return new Response(-1, "");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Read response body, falling back to the error stream */
    private static String readBody(final HttpURLConnection connection) {
        InputStream is = null;
        try {
            // Prioritize access to normal input streams
            is = connection.getInputStream();
        } catch (Throwable e) {
            // getInputStream fails for non-2xx responses, use the error stream
            is = connection.getErrorStream();
        }
        // Both streams can be null, for example when the reply has no body; the caller then gets
        // an empty string.
        if (is == null) {
            return "";
        }
        try (final ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            final byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            // Decodes as UTF-8 whatever charset the server declares.
            return baos.toString("UTF-8");
        } catch (Throwable e) {
            // A failure partway through discards the bytes already read.
            return "";
        } finally {
            try {
                is.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
