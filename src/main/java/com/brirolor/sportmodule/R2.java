/*
 * Maps resource names to fixed int values, with one nested class per resource type. Every entry is
 * a static final int, so it can appear in constant expressions. The numbering runs in blocks: attr
 * takes 1, color 2 to 11, drawable 12 to 27, id 28 to 104, layout 105 to 112, string 113 to 159
 * and style 160, and id resumes from 161 to 192. Nothing is computed at run time, and the nested
 * classes hold no state beyond these constants.
 */
package com.brirolor.sportmodule;

/**
 * Holds compile-time constant resource ids grouped by resource type, so they can be used where
 * Java requires a constant, such as annotation arguments and switch cases. Every value from 1 to
 * 192 appears exactly once across all the nested classes. Keep them unique so two resources of
 * different types never share an id. The generated binding below looks views up through R.id, not
 * through these values.
 */
public final class R2 {
  /**
   * A single theme attribute numbered 1, the lowest value in the table. Attribute ids draw from
   * the same number space as every other resource type here, which is why color starts at 2 rather
   * than 1.
   */
  public static final class attr {
    public static final int app_skin_common_title_text_color = 1;
  }
  /**
   * Ten colors numbered 2 through 11. They begin directly after the attr value, so the two blocks
   * touch without overlapping.
   */
  public static final class color {
    public static final int colorAccent = 2;
    public static final int colorPrimary = 3;
    public static final int colorPrimaryDark = 4;
    public static final int colorTheme = 5;
    public static final int color_blue1 = 6;
    public static final int color_gradient_end = 7;
    public static final int color_gradient_start = 8;
    public static final int color_sport_unit = 9;
    public static final int poly_line = 10;
    public static final int text_light = 11;
  }
  /**
   * Sixteen drawables numbered 12 to 27. A new drawable given 28 would collide with
   * id.bottom_sheet, so any addition needs either a value above 192 or a renumbering of every
   * later block.
   */
  public static final class drawable {
    public static final int bg_card_black = 12;
    public static final int bg_summary_pace_item = 13;
    public static final int bg_summary_pace_item_fastest = 14;
    public static final int bg_summary_pace_item_normal = 15;
    public static final int bg_summary_pace_item_slowest = 16;
    public static final int ic_launcher_background = 17;
    public static final int ic_launcher_foreground = 18;
    public static final int shape_gradient_divide_line = 19;
    public static final int shape_sport_gps = 20;
    public static final int shape_sport_green_btn = 21;
    public static final int shape_sport_red_btn = 22;
    public static final int shape_summary_btn = 23;
    public static final int shape_summary_fastest_green = 24;
    public static final int shape_summary_slowest_red = 25;
    public static final int shape_summary_stride = 26;
    public static final int sport_white_round = 27;
  }
  /**
   * View ids fall into two runs, each in alphabetical order. The first holds 77 entries from 28 to
   * 104, and the second holds 32 entries from 161 to 192, after the style block. The sport_* names
   * that the binding below looks up all come from the first run.
   */
  public static final class id {
    public static final int bottom_sheet = 28;
    public static final int history_list = 29;
    public static final int history_start_sport_tv = 30;
    public static final int history_status_view = 31;
    public static final int item_summary_pace_km_tv = 32;
    public static final int item_summary_pace_progress_view = 33;
    public static final int item_summary_pace_time_tv = 34;
    public static final int item_summary_pace_tv = 35;
    /**
     * The mixed-case name sorts between the item_ and sport_ entries, keeping the first run in
     * alphabetical order.
     */
    public static final int llVersion = 36;
    public static final int sport_average_speed_tv = 37;
    public static final int sport_burned_tv = 38;
    public static final int sport_continue_tv = 39;
    public static final int sport_count_down_fl = 40;
    public static final int sport_count_down_tv = 41;
    public static final int sport_data_right_description_tv = 42;
    public static final int sport_data_right_tv = 43;
    public static final int sport_data_rl = 44;
    public static final int sport_distance_tv = 45;
    public static final int sport_distance_unit_tv = 46;
    public static final int sport_duration_tv = 47;
    public static final int sport_end_tv = 48;
    public static final int sport_gps_img = 49;
    public static final int sport_gps_ll = 50;
    public static final int sport_gps_tv = 51;
    public static final int sport_hide_map_img = 52;
    public static final int sport_history_date_tv = 53;
    public static final int sport_history_distance_tv = 54;
    public static final int sport_history_duration_tv = 55;
    public static final int sport_info_ll = 56;
    public static final int sport_keep_on_rl = 57;
    public static final int sport_mapView = 58;
    public static final int sport_map_average_speed_tv = 59;
    public static final int sport_map_burned_tv = 60;
    public static final int sport_map_data_rl = 61;
    public static final int sport_map_distance_tv = 62;
    public static final int sport_map_distance_unit_tv = 63;
    public static final int sport_map_duration_tv = 64;
    public static final int sport_pause_tv = 65;
    public static final int sport_pause_view_ll = 66;
    public static final int sport_show_map_tv = 67;
    public static final int sport_status_view = 68;
    public static final int sport_summary_altitude_ll = 69;
    public static final int sport_summary_aver_cadence_tv = 70;
    public static final int sport_summary_aver_pace_tv = 71;
    public static final int sport_summary_aver_speed_tv = 72;
    public static final int sport_summary_aver_stride_tv = 73;
    public static final int sport_summary_back_img = 74;
    public static final int sport_summary_cadence_stride_line = 75;
    public static final int sport_summary_cadence_stride_ll = 76;
    public static final int sport_summary_climb_line = 77;
    public static final int sport_summary_date_tv = 78;
    public static final int sport_summary_distance_tv = 79;
    public static final int sport_summary_distance_unit_tv = 80;
    public static final int sport_summary_duration_tv = 81;
    public static final int sport_summary_head_img = 82;
    public static final int sport_summary_kcal_tv = 83;
    public static final int sport_summary_map = 84;
    public static final int sport_summary_pace_aver_tv = 85;
    public static final int sport_summary_pace_fastest_tv = 86;
    public static final int sport_summary_pace_info_km_tv = 87;
    public static final int sport_summary_pace_list = 88;
    public static final int sport_summary_pace_slowest_tv = 89;
    public static final int sport_summary_speed_fastest_tv = 90;
    public static final int sport_summary_speed_fastest_unit_tv = 91;
    public static final int sport_summary_speed_line_chart = 92;
    public static final int sport_summary_speed_ll = 93;
    public static final int sport_summary_sport_mode_tv = 94;
    public static final int sport_summary_step_des_tv = 95;
    public static final int sport_summary_step_tv = 96;
    public static final int sport_summary_total_climb_chart_tv = 97;
    public static final int sport_summary_total_climb_tv = 98;
    public static final int sport_summary_user_info_ll = 99;
    public static final int sport_summary_user_name_tv = 100;
    public static final int sport_title_tv = 101;
    public static final int summary_every_info_tv = 102;
    public static final int summary_pace_item_progress_view = 103;
    /**
     * At 104 this entry closes the first id run. Layout continues at 105, so an id inserted here
     * would shift every later value up to 160.
     */
    public static final int text = 104;
    /**
     * Opens the second id run at 161, the first value after style.AppTheme at 160. Several names
     * here resemble entries in the first run, but the ids are distinct: tv_kcal is 181 while
     * sport_summary_kcal_tv is 83, for example, so code using one will not find a view declared
     * under the other.
     */
    public static final int chart_cadence_stride = 161;
    public static final int chart_climb = 162;
    public static final int chart_speed = 163;
    public static final int iv_back = 164;
    public static final int iv_head = 165;
    public static final int ll_altitude_chart = 166;
    public static final int ll_cadence_stride = 167;
    public static final int ll_speed = 168;
    public static final int map_view = 169;
    public static final int nlv_pace = 170;
    public static final int nsv = 171;
    public static final int tv_aver_pace = 172;
    public static final int tv_aver_speed = 173;
    public static final int tv_average_cadence = 174;
    public static final int tv_average_stride = 175;
    public static final int tv_date = 176;
    public static final int tv_distance_unit = 177;
    public static final int tv_duration = 178;
    public static final int tv_every_info = 179;
    public static final int tv_fastest = 180;
    public static final int tv_kcal = 181;
    public static final int tv_pace_aver = 182;
    public static final int tv_pace_fastest = 183;
    public static final int tv_pace_km_info = 184;
    public static final int tv_pace_slowest = 185;
    public static final int tv_speed_fastest = 186;
    public static final int tv_sport_mode = 187;
    public static final int tv_steps = 188;
    public static final int tv_total_climb = 189;
    public static final int tv_total_climb_chart = 190;
    public static final int tv_total_distance = 191;
    public static final int tv_user_name = 192;
  }
  /**
   * Eight layouts numbered 105 to 112, filling the gap between the first id run and the strings.
   */
  public static final class layout {
    public static final int activity_history = 105;
    public static final int activity_sport = 106;
    public static final int activity_sport_summary = 107;
    public static final int bottom_sheet_sport_summary = 108;
    public static final int item_sport_history = 109;
    public static final int item_summary_pace_info = 110;
    public static final int layout_summary_pace = 111;
    public static final int simple_list_item = 112;
  }
  /**
   * Forty-seven strings numbered 113 to 159. Paired entries are separate ids, such as text_km at
   * 142 and text_mile at 143, or summary_every_km_info at 124 and summary_every_mile_info at 125.
   * Choosing a distance unit therefore means choosing a different constant, not a different value
   * of the same one.
   */
  public static final class string {
    public static final int map_tip_1 = 113;
    public static final int map_tip_2 = 114;
    public static final int map_tip_3 = 115;
    public static final int sport_about_to_start = 116;
    public static final int sport_can_not_save_msg = 117;
    public static final int sport_continue = 118;
    public static final int sport_notif_service = 119;
    public static final int summary_aver_pace = 120;
    public static final int summary_cadence_stride = 121;
    public static final int summary_chart_no_data = 122;
    public static final int summary_duration = 123;
    public static final int summary_every_km_info = 124;
    public static final int summary_every_mile_info = 125;
    public static final int summary_pace_unit = 126;
    public static final int summary_total_time = 127;
    public static final int text_altitude = 128;
    public static final int text_aver_speed = 129;
    public static final int text_average = 130;
    public static final int text_average_cadence = 131;
    public static final int text_average_stride = 132;
    public static final int text_continue = 133;
    public static final int text_cycling = 134;
    public static final int text_end = 135;
    public static final int text_enter_map = 136;
    public static final int text_fast = 137;
    public static final int text_fastest = 138;
    public static final int text_hr = 139;
    public static final int text_indoor_running = 140;
    public static final int text_kcal = 141;
    public static final int text_km = 142;
    public static final int text_mile = 143;
    public static final int text_no_hr_device = 144;
    public static final int text_pace = 145;
    public static final int text_pause = 146;
    public static final int text_run = 147;
    public static final int text_slow = 148;
    public static final int text_slowest = 149;
    public static final int text_speed = 150;
    public static final int text_speed_fastest = 151;
    public static final int text_speed_unit = 152;
    public static final int text_speed_unit_mile = 153;
    public static final int text_step = 154;
    public static final int text_step_num = 155;
    public static final int text_time = 156;
    public static final int text_total_climb = 157;
    public static final int text_walking = 158;
    public static final int tips_exit_sport = 159;
  }
  /**
   * One style numbered 160, sitting between the last string at 159 and the second id run at 161.
   */
  public static final class style {
    public static final int AppTheme = 160;
  }
}
