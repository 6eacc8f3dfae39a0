package com.calvarel.ylsh.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calvarel.ylsh.R;

/**
 * Shows a web page in a WebView. Started by BaseActivity.showActivityForWebView with the "title"
 * and "url" extras (privacy, keep-alive, points-rule pages).
 * <p>
 * Subclasses such as AppInstructionsActivity set their own content view, return their WebView and
 * address from getWebView() and getUrl(), and call initData(savedInstanceState) once the WebView
 * is found; initData here then sets the WebView up and loads the address.
 */
public class BaseWebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass has no views yet at this point; it builds its own screen and calls initData.
        if (getClass() != BaseWebViewActivity.class) {
            return;
        }
        setContentView(R.layout.webview);
        webView = findViewById(R.id.webview);
        TextView titleTv = findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title == null ? "" : title);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        initData(savedInstanceState);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The address to load, from the "url" extra.
     */
    public String getUrl() {
        return getIntent().getStringExtra("url");
    }

    /**
     * Sets up the WebView (JavaScript, DOM storage, links open inside it), calls initListener()
     * and loads getUrl(). Does nothing without a WebView or an address.
     */
    public void initData(Bundle savedInstanceState) {
        WebView webView = getWebView();
        String url = getUrl();
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        initListener();
        webView.loadUrl(url);
    }

    public void initListener() {
    }

    /**
     * Back steps through the page history first.
     */
    @Override
    public void onBackPressed() {
        WebView webView = getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
