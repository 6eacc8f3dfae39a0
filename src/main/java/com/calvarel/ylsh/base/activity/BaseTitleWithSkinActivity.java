/*
 * Base activity with a TitleBar bound from tb_title; init does nothing and
 * isTitleBarBgWithSkinChange always returns true, as nothing here changes the flag.
 */
package com.calvarel.ylsh.base.activity;

import butterknife.BindView;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public abstract class BaseTitleWithSkinActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tb_title;

    private boolean isTitleBarBgWithSkinChange = true;

    @Override
    protected void init() {

    }

    public boolean isTitleBarBgWithSkinChange() {
        return isTitleBarBgWithSkinChange;
    }

}
