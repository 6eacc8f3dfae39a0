/*
 * Base for ad types that fixes the lifecycle every ad must offer (destroy, readiness, price, bid
 * win and loss reports) and supplies a shared pre-load check that subclasses run before starting a
 * request, using the slotId they set.
 */
package com.yd.saas.sd.api.ad;

import android.text.TextUtils;

import com.yd.saas.core.AdLoadCallback;
import com.yd.saas.core.ErrorLogger;
import com.yd.saas.core.SdkManager;
import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.param.AdParams;

import java.util.Map;

public abstract class AbstractBaseAd {
    public AdParams adParams;
    public String slotId;

    /**
     * 销毁广告
     */
    public abstract void destroy();

    /**
     * 广告是否可以展示
     *
     * @return 是否可以展示
     */
    public abstract boolean isReady();

    /**
     * 获取广告价格
     *
     * @return 广告价格
     */
    public abstract double getECPM();

    /**
     * 广告竞价失败，上报竞败
     *
     * @param param 竞败参数
     */
    public abstract void notifyBidLoss(Map<String, String> param);

    /**
     * 广告竞价成功，上报竞胜
     *
     * @param param 竞胜参数
     */
    public abstract void notifyBidWin(Map<String, String> param);

    /**
     * 广告加载前校验
     *
     * @param callback 回调
     */
   public void validate(AdLoadCallback callback) {
       // A null callback makes validation a no-op, so nothing is checked or reported.
       if (callback == null) {
           return;
       }
       try {
           // SDK initialisation is checked before the slot id, so with the SDK not ready and
           // slotId empty the caller gets only LOAD_ERROR_NO_INIT.
           if (!SdkManager.getInstance().isReady()) {
               FlowNetError error = FlowNetError.LOAD_ERROR_NO_INIT;
               callback.onFailure(error.getCode(), error.getDescription());
           } else if (TextUtils.isEmpty(slotId)) {
               FlowNetError error = FlowNetError.LOAD_ERROR_AD_ID_IS_NULL;
               callback.onFailure(error.getCode(), error.getDescription());
           } else {
               callback.onSuccess(null);
           }
       } catch (Exception e) {
           ErrorLogger.logErrorDetail("baseAd", "AbstractBaseAd", "validate", e.getMessage());
       }
   }
}
