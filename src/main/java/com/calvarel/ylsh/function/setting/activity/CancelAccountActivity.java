/*
 * Lets the signed-in user delete their account. init styles the title bar for the current skin,
 * shows the stored user id and builds a loading dialog. Tapping submit opens a confirmation
 * dialog, and confirming runs deleteAccount. That method posts a signed request and shows the
 * loading dialog until either callback dismisses it. On success it clears local device data, drops
 * the BLE link, broadcasts a no-login intent and closes. On failure it shows a toast and the
 * screen stays open.
 */
package com.calvarel.ylsh.function.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.UserInfoBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.ys.module.toast.ToastTool;

import java.util.Map;

public class CancelAccountActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.cancel_account_id_tv)
    TextView idTv;

    /**
     * Built on the first submit tap and kept for later taps.
     */
    private QMUIDialog confirmDialog;
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_cancel_account;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected void init() {
        // Only the light skin changes the system UI flags, so its status bar shows dark icons over
        // the layout.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(R.string.delete_account, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                ContextCompat.getColor(this, 2131099910) :
                ContextCompat.getColor(this, 2131099911));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                com.brirolor.skin.R.color.color_bg_page :
                com.brirolor.skin.R.color.color_bg_page_dark);

        // The uid from the stored user info is preferred; when that uid is null, "key_user_id" is
        // shown instead, and it defaults to "" so the text reads "ID: ". With no stored user info,
        // the id view keeps its layout visibility.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String id = (String) SpUtils.getData("key_user_id", "");
        if (userInfoBean != null) {
            idTv.setVisibility(View.VISIBLE);
            if (userInfoBean.getUid() == null) {
                idTv.setText("ID: " + id);
            } else {
                idTv.setText("ID: " + userInfoBean.getUid());
            }
        }

        // Not cancellable, so the back key cannot remove the loading indicator mid-request; only
        // the result and error callbacks dismiss it.
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);
    }


    @OnClick({R.id.cancel_account_submit_btn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_account_submit_btn) {
            if (confirmDialog == null) {
                confirmDialog = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.confirm_delete_account)
                        .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                        .addAction(R.string.text_confirm, (dialog, index) -> deleteAccount())
                        .create();
            }
            // The isShowing check stops a quick second tap from showing the same dialog twice.
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        }
    }


    private void deleteAccount() {
        mTipDialog.show();
        // The map is signed before "sign" is put into it, so the signature covers only the public
        // query fields.
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postMemberDelete(map), result -> {
            mTipDialog.dismiss();
            // On success, local data is wiped, the BLE link dropped and a "com.calvarel.ylsh.no_login"
            // broadcast sent before this screen closes.
            SharePreferenceDevice.clearAll(this);
            MBleManager.getInstance().disconnect();
            MyApp.getApplication().sendBroadcast(new Intent("com.calvarel.ylsh.no_login"));
            finish();
        }, error -> {
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) error;
            // Error code "1002" shows the app's generic network error string; any other code shows
            // the exception's own display message.
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, com.calvarel.ylsh.R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, apiException.getDisplayMessage());
            }
        });
    }


}
