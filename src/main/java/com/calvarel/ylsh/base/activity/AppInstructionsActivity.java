/*
 * Shows the user manual in a WebView whose address comes from the launching intent's url extra,
 * and hides the view when no extra is given. It hands its WebView and URL to BaseWebViewActivity
 * through getWebView and getUrl. The back key steps back through page history before it closes the
 * screen.
 */
package com.calvarel.ylsh.base.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvarel.ylsh.R;

public class AppInstructionsActivity extends BaseWebViewActivity {

    WebView appInstructionsWebview;
    private String url;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        // Views are bound before initData runs, because showUrl and showEmpty change the WebView's
        // visibility.
        appInstructionsWebview = (WebView) findViewById(R.id.webview);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.user_manual));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initData(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        if (url != null) {
            showUrl();
        } else {
            showEmpty();
        }
        // The url field is filled before the base initData is called, so getUrl already returns
        // the intent value by then.
        super.initData(savedInstanceState);
    }

    private void showUrl() {
        appInstructionsWebview.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        appInstructionsWebview.setVisibility(View.GONE);
    }

    @Override
    public WebView getWebView() {
        return appInstructionsWebview;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void initListener() {
    }

    //表示按返回键时的操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && appInstructionsWebview.canGoBack()) {
            // 设置webView跳转到历史中的前一个页面
            appInstructionsWebview.goBack();
            // 不继续执行父类其他点击事件
            return true;
        }
        // 继续执行父类其他点击事件
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back presses that reach this method act like onKeyDown: history goes back one page
        // first, and only an empty history closes the activity.
        if (appInstructionsWebview.canGoBack()) {
            appInstructionsWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }


}
