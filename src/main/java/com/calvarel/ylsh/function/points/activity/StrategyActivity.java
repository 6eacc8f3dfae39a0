package com.calvarel.ylsh.function.points.activity;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;

/**
 * des:积分攻略 - a fixed page on the ways to earn points (daily sign-in, reward videos, tasks) and
 * what points buy (watch faces in the mall).
 */
public class StrategyActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_strategy;
    }

    @Override
    protected void init() {
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_points_title));
        titleBar.setTitle(R.string.points_strategy_title);
        titleBar.setTitleBg(R.color.color_points_title);
    }
}
