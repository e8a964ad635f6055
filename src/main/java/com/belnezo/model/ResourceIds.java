/*
 * Gathers 118 named int constants under StringIds. Names are declared in sorted order, and values
 * only increase down the list, usually by one, but with gaps that leave 58 numbers between the
 * lowest and highest unnamed. Since each is a static final int set by a literal, the compiler
 * copies its value into any class that reads it, so an edit here reaches callers only after they
 * are recompiled.
 */
package com.belnezo.model;

/**
 * The outer class has no members of its own beyond StringIds, so it only serves as a namespace;
 * being final, it cannot be subclassed.
 */
public final class ResourceIds {

    /**
     * StringIds is static, so its constants are read as ResourceIds.StringIds.name without any
     * outer instance.
     */
    public final static class StringIds {
        /**
         * The abc_ run starts here at 2131623936 and rises by one per entry through
         * abc_toolbar_collapse_description at 2131623974: 39 constants with no gaps.
         */
        public static final int abc_action_bar_home_description = 2131623936;

        public static final int abc_action_bar_up_description = 2131623937;

        public static final int abc_action_menu_overflow_description = 2131623938;

        public static final int abc_action_mode_done = 2131623939;

        public static final int abc_activity_chooser_view_see_all = 2131623940;

        public static final int abc_activitychooserview_choose_application = 2131623941;

        public static final int abc_capital_off = 2131623942;

        public static final int abc_capital_on = 2131623943;

        /**
         * The twelve abc_font_family_ entries fill 2131623944 to 2131623955 in declared order.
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

        /**
         * The nine abc_menu_ shortcut labels take 2131623956 to 2131623964, and
         * abc_prepend_shortcut_label follows at 2131623965.
         */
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

        /**
         * abc_search_hint at 2131623966 is followed by the five abc_searchview_ entries at
         * 2131623967 to 2131623971.
         */
        public static final int abc_search_hint = 2131623966;

        public static final int abc_searchview_description_clear = 2131623967;

        public static final int abc_searchview_description_query = 2131623968;

        public static final int abc_searchview_description_search = 2131623969;

        public static final int abc_searchview_description_submit = 2131623970;

        public static final int abc_searchview_description_voice = 2131623971;

        public static final int abc_shareactionprovider_share_with = 2131623972;

        public static final int abc_shareactionprovider_share_with_application = 2131623973;

        public static final int abc_toolbar_collapse_description = 2131623974;

        /**
         * app_name is 2131623975 and the next constant is 2131623977, so 2131623976 has no name
         * here; stepping through values by adding one would reach an unnamed number.
         */
        public static final int app_name = 2131623975;

        /**
         * From here to default_user_name at 2131623988 the values run without a break, 12
         * constants in all.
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
         * This jumps to 2131624000, leaving eleven values, 2131623989 to 2131623999, without a
         * name.
         */
        public static final int fab_transformation_scrim_behavior = 2131624000;

        public static final int fab_transformation_sheet_behavior = 2131624001;

        /**
         * goon is 2131624003, so 2131624002 after fab_transformation_sheet_behavior is skipped.
         */
        public static final int goon = 2131624003;

        public static final int hide_bottom_view_on_scroll_behavior = 2131624004;

        /**
         * invite_code at 2131624015 follows 2131624004 with ten values skipped.
         */
        public static final int invite_code = 2131624015;

        public static final int load_end = 2131624016;

        public static final int load_failed = 2131624017;

        public static final int loading = 2131624018;

        /**
         * The two message_permission_ entries sit at 2131624025 and 2131624026, after six skipped
         * values following loading at 2131624018.
         */
        public static final int message_permission_always_failed = 2131624025;

        public static final int message_permission_rationale = 2131624026;

        public static final int mtrl_chip_close_icon_content_description = 2131624027;

        public static final int new_password = 2131624028;

        /**
         * next at 2131624030 skips 2131624029.
         */
        public static final int next = 2131624030;

        public static final int no = 2131624031;

        public static final int no_net = 2131624032;

        public static final int not_login_nick_name = 2131624033;

        public static final int nothing = 2131624034;

        /**
         * The four package_name_ constants take 2131624042 to 2131624045, after seven skipped
         * values following nothing at 2131624034.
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
         * The nine permission_name_ constants run from 2131624052 to 2131624060, with
         * permission_setting right after at 2131624061.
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
         * refuse at 2131624079 skips seventeen values, 2131624062 to 2131624078.
         */
        public static final int refuse = 2131624079;

        /**
         * reload at 2131624081 skips 2131624080.
         */
        public static final int reload = 2131624081;

        public static final int search_hint = 2131624082;

        public static final int search_menu_title = 2131624083;

        /**
         * server_error at 2131624085 skips 2131624084.
         */
        public static final int server_error = 2131624085;

        public static final int setting = 2131624086;

        public static final int srl_component_falsify = 2131624087;

        public static final int srl_content_empty = 2131624088;

        /**
         * The seven srl_footer_ values run from 2131624089 to 2131624095, and the eight
         * srl_header_ values follow without a break from 2131624096 to 2131624103.
         */
        public static final int srl_footer_failed = 2131624089;

        public static final int srl_footer_finish = 2131624090;

        public static final int srl_footer_loading = 2131624091;

        public static final int srl_footer_nothing = 2131624092;

        public static final int srl_footer_pulling = 2131624093;

        public static final int srl_footer_refreshing = 2131624094;

        public static final int srl_footer_release = 2131624095;

        public static final int srl_header_failed = 2131624096;

        public static final int srl_header_finish = 2131624097;

        public static final int srl_header_loading = 2131624098;

        public static final int srl_header_pulling = 2131624099;

        public static final int srl_header_refreshing = 2131624100;

        public static final int srl_header_release = 2131624101;

        public static final int srl_header_secondary = 2131624102;

        public static final int srl_header_update = 2131624103;

        public static final int status_bar_notification_info_overflow = 2131624104;

        public static final int str_tip = 2131624105;

        /**
         * ticket_error at 2131624108 skips 2131624106 and 2131624107.
         */
        public static final int ticket_error = 2131624108;

        public static final int un_bind_wechat_nick_name = 2131624109;

        public static final int unknown_error = 2131624110;

        /**
         * user_login_expire at 2131624111 is the largest value, 175 above the first constant, so
         * the span holds 176 numbers for 118 names.
         */
        public static final int user_login_expire = 2131624111;
    }
}
