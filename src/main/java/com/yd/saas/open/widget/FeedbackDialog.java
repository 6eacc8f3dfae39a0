/*
 * Lets the user report an ad. showFeedbackDialog keeps the ad in the static pendingAd and starts
 * this screen with the ad as a Parcelable extra, which initViews reads back. Tapping one of eight
 * preset reasons, or typing text in the other-reason panel and submitting, builds a FeedbackBean,
 * posts it as encrypted JSON through the async HTTP client and closes the screen. A successful
 * post sets the ad's report flag, which blocks a second report for that object.
 */
package com.yd.saas.open.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yd.saas.core.StarsCoreSdk;
import com.yd.saas.core.bean.BidBean;
import com.yd.saas.core.bean.FeedbackBean;
import com.yd.saas.core.http.impl.HttpClientFactory;
import com.yd.saas.core.http.impl.IHttpClient;
import com.yd.saas.core.http.impl.TextResponseHandler;
import com.yd.saas.core.util.ResourcesUtils;
import com.yd.saas.core.util.ScreenUtil;
import com.yd.saas.open.logging.StarsLog;
import com.yd.saas.sa.stc.activity.BaseActivity;
import com.yd.saas.sa.stc.util.CommonUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FeedbackDialog extends BaseActivity implements View.OnClickListener, TextWatcher {

    public ViewGroup rootLayout;
    public final List<View> reasonButtons = new ArrayList<>();
    public View otherReasonButton;
    public ViewGroup normalReasonLayout;
    public ViewGroup otherReasonLayout;
    public View backButton;
    public EditText otherReasonInput;
    public TextView submitButton;
    public ScrollView scrollView;

    /**
     * ad comes from the Intent in initViews; pendingAd is the static copy from showFeedbackDialog,
     * and it is the one passed to submitFeedback and flagged on success.
     */
    public BidBean.AdsBean ad;
    public static BidBean.AdsBean pendingAd;

    /**
     * 是否处于其他原因界面
     */
    public final void setOtherReasonMode(boolean isOtherReason) {
        // True shows the free-text panel and hides the presets, false the reverse; the input is
        // disabled whenever its panel is hidden.
        Window window = getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 仅在 Android 5.0+ 设置导航栏颜色
                window.setNavigationBarColor(isOtherReason ? Color.WHITE : Color.TRANSPARENT);
            }
        }
        normalReasonLayout.setVisibility(isOtherReason ? View.GONE : View.VISIBLE);
        otherReasonLayout.setVisibility(isOtherReason ? View.VISIBLE : View.GONE);
        otherReasonInput.setEnabled(isOtherReason);


        // The keyboard is hidden on every switch, in either direction, through the focused view's
        // window token; with nothing focused there is nothing to hide.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }


    /**
     * 显示广告反馈页面
     */
    public static void showFeedbackDialog(Activity activity, BidBean.AdsBean ad) {
        // A null activity or ad does nothing; an ad already flagged as reported gets a toast
        // instead of a second feedback screen.
        if (activity == null || ad == null) return;
        if (ad.isHadReport()) {
            Toast.makeText(activity, "该条广告已经反馈过", Toast.LENGTH_SHORT).show();
            return;
        }
        pendingAd = ad;
        Intent i = new Intent(activity, FeedbackDialog.class);
        i.putExtra("data", ad);
        activity.startActivity(i);
    }

    @Override
    public String getLayoutName() {
        return "saas_s_ad_feedback_dialog";
    }

    /**
     * 提交反馈
     */
    public final void submitFeedback(final BidBean.AdsBean ad, final FeedbackBean info) {
        // Returns at once and the outcome only reaches the handler below; an exception while
        // building the URL or encrypting is logged and the feedback is dropped.
        IHttpClient asyncHttpClient = HttpClientFactory.getAsyncClient();
        try {
            URL url = new URL("https", "logs.example", "/feedback");
            // The bean is serialized with Gson, then encrypted with CommonUtil.aesEncrypt using
            // the constant key and IV before posting.
            String aesData = CommonUtil.aesEncrypt(new Gson().toJson(info), "AES_KEY_16_BYTES", "AES_IV__16_BYTES");
            asyncHttpClient.post(url.toString(), aesData, new TextResponseHandler() {
                @Override
                public void onFailure(Throwable error) {
                    StarsLog.e(error, "feedback failed");
                }

                @Override
                public void onSuccess(String result) {
                    StarsLog.d("feedback success");
                    // The SDK context is used because onClick has already called finish on this
                    // activity before any response can arrive.
                    Toast.makeText(StarsCoreSdk.getInstance().getContext(), "反馈成功", Toast.LENGTH_SHORT).show();
                    // Once set, a later showFeedbackDialog call for the same object shows the
                    // already-reported toast instead.
                    if (ad != null) {
                        ad.setHadReport(true);
                    }
                }
            });
        } catch (Exception e) {
            StarsLog.e(e, "feedback failed");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Submit is enabled and drawn black only while the field holds at least one character;
        // clearing it greys the button again.
        boolean b = s.length() > 0;
        submitButton.setEnabled(b);
        submitButton.setTextColor(b ? 0xFF000000 : Color.GRAY);
    }

    @Override
    public void initViews() {
        ad = getIntent().getParcelableExtra("data");
        rootLayout = findViewById(ResourcesUtils.getViewId(context, "saas_s_ad_feedback_root"));
        scrollView = findViewById(ResourcesUtils.getViewId(context, "saas_s_ad_feedback_scrollview"));



        // In landscape the scroll view width is fixed at 300dp instead of its layout width.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            layoutParams.width = ScreenUtil.dip2px(300.0F);
            scrollView.setLayoutParams(layoutParams);
        }
        // Root taps go to onClick, which closes the screen only while the free-text panel is
        // hidden.
        rootLayout.setOnClickListener(this);


        // Looks up saas_s_ad_btn_reason_1 through _8 (index i uses suffix i+1); each button's tag
        // later supplies the feedback id sent for it.
        for (int i = 0; i < 8; i++) {
            reasonButtons.add(findViewById(ResourcesUtils.getViewId(context, "saas_s_ad_btn_reason_" + (i + 1))));
            reasonButtons.get(i).setOnClickListener(this);
        }
        otherReasonButton = findViewById(ResourcesUtils.getViewId(context, "saas_s_ad_btn_reason_other"));
        otherReasonButton.setOnClickListener(this);

        normalReasonLayout = findViewById(ResourcesUtils.getViewId(context, "saas_s_ad_ll_normal_reason"));
        otherReasonLayout = findViewById(ResourcesUtils.getViewId(context, "saas_s_ad_fl_other_reason"));


        backButton = findViewById(ResourcesUtils.getViewId(context, "saas_s_ad_btn_back_to_normal_layout"));
        backButton.setOnClickListener(this);

        otherReasonInput = findViewById(ResourcesUtils.getViewId(context, "saas_s_ad_et_other_reason"));
        submitButton = findViewById(ResourcesUtils.getViewId(context, "saas_s_ad_btn_submit_other_reason"));
        submitButton.setOnClickListener(this);

        // Registered after submitButton is assigned, because afterTextChanged dereferences it.
        otherReasonInput.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {

        if (view == rootLayout) {
            if (otherReasonLayout.getVisibility() != View.GONE) return;
            finish();
            return;
        }
        if (view == otherReasonButton) {
            setOtherReasonMode(true);
            return;
        }
        if (view == backButton) {
            setOtherReasonMode(false);
            return;
        }
        FeedbackBean feedbackBean;
        // Free-text submissions use the fixed id "5" with the typed text; every other view
        // reaching here is a preset button, which must carry a tag or getTag().toString() throws.
        if (view == submitButton) {
            String reasonText = otherReasonInput.getText().toString();
            feedbackBean = new FeedbackBean("5", ad, reasonText);
        } else {
            String feedbackId = view.getTag().toString();
            feedbackBean = new FeedbackBean(feedbackId, ad);
        }
        // Submitting and closing happen together; the network result arrives later, through the
        // handler in submitFeedback.
        submitFeedback(pendingAd, feedbackBean);
        finish();
    }
}
