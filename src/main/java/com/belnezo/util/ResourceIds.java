/*
 * Holds fixed integer identifiers for animation and string resources in two nested groups, so
 * callers write ResourceIds.AnimIds.fade_in or ResourceIds.StringIds.cancel. Each field is a
 * public static final int set to a literal, which makes it a compile-time constant. The compiler
 * copies the number into every class that reads it, the field can serve as a switch case label,
 * and a changed value reaches callers only after they are recompiled. Within each group the values
 * rise in the same order as the names sorted by character code. The two groups' ranges do not
 * overlap, so no two fields share a value.
 */
package com.belnezo.util;

public final class ResourceIds {

    /**
     * Animation identifiers start at 2130771968, and most neighbours differ by exactly one:
     * abc_fade_in is 2130771968 and abc_fade_out is 2130771969. Moving a line changes no value,
     * but renaming a field breaks every caller that uses the old name.
     */
    public static final class AnimIds {
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        public static final int act_fade_in_center = 2130771980;
        public static final int act_fade_out_center = 2130771981;
        /**
         * act_fade_out_center is 2130771981 and bottom_sheet_hide is 2130771984, so no field in
         * this group holds 2130771982 or 2130771983.
         */
        public static final int bottom_sheet_hide = 2130771984;
        public static final int bottom_sheet_show = 2130771985;
        public static final int design_bottom_sheet_slide_in = 2130771986;
        public static final int design_bottom_sheet_slide_out = 2130771987;
        public static final int design_snackbar_in = 2130771988;
        public static final int design_snackbar_out = 2130771989;
        /**
         * There is another gap here: design_snackbar_out is 2130771989 and fade_in jumps to
         * 2130771992.
         */
        public static final int fade_in = 2130771992;
        public static final int fade_out = 2130771993;
        public static final int rotate_down = 2130771994;
        public static final int rotate_up = 2130771995;
        public static final int slide_in_left = 2130771996;
        public static final int slide_in_right = 2130771997;
        public static final int slide_out_left = 2130771998;
        public static final int slide_out_right = 2130771999;
    }

    /**
     * String identifiers start at 2131623936, well above the last animation value of 2130771999.
     * From there they mostly climb by one per field.
     */
    public static final class StringIds {
        public static final int abc_action_bar_home_description = 2131623936;
        public static final int abc_action_bar_up_description = 2131623937;
        public static final int abc_action_menu_overflow_description = 2131623938;
        public static final int abc_action_mode_done = 2131623939;
        public static final int abc_activity_chooser_view_see_all = 2131623940;
        public static final int abc_activitychooserview_choose_application = 2131623941;
        public static final int abc_capital_off = 2131623942;
        public static final int abc_capital_on = 2131623943;
        /**
         * The twelve abc_font_family entries are consecutive, from 2131623944 for body_1 to
         * 2131623955 for title, ordered by suffix.
         */
        public static final int abc_font_family_body_1_material = 2131623944;
        public static final int abc_font_family_body_2_material = 2131623945;
        public static final int abc_font_family_button_material = 2131623946;
        public static final int abc_font_family_caption_material = 2131623947;
        public static final int abc_font_family_display_1_material = 2131623948;
        public static final int abc_font_family_display_2_material = 2131623949;
        public static final int abc_font_family_display_3_material = 2131623950;
        public static final int abc_font_family_display_4_material = 2131623951;
        public static final int abc_font_family_headline_material = 2131623952;
        public static final int abc_font_family_menu_material = 2131623953;
        public static final int abc_font_family_subhead_material = 2131623954;
        public static final int abc_font_family_title_material = 2131623955;
        public static final int abc_menu_alt_shortcut_label = 2131623956;
        public static final int abc_menu_ctrl_shortcut_label = 2131623957;
        public static final int abc_menu_delete_shortcut_label = 2131623958;
        public static final int abc_menu_enter_shortcut_label = 2131623959;
        public static final int abc_menu_function_shortcut_label = 2131623960;
        public static final int abc_menu_meta_shortcut_label = 2131623961;
        public static final int abc_menu_shift_shortcut_label = 2131623962;
        public static final int abc_menu_space_shortcut_label = 2131623963;
        public static final int abc_menu_sym_shortcut_label = 2131623964;
        public static final int abc_prepend_shortcut_label = 2131623965;
        public static final int abc_search_hint = 2131623966;
        public static final int abc_searchview_description_clear = 2131623967;
        public static final int abc_searchview_description_query = 2131623968;
        public static final int abc_searchview_description_search = 2131623969;
        public static final int abc_searchview_description_submit = 2131623970;
        public static final int abc_searchview_description_voice = 2131623971;
        public static final int abc_shareactionprovider_share_with = 2131623972;
        public static final int abc_shareactionprovider_share_with_application = 2131623973;
        public static final int abc_toolbar_collapse_description = 2131623974;
        public static final int app_name = 2131623975;
        /**
         * app_name is 2131623975 and appbar_scrolling_view_behavior is 2131623977, so no field
         * here maps to 2131623976.
         */
        public static final int appbar_scrolling_view_behavior = 2131623977;
        public static final int auth = 2131623978;
        public static final int bottom_sheet_behavior = 2131623979;
        public static final int cancel = 2131623980;
        public static final int character_counter_content_description = 2131623981;
        public static final int character_counter_pattern = 2131623982;
        public static final int common_net_error = 2131623983;
        public static final int confirm = 2131623984;
        public static final int data_error = 2131623985;
        public static final int default_filedownloader_notification_content = 2131623986;
        public static final int default_filedownloader_notification_title = 2131623987;
        public static final int default_user_name = 2131623988;
        /**
         * default_user_name is 2131623988 and fab_transformation_scrim_behavior is 2131624000, so
         * the eleven values from 2131623989 to 2131623999 have no field.
         */
        public static final int fab_transformation_scrim_behavior = 2131624000;
        public static final int fab_transformation_sheet_behavior = 2131624001;
        public static final int goon = 2131624003;
        public static final int hide_bottom_view_on_scroll_behavior = 2131624004;
        /**
         * hide_bottom_view_on_scroll_behavior is 2131624004 and invite_code is 2131624015, which
         * skips ten values.
         */
        public static final int invite_code = 2131624015;
        public static final int load_end = 2131624016;
        public static final int load_failed = 2131624017;
        public static final int loading = 2131624018;
        public static final int message_permission_always_failed = 2131624025;
        public static final int message_permission_rationale = 2131624026;
        public static final int mtrl_chip_close_icon_content_description = 2131624027;
        public static final int new_password = 2131624028;
        public static final int next = 2131624030;
        public static final int no = 2131624031;
        public static final int no_net = 2131624032;
        public static final int not_login_nick_name = 2131624033;
        public static final int nothing = 2131624034;

        /**
         * nothing is 2131624034 and this field is 2131624042, so the values resume after seven
         * skipped numbers.
         */
        public static final int package_name_mm = 2131624042;
        public static final int package_name_pinduoduo = 2131624043;
        public static final int package_name_qq = 2131624044;
        public static final int package_name_weibo = 2131624045;
        public static final int password = 2131624046;
        public static final int password_toggle_content_description = 2131624047;
        public static final int path_password_eye = 2131624048;
        public static final int path_password_eye_mask_strike_through = 2131624049;
        public static final int path_password_eye_mask_visible = 2131624050;
        public static final int path_password_strike_through = 2131624051;
        /**
         * The nine permission_name entries are consecutive, from 2131624052 for calendar through
         * 2131624060 for storage.
         */
        public static final int permission_name_calendar = 2131624052;
        public static final int permission_name_camera = 2131624053;
        public static final int permission_name_contacts = 2131624054;
        public static final int permission_name_location = 2131624055;
        public static final int permission_name_microphone = 2131624056;
        public static final int permission_name_phone = 2131624057;
        public static final int permission_name_sensors = 2131624058;
        public static final int permission_name_sms = 2131624059;
        public static final int permission_name_storage = 2131624060;
        public static final int permission_setting = 2131624061;
        /**
         * permission_setting is 2131624061 and refuse is 2131624079, which skips seventeen values.
         * That span is matched only by the gap before status_bar_notification_info_overflow.
         */
        public static final int refuse = 2131624079;
        public static final int reload = 2131624081;
        public static final int search_hint = 2131624082;
        public static final int search_menu_title = 2131624083;
        public static final int server_error = 2131624085;
        public static final int setting = 2131624086;
        /**
         * setting is 2131624086 and this field is 2131624104, the second seventeen-value gap in
         * this group.
         */
        public static final int status_bar_notification_info_overflow = 2131624104;
        public static final int str_tip = 2131624105;
        public static final int ticket_error = 2131624108;
        public static final int un_bind_wechat_nick_name = 2131624109;
        public static final int unknown_error = 2131624110;
        /**
         * At 2131624111, this is the highest value in either group.
         */
        public static final int user_login_expire = 2131624111;
    }
}
