/*
 * Declares a native express ad that is placed into a container the app passes to bindView. The app
 * also reports bid results, reads eCPM, checks validity and destroys the ad, and receives show,
 * click, close and show-error events through NativeExpressAdListener.
 */
package com.yd.saas.open.api.nativeexpress;

import android.view.ViewGroup;

import com.yd.saas.core.bean.StarsAdError;

public interface StarsNativeExpressAd {

    void setNativeExpressAdListener(NativeExpressAdListener listener);

    //竞胜上报
    public void bidingWin(String priceWin);

    //竞败上报
    public void bidingLoss(String priceLoss, String doSomething);

    public int getECPM();

    /**
     * 绑定view
     * @param container 传入容器
     */
    void bindView( ViewGroup container);

    //是否有效
    boolean isValid();

    /**
     * 消耗过期广告
     */
    void destroy();

    interface NativeExpressAdListener {
        //广告展示
        void onNativeExpressAdShow();

        //广告点击
        void onNativeExpressAdClick();

        //广告关闭
        void onNativeExpressAdClose();

        //广告展示失败
        void onNativeExpressAdShowError(StarsAdError error);
    }
}
