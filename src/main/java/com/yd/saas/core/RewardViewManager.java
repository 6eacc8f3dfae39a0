/*
 * Builds and fills the view for a rewarded video ad. The constructor creates a vertical layout
 * holder from the Application and wraps it in a FrameLayout. renderAd then fills the media, close
 * button, icon, title, description, click area and six-element text from an AdDataSource, and
 * finally calls onContentFilled. An exception while filling is reported as a warning and is not
 * rethrown.
 */
package com.yd.saas.core;

import android.app.Application;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.saas.s2s.R;
import com.yd.saas.sd.api.bean.AppSixElement;

/**
* 激励视频广告管理器
* 
* 负责激励视频广告的视图创建、内容渲染和事件处理
*/
public class RewardViewManager extends AbstractAdViewManager {
   
   public RewardViewManager(AdViewOptions options, AdEventListener eventListener) {
      super(options, eventListener);
      initViews();
      setupEventListeners();
   }
   
   @Override
   public void renderAd(AdDataSource dataSource) {
      try {
         // With no holder or no data source, nothing is rendered and onContentFilled is not
         // called.
         if (adViewHolder == null || dataSource == null) {
            SurfLog.logError("RewardViewManager", "adView or contentProvider is null");
            return;
         }
         
         // 根据内容类型渲染不同的广告内容
         if (!TextUtils.isEmpty(dataSource.getDeepLink())) {
            renderVideo(dataSource);
         } else {
            loadImage(dataSource.getItems());
         }

         // 创建并配置关闭按钮
         styleConfig = CloseBtnDecorator.createCloseButton("奖励将于秒后发放 | 跳过", () -> {
            adEventListener.onAdClosed();
         });
         
         // 关闭按钮：添加到容器
         ViewGroup closeContainer = adViewHolder.getCloseContainer();
         // The close button is added only when both the container and the created config exist.
         if (closeContainer != null && styleConfig!=null) {
            closeContainer.addView(styleConfig.getView());
         }
         
         // 图标：从 contentProvider 获取并加载
         ImageView iconContainer = adViewHolder.getIconContainer();
         if (iconContainer != null) {
            String iconUrl = dataSource.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
               FlowImageLoader.createDefault()
                     .load(iconUrl, iconContainer,null);
            } else {
               // An empty icon URL falls back to the bundled launcher drawable.
               iconContainer.setImageResource(R.drawable.saas_sd_ic_launcher);
            }
         }
         
         // 标题：从 contentProvider 获取
         TextView titleContainer = adViewHolder.getTitleContainer();
         if (titleContainer != null) {
            titleContainer.setText(dataSource.getTitle());
         }
         
         // 副标题：从 contentProvider 获取
         TextView descContainer = adViewHolder.getDescContainer();
         if (descContainer != null) {
            descContainer.setText(dataSource.getDescription());
         }
          // Unlike the other containers, this one is used without a null check. If it is null, the
          // exception goes to the catch below and onContentFilled is not reached.
          FrameLayout ctaContainer = adViewHolder.getCtaContainer();
         
         // In express mode, the video info's view is placed inside the click container.
         if(adConfig.isExpressMode()){
            ctaContainer.addView(dataSource.getVideoInfo().getView());
         }

         
         // 点击区域：设置监听回调
         ctaContainer.setOnClickListener(v -> adEventListener.onAdClicked());
         
         // 六要素：在容器内显示在左下角上方
         TextView sixElementTextView = adViewHolder.getSixElementTextView();
         AppSixElement sixElement = dataSource.getSixElement();
         // The six elements are shown only in express mode, in white text.
         if (adConfig.isExpressMode() && sixElementTextView!=null && sixElement!=null) {
            renderSixElement(sixElementTextView, sixElement, Color.parseColor("#ffffff"));
         }
         adViewHolder.onContentFilled();
      } catch (Exception e) {
         ErrorReporter.reportWarning(e, "RewardViewManager", "reward-fillContent");
      }
   }
   
   public final void initViews() {
      // Uses the Application from ActivityTracker rather than an Activity, so the views are built
      // with the application context.
      Application application = ActivityTracker.getInstance().getApplication();
      // 创建竖屏布局
      adViewHolder =  new RewardVerticalView(application,adConfig);
      // 包装成 FrameLayout
      wrapFrameLayout(false);
   }
}
