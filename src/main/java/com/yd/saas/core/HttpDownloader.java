/*
 * Downloads one URL over HttpURLConnection into a RandomAccessFile, resuming from a byte offset
 * with a Range header and following redirects by hand. getFileSize sizes the resource,
 * setOutputFile opens the file at the resume offset, and download streams buffers into it, reports
 * throttled progress and stops early on the paused or cancelled flags that another thread may set.
 * Bytes are written only if setOutputFile was called first, and download closes and clears the
 * output file in its finally block, so each download call needs a fresh setOutputFile. Failures
 * come out as DownloadException, most also reported to DownloadErrorCenter; pause, cancel and
 * success come back as DownloadResult.
 */
package com.yd.saas.core;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTP 下载执行器
 * 职责：负责实际的文件下载逻辑，处理断点续传
 */
public class HttpDownloader {

    /**
     * Volatile, like paused, so a flag set on another thread is seen by the read loop; it is
     * checked before connecting and after each read.
     */
    public volatile boolean cancelled = false;

    public HttpURLConnection connection;

    public InputStream inputStream;

    public DownloadConfig config;

    /**
     * Opened by setOutputFile and written by download; closeStreams closes it and sets it to null.
     */
    public RandomAccessFile outputFile;

    // 暂停和取消标志
    public volatile boolean paused = false;

    public volatile boolean stopped = false;

    // 当前递归跟随的重定向层数
    private int sizeRedirectDepth = 0;

    /**
     * Nesting depth of download's own redirect recursion, kept apart from sizeRedirectDepth so the
     * two methods count hops independently; it rises before each recursive call and falls in
     * finally, returning to zero when the outermost call ends.
     */
    private int downloadRedirectDepth = 0;

    public HttpDownloader(DownloadConfig config) {
        this.config = config;
    }

    /**
     * 计算下载速度
     *
     * @param downloadedSize 已下载大小
     * @param elapsedTime   耗时
     * @return 下载速度 bytes/sec
     */
    public final long computeSpeed(long downloadedSize, long elapsedTime) {
        // Guards against division by zero when no time has passed; otherwise 3000 bytes over 1500
        // ms gives 3000 × 1000 / 1500 = 2000 bytes per second, with integer division truncating.
        if (elapsedTime <= 0) {
            return 0;
        }
        return downloadedSize * 1000 / elapsedTime; // bytes/sec
    }

    /**
     * 获取文件大小
     * 同时记录 Content-Type
     *
     * @param url 下载链接
     * @return 文件大小 字节
     * @throws DownloadException 获取失败时抛出
     */
    public long getFileSize(String url) throws DownloadException {
        // Sizes the resource with a full GET, disconnected in finally, taking the size from
        // Content-Length or else from the total after the slash in Content-Range; returns 0 when
        // neither yields a number.
        ensureConfig();
        HttpURLConnection conn = null;
        try {
            Log.d("HttpDownloadExecutor", "Getting file size for: " + url);
            conn = openConnection(url, "GET");

            int responseCode = conn.getResponseCode();
            Log.d("HttpDownloadExecutor", "GET response code: " + responseCode + " for URL: " + url);

            // 手动处理重定向
            if (isRedirectCode(responseCode)) {
                String location = conn.getHeaderField("Location");
                Log.d("HttpDownloadExecutor", "Redirect detected, location header: " + location);
                if (location != null) {
                    String resolvedUrl = resolveRedirectUrl(url, location);
                    Log.d("HttpDownloadExecutor", "Resolved redirect URL: " + resolvedUrl);
                    conn.disconnect();
                    // Each redirect recurses with a fresh connection, up to the same hop limit
                    // as resolveFinalUrl.
                    if (sizeRedirectDepth >= config.getMaxRedirects()) {
                        throw new DownloadException(7002,
                                "Too many redirects (> " + config.getMaxRedirects() + ")", null);
                    }
                    // Example with maxRedirects 3: redirects seen at depth 0, 1 and 2 recurse, and
                    // a fourth redirect seen at depth 3 throws 7002.
                    sizeRedirectDepth++;
                    try {
                        return getFileSize(resolvedUrl);
                    } finally {
                        // Decrementing in finally restores the count even when the inner call
                        // throws, so the next top-level call starts at zero.
                        sizeRedirectDepth--;
                    }
                }
            }

            // A redirect without a Location header also lands here and fails as a non-OK status;
            // 206 is accepted alongside 200.
            if (responseCode != HttpURLConnection.HTTP_OK
                    && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                Log.w("HttpDownloadExecutor", "Non-OK response code: " + responseCode);
                // 打印响应头
                Log.w("HttpDownloadExecutor", "Response headers:");
                for (int i = 0; ; i++) {
                    String headerKey = conn.getHeaderFieldKey(i);
                    if (headerKey == null) break;
                    Log.w("HttpDownloadExecutor", "  " + headerKey + ": " + conn.getHeaderField(i));
                }
                throw DownloadException.fromHttpStatus(responseCode);
            }

            // 优先使用 Content-Length
            String contentLength = conn.getHeaderField("Content-Length");
            String contentType = conn.getHeaderField("Content-Type");
            long fileSize = 0;
            // A missing, empty or unparsable Content-Length leaves the size at 0, which triggers
            // the Content-Range fallback below.
            if (contentLength != null && !contentLength.isEmpty()) {
                try {
                    fileSize = Long.parseLong(contentLength);
                } catch (NumberFormatException e) {
                    Log.w("HttpDownloadExecutor", "Invalid Content-Length: " + contentLength);
                    fileSize = 0;
                }
            }

            // 如果 Content-Length 为 0，尝试从 Content-Range 获取
            if (fileSize <= 0) {
                String contentRange = conn.getHeaderField("Content-Range");
                if (contentRange != null && contentRange.contains("/")) {
                    try {
                        // Example: Content-Range "bytes 0-99/2048" yields 2048; an unknown total
                        // such as "*" fails to parse, is logged, and leaves the size at 0.
                        String sizeStr = contentRange.substring(contentRange.lastIndexOf('/') + 1);
                        fileSize = Long.parseLong(sizeStr);
                        Log.d("HttpDownloadExecutor", "Got size from Content-Range: " + fileSize);
                    } catch (Exception e) {
                        Log.w("HttpDownloadExecutor", "Failed to parse Content-Range: " + contentRange);
                    }
                }
            }

            Log.d("HttpDownloadExecutor", "File size: " + fileSize + ", MIME: " + contentType);
            return fileSize;
        } catch (DownloadException e) {
            // Already-classified errors, including those from openConnection and deeper redirects,
            // pass through unchanged and unreported here.
            throw e;
        } catch (IOException e) {
            // IO failures while connecting or reading headers are classed as URL errors and
            // reported with the URL.
            DownloadException exception = DownloadException.urlError("Failed to get file size: " + e.getMessage(), e);
            DownloadErrorCenter.getInstance().reportUrlError(exception, url);
            throw exception;
        } catch (Exception e) {
            DownloadException exception = DownloadException.fromThrowable(e);
            DownloadErrorCenter.getInstance().reportUnknownError(e, "getFileSize: " + url);
            throw exception;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 执行下载（同步阻塞式）
     * 必须在子线程中调用
     *
     * @param url              下载链接
     * @param startPosition    起始位置 字节
     * @param progressListener 进度监听器
     * @return DownloadResult 下载结果
     */
    public DownloadResult download(String url, long startPosition,
                                   ProgressListener progressListener) throws DownloadException {
        ensureConfig();
        // A cancel set before the call returns at once without touching the network.
        if (cancelled) {
            return DownloadResult.cancelledResult();
        }

        // Starting the count at startPosition makes progress and results count the whole file, not
        // just this session.
        long totalReadBytes = startPosition;
        long lastReportProgress = startPosition;
        // Progress is throttled against these two marks, which hold the byte count and time of the
        // last report.
        long lastReportTime = System.currentTimeMillis();

        try {
            Log.d("HttpDownloadExecutor", "Starting download from position: " + startPosition);

            // 使用 GET 请求
            HttpURLConnection conn = openConnection(url, "GET");

            // 断点续传：设置 Range 头
            if (startPosition > 0) {
                // Example: startPosition 1000 sends "bytes=1000-". The header must be set before
                // getResponseCode, which is what sends the request.
                String rangeHeader = "bytes=" + startPosition + "-";
                conn.setRequestProperty("Range", rangeHeader);
                Log.d("HttpDownloadExecutor", "Range header set: " + rangeHeader);
            }

            int responseCode = conn.getResponseCode();
            Log.d("HttpDownloadExecutor", "GET response code: " + responseCode);

            // 处理重定向：如果服务器返回 302 等，重新发送请求
            if (isRedirectCode(responseCode)) {
                String location = conn.getHeaderField("Location");
                if (location != null) {
                    Log.d("HttpDownloadExecutor", "Redirect to: " + location);
                    conn.disconnect();

                    String resolvedUrl = resolveRedirectUrl(url, location);
                    // The recursion keeps startPosition, so the Range header is sent again to the
                    // new location, up to the configured redirect limit.
                    if (downloadRedirectDepth >= config.getMaxRedirects()) {
                        throw new DownloadException(7002,
                                "Too many redirects (> " + config.getMaxRedirects() + ")", null);
                    }
                    downloadRedirectDepth++;
                    try {
                        // The nested call's finally closes the streams, including the output file,
                        // before this frame's own finally runs and finds them already null.
                        return download(resolvedUrl, startPosition, progressListener);
                    } finally {
                        downloadRedirectDepth--;
                    }
                }
            }

            // As in getFileSize, a redirect lacking a Location header falls through and fails here
            // as a non-OK status.
            if (responseCode != HttpURLConnection.HTTP_OK
                    && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                throw DownloadException.fromHttpStatus(responseCode);
            }

            // The length is read as a long; -1 means the header is missing (e.g. chunked).
            long fileSize = readContentLength(conn);
            Log.d("HttpDownloadExecutor", "Content-Length: " + fileSize);

            // 从非零位置开始但服务器未返回部分内容，视为不支持断点续传
            if (startPosition > 0 && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                Log.w("HttpDownloadExecutor", "Server doesn't support resume, restarting from 0");
                conn.disconnect();
                // Rewinds the output so the full body is written from the start of the file; the
                // nested call then requests from byte 0 without a Range header.
                if (outputFile != null) {
                    outputFile.seek(0);
                }
                return download(url, 0, progressListener);
            }

            // Only an explicit Content-Length of 0 fails with 4004; -1, from a missing or
            // unparsable header, lets the body stream until end of input.
            if (fileSize == 0) {
                throw new DownloadException(4004,
                        "File size is 0, server returned empty content", null);
            }

            // 读取并写入数据
            inputStream = conn.getInputStream();

            int readSize;
            byte[] buffer = new byte[config.getBufferSize()];

            while ((readSize = inputStream.read(buffer)) != -1) {
                // 检查取消和暂停
                if (paused || cancelled) {
                    // The buffer just read is dropped, not written, so the paused result counts
                    // only bytes already written and a resume can restart from that count.
                    Log.d("HttpDownloadExecutor", "Download paused: " + paused + ", cancelled: " + cancelled);
                    return paused ? DownloadResult.pausedResult(totalReadBytes)
                            : DownloadResult.cancelledResult();
                }

                // 写入文件
                if (outputFile != null) {
                    // Without an output file the body is still read and counted but stored
                    // nowhere.
                    outputFile.write(buffer, 0, readSize);
                }

                totalReadBytes += readSize;

                // 按间隔上报进度
                long currentTime = System.currentTimeMillis();
                long timeDiff = currentTime - lastReportTime;
                if (timeDiff >= config.getProgressUpdateInterval()) {
                    // Speed covers only bytes since the last report: counts 10,000 then 61,200
                    // over 500 ms give 51,200 bytes, 102,400 bytes per second.
                    long downloadedBytes = totalReadBytes - lastReportProgress;
                    long speed = computeSpeed(downloadedBytes, timeDiff);
                    if (progressListener != null) {
                        int listenResult = progressListener.onProgress(totalReadBytes, speed);
                        // A negative return from the listener stops the transfer and reports it as
                        // a pause at the current byte count.
                        if (listenResult < 0) {
                            return DownloadResult.pausedResult(totalReadBytes);
                        }
                    }
                    // 重置计数
                    lastReportProgress = totalReadBytes;
                    lastReportTime = currentTime;
                }
            }

            Log.d("HttpDownloadExecutor", "Download completed, total bytes: " + totalReadBytes);
            return DownloadResult.successResult(totalReadBytes);

        } catch (DownloadException e) {
            // 直接抛出已分类的异常
            throw e;
        } catch (IOException e) {
            // While paused, an IOException becomes a paused result with the bytes counted so far;
            // while cancelled it becomes a cancelled result; only otherwise is it classified and
            // thrown.
            if (paused) {
                Log.d("HttpDownloadExecutor", "Download paused by user");
                return DownloadResult.pausedResult(totalReadBytes);
            }
            if (!cancelled) {
                throw toDownloadException(e);
            }
            return DownloadResult.cancelledResult();
        } catch (Exception e) {
            // 其他未知错误
            DownloadException exception = DownloadException.fromThrowable(e);
            // Anything else, such as a runtime exception, is wrapped, reported with the URL and
            // thrown.
            DownloadErrorCenter.getInstance().reportUnknownError(e, "download: " + url);
            throw exception;
        } finally {
            // Runs on every exit, including returns from nested calls, so the input stream, output
            // file and connection field are released each time.
            closeStreams();
        }
    }

    /**
     * 将 IO 异常转换为下载异常并上报
     *
     * @param e IO 异常
     * @return 对应的下载异常
     */
    public final DownloadException toDownloadException(IOException e) {
        // Maps an IOException to a categorized DownloadException and reports it, except for
        // interruptions. Order matters: SocketTimeoutException extends InterruptedIOException, so
        // testing it first keeps timeouts out of the 3005 branch.
        DownloadException exception;
        if (e instanceof SocketTimeoutException) {
            // Socket 超时
            exception = DownloadException.operationError(
                    "Socket timeout: " + e.getMessage(), e);
            DownloadErrorCenter.getInstance().reportOperationError(exception, "socket read");
        } else if (e instanceof ConnectException) {
            // 连接失败
            exception = DownloadException.urlError(
                    "Connection failed: " + e.getMessage(), e);
            DownloadErrorCenter.getInstance().reportUrlError(exception, null);
        } else if (e instanceof InterruptedIOException) {
            // Other interrupted transfers get code 3005 and, unlike the other branches, are not
            // reported to DownloadErrorCenter.
            exception = new DownloadException(3005,
                    "Transfer interrupted", e);
        } else {
            // 其他 IO 错误
            exception = DownloadException.fileError(
                    "IO error: " + e.getMessage(), e);
            DownloadErrorCenter.getInstance().reportFileError(exception, null);
        }
        return exception;
    }

    /**
     * 打开 HttpURLConnection
     * 统一处理连接配置和异常
     *
     * @param urlString   URL 字符串
     * @param method     请求方法 GET/HEAD
     * @return HttpURLConnection
     * @throws DownloadException 连接失败时抛出
     */
    public final HttpURLConnection openConnection(String urlString, String method) throws DownloadException {
        // Creates and configures a connection without connecting; the request goes out on the
        // first call such as getResponseCode, so callers can still add headers like Range.
        try {
            URL url = new URL(urlString);
            URLConnection conn = url.openConnection();

            HttpURLConnection httpConn;
            // Both branches yield an HttpURLConnection; a non-HTTP URL fails the cast and surfaces
            // through the generic catch via fromThrowable.
            if (conn instanceof HttpsURLConnection) {
                httpConn = (HttpsURLConnection) conn;
            } else {
                httpConn = (HttpURLConnection) conn;
            }

            httpConn.setRequestMethod(method);
            httpConn.setConnectTimeout(config.getConnectTimeout());
            httpConn.setReadTimeout(config.getReadTimeout());
            // Automatic redirects are off so each caller sees the 3xx status and counts hops
            // against maxRedirects itself.
            httpConn.setInstanceFollowRedirects(false);
            httpConn.setRequestProperty("User-Agent", config.getUserAgent());
            httpConn.setRequestProperty("Accept", "*/*");
            // The configured download URL, when set, is sent as Referer on every connection,
            // including redirect hops.
            if (!TextUtils.isEmpty(config.getDownloadUrl())) {
                httpConn.setRequestProperty("Referer", config.getDownloadUrl());
            }

            return httpConn;
        } catch (ProtocolException e) {
            // ProtocolException, thrown by setRequestMethod for an unsupported method, must be
            // caught before its superclass IOException; a malformed URL, also an IOException, is
            // classed as a URL error by the next branch.
            throw DownloadException.urlError("Invalid protocol: " + e.getMessage(), e);
        } catch (IOException e) {
            throw DownloadException.urlError("Failed to create connection: " + e.getMessage(), e);
        } catch (Exception e) {
            throw DownloadException.fromThrowable(e);
        }
    }

    /**
     * 关闭所有流和资源
     */
    public final void closeStreams() {
        // Each resource is closed in its own try and nulled in finally, so a failure closing one
        // neither skips the others nor leaves a stale reference; a second call finds nothing to
        // close.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.w("HttpDownloadExecutor", "Failed to close input stream: " + e.getMessage());
            } finally {
                inputStream = null;
            }
        }
        if (outputFile != null) {
            try {
                outputFile.close();
            } catch (IOException e) {
                Log.w("HttpDownloadExecutor", "Failed to close random access file: " + e.getMessage());
            } finally {
                outputFile = null;
            }
        }
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                Log.w("HttpDownloadExecutor", "Failed to disconnect: " + e.getMessage());
            } finally {
                connection = null;
            }
        }
    }

    /**
     * 设置输出文件
     *
     * @param file 输出文件
     * @param startPosition 起始位置
     */
    public void setOutputFile(File file, long startPosition) throws DownloadException {
        // Creates missing parent directories and the file, opens it in "rwd" mode so content is
        // written synchronously to storage on each write, and seeks to startPosition so resumed
        // bytes land after the existing ones.
        ensureConfig();
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw DownloadException.pathError(
                        "Failed to create directory: " + parent.getAbsolutePath(), null);
            }

            // createNewFile is attempted only for a missing file, because it returns false for an
            // existing one.
            if (!file.exists() && !file.createNewFile()) {
                throw DownloadException.pathError(
                        "Failed to create file: " + file.getAbsolutePath(), null);
            }

            this.outputFile = new RandomAccessFile(file, "rwd");
            outputFile.seek(startPosition);

            Log.d("HttpDownloadExecutor", "Output file set: " + file.getAbsolutePath()
                    + ", seek to: " + startPosition);
        } catch (DownloadException e) {
            throw e;
        } catch (IOException e) {
            DownloadException exception = DownloadException.pathError(
                    "Failed to set output file: " + e.getMessage(), e);
            DownloadErrorCenter.getInstance().reportPathError(exception, file.getAbsolutePath());
            throw exception;
        }
    }

    /**
     * 判断是否为重定向状态码
     */
    public final boolean isRedirectCode(int code) {
        // True for 301, 302, 303, 307 and 308; other 3xx codes such as 304 are not treated as
        // redirects.
        return code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_MOVED_PERM
                || code == HttpURLConnection.HTTP_SEE_OTHER
                || code == 307  // Temporary Redirect
                || code == 308; // Permanent Redirect
    }

    /**
     * 解析最终跳转 URL
     *
     * @param urlString 原始链接
     * @return 最终链接
     * @throws DownloadException 跳转解析失败时抛出
     */
    public String resolveFinalUrl(String urlString) throws DownloadException {
        // Follows redirects with HEAD requests until a response is not a redirect or lacks a
        // Location, and returns the URL that gave that response.
        ensureConfig();
        String currentUrl = urlString;
        int redirectCount = 0;

        // Each pass costs one hop; once maxRedirects hops are taken the loop ends and the method
        // throws 7002 without requesting the last resolved URL, and with maxRedirects 0 it throws
        // before any request.
        while (redirectCount < config.getMaxRedirects()) {
            HttpURLConnection conn = null;
            try {
                conn = openConnection(currentUrl, "HEAD");
                conn.setInstanceFollowRedirects(false);

                int responseCode = conn.getResponseCode();

                // 判断是否为重定向
                if (isRedirectCode(responseCode)) {
                    String location = conn.getHeaderField("Location");
                    if (location != null) {
                        currentUrl = resolveRedirectUrl(currentUrl, location);
                        redirectCount++;
                        conn.disconnect();
                        continue;
                    }
                }

                // 不是重定向或重定向完成
                return currentUrl;
            } catch (DownloadException e) {
                // DownloadExceptions from openConnection or resolveRedirectUrl pass through
                // unreported; anything else becomes a request error reported against the original
                // URL.
                throw e;
            } catch (Exception e) {
                DownloadException exception = DownloadException.requestError(
                        "Failed to resolve redirect: " + e.getMessage(), e);
                DownloadErrorCenter.getInstance().reportRequestError(exception, urlString);
                throw exception;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        // 重定向次数过多
        if (redirectCount >= config.getMaxRedirects()) {
            DownloadException exception = new DownloadException(7002,
                    "Too many redirects (> " + config.getMaxRedirects() + ")", null);
            DownloadErrorCenter.getInstance().reportRequestError(exception, urlString);
            throw exception;
        }

        return currentUrl;
    }

    /**
     * 解析重定向目标URL
     * 将相对路径拼接成完整URL
     *
     * @param baseUrl  基础URL
     * @param location 重定向目标（可能是相对路径）
     * @return 完整的重定向URL
     */
    public String resolveRedirectUrl(String baseUrl, String location) throws DownloadException {
        if (location == null || location.isEmpty()) {
            throw DownloadException.requestError("Redirect location is null or empty", null);
        }

        try {
            // 如果是完整URL，直接返回
            if (location.startsWith("http")) {
                // Any location starting with "http" is taken as absolute and returned unchanged.
                return location;
            }

            // 解析基础URL
            URL base = new URL(baseUrl);

            // 处理相对路径
            URL redirectUrl = new URL(base, location);

            // A relative location is resolved against the base: a base path /x/y.apk with location
            // z.apk gives /x/z.apk on the same host, while /z.apk gives /z.apk.
            return redirectUrl.toString();
        } catch (Exception e) {
            throw DownloadException.requestError("Failed to resolve redirect URL: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the trimmed Content-Length header as a long, or -1 when it is absent or not a
     * number.
     */
    private long readContentLength(HttpURLConnection conn) {
        String value = conn.getHeaderField("Content-Length");
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Lazily installs a default DownloadConfig; getFileSize, download, setOutputFile and
     * resolveFinalUrl call it before reading config.
     */
    public final void ensureConfig() {
        if (config == null) {
            this.config = new DownloadConfig();
        }
    }

    /**
     * 进度监听器
     */
    public interface ProgressListener {
        /**
         * Called at most once per progress interval with the running total and speed in bytes per
         * second; a negative return makes download stop with a paused result.
         */
        int onProgress(long totalBytes, long bytesPerSecond);
    }

    /**
     * 下载结果
     */
    public static class DownloadResult {
        /**
         * Immutable outcome of a download call; bytes is the file position reached, including
         * startPosition, and is 0 for cancellations.
         */
        public final DownloadStatus state;
        public final long bytes;
        public final int errorCode;
        public final String errorMessage;

        public DownloadResult(DownloadStatus state, long bytes, int errorCode, String message) {
            this.state = state;
            this.bytes = bytes;
            this.errorCode = errorCode;
            this.errorMessage = message;
        }

        public long getDownloadedBytes() {
            return bytes;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public DownloadStatus getState() {
            return state;
        }

        public boolean isCancelled() {
            return state == DownloadStatus.CANCELLED;
        }

        public boolean isError() {
            return state == DownloadStatus.ERROR;
        }

        public boolean isPaused() {
            return state == DownloadStatus.PAUSED;
        }

        public boolean isSuccess() {
            return state == DownloadStatus.SUCCESS;
        }

        /**
         * None of these factories produces ERROR or a non-zero error code; those need the
         * constructor directly.
         */
        public static DownloadResult cancelledResult() {
            return new DownloadResult(DownloadStatus.CANCELLED, 0, 0, null);
        }

        public static DownloadResult pausedResult(long downloadedBytes) {
            return new DownloadResult(DownloadStatus.PAUSED, downloadedBytes, 0, null);
        }

        public static DownloadResult successResult(long downloadedBytes) {
            return new DownloadResult(DownloadStatus.SUCCESS, downloadedBytes, 0, null);
        }

        public enum DownloadStatus {
            SUCCESS,
            PAUSED,
            CANCELLED,
            ERROR
        }
    }
}
