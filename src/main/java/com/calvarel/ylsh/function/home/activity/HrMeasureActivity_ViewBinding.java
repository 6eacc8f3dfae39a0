/*
 * Binds HrMeasureActivity's title bar, heart icon, toggle button and result text to their views by
 * id. findRequiredViewAsType throws if a view is missing or has the wrong type, and unbind clears
 * all four fields again.
 */
package com.calvarel.ylsh.function.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class HrMeasureActivity_ViewBinding implements Unbinder {
    private HrMeasureActivity target;

    public HrMeasureActivity_ViewBinding(HrMeasureActivity target) {
        // The single-argument form searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public HrMeasureActivity_ViewBinding(HrMeasureActivity target, View source) {
        this.target = target;

        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.ivHeartIcon = Utils.findRequiredViewAsType(source, R.id.home_step_heart_iv, "field 'ivHeartIcon'", ImageView.class);
        target.toggle_hr = Utils.findRequiredViewAsType(source, R.id.toggle_hr, "field 'toggle_hr'", Button.class);
        target.tvHrMeasure = Utils.findRequiredViewAsType(source, R.id.home_hr_measure_result_tv, "field 'tvHrMeasure'", TextView.class);
    }

    @Override
    public void unbind() {
        HrMeasureActivity target = this.target;
        // Unbinding twice throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tb_title = null;
        target.ivHeartIcon = null;
        target.toggle_hr = null;
        // After this the activity's view fields are null, which is what the null checks in
        // onMeasureResult and callDeviceContro guard against.
        target.tvHrMeasure = null;
    }
}
