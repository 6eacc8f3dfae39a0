/*
 * Shows either the payment or the social QR code entries, chosen by the "value" string extra, and
 * opens CodeStrGenerateActivity for the entry the user taps. beforeContent picks a theme from the
 * current skin. init then looks up the views, shows one section and hides the other, and narrows
 * the shown entries using the support flags in BleDataUtils. It also routes every entry's click to
 * onClick. onClick turns the view id into a QrCodeType constant, and showGenerateActivity sends
 * that constant, together with the section string, as intent extras.
 */
package com.calvarel.ylsh.function.qrcode.strcode;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.function.qrcode.type.QrCodeType;

public class DeviceStrQrCodeActivity extends BaseActivity {

    /**
     * Looked up by id in init, not bound by annotation, so every view field below stays null until
     * init has run.
     */
    TitleBar titleBar;
    LinearLayout socialLl;
    LinearLayout paymentLl;

    /**
     * Payment entries; setItemPaymentVisibil shows or hides each one from its own BleDataUtils
     * flag.
     */
    View paymentWeChatrl;
    View paymentZfbrl;
    View paymentQqrl;
    View paymentPayalrl;
    View paymentOtherrl;

    /**
     * Social entries; setItemSocialVisibil shows or hides each one from its own BleDataUtils flag.
     */
    View socialWechatrl;
    View socialQqrl;
    View socialFacbookrl;
    View socialTwiterrl;
    View socialOtherrl;

    View socialwathapprl;
    View socialSkyperl;
    View socialoIstrl;
    View socialLinerl;


    /**
     * Section selector read from the "value" extra in init; it is also forwarded unchanged as the
     * "title" extra of the generate screen.
     */
    private String valueType;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_qr_code;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The light skin gets one theme id plus a status bar with light-mode icons drawn over the
        // layout; every other skin gets the other theme id and keeps the default system UI flags.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.tb_title);
        socialLl = findViewById(R.id.social_ll);
        paymentLl = findViewById(R.id.payment_ll);

        paymentWeChatrl = findViewById(R.id.device_qr_code_wechat_rl);
        paymentZfbrl = findViewById(R.id.device_qr_code_zfb_rl);
        paymentQqrl = findViewById(R.id.device_qr_code_qq_rl);
        paymentPayalrl = findViewById(R.id.device_qr_code_paypal_rl);
        paymentOtherrl = findViewById(R.id.device_qr_code_other_rl);


        socialWechatrl = findViewById(R.id.social_qr_code_wechat_rl);
        socialQqrl = findViewById(R.id.social_qr_code_qq_rl);
        socialFacbookrl = findViewById(R.id.social_qr_code_facebook_rl);
        socialTwiterrl = findViewById(R.id.social_qr_code_twitter_rl);
        socialOtherrl = findViewById(R.id.social_qr_code_other_rl);
        socialwathapprl = findViewById(R.id.social_qr_code_whatapp_rl);
        socialSkyperl = findViewById(R.id.social_qr_code_skype_rl);
        socialoIstrl = findViewById(R.id.social_qr_code_instagram_rl);
        socialLinerl = findViewById(R.id.social_qr_code_line_rl);

        titleBar.setLeftImage(com.brirolor.skin.R.mipmap.icon_back_black_arrow);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        // The page background follows the skin, so the transparent title bar set just above shows
        // the light or the dark page colour behind it.
        view.setBackgroundResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                R.color.bg_page_main_light : R.color.bg_page_main);
        valueType = getIntent().getStringExtra("value");
        // This is an exact, case-sensitive match, so any value other than "social" (for example
        // "Social" or "payment") takes the payment branch.
        if (valueType.equals("social")) {
            socialLl.setVisibility(View.VISIBLE);
            paymentLl.setVisibility(View.GONE);
            setItemSocialVisibil();
            titleBar.setTitle(R.string.social_code, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                    ContextCompat.getColor(this, R.color.title_textColor_light) : Color.WHITE);
        } else {
            paymentLl.setVisibility(View.VISIBLE);
            socialLl.setVisibility(View.GONE);
            setItemPaymentVisibil();
            titleBar.setTitle(R.string.payment_code, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                    ContextCompat.getColor(this, R.color.title_textColor_light) : Color.WHITE);
        }

        // Listeners go on the entries of both sections, hidden ones included; a GONE view receives
        // no taps, so only visible entries reach onClick.
        findViewById(R.id.device_qr_code_wechat_rl).setOnClickListener(view -> onClick(view));
        findViewById(R.id.device_qr_code_zfb_rl).setOnClickListener(view -> onClick(view));
        findViewById(R.id.device_qr_code_qq_rl).setOnClickListener(view -> onClick(view));
        findViewById(R.id.device_qr_code_paypal_rl).setOnClickListener(view -> onClick(view));
        findViewById(R.id.device_qr_code_other_rl).setOnClickListener(view -> onClick(view));

        findViewById(R.id.social_qr_code_wechat_rl).setOnClickListener(view -> onClick(view));
        findViewById(R.id.social_qr_code_qq_rl).setOnClickListener(view -> onClick(view));
        findViewById(R.id.social_qr_code_facebook_rl).setOnClickListener(view -> onClick(view));
        findViewById(R.id.social_qr_code_twitter_rl).setOnClickListener(view -> onClick(view));
        findViewById(R.id.social_qr_code_other_rl).setOnClickListener(view -> onClick(view));

        // These four reuse the fields looked up in init instead of calling findViewById again;
        // they are the same views.
        socialwathapprl.setOnClickListener(view -> onClick(view));
        socialSkyperl.setOnClickListener(view -> onClick(view));
        socialoIstrl.setOnClickListener(view -> onClick(view));
        socialLinerl.setOnClickListener(view -> onClick(view));
    }

    /**
     * Entries change only when the device reports payment support at all; otherwise each entry
     * keeps the visibility it was given in the layout.
     */
    private void setItemPaymentVisibil() {
        if (BleDataUtils.supportPaymentType) {
            paymentWeChatrl.setVisibility(BleDataUtils.isSupportPayWechat ? View.VISIBLE : View.GONE);
            paymentZfbrl.setVisibility(BleDataUtils.isSupportPayZFB ? View.VISIBLE : View.GONE);
            paymentQqrl.setVisibility(BleDataUtils.isSupportPayQQ ? View.VISIBLE : View.GONE);
            paymentPayalrl.setVisibility(BleDataUtils.isSupportPayPaypal ? View.VISIBLE : View.GONE);
            paymentOtherrl.setVisibility(BleDataUtils.isSupportPayOther ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same rule as the payment list: with supportSocialType false, all nine social entries keep
     * their layout visibility.
     */
    private void setItemSocialVisibil() {
        if (BleDataUtils.supportSocialType) {
            socialWechatrl.setVisibility(BleDataUtils.isSupportSocWechat ? View.VISIBLE : View.GONE);
            socialQqrl.setVisibility(BleDataUtils.isSupportSocQQ ? View.VISIBLE : View.GONE);
            socialFacbookrl.setVisibility(BleDataUtils.isSupportSocFacebook ? View.VISIBLE : View.GONE);
            socialTwiterrl.setVisibility(BleDataUtils.isSupportSocTwitter ? View.VISIBLE : View.GONE);
            socialOtherrl.setVisibility(BleDataUtils.isSupportSocOther ? View.VISIBLE : View.GONE);
            socialwathapprl.setVisibility(BleDataUtils.isSupportSocWhatApp ? View.VISIBLE : View.GONE);
            socialSkyperl.setVisibility(BleDataUtils.isSupportSocSkype ? View.VISIBLE : View.GONE);
            socialoIstrl.setVisibility(BleDataUtils.isSupportSocInstag ? View.VISIBLE : View.GONE);
            socialLinerl.setVisibility(BleDataUtils.isSupportSocLine ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Payment ids map to CODE_* values and social ids map to SOCIAL_NEW_* values, and the two sets
     * share the numbers 0 to 4. For example, device_qr_code_qq_rl and social_qr_code_twitter_rl
     * both send 3, so only the "title" extra tells them apart. An id not listed here does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.device_qr_code_wechat_rl:
                showGenerateActivity(QrCodeType.CODE_WECHAT);
                break;
            case R.id.device_qr_code_zfb_rl:
                showGenerateActivity(QrCodeType.CODE_ZFB);
                break;
            case R.id.device_qr_code_qq_rl:
                showGenerateActivity(QrCodeType.CODE_QQ);
                break;
            case R.id.device_qr_code_paypal_rl:
                showGenerateActivity(QrCodeType.CODE_PAYPAL);
                break;
            case R.id.device_qr_code_other_rl:
                showGenerateActivity(QrCodeType.CODE_OTHER);
                break;

            case R.id.social_qr_code_wechat_rl:
                showGenerateActivity(QrCodeType.SOCIAL_NEW_CODE_WECHAT);
                break;
            case R.id.social_qr_code_qq_rl:
                showGenerateActivity(QrCodeType.SOCIAL_NEW_COD_QQ);
                break;
            case R.id.social_qr_code_facebook_rl:
                showGenerateActivity(QrCodeType.SOCIAL_NEW_CODE_FACEBOOK);
                break;
            case R.id.social_qr_code_twitter_rl:
                showGenerateActivity(QrCodeType.SOCIAL_NEW_CODE_TWITTER);
                break;
            case R.id.social_qr_code_other_rl:
                showGenerateActivity(QrCodeType.SOCIAL_NEW_CODE_OTHER);
                break;
            case R.id.social_qr_code_whatapp_rl:
                showGenerateActivity(QrCodeType.SOCIAL_NEW_CODE_WHATAPP);
                break;
            case R.id.social_qr_code_skype_rl:
                showGenerateActivity(QrCodeType.SOCIAL_NEW_CODE_SKYPE);
                break;
            case R.id.social_qr_code_instagram_rl:
                showGenerateActivity(QrCodeType.SOCIAL_NEW_CODE_INSTAGRAM);
                break;
            case R.id.social_qr_code_line_rl:
                showGenerateActivity(QrCodeType.SOCIAL_NEW_CODE_LINE);
                break;
        }
    }


    /**
     * Nothing is launched while isSync() returns false, and the tap is dropped rather than queued.
     */
    private void showGenerateActivity(int value) {
        if (!isSync()) {
            return;
        }
        Intent intent = new Intent(this, CodeStrGenerateActivity.class);
        intent.putExtra("value", value);
        intent.putExtra("title", valueType);
        startActivity(intent);
    }

}
