package com.yd.saas.core.http.impl;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

/**
 * Used to intercept and handle the responses from requests made using
 * {@link com.yd.saas.sa.stu.http.AsyncHttpClientImpl}.
 * <p>
 * Responses larger than {@code MAX_RESPONSE_SIZE} bytes cause an {@link IOException}.
 * </p>
 */
public abstract class ResponseHandler {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final long MAX_RESPONSE_SIZE = 10 * 1024 * 1024;

    /**
     * Every send* method posts to the main looper, so all callbacks run on the UI thread whichever
     * thread did the I/O.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(byte[] body);

    public abstract void onFailure(Throwable e);

    public void onProgress(long progress, long total) {

    }

    public void onStart() {

    }

    public void onFinish() {

    }

    public void sendProgressMessage(final long progress, final long total) {
        mMainHandler.post(() -> ResponseHandler.this.onProgress(progress, total));
    }

    public void sendSuccessMessage(final byte[] body) {
        mMainHandler.post(() -> ResponseHandler.this.onSuccess(body));
    }

    public final void sendFailureMessage(final Throwable e) {
        mMainHandler.post(() -> ResponseHandler.this.onFailure(e));
    }

    public final void sendStartMessage() {
        mMainHandler.post(ResponseHandler.this::onStart);
    }

    public final void sendFinishMessage() {
        mMainHandler.post(ResponseHandler.this::onFinish);
    }

    /**
     * Processes the request and read back the response from the connection, making
     * sure to also handle both cases when an error has occurred.
     *
     * @param conn The connection used for the intercept.
     * @throws IOException if one occurs while trying to read the response.
     */
    public void processResponse(HttpURLConnection conn) throws IOException {
        // Only 2xx codes read the body. Any other code reports failure without reading the body.
        int code = conn.getResponseCode();

        List<String> contentEncoding = conn.getHeaderFields().get("Content-Encoding");
        // This stays empty when the header is missing, and only the first header value is checked.
        String encoding = "";
        if (contentEncoding != null && !contentEncoding.isEmpty()) {
            encoding = contentEncoding.get(0);
        }
        // This value is -1 when the server sends no length. It is passed to readFrom only for the
        // error message.
        long contentLength = conn.getContentLength();

        if (code >= 200 && code < 300) {
            byte[] response;

            InputStream input = conn.getInputStream();

            // The size limit counts the bytes as received, so for gzip it applies to the
            // compressed body.
            response = readFrom(input, contentLength);

            if (encoding.toLowerCase().contains("gzip")) {
                // Inflation reads the whole body into memory in 1 KB steps.
                ByteArrayInputStream bais = new ByteArrayInputStream(response);
                GZIPInputStream gzin = new GZIPInputStream(bais);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buff = new byte[1024];
                int readN = -1;
                while (((readN = gzin.read(buff)) != -1)) {
                    out.write(buff, 0, readN);
                }

                response = out.toByteArray();
            }

            sendSuccessMessage(response);
        } else {
            sendFailureMessage(new Throwable("responseCode is " + code));
        }
    }

    /**
     * The max argument is never used as a cap. Only MAX_RESPONSE_SIZE stops reading.
     */
    public byte[] readFrom(InputStream inputStream, long max) throws IOException {
        if (inputStream == null) {
            // A null stream gives an empty body, not null.
            return new byte[0];
        }

        try (ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
            final byte[] data = new byte[2048];
            int nbRead;
            long total = 0;

            while ((nbRead = inputStream.read(data, 0, data.length)) != -1) {
                total += nbRead;

                // Stop reading once the response exceeds the size limit
                if (total > MAX_RESPONSE_SIZE) {
                    throw new IOException(String.format(Locale.US,
                            "Response too large: %d bytes (limit %d, contentLength %d)",
                            total, MAX_RESPONSE_SIZE, max));
                }

                buffer.write(data, 0, nbRead);
            }

            return buffer.toByteArray();
        }
    }

}
