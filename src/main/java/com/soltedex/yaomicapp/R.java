package com.soltedex.yaomicapp;

@SuppressWarnings("all")
public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static final int reply_entries = 2130903040;

        public static final int reply_values = 2130903041;
    }

    public static final class attr {
        private attr() {}

        public static final int fillColor = 2130969217;

        public static final int fullscreenBackgroundColor = 2130969279;

        public static final int fullscreenTextColor = 2130969280;

        public static final int outlineColor = 2130969709;

        public static final int outlineWidth = 2130969710;
    }

    public static final class color {
        private color() {}

        public static final int black = 2131099681;

        public static final int black_overlay = 2131099682;

        public static final int detail_bg = 2131099767;

        public static final int dialog_head_text = 2131099768;

        public static final int dialog_shadow = 2131099769;

        public static final int end_chapter_dark = 2131099774;

        public static final int end_chapter_purple_end = 2131099775;

        public static final int fav_tint_false = 2131099778;

        public static final int fav_tint_true = 2131099779;

        public static final int ic_launcher_2025_background = 2131099785;

        public static final int ic_launcher_b2s_background = 2131099786;

        public static final int ic_launcher_background = 2131099787;

        public static final int ic_launcher_halloween_background = 2131099788;

        public static final int ic_launcher_loykratong_background = 2131099789;

        public static final int ic_launcher_valentine_background = 2131099790;

        public static final int ic_launcher_xmas_background = 2131099791;

        public static final int in_app_message_button = 2131099792;

        public static final int in_app_message_close = 2131099793;

        public static final int light_blue_600 = 2131099794;

        public static final int light_blue_900 = 2131099795;

        public static final int light_blue_A200 = 2131099796;

        public static final int light_blue_A400 = 2131099797;

        public static final int new_comic = 2131100624;

        public static final int new_fiction = 2131100625;

        public static final int new_main_text = 2131100626;

        public static final int new_purple = 2131100627;

        public static final int new_sub_text = 2131100628;

        public static final int purchase_coin_item_price = 2131100651;

        public static final int purchase_item_border = 2131100652;

        public static final int purchase_item_hot = 2131100653;

        public static final int purchase_item_price = 2131100654;

        public static final int purchase_item_recommended = 2131100655;

        public static final int purchase_remain_text = 2131100656;

        public static final int purchase_scroll = 2131100657;

        public static final int purchase_tab_select = 2131100658;

        public static final int purchase_tab_select_indi = 2131100659;

        public static final int purchase_text = 2131100660;

        public static final int purchase_ticket_price = 2131100661;

        public static final int purple_200 = 2131100662;

        public static final int purple_500 = 2131100663;

        public static final int purple_700 = 2131100664;

        public static final int quick_read_green = 2131100665;

        public static final int search_avatar_border = 2131100668;

        public static final int season_blue = 2131100669;

        public static final int season_pink = 2131100670;

        public static final int season_star = 2131100671;

        public static final int status_end = 2131100676;

        public static final int status_on_air = 2131100677;

        public static final int tab_active_fill = 2131100684;

        public static final int tab_active_tint = 2131100685;

        public static final int tab_inactive_tint = 2131100686;

        public static final int tab_pill_fill = 2131100687;

        public static final int tab_pill_stroke = 2131100688;

        public static final int teal_200 = 2131100689;

        public static final int teal_700 = 2131100690;

        public static final int text_field_bg = 2131100691;

        public static final int text_title_grey = 2131100694;

        public static final int v2_blue = 2131100697;

        public static final int v2_pink = 2131100698;

        public static final int v2_profile_text_1 = 2131100699;

        public static final int v2_profile_text_2 = 2131100700;

        public static final int v2_profile_text_3 = 2131100701;

        public static final int white = 2131100715;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 2131165265;

        public static final int activity_vertical_margin = 2131165266;

        public static final int fab_margin = 2131165351;

        public static final int nav_header_height = 2131166214;

        public static final int nav_header_vertical_spacing = 2131166215;

        public static final int y_header_height = 2131166260;
    }

    public static final class drawable {
        private drawable() {}

        public static final int angel_decore = 2131230840;

        public static final int arrow_clar = 2131230841;

        public static final int bg_banner_free_badge = 2131230844;

        public static final int bg_banner_read_button = 2131230845;

        public static final int bg_cashback_badge = 2131230846;

        public static final int bg_cashback_banner = 2131230847;

        public static final int bg_cashback_icon = 2131230848;

        public static final int bg_end_chapter_badge = 2131230849;

        public static final int bg_end_chapter_card = 2131230850;

        public static final int bg_end_chapter_cashback_badge = 2131230851;

        public static final int bg_end_chapter_fade = 2131230852;

        public static final int bg_end_chapter_locked_button = 2131230853;

        public static final int bg_end_chapter_previous_button = 2131230854;

        public static final int bg_end_chapter_teaser = 2131230855;

        public static final int bg_end_chapter_unlocked_button = 2131230856;

        public static final int bg_in_app_message_button = 2131230857;

        public static final int bg_in_app_message_close = 2131230858;

        public static final int bg_license_badge = 2131230859;

        public static final int bg_license_intro_fade = 2131230860;

        public static final int bg_license_speech_bubble = 2131230861;

        public static final int bg_main_tab_active = 2131230862;

        public static final int bg_main_tab_pill = 2131230863;

        public static final int bg_quick_read_badge = 2131230864;

        public static final int bg_quick_read_button = 2131230865;

        public static final int bg_quick_read_sticky_bar = 2131230866;

        public static final int bg_reader_auto_active = 2131230867;

        public static final int bg_reader_bookmark_active = 2131230868;

        public static final int bg_reader_coin_toast = 2131230869;

        public static final int bg_reader_floating_button = 2131230870;

        public static final int bg_reader_header_button_dark = 2131230871;

        public static final int bg_reader_header_button_light = 2131230872;

        public static final int bg_reader_like_active = 2131230873;

        public static final int bg_reader_settings_panel = 2131230874;

        public static final int bg_reader_theme_black = 2131230875;

        public static final int bg_reader_theme_sepia = 2131230876;

        public static final int bg_reader_theme_white = 2131230877;

        public static final int burger = 2131230887;

        public static final int c01 = 2131230888;

        public static final int c02 = 2131230889;

        public static final int c03 = 2131230890;

        public static final int c04 = 2131230891;

        public static final int c05 = 2131230892;

        public static final int c06 = 2131230893;

        public static final int c07 = 2131230894;

        public static final int c08 = 2131230895;

        public static final int c09 = 2131230896;

        public static final int c10 = 2131230897;

        public static final int c_line = 2131230898;

        public static final int card_round_top = 2131230899;

        public static final int char_polar_frame = 2131230901;

        public static final int character_card_border = 2131230902;

        public static final int circle_border_image = 2131230903;

        public static final int circle_border_image_pink = 2131230904;

        public static final int circle_border_image_purple = 2131230905;

        public static final int circle_border_image_region = 2131230906;

        public static final int circle_border_image_region_blue = 2131230907;

        public static final int circle_border_image_t = 2131230908;

        public static final int circle_login_icon_fb = 2131230909;

        public static final int circle_login_icon_gg = 2131230910;

        public static final int circle_red_background = 2131230911;

        public static final int circle_top_first = 2131230912;

        public static final int circle_top_number = 2131230913;

        public static final int coin = 2131230914;

        public static final int coin_discount_badge = 2131230915;

        public static final int coin_t1 = 2131230916;

        public static final int coin_t2 = 2131230917;

        public static final int coin_t3 = 2131230918;

        public static final int coin_t4 = 2131230919;

        public static final int coin_t5 = 2131230920;

        public static final int coin_t6 = 2131230921;

        public static final int divider_1dp = 2131230975;

        public static final int f01 = 2131230976;

        public static final int f02 = 2131230977;

        public static final int f03 = 2131230978;

        public static final int f04 = 2131230979;

        public static final int f05 = 2131230980;

        public static final int f06 = 2131230981;

        public static final int f07 = 2131230982;

        public static final int f08 = 2131230983;

        public static final int f09 = 2131230984;

        public static final int f10 = 2131230985;

        public static final int fb_icon = 2131230986;

        public static final int fb_login_border = 2131230987;

        public static final int feed_n = 2131230988;

        public static final int flag_en = 2131230989;

        public static final int flag_id = 2131230990;

        public static final int flag_selected = 2131230991;

        public static final int flag_th = 2131230992;

        public static final int flag_unselected = 2131230993;

        public static final int flag_vt = 2131230994;

        public static final int gg_icon = 2131230995;

        public static final int gg_login_border = 2131230996;

        public static final int gradient_black_1 = 2131231001;

        public static final int gradient_white = 2131231002;

        public static final int home_banner_bottom_gradient = 2131231003;

        public static final int home_banner_image_border = 2131231004;

        public static final int home_banner_inner_clip = 2131231005;

        public static final int home_banner_item_overlay = 2131231006;

        public static final int home_character_border = 2131231007;

        public static final int home_ranking_1st = 2131231008;

        public static final int home_ranking_2nd = 2131231009;

        public static final int ic_dashboard_black_24dp = 2131231022;

        public static final int ic_home_black_24dp = 2131231025;

        public static final int ic_in_app_message_close = 2131231026;

        public static final int ic_launcher_background = 2131231028;

        public static final int ic_launcher_foreground = 2131231029;

        public static final int ic_launcher_holloween_2025_background = 2131231030;

        public static final int ic_launcher_krathong_2025_background = 2131231031;

        public static final int ic_launcher_mas_2025_background = 2131231032;

        public static final int ic_launcher_normal_background = 2131231033;

        public static final int ic_launcher_songkran_background = 2131231034;

        public static final int ic_launcher_y = 2131231035;

        public static final int ic_launcher_yaya_background = 2131231036;

        public static final int ic_menu_camera = 2131231040;

        public static final int ic_menu_gallery = 2131231041;

        public static final int ic_menu_slideshow = 2131231042;

        public static final int ic_noti_icon = 2131231048;

        public static final int ic_notifications_black_24dp = 2131231049;

        public static final int ic_play_white = 2131231054;

        public static final int ic_stat_onesignal_default = 2131231056;

        public static final int ic_tab_home_outline = 2131231057;

        public static final int ic_tab_library_outline = 2131231058;

        public static final int ic_tab_profile_outline = 2131231059;

        public static final int ic_tab_search_outline = 2131231060;

        public static final int ic_yaomic_display = 2131231061;

        public static final int icon_adjustbg_color1 = 2131231062;

        public static final int icon_adjustbg_color2 = 2131231063;

        public static final int icon_adjustbg_color3 = 2131231064;

        public static final int icon_adjusttext = 2131231065;

        public static final int icon_chapter = 2131231066;

        public static final int icon_checked = 2131231067;

        public static final int icon_coin = 2131231068;

        public static final int icon_comment = 2131231069;

        public static final int icon_deco_frame_angel = 2131231070;

        public static final int icon_deco_status_angel = 2131231071;

        public static final int icon_deco_status_founder = 2131231072;

        public static final int icon_download = 2131231073;

        public static final int icon_download_1 = 2131231074;

        public static final int icon_fav = 2131231075;

        public static final int icon_flip1 = 2131231076;

        public static final int icon_flip2 = 2131231077;

        public static final int icon_like = 2131231078;

        public static final int icon_like2 = 2131231079;

        public static final int icon_lock = 2131231080;

        public static final int icon_next = 2131231081;

        public static final int icon_notify_alert_white = 2131231082;

        public static final int icon_plus = 2131231083;

        public static final int icon_previous = 2131231084;

        public static final int icon_profile_s = 2131231085;

        public static final int icon_rate2 = 2131231086;

        public static final int icon_ratting = 2131231087;

        public static final int icons8_comment_58 = 2131231088;

        public static final int icons8_macos_close = 2131231089;

        public static final int icons8_table_of_content_24 = 2131231090;

        public static final int icons8_up_down_arrow = 2131231091;

        public static final int icons8_user = 2131231092;

        public static final int library_n = 2131231097;

        public static final int license_foto = 2131231098;

        public static final int license_key = 2131231099;

        public static final int license_mix = 2131231100;

        public static final int license_yaya = 2131231101;

        public static final int login_icon_apple = 2131231102;

        public static final int login_icon_fb = 2131231103;

        public static final int login_icon_gg = 2131231104;

        public static final int nav_hole_home_fill = 2131231173;

        public static final int nav_hole_libraly_fill = 2131231174;

        public static final int nav_hole_profile_fill = 2131231175;

        public static final int nav_hole_search_fill = 2131231176;

        public static final int nav_icon_transparent = 2131231177;

        public static final int new_back = 2131231179;

        public static final int new_color_line = 2131231180;

        public static final int new_comic_icon = 2131231181;

        public static final int new_fiction_icon = 2131231182;

        public static final int new_icon_edit = 2131231183;

        public static final int new_mockup_icon = 2131231184;

        public static final int new_noti_icon = 2131231185;

        public static final int new_star = 2131231186;

        public static final int new_staremp = 2131231187;

        public static final int noti_icon = 2131231188;

        public static final int popup_select_head = 2131231208;

        public static final int popup_unlock = 2131231209;

        public static final int popup_unlock2 = 2131231210;

        public static final int purchase_border_blue = 2131231212;

        public static final int purchase_border_bpink = 2131231213;

        public static final int purchase_border_bpurple = 2131231214;

        public static final int purchase_border_pink = 2131231215;

        public static final int purchase_round_bpink = 2131231216;

        public static final int reader_aa = 2131231217;

        public static final int reader_back = 2131231218;

        public static final int reader_bookmark = 2131231219;

        public static final int reader_bookmark_filled = 2131231220;

        public static final int reader_comment = 2131231221;

        public static final int reader_like = 2131231222;

        public static final int reader_like_filled = 2131231223;

        public static final int reader_like_row = 2131231224;

        public static final int reader_list = 2131231225;

        public static final int reader_play = 2131231226;

        public static final int reader_share = 2131231227;

        public static final int reader_top = 2131231228;

        public static final int refill_icon = 2131231229;

        public static final int refill_panal = 2131231230;

        public static final int region_ex_eng_1 = 2131231231;

        public static final int region_ex_idn_1 = 2131231232;

        public static final int region_ex_thai_1 = 2131231233;

        public static final int region_ex_viet_1 = 2131231234;

        public static final int review_progress_gradient = 2131231235;

        public static final int rotate_arrow = 2131231236;

        public static final int round_bg_blue = 2131231237;

        public static final int round_bg_purple = 2131231238;

        public static final int round_border_blue = 2131231239;

        public static final int round_border_blue_region = 2131231240;

        public static final int round_border_green = 2131231241;

        public static final int round_border_grey = 2131231242;

        public static final int round_border_grey_12 = 2131231243;

        public static final int round_border_grey_grey = 2131231244;

        public static final int round_border_image = 2131231245;

        public static final int round_border_image_2 = 2131231246;

        public static final int round_border_new_comic = 2131231247;

        public static final int round_border_new_fiction = 2131231248;

        public static final int round_border_new_prurle = 2131231249;

        public static final int round_border_pink_4 = 2131231250;

        public static final int round_border_pink_48 = 2131231251;

        public static final int round_border_pink_bg_48 = 2131231252;

        public static final int round_border_pink_flag = 2131231253;

        public static final int round_border_pruple = 2131231254;

        public static final int round_border_purple = 2131231255;

        public static final int round_border_purple_4 = 2131231256;

        public static final int round_border_purple_48 = 2131231257;

        public static final int round_border_sub_blue = 2131231258;

        public static final int round_border_white = 2131231259;

        public static final int round_border_white_v2 = 2131231260;

        public static final int round_pink_4 = 2131231261;

        public static final int round_popup_bg = 2131231262;

        public static final int round_popup_border = 2131231263;

        public static final int round_popup_border2 = 2131231264;

        public static final int round_pruplr_border_purple = 2131231265;

        public static final int round_tranarent = 2131231266;

        public static final int search_author_avatar_mask = 2131231267;

        public static final int search_clear_bg = 2131231268;

        public static final int search_image_bg = 2131231269;

        public static final int search_input_bg = 2131231270;

        public static final int search_tag_bg = 2131231271;

        public static final int shelf_n = 2131231273;

        public static final int shopbg = 2131231274;

        public static final int side_nav_bar = 2131231275;

        public static final int subs_1m = 2131231276;

        public static final int subs_1mv2 = 2131231277;

        public static final int subs_1y = 2131231278;

        public static final int subs_1yv2 = 2131231279;

        public static final int subs_display = 2131231280;

        public static final int tarot_fab_close = 2131231281;

        public static final int tarot_fab_icon = 2131231282;

        public static final int thin_colorline = 2131231285;

        public static final int ticket_30 = 2131231286;

        public static final int ticket_30v2 = 2131231287;

        public static final int ticket_365 = 2131231288;

        public static final int ticket_365v2 = 2131231289;

        public static final int ticket_90 = 2131231290;

        public static final int ticket_90v2 = 2131231291;

        public static final int ticket_display = 2131231292;

        public static final int top_one = 2131231296;

        public static final int unlock = 2131231297;

        public static final int v2_18_btn_no = 2131231298;

        public static final int v2_18_btn_no_select = 2131231299;

        public static final int v2_18_btn_yes = 2131231300;

        public static final int v2_18_btn_yes_select = 2131231301;

        public static final int v2_18_icon = 2131231302;

        public static final int v2_arrow_left = 2131231303;

        public static final int v2_arrow_right = 2131231304;

        public static final int v2_back = 2131231305;

        public static final int v2_banner = 2131231306;

        public static final int v2_bg1 = 2131231307;

        public static final int v2_bg1_resize = 2131231308;

        public static final int v2_bg1_soft = 2131231309;

        public static final int v2_bg1_soft_resize = 2131231310;

        public static final int v2_bg1_soft_tile = 2131231311;

        public static final int v2_bg2 = 2131231312;

        public static final int v2_bg3 = 2131231313;

        public static final int v2_bg3_gradient = 2131231314;

        public static final int v2_bg3_soft = 2131231315;

        public static final int v2_bg3_tile = 2131231316;

        public static final int v2_bg_cut = 2131231317;

        public static final int v2_bg_gradient = 2131231318;

        public static final int v2_bg_gradient_resize = 2131231319;

        public static final int v2_book_comic = 2131231320;

        public static final int v2_book_fiction = 2131231321;

        public static final int v2_bookmark = 2131231322;

        public static final int v2_bottom_gradients_white = 2131231323;

        public static final int v2_chapter_border = 2131231324;

        public static final int v2_edit_btn = 2131231325;

        public static final int v2_icon_comic = 2131231326;

        public static final int v2_icon_comment = 2131231327;

        public static final int v2_icon_edit = 2131231328;

        public static final int v2_icon_fiction = 2131231329;

        public static final int v2_icon_home = 2131231330;

        public static final int v2_icon_home_2 = 2131231331;

        public static final int v2_icon_home_normal = 2131231332;

        public static final int v2_icon_home_s = 2131231333;

        public static final int v2_icon_home_un = 2131231334;

        public static final int v2_icon_lib_2 = 2131231335;

        public static final int v2_icon_lib_normal = 2131231336;

        public static final int v2_icon_lib_s = 2131231337;

        public static final int v2_icon_lib_un = 2131231338;

        public static final int v2_icon_libraly = 2131231339;

        public static final int v2_icon_love = 2131231340;

        public static final int v2_icon_noti = 2131231341;

        public static final int v2_icon_paper = 2131231342;

        public static final int v2_icon_paper2 = 2131231343;

        public static final int v2_icon_paper_gbg = 2131231344;

        public static final int v2_icon_paper_sbg = 2131231345;

        public static final int v2_icon_paper_wgb = 2131231346;

        public static final int v2_icon_profile = 2131231347;

        public static final int v2_icon_profile_2 = 2131231348;

        public static final int v2_icon_profile_normal = 2131231349;

        public static final int v2_icon_profile_round = 2131231350;

        public static final int v2_icon_profile_s = 2131231351;

        public static final int v2_icon_profile_un = 2131231352;

        public static final int v2_icon_search = 2131231353;

        public static final int v2_icon_search_2 = 2131231354;

        public static final int v2_icon_search_normal = 2131231355;

        public static final int v2_icon_search_s = 2131231356;

        public static final int v2_icon_search_select = 2131231357;

        public static final int v2_icon_search_un = 2131231358;

        public static final int v2_icon_search_unselect = 2131231359;

        public static final int v2_icon_sub_menu = 2131231360;

        public static final int v2_icon_sub_menu2 = 2131231361;

        public static final int v2_icon_text_size = 2131231362;

        public static final int v2_login_bg = 2131231363;

        public static final int v2_login_btn_gb = 2131231364;

        public static final int v2_login_warning = 2131231365;

        public static final int v2_member_top = 2131231366;

        public static final int v2_menu_panel = 2131231367;

        public static final int v2_noti_icon = 2131231368;

        public static final int v2_noti_round_icn = 2131231369;

        public static final int v2_notify = 2131231370;

        public static final int v2_popup_bg = 2131231371;

        public static final int v2_popup_close = 2131231372;

        public static final int v2_profile_bg = 2131231373;

        public static final int v2_profile_bg_gradient = 2131231374;

        public static final int v2_profile_bg_gredient = 2131231375;

        public static final int v2_profile_box_bot = 2131231376;

        public static final int v2_profile_box_bot_new = 2131231377;

        public static final int v2_profile_default = 2131231378;

        public static final int v2_profile_normal = 2131231379;

        public static final int v2_profile_paper1 = 2131231380;

        public static final int v2_profile_paper2 = 2131231381;

        public static final int v2_profile_paper3 = 2131231382;

        public static final int v2_profile_pink_bg = 2131231383;

        public static final int v2_profile_purple_bg = 2131231384;

        public static final int v2_profile_wing = 2131231385;

        public static final int v2_setting_icon = 2131231386;

        public static final int v2_share_btn = 2131231387;

        public static final int v2_sort = 2131231388;

        public static final int v2_sub_bg = 2131231389;

        public static final int v2_sub_btn = 2131231390;

        public static final int v2_top_gradients_white = 2131231391;

        public static final int v2_warning_icon = 2131231392;

        public static final int v2_warning_panel = 2131231393;

        public static final int v2_yamic_member = 2131231394;

        public static final int v3_bg2p = 2131231395;

        public static final int v3_bg5 = 2131231396;

        public static final int v3_bg6 = 2131231397;

        public static final int v3_home_bg4 = 2131231398;

        public static final int v3_home_bg_3 = 2131231399;

        public static final int v3_main_header = 2131231400;

        public static final int v3_memstat_subs = 2131231401;

        public static final int v3_memstat_ticket = 2131231402;

        public static final int v3_mg_yaomictaroth = 2131231403;

        public static final int v3_popup_top1 = 2131231404;

        public static final int v3_summary_line = 2131231405;

        public static final int v4_main_bg = 2131231406;

        public static final int v4_main_bg_12 = 2131231407;

        public static final int v4_main_bg_25 = 2131231408;

        public static final int v4_main_bg_50 = 2131231409;

        public static final int v4_main_bg_6 = 2131231410;

        public static final int v4_repeat_bg = 2131231411;

        public static final int v_3_bg = 2131231412;

        public static final int v_3_bg2 = 2131231413;

        public static final int view_icon = 2131231414;

        public static final int wifi_off = 2131231416;

        public static final int xmas2023_navbar = 2131231417;

        public static final int yaomic_beta2_logo = 2131231418;

        public static final int yaomic_display = 2131231419;

        public static final int yaomic_logo3_resize = 2131231420;

        public static final int yaya = 2131231421;

        public static final int yaya_miniheart = 2131231422;

        public static final int yayapopup = 2131231423;
    }

    public static final class font {
        private font() {}

        public static final int prompt = 2131296257;

        public static final int prompt_black = 2131296258;

        public static final int prompt_black_italic = 2131296259;

        public static final int prompt_bold = 2131296260;

        public static final int prompt_bold_italic = 2131296261;

        public static final int prompt_extra_bold = 2131296262;

        public static final int prompt_extra_bold_italic = 2131296263;

        public static final int prompt_extra_light = 2131296264;

        public static final int prompt_extra_light_italic = 2131296265;

        public static final int prompt_italic = 2131296266;

        public static final int prompt_light = 2131296267;

        public static final int prompt_light_italic = 2131296268;

        public static final int prompt_medium = 2131296269;

        public static final int prompt_medium_italic = 2131296270;

        public static final int prompt_regular = 2131296271;

        public static final int prompt_semi_bold = 2131296272;

        public static final int prompt_semi_bold_italic = 2131296273;

        public static final int prompt_thin = 2131296274;

        public static final int prompt_thin_italic = 2131296275;
    }

    public static final class id {
        private id() {}

        public static final int about_back = 2131361810;

        public static final int action_feed = 2131361860;

        public static final int action_home = 2131361861;

        public static final int action_nav_feed_to_nav_library = 2131361868;

        public static final int action_nav_home_to_nav_profile = 2131361869;

        public static final int action_nav_profile_to_nav_feed = 2131361870;

        public static final int action_profile = 2131361871;

        public static final int action_search = 2131361872;

        public static final int all_button = 2131361884;

        public static final int app_bar_main = 2131361895;

        public static final int author_name = 2131361899;

        public static final int banner_free_badge = 2131361909;

        public static final int banner_read_button = 2131361910;

        public static final int banner_read_subtitle = 2131361911;

        public static final int banner_read_title = 2131361912;

        public static final int banner_slide = 2131361913;

        public static final int barrier = 2131361914;

        public static final int bg_bottm = 2131361920;

        public static final int blur_header = 2131361922;

        public static final int bottom_contact = 2131361925;

        public static final int bottom_gred = 2131361926;

        public static final int bottom_text_sub = 2131361927;

        public static final int button_group = 2131361942;

        public static final int buy_1_row = 2131361944;

        public static final int buy_all_row = 2131361945;

        public static final int cardView = 2131361953;

        public static final int cardView2 = 2131361954;

        public static final int card_layout = 2131361955;

        public static final int cashback_1 = 2131361957;

        public static final int cashback_all = 2131361958;

        public static final int cashback_badge = 2131361959;

        public static final int change_pass_back = 2131361968;

        public static final int chap_bookmark = 2131361969;

        public static final int chap_name = 2131361970;

        public static final int chap_num = 2131361971;

        public static final int chap_sub_name = 2131361972;

        public static final int chapter_cashback_banner = 2131361973;

        public static final int chapter_cashback_icon = 2131361974;

        public static final int chapter_cashback_summary = 2131361975;

        public static final int chapter_cashback_title = 2131361976;

        public static final int chapter_cashback_until = 2131361977;

        public static final int chapter_empty_text = 2131361978;

        public static final int chapter_fg = 2131361979;

        public static final int chapter_image = 2131361980;

        public static final int chapter_text = 2131361981;

        public static final int char_back = 2131361982;

        public static final int char_bg = 2131361983;

        public static final int char_counter = 2131361984;

        public static final int char_download = 2131361985;

        public static final int char_image = 2131361986;

        public static final int char_like_btn = 2131361987;

        public static final int char_like_num = 2131361988;

        public static final int char_ment_btn = 2131361989;

        public static final int char_ment_num = 2131361990;

        public static final int char_name = 2131361991;

        public static final int char_sub_chapter = 2131361992;

        public static final int char_supporter = 2131361993;

        public static final int char_title = 2131361994;

        public static final int character_recycle = 2131361995;

        public static final int checkBox = 2131361996;

        public static final int code_input = 2131362007;

        public static final int coin_content = 2131362008;

        public static final int coin_image = 2131362009;

        public static final int coin_image_1 = 2131362010;

        public static final int coin_image_all = 2131362011;

        public static final int coin_recycleview = 2131362012;

        public static final int comedy_more = 2131362029;

        public static final int comedy_recycle = 2131362030;

        public static final int comic__read_like_num = 2131362031;

        public static final int comic__read_ment_btn = 2131362032;

        public static final int comic__read_ment_num = 2131362033;

        public static final int comic__read_page_num = 2131362034;

        public static final int comic_button = 2131362035;

        public static final int comic_chapter_list = 2131362036;

        public static final int comic_close_title = 2131362037;

        public static final int comic_linear_view = 2131362038;

        public static final int comic_next_chapter = 2131362039;

        public static final int comic_page = 2131362040;

        public static final int comic_page_end_fade = 2131362041;

        public static final int comic_prev_chapter = 2131362042;

        public static final int comic_read_auto = 2131362043;

        public static final int comic_read_auto_speed = 2131362044;

        public static final int comic_read_back = 2131362045;

        public static final int comic_read_book = 2131362046;

        public static final int comic_read_chapter = 2131362047;

        public static final int comic_read_chapter_btn = 2131362048;

        public static final int comic_read_chapter_header = 2131362049;

        public static final int comic_read_comment = 2131362050;

        public static final int comic_read_flip = 2131362051;

        public static final int comic_read_like = 2131362052;

        public static final int comic_read_like_btn = 2131362053;

        public static final int comic_read_page = 2131362054;

        public static final int comic_read_title = 2131362055;

        public static final int comic_reader_content = 2131362056;

        public static final int comic_scroll_view = 2131362057;

        public static final int comic_title_title_2 = 2131362058;

        public static final int comic_zoom_layout = 2131362059;

        public static final int confirm_btn = 2131362061;

        public static final int confirm_new_password = 2131362063;

        public static final int confirm_pass_btn = 2131362064;

        public static final int constraintLayout = 2131362067;

        public static final int constraintLayout2 = 2131362068;

        public static final int constraintLayout4 = 2131362069;

        public static final int contact_back = 2131362070;

        public static final int contact_tab = 2131362071;

        public static final int content_layout = 2131362075;

        public static final int cover_flag1 = 2131362081;

        public static final int cover_flag2 = 2131362082;

        public static final int cover_flag3 = 2131362083;

        public static final int cover_flag4 = 2131362084;

        public static final int cover_slide = 2131362085;

        public static final int create_text = 2131362087;

        public static final int current_coin_item = 2131362089;

        public static final int custom_image = 2131362092;

        public static final int date_text = 2131362097;

        public static final int date_valid = 2131362098;

        public static final int detail = 2131362110;

        public static final int detail_text = 2131362111;

        public static final int dialog_close = 2131362113;

        public static final int dialog_more_options = 2131362114;

        public static final int dialog_rating_stars = 2131362115;

        public static final int dialog_review_text = 2131362116;

        public static final int dialog_title = 2131362117;

        public static final int dialog_user_avatar = 2131362118;

        public static final int dialog_user_avatar_image = 2131362119;

        public static final int dialog_user_membership_date = 2131362120;

        public static final int dialog_user_name = 2131362121;

        public static final int dialog_user_subtitle = 2131362122;

        public static final int discount_badge = 2131362129;

        public static final int display_back = 2131362132;

        public static final int display_name_input = 2131362133;

        public static final int dont_miss_more = 2131362136;

        public static final int dont_miss_recycle = 2131362137;

        public static final int drama_more = 2131362146;

        public static final int drama_recycle = 2131362147;

        public static final int drawer_email = 2131362148;

        public static final int drawer_image = 2131362149;

        public static final int drawer_layout = 2131362150;

        public static final int drawer_name = 2131362151;

        public static final int end_chapter_back_home = 2131362164;

        public static final int end_chapter_badge = 2131362165;

        public static final int end_chapter_card = 2131362166;

        public static final int end_chapter_cashback = 2131362167;

        public static final int end_chapter_coin = 2131362168;

        public static final int end_chapter_comment_button = 2131362169;

        public static final int end_chapter_comment_count = 2131362170;

        public static final int end_chapter_copyright = 2131362171;

        public static final int end_chapter_cover = 2131362172;

        public static final int end_chapter_eyebrow = 2131362173;

        public static final int end_chapter_headline = 2131362174;

        public static final int end_chapter_like_button = 2131362175;

        public static final int end_chapter_like_count = 2131362176;

        public static final int end_chapter_next_title = 2131362177;

        public static final int end_chapter_previous = 2131362178;

        public static final int end_chapter_price = 2131362179;

        public static final int end_chapter_primary = 2131362180;

        public static final int end_chapter_primary_container = 2131362181;

        public static final int end_chapter_primary_text = 2131362182;

        public static final int end_chapter_progress = 2131362183;

        public static final int end_chapter_reactions = 2131362184;

        public static final int end_chapter_share = 2131362185;

        public static final int end_chapter_share_button = 2131362186;

        public static final int end_chapter_subtitle = 2131362187;

        public static final int end_chapter_synopsis = 2131362188;

        public static final int end_chapter_teaser = 2131362189;

        public static final int ent_btn = 2131362191;

        public static final int fabButton = 2131362199;

        public static final int fabCloseButton = 2131362200;

        public static final int fantasy_more = 2131362202;

        public static final int fantasy_recycle = 2131362203;

        public static final int fb_custom_login = 2131362204;

        public static final int fb_login_button = 2131362205;

        public static final int feed_no_net = 2131362206;

        public static final int feed_recheck = 2131362207;

        public static final int feed_to_login = 2131362208;

        public static final int feed_to_login_btn = 2131362209;

        public static final int fic__read_like_num = 2131362210;

        public static final int fic__read_ment_num = 2131362211;

        public static final int fic__read_page_num = 2131362212;

        public static final int fic_chapter_list = 2131362213;

        public static final int fic_close_title = 2131362214;

        public static final int fic_next_chapter = 2131362215;

        public static final int fic_prev_chapter = 2131362216;

        public static final int fic_read_auto = 2131362217;

        public static final int fic_read_auto_speed = 2131362218;

        public static final int fic_read_back = 2131362219;

        public static final int fic_read_book = 2131362220;

        public static final int fic_read_chapter = 2131362221;

        public static final int fic_read_chapter_btn = 2131362222;

        public static final int fic_read_chapter_header = 2131362223;

        public static final int fic_read_comment = 2131362224;

        public static final int fic_read_like = 2131362225;

        public static final int fic_read_like_btn = 2131362226;

        public static final int fic_read_ment_btn = 2131362227;

        public static final int fic_read_page = 2131362228;

        public static final int fic_read_settings = 2131362229;

        public static final int fic_read_title = 2131362230;

        public static final int fic_title_title_2 = 2131362231;

        public static final int fic_web_view = 2131362232;

        public static final int fiction_button = 2131362233;

        public static final int fiction_webview = 2131362234;

        public static final int fifth_author = 2131362235;

        public static final int fifth_card = 2131362236;

        public static final int fifth_header = 2131362237;

        public static final int fifth_image = 2131362238;

        public static final int fifth_text = 2131362239;

        public static final int filter_char = 2131362244;

        public static final int first_author = 2131362245;

        public static final int first_card = 2131362246;

        public static final int first_header = 2131362247;

        public static final int first_image = 2131362248;

        public static final int flag1 = 2131362255;

        public static final int flag2 = 2131362256;

        public static final int flag3 = 2131362257;

        public static final int flag4 = 2131362258;

        public static final int floating = 2131362260;

        public static final int footer_comic_reader = 2131362261;

        public static final int footer_fic_reder = 2131362262;

        public static final int forgot_btn = 2131362264;

        public static final int forgot_email = 2131362265;

        public static final int forth_author = 2131362266;

        public static final int forth_card = 2131362267;

        public static final int forth_header = 2131362268;

        public static final int forth_image = 2131362269;

        public static final int forth_text = 2131362270;

        public static final int fullscreenContent = 2131362273;

        public static final int gallery_image = 2131362275;

        public static final int gradient = 2131362284;

        public static final int head_text = 2131362291;

        public static final int header = 2131362292;

        public static final int header_comic_reader = 2131362293;

        public static final int header_fic_reader = 2131362294;

        public static final int header_layout = 2131362295;

        public static final int header_main = 2131362296;

        public static final int header_season = 2131362297;

        public static final int history_btn = 2131362302;

        public static final int history_image = 2131362303;

        public static final int history_list_view = 2131362304;

        public static final int home_no_net = 2131362309;

        public static final int home_recheck = 2131362310;

        public static final int home_scroll = 2131362311;

        public static final int imageView = 2131362324;

        public static final int imageView10 = 2131362325;

        public static final int imageView11 = 2131362326;

        public static final int imageView12 = 2131362327;

        public static final int imageView13 = 2131362328;

        public static final int imageView14 = 2131362329;

        public static final int imageView15 = 2131362330;

        public static final int imageView15g = 2131362331;

        public static final int imageView16 = 2131362332;

        public static final int imageView17 = 2131362333;

        public static final int imageView18 = 2131362334;

        public static final int imageView19 = 2131362335;

        public static final int imageView2 = 2131362336;

        public static final int imageView20 = 2131362337;

        public static final int imageView21 = 2131362338;

        public static final int imageView22 = 2131362339;

        public static final int imageView23 = 2131362340;

        public static final int imageView25 = 2131362341;

        public static final int imageView3 = 2131362342;

        public static final int imageView4 = 2131362343;

        public static final int imageView5 = 2131362344;

        public static final int imageView6 = 2131362345;

        public static final int imageView7 = 2131362346;

        public static final int imageView8 = 2131362347;

        public static final int imageView9 = 2131362348;

        public static final int imageViewRegion = 2131362349;

        public static final int imageViewi1 = 2131362350;

        public static final int imageViewi2 = 2131362351;

        public static final int imageViewi3 = 2131362352;

        public static final int imageViewi4 = 2131362353;

        public static final int imageViewi41 = 2131362354;

        public static final int imageViewi5 = 2131362355;

        public static final int imageViewi6 = 2131362356;

        public static final int image_card = 2131362357;

        public static final int in_app_message_button = 2131362360;

        public static final int in_app_message_card = 2131362361;

        public static final int in_app_message_close = 2131362362;

        public static final int in_app_message_content = 2131362363;

        public static final int in_app_message_image = 2131362364;

        public static final int in_app_message_root = 2131362365;

        public static final int info_layout = 2131362370;

        public static final int item_detail = 2131362376;

        public static final int item_layout = 2131362377;

        public static final int item_name = 2131362378;

        public static final int item_name_1 = 2131362379;

        public static final int item_name_1_sub = 2131362380;

        public static final int item_name_all = 2131362381;

        public static final int item_name_all_sub = 2131362382;

        public static final int item_overlay = 2131362383;

        public static final int iv_zoomable = 2131362386;

        public static final int language_back = 2131362390;

        public static final int language_text = 2131362391;

        public static final int language_title = 2131362392;

        public static final int latest_update_more = 2131362394;

        public static final int latest_update_recycle = 2131362395;

        public static final int library_no_net = 2131362400;

        public static final int library_recheck = 2131362401;

        public static final int library_to_login = 2131362402;

        public static final int library_to_login_btn = 2131362403;

        public static final int license_intro_badge = 2131362404;

        public static final int license_intro_character = 2131362405;

        public static final int license_intro_content = 2131362406;

        public static final int license_intro_hint = 2131362407;

        public static final int license_intro_hint_arrow = 2131362408;

        public static final int license_intro_hint_text = 2131362409;

        public static final int license_intro_root = 2131362410;

        public static final int license_intro_speech = 2131362411;

        public static final int like_img = 2131362413;

        public static final int like_num = 2131362414;

        public static final int line_bar = 2131362417;

        public static final int linearLayout = 2131362419;

        public static final int linearLayout10 = 2131362420;

        public static final int linearLayout11 = 2131362421;

        public static final int linearLayout12 = 2131362422;

        public static final int linearLayout13 = 2131362423;

        public static final int linearLayout2 = 2131362424;

        public static final int linearLayout3 = 2131362425;

        public static final int linearLayout4 = 2131362426;

        public static final int linearLayout5 = 2131362427;

        public static final int linearLayout6 = 2131362428;

        public static final int linearLayout7 = 2131362429;

        public static final int linearLayout8 = 2131362430;

        public static final int linearLayout9 = 2131362431;

        public static final int lock_image = 2131362436;

        public static final int login_cancel = 2131362437;

        public static final int login_email = 2131362438;

        public static final int login_forget = 2131362439;

        public static final int login_later = 2131362440;

        public static final int login_login_btn = 2131362441;

        public static final int login_password = 2131362442;

        public static final int login_policy = 2131362443;

        public static final int login_term = 2131362444;

        public static final int main = 2131362448;

        public static final int main_logo = 2131362449;

        public static final int main_member = 2131362450;

        public static final int main_noti_close = 2131362451;

        public static final int main_noti_icon = 2131362452;

        public static final int main_noti_no_noti = 2131362453;

        public static final int main_noti_view = 2131362454;

        public static final int main_view_pager = 2131362455;

        public static final int ment_image = 2131362483;

        public static final int ment_num = 2131362484;

        public static final int mobile_navigation = 2131362489;

        public static final int more_options = 2131362497;

        public static final int nav_bottom_view = 2131362522;

        public static final int nav_feed = 2131362524;

        public static final int nav_home = 2131362525;

        public static final int nav_host_fragment_content_main = 2131362527;

        public static final int nav_icon_home = 2131362528;

        public static final int nav_icon_library = 2131362529;

        public static final int nav_icon_profile = 2131362530;

        public static final int nav_icon_search = 2131362531;

        public static final int nav_label_home = 2131362532;

        public static final int nav_label_library = 2131362533;

        public static final int nav_label_profile = 2131362534;

        public static final int nav_label_search = 2131362535;

        public static final int nav_library = 2131362536;

        public static final int nav_profile = 2131362537;

        public static final int nav_tab_home = 2131362538;

        public static final int nav_tab_library = 2131362539;

        public static final int nav_tab_profile = 2131362540;

        public static final int nav_tab_search = 2131362541;

        public static final int new_password = 2131362556;

        public static final int noti_detail = 2131362565;

        public static final int noti_icon = 2131362566;

        public static final int noti_image = 2131362567;

        public static final int noti_name = 2131362568;

        public static final int noti_screen = 2131362569;

        public static final int noti_time = 2131362570;

        public static final int noti_title = 2131362571;

        public static final int number_text = 2131362575;

        public static final int old_password = 2131362577;

        public static final int original_price = 2131362600;

        public static final int pBtn = 2131362609;

        public static final int parent = 2131362614;

        public static final int pop_char_more = 2131362628;

        public static final int popup_body = 2131362629;

        public static final int popup_btn = 2131362630;

        public static final int popup_btn2 = 2131362631;

        public static final int popup_cancel = 2131362632;

        public static final int popup_close = 2131362633;

        public static final int popup_content = 2131362634;

        public static final int popup_end_date = 2131362635;

        public static final int popup_month_btn = 2131362636;

        public static final int popup_month_text = 2131362637;

        public static final int popup_rate = 2131362638;

        public static final int popup_restore = 2131362639;

        public static final int popup_title = 2131362640;

        public static final int popup_year_btn = 2131362641;

        public static final int popup_year_text = 2131362642;

        public static final int position = 2131362643;

        public static final int price_1 = 2131362650;

        public static final int price_all = 2131362651;

        public static final int price_container = 2131362652;

        public static final int price_text = 2131362653;

        public static final int privacy_policy_tab = 2131362654;

        public static final int profile_about_tab = 2131362656;

        public static final int profile_achieve = 2131362657;

        public static final int profile_back = 2131362658;

        public static final int profile_chap_text = 2131362659;

        public static final int profile_coin_num = 2131362660;

        public static final int profile_coin_tab = 2131362661;

        public static final int profile_comic_count = 2131362662;

        public static final int profile_comic_count_title = 2131362663;

        public static final int profile_decore = 2131362664;

        public static final int profile_decore2 = 2131362665;

        public static final int profile_display_name = 2131362666;

        public static final int profile_display_tab = 2131362667;

        public static final int profile_faq_tab = 2131362668;

        public static final int profile_fiction_count = 2131362669;

        public static final int profile_fiction_count_title = 2131362670;

        public static final int profile_gallery_layout = 2131362671;

        public static final int profile_gallery_title = 2131362672;

        public static final int profile_get_gallery = 2131362673;

        public static final int profile_image = 2131362674;

        public static final int profile_language_tab = 2131362675;

        public static final int profile_login = 2131362676;

        public static final int profile_login_layout = 2131362677;

        public static final int profile_logout_tab = 2131362678;

        public static final int profile_mem_image = 2131362679;

        public static final int profile_name = 2131362680;

        public static final int profile_no_gallery_layout = 2131362681;

        public static final int profile_no_net = 2131362682;

        public static final int profile_redeem_tab = 2131362683;

        public static final int profile_region_tab = 2131362684;

        public static final int profile_security_tab = 2131362685;

        public static final int profile_see_all = 2131362686;

        public static final int profile_setting = 2131362687;

        public static final int profile_status_tab = 2131362688;

        public static final int profile_summary_layout = 2131362689;

        public static final int profile_support_text = 2131362690;

        public static final int profile_taroth = 2131362691;

        public static final int profile_title_text = 2131362692;

        public static final int profile_to_login = 2131362693;

        public static final int profile_to_login_btn = 2131362694;

        public static final int profile_total_count = 2131362695;

        public static final int profile_total_count_title = 2131362696;

        public static final int purchase_list = 2131362700;

        public static final int purchases_back = 2131362701;

        public static final int purchases_coin_num = 2131362702;

        public static final int quick_read_inline = 2131362703;

        public static final int quick_read_inline_badge = 2131362704;

        public static final int quick_read_inline_text = 2131362705;

        public static final int quick_read_sticky_badge = 2131362706;

        public static final int quick_read_sticky_bar = 2131362707;

        public static final int quick_read_sticky_button = 2131362708;

        public static final int quick_read_sticky_text = 2131362709;

        public static final int rate_01 = 2131362711;

        public static final int rate_02 = 2131362712;

        public static final int rate_03 = 2131362713;

        public static final int rate_04 = 2131362714;

        public static final int rate_05 = 2131362715;

        public static final int rating_stars = 2131362716;

        public static final int reader_coin_toast_icon = 2131362718;

        public static final int reader_coin_toast_text = 2131362719;

        public static final int reader_float_comment = 2131362720;

        public static final int reader_float_comment_count = 2131362721;

        public static final int reader_float_like = 2131362722;

        public static final int reader_float_like_count = 2131362723;

        public static final int reader_float_share = 2131362724;

        public static final int reader_float_top = 2131362725;

        public static final int reader_floating_controls = 2131362726;

        public static final int reader_floating_reactions = 2131362727;

        public static final int reader_settings_font_minus = 2131362728;

        public static final int reader_settings_font_plus = 2131362729;

        public static final int reader_settings_font_steps = 2131362730;

        public static final int reader_settings_panel = 2131362731;

        public static final int reader_settings_swatch_black = 2131362732;

        public static final int reader_settings_swatch_sepia = 2131362733;

        public static final int reader_settings_swatch_white = 2131362734;

        public static final int reader_settings_theme_black = 2131362735;

        public static final int reader_settings_theme_options = 2131362736;

        public static final int reader_settings_theme_sepia = 2131362737;

        public static final int reader_settings_theme_white = 2131362738;

        public static final int reader_settings_title = 2131362739;

        public static final int reading_recycle = 2131362740;

        public static final int reading_text = 2131362741;

        public static final int recyclerView = 2131362744;

        public static final int regis_agree = 2131362746;

        public static final int regis_back = 2131362747;

        public static final int regis_btn = 2131362748;

        public static final int regis_confirm_email = 2131362749;

        public static final int regis_confirm_pass = 2131362750;

        public static final int regis_display_name = 2131362751;

        public static final int regis_email = 2131362752;

        public static final int regis_pass = 2131362753;

        public static final int regis_privacy = 2131362754;

        public static final int regis_term = 2131362755;

        public static final int relate_card = 2131362756;

        public static final int relate_image = 2131362757;

        public static final int related_name = 2131362758;

        public static final int release_text = 2131362759;

        public static final int review_more = 2131362763;

        public static final int review_progress = 2131362764;

        public static final int review_recycle_view = 2131362765;

        public static final int review_section_title = 2131362766;

        public static final int review_text = 2131362767;

        public static final int review_title_text = 2131362768;

        public static final int romantic_more = 2131362773;

        public static final int romantic_recycle = 2131362774;

        public static final int roundCardView = 2131362775;

        public static final int search_author_avatar = 2131362791;

        public static final int search_author_avatar_card = 2131362792;

        public static final int search_author_name = 2131362793;

        public static final int search_character_avatar = 2131362797;

        public static final int search_character_name = 2131362798;

        public static final int search_character_source = 2131362799;

        public static final int search_clear = 2131362800;

        public static final int search_container = 2131362802;

        public static final int search_error = 2131362804;

        public static final int search_icon = 2131362806;

        public static final int search_input = 2131362807;

        public static final int search_input_container = 2131362808;

        public static final int search_loading = 2131362809;

        public static final int search_pager = 2131362811;

        public static final int search_results = 2131362813;

        public static final int search_retry = 2131362814;

        public static final int search_tabs = 2131362816;

        public static final int search_tag_name = 2131362817;

        public static final int search_text = 2131362818;

        public static final int search_title_author = 2131362819;

        public static final int search_title_cover = 2131362820;

        public static final int search_title_cover_card = 2131362821;

        public static final int search_title_description = 2131362822;

        public static final int search_title_meta = 2131362823;

        public static final int search_title_name = 2131362824;

        public static final int search_title_type_icon = 2131362825;

        public static final int search_title_updated = 2131362826;

        public static final int seasn_type = 2131362828;

        public static final int season_author_image = 2131362829;

        public static final int season_author_image_inside = 2131362830;

        public static final int season_author_name = 2131362831;

        public static final int season_back = 2131362832;

        public static final int season_chapter_recycle = 2131362833;

        public static final int season_char_recycle = 2131362834;

        public static final int season_char_title = 2131362835;

        public static final int season_download_all = 2131362836;

        public static final int season_follow = 2131362837;

        public static final int season_follow_symbol = 2131362838;

        public static final int season_follow_text = 2131362839;

        public static final int season_follower = 2131362840;

        public static final int season_follower_img = 2131362841;

        public static final int season_follower_num = 2131362842;

        public static final int season_logo = 2131362843;

        public static final int season_logo2 = 2131362844;

        public static final int season_name = 2131362845;

        public static final int season_rating_num = 2131362846;

        public static final int season_readed = 2131362847;

        public static final int season_readed_img = 2131362848;

        public static final int season_readed_num = 2131362849;

        public static final int season_related_recycle = 2131362850;

        public static final int season_scroll_view = 2131362851;

        public static final int season_share = 2131362852;

        public static final int season_share_btn = 2131362853;

        public static final int season_shot_story = 2131362854;

        public static final int season_show_more = 2131362855;

        public static final int season_sort_chapter = 2131362856;

        public static final int season_star = 2131362857;

        public static final int season_star_img = 2131362858;

        public static final int season_tag_recycle = 2131362859;

        public static final int season_tags = 2131362860;

        public static final int season_title = 2131362861;

        public static final int season_type = 2131362862;

        public static final int second_author = 2131362863;

        public static final int second_card = 2131362864;

        public static final int second_header = 2131362865;

        public static final int second_image = 2131362866;

        public static final int second_text = 2131362867;

        public static final int selected1 = 2131362872;

        public static final int selected2 = 2131362873;

        public static final int selected3 = 2131362874;

        public static final int selected4 = 2131362875;

        public static final int separate_text = 2131362878;

        public static final int show_all = 2131362885;

        public static final int sign_in_button = 2131362886;

        public static final int solo_header = 2131362898;

        public static final int solo_web_back = 2131362899;

        public static final int solo_webview = 2131362900;

        public static final int statistic_text = 2131362922;

        public static final int status_back = 2131362923;

        public static final int status_input = 2131362925;

        public static final int status_text = 2131362926;

        public static final int status_update_btn = 2131362927;

        public static final int sub_text_layout = 2131362931;

        public static final int tab_layout = 2131362937;

        public static final int tab_navi = 2131362938;

        public static final int tag_name = 2131362944;

        public static final int tag_system_bar_inset_state = 2131362950;

        public static final int tags = 2131362956;

        public static final int terms_of_use_tab = 2131362957;

        public static final int textView = 2131362967;

        public static final int textView10 = 2131362968;

        public static final int textView11 = 2131362969;

        public static final int textView12 = 2131362970;

        public static final int textView13 = 2131362971;

        public static final int textView14 = 2131362972;

        public static final int textView15 = 2131362973;

        public static final int textView16 = 2131362974;

        public static final int textView17 = 2131362975;

        public static final int textView18 = 2131362976;

        public static final int textView19 = 2131362977;

        public static final int textView19_head = 2131362978;

        public static final int textView2 = 2131362979;

        public static final int textView20 = 2131362980;

        public static final int textView21 = 2131362981;

        public static final int textView22 = 2131362982;

        public static final int textView23 = 2131362983;

        public static final int textView24 = 2131362984;

        public static final int textView25 = 2131362985;

        public static final int textView26 = 2131362986;

        public static final int textView27 = 2131362987;

        public static final int textView28 = 2131362988;

        public static final int textView29 = 2131362989;

        public static final int textView3 = 2131362990;

        public static final int textView30 = 2131362991;

        public static final int textView31 = 2131362992;

        public static final int textView32 = 2131362993;

        public static final int textView33 = 2131362994;

        public static final int textView34 = 2131362995;

        public static final int textView35 = 2131362996;

        public static final int textView36 = 2131362997;

        public static final int textView37 = 2131362998;

        public static final int textView38 = 2131362999;

        public static final int textView39 = 2131363000;

        public static final int textView4 = 2131363001;

        public static final int textView40 = 2131363002;

        public static final int textView41 = 2131363003;

        public static final int textView42 = 2131363004;

        public static final int textView43 = 2131363005;

        public static final int textView44 = 2131363006;

        public static final int textView45 = 2131363007;

        public static final int textView46 = 2131363008;

        public static final int textView47 = 2131363009;

        public static final int textView48 = 2131363010;

        public static final int textView49 = 2131363011;

        public static final int textView5 = 2131363012;

        public static final int textView50 = 2131363013;

        public static final int textView51 = 2131363014;

        public static final int textView52 = 2131363015;

        public static final int textView53 = 2131363016;

        public static final int textView54 = 2131363017;

        public static final int textView55 = 2131363018;

        public static final int textView56 = 2131363019;

        public static final int textView57 = 2131363020;

        public static final int textView58 = 2131363021;

        public static final int textView59 = 2131363022;

        public static final int textView6 = 2131363023;

        public static final int textView60 = 2131363024;

        public static final int textView61 = 2131363025;

        public static final int textView62 = 2131363026;

        public static final int textView63 = 2131363027;

        public static final int textView64 = 2131363028;

        public static final int textView65 = 2131363029;

        public static final int textView66 = 2131363030;

        public static final int textView67 = 2131363031;

        public static final int textView68 = 2131363032;

        public static final int textView69 = 2131363033;

        public static final int textView7 = 2131363034;

        public static final int textView8 = 2131363035;

        public static final int textView9 = 2131363036;

        public static final int textViewLegion = 2131363037;

        public static final int textViewp1 = 2131363038;

        public static final int textViewp2 = 2131363039;

        public static final int textViewp3 = 2131363040;

        public static final int textViewp4 = 2131363041;

        public static final int textViewp41 = 2131363042;

        public static final int textViewp5 = 2131363043;

        public static final int textViewp6 = 2131363044;

        public static final int textViewp7 = 2131363045;

        public static final int textViewp8 = 2131363046;

        public static final int text_comment = 2131363048;

        public static final int text_gallery = 2131363049;

        public static final int text_home = 2131363050;

        public static final int text_slideshow = 2131363054;

        public static final int thai_btn = 2131363061;

        public static final int third_author = 2131363062;

        public static final int third_card = 2131363063;

        public static final int third_header = 2131363064;

        public static final int third_image = 2131363065;

        public static final int third_text = 2131363066;

        public static final int three_btn_layout = 2131363067;

        public static final int top_comic_season_recycle = 2131363076;

        public static final int top_event_left = 2131363077;

        public static final int top_event_right = 2131363078;

        public static final int top_fiction_season = 2131363079;

        public static final int top_fiction_season_recycle = 2131363080;

        public static final int top_season = 2131363081;

        public static final int top_text = 2131363082;

        public static final int type_name = 2131363098;

        public static final int unlock_pager = 2131363103;

        public static final int update_text = 2131363105;

        public static final int user_avatar = 2131363107;

        public static final int user_name = 2131363108;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_about = 2131558428;

        public static final int activity_change_password = 2131558429;

        public static final int activity_character_view = 2131558430;

        public static final int activity_comic_reader = 2131558431;

        public static final int activity_contact = 2131558432;

        public static final int activity_display_name_setting = 2131558433;

        public static final int activity_fiction_reader = 2131558434;

        public static final int activity_forgot_password = 2131558435;

        public static final int activity_history = 2131558436;

        public static final int activity_language = 2131558437;

        public static final int activity_login = 2131558438;

        public static final int activity_main = 2131558439;

        public static final int activity_main2 = 2131558440;

        public static final int activity_purchase = 2131558441;

        public static final int activity_purchase_tab = 2131558442;

        public static final int activity_redeem = 2131558443;

        public static final int activity_region = 2131558444;

        public static final int activity_register = 2131558445;

        public static final int activity_season_detail = 2131558446;

        public static final int activity_setting = 2131558447;

        public static final int activity_solo_webview = 2131558448;

        public static final int activity_solo_webview2 = 2131558449;

        public static final int activity_solo_webview3 = 2131558450;

        public static final int activity_status_message_setting = 2131558451;

        public static final int app_bar_main = 2131558452;

        public static final int char_row_item = 2131558455;

        public static final int char_row_item2 = 2131558456;

        public static final int char_row_item_g = 2131558457;

        public static final int coin_item_vertical = 2131558458;

        public static final int comic_page_item = 2131558465;

        public static final int content_main = 2131558466;

        public static final int custom_item_layout = 2131558468;

        public static final int dialog_bonus = 2131558484;

        public static final int dialog_confirm = 2131558485;

        public static final int dialog_confirm2 = 2131558486;

        public static final int dialog_confirm_adult = 2131558487;

        public static final int dialog_in_app_message = 2131558488;

        public static final int dialog_is_member = 2131558489;

        public static final int dialog_member_by_sub = 2131558490;

        public static final int dialog_member_by_ticket = 2131558491;

        public static final int dialog_noti = 2131558492;

        public static final int dialog_rating = 2131558493;

        public static final int dialog_region_select = 2131558494;

        public static final int dialog_status_update = 2131558495;

        public static final int dialog_subscribe = 2131558496;

        public static final int dialog_subscribe_info = 2131558497;

        public static final int dialog_unlock_chapter = 2131558498;

        public static final int dialog_unlock_chapter_2 = 2131558499;

        public static final int dialog_warn = 2131558500;

        public static final int dont_miss_row_item = 2131558501;

        public static final int end_chapter_card_item = 2131558502;

        public static final int fragment_feed = 2131558504;

        public static final int fragment_gallery = 2131558505;

        public static final int fragment_home = 2131558506;

        public static final int fragment_library = 2131558507;

        public static final int fragment_notification = 2131558508;

        public static final int fragment_profile = 2131558509;

        public static final int fragment_search = 2131558510;

        public static final int fragment_search_tab = 2131558511;

        public static final int fragment_slideshow = 2131558512;

        public static final int gallery_row_item = 2131558513;

        public static final int history_row_item = 2131558514;

        public static final int home_banner_layout = 2131558515;

        public static final int home_banner_layout2 = 2131558516;

        public static final int item_search_author = 2131558523;

        public static final int item_search_character = 2131558524;

        public static final int item_search_tag = 2131558525;

        public static final int item_search_text = 2131558526;

        public static final int item_search_title = 2131558527;

        public static final int latest_update_row_item = 2131558528;

        public static final int nav_header_main = 2131558589;

        public static final int new_top_season_item = 2131558590;

        public static final int noti_row_item = 2131558592;

        public static final int notification = 2131558593;

        public static final int purchase_coin_fragment = 2131558629;

        public static final int purchase_is_member_fragment = 2131558630;

        public static final int purchase_subscribe_fragment = 2131558631;

        public static final int purchase_ticket_fragment = 2131558632;

        public static final int purchase_uplock_fragment = 2131558633;

        public static final int purchases_coin_row_item = 2131558634;

        public static final int purchases_row_item = 2131558635;

        public static final int purchases_separate_row_item = 2131558636;

        public static final int purchases_subscribe_row_item = 2131558637;

        public static final int purchases_ticket_row_item = 2131558638;

        public static final int reader_coin_toast = 2131558639;

        public static final int reader_floating_controls = 2131558640;

        public static final int reader_license_intro = 2131558641;

        public static final int related_row_item = 2131558642;

        public static final int related_row_item_big = 2131558643;

        public static final int review_dialog_simple = 2131558644;

        public static final int review_item = 2131558645;

        public static final int review_section = 2131558646;

        public static final int review_view_dialog = 2131558647;

        public static final int tags_text_item = 2131558652;

        public static final int text_row_item = 2131558653;

        public static final int top_column_item = 2131558654;

        public static final int top_row_item = 2131558655;
    }

    public static final class menu {
        private menu() {}

        public static final int activity_main_drawer = 2131689472;

        public static final int main = 2131689473;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_18 = 2131755008;

        public static final int ic_launcher = 2131755009;

        public static final int ic_launcher_2025 = 2131755010;

        public static final int ic_launcher_2025_foreground = 2131755011;

        public static final int ic_launcher_2025_round = 2131755012;

        public static final int ic_launcher_b2s = 2131755013;

        public static final int ic_launcher_b2s_foreground = 2131755014;

        public static final int ic_launcher_b2s_round = 2131755015;

        public static final int ic_launcher_foreground = 2131755016;

        public static final int ic_launcher_halloween = 2131755017;

        public static final int ic_launcher_halloween_foreground = 2131755018;

        public static final int ic_launcher_halloween_round = 2131755019;

        public static final int ic_launcher_holloween_2025 = 2131755020;

        public static final int ic_launcher_holloween_2025_foreground = 2131755021;

        public static final int ic_launcher_holloween_2025_round = 2131755022;

        public static final int ic_launcher_krathong_2025 = 2131755023;

        public static final int ic_launcher_krathong_2025_foreground = 2131755024;

        public static final int ic_launcher_krathong_2025_round = 2131755025;

        public static final int ic_launcher_loykratong = 2131755026;

        public static final int ic_launcher_loykratong_foreground = 2131755027;

        public static final int ic_launcher_loykratong_round = 2131755028;

        public static final int ic_launcher_mas_2025 = 2131755029;

        public static final int ic_launcher_mas_2025_foreground = 2131755030;

        public static final int ic_launcher_mas_2025_round = 2131755031;

        public static final int ic_launcher_normal = 2131755032;

        public static final int ic_launcher_normal_foreground = 2131755033;

        public static final int ic_launcher_normal_round = 2131755034;

        public static final int ic_launcher_round = 2131755035;

        public static final int ic_launcher_songkran = 2131755036;

        public static final int ic_launcher_songkran_foreground = 2131755037;

        public static final int ic_launcher_songkran_round = 2131755038;

        public static final int ic_launcher_valentine = 2131755039;

        public static final int ic_launcher_valentine_foreground = 2131755040;

        public static final int ic_launcher_valentine_round = 2131755041;

        public static final int ic_launcher_xmas = 2131755042;

        public static final int ic_launcher_xmas_foreground = 2131755043;

        public static final int ic_launcher_xmas_round = 2131755044;

        public static final int ic_launcher_yaomic = 2131755045;

        public static final int ic_launcher_yaya = 2131755046;

        public static final int ic_launcher_yaya_foreground = 2131755047;

        public static final int ic_launcher_yaya_round = 2131755048;
    }

    public static final class navigation {
        private navigation() {}

        public static final int mobile_navigation = 2131820544;
    }

    public static final class raw {
        private raw() {}

        public static final int noti_sound = 2131951621;

        public static final int yaomic_notify_04_rev2 = 2131951622;
    }

    public static final class string {
        private string() {}

        public static final int ONESIGNAL_APP_ID = 2132017152;

        public static final int about_contact = 2132017180;

        public static final int about_privacy = 2132017181;

        public static final int about_term = 2132017182;

        public static final int about_title = 2132017183;

        public static final int action_comic = 2132017184;

        public static final int action_feed = 2132017185;

        public static final int action_fiction = 2132017186;

        public static final int action_home = 2132017187;

        public static final int action_library = 2132017188;

        public static final int action_notification = 2132017189;

        public static final int action_profile = 2132017190;

        public static final int action_search = 2132017191;

        public static final int action_settings = 2132017192;

        public static final int anonymusely_text = 2132017196;

        public static final int app_name = 2132017197;

        public static final int attachment_summary_off = 2132017199;

        public static final int attachment_summary_on = 2132017200;

        public static final int attachment_title = 2132017201;

        public static final int back_to_home = 2132017202;

        public static final int cashback_full_price_required = 2132017215;

        public static final int change_confirm_pass = 2132017217;

        public static final int change_confirm_pass_hint = 2132017218;

        public static final int change_display_error = 2132017219;

        public static final int change_display_name = 2132017220;

        public static final int change_fail_old_pass_empty = 2132017221;

        public static final int change_fail_pass_empty = 2132017222;

        public static final int change_fail_pass_wrong = 2132017223;

        public static final int change_fail_title = 2132017224;

        public static final int change_name_success = 2132017225;

        public static final int change_new_pass = 2132017226;

        public static final int change_new_pass_hint = 2132017227;

        public static final int change_old_pass = 2132017228;

        public static final int change_old_pass_hint = 2132017229;

        public static final int change_pass_not_match = 2132017230;

        public static final int change_pass_text = 2132017231;

        public static final int change_success = 2132017232;

        public static final int change_title = 2132017233;

        public static final int chapter_cashback_after_purchase = 2132017234;

        public static final int chapter_cashback_badge = 2132017235;

        public static final int chapter_cashback_banner = 2132017236;

        public static final int chapter_cashback_confirm = 2132017237;

        public static final int chapter_cashback_until = 2132017238;

        public static final int chapter_finished = 2132017239;

        public static final int chapter_number = 2132017240;

        public static final int chapter_text = 2132017241;

        public static final int charview_download = 2132017245;

        public static final int charview_error = 2132017246;

        public static final int charview_error_path = 2132017247;

        public static final int charview_error_reason = 2132017248;

        public static final int charview_exist = 2132017249;

        public static final int coin_content_text = 2132017251;

        public static final int com_google_firebase_crashlytics_mapping_file_id = 2132017252;

        public static final int com_google_firebase_crashlytics_version_control_info = 2132017253;

        public static final int comedy_text = 2132017282;

        public static final int comic_error = 2132017283;

        public static final int comic_error_cannot_read = 2132017284;

        public static final int comic_error_no_sub = 2132017285;

        public static final int comic_error_not_found = 2132017286;

        public static final int comic_error_reason = 2132017287;

        public static final int comic_loading = 2132017288;

        public static final int comic_network_error = 2132017289;

        public static final int comment_see_all = 2132017290;

        public static final int common_cancel = 2132017291;

        public static final int common_confirm = 2132017292;

        public static final int common_fail = 2132017293;

        public static final int common_loading = 2132017309;

        public static final int common_ok = 2132017310;

        public static final int common_success = 2132017314;

        public static final int confirm_email_check = 2132017315;

        public static final int confirm_email_error = 2132017316;

        public static final int confirm_email_get_it = 2132017317;

        public static final int confirm_email_not_found1 = 2132017318;

        public static final int confirm_email_not_found2 = 2132017319;

        public static final int confirm_email_resend = 2132017320;

        public static final int confirm_email_sent = 2132017321;

        public static final int confirm_email_title = 2132017322;

        public static final int contact_text1 = 2132017323;

        public static final int contact_text2 = 2132017324;

        public static final int content_language = 2132017325;

        public static final int continue_chapter = 2132017326;

        public static final int currency = 2132017329;

        public static final int daily_login_reward_detail = 2132017330;

        public static final int daily_login_reward_title = 2132017331;

        public static final int day_text = 2132017332;

        public static final int default_notification_channel_id = 2132017333;

        public static final int default_web_client_id = 2132017334;

        public static final int display_title = 2132017337;

        public static final int dont_miss = 2132017338;

        public static final int drama_text = 2132017339;

        public static final int email_holder = 2132017340;

        public static final int end_next_chapter = 2132017341;

        public static final int error_generic_body = 2132017343;

        public static final int error_generic_title = 2132017344;

        public static final int error_no_internet_body = 2132017346;

        public static final int error_no_internet_title = 2132017347;

        public static final int facebook_app_id = 2132017352;

        public static final int facebook_client_token = 2132017353;

        public static final int fantasy_text = 2132017357;

        public static final int favorite_header = 2132017358;

        public static final int favorite_not_found = 2132017359;

        public static final int fb_login_protocol_scheme = 2132017360;

        public static final int feed_no_noti = 2132017362;

        public static final int fic_error_not_found = 2132017363;

        public static final int forget_header = 2132017364;

        public static final int forget_hint = 2132017365;

        public static final int forget_title = 2132017366;

        public static final int forgot_confirm1 = 2132017367;

        public static final int forgot_confirm2 = 2132017368;

        public static final int forgot_confirm_header = 2132017369;

        public static final int forgot_pass_text = 2132017370;

        public static final int free_text = 2132017371;

        public static final int gcm_defaultSenderId = 2132017372;

        public static final int google_api_key = 2132017373;

        public static final int google_app_id = 2132017374;

        public static final int google_crash_reporting_api_key = 2132017375;

        public static final int google_storage_bucket = 2132017376;

        public static final int googlepay_status_unavailable = 2132017377;

        public static final int history_btn = 2132017380;

        public static final int history_chapter_cashback = 2132017381;

        public static final int history_daily_login_detail = 2132017382;

        public static final int history_daily_login_title = 2132017383;

        public static final int in_app_message_close = 2132017385;

        public static final int in_app_message_image_content_description = 2132017386;

        public static final int language_name_en = 2132017388;

        public static final int language_name_th = 2132017389;

        public static final int language_popup_text = 2132017390;

        public static final int language_popup_title = 2132017391;

        public static final int language_text = 2132017392;

        public static final int language_title = 2132017393;

        public static final int latest_update = 2132017394;

        public static final int license_badge = 2132017396;

        public static final int license_scroll_hint = 2132017397;

        public static final int license_thanks_generic = 2132017398;

        public static final int licensed_work_thanks = 2132017399;

        public static final int limited_purchase = 2132017400;

        public static final int login_agree = 2132017405;

        public static final int login_bonus_header = 2132017406;

        public static final int login_bonus_text = 2132017407;

        public static final int login_btn = 2132017408;

        public static final int login_email_error = 2132017409;

        public static final int login_fail = 2132017410;

        public static final int login_fail_title = 2132017411;

        public static final int login_forget = 2132017412;

        public static final int login_later = 2132017413;

        public static final int login_no_net = 2132017414;

        public static final int login_regis = 2132017415;

        public static final int login_regis_text = 2132017416;

        public static final int main_tab_home = 2132017434;

        public static final int main_tab_library = 2132017435;

        public static final int main_tab_profile = 2132017436;

        public static final int main_tab_search = 2132017437;

        public static final int member_by_sub = 2132017460;

        public static final int member_by_sub_top = 2132017461;

        public static final int member_by_ticket_bottom = 2132017462;

        public static final int member_by_ticket_top = 2132017463;

        public static final int member_ship_text = 2132017464;

        public static final int menu_gallery = 2132017465;

        public static final int menu_home = 2132017466;

        public static final int menu_slideshow = 2132017467;

        public static final int messages_header = 2132017468;

        public static final int month_text = 2132017470;

        public static final int name_header = 2132017537;

        public static final int name_setting = 2132017538;

        public static final int name_setting_hint = 2132017539;

        public static final int nav_header_desc = 2132017542;

        public static final int nav_header_subtitle = 2132017543;

        public static final int nav_header_title = 2132017544;

        public static final int navigation_drawer_close = 2132017547;

        public static final int navigation_drawer_open = 2132017548;

        public static final int network_button = 2132017549;

        public static final int network_text = 2132017550;

        public static final int network_text2 = 2132017551;

        public static final int network_text3 = 2132017552;

        public static final int new_chapters_coming_soon = 2132017553;

        public static final int next_chapter = 2132017554;

        public static final int other_login = 2132017558;

        public static final int pass_holder = 2132017559;

        public static final int payments_show_name = 2132017565;

        public static final int pop_char = 2132017569;

        public static final int popup_adult_body = 2132017570;

        public static final int popup_adult_cancel = 2132017571;

        public static final int popup_adult_ok = 2132017572;

        public static final int popup_adult_title = 2132017573;

        public static final int popup_btn = 2132017574;

        public static final int popup_download = 2132017575;

        public static final int popup_enjoy = 2132017576;

        public static final int popup_rate = 2132017577;

        public static final int popup_subscribe = 2132017578;

        public static final int popup_subscribe_month_price = 2132017579;

        public static final int popup_subscribe_month_text = 2132017580;

        public static final int popup_subscribe_month_text2 = 2132017581;

        public static final int popup_subscribe_month_text_promo = 2132017582;

        public static final int popup_subscribe_now = 2132017583;

        public static final int popup_subscribe_price_retry = 2132017584;

        public static final int popup_subscribe_promo = 2132017585;

        public static final int popup_subscribe_ready = 2132017586;

        public static final int popup_subscribe_restore = 2132017587;

        public static final int popup_subscribe_year_price = 2132017588;

        public static final int popup_subscribe_year_text = 2132017589;

        public static final int popup_subscribe_year_text2 = 2132017590;

        public static final int popup_subscribe_year_text_promo = 2132017591;

        public static final int profile_about = 2132017593;

        public static final int profile_chapter = 2132017594;

        public static final int profile_chapter_2 = 2132017595;

        public static final int profile_coin = 2132017596;

        public static final int profile_comic = 2132017597;

        public static final int profile_display_name = 2132017598;

        public static final int profile_faq = 2132017599;

        public static final int profile_fiction = 2132017600;

        public static final int profile_gallery_see_all = 2132017601;

        public static final int profile_gallery_text = 2132017602;

        public static final int profile_guest = 2132017603;

        public static final int profile_language = 2132017604;

        public static final int profile_let_gallery = 2132017605;

        public static final int profile_login = 2132017606;

        public static final int profile_login_text = 2132017607;

        public static final int profile_logout = 2132017608;

        public static final int profile_logout_content = 2132017609;

        public static final int profile_logout_header = 2132017610;

        public static final int profile_no_gallery = 2132017611;

        public static final int profile_security = 2132017612;

        public static final int profile_setting = 2132017613;

        public static final int profile_status_message = 2132017614;

        public static final int profile_summary_count = 2132017615;

        public static final int profile_summary_count_title = 2132017616;

        public static final int profile_support = 2132017617;

        public static final int profile_support_2 = 2132017618;

        public static final int profile_title = 2132017619;

        public static final int profile_title_2 = 2132017620;

        public static final int profile_total = 2132017621;

        public static final int project_id = 2132017622;

        public static final int publish_date_days_ago = 2132017623;

        public static final int publish_date_just_now = 2132017624;

        public static final int publish_date_months_ago = 2132017625;

        public static final int publish_date_next = 2132017626;

        public static final int publish_date_weeks_ago = 2132017627;

        public static final int publish_date_yesterday = 2132017628;

        public static final int purchase_coin = 2132017629;

        public static final int purchase_contact = 2132017630;

        public static final int purchase_contact2 = 2132017631;

        public static final int purchase_content2 = 2132017632;

        public static final int purchase_content3 = 2132017633;

        public static final int purchase_content_head = 2132017634;

        public static final int purchase_content_member_head = 2132017635;

        public static final int purchase_content_sub = 2132017636;

        public static final int purchase_content_sub2 = 2132017637;

        public static final int purchase_content_ticket = 2132017638;

        public static final int purchase_dialog_header = 2132017639;

        public static final int purchase_label_coin = 2132017640;

        public static final int purchase_label_coin_head = 2132017641;

        public static final int purchase_label_sub = 2132017642;

        public static final int purchase_label_ticket = 2132017643;

        public static final int purchase_label_ticket_page = 2132017644;

        public static final int purchase_sub_auto_m = 2132017645;

        public static final int purchase_sub_auto_m_2 = 2132017646;

        public static final int purchase_sub_auto_y = 2132017647;

        public static final int purchase_sub_auto_y_2 = 2132017648;

        public static final int purchase_sub_by_auto = 2132017649;

        public static final int purchase_sub_by_ticket = 2132017650;

        public static final int purchase_sub_ticket_content = 2132017651;

        public static final int purchase_sub_ticket_head = 2132017652;

        public static final int purchase_subscribe = 2132017653;

        public static final int purchase_success = 2132017654;

        public static final int purchase_text = 2132017655;

        public static final int purchase_text2 = 2132017656;

        public static final int purchase_text3 = 2132017657;

        public static final int purchase_text4 = 2132017658;

        public static final int purchase_title = 2132017659;

        public static final int read_first_chapter = 2132017660;

        public static final int reader_auto_scroll = 2132017661;

        public static final int reader_back = 2132017662;

        public static final int reader_back_to_top = 2132017663;

        public static final int reader_cashback_badge = 2132017664;

        public static final int reader_cashback_toast = 2132017665;

        public static final int reader_chapters = 2132017666;

        public static final int reader_coins_used = 2132017667;

        public static final int reader_comment = 2132017668;

        public static final int reader_font_decrease = 2132017669;

        public static final int reader_font_increase = 2132017670;

        public static final int reader_font_size = 2132017671;

        public static final int reader_insufficient_coins = 2132017672;

        public static final int reader_invite_friends = 2132017673;

        public static final int reader_license_badge = 2132017674;

        public static final int reader_license_bubble_generic = 2132017675;

        public static final int reader_license_bubble_th_foto = 2132017676;

        public static final int reader_license_bubble_th_key = 2132017677;

        public static final int reader_license_bubble_th_mix = 2132017678;

        public static final int reader_license_bubble_th_yaya = 2132017679;

        public static final int reader_license_hint = 2132017680;

        public static final int reader_like = 2132017681;

        public static final int reader_load_error_body = 2132017682;

        public static final int reader_load_error_title = 2132017683;

        public static final int reader_prev_chapter = 2132017684;

        public static final int reader_settings = 2132017685;

        public static final int reader_theme_black = 2132017686;

        public static final int reader_theme_color = 2132017687;

        public static final int reader_theme_sepia = 2132017688;

        public static final int reader_theme_white = 2132017689;

        public static final int reading_text = 2132017690;

        public static final int ready_to_read = 2132017691;

        public static final int redeem_expire = 2132017692;

        public static final int redeem_expire_title = 2132017693;

        public static final int redeem_holder = 2132017694;

        public static final int redeem_invalid = 2132017695;

        public static final int redeem_invalid_title = 2132017696;

        public static final int redeem_text = 2132017697;

        public static final int redeem_title = 2132017698;

        public static final int redeem_used = 2132017699;

        public static final int redeem_used_title = 2132017700;

        public static final int region_popup_text1 = 2132017701;

        public static final int region_popup_text2 = 2132017702;

        public static final int region_popup_text3 = 2132017703;

        public static final int region_popup_text4 = 2132017704;

        public static final int region_popup_text5 = 2132017705;

        public static final int region_text = 2132017706;

        public static final int region_text2 = 2132017707;

        public static final int region_title = 2132017708;

        public static final int regis_person = 2132017709;

        public static final int regis_text = 2132017710;

        public static final int register_agree = 2132017711;

        public static final int register_and = 2132017712;

        public static final int register_btn = 2132017713;

        public static final int register_confirm_email = 2132017714;

        public static final int register_confirm_email_hint = 2132017715;

        public static final int register_confirm_password = 2132017716;

        public static final int register_confirm_password_hint = 2132017717;

        public static final int register_display = 2132017718;

        public static final int register_display_error = 2132017719;

        public static final int register_display_hint = 2132017720;

        public static final int register_email = 2132017721;

        public static final int register_email_error = 2132017722;

        public static final int register_email_hint = 2132017723;

        public static final int register_email_not_found = 2132017724;

        public static final int register_error0 = 2132017725;

        public static final int register_error1 = 2132017726;

        public static final int register_error2 = 2132017727;

        public static final int register_error3 = 2132017728;

        public static final int register_error4 = 2132017729;

        public static final int register_error5 = 2132017730;

        public static final int register_error6 = 2132017731;

        public static final int register_fill_error = 2132017732;

        public static final int register_password = 2132017733;

        public static final int register_password_error = 2132017734;

        public static final int register_password_hint = 2132017735;

        public static final int register_policy = 2132017736;

        public static final int register_policy_error = 2132017737;

        public static final int register_term = 2132017738;

        public static final int register_title = 2132017739;

        public static final int reply_title = 2132017740;

        public static final int reset_pass_error = 2132017741;

        public static final int reset_pass_error_header = 2132017742;

        public static final int review_text = 2132017743;

        public static final int romantic_text = 2132017745;

        public static final int search_author_prefix = 2132017746;

        public static final int search_content_character = 2132017747;

        public static final int search_content_comic = 2132017748;

        public static final int search_content_fiction = 2132017749;

        public static final int search_content_titles = 2132017750;

        public static final int search_from_prefix = 2132017751;

        public static final int search_no_result = 2132017753;

        public static final int search_recommended = 2132017754;

        public static final int search_recommended_tag = 2132017755;

        public static final int search_result_header = 2132017756;

        public static final int search_tab_all = 2132017757;

        public static final int search_tab_author = 2132017758;

        public static final int search_tab_character = 2132017759;

        public static final int search_tab_comic = 2132017760;

        public static final int search_tab_fiction = 2132017761;

        public static final int search_tab_genre = 2132017762;

        public static final int search_tab_tag = 2132017763;

        public static final int season_author = 2132017767;

        public static final int season_chapter = 2132017768;

        public static final int season_chapter_empty = 2132017769;

        public static final int season_character = 2132017770;

        public static final int season_follow = 2132017771;

        public static final int season_followed = 2132017772;

        public static final int season_related = 2132017773;

        public static final int season_show_less = 2132017774;

        public static final int season_show_more = 2132017775;

        public static final int season_story = 2132017776;

        public static final int selected_language = 2132017777;

        public static final int server_client_id = 2132017778;

        public static final int share_text = 2132017779;

        public static final int signature_title = 2132017782;

        public static final int start_reading = 2132017783;

        public static final int statistic = 2132017784;

        public static final int status_blank = 2132017786;

        public static final int status_end = 2132017787;

        public static final int status_holder = 2132017788;

        public static final int status_message_change_success = 2132017789;

        public static final int status_message_change_title = 2132017790;

        public static final int status_message_head = 2132017791;

        public static final int status_message_head_hint = 2132017792;

        public static final int status_message_text = 2132017793;

        public static final int status_message_title = 2132017794;

        public static final int status_on_air = 2132017795;

        public static final int status_on_hiatus = 2132017796;

        public static final int status_too_long = 2132017797;

        public static final int status_update_fail = 2132017798;

        public static final int sub_agree = 2132017801;

        public static final int subs_tab_text = 2132017802;

        public static final int subs_tab_text2 = 2132017803;

        public static final int sync_header = 2132017805;

        public static final int sync_title = 2132017806;

        public static final int thanks_following_to_end = 2132017807;

        public static final int ticket_confirm_header = 2132017808;

        public static final int ticket_confirm_text = 2132017809;

        public static final int ticket_tab_text = 2132017810;

        public static final int ticket_tab_text2 = 2132017811;

        public static final int ticket_text = 2132017812;

        public static final int title_activity_comic_reader = 2132017813;

        public static final int title_activity_fiction_reader = 2132017814;

        public static final int title_activity_fullscreen = 2132017815;

        public static final int title_activity_season_detail = 2132017816;

        public static final int title_activity_settings = 2132017817;

        public static final int title_detail_type_comic = 2132017818;

        public static final int title_detail_type_fiction = 2132017819;

        public static final int to_login_text = 2132017820;

        public static final int today_text = 2132017821;

        public static final int top_comic = 2132017822;

        public static final int top_fiction = 2132017823;

        public static final int unlock_all_chapter_text = 2132017824;

        public static final int unlock_all_text = 2132017825;

        public static final int unlock_chapter_text = 2132017826;

        public static final int unlock_confirm_all_header = 2132017827;

        public static final int unlock_confirm_all_text = 2132017828;

        public static final int unlock_confirm_header = 2132017829;

        public static final int unlock_confirm_text = 2132017830;

        public static final int unlock_header = 2132017831;

        public static final int unlock_next_chapter = 2132017832;

        public static final int unlock_one_text = 2132017833;

        public static final int unlock_popup_confirm = 2132017834;

        public static final int unlock_popup_header = 2132017835;

        public static final int unlock_popup_text = 2132017836;

        public static final int unlock_read_now = 2132017837;

        public static final int unlock_success_cashback = 2132017838;

        public static final int unlock_success_header = 2132017839;

        public static final int unlock_success_text = 2132017840;

        public static final int unlock_text = 2132017841;

        public static final int waiting_for_you = 2132017844;

        public static final int week_text = 2132017846;

        public static final int write_somethis_text = 2132017847;

        public static final int you_are_all_caught_up = 2132017848;

        public static final int you_are_up_to_date = 2132017849;

        public static final int your_coin = 2132017850;
    }

    public static final class style {
        private style() {}

        public static final int CustomTabItemStyle = 2132082982;

        public static final int DialogFragment = 2132082983;

        public static final int ShapeAppearanceOverlay_App_CornerSize = 2132083160;

        public static final int ShapeAppearanceOverlay_HomeBanner = 2132083161;

        public static final int ShapeAppearanceOverlay_HomeBannerContent = 2132083162;

        public static final int ShapeAppearanceOverlay_SearchCover = 2132083182;

        public static final int ThemeOverlay_YaomicApp_FullscreenContainer = 2132083572;

        public static final int Theme_YaomicApp = 2132083444;

        public static final int Theme_YaomicApp_Active = 2132083445;

        public static final int Theme_YaomicApp_AppBarOverlay = 2132083446;

        public static final int Theme_YaomicApp_Fullscreen = 2132083447;

        public static final int Theme_YaomicApp_Inactive = 2132083448;

        public static final int Theme_YaomicApp_NoActionBar = 2132083449;

        public static final int Theme_YaomicApp_NoActionBarBlack = 2132083450;

        public static final int Theme_YaomicApp_PopupOverlay = 2132083451;

        public static final int Widget_Theme_YaomicApp_ActionBar_Fullscreen = 2132083991;

        public static final int Widget_Theme_YaomicApp_ButtonBar_Fullscreen = 2132083992;

        public static final int Widget_Theme_YaomicApp_Popup_Button = 2132083993;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] FullscreenAttrs = {2130969279, 2130969280};

        public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;

        public static final int FullscreenAttrs_fullscreenTextColor = 1;

        public static final int[] OutlinedTextView = {2130969217, 2130969709, 2130969710};

        public static final int OutlinedTextView_fillColor = 0;

        public static final int OutlinedTextView_outlineColor = 1;

        public static final int OutlinedTextView_outlineWidth = 2;
    }

    public static final class xml {
        private xml() {}

        public static final int network_secure = 2132213768;

        public static final int root_preferences = 2132213769;
    }
}
