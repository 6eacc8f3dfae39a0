/*
 * Shows one web page in a WebView. The page address comes from the "loadUrl" intent extra.
 * onCreate finds the views, wires a back button that steps back through the page history before
 * closing, and wires a close button that finishes at once, then starts the load. onDestroy stops
 * and tears down the WebView when the screen goes away.
 */
package com.zenvero.advista.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvero.advista.R;
import com.zenvero.advista.log.ALog;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.mob.view.AdvistaWebView;

import java.util.HashMap;

public class WebActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    public AdvistaWebView webView;
    public ImageView backButton;         // 返回图标
    public ImageView closeButton;           // 关闭图标
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advista_activity_web);
        try {
            // 初始化返回和关闭按钮
            backButton = findViewById(R.id.advista_iv_back);
            closeButton = findViewById(R.id.advista_iv_close);

            // 检查并初始化 WebView
            webView = findViewById(R.id.advista_web_view);
            // Without the WebView nothing can be shown, so the activity finishes before any
            // listener is wired or any URL is read.
            if (webView == null) {
                ALog.b("WebActivity", "WebView is null");
                finish();
                return;
            }
            // 设置返回按钮的点击事件
            if (backButton != null) {
                backButton.setOnClickListener(view -> {
                    // Back walks the page history first; only from the first page does it close
                    // the screen.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                });
            }

            // 设置关闭按钮的点击事件
            if (closeButton != null) {
                closeButton.setOnClickListener(view -> finish());
            }
            // 获取 URL 并加载
            String url = getIntent().getStringExtra("loadUrl");
            if (url != null && !url.isEmpty()) {
                // The map stays empty, so the page loads with no extra request headers.
                HashMap<String, String> headers = new HashMap<>();
                webView.loadUrl(url, headers);
                LogUtils.b(this, 8, 2, DEFAULT_CODE, "");
            } else {
                ALog.b("WebActivity", "URL is null or empty");
                finish();
            }
        } catch (Exception e) {
            LogUtils.b(WebActivity.class.getSimpleName(), e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.destroy();
                // The field is cleared so nothing later touches a destroyed WebView, and a second
                // onDestroy skips the block.
                webView = null;
            }
        } catch (Exception e) {
            LogUtils.b(WebActivity.class.getSimpleName(), e);
        }
        // super.onDestroy still runs when teardown throws, because the exception is caught above.
        super.onDestroy();
    }
}
