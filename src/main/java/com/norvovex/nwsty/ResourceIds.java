/*
 * Holds the app's integer view-ID constants as one flat table: the nested Id class declares 337
 * int fields, one per name, and nothing else. Each value is an Android-style packed resource
 * number, 0xPPTTEEEE, with package byte 0x7F, a type byte of 0x09 shared by every entry, and a
 * 16-bit entry index that starts at 0 and rises by one per field. Every field is static final with
 * a constant initializer, so javac copies the number into each class that reads it. Code compiled
 * against an older table keeps the old numbers until it is rebuilt.
 */
package com.norvovex.nwsty;

/**
 * Serves only as a namespace for the nested Id class; it declares no fields or methods of its own,
 * so nothing here is created or initialised at run time.
 */
public final class ResourceIds {

    /**
     * Entries are listed in ASCII order of their names. That puts the uppercase names first, sorts
     * an uppercase letter or a digit ahead of an underscore, and sorts an underscore ahead of a
     * lowercase letter. The entry index follows the listing position, so the Nth field holds
     * 0x7F090000 + N - 1.
     */
    public static final class Id {

        /**
         * Entry index 0: 0x7F090000 splits into package 0x7F, type 0x09 and entry 0x0000, the
         * lowest value in the table. ALT through SYM are the only all-uppercase names, and they
         * take indices 0 to 5.
         */
        public static final int ALT = 0x7F090000;

        public static final int CTRL = 0x7F090001;

        public static final int FUNCTION = 0x7F090002;

        public static final int META = 0x7F090003;

        public static final int SHIFT = 0x7F090004;

        public static final int SYM = 0x7F090005;

        /**
         * First of the 18 names that begin with action_ or action0, running from index 6 (0x0006)
         * to 23 (0x0017). action0 sorts before action_bar because the digit 0 (0x30) is below the
         * underscore (0x5F).
         */
        public static final int action0 = 0x7F090006;

        public static final int action_bar = 0x7F090007;

        public static final int action_bar_activity_content = 0x7F090008;

        public static final int action_bar_container = 0x7F090009;

        public static final int action_bar_root = 0x7F09000A;

        public static final int action_bar_spinner = 0x7F09000B;

        public static final int action_bar_subtitle = 0x7F09000C;

        public static final int action_bar_title = 0x7F09000D;

        public static final int action_container = 0x7F09000E;

        public static final int action_context_bar = 0x7F09000F;

        public static final int action_divider = 0x7F090010;

        public static final int action_image = 0x7F090011;

        public static final int action_menu_divider = 0x7F090012;

        public static final int action_menu_presenter = 0x7F090013;

        public static final int action_mode_bar = 0x7F090014;

        public static final int action_mode_bar_stub = 0x7F090015;

        public static final int action_mode_close_button = 0x7F090016;

        public static final int action_text = 0x7F090017;

        /**
         * Follows every action_ name because, at the seventh character, the underscore (0x5F)
         * sorts below s (0x73). That leaves this field at index 24 (0x18).
         */
        public static final int actions = 0x7F090018;

        public static final int activity_chooser_view_content = 0x7F090019;

        /**
         * The eleven ad_ entries hold indices 26 to 36, 0x1A to 0x24. Inserting a name inside this
         * run while keeping consecutive numbering means raising every later value, up to wrapper,
         * by one.
         */
        public static final int ad_advertiser = 0x7F09001A;

        public static final int ad_attribution = 0x7F09001B;

        public static final int ad_body = 0x7F09001C;

        public static final int ad_call_to_action = 0x7F09001D;

        public static final int ad_headline = 0x7F09001E;

        public static final int ad_icon = 0x7F09001F;

        public static final int ad_media = 0x7F090020;

        public static final int ad_price = 0x7F090021;

        public static final int ad_stars = 0x7F090022;

        public static final int ad_store = 0x7F090023;

        public static final int ad_view = 0x7F090024;

        public static final int add = 0x7F090025;

        public static final int adjust_height = 0x7F090026;

        public static final int adjust_width = 0x7F090027;

        public static final int alertTitle = 0x7F090028;

        public static final int all = 0x7F090029;

        public static final int always = 0x7F09002A;

        public static final int app_bar = 0x7F09002B;

        public static final int async = 0x7F09002C;

        public static final int auto = 0x7F09002D;

        public static final int background_img_podcast = 0x7F09002E;

        public static final int barrier = 0x7F09002F;

        public static final int beginning = 0x7F090030;

        public static final int blocking = 0x7F090031;

        public static final int bottom = 0x7F090032;

        public static final int bottom_sheet = 0x7F090033;

        /**
         * The five browser_actions_ entries sit at 0x34 to 0x38, indices 52 to 56; for example,
         * 0x34 = 3 × 16 + 4 = 52.
         */
        public static final int browser_actions_header_text = 0x7F090034;

        public static final int browser_actions_menu_item_icon = 0x7F090035;

        public static final int browser_actions_menu_item_text = 0x7F090036;

        public static final int browser_actions_menu_items = 0x7F090037;

        public static final int browser_actions_menu_view = 0x7F090038;

        public static final int btn_no = 0x7F090039;

        public static final int btn_swipe_fragment_content = 0x7F09003A;

        public static final int btn_yes = 0x7F09003B;

        public static final int buttonPanel = 0x7F09003C;

        public static final int cancel = 0x7F09003D;

        public static final int cancel_action = 0x7F09003E;

        public static final int center = 0x7F09003F;

        /**
         * center, centerCrop, centerInside, center_horizontal and center_vertical take 0x3F to
         * 0x43. The bare prefix comes first, the uppercase-suffixed forms come next, and the
         * underscore forms come last.
         */
        public static final int centerCrop = 0x7F090040;

        public static final int centerInside = 0x7F090041;

        public static final int center_horizontal = 0x7F090042;

        public static final int center_vertical = 0x7F090043;

        public static final int chains = 0x7F090044;

        public static final int checkbox = 0x7F090045;

        public static final int chronometer = 0x7F090046;

        public static final int clip_horizontal = 0x7F090047;

        public static final int clip_vertical = 0x7F090048;

        public static final int close = 0x7F090049;

        public static final int collapseActionView = 0x7F09004A;

        public static final int constraintLayout = 0x7F09004B;

        public static final int container = 0x7F09004C;

        public static final int container_btn_podcast = 0x7F09004D;

        public static final int container_fragment_content = 0x7F09004E;

        public static final int container_tab_layout = 0x7F09004F;

        public static final int container_toolbar_navigation = 0x7F090050;

        public static final int content = 0x7F090051;

        public static final int contentPanel = 0x7F090052;

        public static final int coordinator = 0x7F090053;

        public static final int custom = 0x7F090054;

        public static final int customPanel = 0x7F090055;

        public static final int dark = 0x7F090056;

        public static final int date = 0x7F090057;

        /**
         * date_navigation_fragment, date_news and date_podcast fall between date and day. date is
         * a prefix of each and the shorter string sorts first, while day follows because y (0x79)
         * is above t (0x74) at the third character.
         */
        public static final int date_navigation_fragment = 0x7F090058;

        public static final int date_news = 0x7F090059;

        public static final int date_podcast = 0x7F09005A;

        public static final int day = 0x7F09005B;

        public static final int decor_content_parent = 0x7F09005C;

        public static final int default_activity_button = 0x7F09005D;

        public static final int descriptions_content_fragment = 0x7F09005E;

        public static final int descriptions_tab_1 = 0x7F09005F;

        public static final int descriptions_tab_2 = 0x7F090060;

        public static final int design_bottom_sheet = 0x7F090061;

        public static final int design_menu_item_action_area = 0x7F090062;

        public static final int design_menu_item_action_area_stub = 0x7F090063;

        public static final int design_menu_item_text = 0x7F090064;

        public static final int design_navigation_view = 0x7F090065;

        public static final int dimensions = 0x7F090066;

        public static final int direct = 0x7F090067;

        public static final int disableHome = 0x7F090068;

        public static final int edit_query = 0x7F090069;

        public static final int end = 0x7F09006A;

        public static final int end_padder = 0x7F09006B;

        public static final int enterAlways = 0x7F09006C;

        public static final int enterAlwaysCollapsed = 0x7F09006D;

        public static final int exitUntilCollapsed = 0x7F09006E;

        /**
         * The 20 exomedia_ entries run from 0x6F (111) to 0x82 (130). The difference 0x82 - 0x6F =
         * 0x13 = 19, plus one, matches the count, so no other name lies inside the block.
         */
        public static final int exomedia_controls_current_time = 0x7F09006F;

        public static final int exomedia_controls_description = 0x7F090070;

        public static final int exomedia_controls_end_time = 0x7F090071;

        public static final int exomedia_controls_extra_container = 0x7F090072;

        public static final int exomedia_controls_fast_forward_btn = 0x7F090073;

        public static final int exomedia_controls_interactive_container = 0x7F090074;

        public static final int exomedia_controls_leanback_ripple = 0x7F090075;

        public static final int exomedia_controls_next_btn = 0x7F090076;

        public static final int exomedia_controls_parent = 0x7F090077;

        public static final int exomedia_controls_play_pause_btn = 0x7F090078;

        public static final int exomedia_controls_previous_btn = 0x7F090079;

        public static final int exomedia_controls_rewind_btn = 0x7F09007A;

        public static final int exomedia_controls_sub_title = 0x7F09007B;

        public static final int exomedia_controls_text_container = 0x7F09007C;

        public static final int exomedia_controls_title = 0x7F09007D;

        public static final int exomedia_controls_video_loading = 0x7F09007E;

        public static final int exomedia_controls_video_progress = 0x7F09007F;

        public static final int exomedia_controls_video_seek = 0x7F090080;

        public static final int exomedia_video_preview_image = 0x7F090081;

        public static final int exomedia_video_view = 0x7F090082;

        public static final int expand_activities_button = 0x7F090083;

        public static final int expanded_menu = 0x7F090084;

        public static final int fill = 0x7F090085;

        public static final int fill_horizontal = 0x7F090086;

        public static final int fill_vertical = 0x7F090087;

        public static final int filled = 0x7F090088;

        public static final int fitCenter = 0x7F090089;

        public static final int fitXY = 0x7F09008A;

        public static final int fixed = 0x7F09008B;

        public static final int flPreloader = 0x7F09008C;

        public static final int forever = 0x7F09008D;

        public static final int ghost_view = 0x7F09008E;

        public static final int glide_custom_view_target_tag = 0x7F09008F;

        public static final int gone = 0x7F090090;

        public static final int group_divider = 0x7F090091;

        public static final int groups = 0x7F090092;

        public static final int guideline2 = 0x7F090093;

        /**
         * Precedes header because, at the fifth character, uppercase V (0x56) is below lowercase e
         * (0x65). ASCII order, not dictionary order, sets this index to 0x94 (148).
         */
        public static final int headViewPager = 0x7F090094;

        public static final int header = 0x7F090095;

        public static final int headerTop = 0x7F090096;

        public static final int header_img = 0x7F090097;

        public static final int header_img_podcast = 0x7F090098;

        public static final int home = 0x7F090099;

        public static final int homeAsUp = 0x7F09009A;

        public static final int icon = 0x7F09009B;

        public static final int icon_group = 0x7F09009C;

        public static final int icon_only = 0x7F09009D;

        public static final int ifRoom = 0x7F09009E;

        public static final int image = 0x7F09009F;

        public static final int img_rotation_left = 0x7F0900A0;

        public static final int img_rotation_right = 0x7F0900A1;

        public static final int indicator = 0x7F0900A2;

        public static final int info = 0x7F0900A3;

        public static final int invisible = 0x7F0900A4;

        public static final int italic = 0x7F0900A5;

        public static final int item_touch_helper_previous_elevation = 0x7F0900A6;

        public static final int iv_close = 0x7F0900A7;

        public static final int iv_daily_news = 0x7F0900A8;

        public static final int iv_logo = 0x7F0900A9;

        public static final int iv_podcast = 0x7F0900AA;

        public static final int iv_progress_play = 0x7F0900AB;

        public static final int iv_toggle_play = 0x7F0900AC;

        public static final int iv_track_left = 0x7F0900AD;

        public static final int labeled = 0x7F0900AE;

        public static final int largeLabel = 0x7F0900AF;

        public static final int left = 0x7F0900B0;

        public static final int leftBtn = 0x7F0900B1;

        public static final int light = 0x7F0900B2;

        /**
         * line1 and line3 take adjacent indices 0xB3 and 0xB4 (179 and 180). Numbering follows
         * only the names that exist, so there is no gap between them.
         */
        public static final int line1 = 0x7F0900B3;

        public static final int line3 = 0x7F0900B4;

        /**
         * listMode comes before list_item because M (0x4D) sorts below _ (0x5F), giving indices
         * 0xB5 and 0xB6.
         */
        public static final int listMode = 0x7F0900B5;

        public static final int list_item = 0x7F0900B6;

        public static final int ll = 0x7F0900B7;

        public static final int ll2 = 0x7F0900B8;

        public static final int loading = 0x7F0900B9;

        public static final int logo = 0x7F0900BA;

        public static final int masked = 0x7F0900BB;

        public static final int media_actions = 0x7F0900BC;

        public static final int message = 0x7F0900BD;

        public static final int middle = 0x7F0900BE;

        public static final int mini = 0x7F0900BF;

        public static final int month = 0x7F0900C0;

        public static final int mtrl_child_content_container = 0x7F0900C1;

        public static final int mtrl_internal_children_alpha_tag = 0x7F0900C2;

        public static final int multiply = 0x7F0900C3;

        public static final int navigation_header_container = 0x7F0900C4;

        public static final int never = 0x7F0900C5;

        public static final int newsViewPager = 0x7F0900C6;

        public static final int none = 0x7F0900C7;

        public static final int normal = 0x7F0900C8;

        public static final int notification_background = 0x7F0900C9;

        public static final int notification_main_column = 0x7F0900CA;

        public static final int notification_main_column_container = 0x7F0900CB;

        public static final int one_horizontal_divider = 0x7F0900CC;

        public static final int open_calendar_podcast = 0x7F0900CD;

        public static final int outline = 0x7F0900CE;

        public static final int packed = 0x7F0900CF;

        public static final int parallax = 0x7F0900D0;

        public static final int parent = 0x7F0900D1;

        /**
         * parent, parentCoodinator, parentPanel and parent_matrix take 0xD1 to 0xD4 (209 to 212).
         * The bare prefix comes first, then C and P in letter order, and the underscore form comes
         * last.
         */
        public static final int parentCoodinator = 0x7F0900D2;

        public static final int parentPanel = 0x7F0900D3;

        public static final int parent_matrix = 0x7F0900D4;

        public static final int pb_loading_stream = 0x7F0900D5;

        public static final int percent = 0x7F0900D6;

        public static final int pin = 0x7F0900D7;

        public static final int playPauseBtn = 0x7F0900D8;

        public static final int policy = 0x7F0900D9;

        public static final int progress_circular = 0x7F0900DA;

        public static final int progress_horizontal = 0x7F0900DB;

        public static final int radio = 0x7F0900DC;

        public static final int right = 0x7F0900DD;

        public static final int rightBtn = 0x7F0900DE;

        public static final int right_icon = 0x7F0900DF;

        public static final int right_side = 0x7F0900E0;

        public static final int root_info = 0x7F0900E1;

        public static final int save_image_matrix = 0x7F0900E2;

        public static final int save_non_transition_alpha = 0x7F0900E3;

        public static final int save_scale_type = 0x7F0900E4;

        public static final int sb_podcast = 0x7F0900E5;

        public static final int screen = 0x7F0900E6;

        public static final int scroll = 0x7F0900E7;

        /**
         * The scroll family runs from 0xE7 to 0xEB: scroll, then scrollIndicatorDown and
         * scrollIndicatorUp ordered by D below U, then scrollView, and finally scrollable, since
         * lowercase a (0x61) sorts above every uppercase letter.
         */
        public static final int scrollIndicatorDown = 0x7F0900E8;

        public static final int scrollIndicatorUp = 0x7F0900E9;

        public static final int scrollView = 0x7F0900EA;

        public static final int scrollable = 0x7F0900EB;

        /**
         * The ten search_ entries use 0xEC to 0xF5 (236 to 245).
         */
        public static final int search_badge = 0x7F0900EC;

        public static final int search_bar = 0x7F0900ED;

        public static final int search_button = 0x7F0900EE;

        public static final int search_close_btn = 0x7F0900EF;

        public static final int search_edit_frame = 0x7F0900F0;

        public static final int search_go_btn = 0x7F0900F1;

        public static final int search_mag_icon = 0x7F0900F2;

        public static final int search_plate = 0x7F0900F3;

        public static final int search_src_text = 0x7F0900F4;

        public static final int search_voice_btn = 0x7F0900F5;

        public static final int select_dialog_listview = 0x7F0900F6;

        public static final int selected = 0x7F0900F7;

        public static final int separator = 0x7F0900F8;

        public static final int share = 0x7F0900F9;

        public static final int shortcut = 0x7F0900FA;

        public static final int showCustom = 0x7F0900FB;

        public static final int showHome = 0x7F0900FC;

        public static final int showTitle = 0x7F0900FD;

        public static final int smallLabel = 0x7F0900FE;

        /**
         * Index 0xFF (255) is the largest that fits in one byte. The next field is 0x100 (256), so
         * the entry part must be read as the full low 16 bits, which allows up to 65536 entries
         * under this package and type.
         */
        public static final int snackbar_action = 0x7F0900FF;

        public static final int snackbar_text = 0x7F090100;

        public static final int snap = 0x7F090101;

        public static final int snapMargins = 0x7F090102;

        public static final int spacer = 0x7F090103;

        public static final int split = 0x7F090104;

        public static final int split_action_bar = 0x7F090105;

        public static final int spread = 0x7F090106;

        public static final int spread_inside = 0x7F090107;

        public static final int src_atop = 0x7F090108;

        public static final int src_in = 0x7F090109;

        public static final int src_over = 0x7F09010A;

        public static final int standard = 0x7F09010B;

        public static final int start = 0x7F09010C;

        public static final int status_bar_latest_event_content = 0x7F09010D;

        public static final int stories = 0x7F09010E;

        public static final int stretch = 0x7F09010F;

        public static final int submenuarrow = 0x7F090110;

        public static final int submit_area = 0x7F090111;

        public static final int tab = 0x7F090112;

        /**
         * Sorts before tabMode because I (0x49) is below M (0x4D); its value 0x113 is 275.
         */
        public static final int tabIndicato = 0x7F090113;

        public static final int tabMode = 0x7F090114;

        /**
         * The eight tag_ entries occupy 0x115 to 0x11C (277 to 284), following tabMode because g
         * (0x67) is above b (0x62) at the third character.
         */
        public static final int tag_current_offset = 0x7F090115;

        public static final int tag_observable_view = 0x7F090116;

        public static final int tag_observable_view_last_scroll_x = 0x7F090117;

        public static final int tag_observable_view_last_scroll_y = 0x7F090118;

        public static final int tag_transition_group = 0x7F090119;

        public static final int tag_unhandled_key_event_manager = 0x7F09011A;

        public static final int tag_unhandled_key_listeners = 0x7F09011B;

        public static final int tag_view_target = 0x7F09011C;

        /**
         * The text names run from 0x11D to 0x125 in the order text, text2, textSpacerNoButtons,
         * textSpacerNoTitle, textStart, text_input_password_toggle, then the three textinput_
         * names. This order follows from digit < uppercase < underscore < lowercase.
         */
        public static final int text = 0x7F09011D;

        public static final int text2 = 0x7F09011E;

        public static final int textSpacerNoButtons = 0x7F09011F;

        public static final int textSpacerNoTitle = 0x7F090120;

        public static final int textStart = 0x7F090121;

        public static final int text_input_password_toggle = 0x7F090122;

        public static final int textinput_counter = 0x7F090123;

        public static final int textinput_error = 0x7F090124;

        public static final int textinput_helper_text = 0x7F090125;

        public static final int texture = 0x7F090126;

        public static final int time = 0x7F090127;

        /**
         * title, titleDividerNoCustom, the title_ names and title_template take 0x128 to 0x12F.
         * The uppercase D puts titleDividerNoCustom ahead of every underscore form.
         */
        public static final int title = 0x7F090128;

        public static final int titleDividerNoCustom = 0x7F090129;

        public static final int title_btn_rotation_left = 0x7F09012A;

        public static final int title_btn_rotation_right = 0x7F09012B;

        public static final int title_fragment_content = 0x7F09012C;

        public static final int title_tab_1 = 0x7F09012D;

        public static final int title_tab_2 = 0x7F09012E;

        public static final int title_template = 0x7F09012F;

        public static final int to_source = 0x7F090130;

        public static final int today = 0x7F090131;

        public static final int tollbarContainer = 0x7F090132;

        public static final int top = 0x7F090133;

        public static final int topPanel = 0x7F090134;

        public static final int touch_outside = 0x7F090135;

        public static final int transition_current_scene = 0x7F090136;

        public static final int transition_layout_save = 0x7F090137;

        public static final int transition_position = 0x7F090138;

        public static final int transition_scene_layoutid_cache = 0x7F090139;

        public static final int transition_transform = 0x7F09013A;

        public static final int tv_amount = 0x7F09013B;

        public static final int tv_stream_name = 0x7F09013C;

        public static final int tv_title = 0x7F09013D;

        /**
         * Comes after the tv_ names because w (0x77) is above v (0x76) at the second character;
         * its value 0x13E is 318.
         */
        public static final int two_horizontal_divider = 0x7F09013E;

        public static final int txt_des = 0x7F09013F;

        public static final int txt_dia = 0x7F090140;

        public static final int type = 0x7F090141;

        public static final int uniform = 0x7F090142;

        public static final int unlabeled = 0x7F090143;

        public static final int up = 0x7F090144;

        public static final int useLogo = 0x7F090145;

        public static final int video_view_api_impl_stub = 0x7F090146;

        public static final int view_offset_helper = 0x7F090147;

        public static final int view_pager = 0x7F090148;

        public static final int view_pager_podcast = 0x7F090149;

        public static final int visible = 0x7F09014A;

        public static final int weatcher_navigation_fragment = 0x7F09014B;

        public static final int wide = 0x7F09014C;

        public static final int withText = 0x7F09014D;

        public static final int wrap = 0x7F09014E;

        public static final int wrap_content = 0x7F09014F;

        /**
         * Last entry, at index 0x150 = 336, so the table holds 337 consecutive values from
         * 0x7F090000 to 0x7F090150. A new name sorting after wrapper would take 0x7F090151 without
         * shifting any existing value.
         */
        public static final int wrapper = 0x7F090150;

    }
}
