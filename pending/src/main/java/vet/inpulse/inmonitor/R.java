package vet.inpulse.inmonitor;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int com_google_android_gms_fonts_certs = 0x7f030000;

    public static final int com_google_android_gms_fonts_certs_dev = 0x7f030001;

    public static final int com_google_android_gms_fonts_certs_prod = 0x7f030002;

    public static final int drug_tab_titles = 0x7f030003;

    public static final int ecg_lead_off_active_text_colors = 0x7f030004;

    public static final int ecg_lead_off_labels = 0x7f030005;

    public static final int ecg_lead_off_lead_colors = 0x7f030006;

    public static final int preloaded_fonts = 0x7f030009;

    public static final int record_tab_titles = 0x7f03000a;
  }

  public static final class bool {
    private bool() {}

    public static final int FIREBASE_ANALYTICS_DEACTIVATED = 0x7f050000;
  }

  public static final class color {
    private color() {}

    public static final int brown = 0x7f060033;

    public static final int capno = 0x7f06003c;

    public static final int capnoHeating = 0x7f06003d;

    public static final int capnoStart = 0x7f06003e;

    public static final int capnoZeroing = 0x7f06003f;

    public static final int colorAccent = 0x7f060044;

    public static final int colorAccentTranslucent = 0x7f060045;

    public static final int colorAccentVariant = 0x7f060046;

    public static final int colorPrimary = 0x7f060047;

    public static final int colorPrimaryDark = 0x7f060048;

    public static final int colorPrimaryDarkTranslucent = 0x7f060049;

    public static final int color_on_surface = 0x7f06004a;

    public static final int ecg = 0x7f060081;

    public static final int grayTranslucent = 0x7f060091;

    public static final int green = 0x7f060092;

    public static final int ic_launcher_background = 0x7f060095;

    public static final int lightGray = 0x7f06009b;

    public static final int lightGrayTranslucent = 0x7f06009c;

    public static final int nibp = 0x7f060351;

    public static final int nibpBackgroundActive = 0x7f060352;

    public static final int nibpDia = 0x7f060353;

    public static final int nibpMed = 0x7f060354;

    public static final int nibpSis = 0x7f060355;

    public static final int orange = 0x7f060359;

    public static final int pink = 0x7f06035a;

    public static final int ppg = 0x7f06035b;

    public static final int pureBlack = 0x7f060364;

    public static final int pureWhite = 0x7f060365;

    public static final int purple = 0x7f060366;

    public static final int red = 0x7f060367;

    public static final int temp = 0x7f060374;

    public static final int transparent = 0x7f060377;

    public static final int ucrop_color_widget_background = 0x7f06038c;

    public static final int yellow = 0x7f060394;
  }

  public static final class dimen {
    private dimen() {}

    public static final int t9_keyboard_key_size = 0x7f070377;

    public static final int t9_keyboard_text_size = 0x7f070378;
  }

  public static final class drawable {
    private drawable() {}

    public static final int baseline_linear_scale_24 = 0x7f08007a;

    public static final int baseline_open_in_new_24 = 0x7f08007b;

    public static final int baseline_picture_in_picture_24 = 0x7f08007c;

    public static final int baseline_thermostat_24 = 0x7f08007d;

    public static final int battery_charging = 0x7f08007e;

    public static final int battery_depleting = 0x7f08007f;

    public static final int battery_levels = 0x7f080080;

    public static final int button_background = 0x7f080089;

    public static final int button_background_accent = 0x7f08008a;

    public static final int header_background = 0x7f0800b1;

    public static final int ic_access_time_black_24dp = 0x7f0800b2;

    public static final int ic_add_black_24dp = 0x7f0800b3;

    public static final int ic_all_inclusive_black_24dp = 0x7f0800b4;

    public static final int ic_arrow_back_black_24dp = 0x7f0800c1;

    public static final int ic_baseline_error_outline_24 = 0x7f0800c2;

    public static final int ic_baseline_filter_center_focus_24 = 0x7f0800c3;

    public static final int ic_baseline_hourglass_disabled_24 = 0x7f0800c4;

    public static final int ic_baseline_hourglass_top_24 = 0x7f0800c5;

    public static final int ic_baseline_leak_add_24 = 0x7f0800c6;

    public static final int ic_baseline_not_interested_24 = 0x7f0800c7;

    public static final int ic_baseline_speed_24 = 0x7f0800c8;

    public static final int ic_battery_20_black_24dp = 0x7f0800c9;

    public static final int ic_battery_30_black_24dp = 0x7f0800ca;

    public static final int ic_battery_50_black_24dp = 0x7f0800cb;

    public static final int ic_battery_60_black_24dp = 0x7f0800cc;

    public static final int ic_battery_80_black_24dp = 0x7f0800cd;

    public static final int ic_battery_90_black_24dp = 0x7f0800ce;

    public static final int ic_battery_alert_black_24dp = 0x7f0800cf;

    public static final int ic_battery_charging_20_black_24dp = 0x7f0800d0;

    public static final int ic_battery_charging_30_black_24dp = 0x7f0800d1;

    public static final int ic_battery_charging_50_black_24dp = 0x7f0800d2;

    public static final int ic_battery_charging_60_black_24dp = 0x7f0800d3;

    public static final int ic_battery_charging_80_black_24dp = 0x7f0800d4;

    public static final int ic_battery_charging_90_black_24dp = 0x7f0800d5;

    public static final int ic_battery_charging_full_black_24dp = 0x7f0800d6;

    public static final int ic_battery_full_black_24dp = 0x7f0800d7;

    public static final int ic_battery_unknown_black_24dp = 0x7f0800d8;

    public static final int ic_bluetooth_black_24dp = 0x7f0800d9;

    public static final int ic_bluetooth_surface_24dp = 0x7f0800da;

    public static final int ic_bp_scan_logo = 0x7f0800db;

    public static final int ic_brightness_medium_black_24dp = 0x7f0800dc;

    public static final int ic_calendar = 0x7f0800dd;

    public static final int ic_check_black_24dp = 0x7f0800e4;

    public static final int ic_checked = 0x7f0800e5;

    public static final int ic_clear_black_24dp = 0x7f0800e7;

    public static final int ic_close_black_24dp = 0x7f0800e9;

    public static final int ic_cloud_done_black_outline_24dp = 0x7f0800ea;

    public static final int ic_cloud_upload_black_outline_24dp = 0x7f0800eb;

    public static final int ic_clouds = 0x7f0800ec;

    public static final int ic_colorize_black_24dp = 0x7f0800ed;

    public static final int ic_delete_black_24dp = 0x7f0800ee;

    public static final int ic_discover_tune_24dp = 0x7f0800ef;

    public static final int ic_edit_black_24dp = 0x7f0800f0;

    public static final int ic_error_accent_24dp = 0x7f0800f1;

    public static final int ic_error_accent_outline_24dp = 0x7f0800f2;

    public static final int ic_error_image = 0x7f0800f3;

    public static final int ic_favorite_black_24dp = 0x7f0800f4;

    public static final int ic_favorite_border_black_24dp = 0x7f0800f5;

    public static final int ic_favorite_primary_24dp = 0x7f0800f6;

    public static final int ic_folder_black_24dp = 0x7f0800f7;

    public static final int ic_format_color_reset_black_24dp = 0x7f0800f8;

    public static final int ic_heart = 0x7f0800f9;

    public static final int ic_image_black_24dp = 0x7f0800fa;

    public static final int ic_injection = 0x7f0800fb;

    public static final int ic_keyboard_arrow_up_black_24dp = 0x7f0800fc;

    public static final int ic_launcher_foreground = 0x7f0800fe;

    public static final int ic_launcher_foreground_big = 0x7f0800ff;

    public static final int ic_library_books_black_24dp = 0x7f080100;

    public static final int ic_location_city_black_24dp = 0x7f080101;

    public static final int ic_monitor_logo = 0x7f080105;

    public static final int ic_monitor_logo_status = 0x7f080106;

    public static final int ic_notifications_off_black_24dp = 0x7f08010b;

    public static final int ic_ondemand_video_black_24dp = 0x7f08010c;

    public static final int ic_pawprint = 0x7f08010d;

    public static final int ic_pdf = 0x7f08010e;

    public static final int ic_people_black_24dp = 0x7f08010f;

    public static final int ic_picture_as_pdf_black_24dp = 0x7f080110;

    public static final int ic_pin_drop_black_24dp = 0x7f080111;

    public static final int ic_play_arrow_black_24dp = 0x7f080112;

    public static final int ic_search_24 = 0x7f080113;

    public static final int ic_search_black_24dp = 0x7f080115;

    public static final int ic_settings_black_24dp = 0x7f080116;

    public static final int ic_sort_black_24dp = 0x7f080117;

    public static final int ic_stop_black_24dp = 0x7f080118;

    public static final int ic_usb_black_24dp = 0x7f080119;

    public static final int ic_volume_off_black_24dp = 0x7f08011a;

    public static final int ic_volume_up_black_24dp = 0x7f08011b;

    public static final int ic_watch_later_black_24dp = 0x7f08011c;

    public static final int ic_wifi_black_24dp = 0x7f08011d;

    public static final int launch_screen = 0x7f08011f;

    public static final int line = 0x7f080120;

    public static final int line_drawable = 0x7f080121;

    public static final int list_background = 0x7f080122;

    public static final int logo = 0x7f080123;

    public static final int middle_line = 0x7f080140;

    public static final int oscillometry_popup_toggle = 0x7f080182;

    public static final int outline = 0x7f080183;

    public static final int outline_circle = 0x7f080184;

    public static final int outline_cloud_off_24 = 0x7f080185;

    public static final int sound_toggle = 0x7f080188;

    public static final int thumb = 0x7f08018a;

    public static final int thumb_drawable = 0x7f08018b;

    public static final int transparent = 0x7f08018e;
  }

  public static final class font {
    private font() {}

    public static final int nunito_sans = 0x7f090001;
  }

  public static final class id {
    private id() {}

    public static final int account_email = 0x7f0a0030;

    public static final int account_name = 0x7f0a0031;

    public static final int acquisition_status = 0x7f0a0032;

    public static final int active = 0x7f0a0049;

    public static final int add_drug_infusion = 0x7f0a004c;

    public static final int add_event = 0x7f0a004d;

    public static final int address = 0x7f0a004e;

    public static final int address_layout = 0x7f0a004f;

    public static final int alarm_dia_active = 0x7f0a0052;

    public static final int alarm_dia_max = 0x7f0a0053;

    public static final int alarm_dia_min = 0x7f0a0054;

    public static final int alarm_dia_slider = 0x7f0a0055;

    public static final int alarm_hr_active = 0x7f0a0056;

    public static final int alarm_hr_max = 0x7f0a0057;

    public static final int alarm_hr_min = 0x7f0a0058;

    public static final int alarm_hr_slider = 0x7f0a0059;

    public static final int alarm_pulse_active = 0x7f0a005a;

    public static final int alarm_pulse_max = 0x7f0a005b;

    public static final int alarm_pulse_min = 0x7f0a005c;

    public static final int alarm_pulse_slider = 0x7f0a005d;

    public static final int alarm_spo2_active = 0x7f0a005e;

    public static final int alarm_spo2_max = 0x7f0a005f;

    public static final int alarm_spo2_min = 0x7f0a0060;

    public static final int alarm_spo2_slider = 0x7f0a0061;

    public static final int alarm_sys_active = 0x7f0a0062;

    public static final int alarm_sys_max = 0x7f0a0063;

    public static final int alarm_sys_min = 0x7f0a0064;

    public static final int alarm_sys_slider = 0x7f0a0065;

    public static final int alarm_temp1_active = 0x7f0a0066;

    public static final int alarm_temp1_max = 0x7f0a0067;

    public static final int alarm_temp1_min = 0x7f0a0068;

    public static final int alarm_temp1_slider = 0x7f0a0069;

    public static final int alarm_temp2_active = 0x7f0a006a;

    public static final int alarm_temp2_max = 0x7f0a006b;

    public static final int alarm_temp2_min = 0x7f0a006c;

    public static final int alarm_temp2_slider = 0x7f0a006d;

    public static final int alarm_tempdelta_active = 0x7f0a006e;

    public static final int alarm_tempdelta_max = 0x7f0a006f;

    public static final int alarm_tempdelta_min = 0x7f0a0070;

    public static final int alarm_tempdelta_slider = 0x7f0a0071;

    public static final int all_records = 0x7f0a0076;

    public static final int amount = 0x7f0a0078;

    public static final int amount_layout = 0x7f0a0079;

    public static final int anesthesia_end = 0x7f0a007b;

    public static final int anesthesia_end_value = 0x7f0a007c;

    public static final int anesthesia_start = 0x7f0a007d;

    public static final int anesthesia_start_value = 0x7f0a007e;

    public static final int anesthetic_induction_medication = 0x7f0a007f;

    public static final int anesthetic_induction_medication_layout = 0x7f0a0080;

    public static final int anesthetic_maintenance_medication = 0x7f0a0081;

    public static final int anesthetic_maintenance_medication_layout = 0x7f0a0082;

    public static final int app_version = 0x7f0a0087;

    public static final int appbar = 0x7f0a0088;

    public static final int asa_classification = 0x7f0a008b;

    public static final int asa_value = 0x7f0a008c;

    public static final int auxiliary1 = 0x7f0a0092;

    public static final int auxiliary1_layout = 0x7f0a0093;

    public static final int auxiliary2 = 0x7f0a0094;

    public static final int auxiliary2_layout = 0x7f0a0095;

    public static final int background = 0x7f0a0098;

    public static final int battery_level = 0x7f0a009b;

    public static final int battery_test = 0x7f0a009c;

    public static final int birthdate = 0x7f0a00a0;

    public static final int birthdate_value = 0x7f0a00a1;

    public static final int bottom_line = 0x7f0a00a4;

    public static final int bpm = 0x7f0a00aa;

    public static final int bpm_label = 0x7f0a00ab;

    public static final int breed = 0x7f0a00ac;

    public static final int breed_ascending = 0x7f0a00ad;

    public static final int breed_descending = 0x7f0a00ae;

    public static final int breed_search = 0x7f0a00af;

    public static final int breed_value = 0x7f0a00b0;

    public static final int calibrate_ppg = 0x7f0a00bf;

    public static final int capno_control_status_image = 0x7f0a00c3;

    public static final int capno_control_status_text = 0x7f0a00c4;

    public static final int capno_etco2 = 0x7f0a00c5;

    public static final int capno_etco2_label = 0x7f0a00c6;

    public static final int capno_fr_label = 0x7f0a00c7;

    public static final int capno_ico2 = 0x7f0a00c8;

    public static final int capno_ico2_label = 0x7f0a00c9;

    public static final int capno_layout = 0x7f0a00ca;

    public static final int capno_respiratory_frequency = 0x7f0a00cb;

    public static final int capno_status_layout = 0x7f0a00cc;

    public static final int capno_zero = 0x7f0a00cd;

    public static final int capno_zero_button = 0x7f0a00ce;

    public static final int card_layout = 0x7f0a00cf;

    public static final int cardiac_frequency = 0x7f0a00d0;

    public static final int cardiac_frequency_layout = 0x7f0a00d1;

    public static final int channel1_chip = 0x7f0a00db;

    public static final int channel2_chip = 0x7f0a00dc;

    public static final int chart_error = 0x7f0a00dd;

    public static final int chart_progress = 0x7f0a00de;

    public static final int chart_view = 0x7f0a00df;

    public static final int close = 0x7f0a00e8;

    public static final int cnpj = 0x7f0a00ea;

    public static final int cnpj_layout = 0x7f0a00eb;

    public static final int comp_bpm = 0x7f0a00ed;

    public static final int comp_capno_etco2 = 0x7f0a00ee;

    public static final int comp_capno_ico2 = 0x7f0a00ef;

    public static final int comp_capno_respiratory_frequency = 0x7f0a00f0;

    public static final int comp_fc_ppg = 0x7f0a00f1;

    public static final int comp_last_nibp = 0x7f0a00f2;

    public static final int comp_next_last_nibp = 0x7f0a00f3;

    public static final int comp_sensor_layout = 0x7f0a00f4;

    public static final int comp_spo2 = 0x7f0a00f5;

    public static final int comp_temp1 = 0x7f0a00f6;

    public static final int comp_temp2 = 0x7f0a00f7;

    public static final int comp_temp_delta = 0x7f0a00f8;

    public static final int confirm = 0x7f0a00fb;

    public static final int connect = 0x7f0a00ff;

    public static final int connection_statistics = 0x7f0a0100;

    public static final int connection_status = 0x7f0a0101;

    public static final int container = 0x7f0a0104;

    public static final int content = 0x7f0a0105;

    public static final int continuous = 0x7f0a0108;

    public static final int coordinatorLayout = 0x7f0a010d;

    public static final int cpf = 0x7f0a0113;

    public static final int cpf_layout = 0x7f0a0114;

    public static final int create_account = 0x7f0a0116;

    public static final int crmv = 0x7f0a0117;

    public static final int crmv_layout = 0x7f0a0118;

    public static final int cropped_image = 0x7f0a0119;

    public static final int crt = 0x7f0a011b;

    public static final int crt_layout = 0x7f0a011c;

    public static final int current_level = 0x7f0a011e;

    public static final int current_pressure = 0x7f0a011f;

    public static final int custom = 0x7f0a0120;

    public static final int custom_event_edit_text = 0x7f0a0122;

    public static final int custom_event_text = 0x7f0a0123;

    public static final int custom_event_text_layout = 0x7f0a0124;

    public static final int date_ascending = 0x7f0a0128;

    public static final int date_descending = 0x7f0a0129;

    public static final int datestarted = 0x7f0a012b;

    public static final int day_night = 0x7f0a012c;

    public static final int death = 0x7f0a012d;

    public static final int del = 0x7f0a0132;

    public static final int delete = 0x7f0a0133;

    public static final int delete_group = 0x7f0a0134;

    public static final int device = 0x7f0a013d;

    public static final int disconnect = 0x7f0a0145;

    public static final int divider = 0x7f0a0147;

    public static final int done_button = 0x7f0a0149;

    public static final int dosage_unit = 0x7f0a014a;

    public static final int drawer = 0x7f0a0153;

    public static final int drawer_device_picker = 0x7f0a0154;

    public static final int drawer_establishments = 0x7f0a0155;

    public static final int drawer_group_nav = 0x7f0a0156;

    public static final int drawer_group_other = 0x7f0a0157;

    public static final int drawer_group_records = 0x7f0a0158;

    public static final int drawer_simulation = 0x7f0a0159;

    public static final int drawer_vets = 0x7f0a015a;

    public static final int drug_dose_layout = 0x7f0a015c;

    public static final int drug_infusion_dialog = 0x7f0a015d;

    public static final int drug_name = 0x7f0a015e;

    public static final int drug_name_dose = 0x7f0a015f;

    public static final int drug_name_layout = 0x7f0a0160;

    public static final int ecg_gain = 0x7f0a0165;

    public static final int ecg_gain_display = 0x7f0a0166;

    public static final int ecg_gain_preset_2n = 0x7f0a0167;

    public static final int ecg_gain_preset_3n = 0x7f0a0168;

    public static final int ecg_gain_preset_4n = 0x7f0a0169;

    public static final int ecg_gain_preset_n = 0x7f0a016a;

    public static final int ecg_gain_preset_n_2 = 0x7f0a016b;

    public static final int ecg_gain_presets = 0x7f0a016c;

    public static final int ecg_layout = 0x7f0a016d;

    public static final int ecg_lead_off = 0x7f0a016e;

    public static final int edit_text = 0x7f0a0172;

    public static final int eight = 0x7f0a0174;

    public static final int email = 0x7f0a0176;

    public static final int email_ascending = 0x7f0a0177;

    public static final int email_descending = 0x7f0a0179;

    public static final int email_layout = 0x7f0a017b;

    public static final int enter = 0x7f0a0181;

    public static final int enter_pip_mode = 0x7f0a0184;

    public static final int establishment = 0x7f0a018a;

    public static final int establishment_layout = 0x7f0a018b;

    public static final int event_dialog_content = 0x7f0a018c;

    public static final int event_label = 0x7f0a018d;

    public static final int event_marker = 0x7f0a018e;

    public static final int event_time = 0x7f0a018f;

    public static final int event_types = 0x7f0a0190;

    public static final int extended_fab = 0x7f0a0194;

    public static final int fab = 0x7f0a0195;

    public static final int fc_ppg = 0x7f0a0199;

    public static final int fc_ppg_label = 0x7f0a019a;

    public static final int first_name = 0x7f0a019f;

    public static final int first_name_layout = 0x7f0a01a0;

    public static final int five = 0x7f0a01a6;

    public static final int forgot_password = 0x7f0a01ab;

    public static final int four = 0x7f0a01ac;

    public static final int fragment_container_view = 0x7f0a01ad;

    public static final int gender = 0x7f0a01b3;

    public static final int gender_value = 0x7f0a01b4;

    public static final int generate_pdf = 0x7f0a01b5;

    public static final int go_to_current_acquisition = 0x7f0a01b9;

    public static final int graph_view = 0x7f0a01bc;

    public static final int hours_in_fasting = 0x7f0a01cc;

    public static final int hours_in_fasting_layout = 0x7f0a01cd;

    public static final int hydration_level = 0x7f0a01ce;

    public static final int hydration_value = 0x7f0a01cf;

    public static final int icon = 0x7f0a01d0;

    public static final int info_root = 0x7f0a01e1;

    public static final int last_name = 0x7f0a01ec;

    public static final int last_name_layout = 0x7f0a01ed;

    public static final int last_nibp = 0x7f0a01ee;

    public static final int legalname = 0x7f0a01f6;

    public static final int legalname_layout = 0x7f0a01f7;

    public static final int linechart = 0x7f0a01fc;

    public static final int local_block = 0x7f0a01ff;

    public static final int local_block_layout = 0x7f0a0200;

    public static final int locate = 0x7f0a0201;

    public static final int log = 0x7f0a0202;

    public static final int login = 0x7f0a0203;

    public static final int logo = 0x7f0a0204;

    public static final int logout = 0x7f0a0205;

    public static final int manage_events = 0x7f0a0209;

    public static final int manage_infusions = 0x7f0a020a;

    public static final int medication = 0x7f0a0243;

    public static final int medication_layout = 0x7f0a0244;

    public static final int message = 0x7f0a0247;

    public static final int minus = 0x7f0a024b;

    public static final int mute_alarm = 0x7f0a026b;

    public static final int name = 0x7f0a026c;

    public static final int name_ascending = 0x7f0a026d;

    public static final int name_descending = 0x7f0a026e;

    public static final int navigation_view = 0x7f0a0277;

    public static final int next_last_nibp = 0x7f0a027c;

    public static final int nibp_automatic = 0x7f0a027d;

    public static final int nibp_cardiac_frequency = 0x7f0a027e;

    public static final int nibp_fc_label = 0x7f0a027f;

    public static final int nibp_fc_layout = 0x7f0a0280;

    public static final int nibp_history = 0x7f0a0281;

    public static final int nibp_label = 0x7f0a0282;

    public static final int nibp_layout = 0x7f0a0283;

    public static final int nibp_manual_icon = 0x7f0a0284;

    public static final int nibp_next_measurement = 0x7f0a0285;

    public static final int nibp_period_slider = 0x7f0a0286;

    public static final int nibp_period_value = 0x7f0a0287;

    public static final int nibp_pulse = 0x7f0a0288;

    public static final int nibp_request_measurement = 0x7f0a0289;

    public static final int nibp_status_icon = 0x7f0a028a;

    public static final int nibp_status_layout = 0x7f0a028b;

    public static final int nine = 0x7f0a028c;

    public static final int observations = 0x7f0a0295;

    public static final int observations_layout = 0x7f0a0296;

    public static final int one = 0x7f0a029c;

    public static final int ongoing_medication = 0x7f0a029d;

    public static final int online_ecg_view = 0x7f0a029e;

    public static final int online_oscillometry_view = 0x7f0a029f;

    public static final int order_by = 0x7f0a02ae;

    public static final int order_by_breed = 0x7f0a02af;

    public static final int order_by_date = 0x7f0a02b0;

    public static final int order_by_email = 0x7f0a02b1;

    public static final int order_by_name = 0x7f0a02b2;

    public static final int order_by_owner = 0x7f0a02b3;

    public static final int order_by_refcode = 0x7f0a02b4;

    public static final int ordering = 0x7f0a02b5;

    public static final int oscillometry_popup_toggle = 0x7f0a02b6;

    public static final int oscillometry_view = 0x7f0a02b7;

    public static final int other_exams = 0x7f0a02b8;

    public static final int owner = 0x7f0a02bc;

    public static final int owner_ascending = 0x7f0a02bd;

    public static final int owner_descending = 0x7f0a02be;

    public static final int owner_layout = 0x7f0a02bf;

    public static final int pain_scale = 0x7f0a02c1;

    public static final int pain_value = 0x7f0a02c2;

    public static final int password = 0x7f0a02c8;

    public static final int password1 = 0x7f0a02c9;

    public static final int password1_layout = 0x7f0a02ca;

    public static final int password2 = 0x7f0a02cb;

    public static final int password2_layout = 0x7f0a02cc;

    public static final int password_layout = 0x7f0a02cd;

    public static final int patient = 0x7f0a02d1;

    public static final int patient_layout = 0x7f0a02d2;

    public static final int patient_state = 0x7f0a02d3;

    public static final int patient_state_value = 0x7f0a02d4;

    public static final int patientname = 0x7f0a02d5;

    public static final int patients = 0x7f0a02d6;

    public static final int phone = 0x7f0a02d9;

    public static final int phone_layout = 0x7f0a02db;

    public static final int pick_other = 0x7f0a02dd;

    public static final int plus = 0x7f0a02df;

    public static final int post_root = 0x7f0a02e3;

    public static final int ppg_calibrating_progress = 0x7f0a02e4;

    public static final int ppg_gain = 0x7f0a02e5;

    public static final int ppg_gain_display = 0x7f0a02e6;

    public static final int ppg_layout = 0x7f0a02e7;

    public static final int ppg_request_calibration = 0x7f0a02e8;

    public static final int ppg_status = 0x7f0a02e9;

    public static final int ppg_status_icon = 0x7f0a02ea;

    public static final int ppg_status_layout = 0x7f0a02eb;

    public static final int pre_anesthetic_medication = 0x7f0a02ec;

    public static final int pre_anesthetic_medication_layout = 0x7f0a02ed;

    public static final int pre_eval_drugs_layout = 0x7f0a02ee;

    public static final int pre_eval_exams_layout = 0x7f0a02ef;

    public static final int pre_root = 0x7f0a02f0;

    public static final int procedure = 0x7f0a02f2;

    public static final int procedure_layout = 0x7f0a02f3;

    public static final int progress_bar = 0x7f0a02f4;

    public static final int protocol_root = 0x7f0a02f8;

    public static final int radio_group = 0x7f0a02fa;

    public static final int realtime_sensors_layout = 0x7f0a02fc;

    public static final int record_chart_page = 0x7f0a02fd;

    public static final int recording_group = 0x7f0a02fe;

    public static final int records = 0x7f0a02ff;

    public static final int recycler_view = 0x7f0a0301;

    public static final int refcode = 0x7f0a0302;

    public static final int refcode_ascending = 0x7f0a0303;

    public static final int refcode_descending = 0x7f0a0304;

    public static final int reference_code = 0x7f0a0305;

    public static final int reference_code_layout = 0x7f0a0306;

    public static final int report_status = 0x7f0a0308;

    public static final int reset = 0x7f0a030b;

    public static final int respiratory_frequency = 0x7f0a030c;

    public static final int respiratory_frequency_layout = 0x7f0a030d;

    public static final int responsible = 0x7f0a030e;

    public static final int responsible_layout = 0x7f0a030f;

    public static final int results = 0x7f0a0310;

    public static final int root = 0x7f0a0316;

    public static final int save = 0x7f0a031a;

    public static final int save_event = 0x7f0a031b;

    public static final int search = 0x7f0a0327;

    public static final int sensor_readings_layout = 0x7f0a0337;

    public static final int sensor_readings_root = 0x7f0a0338;

    public static final int settings = 0x7f0a0339;

    public static final int settings_options_layout = 0x7f0a033a;

    public static final int seven = 0x7f0a033b;

    public static final int six = 0x7f0a0345;

    public static final int species = 0x7f0a0351;

    public static final int species_value = 0x7f0a0352;

    public static final int speed = 0x7f0a0353;

    public static final int speed_display = 0x7f0a0354;

    public static final int spo2 = 0x7f0a0357;

    public static final int spo2_label = 0x7f0a0358;

    public static final int startAcquiring = 0x7f0a0362;

    public static final int start_acquisition = 0x7f0a0366;

    public static final int start_group = 0x7f0a0367;

    public static final int start_monitoring = 0x7f0a0368;

    public static final int start_recording = 0x7f0a0369;

    public static final int static_data_version = 0x7f0a036f;

    public static final int status = 0x7f0a0370;

    public static final int stop_recording = 0x7f0a0373;

    public static final int surgeon = 0x7f0a0378;

    public static final int surgeon_layout = 0x7f0a0379;

    public static final int surgery_end = 0x7f0a037a;

    public static final int surgery_start = 0x7f0a037b;

    public static final int swipe_refresh = 0x7f0a037c;

    public static final int sync_error_text = 0x7f0a037d;

    public static final int tab_layout = 0x7f0a037f;

    public static final int temp1 = 0x7f0a038d;

    public static final int temp1_label = 0x7f0a038e;

    public static final int temp2 = 0x7f0a038f;

    public static final int temp2_label = 0x7f0a0390;

    public static final int temp_delta = 0x7f0a0391;

    public static final int temp_delta_label = 0x7f0a0392;

    public static final int temp_layout = 0x7f0a0393;

    public static final int temperature = 0x7f0a0394;

    public static final int temperature_layout = 0x7f0a0395;

    public static final int text = 0x7f0a0396;

    public static final int three = 0x7f0a03aa;

    public static final int time_end = 0x7f0a03ae;

    public static final int time_end_chip = 0x7f0a03af;

    public static final int time_of_event = 0x7f0a03b0;

    public static final int time_start = 0x7f0a03b1;

    public static final int time_start_chip = 0x7f0a03b2;

    public static final int time_unit = 0x7f0a03b3;

    public static final int time_unit_divider = 0x7f0a03b4;

    public static final int title = 0x7f0a03b5;

    public static final int toggle_sound = 0x7f0a03b9;

    public static final int toolbar = 0x7f0a03ba;

    public static final int top_line = 0x7f0a03bf;

    public static final int trace_speed_10 = 0x7f0a03c2;

    public static final int trace_speed_25 = 0x7f0a03c3;

    public static final int trace_speed_5 = 0x7f0a03c4;

    public static final int trace_speed_50 = 0x7f0a03c5;

    public static final int trace_speed_group = 0x7f0a03c6;

    public static final int two = 0x7f0a03d0;

    public static final int unit = 0x7f0a03d7;

    public static final int utility_frequency_50 = 0x7f0a03dc;

    public static final int utility_frequency_60 = 0x7f0a03dd;

    public static final int utility_frequency_group = 0x7f0a03de;

    public static final int ventilation = 0x7f0a03df;

    public static final int ventilation_value = 0x7f0a03e0;

    public static final int verify_email = 0x7f0a03e1;

    public static final int view_pager = 0x7f0a03e6;

    public static final int warning_imprecise_systolic = 0x7f0a03ee;

    public static final int weight = 0x7f0a03ef;

    public static final int weight_layout = 0x7f0a03f0;

    public static final int zero = 0x7f0a0404;
  }

  public static final class layout {
    private layout() {}

    public static final int account_register = 0x7f0d001c;

    public static final int acquisition_controller_test = 0x7f0d001d;

    public static final int acquisition_launch_activity = 0x7f0d001e;

    public static final int activity_account = 0x7f0d001f;

    public static final int activity_drug_manager = 0x7f0d0020;

    public static final int activity_listing = 0x7f0d0021;

    public static final int activity_logo_pick = 0x7f0d0022;

    public static final int activity_main = 0x7f0d0023;

    public static final int activity_monitor = 0x7f0d0024;

    public static final int activity_monitor_device_picker = 0x7f0d0025;

    public static final int activity_nibp_history_test = 0x7f0d0026;

    public static final int activity_sync_error_output = 0x7f0d0027;

    public static final int anesthetic_register_item = 0x7f0d0028;

    public static final int battery_test = 0x7f0d002c;

    public static final int breed_picker_dialog = 0x7f0d002d;

    public static final int chart_preview_popup = 0x7f0d0030;

    public static final int drawer_header = 0x7f0d0041;

    public static final int drug_dose_layout = 0x7f0d0042;

    public static final int drug_infusion_dialog = 0x7f0d0043;

    public static final int drug_infusion_item = 0x7f0d0044;

    public static final int drug_infusion_popup = 0x7f0d0045;

    public static final int drug_input_layout = 0x7f0d0046;

    public static final int drug_input_popup = 0x7f0d0047;

    public static final int ecg_leadoff_view_test = 0x7f0d0048;

    public static final int empty_layout = 0x7f0d0049;

    public static final int establishment_edit = 0x7f0d004a;

    public static final int establishment_item = 0x7f0d004b;

    public static final int event_dialog = 0x7f0d004c;

    public static final int event_dialog_content = 0x7f0d004d;

    public static final int event_input_layout = 0x7f0d004e;

    public static final int event_input_popup = 0x7f0d004f;

    public static final int event_list_item = 0x7f0d0050;

    public static final int graph_test_activity = 0x7f0d006b;

    public static final int libcomm_debug_layout = 0x7f0d006e;

    public static final int libcomm_debug_popup = 0x7f0d006f;

    public static final int list_empty_view = 0x7f0d0070;

    public static final int listing_view = 0x7f0d0071;

    public static final int login_screen = 0x7f0d0072;

    public static final int online_oscillometry_test = 0x7f0d00c5;

    public static final int oscillometry_popup = 0x7f0d00c6;

    public static final int oscillometry_view = 0x7f0d00c7;

    public static final int patient_edit_layout = 0x7f0d00c8;

    public static final int patient_item_view = 0x7f0d00c9;

    public static final int record_edit_profile = 0x7f0d00cb;

    public static final int record_info_page = 0x7f0d00cc;

    public static final int record_post_page = 0x7f0d00cd;

    public static final int record_pre_page = 0x7f0d00ce;

    public static final int record_protocol_page = 0x7f0d00cf;

    public static final int recycler_view_content = 0x7f0d00d0;

    public static final int sample_oscillometry_view = 0x7f0d00d1;

    public static final int sensor_readings_compact = 0x7f0d00d5;

    public static final int sensor_readings_layout = 0x7f0d00d6;

    public static final int service_test_activity = 0x7f0d00d7;

    public static final int settings_layout = 0x7f0d00d8;

    public static final int settings_popup = 0x7f0d00d9;

    public static final int simple_items_2 = 0x7f0d00da;

    public static final int simple_recycler_text = 0x7f0d00db;

    public static final int simple_text = 0x7f0d00dc;

    public static final int t9_keyboard = 0x7f0d00df;

    public static final int tab_bar_layout = 0x7f0d00e0;

    public static final int toolbar_view = 0x7f0d00e2;

    public static final int vet_edit_layout = 0x7f0d00eb;

    public static final int vet_item_view = 0x7f0d00ec;

    public static final int welcome_screen = 0x7f0d00ee;

    public static final int whatsnew_item = 0x7f0d00ef;

    public static final int whatsnew_root = 0x7f0d00f0;
  }

  public static final class menu {
    private menu() {}

    public static final int acquisition_menu = 0x7f0f0000;

    public static final int confirm_menu = 0x7f0f0001;

    public static final int delete_menu = 0x7f0f0002;

    public static final int drawer_menu = 0x7f0f0003;

    public static final int establishment_list_menu = 0x7f0f0004;

    public static final int menu_close = 0x7f0f0005;

    public static final int patient_list_menu = 0x7f0f0006;

    public static final int record_list_menu = 0x7f0f0007;

    public static final int record_profile_menu = 0x7f0f0008;

    public static final int save_menu = 0x7f0f0009;

    public static final int search_menu = 0x7f0f000a;

    public static final int vet_list_menu = 0x7f0f000c;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f100000;

    public static final int ic_launcher_round = 0x7f100001;
  }

  public static final class raw {
    private raw() {}

    public static final int beep = 0x7f120000;

    public static final int bp1 = 0x7f120001;

    public static final int bp10 = 0x7f120002;

    public static final int bp11 = 0x7f120003;

    public static final int bp2 = 0x7f120004;

    public static final int bp3 = 0x7f120005;

    public static final int bp4 = 0x7f120006;

    public static final int bp5 = 0x7f120007;

    public static final int bp6 = 0x7f120008;

    public static final int bp7 = 0x7f120009;

    public static final int bp8 = 0x7f12000a;

    public static final int bp9 = 0x7f12000b;

    public static final int ecgd1 = 0x7f12000c;

    public static final int ecgd2 = 0x7f12000d;

    public static final int oscillometry = 0x7f12000f;

    public static final int oscillometry2 = 0x7f120010;

    public static final int ppgir = 0x7f120011;

    public static final int ppgred = 0x7f120012;
  }

  public static final class string {
    private string() {}

    public static final int Other = 0x7f130000;

    public static final int Settings = 0x7f130001;

    public static final int acquiring = 0x7f13001d;

    public static final int add_drug_infusion = 0x7f13001e;

    public static final int add_event = 0x7f13001f;

    public static final int address = 0x7f130020;

    public static final int alarms = 0x7f130021;

    public static final int all = 0x7f130022;

    public static final int all_establishments = 0x7f130023;

    public static final int amount_infusion = 0x7f130024;

    public static final int anesthetic_induction_medication = 0x7f130026;

    public static final int anesthetic_maintenance_medication = 0x7f130027;

    public static final int anesthetic_records = 0x7f130028;

    public static final int anesthetist = 0x7f130029;

    public static final int app_name = 0x7f13002f;

    public static final int asa_classification = 0x7f130031;

    public static final int automatic = 0x7f130032;

    public static final int auxiliary_1 = 0x7f130033;

    public static final int auxiliary_2 = 0x7f130034;

    public static final int battery_duration = 0x7f130035;

    public static final int battery_level = 0x7f130036;

    public static final int birthdate = 0x7f130037;

    public static final int breed = 0x7f130042;

    public static final int bugfixes = 0x7f130043;

    public static final int calibrate_ppg = 0x7f130044;

    public static final int calibrating = 0x7f130045;

    public static final int cancel = 0x7f13004d;

    public static final int capno_warming_up = 0x7f13004e;

    public static final int capno_zeroing = 0x7f13004f;

    public static final int cardiac_frequency = 0x7f130050;

    public static final int cardiac_frequency_cf = 0x7f130051;

    public static final int cat = 0x7f130052;

    public static final int channel_1 = 0x7f130053;

    public static final int channel_2 = 0x7f130054;

    public static final int charging = 0x7f130058;

    public static final int check_your_email_or_resend = 0x7f130059;

    public static final int choose_patient_species = 0x7f13005a;

    public static final int close = 0x7f13005c;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f130060;

    public static final int confirm = 0x7f130073;

    public static final int confirm_password = 0x7f130074;

    public static final int confirmation_pending = 0x7f130075;

    public static final int constituent_unit = 0x7f130076;

    public static final int continue_ = 0x7f130077;

    public static final int continue_acquisition = 0x7f130078;

    public static final int continuous_infusion = 0x7f130079;

    public static final int create_a_new_account_using = 0x7f13007b;

    public static final int create_account = 0x7f13007c;

    public static final int creating_account = 0x7f13007d;

    public static final int crt = 0x7f13007e;

    public static final int custom = 0x7f13007f;

    public static final int data_not_up_to_date = 0x7f130080;

    public static final int date = 0x7f130081;

    public static final int day_night = 0x7f1300a1;

    public static final int db_error = 0x7f1300a2;

    public static final int death = 0x7f1300a3;

    public static final int default_web_client_id = 0x7f1300a6;

    public static final int degrees_celsius = 0x7f1300a8;

    public static final int delete = 0x7f1300a9;

    public static final int delete_estab_q = 0x7f1300aa;

    public static final int delete_patient_q = 0x7f1300ab;

    public static final int delete_record_q = 0x7f1300ac;

    public static final int delete_vet_q = 0x7f1300ad;

    public static final int device_does_not_have_ppg = 0x7f1300ae;

    public static final int device_firmware_outdated = 0x7f1300af;

    public static final int device_not_found = 0x7f1300b0;

    public static final int diastolic_blood_pressure_mmhg = 0x7f1300b2;

    public static final int diluent_unit = 0x7f1300b3;

    public static final int disconnected = 0x7f1300b4;

    public static final int display_leads_feature = 0x7f1300b5;

    public static final int dog = 0x7f1300b6;

    public static final int dont_enable = 0x7f1300b7;

    public static final int dosage_unit = 0x7f1300b8;

    public static final int download_updated_data_of_exam = 0x7f1300b9;

    public static final int drawer_header = 0x7f1300ba;

    public static final int drug = 0x7f1300bc;

    public static final int drug_not_present_in_db = 0x7f1300bd;

    public static final int drugs = 0x7f1300be;

    public static final int ecg_gain = 0x7f1300bf;

    public static final int edit_establishment = 0x7f1300c0;

    public static final int edit_event = 0x7f1300c1;

    public static final int edit_infusion = 0x7f1300c2;

    public static final int edit_patient = 0x7f1300c3;

    public static final int edit_record = 0x7f1300c4;

    public static final int edit_vet = 0x7f1300c5;

    public static final int email = 0x7f1300c6;

    public static final int email_not_found = 0x7f1300c7;

    public static final int enable = 0x7f1300c8;

    public static final int enable_bluetooth_q = 0x7f1300c9;

    public static final int enable_bluetooth_q_expanded = 0x7f1300ca;

    public static final int end_of_anesthesia = 0x7f1300cb;

    public static final int enter_credentials = 0x7f1300cc;

    public static final int enter_pip_mode = 0x7f1300cd;

    public static final int enter_your_account_information = 0x7f1300ce;

    public static final int error = 0x7f1300cf;

    public static final int error_anesthesia_end_before_start = 0x7f1300d1;

    public static final int error_anesthesia_start_after_end = 0x7f1300d2;

    public static final int error_data_not_available_on_server = 0x7f1300d3;

    public static final int error_downloading_exam_data = 0x7f1300d4;

    public static final int error_during_sync = 0x7f1300d5;

    public static final int error_generating_preview = 0x7f1300d6;

    public static final int error_occurred = 0x7f1300d8;

    public static final int error_while_connecting = 0x7f1300d9;

    public static final int establishment = 0x7f1300da;

    public static final int establishment_list = 0x7f1300db;

    public static final int establishment_logo_text = 0x7f1300dc;

    public static final int establishments = 0x7f1300dd;

    public static final int event_deleted = 0x7f1300de;

    public static final int exit = 0x7f1300df;

    public static final int failed_to_start_recording = 0x7f1300e6;

    public static final int filter = 0x7f1300ea;

    public static final int finish_monitoring_message = 0x7f1300eb;

    public static final int finish_monitoring_q = 0x7f1300ec;

    public static final int finished_record = 0x7f1300ed;

    public static final int forgot_password = 0x7f1300ef;

    public static final int frequency_50_hz = 0x7f1300f0;

    public static final int frequency_60_hz = 0x7f1300f1;

    public static final int full_name = 0x7f13014f;

    public static final int gcm_defaultSenderId = 0x7f130150;

    public static final int gender = 0x7f130151;

    public static final int generate_pdf = 0x7f130152;

    public static final int go_to_monitoring = 0x7f130153;

    public static final int google_api_key = 0x7f130154;

    public static final int google_app_id = 0x7f130155;

    public static final int google_crash_reporting_api_key = 0x7f130156;

    public static final int google_storage_bucket = 0x7f130157;

    public static final int graph_preview_feature_description = 0x7f130158;

    public static final int graph_preview_feature_title = 0x7f130159;

    public static final int heart_rate_bpm = 0x7f13015a;

    public static final int horse = 0x7f13015c;

    public static final int hours_fasting = 0x7f13015d;

    public static final int hydration_level = 0x7f13015e;

    public static final int ignore = 0x7f130160;

    public static final int infusion_deleted = 0x7f130163;

    public static final int invalid_cpf = 0x7f130392;

    public static final int invalid_digits = 0x7f130393;

    public static final int invalid_email = 0x7f130394;

    public static final int invalid_phone = 0x7f130395;

    public static final int last_name = 0x7f130397;

    public static final int legal_name = 0x7f130398;

    public static final int list_is_empty = 0x7f1303a4;

    public static final int log_in = 0x7f1303a5;

    public static final int logging_in = 0x7f1303a6;

    public static final int login = 0x7f1303a7;

    public static final int logo = 0x7f1303a8;

    public static final int logo_feature_description = 0x7f1303a9;

    public static final int logo_feature_title = 0x7f1303aa;

    public static final int logout = 0x7f1303ab;

    public static final int manage_events = 0x7f1303bd;

    public static final int manage_infusions = 0x7f1303be;

    public static final int manual = 0x7f1303bf;

    public static final int measure = 0x7f1303fe;

    public static final int measuring = 0x7f1303ff;

    public static final int medication = 0x7f130400;

    public static final int menu_order_ascending = 0x7f130401;

    public static final int menu_order_by = 0x7f130402;

    public static final int menu_order_descending = 0x7f130403;

    public static final int monitor_service_active = 0x7f130404;

    public static final int monitoring = 0x7f130405;

    public static final int monitoring_active = 0x7f130406;

    public static final int more_leads = 0x7f130407;

    public static final int must_set_amount = 0x7f130446;

    public static final int must_set_valid_drug = 0x7f130447;

    public static final int mustelina = 0x7f130448;

    public static final int mute_alarm = 0x7f130449;

    public static final int name = 0x7f13044a;

    public static final int name_must_not_be_empty = 0x7f13044b;

    public static final int navigation_drawer_close = 0x7f13044c;

    public static final int navigation_drawer_open = 0x7f13044d;

    public static final int necessary_to_choose_breed = 0x7f13044f;

    public static final int necessary_to_choose_species = 0x7f130450;

    public static final int nerve_block = 0x7f130451;

    public static final int new_establishment = 0x7f130452;

    public static final int new_event = 0x7f130453;

    public static final int new_in_latest_version_name = 0x7f130454;

    public static final int new_infusion = 0x7f130455;

    public static final int new_oscillometry = 0x7f130456;

    public static final int new_patient = 0x7f130457;

    public static final int new_record = 0x7f130458;

    public static final int new_vet = 0x7f130459;

    public static final int next_measurement = 0x7f13045a;

    public static final int next_measurement_value = 0x7f13045b;

    public static final int nibp = 0x7f13045c;

    public static final int nibp_measurement_period = 0x7f13045d;

    public static final int nibp_pulse = 0x7f13045e;

    public static final int nibp_pulse_feature_desc = 0x7f13045f;

    public static final int nice = 0x7f130460;

    public static final int no = 0x7f130461;

    public static final int no_breed = 0x7f130462;

    public static final int no_data_available = 0x7f130463;

    public static final int no_date = 0x7f130464;

    public static final int no_email = 0x7f130465;

    public static final int no_item_selected = 0x7f130466;

    public static final int no_name = 0x7f130467;

    public static final int no_owner = 0x7f130468;

    public static final int no_phone = 0x7f130469;

    public static final int no_reference_code = 0x7f13046a;

    public static final int no_species_selected = 0x7f13046b;

    public static final int none_unit = 0x7f13046c;

    public static final int not_selected = 0x7f13046d;

    public static final int not_set = 0x7f13046e;

    public static final int o2_saturation = 0x7f13046f;

    public static final int observations = 0x7f130470;

    public static final int ok = 0x7f130472;

    public static final int onboarding_cloud = 0x7f130474;

    public static final int onboarding_cloud_desc = 0x7f130475;

    public static final int onboarding_done = 0x7f130476;

    public static final int onboarding_done_desc = 0x7f130477;

    public static final int onboarding_drugs = 0x7f130478;

    public static final int onboarding_drugs_desc = 0x7f130479;

    public static final int onboarding_parameters = 0x7f13047a;

    public static final int onboarding_parameters_desc = 0x7f13047b;

    public static final int onboarding_pdf = 0x7f13047c;

    public static final int onboarding_pdf_desc = 0x7f13047d;

    public static final int onboarding_welcome = 0x7f13047e;

    public static final int onboarding_welcome_description = 0x7f13047f;

    public static final int ongoing_medication = 0x7f130480;

    public static final int ongoing_monitoring_session = 0x7f130481;

    public static final int only_digits = 0x7f130482;

    public static final int open = 0x7f130483;

    public static final int or_just_start_a_new_monitoring_session = 0x7f130484;

    public static final int oscillometry_popup_off = 0x7f130485;

    public static final int oscillometry_popup_on = 0x7f130486;

    public static final int other_exams = 0x7f130487;

    public static final int owner = 0x7f130488;

    public static final int owner_s_name = 0x7f130489;

    public static final int pain_scale = 0x7f13048a;

    public static final int password = 0x7f13048b;

    public static final int password_must_be_same = 0x7f13048c;

    public static final int password_must_have_at_least = 0x7f13048d;

    public static final int patient = 0x7f130493;

    public static final int patient_list = 0x7f130494;

    public static final int patient_state = 0x7f130495;

    public static final int patients = 0x7f130496;

    public static final int pdf_generated_successfully = 0x7f130497;

    public static final int percent_spo2 = 0x7f130498;

    public static final int permission_ratinale_message = 0x7f130499;

    public static final int permission_required = 0x7f13049a;

    public static final int permissions_not_granted = 0x7f13049b;

    public static final int phone = 0x7f13049c;

    public static final int phone_number = 0x7f13049d;

    public static final int pick_another = 0x7f13049e;

    public static final int pick_logo_for_this_establishment = 0x7f13049f;

    public static final int ppg_gain = 0x7f1304a0;

    public static final int pre_anesthetic_medication = 0x7f1304a1;

    public static final int procedure = 0x7f1304a2;

    public static final int project_id = 0x7f1304a3;

    public static final int pulse = 0x7f1304a4;

    public static final int pulse_rate_bpm = 0x7f1304a5;

    public static final int quantity = 0x7f1304a6;

    public static final int record_id_null = 0x7f1304a9;

    public static final int record_list = 0x7f1304aa;

    public static final int reference_code = 0x7f1304ab;

    public static final int requesting_account_creation = 0x7f1304ac;

    public static final int required_permissions = 0x7f1304ad;

    public static final int resend_confirmation = 0x7f1304ae;

    public static final int reset_search = 0x7f1304af;

    public static final int respiratory_frequency = 0x7f1304b0;

    public static final int responsible = 0x7f1304b1;

    public static final int retry = 0x7f1304b2;

    public static final int save = 0x7f1304b3;

    public static final int search = 0x7f1304b4;

    public static final int searching_device = 0x7f1304b8;

    public static final int searching_device_on_local = 0x7f1304b9;

    public static final int select_asa_classification = 0x7f1304bc;

    public static final int select_hydration_level = 0x7f1304bd;

    public static final int select_pain_level = 0x7f1304be;

    public static final int select_patient_state = 0x7f1304bf;

    public static final int selected_ventilation_type = 0x7f1304c1;

    public static final int sort = 0x7f1304c5;

    public static final int species = 0x7f1304c6;

    public static final int spo2_calc_and_connection_performance_fixes = 0x7f1304c7;

    public static final int start_acquisition = 0x7f1304c8;

    public static final int start_of_anesthesia = 0x7f1304c9;

    public static final int start_recording = 0x7f1304ca;

    public static final int start_using_the_app_login_or_create_a_new_account_to_use_the_anesthetic_record_functions_of_the_app_you_can_use_your_existing_incloud_account_to_login = 0x7f1304cb;

    public static final int stop_recording = 0x7f1304cd;

    public static final int surgeon = 0x7f1304cf;

    public static final int surgery_end = 0x7f1304d0;

    public static final int surgery_start = 0x7f1304d1;

    public static final int sync_error = 0x7f1304d3;

    public static final int sync_success = 0x7f1304d4;

    public static final int synchronization = 0x7f1304d5;

    public static final int syncing = 0x7f1304d6;

    public static final int systolic_blood_pressue_mmhg = 0x7f1304d7;

    public static final int temperature_c = 0x7f1304d9;

    public static final int temperature_channel_1_xb0_c = 0x7f1304da;

    public static final int temperature_channel_2_xb0_c = 0x7f1304db;

    public static final int temperature_delta_xb0_c = 0x7f1304dc;

    public static final int time_end_infusion = 0x7f1304de;

    public static final int time_of_event = 0x7f1304df;

    public static final int time_start_infusion = 0x7f1304ec;

    public static final int toggle_sound = 0x7f1304ed;

    public static final int too_many_decimal = 0x7f1304ee;

    public static final int touch_the_button_below_to_start = 0x7f1304f1;

    public static final int trace = 0x7f1304f2;

    public static final int trace_speed = 0x7f1304f3;

    public static final int try_again = 0x7f1304f4;

    public static final int type_of_event = 0x7f1304f5;

    public static final int understood = 0x7f1304fe;

    public static final int undo = 0x7f1304ff;

    public static final int unit = 0x7f130500;

    public static final int unknown = 0x7f130501;

    public static final int utility_frequency = 0x7f130502;

    public static final int ventilation = 0x7f130503;

    public static final int verify_email = 0x7f130504;

    public static final int vet_list = 0x7f130505;

    public static final int vets = 0x7f130506;

    public static final int weight_kg = 0x7f130507;

    public static final int welcome_to_inpulse_monitor = 0x7f130508;

    public static final int whats_new = 0x7f130509;

    public static final int yes = 0x7f13050a;

    public static final int your_data_is_being_synchronized = 0x7f13050b;
  }

  public static final class style {
    private style() {}

    public static final int AcquisitionLabels = 0x7f140000;

    public static final int AppTheme = 0x7f140013;

    public static final int AppTheme_ActionBar = 0x7f140014;

    public static final int AppTheme_Button = 0x7f140015;

    public static final int AppTheme_DayNight = 0x7f140016;

    public static final int AppTheme_Dialog = 0x7f140017;

    public static final int AppTheme_Launcher = 0x7f140018;

    public static final int AppTheme_TextAppearence = 0x7f140019;

    public static final int CapnoIconButton = 0x7f140130;

    public static final int CapnoIconButtonOverlay = 0x7f140131;

    public static final int DrawerHeaderMenuItem = 0x7f140136;

    public static final int Ellipsizable = 0x7f140137;

    public static final int MonitorAcquisitionTheme = 0x7f140182;

    public static final int NibpIconButton = 0x7f140183;

    public static final int OptionsMenu = 0x7f140184;

    public static final int PpgIconButton = 0x7f140193;

    public static final int ToolbarTheme = 0x7f140338;

    public static final int ToolbarTheme_DayNight = 0x7f140339;

    public static final int Widget_Support_CoordinatorLayout = 0x7f1404b2;
  }

  public static final class xml {
    private xml() {}

    public static final int authenticator = 0x7f160000;

    public static final int network_security_config = 0x7f160004;

    public static final int paths = 0x7f160005;

    public static final int syncadapter = 0x7f160006;
  }
}
