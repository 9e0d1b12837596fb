package com.dorvaza.sdk.guangka;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int fixdBug = 2130771970;
        public static final int font = 2130771971;
        public static final int fontProviderAuthority = 2130771972;
        public static final int fontProviderCerts = 2130771973;
        public static final int fontProviderFetchStrategy = 2130771974;
        public static final int fontProviderFetchTimeout = 2130771975;
        public static final int fontProviderPackage = 2130771976;
        public static final int fontProviderQuery = 2130771977;
        public static final int fontStyle = 2130771978;
        public static final int fontWeight = 2130771980;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2130837504;
        public static final int colorPrimary = 2130837505;
        public static final int colorPrimaryDark = 2130837506;
        public static final int notification_action_color_filter = 2130837507;
        public static final int notification_icon_bg_color = 2130837508;
        public static final int notification_material_background_media_default_color = 2130837509;
        public static final int primary_text_default_material_dark = 2130837510;
        public static final int ripple_material_light = 2130837511;
        public static final int secondary_text_default_material_dark = 2130837512;
        public static final int secondary_text_default_material_light = 2130837513;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2130903040;
        public static final int compat_button_inset_vertical_material = 2130903041;
        public static final int compat_button_padding_horizontal_material = 2130903042;
        public static final int compat_button_padding_vertical_material = 2130903043;
        public static final int compat_control_corner_material = 2130903044;
        public static final int notification_action_icon_size = 2130903047;
        public static final int notification_action_text_size = 2130903048;
        public static final int notification_big_circle_margin = 2130903049;
        public static final int notification_content_margin_start = 2130903050;
        public static final int notification_large_icon_height = 2130903051;
        public static final int notification_large_icon_width = 2130903052;
        public static final int notification_main_column_padding_top = 2130903053;
        public static final int notification_media_narrow_margin = 2130903054;
        public static final int notification_right_icon_size = 2130903055;
        public static final int notification_right_side_padding_top = 2130903056;
        public static final int notification_small_icon_background_padding = 2130903057;
        public static final int notification_small_icon_size_as_large = 2130903058;
        public static final int notification_subtext_size = 2130903059;
        public static final int notification_top_pad = 2130903060;
        public static final int notification_top_pad_large_text = 2130903061;
        public static final int ss_padding_large = 2130903062;
        public static final int ss_padding_medium = 2130903063;
        public static final int ss_padding_small = 2130903064;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int back = 2130968578;
        public static final int ic_action_search = 2130968579;
        public static final int ic_launcher = 2130968580;
        public static final int notification_action_background = 2130968581;
        public static final int notification_bg = 2130968582;
        public static final int notification_bg_low = 2130968583;
        public static final int notification_bg_low_normal = 2130968584;
        public static final int notification_bg_low_pressed = 2130968585;
        public static final int notification_bg_normal = 2130968586;
        public static final int notification_bg_normal_pressed = 2130968587;
        public static final int notification_icon_background = 2130968588;
        public static final int notification_template_icon_bg = 2130968589;
        public static final int notification_template_icon_low_bg = 2130968590;
        public static final int notification_tile_bg = 2130968591;
        public static final int notify_panel_notification_icon_bg = 2130968592;
        public static final int stroke = 2130968593;
        public static final int stroke2 = 2130968594;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131034112;
        public static final int action_container = 2131034113;
        public static final int action_divider = 2131034114;
        public static final int action_image = 2131034115;
        public static final int action_text = 2131034116;
        public static final int actions = 2131034117;
        public static final int async = 2131034119;
        public static final int bg = 2131034120;
        public static final int blocking = 2131034121;
        public static final int btn_close = 2131034123;
        public static final int cancel_action = 2131034124;
        public static final int chronometer = 2131034128;
        public static final int container = 2131034131;
        public static final int end_padder = 2131034133;
        public static final int forever = 2131034137;
        public static final int icon = 2131034138;
        public static final int icon_group = 2131034139;
        public static final int info = 2131034140;
        public static final int italic = 2131034141;
        public static final int line1 = 2131034143;
        public static final int line3 = 2131034144;
        public static final int ll_read_priavate = 2131034145;
        public static final int media_actions = 2131034146;
        public static final int normal = 2131034148;
        public static final int notification_background = 2131034149;
        public static final int notification_main_column = 2131034150;
        public static final int notification_main_column_container = 2131034151;
        public static final int privacy_layout = 2131034152;
        public static final int right_icon = 2131034154;
        public static final int right_side = 2131034155;
        public static final int ss_menu_settings = 2131034156;
        public static final int status_bar_latest_event_content = 2131034158;
        public static final int text = 2131034162;
        public static final int text2 = 2131034163;
        public static final int time = 2131034170;
        public static final int title = 2131034171;
        public static final int tv_agree = 2131034173;
        public static final int tv_cancel = 2131034174;
        public static final int tv_content = 2131034175;
        public static final int tv_title = 2131034176;
        public static final int wv_webview = 2131034180;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131099648;
        public static final int status_bar_notification_info_maxnum = 2131099649;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_privacy = 2131165184;
        public static final int activity_splash = 2131165185;
        public static final int notification_action = 2131165186;
        public static final int notification_action_tombstone = 2131165187;
        public static final int notification_media_action = 2131165188;
        public static final int notification_media_cancel_action = 2131165189;
        public static final int notification_template_big_media = 2131165190;
        public static final int notification_template_big_media_custom = 2131165191;
        public static final int notification_template_big_media_narrow = 2131165192;
        public static final int notification_template_big_media_narrow_custom = 2131165193;
        public static final int notification_template_custom_big = 2131165194;
        public static final int notification_template_icon_group = 2131165195;
        public static final int notification_template_lines_media = 2131165196;
        public static final int notification_template_media = 2131165197;
        public static final int notification_template_media_custom = 2131165198;
        public static final int notification_template_part_chronometer = 2131165199;
        public static final int notification_template_part_time = 2131165200;
        public static final int privacy_web = 2131165201;

        private layout() {
        }
    }

    public static final class menu {
        public static final int activity_splash = 2131230720;

        private menu() {
        }
    }

    public static final class string {
        public static final int app_name = 2131361797;
        public static final int exit_game = 2131361798;
        public static final int game_view_content_description = 2131361799;
        public static final int hello_world = 2131361800;
        public static final int no = 2131361801;
        public static final int ss_app_name = 2131361802;
        public static final int ss_menu_settings = 2131361803;
        public static final int status_bar_notification_info_overflow = 2131361804;
        public static final int tips = 2131361805;
        public static final int title_activity_splash = 2131361806;
        public static final int yes = 2131361807;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427328;
        public static final int AppTheme = 2131427329;
        public static final int TextAppearance_Compat_Notification = 2131427331;
        public static final int TextAppearance_Compat_Notification_Info = 2131427332;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131427333;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427334;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427335;
        public static final int TextAppearance_Compat_Notification_Media = 2131427336;
        public static final int TextAppearance_Compat_Notification_Time = 2131427337;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131427338;
        public static final int TextAppearance_Compat_Notification_Title = 2131427339;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131427340;
        public static final int Widget_Compat_NotificationActionContainer = 2131427343;
        public static final int Widget_Compat_NotificationActionText = 2131427344;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FixdBugViewHHH_fixdBug = 0;
        public static final int[] FixdBugViewHHH = {2130771970};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130771971, 2130771978, 2130771979, 2130771980, 2130771989};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};

        private styleable() {
        }
    }
}
