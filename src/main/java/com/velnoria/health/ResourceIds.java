/*
 * Holds int identifier constants, grouped into twelve nested classes (Anim, Attr, Color, Dimen,
 * Drawable, Id, Layout, Menu, Raw, String, Style, Styleable), with no methods and no mutable
 * fields. Callers pick a value by its qualified name, such as ResourceIds.Layout.activity_main.
 * The numbers mean nothing inside this code, with one exception: Styleable's int[] arrays repeat
 * Attr values, and its index constants give each value's position in those arrays. Every scalar
 * here is a static final int set from a literal, so it is a compile-time constant that reading
 * code folds in when it is compiled; a changed value reaches only the classes that are recompiled.
 * No call order is needed; the only run-time initialisation is building Styleable's arrays.
 */
package com.velnoria.health;

/**
 * Each nested class is a member type, so inside this body its simple name shadows any type of the
 * same name. Here String means ResourceIds.String, not java.lang.String, and Color or Menu hide
 * imported types with those names. Code added to this class that needs text must write
 * java.lang.String in full. Outside callers usually write the outer name too, as in
 * ResourceIds.Id.title. This keeps the kind visible where a value is used, because every constant
 * is a bare int and the compiler will not stop a Color value from being passed where a Layout
 * value is expected.
 */
public final class ResourceIds {
    /**
     * Anim holds 21 constants. Their values run from 2130968576 for fade_in to 2130968596 for
     * voice_to_icon, and each is one more than the value declared before it. So in this class
     * declaration order and numeric order agree; most of the larger classes below do not keep that
     * agreement.
     */
    public static final class Anim {
        public static final int fade_in = 2130968576;
        public static final int fade_out = 2130968577;
        public static final int head_in = 2130968578;
        public static final int head_out = 2130968579;
        public static final int hold = 2130968580;
        public static final int progress_round = 2130968581;
        public static final int push_bottom_in = 2130968582;
        public static final int push_bottom_out = 2130968583;
        /**
         * push_buttom_out (2130968584) and push_bottom_out (2130968583) are two separate constants
         * one apart in value. A caller gets whichever number belongs to the exact spelling it
         * writes.
         */
        public static final int push_buttom_out = 2130968584;
        public static final int push_top_in = 2130968585;
        /**
         * The names are declared in character order, so push_top_in2 and push_top_out2 come
         * straight after their unsuffixed forms. Their values are neighbours as well: push_top_in
         * is 2130968585 and push_top_in2 is 2130968586.
         */
        public static final int push_top_in2 = 2130968586;
        public static final int push_top_out = 2130968587;
        public static final int push_top_out2 = 2130968588;
        public static final int reverse_anim = 2130968589;
        public static final int rotating = 2130968590;
        public static final int slide_in_from_left = 2130968591;
        public static final int slide_in_from_right = 2130968592;
        public static final int slide_out_to_left = 2130968593;
        public static final int slide_out_to_right = 2130968594;
        public static final int voice_from_icon = 2130968595;
        public static final int voice_to_icon = 2130968596;
    }

    /**
     * Attr holds 25 constants with values from 2130771968 to 2130771992. Each value appears as an
     * element of exactly one Styleable array, and no value appears twice. The names are declared
     * alphabetically but the values do not follow that order: bigEmojiconRows is declared first
     * yet is 2130771983, and the lowest value belongs to msgListMyBubbleBackground. Styleable
     * holds plain literals rather than references to these fields. So if a value here changes and
     * the matching array element does not, that attribute simply drops out of its array, and the
     * array's index constants then point at nothing for it.
     */
    public static final class Attr {
        /**
         * bigEmojiconRows (2130771983) is element 0 of Styleable.EaseEmojiconMenu, which is why
         * EaseEmojiconMenu_bigEmojiconRows is 0.
         */
        public static final int bigEmojiconRows = 2130771983;
        /**
         * The five cts entries fill Styleable.EaseContactList in value order.
         * ctsListInitialLetterBg is declared first here, at 2130771981, but lands at index 3
         * there. It comes after ctsListPrimaryTextColor (2130771978), ctsListPrimaryTextSize
         * (2130771979) and ctsListShowSiderBar (2130771980); ctsListInitialLetterColor
         * (2130771982) takes index 4.
         */
        public static final int ctsListInitialLetterBg = 2130771981;
        public static final int ctsListInitialLetterColor = 2130771982;
        public static final int ctsListPrimaryTextColor = 2130771978;
        public static final int ctsListPrimaryTextSize = 2130771979;
        public static final int ctsListShowSiderBar = 2130771980;
        /**
         * The six cvs entries make up Styleable.EaseConversationList. In value order the three
         * colours (2130771972 to 2130771974) come before the three sizes (2130771975 to
         * 2130771977). That is why cvsListPrimaryTextSize has index 3 in that array, while
         * cvsListPrimaryTextColor has index 0.
         */
        public static final int cvsListPrimaryTextColor = 2130771972;
        public static final int cvsListPrimaryTextSize = 2130771975;
        public static final int cvsListSecondaryTextColor = 2130771973;
        public static final int cvsListSecondaryTextSize = 2130771976;
        public static final int cvsListTimeTextColor = 2130771974;
        public static final int cvsListTimeTextSize = 2130771977;
        /**
         * emojiconColumns (2130771984) is one above bigEmojiconRows, so it follows it in
         * Styleable.EaseEmojiconMenu and takes index 1.
         */
        public static final int emojiconColumns = 2130771984;
        /**
         * msgListMyBubbleBackground has the lowest Attr value, 2130771968. The four msgList
         * entries occupy 2130771968 to 2130771971 and make up the whole of
         * Styleable.EaseChatMessageList in that order: my bubble, other bubble, show avatar, show
         * nick.
         */
        public static final int msgListMyBubbleBackground = 2130771968;
        public static final int msgListOtherBubbleBackground = 2130771969;
        public static final int msgListShowUserAvatar = 2130771970;
        public static final int msgListShowUserNick = 2130771971;
        /**
         * numColumns (2130771985) is the only element of Styleable.EaseChatExtendMenu, so its
         * index constant there is 0. The value sits between the emojicon pair (2130771983,
         * 2130771984) and the titleBar group (from 2130771986).
         */
        public static final int numColumns = 2130771985;
        /**
         * switchCloseImage is declared before switchOpenImage, but its value, 2130771991, is one
         * higher than 2130771990. So in Styleable.EaseSwitchButton the open image is index 0 and
         * the close image is index 1, with switchStatus (2130771992) at index 2. The order of the
         * declarations here says nothing about array positions.
         */
        public static final int switchCloseImage = 2130771991;
        public static final int switchOpenImage = 2130771990;
        public static final int switchStatus = 2130771992;
        /**
         * Among the titleBar entries, titleBarTitle has the lowest value (2130771986) and
         * titleBarBackground the highest (2130771989). This gives them indices 0 and 3 in
         * Styleable.EaseTitleBar, even though the background is declared first in this group.
         */
        public static final int titleBarBackground = 2130771989;
        public static final int titleBarLeftImage = 2130771987;
        public static final int titleBarRightImage = 2130771988;
        public static final int titleBarTitle = 2130771986;
    }

    /**
     * Color holds 96 constants declared in character order, and their values do not follow that
     * order. For example, actionsheet_blue is 2131099706 and the next name, alertdialog_line, is
     * 2131099707, while background, declared third, is 2131099705. No Styleable array or other
     * constant in this class repeats a Color value, so one colour can be added or removed without
     * changing any other line here.
     */
    public static final class Color {
        public static final int actionsheet_blue = 2131099706;
        public static final int alertdialog_line = 2131099707;
        public static final int background = 2131099705;
        public static final int base_color_text_black = 2131099731;
        public static final int base_color_text_gray = 2131099734;
        public static final int base_color_text_white = 2131099735;
        /**
         * black (2131099699) and black_deep (2131099680) are unrelated values despite the shared
         * prefix. The same holds for white (2131099697) against tmwhite (2131099698) and
         * base_color_text_white (2131099735).
         */
        public static final int black = 2131099699;
        public static final int black_deep = 2131099680;
        public static final int blue = 2131099738;
        public static final int bottom_bar_normal_bg = 2131099663;
        public static final int bottom_nav_text = 2131099714;
        public static final int bottom_text_color_normal = 2131099664;
        /**
         * The btn_ colours come as separate normal and pressed constants, and the pressed value is
         * not always the higher of the pair. btn_answer_pressed is 2131099681 while
         * btn_answer_normal is 2131099682, whereas btn_blue_normal is 2131099672 and
         * btn_blue_pressed is 2131099673.
         */
        public static final int btn_answer_normal = 2131099682;
        public static final int btn_answer_pressed = 2131099681;
        public static final int btn_blue_normal = 2131099672;
        public static final int btn_blue_pressed = 2131099673;
        public static final int btn_gray_normal = 2131099669;
        public static final int btn_gray_pressed = 2131099671;
        /**
         * btn_gray_pressed_status (2131099670) is a third gray button value, distinct from both
         * btn_gray_normal (2131099669) and btn_gray_pressed (2131099671), and lying between them.
         */
        public static final int btn_gray_pressed_status = 2131099670;
        public static final int btn_green_noraml = 2131099667;
        public static final int btn_green_pressed = 2131099668;
        public static final int btn_login_normal = 2131099649;
        public static final int btn_login_pressed = 2131099650;
        public static final int btn_logout_normal = 2131099651;
        public static final int btn_logout_pressed = 2131099652;
        public static final int btn_pressed_green_solid = 2131099659;
        public static final int btn_register_normal = 2131099653;
        public static final int btn_register_pressed = 2131099654;
        public static final int btn_white_normal = 2131099665;
        public static final int btn_white_pressed = 2131099666;
        public static final int calendar_top_bg = 2131099720;
        public static final int chat_content = 2131099728;
        public static final int chat_remind = 2131099723;
        public static final int chat_time = 2131099727;
        public static final int comment_background = 2131099726;
        public static final int comment_gray = 2131099725;
        public static final int common_bg = 2131099658;
        public static final int common_bottom_bar_normal_bg = 2131099655;
        public static final int common_bottom_bar_selected_bg = 2131099656;
        public static final int common_botton_bar_blue = 2131099657;
        /**
         * common_top_bar_blue (2131099648) and the later common_ colours are unrelated to
         * top_bar_normal_bg (2131099661) and bottom_bar_normal_bg (2131099663). Callers must name
         * the exact constant they need rather than pair names by pattern.
         */
        public static final int common_top_bar_blue = 2131099648;
        public static final int day_sign_state = 2131099718;
        public static final int diary_list_content = 2131099742;
        public static final int diary_list_date = 2131099743;
        public static final int diary_list_title = 2131099741;
        public static final int divider_list = 2131099660;
        public static final int emojicon_tab_nomal = 2131099690;
        public static final int emojicon_tab_selected = 2131099689;
        public static final int error_item_color = 2131099662;
        public static final int first_page_text_blue = 2131099715;
        public static final int first_page_text_content = 2131099717;
        public static final int first_page_text_title = 2131099716;
        public static final int gray = 2131099739;
        public static final int gray_normal = 2131099676;
        public static final int gray_pressed = 2131099675;
        public static final int grid_state_focused = 2131099678;
        public static final int grid_state_pressed = 2131099677;
        /**
         * The four holo_ colours take the consecutive values 2131099685 to 2131099688 in the order
         * blue, green, orange, red. In this group value order matches name order.
         */
        public static final int holo_blue_bright = 2131099685;
        public static final int holo_green_light = 2131099686;
        public static final int holo_orange_light = 2131099687;
        public static final int holo_red_light = 2131099688;
        public static final int home_background = 2131099713;
        public static final int light_blue = 2131099740;
        public static final int light_gray = 2131099704;
        public static final int list_itease_primary_color = 2131099684;
        public static final int list_itease_secondary_color = 2131099683;
        public static final int main_background = 2131099693;
        public static final int main_color = 2131099702;
        /**
         * month_selected (2131099722) and month_unselected (2131099721) are one apart, with the
         * unselected value the lower. calendar_top_bg (2131099720) sits just below both.
         */
        public static final int month_selected = 2131099722;
        public static final int month_unselected = 2131099721;
        public static final int msg_emote_divider = 2131099733;
        public static final int orange = 2131099674;
        public static final int personal_name_text = 2131099709;
        public static final int personal_text = 2131099708;
        public static final int post_detail_content = 2131099730;
        public static final int post_detail_name_time = 2131099729;
        public static final int post_hint = 2131099736;
        public static final int post_title_bg = 2131099737;
        public static final int rank_list_item_address = 2131099712;
        public static final int recommend_text_black = 2131099732;
        public static final int red = 2131099703;
        public static final int reply_gray = 2131099724;
        public static final int sit_day = 2131099719;
        public static final int tab_blue_background = 2131099692;
        public static final int tab_main_color = 2131099701;
        public static final int tab_main_select = 2131099700;
        public static final int text_hintColor = 2131099696;
        public static final int text_neirong = 2131099695;
        public static final int text_remind = 2131099694;
        public static final int title_bar_gray = 2131099691;
        public static final int tmwhite = 2131099698;
        public static final int top_bar_normal_bg = 2131099661;
        public static final int user_feedback_remind = 2131099710;
        public static final int user_feedback_text_hint = 2131099711;
        public static final int voip_interface_text_color = 2131099679;
        public static final int white = 2131099697;
    }

    /**
     * Dimen holds 127 constants declared in character order, with values that often differ from
     * that order. For example, login_button_margin_right (2131165249) is declared before
     * login_button_margin_top (2131165248). Every dimension is an independent constant; nothing
     * here computes one from another.
     */
    public static final class Dimen {
        /**
         * activity_horizontal_margin (2131165195) and activity_vertical_margin (2131165196) are
         * adjacent values. They are separate from every other margin here, so changing one affects
         * only the code that names it.
         */
        public static final int activity_horizontal_margin = 2131165195;
        public static final int activity_vertical_margin = 2131165196;
        public static final int add_file_thumb_w = 2131165281;
        public static final int back_icon_height = 2131165204;
        public static final int body_margin_top = 2131165238;
        public static final int call_button_padding_left = 2131165192;
        public static final int call_button_padding_right = 2131165193;
        public static final int call_button_padding_vertical = 2131165191;
        public static final int chat_nick_margin_left = 2131165199;
        public static final int chat_nick_text_size = 2131165200;
        /**
         * The six circle_chat_bottom_ values run from 2131165297 to 2131165302 in this order:
         * height, widget margin, left image height, right image padding, button height, button
         * width. That is not their alphabetical declaration order, which puts button_height first.
         */
        public static final int circle_chat_bottom_button_height = 2131165301;
        public static final int circle_chat_bottom_button_width = 2131165302;
        public static final int circle_chat_bottom_height = 2131165297;
        public static final int circle_chat_bottom_left_img_height = 2131165299;
        public static final int circle_chat_bottom_right_img_padding = 2131165300;
        public static final int circle_chat_bottom_widget_margin = 2131165298;
        public static final int circle_comment_input_height = 2131165310;
        /**
         * The day_sign_ values span 2131165290 to 2131165296 in a different order from the names.
         * day_sign_month_scroll_height is the lowest at 2131165290 and day_sign_top_height the
         * highest at 2131165296.
         */
        public static final int day_sign_each_month_margin = 2131165292;
        public static final int day_sign_each_month_width = 2131165291;
        public static final int day_sign_month_scroll_height = 2131165290;
        public static final int day_sign_status_text_height_width = 2131165295;
        public static final int day_sign_top_height = 2131165296;
        public static final int day_sign_top_layout_height = 2131165294;
        public static final int day_sign_year_month_padding = 2131165293;
        public static final int field_margin_right = 2131165190;
        public static final int field_textsize = 2131165189;
        public static final int friend_address_margin_bottom_left_right = 2131165283;
        public static final int friend_data_top_layout_height = 2131165284;
        public static final int friend_icon_margin_top = 2131165285;
        public static final int friend_name_margin = 2131165282;
        public static final int header_back_margin_left = 2131165225;
        public static final int header_height = 2131165203;
        public static final int height_row_weixin = 2131165186;
        /**
         * height_top_bar (2131165184) and padding_search_bar (2131165185) are adjacent values,
         * although the two names are declared far apart.
         */
        public static final int height_top_bar = 2131165184;
        public static final int home_bottom_horizontal_height = 2131165220;
        public static final int home_bottom_horizontal_margin_bottom = 2131165222;
        public static final int home_bottom_horizontal_margin_top = 2131165221;
        public static final int home_flag = 2131165207;
        public static final int home_lyt_imageview_height = 2131165212;
        public static final int home_lyt_imageview_width = 2131165211;
        public static final int home_lyt_margin = 2131165216;
        public static final int home_lyt_small = 2131165210;
        public static final int home_lyt_subscribe_width = 2131165208;
        public static final int home_middle_lyt_child_margin_right = 2131165219;
        public static final int home_middle_lyt_padding_left_right = 2131165218;
        public static final int home_subscribe_height = 2131165209;
        public static final int home_top_lyt_margin = 2131165215;
        public static final int home_viewpage_dot_margin = 2131165217;
        public static final int home_viewpager = 2131165206;
        /**
         * image_thumbnail_size (2131165197) and image_thumbnail_spacing (2131165198) are separate
         * constants. A size and a spacing for the same thumbnails are chosen independently by
         * name.
         */
        public static final int image_thumbnail_size = 2131165197;
        public static final int image_thumbnail_spacing = 2131165198;
        /**
         * The login_body_, login_button_ and login_findpsw_ values form one run from 2131165239 to
         * 2131165252. The two login_header_right_widget_ values sit apart, at 2131165236 and
         * 2131165237.
         */
        public static final int login_body_each_horizontal_height = 2131165239;
        public static final int login_body_each_horizontal_margin_left = 2131165241;
        public static final int login_body_each_horizontal_margin_right = 2131165242;
        public static final int login_body_each_horizontal_margin_top = 2131165240;
        public static final int login_body_each_horizontal_widget_margin_left = 2131165243;
        public static final int login_button_height = 2131165246;
        public static final int login_button_margin_left = 2131165247;
        public static final int login_button_margin_right = 2131165249;
        public static final int login_button_margin_top = 2131165248;
        public static final int login_findpsw_margin_bottom = 2131165251;
        public static final int login_findpsw_margin_left = 2131165250;
        public static final int login_findpsw_margin_top = 2131165252;
        public static final int login_header_right_widget_margin_right = 2131165236;
        public static final int login_header_right_widget_width = 2131165237;
        public static final int login_splitbutton_top = 2131165245;
        public static final int login_splitbutton_width = 2131165244;
        public static final int main_bottom_nav_height = 2131165223;
        public static final int margin_chat_activity = 2131165188;
        public static final int padding_search_bar = 2131165185;
        public static final int person_data_edt_height = 2131165275;
        public static final int person_data_edt_margin = 2131165276;
        public static final int person_data_edt_padding_left_right = 2131165278;
        public static final int person_data_horizontal_layout_height = 2131165271;
        public static final int person_data_horizontal_margin = 2131165269;
        public static final int person_data_icon_height = 2131165273;
        public static final int person_data_icon_margin_left_right = 2131165274;
        public static final int person_data_layout_padding_bottom = 2131165270;
        public static final int person_data_pass_edt_margin = 2131165277;
        public static final int person_data_pass_horizontal_layout_height = 2131165272;
        public static final int person_each_line_height = 2131165264;
        public static final int person_experience_back_icon_margin_left = 2131165265;
        public static final int person_experience_each_horizontal_margin_left_right = 2131165266;
        public static final int person_experience_head_height = 2131165267;
        public static final int person_experience_head_icon_margin_top = 2131165268;
        public static final int person_icon_h_w = 2131165261;
        public static final int person_icon_margin_top = 2131165263;
        /**
         * The person_main_each_ values run from 2131165253 to 2131165260. Within that run
         * person_main_each_horizontal_height is lowest and
         * person_main_each_horizontal_margin_right highest, so alphabetical position does not
         * predict value.
         */
        public static final int person_main_each_horizontal_height = 2131165253;
        public static final int person_main_each_horizontal_margin_left = 2131165259;
        public static final int person_main_each_horizontal_margin_right = 2131165260;
        public static final int person_main_each_horizontal_margin_top_bottom = 2131165258;
        public static final int person_main_each_icon_height = 2131165254;
        public static final int person_main_each_img_margin_right = 2131165257;
        public static final int person_main_each_text_height = 2131165256;
        public static final int person_main_each_text_margin_left = 2131165255;
        public static final int person_name_margin = 2131165262;
        public static final int post_detail_btn_margin = 2131165307;
        public static final int post_detail_margin = 2131165306;
        public static final int post_detail_padding = 2131165305;
        public static final int post_detail_title_margin_bottom = 2131165308;
        public static final int post_user_icon_h_w = 2131165309;
        public static final int rank_message_margin_bottom = 2131165287;
        public static final int rank_message_margin_left = 2131165288;
        public static final int rank_message_margin_right = 2131165289;
        public static final int rank_message_margin_top = 2131165286;
        /**
         * The register_body_ and register_button_ values form one run from 2131165226 to
         * 2131165235. register_header_back_width sits apart at 2131165224.
         */
        public static final int register_body_each_horizontal_height = 2131165226;
        public static final int register_body_each_horizontal_margin_left = 2131165228;
        public static final int register_body_each_horizontal_margin_right = 2131165229;
        public static final int register_body_each_horizontal_margin_top_bottom = 2131165227;
        public static final int register_body_each_horizontal_widget_margin_left = 2131165230;
        public static final int register_button_height = 2131165231;
        public static final int register_button_margin_bottom = 2131165235;
        public static final int register_button_margin_left = 2131165232;
        public static final int register_button_margin_right = 2131165234;
        public static final int register_button_margin_top = 2131165233;
        public static final int register_header_back_width = 2131165224;
        /**
         * seal_file_thumb_h (2131165280) is one above seal_file_thumb_w (2131165279), the reverse
         * of their declaration order. add_file_thumb_w (2131165281) follows them in value,
         * although it is declared near the top.
         */
        public static final int seal_file_thumb_h = 2131165280;
        public static final int seal_file_thumb_w = 2131165279;
        public static final int send_post_padding = 2131165303;
        public static final int send_post_title_margin_bottom = 2131165304;
        public static final int sidebar_text_size = 2131165194;
        public static final int size_avatar = 2131165187;
        public static final int title_font_size = 2131165205;
        public static final int title_left_widget_margin_left = 2131165201;
        public static final int title_right_widget_margin_right = 2131165202;
        public static final int txtsize_big = 2131165213;
        public static final int txtsize_small = 2131165214;
    }

    /**
     * Drawable holds 404 constants. Their values rise by one with each declared name, from
     * add_diary_border at 2130837504 to white_square_background at 2130837907, so in this class
     * declaration order and value order agree. Because names sort as text, this agreement does not
     * carry over to numeric suffixes inside a name; the ee_ entries below show the difference.
     */
    public static final class Drawable {
        public static final int add_diary_border = 2130837504;
        /**
         * add_friend here (2130837505) and String.add_friend (2131230810) share a name but are
         * different numbers of different kinds. The nested class written at the call site decides
         * which one a caller gets.
         */
        public static final int add_friend = 2130837505;
        public static final int add_friend_horizatal_line = 2130837506;
        public static final int address_modify = 2130837507;
        public static final int alert_bg = 2130837508;
        public static final int alert_btn_left_pressed = 2130837509;
        public static final int alert_btn_right_pressed = 2130837510;
        public static final int alert_btn_single_pressed = 2130837511;
        public static final int alertdialog_left_selector = 2130837512;
        public static final int alertdialog_right_selector = 2130837513;
        public static final int alertdialog_single_selector = 2130837514;
        public static final int back_icon = 2130837515;
        public static final int backgroud_healthlife_left_selector = 2130837516;
        public static final int backgroud_healthlife_middle_selector = 2130837517;
        public static final int backgroud_healthlife_right_selector = 2130837518;
        public static final int background_button_div = 2130837519;
        public static final int backgroundframe_big = 2130837520;
        public static final int backgroundframe_small = 2130837521;
        public static final int base_comment_emo_bar = 2130837522;
        public static final int blue_frame_background = 2130837523;
        public static final int btn_chat_add_camera_selector = 2130837524;
        public static final int btn_chat_add_picture_selector = 2130837525;
        public static final int btn_chat_add_selector = 2130837526;
        public static final int btn_chat_keyboard_selector = 2130837527;
        public static final int btn_chat_record_selector = 2130837528;
        public static final int btn_chat_send_selector = 2130837529;
        public static final int btn_chat_voice_selector = 2130837530;
        public static final int btn_radio_on_disabled_holo_light = 2130837531;
        public static final int btn_radio_on_holo = 2130837532;
        public static final int button = 2130837533;
        public static final int chat_add = 2130837534;
        public static final int chat_add_camera_normal = 2130837535;
        public static final int chat_add_camera_press = 2130837536;
        public static final int chat_add_normal = 2130837537;
        public static final int chat_add_picture_normal = 2130837538;
        public static final int chat_add_picture_press = 2130837539;
        public static final int chat_add_press = 2130837540;
        public static final int chat_content_left_background = 2130837541;
        public static final int chat_content_right_background = 2130837542;
        /**
         * chat_icon_voice1 to chat_icon_voice6 take consecutive values from 2130837543 to
         * 2130837548. Their suffixes are single digits, so text order and numeric order coincide.
         */
        public static final int chat_icon_voice1 = 2130837543;
        public static final int chat_icon_voice2 = 2130837544;
        public static final int chat_icon_voice3 = 2130837545;
        public static final int chat_icon_voice4 = 2130837546;
        public static final int chat_icon_voice5 = 2130837547;
        public static final int chat_icon_voice6 = 2130837548;
        public static final int chat_keyboard_normal = 2130837549;
        public static final int chat_keyboard_press = 2130837550;
        public static final int chat_left_bg = 2130837551;
        public static final int chat_right_bg = 2130837552;
        public static final int chat_send_n = 2130837553;
        public static final int chat_send_p = 2130837554;
        public static final int chat_time_background = 2130837555;
        public static final int chat_top_voice_bg = 2130837556;
        public static final int chat_voice = 2130837557;
        public static final int chat_voice_bg = 2130837558;
        public static final int chat_voice_bg_press = 2130837559;
        public static final int chat_voice_normal = 2130837560;
        public static final int chat_voice_press = 2130837561;
        public static final int chatto_voice_playing = 2130837562;
        public static final int chatto_voice_playing_from = 2130837563;
        public static final int circle_add_recordlife = 2130837564;
        public static final int circle_chat = 2130837565;
        public static final int circle_chat_remind = 2130837566;
        public static final int circle_comment = 2130837567;
        public static final int circle_comment_test_header = 2130837568;
        public static final int circle_horizontal_line = 2130837569;
        public static final int circle_post_author = 2130837570;
        public static final int circle_post_comment = 2130837571;
        public static final int circle_praise = 2130837572;
        public static final int circle_send_recordlife = 2130837573;
        public static final int circle_send_status_add_pic = 2130837574;
        public static final int circle_share = 2130837575;
        public static final int circle_vertical_line = 2130837576;
        public static final int city_add_friend = 2130837577;
        public static final int city_arrow_down = 2130837578;
        public static final int city_choose_zone_five = 2130837579;
        public static final int city_friend_ver_line = 2130837580;
        /**
         * close here is 2130837581, while Id.close is 2131427328. Passing one where the other is
         * expected compiles without complaint, because both are plain ints.
         */
        public static final int close = 2130837581;
        public static final int common_horizontal_line = 2130837582;
        public static final int custom_progress_bar = 2130837583;
        /**
         * day_sign here (2130837584) is distinct from String.day_sign (2131231068) and from
         * Layout.fragment_day_sign (2130903132); each kind has its own number for a similar name.
         */
        public static final int day_sign = 2130837584;
        public static final int day_sign_circle = 2130837585;
        public static final int day_sign_photo = 2130837586;
        public static final int day_signed = 2130837587;
        /**
         * delete here (2130837588) and String.delete (2131230754) are different constants that
         * share a name.
         */
        public static final int delete = 2130837588;
        public static final int delete_expression = 2130837589;
        public static final int diary_close = 2130837590;
        public static final int diary_open = 2130837591;
        public static final int ease_app_panel_video_icon = 2130837592;
        public static final int ease_appitem_del_btn_normal = 2130837593;
        public static final int ease_appitem_del_btn_pressed = 2130837594;
        public static final int ease_back = 2130837595;
        public static final int ease_blue_add = 2130837596;
        public static final int ease_btn_blue_normal_shape = 2130837597;
        public static final int ease_btn_blue_pressed_shape = 2130837598;
        public static final int ease_btn_blue_selector = 2130837599;
        public static final int ease_btn_cancel_bj = 2130837600;
        public static final int ease_btn_cancel_normal_shape = 2130837601;
        public static final int ease_btn_cancel_pressed_shape = 2130837602;
        public static final int ease_chat_edit_normal = 2130837603;
        public static final int ease_chat_face_normal = 2130837604;
        public static final int ease_chat_face_pressed = 2130837605;
        public static final int ease_chat_image_normal = 2130837606;
        public static final int ease_chat_image_pressed = 2130837607;
        public static final int ease_chat_image_selector = 2130837608;
        public static final int ease_chat_item_file = 2130837609;
        public static final int ease_chat_location_normal = 2130837610;
        public static final int ease_chat_location_pressed = 2130837611;
        public static final int ease_chat_location_selector = 2130837612;
        public static final int ease_chat_press_speak_btn = 2130837613;
        public static final int ease_chat_press_speak_btn_normal = 2130837614;
        public static final int ease_chat_press_speak_btn_pressed = 2130837615;
        public static final int ease_chat_send_btn_normal = 2130837616;
        public static final int ease_chat_send_btn_pressed = 2130837617;
        public static final int ease_chat_send_btn_selector = 2130837618;
        public static final int ease_chat_takepic_normal = 2130837619;
        public static final int ease_chat_takepic_pressed = 2130837620;
        public static final int ease_chat_takepic_selector = 2130837621;
        public static final int ease_chat_video_call_receive = 2130837622;
        public static final int ease_chat_video_call_self = 2130837623;
        public static final int ease_chat_video_mask_to = 2130837624;
        public static final int ease_chat_voice_call_receive = 2130837625;
        public static final int ease_chat_voice_call_self = 2130837626;
        public static final int ease_chatfrom_bg = 2130837627;
        public static final int ease_chatfrom_bg_focused = 2130837628;
        public static final int ease_chatfrom_bg_normal = 2130837629;
        /**
         * ease_chatfrom_voice_playing (2130837630) is followed by its frames _f1 to _f3 at
         * 2130837631 to 2130837633. The ease_chatto_ set mirrors this pattern at 2130837645 to
         * 2130837648.
         */
        public static final int ease_chatfrom_voice_playing = 2130837630;
        public static final int ease_chatfrom_voice_playing_f1 = 2130837631;
        public static final int ease_chatfrom_voice_playing_f2 = 2130837632;
        public static final int ease_chatfrom_voice_playing_f3 = 2130837633;
        public static final int ease_chatting_biaoqing_btn_enable = 2130837634;
        public static final int ease_chatting_biaoqing_btn_normal = 2130837635;
        public static final int ease_chatting_setmode_keyboard_btn = 2130837636;
        public static final int ease_chatting_setmode_keyboard_btn_normal = 2130837637;
        public static final int ease_chatting_setmode_keyboard_btn_pressed = 2130837638;
        public static final int ease_chatting_setmode_voice_btn = 2130837639;
        public static final int ease_chatting_setmode_voice_btn_normal = 2130837640;
        public static final int ease_chatting_setmode_voice_btn_pressed = 2130837641;
        public static final int ease_chatto_bg = 2130837642;
        public static final int ease_chatto_bg_focused = 2130837643;
        public static final int ease_chatto_bg_normal = 2130837644;
        public static final int ease_chatto_voice_playing = 2130837645;
        public static final int ease_chatto_voice_playing_f1 = 2130837646;
        public static final int ease_chatto_voice_playing_f2 = 2130837647;
        public static final int ease_chatto_voice_playing_f3 = 2130837648;
        public static final int ease_close_icon = 2130837649;
        public static final int ease_common_tab_bg = 2130837650;
        public static final int ease_contact_list_normal = 2130837651;
        public static final int ease_contact_list_selected = 2130837652;
        public static final int ease_conversation_normal = 2130837653;
        public static final int ease_conversation_selected = 2130837654;
        public static final int ease_default_avatar = 2130837655;
        public static final int ease_default_expression = 2130837656;
        public static final int ease_default_image = 2130837657;
        public static final int ease_delete_expression = 2130837658;
        public static final int ease_dot_emojicon_selected = 2130837659;
        public static final int ease_dot_emojicon_unselected = 2130837660;
        public static final int ease_dx_checkbox_gray_on = 2130837661;
        public static final int ease_dx_checkbox_off = 2130837662;
        public static final int ease_dx_checkbox_on = 2130837663;
        public static final int ease_edit_text_bg = 2130837664;
        public static final int ease_group_icon = 2130837665;
        public static final int ease_groups_icon = 2130837666;
        public static final int ease_ic_launcher = 2130837667;
        public static final int ease_icon_marka = 2130837668;
        public static final int ease_input_bar_bg_active = 2130837669;
        public static final int ease_input_bar_bg_normal = 2130837670;
        public static final int ease_location_msg = 2130837671;
        public static final int ease_login_error_icon = 2130837672;
        public static final int ease_mm_listitem = 2130837673;
        public static final int ease_mm_listitem_disable = 2130837674;
        public static final int ease_mm_listitem_grey = 2130837675;
        public static final int ease_mm_listitem_grey_normal = 2130837676;
        public static final int ease_mm_listitem_pressed = 2130837677;
        public static final int ease_mm_listitem_simple = 2130837678;
        public static final int ease_mm_title_back = 2130837679;
        public static final int ease_mm_title_remove = 2130837680;
        public static final int ease_msg_state_fail_resend = 2130837681;
        public static final int ease_msg_state_fail_resend_pressed = 2130837682;
        public static final int ease_msg_state_failed_resend = 2130837683;
        public static final int ease_new_friends_icon = 2130837684;
        public static final int ease_open_icon = 2130837685;
        /**
         * The ease_record_animate_ names are zero-padded, 01 to 14. This keeps text order equal to
         * numeric order, so _09 is 2130837694 and _10 comes next at 2130837695; the fourteen
         * values run from 2130837686 to 2130837699.
         */
        public static final int ease_record_animate_01 = 2130837686;
        public static final int ease_record_animate_02 = 2130837687;
        public static final int ease_record_animate_03 = 2130837688;
        public static final int ease_record_animate_04 = 2130837689;
        public static final int ease_record_animate_05 = 2130837690;
        public static final int ease_record_animate_06 = 2130837691;
        public static final int ease_record_animate_07 = 2130837692;
        public static final int ease_record_animate_08 = 2130837693;
        public static final int ease_record_animate_09 = 2130837694;
        public static final int ease_record_animate_10 = 2130837695;
        public static final int ease_record_animate_11 = 2130837696;
        public static final int ease_record_animate_12 = 2130837697;
        public static final int ease_record_animate_13 = 2130837698;
        public static final int ease_record_animate_14 = 2130837699;
        public static final int ease_recording_hint_bg = 2130837700;
        public static final int ease_recording_text_hint_bg = 2130837701;
        public static final int ease_seabar_input = 2130837702;
        public static final int ease_search_bar_icon_normal = 2130837703;
        public static final int ease_search_clear = 2130837704;
        public static final int ease_search_clear_normal = 2130837705;
        public static final int ease_search_clear_pressed = 2130837706;
        public static final int ease_settings_normal = 2130837707;
        public static final int ease_settings_selected = 2130837708;
        public static final int ease_show_head_toast_bg = 2130837709;
        public static final int ease_sidebar_background_pressed = 2130837710;
        public static final int ease_slidetab_bg_press = 2130837711;
        public static final int ease_timestampe_bg = 2130837712;
        public static final int ease_to_group_details_normal = 2130837713;
        public static final int ease_type_select_btn = 2130837714;
        public static final int ease_type_select_btn_nor = 2130837715;
        public static final int ease_type_select_btn_pressed = 2130837716;
        public static final int ease_unread_count_bg = 2130837717;
        public static final int ease_unread_dot = 2130837718;
        public static final int ease_video_download_btn_nor = 2130837719;
        public static final int ease_video_play_btn_small_nor = 2130837720;
        public static final int ease_video_recorder_start_btn = 2130837721;
        public static final int ease_video_recorder_stop_btn = 2130837722;
        public static final int ease_voice_unread = 2130837723;
        /**
         * The ee_ names sort as text, so the digits do not follow counting order. ee_1
         * (2130837724) is followed by ee_10 (2130837725), and ee_2 only appears at 2130837735.
         * Adding 1 to ee_1 gives ee_10, not ee_2, so a value for ee_N cannot be reached by offset
         * from ee_1.
         */
        public static final int ee_1 = 2130837724;
        public static final int ee_10 = 2130837725;
        public static final int ee_11 = 2130837726;
        public static final int ee_12 = 2130837727;
        public static final int ee_13 = 2130837728;
        public static final int ee_14 = 2130837729;
        public static final int ee_15 = 2130837730;
        public static final int ee_16 = 2130837731;
        public static final int ee_17 = 2130837732;
        public static final int ee_18 = 2130837733;
        public static final int ee_19 = 2130837734;
        public static final int ee_2 = 2130837735;
        public static final int ee_20 = 2130837736;
        public static final int ee_21 = 2130837737;
        public static final int ee_22 = 2130837738;
        public static final int ee_23 = 2130837739;
        public static final int ee_24 = 2130837740;
        public static final int ee_25 = 2130837741;
        public static final int ee_26 = 2130837742;
        public static final int ee_27 = 2130837743;
        public static final int ee_28 = 2130837744;
        public static final int ee_29 = 2130837745;
        public static final int ee_3 = 2130837746;
        public static final int ee_30 = 2130837747;
        public static final int ee_31 = 2130837748;
        public static final int ee_32 = 2130837749;
        public static final int ee_33 = 2130837750;
        public static final int ee_34 = 2130837751;
        public static final int ee_35 = 2130837752;
        public static final int ee_4 = 2130837753;
        public static final int ee_5 = 2130837754;
        public static final int ee_6 = 2130837755;
        public static final int ee_7 = 2130837756;
        public static final int ee_8 = 2130837757;
        public static final int ee_9 = 2130837758;
        public static final int em_red_circle = 2130837759;
        public static final int file_detail_add_icon = 2130837760;
        public static final int file_detail_delete = 2130837761;
        public static final int finish = 2130837762;
        public static final int footer_box = 2130837763;
        public static final int friend_popupwindow_background = 2130837764;
        public static final int gender_man = 2130837765;
        public static final int gender_modify = 2130837766;
        public static final int gender_woman = 2130837767;
        public static final int gray_frame_background = 2130837768;
        public static final int h_line = 2130837769;
        public static final int headicon_modify = 2130837770;
        public static final int healthlife_detail_share = 2130837771;
        public static final int healthlife_divider = 2130837772;
        public static final int healthlife_gesture = 2130837773;
        public static final int healthlife_gesture_disperse = 2130837774;
        public static final int healthlife_gesture_free = 2130837775;
        public static final int healthlife_gesture_single = 2130837776;
        public static final int healthlife_gesture_twin = 2130837777;
        public static final int healthlife_isaccomplish_button = 2130837778;
        public static final int healthlife_left_shape_selected = 2130837779;
        public static final int healthlife_left_shape_unselected = 2130837780;
        public static final int healthlife_meditation_advantage = 2130837781;
        public static final int healthlife_meditation_attention = 2130837782;
        public static final int healthlife_meditation_gesture = 2130837783;
        public static final int healthlife_meditation_tips = 2130837784;
        public static final int healthlife_middle_shape_selected = 2130837785;
        public static final int healthlife_middle_shape_unselected = 2130837786;
        public static final int healthlife_oneplus = 2130837787;
        public static final int healthlife_right_shape_selected = 2130837788;
        public static final int healthlife_right_shape_unselected = 2130837789;
        public static final int healthlife_share_friends_circle = 2130837790;
        public static final int healthlife_share_qq = 2130837791;
        public static final int healthlife_share_wechat = 2130837792;
        public static final int home = 2130837793;
        public static final int home_chat_icon = 2130837794;
        /**
         * ic_launcher (2130837795) and ease_ic_launcher (2130837667) are separate constants, not
         * aliases of one another.
         */
        public static final int ic_launcher = 2130837795;
        public static final int icon_camera = 2130837796;
        public static final int icon_line = 2130837797;
        public static final int icon_photo = 2130837798;
        public static final int jf_background_frame = 2130837799;
        public static final int jf_photo = 2130837800;
        public static final int left_arrow = 2130837801;
        public static final int line = 2130837802;
        public static final int line_01 = 2130837803;
        /**
         * load_failed (2130837804) and load_succeed (2130837805) here are separate from
         * String.load_fail (2131231263) and String.load_succeed (2131231261). Note that the String
         * form of the first name ends in fail, not failed.
         */
        public static final int load_failed = 2130837804;
        public static final int load_succeed = 2130837805;
        /**
         * loading exists in three kinds with three values: here 2130837806, Id.loading 2131427726
         * and String.loading 2131231260. loading_0 to loading_7 follow directly here, from
         * 2130837807 to 2130837814.
         */
        public static final int loading = 2130837806;
        public static final int loading_0 = 2130837807;
        public static final int loading_1 = 2130837808;
        public static final int loading_2 = 2130837809;
        public static final int loading_3 = 2130837810;
        public static final int loading_4 = 2130837811;
        public static final int loading_5 = 2130837812;
        public static final int loading_6 = 2130837813;
        public static final int loading_7 = 2130837814;
        public static final int location_address = 2130837815;
        public static final int logo = 2130837816;
        public static final int main_bottom_background_selector = 2130837817;
        public static final int main_bottom_bg = 2130837818;
        public static final int main_bottom_circle_selector = 2130837819;
        public static final int main_bottom_health_selector = 2130837820;
        public static final int main_bottom_home_selector = 2130837821;
        public static final int main_bottom_personal_selector = 2130837822;
        public static final int main_bottom_selected = 2130837823;
        /**
         * The main_ tab images come in pairs of adjacent values, the selected one higher by one.
         * main_circle is 2130837824 and main_circle_selected 2130837825; the same pattern holds
         * for main_home (2130837828, 2130837829) and main_personal (2130837832, 2130837833).
         * main_health_life (2130837826) pairs with main_health_selected (2130837827), although the
         * names differ.
         */
        public static final int main_circle = 2130837824;
        public static final int main_circle_selected = 2130837825;
        public static final int main_health_life = 2130837826;
        public static final int main_health_selected = 2130837827;
        public static final int main_home = 2130837828;
        public static final int main_home_selected = 2130837829;
        public static final int main_new_message_icon = 2130837830;
        public static final int main_notify = 2130837831;
        public static final int main_personal = 2130837832;
        public static final int main_personal_selected = 2130837833;
        public static final int main_sit_health_detail = 2130837834;
        public static final int main_sit_health_icon = 2130837835;
        public static final int main_sit_health_line = 2130837836;
        public static final int main_sit_health_right_arrow = 2130837837;
        public static final int mm_contact_list_icon = 2130837838;
        public static final int mm_dialog_assort = 2130837839;
        public static final int mm_header = 2130837840;
        public static final int mm_icon = 2130837841;
        public static final int mm_listitem = 2130837842;
        public static final int mm_listitem_grey_normal = 2130837843;
        public static final int mm_listitem_normal = 2130837844;
        public static final int mm_listitem_pressed = 2130837845;
        public static final int mm_listitem_simple = 2130837846;
        public static final int mm_viewpage_default = 2130837847;
        public static final int mm_voice_rcd_btn_pressed = 2130837848;
        public static final int month_background = 2130837849;
        public static final int name_modify = 2130837850;
        public static final int no_photo = 2130837851;
        public static final int not_pageselect = 2130837852;
        /**
         * open here is 2130837853, while Id.open is 2131427329; the shared name does not make them
         * interchangeable.
         */
        public static final int open = 2130837853;
        public static final int pageselect = 2130837854;
        public static final int password_modify = 2130837855;
        public static final int person_cancel = 2130837856;
        public static final int personal_data = 2130837857;
        public static final int personal_diary = 2130837858;
        public static final int personal_experience = 2130837859;
        public static final int personal_feedback = 2130837860;
        public static final int personal_friend = 2130837861;
        public static final int personal_photo = 2130837862;
        public static final int ph = 2130837863;
        public static final int photo = 2130837864;
        public static final int popup_window_solid = 2130837865;
        public static final int popup_window_solid_blue = 2130837866;
        /**
         * progress_1 to progress_8 take consecutive values from 2130837867 to 2130837874, and
         * single-digit suffixes keep them in counting order.
         */
        public static final int progress_1 = 2130837867;
        public static final int progress_2 = 2130837868;
        public static final int progress_3 = 2130837869;
        public static final int progress_4 = 2130837870;
        public static final int progress_5 = 2130837871;
        public static final int progress_6 = 2130837872;
        public static final int progress_7 = 2130837873;
        public static final int progress_8 = 2130837874;
        public static final int pull_icon_big = 2130837875;
        public static final int pull_to_refresh_arrow = 2130837876;
        public static final int pullup_icon_big = 2130837877;
        public static final int rank_first = 2130837878;
        public static final int rank_second = 2130837879;
        public static final int rank_third = 2130837880;
        public static final int recommend_arrow = 2130837881;
        public static final int recommend_friend = 2130837882;
        public static final int red_circle = 2130837883;
        /**
         * refresh_failed (2130837884), refresh_succeed (2130837885) and refreshing (2130837886)
         * are drawables. They are distinct from String.refresh_succeed (2131231256),
         * String.refreshing (2131231255) and Id.refreshing (2131427768).
         */
        public static final int refresh_failed = 2130837884;
        public static final int refresh_succeed = 2130837885;
        public static final int refreshing = 2130837886;
        public static final int register_line = 2130837887;
        public static final int right_arrow = 2130837888;
        /**
         * search here (2130837889) and String.search (2131230811) are different constants under
         * the same name.
         */
        public static final int search = 2130837889;
        public static final int search_friend_delete = 2130837890;
        public static final int self_check = 2130837891;
        public static final int share_pic = 2130837892;
        public static final int sit_gesture = 2130837893;
        public static final int start_sit = 2130837894;
        public static final int trans_bg = 2130837895;
        public static final int update = 2130837896;
        public static final int user_experience = 2130837897;
        public static final int user_experience_rank = 2130837898;
        public static final int user_grade = 2130837899;
        public static final int user_test_content_pic = 2130837900;
        public static final int user_test_icon = 2130837901;
        public static final int userinfo_photo = 2130837902;
        public static final int viewpage_default = 2130837903;
        public static final int white_background = 2130837904;
        public static final int white_circle_background = 2130837905;
        public static final int white_frame_background = 2130837906;
        public static final int white_square_background = 2130837907;
    }

    /**
     * Id holds 474 constants declared in character order, with values that follow a different
     * order. close is 2131427328, while action_settings, declared second, is 2131427801. Several
     * names here also appear in Drawable, String or Layout with other values, so a caller must
     * pick the nested class that matches how the number will be used.
     */
    public static final class Id {
        public static final int aa = 2131427486;
        /**
         * action_settings here (2131427801) and String.action_settings (2131231026) are separate
         * constants that share a name.
         */
        public static final int action_settings = 2131427801;
        public static final int alert_message = 2131427394;
        public static final int arrow = 2131427771;
        public static final int assort = 2131427654;
        public static final int avatar = 2131427417;
        public static final int avatar_container = 2131427416;
        public static final int back_button = 2131427502;
        public static final int bmapView = 2131427388;
        public static final int btn_cancel = 2131427395;
        public static final int btn_chat_add = 2131427543;
        public static final int btn_chat_keyboard = 2131427547;
        public static final int btn_chat_send = 2131427548;
        public static final int btn_chat_voice = 2131427546;
        public static final int btn_feedback_sure = 2131427709;
        public static final int btn_friend_diary = 2131427598;
        public static final int btn_location_send = 2131427387;
        public static final int btn_more = 2131427467;
        public static final int btn_neg = 2131427798;
        public static final int btn_ok = 2131427396;
        public static final int btn_pos = 2131427800;
        public static final int btn_press_to_speak = 2131427461;
        public static final int btn_quit_system = 2131427675;
        public static final int btn_send = 2131427468;
        public static final int btn_send_add = 2131427597;
        public static final int btn_set_mode_keyboard = 2131427460;
        public static final int btn_set_mode_voice = 2131427459;
        public static final int btn_speak = 2131427545;
        public static final int bubble = 2131427427;
        public static final int button_sportState = 2131427793;
        public static final int calendar = 2131427583;
        public static final int chat_menu_container = 2131427453;
        public static final int chat_swipe_layout = 2131427398;
        public static final int chat_to_refresh = 2131427587;
        public static final int chatting_content_iv = 2131427437;
        public static final int chatting_length_iv = 2131427440;
        public static final int chatting_size_iv = 2131427439;
        public static final int chatting_status_btn = 2131427441;
        public static final int chatting_video_data_area = 2131427438;
        public static final int cir_user_icon = 2131427539;
        public static final int circle_main_layout = 2131427533;
        public static final int circle_user_icon = 2131427555;
        public static final int close = 2131427328;
        public static final int contact_list = 2131427409;
        public static final int container = 2131427485;
        public static final int content = 2131427370;
        public static final int content_container = 2131427408;
        public static final int content_view = 2131427529;
        public static final int editText_msgText_content = 2131427345;
        public static final int editText_send_text = 2131427700;
        public static final int edit_user_comment = 2131427544;
        public static final int edittext_layout = 2131427462;
        public static final int edt_add_friend_name = 2131427518;
        public static final int edt_chat_message = 2131427537;
        public static final int edt_feedback_content = 2131427708;
        public static final int edt_name = 2131427333;
        public static final int edt_new_password_one = 2131427335;
        public static final int edt_new_password_two = 2131427336;
        public static final int edt_old_password = 2131427334;
        public static final int edt_post_content = 2131427569;
        public static final int edt_post_title = 2131427568;
        public static final int edt_search = 2131427652;
        public static final int elist = 2131427653;
        public static final int emojicon = 2131427412;
        public static final int emojicon_menu_container = 2131427457;
        public static final int et_diary_content = 2131427356;
        public static final int et_diary_title = 2131427355;
        public static final int et_sendmessage = 2131427463;
        public static final int extend_menu = 2131427456;
        public static final int extend_menu_container = 2131427455;
        public static final int fgt_bottom = 2131427354;
        public static final int fgt_context = 2131427330;
        public static final int fgt_recommend_and_city_friend = 2131427364;
        public static final int find_passwd = 2131427586;
        public static final int find_psw = 2131427639;
        public static final int firstLine_addPic = 2131427701;
        public static final int fl_error_item = 2131427410;
        public static final int flag = 2131427610;
        public static final int floating_header = 2131427470;
        public static final int flt_friend_circle_container = 2131427343;
        public static final int flt_health_container = 2131427353;
        /**
         * The four fragment_ ids take the adjacent values 2131427704 to 2131427707 in the order
         * back, title, home, clear. fragment_title also exists as Layout.fragment_title
         * (2130903153) and String.fragment_title (2131231027), three different numbers in total.
         */
        public static final int fragment_back = 2131427704;
        public static final int fragment_clear = 2131427707;
        public static final int fragment_home = 2131427706;
        public static final int fragment_title = 2131427705;
        public static final int friend_photo = 2131427594;
        public static final int gridView_msg_pics = 2131427744;
        public static final int gridview = 2131427402;
        public static final int gridview_meditation_knowledge = 2131427651;
        public static final int head_layout = 2131427719;
        public static final int head_view = 2131427772;
        public static final int header = 2131427423;
        public static final int home_chat_list = 2131427629;
        public static final int id_content = 2131427602;
        public static final int id_tv_loadingmsg = 2131427382;
        public static final int image = 2131427389;
        public static final int imageView_QQShare = 2131427784;
        public static final int imageView_WeChatShare = 2131427781;
        public static final int imageView_add_firstLine_onePic = 2131427702;
        public static final int imageView_choose_location = 2131427577;
        public static final int imageView_circle_comment = 2131427748;
        public static final int imageView_circle_msg_pic = 2131427720;
        public static final int imageView_circle_praise = 2131427750;
        public static final int imageView_circle_share = 2131427753;
        public static final int imageView_circle_unread = 2131427648;
        public static final int imageView_city_arrow = 2131427526;
        public static final int imageView_city_icon = 2131427525;
        public static final int imageView_content_pic = 2131427743;
        public static final int imageView_dark_background = 2131427578;
        public static final int imageView_fileDetail_photo_add = 2131427515;
        public static final int imageView_fileDetail_photo_delete = 2131427516;
        public static final int imageView_friendCricleShare = 2131427787;
        public static final int imageView_meditation_knowledge_category_icon = 2131427721;
        public static final int imageView_plusOne = 2131427794;
        public static final int imageView_recommend_arrow = 2131427523;
        public static final int imageView_recommend_icon = 2131427522;
        public static final int imageView_user_icon = 2131427740;
        public static final int imgView = 2131427736;
        public static final int img_back = 2131427331;
        public static final int img_circle = 2131427647;
        public static final int img_circle_chat_remind = 2131427626;
        public static final int img_circle_icon = 2131427625;
        public static final int img_circle_post_photo = 2131427560;
        public static final int img_day_sign = 2131427622;
        public static final int img_day_sign_remind = 2131427623;
        public static final int img_experience_back = 2131427655;
        public static final int img_friend_back = 2131427592;
        public static final int img_health_life = 2131427645;
        public static final int img_home = 2131427643;
        public static final int img_line = 2131427799;
        public static final int img_ls_select = 2131427493;
        public static final int img_newMessage = 2131427757;
        public static final int img_no = 2131427762;
        public static final int img_notify = 2131427618;
        public static final int img_ok = 2131427332;
        /**
         * img_pager1 to img_pager3 take consecutive values from 2131427611 to 2131427613, just
         * after pager (2131427609) and flag (2131427610).
         */
        public static final int img_pager1 = 2131427611;
        public static final int img_pager2 = 2131427612;
        public static final int img_pager3 = 2131427613;
        public static final int img_personal = 2131427650;
        public static final int img_photo = 2131427656;
        public static final int img_pic_read_view = 2131427344;
        public static final int img_push_icon = 2131427620;
        public static final int img_rank = 2131427689;
        public static final int img_search_friend = 2131427519;
        public static final int img_sit_pic = 2131427633;
        public static final int img_time = 2131427488;
        public static final int img_yes = 2131427761;
        public static final int include1 = 2131427340;
        public static final int indicator_view = 2131427472;
        public static final int inputComment = 2131427377;
        public static final int input_layout = 2131427376;
        public static final int input_menu = 2131427404;
        public static final int isShare = 2131427763;
        public static final int iv_call_icon = 2131427442;
        public static final int iv_expression = 2131427413;
        public static final int iv_face_checked = 2131427466;
        public static final int iv_face_normal = 2131427465;
        public static final int iv_group_icon = 2131427711;
        public static final int iv_icon = 2131427450;
        public static final int iv_public_diary = 2131427358;
        public static final int iv_record = 2131427590;
        public static final int iv_switch_close = 2131427477;
        public static final int iv_switch_open = 2131427476;
        public static final int iv_unread_voice = 2131427445;
        public static final int iv_userhead = 2131427426;
        public static final int iv_voice = 2131427443;
        public static final int jf_one = 2131427512;
        public static final int jf_two = 2131427513;
        public static final int lLayout_bg = 2131427795;
        public static final int lastUpdate = 2131427770;
        public static final int lastmsg = 2131427759;
        public static final int layout = 2131427767;
        public static final int layout_add = 2131427552;
        public static final int layout_emo = 2131427550;
        public static final int layout_fileDetail_photo_one = 2131427514;
        public static final int layout_more = 2131427549;
        public static final int layout_record = 2131427589;
        public static final int left_image = 2131427480;
        public static final int left_layout = 2131427479;
        public static final int linearLayout_QQShare = 2131427783;
        public static final int linearLayout_WeChatShare = 2131427780;
        public static final int linearLayout_chose_city = 2131427573;
        public static final int linearLayout_chose_gender = 2131427575;
        public static final int linearLayout_chose_province = 2131427571;
        public static final int linearLayout_circle_comment = 2131427747;
        public static final int linearLayout_circle_praise = 2131427749;
        public static final int linearLayout_circle_share = 2131427752;
        public static final int linearLayout_comment_layout = 2131427379;
        public static final int linearLayout_friendCircleShare = 2131427786;
        public static final int linearLayout_infoBar = 2131427746;
        public static final int linearLayout_recommend_city_friend = 2131427520;
        public static final int linearLayout_shareIcon_zone = 2131427779;
        public static final int linearLayout_tabSwitch = 2131427360;
        public static final int list = 2131427399;
        public static final int listView_comment = 2131427755;
        public static final int listView_meditation_tip = 2131427603;
        public static final int listView_sport_fitness = 2131427703;
        public static final int list_itease_layout = 2131427415;
        public static final int listview_ = 2131427790;
        public static final int ll_face_container = 2131427400;
        public static final int ll_loading = 2131427435;
        public static final int loadFull = 2131427723;
        /**
         * loading here (2131427726) is one of three same-named constants across Id, Drawable and
         * String. loading_icon (2131427729) and loading_layout (2131427391) are separate ids, not
         * derived from it.
         */
        public static final int loading = 2131427726;
        public static final int loadingImageView = 2131427381;
        public static final int loading_icon = 2131427729;
        public static final int loading_layout = 2131427391;
        public static final int loadmore_view = 2131427727;
        public static final int loadstate_iv = 2131427731;
        public static final int loadstate_tv = 2131427730;
        public static final int loginPanel = 2131427584;
        public static final int lst_list = 2131427366;
        public static final int lv_add_friend = 2131427527;
        public static final int lv_choose_person_view = 2131427371;
        public static final int lv_circle_chat_list = 2131427536;
        public static final int lv_circle_list = 2131427538;
        public static final int lv_diary = 2131427348;
        public static final int lv_friend_chat_list = 2131427588;
        public static final int lv_personal_ranklist = 2131427680;
        public static final int lv_seneschal_group = 2131427342;
        public static final int lv_set_address = 2131427532;
        public static final int lv_set_city = 2131427530;
        public static final int lyt_address_modification = 2131427686;
        public static final int lyt_bgm = 2131427494;
        public static final int lyt_camera = 2131427337;
        public static final int lyt_circle = 2131427646;
        public static final int lyt_current_grade = 2131427662;
        public static final int lyt_ds = 2131427490;
        public static final int lyt_experience_rank = 2131427660;
        public static final int lyt_experience_value = 2131427658;
        public static final int lyt_gender_modification = 2131427683;
        public static final int lyt_group_item1 = 2131427713;
        public static final int lyt_head = 2131427579;
        public static final int lyt_health = 2131427644;
        public static final int lyt_home = 2131427642;
        public static final int lyt_login_register = 2131427605;
        public static final int lyt_ls = 2131427492;
        public static final int lyt_middle = 2131427614;
        public static final int lyt_myexperience = 2131427669;
        public static final int lyt_myfriend = 2131427670;
        public static final int lyt_name_modification = 2131427684;
        public static final int lyt_personal = 2131427649;
        public static final int lyt_personal_body = 2131427668;
        public static final int lyt_personal_data = 2131427671;
        public static final int lyt_personal_diary = 2131427672;
        public static final int lyt_personal_information_address_spinner = 2131427570;
        public static final int lyt_personal_photo = 2131427664;
        public static final int lyt_photo = 2131427338;
        public static final int lyt_photo_modification = 2131427682;
        public static final int lyt_picture_first = 2131427346;
        public static final int lyt_picture_second = 2131427347;
        public static final int lyt_psw_modification = 2131427685;
        public static final int lyt_public_diary = 2131427357;
        public static final int lyt_rank = 2131427677;
        public static final int lyt_search_friend = 2131427517;
        public static final int lyt_sit_common_sense = 2131427631;
        public static final int lyt_sit_detail = 2131427632;
        public static final int lyt_sit_gesture = 2131427616;
        public static final int lyt_start_meditation = 2131427615;
        public static final int lyt_time = 2131427496;
        public static final int lyt_timeSelect = 2131427503;
        public static final int lyt_type = 2131427489;
        public static final int lyt_user_feedback = 2131427673;
        public static final int lyt_user_head = 2131427681;
        public static final int lyt_version_update = 2131427674;
        public static final int message = 2131427422;
        public static final int message_list = 2131427405;
        public static final int mic_image = 2131427483;
        public static final int minute_tv = 2131427506;
        /**
         * more here (2131427725) is distinct from String.more (2131231040).
         */
        public static final int more = 2131427725;
        public static final int msgView = 2131427734;
        public static final int msg_state = 2131427421;
        public static final int msg_status = 2131427446;
        public static final int name = 2131427419;
        public static final int noData = 2131427724;
        /**
         * one (2131427365) and two (2131427367) are not adjacent; lst_list takes 2131427366
         * between them. The number in a name says nothing about its value.
         */
        public static final int one = 2131427365;
        public static final int open = 2131427329;
        public static final int pager = 2131427609;
        public static final int pager_emo = 2131427551;
        public static final int pager_view = 2131427471;
        public static final int pb_load_local = 2131427390;
        public static final int percentage = 2131427436;
        public static final int phone_num = 2131427694;
        public static final int post_list_name = 2131427558;
        public static final int primary_menu = 2131427411;
        public static final int primary_menu_container = 2131427454;
        public static final int progressBar = 2131427392;
        public static final int progress_bar = 2131427429;
        public static final int pull_icon = 2131427773;
        /**
         * pull_to_refresh_header appears both here (2131427778) and as
         * Layout.pull_to_refresh_header (2130903169). The two are different numbers for different
         * kinds.
         */
        public static final int pull_to_refresh_header = 2131427778;
        public static final int pullup_icon = 2131427728;
        public static final int pushList = 2131427359;
        /**
         * pv_h and pv_m interleave with their neighbours in value. time_aa is 2131427504, pv_h
         * 2131427505, minute_tv 2131427506, pv_m 2131427507 and second_tv 2131427508, although the
         * names are declared in unrelated places.
         */
        public static final int pv_h = 2131427505;
        public static final int pv_m = 2131427507;
        public static final int query = 2131427451;
        public static final int rank_user_icon = 2131427688;
        public static final int recording_hint = 2131427484;
        public static final int refresh_view = 2131427528;
        public static final int refreshing = 2131427768;
        public static final int refreshing_icon = 2131427774;
        public static final int reg_name = 2131427695;
        public static final int reg_psw = 2131427696;
        public static final int reg_psw_too = 2131427697;
        public static final int rel_chat_list = 2131427627;
        public static final int rel_circle_chat = 2131427624;
        public static final int rel_push_info = 2131427617;
        public static final int relativeLayout_city_friend = 2131427524;
        public static final int relativeLayout_recommend_friend = 2131427521;
        public static final int relativeLayout_send_status = 2131427699;
        public static final int relativeLayout_sportState = 2131427792;
        public static final int relativeLayout_user_essentialInfo = 2131427739;
        public static final int relativeView = 2131427735;
        public static final int relative_newMessage = 2131427756;
        public static final int right_layout = 2131427481;
        public static final int right_text = 2131427482;
        public static final int rl_bottom = 2131427458;
        public static final int rl_face = 2131427464;
        public static final int rl_picture = 2131427449;
        public static final int rlt_day_sign = 2131427621;
        public static final int rly_group_icon = 2131427710;
        public static final int rly_head = 2131427665;
        public static final int rly_home_chat = 2131427628;
        public static final int root = 2131427478;
        public static final int ryt_jf = 2131427511;
        public static final int scroll_view = 2131427474;
        public static final int search_bar_view = 2131427407;
        public static final int search_clear = 2131427452;
        public static final int second_tv = 2131427508;
        /**
         * send here (2131427378) and String.send (2131231226) are different constants with one
         * name.
         */
        public static final int send = 2131427378;
        public static final int seneschal_refresh_view = 2131427341;
        public static final int sidebar = 2131427469;
        public static final int signature = 2131427424;
        public static final int start_button = 2131427501;
        public static final int state_iv = 2131427776;
        public static final int state_tv = 2131427775;
        public static final int tab_bar = 2131427473;
        public static final int tab_container = 2131427475;
        public static final int text = 2131427397;
        public static final int textView = 2131427393;
        public static final int textView_QQShare = 2131427785;
        public static final int textView_WeChatShare = 2131427782;
        public static final int textView_cancle_share = 2131427789;
        public static final int textView_chose_city = 2131427574;
        public static final int textView_chose_gender = 2131427576;
        public static final int textView_chose_province = 2131427572;
        public static final int textView_circle_praise_number = 2131427751;
        public static final int textView_circle_share = 2131427754;
        public static final int textView_comment_content = 2131427380;
        public static final int textView_content_text = 2131427745;
        public static final int textView_food_health = 2131427601;
        public static final int textView_friendCricleShare = 2131427788;
        public static final int textView_itemContent = 2131427718;
        public static final int textView_itemName = 2131427717;
        public static final int textView_meditation_knowledge = 2131427599;
        public static final int textView_meditation_knowledge_category_name = 2131427722;
        public static final int textView_no_friendStatus = 2131427534;
        public static final int textView_sendTime = 2131427742;
        public static final int textView_sportName = 2131427791;
        public static final int textView_sport_fitness = 2131427600;
        public static final int textView_user_name = 2131427741;
        public static final int time = 2131427420;
        public static final int timeView = 2131427760;
        public static final int time_aa = 2131427504;
        public static final int timestamp = 2131427425;
        public static final int tip = 2131427769;
        public static final int title = 2131427386;
        public static final int titleView = 2131427758;
        public static final int title_bar = 2131427403;
        public static final int tv = 2131427738;
        public static final int tv_ack = 2131427447;
        public static final int tv_address_city = 2131427687;
        public static final int tv_all = 2131427363;
        public static final int tv_auto_location = 2131427531;
        public static final int tv_camera = 2131427554;
        public static final int tv_chat_message_count = 2131427630;
        public static final int tv_chatcontent = 2131427434;
        public static final int tv_choose_item_name = 2131427375;
        public static final int tv_circle_chat_name = 2131427556;
        public static final int tv_circle_create_time = 2131427557;
        public static final int tv_circle_post_content = 2131427564;
        public static final int tv_circle_post_last_time = 2131427566;
        public static final int tv_circle_post_last_user = 2131427565;
        public static final int tv_circle_post_name = 2131427561;
        public static final int tv_circle_post_time = 2131427563;
        public static final int tv_circle_post_title = 2131427562;
        public static final int tv_current_grade = 2131427663;
        public static final int tv_delivered = 2131427448;
        public static final int tv_detail_content = 2131427350;
        public static final int tv_detail_delete = 2131427351;
        public static final int tv_detail_title = 2131427349;
        public static final int tv_diary_content = 2131427385;
        public static final int tv_diary_date = 2131427384;
        public static final int tv_diary_title = 2131427383;
        public static final int tv_experience_rank = 2131427661;
        public static final int tv_experience_value = 2131427659;
        public static final int tv_file_name = 2131427430;
        public static final int tv_file_size = 2131427431;
        public static final int tv_file_state = 2131427432;
        public static final int tv_friend_address = 2131427596;
        public static final int tv_friend_name = 2131427595;
        public static final int tv_gender_man = 2131427764;
        public static final int tv_gender_woman = 2131427765;
        public static final int tv_group_item_count = 2131427712;
        public static final int tv_group_message = 2131427716;
        public static final int tv_group_name = 2131427714;
        public static final int tv_group_time = 2131427715;
        public static final int tv_health_item_content = 2131427373;
        public static final int tv_health_item_ok = 2131427374;
        public static final int tv_health_item_title = 2131427372;
        public static final int tv_length = 2131427444;
        public static final int tv_line = 2131427607;
        public static final int tv_location = 2131427433;
        public static final int tv_login = 2131427606;
        public static final int tv_month = 2131427362;
        public static final int tv_name = 2131427414;
        public static final int tv_no_data = 2131427676;
        public static final int tv_personal_title = 2131427593;
        public static final int tv_picture = 2131427553;
        public static final int tv_post_detail_content = 2131427542;
        public static final int tv_post_detail_name = 2131427540;
        public static final int tv_post_detail_time = 2131427541;
        public static final int tv_post_title = 2131427535;
        public static final int tv_province = 2131427766;
        public static final int tv_push_info = 2131427619;
        public static final int tv_rank = 2131427690;
        public static final int tv_rank_address = 2131427692;
        public static final int tv_rank_name = 2131427691;
        public static final int tv_rank_sit_time = 2131427693;
        public static final int tv_ranking = 2131427667;
        public static final int tv_register = 2131427640;
        public static final int tv_register_name = 2131427608;
        public static final int tv_send_post = 2131427559;
        public static final int tv_send_post_now = 2131427567;
        public static final int tv_sign_state = 2131427580;
        public static final int tv_sit_day = 2131427581;
        public static final int tv_sit_summary = 2131427635;
        public static final int tv_sit_time = 2131427678;
        public static final int tv_sit_time_rank = 2131427679;
        public static final int tv_sit_title = 2131427634;
        public static final int tv_title = 2131427666;
        public static final int tv_today = 2131427361;
        public static final int tv_userid = 2131427428;
        public static final int tv_voice_tips = 2131427591;
        public static final int tv_year_month = 2131427582;
        public static final int two = 2131427367;
        public static final int txt_alltime = 2131427369;
        public static final int txt_back = 2131427339;
        public static final int txt_bgm = 2131427495;
        public static final int txt_date = 2131427777;
        /**
         * txt_m00 is 2131427500, higher than txt_m15 (2131427497), txt_m30 (2131427498) and
         * txt_m60 (2131427499). The digit suffixes give no ordering of values.
         */
        public static final int txt_m00 = 2131427500;
        public static final int txt_m15 = 2131427497;
        public static final int txt_m30 = 2131427498;
        public static final int txt_m60 = 2131427499;
        public static final int txt_msg = 2131427797;
        public static final int txt_name = 2131427657;
        public static final int txt_record = 2131427487;
        public static final int txt_settime = 2131427491;
        public static final int txt_time = 2131427368;
        /**
         * txt_time_cancel (2131427509) and txt_time_ok (2131427510) follow second_tv (2131427508).
         * They are ids of their own, unrelated to String.cancel and String.ok.
         */
        public static final int txt_time_cancel = 2131427509;
        public static final int txt_time_ok = 2131427510;
        public static final int txt_title = 2131427796;
        public static final int unread_msg_number = 2131427418;
        public static final int uploadProgressBar = 2131427737;
        public static final int userAvatarImageView = 2131427733;
        public static final int user_login = 2131427641;
        /**
         * user_num (2131427637) and user_psw (2131427638) here are separate from String.user_num
         * (2131231103) and String.user_psw (2131231105).
         */
        public static final int user_num = 2131427637;
        public static final int user_phone_edt = 2131427585;
        public static final int user_psw = 2131427638;
        public static final int user_quest_register = 2131427698;
        public static final int username = 2131427732;
        /**
         * vPager (2131427401), viewPager (2131427352), pager (2131427609) and pager_view
         * (2131427471) are four unrelated ids with similar names. Callers must use the exact one
         * they mean.
         */
        public static final int vPager = 2131427401;
        public static final int viewPager = 2131427352;
        public static final int voice_recorder = 2131427406;
        public static final int webView_healthlife_detail = 2131427604;
        public static final int webView_sit_detail = 2131427636;
    }

    /**
     * Layout holds 139 constants whose values rise by one with each declared name, from
     * activity_change_address at 2130903040 to view_alertdialog at 2130903178.
     */
    public static final class Layout {
        public static final int activity_change_address = 2130903040;
        public static final int activity_change_name = 2130903041;
        public static final int activity_change_password = 2130903042;
        public static final int activity_change_photo = 2130903043;
        public static final int activity_chat_list = 2130903044;
        public static final int activity_circle_chat_friend = 2130903045;
        public static final int activity_circle_send_status = 2130903046;
        public static final int activity_diary = 2130903047;
        public static final int activity_diary_detail = 2130903048;
        public static final int activity_file_update_phot = 2130903049;
        public static final int activity_health_sit = 2130903050;
        public static final int activity_logo = 2130903051;
        public static final int activity_main = 2130903052;
        public static final int activity_new_diary = 2130903053;
        public static final int activity_push_info = 2130903054;
        public static final int activity_rank_list = 2130903055;
        public static final int activity_recommend_friend = 2130903056;
        public static final int activity_record = 2130903057;
        public static final int alert_dialog_menu_layout = 2130903058;
        public static final int choose_background_music_window = 2130903059;
        public static final int choose_health_plan_item_window = 2130903060;
        public static final int choose_music_item = 2130903061;
        public static final int circle_input_layout = 2130903062;
        public static final int comment_layout = 2130903063;
        public static final int customprogressdialog = 2130903064;
        public static final int diary_item = 2130903065;
        public static final int ease_activity_baidumap = 2130903066;
        public static final int ease_activity_show_big_image = 2130903067;
        public static final int ease_activity_show_file = 2130903068;
        public static final int ease_alert_dialog = 2130903069;
        public static final int ease_chat_menu_item = 2130903070;
        public static final int ease_chat_message_list = 2130903071;
        public static final int ease_commom_back_btn = 2130903072;
        public static final int ease_conversation_item = 2130903073;
        public static final int ease_emojicon = 2130903074;
        public static final int ease_expression_gridview = 2130903075;
        public static final int ease_fragment_chat = 2130903076;
        public static final int ease_fragment_contact_list = 2130903077;
        public static final int ease_fragment_conversation_list = 2130903078;
        public static final int ease_layout_chat_primary_menu = 2130903079;
        public static final int ease_layout_emojicon_menu = 2130903080;
        public static final int ease_row_big_expression = 2130903081;
        public static final int ease_row_chat_history = 2130903082;
        public static final int ease_row_contact = 2130903083;
        public static final int ease_row_expression = 2130903084;
        /**
         * The nine ease_row_received_ names sort together before the nine ease_row_sent_ names. So
         * each sent layout is exactly nine above its received counterpart: for example,
         * received_file is 2130903086 and sent_file is 2130903095, and received_voice_call is
         * 2130903093 while sent_voice_call is 2130903102.
         */
        public static final int ease_row_received_bigexpression = 2130903085;
        public static final int ease_row_received_file = 2130903086;
        public static final int ease_row_received_location = 2130903087;
        public static final int ease_row_received_message = 2130903088;
        public static final int ease_row_received_picture = 2130903089;
        public static final int ease_row_received_video = 2130903090;
        public static final int ease_row_received_video_call = 2130903091;
        public static final int ease_row_received_voice = 2130903092;
        public static final int ease_row_received_voice_call = 2130903093;
        public static final int ease_row_sent_bigexpression = 2130903094;
        public static final int ease_row_sent_file = 2130903095;
        public static final int ease_row_sent_location = 2130903096;
        public static final int ease_row_sent_message = 2130903097;
        public static final int ease_row_sent_picture = 2130903098;
        public static final int ease_row_sent_video = 2130903099;
        public static final int ease_row_sent_video_call = 2130903100;
        public static final int ease_row_sent_voice = 2130903101;
        public static final int ease_row_sent_voice_call = 2130903102;
        public static final int ease_scroll_tab_item = 2130903103;
        public static final int ease_search_bar = 2130903104;
        public static final int ease_search_bar_with_padding = 2130903105;
        public static final int ease_showvideo_activity = 2130903106;
        public static final int ease_widget_chat_input_menu = 2130903107;
        public static final int ease_widget_chat_primary_menu = 2130903108;
        public static final int ease_widget_contact_list = 2130903109;
        public static final int ease_widget_emojicon = 2130903110;
        public static final int ease_widget_emojicon_tab_bar = 2130903111;
        public static final int ease_widget_switch_button = 2130903112;
        public static final int ease_widget_title_bar = 2130903113;
        public static final int ease_widget_voice_recorder = 2130903114;
        public static final int em_activity_chat = 2130903115;
        public static final int equipment = 2130903116;
        public static final int file_upload_img_item = 2130903117;
        public static final int fragment_add_friend = 2130903118;
        public static final int fragment_choose_city = 2130903119;
        public static final int fragment_choose_province = 2130903120;
        public static final int fragment_circle = 2130903121;
        public static final int fragment_circle_chat = 2130903122;
        public static final int fragment_circle_chat_list = 2130903123;
        public static final int fragment_circle_chat_list_item = 2130903124;
        public static final int fragment_circle_include_bottom_bar = 2130903125;
        public static final int fragment_circle_include_chat_add = 2130903126;
        public static final int fragment_circle_list_item = 2130903127;
        public static final int fragment_circle_post_list = 2130903128;
        public static final int fragment_circle_post_list_item = 2130903129;
        public static final int fragment_circle_post_send = 2130903130;
        public static final int fragment_city_friend = 2130903131;
        public static final int fragment_day_sign = 2130903132;
        public static final int fragment_find_user_passwd = 2130903133;
        public static final int fragment_friend_chat = 2130903134;
        public static final int fragment_friend_data = 2130903135;
        public static final int fragment_healthlife = 2130903136;
        public static final int fragment_healthlife_common_list = 2130903137;
        public static final int fragment_healthlife_detail = 2130903138;
        public static final int fragment_home_fragment = 2130903139;
        public static final int fragment_home_sit_detail = 2130903140;
        public static final int fragment_login = 2130903141;
        public static final int fragment_main_bottom = 2130903142;
        public static final int fragment_meditation_knowledge = 2130903143;
        public static final int fragment_my_friends = 2130903144;
        public static final int fragment_personal_experience = 2130903145;
        public static final int fragment_personal_main = 2130903146;
        public static final int fragment_personal_rank = 2130903147;
        public static final int fragment_personal_userinfo = 2130903148;
        public static final int fragment_rank_list_item = 2130903149;
        public static final int fragment_register = 2130903150;
        public static final int fragment_send_status = 2130903151;
        public static final int fragment_sport_fitness = 2130903152;
        /**
         * fragment_title here is 2130903153, distinct from Id.fragment_title (2131427705) and
         * String.fragment_title (2131231027).
         */
        public static final int fragment_title = 2130903153;
        public static final int fragment_user_feedback = 2130903154;
        public static final int group_item = 2130903155;
        public static final int healthlife_common_list_item = 2130903156;
        public static final int list_children_item = 2130903157;
        public static final int list_circle_gridview_item = 2130903158;
        public static final int list_group_item = 2130903159;
        public static final int list_meditation_knowledge_category_item = 2130903160;
        public static final int listview_footer = 2130903161;
        public static final int load_more = 2130903162;
        /**
         * msg_item_left (2130903163) and msg_item_right (2130903164) are adjacent, separate
         * constants; choosing between them is left to the caller.
         */
        public static final int msg_item_left = 2130903163;
        public static final int msg_item_right = 2130903164;
        public static final int my_circle_list_item = 2130903165;
        public static final int notice_layout_item = 2130903166;
        public static final int popup_share_layout = 2130903167;
        public static final int province_item = 2130903168;
        /**
         * pull_to_refresh_header here (2130903169) is a different number from
         * Id.pull_to_refresh_header (2131427778). recommend_refresh_head (2130903170) and
         * refresh_head (2130903173) are separate layouts again.
         */
        public static final int pull_to_refresh_header = 2130903169;
        public static final int recommend_refresh_head = 2130903170;
        public static final int record_item = 2130903171;
        public static final int refresh_footer = 2130903172;
        public static final int refresh_head = 2130903173;
        public static final int share_popup_window = 2130903174;
        public static final int spiner_item_layout = 2130903175;
        public static final int spiner_window_layout = 2130903176;
        public static final int sport_fitness_item = 2130903177;
        public static final int view_alertdialog = 2130903178;
    }

    /**
     * Menu holds six constants whose values run consecutively from choose_city at 2131361792 to
     * push_info at 2131361797, in declared order. push_info also names String.push_info
     * (2131231063), a different number.
     */
    public static final class Menu {
        public static final int choose_city = 2131361792;
        public static final int diary = 2131361793;
        public static final int diary_detail = 2131361794;
        public static final int main = 2131361795;
        public static final int new_diary = 2131361796;
        public static final int push_info = 2131361797;
    }

    /**
     * Raw holds four constants with consecutive values from 2131034112 to 2131034115, in declared
     * order.
     */
    public static final class Raw {
        public static final int dbz = 2131034112;
        public static final int dbzn = 2131034113;
        public static final int yinqing = 2131034114;
        public static final int yscx = 2131034115;
    }

    /**
     * String holds 579 constants, declared in character-code order. Capitalised names come first,
     * then the one name that starts with an underscore, then the lower-case names; values do not
     * follow this order. Because this member is named String, a file that imports
     * ResourceIds.String by its simple name can no longer use String to mean java.lang.String, and
     * must write java.lang.String in full.
     */
    public static final class String {
        public static final int Add_a_button_was_clicked = 2131230911;
        public static final int Add_a_friend = 2131230853;
        public static final int Add_group_members_fail = 2131230904;
        public static final int Agree_with_failure = 2131230978;
        public static final int Agreed_to_your_group_chat_application = 2131230935;
        public static final int Application_and_notify = 2131230807;
        public static final int Apply_to_the_group_of = 2131230972;
        public static final int Are_agree_with = 2131230975;
        public static final int Are_connected_to_each_other = 2131230957;
        public static final int Are_logged_out = 2131230952;
        public static final int Are_moving_to_blacklist = 2131230900;
        public static final int Are_removed = 2131230913;
        /**
         * Month names are split by case. Aug, Dec, Nov, Oct and Sep sit among the capitalised
         * names, while jan to may, jun and july sit in the lower-case block. Even so, their values
         * run in calendar order as twelve consecutive numbers: jan is 2131231116, Aug 2131231123
         * and Dec 2131231127.
         */
        public static final int Aug = 2131231123;
        public static final int Cant_chat_with_yourself = 2131230885;
        public static final int Change_the_group_name = 2131230984;
        public static final int Confirm_password_cannot_be_empty = 2131230944;
        public static final int Connection_failure = 2131230962;
        public static final int Current_version = 2131230815;
        public static final int Dec = 2131231127;
        public static final int Delete_failed = 2131230887;
        public static final int Delete_the_contact = 2131230982;
        public static final int Did_not_download = 2131230969;
        public static final int Dissolve_group_chat_tofail = 2131230903;
        public static final int Download_the_pictures = 2131230953;
        public static final int Download_the_pictures_new = 2131230954;
        public static final int Empty_the_chat_record = 2131230825;
        public static final int Exit_the_group_chat = 2131230849;
        public static final int Exit_the_group_chat_failure = 2131230902;
        public static final int Failed_to_create_groups = 2131230940;
        public static final int Failed_to_download_file = 2131230955;
        public static final int Failed_to_get_group_chat_information = 2131230915;
        public static final int Failed_to_join_the_group_chat = 2131230920;
        public static final int File_does_not_exist = 2131230874;
        public static final int Group_chat = 2131230845;
        public static final int Group_chat_information = 2131230828;
        public static final int Group_chat_profile = 2131230820;
        public static final int Group_name_cannot_be_empty = 2131230938;
        public static final int Group_of_Lord = 2131230829;
        public static final int Hands_free = 2131230839;
        public static final int Has_agreed_to = 2131230973;
        public static final int Has_agreed_to_your_friend_request = 2131230970;
        public static final int Has_been_cancelled = 2131230869;
        public static final int Has_refused_to = 2131230974;
        public static final int Have_downloaded = 2131230968;
        public static final int In_the_call = 2131230960;
        public static final int Into_the_blacklist = 2131230967;
        public static final int Introduction = 2131230830;
        public static final int Invite_you_to_join_a_group_chat = 2131230934;
        public static final int Is_download_voice_click_later = 2131230979;
        public static final int Is_landing = 2131230926;
        public static final int Is_moved_into_blacklist = 2131230888;
        public static final int Is_not_yet_connected_to_the_server = 2131230958;
        public static final int Is_sending_a_request = 2131230916;
        public static final int Is_the_registered = 2131230946;
        public static final int Is_to_create_a_group_chat = 2131230939;
        public static final int Is_unblock = 2131230905;
        public static final int Join_the_group_chat = 2131230919;
        public static final int Log_Upload_failed = 2131230890;
        public static final int Log_uploaded_successfully = 2131230889;
        public static final int Login_failed = 2131230929;
        public static final int Logoff_notification = 2131230936;
        public static final int Making_sure_your_location = 2131230857;
        public static final int Modify_the_group_name_successful = 2131230898;
        public static final int Move_into_blacklist_failure = 2131230882;
        public static final int Move_into_blacklist_success = 2131230881;
        public static final int Move_into_the_blacklist_new = 2131230983;
        public static final int Network_error = 2131230856;
        public static final int Not_Set = 2131230816;
        public static final int Nov = 2131231126;
        public static final int Oct = 2131231125;
        public static final int Open_group_chat = 2131230823;
        public static final int Open_group_members_invited = 2131230822;
        public static final int Open_the_equipment_failure = 2131230943;
        public static final int Password_cannot_be_empty = 2131230924;
        public static final int Please_enter_a_username = 2131230850;
        public static final int Recording_without_permission = 2131230878;
        public static final int Refused = 2131230863;
        public static final int Registered_successfully = 2131230947;
        public static final int Registration_failed = 2131230951;
        public static final int Remove_the_notification = 2131230937;
        public static final int Removed_from_the_failure = 2131230860;
        public static final int Request_add_buddy_failure = 2131230855;
        public static final int Request_to_add_you_as_a_friend = 2131230971;
        public static final int Request_to_join = 2131230917;
        public static final int Select_the_contact = 2131230827;
        public static final int Send_the_following_pictures = 2131230980;
        public static final int Send_voice_need_sdcard_support = 2131230877;
        public static final int Sep = 2131231124;
        public static final int Shielding_of_the_message = 2131230826;
        public static final int Sync_Groups_From_Server = 2131230739;
        public static final int The_delete_button_is_clicked = 2131230910;
        public static final int The_file_is_not_greater_than_10_m = 2131230875;
        public static final int The_new_group_chat = 2131230818;
        public static final int The_other_is_hang_up = 2131230965;
        public static final int The_other_is_not_online = 2131230865;
        public static final int The_other_is_on_the_phone = 2131230866;
        public static final int The_other_is_on_the_phone_please = 2131230964;
        public static final int The_other_party_did_not_answer = 2131230867;
        public static final int The_other_party_did_not_answer_new = 2131230966;
        public static final int The_other_party_has_refused_to = 2131230864;
        public static final int The_other_party_is_not_online = 2131230963;
        public static final int The_other_party_refused_to_accept = 2131230961;
        public static final int The_recording_time_is_too_short = 2131230879;
        public static final int The_video_to_start = 2131230941;
        public static final int This_user_is_already_your_friend = 2131230852;
        public static final int To_join_the_chat = 2131230831;
        public static final int Two_input_password = 2131230945;
        public static final int Upload_the_log = 2131230817;
        public static final int User_already_exists = 2131230949;
        public static final int User_name_cannot_be_empty = 2131230923;
        public static final int Version_number_is_wrong = 2131230956;
        public static final int Video_footage = 2131230922;
        public static final int Whether_the_public = 2131230821;
        public static final int Whether_to_empty_all_chats = 2131230876;
        public static final int Whether_to_send = 2131230942;
        /**
         * The leading underscore places this name between the capitalised and lower-case blocks.
         * Its value, 2131231187, still falls inside the run of userinfo_changepassword_ values
         * from 2131231179 to 2131231191, between userinfo_changepassword_ok (2131231186) and
         * userinfo_changepassword_title (2131231188).
         */
        public static final int _userinfo_changepassword_password_nook = 2131231187;
        /**
         * action_settings here (2131231026) is separate from Id.action_settings (2131427801).
         */
        public static final int action_settings = 2131231026;
        public static final int add_content_pic = 2131231288;
        public static final int add_content_text = 2131231287;
        public static final int add_content_title = 2131231286;
        public static final int add_diary = 2131231136;
        public static final int add_friend = 2131230810;
        public static final int add_friend_hint = 2131231171;
        public static final int add_friend_remind = 2131231175;
        public static final int add_myself_not = 2131231176;
        public static final int add_public_chat_room = 2131230729;
        public static final int add_public_group_chat = 2131230986;
        public static final int add_save = 2131231284;
        public static final int address_book = 2131230804;
        public static final int addsigned_remind = 2131231113;
        public static final int agree = 2131230844;
        public static final int all_address = 2131231296;
        public static final int all_sit_time_pre = 2131231210;
        public static final int all_sit_time_rank_pre = 2131231213;
        public static final int answer = 2131230841;
        public static final int app_name = 2131231024;
        public static final int apr = 2131231119;
        public static final int are_empty_group_of_news = 2131230896;
        public static final int attach_file = 2131230741;
        public static final int attach_location = 2131230736;
        public static final int attach_picture = 2131230727;
        public static final int attach_smile = 2131230726;
        public static final int attach_take_pic = 2131230728;
        public static final int attach_video = 2131230740;
        public static final int attach_video_call = 2131230743;
        public static final int attach_voice_call = 2131230742;
        public static final int back = 2131230722;
        public static final int be_removing = 2131230861;
        public static final int being_added = 2131230893;
        public static final int black_item = 2131230812;
        public static final int blacklist = 2131230824;
        public static final int blas = 2131231085;
        public static final int body_selfcheck = 2131231067;
        public static final int book_black = 2131230802;
        public static final int butler_team = 2131230730;
        public static final int butler_team_person = 2131230731;
        public static final int button_add = 2131230783;
        /**
         * button_cancel (2131230780), cancel (2131230764), dl_cancel (2131231014) and
         * share_to_cancel (2131231244) are four distinct constants. A caller gets only the one it
         * names, and changing one leaves the others as they are.
         */
        public static final int button_cancel = 2131230780;
        public static final int button_logout = 2131230761;
        public static final int button_pushtotalk = 2131230724;
        public static final int button_save = 2131230781;
        public static final int button_search = 2131230782;
        public static final int button_send = 2131230725;
        public static final int button_text = 2131231047;
        public static final int button_uploadlog = 2131230762;
        public static final int call_duration = 2131230862;
        public static final int camera = 2131231233;
        public static final int can_not_connect_chat_server_connection = 2131230932;
        public static final int cancel = 2131230764;
        public static final int cant_find_pictures = 2131230873;
        public static final int careful_item = 2131231250;
        public static final int changePhoto_title = 2131231193;
        public static final int change_address = 2131231082;
        public static final int change_tag = 2131231132;
        public static final int change_the_group_name_failed_please = 2131230899;
        public static final int changephoto_nocard = 2131231194;
        public static final int channel_name = 2131231023;
        public static final int chat_list = 2131231062;
        public static final int chat_message_not_empty = 2131231231;
        public static final int chat_room = 2131230846;
        public static final int chatroom_allow_owner_leave = 2131230990;
        public static final int chatset = 2131230800;
        public static final int chatting_is_dissolution = 2131230895;
        public static final int choose_camera = 2131231199;
        public static final int choose_local_picture = 2131231198;
        public static final int circle = 2131231264;
        public static final int circle_chat = 2131231061;
        public static final int circle_comment_error = 2131231281;
        public static final int circle_create_time = 2131231215;
        public static final int circle_group_list = 2131231064;
        public static final int circle_input_status_text = 2131231265;
        public static final int circle_post_list = 2131231065;
        public static final int circle_reply = 2131231280;
        public static final int circle_send_status_no_empty = 2131231268;
        public static final int city_friend = 2131231172;
        public static final int clear_all_records = 2131230767;
        public static final int clear_records = 2131230766;
        public static final int come_from = 2131231221;
        public static final int confirm_forward_to = 2131230788;
        public static final int confirm_resend = 2131230756;
        public static final int confirm_the_members = 2131230914;
        public static final int confirmpassword = 2131230836;
        public static final int connect_conflict = 2131230794;
        public static final int connect_failuer_toast = 2131230757;
        public static final int copy = 2131230759;
        public static final int copy_message = 2131230751;
        public static final int current_grade = 2131231161;
        public static final int d = 2131231274;
        /**
         * day (2131231115) is one below jan (2131231116); together they form an unbroken run up to
         * Dec (2131231127) and sure (2131231128).
         */
        public static final int day = 2131231115;
        public static final int day_data_recordtime = 2131231203;
        /**
         * The day, week and month variants come in triples of consecutive values. day_no_sit is
         * 2131231200, week_no_sit 2131231201 and month_no_sit 2131231202. The same holds for the
         * data_recordtime names (2131231203 to 2131231205) and the record_time names (2131231206
         * to 2131231208).
         */
        public static final int day_no_sit = 2131231200;
        public static final int day_record_time = 2131231206;
        public static final int day_sign = 2131231068;
        /**
         * The sit-time prefixes come in two triples. day_sit_time_pre, all_sit_time_pre and
         * month_sit_time_pre take 2131231209 to 2131231211, and the matching _rank_pre names take
         * 2131231212 to 2131231214. In each triple the all_ value is in the middle.
         */
        public static final int day_sit_time_pre = 2131231209;
        public static final int day_sit_time_rank_pre = 2131231212;
        /**
         * delete here (2131230754) is separate from Drawable.delete (2130837588). delete_message
         * to delete_video sit just below it, from 2131230748 to 2131230753, with copy_message
         * (2131230751) among them.
         */
        public static final int delete = 2131230754;
        public static final int delete_circle = 2131231297;
        public static final int delete_comment = 2131231298;
        public static final int delete_conversation = 2131230750;
        public static final int delete_conversation_messages = 2131230749;
        public static final int delete_message = 2131230748;
        public static final int delete_video = 2131230753;
        public static final int delete_voice = 2131230752;
        public static final int deleting = 2131230886;
        public static final int detail_data = 2131231145;
        public static final int diagnose = 2131230813;
        public static final int dialog_remind = 2131231050;
        public static final int diary_content_length = 2131231290;
        public static final int diary_content_no_empty = 2131231289;
        public static final int did_not_answer = 2131230868;
        public static final int direct_call = 2131230976;
        public static final int dismiss_group = 2131230985;
        /**
         * exit_group_hint (2131230791), dissolution_group_hint (2131230792) and exit_group
         * (2131230793) are adjacent values, although their names are declared apart.
         */
        public static final int dissolution_group_hint = 2131230792;
        public static final int dl_cancel = 2131231014;
        public static final int dl_msg_local_upload = 2131231009;
        public static final int dl_msg_take_photo = 2131231010;
        public static final int dl_ok = 2131231013;
        public static final int dl_title_upload_photo = 2131231008;
        public static final int dl_update_nick = 2131231016;
        public static final int dl_update_photo = 2131231017;
        public static final int dl_waiting = 2131231018;
        public static final int downwaiting = 2131230837;
        public static final int dynamic_expression = 2131230776;
        public static final int ease_user_remove = 2131230795;
        public static final int error_send_invalid_content = 2131230998;
        public static final int error_send_not_in_the_group = 2131230999;
        public static final int exit_again = 2131231048;
        public static final int exit_group = 2131230793;
        public static final int exit_group_hint = 2131230791;
        public static final int experience = 2131231159;
        public static final int experience_rank_end = 2131231163;
        public static final int experience_rank_pre = 2131231162;
        public static final int experience_ranking = 2131231160;
        public static final int experience_value = 2131231158;
        public static final int expression = 2131230859;
        public static final int failed_to_load_data = 2131231001;
        public static final int failed_to_move_into = 2131230901;
        public static final int feb = 2131231117;
        public static final int feedback_content_length = 2131231157;
        public static final int feedback_content_no_empty = 2131231156;
        public static final int feedback_picture = 2131231155;
        public static final int file = 2131230775;
        public static final int file_not_exist_hint = 2131231196;
        public static final int find_pass = 2131231102;
        public static final int first_page = 2131231055;
        public static final int forward = 2131230760;
        public static final int fragment_title = 2131231027;
        public static final int friend_address = 2131231044;
        public static final int friend_data = 2131231143;
        public static final int friend_gender = 2131231045;
        public static final int friend_icon_url = 2131231041;
        public static final int friend_id = 2131231042;
        public static final int friend_name = 2131231043;
        public static final int gender = 2131231292;
        public static final int gender_man = 2131231293;
        public static final int gender_woman = 2131231294;
        public static final int get_failed_please_check = 2131230891;
        public static final int get_file_error = 2131231195;
        public static final int gorup_not_found = 2131230987;
        public static final int grade = 2131231164;
        public static final int group_chat = 2131230809;
        public static final int group_id = 2131230991;
        public static final int group_is_blocked = 2131230907;
        public static final int group_name = 2131230819;
        public static final int group_not_existed = 2131230995;
        public static final int group_of_shielding = 2131230908;
        public static final int group_search_failed = 2131230996;
        public static final int hang_up = 2131230840;
        public static final int hanging_up = 2131231003;
        public static final int have_connected_with = 2131230959;
        public static final int have_you_removed = 2131230931;
        public static final int head = 2131231252;
        public static final int health_life = 2131231056;
        public static final int health_plan_complete = 2131231248;
        public static final int health_plan_uncomplete = 2131231247;
        public static final int health_type_food = 2131231267;
        public static final int healthlife_food_health = 2131231240;
        public static final int healthlife_loading = 2131231246;
        public static final int healthlife_meditation_gesture = 2131231245;
        public static final int healthlife_meditation_knowledge = 2131231238;
        public static final int healthlife_sport_fitness = 2131231239;
        public static final int healthlife_type_sport = 2131231266;
        public static final int hello_world = 2131231025;
        public static final int history_message = 2131231234;
        public static final int id_change = 2131231049;
        public static final int illegal_user_name = 2131231004;
        public static final int input_message = 2131231222;
        public static final int input_name = 2131231089;
        public static final int input_new_nick_hint = 2131230993;
        public static final int is_down_please_wait = 2131230848;
        public static final int is_friend = 2131231046;
        public static final int is_modify_the_group_name = 2131230897;
        public static final int is_quit_the_group_chat = 2131230894;
        public static final int jan = 2131231116;
        public static final int join_public_group = 2131230989;
        public static final int july = 2131231122;
        public static final int jun = 2131231121;
        public static final int lastUpdateTime = 2131231272;
        public static final int list_is_for = 2131230927;
        /**
         * load_fail (2131231263), load_finish (2131231262) and load_succeed (2131231261) are
         * declared in name order. In value they run the other way, after loading at 2131231260.
         */
        public static final int load_fail = 2131231263;
        public static final int load_finish = 2131231262;
        public static final int load_full = 2131231038;
        public static final int load_succeed = 2131231261;
        public static final int loading = 2131231260;
        public static final int loading_being = 2131231037;
        public static final int local_all = 2131231219;
        public static final int local_month = 2131231220;
        public static final int location_message = 2131230769;
        public static final int location_prefix = 2131230771;
        public static final int location_recv = 2131230768;
        public static final int login = 2131230832;
        public static final int login_being = 2131231073;
        public static final int login_error = 2131231079;
        public static final int login_failure_failed = 2131230928;
        public static final int login_success = 2131231074;
        public static final int login_tag = 2131231072;
        public static final int logout = 2131230789;
        public static final int logout_hint = 2131230790;
        public static final int longclick_speak = 2131231232;
        public static final int mail_irregular = 2131231098;
        public static final int main_isexit = 2131231054;
        public static final int main_no = 2131231070;
        public static final int main_yes = 2131231069;
        public static final int mar = 2131231118;
        public static final int may = 2131231120;
        public static final int medita_exit = 2131231053;
        public static final int medita_time = 2131231051;
        public static final int medite_alltime = 2131231052;
        public static final int mend_sign = 2131231114;
        public static final int minute = 2131231216;
        public static final int month_data_recordtime = 2131231205;
        public static final int month_no_sit = 2131231202;
        public static final int month_record_time = 2131231208;
        public static final int month_sit_time_pre = 2131231211;
        public static final int month_sit_time_rank_pre = 2131231214;
        /**
         * more here (2131231040) is distinct from Id.more (2131427725).
         */
        public static final int more = 2131231040;
        public static final int move_out_backlist = 2131230992;
        public static final int move_up_to_cancel = 2131230745;
        public static final int mute = 2131230838;
        public static final int my_diary_add = 2131231283;
        public static final int my_diary_change = 2131231285;
        public static final int my_diary_delete = 2131231282;
        public static final int name_empty = 2131231094;
        public static final int network_anomalies = 2131230948;
        public static final int network_exception = 2131231030;
        public static final int network_isnot_available = 2131230785;
        public static final int network_not_connect = 2131231028;
        public static final int network_timeout = 2131231029;
        public static final int network_unavailable = 2131230758;
        public static final int newchat = 2131230843;
        public static final int newest_version = 2131231168;
        public static final int newnotify = 2131230798;
        public static final int nickname = 2131231007;
        public static final int nickname_description = 2131230997;
        public static final int no = 2131231034;
        public static final int no_data = 2131231031;
        public static final int no_data_now = 2131231032;
        public static final int no_more_data = 2131231039;
        public static final int no_more_messages = 2131230988;
        public static final int not_add_myself = 2131230851;
        public static final int not_connect_to_server = 2131230871;
        public static final int not_delete_myself = 2131230912;
        public static final int not_download = 2131230847;
        public static final int notify = 2131230797;
        public static final int now_refresh_list = 2131230806;
        /**
         * ok (2131230763) is separate from yes (2131231033), sure (2131231128) and main_yes
         * (2131231069). Each confirmation text has its own constant.
         */
        public static final int ok = 2131230763;
        public static final int pass_empty = 2131231081;
        public static final int pass_too_empty = 2131231093;
        public static final int password = 2131230834;
        public static final int people = 2131230892;
        public static final int person_center = 2131231058;
        public static final int person_needupdate = 2131231167;
        public static final int person_quit_no = 2131231165;
        public static final int person_quit_yes = 2131231166;
        public static final int person_userinfo_iscancel = 2131231152;
        public static final int personal_add_friend = 2131231141;
        public static final int personal_address_modification = 2131231151;
        public static final int personal_data = 2131231134;
        public static final int personal_diary = 2131231135;
        public static final int personal_feedback = 2131231139;
        public static final int personal_friend_diary = 2131231142;
        public static final int personal_gender_modification = 2131231148;
        public static final int personal_head_modification = 2131231147;
        public static final int personal_main_cancel = 2131231140;
        public static final int personal_myexperience = 2131231138;
        public static final int personal_myfriend = 2131231133;
        public static final int personal_name_modification = 2131231149;
        public static final int personal_psw_modification = 2131231150;
        public static final int personal_title = 2131231131;
        public static final int phone = 2131231087;
        public static final int phone_empty = 2131231080;
        public static final int phone_irregular = 2131231097;
        public static final int phone_length = 2131231096;
        public static final int phone_too = 2131231088;
        public static final int phone_too_empty = 2131231092;
        public static final int pic_from = 2131231236;
        public static final int picture = 2131230773;
        public static final int please_check = 2131230858;
        public static final int please_set_the_current = 2131230925;
        public static final int post_content_hint = 2131231228;
        public static final int post_content_remind = 2131231229;
        public static final int post_list = 2131231225;
        public static final int post_title_hint = 2131231227;
        public static final int post_title_remind = 2131231230;
        public static final int prompt = 2131230765;
        public static final int psw_difference = 2131231101;
        public static final int psw_hint = 2131231091;
        public static final int psw_irregular = 2131231100;
        public static final int public_diary = 2131231291;
        /**
         * The pull and release texts take the consecutive values 2131231253 to 2131231263. The
         * order is pull_to_refresh, release_to_refresh, refreshing, refresh_succeed, refresh_fail,
         * pullup_to_load, release_to_load, loading, load_succeed, load_finish, load_fail, which
         * differs from their scattered declaration positions.
         */
        public static final int pull_to_refresh = 2131231253;
        public static final int pullup_to_load = 2131231258;
        public static final int push_info = 2131231063;
        public static final int push_nick = 2131230814;
        public static final int question_description = 2131231153;
        public static final int question_description_hint = 2131231154;
        public static final int quick_register = 2131231086;
        public static final int quit_back_home = 2131231146;
        public static final int rank_list = 2131231130;
        public static final int ranking = 2131231217;
        public static final int realname_empty = 2131231095;
        public static final int receive_the_passthrough = 2131230930;
        public static final int recoding_fail = 2131230786;
        public static final int recommend_friend = 2131231173;
        public static final int recordLife_send_failed = 2131231270;
        public static final int recordLife_send_success = 2131231269;
        public static final int recording_video = 2131230770;
        public static final int refresh_fail = 2131231257;
        public static final int refresh_succeed = 2131231256;
        public static final int refreshing = 2131231255;
        public static final int refreshing_group_list = 2131231000;
        public static final int reg_being = 2131231084;
        public static final int reg_name_hint = 2131231090;
        public static final int reg_name_irregular = 2131231099;
        public static final int register = 2131230835;
        public static final int register_nick_name = 2131231104;
        public static final int register_num = 2131231077;
        public static final int registration_failed_without_permission = 2131230950;
        public static final int relay_call = 2131230977;
        public static final int release_to_cancel = 2131230746;
        public static final int release_to_load = 2131231259;
        public static final int release_to_refresh = 2131231254;
        public static final int remove_group_of = 2131230906;
        public static final int repair_sign = 2131231112;
        public static final int request_code = 2131231083;
        public static final int resend = 2131230755;
        public static final int robot_chat = 2131231005;
        public static final int save = 2131230723;
        public static final int save_new_nickname = 2131230808;
        public static final int sd_card_does_not_exist = 2131230872;
        /**
         * search here (2131230811) is distinct from Drawable.search (2130837889), and also from
         * search_new (2131230981) and search_header (2131230784).
         */
        public static final int search = 2131230811;
        public static final int search_header = 2131230784;
        public static final int search_new = 2131230981;
        public static final int search_pubic_group = 2131230994;
        public static final int searching = 2131231002;
        public static final int select_contacts = 2131230787;
        /**
         * send here (2131231226) is separate from Id.send (2131427378) and from button_send
         * (2131230725).
         */
        public static final int send = 2131231226;
        public static final int send_content_no_empty = 2131231275;
        public static final int send_fail = 2131230747;
        public static final int send_failure_please = 2131230880;
        public static final int send_message = 2131231144;
        public static final int send_post = 2131231223;
        public static final int send_post_now = 2131231224;
        public static final int send_successful = 2131230854;
        public static final int send_the_request_is = 2131230918;
        public static final int session = 2131230803;
        public static final int set = 2131230796;
        public static final int setting = 2131230805;
        public static final int setting_nickname = 2131231012;
        public static final int shake = 2131230799;
        /**
         * The share_to_ texts take 2131231241 to 2131231244 in the order wechat, qq,
         * friend_circle, cancel. Only the first three name share targets.
         */
        public static final int share_to_cancel = 2131231244;
        public static final int share_to_friend_circle = 2131231243;
        public static final int share_to_qq = 2131231242;
        public static final int share_to_wechat = 2131231241;
        public static final int shift_friend = 2131231174;
        public static final int signed_days = 2131231110;
        public static final int signed_remind = 2131231111;
        public static final int sit_benefit = 2131231251;
        public static final int sit_gesture = 2131231060;
        public static final int sit_health_common = 2131231066;
        public static final int sit_tips = 2131231249;
        public static final int start_chat = 2131231071;
        public static final int start_meditation = 2131231059;
        public static final int submit = 2131231035;
        public static final int submit_being = 2131231036;
        public static final int sure = 2131231128;
        public static final int sure_to_empty_this = 2131230909;
        public static final int temporary_does_not = 2131230921;
        public static final int text_ack_msg = 2131230720;
        public static final int text_delivered_msg = 2131230721;
        public static final int the_current_group = 2131230884;
        public static final int the_current_network = 2131230933;
        public static final int this_address = 2131231295;
        public static final int title_activity_health_sit = 2131231273;
        public static final int title_activity_personal_main = 2131231129;
        public static final int title_activity_push_info = 2131231271;
        public static final int title_user_profile = 2131231006;
        public static final int toast_nick_not_isnull = 2131231015;
        public static final int toast_no_support = 2131231011;
        public static final int toast_updatenick_fail = 2131231020;
        public static final int toast_updatenick_success = 2131231019;
        public static final int toast_updatephoto_fail = 2131231022;
        public static final int toast_updatephoto_success = 2131231021;
        public static final int today = 2131231218;
        /**
         * today_signed (2131231108) through mend_sign (2131231114) form one run of seven values:
         * today_signed, today_unsigned, signed_days, signed_remind, repair_sign, addsigned_remind,
         * mend_sign.
         */
        public static final int today_signed = 2131231108;
        public static final int today_unsigned = 2131231109;
        public static final int unable_to_connect = 2131230842;
        public static final int unable_to_get_loaction = 2131230870;
        public static final int uninstall_weixin = 2131231276;
        /**
         * update_contact_list_failed (2131230733) is lower than update_contact_list (2131230735),
         * while update_black_list_failed (2131230734) is above update_black_list (2131230732). A
         * failed text is not always one above its base name.
         */
        public static final int update_black_list = 2131230732;
        public static final int update_black_list_failed = 2131230734;
        public static final int update_contact_list = 2131230735;
        public static final int update_contact_list_failed = 2131230733;
        public static final int update_groups = 2131230737;
        public static final int update_groups_failed = 2131230738;
        /**
         * update_healthplan_finish, update_healthplan_text_finish and
         * update_healthplan_status_finish take the consecutive values 2131231277 to 2131231279 in
         * that order.
         */
        public static final int update_healthplan_finish = 2131231277;
        public static final int update_healthplan_status_finish = 2131231279;
        public static final int update_healthplan_text_finish = 2131231278;
        public static final int update_no = 2131231170;
        public static final int update_yes = 2131231169;
        public static final int user_card = 2131230744;
        public static final int user_changename_tishi = 2131231178;
        public static final int user_circle = 2131231057;
        public static final int user_feedback_getpicture = 2131231197;
        public static final int user_name = 2131230833;
        public static final int user_num = 2131231103;
        public static final int user_psw = 2131231105;
        public static final int user_psw_too = 2131231106;
        public static final int userinfo_change_icon = 2131231192;
        public static final int userinfo_changepassword = 2131231179;
        public static final int userinfo_changepassword_newpassword = 2131231190;
        public static final int userinfo_changepassword_newpassword_again = 2131231191;
        public static final int userinfo_changepassword_ok = 2131231186;
        public static final int userinfo_changepassword_oldpassword = 2131231189;
        public static final int userinfo_changepassword_oldpassword_error = 2131231182;
        public static final int userinfo_changepassword_password_equal = 2131231185;
        public static final int userinfo_changepassword_password_noequal = 2131231184;
        public static final int userinfo_changepassword_password_nonull = 2131231181;
        public static final int userinfo_changepassword_passwordnull = 2131231180;
        public static final int userinfo_changepassword_title = 2131231188;
        public static final int userinfo_changepassword_twopassword_nonull = 2131231183;
        public static final int userinfo_namechange = 2131231177;
        public static final int username_hint = 2131231075;
        public static final int userpsw_hint = 2131231076;
        public static final int version_update = 2131231137;
        public static final int video = 2131230774;
        public static final int video_call = 2131230779;
        public static final int voice = 2131230772;
        public static final int voice_call = 2131230778;
        public static final int voice_from = 2131231237;
        public static final int voice_prefix = 2131230777;
        public static final int voice_up_tips = 2131231235;
        public static final int week_data_recordtime = 2131231204;
        public static final int week_no_sit = 2131231201;
        public static final int week_record_time = 2131231207;
        public static final int xian_address = 2131231107;
        public static final int yangshengqi = 2131230801;
        public static final int yes = 2131231033;
        public static final int you_are_group = 2131230883;
        public static final int zhaohui_psw = 2131231078;
    }

    /**
     * Style holds 32 constants declared in character-code order, with capitalised names first.
     * Values do not follow that order: AppTheme is 2131296256, while AlertDialogStyle, declared
     * first, is 2131296279. These numbers are unrelated to the Anim class, even where a Style name
     * begins with Anim.
     */
    public static final class Style {
        public static final int AlertDialogStyle = 2131296279;
        /**
         * The Anim styles take the consecutive values 2131296260 to 2131296267 in the order
         * AnimFade, AnimFade2, AnimBottom, AnimTop, AnimTop2, AnimHead, Anim_style, Anim_style2.
         * That is not their declaration order.
         */
        public static final int AnimBottom = 2131296262;
        public static final int AnimFade = 2131296260;
        public static final int AnimFade2 = 2131296261;
        public static final int AnimHead = 2131296265;
        public static final int AnimTop = 2131296263;
        public static final int AnimTop2 = 2131296264;
        public static final int Anim_style = 2131296266;
        public static final int Anim_style2 = 2131296267;
        public static final int AppBaseTheme = 2131296277;
        public static final int AppTheme = 2131296256;
        public static final int CustomDialog = 2131296280;
        public static final int CustomProgressDialog = 2131296281;
        public static final int HeadScale = 2131296274;
        public static final int MyAlertDialog = 2131296271;
        /**
         * MyDialogStyle (2131296270), MyAlertDialog (2131296271), MyDialogStyleBottom (2131296272)
         * and MyDialogStyleTop (2131296273) are adjacent values. AlertDialogStyle (2131296279) and
         * CustomDialog (2131296280) are separate entries.
         */
        public static final int MyDialogStyle = 2131296270;
        public static final int MyDialogStyleBottom = 2131296272;
        public static final int MyDialogStyleTop = 2131296273;
        /**
         * Smile_TextView_Gray (2131296284) and Smile_TextView_White (2131296285) are adjacent,
         * separate constants; a caller chooses one by name.
         */
        public static final int Smile_TextView_Gray = 2131296284;
        public static final int Smile_TextView_White = 2131296285;
        public static final int Theme_BackgroundTranslucent = 2131296287;
        public static final int bottom_line_edit_text_style = 2131296276;
        public static final int chat_content_date_style = 2131296257;
        public static final int chat_text_date_style = 2131296259;
        public static final int chat_text_name_style = 2131296258;
        public static final int customProgressBar = 2131296286;
        public static final int devide_line_eee = 2131296275;
        public static final int horizontal_slide = 2131296268;
        public static final int main_bar_text_style = 2131296282;
        public static final int nornal_style = 2131296269;
        public static final int rank_textview_style = 2131296283;
        public static final int window = 2131296278;
    }

    /**
     * Each int[] array here lists Attr values in ascending numeric order, and each constant named
     * Array_attr is the position of that attribute in Array. For example, EaseTitleBar is
     * {2130771986, 2130771987, 2130771988, 2130771989}, and EaseTitleBar_titleBarBackground is 3
     * because Attr.titleBarBackground, 2130771989, is the fourth element. An index constant means
     * something only with its own array: EaseChatExtendMenu_numColumns and
     * EaseChatMessageList_msgListMyBubbleBackground are both 0, yet they name different
     * attributes.
     */
    public static final class Styleable {
        /**
         * EaseChatExtendMenu has a single element, so 0 is its only valid index and this constant
         * is that index.
         */
        public static final int EaseChatExtendMenu_numColumns = 0;
        public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
        public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
        public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
        public static final int EaseChatMessageList_msgListShowUserNick = 3;
        /**
         * EaseContactList_ctsListInitialLetterBg is 3 rather than 0, although it is declared first
         * in its group. The constants are listed by name, while their values follow the element
         * order of EaseContactList, where 2130771981 is the fourth entry.
         */
        public static final int EaseContactList_ctsListInitialLetterBg = 3;
        public static final int EaseContactList_ctsListInitialLetterColor = 4;
        public static final int EaseContactList_ctsListPrimaryTextColor = 0;
        public static final int EaseContactList_ctsListPrimaryTextSize = 1;
        public static final int EaseContactList_ctsListShowSiderBar = 2;
        /**
         * The six cvs indices cover 0 to 5 with no gap and no repeat, one for each element of
         * EaseConversationList. The value at index 3 of that array is 2130771975,
         * Attr.cvsListPrimaryTextSize, matching the constant below.
         */
        public static final int EaseConversationList_cvsListPrimaryTextColor = 0;
        public static final int EaseConversationList_cvsListPrimaryTextSize = 3;
        public static final int EaseConversationList_cvsListSecondaryTextColor = 1;
        public static final int EaseConversationList_cvsListSecondaryTextSize = 4;
        public static final int EaseConversationList_cvsListTimeTextColor = 2;
        public static final int EaseConversationList_cvsListTimeTextSize = 5;
        /**
         * bigEmojiconRows at 0 and emojiconColumns at 1 match the two elements of
         * EaseEmojiconMenu, 2130771983 and 2130771984, in that order.
         */
        public static final int EaseEmojiconMenu_bigEmojiconRows = 0;
        public static final int EaseEmojiconMenu_emojiconColumns = 1;
        /**
         * switchCloseImage is 1 and switchOpenImage is 0 because the array holds 2130771990 (open)
         * before 2130771991 (close). If those two elements were swapped without swapping these
         * constants, each read would return the other image attribute.
         */
        public static final int EaseSwitchButton_switchCloseImage = 1;
        public static final int EaseSwitchButton_switchOpenImage = 0;
        public static final int EaseSwitchButton_switchStatus = 2;
        /**
         * The four EaseTitleBar indices, 0 to 3, follow the attribute values: title 2130771986,
         * left image 2130771987, right image 2130771988, background 2130771989. The declaration
         * order here, background first, does not matter.
         */
        public static final int EaseTitleBar_titleBarBackground = 3;
        public static final int EaseTitleBar_titleBarLeftImage = 1;
        public static final int EaseTitleBar_titleBarRightImage = 2;
        public static final int EaseTitleBar_titleBarTitle = 0;
        /**
         * Unlike the scalars above, these arrays are not compile-time constants. Each is created
         * when Styleable is first initialised. final fixes only the array reference, not its
         * elements, so every index constant above stays correct only while each array keeps these
         * values in this order.
         */
        public static final int[] EaseChatExtendMenu = new int[]{2130771985};
        /**
         * EaseChatMessageList lists the four msgList Attr values, 2130771968 to 2130771971. Its
         * length of 4 allows exactly the indices 0 to 3 that the msgList constants use.
         */
        public static final int[] EaseChatMessageList = new int[]{2130771968, 2130771969, 2130771970, 2130771971};
        /**
         * EaseContactList has five elements, 2130771978 to 2130771982, matching the cts indices 0
         * to 4. Its lowest element is ctsListPrimaryTextColor, not ctsListInitialLetterBg.
         */
        public static final int[] EaseContactList = new int[]{2130771978, 2130771979, 2130771980, 2130771981, 2130771982};
        /**
         * EaseConversationList has six elements, 2130771972 to 2130771977: the three colours
         * first, then the three sizes. That ordering gives cvsListPrimaryTextSize index 3.
         */
        public static final int[] EaseConversationList = new int[]{2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
        /**
         * EaseEmojiconMenu has two elements, 2130771983 and 2130771984, for bigEmojiconRows and
         * emojiconColumns in that order.
         */
        public static final int[] EaseEmojiconMenu = new int[]{2130771983, 2130771984};
        /**
         * EaseSwitchButton has three elements, 2130771990 to 2130771992, in the order open image,
         * close image, status, matching indices 0, 1 and 2.
         */
        public static final int[] EaseSwitchButton = new int[]{2130771990, 2130771991, 2130771992};
        /**
         * EaseTitleBar has four elements, 2130771986 to 2130771989. Its length bounds the titleBar
         * indices to 0 through 3.
         */
        public static final int[] EaseTitleBar = new int[]{2130771986, 2130771987, 2130771988, 2130771989};
    }
}
