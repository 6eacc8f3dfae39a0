package com.brirolor.skin;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int theme_bg_home_device_workout = 2130970372;
        public static final int theme_bg_page = 2130970373;
        public static final int theme_bg_page_secondary = 2130970374;
        public static final int theme_bg_tab = 2130970375;
        public static final int theme_bp_history_chart_bg = 2130970376;
        public static final int theme_code_generate_bg = 2130970377;
        public static final int theme_code_generate_divider_img = 2130970378;
        public static final int theme_code_generate_sync_btn_bg = 2130970379;
        public static final int theme_contact_add = 2130970380;
        public static final int theme_contact_search_bg = 2130970381;
        public static final int theme_contact_search_icon = 2130970382;
        public static final int theme_contact_select_cb_color = 2130970383;
        public static final int theme_contact_sync = 2130970384;
        public static final int theme_data_chart_text_color = 2130970385;
        public static final int theme_data_date_group_bg = 2130970386;
        public static final int theme_data_date_radio_bg = 2130970387;
        public static final int theme_data_date_radio_text_color = 2130970388;
        public static final int theme_data_page_bg = 2130970389;
        public static final int theme_data_statistics_bg = 2130970390;
        public static final int theme_editText_bg = 2130970391;
        public static final int theme_history_item_divider_color = 2130970392;
        public static final int theme_home_data_bg = 2130970393;
        public static final int theme_home_data_top_bg = 2130970394;
        public static final int theme_home_data_top_text_color = 2130970395;
        public static final int theme_home_edit_card_text_color = 2130970396;
        public static final int theme_home_sort_btn_bg = 2130970397;
        public static final int theme_home_step_icon = 2130970398;
        public static final int theme_home_today_data_bg = 2130970399;
        public static final int theme_home_today_data_card_bg = 2130970400;
        public static final int theme_home_today_step_textColor = 2130970401;
        public static final int theme_home_user_card_bg = 2130970402;
        public static final int theme_hr_history_chart_bg = 2130970403;
        public static final int theme_main_bottom_navigator_bg = 2130970404;
        public static final int theme_main_bottom_navigator_data = 2130970405;
        public static final int theme_main_bottom_navigator_divider = 2130970406;
        public static final int theme_main_bottom_navigator_health = 2130970407;
        public static final int theme_main_bottom_navigator_my = 2130970408;
        public static final int theme_main_bottom_navigator_sport = 2130970409;
        public static final int theme_main_bottom_navigator_text_color = 2130970410;
        public static final int theme_main_text_color = 2130970411;
        public static final int theme_new_back_arrow = 2130970412;
        public static final int theme_new_calendar_img = 2130970413;
        public static final int theme_new_glu_avg_bg = 2130970414;
        public static final int theme_new_glu_avg_img = 2130970415;
        public static final int theme_new_gray_color = 2130970416;
        public static final int theme_new_left_arrow = 2130970417;
        public static final int theme_new_record_img = 2130970418;
        public static final int theme_new_right_arrow = 2130970419;
        public static final int theme_new_title_bg = 2130970420;
        public static final int theme_permission_detail_go_setting_text_color = 2130970421;
        public static final int theme_secondary_text_color = 2130970422;
        public static final int theme_sleep_history_chart_bg = 2130970423;
        public static final int theme_sport_mode_calorie_data_bg = 2130970424;
        public static final int theme_sport_mode_header_data_bg = 2130970425;
        public static final int theme_sport_mode_hr_data_bg = 2130970426;
        public static final int theme_sport_mode_step_data_bg = 2130970427;
        public static final int theme_sport_page_bg = 2130970428;
        public static final int theme_sport_record_item_bg = 2130970429;
        public static final int theme_sport_setting_always_on_icon = 2130970430;
        public static final int theme_sport_statistics_bg = 2130970431;
        public static final int theme_sport_statistics_date_text = 2130970432;
        public static final int theme_sport_summary_back_icon = 2130970433;
        public static final int theme_tab_next_icon = 2130970434;
        public static final int theme_temperature_history_chart_bg = 2130970435;
        public static final int theme_title_text_color = 2130970436;
        public static final int theme_user_info_height_widget_line_color = 2130970437;

        private attr() {
        }
    }

    public static final class color {
        public static final int bg_page_main = 2131099736;
        public static final int color_bg_bp_history_chart = 2131099807;
        public static final int color_bg_home_data_top = 2131099808;
        public static final int color_bg_home_data_top_dark = 2131099809;
        public static final int color_bg_hr_history_chart = 2131099810;
        public static final int color_bg_page = 2131099811;
        public static final int color_bg_page_dark = 2131099812;
        public static final int color_bg_page_secondary = 2131099813;
        public static final int color_bg_page_secondary_dark = 2131099814;
        public static final int color_bg_sleep_history_chart = 2131099815;
        public static final int color_bg_tab = 2131099816;
        public static final int color_bg_tab_dark = 2131099817;
        public static final int color_bg_temperature_history_chart = 2131099818;
        public static final int color_black_5 = 2131099821;
        public static final int color_blue_5 = 2131099827;
        public static final int color_blue_6 = 2131099828;
        public static final int color_contact_search_bg_dark = 2131099830;
        public static final int color_data_bg_page = 2131099836;
        public static final int color_data_bg_page_dark = 2131099837;
        public static final int color_data_chart_text = 2131099838;
        public static final int color_data_chart_text_dark = 2131099839;
        public static final int color_divider_line = 2131099840;
        public static final int color_green_2 = 2131099862;
        public static final int color_history_item_divider = 2131099870;
        public static final int color_history_item_divider_dark = 2131099871;
        public static final int color_home_data_top_text_color = 2131099872;
        public static final int color_home_data_top_text_color_dark = 2131099873;
        public static final int color_home_edit_card = 2131099874;
        public static final int color_home_edit_card_dark = 2131099875;
        public static final int color_home_tab_bo_value_text = 2131099876;
        public static final int color_home_tab_bp_value_text = 2131099877;
        public static final int color_home_tab_cycling_value_text = 2131099878;
        public static final int color_home_tab_hr_value_text = 2131099880;
        public static final int color_home_tab_rope_skipping_value_text = 2131099881;
        public static final int color_home_tab_run_value_text = 2131099882;
        public static final int color_home_tab_situp_value_text = 2131099883;
        public static final int color_home_tab_sleep_value_text = 2131099884;
        public static final int color_home_tab_sport_value_text = 2131099885;
        public static final int color_home_tab_temperature_value_text = 2131099886;
        public static final int color_main_bottom_navigator_bg = 2131099887;
        public static final int color_main_bottom_navigator_bg_dark = 2131099888;
        public static final int color_main_bottom_navigator_divider = 2131099889;
        public static final int color_main_bottom_navigator_divider_dark = 2131099890;
        public static final int color_permission_detail_go_setting_text = 2131099891;
        public static final int color_permission_detail_go_setting_text_dark = 2131099892;
        public static final int color_select_contact_cb = 2131099903;
        public static final int color_text_main = 2131099906;
        public static final int color_text_main_dark = 2131099907;
        public static final int color_text_secondary = 2131099908;
        public static final int color_text_secondary_dark = 2131099909;
        public static final int color_text_title = 2131099910;
        public static final int color_text_title_dark = 2131099911;
        public static final int color_user_info_height_widget_line = 2131099912;
        public static final int home_today_step_textColor = 2131100008;
        public static final int home_today_step_textColor2 = 2131100009;
        public static final int home_today_step_textColor_light = 2131100010;
        public static final int home_today_step_textColor_light2 = 2131100011;
        public static final int selector_data_date_radio_text_color = 2131100313;
        public static final int selector_data_date_radio_text_color_dark = 2131100314;
        public static final int selector_main_navigator_text_color = 2131100315;
        public static final int selector_main_navigator_text_color_dark = 2131100316;

        private color() {
        }
    }

    public static final class dimen {
        public static final int margin_border = 2131166850;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int selector_data_date_radio_bg = 2131231935;
        public static final int selector_data_date_radio_bg_dark = 2131231936;
        public static final int selector_main_navigator_data = 2131231938;
        public static final int selector_main_navigator_data_dark = 2131231939;
        public static final int selector_main_navigator_health = 2131231940;
        public static final int selector_main_navigator_health_dark = 2131231941;
        public static final int selector_main_navigator_my = 2131231942;
        public static final int selector_main_navigator_my_dark = 2131231943;
        public static final int selector_main_navigator_sport = 2131231944;
        public static final int selector_main_navigator_sport_dark = 2131231945;
        public static final int selector_sport_statistics_radio_text = 2131231951;
        public static final int selector_sport_statistics_radio_text_dark = 2131231952;
        public static final int shape_bg_contact_search_dark = 2131232081;
        public static final int shape_bg_home_data_top = 2131232082;
        public static final int shape_bg_home_data_top_dark = 2131232083;
        public static final int shape_bg_home_sort_btn = 2131232084;
        public static final int shape_bg_home_sort_btn_dark = 2131232085;
        public static final int shape_bg_home_tab_bo = 2131232086;
        public static final int shape_bg_home_tab_bp = 2131232087;
        public static final int shape_bg_home_tab_cycling = 2131232088;
        public static final int shape_bg_home_tab_dark = 2131232089;
        public static final int shape_bg_home_tab_glu = 2131232091;
        public static final int shape_bg_home_tab_hr = 2131232092;
        public static final int shape_bg_home_tab_rope_skipping = 2131232093;
        public static final int shape_bg_home_tab_run = 2131232094;
        public static final int shape_bg_home_tab_situp = 2131232095;
        public static final int shape_bg_home_tab_sleep = 2131232096;
        public static final int shape_bg_home_tab_sport = 2131232097;
        public static final int shape_bg_home_tab_temperature = 2131232098;
        public static final int shape_bg_sport_record_item = 2131232102;
        public static final int shape_bg_sport_record_item_dark = 2131232103;
        public static final int shape_black5_corner15 = 2131232104;
        public static final int shape_black5_corner15_card_dark = 2131232105;
        public static final int shape_blue6_corner45 = 2131232114;
        public static final int shape_blue_corner15_light = 2131232116;
        public static final int shape_bottom_black5_corners16 = 2131232117;
        public static final int shape_bottom_white_corners16 = 2131232118;
        public static final int shape_data_date_group_bg = 2131232123;
        public static final int shape_data_date_group_bg_dark = 2131232124;
        public static final int shape_data_statistics_bg = 2131232125;
        public static final int shape_data_statistics_bg_dark = 2131232126;
        public static final int shape_green2_corner45_light = 2131232143;
        public static final int shape_home_data_bg = 2131232147;
        public static final int shape_home_data_bg_dark = 2131232148;
        public static final int shape_home_today_data_bg = 2131232149;
        public static final int shape_home_today_data_bg_dark = 2131232150;
        public static final int shape_home_today_step_bg = 2131232151;
        public static final int shape_home_today_step_bg_light = 2131232152;
        public static final int shape_sport_mode_calorie_data_bg = 2131232175;
        public static final int shape_sport_mode_hr_data_bg = 2131232176;
        public static final int shape_sport_mode_step_data_bg = 2131232177;
        public static final int shape_target_corners_white = 2131232186;
        public static final int shape_white_conner_15 = 2131232451;
        public static final int shape_white_corner45 = 2131232454;
        public static final int shape_white_corner45_with_stroke = 2131232455;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int bg_fragment_sport = 2131623969;
        public static final int bg_fragment_sport_dark = 2131623971;
        public static final int bg_home_device_workout = 2131623978;
        public static final int bg_home_device_workout_dark = 2131623979;
        public static final int bg_sport_statistics_cycling = 2131624003;
        public static final int bg_sport_statistics_cycling_dark = 2131624004;
        public static final int bg_sport_statistics_indoor = 2131624005;
        public static final int bg_sport_statistics_indoor_dark = 2131624006;
        public static final int bg_sport_statistics_run = 2131624007;
        public static final int bg_sport_statistics_run_dark = 2131624008;
        public static final int bg_sport_statistics_walking = 2131624009;
        public static final int bg_sport_statistics_walking_dark = 2131624010;
        public static final int icon_add_input = 2131624179;
        public static final int icon_address_book = 2131624180;
        public static final int icon_back_black_arrow = 2131624191;
        public static final int icon_back_white_arrow = 2131624192;
        public static final int icon_bg_average = 2131624193;
        public static final int icon_bg_average_light = 2131624194;
        public static final int icon_contact_add = 2131624218;
        public static final int icon_contact_add_dark = 2131624219;
        public static final int icon_contact_search = 2131624220;
        public static final int icon_contact_search_dark = 2131624221;
        public static final int icon_contact_sync = 2131624222;
        public static final int icon_contact_sync_dark = 2131624223;
        public static final int icon_delete = 2131624232;
        public static final int icon_history_record = 2131624375;
        public static final int icon_history_record_dark = 2131624376;
        public static final int icon_home_step = 2131624381;
        public static final int icon_home_step_dark = 2131624382;
        public static final int icon_left_arrow = 2131624409;
        public static final int icon_left_arrow_dark = 2131624410;
        public static final int icon_main_navigator_data = 2131624428;
        public static final int icon_main_navigator_data_checked = 2131624429;
        public static final int icon_main_navigator_data_dark = 2131624430;
        public static final int icon_main_navigator_health = 2131624431;
        public static final int icon_main_navigator_health_checked = 2131624432;
        public static final int icon_main_navigator_health_dark = 2131624433;
        public static final int icon_main_navigator_my = 2131624434;
        public static final int icon_main_navigator_my_checked = 2131624435;
        public static final int icon_main_navigator_my_dark = 2131624436;
        public static final int icon_main_navigator_sport = 2131624437;
        public static final int icon_main_navigator_sport_checked = 2131624438;
        public static final int icon_main_navigator_sport_dark = 2131624439;
        public static final int icon_right_arrow = 2131624495;
        public static final int icon_right_arrow_dark = 2131624496;
        public static final int icon_search = 2131624498;
        public static final int icon_search_dark = 2131624499;
        public static final int icon_sleep_calendar = 2131624517;
        public static final int icon_sleep_calendar_dark = 2131624518;
        public static final int icon_sport_always_on = 2131624530;
        public static final int icon_sport_always_on_dark = 2131624531;
        public static final int icon_sport_summary_back = 2131624572;
        public static final int icon_sport_summary_back_dark = 2131624573;
        public static final int icon_sport_summary_cycling = 2131624574;
        public static final int icon_sport_summary_cycling_dark = 2131624575;
        public static final int icon_sport_summary_indoor = 2131624576;
        public static final int icon_sport_summary_indoor_dark = 2131624577;
        public static final int icon_sport_summary_run = 2131624578;
        public static final int icon_sport_summary_run_dark = 2131624579;
        public static final int icon_sport_summary_walking = 2131624580;
        public static final int icon_sport_summary_walking_dark = 2131624581;
        public static final int icon_tab_next = 2131624585;
        public static final int icon_tab_next_light = 2131624586;
        public static final int img_code_generate_divider = 2131624621;
        public static final int img_code_generate_divider_light = 2131624622;

        private mipmap() {
        }
    }

    public static final class style {
        public static final int NoTitleTheme = 2131886351;
        public static final int QMUI_Dialog_MenuItem_Center = 2131886414;
        public static final int ThemeListDark = 2131886660;
        public static final int ThemeListLight = 2131886661;

        private style() {
        }
    }
}
