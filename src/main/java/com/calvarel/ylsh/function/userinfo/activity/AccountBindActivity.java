/*
 * Shows whether WeChat, QQ and email are bound to the account, and reloads that status from the
 * server on every resume. getBindUnion signs the public query map and requests the bind info. On
 * success it fills the three status texts and keeps the result in bIndInfoBean. On failure, while
 * the loading empty view is still up, it shows a retry prompt that repeats the request. Tapping
 * WeChat or QQ opens the third-party bind screen with the platform name. Tapping email opens
 * registration in bind mode only when the loaded info has no email, and that result triggers a
 * reload.
 */
package com.calvarel.ylsh.function.userinfo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.function.login.activity.RegisterActivity;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.BindInfoBean;
import com.calvarel.ylsh.utils.SignUtils;

import java.util.Map;

public class AccountBindActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.account_bind_wechat_status_tv)
    TextView wechatStatusTv;
    @BindView(R.id.account_bind_qq_status_tv)
    TextView qqStatusTv;
    @BindView(R.id.account_bind_email_status_tv)
    TextView emailStatusTv;
    @BindView(R.id.account_bind_empty_view)
    QMUIEmptyView emptyView;
    private BindInfoBean bIndInfoBean;
    private QMUITipDialog mTipDialog;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_bind;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        }else {
            setTheme(2131886660);
        }
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//去状态栏黑色字体
        }
        titleBar.setTitle(R.string.text_account_bind, ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                2131099910 : 2131099911));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        // One non-cancelable loading dialog is reused. It is shown when email binding starts and
        // dismissed by either outcome of the request.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        // The empty view starts in its loading state. The failure path checks isShowing to decide
        // whether to offer a retry.
        emptyView.show(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the status refreshes after returning from a bind screen.
        getBindUnion();
    }

    private void getBindUnion() {
        Map<String,String> map = Constans.getPubQueryMap();
        // getSign runs on the map before put adds the sign key, so the signature covers only the
        // other parameters.
        map.put("sign", SignUtils.getSign(map,true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBindUnion(map), bindInfo -> {
            emptyView.hide();
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            bIndInfoBean = bindInfo;
            // A null or empty value counts as unbound and any other value as bound; the same rule
            // applies to QQ and email.
            wechatStatusTv.setText(TextUtils.isEmpty(bindInfo.getWechat()) ? getString(R.string.text_unbound) :
                    getString(R.string.text_bound));
            qqStatusTv.setText(TextUtils.isEmpty(bindInfo.getQq()) ? getString(R.string.text_unbound) :
                    getString(R.string.text_bound));
            emailStatusTv.setText(TextUtils.isEmpty(bindInfo.getEmail()) ? getString(R.string.text_unbound) :
                    getString(R.string.text_bound));
        }, throwable -> {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            // Once an earlier load has hidden the empty view, a failure leaves the shown statuses
            // as they are and offers no retry.
            if (emptyView.isShowing()) {
                emptyView.show(false,getString(R.string.load_more_fail),null,getString(R.string.text_click_retry), v -> {
                    // The retry puts the view back into loading before requesting again, so a
                    // repeated failure brings the prompt back.
                    emptyView.show(true);
                    getBindUnion();
                });
            }
        });
    }

    @OnClick({R.id.account_bind_wechat_rl,R.id.account_bind_qq_rl,R.id.account_bind_email_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_bind_wechat_rl:
                showActivity(ThirdPartyBindActivity.class,"wechat");
                break;
            case R.id.account_bind_qq_rl:
                showActivity(ThirdPartyBindActivity.class,"qq");
                break;
            case R.id.account_bind_email_rl:
                // Does nothing before bind info has loaded or when an email is already bound. The
                // loading dialog stays up until the reload after the result finishes.
                if (bIndInfoBean != null && TextUtils.isEmpty(bIndInfoBean.getEmail())) {
                    mTipDialog.show();
                    Intent intent = new Intent(this, RegisterActivity.class);
                    intent.putExtra("isBind",true);
                    startActivityForResult(intent,1001);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code reloads, including cancel, and the reload's callbacks dismiss the dialog
        // shown when email binding began.
        if (requestCode == 1001) {
            getBindUnion();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
