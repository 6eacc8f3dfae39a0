/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stc.activity.BaseActivity, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stc.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.yd.saas.core.util.ResourcesUtils;

/**
 * Base of the Stars dialog pages: the page's layout is looked up by name
 * ({@link #getLayoutName()}), then {@link #initViews()} binds it.
 */
public abstract class BaseActivity extends Activity {

    protected Context context;

    public abstract String getLayoutName();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        int layoutId = ResourcesUtils.getLayoutId(this, getLayoutName());
        if (layoutId == 0) {
            finish();
            return;
        }
        setContentView(layoutId);
        initViews();
    }
}
