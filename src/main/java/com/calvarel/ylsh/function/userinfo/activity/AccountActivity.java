/*
 * Shows the signed-in account's avatar, nickname and email, and routes taps to avatar picking,
 * profile editing, login security and logout. All displayed data comes from stored preferences.
 * setInfo reads the cached user info and the head path; it runs in init and again whenever
 * UpdateInfoUtils calls update through UserListener. The activity registers as that listener in
 * init and unregisters in onDestroy. Logout is refused while a stored device is marked bound.
 * Otherwise logout clears the stored login keys, opens the login screen and finishes this
 * activity.
 */
package com.calvarel.ylsh.function.userinfo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BasePictureActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.function.login.activity.NewLoginActivity;
import com.calvarel.ylsh.function.userinfo.update.UpdateInfoUtils;
import com.calvarel.ylsh.function.userinfo.update.UserListener;
import com.calvarel.ylsh.network.bean.UserInfoBean;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.ImageUtils;

import java.util.List;

import me.panpf.sketch.SketchImageView;

public class AccountActivity extends BasePictureActivity implements UserListener {
    @BindView(R.id.account_title)
    LinearLayout titleLl;
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.account_head_img)
    SketchImageView headImg;
    @BindView(R.id.account_nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.account_email_tv)
    TextView emailTv;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void beforeContent() {
        // Picks one of two themes by skin: the light skin gets the first, and any other skin gets
        // the second.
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
            // Only the light skin changes the system UI flags; other skins keep the window's
            // defaults.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//去状态栏黑色字体
        }
        // Title color, back icon and bar background each follow the same light-versus-other skin
        // split.
        titleBar.setTitle(com.ys.module.R.string.account_number_text, ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                2131099910 : 2131099911));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        // Paired with removeListener in onDestroy.
        UpdateInfoUtils.init().addListener(this);
        setInfo();
    }

    private void setInfo() {
        // The avatar loads before the null check, so it still shows when no user info is cached.
        // In that case nickname and email keep whatever text they had.
        setHeadImg();
        UserInfoBean bean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (bean == null) {
            return;
        }
        nicknameTv.setText(bean.getNickname());
        emailTv.setText(bean.getEmail());
    }

    private void setHeadImg() {
        String path = (String) SpUtils.getData("key_user_head_path","");
        // An empty stored path leaves the current image in place.
        if (!TextUtils.isEmpty(path)) {
            ImageUtils.loadHead(path, headImg, 2131624151);
        }
    }

    @OnClick({R.id.account_head_rl,R.id.account_user_info_rl,R.id.account_login_safe_rl,R.id.account_logout_ll})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.account_head_rl:
                // Request code 1001 is checked in onActivityResult, which refreshes the avatar
                // only for result code 1.
                showActivityForResult(HeaderPicListActivity.class,1001);
                break;
            case R.id.account_user_info_rl:
                showActivity(UserInfoActivity.class);
                break;
            case R.id.account_login_safe_rl:
                showActivity(LoginSafeActivity.class);
                break;
            case R.id.account_logout_ll:
                DeviceBean bean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text);
                // A stored device marked bound blocks logout, and that dialog only dismisses. With
                // no stored device or an unbound one, a cancel/confirm dialog is shown instead.
                if (bean != null && bean.isBandle()) {
                    builder.setMessage(R.string.msg_unbind_device_before_logout)
                            .addAction(R.string.text_confirm, (dialog, index) -> dialog.dismiss());
                }else {
                    builder.setMessage(R.string.logout_confirm)
                            .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                            .addAction(R.string.text_confirm, (dialog, index) -> {
                                dialog.dismiss();
                                // Each stored login value is cleared before leaving, so the login
                                // screen starts without cached account, time, info, session codes
                                // or avatar path.
                                SpUtils.clearShareData("key_user_account");
                                SpUtils.clearShareData("key_last_login_time");
                                SpUtils.clearShareData("key_user_info");
                                SpUtils.clearShareData("key_login_uuid");
                                SpUtils.clearShareData("key_login_authcode");
                                SpUtils.clearShareData("key_user_head_path");
                                // The login screen is started before
                                // ActivityCollectorUtils.finishOther runs and before this activity
                                // finishes, with showBackBtn passed as false.
                                Intent intent = new Intent(AccountActivity.this, NewLoginActivity.class);
                                intent.putExtra("showBackBtn",false);
                                startActivity(intent);
                                ActivityCollectorUtils.finishOther(NewLoginActivity.class);
                                finish();
                            });
                }
                builder.create().show();
                break;
        }
    }

    @Override
    protected void handleCropResult(Intent result) {

    }

    @Override
    protected void onImageSelect(List<LocalMedia> localMedia) {
        // Uses only the first selected item and its cut path, so an empty list throws here. The
        // path is saved so setHeadImg can reload it later, and then the user info update is
        // triggered.
        LocalMedia media = localMedia.get(0);
        ImageUtils.loadHead(media.getCutPath(), headImg, 2131624151);
        SpUtils.saveData("key_user_head_path",media.getCutPath());
        UpdateInfoUtils.init().updateUserInfo();
    }

    @Override
    public void update() {
        setInfo();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener added in init before the base teardown runs.
        UpdateInfoUtils.init().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from request 1001 reloads the avatar and pushes the update; any other
        // code leaves the avatar unchanged.
        if (requestCode == 1001 && resultCode == 1) {
            setHeadImg();
            UpdateInfoUtils.init().updateUserInfo();
        }
    }
}
