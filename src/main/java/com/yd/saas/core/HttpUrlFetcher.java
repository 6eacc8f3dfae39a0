package com.yd.saas.core;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpUrlFetcher implements DataSource {

    public final String url;

    public HttpUrlFetcher(String url) {
        this.url = url;
    }

    /**
     * Installs on the connection a TLS socket factory built from the platform's default key and
     * trust managers, together with the default hostname verifier. Any failure is logged, and the
     * connection keeps its prior settings.
     */
    public static void trustAllHttps(HttpsURLConnection httpConn) {
        try {
            // 🔹 使用系统默认的证书校验
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            SSLSocketFactory noSSLv3Factory = sslContext.getSocketFactory();

            httpConn.setSSLSocketFactory(noSSLv3Factory);

            httpConn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("image", "HttpUrlFetcher", "trustHttps", e.getMessage());
        }
    }

    public static class Factory implements DataSource.DataSourceFactory {
        @Override
        public DataSource create(String url) {
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                return new HttpUrlFetcher(url);
            }
            return null;
        }
    }

    @Override
    public InputStreamProvider open2() {
        try {
            // A malformed URL, timeout or I/O error is logged and returns null, just like a
            // non-200 status.
            URL imgUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");

            conn.connect();

            // Only an exact 200 yields a stream, so other success codes such as 204 or 206 also
            // give null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                return new InputStreamImageSource(inputStream);
            }
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("image", "HttpUrlFetcher", "fetch", e.getMessage());
        }
        return null;
    }
}
