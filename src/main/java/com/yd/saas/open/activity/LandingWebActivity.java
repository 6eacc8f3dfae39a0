/*
 * Shows an ad landing page in a full-screen WebView under a title bar with back and close buttons.
 * onCreate takes the title, URL and source type from a BidBean extra or from plain string extras.
 * It then sets up the WebView and loads the URL with headers chosen by source type. The inner
 * LandingWebViewClient sets pageLoaded when a page finishes, and only after that does it step into
 * navigation, sending non-web schemes to other apps.
 */
package com.yd.saas.open.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.saas.core.bean.BidBean;
import com.yd.saas.core.util.DensityUtils;
import com.yd.saas.core.util.ResourcesUtils;
import com.yd.saas.open.logging.StarsLog;
import com.yd.saas.sa.stc.ui.BackClickListener;
import com.yd.saas.sa.stc.ui.CloseClickListener;
import com.yd.saas.sa.stc.util.AdDataUtils;
import com.yd.saas.sa.stc.net.AdTypeResolver;
import com.yd.saas.sa.stc.net.WebRequestHeaders;

import java.util.HashMap;
import java.util.Map;

public class LandingWebActivity extends Activity {

    public WebView webView;
    public TextView titleView;
    /**
     * Kept so the client can open it in another app when a link's target app is missing; empty
     * when no URL was supplied.
     */
    public String landingUrl;
    /**
     * Compared with WebRequestHeaders.SOURCE_TYPE to choose request headers; set to empty when
     * extras are absent or unreadable.
     */
    public String adSourceType;
    /**
     * False until the first onPageFinished; while false, shouldOverrideUrlLoading lets the WebView
     * handle every navigation itself.
     */
    public boolean pageLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtils.getLayoutId(this, "saas_s_landing_web_layout"));
        int webRoot = ResourcesUtils.getViewId(this, "saas_s_web_root");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The two window flags let content extend under the status bar, so the root is padded by
        // the status bar height to keep the title bar below it.
        int marginTop = DensityUtils.getStatusBarHeight(this);
        findViewById(webRoot).setPadding(0, marginTop, 0, 0);
        try {
            Intent intent = getIntent();
            String title = "";
            landingUrl = "";
            // A failure while reading extras is absorbed here so the page still opens:
            // adSourceType is reset to empty, and title and landingUrl keep whatever was assigned
            // before the failure.
            try {
                BidBean mBidBean = intent.getParcelableExtra("adBean");
                // An adBean with at least one ad takes priority, and only its first ad is used.
                if (mBidBean != null && AdDataUtils.isNotEmpty(mBidBean.getAds())) {
                    BidBean.AdsBean adInfoBean = mBidBean.getAds().get(0);

                    title = AdDataUtils.hasTitle(mBidBean) ? adInfoBean.getCreative().getAdm().getTitle().getText() : "";
                    // An ad with no creative yields an empty URL.
                    landingUrl = adInfoBean.getCreative() == null ? "" : adInfoBean.getCreative().getLand();
                    adSourceType = AdTypeResolver.resolve(mBidBean);
                } else {
                    // Without a usable bean, the plain title and url extras are used, with null
                    // turned into an empty string.
                    String currentTitle = intent.getStringExtra("title");
                    title = currentTitle == null ? "" : currentTitle;
                    String currentUrl = intent.getStringExtra("url");
                    landingUrl = currentUrl == null ? "" : currentUrl;
                    adSourceType = "";
                }
            } catch (Exception e1) {
                adSourceType = "";
            }

            titleView = findViewById(ResourcesUtils.getViewId(this, "saas_s_title_tv"));
            titleView.setText(title);
            titleView.setSelected(true);
            webView = findViewById(ResourcesUtils.getViewId(this, "saas_s_landing_web"));
            webView.setWebViewClient(new LandingWebViewClient());
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            WebSettings mWebSettings = webView.getSettings();
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebSettings.setDomStorageEnabled(true);
            mWebSettings.setDatabaseEnabled(true);
            mWebSettings.setAllowFileAccess(false);
            mWebSettings.setAllowContentAccess(false);

            // Sources equal to WebRequestHeaders.SOURCE_TYPE get that class's header map; all
            // others get a single X-Requested-With header with an empty value.
            if (WebRequestHeaders.SOURCE_TYPE.equals(adSourceType)) {
                webView.loadUrl(landingUrl, WebRequestHeaders.getHeaders());
            } else {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("X-Requested-With", "");
                webView.loadUrl(landingUrl, extraHeaders);
            }

            ImageView mBackIconImageView = findViewById(ResourcesUtils.getViewId(this, "saas_s_back_icon"));
            mBackIconImageView.setOnClickListener(new BackClickListener(this));
            ImageView mDismissImageView = findViewById(ResourcesUtils.getViewId(this, "saas_s_right_close"));
            mDismissImageView.setOnClickListener(new CloseClickListener(this));
        } catch (Exception e) {
            StarsLog.e(e);
            finish();
        }
    }

    /**
     * Declared as an inner class so it can read landingUrl and read and write pageLoaded on the
     * activity.
     */
    public class LandingWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (pageLoaded) {
                try {
                    // Any scheme other than http or https, for example tel:, goes to another app
                    // as a browsable VIEW intent; clearing the component and selector leaves the
                    // choice of app to the system's intent matching.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    }
                    view.loadUrl(url);
                    return false;
                } catch (Exception e) {
                    // If no app handles the scheme, the landing URL itself is opened through a
                    // VIEW intent instead; any other error is only logged.
                    if (e instanceof ActivityNotFoundException) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl));
                        startActivity(intent);
                        return true;
                    } else {
                        StarsLog.w(e);
                    }
                }
            }
            // Returning false lets the WebView load the URL itself, which is what happens for
            // every link before the first page finishes.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageLoaded = true;
        }
    }
}
