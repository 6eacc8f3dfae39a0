/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.pojo.InnerNativePoJo, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.pojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A self-rendered native ad handed to the host: its material, and the binding the network
 * implements ({@link #bindViewGroup}, {@link #bindClickViews}, {@link #render}).
 */
public abstract class InnerNativePoJo {

    private String title;
    private String desc;
    private String iconUrl;
    private String imgUrl;
    private int imgWidth;
    private int imgHeight;
    private List<String> imgList;
    private String btnText;
    private int videoDuration;
    private Bitmap cornerMark;
    private Bitmap adLogoBitmap;
    private String adLogoUrl;
    private int ecpm;
    private String adOriginName;

    public abstract View getAdView();

    public abstract void bindViewGroup(ViewGroup viewGroup);

    public abstract void bindClickViews(List<View> clickViews);

    public abstract void render();

    /**
     * Puts the network's container between the host's view group and its children, so the
     * network sees the host's views inside its own container.
     */
    public void handleBindView(Context context, ViewGroup viewGroup, ViewGroup container) {
        if (viewGroup == null || container == null) {
            return;
        }
        List<View> children = new ArrayList<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            children.add(viewGroup.getChildAt(i));
        }
        viewGroup.removeAllViews();
        for (View child : children) {
            container.addView(child);
        }
        viewGroup.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setCornerMark(Bitmap cornerMark) {
        this.cornerMark = cornerMark;
    }

    public void setAdLogoBitmap(Bitmap adLogoBitmap) {
        this.adLogoBitmap = adLogoBitmap;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setAdOriginName(String adOriginName) {
        this.adOriginName = adOriginName;
    }
}
