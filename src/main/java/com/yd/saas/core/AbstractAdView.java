/*
 * Builds the parts of an ad card inside a FrameLayout. Helper methods create the app bar, logo,
 * mute, close, tip, CTA, title/description and media area, plus an optional shake animation, and
 * add them to a parent the caller passes in. Each created view is also kept in a public field, so
 * subclasses and the getters can fill it with content later. Every builder takes its Context from
 * getFLNContext and adds nothing when that is null; most catch exceptions, so a failure part-way
 * leaves later fields unset. Set viewWidth before the render methods run, since text sizes, CTA
 * height and shake size scale from it; call bringViewsToFront after building.
 */
package com.yd.saas.core;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.saas.s2s.R;

import java.util.HashMap;

public abstract class AbstractAdView extends FrameLayout {

    /**
     * Reassigned by bindAppBar, renderAppInfoView and renderIconAppInfo, so it holds whichever of
     * these ran last.
     */
    public FrameLayout ctaContainer;
    public TextView titleContainer;
    public TextView descContainer;
    public ImageView iconContainer;

    /**
     * Full-size image that the media renderers place beneath the video or image layer.
     */
    public ImageView backgroundContainer;
    /**
     * Created only by the media renderers, and only when adConfig.isSkipEnabled() is false;
     * otherwise it keeps its previous value.
     */
    public FrameLayout imageContainer;
    public ImageView logoView;
    public FrameLayout muteContainer;

    public FrameLayout sixElementContainer;
    public TextView sixElementTextView;

    public FrameLayout tipContainer;
    public FrameLayout closeContainer;

    public FrameLayout spareContainer;

    /**
     * Created only when adConfig.isSkipEnabled() is true, so each media render fills either this
     * or imageContainer, never both.
     */
    public FrameLayout videoView;

    /**
     * Width used to scale the layout. It is compared against 180, 240 and 300 to pick text sizes,
     * and multiplied by 0.08, 0.15 or 0.2 for CTA height and shake size, so it must be set before
     * rendering.
     */
    public float viewWidth = 0;
    public float spareSize = 0;
    public boolean spareFlag = false;
    public AdViewOptions adConfig;
    public ShakeAnimations.ShakeAnimationDecorator shakeHand;
    public ImageView splashShake;

    /**
     * Keeps the options that the media renderers read to choose between video and image and to
     * decide whether to add the shake view.
     */
    public AbstractAdView(Context context, AdViewOptions config) {
        super(context);
        adConfig = config;
    }

    /**
     * Hook for subclasses once the size is known; the base class ignores it.
     */
    public void onLayoutSize(int widthSize, int heightSize) {
        // No-op by default.
    }

    /**
     * Gives a view a rounded rectangle background. Each dp radius is converted to pixels and
     * written twice (x and y) in GradientDrawable's order: top-left, top-right, bottom-right,
     * bottom-left. A null view does nothing, and any exception, for example from Color.parseColor
     * on a malformed color, is logged instead of thrown.
     */
    public void applyCornerBackground(View view, String hexColor, float radiusDp,
                                      float radiusDp1, float radiusDp2, float radiusDp3) {
        if (view == null) return;
        try {
            android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
            background.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
            background.setColor(Color.parseColor(hexColor));
            float radius1 = dpToPx(radiusDp);
            float radius2 = dpToPx(radiusDp1);
            float radius3 = dpToPx(radiusDp2);
            float radius4 = dpToPx(radiusDp3);
            background.setCornerRadii(new float[]{
                    radius1, radius1,
                    radius2, radius2,
                    radius3, radius3,
                    radius4, radius4
            });
            view.setBackground(background);
        } catch (Exception e) {
            SurfLog.logErrorDetail("render", "AbstractAdView", "onScrollChanged error", e.getMessage());
        }
    }

    /**
     * Lets AppBarDecorator build the app bar inside rootLayout, then takes four of its views by
     * key. A null result leaves the fields unchanged; a cast failure or other exception is
     * swallowed without logging.
     */
    public void bindAppBar(ViewGroup rootLayout) {
        try {
            Context context = getFLNContext();
            if (context == null) return;
            HashMap result = AppBarDecorator.createAppBar(context, rootLayout);
            if (result != null) {
                ctaContainer = (FrameLayout) result.get("app_bar_cta");
                titleContainer = (TextView) result.get("app_bar_title");
                descContainer = (TextView) result.get("app_bar_desc");
                iconContainer = (ImageView) result.get("app_bar_icon");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pins the logo image to the bottom-end of rootLayout. Width and height are in dp and
     * converted here, but the margins are already pixels, which is why callers pass dpToPx values.
     */
    public void addLogoView(ViewGroup rootLayout, float widthDp, float heightDp, int marginEnd, int marginBottom) {
        try {
            Context context = getFLNContext();
            if (context == null) return;
            logoView = new ImageView(context);
            logoView.setImageResource(R.drawable.saas_sd_logo);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    DisplayUtils.dpToPx(widthDp),
                    DisplayUtils.dpToPx(heightDp));
            layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
            layoutParams.rightMargin = marginEnd;
            layoutParams.bottomMargin = marginBottom;
            rootLayout.addView(logoView, layoutParams);
        } catch (Exception ignored) {

        }
    }

    /**
     * Adds an empty square of sizeDp at the top-start of rootLayout; the margins are pixel values.
     * The mute control is filled in later through getMuteContainer.
     */
    public void addMuteContainer(ViewGroup rootLayout, float sizeDp, int marginTop, int marginStart) {
        try {
            Context context = getFLNContext();
            if (context == null) return;
            muteContainer = new FrameLayout(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    DisplayUtils.dpToPx(sizeDp),
                    DisplayUtils.dpToPx(sizeDp));
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            layoutParams.topMargin = marginTop;
            layoutParams.leftMargin = marginStart;
            rootLayout.addView(muteContainer, layoutParams);
        } catch (Exception ignored) {

        }
    }

    /**
     * Same as addSixElementContainer with mediaWidth 0.
     */
    public void addSixElementView(ViewGroup rootLayout, int gravity) {
        addSixElementContainer(rootLayout, gravity, 0);
    }

    /**
     * Adds a full-width strip along the bottom of rootLayout with one small (8sp) text view,
     * positioned inside the strip by gravity. The text starts out empty; callers fill it later
     * through getSixElementTextView.
     */
    public void addSixElementContainer(ViewGroup rootLayout, int gravity, float mediaWidth) {
        try {
            Context context = getFLNContext();
            if (context == null) return;

            sixElementContainer = new FrameLayout(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            sixElementContainer.setBackgroundColor(Color.TRANSPARENT);

            sixElementTextView = new TextView(context);
            sixElementTextView.setText("");
            sixElementTextView.setTextColor(Color.parseColor(""));
            sixElementTextView.setTextSize(8);

            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            textParams.gravity = gravity;
            sixElementContainer.addView(sixElementTextView, textParams);
            rootLayout.addView(sixElementContainer, layoutParams);
        } catch (Exception ignored) {

        }
    }

    /**
     * Adds an empty, wrap-content holder at the top-end of rootLayout, with margins in pixels.
     */
    public void addCloseContainer(ViewGroup rootLayout, int marginTop, int marginEnd) {
        try {
            Context context = getFLNContext();
            if (context == null) return;

            closeContainer = new FrameLayout(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.END | Gravity.TOP;
            layoutParams.topMargin = marginTop;
            layoutParams.rightMargin = marginEnd;
            rootLayout.addView(closeContainer, layoutParams);
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns null when there is no context or creation fails, so callers must check the result.
     * The weight only takes effect when the layout is added to a LinearLayout parent.
     */
    public LinearLayout createLinearLayout(int width, int height, float weight, int orientation) {
        try {
            Context context = getFLNContext();
            if (context == null) return null;
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height, weight);
            linearLayout.setOrientation(orientation);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setBackgroundColor(Color.parseColor(""));
            return linearLayout;
        } catch (Exception ignored) {
            return null;
        }
    }


    /**
     * Layers the media area inside cardLayout from bottom to top: background image, then a video
     * or image holder, then the logo at bottom-end (4dp/2dp margins), then the shake view if
     * enabled. Failures are logged and leave the views built so far in place.
     */
    public void renderHorizontalMediaView(LinearLayout cardLayout) {
        try {
            Context context = getFLNContext();
            if (context == null) return;
            float radiusDp = 4;
            applyCornerBackground(cardLayout, "", radiusDp, radiusDp, radiusDp, radiusDp);
            FrameLayout mediaContainer = new FrameLayout(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mediaContainer.setLayoutParams(layoutParams);
            cardLayout.addView(mediaContainer);
            backgroundContainer = new ImageView(context);
            FrameLayout.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mediaContainer.addView(backgroundContainer, bgLayoutParams);
            // Both branches use MATCH_PARENT, so the video or image holder always fills the media
            // area.
            int mediaView;
            if (adConfig.isSkipEnabled()) {
                videoView = new FrameLayout(context);
                mediaView = FrameLayout.LayoutParams.MATCH_PARENT;
                mediaContainer.addView(videoView, new FrameLayout.LayoutParams(
                        mediaView, mediaView));
            } else {
                imageContainer = new FrameLayout(context);
                mediaView = FrameLayout.LayoutParams.MATCH_PARENT;
                mediaContainer.addView(imageContainer, new FrameLayout.LayoutParams(
                        mediaView, mediaView));
            }

            addLogoView(mediaContainer, 36, 18, dpToPx(4), dpToPx(2));

            // The shake view is added when either the logo or the app-name option is on. Its size
            // is 15% of viewWidth; for example, 300 gives 45.
            if (adConfig.isShowLogo() || adConfig.isShowAppName()) {
                shakeHand = ShakeAnimations.create((float) (viewWidth * 0.15));
                View shakeContainer = shakeHand.getView();
                if (shakeContainer != null) {
                    mediaContainer.addView(shakeContainer);
                }
            }
        } catch (Exception e) {
            SurfLog.logErrorDetail("render", "AbstractAdView", "renderHorizontalMediaView", e.getMessage());
        }
    }

    /**
     * Splits parentView into a text block and a button row. Both have height 0 with weights 74 and
     * 36, so in a vertical parent they share the height 74:36; a 220px parent gives 148px and
     * 72px.
     */
    public void renderAppInfoView(LinearLayout parentView, boolean isCtaLeft) {
        try {
            Context context = getFLNContext();
            if (context == null) return;

            LinearLayout adInfoLayout = new LinearLayout(context);
            adInfoLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    74);
            infoLayoutParams.gravity = Gravity.CENTER_VERTICAL;

            titleContainer = new TextView(context);
            titleContainer.setTextSize(19);
            // Title size steps down with width: below 180 gives 13, below 240 gives 15, below 300
            // gives 17, otherwise 19. For example, viewWidth 200 gives 15.
            if (viewWidth < 180) {
                titleContainer.setTextSize(13);
            } else if (viewWidth < 240) {
                titleContainer.setTextSize(15);
            } else if (viewWidth < 300) {
                titleContainer.setTextSize(17);
            }
            titleContainer.setTextColor(Color.BLACK);
            titleContainer.setMaxLines(1);
            titleContainer.setGravity(Gravity.TOP);
            titleContainer.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            adInfoLayout.addView(titleContainer, titleLayoutParams);

            descContainer = new TextView(context);
            descContainer.setTextSize(12);
            // Description uses the same width tiers, at 9, 10, 11 or 12.
            if (viewWidth < 180) {
                descContainer.setTextSize(9);
            } else if (viewWidth < 240) {
                descContainer.setTextSize(10);
            } else if (viewWidth < 300) {
                descContainer.setTextSize(11);
            }
            descContainer.setTextColor(Color.BLACK);
            descContainer.setGravity(Gravity.BOTTOM);
            descContainer.setMaxLines(1);
            descContainer.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams descLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            descLayoutParams.topMargin = dpToPx(8);
            adInfoLayout.addView(descContainer, descLayoutParams);

            LinearLayout buttonContainer = new LinearLayout(context);
            buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    0,
                    36);
            // isCtaLeft sets both the row's gravity and the child order. Left puts close before
            // the CTA at the start; right puts the CTA before close at the end.
            buttonLayoutParams.gravity = isCtaLeft ? Gravity.START : Gravity.END;

            ctaContainer = new FrameLayout(context);
            LinearLayout.LayoutParams ctaLayoutParams = new LinearLayout.LayoutParams(
                    dpToPx(48),
                    dpToPx(20));
            ctaLayoutParams.gravity = Gravity.BOTTOM;
            ctaLayoutParams.setMarginEnd(dpToPx(8));

            closeContainer = new FrameLayout(context);
            LinearLayout.LayoutParams closeLayoutParams = new LinearLayout.LayoutParams(
                    dpToPx(20),
                    dpToPx(20));
            closeLayoutParams.gravity = Gravity.BOTTOM;
            closeLayoutParams.setMarginEnd(dpToPx(8));
            ImageView closeIconContainer = new ImageView(context);
            closeIconContainer.setImageResource(R.drawable.saas_sd_close_bt);
            closeContainer.addView(closeIconContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            if (isCtaLeft) {
                buttonContainer.addView(closeContainer, closeLayoutParams);
                buttonContainer.addView(ctaContainer, ctaLayoutParams);
            } else {
                buttonContainer.addView(ctaContainer, ctaLayoutParams);
                buttonContainer.addView(closeContainer, closeLayoutParams);
            }

            // Info is added before the buttons, so in a vertical parent the text sits above the
            // button row.
            parentView.addView(adInfoLayout, infoLayoutParams);
            parentView.addView(buttonContainer, buttonLayoutParams);
        } catch (Exception e) {
            SurfLog.logErrorDetail("render", "AbstractAdView", "renderAppInfoView", e.getMessage());
        }
    }

    /**
     * Adds a fixed 210x50dp tip image, centered horizontally and raised 180dp from the bottom of
     * rootLayout.
     */
    public void addTipContainer(ViewGroup rootLayout) {
        try {
            Context context = getFLNContext();
            if (context == null) return;
            tipContainer = new FrameLayout(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    dpToPx(210),
                    dpToPx(50));
            ImageView tipImageContainer = new ImageView(context);
            tipImageContainer.setImageResource(R.drawable.saas_sd_inter_click);
            tipContainer.addView(tipImageContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            layoutParams.bottomMargin = dpToPx(180);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            rootLayout.addView(tipContainer, layoutParams);
        } catch (Exception ignored) {

        }
    }

    /**
     * Lays out icon, text and CTA side by side. Each has width 0 with weights 60, 270 and 70, so
     * in a horizontal parent they take 15%, 67.5% and 17.5% of the width left after the 9dp
     * margins around the text.
     */
    public void renderIconAppInfo(LinearLayout rootLayout) {
        try {
            Context context = getFLNContext();
            if (context == null) return;
            //渲染图标
            iconContainer = new ImageView(context);
            LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    60);
            iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            rootLayout.addView(iconContainer, iconLayoutParams);
            LinearLayout infoContainer = new LinearLayout(context);
            infoContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    270);
            infoLayoutParams.leftMargin = dpToPx(9);
            infoLayoutParams.rightMargin = dpToPx(9);
            infoLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            titleContainer = new TextView(context);
            titleContainer.setTextSize(17);
            // Title tiers run two sizes below renderAppInfoView: 11, 13, 15, or 17 at 300 and
            // above.
            if (viewWidth < 180) {
                titleContainer.setTextSize(11);
            } else if (viewWidth < 240) {
                titleContainer.setTextSize(13);
            } else if (viewWidth < 300) {
                titleContainer.setTextSize(15);
            }
            titleContainer.setTextColor(Color.BLACK);
            titleContainer.setMaxLines(1);
            titleContainer.setGravity(Gravity.TOP);
            titleContainer.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            infoContainer.addView(titleContainer, titleLayoutParams);
            descContainer = new TextView(context);
            descContainer.setTextSize(12);
            if (viewWidth < 180) {
                descContainer.setTextSize(9);
            } else if (viewWidth < 240) {
                descContainer.setTextSize(10);
            } else if (viewWidth < 300) {
                descContainer.setTextSize(11);
            }
            descContainer.setTextColor(Color.BLACK);
            descContainer.setGravity(Gravity.BOTTOM);
            descContainer.setMaxLines(1);
            descContainer.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            infoContainer.addView(descContainer, descriptionLayoutParams);
            rootLayout.addView(infoContainer, infoLayoutParams);
            ctaContainer = new FrameLayout(context);
            // CTA height is 8% of viewWidth, read as dp; a viewWidth of 300 gives dpToPx(24).
            LinearLayout.LayoutParams ctaLayoutParams = new LinearLayout.LayoutParams(
                    0,
                    dpToPx(viewWidth * 0.08F),
                    70);
            ctaLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
            rootLayout.addView(ctaContainer, ctaLayoutParams);
        } catch (Exception e) {
            SurfLog.logErrorDetail("render", "AbstractAdView", "renderAppInfoView", e.getMessage());
        }
    }

    /**
     * Like renderHorizontalMediaView, but it also adds a 20dp close button at top-end and the
     * six-element strip at bottom-start. It uses 9dp margins for the close button and logo, and
     * sizes the shake view at 20% of viewWidth. It replaces closeContainer with a new one.
     */
    public void renderVerticalMediaView(LinearLayout cardLayout) {
        try {
            Context context = getFLNContext();
            if (context == null) return;
            float radiusDp = 4;
            applyCornerBackground(cardLayout, "", radiusDp, radiusDp, radiusDp, radiusDp);

            FrameLayout mediaContainer = new FrameLayout(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mediaContainer.setLayoutParams(layoutParams);
            cardLayout.addView(mediaContainer);
            backgroundContainer = new ImageView(context);
            FrameLayout.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mediaContainer.addView(backgroundContainer, bgLayoutParams);
            int mediaView;
            if (adConfig.isSkipEnabled()) {
                videoView = new FrameLayout(context);
                mediaView = FrameLayout.LayoutParams.MATCH_PARENT;
                mediaContainer.addView(videoView, new FrameLayout.LayoutParams(
                        mediaView, mediaView));
            } else {
                imageContainer = new FrameLayout(context);
                mediaView = FrameLayout.LayoutParams.MATCH_PARENT;
                mediaContainer.addView(imageContainer, new FrameLayout.LayoutParams(
                        mediaView, mediaView));
            }


            int margin = dpToPx(9);
            closeContainer = new FrameLayout(context);
            FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(
                    DisplayUtils.dpToPx(20),
                    DisplayUtils.dpToPx(20));
            closeLayoutParams.gravity = Gravity.END | Gravity.TOP;
            closeLayoutParams.topMargin = margin;
            closeLayoutParams.rightMargin = margin;
            ImageView closeIconContainer = new ImageView(context);
            closeIconContainer.setImageResource(R.drawable.saas_sd_close_bt);
            closeContainer.addView(closeIconContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mediaContainer.addView(closeContainer, closeLayoutParams);

            addLogoView(mediaContainer, 36, 18, margin, margin);

            addSixElementContainer(mediaContainer, Gravity.START | Gravity.BOTTOM, viewWidth);

            if (adConfig.isShowLogo() || adConfig.isShowAppName()) {
                shakeHand = ShakeAnimations.create((float) (viewWidth * 0.2));
                View shakeContainer = shakeHand.getView();
                if (shakeContainer != null) {
                    mediaContainer.addView(shakeContainer);
                }
            }
        } catch (Exception e) {
            SurfLog.logErrorDetail("render", "AbstractAdView", "renderVerticalMediaView", e.getMessage());
        }
    }

    /**
     * bringToFront raises a view above its siblings in its own parent, so the call order matters.
     * Where these views share a parent, the close container ends topmost and the six-element strip
     * lowest. Fields that were never built are skipped.
     */
    public void bringViewsToFront() {
        if (sixElementContainer != null) {
            sixElementContainer.bringToFront();
        }
        if (logoView != null) {
            logoView.bringToFront();
        }
        if (ctaContainer != null) {
            ctaContainer.bringToFront();
        }
        if (muteContainer != null) {
            muteContainer.bringToFront();
        }
        if (tipContainer != null) {
            tipContainer.bringToFront();
        }
        if (closeContainer != null) {
            closeContainer.bringToFront();
        }
    }


    public ImageView getBackgroundContainer() {
        return backgroundContainer;
    }

    public FrameLayout getCloseContainer() {
        return closeContainer;
    }

    public FrameLayout getCtaContainer() {
        return ctaContainer;
    }

    public TextView getDescContainer() {
        return descContainer;
    }

    /**
     * Every builder gets its context here, from the application that ActivityTracker holds, and
     * returns early when it is null.
     */
    public Context getFLNContext() {
        return ActivityTracker.getInstance().getApplication();
    }

    public ImageView getIconContainer() {
        return iconContainer;
    }

    /**
     * Returns imageContainer, which stays null unless a media render took the image branch.
     */
    public FrameLayout getImageView() {
        return imageContainer;
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public FrameLayout getMuteContainer() {
        return muteContainer;
    }

    /**
     * Null unless a media render ran with the logo or app-name option on.
     */
    public ShakeAnimations.ShakeAnimationDecorator getShakeHand() {
        return shakeHand;
    }

    public FrameLayout getSixElementContainer() {
        return sixElementContainer;
    }

    public TextView getSixElementTextView() {
        return sixElementTextView;
    }

    public ImageView getSplashShake() {
        return splashShake;
    }

    public FrameLayout getTipContainer() {
        return tipContainer;
    }

    public TextView getTitleContainer() {
        return titleContainer;
    }

    public FrameLayout getVideoView() {
        return videoView;
    }

    /**
     * Converts dp to whole pixels through DisplayUtils; used for all sizes and margins in this
     * class.
     */
    public int dpToPx(float dp) {
        return DisplayUtils.dpToPx(dp);
    }

}
