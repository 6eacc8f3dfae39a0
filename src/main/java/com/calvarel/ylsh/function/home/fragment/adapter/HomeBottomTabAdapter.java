/*
 * Builds the cards of a home-screen grid, one card per integer tab code from 0 to 10, each showing
 * the latest stored reading for one health or exercise metric. The fields cache one last-record
 * snapshot per metric, and none of them is filled until refreshData() calls queryData(), so cards
 * show "--" placeholders before then. convert() first picks colours, icons and backgrounds for the
 * light or dark skin, then switches on the tab code to fill the text and images. The unit flag,
 * read from preferences under "key_device_unit", decides whether distances show in kilometres or
 * miles.
 */
package com.calvarel.ylsh.function.home.fragment.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.ble.bean.DevBloodBean;
import com.calvarel.ylsh.databaseMoudle.bo.DayBoEntity;
import com.calvarel.ylsh.databaseMoudle.glu.GlucoseEntity;
import com.calvarel.ylsh.databaseMoudle.hr.DayHrEntity;
import com.calvarel.ylsh.databaseMoudle.sleep.DaySleepEntity;
import com.calvarel.ylsh.databaseMoudle.sportmode.SportModeEntity;
import com.calvarel.ylsh.databaseMoudle.temp.DayTempEntity;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.Utils;
import com.ys.module.view.MarqueeTextView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Each list item is an Integer tab code, not a data record; the metric values come from the
 * snapshot fields below and are shared by every card.
 */
public class HomeBottomTabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Two-decimal formatter used for the sport distance and for every imperial distance, e.g.
     * 3.24783 becomes "3.25".
     */
    private DecimalFormat fnum = new DecimalFormat("0.00");
    /**
     * Cached last records, one per card; each stays null until queryData() runs, and a null one
     * makes its card show placeholders.
     */
    private DayHrEntity heartRateBean;
    private DaySleepEntity sleepLastBean;
    private SportDataBean sportDataBean;
    private DevBloodBean lastBpBean;
    private DayBoEntity lastBoBean;
    private DayTempEntity lastTemperatureBean;
    private SportModeEntity runEntity;
    private SportModeEntity ropeSkippingEntity;
    private SportModeEntity situpEntity;
    private SportModeEntity cyclingEntity;
    private GlucoseEntity glucoseEntity;
    /**
     * True when the stored unit preference equals 1, which is also its default, so any other
     * stored value switches distances to miles.
     */
    private boolean isMetric = true;
    /**
     * Skin chosen at construction; only SKIN_LIST_LIGHT and SKIN_LIST_DARK get any colours, icons
     * or layout changes in convert().
     */
    private SkinType type;

    /**
     * Reads the unit flag but not the metric data, so callers must call refreshData() before real
     * values appear.
     */
    public HomeBottomTabAdapter(int layoutResId, List<Integer> data, SkinType type) {
        super(layoutResId, data);
        this.type = type;
        isMetric = (int) SpUtils.getData("key_device_unit", 1)==1;
    }

    /**
     * Runs per card bind; all look-up values are locals rebuilt on each call, so a recycled holder
     * gets the current skin's settings rather than those of its last card.
     */
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // These five views are read for every skin; the dark-only views further down are looked up
        // only in the dark branch.
        RelativeLayout itemRl = helper.getView(R.id.item_home_tab_rl);
        ImageView iconImg = helper.getView(R.id.item_home_tab_icon_img);
        MarqueeTextView descriptionTv = helper.getView(R.id.item_home_tab_description_tv);
        TextView lastDateTv = helper.getView(R.id.item_home_tab_last_date_tv);
        TextView valueTv = helper.getView(R.id.item_home_tab_value_tv);
        // Restores the value text because the glucose card (code 10) hides it, and a holder
        // recycled from that card would otherwise stay hidden.
        valueTv.setVisibility(View.VISIBLE);
        // Every resource id and colour starts at 0, which the switch treats as "not set for this
        // skin" and skips; e.g. card backgrounds are only non-zero in the light skin.
        int hrBackgroundResId = 0;
        int sleepBackgroundResId = 0;
        int sportBackgroundResId = 0;
        int bpBackgroundResId = 0;
        int temperatureBackgroundResId = 0;
        int boBackgroundResId = 0;
        int ropeSkippingBackgroundResId = 0;
        int situpBackgroundResId = 0;
        int runBackgroundResId = 0;
        int cyclingBackgroundResId = 0;
        int gluBackgroundResId = 0;
        int hrColor = 0;
        int sleepColor = 0;
        int sportColor = 0;
        int bpColor = 0;
        int temperatureColor = 0;
        int boColor = 0;
        int ropeSkippingColor = 0;
        int situpColor = 0;
        int runColor = 0;
        int cyclingColor = 0;
        int gluColor=0;
        int hrIcon = 0;
        int sleepIcon = 0;
        int sportIcon = 0;
        int bpIcon = 0;
        int temperatureIcon = 0;
        int boIcon = 0;
        int ropeSkippingIcon = 0;
        int situpIcon = 0;
        int runIcon = 0;
        int cyclingIcon = 0;
        int gluIcon=0;
        int hrValueBg = 0;
        int sleepValueBg = 0;
        int sportValueBg = 0;
        int bpValueBg = 0;
        int temperatureValueBg = 0;
        int boValueBg = 0;
        int ropeSkippingValueBg = 0;
        int situpValueBg = 0;
        int runValueBg = 0;
        int cyclingValueBg = 0;

        // Dark-skin-only views and layout params; they stay null in the light skin, which is why
        // the switch null-checks imgIv and suggestionTv before use.
        ImageView imgIv = null;
        LinearLayout descriptionLl = null;
        TextView suggestionTv = null;
        RelativeLayout.LayoutParams descriptionLp = null;
        RelativeLayout.LayoutParams lastDateLp = null;
        ViewGroup.LayoutParams itemRlLp = null;
        LinearLayout llMiddle = null;
        TextView tvEnd = null;
        // Light skin: each card gets a coloured background shape and a coloured value text, while
        // the per-value backgrounds stay 0 and are never applied.
        if (type == SkinType.SKIN_LIST_LIGHT) {
            //背景
            /*心率*/
            hrColor = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_hr_value_text);
            hrBackgroundResId = com.brirolor.skin.R.drawable.shape_bg_home_tab_hr;
            /*血压*/
            bpColor = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_bp_value_text);
            bpBackgroundResId = com.brirolor.skin.R.drawable.shape_bg_home_tab_bp;
            /*温度*/
            temperatureColor = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_temperature_value_text);
            temperatureBackgroundResId = com.brirolor.skin.R.drawable.shape_bg_home_tab_temperature;

            /*血糖*/
            gluColor=ContextCompat.getColor(getContext(), R.color.color_home_tab_glu_value_text);
            gluBackgroundResId = com.brirolor.skin.R.drawable.shape_bg_home_tab_glu;

            /*血氧*/
            boColor = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_bo_value_text);
            boBackgroundResId = com.brirolor.skin.R.drawable.shape_bg_home_tab_bo;
            /*睡眠*/
            sleepColor = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_sleep_value_text);
            sleepBackgroundResId = com.brirolor.skin.R.drawable.shape_bg_home_tab_sleep;
            /*运动*/
            sportColor = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_sport_value_text);
            sportBackgroundResId = com.brirolor.skin.R.drawable.shape_bg_home_tab_sport;

            /*跳绳*/
            ropeSkippingColor = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_rope_skipping_value_text);
            ropeSkippingBackgroundResId = com.brirolor.skin.R.drawable.shape_bg_home_tab_rope_skipping;
            /*仰卧起坐*/
            situpColor = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_situp_value_text);
            situpBackgroundResId = com.brirolor.skin.R.drawable.shape_bg_home_tab_situp;
            /*跑步*/
            runColor = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_run_value_text);
            runBackgroundResId = com.brirolor.skin.R.drawable.shape_bg_home_tab_run;
            /*骑行*/
            cyclingColor = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_cycling_value_text);
            cyclingBackgroundResId = com.brirolor.skin.R.drawable.shape_bg_home_tab_cycling;
            //图标
            hrIcon = R.mipmap.icon_home_tab_hr;
            sleepIcon = R.mipmap.icon_home_tab_sleep;
            sportIcon = R.mipmap.icon_home_tab_sport;
            bpIcon = R.mipmap.icon_home_tab_bp;
            temperatureIcon = R.mipmap.icon_home_tab_temperature;
            boIcon = R.mipmap.icon_home_tab_bo;
            ropeSkippingIcon = R.mipmap.icon_home_tab_rope_skipping;
            situpIcon = R.mipmap.icon_home_tab_situp;
            runIcon = R.mipmap.icon_home_tab_run;
            cyclingIcon = R.mipmap.icon_home_tab_cycling;


            gluIcon=R.mipmap.icon_home_tab_glu;
        } else if (type == SkinType.SKIN_LIST_DARK) {
            imgIv = helper.getView(R.id.item_home_tab_img);
            suggestionTv = helper.getView(R.id.item_home_tab_suggestion_tv);
            descriptionLl = helper.getView(R.id.llMiddle);
            descriptionLl.setVisibility(View.VISIBLE);
            llMiddle = descriptionLl;
            tvEnd = helper.getView(R.id.tvEnd);
            tvEnd.setVisibility(View.VISIBLE);
            itemRlLp = itemRl.getLayoutParams();
            // Set to 170 dp on every bind so a holder shrunk to 90 dp by the glucose card grows
            // back when reused for another code.
            itemRlLp.height = QMUIDisplayHelper.dp2px(getContext(), 170);
            descriptionLp = (RelativeLayout.LayoutParams) descriptionTv.getLayoutParams();
            descriptionLp.topMargin = QMUIDisplayHelper.dp2px(getContext(), 16);
            lastDateLp = (RelativeLayout.LayoutParams) lastDateTv.getLayoutParams();
            lastDateLp.topMargin = QMUIDisplayHelper.dp2px(getContext(), 15);
            //心率
            hrColor = Color.WHITE;
            hrIcon = R.mipmap.icon_home_tab_hr_dark;
            hrValueBg = R.mipmap.bg_home_tab_hr_value;
            //睡眠
            sleepColor = Color.WHITE;
            sleepIcon = R.mipmap.icon_home_tab_sleep_dark;
            sleepValueBg = R.mipmap.bg_home_tab_sleep_value;
            //运动
            sportColor = Color.WHITE;
            sportIcon = R.mipmap.icon_home_tab_sport_dark;
            sportValueBg = R.mipmap.bg_home_tab_sport_value;
            //血压
            bpColor = Color.WHITE;
            bpIcon = R.mipmap.icon_home_tab_bp_dark;
            bpValueBg = R.mipmap.bg_home_tab_bp_value;
            //跳绳
            ropeSkippingColor = Color.WHITE;
            ropeSkippingIcon = R.mipmap.icon_home_tab_rope_skipping_dark;
            ropeSkippingValueBg = R.mipmap.bg_home_tab_rope_skipping_value;
            //仰卧起坐
            situpColor = Color.WHITE;
            situpIcon = R.mipmap.icon_home_tab_situp_dark;
            situpValueBg = R.mipmap.bg_home_tab_situp_value;
            //跑步
            runColor = Color.WHITE;
            runIcon = R.mipmap.icon_home_tab_run_dark;
            runValueBg = R.mipmap.bg_home_tab_run_value;
            //骑行
            cyclingColor = Color.WHITE;
            cyclingIcon = R.mipmap.icon_home_tab_cycling_dark;
            cyclingValueBg = R.mipmap.bg_home_tab_cycling_value;
            //温度
            temperatureColor = Color.WHITE;
            temperatureIcon = R.mipmap.icon_home_tab_temperature_dark;
            temperatureValueBg = R.mipmap.bg_home_tab_temperature_value;
            //血氧
            boColor = Color.WHITE;
            boIcon = R.mipmap.icon_home_tab_bo_dark;
            boValueBg = R.mipmap.bg_home_tab_bo_value;
            //血糖
            gluIcon=R.mipmap.icon_home_tab_glu;

        }
        // Codes 0 to 10 each fill one card; any other code matches no case and the card keeps only
        // the skin settings above.
        switch (item) {
            // Same pattern for each metric: apply background, dark image and suggestion if
            // present, icon, title and value colour, then fill date and value from the snapshot or
            // fall back to "--".
            case 0://心率

                if (hrBackgroundResId != 0) {
                    itemRl.setBackgroundResource(hrBackgroundResId);
                }
                if (imgIv != null) {
                    imgIv.setImageResource(R.mipmap.img_home_tab_hr);
                }
                if (suggestionTv != null) {
                    suggestionTv.setText(R.string.home_tab_hr_suggestion);
                }
                iconImg.setImageResource(hrIcon);
                if (hrValueBg != 0) {
                    valueTv.setBackgroundResource(hrValueBg);
                }
                descriptionTv.setText(R.string.home_tab_hr);
                valueTv.setTextColor(hrColor);
                if (heartRateBean != null) {
                    // Cuts the date string after its first hyphen, so a year-month-day string
                    // shows as month-day; with no hyphen indexOf gives -1, so +1 gives 0 and the
                    // whole string is kept.
                    lastDateTv.setText(heartRateBean.getDateStr().substring(heartRateBean.getDateStr().indexOf("-") + 1));
                    // Shows the stored count followed by the localized heart rate unit.
                    valueTv.setText(heartRateBean.getCount() + getContext().getString(R.string.unit_hr));
                } else {
                    // No snapshot yet: the date becomes "--" and the value keeps its unit so the
                    // card layout stays the same.
                    lastDateTv.setText("--");
                    valueTv.setText("--" + getContext().getString(R.string.unit_hr));
                }
                break;
            case 1://睡眠
                if (sleepBackgroundResId != 0) {
                    itemRl.setBackgroundResource(sleepBackgroundResId);
                }
                if (imgIv != null) {
                    imgIv.setImageResource(R.mipmap.img_home_tab_sleep);
                }
                if (suggestionTv != null) {
                    suggestionTv.setText(R.string.home_tab_sleep_suggestion);
                }
                iconImg.setImageResource(sleepIcon);
                if (sleepValueBg != 0) {
                    valueTv.setBackgroundResource(sleepValueBg);
                }
                descriptionTv.setText(R.string.home_tab_sleep);
                valueTv.setTextColor(sleepColor);
                // A stored sleep time of 0 is treated like a missing record and shows the zero
                // placeholder below.
                if (sleepLastBean != null && sleepLastBean.getSleepTime() != 0) {
                    lastDateTv.setText(sleepLastBean.getDateStr().substring(sleepLastBean.getDateStr().indexOf("-") + 1));
                    // Whole hours come from integer division and the rest from the remainder, e.g.
                    // 450 gives 450/60 = 7 and 450%60 = 30, shown as "7h30m".
                    valueTv.setText(sleepLastBean.getSleepTime() / 60 + "h" + sleepLastBean.getSleepTime() % 60 + "m");
                } else {
                    lastDateTv.setText("--");
                    valueTv.setText("0h0m");
                }
                break;
            case 2://运动
                if (sportBackgroundResId != 0) {
                    itemRl.setBackgroundResource(sportBackgroundResId);
                }
                if (imgIv != null) {
                    imgIv.setImageResource(R.mipmap.img_home_tab_sport);
                }
                if (suggestionTv != null) {
                    suggestionTv.setText(R.string.home_tab_sport_suggestion);
                }
                iconImg.setImageResource(sportIcon);
                if (sportValueBg != 0) {
                    valueTv.setBackgroundResource(sportValueBg);
                }
                descriptionTv.setText(R.string.home_tab_two_text);
                valueTv.setTextColor(sportColor);
                // The sport snapshot is read with getDate() rather than getDateStr(), but the same
                // cut after the first hyphen is applied.
                if (sportDataBean != null) {
                    lastDateTv.setText(sportDataBean.getDate().substring(sportDataBean.getDate().indexOf("-") + 1));
                    if (isMetric) {
                        // Distance divided by 1000 and formatted to two places, e.g. 5230 gives
                        // 5.23 followed by the km unit string.
                        valueTv.setText(fnum.format(sportDataBean.getDistance() / 1000d)+ getContext().getString(R.string.step_distance_unit_km));
                    } else {
                        // Kilometres are scaled by 0.621 to get miles, e.g. 5230 gives 5.23 ×
                        // 0.621 = 3.24783, shown as "3.25".
                        valueTv.setText(fnum.format(sportDataBean.getDistance() / 1000d * 0.621)+ getContext().getString(R.string.step_distance_unit_mile));
                    }
                } else {
                    lastDateTv.setText("--");
                    // The placeholder unit follows the same metric flag as real values, so a unit
                    // switch also changes empty cards.
                    valueTv.setText("--" + (isMetric? getContext().getString(R.string.step_distance_unit_km) : getContext().getString(R.string.step_distance_unit_mile)));
                }
                break;
            case 3://血压
                if (bpBackgroundResId != 0) {
                    itemRl.setBackgroundResource(bpBackgroundResId);
                }
                if (imgIv != null) {
                    imgIv.setImageResource(R.mipmap.img_home_tab_bp);
                }
                if (suggestionTv != null) {
                    suggestionTv.setText(R.string.home_tab_bp_suggestion);
                }
                iconImg.setImageResource(bpIcon);
                if (bpValueBg != 0) {
                    valueTv.setBackgroundResource(bpValueBg);
                }
                descriptionTv.setText(R.string.home_tab_blood);
                valueTv.setTextColor(bpColor);
                if (lastBpBean != null) {
                    lastDateTv.setText(lastBpBean.getDateStr().substring(lastBpBean.getDateStr().indexOf("-") + 1));
                    // Shows the two pressure readings as "high/low" with the mmHg unit string
                    // appended.
                    valueTv.setText(lastBpBean.getBpH() + "/" + lastBpBean.getBpL() + getContext().getString(R.string.unit_mmhg));
                } else {
                    lastDateTv.setText("--");
                    valueTv.setText("--/--" + getContext().getString(R.string.unit_mmhg));
                }
                break;
            case 4://体温
                if (temperatureBackgroundResId != 0) {
                    itemRl.setBackgroundResource(temperatureBackgroundResId);
                }
                if (imgIv != null) {
                    imgIv.setImageResource(R.mipmap.img_home_tab_temperature);
                }
                if (suggestionTv != null) {
                    suggestionTv.setText(R.string.home_tab_temperature_suggestion);
                }
                iconImg.setImageResource(temperatureIcon);
                if (temperatureValueBg != 0) {
                    valueTv.setBackgroundResource(temperatureValueBg);
                }
                descriptionTv.setText(R.string.text_temperature);
                valueTv.setTextColor(temperatureColor);
                if (lastTemperatureBean != null) {
                    lastDateTv.setText(lastTemperatureBean.getDateStr().substring(lastTemperatureBean.getDateStr().indexOf("-") + 1));
                    // Temperature is always shown in Celsius with no conversion; the metric flag
                    // does not affect it.
                    valueTv.setText(lastTemperatureBean.getCount() + "℃");
                } else {
                    lastDateTv.setText("--");
                    valueTv.setText("--" + "℃");
                }

                break;
            case 5://血氧
                if (boBackgroundResId != 0) {
                    itemRl.setBackgroundResource(boBackgroundResId);
                }
                if (imgIv != null) {
                    imgIv.setImageResource(R.mipmap.img_home_tab_bo);
                }
                if (suggestionTv != null) {
                    suggestionTv.setText(R.string.home_tab_bo_suggestion);
                }
                iconImg.setImageResource(boIcon);
                if (boValueBg != 0) {
                    valueTv.setBackgroundResource(boValueBg);
                }
                descriptionTv.setText(R.string.ox_text);
                valueTv.setTextColor(boColor);
                if (lastBoBean != null) {
                    lastDateTv.setText(lastBoBean.getDateStr().substring(lastBoBean.getDateStr().indexOf("-") + 1));
                    // Shows the stored oxygen value with a percent sign appended.
                    valueTv.setText(lastBoBean.getBo() + "%");
                } else {
                    lastDateTv.setText("--");
                    valueTv.setText("--%");
                }
                break;
            // The exercise cards from 6 to 9 set no fixed suggestion text; in the dark skin their
            // suggestion line shows the session's start and end times instead.
            case 6://跳绳
                if (ropeSkippingBackgroundResId != 0) {
                    itemRl.setBackgroundResource(ropeSkippingBackgroundResId);
                }
                if (imgIv != null) {
                    imgIv.setImageResource(R.mipmap.img_home_tab_rope_skipping);
                }
                iconImg.setImageResource(ropeSkippingIcon);
                if (ropeSkippingValueBg != 0) {
                    valueTv.setBackgroundResource(ropeSkippingValueBg);
                }
                descriptionTv.setText(com.calvarel.ylsh.R.string.text_rope_skipping);
                valueTv.setTextColor(ropeSkippingColor);
                if (ropeSkippingEntity != null) {
                    lastDateTv.setText(ropeSkippingEntity.getDateStr().substring(ropeSkippingEntity.getDateStr().indexOf("-") + 1));
                    // For rope skipping and sit-ups, modeData1 is shown as a count with the times
                    // unit.
                    valueTv.setText(ropeSkippingEntity.getModeData1() + getContext().getString(R.string.unit_times));
                    if (suggestionTv != null) {
                        // Start and end seconds become hour:minute, hours by /3600 and minutes by
                        // /60%60, e.g. 27000 gives 7 and 30, shown "7:30"; minutes are not
                        // zero-padded, so 3900 shows as "1:5".
                        suggestionTv.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": " + ropeSkippingEntity.getStartTime() / 3600 +
                                ":" + ropeSkippingEntity.getStartTime() / 60 % 60 + "—" +
                                ropeSkippingEntity.getEndTime() / 3600 + ":" + ropeSkippingEntity.getEndTime() / 60 % 60);
                    }
                } else {
                    lastDateTv.setText("--");
                    valueTv.setText("--" + getContext().getString(R.string.unit_times));
                    if (suggestionTv != null) {
                        // With no session, the dark skin still shows the duration label, followed
                        // by "--".
                        suggestionTv.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": --");
                    }
                }

                break;
            // Sit-ups follow the rope-skipping card exactly, only with their own snapshot,
            // resources and title.
            case 7://仰卧起坐
                if (situpBackgroundResId != 0) {
                    itemRl.setBackgroundResource(situpBackgroundResId);
                }
                if (imgIv != null) {
                    imgIv.setImageResource(R.mipmap.img_home_tab_situp);
                }
                iconImg.setImageResource(situpIcon);
                if (situpValueBg != 0) {
                    valueTv.setBackgroundResource(situpValueBg);
                }
                descriptionTv.setText(com.calvarel.ylsh.R.string.text_situp);
                valueTv.setTextColor(situpColor);
                if (situpEntity != null) {
                    lastDateTv.setText(situpEntity.getDateStr().substring(situpEntity.getDateStr().indexOf("-") + 1));
                    valueTv.setText(situpEntity.getModeData1() + getContext().getString(R.string.unit_times));
                    if (suggestionTv != null) {
                        suggestionTv.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": " + situpEntity.getStartTime() / 3600 +
                                ":" + situpEntity.getStartTime() / 60 % 60 + "—" +
                                situpEntity.getEndTime() / 3600 + ":" + situpEntity.getEndTime() / 60 % 60);
                    }
                } else {
                    lastDateTv.setText("--");
                    valueTv.setText("--" + getContext().getString(R.string.unit_times));
                    if (suggestionTv != null) {
                        suggestionTv.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": --");
                    }
                }

                break;
            // Run and cycling cards show modeData2 as a distance, unlike the count shown by cards
            // 6 and 7.
            case 8://跑步
                if (runBackgroundResId != 0) {
                    itemRl.setBackgroundResource(runBackgroundResId);
                }
                if (imgIv != null) {
                    imgIv.setImageResource(R.mipmap.img_home_tab_run);
                }
                iconImg.setImageResource(runIcon);
                if (runValueBg != 0) {
                    valueTv.setBackgroundResource(runValueBg);
                }
                descriptionTv.setText(com.calvarel.ylsh.R.string.text_run);
                valueTv.setTextColor(runColor);
                if (runEntity != null) {
                    lastDateTv.setText(runEntity.getDateStr().substring(runEntity.getDateStr().indexOf("-") + 1));
                    if (isMetric) {
                        // Metric run distance goes through Utils' formatter with float division,
                        // e.g. 5230 gives 5.23 km; the imperial branch uses fnum with double math
                        // instead.
                        valueTv.setText(Utils.getDecimalFormat("0.00").format(runEntity.getModeData2() / 1000f) + getContext().getString(R.string.step_distance_unit_km));
                    } else {
                        valueTv.setText(fnum.format(runEntity.getModeData2() / 1000d * 0.621)+getContext().getString(R.string.step_distance_unit_mile));
                    }
                    if (suggestionTv != null) {
                        // Same hour:minute rule as the rope-skipping card, applied to the run's
                        // start and end seconds.
                        suggestionTv.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": " + runEntity.getStartTime() / 3600 + ":" + runEntity.getStartTime() / 60 % 60 + "—" + runEntity.getEndTime() / 3600 + ":" + runEntity.getEndTime() / 60 % 60);
                    }
                } else {
                    lastDateTv.setText("--");
                    valueTv.setText("--"  + (isMetric? getContext().getString(R.string.step_distance_unit_km) : getContext().getString(R.string.step_distance_unit_mile)));
                    if (suggestionTv != null) {
                        suggestionTv.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": --");
                    }
                }

                break;
            // Cycling mirrors the run card, including the 0.621 mile factor and the duration line.
            case 9://骑行
                if (cyclingBackgroundResId != 0) {
                    itemRl.setBackgroundResource(cyclingBackgroundResId);
                }
                if (imgIv != null) {
                    imgIv.setImageResource(R.mipmap.img_home_tab_cycling);
                }
                iconImg.setImageResource(cyclingIcon);
                if (cyclingValueBg != 0) {
                    valueTv.setBackgroundResource(cyclingValueBg);
                }
                descriptionTv.setText(com.calvarel.ylsh.R.string.text_cycling);
                valueTv.setTextColor(cyclingColor);
                if (cyclingEntity != null) {
                    lastDateTv.setText(cyclingEntity.getDateStr().substring(cyclingEntity.getDateStr().indexOf("-") + 1));
                    if (isMetric) {
                        valueTv.setText(Utils.getDecimalFormat("0.00").format(cyclingEntity.getModeData2() / 1000f) + getContext().getString(R.string.step_distance_unit_km));
                    } else {
                        valueTv.setText(fnum.format(cyclingEntity.getModeData2() / 1000d * 0.621)+getContext().getString(R.string.step_distance_unit_mile));
                    }
                    if (suggestionTv != null) {
                        suggestionTv.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": " + cyclingEntity.getStartTime() / 3600 + ":" + cyclingEntity.getStartTime() / 60 % 60 + "—" + cyclingEntity.getEndTime() / 3600 + ":" + cyclingEntity.getEndTime() / 60 % 60);
                    }
                } else {
                    lastDateTv.setText("--");
                    valueTv.setText("--" + (isMetric? getContext().getString(R.string.step_distance_unit_km) : getContext().getString(R.string.step_distance_unit_mile)));
                    if (suggestionTv != null) {
                        suggestionTv.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": --");
                    }
                }

                break;

            // Glucose shows only a title and the date of the last record, never a numeric value.
            case 10://血糖
                // Only the dark skin reaches here with non-null llMiddle, tvEnd and layout params,
                // since those are assigned only in the dark branch.
                if(SkinType.SKIN_LIST_DARK==type){
                    llMiddle.setVisibility(View.GONE);
                    tvEnd.setVisibility(View.GONE);
                    // Shrinks the dark card to 90 dp and moves the title and date down, because
                    // the middle section and end text are hidden.
                    itemRlLp.height=QMUIDisplayHelper.dp2px(getContext(),90);
                    descriptionLp.topMargin=QMUIDisplayHelper.dp2px(getContext(),26);
                    lastDateLp.topMargin= QMUIDisplayHelper.dp2px(getContext(), 35);
                }

                // Only the light skin sets a glucose card background; in the dark skin this id is
                // still 0.
                if (gluBackgroundResId != 0) {
                    itemRl.setBackgroundResource(gluBackgroundResId);
                }
                if (imgIv != null) {
                    imgIv.setImageResource(R.mipmap.img_home_tab_cycling);
                }
                iconImg.setImageResource(gluIcon);
                // Hidden for this card only; the reset at the top of convert() makes it visible
                // again for other codes.
                valueTv.setVisibility(View.GONE);
                descriptionTv.setText(R.string.glu_record_text);
                // The colour is applied even though the value is hidden, so it only matters once
                // the view is shown again.
                valueTv.setTextColor(gluColor);
                if (glucoseEntity!=null) {
                    lastDateTv.setText(glucoseEntity.getDateStr().substring(glucoseEntity.getDateStr().indexOf("-") + 1));
                } else {
                    lastDateTv.setText("--");
                }


                break;
        }
    }

    /**
     * Exposes the skin given at construction so callers can tell which layout variant this adapter
     * uses.
     */
    public SkinType getType() {
        return type;
    }

    /**
     * Re-reads the unit preference and all snapshots, then rebinds every card; this is the only
     * path that loads metric data.
     */
    public void refreshData() {
        isMetric = (int) SpUtils.getData("key_device_unit", 1)==1;
        // Must run before notifyDataSetChanged() so the rebinds read the new snapshots rather than
        // the old ones.
        queryData();
        notifyDataSetChanged();
    }

    public boolean isMetric() {
        return isMetric;
    }

    /**
     * Changes the unit only in memory and redraws; the next refreshData() reads the unit from
     * preferences again, replacing this value.
     */
    public void setMetric(boolean metric) {
        isMetric = metric;
        notifyDataSetChanged();
    }

    /**
     * Loads each metric's last record from preferences by key and class; a missing key leaves that
     * field with whatever getShareData returns, which a null result turns into placeholders.
     */
    private void queryData() {
        heartRateBean = SpUtils.getShareData("key_last_heart_rate", DayHrEntity.class);
        sleepLastBean = SpUtils.getShareData("key_last_sleep_data", DaySleepEntity.class);
        // The sport snapshot is the only one read through SportSpUtils, under its own key, while
        // the rest come from SpUtils.
        sportDataBean = SportSpUtils.getShareData("share_name_last_sport_data", SportDataBean.class);
        lastBpBean = SpUtils.getShareData("key_last_blood_pressure", DevBloodBean.class);
        lastBoBean = SpUtils.getShareData("key_blood_oxygen_today", DayBoEntity.class);
        lastTemperatureBean = SpUtils.getShareData("key_last_temperature_data", DayTempEntity.class);
        // All four exercise snapshots use the same SportModeEntity class and differ only by key.
        runEntity = SpUtils.getShareData("key_last_run_data", SportModeEntity.class);
        ropeSkippingEntity = SpUtils.getShareData("key_last_rope_skipping_data", SportModeEntity.class);
        situpEntity = SpUtils.getShareData("key_last_situp_data", SportModeEntity.class);
        cyclingEntity = SpUtils.getShareData("key_last_cycling_data", SportModeEntity.class);
        glucoseEntity = SpUtils.getShareData("key_last_glu_data", GlucoseEntity.class);
    }
}
