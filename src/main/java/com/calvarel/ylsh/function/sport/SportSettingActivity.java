/*
 * Shows a title bar styled by the current skin and one check box that mirrors and writes the
 * keep-screen-on preference in SportSpUtils. beforeContent picks the theme and init fills the
 * views; init reads the stored choice first (true when nothing is saved) and only then starts
 * saving every change.
 */
package com.calvarel.ylsh.function.sport;

import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;

/**
 * GPS-sport settings: whether the screen stays on during a workout. The choice is kept in the sport
 * module's preferences, where SportActivity reads it.
 */
public class SportSettingActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.sport_setting_keep_screen_cb)
    CheckBox keepScreenCb;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_setting;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The light skin gets the first theme value and every other skin type the second; Android
        // applies setTheme only to views inflated after it, so this has to run before the layout
        // is inflated.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected void init() {
        // Title colour, back icon and title background each repeat the same light-or-not test on
        // the current skin, so all three always agree.
        titleBar.setTitle(R.string.sport_setting_title, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, 2131099910) : ContextCompat.getColor(this, 2131099911));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);

        //运动时屏幕常亮
        keepScreenCb.setChecked(SportSpUtils.getBoolean(SportSpUtils.KEY_KEEP_SCREEN_ON, true));
        // The listener is attached after setChecked, so loading the stored value does not write it
        // back; each later toggle saves isChecked at once, with no confirm step.
        keepScreenCb.setOnCheckedChangeListener((buttonView, isChecked) -> SportSpUtils.saveBoolean(SportSpUtils.KEY_KEEP_SCREEN_ON, isChecked));
    }
}
