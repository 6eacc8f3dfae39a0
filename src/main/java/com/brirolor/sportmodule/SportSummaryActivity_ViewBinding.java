/*
 * Binds the sport summary screen's views to fields of a SportSummaryActivity and later clears
 * them. The constructor looks up each view by id under one root view and writes it straight into
 * the matching activity field. unbind nulls those same fields and drops the held activity. The
 * required order is construction first, then at most one unbind: the fields stay null before
 * binding and after unbinding, so activity code reading them outside that window sees null.
 */
package com.brirolor.sportmodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.brirolor.sportmodule.view.NestedListView;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import me.panpf.sketch.SketchImageView;

/**
 * Implements Unbinder so the owning activity can release every bound view reference through a
 * single unbind call.
 */
public class SportSummaryActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it as the guard that tells
     * whether the bindings are still live.
     */
    private SportSummaryActivity target;

    /**
     * Uses the window's decor view as the search root, so each id may sit anywhere in the
     * activity's window hierarchy. The activity's content view must already be set, or the
     * required lookups below throw.
     */
    public SportSummaryActivity_ViewBinding(SportSummaryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assigns each found view directly to the activity's field, so those fields must be reachable
     * from this package and typed to match. Each lookup is required: an absent id, or a view of
     * another type, throws an IllegalStateException whose message carries the quoted field
     * description. Binding stops at the first failing field, leaving the later fields unset.
     */
    public SportSummaryActivity_ViewBinding(SportSummaryActivity target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.sport_summary_map, "field 'mMapView'", MapView.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.sport_summary_back_img, "field 'backImg'", ImageView.class);
        target.cadenceStrideLineChart = Utils.findRequiredViewAsType(source, R.id.sport_summary_cadence_stride_line, "field 'cadenceStrideLineChart'", LineChart.class);
        target.climbLineChart = Utils.findRequiredViewAsType(source, R.id.sport_summary_climb_line, "field 'climbLineChart'", LineChart.class);
        target.totalDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_distance_tv, "field 'totalDistanceTv'", TextView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_user_name_tv, "field 'userNameTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_date_tv, "field 'dateTv'", TextView.class);
        target.averPaceTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_aver_pace_tv, "field 'averPaceTv'", TextView.class);
        target.stepTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_step_tv, "field 'stepTv'", TextView.class);
        target.durationTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_duration_tv, "field 'durationTv'", TextView.class);
        target.totalClimbTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_total_climb_tv, "field 'totalClimbTv'", TextView.class);
        target.kcalTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_kcal_tv, "field 'kcalTv'", TextView.class);
        target.averSpeedTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_aver_speed_tv, "field 'averSpeedTv'", TextView.class);
        target.paceSlowestTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_pace_slowest_tv, "field 'paceSlowestTv'", TextView.class);
        target.paceAverTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_pace_aver_tv, "field 'paceAverTv'", TextView.class);
        target.paceFastestTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_pace_fastest_tv, "field 'paceFastestTv'", TextView.class);
        target.paceList = Utils.findRequiredViewAsType(source, R.id.sport_summary_pace_list, "field 'paceList'", NestedListView.class);
        target.averCadenceTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_aver_cadence_tv, "field 'averCadenceTv'", TextView.class);
        target.averStrideTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_aver_stride_tv, "field 'averStrideTv'", TextView.class);
        target.totalClimbChartTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_total_climb_chart_tv, "field 'totalClimbChartTv'", TextView.class);
        // The scroll container is looked up under the id bottom_sheet rather than a sport_summary_
        // id, so renaming that id in the layout must be matched here.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'scrollView'", NestedScrollView.class);
        target.altitudeChartLl = Utils.findRequiredViewAsType(source, R.id.sport_summary_altitude_ll, "field 'altitudeChartLl'", LinearLayout.class);
        target.sportModeTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_sport_mode_tv, "field 'sportModeTv'", TextView.class);
        target.speedLl = Utils.findRequiredViewAsType(source, R.id.sport_summary_speed_ll, "field 'speedLl'", LinearLayout.class);
        target.fastestTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_speed_fastest_tv, "field 'fastestTv'", TextView.class);
        target.speedLineChart = Utils.findRequiredViewAsType(source, R.id.sport_summary_speed_line_chart, "field 'speedLineChart'", LineChart.class);
        target.cadenceStrideLl = Utils.findRequiredViewAsType(source, R.id.sport_summary_cadence_stride_ll, "field 'cadenceStrideLl'", LinearLayout.class);
        // The layout element must really be a SketchImageView; a plain ImageView under this id
        // fails the type check and throws.
        target.headImg = Utils.findRequiredViewAsType(source, R.id.sport_summary_head_img, "field 'headImg'", SketchImageView.class);
        target.stepDesTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_step_des_tv, "field 'stepDesTv'", TextView.class);
        target.distanceUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_distance_unit_tv, "field 'distanceUnitTv'", TextView.class);
        target.paceInfoKmTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_pace_info_km_tv, "field 'paceInfoKmTv'", TextView.class);
        target.fastestUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_summary_speed_fastest_unit_tv, "field 'fastestUnitTv'", TextView.class);
        // This id also lacks the sport_summary_ prefix, but it must still exist under the same
        // root or binding fails.
        target.everyInfoTv = Utils.findRequiredViewAsType(source, R.id.summary_every_info_tv, "field 'everyInfoTv'", TextView.class);
    }

    /**
     * Drops the activity's view references once its views are no longer wanted. A second call
     * throws IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        // Reading into a local lets the guard run and this.target be cleared before the per-field
        // nulling below.
        SportSummaryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this reference first is what makes any later unbind hit the guard above.
        this.target = null;

        // Every field assigned in the constructor is nulled here. A field added there must be
        // added here too, or the activity keeps that view after unbind.
        target.mMapView = null;
        target.backImg = null;
        target.cadenceStrideLineChart = null;
        target.climbLineChart = null;
        target.totalDistanceTv = null;
        target.userNameTv = null;
        target.dateTv = null;
        target.averPaceTv = null;
        target.stepTv = null;
        target.durationTv = null;
        target.totalClimbTv = null;
        target.kcalTv = null;
        target.averSpeedTv = null;
        target.paceSlowestTv = null;
        target.paceAverTv = null;
        target.paceFastestTv = null;
        target.paceList = null;
        target.averCadenceTv = null;
        target.averStrideTv = null;
        target.totalClimbChartTv = null;
        target.scrollView = null;
        target.altitudeChartLl = null;
        target.sportModeTv = null;
        target.speedLl = null;
        target.fastestTv = null;
        target.speedLineChart = null;
        target.cadenceStrideLl = null;
        target.headImg = null;
        target.stepDesTv = null;
        target.distanceUnitTv = null;
        target.paceInfoKmTv = null;
        target.fastestUnitTv = null;
        target.everyInfoTv = null;
    }
}
