/*
 * Holds 607 named int constants and nothing else: no methods and no mutable state. The values run
 * without gaps from 0x7f08_0000 to 0x7f08_025e. They are assigned in the character-code order of
 * the names, so each value is 0x7f08_0000 plus that name's position in the order. Every value has
 * the same upper 16 bits and is positive, because a top byte of 0x7f leaves the int sign bit
 * clear. Each field is static final with a constant initializer, so Java copies the number into
 * every class that reads it, and those classes must be recompiled whenever a value here changes.
 */
package app.nav;

/**
 * Note: this file is auto generated
 */
public final class ResourceIds {

	/**
	 * ALT has offset zero, so its value equals the shared base 0x7f08_0000, which is 2131230720 in
	 * decimal; every later constant is this base plus its offset. The underscore inside each hex
	 * literal is only a digit separator and does not change the value.
	 */
	public static final int ALT = 0x7f08_0000;

	/**
	 * BOTTOM_END comes before BOTTOM_START because at the first differing character 'E' sorts
	 * before 'S', which gives them offsets 1 and 2.
	 */
	public static final int BOTTOM_END = 0x7f08_0001;

	public static final int BOTTOM_START = 0x7f08_0002;

	public static final int CTRL = 0x7f08_0003;

	/**
	 * CropOverlayView follows CTRL, although a case-insensitive order would put it first. The
	 * names are compared by character code, and uppercase 'T' (0x54) is smaller than lowercase 'r'
	 * (0x72), so mixed-case names are placed among the all-caps ones by their raw codes.
	 */
	public static final int CropOverlayView = 0x7f08_0004;

	public static final int CropProgressBar = 0x7f08_0005;

	public static final int FUNCTION = 0x7f08_0006;

	/**
	 * ImageView_image takes offset 7, between FUNCTION and META, because of its leading 'I' alone;
	 * once the first characters differ, the remaining letters play no part.
	 */
	public static final int ImageView_image = 0x7f08_0007;

	public static final int META = 0x7f08_0008;

	public static final int SHIFT = 0x7f08_0009;

	public static final int SYM = 0x7f08_000a;

	public static final int TOP_END = 0x7f08_000b;

	/**
	 * TOP_START, at offset 12 (0x000c), ends the run of names that begin with an uppercase letter.
	 * Thirteen such names fill offsets 0 through 12, because every uppercase letter has a lower
	 * code than any lowercase letter.
	 */
	public static final int TOP_START = 0x7f08_000c;

	/**
	 * The first lowercase-led name therefore starts at offset 13, which is 0x7f08_000d or
	 * 2131230733 in decimal.
	 */
	public static final int accessibility_action_clickable_span = 0x7f08_000d;

	/**
	 * The 32 numbered custom actions, suffixes 0 through 31, are ordered as text rather than as
	 * numbers. Suffix 1 (0x000f) is followed directly by suffixes 10 through 19 (0x0010 to
	 * 0x0019), not by suffix 2.
	 */
	public static final int accessibility_custom_action_0 = 0x7f08_000e;

	public static final int accessibility_custom_action_1 = 0x7f08_000f;

	public static final int accessibility_custom_action_10 = 0x7f08_0010;

	public static final int accessibility_custom_action_11 = 0x7f08_0011;

	public static final int accessibility_custom_action_12 = 0x7f08_0012;

	public static final int accessibility_custom_action_13 = 0x7f08_0013;

	public static final int accessibility_custom_action_14 = 0x7f08_0014;

	public static final int accessibility_custom_action_15 = 0x7f08_0015;

	public static final int accessibility_custom_action_16 = 0x7f08_0016;

	public static final int accessibility_custom_action_17 = 0x7f08_0017;

	public static final int accessibility_custom_action_18 = 0x7f08_0018;

	public static final int accessibility_custom_action_19 = 0x7f08_0019;

	/**
	 * Suffix 2 therefore comes only after suffix 19, at 0x001a (offset 26). Subtracting the value
	 * for suffix 0 (0x000e) gives 26 - 14 = 12, not 2, so the numeric suffix of a name cannot be
	 * recovered from its value by subtraction.
	 */
	public static final int accessibility_custom_action_2 = 0x7f08_001a;

	public static final int accessibility_custom_action_20 = 0x7f08_001b;

	public static final int accessibility_custom_action_21 = 0x7f08_001c;

	public static final int accessibility_custom_action_22 = 0x7f08_001d;

	public static final int accessibility_custom_action_23 = 0x7f08_001e;

	public static final int accessibility_custom_action_24 = 0x7f08_001f;

	public static final int accessibility_custom_action_25 = 0x7f08_0020;

	public static final int accessibility_custom_action_26 = 0x7f08_0021;

	public static final int accessibility_custom_action_27 = 0x7f08_0022;

	public static final int accessibility_custom_action_28 = 0x7f08_0023;

	public static final int accessibility_custom_action_29 = 0x7f08_0024;

	/**
	 * Suffix 3 sits at 0x0025, after suffixes 20 to 29. Suffixes 30 and 31 follow it before suffix
	 * 4 appears at 0x0028.
	 */
	public static final int accessibility_custom_action_3 = 0x7f08_0025;

	public static final int accessibility_custom_action_30 = 0x7f08_0026;

	public static final int accessibility_custom_action_31 = 0x7f08_0027;

	public static final int accessibility_custom_action_4 = 0x7f08_0028;

	public static final int accessibility_custom_action_5 = 0x7f08_0029;

	public static final int accessibility_custom_action_6 = 0x7f08_002a;

	public static final int accessibility_custom_action_7 = 0x7f08_002b;

	public static final int accessibility_custom_action_8 = 0x7f08_002c;

	/**
	 * Suffix 9 closes the group at 0x002d (offset 45). The group spans offsets 14 through 45,
	 * which is exactly 32 consecutive values, one for each suffix.
	 */
	public static final int accessibility_custom_action_9 = 0x7f08_002d;

	/**
	 * action is a prefix of the names after it, and a prefix always sorts before its longer forms,
	 * so it takes 0x002e: offset 46, or 2131230766 in decimal.
	 */
	public static final int action = 0x7f08_002e;

	/**
	 * action0 comes before action_bar because the digit '0' (0x30) has a lower code than the
	 * underscore (0x5f). The same rule puts camera1 and camera2 before camera_overlay, and chip1
	 * to chip3 before chip_group.
	 */
	public static final int action0 = 0x7f08_002f;

	public static final int action_bar = 0x7f08_0030;

	public static final int action_bar_activity_content = 0x7f08_0031;

	public static final int action_bar_container = 0x7f08_0032;

	public static final int action_bar_root = 0x7f08_0033;

	public static final int action_bar_spinner = 0x7f08_0034;

	public static final int action_bar_subtitle = 0x7f08_0035;

	public static final int action_bar_title = 0x7f08_0036;

	public static final int action_button = 0x7f08_0037;

	public static final int action_container = 0x7f08_0038;

	public static final int action_context_bar = 0x7f08_0039;

	public static final int action_divider = 0x7f08_003a;

	public static final int action_image = 0x7f08_003b;

	public static final int action_menu_divider = 0x7f08_003c;

	public static final int action_menu_presenter = 0x7f08_003d;

	public static final int action_mode_bar = 0x7f08_003e;

	public static final int action_mode_bar_stub = 0x7f08_003f;

	public static final int action_mode_close_button = 0x7f08_0040;

	public static final int action_spacer = 0x7f08_0041;

	public static final int action_text = 0x7f08_0042;

	public static final int actions = 0x7f08_0043;

	public static final int activity_chooser_view_content = 0x7f08_0044;

	public static final int add = 0x7f08_0045;

	public static final int adjust_height = 0x7f08_0046;

	public static final int adjust_width = 0x7f08_0047;

	public static final int agreement_text_view = 0x7f08_0048;

	public static final int alertTitle = 0x7f08_0049;

	public static final int all = 0x7f08_004a;

	public static final int always = 0x7f08_004b;

	public static final int arrow_imv = 0x7f08_004c;

	public static final int async = 0x7f08_004d;

	public static final int auto = 0x7f08_004e;

	public static final int autoFocus = 0x7f08_004f;

	public static final int automatic = 0x7f08_0050;

	public static final int back = 0x7f08_0051;

	public static final int barrier = 0x7f08_0052;

	public static final int beginning = 0x7f08_0053;

	public static final int blocking = 0x7f08_0054;

	public static final int bottom = 0x7f08_0055;

	public static final int box_count = 0x7f08_0056;

	public static final int broadcast_description = 0x7f08_0057;

	public static final int broadcast_image_view = 0x7f08_0058;

	public static final int broadcast_label = 0x7f08_0059;

	public static final int browser_actions_header_text = 0x7f08_005a;

	public static final int browser_actions_menu_item_icon = 0x7f08_005b;

	public static final int browser_actions_menu_item_text = 0x7f08_005c;

	public static final int browser_actions_menu_items = 0x7f08_005d;

	public static final int browser_actions_menu_view = 0x7f08_005e;

	public static final int button = 0x7f08_005f;

	/**
	 * buttonPanel comes before button_capture because uppercase 'P' (0x50) is below '_' (0x5f).
	 * centerCrop and centerInside come before center_horizontal for the same reason.
	 */
	public static final int buttonPanel = 0x7f08_0060;

	public static final int button_capture = 0x7f08_0061;

	public static final int button_photos = 0x7f08_0062;

	public static final int button_switch = 0x7f08_0063;

	public static final int camera = 0x7f08_0064;

	public static final int camera1 = 0x7f08_0065;

	public static final int camera2 = 0x7f08_0066;

	public static final int camera_overlay = 0x7f08_0067;

	public static final int cancel_action = 0x7f08_0068;

	public static final int cancel_button = 0x7f08_0069;

	public static final int card_image = 0x7f08_006a;

	public static final int card_message = 0x7f08_006b;

	public static final int ccp = 0x7f08_006c;

	public static final int center = 0x7f08_006d;

	public static final int centerCrop = 0x7f08_006e;

	public static final int centerInside = 0x7f08_006f;

	public static final int center_horizontal = 0x7f08_0070;

	public static final int center_vertical = 0x7f08_0071;

	public static final int chains = 0x7f08_0072;

	public static final int checkbox = 0x7f08_0073;

	public static final int checked = 0x7f08_0074;

	public static final int chip = 0x7f08_0075;

	public static final int chip1 = 0x7f08_0076;

	public static final int chip2 = 0x7f08_0077;

	public static final int chip3 = 0x7f08_0078;

	public static final int chip_group = 0x7f08_0079;

	public static final int chronometer = 0x7f08_007a;

	public static final int clear_text = 0x7f08_007b;

	public static final int click_consumer_rly = 0x7f08_007c;

	public static final int clip_horizontal = 0x7f08_007d;

	public static final int clip_vertical = 0x7f08_007e;

	public static final int cloudy = 0x7f08_007f;

	public static final int code_tv = 0x7f08_0080;

	public static final int collapseActionView = 0x7f08_0081;

	public static final int com_facebook_body_frame = 0x7f08_0082;

	public static final int com_facebook_button_xout = 0x7f08_0083;

	public static final int com_facebook_device_auth_instructions = 0x7f08_0084;

	public static final int com_facebook_fragment_container = 0x7f08_0085;

	public static final int com_facebook_login_fragment_progress_bar = 0x7f08_0086;

	public static final int com_facebook_smart_instructions_0 = 0x7f08_0087;

	public static final int com_facebook_smart_instructions_or = 0x7f08_0088;

	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f08_0089;

	public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f08_008a;

	public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f08_008b;

	public static final int confirm_button = 0x7f08_008c;

	public static final int confirmation_code = 0x7f08_008d;

	public static final int connect_appbar = 0x7f08_008e;

	public static final int connect_rv = 0x7f08_008f;

	public static final int container = 0x7f08_0090;

	public static final int content = 0x7f08_0091;

	public static final int contentPanel = 0x7f08_0092;

	public static final int coordinator = 0x7f08_0093;

	public static final int counter = 0x7f08_0094;

	public static final int country_code_holder_rly = 0x7f08_0095;

	public static final int country_dialog_lv = 0x7f08_0096;

	public static final int country_name_tv = 0x7f08_0097;

	public static final int cropImageView = 0x7f08_0098;

	public static final int crop_image_menu_crop = 0x7f08_0099;

	public static final int crop_image_menu_flip = 0x7f08_009a;

	public static final int crop_image_menu_flip_horizontally = 0x7f08_009b;

	public static final int crop_image_menu_flip_vertically = 0x7f08_009c;

	public static final int crop_image_menu_rotate_left = 0x7f08_009d;

	public static final int crop_image_menu_rotate_right = 0x7f08_009e;

	public static final int custom = 0x7f08_009f;

	public static final int customPanel = 0x7f08_00a0;

	public static final int cut = 0x7f08_00a1;

	public static final int dark = 0x7f08_00a2;

	public static final int date_picker_actions = 0x7f08_00a3;

	public static final int daylight = 0x7f08_00a4;

	public static final int decor_content_parent = 0x7f08_00a5;

	public static final int default_activity_button = 0x7f08_00a6;

	public static final int design_bottom_sheet = 0x7f08_00a7;

	public static final int design_menu_item_action_area = 0x7f08_00a8;

	public static final int design_menu_item_action_area_stub = 0x7f08_00a9;

	public static final int design_menu_item_text = 0x7f08_00aa;

	public static final int design_navigation_view = 0x7f08_00ab;

	public static final int deviceDefault = 0x7f08_00ac;

	public static final int dialog_button = 0x7f08_00ad;

	public static final int dialog_rly = 0x7f08_00ae;

	public static final int dimensions = 0x7f08_00af;

	public static final int direct = 0x7f08_00b0;

	public static final int disableHome = 0x7f08_00b1;

	public static final int display_always = 0x7f08_00b2;

	public static final int dng = 0x7f08_00b3;

	/**
	 * draw3x3 and draw4x4 come before drawPhi because the digits '3' (0x33) and '4' (0x34) have
	 * lower codes than 'P' (0x50).
	 */
	public static final int draw3x3 = 0x7f08_00b4;

	public static final int draw4x4 = 0x7f08_00b5;

	public static final int drawPhi = 0x7f08_00b6;

	public static final int dropdown_menu = 0x7f08_00b7;

	public static final int edit_query = 0x7f08_00b8;

	public static final int end = 0x7f08_00b9;

	public static final int end_padder = 0x7f08_00ba;

	public static final int engage_button = 0x7f08_00bb;

	public static final int enterAlways = 0x7f08_00bc;

	public static final int enterAlwaysCollapsed = 0x7f08_00bd;

	public static final int exitUntilCollapsed = 0x7f08_00be;

	public static final int expand_activities_button = 0x7f08_00bf;

	public static final int expanded_menu = 0x7f08_00c0;

	public static final int exposureCorrection = 0x7f08_00c1;

	public static final int fade = 0x7f08_00c2;

	/**
	 * fill, fill_horizontal and fill_vertical come before filled, because '_' (0x5f) is below 'l'
	 * (0x6c) at the fifth character.
	 */
	public static final int fill = 0x7f08_00c3;

	public static final int fill_horizontal = 0x7f08_00c4;

	public static final int fill_vertical = 0x7f08_00c5;

	public static final int filled = 0x7f08_00c6;

	public static final int filterControl1 = 0x7f08_00c7;

	public static final int filterControl2 = 0x7f08_00c8;

	public static final int fitCenter = 0x7f08_00c9;

	public static final int fitToContents = 0x7f08_00ca;

	public static final int fixed = 0x7f08_00cb;

	public static final int flag_holder_lly = 0x7f08_00cc;

	public static final int flag_imv = 0x7f08_00cd;

	public static final int fluorescent = 0x7f08_00ce;

	public static final int focusMarkerContainer = 0x7f08_00cf;

	public static final int focusMarkerFill = 0x7f08_00d0;

	public static final int forever = 0x7f08_00d1;

	public static final int fragment_container = 0x7f08_00d2;

	public static final int fragment_container_view_tag = 0x7f08_00d3;

	public static final int front = 0x7f08_00d4;

	public static final int ghost_view = 0x7f08_00d5;

	public static final int ghost_view_holder = 0x7f08_00d6;

	public static final int glSurface = 0x7f08_00d7;

	/**
	 * glSurface, gl_surface_view and glide_custom_view_target_tag show all three kinds of
	 * character at one position, in code order: uppercase 'S' (0x53), then '_' (0x5f), then
	 * lowercase 'i' (0x69). This gives them 0x00d7, 0x00d8 and 0x00d9.
	 */
	public static final int gl_surface_view = 0x7f08_00d8;

	public static final int glide_custom_view_target_tag = 0x7f08_00d9;

	public static final int gone = 0x7f08_00da;

	public static final int group_divider = 0x7f08_00db;

	public static final int groups = 0x7f08_00dc;

	/**
	 * h263 and h264 differ only in their last digit, so they take the adjacent offsets 0x00dd and
	 * 0x00de.
	 */
	public static final int h263 = 0x7f08_00dd;

	public static final int h264 = 0x7f08_00de;

	public static final int header_chat = 0x7f08_00df;

	public static final int header_chat_delete_button = 0x7f08_00e0;

	public static final int header_chat_more = 0x7f08_00e1;

	public static final int header_chat_timer_view = 0x7f08_00e2;

	public static final int header_chat_user_container = 0x7f08_00e3;

	public static final int header_chat_user_image_view = 0x7f08_00e4;

	public static final int header_chat_user_name_view = 0x7f08_00e5;

	public static final int header_iap = 0x7f08_00e6;

	public static final int header_iap_count = 0x7f08_00e7;

	public static final int header_iap_label = 0x7f08_00e8;

	public static final int header_open_chat = 0x7f08_00e9;

	public static final int header_open_chat_label = 0x7f08_00ea;

	public static final int header_profile = 0x7f08_00eb;

	public static final int header_profile_more = 0x7f08_00ec;

	public static final int header_profile_settings = 0x7f08_00ed;

	public static final int header_star = 0x7f08_00ee;

	public static final int hideable = 0x7f08_00ef;

	public static final int home = 0x7f08_00f0;

	public static final int homeAsUp = 0x7f08_00f1;

	public static final int iap_rv = 0x7f08_00f2;

	public static final int icon = 0x7f08_00f3;

	public static final int icon_group = 0x7f08_00f4;

	public static final int icon_only = 0x7f08_00f5;

	public static final int ifRoom = 0x7f08_00f6;

	public static final int image = 0x7f08_00f7;

	public static final int image_icon_notice = 0x7f08_00f8;

	public static final int image_icon_view = 0x7f08_00f9;

	public static final int image_view = 0x7f08_00fa;

	public static final int incandescent = 0x7f08_00fb;

	public static final int info = 0x7f08_00fc;

	public static final int inline = 0x7f08_00fd;

	public static final int input_birth = 0x7f08_00fe;

	/**
	 * input_code at 0x00ff (offset 255, decimal 2131230975) and input_contact at 0x0100 (offset
	 * 256, decimal 2131230976) sit on either side of a byte boundary in the low half. The carry
	 * into the second byte is just the next integer, and the sequence continues without a gap.
	 */
	public static final int input_code = 0x7f08_00ff;

	public static final int input_contact = 0x7f08_0100;

	public static final int input_description = 0x7f08_0101;

	public static final int input_gender = 0x7f08_0102;

	public static final int input_gender_man = 0x7f08_0103;

	public static final int input_gender_woman = 0x7f08_0104;

	public static final int input_message = 0x7f08_0105;

	public static final int input_mobile = 0x7f08_0106;

	public static final int input_name = 0x7f08_0107;

	public static final int invisible = 0x7f08_0108;

	public static final int island = 0x7f08_0109;

	public static final int italic = 0x7f08_010a;

	public static final int item = 0x7f08_010b;

	public static final int item_age = 0x7f08_010c;

	public static final int item_birth = 0x7f08_010d;

	public static final int item_contact = 0x7f08_010e;

	public static final int item_country_rly = 0x7f08_010f;

	public static final int item_gender = 0x7f08_0110;

	public static final int item_logout = 0x7f08_0111;

	public static final int item_mobile = 0x7f08_0112;

	public static final int item_name = 0x7f08_0113;

	public static final int item_privacy = 0x7f08_0114;

	public static final int item_push = 0x7f08_0115;

	public static final int item_terms = 0x7f08_0116;

	public static final int item_touch_helper_previous_elevation = 0x7f08_0117;

	public static final int item_unregister = 0x7f08_0118;

	public static final int item_version = 0x7f08_0119;

	public static final int jpeg = 0x7f08_011a;

	public static final int label = 0x7f08_011b;

	public static final int labeled = 0x7f08_011c;

	public static final int large = 0x7f08_011d;

	public static final int largeLabel = 0x7f08_011e;

	public static final int left = 0x7f08_011f;

	public static final int light = 0x7f08_0120;

	public static final int line = 0x7f08_0121;

	/**
	 * There is no line2 between line1 and line3, yet their offsets 0x0122 and 0x0123 are adjacent.
	 * The numbering counts only the names that exist, not the digits inside them.
	 */
	public static final int line1 = 0x7f08_0122;

	public static final int line3 = 0x7f08_0123;

	public static final int listMode = 0x7f08_0124;

	public static final int list_item = 0x7f08_0125;

	public static final int locat_navigation = 0x7f08_0126;

	public static final int logo_view = 0x7f08_0127;

	public static final int main_viewpager = 0x7f08_0128;

	public static final int masked = 0x7f08_0129;

	public static final int match_badge_view = 0x7f08_012a;

	public static final int match_empty_view = 0x7f08_012b;

	public static final int match_handle_rv = 0x7f08_012c;

	public static final int match_image_view = 0x7f08_012d;

	public static final int match_input_container = 0x7f08_012e;

	public static final int match_last_message_view = 0x7f08_012f;

	public static final int match_name_view = 0x7f08_0130;

	public static final int match_pager = 0x7f08_0131;

	public static final int match_room_rv = 0x7f08_0132;

	public static final int match_rv = 0x7f08_0133;

	public static final int match_tabs = 0x7f08_0134;

	public static final int media_actions = 0x7f08_0135;

	public static final int message = 0x7f08_0136;

	public static final int message_content_view = 0x7f08_0137;

	public static final int message_send_button = 0x7f08_0138;

	public static final int message_time_view = 0x7f08_0139;

	public static final int message_user_image = 0x7f08_013a;

	public static final int message_user_name = 0x7f08_013b;

	public static final int messenger_send_button = 0x7f08_013c;

	public static final int middle = 0x7f08_013d;

	public static final int mini = 0x7f08_013e;

	public static final int mono = 0x7f08_013f;

	public static final int month_grid = 0x7f08_0140;

	public static final int month_navigation_bar = 0x7f08_0141;

	public static final int month_navigation_fragment_toggle = 0x7f08_0142;

	public static final int month_navigation_next = 0x7f08_0143;

	public static final int month_navigation_previous = 0x7f08_0144;

	public static final int month_title = 0x7f08_0145;

	public static final int mtrl_calendar_day_selector_frame = 0x7f08_0146;

	public static final int mtrl_calendar_days_of_week = 0x7f08_0147;

	public static final int mtrl_calendar_frame = 0x7f08_0148;

	public static final int mtrl_calendar_main_pane = 0x7f08_0149;

	public static final int mtrl_calendar_months = 0x7f08_014a;

	public static final int mtrl_calendar_selection_frame = 0x7f08_014b;

	public static final int mtrl_calendar_text_input_frame = 0x7f08_014c;

	public static final int mtrl_calendar_year_selector_frame = 0x7f08_014d;

	public static final int mtrl_card_checked_layer_id = 0x7f08_014e;

	public static final int mtrl_child_content_container = 0x7f08_014f;

	public static final int mtrl_internal_children_alpha_tag = 0x7f08_0150;

	public static final int mtrl_picker_fullscreen = 0x7f08_0151;

	public static final int mtrl_picker_header = 0x7f08_0152;

	public static final int mtrl_picker_header_selection_text = 0x7f08_0153;

	public static final int mtrl_picker_header_title_and_selection = 0x7f08_0154;

	public static final int mtrl_picker_header_toggle = 0x7f08_0155;

	public static final int mtrl_picker_text_input_date = 0x7f08_0156;

	public static final int mtrl_picker_text_input_range_end = 0x7f08_0157;

	public static final int mtrl_picker_text_input_range_start = 0x7f08_0158;

	public static final int mtrl_picker_title_text = 0x7f08_0159;

	/**
	 * The sequence is dense and sorted, so a new name placed between two existing ones leaves the
	 * order gap-free only if every later value moves up by one. For example, a name sorting just
	 * before multiply would take 0x015a and push multiply to 0x015b, and zoom would become 0x025f.
	 */
	public static final int multiply = 0x7f08_015a;

	public static final int name_view = 0x7f08_015b;

	/**
	 * nav_item_connect, nav_item_match and nav_item_profile take 0x015c, 0x015d and 0x015e. As
	 * distinct constant variables they can serve together as case labels in one switch; any two
	 * equal values there would be rejected at compile time.
	 */
	public static final int nav_item_connect = 0x7f08_015c;

	public static final int nav_item_match = 0x7f08_015d;

	public static final int nav_item_profile = 0x7f08_015e;

	public static final int navigation = 0x7f08_015f;

	public static final int navigation_header_container = 0x7f08_0160;

	public static final int never = 0x7f08_0161;

	public static final int never_display = 0x7f08_0162;

	public static final int noScroll = 0x7f08_0163;

	public static final int no_result_tv = 0x7f08_0164;

	public static final int none = 0x7f08_0165;

	public static final int normal = 0x7f08_0166;

	public static final int notice = 0x7f08_0167;

	public static final int notification_background = 0x7f08_0168;

	public static final int notification_main_column = 0x7f08_0169;

	public static final int notification_main_column_container = 0x7f08_016a;

	/**
	 * off (0x016b) and on (0x016c) are adjacent, and in that order, only because 'f' sorts before
	 * 'n'. Related names get their values from alphabetical position alone.
	 */
	public static final int off = 0x7f08_016b;

	public static final int on = 0x7f08_016c;

	public static final int onTouch = 0x7f08_016d;

	public static final int open_chat_button = 0x7f08_016e;

	public static final int open_chat_description = 0x7f08_016f;

	public static final int open_chat_label = 0x7f08_0170;

	public static final int open_chat_rv = 0x7f08_0171;

	public static final int open_graph = 0x7f08_0172;

	public static final int os_bgimage_notif_bgimage = 0x7f08_0173;

	public static final int os_bgimage_notif_bgimage_align_layout = 0x7f08_0174;

	public static final int os_bgimage_notif_bgimage_right_aligned = 0x7f08_0175;

	public static final int os_bgimage_notif_body = 0x7f08_0176;

	public static final int os_bgimage_notif_title = 0x7f08_0177;

	public static final int outline = 0x7f08_0178;

	public static final int oval = 0x7f08_0179;

	public static final int overlay_view = 0x7f08_017a;

	public static final int packed = 0x7f08_017b;

	public static final int page = 0x7f08_017c;

	public static final int parallax = 0x7f08_017d;

	public static final int parent = 0x7f08_017e;

	public static final int parentPanel = 0x7f08_017f;

	public static final int parent_matrix = 0x7f08_0180;

	public static final int password_toggle = 0x7f08_0181;

	public static final int peekHeight = 0x7f08_0182;

	public static final int percent = 0x7f08_0183;

	public static final int permission_description_view = 0x7f08_0184;

	public static final int permission_label_view = 0x7f08_0185;

	public static final int permission_logo_view = 0x7f08_0186;

	public static final int photo_icon = 0x7f08_0187;

	public static final int photo_image = 0x7f08_0188;

	public static final int picture = 0x7f08_0189;

	public static final int pin = 0x7f08_018a;

	public static final int post_button = 0x7f08_018b;

	public static final int post_controller_space = 0x7f08_018c;

	public static final int post_description = 0x7f08_018d;

	public static final int post_empty_button = 0x7f08_018e;

	public static final int post_empty_description = 0x7f08_018f;

	public static final int post_empty_icon_view = 0x7f08_0190;

	public static final int post_empty_label = 0x7f08_0191;

	public static final int post_guide_label = 0x7f08_0192;

	public static final int post_image_view = 0x7f08_0193;

	public static final int post_like_icon = 0x7f08_0194;

	public static final int post_like_view = 0x7f08_0195;

	public static final int post_meta_view = 0x7f08_0196;

	public static final int post_more = 0x7f08_0197;

	public static final int post_name_view = 0x7f08_0198;

	public static final int post_overlay = 0x7f08_0199;

	public static final int post_promote_container = 0x7f08_019a;

	public static final int post_promote_label = 0x7f08_019b;

	public static final int post_story_like_view = 0x7f08_019c;

	public static final int post_upload_view = 0x7f08_019d;

	public static final int post_user_image_view = 0x7f08_019e;

	public static final int preference_divider_view = 0x7f08_019f;

	public static final int product_best_banner = 0x7f08_01a0;

	public static final int product_container = 0x7f08_01a1;

	public static final int product_name_view = 0x7f08_01a2;

	public static final int product_price_view = 0x7f08_01a3;

	public static final int product_star_icon_view = 0x7f08_01a4;

	public static final int profile_description_view = 0x7f08_01a5;

	public static final int profile_image_view = 0x7f08_01a6;

	public static final int profile_name_view = 0x7f08_01a7;

	public static final int profile_rv = 0x7f08_01a8;

	public static final int progress_animate_view = 0x7f08_01a9;

	public static final int progress_bar = 0x7f08_01aa;

	public static final int progress_circular = 0x7f08_01ab;

	public static final int progress_horizontal = 0x7f08_01ac;

	public static final int promote_dialog_icon_view = 0x7f08_01ad;

	public static final int promote_dialog_label = 0x7f08_01ae;

	public static final int radio = 0x7f08_01af;

	public static final int ranger = 0x7f08_01b0;

	public static final int rectangle = 0x7f08_01b1;

	public static final int right = 0x7f08_01b2;

	public static final int right_icon = 0x7f08_01b3;

	public static final int right_side = 0x7f08_01b4;

	public static final int rounded = 0x7f08_01b5;

	public static final int save_non_transition_alpha = 0x7f08_01b6;

	public static final int save_overlay_view = 0x7f08_01b7;

	public static final int scale = 0x7f08_01b8;

	public static final int screen = 0x7f08_01b9;

	public static final int scroll = 0x7f08_01ba;

	public static final int scrollIndicatorDown = 0x7f08_01bb;

	public static final int scrollIndicatorUp = 0x7f08_01bc;

	public static final int scrollView = 0x7f08_01bd;

	public static final int scrollable = 0x7f08_01be;

	public static final int search_badge = 0x7f08_01bf;

	public static final int search_bar = 0x7f08_01c0;

	public static final int search_button = 0x7f08_01c1;

	public static final int search_close_btn = 0x7f08_01c2;

	public static final int search_edit_frame = 0x7f08_01c3;

	/**
	 * search_edt comes after search_edit_frame because at the tenth character 'i' sorts before
	 * 't'.
	 */
	public static final int search_edt = 0x7f08_01c4;

	public static final int search_go_btn = 0x7f08_01c5;

	public static final int search_mag_icon = 0x7f08_01c6;

	public static final int search_plate = 0x7f08_01c7;

	public static final int search_src_text = 0x7f08_01c8;

	public static final int search_voice_btn = 0x7f08_01c9;

	public static final int select_dialog_listview = 0x7f08_01ca;

	public static final int selected = 0x7f08_01cb;

	public static final int selected_country_tv = 0x7f08_01cc;

	public static final int setting_item_bottom = 0x7f08_01cd;

	public static final int setting_item_divider = 0x7f08_01ce;

	public static final int setting_item_icon = 0x7f08_01cf;

	public static final int setting_item_label = 0x7f08_01d0;

	public static final int setting_item_range_bar = 0x7f08_01d1;

	public static final int setting_item_switch = 0x7f08_01d2;

	public static final int setting_item_top = 0x7f08_01d3;

	public static final int setting_item_value = 0x7f08_01d4;

	public static final int sheet_cancel_button = 0x7f08_01d5;

	public static final int sheet_confirm_button = 0x7f08_01d6;

	public static final int sheet_confirm_icon = 0x7f08_01d7;

	public static final int sheet_confirm_text = 0x7f08_01d8;

	public static final int sheet_description = 0x7f08_01d9;

	public static final int sheet_description_button = 0x7f08_01da;

	public static final int sheet_description_icon = 0x7f08_01db;

	public static final int sheet_description_text = 0x7f08_01dc;

	public static final int sheet_face_button = 0x7f08_01dd;

	public static final int sheet_face_icon = 0x7f08_01de;

	public static final int sheet_face_text = 0x7f08_01df;

	public static final int sheet_other_button = 0x7f08_01e0;

	public static final int sheet_other_icon = 0x7f08_01e1;

	public static final int sheet_other_text = 0x7f08_01e2;

	public static final int sheet_photo_button = 0x7f08_01e3;

	public static final int sheet_photo_icon = 0x7f08_01e4;

	public static final int sheet_photo_text = 0x7f08_01e5;

	public static final int sheet_photos_header = 0x7f08_01e6;

	public static final int sheet_photos_rv = 0x7f08_01e7;

	public static final int sheet_purchase_confirm_icon = 0x7f08_01e8;

	public static final int sheet_purchase_confirm_text = 0x7f08_01e9;

	public static final int sheet_purchase_input_container = 0x7f08_01ea;

	public static final int sheet_purchase_price_container = 0x7f08_01eb;

	public static final int sheet_purchase_price_icon = 0x7f08_01ec;

	public static final int sheet_purchase_price_text = 0x7f08_01ed;

	public static final int sheet_report_button = 0x7f08_01ee;

	public static final int sheet_spam_button = 0x7f08_01ef;

	public static final int sheet_spam_icon = 0x7f08_01f0;

	public static final int sheet_spam_text = 0x7f08_01f1;

	public static final int sheet_title = 0x7f08_01f2;

	public static final int sheet_unmatch_button = 0x7f08_01f3;

	public static final int shortcut = 0x7f08_01f4;

	public static final int showCustom = 0x7f08_01f5;

	public static final int showHome = 0x7f08_01f6;

	public static final int showTitle = 0x7f08_01f7;

	public static final int skipCollapsed = 0x7f08_01f8;

	public static final int slide = 0x7f08_01f9;

	public static final int slider = 0x7f08_01fa;

	public static final int small = 0x7f08_01fb;

	public static final int smallLabel = 0x7f08_01fc;

	public static final int snackbar_action = 0x7f08_01fd;

	public static final int snackbar_text = 0x7f08_01fe;

	/**
	 * snap takes 0x01ff (offset 511), the last value whose low half fits in nine bits. The next
	 * name, snapMargins, takes 0x0200 (offset 512, decimal 2131231232).
	 */
	public static final int snap = 0x7f08_01ff;

	public static final int snapMargins = 0x7f08_0200;

	public static final int spacer = 0x7f08_0201;

	public static final int split_action_bar = 0x7f08_0202;

	public static final int spread = 0x7f08_0203;

	public static final int spread_inside = 0x7f08_0204;

	public static final int src_atop = 0x7f08_0205;

	public static final int src_in = 0x7f08_0206;

	public static final int src_over = 0x7f08_0207;

	public static final int standard = 0x7f08_0208;

	public static final int start = 0x7f08_0209;

	public static final int status_bar_latest_event_content = 0x7f08_020a;

	public static final int stereo = 0x7f08_020b;

	public static final int story_close_button = 0x7f08_020c;

	public static final int story_date = 0x7f08_020d;

	public static final int story_delete_button = 0x7f08_020e;

	public static final int story_description = 0x7f08_020f;

	public static final int story_image = 0x7f08_0210;

	public static final int story_image_container = 0x7f08_0211;

	public static final int story_like_button = 0x7f08_0212;

	public static final int story_likes_rv = 0x7f08_0213;

	public static final int story_message_button = 0x7f08_0214;

	public static final int story_user_container = 0x7f08_0215;

	public static final int story_user_image = 0x7f08_0216;

	public static final int story_user_name = 0x7f08_0217;

	public static final int stretch = 0x7f08_0218;

	public static final int submenuarrow = 0x7f08_0219;

	public static final int submit_area = 0x7f08_021a;

	public static final int surface = 0x7f08_021b;

	public static final int surface_view = 0x7f08_021c;

	public static final int surface_view_root = 0x7f08_021d;

	public static final int swipe_refresh = 0x7f08_021e;

	public static final int tabMode = 0x7f08_021f;

	public static final int tag_accessibility_actions = 0x7f08_0220;

	public static final int tag_accessibility_clickable_spans = 0x7f08_0221;

	public static final int tag_accessibility_heading = 0x7f08_0222;

	public static final int tag_accessibility_pane_title = 0x7f08_0223;

	public static final int tag_screen_reader_focusable = 0x7f08_0224;

	public static final int tag_transition_group = 0x7f08_0225;

	public static final int tag_unhandled_key_event_manager = 0x7f08_0226;

	public static final int tag_unhandled_key_listeners = 0x7f08_0227;

	public static final int takePicture = 0x7f08_0228;

	public static final int test_checkbox_android_button_tint = 0x7f08_0229;

	public static final int test_checkbox_app_button_tint = 0x7f08_022a;

	public static final int text = 0x7f08_022b;

	public static final int text2 = 0x7f08_022c;

	/**
	 * textEnd follows text2 because 'E' (0x45) is above '2' (0x32). textSpacerNoButtons,
	 * textSpacerNoTitle and textStart then follow in letter order. All four camel-case names come
	 * before text_input_end_icon, since every uppercase letter sorts below '_'.
	 */
	public static final int textEnd = 0x7f08_022d;

	public static final int textSpacerNoButtons = 0x7f08_022e;

	public static final int textSpacerNoTitle = 0x7f08_022f;

	public static final int textStart = 0x7f08_0230;

	public static final int text_input_end_icon = 0x7f08_0231;

	public static final int text_input_start_icon = 0x7f08_0232;

	public static final int text_view = 0x7f08_0233;

	/**
	 * textinput_counter comes after text_view, not next to text_input_end_icon. At the fifth
	 * character '_' (0x5f) sorts before 'i' (0x69), so all the underscore-separated text names
	 * come first.
	 */
	public static final int textinput_counter = 0x7f08_0234;

	public static final int textinput_error = 0x7f08_0235;

	public static final int textinput_helper_text = 0x7f08_0236;

	public static final int textinput_placeholder = 0x7f08_0237;

	public static final int textinput_prefix_text = 0x7f08_0238;

	public static final int textinput_suffix_text = 0x7f08_0239;

	public static final int texture = 0x7f08_023a;

	public static final int texture_view = 0x7f08_023b;

	public static final int time = 0x7f08_023c;

	public static final int title = 0x7f08_023d;

	public static final int titleDividerNoCustom = 0x7f08_023e;

	public static final int title_template = 0x7f08_023f;

	public static final int title_tv = 0x7f08_0240;

	public static final int title_view = 0x7f08_0241;

	public static final int top = 0x7f08_0242;

	public static final int topPanel = 0x7f08_0243;

	public static final int torch = 0x7f08_0244;

	public static final int touch_outside = 0x7f08_0245;

	public static final int transition_current_scene = 0x7f08_0246;

	public static final int transition_layout_save = 0x7f08_0247;

	public static final int transition_position = 0x7f08_0248;

	public static final int transition_scene_layoutid_cache = 0x7f08_0249;

	public static final int transition_transform = 0x7f08_024a;

	/**
	 * unchecked at 0x024b is far from checked at 0x0074. Paired names carry no numeric relation,
	 * so code must not derive one from the other by arithmetic.
	 */
	public static final int unchecked = 0x7f08_024b;

	public static final int uniform = 0x7f08_024c;

	public static final int unknown = 0x7f08_024d;

	public static final int unlabeled = 0x7f08_024e;

	public static final int unmatch_button = 0x7f08_024f;

	public static final int up = 0x7f08_0250;

	public static final int useLogo = 0x7f08_0251;

	public static final int video = 0x7f08_0252;

	public static final int view_offset_helper = 0x7f08_0253;

	/**
	 * visible and visible_removing_fragment_view_tag come before visitor_image_view because 'b'
	 * sorts before 't' at the fifth character.
	 */
	public static final int visible = 0x7f08_0254;

	public static final int visible_removing_fragment_view_tag = 0x7f08_0255;

	public static final int visitor_image_view = 0x7f08_0256;

	public static final int visitors_label = 0x7f08_0257;

	/**
	 * visitor_image_view comes before visitors_label and visitors_rv because '_' (0x5f) is below
	 * 's' (0x73) at the eighth character.
	 */
	public static final int visitors_rv = 0x7f08_0258;

	public static final int welcome_text_view = 0x7f08_0259;

	public static final int wide = 0x7f08_025a;

	public static final int withText = 0x7f08_025b;

	public static final int wrap = 0x7f08_025c;

	public static final int wrap_content = 0x7f08_025d;

	/**
	 * zoom holds the largest value, 0x7f08_025e (offset 606, decimal 2131231326), so every int
	 * from ALT through zoom belongs to exactly one constant. The shared upper half stays unchanged
	 * only while offsets fit in 16 bits, up to 0xffff. One more offset past that would carry into
	 * the upper half and give 0x7f09_0000.
	 */
	public static final int zoom = 0x7f08_025e;
}
