/*
 * Stand-in for the ad SDK's missing type com.yd.saas.qtt.QttPojoTransfer, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.qtt;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.yd.saas.common.pojo.YdNativePojo;

import java.util.List;

/**
 * Turns a loaded QTT feed ad into the SDK's native pojo: the host's view group is wrapped in a
 * container the QTT ad binds to, and its exposure and click become the adapter's events.
 */
public class QttPojoTransfer {

    public YdNativePojo qttToYd(Context context, IMultiAdObject ad, QttNativeAdapter adapter, int price) {
        final FrameLayout container = new FrameLayout(context);
        YdNativePojo pojo = new YdNativePojo() {
            private List<View> clickViews;

            @Override
            public View getAdView() {
                return null;
            }

            @Override
            public void bindViewGroup(ViewGroup viewGroup) {
                handleBindView(context, viewGroup, container);
            }

            @Override
            public void bindClickViews(List<View> views) {
                clickViews = views;
            }

            @Override
            public void render() {
                ad.bindView(container, new AdRequestParam.ADInteractionListener() {
                    @Override
                    public void onADExposed() {
                        adapter.onShowEvent(0);
                    }

                    @Override
                    public void onAdClick() {
                        adapter.onClickedEvent(0);
                    }

                    @Override
                    public void onAdClose(Bundle extra) {
                    }

                    @Override
                    public void onAdFailed(String msg) {
                    }
                });
            }

            @Override
            public CustomizeVideo getCustomVideo() {
                return null;
            }
        };
        pojo.setECPM(price);
        return pojo;
    }
}
