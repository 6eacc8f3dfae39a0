/*
 * Serves ad pages in a WebView: URLs beginning with "http" load in place, and any other URL is
 * parsed into an intent and handed to an outside activity that accepts browsable links. A loading
 * view is hidden the first time a page finishes. The static factory can swap in a subclass named
 * by the SDK config. Each instance remembers which blacklisted schemes it has already launched, so
 * a repeat of one is dropped.
 */
package cn.brasavik.sdk.core.webview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brasavik.sdk.R;
import cn.brasavik.sdk.core.AdSdk;
import cn.brasavik.sdk.core.utils.LogUtil;
import cn.brasavik.sdk.core.utils.PackConfigUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

public class AdWebViewClient extends WebViewClient {
    public Context context;

    /**
     * Keys are blacklisted schemes this instance has already launched once; the stored value is
     * never read.
     */
    public HashMap<String, Boolean> handledSchemes = new HashMap<>();

    public AdWebViewClient(Context context) {
        this.context = context;
    }

    public static AdWebViewClient create(Context context) {
        try {
            if (AdSdk.adConfig() != null && AdSdk.adConfig().webViewClient()!=null) {
                // The subclass must declare a constructor taking just a Context; a missing
                // constructor or any throw from it falls back to the base class below.
                Constructor<? extends AdWebViewClient> adWebViewClientClass = AdSdk.adConfig().webViewClient().getDeclaredConstructor(Context.class);
                adWebViewClientClass.setAccessible(true);
                return adWebViewClientClass.newInstance(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new AdWebViewClient(context);
    }

    public void hideLoadingView(android.webkit.WebView webView) {
        if (loadingHidden) {
            return;
        }
        // Set before the lookup, so a non-Activity context or a failed lookup is not retried on
        // later pages.
        loadingHidden = true;
        try {
            Context context = webView.getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                View view = activity.findViewById(R.id.adsail_webivew_loading);
                if(view!=null) {
                    view.setVisibility(View.GONE);
                }
            } else {
                LogUtil.e("WebViewClient","context is`not activity");
            }
        }catch(Throwable e) {
            e.printStackTrace();
        }
    }

    public volatile boolean loadingHidden = false;

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        super.onPageFinished(view, url);
        hideLoadingView(view);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load the URL itself; the prefix also matches https.
        if(url.startsWith("http")) {
            return false;
        }

        try {
            String scheme = Uri.parse(url).getScheme();
            List<String> schemeList = PackConfigUtil.blackSchemeList;
            if(schemeList!=null) {
                for (String s : schemeList) {
                    if(scheme!=null && scheme.equals(s)) {
                        if(!handledSchemes.containsKey(s)) {
                            handledSchemes.put(s,true);
                        }else{
                            return true;
                        }
                    }
                }
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            Intent intent = Intent.parseUri(url, 0);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves resolution to action, data and the browsable
            // category, so the URL cannot name an exact target class.
            intent.setComponent(null);
            intent.setSelector(null);
            ComponentName resolveActivity = intent.resolveActivity(context.getPackageManager());
            if(resolveActivity!=null) {
                launchIntent(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True even when nothing resolves or parsing fails, so a non-http URL never loads in the
        // WebView.
        return true;
    }

    public boolean launchIntent(Intent intent) {
        try {
            // setFlags replaces any flags parsed from the URL; NEW_TASK lets a non-Activity
            // context start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
