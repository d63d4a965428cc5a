package com.zk.alicertify;

public final class R {
	private R() {}

	public static final class anim {
		public static final int dialog_enter = 2130772007;
		public static final int dialog_exit = 2130772008;

		private anim() {}
	}

	public static final class attr {
		public static final int borderHeight = 2130968684;
		public static final int borderImage = 2130968685;
		public static final int borderSpacing = 2130968688;
		public static final int borderWidth = 2130968689;
		public static final int holeHCenter = 2130969148;
		public static final int holeHeight = 2130969149;
		public static final int holeLeft = 2130969150;
		public static final int holeTop = 2130969151;
		public static final int holeVCenter = 2130969152;
		public static final int holeWidth = 2130969153;
		public static final int rectHCenter = 2130969607;
		public static final int rectHeight = 2130969608;
		public static final int rectLeft = 2130969609;
		public static final int rectTop = 2130969610;
		public static final int rectVCenter = 2130969611;
		public static final int rectWidth = 2130969612;
		public static final int zface_background_color = 2130970031;
		public static final int zface_color_bg_width = 2130970032;
		public static final int zface_end_angle = 2130970033;
		public static final int zface_gradient_color_end = 2130970034;
		public static final int zface_gradient_color_start = 2130970035;
		public static final int zface_max = 2130970036;
		public static final int zface_progress_shader = 2130970037;
		public static final int zface_round_color = 2130970038;
		public static final int zface_round_progress_color = 2130970039;
		public static final int zface_round_width = 2130970040;
		public static final int zface_start_angle = 2130970041;
		public static final int zface_style = 2130970042;
		public static final int zface_text_color = 2130970043;
		public static final int zface_text_is_displayable = 2130970044;
		public static final int zface_text_size = 2130970045;

		private attr() {}
	}

	public static final class color {
		public static final int AU_COLOR7 = 2131099648;
		public static final int back_button_color = 2131099696;
		public static final int colorAccent = 2131099735;
		public static final int colorPrimary = 2131099736;
		public static final int colorPrimaryDark = 2131099737;
		public static final int ocr_background_gray = 2131100037;
		public static final int ocr_black_text = 2131100038;
		public static final int ocr_blue = 2131100039;
		public static final int ocr_gray_line = 2131100040;
		public static final int ocr_gray_text = 2131100041;
		public static final int ocr_white = 2131100042;
		public static final int text_button_selector = 2131100128;
		public static final int title_text_color = 2131100132;
		public static final int toyger_circle_background = 2131100135;
		public static final int toyger_circle_gradient_color_end = 2131100136;
		public static final int toyger_circle_gradient_color_start = 2131100137;
		public static final int toyger_circle_pattern_border = 2131100138;
		public static final int toyger_circle_progress_background = 2131100139;
		public static final int toyger_circle_progress_foreground = 2131100140;
		public static final int toyger_circle_top_tip = 2131100141;
		public static final int toyger_message_box_color_black = 2131100142;
		public static final int toyger_message_box_color_blue = 2131100143;

		private color() {}
	}

	public static final class dimen {
		public static final int AU_DIVIDER_SPACE1 = 2131165184;
		public static final int AU_HEIGHT4 = 2131165185;
		public static final int AU_SPACE12 = 2131165186;
		public static final int AU_SPACE3 = 2131165187;
		public static final int AU_TEXT_SIZE4 = 2131165188;
		public static final int back_button_text_size = 2131165274;
		public static final int comm_action_bar_height = 2131165280;
		public static final int comm_margin_size_10 = 2131165281;
		public static final int comm_margin_size_20 = 2131165282;
		public static final int comm_margin_size_30 = 2131165283;
		public static final int comm_margin_size_40 = 2131165284;
		public static final int comm_margin_size_60 = 2131165285;
		public static final int comm_margin_size_80 = 2131165286;
		public static final int comm_normal_font_size = 2131165287;
		public static final int comm_normal_mid_font_size = 2131165288;
		public static final int comm_normal_small_font_size = 2131165289;
		public static final int comm_ocr_button_large_size = 2131165290;
		public static final int comm_ocr_button_size = 2131165291;
		public static final int comm_ocr_button_small_size = 2131165292;
		public static final int comm_title_font_size = 2131165293;
		public static final int fab_height = 2131165867;
		public static final int fab_margin = 2131165868;
		public static final int fab_width = 2131165869;
		public static final int input_num_size = 2131165882;
		public static final int margin_left = 2131165888;
		public static final int margin_size_60 = 2131165889;
		public static final int toyger_circle_surfaceview_height = 2131166162;
		public static final int toyger_circle_surfaceview_width = 2131166163;
		public static final int toyger_circle_tips_margin_top = 2131166164;
		public static final int zoloz_back_progress_height = 2131166187;
		public static final int zoloz_back_progress_width = 2131166188;
		public static final int zoloz_container_height = 2131166189;
		public static final int zoloz_container_margin_top = 2131166190;
		public static final int zoloz_container_width = 2131166191;

		private dimen() {}
	}

	public static final class drawable {
		public static final int alert_round_shape = 2131230811;
		public static final int button_selector = 2131230857;
		public static final int input_selector = 2131231205;
		public static final int round_progress_bg = 2131231393;
		public static final int text_cursor_shape = 2131231488;
		public static final int zface_circle_bg = 2131231575;

		private drawable() {}
	}

	public static final class id {
		public static final int ZFACE_FILL = 2131296286;
		public static final int ZFACE_STROKE = 2131296287;
		public static final int btn_send_captcha = 2131296419;
		public static final int btn_verify = 2131296423;
		public static final int button = 2131296427;
		public static final int cameraSurfaceView = 2131296432;
		public static final int close_toyger_btn = 2131296501;
		public static final int comm_alert_button_1 = 2131296508;
		public static final int comm_alert_button_2 = 2131296509;
		public static final int comm_alert_cancel = 2131296510;
		public static final int comm_alert_confirm = 2131296511;
		public static final int comm_alert_confirm1 = 2131296512;
		public static final int comm_alert_message_text = 2131296513;
		public static final int comm_alert_title_text = 2131296514;
		public static final int content = 2131296525;
		public static final int divider = 2131296567;
		public static final int et_captcha = 2131296602;
		public static final int faceAvatar = 2131296633;
		public static final int guid_web_page = 2131296695;
		public static final int iOSLoadingView = 2131296726;
		public static final int img_ocr_identity_take_photo_require = 2131296764;
		public static final int img_ocr_loading = 2131296765;
		public static final int img_ocr_take_photo_require = 2131296766;
		public static final int img_stage_idcard_back = 2131296767;
		public static final int img_stage_idcard_front = 2131296768;
		public static final int img_stage_livness = 2131296769;
		public static final int messageCode = 2131297027;
		public static final int message_box_overlay = 2131297028;
		public static final int ocr_alert_exit_identity = 2131297098;
		public static final int ocr_alert_retry_identitiy = 2131297099;
		public static final int ocr_close_shark_img = 2131297100;
		public static final int ocr_comm_back_button = 2131297101;
		public static final int ocr_comm_next_button = 2131297102;
		public static final int ocr_do_take_picture = 2131297103;
		public static final int ocr_exit_alert_overlay = 2131297104;
		public static final int ocr_guide_stage_view = 2131297105;
		public static final int ocr_idcard_infos_page = 2131297106;
		public static final int ocr_identity_error_overlay = 2131297107;
		public static final int ocr_identity_error_page = 2131297108;
		public static final int ocr_identity_error_page_close = 2131297109;
		public static final int ocr_identity_error_retry = 2131297110;
		public static final int ocr_identity_info_idcard = 2131297111;
		public static final int ocr_identity_info_name = 2131297112;
		public static final int ocr_identity_net_error_overlay = 2131297113;
		public static final int ocr_loading_overlay = 2131297114;
		public static final int ocr_loading_tips = 2131297115;
		public static final int ocr_photo_rect = 2131297116;
		public static final int ocr_stage_line_left = 2131297117;
		public static final int ocr_stage_line_right = 2131297118;
		public static final int ocr_take_photo_bottom_tips = 2131297119;
		public static final int ocr_take_photo_button_retry_confirm = 2131297120;
		public static final int ocr_take_photo_close = 2131297121;
		public static final int ocr_take_photo_confirm = 2131297122;
		public static final int ocr_take_photo_img_content = 2131297123;
		public static final int ocr_take_photo_rect_frame_tips = 2131297124;
		public static final int ocr_take_photo_rect_mask = 2131297125;
		public static final int ocr_take_photo_require_button = 2131297126;
		public static final int ocr_take_photo_require_close = 2131297127;
		public static final int ocr_take_photo_require_overlay = 2131297128;
		public static final int ocr_take_photo_require_page = 2131297129;
		public static final int ocr_take_photo_retry = 2131297130;
		public static final int ocr_take_photo_shark = 2131297131;
		public static final int ocr_take_photo_surface_view = 2131297132;
		public static final int ocr_take_photo_take_button = 2131297133;
		public static final int ocr_take_photo_top_tips = 2131297134;
		public static final int ocr_taken_picture_img = 2131297135;
		public static final int scan_progress = 2131297342;
		public static final int screen_main_frame = 2131297345;
		public static final int simple_process_text = 2131297403;
		public static final int take_photo_screen_frame = 2131297511;
		public static final int toger_main_scan_frame = 2131297558;
		public static final int toyger_face_circle_hole_view = 2131297571;
		public static final int toyger_face_eye_loading_page = 2131297572;
		public static final int toyger_main_page = 2131297573;
		public static final int tv_phone = 2131297882;
		public static final int txt_stage_idcard_back = 2131297902;
		public static final int txt_stage_idcard_front = 2131297903;
		public static final int txt_stage_livness = 2131297904;
		public static final int webView = 2131297965;

		private id() {}
	}

	public static final class layout {
		public static final int activity_face_loading = 2131492905;
		public static final int activity_ocr_guide = 2131492928;
		public static final int activity_ocr_guide_face = 2131492929;
		public static final int activity_ocr_take_photo = 2131492930;
		public static final int activity_sms_verify = 2131492941;
		public static final int activity_sms_verify_v2 = 2131492942;
		public static final int activity_toyger = 2131492946;
		public static final int bridge_container = 2131492963;
		public static final int comm_alert_layout = 2131492966;
		public static final int layout_loading = 2131493157;
		public static final int layout_loading2 = 2131493158;
		public static final int ocr_section_layout_action_bar = 2131493236;
		public static final int ocr_section_layout_idcard_infos = 2131493237;
		public static final int ocr_section_layout_identity_error = 2131493238;
		public static final int ocr_section_layout_identity_net_error = 2131493239;
		public static final int ocr_section_layout_loading = 2131493240;
		public static final int ocr_section_layout_photo = 2131493241;
		public static final int ocr_section_layout_stage = 2131493242;
		public static final int ocr_section_take_photo_require = 2131493243;

		private layout() {}
	}

	public static final class mipmap {
		public static final int comm_backward_icon = 2131623944;
		public static final int comm_ocr_close = 2131623945;
		public static final int comm_ocr_loading = 2131623946;
		public static final int comm_stage_finish_icon = 2131623947;
		public static final int comm_stage_gray_icon = 2131623948;
		public static final int comm_stage_icon = 2131623949;
		public static final int face_black_close = 2131623954;
		public static final int ocr_black_close = 2131623993;
		public static final int ocr_close_shark = 2131623994;
		public static final int ocr_do_take_picture = 2131623995;
		public static final int ocr_guide_face = 2131623996;
		public static final int ocr_idcad_back_default = 2131623997;
		public static final int ocr_idcard_front_default = 2131623998;
		public static final int ocr_open_shark = 2131623999;
		public static final int ocr_photo_close = 2131624000;
		public static final int ocr_photo_rect = 2131624001;
		public static final int ocr_take_photo_confirm = 2131624002;
		public static final int ocr_take_photo_icon = 2131624003;
		public static final int ocr_take_photo_require = 2131624004;
		public static final int ocr_take_photo_retry = 2131624005;
		public static final int toyger_title_bar_cancel = 2131624006;

		private mipmap() {}
	}

	public static final class string {
		public static final int app_name = 2131820574;
		public static final int back_button_text = 2131820578;
		public static final int bad_brightness = 2131820579;
		public static final int bad_eye_openness = 2131820580;
		public static final int bad_pitch = 2131820581;
		public static final int bad_quality = 2131820582;
		public static final int bad_yaw = 2131820583;
		public static final int blink_openness = 2131820584;
		public static final int captcha_is_required = 2131820592;
		public static final int distance_too_close = 2131820602;
		public static final int distance_too_far = 2131820603;
		public static final int face_comm_tips_text = 2131820656;
		public static final int face_init_text = 2131820657;
		public static final int face_not_in_center = 2131820658;
		public static final int is_blur = 2131820666;
		public static final int is_moving = 2131820667;
		public static final int message_box_btn_cancel_tip = 2131820689;
		public static final int message_box_btn_confirm = 2131820690;
		public static final int message_box_btn_exit = 2131820691;
		public static final int message_box_btn_i_know = 2131820692;
		public static final int message_box_btn_ok_tip = 2131820693;
		public static final int message_box_btn_retry_exit = 2131820694;
		public static final int message_box_btn_retry_ok = 2131820695;
		public static final int message_box_message_btn_retry_ok_time_out = 2131820696;
		public static final int message_box_message_exit_tip = 2131820697;
		public static final int message_box_message_network = 2131820698;
		public static final int message_box_message_not_support = 2131820699;
		public static final int message_box_message_operation_fail = 2131820700;
		public static final int message_box_message_operation_time_out = 2131820701;
		public static final int message_box_message_retry_face_scan = 2131820702;
		public static final int message_box_message_retry_face_scan_time_out = 2131820703;
		public static final int message_box_message_sys_error = 2131820704;
		public static final int message_box_message_verify = 2131820705;
		public static final int message_box_title_exit_tip = 2131820706;
		public static final int message_box_title_network = 2131820707;
		public static final int message_box_title_not_support = 2131820708;
		public static final int message_box_title_operation_fail = 2131820709;
		public static final int message_box_title_operation_time_out = 2131820710;
		public static final int message_box_title_retry_face_scan = 2131820711;
		public static final int message_box_title_retry_face_scan_time_out = 2131820712;
		public static final int message_box_title_sys_error = 2131820713;
		public static final int message_box_title_verify = 2131820714;
		public static final int message_send_again = 2131820715;
		public static final int message_send_phone_code = 2131820716;
		public static final int no_face = 2131820759;
		public static final int ocr_bottom_tips_back = 2131820764;
		public static final int ocr_bottom_tips_front = 2131820765;
		public static final int ocr_take_photo_back_tips = 2131820766;
		public static final int ocr_take_photo_front_tips = 2131820767;
		public static final int ocr_top_tips_back = 2131820768;
		public static final int ocr_top_tips_front = 2131820769;
		public static final int phone_number_is_required = 2131820775;
		public static final int please_input_captcha = 2131820840;
		public static final int please_input_phone_number = 2131820841;
		public static final int send_captcha = 2131820847;
		public static final int stack_time = 2131821052;
		public static final int topText_do_photinus = 2131821058;
		public static final int verify = 2131821070;
		public static final int zface_processing = 2131821076;

		private string() {}
	}

	public static final class style {
		public static final int OcrAppTheme = 2131886348;
		public static final int ToygerAppTheme = 2131886641;
		public static final int ToygerLoadingAppTheme = 2131886642;
		public static final int dialogAnim = 2131886857;
		public static final int fullscreen = 2131886858;

		private style() {}
	}

	public static final class styleable {
		public static final int CircleHoleView_holeHCenter = 0;
		public static final int CircleHoleView_holeHeight = 1;
		public static final int CircleHoleView_holeLeft = 2;
		public static final int CircleHoleView_holeTop = 3;
		public static final int CircleHoleView_holeVCenter = 4;
		public static final int CircleHoleView_holeWidth = 5;
		public static final int CodeInputEditText_android_maxLength = 0;
		public static final int CodeInputEditText_borderHeight = 1;
		public static final int CodeInputEditText_borderImage = 2;
		public static final int CodeInputEditText_borderSpacing = 3;
		public static final int CodeInputEditText_borderWidth = 4;
		public static final int RectMaskView_rectHCenter = 0;
		public static final int RectMaskView_rectHeight = 1;
		public static final int RectMaskView_rectLeft = 2;
		public static final int RectMaskView_rectTop = 3;
		public static final int RectMaskView_rectVCenter = 4;
		public static final int RectMaskView_rectWidth = 5;
		public static final int zface_round_progressBar_zface_background_color = 0;
		public static final int zface_round_progressBar_zface_color_bg_width = 1;
		public static final int zface_round_progressBar_zface_end_angle = 2;
		public static final int zface_round_progressBar_zface_gradient_color_end = 3;
		public static final int zface_round_progressBar_zface_gradient_color_start = 4;
		public static final int zface_round_progressBar_zface_max = 5;
		public static final int zface_round_progressBar_zface_progress_shader = 6;
		public static final int zface_round_progressBar_zface_round_color = 7;
		public static final int zface_round_progressBar_zface_round_progress_color = 8;
		public static final int zface_round_progressBar_zface_round_width = 9;
		public static final int zface_round_progressBar_zface_start_angle = 10;
		public static final int zface_round_progressBar_zface_style = 11;
		public static final int zface_round_progressBar_zface_text_color = 12;
		public static final int zface_round_progressBar_zface_text_is_displayable = 13;
		public static final int zface_round_progressBar_zface_text_size = 14;
		public static final int[] CircleHoleView = {2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153};
		public static final int[] CodeInputEditText = {16843104, 2130968684, 2130968685, 2130968688, 2130968689};
		public static final int[] RectMaskView = {2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612};
		public static final int[] zface_round_progressBar = {2130970031, 2130970032, 2130970033, 2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044, 2130970045};

		private styleable() {}
	}
}
