package com.mpaas.ocr;

public final class R {

    private R() {
    }

    public static final class attr {

        public static int detectAreaHeightWidthRatio = 2130969125;

        public static int detectAreaMarginTop = 2130969126;

        public static int detectAreaWidthPercent = 2130969127;

        public static int detectCornerColor = 2130969128;

        public static int detectCornerHeight = 2130969129;

        public static int detectCornerLength = 2130969130;

        public static int detectEdgeColor = 2130969131;

        public static int detectEdgeWidth = 2130969132;

        public static int lefticon = 2130969897;

        public static int lefttext = 2130969898;

        public static int lefttextcolor = 2130969899;

        public static int lefttextsize = 2130969900;

        public static int maskBackgroundColor = 2130969966;

        public static int righticon = 2130970454;

        private attr() {
        }
    }

    public static final class color {

        public static int AU_COLOR16 = 2131099648;

        public static int AU_COLOR6 = 2131099649;

        public static int AU_COLOR_BUTTON_PRESS = 2131099650;

        public static int AU_COLOR_SUB_CONTENT = 2131099651;

        public static int captureBlue = 2131099872;

        public static int colorLandscapeBarBg = 2131099904;

        public static int colorPortraitBarBg = 2131099905;

        public static int colorRecordCancel = 2131099908;

        public static int colorRecordNormal = 2131099909;

        public static int colorRed = 2131099910;

        public static int colorWhite = 2131099919;

        public static int default_cover_color = 2131100441;

        public static int default_drawable_color = 2131100442;

        public static int effect_package_bg = 2131100502;

        public static int et_hint_color = 2131100511;

        public static int feed_content_user_name_color = 2131100527;

        public static int feed_message_left_text_delete = 2131100528;

        public static int feed_message_left_text_normal = 2131100529;

        public static int feed_option_seprator = 2131100530;

        public static int filter_et_bg = 2131100531;

        public static int filter_genericbtn_color = 2131100532;

        public static int filter_selected_color = 2131100533;

        public static int filter_unselected_color = 2131100534;

        public static int home_feed_name_link_pressed = 2131100693;

        public static int home_feed_text_pressed = 2131100694;

        public static int home_header_seprator_line = 2131100695;

        public static int item_update_bg_normal = 2131100717;

        public static int item_update_bg_pressed = 2131100718;

        public static int life_emotion_line_color = 2131100776;

        public static int life_item_text_color = 2131100777;

        public static int life_item_unknown_back_color = 2131100778;

        public static int life_item_unknown_text_color = 2131100779;

        public static int list_background = 2131100842;

        public static int list_divider = 2131100843;

        public static int list_footer_normal = 2131100844;

        public static int list_footer_pressed = 2131100845;

        public static int list_selected = 2131100848;

        public static int live_entrance_bg = 2131100852;

        public static int option_menu_normal = 2131101676;

        public static int option_menu_pressed = 2131101677;

        public static int option_str_color = 2131101678;

        public static int option_str_pressed_color = 2131101679;

        public static int personal_text_type_bg_color = 2131101711;

        public static int press_cover_color = 2131101798;

        public static int press_personal_text_type_bg_color = 2131101799;

        public static int record_btn_inside = 2131101881;

        public static int record_console_bg = 2131101882;

        public static int send_to_activity_name = 2131101944;

        public static int send_to_activity_permissions_tip = 2131101945;

        public static int send_to_activity_tip = 2131101946;

        public static int send_to_bg = 2131101947;

        public static int seprator_line = 2131101948;

        public static int social_searchTextColor = 2131101956;

        public static int social_searchTextColorHT = 2131101957;

        public static int social_search_Blue = 2131101958;

        public static int social_search_BlueHT = 2131101959;

        public static int textBlack = 2131101995;

        public static int textBlack_username_shadow = 2131101996;

        public static int textColorRed = 2131101997;

        public static int text_color_grey = 2131102002;

        public static int text_color_red = 2131102003;

        public static int title_resource_alpha = 2131102015;

        public static int tl_edit_line_color = 2131102016;

        public static int tl_home_background = 2131102017;

        public static int tl_homeline_edit_color = 2131102018;

        public static int tl_life_personal_bg = 2131102019;

        public static int tl_life_personal_list_pull_bg = 2131102020;

        public static int tl_reply_bg = 2131102021;

        private color() {
        }
    }

    public static final class dimen {

        public static int AU_AMOUNT_CLEAR_ICON_SIZE = 2131165184;

        public static int AU_AMOUNT_INPUT_EDIT_HEIGHT = 2131165185;

        public static int AU_AMOUNT_UNIT_TEXT_SIZE = 2131165186;

        public static int AU_CORNER1 = 2131165187;

        public static int AU_CORNER2 = 2131165188;

        public static int AU_CORNER3 = 2131165189;

        public static int AU_CURSOR_WIDTH = 2131165190;

        public static int AU_DEFAULT_RADIUS = 2131165191;

        public static int AU_DIVIDER_SPACE1 = 2131165192;

        public static int AU_DIVIDER_SPACE2 = 2131165193;

        public static int AU_DIVIDER_SPACE3 = 2131165194;

        public static int AU_DIVIDER_SPACE4 = 2131165195;

        public static int AU_HEIGHT1 = 2131165196;

        public static int AU_HEIGHT10 = 2131165197;

        public static int AU_HEIGHT2 = 2131165198;

        public static int AU_HEIGHT3 = 2131165199;

        public static int AU_HEIGHT4 = 2131165200;

        public static int AU_HEIGHT5 = 2131165201;

        public static int AU_HEIGHT6 = 2131165202;

        public static int AU_HEIGHT7 = 2131165203;

        public static int AU_HEIGHT8 = 2131165204;

        public static int AU_HEIGHT9 = 2131165205;

        public static int AU_HOTSPACE1 = 2131165206;

        public static int AU_HOTSPACE2 = 2131165207;

        public static int AU_HOTSPACE3 = 2131165208;

        public static int AU_ICONSIZE1 = 2131165209;

        public static int AU_ICONSIZE2 = 2131165210;

        public static int AU_ICONSIZE3 = 2131165211;

        public static int AU_ICONSIZE4 = 2131165212;

        public static int AU_ICONSIZE5 = 2131165213;

        public static int AU_ICONSIZE6 = 2131165214;

        public static int AU_ICONSIZE7 = 2131165215;

        public static int AU_ICONSIZE8 = 2131165216;

        public static int AU_ICONSIZE9 = 2131165217;

        public static int AU_INPUT_MIN_HEIGHT = 2131165218;

        public static int AU_MARGIN_ARROW_RIGHT = 2131165219;

        public static int AU_MARGIN_UNIVERSAL = 2131165220;

        public static int AU_SPACE1 = 2131165221;

        public static int AU_SPACE10 = 2131165222;

        public static int AU_SPACE11 = 2131165223;

        public static int AU_SPACE12 = 2131165224;

        public static int AU_SPACE13 = 2131165225;

        public static int AU_SPACE14 = 2131165226;

        public static int AU_SPACE15 = 2131165227;

        public static int AU_SPACE16 = 2131165228;

        public static int AU_SPACE17 = 2131165229;

        public static int AU_SPACE18 = 2131165230;

        public static int AU_SPACE19 = 2131165231;

        public static int AU_SPACE2 = 2131165232;

        public static int AU_SPACE20 = 2131165233;

        public static int AU_SPACE3 = 2131165234;

        public static int AU_SPACE4 = 2131165235;

        public static int AU_SPACE5 = 2131165236;

        public static int AU_SPACE6 = 2131165237;

        public static int AU_SPACE7 = 2131165238;

        public static int AU_SPACE8 = 2131165239;

        public static int AU_SPACE9 = 2131165240;

        public static int AU_TEXTSIZE1 = 2131165241;

        public static int AU_TEXTSIZE2 = 2131165242;

        public static int AU_TEXTSIZE3 = 2131165243;

        public static int AU_TEXTSIZE4 = 2131165244;

        public static int AU_TEXTSIZE5 = 2131165245;

        public static int AU_TEXTSIZE6 = 2131165246;

        public static int AU_TEXTSIZE7 = 2131165247;

        public static int AU_TEXTSIZE8 = 2131165248;

        public static int AU_TEXTSIZE9 = 2131165249;

        public static int amount_space_size_1 = 2131165340;

        public static int amount_space_size_2 = 2131165341;

        public static int amount_space_size_3 = 2131165342;

        public static int amount_space_size_4 = 2131165343;

        public static int assistant_text_size = 2131165380;

        public static int back_icon_size = 2131165382;

        public static int border_arrow_height = 2131165387;

        public static int border_arrow_width = 2131165388;

        public static int common_dimen_118dp = 2131165442;

        public static int common_dimen_4px = 2131165443;

        public static int coupons_assist_text_height = 2131165451;

        public static int coupons_assist_text_size = 2131165452;

        public static int coupons_card_height = 2131165453;

        public static int dialog_min_height = 2131165512;

        public static int dialog_padding_top = 2131165513;

        public static int filer_15 = 2131166160;

        public static int flag_left_margin = 2131166161;

        public static int flag_top_margin = 2131166162;

        public static int flow_step_line_width = 2131166164;

        public static int flow_step_view_lengthen_margin_top = 2131166165;

        public static int flow_step_view_normal_margin_top = 2131166166;

        public static int image_dialog_img_width = 2131166327;

        public static int list_dialog_max_height = 2131166613;

        public static int menu_margin_vertical = 2131167097;

        public static int menu_min_width = 2131167098;

        public static int net_error_icon_size = 2131167326;

        public static int notice_max_button_width = 2131167335;

        public static int notice_size = 2131167336;

        public static int operation_divider_margin_top = 2131167353;

        public static int operation_title_margin_top = 2131167354;

        public static int qr_code_bg_corner = 2131167384;

        public static int qr_code_bg_padding = 2131167385;

        public static int qr_code_bg_padding_bottom = 2131167386;

        public static int search_bar_hint_icon_space = 2131167439;

        public static int search_inputbox_line_margin = 2131167441;

        public static int switch_tab_line_height = 2131167532;

        public static int titlebar_icon_special_size = 2131167554;

        public static int titlebar_segment_width = 2131167555;

        public static int toast_min_width = 2131167556;

        private dimen() {
        }
    }

    public static final class drawable {

        public static int ic_back_normal = 2131231771;

        public static int ic_back_pressed = 2131231772;

        public static int ic_close = 2131231826;

        public static int ic_flash_off = 2131231886;

        public static int ic_flash_on = 2131231887;

        public static int selector_btn_back = 2131234309;

        private drawable() {
        }
    }

    public static final class id {

        public static int cameraContainer = 2131362231;

        public static int capture_mask = 2131362237;

        public static int icon = 2131363218;

        public static int img1 = 2131363219;

        public static int img2 = 2131363220;

        public static int left_icon = 2131364629;

        public static int left_text = 2131364638;

        public static int result = 2131364639;

        public static int right_icon = 2131366388;

        public static int root_view = 2131366605;

        public static int title = 2131367368;

        public static int title_ly = 2131367369;

        public static int tv_rect_tip = 2131368121;

        public static int txt = 2131368363;

        public static int white_bottom = 2131368364;

        private id() {
        }
    }

    public static final class layout {

        public static int activity_detect = 2131558471;

        public static int activity_detect_maskarea = 2131558472;

        public static int common_iconview = 2131558707;

        public static int common_titlebar = 2131558709;

        private layout() {
        }
    }

    public static final class string {

        public static int capture_rect_tip = 2132017641;

        public static int loadingview_loadingText = 2132018482;

        public static int scan_card = 2132019500;

        public static int scan_id_card_back = 2132019501;

        public static int scan_id_card_front = 2132019502;

        public static int tips_unable_to_flush = 2132020101;

        private string() {
        }
    }

    public static final class styleable {

        public static int CaptureMaskView_detectAreaHeightWidthRatio;

        public static int CaptureMaskView_detectAreaMarginTop = 1;

        public static int CaptureMaskView_detectAreaWidthPercent = 2;

        public static int CaptureMaskView_detectCornerColor = 3;

        public static int CaptureMaskView_detectCornerHeight = 4;

        public static int CaptureMaskView_detectCornerLength = 5;

        public static int CaptureMaskView_detectEdgeColor = 6;

        public static int CaptureMaskView_detectEdgeWidth = 7;

        public static int CaptureMaskView_maskBackgroundColor = 8;

        public static int CommonTitleBar_lefticon;

        public static int CommonTitleBar_lefttext = 1;

        public static int CommonTitleBar_lefttextcolor = 2;

        public static int CommonTitleBar_lefttextsize = 3;

        public static int CommonTitleBar_righticon = 4;

        public static int[] CaptureMaskView = {2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130,
                2130969131, 2130969132, 2130969966};

        public static int[] CommonTitleBar = {2130969897, 2130969898, 2130969899, 2130969900, 2130970454};

        private styleable() {
        }
    }
}
