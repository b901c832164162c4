/*
 * Copies resource identifiers from the module's generated R class into public static int fields,
 * grouped in nested classes by resource kind: view ids, drawables, styleable arrays with their
 * indices, strings, layouts, dimensions, colors and attributes. Each field is assigned when its
 * nested class is first initialised, taking the R value at that moment, so callers can reach
 * resources through this class instead of R. The fields are not final, so they are not
 * compile-time constants: they cannot be used as switch case labels, and any code may reassign
 * them. The styleable arrays are held by reference, not copied.
 */
package com.mpaas.ocr.biz.api;

import com.mpaas.ocr.R;

/**
 * Declared final so it cannot be subclassed. Everything it offers lives in static nested classes,
 * so it carries no instance state.
 */
public final class ResourceIds {

    /**
     * Does nothing. Every identifier here is static and reached through a nested class, so
     * creating an instance is never needed to read one.
     */
    public ResourceIds() {

    }
    

    /**
     * Holds the values of R.id under the nested-class name ViewIds instead of id. Each field keeps
     * the name of its R.id counterpart, so both spellings reach the same id, for example in a
     * findViewById call.
     */
    public static final class ViewIds {

        /**
         * All fields of ViewIds are assigned together the first time any member of ViewIds is
         * used. A nested class's static initialisers run on its first active use, not when
         * ResourceIds itself loads.
         */
        public static int cameraContainer = R.id.cameraContainer;
        public static int capture_mask = R.id.capture_mask;
        public static int root_view = R.id.root_view;
        public static int result = R.id.result;
        public static int title_ly = R.id.title_ly;
        public static int left_icon = R.id.left_icon;
        public static int left_text = R.id.left_text;
        public static int right_icon = R.id.right_icon;
        public static int title = R.id.title;
        public static int img1 = R.id.img1;
        public static int img2 = R.id.img2;
        public static int white_bottom = R.id.white_bottom;
        public static int txt = R.id.txt;
        public static int tv_rect_tip = R.id.tv_rect_tip;
        public static int icon = R.id.icon;
    }

 
    /**
     * Lowercase class name matching R.drawable, so ResourceIds.drawable.x and R.drawable.x refer
     * to the same value for each name listed here.
     */
    public static final class drawable {

        public static int ic_close = R.drawable.ic_close;
        public static int ic_back_normal = R.drawable.ic_back_normal;
        public static int ic_back_pressed = R.drawable.ic_back_pressed;
        public static int selector_btn_back = R.drawable.selector_btn_back;
        public static int ic_flash_off = R.drawable.ic_flash_off;
        public static int ic_flash_on = R.drawable.ic_flash_on;

    }

    /**
     * Pairs each attribute array with index constants into that array. A TypedArray obtained with
     * the array is read at those indices, and an index is only meaningful with the array it
     * belongs to.
     */
    public static final class styleable {

        /**
         * Shares the array object with R.styleable.CaptureMaskView instead of copying it, so
         * writing into it also changes what R exposes. Its elements are attribute ids of the same
         * kind as those in the attr class below.
         */
        public static int[] CaptureMaskView = R.styleable.CaptureMaskView;
        /**
         * An index into CaptureMaskView, not an attribute id. Reading a TypedArray from that array
         * at this index gives the value set for detectAreaWidthPercent. Passing
         * attr.detectAreaWidthPercent there instead would not index the array correctly.
         */
        public static int CaptureMaskView_detectAreaWidthPercent =
                R.styleable.CaptureMaskView_detectAreaWidthPercent;
        public static int CaptureMaskView_detectAreaHeightWidthRatio =
                R.styleable.CaptureMaskView_detectAreaHeightWidthRatio;
        public static int CaptureMaskView_detectAreaMarginTop =
                R.styleable.CaptureMaskView_detectAreaMarginTop;
        public static int CaptureMaskView_maskBackgroundColor =
                R.styleable.CaptureMaskView_maskBackgroundColor;
        public static int CaptureMaskView_detectEdgeColor =
                R.styleable.CaptureMaskView_detectEdgeColor;
        public static int CaptureMaskView_detectEdgeWidth =
                R.styleable.CaptureMaskView_detectEdgeWidth;
        /**
         * The edge and corner entries all index the same CaptureMaskView array. Their positions in
         * it are fixed in R, not by the order in which these fields are declared.
         */
        public static int CaptureMaskView_detectCornerColor =
                R.styleable.CaptureMaskView_detectCornerColor;
        public static int CaptureMaskView_detectCornerLength =
                R.styleable.CaptureMaskView_detectCornerLength;
        public static int CaptureMaskView_detectCornerHeight =
                R.styleable.CaptureMaskView_detectCornerHeight;


        /**
         * A second attribute array, independent of CaptureMaskView. Indices belonging to one array
         * must not be used with a TypedArray obtained from the other.
         */
        public static int[] CommonTitleBar = R.styleable.CommonTitleBar;

        /**
         * Five CommonTitleBar indices are mirrored here, matching the five title-bar attributes in
         * the attr class. Any other index for this array has to be read from R directly.
         */
        public static int CommonTitleBar_lefticon =
                R.styleable.CommonTitleBar_lefticon;
        public static int CommonTitleBar_lefttext =
                R.styleable.CommonTitleBar_lefttext;
        public static int CommonTitleBar_lefttextcolor=
                R.styleable.CommonTitleBar_lefttextcolor;
        public static int CommonTitleBar_lefttextsize =
                R.styleable.CommonTitleBar_lefttextsize;
        public static int CommonTitleBar_righticon =
                R.styleable.CommonTitleBar_righticon;
        

    }

  
    /**
     * String resource ids. The text comes from lookups such as getString, which resolve for the
     * current locale when called, not when these fields are assigned.
     */
    public static final class string {

        /**
         * The front and back entries are two distinct ids. Nothing here chooses between them, so
         * the caller picks the field itself.
         */
        public static int scan_id_card_front = R.string.scan_id_card_front;
        public static int scan_id_card_back = R.string.scan_id_card_back;
        public static int scan_card = R.string.scan_card;
        public static int capture_rect_tip = R.string.capture_rect_tip;
        public static int tips_unable_to_flush = R.string.tips_unable_to_flush;

        public static int loadingview_loadingText = R.string.loadingview_loadingText;

    }

    
    /**
     * Layout resource ids, used with inflation calls such as setContentView or
     * LayoutInflater.inflate. activity_detect and activity_detect_maskarea are distinct layouts,
     * and choosing between them is left to the caller.
     */
    public static final class layout {

        public static int activity_detect = R.layout.activity_detect;
        public static int activity_detect_maskarea = R.layout.activity_detect_maskarea;

        public static int common_iconview = R.layout.common_iconview;
        public static int common_titlebar = R.layout.common_titlebar;

    }

   
    /**
     * Dimension resource ids. Their sizes are resolved through Resources calls such as
     * getDimension or getDimensionPixelSize, whose pixel results depend on the device density when
     * called, not on anything stored here.
     */
    public static final class dimen {

        /**
         * The AU_DIVIDER_SPACE entries are split around the AU_CORNER entries, with
         * AU_DIVIDER_SPACE4 further down. Each field is assigned independently, so declaration
         * order has no effect on the values.
         */
        public static int AU_DIVIDER_SPACE1 = R.dimen.AU_DIVIDER_SPACE1;
        public static int AU_DIVIDER_SPACE2 = R.dimen.AU_DIVIDER_SPACE2;
        public static int AU_DIVIDER_SPACE3 = R.dimen.AU_DIVIDER_SPACE3;

        public static int AU_CORNER1 = R.dimen.AU_CORNER1;
        public static int AU_CORNER2 = R.dimen.AU_CORNER2;
        public static int AU_CORNER3 = R.dimen.AU_CORNER3;

        public static int AU_DIVIDER_SPACE4 = R.dimen.AU_DIVIDER_SPACE4;
        public static int notice_size = R.dimen.notice_size;
        public static int AU_AMOUNT_UNIT_TEXT_SIZE = R.dimen.AU_AMOUNT_UNIT_TEXT_SIZE;
        public static int common_dimen_4px = R.dimen.common_dimen_4px;
        public static int AU_AMOUNT_INPUT_EDIT_HEIGHT = R.dimen.AU_AMOUNT_INPUT_EDIT_HEIGHT;
        public static int AU_CURSOR_WIDTH = R.dimen.AU_CURSOR_WIDTH;
        public static int net_error_icon_size = R.dimen.net_error_icon_size;
        public static int AU_INPUT_MIN_HEIGHT = R.dimen.AU_INPUT_MIN_HEIGHT;
        public static int AU_AMOUNT_CLEAR_ICON_SIZE = R.dimen.AU_AMOUNT_CLEAR_ICON_SIZE;
        public static int AU_DEFAULT_RADIUS = R.dimen.AU_DEFAULT_RADIUS;
        public static int AU_MARGIN_UNIVERSAL = R.dimen.AU_MARGIN_UNIVERSAL;
        public static int AU_MARGIN_ARROW_RIGHT = R.dimen.AU_MARGIN_ARROW_RIGHT;


        public static int switch_tab_line_height = R.dimen.switch_tab_line_height;
        public static int AU_HOTSPACE1 = R.dimen.AU_HOTSPACE1;
        public static int AU_HOTSPACE2 = R.dimen.AU_HOTSPACE2;
        public static int AU_HOTSPACE3 = R.dimen.AU_HOTSPACE3;
        public static int titlebar_segment_width = R.dimen.titlebar_segment_width;
        public static int titlebar_icon_special_size = R.dimen.titlebar_icon_special_size;
        public static int AU_ICONSIZE1 = R.dimen.AU_ICONSIZE1;
        public static int AU_ICONSIZE2 = R.dimen.AU_ICONSIZE2;
        public static int AU_ICONSIZE3 = R.dimen.AU_ICONSIZE3;
        public static int AU_ICONSIZE4 = R.dimen.AU_ICONSIZE4;
        public static int AU_ICONSIZE5 = R.dimen.AU_ICONSIZE5;
        public static int AU_ICONSIZE6 = R.dimen.AU_ICONSIZE6;
        public static int AU_ICONSIZE7 = R.dimen.AU_ICONSIZE7;
        public static int AU_ICONSIZE8 = R.dimen.AU_ICONSIZE8;
        public static int AU_ICONSIZE9 = R.dimen.AU_ICONSIZE9;


        public static int back_icon_size = R.dimen.back_icon_size;
        public static int amount_space_size_1 = R.dimen.amount_space_size_1;
        public static int amount_space_size_2 = R.dimen.amount_space_size_2;
        public static int amount_space_size_3 = R.dimen.amount_space_size_3;
        public static int amount_space_size_4 = R.dimen.amount_space_size_4;

        /**
         * getDimension returns pixels. When one of these text sizes is applied to a TextView, pass
         * a pixel unit explicitly, because setTextSize with a single float argument treats its
         * value as scaled pixels.
         */
        public static int AU_TEXTSIZE1 = R.dimen.AU_TEXTSIZE1;
        public static int AU_TEXTSIZE2 = R.dimen.AU_TEXTSIZE2;
        public static int AU_TEXTSIZE3 = R.dimen.AU_TEXTSIZE3;
        public static int AU_TEXTSIZE4 = R.dimen.AU_TEXTSIZE4;
        public static int AU_TEXTSIZE5 = R.dimen.AU_TEXTSIZE5;
        public static int AU_TEXTSIZE6 = R.dimen.AU_TEXTSIZE6;
        public static int AU_TEXTSIZE7 = R.dimen.AU_TEXTSIZE7;
        public static int AU_TEXTSIZE8 = R.dimen.AU_TEXTSIZE8;
        public static int AU_TEXTSIZE9 = R.dimen.AU_TEXTSIZE9;


        /**
         * The numbered suffixes belong to the resource names only. The field values are resource
         * ids, so comparing or adding, say, AU_SPACE1 and AU_SPACE3 says nothing about the sizes
         * they name.
         */
        public static int AU_SPACE1 = R.dimen.AU_SPACE1;
        public static int AU_SPACE2 = R.dimen.AU_SPACE2;
        public static int AU_SPACE3 = R.dimen.AU_SPACE3;
        public static int AU_SPACE4 = R.dimen.AU_SPACE4;
        public static int AU_SPACE5 = R.dimen.AU_SPACE5;
        public static int AU_SPACE6 = R.dimen.AU_SPACE6;
        public static int AU_SPACE7 = R.dimen.AU_SPACE7;
        public static int AU_SPACE8 = R.dimen.AU_SPACE8;
        public static int AU_SPACE9 = R.dimen.AU_SPACE9;
        public static int AU_SPACE10 = R.dimen.AU_SPACE10;
        public static int AU_SPACE11 = R.dimen.AU_SPACE11;
        public static int AU_SPACE12 = R.dimen.AU_SPACE12;
        public static int AU_SPACE13 = R.dimen.AU_SPACE13;
        public static int AU_SPACE14 = R.dimen.AU_SPACE14;
        public static int AU_SPACE15 = R.dimen.AU_SPACE15;
        public static int AU_SPACE16 = R.dimen.AU_SPACE16;
        public static int AU_SPACE17 = R.dimen.AU_SPACE17;
        public static int AU_SPACE18 = R.dimen.AU_SPACE18;
        public static int AU_SPACE19 = R.dimen.AU_SPACE19;
        public static int AU_SPACE20 = R.dimen.AU_SPACE20;

        public static int AU_HEIGHT1 = R.dimen.AU_HEIGHT1;
        public static int AU_HEIGHT2 = R.dimen.AU_HEIGHT2;
        public static int AU_HEIGHT3 = R.dimen.AU_HEIGHT3;
        public static int AU_HEIGHT4 = R.dimen.AU_HEIGHT4;
        public static int AU_HEIGHT5 = R.dimen.AU_HEIGHT5;
        public static int AU_HEIGHT6 = R.dimen.AU_HEIGHT6;
        public static int AU_HEIGHT7 = R.dimen.AU_HEIGHT7;
        public static int AU_HEIGHT8 = R.dimen.AU_HEIGHT8;
        public static int AU_HEIGHT9 = R.dimen.AU_HEIGHT9;
        public static int AU_HEIGHT10 = R.dimen.AU_HEIGHT10;


        public static int notice_max_button_width = R.dimen.notice_max_button_width;
        public static int dialog_padding_top = R.dimen.dialog_padding_top;

        public static int operation_divider_margin_top = R.dimen.operation_divider_margin_top;

        public static int operation_title_margin_top = R.dimen.operation_title_margin_top;

        public static int menu_margin_vertical = R.dimen.menu_margin_vertical;

        public static int dialog_min_height = R.dimen.dialog_min_height;

        public static int list_dialog_max_height = R.dimen.list_dialog_max_height;

        public static int image_dialog_img_width = R.dimen.image_dialog_img_width;

        /**
         * The field name matches the resource name as R spells it. Renaming the field here does
         * not rename the resource.
         */
        public static int filer_15 = R.dimen.filer_15;

        public static int border_arrow_width = R.dimen.border_arrow_width;

        public static int border_arrow_height = R.dimen.border_arrow_height;

        public static int flag_left_margin = R.dimen.flag_left_margin;

        public static int flag_top_margin = R.dimen.flag_top_margin;

        public static int menu_min_width = R.dimen.menu_min_width;

        public static int toast_min_width = R.dimen.toast_min_width;

        public static int assistant_text_size = R.dimen.assistant_text_size;

        public static int coupons_assist_text_height = R.dimen.coupons_assist_text_height;

        public static int coupons_assist_text_size = R.dimen.coupons_assist_text_size;

        public static int coupons_card_height = R.dimen.coupons_card_height;

        public static int search_bar_hint_icon_space = R.dimen.search_bar_hint_icon_space;

        public static int search_inputbox_line_margin = R.dimen.search_inputbox_line_margin;

        public static int qr_code_bg_padding = R.dimen.qr_code_bg_padding;

        public static int qr_code_bg_padding_bottom = R.dimen.qr_code_bg_padding_bottom;

        public static int qr_code_bg_corner = R.dimen.qr_code_bg_corner;

        public static int flow_step_view_lengthen_margin_top =
                R.dimen.flow_step_view_lengthen_margin_top;

        public static int flow_step_line_width = R.dimen.flow_step_line_width;

        public static int flow_step_view_normal_margin_top =
                R.dimen.flow_step_view_normal_margin_top;

        /**
         * Like common_dimen_4px above, this name carries a unit, but the size read through it
         * comes from the resource. Changing the resource changes the size without touching this
         * field.
         */
        public static int common_dimen_118dp = R.dimen.common_dimen_118dp;


    }

   
    /**
     * Color resource ids, not ARGB values. Resolve a field through a call such as
     * ContextCompat.getColor before handing it to anything that expects a color, because the raw
     * id would be read as an arbitrary color.
     */
    public static final class color {

        /**
         * AU_COLOR6 and AU_COLOR16 are separate ids, and their numbers belong to the resource
         * names only.
         */
        public static int AU_COLOR6 = R.color.AU_COLOR6;
        public static int default_cover_color = R.color.default_cover_color;
        public static int press_cover_color = R.color.press_cover_color;
        public static int default_drawable_color = R.color.default_drawable_color;

        public static int AU_COLOR16 = R.color.AU_COLOR16;

        public static int AU_COLOR_BUTTON_PRESS = R.color.AU_COLOR_BUTTON_PRESS;

        /**
         * Each right-hand side must name an existing R.color member, or this class fails to
         * compile. The field name on the left could differ from it, though here each one matches.
         */
        public static int seprator_line = R.color.seprator_line;

        public static int title_resource_alpha = R.color.title_resource_alpha;

        public static int AU_COLOR_SUB_CONTENT = R.color.AU_COLOR_SUB_CONTENT;

        public static int text_color_red = R.color.text_color_red;

        public static int filter_unselected_color = R.color.filter_unselected_color;

        public static int filter_selected_color = R.color.filter_selected_color;

        public static int life_emotion_line_color = R.color.life_emotion_line_color;

        public static int option_menu_normal = R.color.option_menu_normal;

        public static int option_menu_pressed = R.color.option_menu_pressed;

        public static int option_str_color = R.color.option_str_color;

        public static int option_str_pressed_color = R.color.option_str_pressed_color;

        public static int home_header_seprator_line =
                R.color.home_header_seprator_line;

        public static int tl_home_background = R.color.tl_home_background;

        public static int home_feed_name_link_pressed =
                R.color.home_feed_name_link_pressed;

        public static int home_feed_text_pressed = R.color.home_feed_text_pressed;

        public static int tl_edit_line_color = R.color.tl_edit_line_color;

        public static int tl_homeline_edit_color = R.color.tl_homeline_edit_color;

        public static int tl_reply_bg = R.color.tl_reply_bg;

        public static int tl_life_personal_list_pull_bg =
                R.color.tl_life_personal_list_pull_bg;

        public static int tl_life_personal_bg = R.color.tl_life_personal_bg;

        public static int feed_content_user_name_color =
                R.color.feed_content_user_name_color;

        public static int feed_message_left_text_delete =
                R.color.feed_message_left_text_delete;

        public static int feed_message_left_text_normal =
                R.color.feed_message_left_text_normal;

        public static int item_update_bg_normal =
                R.color.item_update_bg_normal;

        public static int item_update_bg_pressed =
                R.color.item_update_bg_pressed;

        public static int textColorRed = R.color.textColorRed;

        public static int effect_package_bg = R.color.effect_package_bg;

        public static int textBlack = R.color.textBlack;

        public static int list_divider = R.color.list_divider;

        public static int social_search_Blue = R.color.social_search_Blue;

        public static int social_search_BlueHT = R.color.social_search_BlueHT;

        public static int social_searchTextColor = R.color.social_searchTextColor;

        public static int social_searchTextColorHT =
                R.color.social_searchTextColorHT;

        public static int et_hint_color = R.color.et_hint_color;

        public static int send_to_bg = R.color.send_to_bg;

        public static int send_to_activity_name = R.color.send_to_activity_name;

        public static int send_to_activity_tip = R.color.send_to_activity_tip;

        public static int send_to_activity_permissions_tip =
                R.color.send_to_activity_permissions_tip;

        public static int personal_text_type_bg_color =
                R.color.personal_text_type_bg_color;

        public static int press_personal_text_type_bg_color =
                R.color.press_personal_text_type_bg_color;

        public static int life_item_text_color = R.color.life_item_text_color;

        public static int life_item_unknown_back_color =
                R.color.life_item_unknown_back_color;

        public static int life_item_unknown_text_color =
                R.color.life_item_unknown_text_color;

        public static int feed_option_seprator = R.color.feed_option_seprator;

        public static int text_color_grey = R.color.text_color_grey;

        public static int live_entrance_bg = R.color.live_entrance_bg;

        public static int list_background = R.color.list_background;

        public static int list_selected = R.color.list_selected;

        public static int list_footer_pressed = R.color.list_footer_pressed;

        public static int list_footer_normal = R.color.list_footer_normal;

        public static int textBlack_username_shadow =
                R.color.textBlack_username_shadow;

        public static int filter_genericbtn_color =
                R.color.filter_genericbtn_color;

        public static int filter_et_bg = R.color.filter_et_bg;

        /**
         * These ids are fixed when the color class initialises, but the color behind each id is
         * resolved on every lookup. A theme or configuration change is therefore still reflected.
         */
        public static int captureBlue = R.color.captureBlue;

        public static int colorPortraitBarBg = R.color.colorPortraitBarBg;

        public static int colorLandscapeBarBg = R.color.colorLandscapeBarBg;

        public static int colorRecordNormal = R.color.colorRecordNormal;

        public static int colorRecordCancel = R.color.colorRecordCancel;

        public static int colorRed = R.color.colorRed;

        public static int colorWhite = R.color.colorWhite;

        public static int record_btn_inside = R.color.record_btn_inside;

        public static int record_console_bg = R.color.record_console_bg;

    }

    /**
     * Attribute ids, the same kind of value stored inside the styleable arrays above. Use these
     * where an attribute id is expected, such as theme attribute lookups, and use the styleable
     * index fields for TypedArray reads.
     */
    public static final class attr {
        /**
         * Matches the nine CaptureMaskView index fields one to one by name, but each value here is
         * the attribute id itself, not a position in the array.
         */
        public static int maskBackgroundColor = R.attr.maskBackgroundColor;
        public static int detectAreaWidthPercent = R.attr.detectAreaWidthPercent;
        public static int detectAreaHeightWidthRatio = R.attr.detectAreaHeightWidthRatio;
        public static int detectAreaMarginTop = R.attr.detectAreaMarginTop;
        public static int detectEdgeColor = R.attr.detectEdgeColor;
        public static int detectEdgeWidth = R.attr.detectEdgeWidth;
        public static int detectCornerColor = R.attr.detectCornerColor;
        public static int detectCornerLength = R.attr.detectCornerLength;
        public static int detectCornerHeight = R.attr.detectCornerHeight;


        /**
         * The five title-bar attributes, paired by name with the CommonTitleBar index fields.
         * lefticon comes last here but first among the indices, and neither order matters because
         * each field is assigned on its own.
         */
        public static int lefttext = R.attr.lefttext;
        public static int lefttextcolor = R.attr.lefttextcolor;
        public static int lefttextsize = R.attr.lefttextsize;
        public static int righticon = R.attr.righticon;
        public static int lefticon = R.attr.lefticon;
    }

}
