/*
 * Shows one of two lists of QR code entries, social or payment, chosen by the "value" string
 * extra, and opens CodeGenerateActivity for the entry the user taps. init looks up every entry
 * view, shows one list and hides the other, then sends all entry clicks through onClick. onClick
 * turns the tapped view id into an integer code, and showGenerateActivity passes that code on
 * together with the list type. The current skin type sets the theme in beforeContent and the
 * background and title colors in init.
 */
package com.calvarel.ylsh.function.qrcode.activity;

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

public class DeviceQrCodeActivity extends BaseActivity {
    private TitleBar titleBar;
    /**
     * Holds the "value" extra read in init; it chooses the list shown and is forwarded as the
     * "title" extra of each launch.
     */
    private String valueType;
    private LinearLayout socialLl;// 社交列表
    private LinearLayout paymentLl;// 支付列表

    private View socialWechatrl;// 微信
    private View socialQqrl;// qq
    private View socialFacbookrl;// Facbook
    private View socialTwiterrl;// Twiter
    private View socialOtherrl;// 其余

    private View socialwathapprl;// WhatsApp
    private View socialSkyperl;// Skype
    private View socialoIstrl;// Instagram
    private View socialLinerl;// Line

    private View paymentWeChatrl;// 微信
    private View paymentZfbrl;// 支付宝
    private View paymentQqrl;// qq
    private View paymentPayalrl;// Paypal
    private View paymentOtherrl;// 其余

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // With the light skin, layout also extends under the status bar and the light status bar
        // flag is set; the other skin only changes the theme.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT){
            setTheme(2131886661);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            setTheme(2131886660);
        }
    }

    @Override
    protected int setLayoutId() {
        return com.calvarel.ylsh.R.layout.activity_device_qr_code;
    }
    @Override
    protected void init() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        socialLl = (LinearLayout) findViewById(R.id.social_ll);
        paymentLl = (LinearLayout) findViewById(R.id.payment_ll);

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
        // The page background and, below, the title color follow the same light-skin check, so a
        // single skin switch keeps all three in step.
        view.setBackgroundResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT?R.color.bg_page_main_light:R.color.bg_page_main);
        valueType = getIntent().getStringExtra("value");
        // Only the exact string "social" selects the social list; any other value shows the
        // payment list.
        if (valueType.equals("social")) {
            socialLl.setVisibility(View.VISIBLE);
            paymentLl.setVisibility(View.GONE);
            // The chosen list's items are made visible as well, because the container being
            // visible does not change its children's visibility.
            setItemSocialVisibil();
            titleBar.setTitle(R.string.social_code,
                    SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT?ContextCompat.getColor(this,R.color.title_textColor_light):Color.WHITE);
        } else {
            paymentLl.setVisibility(View.VISIBLE);
            socialLl.setVisibility(View.GONE);
            setItemPaymentVisibil();
            titleBar.setTitle(R.string.payment_code,
                    SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT?ContextCompat.getColor(this,R.color.title_textColor_light):Color.WHITE);
        }

        // Listeners are set on every entry in both lists; entries under a GONE container or set
        // GONE themselves cannot be tapped, so only the shown list reacts.
        findViewById(R.id.device_qr_code_wechat_rl).setOnClickListener(v -> onClick(v));
        findViewById(R.id.device_qr_code_zfb_rl).setOnClickListener(v -> onClick(v));
        findViewById(R.id.device_qr_code_qq_rl).setOnClickListener(v -> onClick(v));
        findViewById(R.id.device_qr_code_paypal_rl).setOnClickListener(v -> onClick(v));
        findViewById(R.id.device_qr_code_other_rl).setOnClickListener(v -> onClick(v));

        findViewById(R.id.social_qr_code_wechat_rl).setOnClickListener(v -> onClick(v));
        findViewById(R.id.social_qr_code_qq_rl).setOnClickListener(v -> onClick(v));
        findViewById(R.id.social_qr_code_facebook_rl).setOnClickListener(v -> onClick(v));
        findViewById(R.id.social_qr_code_twitter_rl).setOnClickListener(v -> onClick(v));
        findViewById(R.id.social_qr_code_other_rl).setOnClickListener(v -> onClick(v));

        // These four entries already have their views looked up in fields, so those fields are
        // reused instead of calling findViewById again.
        socialwathapprl.setOnClickListener(v -> onClick(v));
        socialSkyperl.setOnClickListener(v -> onClick(v));
        socialoIstrl.setOnClickListener(v -> onClick(v));
        socialLinerl.setOnClickListener(v -> onClick(v));
    }

    /**
     * 显示我的支付二维码
     */
    private void setItemPaymentVisibil() {
        paymentWeChatrl.setVisibility(View.VISIBLE);
        paymentZfbrl.setVisibility(View.VISIBLE);
        paymentQqrl.setVisibility(View.VISIBLE);
        paymentPayalrl.setVisibility(View.VISIBLE);
        paymentOtherrl.setVisibility(View.VISIBLE);
    }

    /**
     * 显示我的社交二维码
     */
    private void setItemSocialVisibil() {
        // Five social entries are shown, and the WhatsApp, Skype, Instagram and Line entries below
        // are hidden on every pass.
        socialWechatrl.setVisibility(View.VISIBLE);// 微信
        socialQqrl.setVisibility(View.VISIBLE);// qq
        socialFacbookrl.setVisibility(View.VISIBLE);// Facbook
        socialTwiterrl.setVisibility(View.VISIBLE);// Twiter
        socialOtherrl.setVisibility(View.VISIBLE);// 其余

        socialwathapprl.setVisibility(View.GONE);// WhatsApp
        socialSkyperl.setVisibility(View.GONE);// Skype
        socialoIstrl.setVisibility(View.GONE);// Instagram
        socialLinerl.setVisibility(View.GONE);// Line
    }

    public void onClick(View v) {
        // Each known entry id maps to a fixed code, payment codes 0 to 4 and social codes 5 to 9;
        // an id not listed falls through and nothing is launched.
        switch (v.getId()) {
            // 支付二维码
            case R.id.device_qr_code_wechat_rl://微信
                // For example, tapping the payment WeChat entry sends code 2, and the title extra
                // carries whatever valueType holds, which is not "social" on this list.
                showGenerateActivity(2);
                break;
            case R.id.device_qr_code_zfb_rl://支付宝
                showGenerateActivity(0);
                break;
            case R.id.device_qr_code_qq_rl://qq钱包
                showGenerateActivity(3);
                break;
            case R.id.device_qr_code_paypal_rl://paypal
                showGenerateActivity(1);
                break;
            case R.id.device_qr_code_other_rl://其他
                showGenerateActivity(4);
                break;

            // 社交二维码
            case R.id.social_qr_code_wechat_rl://微信
                showGenerateActivity(5);
                break;
            case R.id.social_qr_code_qq_rl://qq
                showGenerateActivity(6);
                break;
            case R.id.social_qr_code_facebook_rl://Facbook
                showGenerateActivity(7);
                break;
            case R.id.social_qr_code_twitter_rl://Twiter
                showGenerateActivity(8);
                break;
            case R.id.social_qr_code_other_rl://其他
                showGenerateActivity(9);
                break;
            case R.id.social_qr_code_whatapp_rl://whatapp
                // The hidden social entries reuse codes 5 to 8, so each one would open the same
                // code as the visible entry listed above it.
                showGenerateActivity(5);
                break;
            case R.id.social_qr_code_skype_rl://skype
                showGenerateActivity(6);
                break;
            case R.id.social_qr_code_instagram_rl://instagram
                showGenerateActivity(7);
                break;
            case R.id.social_qr_code_line_rl://Line
                showGenerateActivity(8);
                break;
        }
    }

    /**
     * @param code 二维码类型
     */
    private void showGenerateActivity(int code) {
        // When isSync() returns false the tap is ignored and no activity starts.
        if (!isSync()) return;
        Intent intent = new Intent(this, CodeGenerateActivity.class);
        // The receiving screen reads the integer code under "value" and the list type string under
        // "title"; the receiving screen reads these keys, so renaming them here alone would break
        // it.
        intent.putExtra("value", code);
        intent.putExtra("title", valueType);
        startActivity(intent);
    }
}
