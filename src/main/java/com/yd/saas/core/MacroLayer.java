/*
 * Reports ad lifecycle events to tracking URLs after filling in their macro placeholders. Each
 * notify override takes the event's URL list from the lazily cached EventUrls, expands each URL
 * with expandMacros, and fires it through sendMacroUrl. It then passes the event on to the
 * superclass. expandMacros reads timestamps, view size, touch points, video progress and
 * interaction data from the session. replaceMacro falls back to values cached from the style info
 * when a live value is empty. The onceSent flag lets the win URLs go out at most once, on a bid
 * win or the first exposure; a bid loss sets it first.
 */
package com.yd.saas.core;

import android.text.TextUtils;

import com.yd.saas.sd.net.NetworkCallback;
import com.yd.saas.sd.net.NetworkRequest;
import com.yd.saas.sd.net.NetworkResponse;
import com.yd.saas.sd.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * 处理宏替换
 */
public class MacroLayer extends BaseAdView{

    /**
     * Filled on the first getConfig call; while getTemplateInfo returns null it stays null and is
     * requested again on each call.
     */
    public EventUrls config = null;

    // win 上报标记，只上报一次
    public boolean onceSent = false;

    // 宏参数
    public Map macros;

    /**
     * Passes the ad data to the base view; config and the macro cache start empty and load on
     * first use.
     */
    public MacroLayer(BaseAd2 adData) {
        super(adData);
    }

    /**
     * Win URLs are sent before the superclass sees the win; if an exposure already sent them,
     * sendOnceUrls does nothing here.
     */
    @Override
    public void notifyBidWin(Map extParams) {
        ErrorLogger.logMessage("layer","MacroLayer","[Event] notifyAdBidWin");

        sendOnceUrls();

        super.notifyBidWin(extParams);
    }

    @Override
    public void notifyBidLoss(Map extParams) {
        ErrorLogger.logMessage("layer","MacroLayer","[Event] notifyAdBidLoss");

        // Setting the once-flag on a loss means a later exposure or win skips the win URLs for
        // this ad.
        if(!onceSent){
            onceSent = true;
        }

        // 竞价失败
        EventUrls config = getConfig();
        // Loss URLs have no once-only guard, so each loss notification sends them again.
        if(config != null){
            List<String> list = config.getLossUrls();
            if(list != null && !list.isEmpty()){
                for (String url : list){
                    sendMacroUrl(expandMacros(url));
                }

            }
        }

        super.notifyBidLoss(extParams);
    }

    @Override
    public void notifyDeeplinkWillOpen() {
        ErrorLogger.logMessage("layer","MacroLayer","[Event] deeplinkWillOpen");

        // dp_startUrls
        EventUrls config = getConfig();
        if(config != null){
           List<String> list = config.getDpStartUrls();
            if(list != null && !list.isEmpty()){
                for (String url : list){
                    sendMacroUrl(expandMacros(url));
                }
            }
        }

        super.notifyDeeplinkWillOpen();
    }

    @Override
    public void notifyDeeplinkOpenResult(boolean success) {
        ErrorLogger.logMessage("layer","MacroLayer","[Event] deeplinkOpenResult");

        EventUrls config = getConfig();
        if(config != null){
            List<String> list = null;
            // The flag chooses between the success and failure lists, so only one of them is
            // reported per call.
            if(success){
                list = config.getDpSuccessUrls();
            }else{
                list = config.getDpFailUrls();
            }
            if(list != null && !list.isEmpty()){
                for (String url : list){
                    sendMacroUrl(expandMacros(url));
                }

            }
        }
        super.notifyDeeplinkOpenResult(success);
    }

    @Override
    public void notifyDownloadStateChange(int state) {
        ErrorLogger.logMessage("layer","MacroLayer","[Event] downloadStateChange");

        EventUrls config = getConfig();
        if(config != null){
            // Starts as an empty list, so a state code outside the cases below sends nothing; a
            // recognised code replaces it with the configured list, which may be null and is
            // checked below.
            List<String> list = new ArrayList<>();
            // Codes are matched exactly as written, and each listed code selects exactly one URL
            // list from the config.
            switch (state){
                case 8193:
                    list = config.getDownStartUrls();
                    break;
                case 8194:
                    list = config.getDownCompleteUrls();
                    break;
                case 8195:
                    list = config.getInstallStartUrls();
                    break;
                case 8196:
                    list = config.getInstallCompleteUrls();
                    break;
                case 8197:
                    list = config.getInstallFailUrls();
                    break;

            }
            if(list != null && !list.isEmpty()){
                for (String url : list){
                    sendMacroUrl(expandMacros(url));
                }
            }
        }

        super.notifyDownloadStateChange(state);
    }

    @Override
    public void notifyMaterialStateChange(int state) {
        ErrorLogger.logMessage("layer","MacroLayer","[Event] videoStateChange");
        EventUrls config = getConfig();
        if(config != null){
            // Same scheme as the download codes: only the listed material codes choose a list, and
            // any other code sends no URL while the superclass is still notified.
            List<String> list = new ArrayList<>();
            switch (state){
                case 4097:
                    list = config.getMaterialSuccessUrls();
                    break;
                case 4099:
                    list = config.getMaterialFailUrls();
                    break;
                case 4101:
                    list = config.getPlayStartUrls();
                    break;
                case 4105:
                    list = config.getPlayFirstQuartileUrls();
                    break;
                case 4106:
                    list = config.getPlayMidPointUrls();
                    break;
                case 4107:
                    list = config.getPlayThirdQuartileUrls();
                    break;
                case 4104:
                    list = config.getPlayCompleteUrls();
                    break;
                case 4102:
                    list = config.getPlayPauseUrls();
                    break;
                case 4103:
                    list = config.getPlayResumeUrls();
                    break;
                case 4112:
                    list = config.getPlaySkipUrls();
                    break;
                case 4110:
                    list = config.getPlayMuteUrls();
                    break;
                case 4111:
                    list = config.getPlayUnmuteUrls();
                    break;

            }
            if(list != null && !list.isEmpty()){
                for (String url : list){
                    sendMacroUrl(expandMacros(url));
                }
            }
        }

        super.notifyMaterialStateChange(state);
    }



    @Override
    public void notifyDidClick() {
        ErrorLogger.logMessage("layer","MacroLayer","[Event] didClick");

        // 点击发送 click
        EventUrls config = getConfig();
        if(config != null){
            List<String> list = config.getClickUrls();
            if(list != null && !list.isEmpty()){
                for (String url : list){
                    sendMacroUrl(expandMacros(url));
                    // Runs inside the loop, so one tracker event is recorded for each click URL
                    // sent, and none when the list is empty or missing.
                    EventTracker.getInstance().trackEventWithParams(EventCode.AD_SHOW_TRACKER, null, getSlotJson());
                }


            }
        }

        super.notifyDidClick();
    }

    @Override
    public void notifyDidExpose() {
        ErrorLogger.logMessage("layer","MacroLayer","[Event] didExpose");

        // 曝光发送 exp
        EventUrls config = getConfig();
        // Expose URLs go out on every exposure notification; the win URLs follow through
        // sendOnceUrls, which sends only if no win, earlier exposure or loss has set the flag.
        if(config != null){
            List<String> list = config.getExposeUrls();
            if(list != null && !list.isEmpty()){
                for (String url : list){
                    sendMacroUrl(expandMacros(url));
                    EventTracker.getInstance().trackEventWithParams(EventCode.AD_SHOW_TRACKER, null, getSlotJson());
                }


            }
        }
        // onceSend
        sendOnceUrls();

        super.notifyDidExpose();
    }

    @Override
    public void notifyDidResumeH5Act() {
        ErrorLogger.logMessage("layer","MacroLayer","[Event] didResumeH5Act");

        // 页面返回 发送 ldp 上报
        EventUrls config = getConfig();
        // Landing-page URLs are sent every time the H5 activity resumes, with no once-only guard.
        if(config != null){
            List<String> list = config.getLdpUrls();
            if(list != null && !list.isEmpty()){
                for (String url : list){
                    sendMacroUrl(expandMacros(url));
                }


            }
        }

        super.notifyDidResumeH5Act();
    }

    public final void sendOnceUrls(){
        if(onceSent){
            return;
        }
        // The flag is set before the config lookup, so even when no config or win list exists, the
        // win URLs are never tried again.
        onceSent = true;
        EventUrls config = getConfig();
        if(config != null){
            List<String> list = config.getWinUrls();
            if(list != null && !list.isEmpty()){
                for (String url : list){
                    sendMacroUrl(expandMacros(url));
                }
            }
        }

    }

    /**
     * Caches the template info after the first non-null result; final, so subclasses cannot change
     * where the config comes from.
     */
    public final EventUrls getConfig() {
        if (this.config == null) {
            this.config = getTemplateInfo();
        }

        return this.config;
    }

    public final String replaceMacro(String url,String macro,String val){

        // Loads the macro cache from the style info on first use; if getStyleInfo returns null,
        // the load is tried again on the next call.
        if(macros == null){
            // set macro
            PropertyMap map = getStyleInfo();
            if(map != null){
                macros = map.toMap();
            }

        }

        // An empty or null value falls back to the cached macro value. If both are missing, the
        // macro is replaced with an empty string.
        if(TextUtils.isEmpty(val)){
            // 缓存中取值
            if(macros != null){
                // The macro itself is the cache key, e.g. replaceMacro(url, "__CLICK_ID__", "")
                // uses the cached __CLICK_ID__ value when the style info had one.
                val = (String)macros.get(macro);
            }
        }


        // String.replace swaps every occurrence, so a macro that appears twice in a URL gets the
        // same value in both places.
        return url.replace(macro, val == null ? "" : val);
    }

    public final String expandMacros(String url){
        // Null or empty URLs expand to an empty string, which sendMacroUrl then ignores.
        if(TextUtils.isEmpty(url)){
            return "";
        }
        try{
            final long now = System.currentTimeMillis();
            // Seconds come from integer division of milliseconds, e.g. now = 12345 gives "12" for
            // __MS_EVENT_SEC__ and "12345" for __MS_EVENT_MSEC__.
            final String ts = now / 1000 + "";
            url = replaceMacro(url, "__MS_EVENT_SEC__", ts);
            url = replaceMacro(url, "__MS_EVENT_MSEC__", now + "");
        }catch (Exception e){
            ErrorLogger.logErrorDetail("layer","MacroLayer", "handleUrl error", e.getMessage());
            // A failure in this first stage returns early and skips every later macro; the later
            // stages only log and go on with the URL as far as it got.
            return url;
        }

        try{
            // adView
            AdSession.Point point = getSession().getSizeInfo();
            // Without size info both sizes stay 0 and are written as "0"; touch points below
            // instead treat 0 as unset.
            int width = 0;
            int height = 0;
            if (point != null) {
                width = point.width;
                height = point.height;
            }
            url = replaceMacro(url, "__WIDTH__", width + "");
            url = replaceMacro(url, "__HEIGHT__", height + "");
            url = replaceMacro(url, "__DP_WIDTH__", DensityUtils.pxToDp(width) +"");
            url = replaceMacro(url, "__DP_HEIGHT__", DensityUtils.pxToDp(height) +"");
        }catch (Exception e){
            ErrorLogger.logErrorDetail("layer","MacroLayer", "handleUrl-adViewInfo exception", e.getMessage());
        }

        try {
            AdSession.TouchInfo touchInfo = getSession().getDownPoint();
            float downX = 0f;
            float downY = 0f;
            float downXAds = 0f;
            float downYAds = 0f;
            if (touchInfo != null) {
                downX = touchInfo.x;
                downY = touchInfo.y;
                downXAds = touchInfo.adX;
                downYAds = touchInfo.adY;
            }
            // A coordinate of exactly 0 counts as unset and is passed as an empty value, so
            // replaceMacro fills it from the macro cache or with nothing; others are truncated to
            // int, e.g. 123.7 becomes "123".
            url = replaceMacro(url, "__DOWN_X__", downX == 0 ? "" : "" + (int) downX);
            url = replaceMacro(url, "__DOWN_Y__", downY == 0 ? "" : "" + (int) downY);
            url = replaceMacro(url, "__DOWN_X_ADS__", downXAds == 0 ? "" : (int) downXAds + "");
            url = replaceMacro(url, "__DOWN_Y_ADS__", downYAds == 0 ? "" : (int) downYAds + "");

            // The dp variants follow the same rule: zero becomes empty, and any other value is
            // converted from the float pixel value.
            String dpDownX = downX == 0 ? "" : DensityUtils.pxToDp(downX) + "";
            String dpDownY = downY == 0 ? "" : DensityUtils.pxToDp(downY) + "";
            String dpDownXAds = downXAds == 0 ? "" : DensityUtils.pxToDp(downXAds) + "";
            String dpDownYAds = downYAds == 0 ? "" : DensityUtils.pxToDp(downYAds) + "";
            url = replaceMacro(url, "__DP_DOWN_X__", dpDownX);
            url = replaceMacro(url, "__DP_DOWN_Y__", dpDownY);
            url = replaceMacro(url, "__DP_DOWN_X_ADS__", dpDownXAds);
            url = replaceMacro(url, "__DP_DOWN_Y_ADS__", dpDownYAds);
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("layer","MacroLayer", "handleUrl-downPoint exception", e.getMessage());
        }


        try {
            String std ="";
            String turnTime ="";
            String xMaxAcc ="";
            String yMaxAcc ="";
            String zMaxAcc ="";
            // The nested try keeps an up-point failure from skipping the video progress and
            // interaction macros that follow.
            try {
                AdSession.TouchInfo touchInfo = getSession().getUpPoint();
                float upX = 0f;
                float upY = 0f;
                float upXAds = 0f;
                float upYAds = 0f;
                if (touchInfo != null) {
                    upX = touchInfo.x;
                    upY = touchInfo.y;
                    upXAds = touchInfo.adX;
                    upYAds = touchInfo.adY;
                }
                url = replaceMacro(url, "__UP_X__", upX == 0 ? "" : "" + (int) upX);
                url = replaceMacro(url, "__UP_Y__", upY == 0 ? "" : "" + (int) upY);
                url = replaceMacro(url, "__UP_X_ADS__", upXAds == 0 ? "" : (int) upXAds + "");
                url = replaceMacro(url, "__UP_Y_ADS__", upYAds == 0 ? "" : (int) upYAds + "");

                String dpUpX = upX == 0 ? "" : DensityUtils.pxToDp(upX) + "";
                String dpUpY = upY == 0 ? "" : DensityUtils.pxToDp(upY) + "";
                String dpUpXAds = upXAds == 0 ? "" : DensityUtils.pxToDp(upXAds) + "";
                String dpUpYAds = upYAds == 0 ? "" : DensityUtils.pxToDp(upYAds) + "";
                url = replaceMacro(url, "__DP_UP_X__", dpUpX);
                url = replaceMacro(url, "__DP_UP_Y__", dpUpY);
                url = replaceMacro(url, "__DP_UP_X_ADS__", dpUpXAds);
                url = replaceMacro(url, "__DP_UP_Y_ADS__", dpUpYAds);
            } catch (Exception e) {
                ErrorLogger.logErrorDetail("layer","MacroLayer", "handleUrl-upPoint exception", e.getMessage());
            }


            // video progress
            final String videoProgress = getSession().getPageIndex()+"";
            // A page index of 0 is treated as no progress and sent empty, which again lets a
            // cached value fill it.
            url = replaceMacro(url, "__VIDEO_PROGRESS__", videoProgress.equals("0") ? "" : videoProgress);

            // do Click id
            url = replaceMacro(url, "__CLICK_ID__","");

            try {
                // The shake config or its gesture block may be absent; gesture then stays null and
                // std becomes empty.
                ShakeConfig shakeConfig = (ShakeConfig) ObjectUtils.map(getAdData(), (Function<AdData, ShakeConfig>) AdData::getShakeConfig);
                GestureConfig gesture = (GestureConfig) ObjectUtils.map(shakeConfig, (Function<ShakeConfig, GestureConfig>) ShakeConfig::getMacro);
                String eType = getSession().getFlags().eType;

                // useStd takes precedence over the event type, so the standard gesture value is
                // used even for R2.
                if(getSession().getFlags().useStd){
                    std = gesture != null ? gesture.getStd() : "";
                }else{
                    // Only the R2 type reads the shake value and the x, y, z and t extras; every
                    // other type uses the standard value and leaves the acceleration and turn
                    // macros empty.
                    if(Objects.equals(eType, "R2")){
                        // R2
                        std = gesture != null ? gesture.getShake() : "";

                        // 交互参数仅在 R2 时读取
                        Map extras = null;
                        // useExtras chooses the session extras over the track params; the values
                        // are cast to String, and any failure is caught below, keeping whatever
                        // was assigned before it.
                        boolean flag = getSession().getFlags().useExtras;
                        if (flag) {
                            extras = getSession().getExtras();
                        } else {
                            extras = getSession().getTrackParams();
                        }
                        if (extras != null) {
                            xMaxAcc = (String)extras.get("x");
                            yMaxAcc = (String)extras.get("y");
                            zMaxAcc = (String)extras.get("z");
                            turnTime = (String)extras.get("t");
                        }
                    }else{
                        std = gesture != null ? gesture.getStd() : "";

                    }
                }

            } catch (Exception e) {
                ErrorLogger.logErrorDetail("layer","MacroLayer", "handleUrl-interaction exception", e.getMessage());
            }
            // 设置std
            url = replaceMacro(url, "__STD__", std);

            // 设置turn time
            url = replaceMacro(url, "__TURN_TIME__", turnTime);

            // The same x, y and z values feed both the MAX_ACC and TURN macro families.
            url = replaceMacro(url, "__X_MAX_ACC__", xMaxAcc);
            url = replaceMacro(url, "__Y_MAX_ACC__", yMaxAcc);
            url = replaceMacro(url, "__Z_MAX_ACC__", zMaxAcc);

            url = replaceMacro(url, "__TURN_X__", xMaxAcc);
            url = replaceMacro(url, "__TURN_Y__", yMaxAcc);
            url = replaceMacro(url, "__TURN_Z__", zMaxAcc);

            // A null clickArea or eType counts as empty in replaceMacro, so the cached macro
            // value, if any, is used.
            url = replaceMacro(url, "__CLICKAREA__", getSession().getFlags().clickArea);
            url = replaceMacro(url, "__YD_E_TYPE__", getSession().getFlags().eType);

            ErrorLogger.logMessage("layer","MacroLayer", "finish replace, final url -> " + url);
        }catch (Exception e){
            ErrorLogger.logErrorDetail("layer","MacroLayer", "handleUrl error", e.getMessage());
        }

        // Returns the URL with whatever replacements succeeded, even when a later stage logged an
        // error.
        return url;

    }

    /**
     * 上报宏替换后的 url，失败时重试一次
     * @param url
     */
    public void sendMacroUrl(String url) {
        // Empty URLs are dropped without a request.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A one-element array lets the anonymous callback lower the retry budget, which a captured
        // local int could not be changed for; it allows exactly one retry.
        final int[] count = {1};


        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onFailure(NetworkRequest request, Exception e, long responseTimeInMs) {
                if (count[0] > 0) {
                    --count[0];
                    ErrorLogger.logErrorDetail("macro","MacroLayer", "httpMacro 请求失败，重试一次，url=" + url, " err=" + (e!=null ? e.getMessage() : "null"));
                    // Reuses this same callback, so the second failure finds count 0 and stops: at
                    // most two requests per URL.
                    NetworkUtils.get(url, this);
                } else {
                    ErrorLogger.logErrorDetail("macro","MacroLayer", "httpMacro 请求最终失败，url=" + url, " err=" + (e!=null ? e.getMessage() : "null"));
                }
            }

            @Override
            public void onResponse(NetworkResponse response) {
                // Any response, including an error status, counts as delivered; only onFailure
                // triggers the retry.
                ErrorLogger.logMessage("macro","MacroLayer", "httpMacro 响应：code = " + response.getStatusCode());
            }
        };
        ErrorLogger.logMessage("macro","MacroLayer", "宏上报 url=" + url);
        // 单次上报
        NetworkUtils.get(url, callback);
    }
}
