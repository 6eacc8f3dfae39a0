/*
 * Every public call funnels into request, which sends a GET when there is no body and otherwise a
 * JSON POST, gzip-compressed if asked. Headers added earlier apply to every later request on the
 * instance, and the last opened connection is kept for getConnection. The handler is told start,
 * then gets the response or a failure, then finish, in that order.
 */
package com.yd.saas.sa.stu.http;

import com.yd.saas.core.bean.AdSlot;
import com.yd.saas.core.bean.ConfigBean;
import com.yd.saas.core.http.impl.IHttpClient;
import com.yd.saas.core.http.impl.ResponseHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * A plain HTTP client over HttpURLConnection; the response goes to the handler. The ad service's own
 * config and bid headers and its bid request are not part of it.
 */
public class SyncHttpClientImpl implements IHttpClient {

    /**
     * Shared by all requests from this instance; a key added twice keeps its last value.
     */
    private final Map<String, String> headers = new HashMap<>();
    /**
     * The connection opened last. By the time request returns, it has been disconnected.
     */
    private HttpURLConnection connection;

    @Override
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public void addConfigHeader() {
    }

    @Override
    public void addBidHeader() {
    }

    @Override
    public void setUserAgent(String userAgent) {
        // Stored as an ordinary header, so this and an addHeader call for "User-Agent" overwrite
        // each other.
        addHeader("User-Agent", userAgent);
    }

    @Override
    public JSONObject builderBidRequest(AdSlot adSlot, List<ConfigBean.SlotConfigBean> enableSlots, List<ConfigBean.SlotConfigBean> waterfallSlots) {
        return null;
    }

    @Override
    public void post(String url, String jsonString, boolean gzip, ResponseHandler responseHandler) {
        request(url, jsonString, gzip, responseHandler);
    }

    @Override
    public void post(String url, String jsonString, ResponseHandler responseHandler) {
        // The short form never compresses the body.
        post(url, jsonString, false, responseHandler);
    }

    @Override
    public void post(String url, Map<String, Object> params, ResponseHandler responseHandler) {
        // The map is turned into a JSON object string, e.g. {"a":1}, and sent uncompressed.
        post(url, new JSONObject(params).toString(), responseHandler);
    }

    @Override
    public void get(String url, ResponseHandler responseHandler) {
        // A null body is what makes request send a GET.
        request(url, null, false, responseHandler);
    }

    @Override
    public HttpURLConnection getConnection() {
        return connection;
    }

    protected void request(String url, String body, boolean gzip, ResponseHandler handler) {
        // Start is sent before the connection opens, so a malformed url still yields start, then
        // failure, then finish.
        handler.sendStartMessage();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            this.connection = connection;
            // Ten-second limits apply to connecting and to each read. A timeout surfaces as an
            // IOException and so is reported as a failure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Custom headers are applied first, so the Content-Type set below replaces any header
            // of that name.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                if (gzip) {
                    connection.setRequestProperty("Content-Encoding", "gzip");
                }
                // Try-with-resources closes the gzip stream, which is what writes its trailer;
                // without the close, the body would be an incomplete gzip stream.
                try (OutputStream out = gzip ? new GZIPOutputStream(connection.getOutputStream()) : connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Reading the response is left to the handler while the connection is still open.
            handler.processResponse(connection);
        } catch (IOException e) {
            // Only IOExceptions are reported as failures. Other exceptions propagate, though
            // finish is still sent.
            handler.sendFailureMessage(e);
        } finally {
            // connection is null only if opening it threw.
            if (connection != null) {
                connection.disconnect();
            }
            // Finish is sent on every path, after the disconnect.
            handler.sendFinishMessage();
        }
    }
}
