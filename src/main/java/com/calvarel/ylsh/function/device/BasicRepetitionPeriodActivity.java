/*
 * Weekday picker that turns a seven-bit repeat mask into seven checkboxes and back again. init
 * reads the mask from the launching intent and ticks one box for each set bit. The title bar's
 * confirm button folds the boxes back into a mask and returns it to the caller. The order of
 * DAY_IDS is the only thing that ties each bit to its weekday.
 */
package com.calvarel.ylsh.function.device;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;

/**
 * Picks the weekdays a reminder repeats on. The "value" extra holds the current repeat bits
 * (bit0 Monday ... bit6 Sunday, 0 = once); confirming returns the new bits as "report" with
 * result code {@link #RESULT_REPETITION}. Leaving by the back button keeps the old value.
 */
public class BasicRepetitionPeriodActivity extends BaseActivity {

    /**
     * This is the only result code this screen sets; callers should check for it before they read
     * "report".
     */
    public static final int RESULT_REPETITION = 2000;

    /**
     * Index i in this array is bit i of the mask, so reordering the ids would change which weekday
     * each bit means.
     */
    private static final int[] DAY_IDS = {R.id.repetition_monday_cb, R.id.repetition_tuesday_cb,
            R.id.repetition_wednesday_cb, R.id.repetition_thursday_cb, R.id.repetition_friday_cb,
            R.id.repetition_saturday_cb, R.id.repetition_sunday_cb};

    private final CheckBox[] dayCbs = new CheckBox[DAY_IDS.length];

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_basic_repetition_period;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        boolean light = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        int textColor = ContextCompat.getColor(this, light ? 2131099910 : 2131099911);
        titleBar.setTitle(R.string.text_repetition_period, textColor);
        titleBar.setLeftImage(light ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(light ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        titleBar.setRightBtnText(R.string.text_confirm, textColor);
        titleBar.setRightBtnCallback(v -> confirm());

        // Without a "value" extra the mask defaults to 0x7F, which has all seven bits set, so
        // every day starts ticked. A value of 0x05 ticks only Monday (bit0) and Wednesday (bit2).
        int repeat = getIntent().getIntExtra("value", 0x7F);
        for (int i = 0; i < DAY_IDS.length; i++) {
            dayCbs[i] = findViewById(DAY_IDS[i]);
            dayCbs[i].setChecked((repeat & (1 << i)) != 0);
        }
    }

    private void confirm() {
        // The mask is rebuilt from nothing, so clearing every box returns 0. For example, ticking
        // only Saturday and Sunday gives 1<<5 | 1<<6 = 0x60.
        int repeat = 0;
        for (int i = 0; i < dayCbs.length; i++) {
            if (dayCbs[i].isChecked()) {
                repeat |= 1 << i;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("report", repeat);
        setResult(RESULT_REPETITION, intent);
        finish();
    }
}
