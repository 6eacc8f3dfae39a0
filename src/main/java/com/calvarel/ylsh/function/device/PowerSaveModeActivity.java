/*
 * Screen for power-saving settings: init sets the title, and taps on five setting rows are routed
 * into click, which switches on the tapped view's id. A Handler switches on two request codes, one
 * for the start time and one for the end time.
 */
package com.calvarel.ylsh.function.device;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;

public class PowerSaveModeActivity extends BaseActivity {
	@BindView(R.id.tb_title)
	TitleBar tb_title;
	@BindView(R.id.tv_power_save_start_time)
	TextView tv_power_save_start_time;
	@BindView(R.id.tv_power_save_end_time)
	TextView tv_power_save_end_time;
	/**
	 * Message codes that handleMessage switches on; they must differ from each other so that the
	 * two cases stay distinct.
	 */
	private static final int SELECT_POWER_START_TIME_CODE = 1003;
	private static final int SELECT_POWER_END_TIME_CODE = 1004;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_power_save_mode;
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that creates the
	 * activity, because this is a field initializer.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SELECT_POWER_START_TIME_CODE:
					break;
				case SELECT_POWER_END_TIME_CODE:
					break;
			}
		};
	};

	@Override
	protected void init() {
		tb_title.setTitle(R.string.tv_setting_power_save);
	}

	@OnClick({R.id.rl_power_save, R.id.rl_power_start_time, R.id.rl_power_end_time,
			R.id.rl_power_equipment_shake, R.id.rl_power_hand_bright_screen,})
	public void click(View v) {
		// Only the five ids listed in @OnClick reach this switch, since those are the only views
		// the binding attaches listeners to.
		switch (v.getId()) {
			case R.id.rl_power_save:
				break;
			case R.id.rl_power_start_time:
				break;
			case R.id.rl_power_end_time:
				break;
			case R.id.rl_power_equipment_shake:
				break;
			case R.id.rl_power_hand_bright_screen:
				break;
		}
	}
	
}
