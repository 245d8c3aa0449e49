package com.peltetra.goproqrcontrol.ui.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import com.peltetra.goproqrcontrol.R;

/**
 * Screen built from R.layout.fragment_custom. onCreateView only inflates the layout, so every
 * widget field below stays null until it is assigned from the inflated view. Touching one earlier
 * throws NullPointerException.
 */
public class CustomFragment extends Fragment {

    /**
     * Instance constant rather than static, so each fragment instance carries its own copy of the
     * same log tag.
     */
    private final String TAG = "CUSTOM_LOG";

    private NavController navController;

    /**
     * Starts false and id_camera starts at 0, so logic reading them before any user choice sees
     * these defaults.
     */
    private boolean if_else_comand = false;
    private int id_camera = 0;
    /**
     * No initializer, so idCameraMode is 0 and cameraMode, codeAdd and codeCamera are null.
     * Concatenating those strings before they are set inserts the literal text "null", unlike the
     * strings initialised to "" further down.
     */
    private int idCameraMode;
    private String cameraMode, codeAdd, codeCamera;
    /**
     * Null until a dialog is created, so dismissing it needs a null check.
     */
    private ProgressDialog dialog;

    private SwitchCompat sw_camera;
    private TextView txt_camera_mode, txt_timelapse_interval, txt_time_night_interval, txt_video_resolution;
    private TextView txt_hypersmooth, txt_lens, txt_fps_video, txt_reset, txt_screen_auto_off, txt_language;
    private TextView txt_default_mode, txt_leds_on, txt_quick_capture, txt_wifi_connections, txt_gps;
    private TextView txt_white_balance, txt_voice_control, txt_lock_shutter;
    private TextView txt_protune_color, txt_protune_color_depth, txt_bit_rate, txt_pairing;
    private TextView txt_overclock_bitrate, txt_ev_compensation, txt_iso_max, txt_iso_min, txt_iso_max_limit, txt_sharpness;
    private TextView txt_auto_wake_on_power, txt_auto_capture_trigger;
    private TextView txt_spot_metering, txt_use_12gb_chapters;
    private TextView txt_timeWarp_speed, txt_camera_auto_off, txt_display_brightness;
    private TextView txt_sh_and_cap, txt_note_endShutdown, txt_beep_volume, txt_upload;
    private TextView text_pre, text_if, text_else, txt_burst_style;
    private TextView txt_night_exposure, txt_Hindsight, txt_hypersmooth_stabilization, txt_Duration;
    private TextView txt_raw_audio, txt_photo_properties, txt_overclock_more_info;
    private TextView txt_audio_type, txt_orientation_lock;
    private TextView txtSensitivy_info, txtStartZoom, textStartDelay, textHoldTime, textSensitivity, text_end_shutdown_capture, tv_lock_shutter_extended;
    private TextView txtStart_overclock_mbps, textXX, textYY;

    private RadioGroup rg_reset, rg_language, rg_quick_capture, rg_sharpness;
    private RadioGroup rg_voice_control, rg_white_balance, rg_protune_color, rg_wifi_connections;
    private RadioGroup rg_video_resolution, rg_timelapse_interval, rg_camera_mode;
    private RadioGroup rg_fps_video, rg_default_mode;
    private RadioGroup rg_leds_on, rg_gps;
    private RadioGroup rg_protune_color_depth, rg_bit_rate, rg_pairing;
    private RadioGroup rg_overclock_bitrate, rg_ev_compensation, rg_auto_wake_on_power;
    private RadioGroup rg_iso_max, rg_auto_capture_trigger;
    private RadioGroup rg_iso_min;
    private RadioGroup rg_camera_auto_off;
    private RadioGroup rg_screen_auto_off;
    private RadioGroup rg_display_brightness;
    private RadioGroup rg_beep_volume;
    private RadioGroup rg_use_12gb_chapters;
    private RadioGroup rg_timewarp_speed;
    private RadioGroup rg_burst_style;
    private RadioGroup rg_night_exposure;
    private RadioGroup rg_Hindsight;
    private RadioGroup rg_orientation_lock;
    private RadioGroup rg_Hypersmooth;
    private RadioGroup rg_Duration;
    private RadioGroup rg_spot_metering;
    private RadioGroup rg_Lens;
    private RadioGroup rg_raw_audio;
    private RadioGroup rg_photo_properties;
    private RadioGroup rg_Audio_Type, rg_lock_shutter;

    private RadioButton rb_camera_mode_standard, rb_camera_mode_light_painting, rb_camera_mode_timewarp;
    private RadioButton rb_camera_mode_timelapsephoto, rb_camera_mode_nightlapse_photo;
    private RadioButton rb_camera_mode_nightphoto, rb_camera_mode_liveburstphoto, rb_camera_mode_burstphoto;
    private RadioButton rb_camera_mode_slomo, rb_camera_mode_cinematic, rb_camera_mode_endurance;
    private RadioButton rb_camera_mode_fullframe, rb_camera_mode_nightlapse, rb_camera_mode_perfomance;
    private RadioButton rb_camera_mode_stationary, rb_camera_mode_activity;
    private RadioButton rb_camera_mode_vechical_lights, rb_camera_mode_basic;
    private RadioButton rb_camera_mode_star_trails;
    private RadioButton rb_timelapse_interval_05, rb_timelapse_interval_1, rb_timelapse_interval_2, rb_timelapse_interval_4, rb_timelapse_interval_5;
    private RadioButton rb_timelapse_interval_15, rb_timelapse_interval_20, rb_timelapse_interval_120, rb_timelapse_interval_300, rb_timelapse_interval_3600;
    private RadioButton rb_timelapse_interval_1800, rb_timelapse_interval_cont;
    private RadioButton rb_video_resolution_1080p, rb_video_resolution_1440p, rb_video_resolution_27k, rb_video_resolution_27k4x3;
    private RadioButton rb_video_resolution_720p, rb_video_resolution_3k, rb_video_resolution_4k, rb_video_resolution_4k4x3, rb_video_resolution_4k8x7;
    private RadioButton rb_video_resolution_5K4x3, rb_video_resolution_960p, rb_video_resolution_5K, rb_video_resolution_5K8x7;
    private RadioButton rb_fps_video_240, rb_fps_video_200, rb_fps_video_90, rb_fps_video_48;
    private RadioButton rb_camera_actions_reset;
    private RadioButton rb_default_mode_last_used;
    private RadioButton rb_wifi_connections_on_5;
    private RadioButton rb_wifi_connections_on_24;
    private RadioButton rb_protune_color_natural;
    private RadioButton rb_white_balance_3000;
    private RadioButton rb_white_balance_2300;
    private RadioButton rb_white_balance_2800;
    private RadioButton rb_white_balance_4000;
    private RadioButton rb_white_balance_4500;
    private RadioButton rb_white_balance_4800;
    private RadioButton rb_white_balance_3200;
    private RadioButton rb_white_balance_5000;
    private RadioButton rb_white_balance_6000;
    private RadioButton rb_iso_max_200;
    private RadioButton rb_iso_max_100;
    private RadioButton rb_iso_max_3200;
    private RadioButton rb_iso_max_6400;
    private RadioButton rb_beep_volume_10;
    private RadioButton rb_beep_volume_15;
    private RadioButton rb_beep_volume_2;
    private RadioButton rb_beep_volume_50;
    private RadioButton rb_beep_volume_60;
    private RadioButton rb_beep_volume_80;
    private RadioButton rb_beep_volume_7;
    private RadioButton rb_photo_hdr;
    private RadioButton rb_photo_superphoto;
    private RadioButton rb_Hypersmooth_high;
    private RadioButton rb_Hypersmooth_boost;
    private RadioButton rb_Hypersmooth_auto;
    private RadioButton rb_Lens_Enable_Wide;
    private RadioButton rb_Lens_hyperview;
    private RadioButton rb_Lens_superview;
    private RadioButton rb_Lens_linearHL;
    private RadioButton rb_Lens_narrow;
    private RadioButton rb_Lens_medium;
    private RadioButton rb_Enable_Superview;
    private RadioButton rb_MLM_Linear;
    private RadioButton rb_MLM_Linear_1080;
    private RadioButton rb_Disable_MLM;
    private RadioButton rb_display_brightness_20;
    private RadioButton rb_display_brightness_30;
    private RadioButton rb_display_brightness_50;
    private RadioButton rb_display_brightness_60;
    private RadioButton rb_display_brightness_80;
    private RadioButton rb_burst_style_102;

    private Button btn_add_code, btn_encode;
    private ImageButton btn_pre_encode, btn_if_encode, btn_else_encode, btn_iftime, btn_more_info_custom;
    private ImageButton btn_pre_encode_refresh, btn_if_encode_refresh, btn_else_encode_refresh;
    private ImageButton cancel_conditional;
    private CheckBox cb_conditional, cb_spot_metering, cb_quick_delayed, cb_noShutdown, cb_endnow, cb_horizon_lock;
    private CheckBox cb_protune, cb_loadScript, cb_camera_action, cb_delayed, cb_other_actions, cb_shutdown, cb_protune_reset;
    private CheckBox cb_while_recording, cb_auto_capture_trigger_repeat, cb_auto_capture_trigger_boot;
    private CheckBox cb_camera_preferences, cb_while_recording_temp, cb_repeat, cb_general, cb_repeat_q;
    private CheckBox cb_help_sensitivy, cb_ifElse, cb_add, cb_endShutdown, cb_overclock_more_info;
    private CheckBox cb_startnow, cb_else, cb_spot_metering_disable, cb_spot_metering_exposure, cbUpload;

    private EditText etNameScript, et_mask_motion, et_camera_time, et_interval_custom, et_repeat_time;
    private EditText et_conditional_mayor, et_conditional_menor, et_shutdown_sec;
    private EditText et_after_hour, et_after_min, et_after_sec, et_repeat_after_hour, et_repeat_after_min;
    private EditText et_repeat_after_sec, et_in_hour, et_in_min, et_in_sec, et_add;
    private EditText et_gps_end_speed, et_gps_start_speed, et_gps_start_speed_mph, et_gps_end_speed_mph, et_hold_timen, et_delay_start, et_end_time;
    private EditText et_start_sensivity,et_end_sensitivity, et_minutes_sunset, et_end_minutes_sunset, et_minutes_sunrise, et_end_minutes_sunrise;
    private EditText et_gps_hold_time;

    private RelativeLayout rl_overclock_mbps, rl_lens_zoom;
    private RelativeLayout ly_repeat, rlNameScript;
    private LinearLayout ly_timelapse_interval, ly_video_resolution;
    private LinearLayout ly_Lens, ly_fps_video, ly_default_mode, ly_leds_on, ly_quick_capture;
    private LinearLayout ly_gps, ly_night_exposure, ly_Hindsight;
    private LinearLayout ly_protune, ly_protune_color, ly_protune_color_depth, ly_conditional;
    private LinearLayout ly_add_plus, ly_ifElse, ly_ifElse_options, ly_raw_audio;
    private LinearLayout ly_spot_metering, ly_display_brightness, lyCoordenadas;
    private LinearLayout ly_iso_min, ly_iso_max, ly_Audio_Type, ly_bit_rate;
    private LinearLayout ly_other_actions, ly_screen_auto_off;
    private LinearLayout ly_title_others, ly_start_now, ly_end_now, ly_delayed;
    private LinearLayout ly_title_delayed, ly_in_time, ly_sunset_start, ly_sunset_end, ly_sunrise_start;
    private LinearLayout ly_title_conditional, ly_title_camera_action, ly_camera_action;
    private LinearLayout ly_general, ly_language, ly_interval_custom, ly_motion_detection, ly_not_shutdown;
    private LinearLayout ly_time_lapse_calculator_general, ly_time_lapse_calculator_delayed;
    private LinearLayout ly_auto_capture_trigger_values, ly_help_camera;
    private LinearLayout ly_orientation_lock, ly_lock_shutter;
    private LinearLayout ly_camera_preferences, ly_beep_volume;
    private LinearLayout ly_burst_style, ly_camera_auto_off, ly_timewarp_speed, ly_photo_properties;
    private LinearLayout ly_lapse_information, ly_Duration, ly_Hypersmooth;
    private LinearLayout ly_ev_compensation, ly_sunrise_end, ly_gps_velocity;
    private LinearLayout ly_help_sound, ly_help_scene;
    private LinearLayout ly_cb_Repeat, ly_cb_spot_metering;
    private LinearLayout ly_lens_wide, ly_sharpness;
    private LinearLayout ly_note_mlm, ly_white_balance;

    private ImageView img_screen;
    /**
     * Bitmap pixel size and view size are kept as separate pairs because an ImageView can show a
     * bitmap at a different scale than its own width and height.
     */
    private Bitmap image;
    private int imageWidth, imageHeight;
    private int viewWidth, viewHeight;
    private int maximoX, maximoY;
    private int restarX, restarY;

    /**
     * These start as "" rather than null, so they can be appended to or concatenated without
     * producing the text "null".
     */
    private String name = "";
    private String description = "";
    private String pre_comands = "";
    private String if_comands = "";
    private String else_comands = "";
    /**
     * Zero and false defaults mean no interval, no duration and calculator off until a value is
     * chosen.
     */
    private double shooting_interval = 0.0;
    private int event_duration = 0;
    private boolean TLcalculator = false;
    /**
     * Seventeen entries (indexes 0 to 16). 0.0 appears both first and last, and -1.0 sits at index
     * 15. A value alone therefore does not identify one entry, and inserting or reordering entries
     * shifts every position after the change.
     */
    private final double[] interval_val = {0.0, 0.5, 1.0, 2.0, 4.0, 5.0, 10.0, 15.0, 20.0, 30.0, 60.0, 120.0, 300.0, 1800.0,
            3600.0, -1.0, 0.0};
    private String antesSunset = "";
    private String despuesSunset = "";
    private String antesSunrise = "";
    private String despuesSunrise = "";
    private String antesTime = "";
    private String despuesTime = "";
    /**
     * Both flags start false, so neither one is set until code assigns it.
     */
    private boolean tl_inicio = false;
    private boolean tl_fin = false;
    private String locationCode = "";

    private String durationMix = "";
    private boolean shAndCap = false;
    /**
     * Whole numbers that start at 0, the same as Java's default for an int field.
     */
    private int timeSunset = 0, timeSunrise = 0;

    /**
     * A listener registered with a LocationManager keeps receiving updates until it is passed to
     * removeUpdates, even after the fragment's view is gone.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;

    private SeekBar seekBarSensitivity, seekBarStartDelay, seekBarHoldTime, seekBar_overclock_mbps;
    private SeekBar seekBarX, seekBarY, seekBarZoom;

    /**
     * Starts false, so nothing is cleared unless code sets it.
     */
    private boolean cleanCameraActions = false;

    // Fragments need a public no-argument constructor.
    public CustomFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The container is passed so the root element gets its LayoutParams. attachToRoot must
        // stay false because the FragmentManager adds the returned view itself, and attaching it
        // here too would give the view two parents and throw IllegalStateException.
        View root = inflater.inflate(R.layout.fragment_custom, container, false);

        // This view becomes the fragment's getView(). Returning null instead would leave the
        // fragment without a UI.
        return root;
    }

}
