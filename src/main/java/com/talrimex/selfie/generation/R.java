package com.talrimex.selfie.generation;

public final class R {
	public static final class anim {
		public static final int alpha_in = 0x7f040000;
		public static final int alpha_out = 0x7f040001;
		public static final int slide_in_bottom = 0x7f040002;
		public static final int slide_in_right = 0x7f040003;
		public static final int slide_in_top = 0x7f040004;
		public static final int slide_out_bottom = 0x7f040005;
		public static final int slide_out_left = 0x7f040006;
		public static final int slide_out_top = 0x7f040007;
	}

	public static final class array {
		public static final int custom_background_drawables = 0x7f0c0013;
		public static final int custom_background_icons = 0x7f0c0012;
		public static final int custom_bunny_drawables = 0x7f0c000d;
		public static final int custom_bunny_icons = 0x7f0c000c;
		public static final int custom_category_colors = 0x7f0c0003;
		public static final int custom_category_drawables = 0x7f0c0005;
		public static final int custom_drawable_sets = 0x7f0c0015;
		public static final int custom_emoji_drawables = 0x7f0c0009;
		public static final int custom_emoji_icons = 0x7f0c0008;
		public static final int custom_filter_drawables = 0x7f0c0007;
		public static final int custom_filter_icons = 0x7f0c0006;
		public static final int custom_icon_sets = 0x7f0c0014;
		public static final int custom_icons_background_colors = 0x7f0c0004;
		public static final int custom_packshot_drawables = 0x7f0c000f;
		public static final int custom_packshot_icons = 0x7f0c000e;
		public static final int custom_text_drawables = 0x7f0c0011;
		public static final int custom_text_icons = 0x7f0c0010;
		public static final int custom_wtf_drawables = 0x7f0c000b;
		public static final int custom_wtf_icons = 0x7f0c000a;
		public static final int menu_drawables = 0x7f0c0002;
		public static final int menu_labels = 0x7f0c001e;
		public static final int ranking_list_colors = 0x7f0c0019;
		public static final int ranking_score_colors = 0x7f0c001a;
		public static final int share_colors = 0x7f0c0018;
		public static final int share_labels = 0x7f0c0017;
		public static final int share_packages = 0x7f0c0016;
		public static final int share_contest_rules = 0x7f0c001d;
		public static final int share_contest_title = 0x7f0c001c;
		public static final int tutorial_labels = 0x7f0c001b;
		public static final int tutorial_colors = 0x7f0c0001;
		public static final int tutorial_drawables = 0x7f0c0000;
	}

	public static final class attr {
		public static final int adSize = 0x7f010000;

		public static final int adSizes = 0x7f010001;

		public static final int adUnitId = 0x7f010002;

		public static final int imageAspectRatioAdjust = 0x7f010003;

		public static final int imageAspectRatio = 0x7f010004;

		public static final int circleCrop = 0x7f010005;

		public static final int mapType = 0x7f010006;

		public static final int cameraBearing = 0x7f010007;

		public static final int cameraTargetLat = 0x7f010008;

		public static final int cameraTargetLng = 0x7f010009;

		public static final int cameraTilt = 0x7f01000a;

		public static final int cameraZoom = 0x7f01000b;

		public static final int liteMode = 0x7f01000c;

		public static final int uiCompass = 0x7f01000d;

		public static final int uiRotateGestures = 0x7f01000e;

		public static final int uiScrollGestures = 0x7f01000f;

		public static final int uiTiltGestures = 0x7f010010;

		public static final int uiZoomControls = 0x7f010011;

		public static final int uiZoomGestures = 0x7f010012;

		public static final int useViewLifecycle = 0x7f010013;

		public static final int zOrderOnTop = 0x7f010014;

		public static final int uiMapToolbar = 0x7f010015;

		public static final int appTheme = 0x7f010016;

		public static final int environment = 0x7f010017;

		public static final int fragmentStyle = 0x7f010018;

		public static final int fragmentMode = 0x7f010019;

		public static final int buyButtonHeight = 0x7f01001a;

		public static final int buyButtonWidth = 0x7f01001b;

		public static final int buyButtonText = 0x7f01001c;

		public static final int buyButtonAppearance = 0x7f01001d;

		public static final int maskedWalletDetailsTextAppearance = 0x7f01001e;

		public static final int maskedWalletDetailsHeaderTextAppearance = 0x7f01001f;

		public static final int maskedWalletDetailsBackground = 0x7f010020;

		public static final int maskedWalletDetailsButtonTextAppearance = 0x7f010021;

		public static final int maskedWalletDetailsButtonBackground = 0x7f010022;

		public static final int maskedWalletDetailsLogoTextColor = 0x7f010023;

		public static final int maskedWalletDetailsLogoImageType = 0x7f010024;

		public static final int show_pictures = 0x7f010025;

		public static final int extra_fields = 0x7f010026;

		public static final int show_title_bar = 0x7f010027;

		public static final int title_text = 0x7f010028;

		public static final int done_button_text = 0x7f010029;

		public static final int title_bar_background = 0x7f01002a;

		public static final int done_button_background = 0x7f01002b;

		public static final int multi_select = 0x7f01002c;

		public static final int radius_in_meters = 0x7f01002d;

		public static final int results_limit = 0x7f01002e;

		public static final int search_text = 0x7f01002f;

		public static final int show_search_box = 0x7f010030;

		public static final int confirm_logout = 0x7f010031;

		public static final int fetch_user_info = 0x7f010032;

		public static final int login_text = 0x7f010033;

		public static final int logout_text = 0x7f010034;

		public static final int preset_size = 0x7f010035;

		public static final int is_cropped = 0x7f010036;

		public static final int foreground_color = 0x7f010037;

		public static final int object_id = 0x7f010038;

		public static final int style = 0x7f010039;

		public static final int auxiliary_view_position = 0x7f01003a;

		public static final int horizontal_alignment = 0x7f01003b;

		public static final int font = 0x7f01003c;

		public static final int radius = 0x7f01003d;

		public static final int framerate = 0x7f01003e;

		public static final int sequence = 0x7f01003f;

		public static final int loop = 0x7f010040;

		public static final int spriteWidth = 0x7f010041;

		public static final int spriteHeight = 0x7f010042;

		public static final int sequenceFrames = 0x7f010043;

		public static final int loopFrames = 0x7f010044;
	}

	public static final class color {
		public static final int wallet_bright_foreground_disabled_holo_light = 0x7f09000f;
		public static final int wallet_bright_foreground_holo_dark = 0x7f09000a;
		public static final int wallet_bright_foreground_holo_light = 0x7f090010;
		public static final int wallet_dim_foreground_disabled_holo_dark = 0x7f09000c;
		public static final int wallet_dim_foreground_holo_dark = 0x7f09000b;
		public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7f09000e;
		public static final int wallet_dim_foreground_inverse_holo_dark = 0x7f09000d;
		public static final int wallet_highlighted_text_holo_dark = 0x7f090014;
		public static final int wallet_highlighted_text_holo_light = 0x7f090013;
		public static final int wallet_hint_foreground_holo_dark = 0x7f090012;
		public static final int wallet_hint_foreground_holo_light = 0x7f090011;
		public static final int wallet_holo_blue_light = 0x7f090015;
		public static final int wallet_link_text_light = 0x7f090016;
		public static final int com_facebook_blue = 0x7f090019;
		public static final int com_facebook_picker_search_bar_background = 0x7f090017;
		public static final int com_facebook_picker_search_bar_text = 0x7f090018;
		public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f09001a;
		public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f09001b;
		public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f09001c;
		public static final int com_facebook_loginview_text_color = 0x7f09001d;
		public static final int com_facebook_likeview_text_color = 0x7f09001e;
		public static final int com_facebook_likebutton_text_color = 0x7f09001f;
		public static final int com_facebook_likeboxcountview_border_color = 0x7f090020;
		public static final int com_facebook_likeboxcountview_text_color = 0x7f090021;
		public static final int common_signin_btn_dark_text_default = 0x7f090000;
		public static final int common_signin_btn_dark_text_pressed = 0x7f090001;
		public static final int common_signin_btn_dark_text_disabled = 0x7f090002;
		public static final int common_signin_btn_dark_text_focused = 0x7f090003;
		public static final int common_signin_btn_light_text_default = 0x7f090004;
		public static final int common_signin_btn_light_text_pressed = 0x7f090005;
		public static final int common_signin_btn_light_text_disabled = 0x7f090006;
		public static final int common_signin_btn_light_text_focused = 0x7f090007;
		public static final int common_action_bar_splitter = 0x7f090009;
		public static final int common_signin_btn_default_background = 0x7f090008;
		public static final int wallet_secondary_text_holo_dark = 0x7f090025;
		public static final int wallet_primary_text_holo_light = 0x7f090024;
		public static final int common_signin_btn_text_dark = 0x7f090022;
		public static final int common_signin_btn_text_light = 0x7f090023;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f0b001d;
		public static final int activity_vertical_margin = 0x7f0b001e;
		public static final int com_facebook_picker_place_image_size = 0x7f0b0000;
		public static final int com_facebook_picker_divider_width = 0x7f0b0001;
		public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f0b0003;
		public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f0b0002;
		public static final int com_facebook_loginview_padding_left = 0x7f0b0004;
		public static final int com_facebook_loginview_padding_right = 0x7f0b0005;
		public static final int com_facebook_loginview_padding_top = 0x7f0b0006;
		public static final int com_facebook_loginview_padding_bottom = 0x7f0b0007;
		public static final int com_facebook_loginview_compound_drawable_padding = 0x7f0b0008;
		public static final int com_facebook_loginview_text_size = 0x7f0b0009;
		public static final int com_facebook_likeview_edge_padding = 0x7f0b000b;
		public static final int com_facebook_likeview_internal_padding = 0x7f0b000c;
		public static final int com_facebook_likeview_text_size = 0x7f0b000a;
		public static final int com_facebook_likebutton_padding_left = 0x7f0b000d;
		public static final int com_facebook_likebutton_padding_right = 0x7f0b000e;
		public static final int com_facebook_likebutton_padding_top = 0x7f0b000f;
		public static final int com_facebook_likebutton_padding_bottom = 0x7f0b0010;
		public static final int com_facebook_likebutton_compound_drawable_padding = 0x7f0b0011;
		public static final int com_facebook_likebutton_text_size = 0x7f0b0012;
		public static final int com_facebook_likeboxcountview_caret_width = 0x7f0b0013;
		public static final int com_facebook_likeboxcountview_caret_height = 0x7f0b0014;
		public static final int com_facebook_likeboxcountview_border_radius = 0x7f0b0015;
		public static final int com_facebook_likeboxcountview_border_width = 0x7f0b0016;
		public static final int com_facebook_likeboxcountview_text_size = 0x7f0b0017;
		public static final int com_facebook_likeboxcountview_text_padding = 0x7f0b0018;
		public static final int com_facebook_profilepictureview_preset_size_small = 0x7f0b0019;
		public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f0b001a;
		public static final int com_facebook_profilepictureview_preset_size_large = 0x7f0b001b;
		public static final int com_facebook_tooltip_horizontal_padding = 0x7f0b001c;
	}

	public static final class drawable {
		public static final int check_off = 0x7f020003;
		public static final int check_on = 0x7f020004;
		public static final int checkbox_button_selector = 0x7f020005;
		public static final int com_facebook_picker_item_background = 0x7f02001d;
		public static final int com_facebook_picker_list_focused = 0x7f02001e;
		public static final int com_facebook_picker_list_longpressed = 0x7f02001f;
		public static final int com_facebook_picker_list_pressed = 0x7f020020;
		public static final int com_facebook_picker_list_selector = 0x7f020021;
		public static final int com_facebook_picker_list_selector_background_transition = 0x7f020022;
		public static final int com_facebook_picker_list_selector_disabled = 0x7f020023;
		public static final int com_facebook_picker_magnifier = 0x7f020024;
		public static final int com_facebook_list_section_header_background = 0x7f02001a;
		public static final int com_facebook_place_default_icon = 0x7f020026;
		public static final int com_facebook_profile_default_icon = 0x7f020027;
		public static final int com_facebook_profile_picture_blank_portrait = 0x7f020028;
		public static final int com_facebook_profile_picture_blank_square = 0x7f020029;
		public static final int com_facebook_button_blue = 0x7f020006;
		public static final int com_facebook_button_blue_focused = 0x7f020007;
		public static final int com_facebook_button_blue_pressed = 0x7f020009;
		public static final int com_facebook_button_grey_normal = 0x7f02000e;
		public static final int com_facebook_button_grey_focused = 0x7f02000d;
		public static final int com_facebook_button_grey_pressed = 0x7f02000f;
		public static final int com_facebook_button_like = 0x7f020010;
		public static final int com_facebook_button_like_background = 0x7f020011;
		public static final int com_facebook_button_like_background_selected = 0x7f020012;
		public static final int com_facebook_button_like_icon = 0x7f020013;
		public static final int com_facebook_button_like_icon_selected = 0x7f020014;
		public static final int com_facebook_button_like_pressed = 0x7f020015;
		public static final int com_facebook_button_like_selected = 0x7f020016;
		public static final int com_facebook_button_blue_normal = 0x7f020008;
		public static final int com_facebook_button_check = 0x7f02000a;
		public static final int com_facebook_button_check_off = 0x7f02000b;
		public static final int com_facebook_button_check_on = 0x7f02000c;
		public static final int com_facebook_close = 0x7f020017;
		public static final int com_facebook_inverse_icon = 0x7f020018;
		public static final int com_facebook_list_divider = 0x7f020019;
		public static final int com_facebook_loginbutton_silver = 0x7f02001b;
		public static final int com_facebook_logo = 0x7f02001c;
		public static final int com_facebook_tooltip_black_background = 0x7f02002a;
		public static final int com_facebook_tooltip_black_bottomnub = 0x7f02002b;
		public static final int com_facebook_tooltip_black_topnub = 0x7f02002c;
		public static final int com_facebook_tooltip_black_xout = 0x7f02002d;
		public static final int com_facebook_tooltip_blue_background = 0x7f02002e;
		public static final int com_facebook_tooltip_blue_bottomnub = 0x7f02002f;
		public static final int com_facebook_tooltip_blue_topnub = 0x7f020030;
		public static final int com_facebook_tooltip_blue_xout = 0x7f020031;
		public static final int com_facebook_top_background = 0x7f020032;
		public static final int com_facebook_top_button = 0x7f020033;
		public static final int com_facebook_usersettingsfragment_background_gradient = 0x7f020034;
		public static final int common_signin_btn_text_pressed_dark = 0x7f02004d;
		public static final int common_signin_btn_text_normal_light = 0x7f02004c;
		public static final int common_signin_btn_text_pressed_light = 0x7f02004e;
		public static final int common_signin_btn_text_normal_dark = 0x7f02004b;
		public static final int common_signin_btn_text_disabled_dark = 0x7f020044;
		public static final int common_signin_btn_text_disabled_light = 0x7f020047;
		public static final int common_signin_btn_text_focus_light = 0x7f020049;
		public static final int common_signin_btn_text_focus_dark = 0x7f020048;
		public static final int com_facebook_picker_top_button = 0x7f020025;
		public static final int common_ic_googleplayservices = 0x7f020036;
		public static final int common_full_open_on_phone = 0x7f020035;
		public static final int common_signin_btn_text_dark = 0x7f020043;
		public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020045;
		public static final int common_signin_btn_text_disabled_focus_light = 0x7f020046;
		public static final int common_signin_btn_text_light = 0x7f02004a;
		public static final int ic_plusone_medium_off_client = 0x7f020134;
		public static final int ic_plusone_small_off_client = 0x7f020135;
		public static final int ic_plusone_standard_off_client = 0x7f020136;
		public static final int ic_plusone_tall_off_client = 0x7f020137;
		public static final int powered_by_google_dark = 0x7f020141;
		public static final int powered_by_google_light = 0x7f020142;
		public static final int common_signin_btn_icon_focus_dark = 0x7f02003c;
		public static final int common_signin_btn_icon_focus_light = 0x7f02003d;
		public static final int common_signin_btn_icon_pressed_dark = 0x7f020041;
		public static final int common_signin_btn_icon_normal_dark = 0x7f02003f;
		public static final int common_signin_btn_icon_normal_light = 0x7f020040;
		public static final int common_signin_btn_icon_dark = 0x7f020037;
		public static final int common_signin_btn_icon_light = 0x7f02003e;
		public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02003a;
		public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020039;
		public static final int common_signin_btn_icon_disabled_light = 0x7f02003b;
		public static final int common_signin_btn_icon_pressed_light = 0x7f020042;
		public static final int common_signin_btn_icon_disabled_dark = 0x7f020038;
		public static final int ic_launcher = 0x7f020133;
		public static final int com_facebook_picker_default_separator_color = 0x7f02015a;
		public static final int camera_shoot_button = 0x7f020000;
		public static final int camera_shoot_button_pressed = 0x7f020001;
		public static final int camera_shoot_button_selector = 0x7f020002;
		public static final int custom_bunny_01 = 0x7f020064;
		public static final int custom_bunny_02 = 0x7f020065;
		public static final int custom_bunny_03 = 0x7f020066;
		public static final int custom_bunny_04 = 0x7f020067;
		public static final int custom_bunny_05 = 0x7f020068;
		public static final int custom_bunny_06 = 0x7f020069;
		public static final int custom_bunny_08 = 0x7f02006a;
		public static final int custom_bunny_10 = 0x7f02006b;
		public static final int custom_bunny_12 = 0x7f02006c;
		public static final int custom_bunny_13 = 0x7f02006d;
		public static final int custom_bunny_14 = 0x7f02006e;
		public static final int custom_bunny_icon_01 = 0x7f02006f;
		public static final int custom_bunny_icon_02 = 0x7f020070;
		public static final int custom_bunny_icon_03 = 0x7f020071;
		public static final int custom_bunny_icon_04 = 0x7f020072;
		public static final int custom_bunny_icon_05 = 0x7f020073;
		public static final int custom_bunny_icon_06 = 0x7f020074;
		public static final int custom_bunny_icon_08 = 0x7f020075;
		public static final int custom_bunny_icon_10 = 0x7f020076;
		public static final int custom_bunny_icon_12 = 0x7f020077;
		public static final int custom_bunny_icon_13 = 0x7f020078;
		public static final int custom_bunny_icon_14 = 0x7f020079;
		public static final int custom_bunny_off = 0x7f02007a;
		public static final int custom_bunny_on = 0x7f02007b;
		public static final int custom_bunny_selector = 0x7f02007c;
		public static final int custom_category_item_background = 0x7f02007d;
		public static final int custom_emoji_01 = 0x7f02007e;
		public static final int custom_emoji_02 = 0x7f02007f;
		public static final int custom_emoji_03 = 0x7f020080;
		public static final int custom_emoji_04 = 0x7f020081;
		public static final int custom_emoji_05 = 0x7f020082;
		public static final int custom_emoji_06 = 0x7f020083;
		public static final int custom_emoji_07 = 0x7f020084;
		public static final int custom_emoji_08 = 0x7f020085;
		public static final int custom_emoji_09 = 0x7f020086;
		public static final int custom_emoji_10 = 0x7f020087;
		public static final int custom_emoji_11 = 0x7f020088;
		public static final int custom_emoji_12 = 0x7f020089;
		public static final int custom_emoji_icon_01 = 0x7f02008a;
		public static final int custom_emoji_icon_02 = 0x7f02008b;
		public static final int custom_emoji_icon_03 = 0x7f02008c;
		public static final int custom_emoji_icon_04 = 0x7f02008d;
		public static final int custom_emoji_icon_05 = 0x7f02008e;
		public static final int custom_emoji_icon_06 = 0x7f02008f;
		public static final int custom_emoji_icon_07 = 0x7f020090;
		public static final int custom_emoji_icon_08 = 0x7f020091;
		public static final int custom_emoji_icon_09 = 0x7f020092;
		public static final int custom_emoji_icon_10 = 0x7f020093;
		public static final int custom_emoji_icon_11 = 0x7f020094;
		public static final int custom_emoji_icon_12 = 0x7f020095;
		public static final int custom_emoji_off = 0x7f020096;
		public static final int custom_emoji_on = 0x7f020097;
		public static final int custom_emoji_selector = 0x7f020098;
		public static final int custom_filter_01 = 0x7f020099;
		public static final int custom_filter_02 = 0x7f02009a;
		public static final int custom_filter_03 = 0x7f02009b;
		public static final int custom_filter_04 = 0x7f02009c;
		public static final int custom_filter_05 = 0x7f02009d;
		public static final int custom_filter_06 = 0x7f02009e;
		public static final int custom_filter_07 = 0x7f02009f;
		public static final int custom_filter_08 = 0x7f0200a0;
		public static final int custom_filter_icon_01 = 0x7f0200a1;
		public static final int custom_filter_icon_02 = 0x7f0200a2;
		public static final int custom_filter_icon_03 = 0x7f0200a3;
		public static final int custom_filter_icon_04 = 0x7f0200a4;
		public static final int custom_filter_icon_05 = 0x7f0200a5;
		public static final int custom_filter_icon_06 = 0x7f0200a6;
		public static final int custom_filter_icon_07 = 0x7f0200a7;
		public static final int custom_filter_icon_08 = 0x7f0200a8;
		public static final int custom_filter_icon_delete = 0x7f0200a9;
		public static final int custom_filter_off = 0x7f0200aa;
		public static final int custom_filter_on = 0x7f0200ab;
		public static final int custom_filter_selector = 0x7f0200ac;
		public static final int custom_packshot_01 = 0x7f0200ad;
		public static final int custom_packshot_02 = 0x7f0200ae;
		public static final int custom_packshot_03 = 0x7f0200af;
		public static final int custom_packshot_04 = 0x7f0200b0;
		public static final int custom_packshot_05 = 0x7f0200b1;
		public static final int custom_packshot_06 = 0x7f0200b2;
		public static final int custom_packshot_icon_01 = 0x7f0200b3;
		public static final int custom_packshot_icon_02 = 0x7f0200b4;
		public static final int custom_packshot_icon_03 = 0x7f0200b5;
		public static final int custom_packshot_icon_04 = 0x7f0200b6;
		public static final int custom_packshot_icon_05 = 0x7f0200b7;
		public static final int custom_packshot_icon_06 = 0x7f0200b8;
		public static final int custom_packshot_off = 0x7f0200b9;
		public static final int custom_packshot_on = 0x7f0200ba;
		public static final int custom_packshot_selector = 0x7f0200bb;
		public static final int custom_pager_item_background = 0x7f0200bc;
		public static final int custom_text_01 = 0x7f0200bd;
		public static final int custom_text_02 = 0x7f0200be;
		public static final int custom_text_03 = 0x7f0200bf;
		public static final int custom_text_04 = 0x7f0200c0;
		public static final int custom_text_05 = 0x7f0200c1;
		public static final int custom_text_06 = 0x7f0200c2;
		public static final int custom_text_07 = 0x7f0200c3;
		public static final int custom_text_08 = 0x7f0200c4;
		public static final int custom_text_09 = 0x7f0200c5;
		public static final int custom_text_10 = 0x7f0200c6;
		public static final int custom_text_11 = 0x7f0200c7;
		public static final int custom_text_12 = 0x7f0200c8;
		public static final int custom_text_13 = 0x7f0200c9;
		public static final int custom_text_14 = 0x7f0200ca;
		public static final int custom_text_15 = 0x7f0200cb;
		public static final int custom_text_16 = 0x7f0200cc;
		public static final int custom_text_17 = 0x7f0200cd;
		public static final int custom_text_19 = 0x7f0200ce;
		public static final int custom_text_20 = 0x7f0200cf;
		public static final int custom_text_21 = 0x7f0200d0;
		public static final int custom_text_22 = 0x7f0200d1;
		public static final int custom_text_icon_01 = 0x7f0200d2;
		public static final int custom_text_icon_02 = 0x7f0200d3;
		public static final int custom_text_icon_03 = 0x7f0200d4;
		public static final int custom_text_icon_04 = 0x7f0200d5;
		public static final int custom_text_icon_05 = 0x7f0200d6;
		public static final int custom_text_icon_06 = 0x7f0200d7;
		public static final int custom_text_icon_07 = 0x7f0200d8;
		public static final int custom_text_icon_08 = 0x7f0200d9;
		public static final int custom_text_icon_09 = 0x7f0200da;
		public static final int custom_text_icon_10 = 0x7f0200db;
		public static final int custom_text_icon_11 = 0x7f0200dc;
		public static final int custom_text_icon_12 = 0x7f0200dd;
		public static final int custom_text_icon_13 = 0x7f0200de;
		public static final int custom_text_icon_14 = 0x7f0200df;
		public static final int custom_text_icon_15 = 0x7f0200e0;
		public static final int custom_text_icon_16 = 0x7f0200e1;
		public static final int custom_text_icon_17 = 0x7f0200e2;
		public static final int custom_text_icon_18 = 0x7f0200e3;
		public static final int custom_text_icon_19 = 0x7f0200e4;
		public static final int custom_text_icon_20 = 0x7f0200e5;
		public static final int custom_text_icon_21 = 0x7f0200e6;
		public static final int custom_text_icon_22 = 0x7f0200e7;
		public static final int custom_text_off = 0x7f0200e8;
		public static final int custom_text_on = 0x7f0200e9;
		public static final int custom_text_selector = 0x7f0200ea;
		public static final int custom_wtf_01 = 0x7f0200ec;
		public static final int custom_wtf_02 = 0x7f0200ed;
		public static final int custom_wtf_03 = 0x7f0200ee;
		public static final int custom_wtf_04 = 0x7f0200ef;
		public static final int custom_wtf_05 = 0x7f0200f0;
		public static final int custom_wtf_06 = 0x7f0200f1;
		public static final int custom_wtf_07 = 0x7f0200f2;
		public static final int custom_wtf_08 = 0x7f0200f3;
		public static final int custom_wtf_09 = 0x7f0200f4;
		public static final int custom_wtf_10 = 0x7f0200f5;
		public static final int custom_wtf_11 = 0x7f0200f6;
		public static final int custom_wtf_12 = 0x7f0200f7;
		public static final int custom_wtf_13 = 0x7f0200f8;
		public static final int custom_wtf_14 = 0x7f0200f9;
		public static final int custom_wtf_15 = 0x7f0200fa;
		public static final int custom_wtf_16 = 0x7f0200fb;
		public static final int custom_wtf_17 = 0x7f0200fc;
		public static final int custom_wtf_18 = 0x7f0200fd;
		public static final int custom_wtf_19 = 0x7f0200fe;
		public static final int custom_wtf_20 = 0x7f0200ff;
		public static final int custom_wtf_21 = 0x7f020100;
		public static final int custom_wtf_22 = 0x7f020101;
		public static final int custom_wtf_23 = 0x7f020102;
		public static final int custom_wtf_24 = 0x7f020103;
		public static final int custom_wtf_25 = 0x7f020104;
		public static final int custom_wtf_26 = 0x7f020105;
		public static final int custom_wtf_27 = 0x7f020106;
		public static final int custom_wtf_28 = 0x7f020107;
		public static final int custom_wtf_29 = 0x7f020108;
		public static final int custom_wtf_30 = 0x7f020109;
		public static final int custom_wtf_icon_01 = 0x7f02010a;
		public static final int custom_wtf_icon_02 = 0x7f02010b;
		public static final int custom_wtf_icon_03 = 0x7f02010c;
		public static final int custom_wtf_icon_04 = 0x7f02010d;
		public static final int custom_wtf_icon_05 = 0x7f02010e;
		public static final int custom_wtf_icon_06 = 0x7f02010f;
		public static final int custom_wtf_icon_07 = 0x7f020110;
		public static final int custom_wtf_icon_08 = 0x7f020111;
		public static final int custom_wtf_icon_09 = 0x7f020112;
		public static final int custom_wtf_icon_10 = 0x7f020113;
		public static final int custom_wtf_icon_11 = 0x7f020114;
		public static final int custom_wtf_icon_12 = 0x7f020115;
		public static final int custom_wtf_icon_13 = 0x7f020116;
		public static final int custom_wtf_icon_14 = 0x7f020117;
		public static final int custom_wtf_icon_15 = 0x7f020118;
		public static final int custom_wtf_icon_16 = 0x7f020119;
		public static final int custom_wtf_icon_17 = 0x7f02011a;
		public static final int custom_wtf_icon_18 = 0x7f02011b;
		public static final int custom_wtf_icon_19 = 0x7f02011c;
		public static final int custom_wtf_icon_20 = 0x7f02011d;
		public static final int custom_wtf_icon_21 = 0x7f02011e;
		public static final int custom_wtf_icon_22 = 0x7f02011f;
		public static final int custom_wtf_icon_23 = 0x7f020120;
		public static final int custom_wtf_icon_24 = 0x7f020121;
		public static final int custom_wtf_icon_25 = 0x7f020122;
		public static final int custom_wtf_icon_26 = 0x7f020123;
		public static final int custom_wtf_icon_27 = 0x7f020124;
		public static final int custom_wtf_icon_28 = 0x7f020125;
		public static final int custom_wtf_icon_29 = 0x7f020126;
		public static final int custom_wtf_icon_30 = 0x7f020127;
		public static final int custom_wtf_off = 0x7f020128;
		public static final int custom_wtf_on = 0x7f020129;
		public static final int custom_wtf_selector = 0x7f02012a;
		public static final int indicator_input_error = 0x7f020138;
		public static final int custom_background_01 = 0x7f020051;
		public static final int custom_background_02 = 0x7f020052;
		public static final int custom_background_03 = 0x7f020053;
		public static final int custom_background_04 = 0x7f020054;
		public static final int custom_background_05 = 0x7f020055;
		public static final int custom_background_06 = 0x7f020056;
		public static final int custom_background_icon_01 = 0x7f020057;
		public static final int custom_background_icon_02 = 0x7f020058;
		public static final int custom_background_icon_03 = 0x7f020059;
		public static final int custom_background_icon_04 = 0x7f02005a;
		public static final int custom_background_icon_05 = 0x7f02005b;
		public static final int custom_background_icon_06 = 0x7f02005c;
		public static final int custom_background_off = 0x7f02005d;
		public static final int custom_background_on = 0x7f02005e;
		public static final int custom_background_selector = 0x7f02005f;
		public static final int tutorial_facebook_button_background = 0x7f020150;
		public static final int tutorial_facebook_connect = 0x7f020151;
		public static final int tutorial_pager_dot = 0x7f020152;
		public static final int tutorial_pager_icon = 0x7f020153;
		public static final int tutorial_pager_indicator_selector = 0x7f020154;
		public static final int tutorial_step1 = 0x7f020155;
		public static final int tutorial_step2 = 0x7f020156;
		public static final int tutorial_step3 = 0x7f020157;
		public static final int header_back_black = 0x7f02012c;
		public static final int header_back_white = 0x7f02012d;
		public static final int header_line = 0x7f02012e;
		public static final int header_logo = 0x7f02012f;
		public static final int header_logo_ranking = 0x7f020130;
		public static final int header_menu = 0x7f020131;
		public static final int header_ranking = 0x7f020132;
		public static final int gallery_trash = 0x7f02012b;
		public static final int menu_empty = 0x7f020139;
		public static final int menu_facebook = 0x7f02013a;
		public static final int menu_friend = 0x7f02013b;
		public static final int menu_link = 0x7f02013c;
		public static final int menu_newsletter = 0x7f02013d;
		public static final int menu_selfies = 0x7f02013e;
		public static final int menu_twitter = 0x7f02013f;
		public static final int newsletter_success_logo = 0x7f020140;
		public static final int push_close_button = 0x7f020143;
		public static final int selfie_saved_check = 0x7f020145;
		public static final int selfie_saved_logo = 0x7f020146;
		public static final int share_contest_arrow = 0x7f020147;
		public static final int share_contest_gift = 0x7f020148;
		public static final int share_grid_item_arrow = 0x7f020149;
		public static final int share_grid_item_background = 0x7f02014a;
		public static final int share_point_button_arrow = 0x7f02014b;
		public static final int share_point_button_background = 0x7f02014c;
		public static final int splash_bottom = 0x7f02014d;
		public static final int splash_label = 0x7f02014e;
		public static final int splash_title = 0x7f02014f;
		public static final int custom_arrow_left = 0x7f02004f;
		public static final int custom_arrow_right = 0x7f020050;
		public static final int custom_box = 0x7f020060;
		public static final int custom_box_background = 0x7f020061;
		public static final int custom_box_corner = 0x7f020063;
		public static final int custom_watermark = 0x7f0200eb;
		public static final int custom_box_close = 0x7f020062;
		public static final int ranking_item_score_background = 0x7f020144;
		public static final int webview_back = 0x7f020158;
		public static final int webview_next = 0x7f020159;
	}

	public static final class id {
		public static final int adjust_height = 0x7f0d0000;

		public static final int adjust_width = 0x7f0d0001;

		public static final int none = 0x7f0d0002;

		public static final int normal = 0x7f0d0004;

		public static final int satellite = 0x7f0d0005;

		public static final int terrain = 0x7f0d0006;

		public static final int hybrid = 0x7f0d0003;

		public static final int holo_dark = 0x7f0d0007;

		public static final int holo_light = 0x7f0d0008;

		public static final int production = 0x7f0d0009;

		public static final int sandbox = 0x7f0d000a;

		public static final int strict_sandbox = 0x7f0d000b;

		public static final int match_parent = 0x7f0d000e;

		public static final int wrap_content = 0x7f0d000f;

		public static final int book_now = 0x7f0d0010;

		public static final int buy_now = 0x7f0d0011;

		public static final int buy_with_google = 0x7f0d0012;

		public static final int classic = 0x7f0d0014;

		public static final int donate_with_google = 0x7f0d0013;

		public static final int grayscale = 0x7f0d0015;

		public static final int monochrome = 0x7f0d0016;

		public static final int small = 0x7f0d0018;

		public static final int large = 0x7f0d0017;

		public static final int bottom = 0x7f0d001c;

		public static final int inline = 0x7f0d001d;

		public static final int standard = 0x7f0d001b;

		public static final int center = 0x7f0d001f;

		public static final int left = 0x7f0d0020;

		public static final int right = 0x7f0d0021;

		public static final int top = 0x7f0d001e;

		public static final int box_count = 0x7f0d0019;

		public static final int button = 0x7f0d001a;

		public static final int selectionDetails = 0x7f0d000d;

		public static final int buyButton = 0x7f0d000c;

		public static final int custom_image_view = 0x7f0d0043;

		public static final int custom_picture = 0x7f0d0042;

		public static final int custom_pager = 0x7f0d0047;

		public static final int custom_category_list = 0x7f0d0044;

		public static final int custom_pager_container = 0x7f0d0045;

		public static final int custom_left_button = 0x7f0d0046;

		public static final int custom_right_button = 0x7f0d0048;

		public static final int gallery_pager = 0x7f0d004a;

		public static final int gallery_grid = 0x7f0d0049;

		public static final int gallery_options_container = 0x7f0d004b;

		public static final int gallery_trash = 0x7f0d004c;

		public static final int gallery_share = 0x7f0d004d;

		public static final int header_default_container = 0x7f0d004e;

		public static final int header_menu = 0x7f0d004f;

		public static final int header_ranking = 0x7f0d0050;

		public static final int header_custom_container = 0x7f0d0051;

		public static final int header_back = 0x7f0d0052;

		public static final int header_logo = 0x7f0d0053;

		public static final int header_done = 0x7f0d0054;

		public static final int header_line = 0x7f0d0055;

		public static final int newsletter_subtitle = 0x7f0d0057;

		public static final int newsletter_title = 0x7f0d0056;

		public static final int newsletter_firstname = 0x7f0d0058;

		public static final int newsletter_lastname = 0x7f0d0059;

		public static final int newsletter_email = 0x7f0d005a;

		public static final int newsletter_optin = 0x7f0d005b;

		public static final int newsletter_rules = 0x7f0d005c;

		public static final int newsletter_submit = 0x7f0d005d;

		public static final int newsletter_loader = 0x7f0d005e;

		public static final int newsletter_back = 0x7f0d005f;

		public static final int newsletter_success = 0x7f0d0060;

		public static final int newsletter_success_ok = 0x7f0d0061;

		public static final int ranking_loader = 0x7f0d0065;

		public static final int ranking_list = 0x7f0d0066;

		public static final int ranking_facebook_container = 0x7f0d0067;

		public static final int ranking_facebook_connect = 0x7f0d0068;

		public static final int push_loader = 0x7f0d0062;

		public static final int push_picture = 0x7f0d0063;

		public static final int push_close_button = 0x7f0d0064;

		public static final int main_drawer = 0x7f0d0022;

		public static final int main_background = 0x7f0d0023;

		public static final int main_header = 0x7f0d0024;

		public static final int main_container = 0x7f0d0025;

		public static final int main_foreground = 0x7f0d0026;

		public static final int main_menu = 0x7f0d0027;

		public static final int com_facebook_picker_activity_circle = 0x7f0d0029;

		public static final int com_facebook_picker_title_bar = 0x7f0d0036;

		public static final int com_facebook_picker_title_bar_stub = 0x7f0d0035;

		public static final int com_facebook_picker_done_button = 0x7f0d0033;

		public static final int com_facebook_picker_top_bar = 0x7f0d0032;

		public static final int com_facebook_picker_row_activity_circle = 0x7f0d002b;

		public static final int com_facebook_picker_checkbox = 0x7f0d002c;

		public static final int com_facebook_picker_image = 0x7f0d002d;

		public static final int com_facebook_picker_profile_pic_stub = 0x7f0d002e;

		public static final int picker_subtitle = 0x7f0d0037;

		public static final int com_facebook_picker_title = 0x7f0d002f;

		public static final int com_facebook_picker_checkbox_stub = 0x7f0d0030;

		public static final int com_facebook_picker_list_section_header = 0x7f0d0031;

		public static final int com_facebook_picker_divider = 0x7f0d0034;

		public static final int com_facebook_search_bar_view = 0x7f0d0038;

		public static final int com_facebook_picker_search_text = 0x7f0d0039;

		public static final int com_facebook_picker_list_view = 0x7f0d0028;

		public static final int com_facebook_login_activity_progress_bar = 0x7f0d002a;

		public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0d003d;

		public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0d003b;

		public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0d003e;

		public static final int com_facebook_body_frame = 0x7f0d003a;

		public static final int com_facebook_button_xout = 0x7f0d003c;

		public static final int com_facebook_usersettingsfragment_logo_image = 0x7f0d003f;

		public static final int com_facebook_usersettingsfragment_profile_name = 0x7f0d0040;

		public static final int com_facebook_usersettingsfragment_login_button = 0x7f0d0041;

		public static final int camera_square_view = 0x7f0d006b;

		public static final int camera_header_placeholder = 0x7f0d006a;

		public static final int selfie_preview_holder = 0x7f0d0069;

		public static final int camera_button_container = 0x7f0d006c;

		public static final int camera_gallery_button = 0x7f0d006d;

		public static final int camera_shoot_button = 0x7f0d006e;

		public static final int share_loader = 0x7f0d0071;

		public static final int selfie_saved_background = 0x7f0d006f;

		public static final int selfie_saved_content = 0x7f0d0070;

		public static final int share_container = 0x7f0d0072;

		public static final int share_title = 0x7f0d0073;

		public static final int share_point = 0x7f0d0074;

		public static final int share_rules = 0x7f0d0075;

		public static final int share_contest_container = 0x7f0d0076;

		public static final int share_contest_title = 0x7f0d0077;

		public static final int share_contest_rules = 0x7f0d0078;

		public static final int share_contest_button = 0x7f0d0079;

		public static final int share_contest_loader = 0x7f0d007a;

		public static final int share_grid = 0x7f0d007b;

		public static final int share_point_ranking = 0x7f0d007c;

		public static final int share_point_selfie = 0x7f0d007d;

		public static final int share_point_back = 0x7f0d007e;

		public static final int splash_title = 0x7f0d007f;

		public static final int splash_label = 0x7f0d0080;

		public static final int tutorial_pager_indicator = 0x7f0d0081;

		public static final int tutorial_pager = 0x7f0d0082;

		public static final int tutorial_facebook_container = 0x7f0d0083;

		public static final int tutorial_facebook_connect = 0x7f0d0085;

		public static final int tutorial_skip = 0x7f0d0086;

		public static final int tutorial_slide_background = 0x7f0d0084;

		public static final int webview_close_button = 0x7f0d0088;

		public static final int webview_header = 0x7f0d0087;

		public static final int webview_footer = 0x7f0d0089;

		public static final int webview_back = 0x7f0d008a;

		public static final int webview_next = 0x7f0d008b;

		public static final int webview = 0x7f0d008c;

		public static final int custom_box_image = 0x7f0d008d;

		public static final int custom_box_close = 0x7f0d008e;

		public static final int custom_box_topleft = 0x7f0d008f;

		public static final int custom_box_bottomleft = 0x7f0d0090;

		public static final int custom_box_bottomright = 0x7f0d0091;

		public static final int custom_pager_item_icon = 0x7f0d0092;

		public static final int custom_pager_item_toggle = 0x7f0d0093;

		public static final int gallery_pager_item_image = 0x7f0d0095;

		public static final int gallery_item_thumbnail = 0x7f0d0094;

		public static final int menu_list_item_icon = 0x7f0d0096;

		public static final int menu_list_item_label = 0x7f0d0097;

		public static final int ranking_item_user = 0x7f0d0098;

		public static final int ranking_item_score = 0x7f0d0099;

		public static final int tutorial_pager_item_image = 0x7f0d009b;

		public static final int tutorial_pager_item_label = 0x7f0d009a;

		public static final int custom_box_picture = 0x7f0d009c;
	}

	public static final class integer {
		public static final int google_play_services_version = 0x7f0a0000;
	}

	public static final class layout {
		public static final int activity_main = 0x7f030000;

		public static final int com_facebook_friendpickerfragment = 0x7f030001;

		public static final int com_facebook_login_activity_layout = 0x7f030002;

		public static final int com_facebook_picker_activity_circle_row = 0x7f030003;

		public static final int com_facebook_picker_checkbox = 0x7f030004;

		public static final int com_facebook_picker_image = 0x7f030005;

		public static final int com_facebook_picker_list_row = 0x7f030006;

		public static final int com_facebook_picker_list_section_header = 0x7f030007;

		public static final int com_facebook_picker_search_box = 0x7f030008;

		public static final int com_facebook_picker_title_bar = 0x7f030009;

		public static final int com_facebook_picker_title_bar_stub = 0x7f03000a;

		public static final int com_facebook_placepickerfragment = 0x7f03000b;

		public static final int com_facebook_placepickerfragment_list_row = 0x7f03000c;

		public static final int com_facebook_search_bar_layout = 0x7f03000d;

		public static final int com_facebook_tooltip_bubble = 0x7f03000e;

		public static final int com_facebook_usersettingsfragment = 0x7f03000f;

		public static final int fragment_header = 0x7f030012;

		public static final int fragment_newsletter = 0x7f030013;

		public static final int fragment_push = 0x7f030014;

		public static final int fragment_ranking = 0x7f030015;

		public static final int fragment_selfie = 0x7f030016;

		public static final int fragment_selfie_saved = 0x7f030017;

		public static final int fragment_share = 0x7f030018;

		public static final int fragment_share_point = 0x7f030019;

		public static final int fragment_splashscreen = 0x7f03001a;

		public static final int fragment_tutorial = 0x7f03001b;

		public static final int fragment_webview = 0x7f03001c;

		public static final int view_custom_bounding_box = 0x7f03001d;

		public static final int view_custom_category_item = 0x7f03001e;

		public static final int view_custom_pager_item = 0x7f03001f;

		public static final int view_gallery_item = 0x7f030020;

		public static final int view_gallery_pager_item = 0x7f030021;

		public static final int view_menu_list_item = 0x7f030022;

		public static final int view_ranking_list_item = 0x7f030023;

		public static final int view_share_grid_item = 0x7f030024;

		public static final int view_tutorial_pager_item = 0x7f030025;

		public static final int fragment_custom = 0x7f030010;

		public static final int fragment_gallery = 0x7f030011;
	}

	public static final class raw {
		public static final int gtm_analytics = 0x7f060000;
	}

	public static final class string {
		public static final int app_name = 0x7f080040;

		public static final int create_calendar_message = 0x7f080005;

		public static final int create_calendar_title = 0x7f080004;

		public static final int decline = 0x7f080003;

		public static final int accept = 0x7f080002;

		public static final int store_picture_message = 0x7f080001;

		public static final int store_picture_title = 0x7f080000;

		public static final int acc_left = 0x7f080042;

		public static final int acc_right = 0x7f080043;

		public static final int acc_header_logo = 0x7f080046;

		public static final int acc_menu = 0x7f080045;

		public static final int acc_ranking = 0x7f080047;

		public static final int acc_back = 0x7f080048;

		public static final int acc_check_mark = 0x7f08004a;

		public static final int acc_newsletter = 0x7f080049;

		public static final int acc_push = 0x7f08004b;

		public static final int acc_close = 0x7f08004c;

		public static final int acc_selfie_saved = 0x7f08004d;

		public static final int acc_picture_from_gallery = 0x7f08004e;

		public static final int acc_take_picture = 0x7f08004f;

		public static final int acc_playboy_fragrances = 0x7f080050;

		public static final int acc_custom_remove = 0x7f080052;

		public static final int acc_custom_icon = 0x7f080051;

		public static final int acc_custom_image = 0x7f080041;

		public static final int delete_picture = 0x7f080044;

		public static final int contest_check_rules = 0x7f08007b;

		public static final int contest_submit = 0x7f08007c;

		public static final int contest_success = 0x7f08007d;

		public static final int contest_fail = 0x7f08007e;

		public static final int header_ok = 0x7f08005e;

		public static final int header_done = 0x7f08005f;

		public static final int selfie_saved = 0x7f080062;

		public static final int share_title = 0x7f080063;

		public static final int share_point = 0x7f080064;

		public static final int share_rules = 0x7f080065;

		public static final int share_contest_button = 0x7f080066;

		public static final int share_point_won = 0x7f080067;

		public static final int share_point_ranking = 0x7f080068;

		public static final int share_point_selfie = 0x7f080069;

		public static final int share_sms = 0x7f08006a;

		public static final int share_invite = 0x7f08006b;

		public static final int ranking_me = 0x7f08006c;

		public static final int ranking_score = 0x7f08006d;

		public static final int ranking_points = 0x7f08006e;

		public static final int ranking_facebook = 0x7f08006f;

		public static final int newsletter_title_newletter = 0x7f080070;

		public static final int newsletter_title_contest = 0x7f080071;

		public static final int newsletter_subtitle = 0x7f080072;

		public static final int newsletter_firstname = 0x7f080073;

		public static final int newsletter_lastname = 0x7f080074;

		public static final int newsletter_email = 0x7f080075;

		public static final int newsletter_optin = 0x7f080076;

		public static final int newsletter_submit = 0x7f080077;

		public static final int newsletter_success = 0x7f080078;

		public static final int newsletter_error = 0x7f080079;

		public static final int newsletter_ok = 0x7f08007a;

		public static final int gallery_share = 0x7f08007f;

		public static final int menu_url_playboy = 0x7f080080;

		public static final int menu_url_legals = 0x7f080081;

		public static final int app_id = 0x7f080054;

		public static final int ga_id = 0x7f080055;

		public static final int fb_fanpage = 0x7f080056;

		public static final int twitter_username = 0x7f080057;

		public static final int twitter_following = 0x7f080058;

		public static final int splash_pimp = 0x7f080059;

		public static final int splash_rate_dialog = 0x7f08005a;

		public static final int splash_rate_ok = 0x7f08005b;

		public static final int splash_rate_later = 0x7f08005c;

		public static final int splash_rate_never = 0x7f08005d;

		public static final int tutorial_facebook_connect = 0x7f080060;

		public static final int tutorial_facebook_skip = 0x7f080061;

		public static final int common_google_play_services_network_error_title = 0x7f080017;

		public static final int common_google_play_services_network_error_text = 0x7f080018;

		public static final int common_google_play_services_invalid_account_title = 0x7f080019;

		public static final int common_google_play_services_invalid_account_text = 0x7f08001a;

		public static final int common_google_play_services_needs_enabling_title = 0x7f08000a;

		public static final int common_google_play_services_notification_needs_installation_title = 0x7f080007;

		public static final int common_google_play_services_notification_needs_update_title = 0x7f080008;

		public static final int common_google_play_services_notification_ticker = 0x7f080006;

		public static final int common_android_wear_notification_needs_update_text = 0x7f080009;

		public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f08000b;

		public static final int common_google_play_services_install_title = 0x7f08000c;

		public static final int common_google_play_services_install_text_phone = 0x7f08000d;

		public static final int common_google_play_services_install_text_tablet = 0x7f08000e;

		public static final int common_google_play_services_install_button = 0x7f08000f;

		public static final int common_google_play_services_update_title = 0x7f080013;

		public static final int common_google_play_services_enable_title = 0x7f080010;

		public static final int common_google_play_services_enable_text = 0x7f080011;

		public static final int common_google_play_services_enable_button = 0x7f080012;

		public static final int common_android_wear_update_title = 0x7f080014;

		public static final int common_android_wear_update_text = 0x7f080016;

		public static final int common_google_play_services_update_button = 0x7f08001e;

		public static final int common_google_play_services_update_text = 0x7f080015;

		public static final int common_google_play_services_unsupported_title = 0x7f08001c;

		public static final int common_google_play_services_unsupported_text = 0x7f08001d;

		public static final int common_signin_button_text = 0x7f08001f;

		public static final int common_signin_button_text_long = 0x7f080020;

		public static final int common_open_on_phone = 0x7f080021;

		public static final int wallet_buy_button_place_holder = 0x7f080022;

		public static final int com_facebook_dialogloginactivity_ok_button = 0x7f080023;

		public static final int com_facebook_like_button_not_liked = 0x7f080024;

		public static final int com_facebook_like_button_liked = 0x7f080025;

		public static final int com_facebook_loginview_log_out_button = 0x7f080026;

		public static final int com_facebook_loginview_log_in_button = 0x7f080027;

		public static final int com_facebook_loginview_logged_in_as = 0x7f080028;

		public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f080029;

		public static final int com_facebook_loginview_log_out_action = 0x7f08002a;

		public static final int com_facebook_loginview_cancel_action = 0x7f08002b;

		public static final int com_facebook_logo_content_description = 0x7f08002c;

		public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f08002d;

		public static final int com_facebook_usersettingsfragment_logged_in = 0x7f08002e;

		public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f08002f;

		public static final int com_facebook_placepicker_subtitle_format = 0x7f080030;

		public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f080031;

		public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f080032;

		public static final int com_facebook_picker_done_button_text = 0x7f080033;

		public static final int com_facebook_choose_friends = 0x7f080034;

		public static final int com_facebook_nearby = 0x7f080035;

		public static final int com_facebook_loading = 0x7f080036;

		public static final int com_facebook_internet_permission_error_title = 0x7f080037;

		public static final int com_facebook_internet_permission_error_message = 0x7f080038;

		public static final int com_facebook_requesterror_web_login = 0x7f080039;

		public static final int com_facebook_requesterror_relogin = 0x7f08003a;

		public static final int com_facebook_requesterror_password_changed = 0x7f08003b;

		public static final int com_facebook_requesterror_reconnect = 0x7f08003c;

		public static final int com_facebook_requesterror_permissions = 0x7f08003d;

		public static final int com_facebook_tooltip_default = 0x7f08003e;

		public static final int com_facebook_image_download_unknown_error = 0x7f08003f;

		public static final int common_google_play_services_unknown_issue = 0x7f08001b;

		public static final int api = 0x7f080053;
	}

	public static final class style {
		public static final int AppTheme = 0x7f070008;

		public static final int Tutorial = 0x7f070009;

		public static final int Tutorial_Button = 0x7f07000a;

		public static final int Menu = 0x7f07000b;

		public static final int Header = 0x7f07000c;

		public static final int Header_Button = 0x7f07000d;

		public static final int Share = 0x7f07000e;

		public static final int Share_Text = 0x7f07000f;

		public static final int Share_Point = 0x7f070010;

		public static final int Share_Point_Button = 0x7f070011;

		public static final int Ranking = 0x7f070012;

		public static final int Ranking_Item = 0x7f070013;

		public static final int SkewText = 0x7f070014;

		public static final int Newsletter = 0x7f070015;

		public static final int Newsletter_Field = 0x7f070016;

		public static final int Newsletter_Label = 0x7f070017;

		public static final int Theme_IAPTheme = 0x7f070000;

		public static final int WalletFragmentDefaultDetailsTextAppearance = 0x7f070001;

		public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 0x7f070002;

		public static final int WalletFragmentDefaultButtonTextAppearance = 0x7f070003;

		public static final int WalletFragmentDefaultStyle = 0x7f070004;

		public static final int com_facebook_loginview_default_style = 0x7f070005;

		public static final int com_facebook_loginview_silver_style = 0x7f070006;

		public static final int tooltip_bubble_text = 0x7f070007;
	}

	public static final class styleable {
		public static final int[] AdsAttrs = { 0x7f010000,
				0x7f010001, 0x7f010002 };
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;

		public static final int[] LoadingImageView = { 0x7f010003,
				0x7f010004, 0x7f010005 };
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_circleCrop = 2;

		public static final int[] MapAttrs = { 0x7f010006,
				0x7f010007, 0x7f010008, 0x7f010009,
				0x7f01000a, 0x7f01000b, 0x7f01000c,
				0x7f01000d, 0x7f01000e, 0x7f01000f,
				0x7f010010, 0x7f010011, 0x7f010012,
				0x7f010013, 0x7f010014, 0x7f010015 };
		public static final int MapAttrs_mapType = 0;
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_liteMode = 6;
		public static final int MapAttrs_uiCompass = 7;
		public static final int MapAttrs_uiRotateGestures = 8;
		public static final int MapAttrs_uiScrollGestures = 9;
		public static final int MapAttrs_uiTiltGestures = 10;
		public static final int MapAttrs_uiZoomControls = 11;
		public static final int MapAttrs_uiZoomGestures = 12;
		public static final int MapAttrs_useViewLifecycle = 13;
		public static final int MapAttrs_zOrderOnTop = 14;
		public static final int MapAttrs_uiMapToolbar = 15;

		public static final int[] WalletFragmentOptions = { 0x7f010016,
				0x7f010017, 0x7f010018, 0x7f010019 };
		public static final int WalletFragmentOptions_appTheme = 0;
		public static final int WalletFragmentOptions_environment = 1;
		public static final int WalletFragmentOptions_fragmentStyle = 2;
		public static final int WalletFragmentOptions_fragmentMode = 3;

		public static final int[] WalletFragmentStyle = { 0x7f01001a,
				0x7f01001b, 0x7f01001c, 0x7f01001d,
				0x7f01001e, 0x7f01001f, 0x7f010020,
				0x7f010021, 0x7f010022, 0x7f010023,
				0x7f010024 };
		public static final int WalletFragmentStyle_buyButtonHeight = 0;
		public static final int WalletFragmentStyle_buyButtonWidth = 1;
		public static final int WalletFragmentStyle_buyButtonText = 2;
		public static final int WalletFragmentStyle_buyButtonAppearance = 3;
		public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
		public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
		public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
		public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
		public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
		public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
		public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;

		public static final int[] com_facebook_friend_picker_fragment = { 0x7f01002c };
		public static final int com_facebook_friend_picker_fragment_multi_select = 0;

		public static final int[] com_facebook_like_view = { 0x7f010037,
				0x7f010038, 0x7f010039, 0x7f01003a,
				0x7f01003b };
		public static final int com_facebook_like_view_foreground_color = 0;
		public static final int com_facebook_like_view_object_id = 1;
		public static final int com_facebook_like_view_style = 2;
		public static final int com_facebook_like_view_auxiliary_view_position = 3;
		public static final int com_facebook_like_view_horizontal_alignment = 4;

		public static final int[] com_facebook_login_view = { 0x7f010031,
				0x7f010032, 0x7f010033, 0x7f010034 };
		public static final int com_facebook_login_view_confirm_logout = 0;
		public static final int com_facebook_login_view_fetch_user_info = 1;
		public static final int com_facebook_login_view_login_text = 2;
		public static final int com_facebook_login_view_logout_text = 3;

		public static final int[] com_facebook_picker_fragment = {
				0x7f010025, 0x7f010026, 0x7f010027,
				0x7f010028, 0x7f010029, 0x7f01002a,
				0x7f01002b };
		public static final int com_facebook_picker_fragment_show_pictures = 0;
		public static final int com_facebook_picker_fragment_extra_fields = 1;
		public static final int com_facebook_picker_fragment_show_title_bar = 2;
		public static final int com_facebook_picker_fragment_title_text = 3;
		public static final int com_facebook_picker_fragment_done_button_text = 4;
		public static final int com_facebook_picker_fragment_title_bar_background = 5;
		public static final int com_facebook_picker_fragment_done_button_background = 6;

		public static final int[] com_facebook_place_picker_fragment = {
				0x7f01002d, 0x7f01002e, 0x7f01002f,
				0x7f010030 };
		public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
		public static final int com_facebook_place_picker_fragment_results_limit = 1;
		public static final int com_facebook_place_picker_fragment_search_text = 2;
		public static final int com_facebook_place_picker_fragment_show_search_box = 3;

		public static final int[] com_facebook_profile_picture_view = {
				0x7f010035, 0x7f010036 };
		public static final int com_facebook_profile_picture_view_preset_size = 0;
		public static final int com_facebook_profile_picture_view_is_cropped = 1;

		public static final int[] RoundedImageView = { 0x7f01003d };
		public static final int RoundedImageView_radius = 0;

		public static final int[] DNAButton = { 0x7f01003c };
		public static final int DNAButton_font = 0;

		public static final int[] DNATextView = { 0x7f01003c };
		public static final int DNATextView_font = 0;

		public static final int[] SpriteView = { 0x7f01003e, 0x7f01003f,
				0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044 };
		public static final int SpriteView_framerate = 0;
		public static final int SpriteView_sequence = 1;
		public static final int SpriteView_loop = 2;
		public static final int SpriteView_spriteWidth = 3;
		public static final int SpriteView_spriteHeight = 4;
		public static final int SpriteView_sequenceFrames = 5;
		public static final int SpriteView_loopFrames = 6;
	}

	public static final class xml {
		public static final int _config = 0x7f050000;

		public static final int config = 0x7f050001;
	}
}
