/*
 * Screen with one row per weekday, titled with the tv_alarm_remind string. Taps on the seven day
 * rows, Sunday through Saturday, are routed into click, which switches on the tapped view's id.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;

public class RepetitionPeriodActivity extends BaseActivity {
	@BindView(R.id.tb_title)
	TitleBar tb_title;
	@Override
	protected int setLayoutId() {
		return R.layout.activity_repetition_period;
	}

	@Override
	protected void init() {
		tb_title.setTitle(R.string.tv_alarm_remind);
	}

	@OnClick({R.id.rl_time_sunday, R.id.rl_time_monday, R.id.rl_time_tuesday,
		R.id.rl_time_wednesday, R.id.rl_time_thursday, R.id.rl_time_friday, R.id.rl_time_saturday})
	public void click(View v) {
		// Each case matches one of the seven ids bound in @OnClick; a view with any other id
		// passes through the switch without effect.
		switch (v.getId()) {
		case R.id.rl_time_sunday:
			break;
		case R.id.rl_time_monday:
			break;
		case R.id.rl_time_tuesday:
			break;
		case R.id.rl_time_wednesday:
			break;
		case R.id.rl_time_thursday:
			break;
		case R.id.rl_time_friday:
			break;
		case R.id.rl_time_saturday:
			break;
		}

	}

}
