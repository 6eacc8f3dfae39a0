/*
 * Activity with the global dialog layout whose init calls finish, so it closes as soon as it is
 * initialised.
 */
package com.calvarel.ylsh.function.home.activity;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;

public class GlobalDialogActivity extends BaseActivity {
    @Override
    protected int setLayoutId() {
        return R.layout.activity_global_dialog;
    }

    @Override
    protected void init() {
        finish();
    }


}
