/*
 * Shows a screen with two rows, one opening ChangePwdActivity and one opening AccountBindActivity,
 * styled by the current SkinManager skin. beforeContent chooses one of two themes by testing for
 * the light skin. init repeats that test to set the status bar flags and the title bar's text
 * colour, back icon and background.
 */
package com.calvarel.ylsh.function.userinfo.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.function.login.activity.ChangePwdActivity;

public class LoginSafeActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.login_safe_title)
    LinearLayout titleLl;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Android applies setTheme only to views inflated afterwards, so this choice has to be
        // made before the layout is set.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected void init() {
        // Only for the light skin: the layout may extend behind the status bar, and the status bar
        // icons turn dark so they stay visible on a light background. For other skins the flags
        // are left as they are.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }

        titleBar.setTitle(R.string.account_login_safe,
                ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? 2131099910 : 2131099911));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
    }

    @OnClick({R.id.login_safe_change_pwd_rl, R.id.login_safe_bind_rl})
    public void onClick(View v) {
        // A click from any view other than the two listed rows matches neither branch and does
        // nothing.
        if (v.getId() == R.id.login_safe_change_pwd_rl) {
            showActivity(ChangePwdActivity.class);
        } else if (v.getId() == R.id.login_safe_bind_rl) {
            showActivity(AccountBindActivity.class);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_safe;
    }
}
