package com.peltetra.goproqrcontrol.ui.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.TimeLapseCalculator;
import com.peltetra.goproqrcontrol.ui.sqlite.DbManager;
import com.peltetra.goproqrcontrol.ui.util.KeyboardUtils;
import com.peltetra.goproqrcontrol.ui.util.LocationSun;
import com.peltetra.goproqrcontrol.ui.util.SunriseSunsetCalculator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Screen built from R.layout.fragment_custom. onCreateView only inflates the layout, so every
 * widget field below stays null until it is assigned from the inflated view. Touching one earlier
 * throws NullPointerException.
 *
 * Builds a camera code string from the option sections of this screen. The result goes to
 * decodeFragment, into et_add, or into one of the pre/if/else branches. Nearly all state lives in
 * the view fields wired up in onViewCreated.
 *
 * Options screen whose rows are switched on or off for each supported camera model, so a row is
 * offered only for a model this class leaves it visible for.
 *
 * Fragment holding the custom capture controls. isProtune sets these controls from a string of
 * setting codes.
 *
 * Fragment that sets its checkboxes, radio groups, seek bars and interval field from a compact
 * command string. Parsing happens in isLower, which reads tokens, sets the matching controls and
 * returns the part of the string still to be read.
 *
 * Builds a camera command string in codeCamera from the selected radio buttons. Each selected
 * button's hint is the fragment that gets appended, and child 0 of a group stands for "no change".
 */
//Realiza todas las acciones de la seccion de Custom.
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
     *
     * True while building pre/if/else branches; cleared only by btn_reset.
     */
    private boolean if_else_comand = false;
    /**
     * Set to 0 when the all-cameras switch is on; otherwise copied from MainActivity.id_camera.
     *
     * A value of 7 makes "SM" read as the scene auto capture trigger instead of the motion
     * trigger.
     */
    private int id_camera = 0;
    /**
     * No initializer, so idCameraMode is 0 and cameraMode, codeAdd and codeCamera are null.
     * Concatenating those strings before they are set inserts the literal text "null", unlike the
     * strings initialised to "" further down.
     *
     * Index of the checked child in rg_camera_mode; 0 means no mode.
     */
    private int idCameraMode;
    /**
     * codeCamera accumulates the encoded string before it is shown, stored as a branch or sent on.
     *
     * codeAdd collects characters that isLower could not match as any token, at most one per call, so they
     * are kept instead of lost.
     *
     * cameraMode holds the code of the last camera mode token read, such as "mTW" or "mNL". It stays set between calls
     * and decides how the ambiguous "e2", "p2" and "p1" tokens are read.
     */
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

    /**
     * Single choices inside the option groups. Hiding one with setVisibility does not change its
     * checked state, so a button that was checked before being hidden stays checked.
     */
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
    /**
     * btn_more_info_custom is the only view here that is ever switched to INVISIBLE. That keeps
     * its space in the layout, so the rows around it do not move when it disappears.
     */
    private ImageButton btn_pre_encode, btn_if_encode, btn_else_encode, btn_iftime, btn_more_info_custom;
    private ImageButton btn_pre_encode_refresh, btn_if_encode_refresh, btn_else_encode_refresh;
    private ImageButton cancel_conditional;
    /**
     * cb_horizon_lock is hidden by every numbered case of goSelectedCamera. It is left as it was
     * only when the model value matches no case.
     */
    private CheckBox cb_conditional, cb_spot_metering, cb_quick_delayed, cb_noShutdown, cb_endnow, cb_horizon_lock;
    /**
     * cb_camera_action is ticked by the overclocked bitrate code, which leaves cb_protune as it is.
     */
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
    /**
     * Row containers. Hiding one with GONE removes it and everything inside it from the layout, so
     * child views need no separate call.
     */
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
     *
     * Bitmap of img_screen, used both for the edge scan and for hit testing touches.
     */
    private Bitmap image;
    private int imageWidth, imageHeight;
    private int viewWidth, viewHeight;
    /**
     * maximoX is the horizontal span, in bitmap pixels, between the scan end points on the middle row; the
     * divisor for X coordinates.
     */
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
     *
     * Indexed by the position of the checked button in rg_timelapse_interval, so it needs an entry
     * for every child of that group that can be checked.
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

    /**
     * seekBar_overclock_mbps: progress is the overclocked bitrate minus 100, so progress 0 means 100 Mbps and progress 20
     * means 120 Mbps.
     */
    private SeekBar seekBarSensitivity, seekBarStartDelay, seekBarHoldTime, seekBar_overclock_mbps;
    private SeekBar seekBarX, seekBarY, seekBarZoom;

    /**
     * Starts false, so nothing is cleared unless code sets it.
     *
     * True only while restauraRG or cleanCameraActions() is clearing a selection; it is set back
     * to false right after.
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ScrollView ourScrollView = (ScrollView) view.findViewById(R.id.scrollView);

        // Initialize variables
        idCameraMode = 0;

        cb_spot_metering_disable = (CheckBox) view.findViewById(R.id.cb_spot_metering_disable);
        // Set before the listener at 2484 is attached, so this does not run the hide/show logic.
        cb_spot_metering_disable.setChecked(false);

        rb_wifi_connections_on_24 = view.findViewById(R.id.rb_wifi_connections_on_24);
        rb_wifi_connections_on_5 = view.findViewById(R.id.rb_wifi_connections_on_5);
        rb_Lens_narrow = view.findViewById(R.id.rb_Lens_narrow);
        rb_burst_style_102 = view.findViewById(R.id.rb_burst_style_102);
        rb_iso_max_100 = view.findViewById(R.id.rb_iso_max_100);
        rb_iso_max_200 = view.findViewById(R.id.rb_iso_max_200);
        rb_iso_max_3200 = view.findViewById(R.id.rb_iso_max_3200);
        rb_iso_max_6400 = view.findViewById(R.id.rb_iso_max_6400);

        rb_beep_volume_2 = view.findViewById(R.id.rb_beep_volume_2);
        // The beep volume buttons start hidden, and nothing in this method shows them again; the
        // same applies to the brightness buttons at 1075.
        rb_beep_volume_2.setVisibility(View.GONE);
        rb_beep_volume_7 = view.findViewById(R.id.rb_beep_volume_7);
        rb_beep_volume_7.setVisibility(View.GONE);
        rb_beep_volume_15 = view.findViewById(R.id.rb_beep_volume_15);
        rb_beep_volume_15.setVisibility(View.GONE);
        rb_beep_volume_50 = view.findViewById(R.id.rb_beep_volume_50);
        rb_beep_volume_50.setVisibility(View.GONE);
        rb_beep_volume_60 = view.findViewById(R.id.rb_beep_volume_60);
        rb_beep_volume_60.setVisibility(View.GONE);
        rb_beep_volume_80 = view.findViewById(R.id.rb_beep_volume_80);

        rb_MLM_Linear_1080 = view.findViewById(R.id.rb_MLM_Linear_1080);
        rb_MLM_Linear = view.findViewById(R.id.rb_MLM_Linear);

        cb_horizon_lock = view.findViewById(R.id.cb_horizon_lock);
        // Horizon lock starts hidden and unchecked. Only the lens listener can show it.
        cb_horizon_lock.setVisibility(View.GONE);
        cb_horizon_lock.setChecked(false);

        rb_photo_superphoto = view.findViewById(R.id.rb_photo_superphoto);
        rb_photo_hdr = view.findViewById(R.id.rb_photo_hdr);

        rb_default_mode_last_used = view.findViewById(R.id.rb_default_mode_last_used);

        ly_beep_volume = view.findViewById(R.id.ly_beep_volume);
        ly_leds_on = view.findViewById(R.id.ly_leds_on);

        ly_title_conditional = view.findViewById(R.id.ly_title_conditional);
        ly_title_others = view.findViewById(R.id.ly_title_others);
        ly_title_delayed = view.findViewById(R.id.ly_title_delayed);
        ly_cb_Repeat = view.findViewById(R.id.ly_cb_Repeat);
        ly_title_camera_action = view.findViewById(R.id.ly_title_camera_action);

        cb_camera_action = view.findViewById(R.id.cb_camera_action);
        ly_camera_action = view.findViewById(R.id.ly_camera_action);

        txt_overclock_more_info = view.findViewById(R.id.txt_overclock_more_info);

        rb_camera_actions_reset = view.findViewById(R.id.rb_camera_actions_reset);
        // Checked before its listener is attached at 414, so resetCameraActions does not run at
        // start-up.
        rb_camera_actions_reset.setChecked(true);

        rg_pairing = view.findViewById(R.id.rg_pairing);
        rg_reset = view.findViewById(R.id.rg_reset);
        rg_auto_wake_on_power = view.findViewById(R.id.rg_auto_wake_on_power);
        rg_use_12gb_chapters = view.findViewById(R.id.rg_use_12gb_chapters);
        rg_overclock_bitrate = view.findViewById(R.id.rg_overclock_bitrate);
        rg_auto_capture_trigger = view.findViewById(R.id.rg_auto_capture_trigger);

        txt_pairing = view.findViewById(R.id.txt_pairing);
        txt_reset = view.findViewById(R.id.txt_reset);
        txt_auto_wake_on_power = view.findViewById(R.id.txt_auto_wake_on_power);
        txt_use_12gb_chapters = view.findViewById(R.id.txt_use_12gb_chapters);
        txt_overclock_bitrate = view.findViewById(R.id.txt_overclock_bitrate);
        txt_auto_capture_trigger = view.findViewById(R.id.txt_auto_capture_trigger);

        rl_overclock_mbps = (RelativeLayout) view.findViewById(R.id.rl_overclock_mbps);
        ly_auto_capture_trigger_values = view.findViewById(R.id.ly_auto_capture_trigger_values);

        seekBar_overclock_mbps = (SeekBar) view.findViewById(R.id.seekBar_overclock_mbps);
        txtStart_overclock_mbps = (TextView) view.findViewById(R.id.txtStart_overclock_mbps);
        txtSensitivy_info = (TextView) view.findViewById(R.id.txtSensitivy_info);
        seekBarSensitivity = (SeekBar) view.findViewById(R.id.seekBarSensitivity);
        textSensitivity = (TextView) view.findViewById(R.id.textSensitivity);
        seekBarStartDelay = (SeekBar) view.findViewById(R.id.seekBarStartDelay);
        textStartDelay = (TextView) view.findViewById(R.id.textStartDelay);
        seekBarHoldTime = (SeekBar) view.findViewById(R.id.seekBarHoldTime);
        textHoldTime = (TextView) view.findViewById(R.id.textHoldTime);
        cb_help_sensitivy = (CheckBox) view.findViewById(R.id.cb_help_sensitivy);
        ly_help_sound = (LinearLayout) view.findViewById(R.id.ly_help_sound);
        ly_help_camera = (LinearLayout) view.findViewById(R.id.ly_help_camera);
        ly_help_scene = (LinearLayout) view.findViewById(R.id.ly_help_scene);
        cb_auto_capture_trigger_boot = view.findViewById(R.id.cb_auto_capture_trigger_boot);
        cb_auto_capture_trigger_repeat = view.findViewById(R.id.cb_auto_capture_trigger_repeat);

        cb_help_sensitivy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    ly_help_sound.setVisibility(View.GONE);
                    ly_help_camera.setVisibility(View.GONE);
                    ly_help_scene.setVisibility(View.GONE);
                } else {
                    // Index 1 shows the camera help, 2 the scene help, and anything else the sound
                    // help. Unchecking hides all three.
                    int rb_selected = radioButtonIndexChecked(rg_auto_capture_trigger);
                    switch (rb_selected) {
                        case 1:
                            ly_help_camera.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            ly_help_scene.setVisibility(View.VISIBLE);
                            break;
                        default:
                            ly_help_sound.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        });

        seekBarHoldTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                String at = seekBarHoldTime.getProgress() + "";
                textHoldTime.setText(at);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {

            }

        });

        textHoldTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.hold_time_for), 60, 0, seekBarHoldTime.getProgress(), seekBarHoldTime, 0, 0);
            }
        });

        seekBarStartDelay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                String at = seekBarStartDelay.getProgress() + "";
                textStartDelay.setText(at);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {

            }

        });

        textStartDelay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.start_delay), 60, 0, seekBarStartDelay.getProgress(), seekBarStartDelay, 0, 0);
            }
        });

        seekBarSensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                // The shown value is progress plus an offset: 1 for trigger indexes 1 and 2, 30
                // otherwise. Example: progress 50 on the default trigger shows "80". The offset is
                // re-read from the radio group on every change, so the label follows the current
                // trigger.
                int cero = 30;
                int rb_selected = radioButtonIndexChecked(rg_auto_capture_trigger);
                switch (rb_selected) {
                    case 1 -> cero = 1;
                    case 2 -> cero = 1;
                }
                String at = (seekBarSensitivity.getProgress() + cero) + "";
                textSensitivity.setText(at);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {

            }

        });

        textSensitivity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int rb_selected = radioButtonIndexChecked(rg_auto_capture_trigger);
                switch (rb_selected) {
                    // The bounds passed per trigger index mirror the ranges set in
                    // rg_auto_capture_trigger's listener: 1-9, 1-6 and 30-120.
                    case 1 -> MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.sensitivity), 9, 1, seekBarSensitivity.getProgress(), seekBarSensitivity, 1, 0);
                    case 2 -> MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.sensitivity), 6, 1, seekBarSensitivity.getProgress(), seekBarSensitivity, 1, 0);
                    default -> MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.sensitivity), 120, 30, seekBarSensitivity.getProgress(), seekBarSensitivity, 30, 0);
                }
            }
        });

        txtStart_overclock_mbps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.take_on_risk), 200, 100, seekBar_overclock_mbps.getProgress(), seekBar_overclock_mbps, 100, 0);
            }
        });

        seekBar_overclock_mbps.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                // The bar stores an offset from 100. Example: progress 50 shows "150". The
                // picker's 200/100 bounds follow the same offset.
                String at = String.valueOf(progress + 100);
                txtStart_overclock_mbps.setText(at);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {

            }

        });

        // Resetting happens only when the button becomes checked and no clean pass is in progress.
        // Text turns white when checked, black otherwise.
        rb_camera_actions_reset.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (!cleanCameraActions) {
                    resetCameraActions();
                    rb_camera_actions_reset.setTextColor(Color.WHITE);
                }
            } else {
                rb_camera_actions_reset.setTextColor(Color.BLACK);
            }
        });

        rg_pairing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // Skipped while cleanCameraActions is set. Otherwise this group's label is updated
                // and the clean methods for the other five camera-action groups are called; each
                // group's listener clears all groups but its own.
                if (!cleanCameraActions) {
                    cleanCameraActions();
                    rbCambiaTextColor(rg_pairing, 0);

                    // The checked index is used as a child position, so every child of the group
                    // at that position must be a RadioButton.
                    int id = radioButtonIndexChecked(group);
                    RadioButton rb = (RadioButton) group.getChildAt(id);
                    txt_pairing.setText(rb.getText().toString());

                    cleanReset();
                    cleanAutoWakeOnPower();
                    cleanUse12gbChapters();
                    cleanOverclockBitrate();
                    cleanAutoCaptureTrigger();
                }
            }
        });
        rg_reset.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if (!cleanCameraActions) {
                    cleanCameraActions();
                    rbCambiaTextColor(rg_reset, 0);

                    int id = radioButtonIndexChecked(group);
                    RadioButton rb = (RadioButton) group.getChildAt(id);
                    txt_reset.setText(rb.getText().toString());

                    cleanPairing();
                    cleanAutoWakeOnPower();
                    cleanUse12gbChapters();
                    cleanOverclockBitrate();
                    cleanAutoCaptureTrigger();
                }
            }
        });
        rg_auto_wake_on_power.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if (!cleanCameraActions) {
                    cleanCameraActions();
                    rbCambiaTextColor(rg_auto_wake_on_power, 0);

                    int id = radioButtonIndexChecked(group);
                    RadioButton rb = (RadioButton) group.getChildAt(id);
                    txt_auto_wake_on_power.setText(rb.getText().toString());

                    cleanPairing();
                    cleanReset();
                    cleanUse12gbChapters();
                    cleanOverclockBitrate();
                    cleanAutoCaptureTrigger();
                }
            }
        });
        rg_use_12gb_chapters.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if (!cleanCameraActions) {
                    cleanCameraActions();
                    rbCambiaTextColor(rg_use_12gb_chapters, 0);

                    int id = radioButtonIndexChecked(group);
                    RadioButton rb = (RadioButton) group.getChildAt(id);
                    txt_use_12gb_chapters.setText(rb.getText().toString());

                    cleanPairing();
                    cleanReset();
                    cleanAutoWakeOnPower();
                    cleanOverclockBitrate();
                    cleanAutoCaptureTrigger();
                }
            }
        });
        rg_overclock_bitrate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if (!cleanCameraActions) {
                    // Unlike the other camera-action groups, this one also reveals the Mbps bar.
                    rl_overclock_mbps.setVisibility(View.VISIBLE);
                    cleanCameraActions();
                    rbCambiaTextColor(rg_overclock_bitrate, 0);

                    int id = radioButtonIndexChecked(group);
                    RadioButton rb = (RadioButton) group.getChildAt(id);
                    txt_overclock_bitrate.setText(rb.getText().toString());

                    cleanPairing();
                    cleanReset();
                    cleanAutoWakeOnPower();
                    cleanUse12gbChapters();
                    cleanAutoCaptureTrigger();
                }
            }
        });
        rg_auto_capture_trigger.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if (!cleanCameraActions) {
                    // Reveals the trigger values row. The sensitivity bar is then reconfigured for
                    // the chosen trigger before the label is set.
                    ly_auto_capture_trigger_values.setVisibility(View.VISIBLE);
                    cleanCameraActions();
                    rbCambiaTextColor(rg_auto_capture_trigger, 0);
                    int id = radioButtonIndexChecked(group);
                    switch (id) {
                        case 1:
                            txtSensitivy_info.setText("(range 1-9)");
                            // setMax must run before setProgress. Otherwise the new default would
                            // be clamped to the previous maximum; for example, switching from max
                            // 5 to the sound range would leave progress at 5 instead of 50.
                            seekBarSensitivity.setMax(8);
                            // Defaults by trigger index: 1 gives progress 3 (shown as 4), 2 gives
                            // progress 2 (shown as 3), anything else gives progress 50 (shown as
                            // 80).
                            seekBarSensitivity.setProgress(3);
                            if (cb_help_sensitivy.isChecked()) {
                                ly_help_sound.setVisibility(View.GONE);
                                ly_help_camera.setVisibility(View.VISIBLE);
                                ly_help_scene.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            txtSensitivy_info.setText("(range 1-6)");
                            seekBarSensitivity.setMax(5);
                            seekBarSensitivity.setProgress(2);
                            if (cb_help_sensitivy.isChecked()) {
                                ly_help_sound.setVisibility(View.GONE);
                                ly_help_camera.setVisibility(View.GONE);
                                ly_help_scene.setVisibility(View.VISIBLE);
                            }
                            break;
                        // Any index other than 1 or 2, including none, uses the 30-120 range. The
                        // help panels follow the same index mapping as cb_help_sensitivy's
                        // listener, so at most one panel is visible.
                        default://Sound
                            txtSensitivy_info.setText("(range 30-120dB)");
                            seekBarSensitivity.setMax(90);
                            seekBarSensitivity.setProgress(50);
                            if (cb_help_sensitivy.isChecked()) {
                                ly_help_sound.setVisibility(View.VISIBLE);
                                ly_help_camera.setVisibility(View.GONE);
                                ly_help_scene.setVisibility(View.GONE);
                            }
                            break;
                    }
                    RadioButton rb = (RadioButton) group.getChildAt(id);
                    txt_auto_capture_trigger.setText(rb.getText().toString());

                    cleanPairing();
                    cleanReset();
                    cleanAutoWakeOnPower();
                    cleanOverclockBitrate();
                    cleanUse12gbChapters();
                }
            }
        });

        cb_overclock_more_info = view.findViewById(R.id.cb_overclock_more_info);
        cb_overclock_more_info.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txt_overclock_more_info.setVisibility(View.VISIBLE);
                } else {
                    txt_overclock_more_info.setVisibility(View.GONE);
                }
            }
        });

        cbUpload = view.findViewById(R.id.cbUpload);
        txt_upload = view.findViewById(R.id.txt_upload);
        txt_upload.setVisibility(View.GONE);
        cbUpload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txt_upload.setVisibility(View.VISIBLE);
                } else {
                    txt_upload.setVisibility(View.GONE);
                }
            }
        });

        //Protune
        rb_protune_color_natural = view.findViewById(R.id.rb_protune_color_natural);
        cb_protune_reset = view.findViewById(R.id.cb_protune_reset);
        ly_protune_color = (LinearLayout) view.findViewById(R.id.ly_protune_color);
        ly_protune_color_depth = (LinearLayout) view.findViewById(R.id.ly_protune_color_depth);
        ly_bit_rate = (LinearLayout) view.findViewById(R.id.ly_bit_rate);
        ly_white_balance = (LinearLayout) view.findViewById(R.id.ly_white_balance);
        ly_iso_min = (LinearLayout) view.findViewById(R.id.ly_iso_min);
        ly_iso_max = (LinearLayout) view.findViewById(R.id.ly_iso_max);
        ly_lock_shutter = (LinearLayout) view.findViewById(R.id.ly_lock_shutter);
        ly_ev_compensation = (LinearLayout) view.findViewById(R.id.ly_ev_compensation);
        ly_sharpness = (LinearLayout) view.findViewById(R.id.ly_sharpness);
        ly_raw_audio = (LinearLayout) view.findViewById(R.id.ly_raw_audio);
        ly_raw_audio.setVisibility(RelativeLayout.GONE);

        rb_Lens_Enable_Wide = view.findViewById(R.id.rb_Lens_Enable_Wide);
        rb_Enable_Superview = view.findViewById(R.id.rb_Enable_Superview);
        rb_Disable_MLM = view.findViewById(R.id.rb_Disable_MLM);

        ly_note_mlm = (LinearLayout) view.findViewById(R.id.ly_note_mlm);
        rb_Lens_linearHL = view.findViewById(R.id.rb_Lens_linearHL);
        rb_Lens_hyperview = view.findViewById(R.id.rb_Lens_hyperview);
        cb_spot_metering = view.findViewById(R.id.cb_spot_metering);
        ly_spot_metering = view.findViewById(R.id.ly_spot_metering);
        ly_cb_spot_metering = view.findViewById(R.id.ly_cb_spot_metering);
        cb_spot_metering_exposure = view.findViewById(R.id.cb_spot_metering_exposure);
        cb_spot_metering_exposure.setEnabled(true);
        cb_spot_metering_exposure.setChecked(false);

        lyCoordenadas = (LinearLayout) view.findViewById(R.id.lyCoordenadas);
        lyCoordenadas.setVisibility(View.VISIBLE);
        seekBarX = (SeekBar) view.findViewById(R.id.seekBarX);
        textXX = (TextView) view.findViewById(R.id.textXX);
        seekBarX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                String at = String.valueOf(progress);
                textXX.setText(at);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {

            }

        });
        textXX.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.coord_x), 90, 10, seekBarX.getProgress(), seekBarX, 0, 0);
            }
        });
        seekBarY = (SeekBar) view.findViewById(R.id.seekBarY);
        textYY = (TextView) view.findViewById(R.id.textYY);
        seekBarY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                String at = String.valueOf(progress);
                textYY.setText(at);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {

            }

        });
        textYY.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.coord_y), 90, 10, seekBarY.getProgress(), seekBarY, 0, 0);
            }
        });
        img_screen = (ImageView) view.findViewById(R.id.img_screen);

        // calcular las proporciones de la imagen y del contenedor
        BitmapDrawable drawable = (BitmapDrawable) img_screen.getDrawable();
        // img_screen's drawable must be a BitmapDrawable; any other drawable fails the cast above.
        image = drawable.getBitmap();
        imageWidth = image.getWidth();
        imageHeight = image.getHeight();
        Log.d("CUSTOM_LOG", "Bitmap image: " + imageWidth + "," + imageHeight);

        viewWidth = img_screen.getWidth();
        viewHeight = img_screen.getHeight();

        // find the first and last non-black pixel along the middle row and column
        int posX = 0;
        int posY = 0;
        boolean contienePixel = false;
        // Scans the middle row from the left for the first pixel that counts as image. posX is
        // incremented after the test, so the loop exits one past that pixel. Example: a hit at
        // x=20 leaves posX=21. The row must contain such a pixel; otherwise posX runs past the
        // width and Bitmap.getPixel throws.
        do {
            int color = image.getPixel(posX, imageHeight / 2);
            int rojo = Color.red(color);
            int verde = Color.green(color);
            int azul = Color.blue(color);
            // A pixel counts as image only when red, green and blue are all non-zero. Pure red, or
            // any colour with one zero channel, is treated like black. The product of three 0-255
            // values is at most 16,581,375, so it fits an int.
            if (rojo * verde * azul != 0) contienePixel = true;
            posX++;
        } while (!contienePixel);
        contienePixel = false;
        // Same scan down the middle column, stopping one past the first image pixel from the top.
        do {
            int color = image.getPixel(imageWidth / 2, posY);
            int rojo = Color.red(color);
            int verde = Color.green(color);
            int azul = Color.blue(color);
            if (rojo * verde * azul != 0) contienePixel = true;
            posY++;
        } while (!contienePixel);

        Log.d("CUSTOM_LOG", "posXInicial: " + posX);
        Log.d("CUSTOM_LOG", "posYInicial: " + posY);
        // restarX and restarY are the offsets the touch handler subtracts so that touch positions
        // are measured from the image's left and top edges.
        restarX = posX;
        restarY = posY;

        // Scans back from the right edge. The decrement after the test leaves posX one before the
        // hit. Example: a hit at x=379 leaves posX=378.
        posX = imageWidth - 1;
        contienePixel = false;
        do {
            int color = image.getPixel(posX, imageHeight / 2);
            int rojo = Color.red(color);
            int verde = Color.green(color);
            int azul = Color.blue(color);
            if (rojo * verde * azul != 0) contienePixel = true;
            posX--;
        } while (!contienePixel);

        posY = imageHeight - 1;
        contienePixel = false;
        do {
            int color = image.getPixel(imageWidth / 2, posY);
            int rojo = Color.red(color);
            int verde = Color.green(color);
            int azul = Color.blue(color);
            if (rojo * verde * azul != 0) contienePixel = true;
            posY--;
        } while (!contienePixel);
        Log.d("CUSTOM_LOG", "posXFinal: " + posX);
        Log.d("CUSTOM_LOG", "posYFinal: " + posY);
        // Span used to scale touches into the 10-90 range. With the examples above, maximoX = 378
        // - 21 = 357. A zero span would make the division in the touch handler fail.
        maximoX = posX - restarX;
        maximoY = posY - restarY;

        img_screen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch coordinates arrive in view pixels. They are scaled to bitmap pixels using
                // the view size read at touch time, not the size read during onViewCreated.
                int posX = (int) event.getX();
                int posY = (int) event.getY();

                int anchoImagenContenedor = img_screen.getWidth();
                int altoImagenContenedor = img_screen.getHeight();

                // calcular la posición relativa a la imagen original
                float porcentajeX = (float) imageWidth / anchoImagenContenedor;
                float porcentajeY = (float) imageHeight / altoImagenContenedor;
                // The compound assignment truncates the scaled float back to int. Example: bitmap
                // 400 wide, view 800 wide, touch at x=600 gives ratio 0.5 and posX=300.
                posX *= porcentajeX;
                posY *= porcentajeY;

                // Touches that map outside the bitmap are ignored before getPixel, which would
                // throw on out-of-range coordinates.
                if (posX < 0 || posY < 0 || posX >= imageWidth || posY >= imageHeight) return false;

                int color = image.getPixel(posX, posY);
                int rojo = Color.red(color);
                int verde = Color.green(color);
                int azul = Color.blue(color);
                // Only touches on an image pixel (all three channels non-zero) move the coordinate
                // bars. Touches on the black border leave them unchanged.
                if (rojo * verde * azul != 0) {
                    posX -= restarX;
                    posY -= restarY;
                    // Maps the position into 10..90 with integer division. Example: posX 300 - 21
                    // = 279, and 279*80/357 = 62, giving 72. The first scanned pixel gives 10 and
                    // the last gives 90. This matches the 90/10 bounds passed to the coordinate
                    // pickers and the 50/50 reset.
                    int valorX = 10 + (posX * 80 / maximoX);
                    int valorY = 10 + (posY * 80 / maximoY);
                    seekBarX.setProgress(valorX);
                    seekBarY.setProgress(valorY);

                    Log.d("CUSTOM_LOG", "position: " + posX + "," + posX);
                    Log.d("CUSTOM_LOG", "valor: " + valorX + "," + valorY);

                }
                // The event is never reported as consumed here.
                return false;
            }
        });
        Button btn_reset_spot = (Button) view.findViewById(R.id.btn_reset_spot);
        btn_reset_spot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBarX.setProgress(50);
                seekBarY.setProgress(50);
            }
        });

        ly_add_plus = (LinearLayout) view.findViewById(R.id.ly_add_plus);
        ly_add_plus.setVisibility(LinearLayout.GONE);
        cb_add = (CheckBox) view.findViewById(R.id.cb_add);
        final View line_add = (View) view.findViewById(R.id.line_add);
        cb_add.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_add.isChecked()) {
                    ly_add_plus.setVisibility(LinearLayout.VISIBLE);
                    line_add.setVisibility(View.GONE);
                    cb_add.setTypeface(cb_add.getTypeface(), Typeface.BOLD);
                } else {
                    ly_add_plus.setVisibility(LinearLayout.GONE);
                    line_add.setVisibility(View.VISIBLE);
                    cb_add.setTypeface(null, Typeface.NORMAL);
                }
            }
        });

        final ImageButton btnLoadSave = (ImageButton) view.findViewById(R.id.btn_loadSave);
        final ListView lvName = (ListView) view.findViewById(R.id.lvName);
        final TextView textNameScript = (TextView) view.findViewById(R.id.textNameScript);

        cb_loadScript = (CheckBox) view.findViewById(R.id.cb_loadScript);
        rlNameScript = (RelativeLayout) view.findViewById(R.id.rlNameScript);
        final View line_loadScript = (View) view.findViewById(R.id.line_loadScript);
        cb_loadScript.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_loadScript.isChecked()) {
                    rlNameScript.setVisibility(LinearLayout.VISIBLE);
                    line_loadScript.setVisibility(View.GONE);
                    cb_loadScript.setTypeface(cb_loadScript.getTypeface(), Typeface.BOLD);
                } else {
                    rlNameScript.setVisibility(LinearLayout.GONE);
                    line_loadScript.setVisibility(View.VISIBLE);
                    cb_loadScript.setTypeface(null, Typeface.NORMAL);
                }
            }
        });

        btn_more_info_custom = (ImageButton) view.findViewById(R.id.btn_more_info_custom);
        btn_more_info_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.nav_h5s_info);
            }
        });

        etNameScript = (EditText) view.findViewById(R.id.etNameScript);
        etNameScript.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etNameScript.getText().toString().equals("")) {
                    etNameScript.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    etNameScript.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                etNameScript.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ImageButton cancelNameScript = (ImageButton) view.findViewById(R.id.cancelNameScript);
        cancelNameScript.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNameScript.setText("");
            }
        });

        // SHUTDOWN DELAYED
        cb_shutdown = (CheckBox) view.findViewById(R.id.cb_shutdown);

        //LABEL TIMELAPSE INTERVAL
        ly_lapse_information = (LinearLayout) view.findViewById(R.id.ly_lapse_information);
        txt_time_night_interval = (TextView) view.findViewById(R.id.txt_time_night_interval);

        rb_timelapse_interval_05 = (RadioButton) view.findViewById(R.id.rb_timelapse_interval_05);
        rb_timelapse_interval_1 = (RadioButton) view.findViewById(R.id.rb_timelapse_interval_1);
        rb_timelapse_interval_2 = (RadioButton) view.findViewById(R.id.rb_timelapse_interval_2);
        rb_timelapse_interval_5 = (RadioButton) view.findViewById(R.id.rb_timelapse_interval_5);
        rb_timelapse_interval_cont = (RadioButton) view.findViewById(R.id.rb_timelapse_interval_cont);
        rb_timelapse_interval_15 = (RadioButton) view.findViewById(R.id.rb_timelapse_interval_15);
        rb_timelapse_interval_4 = (RadioButton) view.findViewById(R.id.rb_timelapse_interval_4);
        rb_timelapse_interval_20 = (RadioButton) view.findViewById(R.id.rb_timelapse_interval_20);

        // SET CAMERA
        final RelativeLayout rl_camera_selected = (RelativeLayout) view.findViewById(R.id.rl_camera_selected);
        final View line01 = (View) view.findViewById(R.id.line01);
        sw_camera = (SwitchCompat) view.findViewById(R.id.sw_camera);

        //SUNSET SUNRISE DELAYED
        ly_sunrise_start = (LinearLayout) view.findViewById(R.id.ly_sunrise_start);
        ly_sunset_start = (LinearLayout) view.findViewById(R.id.ly_sunset_start);
        ly_sunrise_end = (LinearLayout) view.findViewById(R.id.ly_sunrise_end);
        ly_sunset_end = (LinearLayout) view.findViewById(R.id.ly_sunset_end);


        ly_motion_detection = (LinearLayout) view.findViewById(R.id.ly_motion_detection);
        ly_gps_velocity = (LinearLayout) view.findViewById(R.id.ly_gps_velocity);

        rb_beep_volume_10 = view.findViewById(R.id.rb_beep_volume_10);
        ly_gps = view.findViewById(R.id.ly_gps);
        ly_quick_capture = view.findViewById(R.id.ly_quick_capture);
        ly_default_mode = view.findViewById(R.id.ly_default_mode);
        ly_display_brightness = (LinearLayout) view.findViewById(R.id.ly_display_brightness);

        ly_orientation_lock = view.findViewById(R.id.ly_orientation_lock);
        ly_camera_auto_off = view.findViewById(R.id.ly_camera_auto_off);
        ly_screen_auto_off = view.findViewById(R.id.ly_screen_auto_off);
        ly_language = view.findViewById(R.id.ly_language);

        rb_white_balance_2300 = view.findViewById(R.id.rb_white_balance_2300);
        rb_white_balance_2800 = view.findViewById(R.id.rb_white_balance_2800);
        rb_white_balance_3000 = view.findViewById(R.id.rb_white_balance_3000);
        rb_white_balance_3200 = view.findViewById(R.id.rb_white_balance_3200);
        rb_white_balance_4000 = view.findViewById(R.id.rb_white_balance_4000);
        rb_white_balance_4500 = view.findViewById(R.id.rb_white_balance_4500);
        rb_white_balance_4800 = view.findViewById(R.id.rb_white_balance_4800);
        rb_white_balance_5000 = view.findViewById(R.id.rb_white_balance_5000);
        rb_white_balance_6000 = view.findViewById(R.id.rb_white_balance_6000);

        rb_camera_mode_timewarp = view.findViewById(R.id.rb_camera_mode_timewarp);
        rb_camera_mode_burstphoto = view.findViewById(R.id.rb_camera_mode_burstphoto);
        rb_camera_mode_liveburstphoto = view.findViewById(R.id.rb_camera_mode_liveburstphoto);
        rb_camera_mode_nightphoto = view.findViewById(R.id.rb_camera_mode_nightphoto);
        rb_camera_mode_timelapsephoto = view.findViewById(R.id.rb_camera_mode_timelapsephoto);
        rb_camera_mode_nightlapse = view.findViewById(R.id.rb_camera_mode_nightlapse);
        rb_camera_mode_nightlapse_photo = view.findViewById(R.id.rb_camera_mode_nightlapse_photo);
        rb_camera_mode_perfomance = view.findViewById(R.id.rb_camera_mode_perfomance);
        rb_camera_mode_endurance = view.findViewById(R.id.rb_camera_mode_endurance);
        rb_camera_mode_stationary = view.findViewById(R.id.rb_camera_mode_stationary);
        rb_camera_mode_standard = view.findViewById(R.id.rb_camera_mode_standard);
        rb_camera_mode_activity = view.findViewById(R.id.rb_camera_mode_activity);
        rb_camera_mode_cinematic = view.findViewById(R.id.rb_camera_mode_cinematic);
        rb_camera_mode_slomo = view.findViewById(R.id.rb_camera_mode_slomo);
        rb_camera_mode_basic = view.findViewById(R.id.rb_camera_mode_basic);
        rb_camera_mode_fullframe = view.findViewById(R.id.rb_camera_mode_fullframe);
        rb_camera_mode_star_trails = view.findViewById(R.id.rb_camera_mode_star_trails);
        rb_camera_mode_light_painting = view.findViewById(R.id.rb_camera_mode_light_painting);
        rb_camera_mode_vechical_lights = view.findViewById(R.id.rb_camera_mode_vechical_lights);

        rb_video_resolution_720p = view.findViewById(R.id.rb_video_resolution_720p);
        rb_video_resolution_960p = view.findViewById(R.id.rb_video_resolution_960p);
        rb_video_resolution_1440p = view.findViewById(R.id.rb_video_resolution_1440p);
        rb_video_resolution_27k = view.findViewById(R.id.rb_video_resolution_27k);
        rb_video_resolution_27k4x3 = view.findViewById(R.id.rb_video_resolution_27k4x3);
        rb_video_resolution_3k = view.findViewById(R.id.rb_video_resolution_3k);
        rb_video_resolution_4k = view.findViewById(R.id.rb_video_resolution_4k);
        rb_video_resolution_5K8x7 = view.findViewById(R.id.rb_video_resolution_5K8x7);
        rb_video_resolution_4k8x7 = view.findViewById(R.id.rb_video_resolution_4k8x7);
        rb_video_resolution_4k4x3 = view.findViewById(R.id.rb_video_resolution_4k4x3);
        rb_video_resolution_1080p = view.findViewById(R.id.rb_video_resolution_1080p);
        rb_video_resolution_5K = view.findViewById(R.id.rb_video_resolution_5K);
        rb_video_resolution_5K4x3 = view.findViewById(R.id.rb_video_resolution_5K4x3);

        rb_fps_video_48 = view.findViewById(R.id.rb_fps_video_48);
        rb_fps_video_90 = view.findViewById(R.id.rb_fps_video_90);
        rb_fps_video_200 = view.findViewById(R.id.rb_fps_video_200);
        rb_fps_video_240 = view.findViewById(R.id.rb_fps_video_240);

        ly_Hypersmooth = view.findViewById(R.id.ly_Hypersmooth);
        ly_Hindsight = view.findViewById(R.id.ly_Hindsight);
        ly_Duration = view.findViewById(R.id.ly_Duration);
        ly_Audio_Type = view.findViewById(R.id.ly_Audio_Type);

        rb_timelapse_interval_120 = view.findViewById(R.id.rb_timelapse_interval_120);
        rb_timelapse_interval_300 = view.findViewById(R.id.rb_timelapse_interval_300);
        rb_timelapse_interval_1800 = view.findViewById(R.id.rb_timelapse_interval_1800);
        rb_timelapse_interval_3600 = view.findViewById(R.id.rb_timelapse_interval_3600);

        ly_timewarp_speed = view.findViewById(R.id.ly_timewarp_speed);
        ly_photo_properties = view.findViewById(R.id.ly_photo_properties);
        ly_burst_style = view.findViewById(R.id.ly_burst_style);
        ly_night_exposure = view.findViewById(R.id.ly_night_exposure);

        txt_hypersmooth_stabilization = view.findViewById(R.id.txt_hypersmooth_stabilization);
        txt_iso_max_limit = view.findViewById(R.id.txt_iso_max_limit);

        rb_Hypersmooth_high = view.findViewById(R.id.rb_Hypersmooth_high);
        rb_Hypersmooth_boost = view.findViewById(R.id.rb_Hypersmooth_boost);
        rb_Hypersmooth_auto = view.findViewById(R.id.rb_Hypersmooth_auto);

        codeAdd = "";
        id_camera = MainActivity.id_camera;
        // id_camera 0 means "all cameras": the selected-camera row is hidden and the switch starts
        // checked.
        if (id_camera > 0) {
            rl_camera_selected.setVisibility(RelativeLayout.VISIBLE);
            line01.setVisibility(View.VISIBLE);
            // Set before the switch listener is attached at 998, so the initial state does not
            // call reset(true).
            sw_camera.setChecked(false);
            goSelectedCamera(id_camera);
        } else {
            rl_camera_selected.setVisibility(RelativeLayout.GONE);
            line01.setVisibility(View.GONE);
            sw_camera.setChecked(true);
            goSelectedCameraAll();
        }

        sw_camera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The form is cleared before id_camera changes, so no option chosen for one camera
                // carries over to another.
                reset(true);
                if (isChecked) {
                    id_camera = 0;
                    goSelectedCameraAll();
                    clearCameraMode();
                } else {
                    id_camera = MainActivity.id_camera;
                    // Camera 1 gets different stabilisation and ISO labels, and is the only one
                    // that shows the more-info button.
                    if (id_camera == 1) {
                        txt_hypersmooth_stabilization.setText(getString(R.string.stabilization));
                        txt_iso_max_limit.setText(getString(R.string.iso_limit));
                        btn_more_info_custom.setVisibility(View.VISIBLE);
                    } else {
                        txt_hypersmooth_stabilization.setText(getString(R.string.hypersmooth));
                        txt_iso_max_limit.setText(getString(R.string.iso_max));
                        btn_more_info_custom.setVisibility(View.INVISIBLE);
                    }
                    goSelectedCamera(id_camera);
                }
            }
        });

        // For gps
        dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(getString(R.string.obtain_gps_position));

        // TIME LAPSE CALCULATOR
        Button btn_time_lapse_calculator_general = (Button) view.findViewById(R.id.btn_time_lapse_calculator_general);
        Button btn_time_lapse_calculator_delayed = (Button) view.findViewById(R.id.btn_time_lapse_calculator_delayed);
        ly_time_lapse_calculator_general = (LinearLayout) view.findViewById(R.id.ly_time_lapse_calculator_general);
        ly_time_lapse_calculator_delayed = (LinearLayout) view.findViewById(R.id.ly_time_lapse_calculator_delayed);

        ImageButton convert_start_km = (ImageButton) view.findViewById(R.id.convert_start_km);
        ImageButton convert_end_km = (ImageButton) view.findViewById(R.id.convert_end_km);

        et_gps_start_speed_mph = view.findViewById(R.id.et_gps_start_speed_mph);
        et_gps_end_speed_mph = view.findViewById(R.id.et_gps_end_speed_mph);

        RelativeLayout ly_gps_start = view.findViewById(R.id.ly_gps_start);
        RelativeLayout ly_gps_end = view.findViewById(R.id.ly_gps_end);

        // The mph rows are shown only when MainActivity.show_mph is set.
        if (MainActivity.show_mph) {
            ly_gps_start.setVisibility(View.VISIBLE);
            ly_gps_end.setVisibility(View.VISIBLE);
        } else {
            ly_gps_start.setVisibility(View.GONE);
            ly_gps_end.setVisibility(View.GONE);
        }

        convert_start_km.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Conversion runs only when the mph field has text; the result goes into the
                // matching km/h field.
                if (!et_gps_start_speed_mph.getText().toString().equals("")) {
                    convertMphToKmh(et_gps_start_speed_mph, et_gps_start_speed);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_start_speed), Toast.LENGTH_SHORT).show();
                }
            }
        });

        convert_end_km.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!et_gps_end_speed_mph.getText().toString().equals("")) {
                    convertMphToKmh(et_gps_end_speed_mph, et_gps_end_speed);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_end_speed), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // OTHER ACTIONS DELAYED
        cb_other_actions = view.findViewById(R.id.cb_other_actions);

        rb_display_brightness_20 = view.findViewById(R.id.rb_display_brightness_20);
        rb_display_brightness_20.setVisibility(View.GONE);
        rb_display_brightness_30 = view.findViewById(R.id.rb_display_brightness_30);
        rb_display_brightness_30.setVisibility(View.GONE);
        rb_display_brightness_50 = view.findViewById(R.id.rb_display_brightness_50);
        rb_display_brightness_50.setVisibility(View.GONE);
        rb_display_brightness_60 = view.findViewById(R.id.rb_display_brightness_60);
        rb_display_brightness_60.setVisibility(View.GONE);
        rb_display_brightness_80 = view.findViewById(R.id.rb_display_brightness_80);
        rb_display_brightness_80.setVisibility(View.GONE);

        //FLAGS
        cb_startnow = view.findViewById(R.id.cb_startnow);
        ly_start_now = view.findViewById(R.id.ly_start_now);
        txt_sh_and_cap = view.findViewById(R.id.txt_sh_and_cap);
        cb_endnow = view.findViewById(R.id.cb_endnow);
        ly_end_now = view.findViewById(R.id.ly_end_now);

        cb_startnow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_startnow.isChecked()) {
                    ly_start_now.setVisibility(LinearLayout.GONE);
                    txt_sh_and_cap.setText(getString(R.string.capture));
                } else {
                    ly_start_now.setVisibility(LinearLayout.VISIBLE);
                    txt_sh_and_cap.setText(getString(R.string.shutdown_and_capture));
                }
            }
        });

        // Being a click listener, this runs only on user taps, not on setChecked calls such as the
        // one in cancel_end_capture.
        cb_endnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_endnow.isChecked()) ly_end_now.setVisibility(LinearLayout.GONE);
                else ly_end_now.setVisibility(LinearLayout.VISIBLE);
            }
        });

        // IF - ELSE
        ly_ifElse = (LinearLayout) view.findViewById(R.id.ly_ifElse);

        text_if = (TextView) view.findViewById(R.id.text_if);
        text_else = (TextView) view.findViewById(R.id.text_else);
        text_pre = (TextView) view.findViewById(R.id.text_pre);
        btn_if_encode = (ImageButton) view.findViewById(R.id.btn_if_encode);
        btn_else_encode = (ImageButton) view.findViewById(R.id.btn_else_encode);
        btn_pre_encode = (ImageButton) view.findViewById(R.id.btn_pre_encode);

        ly_in_time = (LinearLayout) view.findViewById(R.id.ly_in_time);
        ly_ifElse_options = (LinearLayout) view.findViewById(R.id.ly_ifElse_options);
        cb_ifElse = view.findViewById(R.id.cb_ifElse);
        btn_if_encode_refresh = view.findViewById(R.id.btn_if_encode_refresh);
        btn_else_encode_refresh = view.findViewById(R.id.btn_else_encode_refresh);
        btn_pre_encode_refresh = view.findViewById(R.id.btn_pre_encode_refresh);

        cb_ifElse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_ifElse.isChecked()) {
                    ly_ifElse_options.setVisibility(LinearLayout.VISIBLE);
                    // Checking enters if/else mode and clears et_add. Unchecking only hides the
                    // options. if_else_comand is set back to false only by btn_reset.
                    btn_encode.setVisibility(View.INVISIBLE);
                    et_add.setText("");
                    if_else_comand = true;
                } else {
                    ly_ifElse_options.setVisibility(LinearLayout.GONE);
                }
            }
        });

        btn_pre_encode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch button enters if/else mode, clears the form with reset(true), loads
                // that branch's stored code with showCode, and shows only that branch's refresh
                // button.
                if_else_comand = true;
                // RESET ALL
                reset(true);
                // CODE CHARGE
                showCode(pre_comands);
                btn_pre_encode.setVisibility(View.GONE);
                btn_pre_encode_refresh.setVisibility(View.VISIBLE);
                btn_if_encode.setVisibility(View.VISIBLE);
                btn_if_encode_refresh.setVisibility(View.GONE);
                btn_else_encode.setVisibility(View.VISIBLE);
                btn_else_encode_refresh.setVisibility(View.GONE);
            }
        });

        btn_if_encode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if_else_comand = true;
                // RESET ALL
                reset(true);
                // CODE CHARGE
                showCode(if_comands);
                btn_pre_encode.setVisibility(View.VISIBLE);
                btn_pre_encode_refresh.setVisibility(View.GONE);
                btn_if_encode.setVisibility(View.GONE);
                btn_if_encode_refresh.setVisibility(View.VISIBLE);
                btn_else_encode.setVisibility(View.VISIBLE);
                btn_else_encode_refresh.setVisibility(View.GONE);
            }
        });

        btn_else_encode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if_else_comand = true;
                // RESET ALL
                reset(true);
                // CODE CHARGE
                if (else_comands.equals("")) {
                    // With no stored else branch, the conditional section is opened with cb_else
                    // checked. That hides the time fields, cancel button and time button through
                    // cb_else's listener.
                    cb_else.setChecked(true);
                    cb_conditional.setChecked(true);
                } else showCode(else_comands);
                btn_pre_encode.setVisibility(View.VISIBLE);
                btn_pre_encode_refresh.setVisibility(View.GONE);
                btn_if_encode.setVisibility(View.VISIBLE);
                btn_if_encode_refresh.setVisibility(View.GONE);
                btn_else_encode.setVisibility(View.GONE);
                btn_else_encode_refresh.setVisibility(View.VISIBLE);
            }
        });

        // END CAPTURE
        ly_not_shutdown = (LinearLayout) view.findViewById(R.id.ly_not_shutdown);
        text_end_shutdown_capture = view.findViewById(R.id.text_end_shutdown_capture);

        // CONDITIONAL DELAYED
        et_conditional_mayor = (EditText) view.findViewById(R.id.et_conditional_mayor);
        et_conditional_menor = (EditText) view.findViewById(R.id.et_conditional_menor);
        cb_else = view.findViewById(R.id.cb_else);
        cancel_conditional = (ImageButton) view.findViewById(R.id.cancel_conditional);
        btn_iftime = (ImageButton) view.findViewById(R.id.btn_iftime);

        cb_else.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_else.isChecked()) {
                    ly_in_time.setVisibility(LinearLayout.GONE);
                    cancel_conditional.setVisibility(View.GONE);
                    btn_iftime.setVisibility(View.GONE);
                } else {
                    ly_in_time.setVisibility(LinearLayout.VISIBLE);
                    cancel_conditional.setVisibility(View.VISIBLE);
                    btn_iftime.setVisibility(View.VISIBLE);
                }
            }
        });

        //REPEAT
        et_interval_custom = (EditText) view.findViewById(R.id.et_interval_custom);
        ly_interval_custom = (LinearLayout) view.findViewById(R.id.ly_interval_custom);
        ly_interval_custom.setVisibility(View.GONE);

        ly_repeat = (RelativeLayout) view.findViewById(R.id.ly_repeat);
        ly_repeat.setVisibility(View.GONE);

        et_repeat_after_hour = (EditText) view.findViewById(R.id.et_repeat_after_hour);
        et_repeat_after_min = (EditText) view.findViewById(R.id.et_repeat_after_min);
        et_repeat_after_sec = (EditText) view.findViewById(R.id.et_repeat_after_sec);
        et_repeat_time = (EditText) view.findViewById(R.id.et_repeat_time);

        txt_camera_mode = (TextView) view.findViewById(R.id.txt_camera_mode);
        txt_video_resolution = (TextView) view.findViewById(R.id.txt_video_resolution);
        txt_fps_video = (TextView) view.findViewById(R.id.txt_fps_video);
        txt_lens = (TextView) view.findViewById(R.id.txt_lens);
        txt_hypersmooth = (TextView) view.findViewById(R.id.txt_hypersmooth);
        txt_Hindsight = (TextView) view.findViewById(R.id.txt_Hindsight);
        txt_Duration = (TextView) view.findViewById(R.id.txt_Duration);
        txt_audio_type = (TextView) view.findViewById(R.id.txt_audio_type);
        txt_timelapse_interval = (TextView) view.findViewById(R.id.txt_timelapse_interval);
        txt_timeWarp_speed = (TextView) view.findViewById(R.id.txt_timeWarp_speed);
        txt_photo_properties = (TextView) view.findViewById(R.id.txt_photo_properties);
        txt_burst_style = (TextView) view.findViewById(R.id.txt_burst_style);
        txt_night_exposure = (TextView) view.findViewById(R.id.txt_night_exposure);

        txt_protune_color = (TextView) view.findViewById(R.id.txt_protune_color);
        txt_protune_color_depth = (TextView) view.findViewById(R.id.txt_protune_color_depth);
        txt_bit_rate = (TextView) view.findViewById(R.id.txt_bit_rate);
        txt_white_balance = (TextView) view.findViewById(R.id.txt_white_balance);
        txt_iso_min = (TextView) view.findViewById(R.id.txt_iso_min);
        txt_iso_max = (TextView) view.findViewById(R.id.txt_iso_max);
        txt_lock_shutter = (TextView) view.findViewById(R.id.txt_lock_shutter);
        txt_ev_compensation = (TextView) view.findViewById(R.id.txt_ev_compensation);
        txt_sharpness = (TextView) view.findViewById(R.id.txt_sharpness);
        txt_raw_audio = (TextView) view.findViewById(R.id.txt_raw_audio);

        txt_gps = (TextView) view.findViewById(R.id.txt_gps);
        txt_voice_control = (TextView) view.findViewById(R.id.txt_voice_control);

        txt_quick_capture = (TextView) view.findViewById(R.id.txt_quick_capture);
        txt_default_mode = (TextView) view.findViewById(R.id.txt_default_mode);
        txt_beep_volume = (TextView) view.findViewById(R.id.txt_beep_volume);
        txt_display_brightness = (TextView) view.findViewById(R.id.txt_display_brightness);
        txt_leds_on = (TextView) view.findViewById(R.id.txt_leds_on);

        txt_orientation_lock = (TextView) view.findViewById(R.id.txt_orientation_lock);
        txt_camera_auto_off = (TextView) view.findViewById(R.id.txt_camera_auto_off);
        txt_screen_auto_off = (TextView) view.findViewById(R.id.txt_screen_auto_off);
        txt_wifi_connections = (TextView) view.findViewById(R.id.txt_wifi_connections);
        txt_language = (TextView) view.findViewById(R.id.txt_language);

        navController = Navigation.findNavController(view);

        final LinearLayout lyMenu = (LinearLayout) view.findViewById(R.id.lyMenu);
        KeyboardUtils.addKeyboardToggleListener(getActivity(), new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                // The bottom menu is hidden while the soft keyboard is visible.
                if (isVisible) lyMenu.setVisibility(LinearLayout.GONE);
                else lyMenu.setVisibility(LinearLayout.VISIBLE);
            }
        });

        cb_general = view.findViewById(R.id.cb_general);
        ly_general = view.findViewById(R.id.ly_general);
        ly_video_resolution = (LinearLayout) view.findViewById(R.id.ly_video_resolution);
        ly_fps_video = (LinearLayout) view.findViewById(R.id.ly_fps_video);
        ly_Lens = (LinearLayout) view.findViewById(R.id.ly_Lens);
        rb_Lens_medium = view.findViewById(R.id.rb_Lens_medium);
        rb_Lens_superview = view.findViewById(R.id.rb_Lens_superview);

        ly_timelapse_interval = (LinearLayout) view.findViewById(R.id.ly_timelapse_interval);

        rg_video_resolution = (RadioGroup) view.findViewById(R.id.rg_video_resolution);
        rg_fps_video = (RadioGroup) view.findViewById(R.id.rg_fps_video);
        rg_Lens = (RadioGroup) view.findViewById(R.id.rg_Lens);

        rl_lens_zoom = (RelativeLayout) view.findViewById(R.id.rl_lens_zoom);
        ly_lens_wide = (LinearLayout) view.findViewById(R.id.ly_lens_wide);

        seekBarZoom = (SeekBar) view.findViewById(R.id.seekBarZoom);
        txtStartZoom = (TextView) view.findViewById(R.id.txtStartZoom);

        rg_Hypersmooth = (RadioGroup) view.findViewById(R.id.rg_Hypersmooth);
        rg_Hindsight = (RadioGroup) view.findViewById(R.id.rg_Hindsight);
        rg_Duration = (RadioGroup) view.findViewById(R.id.rg_Duration);
        rg_Audio_Type = (RadioGroup) view.findViewById(R.id.rg_Audio_Type);

        rg_timelapse_interval = (RadioGroup) view.findViewById(R.id.rg_timelapse_interval);
        rg_timewarp_speed = (RadioGroup) view.findViewById(R.id.rg_timewarp_speed);
        rg_photo_properties = (RadioGroup) view.findViewById(R.id.rg_photo_properties);
        rg_burst_style = (RadioGroup) view.findViewById(R.id.rg_burst_style);
        rg_night_exposure = (RadioGroup) view.findViewById(R.id.rg_night_exposure);

        cb_protune = view.findViewById(R.id.cb_protune);
        ly_protune = (LinearLayout) view.findViewById(R.id.ly_protune);
        rg_protune_color = (RadioGroup) view.findViewById(R.id.rg_protune_color);
        rg_protune_color_depth = (RadioGroup) view.findViewById(R.id.rg_protune_color_depth);
        rg_bit_rate = (RadioGroup) view.findViewById(R.id.rg_bit_rate);
        rg_white_balance = (RadioGroup) view.findViewById(R.id.rg_white_balance);
        rg_iso_min = (RadioGroup) view.findViewById(R.id.rg_iso_min);
        rg_iso_max = (RadioGroup) view.findViewById(R.id.rg_iso_max);
        rg_lock_shutter = (RadioGroup) view.findViewById(R.id.rg_lock_shutter);
        rg_ev_compensation = (RadioGroup) view.findViewById(R.id.rg_ev_compensation);
        tv_lock_shutter_extended = (TextView) view.findViewById(R.id.tv_lock_shutter_extended);
        rg_sharpness = (RadioGroup) view.findViewById(R.id.rg_sharpness);
        rg_raw_audio = (RadioGroup) view.findViewById(R.id.rg_raw_audio);

        cb_camera_preferences = view.findViewById(R.id.cb_camera_preferences);
        rg_gps = (RadioGroup) view.findViewById(R.id.rg_gps);
        ly_camera_preferences = view.findViewById(R.id.ly_camera_preferences);
        rg_voice_control = (RadioGroup) view.findViewById(R.id.rg_voice_control);
        rg_quick_capture = (RadioGroup) view.findViewById(R.id.rg_quick_capture);
        rg_default_mode = (RadioGroup) view.findViewById(R.id.rg_default_mode);
        rg_beep_volume = (RadioGroup) view.findViewById(R.id.rg_beep_volume);
        rg_display_brightness = (RadioGroup) view.findViewById(R.id.rg_display_brightness);
        rg_leds_on = (RadioGroup) view.findViewById(R.id.rg_leds_on);

        rg_orientation_lock = view.findViewById(R.id.rg_orientation_lock);
        rg_camera_auto_off = view.findViewById(R.id.rg_camera_auto_off);
        rg_screen_auto_off = view.findViewById(R.id.rg_screen_auto_off);
        rg_wifi_connections = view.findViewById(R.id.rg_wifi_connections);
        rg_language = view.findViewById(R.id.rg_language);

        //CHECK BOXS
        ly_other_actions = (LinearLayout) view.findViewById(R.id.ly_other_actions);
        cb_while_recording = view.findViewById(R.id.cb_while_recording);
        cb_while_recording_temp = view.findViewById(R.id.cb_while_recording_temp);
        cb_delayed = view.findViewById(R.id.cb_delayed);
        ly_delayed = (LinearLayout) view.findViewById(R.id.ly_delayed);

        //DELAYED
        et_in_hour = (EditText) view.findViewById(R.id.et_in_hour);
        et_in_min = (EditText) view.findViewById(R.id.et_in_min);
        et_in_sec = (EditText) view.findViewById(R.id.et_in_sec);
        et_camera_time = (EditText) view.findViewById(R.id.et_camera_time);
        //SUNRISE SUNSET
        et_minutes_sunrise = (EditText) view.findViewById(R.id.et_minutes_sunrise);
        et_minutes_sunset = (EditText) view.findViewById(R.id.et_minutes_sunset);
        et_end_minutes_sunrise = (EditText) view.findViewById(R.id.et_end_minutes_sunrise);
        et_end_minutes_sunset = (EditText) view.findViewById(R.id.et_end_minutes_sunset);
        //CHECKBOX
        cb_quick_delayed = view.findViewById(R.id.cb_quick_delayed);
        cb_endShutdown = view.findViewById(R.id.cb_endShutdown);
        cb_noShutdown = view.findViewById(R.id.cb_noShutdown);
        txt_note_endShutdown = (TextView) view.findViewById(R.id.txt_note_endShutdown);
        // MOTION DETECTION
        et_start_sensivity = (EditText) view.findViewById(R.id.et_start_sensivity);
        et_end_sensitivity = (EditText) view.findViewById(R.id.et_end_sensitivity);
        et_delay_start = (EditText) view.findViewById(R.id.et_delay_start);
        et_mask_motion = (EditText) view.findViewById(R.id.et_mask_motion);
        et_hold_timen = (EditText) view.findViewById(R.id.et_hold_timen);
        // GPS
        et_gps_start_speed = (EditText) view.findViewById(R.id.et_gps_start_speed);
        et_gps_end_speed = (EditText) view.findViewById(R.id.et_gps_end_speed);
        et_gps_hold_time = (EditText) view.findViewById(R.id.et_gps_hold_time);
        // CAPTURE REPEAT
        et_end_time = (EditText) view.findViewById(R.id.et_end_time);
        et_after_hour = (EditText) view.findViewById(R.id.et_after_hour);
        et_after_min = (EditText) view.findViewById(R.id.et_after_min);
        et_after_sec = (EditText) view.findViewById(R.id.et_after_sec);
        //CHECK BOX
        cb_repeat = view.findViewById(R.id.cb_repeat);
        cb_repeat_q = view.findViewById(R.id.cb_repeat_q);
        //SHUTDOWN DELAYED
        et_shutdown_sec = (EditText) view.findViewById(R.id.et_shutdown_sec);
        // IF ELSE DELAYED
        cb_conditional = view.findViewById(R.id.cb_conditional);
        ly_conditional = (LinearLayout) view.findViewById(R.id.ly_conditional);

        cb_while_recording.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_while_recording.isChecked())
                    cb_while_recording_temp.setVisibility(View.VISIBLE);
                else cb_while_recording_temp.setVisibility(View.GONE);
            }
        });

        ImageButton cancel_capture = (ImageButton) view.findViewById(R.id.cancel_capture);
        cancel_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_in_hour.setText("");
                et_in_min.setText("");
                et_in_sec.setText("");
                et_camera_time.setText("");
                et_minutes_sunrise.setText("");
                et_minutes_sunset.setText("");
                cb_quick_delayed.setChecked(false);
                cb_noShutdown.setChecked(false);
                cb_startnow.setChecked(false);
            }
        });
        ImageButton cancel_shutdown = (ImageButton) view.findViewById(R.id.cancel_shutdown);
        cancel_shutdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_shutdown_sec.setText("");
            }
        });
        ImageButton cancel_end_capture = (ImageButton) view.findViewById(R.id.cancel_end_capture);
        cancel_end_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_after_hour.setText("");
                et_after_min.setText("");
                et_after_sec.setText("");
                et_end_time.setText("");
                et_end_minutes_sunrise.setText("");
                et_end_minutes_sunset.setText("");
                cb_endShutdown.setChecked(false);
                cb_endnow.setChecked(false);
            }
        });
        ImageButton cancel_motion = (ImageButton) view.findViewById(R.id.cancel_motion);
        cancel_motion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_start_sensivity.setText("");
                et_end_sensitivity.setText("");
                et_delay_start.setText("");
                et_mask_motion.setText("");
                et_hold_timen.setText("");
            }
        });
        ImageButton cancel_gps = (ImageButton) view.findViewById(R.id.cancel_gps);
        cancel_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_gps_start_speed.setText("");
                et_gps_end_speed.setText("");
                et_gps_start_speed_mph.setText("");
                et_gps_end_speed_mph.setText("");
                et_gps_hold_time.setText("");
            }
        });
        ImageButton cancel_repeat = (ImageButton) view.findViewById(R.id.cancel_repeat);
        cancel_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_repeat_after_hour.setText("");
                et_repeat_after_min.setText("");
                et_repeat_after_sec.setText("");
                et_repeat_time.setText("");
                cb_repeat_q.setChecked(false);
                cb_repeat.setChecked(false);
            }
        });

        seekBarZoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                // The shown zoom is ten times the progress. Example: progress 5 shows "50". The
                // picker's upper bound of 10 therefore caps the display at 100.
                String at = (10 * seekBarZoom.getProgress()) + "";
                txtStartZoom.setText(at);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {

            }

        });

        txtStartZoom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.zoom_2p), 10, 0, seekBarZoom.getProgress(), seekBarZoom, 0, 0);
            }
        });

        cb_quick_delayed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        cb_noShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_noShutdown.isChecked()) {
                    ly_not_shutdown.setVisibility(LinearLayout.GONE);
                    // cb_startnow's listener sets the same label, so the last of the two toggled
                    // decides its text.
                    txt_sh_and_cap.setText(R.string.capture);
                } else {
                    ly_not_shutdown.setVisibility(LinearLayout.VISIBLE);
                    txt_sh_and_cap.setText(R.string.shutdown_and_capture);
                }

            }
        });

        final View line_repeat = (View) view.findViewById(R.id.line_repeat);
        cb_repeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_repeat.isChecked()) {
                    cb_repeat_q.setEnabled(true);
                    ly_repeat.setVisibility(RelativeLayout.VISIBLE);
                    line_repeat.setVisibility(View.GONE);
                    cb_repeat.setTypeface(cb_repeat.getTypeface(), Typeface.BOLD);
                } else {
                    cb_repeat_q.setEnabled(false);
                    ly_repeat.setVisibility(RelativeLayout.GONE);
                    line_repeat.setVisibility(View.VISIBLE);
                    // Unchecking repeat also closes the saved-name list and restores the name
                    // field.
                    lvName.setVisibility(View.GONE);
                    etNameScript.setVisibility(EditText.VISIBLE);
                    cb_repeat.setTypeface(null, Typeface.NORMAL);
                }
            }
        });

        // Paste code
        ImageButton btn_paste = view.findViewById(R.id.btn_paste);
        btn_paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText() != null) {
                    // Only the first clip item's text is used, and it replaces et_add instead of
                    // being appended.
                    String valor = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                    et_add.setText(valor);
                } else {
                    Toast.makeText(requireActivity().getApplicationContext(), R.string.paste_a_correct_qr_code, Toast.LENGTH_SHORT).show();
                }
            }
        });
        et_repeat_after_hour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_repeat_after_hour.getText().toString().equals("")) {
                    et_repeat_after_hour.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_repeat_after_hour.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_repeat_after_hour.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_repeat_after_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_repeat_after_min.getText().toString().equals("")) {
                    et_repeat_after_min.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_repeat_after_min.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_repeat_after_min.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_repeat_after_sec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_repeat_after_sec.getText().toString().equals("")) {
                    et_repeat_after_sec.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_repeat_after_sec.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_repeat_after_sec.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_in_hour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_in_hour.getText().toString().equals("")) {
                    et_in_hour.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_in_hour.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_in_hour.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_in_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_in_min.getText().toString().equals("")) {
                    et_in_min.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_in_min.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_in_min.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_in_sec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_in_sec.getText().toString().equals("")) {
                    et_in_sec.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_in_sec.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_in_sec.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_camera_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A time field counts as complete only at exactly five characters containing ':'.
                // "07:30" passes; "7:30" and "07:300" show the error border. An empty field shows
                // the plain border.
                if (et_camera_time.getText().toString().equals("")) {
                    et_camera_time.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else if (et_camera_time.length() == 5 && et_camera_time.getText().toString().contains(":")) {
                    et_camera_time.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                } else
                    et_camera_time.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_error));
                et_camera_time.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // editTextHHMM runs after every edit of this field, following the border update in
                // onTextChanged.
                editTextHHMM(et_camera_time);
            }
        });
        et_minutes_sunrise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_minutes_sunrise.getText().toString().equals("")) {
                    et_minutes_sunrise.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_minutes_sunrise.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_minutes_sunrise.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_minutes_sunset.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_minutes_sunset.getText().toString().equals("")) {
                    et_minutes_sunset.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_minutes_sunset.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_minutes_sunset.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_end_minutes_sunrise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_end_minutes_sunrise.getText().toString().equals("")) {
                    et_end_minutes_sunrise.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_end_minutes_sunrise.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }

                et_end_minutes_sunrise.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_end_minutes_sunset.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_end_minutes_sunset.getText().toString().equals("")) {
                    et_end_minutes_sunset.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_end_minutes_sunset.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_end_minutes_sunset.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_start_sensivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_start_sensivity.getText().toString().equals("")) {
                    et_start_sensivity.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_start_sensivity.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_start_sensivity.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_end_sensitivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_end_sensitivity.getText().toString().equals("")) {
                    et_end_sensitivity.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_end_sensitivity.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_end_sensitivity.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_delay_start.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_delay_start.getText().toString().equals("")) {
                    et_delay_start.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_delay_start.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_delay_start.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_mask_motion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_mask_motion.getText().toString().equals("")) {
                    et_mask_motion.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_mask_motion.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_mask_motion.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_hold_timen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_hold_timen.getText().toString().equals("")) {
                    et_hold_timen.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_hold_timen.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_hold_timen.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_gps_start_speed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_gps_start_speed.getText().toString().equals("")) {
                    et_gps_start_speed.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_gps_start_speed.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_gps_end_speed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_gps_end_speed.getText().toString().equals("")) {
                    et_gps_end_speed.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_gps_end_speed.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_gps_start_speed_mph.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_gps_start_speed_mph.getText().toString().equals("")) {
                    et_gps_start_speed_mph.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_gps_start_speed_mph.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_gps_start_speed_mph.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_gps_end_speed_mph.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_gps_end_speed_mph.getText().toString().equals("")) {
                    et_gps_end_speed_mph.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_gps_end_speed_mph.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_gps_end_speed_mph.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_gps_hold_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_gps_hold_time.getText().toString().equals("")) {
                    et_gps_hold_time.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_gps_hold_time.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_gps_hold_time.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_end_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_end_time.getText().toString().equals("")) {
                    et_end_time.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else if (et_end_time.length() == 5 && et_end_time.getText().toString().contains(":")) {
                    et_end_time.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                } else
                    et_end_time.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_error));
                et_end_time.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
                editTextHHMM(et_end_time);
            }
        });
        et_after_hour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_after_hour.getText().toString().equals("")) {
                    et_after_hour.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_after_hour.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_after_hour.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_after_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_after_min.getText().toString().equals("")) {
                    et_after_min.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_after_min.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_after_min.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_after_sec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_after_sec.getText().toString().equals("")) {
                    et_after_sec.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_after_sec.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_after_sec.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_interval_custom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_interval_custom.getText().toString().equals("")) {
                    et_interval_custom.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_interval_custom.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_interval_custom.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_conditional_mayor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_conditional_mayor.getText().toString().equals("")) {
                    et_conditional_mayor.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else if (et_conditional_mayor.length() == 5 && et_conditional_mayor.getText().toString().contains(":")) {
                    et_conditional_mayor.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                } else
                    et_conditional_mayor.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_error));
                et_conditional_mayor.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
                editTextHHMM(et_conditional_mayor);
            }
        });
        et_conditional_menor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_conditional_menor.getText().toString().equals("")) {
                    et_conditional_menor.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else if (et_conditional_menor.length() == 5 && et_conditional_menor.getText().toString().contains(":")) {
                    et_conditional_menor.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                } else
                    et_conditional_menor.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_error));
                et_conditional_menor.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
                editTextHHMM(et_conditional_menor);
            }
        });
        et_repeat_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_repeat_time.getText().toString().equals("")) {
                    et_repeat_time.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                    et_repeat_time.setTextColor(Color.BLACK);
                } else if (et_repeat_time.length() == 5 && et_repeat_time.getText().toString().contains(":")) {
                    et_repeat_time.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                    et_repeat_time.setTextColor(Color.BLACK);
                } else {
                    et_repeat_time.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_error));
                    et_repeat_time.setTextColor(Color.BLACK);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                editTextHHMM(et_repeat_time);
            }
        });

        cancel_conditional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_conditional_mayor.setText("");
                et_conditional_menor.setText("");
                cb_else.setChecked(false);
            }
        });

        btn_iftime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mayor = et_conditional_mayor.getText().toString();
                String menor = et_conditional_menor.getText().toString();

                if (mayor.equals("") && menor.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.error_complete_any_of_the_time_fields), Toast.LENGTH_SHORT).show();
                } else {
                    // The time button is hidden once a condition is passed to extraerCodigos.
                    // cb_else's listener shows it again when cb_else is unchecked.
                    btn_iftime.setVisibility(View.GONE);
                    String condicion = "";
                    // Builds ">" + lower time and/or "<" + upper time. Examples: "08:00" and
                    // "18:00" give ">08:00<18:00"; only "18:00" gives "<18:00". Both fields empty
                    // shows an error instead.
                    if (!mayor.equals("")) condicion = ">" + mayor;
                    if (!menor.equals("")) condicion = condicion + "<" + menor;
                    extraerCodigos(condicion);
                }
            }
        });

        //AÑADIR CODIGO
        et_add = (EditText) view.findViewById(R.id.et_add);
        et_add.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_add.getText().toString().equals("")) {
                    et_add.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_add.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_add.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Button btn_reset_command = (Button) view.findViewById(R.id.btn_reset_command);
        btn_reset_command.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String command = "!RESET";
                String cc = et_add.getText().toString();
                // Toggles "!RESET": it is removed through eliminaComando when present, otherwise
                // appended. Example: "abc" becomes "abc!RESET".
                if (cc.contains(command)) {
                    cc = eliminaComando(cc, command);
                    et_add.setText(cc);
                } else {
                    cc = cc + command;
                    et_add.setText(cc);
                }
            }
        });

        btn_add_code = view.findViewById(R.id.btn_add_code);
        btn_add_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean ok = comprobarEncode();
                if (ok) {
                    //IF ELSE
                    if (if_else_comand) {
                        // This is the only place in this method that makes btn_encode visible
                        // again after if/else mode hid it.
                        btn_encode.setVisibility(View.VISIBLE);
                        // In if/else mode the branches are joined as pre, then if, then else, then
                        // whatever is already in et_add. The result replaces et_add's text.
                        String code = pre_comands + if_comands + else_comands + et_add.getText().toString();
                        et_add.setText(code);
                        cb_ifElse.setChecked(false);
                        reset(false);
                        btn_pre_encode.setVisibility(View.VISIBLE);
                        //NORMAL
                    } else {
                        // Camera mode is encoded only when a mode is picked (index non-zero) or
                        // spot metering is on.
                        if (idCameraMode != 0 || cb_spot_metering.isChecked()) {
                            encodeCameraMode(idCameraMode);
                        }

                        // The encode calls run in a fixed order before et_add's text is appended
                        // to codeCamera. The same sequence is repeated in btn_encode and the three
                        // refresh buttons, so an order change must be made in all five places.
                        encodeProtune();
                        encodeCameraPreferences();
                        encodeOtherActions();
                        encodeDelayed(codeCamera);
                        endoceCameraActions();
                        encodeIfElse(codeCamera);

                        codeCamera += et_add.getText().toString();

                        //ENCODE LOADSCRIPT
                        encodeLoadScript(codeCamera);
                        //ENCODE CAPTURE REPEAT
                        encodeRepeat(codeCamera);

                        et_add.setText(codeCamera);
                        reset(false);
                    }
                }
            }
        });

        final ImageButton btn_cancel_add = (ImageButton) view.findViewById(R.id.btn_cancel_add);
        btn_cancel_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_add.setText("");
                // In if/else mode, clearing et_add also hides btn_encode again.
                if (if_else_comand) {
                    btn_encode.setVisibility(View.INVISIBLE);
                }
            }
        });

        ImageButton cancel_interval_custom = (ImageButton) view.findViewById(R.id.cancel_interval_custom);
        cancel_interval_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_interval_custom.setText("");
            }
        });

        cb_endShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Shutdown is checked
                if (cb_endShutdown.isChecked()) {
                    text_end_shutdown_capture.setText(getString(R.string.shutdown));

                } else { // Shutdown is not checked
                    text_end_shutdown_capture.setText(getString(R.string.end_capture));
                }
            }
        });

        // VIDEO RESOLUTION
        rg_video_resolution.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_video_resolution, 1);

                int idSelect = radioButtonIndexChecked(group);
                // Index 0 is shown as a single space instead of a label.
                if (idSelect == 0) txt_video_resolution.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_video_resolution.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        //fps_video
        rg_fps_video.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_fps_video, 1);

                int idSelect = radioButtonIndexChecked(group);
                // This group uses < 1, so a negative index also shows a blank.
                if (idSelect < 1) txt_fps_video.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_fps_video.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        //LENS
        rg_Lens.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_Lens, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_lens.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_lens.setText(selectedRadioButton.getText().toString());
                }

                // Camera 1 never shows the zoom bar. Other cameras show it for lens indexes 1 and
                // 4, and camera 7 also for index 6.
                switch (id_camera) {
                    case 1:
                        rl_lens_zoom.setVisibility(RelativeLayout.GONE);
                        break;
                    default:
                        switch (idSelect) {
                            case 1:
                            case 4:
                                rl_lens_zoom.setVisibility(RelativeLayout.VISIBLE);
                                break;
                            case 6:
                                switch (id_camera) {
                                    case 7:
                                        rl_lens_zoom.setVisibility(RelativeLayout.VISIBLE);
                                        break;
                                    default:
                                        rl_lens_zoom.setVisibility(RelativeLayout.GONE);
                                        break;
                                }
                                break;
                            default:
                                rl_lens_zoom.setVisibility(RelativeLayout.GONE);
                                break;
                        }
                        break;
                }

                // Horizon lock is offered only on camera 7 with lens index 8, 9, 11 or 12.
                switch (id_camera) {
                    case 7:
                        if (idSelect > 0) {
                            switch (idSelect) {
                                case 8:
                                case 9:
                                case 11:
                                case 12:
                                    cb_horizon_lock.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    cb_horizon_lock.setVisibility(View.GONE);
                                    break;
                            }
                        } else cb_horizon_lock.setVisibility(View.GONE);
                        break;
                    default:
                        cb_horizon_lock.setVisibility(View.GONE);
                        break;
                }
                // Any lens change unchecks horizon lock, even when it stays visible.
                cb_horizon_lock.setChecked(false);
            }
        });

        rg_Hypersmooth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_Hypersmooth, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_hypersmooth.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_hypersmooth.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_Hindsight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_Hindsight, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_Hindsight.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_Hindsight.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_Duration.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_Duration, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_Duration.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_Duration.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_Audio_Type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_Audio_Type, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_audio_type.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_audio_type.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_timelapse_interval.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_timelapse_interval, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_timelapse_interval.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_timelapse_interval.setText(selectedRadioButton.getText().toString());
                }
                // custom interval
                if (idSelect == 16) ly_interval_custom.setVisibility(LinearLayout.VISIBLE);
                else ly_interval_custom.setVisibility(LinearLayout.GONE);

            }
        });

        rg_timewarp_speed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_timewarp_speed, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_timeWarp_speed.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_timeWarp_speed.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_photo_properties.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_photo_properties, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_photo_properties.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_photo_properties.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_burst_style.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_burst_style, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_burst_style.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_burst_style.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_night_exposure.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_night_exposure, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_night_exposure.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_night_exposure.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        cb_spot_metering_disable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Disabling spot metering also unchecks the exposure option and hides the
                // coordinates, so the hidden option is not left on.
                if (isChecked) {
                    cb_spot_metering_exposure.setVisibility(View.GONE);
                    cb_spot_metering_exposure.setChecked(false);
                    lyCoordenadas.setVisibility(LinearLayout.GONE);
                } else {
                    cb_spot_metering_exposure.setVisibility(View.VISIBLE);
                    lyCoordenadas.setVisibility(LinearLayout.VISIBLE);
                }
            }
        });

        rg_protune_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_protune_color, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_protune_color.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_protune_color.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_protune_color_depth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_protune_color_depth, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_protune_color_depth.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_protune_color_depth.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_bit_rate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_bit_rate, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_bit_rate.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_bit_rate.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_white_balance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_white_balance, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_white_balance.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_white_balance.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_iso_min.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_iso_min, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_iso_min.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_iso_min.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_iso_max.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_iso_max.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_iso_max.setText(selectedRadioButton.getText().toString());
                }
                rbCambiaTextColor(rg_iso_max, 1);
            }
        });

        rg_lock_shutter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                int idSelect = radioButtonIndexChecked(group);
                // Only shutter indexes 7 and 8 show the extended note.
                if (idSelect > 6 && idSelect < 9)
                    tv_lock_shutter_extended.setVisibility(View.VISIBLE);
                else tv_lock_shutter_extended.setVisibility(View.GONE);

                if (idSelect > 0) {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_lock_shutter.setText(selectedRadioButton.getText().toString());
                } else txt_lock_shutter.setText(" ");
                rbCambiaTextColor(rg_lock_shutter, 1);
            }
        });

        rg_ev_compensation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_ev_compensation, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_ev_compensation.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_ev_compensation.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_sharpness.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_sharpness, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_sharpness.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_sharpness.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_raw_audio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_raw_audio, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_raw_audio.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_raw_audio.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_gps.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_gps, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_gps.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_gps.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_voice_control.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_voice_control, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_voice_control.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_voice_control.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_quick_capture.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_quick_capture, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_quick_capture.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_quick_capture.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_default_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_default_mode, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_default_mode.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_default_mode.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_beep_volume.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_beep_volume, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_beep_volume.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_beep_volume.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_display_brightness.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_display_brightness, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_display_brightness.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_display_brightness.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_leds_on.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_leds_on, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_leds_on.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_leds_on.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_orientation_lock.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_orientation_lock, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_orientation_lock.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_orientation_lock.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_camera_auto_off.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_camera_auto_off, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_camera_auto_off.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_camera_auto_off.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_screen_auto_off.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_screen_auto_off, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_screen_auto_off.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_screen_auto_off.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_wifi_connections.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_wifi_connections, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_wifi_connections.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_wifi_connections.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        rg_language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                rbCambiaTextColor(rg_language, 1);

                int idSelect = radioButtonIndexChecked(group);
                if (idSelect == 0) txt_language.setText(" ");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_language.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        // Create QR CODE
        btn_encode = view.findViewById(R.id.btn_encode);
        btn_encode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean ok = comprobarEncode();
                if (ok) {
                    // MODO CAMARA
                    if (idCameraMode != 0 || cb_spot_metering.isChecked()) {
                        encodeCameraMode(idCameraMode);
                    }

                    encodeProtune();
                    encodeCameraPreferences();
                    encodeOtherActions();
                    encodeDelayed(codeCamera);
                    endoceCameraActions();
                    encodeIfElse(codeCamera);

                    if (!et_add.getText().toString().equals(""))
                        codeCamera += et_add.getText().toString();

                    //ENCODE LOADSCRIPT
                    encodeLoadScript(codeCamera);
                    //ENCODE CAPTURE REPEAT
                    encodeRepeat(codeCamera);

                    // code holds the finished String, so the reset(true) below cannot change what
                    // is sent to decodeFragment.
                    String code = codeCamera;
                    if (TLcalculator) {
                        boolean tl = false;
                        // The location path is taken only when event_duration is zero and both
                        // tl_inicio and tl_fin are set. Every other calculator case goes straight
                        // to goTLCalculator.
                        if (event_duration == 0 && tl_inicio && tl_fin) tl = true;

                        if (tl) {
                            Log.e("CALCULATOR", "TLcalculator: if");
                            // The code is parked in locationCode while the GPS progress dialog is
                            // shown and onLocation() runs.
                            locationCode = code;
                            dialog.show();
                            onLocation();
                        } else {
                            Log.e("CALCULATOR", "TLcalculator: else");
                            durationMix = "";
                            goTLCalculator(code);
                        }
                    } else {
                        // An empty code navigates nowhere and gives no message.
                        if (!code.equals("")) {
                            // RESET ALL
                            reset(true);
                            // decodeFragment receives the keys code, origen, name, description and
                            // type; origen is always "custom" from here.
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            bundle.putString("origen", "custom");
                            bundle.putString("name", name);
                            bundle.putString("description", description);
                            bundle.putString("type", getString(R.string.qr_control_customizer));
                            Navigation.findNavController(v).navigate(R.id.decodeFragment, bundle);
                        }
                    }
                }
            }
        });

        btn_pre_encode_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean ok = comprobarEncode();
                if (ok) {
                    // MODO CAMARA
                    if (idCameraMode != 0 || cb_spot_metering.isChecked()) {
                        encodeCameraMode(idCameraMode);
                    }

                    encodeProtune();
                    encodeCameraPreferences();
                    encodeOtherActions();
                    encodeDelayed(codeCamera);
                    endoceCameraActions();
                    encodeIfElse(codeCamera);

                    if (!et_add.getText().toString().equals(""))
                        codeCamera += et_add.getText().toString();

                    //ENCODE LOADSCRIPT
                    encodeLoadScript(codeCamera);
                    //ENCODE CAPTURE REPEAT
                    encodeRepeat(codeCamera);

                    // Each refresh button stores the encoded result as one branch instead of
                    // navigating. It then hides btn_encode until btn_add_code combines the
                    // branches.
                    pre_comands = codeCamera;
                    reset(false);
                    btn_pre_encode.setVisibility(View.VISIBLE);
                    text_pre.setText(pre_comands);
                    btn_encode.setVisibility(View.INVISIBLE);
                }
            }
        });

        btn_if_encode_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean ok = comprobarEncode();
                if (ok) {
                    // MODO CAMARA
                    if (idCameraMode != 0 || cb_spot_metering.isChecked()) {
                        encodeCameraMode(idCameraMode);
                    }

                    encodeProtune();
                    encodeCameraPreferences();
                    encodeOtherActions();
                    encodeDelayed(codeCamera);
                    endoceCameraActions();
                    encodeIfElse(codeCamera);

                    if (!et_add.getText().toString().equals(""))
                        codeCamera += et_add.getText().toString();

                    //ENCODE LOADSCRIPT
                    encodeLoadScript(codeCamera);
                    //ENCODE CAPTURE REPEAT
                    encodeRepeat(codeCamera);

                    if_comands = codeCamera;
                    reset(false);
                    btn_if_encode.setVisibility(View.VISIBLE);
                    text_if.setText(if_comands);
                    btn_encode.setVisibility(View.INVISIBLE);
                }
            }
        });

        btn_else_encode_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean ok = comprobarEncode();
                if (ok) {
                    // MODO CAMARA
                    if (idCameraMode != 0 || cb_spot_metering.isChecked()) {
                        encodeCameraMode(idCameraMode);
                    }

                    encodeProtune();
                    encodeCameraPreferences();
                    encodeOtherActions();
                    encodeDelayed(codeCamera);
                    endoceCameraActions();
                    encodeIfElse(codeCamera);

                    if (!et_add.getText().toString().equals(""))
                        codeCamera += et_add.getText().toString();

                    //ENCODE LOADSCRIPT
                    encodeLoadScript(codeCamera);
                    //ENCODE CAPTURE REPEAT
                    encodeRepeat(codeCamera);

                    // A result that is exactly "~" is stored as an empty else branch.
                    if (codeCamera.equals("~")) else_comands = "";
                    else else_comands = codeCamera;
                    reset(false);
                    btn_else_encode.setVisibility(View.VISIBLE);
                    text_else.setText(else_comands);
                    btn_encode.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Reset
        Button btn_reset = view.findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only place in this method that leaves if/else mode.
                if_else_comand = false;
                btn_add_code.setText(getString(R.string.add_code));
                reset(true);
            }
        });

        final View line_general = (View) view.findViewById(R.id.line_general);
        cb_general.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ly_general.setVisibility(View.VISIBLE);
                    line_general.setVisibility(View.GONE);
                    cb_general.setTypeface(cb_general.getTypeface(), Typeface.BOLD);
                } else {
                    ly_general.setVisibility(View.GONE);
                    line_general.setVisibility(View.VISIBLE);
                    cb_general.setTypeface(null, Typeface.NORMAL);
                }
            }
        });

        final View line_spot_metering = (View) view.findViewById(R.id.line_spot_metering);
        cb_spot_metering.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ly_spot_metering.setVisibility(View.VISIBLE);
                    line_spot_metering.setVisibility(View.GONE);
                    cb_spot_metering.setTypeface(cb_spot_metering.getTypeface(), Typeface.BOLD);
                } else {
                    ly_spot_metering.setVisibility(View.GONE);
                    line_spot_metering.setVisibility(View.VISIBLE);
                    cb_spot_metering.setTypeface(null, Typeface.NORMAL);
                }
            }
        });

        final View line_protune = (View) view.findViewById(R.id.line_protune);
        cb_protune.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ly_protune.setVisibility(View.VISIBLE);
                    seleccionaProtune();
                    line_protune.setVisibility(View.GONE);
                    cb_protune.setTypeface(cb_protune.getTypeface(), Typeface.BOLD);
                } else {
                    ly_protune.setVisibility(View.GONE);
                    deseleccionaProtune();
                    line_protune.setVisibility(View.VISIBLE);
                    cb_protune.setTypeface(null, Typeface.NORMAL);
                }
            }
        });

        final View line_camera_preferences = (View) view.findViewById(R.id.line_camera_preferences);
        cb_camera_preferences.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ly_camera_preferences.setVisibility(View.VISIBLE);
                    line_camera_preferences.setVisibility(View.GONE);
                    cb_camera_preferences.setTypeface(cb_camera_preferences.getTypeface(), Typeface.BOLD);
                } else {
                    ly_camera_preferences.setVisibility(View.GONE);
                    line_camera_preferences.setVisibility(View.VISIBLE);
                    cb_camera_preferences.setTypeface(null, Typeface.NORMAL);
                }
            }
        });

        final View line_other_actions = (View) view.findViewById(R.id.line_other_actions);
        cb_other_actions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ly_other_actions.setVisibility(View.VISIBLE);
                    line_other_actions.setVisibility(View.GONE);
                    cb_other_actions.setTypeface(cb_other_actions.getTypeface(), Typeface.BOLD);
                } else {
                    ly_other_actions.setVisibility(View.GONE);
                    line_other_actions.setVisibility(View.VISIBLE);
                    cb_other_actions.setTypeface(null, Typeface.NORMAL);
                }
            }
        });

        final View line_delayed = (View) view.findViewById(R.id.line_delayed);
        cb_delayed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ly_delayed.setVisibility(View.VISIBLE);
                    line_delayed.setVisibility(View.GONE);
                    cb_delayed.setTypeface(cb_delayed.getTypeface(), Typeface.BOLD);
                } else {
                    ly_delayed.setVisibility(View.GONE);
                    line_delayed.setVisibility(View.VISIBLE);
                    cb_delayed.setTypeface(null, Typeface.NORMAL);
                }
            }
        });

        final View line_camera_action = (View) view.findViewById(R.id.line_camera_action);
        cb_camera_action.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ly_camera_action.setVisibility(View.VISIBLE);
                    line_camera_action.setVisibility(View.GONE);
                    cb_camera_action.setTypeface(cb_camera_action.getTypeface(), Typeface.BOLD);
                } else {
                    ly_camera_action.setVisibility(View.GONE);
                    line_camera_action.setVisibility(View.VISIBLE);
                    cb_camera_action.setTypeface(null, Typeface.NORMAL);
                }
            }
        });

        final View line_conditional = (View) view.findViewById(R.id.line_conditional);
        cb_conditional.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ly_conditional.setVisibility(View.VISIBLE);
                    line_conditional.setVisibility(View.GONE);
                    cb_conditional.setTypeface(cb_conditional.getTypeface(), Typeface.BOLD);
                } else {
                    ly_conditional.setVisibility(View.GONE);
                    line_conditional.setVisibility(View.VISIBLE);
                    cb_conditional.setTypeface(null, Typeface.NORMAL);
                }
            }
        });

        // Select Camera Mode
        rg_camera_mode = (RadioGroup) view.findViewById(R.id.rg_camera_mode);
        rg_camera_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // Each selection starts from clearCameraMode, so every case only turns on what
                // that mode needs.
                clearCameraMode();
                ly_lapse_information.setVisibility(LinearLayout.GONE);

                // idCameraMode holds the index of the checked child; 0 means no mode, and such a
                // selection only clears the layout.
                int idSelect = radioButtonIndexChecked(group);
                // Modify to actual value
                idCameraMode = idSelect;
                switch (idSelect) {
                    case 1:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                        // In the video-type cases, the 8x7 resolutions, HyperView lens and auto
                        // stabilisation are offered only for cameras 0, 8 and 9.
                        if (id_camera == 0 || id_camera == 8 || id_camera == 9) {
                            rb_video_resolution_5K8x7.setVisibility(View.VISIBLE);
                            rb_video_resolution_4k8x7.setVisibility(View.VISIBLE);
                            rb_Lens_hyperview.setVisibility(View.VISIBLE);
                            rb_Hypersmooth_auto.setVisibility(View.VISIBLE);
                        } else {
                            rb_video_resolution_5K8x7.setVisibility(View.GONE);
                            rb_video_resolution_4k8x7.setVisibility(View.GONE);
                            rb_Lens_hyperview.setVisibility(View.GONE);
                            rb_Hypersmooth_auto.setVisibility(View.GONE);
                        }
                        ly_video_resolution.setVisibility(LinearLayout.VISIBLE);
                        rb_video_resolution_27k.setVisibility(View.VISIBLE);
                        rb_video_resolution_4k4x3.setVisibility(View.VISIBLE);
                        rb_video_resolution_5K.setVisibility(View.VISIBLE);
                        rb_video_resolution_5K4x3.setVisibility(View.VISIBLE);
                        rb_video_resolution_3k.setVisibility(View.VISIBLE);
                        ly_fps_video.setVisibility(LinearLayout.VISIBLE);
                        ly_Lens.setVisibility(LinearLayout.VISIBLE);
                        // The medium lens is offered only for cameras 0 and 1 in these modes.
                        if (id_camera == 1 || id_camera == 0) {
                            rb_Lens_medium.setVisibility(View.VISIBLE);
                        } else {
                            rb_Lens_medium.setVisibility(View.GONE);
                        }
                        rb_Lens_narrow.setVisibility(View.VISIBLE);
                        rb_Lens_superview.setVisibility(View.VISIBLE);
                        rb_Lens_linearHL.setVisibility(View.VISIBLE);
                        rb_Lens_Enable_Wide.setVisibility(View.VISIBLE);
                        rb_Enable_Superview.setVisibility(View.VISIBLE);
                        rb_Disable_MLM.setVisibility(View.VISIBLE);
                        ly_Hypersmooth.setVisibility(LinearLayout.VISIBLE);
                        ly_Hindsight.setVisibility(LinearLayout.VISIBLE);
                        ly_Duration.setVisibility(LinearLayout.VISIBLE);
                        ly_Audio_Type.setVisibility(LinearLayout.VISIBLE);
                        ly_raw_audio.setVisibility(LinearLayout.VISIBLE);
                        rb_MLM_Linear_1080.setVisibility(View.VISIBLE);
                        rb_MLM_Linear.setVisibility(View.GONE);

                        // goSelectedCamera runs after the per-mode visibility changes, so whatever
                        // it sets on the same views wins.
                        goSelectedCamera(id_camera);
                        break;
                    case 2:
                        ly_video_resolution.setVisibility(LinearLayout.VISIBLE);
                        rb_video_resolution_720p.setVisibility(View.GONE);
                        rb_video_resolution_960p.setVisibility(View.GONE);
                        if (id_camera == 1) rb_video_resolution_27k.setVisibility(View.GONE);
                        else rb_video_resolution_27k.setVisibility(View.VISIBLE);
                        switch (id_camera) {
                            case 6:
                            case 7:
                            case 0:
                                rb_video_resolution_4k4x3.setVisibility(View.VISIBLE);
                                break;
                            default:
                                rb_video_resolution_4k4x3.setVisibility(View.GONE);
                                break;
                        }
                        // 1440p is offered only for camera ids below 6.
                        if (id_camera < 6) rb_video_resolution_1440p.setVisibility(View.VISIBLE);
                        else rb_video_resolution_1440p.setVisibility(View.GONE);
                        switch (id_camera) {
                            case 8:
                            case 9:
                            case 0:
                                rb_video_resolution_5K.setVisibility(View.VISIBLE);
                                rb_video_resolution_5K4x3.setVisibility(View.VISIBLE);
                                break;
                            default:
                                rb_video_resolution_5K.setVisibility(View.GONE);
                                rb_video_resolution_5K4x3.setVisibility(View.GONE);
                                break;
                        }
                        rb_video_resolution_3k.setVisibility(View.GONE);
                        rb_video_resolution_5K8x7.setVisibility(View.GONE);
                        rb_video_resolution_4k8x7.setVisibility(View.GONE);
                        ly_Lens.setVisibility(LinearLayout.VISIBLE);
                        rb_Lens_medium.setVisibility(View.GONE);
                        if (id_camera == 1) {
                            rb_Lens_narrow.setVisibility(View.GONE);
                        } else {
                            rb_Lens_narrow.setVisibility(View.VISIBLE);
                        }
                        ly_note_mlm.setVisibility(View.GONE);
                        rb_Lens_superview.setVisibility(View.GONE);
                        rb_Lens_linearHL.setVisibility(View.GONE);
                        rb_Lens_hyperview.setVisibility(View.GONE);
                        rb_Lens_Enable_Wide.setVisibility(View.GONE);
                        rb_Enable_Superview.setVisibility(View.GONE);
                        rb_Disable_MLM.setVisibility(View.GONE);

                        ly_timelapse_interval.setVisibility(LinearLayout.VISIBLE);
                        rb_timelapse_interval_15.setVisibility(View.GONE);
                        rb_timelapse_interval_4.setVisibility(View.GONE);
                        rb_timelapse_interval_20.setVisibility(View.GONE);
                        txt_time_night_interval.setText(R.string.timelapse_interval);
                        ly_lapse_information.setVisibility(LinearLayout.VISIBLE);
                        rb_timelapse_interval_05.setVisibility(View.VISIBLE);
                        rb_timelapse_interval_1.setVisibility(View.VISIBLE);
                        rb_timelapse_interval_2.setVisibility(View.VISIBLE);
                        rb_timelapse_interval_5.setVisibility(View.VISIBLE);
                        rb_timelapse_interval_cont.setVisibility(View.GONE);

                        ly_Duration.setVisibility(LinearLayout.VISIBLE);
                        ly_raw_audio.setVisibility(LinearLayout.GONE);
                        // When raw audio is hidden, its group is moved to the "no" option, so a
                        // hidden group is never left on another choice.
                        rg_raw_audio.check(R.id.rb_raw_audio_no);
                        rb_MLM_Linear_1080.setVisibility(View.GONE);
                        rb_MLM_Linear.setVisibility(View.GONE);

                        goSelectedCamera(id_camera);
                        break;
                    case 3:
                        ly_video_resolution.setVisibility(LinearLayout.VISIBLE);
                        rb_video_resolution_720p.setVisibility(View.GONE);
                        rb_video_resolution_960p.setVisibility(View.GONE);
                        rb_video_resolution_27k.setVisibility(View.VISIBLE);
                        switch (id_camera) {
                            case 6:
                            case 7:
                            case 0:
                                rb_video_resolution_4k4x3.setVisibility(View.VISIBLE);
                                break;
                            default:
                                rb_video_resolution_4k4x3.setVisibility(View.GONE);
                                break;
                        }
                        switch (id_camera) {
                            case 8:
                            case 9:
                            case 0:
                                rb_video_resolution_5K.setVisibility(View.VISIBLE);
                                rb_video_resolution_5K4x3.setVisibility(View.VISIBLE);
                                break;
                            default:
                                rb_video_resolution_5K.setVisibility(View.GONE);
                                rb_video_resolution_5K4x3.setVisibility(View.GONE);
                                break;
                        }
                        rb_video_resolution_3k.setVisibility(View.GONE);
                        rb_video_resolution_5K8x7.setVisibility(View.GONE);
                        rb_video_resolution_4k8x7.setVisibility(View.GONE);
                        ly_Lens.setVisibility(LinearLayout.VISIBLE);
                        rb_Lens_medium.setVisibility(View.GONE);
                        if (id_camera == 7) {
                            rb_Lens_narrow.setVisibility(View.GONE);
                        } else rb_Lens_narrow.setVisibility(View.VISIBLE);
                        rb_Lens_superview.setVisibility(View.GONE);
                        rb_Lens_linearHL.setVisibility(View.VISIBLE);
                        rb_Lens_hyperview.setVisibility(View.GONE);

                        rb_Lens_Enable_Wide.setVisibility(View.VISIBLE);
                        rb_Enable_Superview.setVisibility(View.VISIBLE);
                        rb_Disable_MLM.setVisibility(View.VISIBLE);

                        ly_timewarp_speed.setVisibility(LinearLayout.VISIBLE);
                        ly_Duration.setVisibility(LinearLayout.VISIBLE);
                        ly_raw_audio.setVisibility(LinearLayout.GONE);
                        rg_raw_audio.check(R.id.rb_raw_audio_no);
                        rb_MLM_Linear_1080.setVisibility(View.GONE);
                        rb_MLM_Linear.setVisibility(View.VISIBLE);

                        goSelectedCamera(id_camera);
                        break;
                    case 4:
                        ly_Lens.setVisibility(LinearLayout.VISIBLE);
                        rb_Lens_hyperview.setVisibility(View.GONE);
                        rb_Lens_medium.setVisibility(View.GONE);
                        if (id_camera == 1) {
                            rb_Lens_narrow.setVisibility(View.GONE);
                        } else {
                            rb_Lens_narrow.setVisibility(View.VISIBLE);
                        }
                        rb_Lens_superview.setVisibility(View.GONE);
                        ly_note_mlm.setVisibility(View.VISIBLE);
                        rb_Lens_linearHL.setVisibility(View.GONE);

                        rb_Lens_Enable_Wide.setVisibility(View.VISIBLE);
                        rb_Enable_Superview.setVisibility(View.VISIBLE);
                        rb_Disable_MLM.setVisibility(View.VISIBLE);

                        ly_photo_properties.setVisibility(LinearLayout.VISIBLE);
                        if (id_camera == 1) rb_Lens_superview.setVisibility(View.GONE);

                        ly_raw_audio.setVisibility(LinearLayout.GONE);
                        rg_raw_audio.check(R.id.rb_raw_audio_no);
                        rb_MLM_Linear_1080.setVisibility(View.GONE);
                        rb_MLM_Linear.setVisibility(View.GONE);

                        goSelectedCamera(id_camera);
                        break;
                    case 5:
                        ly_Lens.setVisibility(LinearLayout.VISIBLE);
                        rb_Lens_medium.setVisibility(View.GONE);
                        ly_note_mlm.setVisibility(View.GONE);
                        rb_Lens_linearHL.setVisibility(View.GONE);
                        rb_Lens_hyperview.setVisibility(View.GONE);
                        rb_Lens_Enable_Wide.setVisibility(View.GONE);
                        rb_Lens_superview.setVisibility(View.GONE);
                        rb_Enable_Superview.setVisibility(View.GONE);
                        rb_Disable_MLM.setVisibility(View.GONE);

                        ly_photo_properties.setVisibility(LinearLayout.VISIBLE);
                        ly_burst_style.setVisibility(LinearLayout.VISIBLE);
                        ly_raw_audio.setVisibility(LinearLayout.GONE);
                        rg_raw_audio.check(R.id.rb_raw_audio_no);
                        rb_MLM_Linear_1080.setVisibility(View.GONE);
                        rb_MLM_Linear.setVisibility(View.GONE);

                        // Camera 7 does not get the 102 burst style.
                        if (id_camera == 7)
                            rb_burst_style_102.setVisibility(View.GONE);
                        else rb_burst_style_102.setVisibility(View.VISIBLE);

                        goSelectedCamera(id_camera);
                        break;
                    case 6:
                        ly_Audio_Type.setVisibility(LinearLayout.VISIBLE);
                        ly_raw_audio.setVisibility(LinearLayout.GONE);
                        rg_raw_audio.check(R.id.rb_raw_audio_no);

                        goSelectedCamera(id_camera);
                        break;
                    case 7:
                        ly_Lens.setVisibility(LinearLayout.VISIBLE);
                        rb_Lens_hyperview.setVisibility(View.GONE);
                        rb_Lens_medium.setVisibility(View.GONE);
                        ly_note_mlm.setVisibility(View.GONE);
                        rb_Lens_linearHL.setVisibility(View.GONE);
                        rb_Lens_Enable_Wide.setVisibility(View.GONE);
                        rb_Lens_superview.setVisibility(View.GONE);
                        rb_Enable_Superview.setVisibility(View.GONE);
                        rb_Disable_MLM.setVisibility(View.GONE);

                        ly_photo_properties.setVisibility(LinearLayout.VISIBLE);
                        ly_night_exposure.setVisibility(LinearLayout.VISIBLE);
                        ly_raw_audio.setVisibility(LinearLayout.GONE);
                        rg_raw_audio.check(R.id.rb_raw_audio_no);
                        rb_MLM_Linear_1080.setVisibility(View.GONE);
                        rb_MLM_Linear.setVisibility(View.GONE);

                        goSelectedCamera(id_camera);
                        break;
                    case 8:
                        ly_Lens.setVisibility(LinearLayout.VISIBLE);
                        rb_Lens_medium.setVisibility(View.GONE);
                        ly_note_mlm.setVisibility(View.GONE);
                        rb_Lens_linearHL.setVisibility(View.GONE);
                        rb_Lens_hyperview.setVisibility(View.GONE);
                        rb_Lens_Enable_Wide.setVisibility(View.GONE);
                        rb_Lens_superview.setVisibility(View.GONE);
                        rb_Enable_Superview.setVisibility(View.GONE);
                        rb_Disable_MLM.setVisibility(View.GONE);

                        ly_photo_properties.setVisibility(LinearLayout.VISIBLE);
                        ly_timelapse_interval.setVisibility(LinearLayout.VISIBLE);
                        rb_timelapse_interval_15.setVisibility(View.GONE);
                        rb_timelapse_interval_4.setVisibility(View.GONE);
                        rb_timelapse_interval_20.setVisibility(View.GONE);
                        txt_time_night_interval.setText(R.string.timelapse_interval);
                        ly_lapse_information.setVisibility(LinearLayout.VISIBLE);
                        rb_timelapse_interval_05.setVisibility(View.VISIBLE);
                        rb_timelapse_interval_1.setVisibility(View.VISIBLE);
                        rb_timelapse_interval_2.setVisibility(View.VISIBLE);
                        rb_timelapse_interval_5.setVisibility(View.VISIBLE);
                        rb_timelapse_interval_cont.setVisibility(View.GONE);

                        ly_Duration.setVisibility(LinearLayout.VISIBLE);
                        ly_raw_audio.setVisibility(LinearLayout.GONE);
                        rg_raw_audio.check(R.id.rb_raw_audio_no);

                        goSelectedCamera(id_camera);
                        break;
                    case 9:
                        ly_video_resolution.setVisibility(LinearLayout.VISIBLE);
                        rb_video_resolution_720p.setVisibility(View.GONE);
                        rb_video_resolution_960p.setVisibility(View.GONE);
                        rb_video_resolution_27k.setVisibility(View.VISIBLE);
                        switch (id_camera) {
                            case 6:
                            case 7:
                            case 0:
                                rb_video_resolution_4k4x3.setVisibility(View.VISIBLE);
                                break;
                            default:
                                rb_video_resolution_4k4x3.setVisibility(View.GONE);
                                break;
                        }
                        switch (id_camera) {
                            case 8:
                            case 9:
                            case 0:
                                rb_video_resolution_5K.setVisibility(View.VISIBLE);
                                rb_video_resolution_5K4x3.setVisibility(View.VISIBLE);
                                break;
                            default:
                                rb_video_resolution_5K.setVisibility(View.GONE);
                                rb_video_resolution_5K4x3.setVisibility(View.GONE);
                                break;
                        }
                        rb_video_resolution_3k.setVisibility(View.GONE);
                        rb_video_resolution_5K8x7.setVisibility(View.GONE);
                        rb_video_resolution_4k8x7.setVisibility(View.GONE);
                        ly_Lens.setVisibility(LinearLayout.VISIBLE);
                        rb_Lens_medium.setVisibility(View.GONE);
                        rb_Lens_narrow.setVisibility(View.VISIBLE);
                        rb_Lens_superview.setVisibility(View.GONE);
                        rb_Lens_linearHL.setVisibility(View.GONE);
                        rb_Lens_hyperview.setVisibility(View.GONE);

                        rb_Lens_Enable_Wide.setVisibility(View.GONE);
                        rb_Enable_Superview.setVisibility(View.GONE);
                        rb_Disable_MLM.setVisibility(View.GONE);
                        ly_note_mlm.setVisibility(View.GONE);

                        ly_timelapse_interval.setVisibility(LinearLayout.VISIBLE);
                        rb_timelapse_interval_15.setVisibility(View.VISIBLE);
                        rb_timelapse_interval_4.setVisibility(View.VISIBLE);
                        rb_timelapse_interval_20.setVisibility(View.VISIBLE);
                        txt_time_night_interval.setText(R.string.nightlapse_interval);
                        rb_timelapse_interval_05.setVisibility(View.GONE);
                        rb_timelapse_interval_1.setVisibility(View.GONE);
                        rb_timelapse_interval_2.setVisibility(View.GONE);
                        rb_timelapse_interval_cont.setVisibility(View.VISIBLE);
                        ly_night_exposure.setVisibility(LinearLayout.VISIBLE);
                        ly_lapse_information.setVisibility(LinearLayout.VISIBLE);
                        ly_Duration.setVisibility(LinearLayout.VISIBLE);
                        ly_raw_audio.setVisibility(LinearLayout.GONE);
                        rg_raw_audio.check(R.id.rb_raw_audio_no);
                        rb_MLM_Linear_1080.setVisibility(View.GONE);
                        rb_MLM_Linear.setVisibility(View.GONE);
                        ly_photo_properties.setVisibility(LinearLayout.GONE);

                        goSelectedCamera(id_camera);
                        break;
                    case 10:
                        ly_Lens.setVisibility(LinearLayout.VISIBLE);
                        rb_Lens_medium.setVisibility(View.GONE);
                        ly_note_mlm.setVisibility(View.GONE);
                        rb_Lens_linearHL.setVisibility(View.GONE);
                        rb_Lens_hyperview.setVisibility(View.GONE);
                        rb_Lens_Enable_Wide.setVisibility(View.GONE);
                        rb_Lens_superview.setVisibility(View.GONE);
                        rb_Enable_Superview.setVisibility(View.GONE);
                        rb_Disable_MLM.setVisibility(View.GONE);

                        ly_photo_properties.setVisibility(LinearLayout.VISIBLE);
                        ly_timelapse_interval.setVisibility(LinearLayout.VISIBLE);
                        rb_timelapse_interval_15.setVisibility(View.VISIBLE);
                        rb_timelapse_interval_4.setVisibility(View.VISIBLE);
                        rb_timelapse_interval_20.setVisibility(View.VISIBLE);
                        txt_time_night_interval.setText(R.string.nightlapse_interval);
                        rb_timelapse_interval_05.setVisibility(View.GONE);
                        rb_timelapse_interval_1.setVisibility(View.GONE);
                        rb_timelapse_interval_2.setVisibility(View.GONE);
                        rb_timelapse_interval_5.setVisibility(View.VISIBLE);
                        rb_timelapse_interval_cont.setVisibility(View.VISIBLE);
                        ly_night_exposure.setVisibility(LinearLayout.VISIBLE);
                        ly_lapse_information.setVisibility(LinearLayout.VISIBLE);
                        ly_Duration.setVisibility(LinearLayout.VISIBLE);
                        ly_raw_audio.setVisibility(LinearLayout.GONE);
                        rg_raw_audio.check(R.id.rb_raw_audio_no);

                        goSelectedCamera(id_camera);
                        break;
                    // Modes 20-22 do not call goSelectedCamera, unlike the other modes.
                    case 20:
                    case 21:
                    case 22:
                        ly_video_resolution.setVisibility(LinearLayout.VISIBLE);
                        rb_video_resolution_720p.setVisibility(View.GONE);
                        rb_video_resolution_960p.setVisibility(View.GONE);
                        rb_video_resolution_1080p.setVisibility(View.GONE);
                        rb_video_resolution_1440p.setVisibility(View.GONE);
                        rb_video_resolution_27k.setVisibility(View.GONE);
                        rb_video_resolution_27k4x3.setVisibility(View.GONE);
                        rb_video_resolution_3k.setVisibility(View.GONE);
                        rb_video_resolution_4k4x3.setVisibility(View.VISIBLE);
                        rb_video_resolution_5K.setVisibility(View.VISIBLE);
                        rb_video_resolution_5K4x3.setVisibility(View.VISIBLE);
                        rb_video_resolution_5K8x7.setVisibility(View.GONE);
                        rb_video_resolution_4k8x7.setVisibility(View.GONE);
                        ly_timelapse_interval.setVisibility(LinearLayout.VISIBLE);
                        txt_time_night_interval.setText(R.string.timelapse_interval);
                        rb_timelapse_interval_4.setVisibility(View.GONE);
                        rb_timelapse_interval_15.setVisibility(View.GONE);
                        rb_timelapse_interval_20.setVisibility(View.GONE);
                        rb_timelapse_interval_cont.setVisibility(View.GONE);
                        ly_Duration.setVisibility(LinearLayout.VISIBLE);
                        break;
                    default:
                        break;
                }
                // Index 0 clears the mode label to an empty string, while the other groups use a
                // single space.
                rbCambiaTextColor(rg_camera_mode, 1);

                if (idSelect == 0) txt_camera_mode.setText("");
                else {
                    RadioButton selectedRadioButton = (RadioButton) group.getChildAt(idSelect);
                    txt_camera_mode.setText(selectedRadioButton.getText().toString());
                }
            }
        });

        btn_time_lapse_calculator_general.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTLcalculator();
            }
        });

        btn_time_lapse_calculator_delayed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTLcalculator();
            }
        });

        cb_shutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking fills the shutdown seconds with "1"; unchecking clears the field.
                if (cb_shutdown.isChecked()) {
                    et_shutdown_sec.setText("1");
                } else {
                    et_shutdown_sec.setText("");
                }
            }
        });

        cb_protune_reset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This runs the opposite of cb_protune: checked deselects the Protune options and
                // unchecked selects them.
                if (cb_protune_reset.isChecked()) {
                    deseleccionaProtune();
                } else {
                    seleccionaProtune();
                }
            }
        });

        // The name list is built once per view creation. Scripts saved later appear only after the
        // view is created again.
        ArrayList<String> listItems = new ArrayList<>();

        DbManager db = new DbManager(requireActivity().getApplicationContext());

        Cursor cursor = db.cargarCursorQR();

        if (cursor.getCount() > 0) {
            String name, code, description, type;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                name = cursor.getString(cursor.getColumnIndex("nameQR"));
                code = cursor.getString(cursor.getColumnIndex("codeQR"));
                description = cursor.getString(cursor.getColumnIndex("descriptionQR"));
                type = cursor.getString(cursor.getColumnIndex("typeQR"));
                // collect the names of saved scripts
                String sAux = codesubstring(code, 0, 5);
                // Only saved codes whose first five characters are "!SAVE" contribute a name.
                if (sAux.equals("!SAVE") && code.contains("=")) {
                    sAux = code.substring(5);
                    // The name is the text between the "!SAVE" prefix and the first '='. Example:
                    // "!SAVEmyscript=..." gives "myscript". Codes without '=' are skipped, and so are
                    // empty names; duplicate names are kept.
                    String filename = sAux.substring(0, sAux.indexOf("="));
                    if (!filename.equals("")) listItems.add(filename);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        // The load button is disabled when no saved script name was found.
        if (listItems.size() > 0) {
            btnLoadSave.setBackgroundResource(R.xml.boton);
            btnLoadSave.setEnabled(true);
        } else {
            btnLoadSave.setBackgroundResource(R.xml.boton_desactivado);
            btnLoadSave.setEnabled(false);
        }
        final ArrayList<String> listItemsFinal = listItems;
        btnLoadSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The load button toggles between the name field and the saved-name list.
                if (lvName.getVisibility() == View.VISIBLE) {
                    lvName.setVisibility(View.GONE);
                    etNameScript.setVisibility(EditText.VISIBLE);
                    textNameScript.setVisibility(View.VISIBLE);
                } else {
                    textNameScript.setVisibility(View.GONE);
                    // A new adapter over the same list is created each time the list is opened.
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireActivity().getApplicationContext(), android.R.layout.simple_expandable_list_item_1, listItemsFinal) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View v = super.getView(position, convertView, parent);
                            TextView t1 = (TextView) v.findViewById(android.R.id.text1);
                            t1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            t1.setTextColor(Color.BLACK);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, 0, 0);
                            v.setLayoutParams(params);

                            return v;
                        }
                    };
                    lvName.setAdapter(adapter);
                    // METHOD TO INCREASE THE HEIGHT
                    int new_height = 200;
                    setListViewHeight(lvName, new_height);

                    etNameScript.setVisibility(EditText.GONE);
                    lvName.setVisibility(View.VISIBLE);

                    lvName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Picking a name copies it into etNameScript and swaps the list back
                            // for the text field.
                            etNameScript.setText(listItemsFinal.get(position).toString());
                            lvName.setVisibility(View.GONE);
                            etNameScript.setVisibility(EditText.VISIBLE);
                            textNameScript.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        // Init Data values
        init();

        if (getArguments() != null) {
            // When arguments are present they must carry "code"; name and description fall back to
            // empty strings.
            String codigo = getArguments().getString("code");
            if (getArguments().getString("name") != null) name = getArguments().getString("name");
            else name = "";
            if (getArguments().getString("description") != null)
                description = getArguments().getString("description");
            else description = "";
            // Both line-break variants of this literal are treated as no code, so nothing is
            // parsed from them.
            if (codigo.equals("\"QR Control Ready\"") || codigo.equals("\"QR Control\nReady\""))
                codigo = "";
            if (codigo.length() > 0) extraerCodigos(codigo);
        }

        // This callback will only be called when this fragment is at least Started.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                navController.navigate(R.id.nav_bd);
            }
        };
        // Tied to the view lifecycle, so the back handler is removed with this view. Back always
        // navigates to nav_bd.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }

        // Se valida los cambios de Protune
        private void seleccionaProtune() {
            // When reset is checked, every Protune panel is hidden and its group is set to its
            // "no" option, so a hidden panel never keeps an earlier choice. This list must stay in
            // step with deseleccionaProtune.
            if (cb_protune_reset.isChecked()) {
                ly_protune_color.setVisibility(View.GONE);
                ly_protune_color_depth.setVisibility(View.GONE);
                rg_protune_color.check(R.id.rb_protune_color_no);
                rg_protune_color_depth.check(R.id.rb_protune_color_depth_no);

                ly_bit_rate.setVisibility(View.GONE);
                rg_bit_rate.check(R.id.rb_bit_rate_no);

                ly_white_balance.setVisibility(View.GONE);
                rg_white_balance.check(R.id.rb_white_balance_no);

                ly_iso_min.setVisibility(View.GONE);
                rg_iso_min.check(R.id.rb_iso_min_no);

                ly_iso_max.setVisibility(View.GONE);
                rg_iso_max.check(R.id.rb_iso_max_no);

                ly_lock_shutter.setVisibility(View.GONE);
                rg_lock_shutter.check(R.id.rb_lock_shutter_no);

                ly_ev_compensation.setVisibility(View.GONE);
                rg_ev_compensation.check(R.id.rb_ev_compensation_no);

                ly_sharpness.setVisibility(View.GONE);
                rg_sharpness.check(R.id.rb_sharpness_no);

                ly_raw_audio.setVisibility(View.GONE);
                rg_raw_audio.check(R.id.rb_raw_audio_no);
            } else {
                ly_protune_color.setVisibility(View.VISIBLE);
                // Color depth is shown only for camera ids 0, 8 and 9; every other id hides it.
                if (id_camera == 0 || id_camera == 8 || id_camera == 9) {
                    ly_protune_color_depth.setVisibility(View.VISIBLE);
                } else {
                    ly_protune_color_depth.setVisibility(View.GONE);
                }

                if (!(id_camera < 3 || id_camera == 7)) ly_bit_rate.setVisibility(View.GONE);

                ly_bit_rate.setVisibility(View.GONE);
                ly_white_balance.setVisibility(View.VISIBLE);
                ly_iso_max.setVisibility(View.VISIBLE);
                // Id 1 hides ISO min, shutter lock and four ISO max options. The else branch must
                // show them all again, because a view stays GONE until something sets it back.
                if (id_camera == 1) {
                    ly_iso_min.setVisibility(View.GONE);
                    rb_iso_max_100.setVisibility(View.GONE);
                    rb_iso_max_200.setVisibility(View.GONE);
                    rb_iso_max_3200.setVisibility(View.GONE);
                    rb_iso_max_6400.setVisibility(View.GONE);
                    ly_lock_shutter.setVisibility(View.GONE);
                } else {
                    ly_iso_min.setVisibility(View.VISIBLE);
                    rb_iso_max_100.setVisibility(View.VISIBLE);
                    rb_iso_max_200.setVisibility(View.VISIBLE);
                    rb_iso_max_3200.setVisibility(View.VISIBLE);
                    rb_iso_max_6400.setVisibility(View.VISIBLE);
                    ly_lock_shutter.setVisibility(View.VISIBLE);
                }
                ly_ev_compensation.setVisibility(View.VISIBLE);
                ly_sharpness.setVisibility(View.VISIBLE);

                // Ajusta el panel de configuracion segun el modo de captura
                switch (idCameraMode) {

                    case 1:
                        ly_raw_audio.setVisibility(View.VISIBLE);
                        break;

                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        ly_raw_audio.setVisibility(View.VISIBLE);
                        break;
                    default:
                        ly_raw_audio.setVisibility(View.GONE);
                        rg_raw_audio.check(R.id.rb_raw_audio_no);
                }
            }
        }

        // Se deselecciona el panel de Protune
        private void deseleccionaProtune() {
            ly_protune_color.setVisibility(View.GONE);
            ly_protune_color_depth.setVisibility(View.GONE);
            rg_protune_color.check(R.id.rb_protune_color_no);
            rg_protune_color_depth.check(R.id.rb_protune_color_depth_no);

            ly_bit_rate.setVisibility(View.GONE);
            rg_bit_rate.check(R.id.rb_bit_rate_no);

            ly_white_balance.setVisibility(View.GONE);
            rg_white_balance.check(R.id.rb_white_balance_no);

            ly_iso_min.setVisibility(View.GONE);
            rg_iso_min.check(R.id.rb_iso_min_no);

            ly_iso_max.setVisibility(View.GONE);
            rg_iso_max.check(R.id.rb_iso_max_no);

            ly_lock_shutter.setVisibility(View.GONE);
            rg_lock_shutter.check(R.id.rb_lock_shutter_no);

            ly_ev_compensation.setVisibility(View.GONE);
            rg_ev_compensation.check(R.id.rb_ev_compensation_no);

            ly_sharpness.setVisibility(View.GONE);
            rg_sharpness.check(R.id.rb_sharpness_no);

            // Raw audio is cleared here too, whatever idCameraMode holds.
            ly_raw_audio.setVisibility(View.GONE);
            rg_raw_audio.check(R.id.rb_raw_audio_no);

        }

    // Shows or hides each option according to the selected camera model
    private void goSelectedCamera(int cameraModel) {

        // The cases only change the views they name. Apart from the few calls that set VISIBLE,
        // nothing is brought back, so the result of a second call with another model also depends
        // on what the first call hid.
        switch (cameraModel) {
            case 1:
                // Sets the text the switch shows in its unchecked state to this model's label.
                // Every numbered case overwrites it, so the label always matches the last model
                // handled.
                sw_camera.setTextOff("H5");
                rb_camera_mode_timewarp.setVisibility(View.GONE);
                rb_camera_mode_burstphoto.setVisibility(View.GONE);
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);
                rb_camera_mode_nightphoto.setVisibility(View.GONE);
                rb_camera_mode_timelapsephoto.setVisibility(View.GONE);
                rb_camera_mode_perfomance.setVisibility(View.GONE);
                rb_camera_mode_endurance.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_camera_mode_standard.setVisibility(View.GONE);
                rb_camera_mode_activity.setVisibility(View.GONE);
                rb_camera_mode_cinematic.setVisibility(View.GONE);
                rb_camera_mode_slomo.setVisibility(View.GONE);
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_fullframe.setVisibility(View.GONE);
                rb_camera_mode_star_trails.setVisibility(View.GONE);
                rb_camera_mode_light_painting.setVisibility(View.GONE);
                rb_camera_mode_vechical_lights.setVisibility(View.GONE);
                // No other case touches this row. For every other model it keeps whatever
                // visibility it had before the call.
                ly_lapse_information.setVisibility(View.GONE);
                rb_camera_mode_nightlapse.setVisibility(View.GONE);
                rb_camera_mode_nightlapse_photo.setVisibility(View.GONE);

                // Hides most resolutions, frame rates, time-lapse intervals and the capture-style
                // rows. This case hides the most of any case in this method.
                rb_video_resolution_27k.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_video_resolution_4k4x3.setVisibility(View.GONE);
                rb_video_resolution_5K.setVisibility(View.GONE);
                rb_video_resolution_5K4x3.setVisibility(View.GONE);
                rb_fps_video_200.setVisibility(View.GONE);
                rb_fps_video_240.setVisibility(View.GONE);
                ly_Hindsight.setVisibility(View.GONE);
                ly_Duration.setVisibility(View.GONE);
                ly_Audio_Type.setVisibility(View.GONE);
                rb_timelapse_interval_120.setVisibility(View.GONE);
                rb_timelapse_interval_300.setVisibility(View.GONE);
                rb_timelapse_interval_1800.setVisibility(View.GONE);
                rb_timelapse_interval_3600.setVisibility(View.GONE);
                ly_timewarp_speed.setVisibility(View.GONE);
                ly_photo_properties.setVisibility(View.GONE);
                ly_burst_style.setVisibility(View.GONE);
                ly_night_exposure.setVisibility(View.GONE);
                rb_Hypersmooth_high.setVisibility(View.GONE);
                rb_Hypersmooth_boost.setVisibility(View.GONE);
                rb_Hypersmooth_auto.setVisibility(View.GONE);
                ly_bit_rate.setVisibility(View.GONE);
                rb_white_balance_2300.setVisibility(View.GONE);
                rb_white_balance_2800.setVisibility(View.GONE);
                // The only case that makes this white balance visible. Every other numbered case
                // hides it, so it is offered for this model alone.
                rb_white_balance_3000.setVisibility(View.VISIBLE);
                rb_white_balance_3200.setVisibility(View.GONE);
                rb_white_balance_4000.setVisibility(View.GONE);
                rb_white_balance_4500.setVisibility(View.GONE);
                rb_white_balance_5000.setVisibility(View.GONE);
                rb_white_balance_6000.setVisibility(View.GONE);
                ly_iso_min.setVisibility(View.GONE);
                ly_raw_audio.setVisibility(View.GONE);
                ly_gps.setVisibility(View.GONE);
                ly_quick_capture.setVisibility(View.GONE);
                ly_default_mode.setVisibility(View.GONE);
                rb_beep_volume_10.setVisibility(View.GONE);

                // Hides the whole rows for display, orientation, auto-off and language settings,
                // not just single buttons, so each entire block drops out of the layout.
                ly_display_brightness.setVisibility(View.GONE);
                ly_orientation_lock.setVisibility(View.GONE);
                ly_camera_auto_off.setVisibility(View.GONE);
                ly_screen_auto_off.setVisibility(View.GONE);
                ly_language.setVisibility(View.GONE);

                // Hides the sunrise, sunset, motion and speed rows. This model is left without
                // those rows.
                ly_sunrise_start.setVisibility(View.GONE);
                ly_sunset_start.setVisibility(View.GONE);
                ly_sunrise_end.setVisibility(View.GONE);
                ly_sunset_end.setVisibility(View.GONE);
                ly_motion_detection.setVisibility(View.GONE);
                ly_gps_velocity.setVisibility(View.GONE);

                // Only this case shows the info button with VISIBLE. Cases 2 to 10 set it to
                // INVISIBLE, which keeps its slot but hides it.
                btn_more_info_custom.setVisibility(View.VISIBLE);
                rb_Lens_Enable_Wide.setVisibility(View.GONE);
                rb_Enable_Superview.setVisibility(View.GONE);
                rb_Disable_MLM.setVisibility(View.GONE);
                ly_note_mlm.setVisibility(View.GONE);
                rb_Lens_linearHL.setVisibility(View.GONE);
                rb_Lens_hyperview.setVisibility(View.GONE);

                ly_cb_spot_metering.setVisibility(View.GONE);
                ly_spot_metering.setVisibility(View.GONE);
                rb_protune_color_natural.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                // The only case that hides the "last used" default mode choice. In every other
                // case it keeps its previous visibility.
                rb_default_mode_last_used.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);

                // ISO max choices are hidden only for this model. The other cases leave them as
                // they were.
                rb_iso_max_100.setVisibility(View.GONE);
                rb_iso_max_200.setVisibility(View.GONE);
                rb_iso_max_3200.setVisibility(View.GONE);
                rb_iso_max_6400.setVisibility(View.GONE);
                ly_lock_shutter.setVisibility(View.GONE);
                rb_beep_volume_80.setVisibility(View.GONE);
                // These two choices are touched only here. Other models keep whatever visibility
                // they had.
                rb_wifi_connections_on_24.setVisibility(View.GONE);
                rb_wifi_connections_on_5.setVisibility(View.GONE);

                cb_horizon_lock.setVisibility(View.GONE);

                // Each case ends with break, so settings for one model never fall through into the
                // next.
                break;

            // From here on, each case leaves more options available than case 1 and only removes
            // the ones listed.
            case 2:
                sw_camera.setTextOff("H7");
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);

                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_video_resolution_5K.setVisibility(View.GONE);
                rb_video_resolution_5K4x3.setVisibility(View.GONE);
                rb_timelapse_interval_120.setVisibility(View.GONE);
                rb_timelapse_interval_300.setVisibility(View.GONE);
                rb_timelapse_interval_1800.setVisibility(View.GONE);
                rb_timelapse_interval_3600.setVisibility(View.GONE);

                // Frame rates 48 and 90 are hidden for every model from this case through case 10.
                // Case 1 is the only one that does not hide them.
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_camera_mode_perfomance.setVisibility(View.GONE);
                rb_camera_mode_endurance.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_camera_mode_standard.setVisibility(View.GONE);
                rb_camera_mode_activity.setVisibility(View.GONE);
                rb_camera_mode_cinematic.setVisibility(View.GONE);
                rb_camera_mode_slomo.setVisibility(View.GONE);
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_fullframe.setVisibility(View.GONE);
                rb_camera_mode_star_trails.setVisibility(View.GONE);
                rb_camera_mode_light_painting.setVisibility(View.GONE);
                rb_camera_mode_vechical_lights.setVisibility(View.GONE);
                ly_Hindsight.setVisibility(View.GONE);
                ly_Duration.setVisibility(View.GONE);
                rb_Hypersmooth_high.setVisibility(View.GONE);
                rb_Hypersmooth_boost.setVisibility(View.GONE);
                rb_Hypersmooth_auto.setVisibility(View.GONE);
                ly_bit_rate.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                // This white balance appears only in GONE calls. It is never set to VISIBLE in
                // this method.
                rb_white_balance_4800.setVisibility(View.GONE);
                rb_white_balance_5000.setVisibility(View.GONE);

                // INVISIBLE, not GONE, so the button's space in the row stays reserved for this
                // model.
                btn_more_info_custom.setVisibility(View.INVISIBLE);
                rb_Lens_Enable_Wide.setVisibility(View.GONE);
                rb_Enable_Superview.setVisibility(View.GONE);
                rb_Disable_MLM.setVisibility(View.GONE);
                ly_note_mlm.setVisibility(View.GONE);
                rb_Lens_linearHL.setVisibility(View.GONE);
                rb_Lens_hyperview.setVisibility(View.GONE);

                ly_cb_spot_metering.setVisibility(View.GONE);
                ly_spot_metering.setVisibility(View.GONE);
                rb_protune_color_natural.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);

                break;

            case 3:
                sw_camera.setTextOff("H8");
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);

                // The 720p and 960p resolutions are hidden from this case onward. Cases 1 and 2
                // leave them untouched.
                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_video_resolution_5K.setVisibility(View.GONE);
                rb_video_resolution_5K4x3.setVisibility(View.GONE);
                rb_camera_mode_perfomance.setVisibility(View.GONE);
                rb_camera_mode_endurance.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_camera_mode_standard.setVisibility(View.GONE);
                rb_camera_mode_activity.setVisibility(View.GONE);
                rb_camera_mode_cinematic.setVisibility(View.GONE);
                rb_camera_mode_slomo.setVisibility(View.GONE);
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_fullframe.setVisibility(View.GONE);
                rb_camera_mode_star_trails.setVisibility(View.GONE);
                rb_camera_mode_light_painting.setVisibility(View.GONE);
                rb_camera_mode_vechical_lights.setVisibility(View.GONE);
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                ly_Hindsight.setVisibility(View.GONE);
                ly_Duration.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);

                btn_more_info_custom.setVisibility(View.INVISIBLE);
                // Only the auto choice is hidden here. The high and boost choices stay as they
                // were for this model, unlike in cases 1, 2 and 5.
                rb_Hypersmooth_auto.setVisibility(View.GONE);
                rb_Lens_Enable_Wide.setVisibility(View.GONE);
                rb_Enable_Superview.setVisibility(View.GONE);
                rb_Disable_MLM.setVisibility(View.GONE);
                ly_note_mlm.setVisibility(View.GONE);
                rb_Lens_linearHL.setVisibility(View.GONE);
                rb_Lens_hyperview.setVisibility(View.GONE);

                ly_cb_spot_metering.setVisibility(View.GONE);
                ly_spot_metering.setVisibility(View.GONE);
                rb_protune_color_natural.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);
                break;

            case 4:
                sw_camera.setTextOff("H9");
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);

                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_camera_mode_perfomance.setVisibility(View.GONE);
                rb_camera_mode_endurance.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_camera_mode_standard.setVisibility(View.GONE);
                rb_camera_mode_activity.setVisibility(View.GONE);
                rb_camera_mode_cinematic.setVisibility(View.GONE);
                rb_camera_mode_slomo.setVisibility(View.GONE);
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_fullframe.setVisibility(View.GONE);
                rb_camera_mode_star_trails.setVisibility(View.GONE);
                rb_camera_mode_light_painting.setVisibility(View.GONE);
                rb_camera_mode_vechical_lights.setVisibility(View.GONE);
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);

                btn_more_info_custom.setVisibility(View.INVISIBLE);
                rb_Hypersmooth_auto.setVisibility(View.GONE);
                // Unlike cases 1 to 3 and 5, this model keeps the wide, SuperView, linear and
                // HyperView lens choices and the MLM note row.
                ly_cb_spot_metering.setVisibility(View.GONE);
                ly_spot_metering.setVisibility(View.GONE);
                rb_protune_color_natural.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);
                break;

            case 5:
                sw_camera.setTextOff("MX");
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);

                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);

                // This model is the only one that also hides the 2.7K, 2.7K 4:3 and 4K
                // resolutions, so its resolution list is the shortest after case 1.
                rb_video_resolution_27k.setVisibility(View.GONE);
                rb_video_resolution_27k4x3.setVisibility(View.GONE);
                rb_video_resolution_4k.setVisibility(View.GONE);
                rb_video_resolution_4k4x3.setVisibility(View.GONE);
                rb_video_resolution_5K.setVisibility(View.GONE);
                rb_video_resolution_5K4x3.setVisibility(View.GONE);

                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_camera_mode_perfomance.setVisibility(View.GONE);
                rb_camera_mode_endurance.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_camera_mode_standard.setVisibility(View.GONE);
                rb_camera_mode_activity.setVisibility(View.GONE);
                rb_camera_mode_cinematic.setVisibility(View.GONE);
                rb_camera_mode_slomo.setVisibility(View.GONE);
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_fullframe.setVisibility(View.GONE);
                rb_camera_mode_star_trails.setVisibility(View.GONE);
                rb_camera_mode_light_painting.setVisibility(View.GONE);
                rb_camera_mode_vechical_lights.setVisibility(View.GONE);
                ly_Hindsight.setVisibility(View.GONE);
                ly_Duration.setVisibility(View.GONE);
                rb_Hypersmooth_high.setVisibility(View.GONE);
                rb_Hypersmooth_boost.setVisibility(View.GONE);
                rb_Hypersmooth_auto.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);
                rb_white_balance_5000.setVisibility(View.GONE);

                btn_more_info_custom.setVisibility(View.INVISIBLE);
                rb_Lens_Enable_Wide.setVisibility(View.GONE);
                rb_Enable_Superview.setVisibility(View.GONE);
                rb_Disable_MLM.setVisibility(View.GONE);
                ly_note_mlm.setVisibility(View.GONE);
                rb_Lens_linearHL.setVisibility(View.GONE);
                rb_Lens_hyperview.setVisibility(View.GONE);

                ly_cb_spot_metering.setVisibility(View.GONE);
                ly_spot_metering.setVisibility(View.GONE);
                rb_protune_color_natural.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);
                break;

            case 6:
                sw_camera.setTextOff("H10");
                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);

                btn_more_info_custom.setVisibility(View.INVISIBLE);

                // Cases 6 to 10 make this color choice visible, and cases 1 to 5 hide it. The
                // result therefore follows the last model handled.
                rb_protune_color_natural.setVisibility(View.VISIBLE);
                // The camera modes this case does not hide (timewarp, burst, night and similar)
                // keep their previous visibility, which leaves them available for this model.
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_fullframe.setVisibility(View.GONE);
                rb_camera_mode_star_trails.setVisibility(View.GONE);
                rb_camera_mode_light_painting.setVisibility(View.GONE);
                rb_camera_mode_vechical_lights.setVisibility(View.GONE);
                rb_Lens_hyperview.setVisibility(View.GONE);
                rb_Hypersmooth_auto.setVisibility(View.GONE);

                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);
                break;

            case 7:
                // The only numbered case that leaves the camera-action title and the MLM linear,
                // SuperPhoto and HDR choices untouched. Every other case hides them.
                sw_camera.setTextOff("BON");
                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);
                // The only case that hides the 1440p resolution.
                rb_video_resolution_1440p.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);

                btn_more_info_custom.setVisibility(View.INVISIBLE);

                rb_protune_color_natural.setVisibility(View.VISIBLE);
                rb_camera_mode_fullframe.setVisibility(View.GONE);
                rb_camera_mode_star_trails.setVisibility(View.GONE);
                rb_camera_mode_light_painting.setVisibility(View.GONE);
                rb_camera_mode_vechical_lights.setVisibility(View.GONE);

                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);
                // The only case that hides time-lapse photo and nightlapse photo while keeping the
                // other camera modes.
                rb_camera_mode_timelapsephoto.setVisibility(View.GONE);
                rb_camera_mode_nightlapse_photo.setVisibility(View.GONE);
                rb_camera_mode_perfomance.setVisibility(View.GONE);
                rb_camera_mode_endurance.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_Disable_MLM.setVisibility(View.GONE);
                ly_gps.setVisibility(View.GONE);
                ly_gps_velocity.setVisibility(View.GONE);
                // Hides the beep, brightness and LED rows as a whole. Because these are
                // containers, all choices inside them go too, including the beep-volume buttons
                // hidden one by one in case 1.
                ly_beep_volume.setVisibility(View.GONE);
                ly_display_brightness.setVisibility(View.GONE);
                ly_leds_on.setVisibility(View.GONE);
                // Hides the conditional, others and delayed section titles together with the
                // repeat row. No other case hides these titles.
                ly_title_conditional.setVisibility(View.GONE);
                ly_title_others.setVisibility(View.GONE);
                ly_title_delayed.setVisibility(View.GONE);
                ly_cb_Repeat.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);
                // Only this burst style is hidden. The rest of the burst style row stays as it
                // was.
                rb_burst_style_102.setVisibility(View.GONE);
                ly_bit_rate.setVisibility(View.GONE);
                ly_screen_auto_off.setVisibility(View.GONE);
                rb_Lens_hyperview.setVisibility(View.GONE);
                rb_Hypersmooth_auto.setVisibility(View.GONE);

                break;
            case 8:
                sw_camera.setTextOff("H11");
                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);

                btn_more_info_custom.setVisibility(View.INVISIBLE);

                rb_protune_color_natural.setVisibility(View.VISIBLE);
                // Unlike case 7, this model keeps full frame and the star trails, light painting
                // and vehicle lights modes, and hides only live burst, basic and stationary.
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);

                break;
            case 9:
                sw_camera.setTextOff("H11m");
                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);

                btn_more_info_custom.setVisibility(View.INVISIBLE);

                rb_protune_color_natural.setVisibility(View.VISIBLE);
                // Same as case 8, except that the basic camera mode is not hidden for this model.
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);
                break;
            case 10:
                // Hides the same set as case 8, so this model offers the same options, with only a
                // different label.
                sw_camera.setTextOff("H12");
                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);
                btn_more_info_custom.setVisibility(View.INVISIBLE);
                rb_protune_color_natural.setVisibility(View.VISIBLE);
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);

                break;


            // Any model value outside 1 to 10 changes nothing: neither the switch label nor any
            // view's visibility.
            default:

                break;
        }
    }

    /**
     * Shows every option for the camera selection that supports all features. It also restores the
     * generic Hypersmooth and ISO max labels, which other selections may have changed.
     */
    private void goSelectedCameraAll() {
        //Camera Mode
        rb_camera_mode_burstphoto.setVisibility(View.VISIBLE);
        rb_camera_mode_liveburstphoto.setVisibility(View.VISIBLE);
        rb_camera_mode_nightphoto.setVisibility(View.VISIBLE);
        rb_camera_mode_timelapsephoto.setVisibility(View.VISIBLE);
        rb_camera_mode_nightlapse.setVisibility(View.VISIBLE);
        rb_camera_mode_nightlapse_photo.setVisibility(View.VISIBLE);
        rb_camera_mode_timewarp.setVisibility(View.VISIBLE);
        rb_camera_mode_perfomance.setVisibility(View.VISIBLE);
        rb_camera_mode_endurance.setVisibility(View.VISIBLE);
        rb_camera_mode_stationary.setVisibility(View.VISIBLE);
        rb_camera_mode_standard.setVisibility(View.VISIBLE);
        rb_camera_mode_activity.setVisibility(View.VISIBLE);
        rb_camera_mode_cinematic.setVisibility(View.VISIBLE);
        rb_camera_mode_slomo.setVisibility(View.VISIBLE);
        rb_camera_mode_basic.setVisibility(View.VISIBLE);
        rb_camera_mode_fullframe.setVisibility(View.VISIBLE);
        rb_camera_mode_star_trails.setVisibility(View.VISIBLE);
        rb_camera_mode_light_painting.setVisibility(View.VISIBLE);
        rb_camera_mode_vechical_lights.setVisibility(View.VISIBLE);

        //Resolucion y FPS de video
        rb_video_resolution_720p.setVisibility(View.VISIBLE);
        rb_video_resolution_960p.setVisibility(View.VISIBLE);
        rb_video_resolution_27k.setVisibility(View.VISIBLE);
        rb_video_resolution_27k4x3.setVisibility(View.VISIBLE);
        rb_video_resolution_3k.setVisibility(View.VISIBLE);
        rb_video_resolution_4k.setVisibility(View.VISIBLE);
        rb_video_resolution_4k4x3.setVisibility(View.VISIBLE);
        rb_video_resolution_5K.setVisibility(View.VISIBLE);
        rb_video_resolution_5K4x3.setVisibility(View.VISIBLE);
        rb_video_resolution_5K8x7.setVisibility(View.VISIBLE);
        rb_video_resolution_4k8x7.setVisibility(View.VISIBLE);
        rb_fps_video_48.setVisibility(View.VISIBLE);
        rb_fps_video_90.setVisibility(View.VISIBLE);
        rb_fps_video_200.setVisibility(View.VISIBLE);
        rb_fps_video_240.setVisibility(View.VISIBLE);

        // video features
        ly_Hindsight.setVisibility(View.VISIBLE);
        ly_Duration.setVisibility(View.VISIBLE);
        ly_Audio_Type.setVisibility(View.VISIBLE);

        // Time Capture
        rb_timelapse_interval_120.setVisibility(View.VISIBLE);
        rb_timelapse_interval_300.setVisibility(View.VISIBLE);
        rb_timelapse_interval_1800.setVisibility(View.VISIBLE);
        rb_timelapse_interval_3600.setVisibility(View.VISIBLE);
        ly_timewarp_speed.setVisibility(View.VISIBLE);

        // photo
        ly_photo_properties.setVisibility(View.VISIBLE);
        ly_burst_style.setVisibility(View.VISIBLE);
        ly_night_exposure.setVisibility(View.VISIBLE);

        // stabilization
        txt_hypersmooth_stabilization.setText(getString(R.string.hypersmooth));
        rb_Hypersmooth_high.setVisibility(View.VISIBLE);
        rb_Hypersmooth_boost.setVisibility(View.VISIBLE);
        rb_Hypersmooth_auto.setVisibility(View.VISIBLE);
        // Bit rate, RAW audio, the spot metering panel and the 1080 linear MLM option stay hidden
        // even in this full view.
        ly_bit_rate.setVisibility(View.GONE);

        // White Balance
        rb_white_balance_2300.setVisibility(View.VISIBLE);
        rb_white_balance_2800.setVisibility(View.VISIBLE);
        rb_white_balance_3000.setVisibility(View.VISIBLE);
        rb_white_balance_3200.setVisibility(View.VISIBLE);
        rb_white_balance_4000.setVisibility(View.VISIBLE);
        rb_white_balance_4500.setVisibility(View.VISIBLE);
        rb_white_balance_5000.setVisibility(View.VISIBLE);
        rb_white_balance_6000.setVisibility(View.VISIBLE);
        rb_white_balance_4800.setVisibility(View.VISIBLE);

        // exposure
        ly_iso_min.setVisibility(View.VISIBLE);
        txt_iso_max_limit.setText(getString(R.string.iso_max));
        ly_raw_audio.setVisibility(View.GONE);
        ly_gps.setVisibility(View.VISIBLE);

        //action
        ly_quick_capture.setVisibility(View.VISIBLE);
        ly_default_mode.setVisibility(View.VISIBLE);
        rb_beep_volume_10.setVisibility(View.VISIBLE);
        ly_display_brightness.setVisibility(View.VISIBLE);
        ly_orientation_lock.setVisibility(View.VISIBLE);
        ly_camera_auto_off.setVisibility(View.VISIBLE);
        ly_screen_auto_off.setVisibility(View.VISIBLE);
        ly_language.setVisibility(View.VISIBLE);
        ly_sunrise_start.setVisibility(View.VISIBLE);
        ly_sunset_start.setVisibility(View.VISIBLE);
        ly_sunrise_end.setVisibility(View.VISIBLE);
        ly_sunset_end.setVisibility(View.VISIBLE);
        ly_motion_detection.setVisibility(View.VISIBLE);
        ly_gps_velocity.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        btn_more_info_custom.setVisibility(View.INVISIBLE);

        //advanced
        rb_Lens_Enable_Wide.setVisibility(View.VISIBLE);
        rb_Enable_Superview.setVisibility(View.VISIBLE);
        rb_Disable_MLM.setVisibility(View.VISIBLE);
        ly_note_mlm.setVisibility(View.VISIBLE);
        rb_Lens_linearHL.setVisibility(View.VISIBLE);
        rb_Lens_hyperview.setVisibility(View.VISIBLE);
        ly_cb_spot_metering.setVisibility(View.VISIBLE);
        ly_spot_metering.setVisibility(View.GONE);
        rb_protune_color_natural.setVisibility(View.VISIBLE);
        rb_MLM_Linear_1080.setVisibility(View.GONE);
        rb_MLM_Linear.setVisibility(View.VISIBLE);
        cb_horizon_lock.setVisibility(View.VISIBLE);
        rb_photo_superphoto.setVisibility(View.VISIBLE);
        rb_photo_hdr.setVisibility(View.VISIBLE);
        rb_default_mode_last_used.setVisibility(View.VISIBLE);
        ly_beep_volume.setVisibility(View.VISIBLE);
        ly_leds_on.setVisibility(View.VISIBLE);
        ly_title_conditional.setVisibility(View.VISIBLE);
        ly_title_others.setVisibility(View.VISIBLE);
        ly_title_delayed.setVisibility(View.VISIBLE);
        ly_cb_Repeat.setVisibility(View.VISIBLE);
        ly_title_camera_action.setVisibility(View.VISIBLE);

        // iso max
        rb_iso_max_100.setVisibility(View.VISIBLE);
        rb_iso_max_200.setVisibility(View.VISIBLE);
        rb_iso_max_3200.setVisibility(View.VISIBLE);
        rb_iso_max_6400.setVisibility(View.VISIBLE);

        //Bloqueo de Disparador
        ly_lock_shutter.setVisibility(View.VISIBLE);
        rb_beep_volume_80.setVisibility(View.VISIBLE);
        rb_wifi_connections_on_24.setVisibility(View.VISIBLE);
        rb_wifi_connections_on_5.setVisibility(View.VISIBLE);

        cb_horizon_lock.setVisibility(View.VISIBLE);
        rb_Lens_narrow.setVisibility(View.VISIBLE);
        rb_burst_style_102.setVisibility(View.VISIBLE);
    }

    //Realiza las operaciones necesarias para realizar el Calculador de Tiemplapse que contiene nuestra aplicacion.
    private void onClickTLcalculator(){
        // The flag must be set before the click, because the encode handler runs synchronously
        // inside callOnClick.
        TLcalculator = true;
        btn_encode.callOnClick();
    }

    // convierte Km/H a Millas/h
    private String convertKmhTomph(String km) {
        Locale locale = Locale.US;
        // Integer input only; a decimal or empty string throws NumberFormatException. Example:
        // "100" -> 62.14.
        double mph = (Integer.parseInt(km) * 0.6214);
        // Locale.US forces a '.' decimal separator whatever the device locale is.
        return String.format(locale,"%.2f", mph);

    }

    // Convierte millas por hora a km/h
    private void convertMphToKmh(EditText et_mph, EditText et_kmh) {
        String mph = et_mph.getText().toString();
        // A comma decimal separator is turned into '.' so Double.parseDouble accepts it, e.g.
        // "62,5" -> "62.5".
        if(mph.contains(",")){
            mph = mph.replace(",", ".");
        }
        // km/h is rounded to a whole number. Example: 10 mph * 1.60934 = 16.09 -> 16.
        int kmh = (int) Math.round(Double.parseDouble(mph) * 1.60934);
        et_kmh.setText(String.valueOf(kmh));
        Locale locale = Locale.US;
        // mph is recomputed from the rounded km/h, so both fields show the same speed. Example: 16
        // * 0.6214 = 9.9424 -> "9.94", replacing the typed "10".
        mph = String.format(locale,"%.2f", kmh*0.6214);
        et_mph.setText(mph);
    }

    // extrae el codigo del QR con variaciones para analizar y mostrar debidamente las instrucciones del codigo.
    private void extraerCodigos(String codigo) {
        // Empty input and the two "QR Control Ready" placeholder texts (with literal quotes, on
        // one line or split by a newline) are ignored, so the form keeps its current state.
        if(!codigo.equals("\"QR Control Ready\"") && !codigo.equals("\"QR Control\nReady\"") && codigo.length() > 0){
            // Any of '>', '<' or '~' makes the code conditional: it is split into a pre part
            // (before the first marker), an if part (from '>' or '<' up to '~' or the end) and an
            // else part (from '~' to the end). The markers stay at the start of their parts.
            if(codigo.contains(">") || codigo.contains("<") || codigo.contains("~")){
                if_else_comand = true; // para detectar si el QR es Condicional
                btn_add_code.setText(getString(R.string.add_code_ifelse));
                btn_encode.setVisibility(View.INVISIBLE);

                int startIF = 1;
                // '>' is tested before '<', so a code holding both is split at '>'.
                if(codigo.contains(">")){
                    if((codigo.indexOf(">")) > 0){
                        btn_pre_encode.setVisibility(View.GONE);
                        btn_pre_encode_refresh.setVisibility(View.VISIBLE);
                        btn_if_encode.setVisibility(View.VISIBLE);
                        btn_if_encode_refresh.setVisibility(View.GONE);
                        pre_comands = codigo.substring(0, codigo.indexOf(">"));
                        showCode(pre_comands);
                        text_pre.setText(pre_comands);
                    }else{
                        text_pre.setText("");
                        // The code starts with the condition, so there is no pre part and the if
                        // part is decoded into the form instead.
                        startIF = 0;
                        btn_pre_encode.setVisibility(View.VISIBLE);
                        btn_pre_encode_refresh.setVisibility(View.GONE);
                        btn_if_encode.setVisibility(View.GONE);
                        btn_if_encode_refresh.setVisibility(View.VISIBLE);
                    }
                    if(codigo.contains("~")){
                        if_comands = codigo.substring(codigo.indexOf(">"), codigo.indexOf("~"));
                    }else{
                        if_comands = codigo.substring(codigo.indexOf(">"));
                    }
                    text_if.setText(if_comands);
                    // Only one part is decoded into the form: the pre part when it exists,
                    // otherwise the first conditional part. The others are kept as raw text.
                    if(startIF == 0){
                        showCode(if_comands);
                    }
                    btn_else_encode.setVisibility(View.VISIBLE);
                    btn_else_encode_refresh.setVisibility(View.GONE);
                    if(codigo.contains("~")){
                        else_comands = codigo.substring(codigo.indexOf("~"));
                    }else{
                        else_comands = "";
                    }
                    text_else.setText(else_comands);
                    ly_ifElse.setVisibility(View.VISIBLE);
                }

                else if(codigo.contains("<")){
                    if((codigo.indexOf("<")) > 0){
                        btn_pre_encode.setVisibility(View.GONE);
                        btn_pre_encode_refresh.setVisibility(View.VISIBLE);
                        btn_if_encode.setVisibility(View.VISIBLE);
                        btn_if_encode_refresh.setVisibility(View.GONE);
                        pre_comands = codigo.substring(0, codigo.indexOf("<"));
                        showCode(pre_comands);
                        text_pre.setText(pre_comands);
                    }else{
                        text_pre.setText("");
                        startIF = 0;
                        btn_pre_encode.setVisibility(View.VISIBLE);
                        btn_pre_encode_refresh.setVisibility(View.GONE);
                        btn_if_encode.setVisibility(View.GONE);
                        btn_if_encode_refresh.setVisibility(View.VISIBLE);
                    }
                    if(codigo.contains("~")){
                        if_comands = codigo.substring(codigo.indexOf("<"), codigo.indexOf("~"));
                    }else{
                        if_comands = codigo.substring(codigo.indexOf("<"));
                    }
                    text_if.setText(if_comands);
                    if(startIF == 0){
                        showCode(if_comands);
                    }
                    btn_else_encode.setVisibility(View.VISIBLE);
                    btn_else_encode_refresh.setVisibility(View.GONE);
                    if(codigo.contains("~")){
                        else_comands = codigo.substring(codigo.indexOf("~"));
                    }else{
                        else_comands = "";
                    }
                    text_else.setText(else_comands);
                    ly_ifElse.setVisibility(View.VISIBLE);
                }

                else{
                    text_if.setText("");
                    btn_if_encode.setVisibility(View.VISIBLE);
                    btn_if_encode_refresh.setVisibility(View.GONE);
                    // With no '>' or '<', the text before '~' is the pre part. If '~' is the first
                    // character, the else part is the one decoded.
                    if((codigo.indexOf("~")) > 0){
                        btn_pre_encode.setVisibility(View.GONE);
                        btn_pre_encode_refresh.setVisibility(View.VISIBLE);
                        btn_else_encode.setVisibility(View.VISIBLE);
                        btn_else_encode_refresh.setVisibility(View.GONE);
                        pre_comands = codigo.substring(0, codigo.indexOf("~"));
                        showCode(pre_comands);
                        text_pre.setText(pre_comands);
                    }else{
                        startIF = 0;
                        text_pre.setText("");
                        btn_pre_encode.setVisibility(View.VISIBLE);
                        btn_pre_encode_refresh.setVisibility(View.GONE);
                        btn_else_encode.setVisibility(View.GONE);
                        btn_else_encode_refresh.setVisibility(View.VISIBLE);
                    }
                    else_comands = codigo.substring(codigo.indexOf("~"));
                    text_else.setText(else_comands);
                    if(startIF == 0){
                        showCode(else_comands);
                    }
                    ly_ifElse.setVisibility(View.VISIBLE);
                }
            }
            else{
                ly_ifElse.setVisibility(View.GONE);
                showCode(codigo);
            }
        }
    }


    private void showCode(String codigo) {
        // Reset the per-decode state so values from a previously scanned code do not carry over.
        shAndCap = false;
        cameraMode = "";
        codeAdd = "";
        if(codigo.length() > 0) {
            // Each branch consumes a prefix and returns the rest, and the loop runs until nothing
            // is left. Every branch must shorten codigo, or the loop never ends.
            do {
                String str1 = codigo.substring(0,1);

                if(str1.equals("!")){

                    String comand = codesubstring(codigo, 0, 2);
                    String shtDwn = codesubstring(codigo, 0, 3);
                    String burstDsgn = codesubstring(codigo, 0, 7);

                    String shutDownComp = "!MBOOT=0!MBITR=0!FRESET";
                    String burstWake = "!MWAKE=";
                    String delayed64 = "!M64BT=";

                    // "!M" normally starts a metadata command. The full 23-character shutdown
                    // sequence, "!MWAKE=" and "!M64BT=" are excluded here and parsed as delayed
                    // actions instead.
                    if(comand.equals("!M") && !codesubstring(codigo, 0, 23).equals(shutDownComp) && !burstDsgn.equals(burstWake) && !burstDsgn.equals(delayed64)){
                        codigo = isMetadata(codigo.substring(1), true);
                    }else{
                        // A "!1O" prefix also ticks the shutdown and other-actions boxes before
                        // the delayed parse.
                        if(shtDwn.equals("!1O")){
                            cb_shutdown.setChecked(true);
                            cb_other_actions.setChecked(true);
                        }
                        codigo = isDelayed(codigo.substring(1));
                    }

                }else if(str1.equals("t")){
                    codigo = codigo.substring(1);
                    // 't' followed by one of these letters is a Protune setting. A 't' followed by
                    // anything else (or nothing) is read as a Protune reset, and only the 't' is
                    // consumed.
                    if(codesubstring(codigo, 0, 1).equals("c") || codesubstring(codigo, 0, 1).equals("d") ||
                            codesubstring(codigo, 0, 1).equals("b") || codesubstring(codigo, 0, 1).equals("w") ||
                            codesubstring(codigo, 0, 1).equals("M") || codesubstring(codigo, 0, 1).equals("i") ||
                            codesubstring(codigo, 0, 1).equals("x") || codesubstring(codigo, 0, 1).equals("s") ||
                            codesubstring(codigo, 0, 1).equals("a") || codesubstring(codigo, 0, 1).equals("S")){
                        codigo = isProtune(codigo);
                    }else{
                        cb_protune.setChecked(true);
                        cb_protune_reset.setChecked(true);
                    }
                }else if(str1.equals(">") || str1.equals("<") || str1.equals("~")){
                    codigo = isConditional(codigo);
                }else{
                    if(isStringLowerCase(str1)){
                        // "oM" is metadata without the leading '!', so the false flag tells
                        // isMetadata which form it got.
                        if(codesubstring(codigo, 0, 2).equals("oM")){
                            codigo = isMetadata(codigo.substring(1), false);
                        }else{
                            codigo = isLower(codigo);
                        }
                    }else{
                        // Characters not recognised by any branch are kept verbatim in codeAdd, so
                        // unknown commands survive into the free-text field.
                        codigo = codigo.substring(1);
                        codeAdd += str1;
                    }
                }
            } while (codigo.length() > 0);
        }

        codeAdd = codigo + codeAdd;
        // The add-code box is only ticked when something unrecognised was left over.
        if(codeAdd.length() > 0){
            cb_add.setChecked(true);
            et_add.setText(codeAdd);
        }
    }

    private void brightnessDsopalyShowFull() {
        // Makes every display brightness option selectable.
        rb_display_brightness_20.setVisibility(View.VISIBLE);
        rb_display_brightness_30.setVisibility(View.VISIBLE);
        rb_display_brightness_50.setVisibility(View.VISIBLE);
        rb_display_brightness_60.setVisibility(View.VISIBLE);
        rb_display_brightness_80.setVisibility(View.VISIBLE);
    }

    private void beepShowFull() {
        // Makes every beep volume option selectable.
        rb_beep_volume_7.setVisibility(View.VISIBLE);
        rb_beep_volume_15.setVisibility(View.VISIBLE);
        rb_beep_volume_50.setVisibility(View.VISIBLE);
        rb_beep_volume_60.setVisibility(View.VISIBLE);
    }
    private boolean comprobarEncode(){
        // An empty end time skips all checks. When it is filled, it must be exactly 5 characters
        // with a ':' (HH:MM).
        if(!et_end_time.getText().toString().equals("")) {
            if (et_end_time.length() == 5 && et_end_time.getText().toString().contains(":")) {
                // The camera time is optional, but when present it must also be HH:MM. Focus goes
                // back to the end-time field in both error cases.
                if(!et_camera_time.getText().toString().equals("") && (et_camera_time.length() != 5 || !et_camera_time.getText().toString().contains(":"))){
                    et_end_time.requestFocus();
                    Toast.makeText(requireActivity().getApplicationContext(), "Error: "+ getString(R.string.delayed_actions) +"-"+ getString(R.string.shutdown_and_capture), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            else{
                et_end_time.requestFocus();
                Toast.makeText(requireActivity().getApplicationContext(), "Error: "+ getString(R.string.delayed_actions)+"-"+ getString(R.string.end_capture), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    //Ajusta los tiempos introducidos al formato HH:MM
    private void editTextHHMM (EditText editText){
        String text = editText.getText().toString();
        if(!text.equals("")){
            if(text.contains(":")) {
                // Pads a short entry that has a colon: ":" -> "00:" and "5:" -> "05:".
                if (text.length() < 3) {
                    if (text.length() == 1) {
                        editText.setText("");
                        editText.append("00:");
                    }else{
                        editText.setText("");
                        editText.append("0" + text);
                    }
                } else {
                    String str_hh = text.substring(0,text.indexOf(":"));
                    // Minutes are read from index 3 on, which assumes a two-digit hour. Example:
                    // "12:75" -> "12:59".
                    if(text.length() > 3) {
                        if (Integer.parseInt(text.substring(3)) > 59) {
                            editText.setText("");
                            editText.append(str_hh + ":" + "59");
                        }
                    }
                }
            }else{
                // Without a colon the text is taken as hours only and capped at 23, e.g. "30" ->
                // "23". Non-numeric text throws NumberFormatException.
                if (Integer.parseInt(editText.getText().toString()) > 23) {
                    editText.setText("");
                    editText.append("23");
                }
            }

        }


    }

    /**
     * An empty string returns true, and any digit or symbol returns false.
     */
    private static boolean isStringLowerCase(String str){
        char[] s = str.toCharArray();
        for (int x = 0; x < s.length; x++) {
            if (!Character.isLowerCase(s[x])) {
                return false;
            }
        }
        return true;
    }

    private String isMetadata(String codeEdit, boolean recording){
        boolean codeTemp;
        String recordingVar;

        // Every re-emitted command in codeAdd is prefixed with this marker, "!" when recording and
        // "o" otherwise.
        if (recording){
            recordingVar = "!";
        }  else{
            recordingVar = "o";
        }

        // One metadata command is consumed per pass; a "continue" with codeTemp still false ends the loop
        do {
            codeTemp = false;
            // The 32-character boot sequence begins with the same seven characters, so it is
            // checked first; otherwise the plain MQRDR=1 branch would take it.
            if (codesubstring(codeEdit,0,7).equals("MQRDR=1")){

                if (codesubstring(codeEdit,0,32).equals("MQRDR=1!MBOOT=\"!Lboot\"!SAVEboot=")){
                    codeEdit = eliminaComando(codeEdit,"MQRDR=1!MBOOT=\"!Lboot\"!SAVEboot=");
                    cb_camera_action.setChecked(true);
                    cb_auto_capture_trigger_boot.setChecked(true);
                    // A continue in a do-while jumps to the condition, and codeTemp is still false
                    // here, so nothing after the boot sequence is parsed as metadata.
                    continue;
                }
                codeEdit = eliminaComando(codeEdit,"MQRDR=1");
                cb_other_actions.setChecked(true);
                cb_while_recording.setChecked(true);
                // The temp box is checked only when not recording, the inverse of the flag.
                if (recording){
                    cb_while_recording_temp.setChecked(false);
                } else{
                    cb_while_recording_temp.setChecked(true);
                }
            } else if (codesubstring(codeEdit,0,7).equals("MOWNR=\"")){
                String problem = "MOWNR=\""+ownerInformation(codeEdit,"MOWNR=\"")+"\"";
                codeAdd = codeAdd + recordingVar + problem;
                codeEdit = eliminaComando(codeEdit,problem);
            } else if (codesubstring(codeEdit,0,7).equals("M64BT=1") || codesubstring(codeEdit,0,7).equals("M64BT=0")){
                String problem;
                if (codesubstring(codeEdit,0,7).equals("M64BT=1")){
                    problem = "M64BT=1";
                }else{
                    problem = "M64BT=0";
                }
                codeAdd = codeAdd + recordingVar + problem;
                codeEdit = eliminaComando(codeEdit,problem);
            } else if(codesubstring(codeEdit,0,7).equals("MBASE=\"")){ //Para completar con MBASE
                // codeEdit starts with MBASE=", so the first quote is that one. For MBASE="ab"x
                // the value is ab and problem is MBASE="ab".
                String value = codeEdit.substring(codeEdit.indexOf("\"")+1);
                String problem = "MBASE=\""+value.substring(0, value.indexOf("\""))+"\"";
                codeAdd = codeAdd + recordingVar + problem;
                codeEdit = eliminaComando(codeEdit,problem);
            } else if (codesubstring(codeEdit,0,6).equals("MLFIN=")){
                codeEdit = eliminaComando(codeEdit,"MLFIN=");
                String numberMetadato = getNumberMetadato(codeEdit);
                codeEdit = eliminaComando(codeEdit,numberMetadato);
                codeAdd = codeAdd + recordingVar + "MLFIN="+numberMetadato;

            } else if (codesubstring(codeEdit,0,6).equals("MBRNO=")){
                codeEdit = eliminaComando(codeEdit,"MBRNO=");
                String numberMetadato = getNumberMetadato(codeEdit);
                codeEdit = eliminaComando(codeEdit,numberMetadato);
                codeAdd = codeAdd + recordingVar + "MBRNO="+numberMetadato;
            } else if (codesubstring(codeEdit,0,7).equals("MBURN=\"")){
                codeEdit = eliminaComando(codeEdit,"MBURN=\"");
                String problem = "";
                // Without a closing quote the value is empty, and MBURN="" is still appended.
                if (codeEdit.contains("\"")){
                    problem = codeEdit.substring(0, codeEdit.indexOf("\""));
                    codeEdit = eliminaComando(codeEdit, problem);
                }
                codeAdd = codeAdd + recordingVar + "MBURN=\""+problem+"\"";
            } else { // Unknown metadata: consume the bare "M" and stop
                codeEdit = eliminaComando(codeEdit,"M");
                codeAdd = codeAdd + recordingVar + "M";
                continue;
            }
            codeTemp = true;

        } while(codeTemp && codeEdit.length()>0);

        return codeEdit;
    }

    private String ownerInformation(String codigo, String typeMetadato){
        // A closing quote is required; without one, substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        codigo = codigo.substring(codigo.indexOf(typeMetadato));
        codigo = codigo.substring(codigo.indexOf("\"")+1);
        codigo = codigo.substring(0,codigo.indexOf("\""));
        return codigo;
    }

    private String getNumberMetadato(String codigo){
        StringBuilder numero = new StringBuilder();
        // The padding space keeps substring(c, c+1) in bounds after the last character, as long as
        // isNumeric rejects a space.
        codigo = codigo+" ";
        int c = 0;

        if (codesubstring(codigo,0,1).equals("-")){
            numero.append("-");
            codigo = eliminaComando(codigo, "-");
        }

        while(isNumeric(codigo.substring(c,c+1))){
            numero.append(codigo.substring(c,c+1));
            c++;
        }

        // Only one decimal point is taken. "-12.5.3" gives "-12.5", and a lone "-" gives "-".
        if (codigo.substring(c,c+1).equals(".")){
            numero.append(".");
            c++;
            while(isNumeric(codigo.substring(c,c+1))){
                numero.append(codigo.substring(c,c+1));
                c++;
            }
        }

        return numero.toString();
    }

    /**
     * Each prefix is tested once, in the order >, <, ~. ">5<10~" sets both bounds and else, but in
     * "<3>5" the ">5" is left in the returned string.
     */
    private String isConditional(String codeEdit){
        if (codesubstring(codeEdit,0,1).equals(">")){
            String s = getNumber(codeEdit.substring(1));
            cb_conditional.setChecked(true);
            et_conditional_mayor.setText(s);
            codeEdit = eliminaComando(codeEdit,">"+s);
        }
        if (codesubstring(codeEdit,0,1).equals("<")){
            String s = getNumber(codeEdit.substring(1));
            cb_conditional.setChecked(true);
            et_conditional_menor.setText(s);
            codeEdit = eliminaComando(codeEdit,"<"+s);
        }
        if (codesubstring(codeEdit,0,1).equals("~")){
            cb_conditional.setChecked(true);
            cb_else.setChecked(true);
            codeEdit = eliminaComando(codeEdit,"~");
        }
        return codeEdit;
    }

    /**
     * Reads a command string token by token, sets the matching controls and returns whatever no
     * check consumed. Tokens are matched only at the front of the remaining text.
     */
    private String isDelayed(String comando) { // 1003111900 -> comando=1003111900
        String myfin = comando;
        // accumulated sunrise/sunset command, kept across iterations
        String EditSun = "";
        boolean sigue;
        // The loop runs again only when some branch in the pass set sigue and text is left. Each
        // pass tries the checks in this fixed order, so a token that fits an earlier check is
        // picked up on the next pass. Branches that consume without setting sigue, such as "O" and
        // "E", end the loop unless another branch in the same pass set it.
        do {
            sigue = false;
            // Check upload
            if (codesubstring(myfin, 0, 1).equals("U")) {
                cb_delayed.setChecked(true);
                cbUpload.setChecked(true);
                myfin = eliminaComando(myfin, "U"); // 03111900
                sigue = true;
            }

            // Check Load Script
            if (codesubstring(myfin, 0, 1).equals("L")) {
                String fin1;
                cb_loadScript.setChecked(true);
                // The script name runs from after "L" to the first "~", or else the first "!", or
                // else the end. "Lmyscript~" gives "myscript".
                myfin = myfin.substring(1);
                if (myfin.contains("~"))
                    fin1 = myfin.substring(0, myfin.indexOf("~"));
                else if (myfin.contains("!"))
                    fin1 = myfin.substring(0, myfin.indexOf("!"));
                else
                    fin1 = myfin;
                etNameScript.setText(fin1);
                myfin = eliminaComando(myfin, fin1); //~!
                sigue = true;
            }
            // Quick App
            if (codesubstring(myfin, 0, 2).equals("PA")) {
                cb_camera_action.setChecked(true);
                rg_pairing.check(R.id.rb_pairing_quik_app);
                myfin = eliminaComando(myfin, "PA");
                sigue = true;
            }
            // "PRESET" must be tested before plain "PR", which is its prefix. Otherwise a preset
            // reset would be read as remote pairing followed by "ESET".
            if (codesubstring(myfin, 0, 2).equals("PR")) {
                if (codesubstring(myfin, 0, 6).equals("PRESET")) {
                    // Reset presets
                    cb_camera_action.setChecked(true);
                    rg_reset.check(R.id.rb_reset_presets);
                    myfin = eliminaComando(myfin, "PRESET");
                } else {
                    // Pairing Remote
                    cb_camera_action.setChecked(true);
                    rg_pairing.check(R.id.rb_pairing_remote);
                    myfin = eliminaComando(myfin, "PR");
                }
                sigue = true;
            }
            // Pairing Cancel
            if (codesubstring(myfin, 0, 2).equals("PS")) {
                cb_camera_action.setChecked(true);
                rg_pairing.check(R.id.rb_pairing_cancel);
                myfin = eliminaComando(myfin, "PS");
                sigue = true;
            }
            // Reset factory settings
            if (codesubstring(myfin, 0, 22).equals("MBOOT=0!MBITR=0!FRESET")) {
                cb_camera_action.setChecked(true);
                rg_reset.check(R.id.rb_reset_factory);
                myfin = eliminaComando(myfin, "MBOOT=0!MBITR=0!FRESET");
                sigue = true;
            }
            // Reset WiFi
            if (codesubstring(myfin, 0, 6).equals("WRESET")) {
                cb_camera_action.setChecked(true);
                rg_reset.check(R.id.rb_reset_wifi);
                myfin = eliminaComando(myfin, "WRESET");
                sigue = true;
            }
            // Reset labs
            if (codesubstring(myfin, 0, 5).equals("RESET")) {
                cb_camera_action.setChecked(true);
                rg_reset.check(R.id.rb_reset_labs);
                myfin = eliminaComando(myfin, "RESET");
                sigue = true;
            }

            // Auto wake when +
            // enable Auto wake when +
            if (codesubstring(myfin, 0, 7).equals("MWAKE=1")) {
                cb_camera_action.setChecked(true);
                rg_auto_wake_on_power.check(R.id.rb_auto_wake_on_power_enable);
                myfin = eliminaComando(myfin, "MWAKE=1");
                sigue = true;
            }
            // disable Auto wake when +
            if (codesubstring(myfin, 0, 7).equals("MWAKE=0")) {
                cb_camera_action.setChecked(true);
                rg_auto_wake_on_power.check(R.id.rb_auto_wake_on_power_disable);
                myfin = eliminaComando(myfin, "MWAKE=0");
                sigue = true;
            }
            // Use 12GB+ Chapters
            // enable
            if (codesubstring(myfin, 0, 7).equals("M64BT=1")) {
                cb_camera_action.setChecked(true);
                rg_use_12gb_chapters.check(R.id.rb_use_12gb_chapters_enable);
                myfin = eliminaComando(myfin, "M64BT=1");
                sigue = true;
            }
            // disable
            if (codesubstring(myfin, 0, 7).equals("M64BT=0")) {
                cb_camera_action.setChecked(true);
                rg_use_12gb_chapters.check(R.id.rb_use_12gb_chapters_disable);
                myfin = eliminaComando(myfin, "M64BT=0");
                sigue = true;
            }


            // Shutdown and capture True
            if (codesubstring(myfin, 0, 1).equals("O")){
                cb_delayed.setChecked(true);
                cb_endShutdown.setChecked(true);
                myfin = eliminaComando(myfin, "O");
            }
            // Check sunrise
            if (codesubstring(myfin, 0, 1).equals("r")) {
                String num;
                if (codesubstring(myfin, 0, 2).equals("r-"))
                    num = "-" + getNumber(myfin.substring(2));
                else
                    num = getNumber(myfin.substring(1));
                EditSun = EditSun + "r" + num;
                cb_delayed.setChecked(true);
                // num is in seconds, and integer division truncates toward zero: "r150" gives 2
                // minutes and "r-90" gives -1. An empty num or a bare "-" makes parseInt throw
                // NumberFormatException.
                int minutes = Integer.parseInt(num) / 60;
                // The whole accumulated EditSun is passed to eliminaComando, not only the token
                // just read. After an "r" token, the sunset branch passes "r<n>s<n>" together.
                myfin = eliminaComando(myfin, EditSun);
                shAndCap = true;

                if (codesubstring(myfin, 0, 2).equals("NQ")) {
                    et_minutes_sunrise.setText(String.valueOf(minutes));
                    myfin = eliminaComando(myfin, "NQ");
                    cb_quick_delayed.setChecked(true);
                    sigue = true;
                } else if (codesubstring(myfin, 0, 1).equals("N")) {
                    et_minutes_sunrise.setText(String.valueOf(minutes));
                    myfin = eliminaComando(myfin, "N");
                    sigue = true;
                } else if (codesubstring(myfin, 0, 2).equals("SQ")) {
                    et_minutes_sunrise.setText(String.valueOf(minutes));
                    myfin = eliminaComando(myfin, "SQ");
                    cb_quick_delayed.setChecked(true);
                    cb_noShutdown.setChecked(true);
                    sigue = true;
                } else if (codesubstring(myfin, 0, 1).equals("S")) {
                    et_minutes_sunrise.setText(String.valueOf(minutes));
                    cb_noShutdown.setChecked(true);
                    myfin = eliminaComando(myfin, "S");
                    sigue = true;
                } else if (codesubstring(myfin, 0, 1).equals("E")) {
                    et_end_minutes_sunrise.setText(String.valueOf(minutes));
                    cb_endShutdown.setChecked(false);
                    myfin = eliminaComando(myfin, "E");
                    sigue = true;

                } else if (codesubstring(myfin, 0, 1).equals("O")) {
                    et_end_minutes_sunrise.setText(String.valueOf(minutes));
                    cb_endShutdown.setChecked(true);
                    myfin = eliminaComando(myfin, "O");
                    sigue = true;

                } else sigue = true;
            }
            // check sunset
            if (codesubstring(myfin, 0, 1).equals("s")) {
                String num;
                if (codesubstring(myfin, 0, 2).equals("s-"))
                    num = "-" + getNumber(myfin.substring(2));
                else
                    num = getNumber(myfin.substring(1));
                EditSun = EditSun + "s" + num;
                cb_delayed.setChecked(true);
                // This uses the same seconds-to-minutes truncation as sunrise.
                int minutes = Integer.parseInt(num) / 60;
                // This passes the accumulated EditSun, including any earlier sunrise token, as at
                // the sunrise step.
                myfin = eliminaComando(myfin, EditSun);
                shAndCap = true;

                if (codesubstring(myfin, 0, 2).equals("NQ")) {
                    et_minutes_sunset.setText(String.valueOf(minutes));
                    myfin = eliminaComando(myfin, "NQ");
                    cb_quick_delayed.setChecked(true);
                    sigue = true;

                } else if (codesubstring(myfin, 0, 1).equals("N")) {
                    et_minutes_sunset.setText(String.valueOf(minutes));
                    myfin = eliminaComando(myfin, "N");
                    sigue = true;
                } else if (codesubstring(myfin, 0, 2).equals("SQ")) {
                    et_minutes_sunset.setText(String.valueOf(minutes));
                    myfin = eliminaComando(myfin, "SQ");
                    cb_quick_delayed.setChecked(true);
                    cb_noShutdown.setChecked(true);

                } else if (codesubstring(myfin, 0, 1).equals("S")) {
                    et_minutes_sunset.setText(String.valueOf(minutes));
                    cb_noShutdown.setChecked(true);
                    myfin = eliminaComando(myfin, "S");

                } else if (codesubstring(myfin, 0, 1).equals("E")) {
                    et_end_minutes_sunset.setText(String.valueOf(minutes));
                    cb_endShutdown.setChecked(false);
                    myfin = eliminaComando(myfin, "E");

                } else if (codesubstring(myfin, 0, 1).equals("O")) {
                    et_end_minutes_sunset.setText(String.valueOf(minutes));
                    cb_endShutdown.setChecked(true);
                    myfin = eliminaComando(myfin, "O");

                }
                // sigue is set whatever letter follows the sunset value, including none.
                sigue = true;
            }

            int len1 = myfin.length();
            // A leading digit starts a time value. A value containing ":" is kept as text; any
            // other value is whole seconds and is split into the hour, minute and second fields.
            // The letter after it picks the target: N or S for the start delay (Q adds quick
            // capture), E for the end, O for shutdown and R for repeat.
            if (len1 > 0 && isNumeric(myfin.substring(0, 1))) {
                String tiempo = getNumber(myfin); // 03111900 -> 031119
                myfin = eliminaComando(myfin, tiempo); // 00

                // If nothing follows the number, no control is set but sigue stays true. The loop
                // then stops because myfin is empty.
                if (myfin.length() > 0) { shAndCap = true;
                    if (tiempo.contains(":")) {
                        if (codesubstring(myfin, 0, 1).equals("N")) {
                            if (codesubstring(myfin, 0, 2).equals("NQ")) {
                                cb_delayed.setChecked(true);
                                et_camera_time.setText(tiempo);
                                cb_quick_delayed.setChecked(true);
                                myfin = eliminaComando(myfin, "NQ");
                            } else {
                                cb_delayed.setChecked(true);
                                et_camera_time.setText(tiempo);
                                myfin = eliminaComando(myfin, "N");
                                shAndCap = true;
                            }
                            sigue = true;
                        } else if (codesubstring(myfin, 0, 1).equals("S")) {
                            if (codesubstring(myfin, 0, 2).equals("SQ")) {
                                cb_delayed.setChecked(true);
                                et_camera_time.setText(tiempo);
                                cb_noShutdown.setChecked(true);
                                cb_quick_delayed.setChecked(true);
                                myfin = eliminaComando(myfin, "SQ");
                            } else {
                                cb_delayed.setChecked(true);
                                et_camera_time.setText(tiempo);
                                cb_noShutdown.setChecked(true);
                                myfin = eliminaComando(myfin, "S");
                            }
                            sigue = true;
                        } else if (codesubstring(myfin, 0, 1).equals("E")) {
                            cb_delayed.setChecked(true);
                            et_end_time.setText(tiempo);
                            myfin = eliminaComando(myfin, "E");
                            sigue = true;
                        } else if (codesubstring(myfin, 0, 1).equals("O")) {
                            cb_delayed.setChecked(true);
                            et_shutdown_sec.setText(tiempo);
                            myfin = eliminaComando(myfin, "O");
                            sigue = true;
                        } else if (codesubstring(myfin, 0, 1).equals("R")) {
                            cb_repeat.setChecked(true);
                            et_repeat_time.setText(tiempo);
                            if (codesubstring(myfin, 0, 2).equals("RQ")) {
                                cb_repeat_q.setChecked(true);
                                myfin = eliminaComando(myfin, "RQ");
                            } else {
                                cb_repeat_q.setChecked(false);
                                myfin = eliminaComando(myfin, "R");
                            }
                            sigue = true;
                        } else {
                            // After an unrecognised letter, the time is appended to codeAdd with a
                            // "!" separator. The letter stays in myfin for the later checks.
                            codeAdd += "!" + tiempo;
                            sigue = true;
                        }

                    } else {
                        String hms = secToHms(Integer.parseInt(tiempo));
                        if (codesubstring(myfin, 0, 1).equals("N")) {
                            if (codesubstring(myfin, 0, 2).equals("NQ")) {
                                muestraHMS(et_in_hour, et_in_min, et_in_sec, hms);
                                cb_delayed.setChecked(true);
                                cb_quick_delayed.setChecked(true);
                                myfin = eliminaComando(myfin, "NQ");
                            } else {
                                muestraHMS(et_in_hour, et_in_min, et_in_sec, hms);
                                cb_delayed.setChecked(true);
                                // "N!S" and "N!SQ" are taken as one unit after a seconds delay, so
                                // their S is not read again as a separate start token. The Q adds
                                // quick capture.
                                if (codesubstring(myfin, 0, 3).equals("N!S")) {
                                    if (codesubstring(myfin, 0, 4).equals("N!SQ")) {
                                        myfin = eliminaComando(myfin, "N!SQ");
                                        cb_quick_delayed.setChecked(true);
                                    } else {
                                        myfin = eliminaComando(myfin, "N!S");
                                    }
                                } else {
                                    myfin = eliminaComando(myfin, "N");
                                    shAndCap = true;
                                }
                            }
                            sigue = true;
                        } else if (codesubstring(myfin, 0, 1).equals("S")) {
                            if (codesubstring(myfin, 0, 2).equals("SQ")) {
                                muestraHMS(et_in_hour, et_in_min, et_in_sec, hms);
                                cb_delayed.setChecked(true);
                                cb_noShutdown.setChecked(true);
                                myfin = eliminaComando(myfin, "SQ");
                                cb_quick_delayed.setChecked(true);
                            } else {
                                muestraHMS(et_in_hour, et_in_min, et_in_sec, hms);
                                cb_delayed.setChecked(true);
                                cb_noShutdown.setChecked(true);
                                myfin = eliminaComando(myfin, "S");
                            }
                            sigue = true;
                        } else if (codesubstring(myfin, 0, 1).equals("E")) {
                            muestraHMS(et_after_hour, et_after_min, et_after_sec, hms);
                            cb_delayed.setChecked(true);
                            myfin = eliminaComando(myfin, "E");
                            sigue = true;
                        } else if (codesubstring(myfin, 0, 1).equals("O")) {
                            // With "O", the raw seconds go into et_shutdown_sec instead of being
                            // split into hours, minutes and seconds.
                            et_shutdown_sec.setText(tiempo);
                            cb_delayed.setChecked(true);
                            myfin = eliminaComando(myfin, "O");
                            sigue = true;
                        } else if (codesubstring(myfin, 0, 1).equals("R")) {
                            cb_repeat.setChecked(true);
                            muestraHMS(et_repeat_after_hour, et_repeat_after_min, et_repeat_after_sec, hms);
                            if (codesubstring(myfin, 0, 2).equals("RQ")) {
                                myfin = eliminaComando(myfin, "RQ");
                                cb_repeat_q.setChecked(true);
                            } else {
                                myfin = eliminaComando(myfin, "R");
                                cb_repeat_q.setChecked(false);
                            }
                            sigue = true;
                        } else {
                            codeAdd += "!" + hms;
                            sigue = true;
                        }
                    }
                } else {
                    sigue = true;
                }


            }
            // check auto capture triggers (sound, camera, scene), motion and speed triggers
            if (codesubstring(myfin, 0, 1).equals("S")) {
                // "SM" is the scene auto capture trigger only when id_camera is 7. For any other
                // camera it falls to the motion trigger branch below, so this test must stay ahead
                // of that branch.
                if (codesubstring(myfin, 0, 2).equals("SD") || codesubstring(myfin, 0, 2).equals("SI") || (codesubstring(myfin, 0, 2).equals("SM") && id_camera == 7)) {
                    cb_camera_action.setChecked(true);
                    if (codesubstring(myfin, 0, 2).equals("SD")) {
                        rg_auto_capture_trigger.check(R.id.rb_auto_capture_trigger_sound);
                        myfin = eliminaComando(myfin, "SD");
                    } else if (codesubstring(myfin, 0, 2).equals("SI")) {
                        rg_auto_capture_trigger.check(R.id.rb_auto_capture_trigger_camera);
                        myfin = eliminaComando(myfin, "SI");
                    } else if (codesubstring(myfin, 0, 2).equals("SM")) {
                        rg_auto_capture_trigger.check(R.id.rb_auto_capture_trigger_scene);
                        myfin = eliminaComando(myfin, "SM");
                    }

                    // The sensitivity number is optional and is parsed only when getNumber returns
                    // non-null.
                    if (getNumber(myfin) != null) {

                        int cantidad = Integer.parseInt(getNumber(myfin));
                        // The sensitivity seek bar is offset by the checked index. For index 1 or
                        // 2, a value of 5 gives progress 4; for any other index, a value of 45
                        // gives progress 15.
                        switch (radioButtonIndexChecked(rg_auto_capture_trigger)) {
                            case 1:
                                seekBarSensitivity.setProgress(cantidad - 1);
                                break;
                            case 2:
                                seekBarSensitivity.setProgress(cantidad - 1);
                                break;
                            default:
                                seekBarSensitivity.setProgress(cantidad - 30);
                        }
                        myfin = eliminaComando(myfin, String.valueOf(cantidad));
                    }

                    if (codesubstring(myfin, 0, 1).equals("D")) {
                        myfin = eliminaComando(myfin, "D");
                        // The start delay and hold time values go to their seek bars with no
                        // offset. parseInt throws if no digits follow the letter.
                        int cant = Integer.parseInt(getNumber(myfin));
                        seekBarStartDelay.setProgress(cant);
                        myfin = eliminaComando(myfin, String.valueOf(cant));

                    }
                    if (codesubstring(myfin, 0, 1).equals("H")) {
                        myfin = eliminaComando(myfin, "H");
                        int cant = Integer.parseInt(getNumber(myfin));
                        seekBarHoldTime.setProgress(cant);
                        myfin = eliminaComando(myfin, String.valueOf(cant));
                    }
                    // The repeat box is cleared when "!R" is absent, so a setting from an earlier
                    // command does not carry over.
                    if (codesubstring(myfin, 0, 2).equals("!R")) {
                        myfin = eliminaComando(myfin, "!R");
                        cb_auto_capture_trigger_repeat.setChecked(true);
                    } else
                        cb_auto_capture_trigger_repeat.setChecked(false);
                    sigue = true;

                } else if (codesubstring(myfin, 0, 2).equals("SM")) {
                    cb_delayed.setChecked(true);
                    myfin = eliminaComando(myfin, "SM");
                    String num1;
                    num1 = getNumber(myfin);
                    et_start_sensivity.setText(num1);
                    if (!num1.equals(""))
                        myfin = eliminaComando(myfin, num1);
                    String num2 = "";
                    if (myfin.length() > 0 && myfin.substring(0, 1).equals("-")) {
                        num2 = getNumber(myfin.substring(1));
                        et_end_sensitivity.setText(num2);
                    }
                    if (!num2.equals(""))
                        myfin = eliminaComando(myfin, "-" + num2);
                    String num3, num4, num5;
                    if (myfin.length() > 0) {
                        do {
                            if (codesubstring(myfin, 0, 1).equals("D")) {
                                myfin = myfin.substring(1);
                                num3 = getNumber(myfin);
                                et_delay_start.setText(num3);
                                if (!num3.equals(""))
                                    myfin = eliminaComando(myfin, num3);
                            }
                            if (codesubstring(myfin, 0, 1).equals("M")) {
                                myfin = myfin.substring(1);
                                num4 = getNumber(myfin);
                                et_mask_motion.setText(num4);
                                if (!num4.equals(""))
                                    myfin = eliminaComando(myfin, num4);
                            }
                            if (codesubstring(myfin, 0, 1).equals("H")) {
                                myfin = myfin.substring(1);
                                num5 = getNumber(myfin);
                                et_hold_timen.setText(num5);
                                if (!num5.equals(""))
                                    myfin = eliminaComando(myfin, num5);
                            }
                        } while (codesubstring(myfin, 0, 1).equals("D") || codesubstring(myfin, 0, 1).equals("M") || codesubstring(myfin, 0, 1).equals("H"));
                    }
                    sigue = true;
                } else if (codesubstring(myfin, 0, 2).equals("SK") || codesubstring(myfin, 0, 1).equals("K")) { // Speed Trigger
                    String keyword = "K";
                    if (codesubstring(myfin, 0, 2).equals("SK")) {
                        keyword = "SK";
                    }
                    int kpos = myfin.indexOf(keyword);
                    cb_delayed.setChecked(true);
                    // Positions are counted on the unchanged text. The form is K or SK, a start
                    // speed, an optional "-end" and an optional "H" hold time, so "K20-10H5" gives
                    // 20, 10 and 5. The length checks keep substring inside the string when the
                    // optional parts are absent.
                    String roi1 = myfin.substring(kpos + keyword.length());
                    String vel1 = getNumber(roi1);
                    et_gps_start_speed.setText(vel1);
                    // The mph fields are filled only when MainActivity.show_mph is set. The km/h
                    // fields are always filled.
                    if (MainActivity.show_mph) { et_gps_start_speed_mph.setText(convertKmhTomph(vel1)); }
                    int i = kpos + keyword.length() + vel1.length();
                    String vel2 = "";
                    if (myfin.length() > i && myfin.substring(i, i + 1).equals("-")) {
                        vel2 = getNumber(myfin.substring(i + 1));
                        et_gps_end_speed.setText(vel2);
                        if (MainActivity.show_mph) { et_gps_end_speed_mph.setText(convertKmhTomph(vel2)); }
                        i = i + 1 + vel2.length();
                    }
                    String vel3 = "";
                    if (myfin.length() > i && myfin.substring(i, i + 1).equals("H")) {
                        vel3 = getNumber(myfin.substring(i + 1));
                        et_gps_hold_time.setText(vel3);
                    }
                    // Pieces are handed to eliminaComando in the order they appear in the text,
                    // keyword first. The hold time goes as "H" and then its number.
                    myfin = eliminaComando(myfin, keyword);
                    myfin = eliminaComando(myfin, vel1);
                    if (!vel2.equals("")) {
                        myfin = eliminaComando(myfin, "-" + vel2);
                    }
                    if (!vel3.equals("")) {
                        myfin = eliminaComando(myfin, "H");
                        myfin = eliminaComando(myfin, vel3);
                    }
                    sigue = true;
                } else {
                    // shAndCap is set after a time or sun token with trailing text, and then a
                    // following bare "S" or "SQ" adds nothing. Otherwise "SQ" is appended to
                    // codeAdd and "S" checks the start-now box. shAndCap is cleared here either
                    // way, so the next S is judged on its own.
                    if (codesubstring(myfin, 0, 2).equals("SQ")) {
                        if (!shAndCap)
                            codeAdd += "!SQ";
                        myfin = eliminaComando(myfin, "SQ");
                        shAndCap = false;
                        cb_quick_delayed.setChecked(true);
                        sigue = true;
                    } else {
                        if (!shAndCap) {
                            cb_delayed.setChecked(true);
                            cb_startnow.setChecked(true);
                        }
                        myfin = eliminaComando(myfin, "S");
                        shAndCap = false;
                        sigue = true;
                    }
                }
            }
            //check codes
            if (codesubstring(myfin, 0, 1).equals("E")) {
                cb_endnow.setChecked(true);
                cb_delayed.setChecked(true);
                myfin = eliminaComando(myfin, "E");
            }
            // A bare "R" or "RQ" turns repeat on. "RQ" also checks quick repeat, and plain "R"
            // clears it.
            if (codesubstring(myfin, 0, 1).equals("R")) {
                cb_repeat.setChecked(true);
                if (codesubstring(myfin, 0, 2).equals("RQ")) {
                    cb_repeat_q.setChecked(true);
                    myfin = eliminaComando(myfin, "RQ");
                } else {
                    cb_repeat_q.setChecked(false);
                    myfin = eliminaComando(myfin, "R");
                }
                sigue = true;
            }
        } while (sigue && myfin.length() > 0);

        return myfin;
    }

    // Consumes protune setting codes from the start of the string, applies them to the
    // matching controls and returns what is left.
    private String isProtune(String cadena){
        // Each pass tries the groups in a fixed order: c, d, b, w, M, i, x, s, a, S. A code from
        // an earlier group that follows a later one is picked up on the next pass, so the order of
        // codes in the string does not matter. Prefixes are compared case-sensitively, which keeps
        // s (sharpness) apart from S (shutter).
        boolean booleanProtune = false;
        // Repeats until a pass recognises nothing or the string is empty. An unrecognised code at
        // the start stops parsing, and it is returned to the caller with everything after it.
        while (!booleanProtune) {
            // stays true when no code was recognised in this pass
            booleanProtune = true;
            // protune color
            if (codesubstring(cadena, 0, 1).equals("c")) {
                // The checks in a group are separate ifs, not an else-if chain. Once one code is
                // removed, the following checks test the new start of the string, so they can take
                // a second code of the same group in the same pass. The later code wins: "cGcF"
                // leaves the flat option checked.
                if (codesubstring(cadena, 0, 2).equals("cG")) {
                    // Every code except the overclocked bitrate one also ticks cb_protune, so
                    // applying any protune value turns protune on. The guard only skips the call
                    // when the box is already ticked.
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_protune_color.check(R.id.rb_protune_color_gopro); cadena = eliminaComando(cadena, "cG");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("cF")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_protune_color.check(R.id.rb_protune_color_flat); cadena = eliminaComando(cadena, "cF");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("cN")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_protune_color.check(R.id.rb_protune_color_natural); cadena = eliminaComando(cadena, "cN");
                    booleanProtune = false;
                }
            }
            // protune color depth
            if (codesubstring(cadena, 0, 1).equals("d")) {
                if (codesubstring(cadena, 0, 2).equals("d0")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_protune_color_depth.check(R.id.rb_protune_color_depth_8); cadena = eliminaComando(cadena, "d0");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("d1")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_protune_color_depth.check(R.id.rb_protune_color_depth_10); cadena = eliminaComando(cadena, "d1");
                    booleanProtune = false;
                }
            }

            // protune bitrate
            if (codesubstring(cadena, 0, 1).equals("b")) {
                if (codesubstring(cadena, 0, 2).equals("b0")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_bit_rate.check(R.id.rb_bit_rate_standard); cadena = eliminaComando(cadena, "b0");
                    booleanProtune = false;
                }
                // "b1!MBITR=" starts with "b1", so it is tested inside this branch. Taking plain
                // "b1" first would remove only two characters and leave "!MBITR=..." at the start,
                // which stops parsing.
                if (codesubstring(cadena, 0, 2).equals("b1")) {
                    // overclocked bitrate: the seek bar starts at 100 Mbps
                    if (codesubstring(cadena, 0, 9).equals("b1!MBITR=")) {
                        cb_camera_action.setChecked(true);
                        rg_overclock_bitrate.check(R.id.rb_overclock_bitrate_tick);
                        cadena = eliminaComando(cadena, "b1!MBITR=");
                        // The digits after '=' are read as Mbps. Integer.parseInt throws
                        // NumberFormatException if getNumber returns anything that is not an
                        // integer literal, and nothing here catches it.
                        int xValue = Integer.parseInt(getNumber(cadena));
                        // Converts Mbps to progress, e.g. "b1!MBITR=150" gives progress 50.
                        seekBar_overclock_mbps.setProgress(xValue-100);
                        // The number is removed by its String.valueOf text, so it must be written
                        // the same way (150, not 0150) for the remainder to start at the next
                        // code.
                        cadena = eliminaComando(cadena, String.valueOf(xValue));
                    } else {
                        if (!cb_protune.isChecked()) {
                            cb_protune.setChecked(true);
                        }
                        rg_bit_rate.check(R.id.rb_bit_rate_high);
                        cadena = eliminaComando(cadena, "b1");
                    }
                    booleanProtune = false;
                }
            }
            // protune white balance
            if (codesubstring(cadena, 0, 1).equals("w")) {
                if (codesubstring(cadena, 0, 2).equals("wA")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_white_balance.check(R.id.rb_white_balance_auto); cadena = eliminaComando(cadena, "wA");
                    booleanProtune = false;
                }
                // Temperatures use three characters, w plus the first two digits of the kelvin
                // value, e.g. "w45" selects 4500 and "w65" selects 6500.
                if (codesubstring(cadena, 0, 3).equals("w23")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_white_balance.check(R.id.rb_white_balance_2300); cadena = eliminaComando(cadena, "w23");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("w28")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_white_balance.check(R.id.rb_white_balance_2800); cadena = eliminaComando(cadena, "w28");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("w30")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_white_balance.check(R.id.rb_white_balance_3000); cadena = eliminaComando(cadena, "w30");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("w32")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_white_balance.check(R.id.rb_white_balance_3200); cadena = eliminaComando(cadena, "w32");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("w40")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_white_balance.check(R.id.rb_white_balance_4000); cadena = eliminaComando(cadena, "w40");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("w45")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_white_balance.check(R.id.rb_white_balance_4500); cadena = eliminaComando(cadena, "w45");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("w48")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_white_balance.check(R.id.rb_white_balance_4800); cadena = eliminaComando(cadena, "w48");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("w50")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_white_balance.check(R.id.rb_white_balance_5000); cadena = eliminaComando(cadena, "w50");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("w55")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_white_balance.check(R.id.rb_white_balance_5500); cadena = eliminaComando(cadena, "w55");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("w60")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_white_balance.check(R.id.rb_white_balance_6000); cadena = eliminaComando(cadena, "w60");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("w65")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_white_balance.check(R.id.rb_white_balance_6500); cadena = eliminaComando(cadena, "w65");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("wN")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_white_balance.check(R.id.rb_white_balance_native); cadena = eliminaComando(cadena, "wN");
                    booleanProtune = false;
                }
            }
            // protune minimum iso
            if (codesubstring(cadena, 0, 1).equals("M")) {
                if (codesubstring(cadena, 0, 2).equals("M1")) {
                    // "M16" shares the "M1" prefix, so the longer code must be tested first.
                    // Otherwise "M16" would be read as minimum ISO 100 and leave "6" at the start,
                    // which stops parsing. The same nesting guards i16, x-1.5, x1.5 and S22.
                    if (codesubstring(cadena, 0, 3).equals("M16")) {
                        if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_iso_min.check(R.id.rb_iso_min_1600); cadena = eliminaComando(cadena, "M16");

                    } else {
                        if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_iso_min.check(R.id.rb_iso_min_100); cadena = eliminaComando(cadena, "M1");
                    }
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("M2")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_iso_min.check(R.id.rb_iso_min_200); cadena = eliminaComando(cadena, "M2");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("M4")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_iso_min.check(R.id.rb_iso_min_400); cadena = eliminaComando(cadena, "M4");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("M8")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_iso_min.check(R.id.rb_iso_min_800); cadena = eliminaComando(cadena, "M8");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("M32")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_iso_min.check(R.id.rb_iso_min_3200); cadena = eliminaComando(cadena, "M32");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("M64")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_iso_min.check(R.id.rb_iso_min_6400); cadena = eliminaComando(cadena, "M64");
                    booleanProtune = false;
                }
            }
            // protune maximum iso
            if (codesubstring(cadena, 0, 1).equals("i")) {
                // Same layout as minimum ISO, with i instead of M.
                if (codesubstring(cadena, 0, 2).equals("i1")) {
                    if (codesubstring(cadena, 0, 3).equals("i16")) {
                        if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_iso_max.check(R.id.rb_iso_max_1600); cadena = eliminaComando(cadena, "i16");
                    } else {
                        if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_iso_max.check(R.id.rb_iso_max_100); cadena = eliminaComando(cadena, "i1");
                    }
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("i2")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_iso_max.check(R.id.rb_iso_max_200); cadena = eliminaComando(cadena, "i2");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("i4")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_iso_max.check(R.id.rb_iso_max_400); cadena = eliminaComando(cadena, "i4");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("i8")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_iso_max.check(R.id.rb_iso_max_800); cadena = eliminaComando(cadena, "i8");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("i32")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_iso_max.check(R.id.rb_iso_max_3200); cadena = eliminaComando(cadena, "i32");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("i64")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_iso_max.check(R.id.rb_iso_max_6400); cadena = eliminaComando(cadena, "i64");
                    booleanProtune = false;
                }
            }
            // protune EV
            if (codesubstring(cadena, 0, 1).equals("x")) {
                // EV codes keep their sign and decimal point, e.g. "x-.5" for -0.5, "x.5" for +0.5
                // and "x-1.5" for -1.5.
                if (codesubstring(cadena, 0, 3).equals("x-2")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_ev_compensation.check(R.id.rb_ev_compensation_n2); cadena = eliminaComando(cadena, "x-2");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("x-1")) {
                    // Tested inside "x-1" so that "x-1.5" is not consumed as "x-1" followed by an
                    // unknown ".5".
                    if (codesubstring(cadena, 0, 5).equals("x-1.5")) {
                        if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_ev_compensation.check(R.id.rb_ev_compensation_n15); cadena = eliminaComando(cadena, "x-1.5");
                    } else {
                        if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_ev_compensation.check(R.id.rb_ev_compensation_n1); cadena = eliminaComando(cadena, "x-1");
                    }
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 4).equals("x-.5")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_ev_compensation.check(R.id.rb_ev_compensation_n05); cadena = eliminaComando(cadena, "x-.5");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("x0")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_ev_compensation.check(R.id.rb_ev_compensation_0); cadena = eliminaComando(cadena, "x0");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("x.5")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_ev_compensation.check(R.id.rb_ev_compensation_05); cadena = eliminaComando(cadena, "x.5");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("x1")) {
                    if (codesubstring(cadena, 0, 4).equals("x1.5")) {
                        if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_ev_compensation.check(R.id.rb_ev_compensation_15); cadena = eliminaComando(cadena, "x1.5");
                    } else {
                        if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_ev_compensation.check(R.id.rb_ev_compensation_1); cadena = eliminaComando(cadena, "x1");
                    }
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("x2")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_ev_compensation.check(R.id.rb_ev_compensation_2); cadena = eliminaComando(cadena, "x2");
                    booleanProtune = false;
                }
            }
            // protune sharpness
            if (codesubstring(cadena, 0, 1).equals("s")) {
                if (codesubstring(cadena, 0, 2).equals("sL")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_sharpness.check(R.id.rb_sharpness_low); cadena = eliminaComando(cadena, "sL");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("sM")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_sharpness.check(R.id.rb_sharpness_medium); cadena = eliminaComando(cadena, "sM");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("sH")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_sharpness.check(R.id.rb_sharpness_high); cadena = eliminaComando(cadena, "sH");
                    booleanProtune = false;
                }
            }
            // protune Raw audio
            if (codesubstring(cadena, 0, 1).equals("a")) {
                // Unlike the other groups, raw audio is an else-if chain. Its last branch consumes
                // only "a", so a bare "a", or "a" followed by any other character, selects off. A
                // leading "a" therefore always counts as a match.
                if (codesubstring(cadena, 0, 2).equals("aL")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_raw_audio.check(R.id.rb_raw_audio_low); cadena = eliminaComando(cadena, "aL");
                } else if (codesubstring(cadena, 0, 2).equals("aM")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_raw_audio.check(R.id.rb_raw_audio_medium); cadena = eliminaComando(cadena, "aM");
                } else if (codesubstring(cadena, 0, 2).equals("aH")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_raw_audio.check(R.id.rb_raw_audio_high); cadena = eliminaComando(cadena, "aH");
                } else {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_raw_audio.check(R.id.rb_raw_audio_off); cadena = eliminaComando(cadena, "a");
                }
                // Set for every leading "a", since one of the four branches above always runs.
                booleanProtune = false;
            }
            // protune shutter
            if (codesubstring(cadena, 0, 1).equals("S")) {
                // S360 and S180 share no prefix with the shorter shutter codes, so their place in
                // this group does not change the result. Only S2 and S22 need nesting.
                if (codesubstring(cadena, 0, 4).equals("S360")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_lock_shutter.check(R.id.rb_lock_shutter_360); cadena = eliminaComando(cadena, "S360");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 4).equals("S180")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_lock_shutter.check(R.id.rb_lock_shutter_180); cadena = eliminaComando(cadena, "S180");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("S90")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_lock_shutter.check(R.id.rb_lock_shutter_90); cadena = eliminaComando(cadena, "S90");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("S45")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_lock_shutter.check(R.id.rb_lock_shutter_45); cadena = eliminaComando(cadena, "S45");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("S2")) {
                    if (codesubstring(cadena, 0, 3).equals("S22")) {
                        if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_lock_shutter.check(R.id.rb_lock_shutter_22); cadena = eliminaComando(cadena, "S22");
                    } else {
                        if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_lock_shutter.check(R.id.rb_lock_shutter_2); cadena = eliminaComando(cadena, "S2");
                    }
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 3).equals("S10")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_lock_shutter.check(R.id.rb_lock_shutter_10); cadena = eliminaComando(cadena, "S10");
                    booleanProtune = false;
                }
                if (codesubstring(cadena, 0, 2).equals("S5")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_lock_shutter.check(R.id.rb_lock_shutter_5); cadena = eliminaComando(cadena, "S5");
                    booleanProtune = false;
                }
                // S0 selects the auto option rather than a numeric shutter value.
                if (codesubstring(cadena, 0, 2).equals("S0")) {
                    if (!cb_protune.isChecked()) { cb_protune.setChecked(true); } rg_lock_shutter.check(R.id.rb_lock_shutter_auto); cadena = eliminaComando(cadena, "S0");
                    booleanProtune = false;
                }
            }

            // nothing left to parse
            if (cadena.length() <= 0) {
                // Ends the loop once everything is consumed, even if this pass matched, so no
                // extra pass runs on an empty string.
                booleanProtune = true;
            }
        }

        // The unparsed remainder, empty when every code was recognised.
        return cadena;
    }

    /**
     * Reads tokens from the front of comand and returns the rest. The groups are separate if
     * blocks tested in a fixed order (m, r, f, h, e, a, p, b, g, v, q, d, o). Each one sees the
     * string left by the groups above it, so one call can read several tokens: "mVr4p60" sets
     * video mode, 4K and 60 fps in a single pass. A group whose letter is not in front is skipped.
     * A token that comes later in the string than its group's turn waits for a later call.
     */
    private String isLower(String comand) {
        // Set by each group that consumed a token and counts it. Groups that find their letter but
        // no known code leave it false, so the fallback at the end can still run.
        boolean comd = false;
        // In each group the longer codes are tested before their shorter prefixes, and the bare
        // two-letter code comes last as the fallback. If "mV" were tested ahead of "mVP", "mVP"
        // would be read as plain video mode and leave a stray "P".
        if(codesubstring(comand, 0, 1).equals("m")) {
            if(codesubstring(comand, 0, 2).equals("mV")) {
                cb_general.setChecked(true);
                if(codesubstring(comand, 0, 3).equals("mVP")) {
                    cameraMode = "mVP";
                    rg_camera_mode.check(R.id.rb_camera_mode_perfomance);
                    comand = eliminaComando(comand, "mVP");
                } else if(codesubstring(comand, 0, 3).equals("mVE")) {
                    cameraMode = "mVE";
                    rg_camera_mode.check(R.id.rb_camera_mode_endurance);
                    comand = eliminaComando(comand, "mVE");
                } else if(codesubstring(comand, 0, 3).equals("mVS")) {
                    cameraMode = "mVS";
                    rg_camera_mode.check(R.id.rb_camera_mode_stationary);
                    comand = eliminaComando(comand, "mVS");
                } else if(codesubstring(comand, 0, 3).equals("mV0")) {
                    cameraMode = "mV0";
                    rg_camera_mode.check(R.id.rb_camera_mode_standard);
                    comand = eliminaComando(comand, "mV0");
                } else if(codesubstring(comand, 0, 3).equals("mV1")) {
                    cameraMode = "mV1";
                    rg_camera_mode.check(R.id.rb_camera_mode_activity);
                    comand = eliminaComando(comand, "mV1");
                } else if(codesubstring(comand, 0, 3).equals("mV2")) {
                    cameraMode = "mV2";
                    rg_camera_mode.check(R.id.rb_camera_mode_cinematic);
                    comand = eliminaComando(comand, "mV2");
                } else if(codesubstring(comand, 0, 3).equals("mV4")) {
                    cameraMode = "mV4";
                    rg_camera_mode.check(R.id.rb_camera_mode_slomo);
                    comand = eliminaComando(comand, "mV4");
                } else if(codesubstring(comand, 0, 3).equals("mV5")) {
                    cameraMode = "mV5";
                    rg_camera_mode.check(R.id.rb_camera_mode_basic);
                    comand = eliminaComando(comand, "mV5");
                } else if(codesubstring(comand, 0, 3).equals("mV3")) {
                    cameraMode = "mV3";
                    rg_camera_mode.check(R.id.rb_camera_mode_fullframe);
                    comand = eliminaComando(comand, "mV3");
                } else {
                    // Any other character after "mV" stays in the string and only "mV" is removed:
                    // "mVr4" selects video mode and leaves "r4" for the resolution group.
                    cameraMode = "mV";
                    rg_camera_mode.check(R.id.rb_camera_mode_video);
                    comand = eliminaComando(comand, "mV");
                }
                comd = true;
            } else if(codesubstring(comand, 0, 2).equals("mT")) {
                cb_general.setChecked(true);
                if(codesubstring(comand, 0, 3).equals("mTW")) {
                    rg_camera_mode.check(R.id.rb_camera_mode_timewarp);
                    cameraMode = "mTW";
                    comand = eliminaComando(comand, "mTW");
                } else if(codesubstring(comand, 0, 3).equals("mTP")) {
                    rg_camera_mode.check(R.id.rb_camera_mode_timelapsephoto);
                    cameraMode = "mTP";
                    comand = eliminaComando(comand, "mTP");
                } else {
                    rg_camera_mode.check(R.id.rb_camera_mode_timelapse);
                    comand = eliminaComando(comand, "mT");
                    cameraMode = "mT";
                }
                comd = true;
            } else if(codesubstring(comand, 0, 2).equals("mP")) {
                cb_general.setChecked(true);
                if(codesubstring(comand, 0, 3).equals("mPB")) {
                    rg_camera_mode.check(R.id.rb_camera_mode_burstphoto);
                    cameraMode = "mPB";
                    comand = eliminaComando(comand, "mPB");
                } else if(codesubstring(comand, 0, 3).equals("mPN")) {
                    rg_camera_mode.check(R.id.rb_camera_mode_nightphoto);
                    cameraMode = "mPN";
                    comand = eliminaComando(comand, "mPN");
                } else {
                    rg_camera_mode.check(R.id.rb_camera_mode_photo);
                    cameraMode = "mP";
                    comand = eliminaComando(comand, "mP");
                }
                comd = true;
            } else if(codesubstring(comand, 0, 2).equals("mN")) {
                if(codesubstring(comand, 0, 3).equals("mNL")) {
                    cb_general.setChecked(true);
                    cameraMode = "mNL";
                    rg_camera_mode.check(R.id.rb_camera_mode_nightlapse);
                    comand = eliminaComando(comand, "mNL");
                    comd = true;
                } else if(codesubstring(comand, 0, 3).equals("mNP")) {
                    cb_general.setChecked(true);
                    cameraMode = "mNP";
                    rg_camera_mode.check(R.id.rb_camera_mode_nightlapse_photo);
                    comand = eliminaComando(comand, "mNP");
                    comd = true;
                }
            } else if(codesubstring(comand, 0, 2).equals("mL")) {
                // Unlike "mN", every "mL" counts. "mLP" and "mLT" are tried first, and anything
                // else selects live burst and removes only "mL".
                if(codesubstring(comand, 0, 3).equals("mLP")) {
                    cb_general.setChecked(true);
                    cameraMode = "mLP";
                    rg_camera_mode.check(R.id.rb_camera_mode_light_painting);
                    comand = eliminaComando(comand, "mLP");
                    comd = true;
                } else if(codesubstring(comand, 0, 3).equals("mLT")) {
                    cb_general.setChecked(true);
                    cameraMode = "mLT";
                    rg_camera_mode.check(R.id.rb_camera_mode_vechical_lights);
                    comand = eliminaComando(comand, "mLT");
                    comd = true;
                } else {
                    cb_general.setChecked(true);
                    cameraMode = "mL";
                    rg_camera_mode.check(R.id.rb_camera_mode_liveburstphoto);
                    comand = eliminaComando(comand, "mL");
                    comd = true;
                }
            } else if(codesubstring(comand, 0, 3).equals("mST")) {
                // Reached only on "mST". Any other code after "mS" is left unread.
                cb_general.setChecked(true);
                cameraMode = "mST";
                rg_camera_mode.check(R.id.rb_camera_mode_star_trails);
                comand = eliminaComando(comand, "mST");
                comd = true; }
        }
        // This group mixes photo options ("rS", "rH", "rW") with video resolutions, which are told
        // apart by their full digit run ("r1080", "r1440", "r720", "r960"). Any other character
        // after "r" turns RAW on and removes only the "r", so "rX" sets RAW on and leaves "X", and
        // "r1" alone also lands there.
        if(codesubstring(comand, 0, 1).equals("r")) {
            if(codesubstring(comand, 0, 2).equals("rS")) {
                rg_photo_properties.check(R.id.rb_photo_superphoto);
                comand = eliminaComando(comand, "rS");
            } else if(codesubstring(comand, 0, 2).equals("rH")) {
                rg_photo_properties.check(R.id.rb_photo_hdr);
                comand = eliminaComando(comand, "rH");
            } else if(codesubstring(comand, 0, 2).equals("rW")) {
                rg_photo_properties.check(R.id.rb_photo_properties_raw_off);
                comand = eliminaComando(comand, "rW");
            } else if(codesubstring(comand, 0, 2).equals("r5")) {
                if(codesubstring(comand, 0, 3).equals("r5T")) {
                    rg_video_resolution.check(R.id.rb_video_resolution_5K4x3);
                    comand = eliminaComando(comand, "r5T");
                } else if(codesubstring(comand, 0, 3).equals("r5X")) {
                    rg_video_resolution.check(R.id.rb_video_resolution_5K8x7);
                    comand = eliminaComando(comand, "r5X");
                } else {
                    rg_video_resolution.check(R.id.rb_video_resolution_5K);
                    comand = eliminaComando(comand, "r5"); }
            } else if(codesubstring(comand, 0, 2).equals("r4")) {
                if(codesubstring(comand, 0, 3).equals("r4T")) {
                    rg_video_resolution.check(R.id.rb_video_resolution_4k4x3);
                    comand = eliminaComando(comand, "r4T");
                } else if(codesubstring(comand, 0, 3).equals("r4X")) {
                    rg_video_resolution.check(R.id.rb_video_resolution_4k8x7);
                    comand = eliminaComando(comand, "r4X");
                } else {
                    rg_video_resolution.check(R.id.rb_video_resolution_4k);
                    comand = eliminaComando(comand, "r4");
                }
            } else if(codesubstring(comand, 0, 2).equals("r3")) {
                rg_video_resolution.check(R.id.rb_video_resolution_3k);
                comand = eliminaComando(comand, "r3");
            } else if(codesubstring(comand, 0, 3).equals("r27")) {
                // "r27T" must be tested before "r27". Otherwise the "T" would be left over for the
                // next group.
                if(codesubstring(comand, 0, 4).equals("r27T")) {
                    rg_video_resolution.check(R.id.rb_video_resolution_27k4x3);
                    comand = eliminaComando(comand, "r27T");
                } else {
                    rg_video_resolution.check(R.id.rb_video_resolution_27k);
                    comand = eliminaComando(comand, "r27");
                }
            } else if(codesubstring(comand, 0, 5).equals("r1080")) {
                rg_video_resolution.check(R.id.rb_video_resolution_1080p);
                comand = eliminaComando(comand, "r1080");
            } else if(codesubstring(comand, 0, 5).equals("r1440")) {
                rg_video_resolution.check(R.id.rb_video_resolution_1440p);
                comand = eliminaComando(comand, "r1440");
            } else if(codesubstring(comand, 0, 4).equals("r720")) {
                rg_video_resolution.check(R.id.rb_video_resolution_720p);
                comand = eliminaComando(comand, "r720");
            } else if(codesubstring(comand, 0, 4).equals("r960")) {
                rg_video_resolution.check(R.id.rb_video_resolution_960p);
                comand = eliminaComando(comand, "r960");
            } else {
                rg_photo_properties.check(R.id.rb_photo_properties_raw_on);
                comand = eliminaComando(comand, "r");
            }
            comd = true;
        }
        // The lens codes are separate ifs, not else-ifs. After one lens code is removed, the next
        // characters are also tested against the lens codes that follow it.
        if(codesubstring(comand, 0, 1).equals("f")) {
            if(codesubstring(comand, 0, 2).equals("fW")) {
                rg_Lens.check(R.id.rb_Lens_wide);
                comand = eliminaComando(comand, "fW");
                // A zoom number may follow the lens code and is stored as a tenth: "fW50" sets
                // progress 5 and "fW100" sets progress 10. The number is removed only when
                // getNumber returns a non-empty string.
                if(comand.length() > 0)
                    if(isNumeric(codesubstring(comand, 0, 1))) {
                        String number = getNumber(comand);
                        if(!number.equals("")) {
                            seekBarZoom.setProgress(Integer.parseInt(number)/10);
                            comand = eliminaComando(comand, number);
                        }
                    }
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("fM")) {
                rg_Lens.check(R.id.rb_Lens_medium);
                comand = eliminaComando(comand, "fM");
                // An "L" right after "fM" turns horizon lock on and is removed. Any other
                // character is left in place.
                if(comand.length() > 0)
                    if(codesubstring(comand, 0, 1).equals("L")) {
                        cb_horizon_lock.setChecked(true);
                        comand = eliminaComando(comand, "L");
                    }
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("fN")) {
                rg_Lens.check(R.id.rb_Lens_narrow);
                comand = eliminaComando(comand, "fN");
                comd = true;
            }
            // "fL" chooses between two lens buttons by what follows. A digit selects linear with
            // zoom ("fL30" gives progress 3). Anything else, or the end of the string, selects the
            // MLM linear button, with an optional "L" for horizon lock.
            if(codesubstring(comand, 0, 2).equals("fL")) {
                comand = eliminaComando(comand, "fL");
                if(comand.length() > 0) {
                    if(isNumeric(codesubstring(comand, 0, 1))) {
                        rg_Lens.check(R.id.rb_Lens_linear);
                        String number = getNumber(comand);
                        seekBarZoom.setProgress(Integer.parseInt(number)/10);
                        comand = eliminaComando(comand, number);
                    } else {
                        rg_Lens.check(R.id.rb_MLM_Linear);
                        if(codesubstring(comand, 0, 1).equals("L")) {
                            cb_horizon_lock.setChecked(true);
                            comand = eliminaComando(comand, "L");
                        }
                    }
                }else
                    rg_Lens.check(R.id.rb_MLM_Linear);
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("fS")) {
                rg_Lens.check(R.id.rb_Lens_superview);
                comand = eliminaComando(comand, "fS");
                comd = true;
            }
            // "fH" takes the same optional zoom number as "fW".
            if(codesubstring(comand, 0, 2).equals("fH")) {
                rg_Lens.check(R.id.rb_Lens_linearHL);
                comand = eliminaComando(comand, "fH");
                if(comand.length() > 0)
                    if(isNumeric(codesubstring(comand, 0, 1))) {
                        String number = getNumber(comand);
                        seekBarZoom.setProgress(Integer.parseInt(number)/10);
                        comand = eliminaComando(comand, number);
                    }
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("fV")) {
                rg_Lens.check(R.id.rb_Lens_hyperview);
                comand = eliminaComando(comand, "fV");
                comd = true;
            }
            // "fR" takes the same optional trailing "L" for horizon lock as "fM".
            if(codesubstring(comand, 0, 2).equals("fR")) {
                rg_Lens.check(R.id.rb_MLM_Linear_1080);
                comand = eliminaComando(comand, "fR");
                if(comand.length() > 0)
                    if(codesubstring(comand, 0, 1).equals("L")) {
                        cb_horizon_lock.setChecked(true);
                        comand = eliminaComando(comand, "L");
                    }
                comd = true;
            }
        }
        // Only "hS0", "hS1" and "hS2" are known. Any other "h" code consumes nothing and leaves
        // comd as it was.
        if(codesubstring(comand, 0, 1).equals("h")) {
            if(codesubstring(comand, 0, 2).equals("hS")) {
                if(codesubstring(comand, 0, 3).equals("hS0")) {
                    rg_Hindsight.check(R.id.rb_Hindsight_off);
                    comand = eliminaComando(comand, "hS0");
                    comd = true;
                } else if(codesubstring(comand, 0, 3).equals("hS1")) {
                    rg_Hindsight.check(R.id.rb_Hindsight_15);
                    comand = eliminaComando(comand, "hS1");
                    comd = true;
                } else if(codesubstring(comand, 0, 3).equals("hS2")) {
                    rg_Hindsight.check(R.id.rb_Hindsight_30);
                    comand = eliminaComando(comand, "hS2");
                    comd = true; }
            }
        }
        // "e" codes set either the hypersmooth group or the night exposure group. exposureFound
        // makes the group count only when a known code was read, and an unknown "e" code stays in
        // the string.
        if(codesubstring(comand, 0, 1).equals("e")) {
            boolean exposureFound = true;
            if(codesubstring(comand, 0, 2).equals("e0")) {
                rg_Hypersmooth.check(R.id.rb_Hypersmooth_off);
                comand = eliminaComando(comand, "e0");
            } else if(codesubstring(comand, 0, 2).equals("e1")) {
                // "e10" and "e15" are tested before "e1". Otherwise "e10" would be read as
                // hypersmooth on followed by a stray "0".
                if(codesubstring(comand, 0, 3).equals("e10")) {
                    rg_night_exposure.check(R.id.rb_night_exposure_10s);
                    comand = eliminaComando(comand, "e10");
                } else if(codesubstring(comand, 0, 3).equals("e15")) {
                    rg_night_exposure.check(R.id.rb_night_exposure_15s);
                    comand = eliminaComando(comand, "e15");
                } else {
                    rg_Hypersmooth.check(R.id.rb_Hypersmooth_on);
                    comand = eliminaComando(comand, "e1");
                }
            } else if(codesubstring(comand, 0, 2).equals("eA")) {
                rg_night_exposure.check(R.id.rb_night_exposure_auto);
                comand = eliminaComando(comand, "eA");
            } else if(codesubstring(comand, 0, 2).equals("e2")) {
                if(codesubstring(comand, 0, 3).equals("e20")) {
                    rg_night_exposure.check(R.id.rb_night_exposure_20s);
                    comand = eliminaComando(comand, "e20");
                } else {
                    // A bare "e2" selects the 2s night exposure button in the night lapse modes
                    // "mNL" and "mNP", and hypersmooth high in any other mode. cameraMode must
                    // already hold a value here, set by an "m" token earlier in this call or in a
                    // previous one.
                    if(cameraMode.equals("mNL") || cameraMode.equals("mNP"))
                        rg_night_exposure.check(R.id.rb_night_exposure_2s);
                    else
                        rg_Hypersmooth.check(R.id.rb_Hypersmooth_high);
                    comand = eliminaComando(comand, "e2");
                }
            } else if(codesubstring(comand, 0, 3).equals("e30")) {
                rg_night_exposure.check(R.id.rb_night_exposure_30s);
                comand = eliminaComando(comand, "e30");
            } else if(codesubstring(comand, 0, 2).equals("e4")) {
                rg_Hypersmooth.check(R.id.rb_Hypersmooth_auto);
                comand = eliminaComando(comand, "e4");
            } else if(codesubstring(comand, 0, 2).equals("e5")) {
                rg_night_exposure.check(R.id.rb_night_exposure_5s);
                comand = eliminaComando(comand, "e5");
            } else
                exposureFound = false;
            if(exposureFound)
                comd = true;
        }
        if(codesubstring(comand, 0, 1).equals("a")) {
            if(codesubstring(comand, 0, 2).equals("aA")) {
                rg_Audio_Type.check(R.id.rb_Audio_Type_auto);
                comand = eliminaComando(comand, "aA");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("aS")) {
                rg_Audio_Type.check(R.id.rb_Audio_Type_stereo);
                comand = eliminaComando(comand, "aS");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("aW")) {
                rg_Audio_Type.check(R.id.rb_Audio_Type_wind);
                comand = eliminaComando(comand, "aW");
                comd = true;
            }
        }
        // "p" codes set frame rate, timewarp speed or timelapse interval, and several share
        // prefixes. "p3" is the 10x speed but "p30" is 30 fps, and "p6" is the 5x speed but "p60"
        // is 60 fps. This is why the three-character checks come first.
        if(codesubstring(comand, 0, 1).equals("p")) {
            boolean intervalFound = true;
            if(codesubstring(comand, 0, 2).equals("pA")) {
                rg_timewarp_speed.check(R.id.rb_timewarp_speed_auto);
                comand = eliminaComando(comand, "pA");
            } else if(codesubstring(comand, 0, 2).equals("p3")) {
                if(codesubstring(comand, 0, 3).equals("p30")) {
                    rg_fps_video.check(R.id.rb_fps_video_30);
                    comand = eliminaComando(comand, "p30");
                } else {
                    rg_timewarp_speed.check(R.id.rb_timewarp_speed_10x);
                    comand = eliminaComando(comand, "p3");
                }
            } else if(codesubstring(comand, 0, 3).equals("p48")) {
                rg_fps_video.check(R.id.rb_fps_video_48);
                comand = eliminaComando(comand, "p48");
            } else if(codesubstring(comand, 0, 2).equals("p6")) {
                if(codesubstring(comand, 0, 3).equals("p60")) {
                    rg_fps_video.check(R.id.rb_fps_video_60);
                    comand = eliminaComando(comand, "p60");
                } else {
                    rg_timewarp_speed.check(R.id.rb_timewarp_speed_5x);
                    comand = eliminaComando(comand, "p6");
                }
            } else if(codesubstring(comand, 0, 3).equals("p50")) {
                rg_fps_video.check(R.id.rb_fps_video_50);
                comand = eliminaComando(comand, "p50");
            } else if(codesubstring(comand, 0, 3).equals("p90")) {
                rg_fps_video.check(R.id.rb_fps_video_90);
                comand = eliminaComando(comand, "p90");
            } else if(codesubstring(comand, 0, 2).equals("p2")) {
                if(codesubstring(comand, 0, 3).equals("p24")) {
                    if(codesubstring(comand, 0, 4).equals("p240")) {
                        rg_fps_video.check(R.id.rb_fps_video_240);
                        comand = eliminaComando(comand, "p240");
                    } else {
                        rg_fps_video.check(R.id.rb_fps_video_24);
                        comand = eliminaComando(comand, "p24");
                    }
                } else if(codesubstring(comand, 0, 3).equals("p25")) {
                    rg_fps_video.check(R.id.rb_fps_video_25);
                    comand = eliminaComando(comand, "p25");
                } else if(codesubstring(comand, 0, 4).equals("p200")) {
                    rg_fps_video.check(R.id.rb_fps_video_200);
                    comand = eliminaComando(comand, "p200");
                } else if(cameraMode.equals("mTW")) {
                    rg_timewarp_speed.check(R.id.rb_timewarp_speed_15x);
                    comand = eliminaComando(comand, "p2");
                } else if(cameraMode.equals("mT") || cameraMode.equals("mTP")) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_05);
                    comand = eliminaComando(comand, "p2");
                } else
                    intervalFound = false;
            } else if(codesubstring(comand, 0, 2).equals("p1")) {
                // In "mTW" mode "p1" is always a speed: "p15" is 2x and anything else 30x, and
                // "p100" or "p120" are never tested. In other modes "p120" and "p100" are frame
                // rates and a bare "p1" is the 1 interval.
                if(cameraMode.equals("mTW")) {
                    if(codesubstring(comand, 0, 3).equals("p15")) {
                        rg_timewarp_speed.check(R.id.rb_timewarp_speed_2x);
                        comand = eliminaComando(comand, "p15");
                    } else {
                        rg_timewarp_speed.check(R.id.rb_timewarp_speed_30x);
                        comand = eliminaComando(comand, "p1");
                    }
                } else {
                    if(codesubstring(comand, 0, 4).equals("p120")) {
                        rg_fps_video.check(R.id.rb_fps_video_120);
                        comand = eliminaComando(comand, "p120");
                    } else if(codesubstring(comand, 0, 4).equals("p100")) {
                        rg_fps_video.check(R.id.rb_fps_video_100);
                        comand = eliminaComando(comand, "p100");
                    } else {
                        rg_timelapse_interval.check(R.id.rb_timelapse_interval_1);
                        comand = eliminaComando(comand, "p1");
                    }
                }
            } else if(codesubstring(comand, 0, 2).equals("p.")) {
                // Each fixed interval matches only when the character after it is not a digit, so
                // "p.2" cannot take the start of "p.20" or "p.25". For "p.25", the "p.2" test
                // fails because the next character is 5, no other fixed value matches, and the
                // custom branch below receives 25.
                if(codesubstring(comand, 0, 3).equals("p.2") && !isNumeric(codesubstring(comand, 3, 4))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_2);
                    comand = eliminaComando(comand, "p.2"); }
                else if(codesubstring(comand, 0, 3).equals("p.4") && !isNumeric(codesubstring(comand, 3, 4))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_4);
                    comand = eliminaComando(comand, "p.4"); }
                else if(codesubstring(comand, 0, 3).equals("p.5") && !isNumeric(codesubstring(comand, 3, 4))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_5);
                    comand = eliminaComando(comand, "p.5"); }
                else if(codesubstring(comand, 0, 4).equals("p.10") && !isNumeric(codesubstring(comand, 4, 5))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_10);
                    comand = eliminaComando(comand, "p.10"); }
                else if(codesubstring(comand, 0, 4).equals("p.15") && !isNumeric(codesubstring(comand, 4, 5))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_15);
                    comand = eliminaComando(comand, "p.15"); }
                else if(codesubstring(comand, 0, 4).equals("p.20") && !isNumeric(codesubstring(comand, 4, 5))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_20);
                    comand = eliminaComando(comand, "p.20"); }
                else if(codesubstring(comand, 0, 4).equals("p.30") && !isNumeric(codesubstring(comand, 4, 5))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_30);
                    comand = eliminaComando(comand, "p.30"); }
                else if(codesubstring(comand, 0, 4).equals("p.60") && !isNumeric(codesubstring(comand, 4, 5))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_60);
                    comand = eliminaComando(comand, "p.60"); }
                else if(codesubstring(comand, 0, 5).equals("p.120") && !isNumeric(codesubstring(comand, 5, 6))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_120);
                    comand = eliminaComando(comand, "p.120"); }
                else if(codesubstring(comand, 0, 5).equals("p.300") && !isNumeric(codesubstring(comand, 5, 6))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_300);
                    comand = eliminaComando(comand, "p.300"); }
                else if(codesubstring(comand, 0, 6).equals("p.1800") && !isNumeric(codesubstring(comand, 6, 7))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_1800);
                    comand = eliminaComando(comand, "p.1800"); }
                else if(codesubstring(comand, 0, 6).equals("p.3600") && !isNumeric(codesubstring(comand, 6, 7))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_3600);
                    comand = eliminaComando(comand, "p.3600"); }
                else {
                    // custom interval: does not count as a recognised command
                    if(isNumeric(codesubstring(comand, 2, 3))) {
                        // A custom interval needs at least one digit right after "p.". Those
                        // digits go into the text field, and "p." plus the digits are removed.
                        // With no digit, nothing is removed.
                        String number = getNumber(comand.substring(2));
                        rg_timelapse_interval.check(R.id.rb_timelapse_interval_custom);
                        et_interval_custom.setText(number);
                        comand = eliminaComando(comand, "p." + number);
                    }
                    intervalFound = false;
                }
            } else {
                // A "p" followed by anything not listed above selects the continuous interval and
                // removes only the "p".
                rg_timelapse_interval.check(R.id.rb_timelapse_interval_cont);
                comand = eliminaComando(comand, "p");
            }
            if(intervalFound)
                comd = true;
        }
        // Burst codes are separate ifs, so two burst codes in a row are both read within one call
        // and the later one decides the selection.
        if(codesubstring(comand, 0, 1).equals("b")) {
            if(codesubstring(comand, 0, 4).equals("b3N1")) {
                rg_burst_style.check(R.id.rb_burst_style_31);
                comand = eliminaComando(comand, "b3N1");
                comd = true;
            }
            if(codesubstring(comand, 0, 4).equals("b5N1")) {
                rg_burst_style.check(R.id.rb_burst_style_51);
                comand = eliminaComando(comand, "b5N1");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b10N1")) {
                rg_burst_style.check(R.id.rb_burst_style_101);
                comand = eliminaComando(comand, "b10N1");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b25N1")) {
                rg_burst_style.check(R.id.rb_burst_style_251);
                comand = eliminaComando(comand, "b25N1");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b10N2")) {
                rg_burst_style.check(R.id.rb_burst_style_102);
                comand = eliminaComando(comand, "b10N2");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b10N3")) {
                rg_burst_style.check(R.id.rb_burst_style_103);
                comand = eliminaComando(comand, "b10N3");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b30N1") && !isNumeric(codesubstring(comand, 5, 6))) {
                rg_burst_style.check(R.id.rb_burst_style_301);
                comand = eliminaComando(comand, "b30N1");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b30N2")) {
                rg_burst_style.check(R.id.rb_burst_style_302);
                comand = eliminaComando(comand, "b30N2");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b30N3")) {
                rg_burst_style.check(R.id.rb_burst_style_303);
                comand = eliminaComando(comand, "b30N3");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b30N6")) {
                rg_burst_style.check(R.id.rb_burst_style_306);
                comand = eliminaComando(comand, "b30N6");
                comd = true;
            }
            if(codesubstring(comand, 0, 6).equals("b30N10")) {
                rg_burst_style.check(R.id.rb_burst_style_3010);
                comand = eliminaComando(comand, "b30N10");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("bA")) {
                rg_burst_style.check(R.id.rb_burst_auto);
                comand = eliminaComando(comand, "bA");
                comd = true;
            }
        }
        // GPS codes, like the quick capture codes below, tick the camera preferences box only when
        // a code actually matches.
        if(codesubstring(comand, 0, 1).equals("g")) {
            if(codesubstring(comand, 0, 2).equals("g0")) {
                cb_camera_preferences.setChecked(true);
                rg_gps.check(R.id.rb_gps_off);
                comand = eliminaComando(comand, "g0");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("g1")) {
                cb_camera_preferences.setChecked(true);
                rg_gps.check(R.id.rb_gps_on);
                comand = eliminaComando(comand, "g1");
                comd = true;
            }
        }
        // Any "v" counts. "v0" turns voice control off and "v1" turns it on. A bare or unknown "v"
        // also turns it on and removes only the "v", leaving the following character.
        if(codesubstring(comand, 0, 1).equals("v")) {
            if(codesubstring(comand, 0, 2).equals("v0")) {
                cb_camera_preferences.setChecked(true);
                rg_voice_control.check(R.id.rb_voice_control_off);
                comand = eliminaComando(comand, "v0");
            } else if(codesubstring(comand, 0, 2).equals("v1")) {
                cb_camera_preferences.setChecked(true);
                rg_voice_control.check(R.id.rb_voice_control_on);
                comand = eliminaComando(comand, "v1");
            } else {
                cb_camera_preferences.setChecked(true);
                rg_voice_control.check(R.id.rb_voice_control_on);
                comand = eliminaComando(comand, "v");
            }
            comd = true;
        }
        if(codesubstring(comand, 0, 1).equals("q")) {
            if(codesubstring(comand, 0, 2).equals("q0")) {
                cb_camera_preferences.setChecked(true);
                rg_quick_capture.check(R.id.rb_quick_capture_off);
                comand = eliminaComando(comand, "q0");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("q1")) {
                cb_camera_preferences.setChecked(true);
                rg_quick_capture.check(R.id.rb_quick_capture_on);
                comand = eliminaComando(comand, "q1");
                comd = true;
            }
        }
        if(codesubstring(comand, 0, 1).equals("d")) {
            if(codesubstring(comand, 0, 2).equals("dL")) {
                cb_camera_preferences.setChecked(true);
                rg_default_mode.check(R.id.rb_default_mode_last_used);
                comand = eliminaComando(comand, "dL");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("dV")) {
                cb_camera_preferences.setChecked(true);
                rg_default_mode.check(R.id.rb_default_mode_video);
                comand = eliminaComando(comand, "dV");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("dP")) {
                cb_camera_preferences.setChecked(true);
                rg_default_mode.check(R.id.rb_default_mode_photo);
                comand = eliminaComando(comand, "dP");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("dT")) {
                cb_camera_preferences.setChecked(true);
                rg_default_mode.check(R.id.rb_default_mode_timelapse);
                comand = eliminaComando(comand, "dT");
                comd = true;
            }
            // Duration codes are separate ifs and, unlike the default mode codes above, do not
            // tick the camera preferences box. An unknown code after "dR" is left in place and
            // does not count.
            if(codesubstring(comand, 0, 2).equals("dR")) {
                if(codesubstring(comand, 0, 3).equals("dR0")) {
                    rg_Duration.check(R.id.rb_duration_off);
                    comand = eliminaComando(comand, "dR0");
                    comd = true; }
                if(codesubstring(comand, 0, 4).equals("dR15")) {
                    rg_Duration.check(R.id.rb_Duration_15);
                    comand = eliminaComando(comand, "dR15");
                    comd = true; }
                if(codesubstring(comand, 0, 4).equals("dR30") && !isNumeric(codesubstring(comand, 4, 5))) {
                    rg_Duration.check(R.id.rb_Duration_30);
                    comand = eliminaComando(comand, "dR30");
                    comd = true; }
                if(codesubstring(comand, 0, 4).equals("dR60")) {
                    rg_Duration.check(R.id.rb_Duration_60);
                    comand = eliminaComando(comand, "dR60");
                    comd = true; }
                if(codesubstring(comand, 0, 5).equals("dR300")) {
                    rg_Duration.check(R.id.rb_Duration_300);
                    comand = eliminaComando(comand, "dR300");
                    comd = true; }
                if(codesubstring(comand, 0, 5).equals("dR900")) {
                    rg_Duration.check(R.id.rb_Duration_900);
                    comand = eliminaComando(comand, "dR900");
                    comd = true; }
                if(codesubstring(comand, 0, 6).equals("dR1800")) {
                    rg_Duration.check(R.id.rb_Duration_1800);
                    comand = eliminaComando(comand, "dR1800");
                    comd = true; }
                if(codesubstring(comand, 0, 6).equals("dR3600")) {
                    rg_Duration.check(R.id.rb_Duration_3600);
                    comand = eliminaComando(comand, "dR3600");
                    comd = true; }
                if(codesubstring(comand, 0, 6).equals("dR7200")) {
                    rg_Duration.check(R.id.rb_Duration_7200);
                    comand = eliminaComando(comand, "dR7200");
                    comd = true; }
                if(codesubstring(comand, 0, 6).equals("dR9999")) {
                    rg_Duration.check(R.id.rb_Duration_9999);
                    comand = eliminaComando(comand, "dR9999");
                    comd = true; }
            }
        }
        // "o" opens a run of sub-tokens read in a loop until a pass recognises nothing or the
        // string is used up. Each pass tries MQRDR=1, SM, V, B, D, R, C, S, W, X and L in that
        // order. Leaving the loop always sets comd, so a string starting with "o" counts as read
        // even when nothing after it matched.
        if(codesubstring(comand, 0, 1).equals("o")) {
            comand = eliminaComando(comand, "o");
            // Declared outside the loop, so once the "0!2NoSL" marker is seen it stays set for any
            // later SM token in the same run.
            boolean no_SL = false;
            while(true) {
                boolean isFind = false;
                if(codesubstring(comand, 0, 7).equals("MQRDR=1")) {
                    comand = eliminaComando(comand, "MQRDR=1");
                    cb_other_actions.setChecked(true);
                    cb_while_recording.setChecked(true);
                    cb_while_recording_temp.setVisibility(View.VISIBLE);
                    cb_while_recording_temp.setChecked(true);
                    isFind = true; }
                if(codesubstring(comand, 0, 2).equals("SM")) {
                    cb_spot_metering.setChecked(true);
                    comand = eliminaComando(comand, "SM");
                    // The length test keeps the seven-character compare to strings that are long
                    // enough to hold the marker. The marker sits between "SM" and the "0" or the
                    // coordinates.
                    if(comand.length()>6 && codesubstring(comand, 0, 7).equals("0!2NoSL")) {
                        comand = eliminaComando(comand, "0!2NoSL");
                        no_SL = true;
                    }
                    // After "SM", a "0" disables spot metering. Otherwise the next five characters
                    // are taken as coordinates.
                    if(codesubstring(comand, 0, 1).equals("0")) {
                        cb_spot_metering_disable.setChecked(true);
                        comand = eliminaComando(comand, "0");
                    }else{
                        // Coordinates are fixed width: two digits, a comma, two digits. "SM45,60"
                        // sets X to 45 and Y to 60. The five characters are removed even when they
                        // hold no comma, and in that case the seek bars are left unchanged.
                        String coordenadas = codesubstring(comand, 0, 5);
                        if (coordenadas.contains(",")) {
                            String x = codesubstring(comand, 0, 2);
                            String y = codesubstring(comand, 3, 5);
                            int nX = Integer.parseInt(x);
                            int nY = Integer.parseInt(y);
                            seekBarX.setProgress(nX);
                            seekBarY.setProgress(nY);
                        }
                        comand = eliminaComando(comand, coordenadas);
                    }
                    if(no_SL)
                        cb_spot_metering_exposure.setChecked(true);
                    isFind = true;
                }
                // The camera preferences box is ticked as soon as a "V" is seen, even when no
                // known volume code follows.
                if(codesubstring(comand, 0, 1).equals("V")) {
                    cb_camera_preferences.setChecked(true);
                    boolean volumeFound = true;
                    if(codesubstring(comand, 0, 2).equals("V0")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_0);
                        comand = eliminaComando(comand, "V0");
                    } else if(codesubstring(comand, 0, 2).equals("V1")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_10);
                        comand = eliminaComando(comand, "V1");
                    } else if(codesubstring(comand, 0, 2).equals("V2")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_7);
                        comand = eliminaComando(comand, "V2");
                        beepShowFull();
                    } else if(codesubstring(comand, 0, 2).equals("V3")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_15);
                        comand = eliminaComando(comand, "V3");
                    } else if(codesubstring(comand, 0, 2).equals("V4")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_40);
                        comand = eliminaComando(comand, "V4");
                    } else if(codesubstring(comand, 0, 2).equals("V5")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_50);
                        comand = eliminaComando(comand, "V5");
                        beepShowFull();
                    } else if(codesubstring(comand, 0, 2).equals("V6")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_60);
                        comand = eliminaComando(comand, "V6");
                        beepShowFull();
                    } else if(codesubstring(comand, 0, 2).equals("V7")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_70);
                        comand = eliminaComando(comand, "V7");
                    } else if(codesubstring(comand, 0, 2).equals("V8")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_80);
                        comand = eliminaComando(comand, "V8");
                        beepShowFull();
                    } else
                        volumeFound = false;
                    if(volumeFound)
                        isFind = true;
                    // This check sits outside the else-if chain. "V9" is therefore read both on
                    // its own, where volumeFound is false, and directly after another volume code
                    // in the same pass.
                    if(codesubstring(comand, 0, 2).equals("V9")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_100);
                        comand = eliminaComando(comand, "V9");
                        isFind = true;
                    }
                }
                // Only "B1" to "B9" are brightness codes. Any other character leaves
                // brightnessFound false, so the pass does not count, but the camera preferences
                // box is still ticked.
                if(codesubstring(comand, 0, 1).equals("B")) {
                    cb_camera_preferences.setChecked(true);
                    boolean brightnessFound = true;
                    if(codesubstring(comand, 0, 2).equals("B1")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_10);
                        comand = eliminaComando(comand, "B1");
                    } else if(codesubstring(comand, 0, 2).equals("B2")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_20);
                        brightnessDsopalyShowFull();
                        comand = eliminaComando(comand, "B2");
                    } else if(codesubstring(comand, 0, 2).equals("B3")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_30);
                        brightnessDsopalyShowFull();
                        comand = eliminaComando(comand, "B3");
                    } else if(codesubstring(comand, 0, 2).equals("B4")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_40);
                        comand = eliminaComando(comand, "B4");
                    } else if(codesubstring(comand, 0, 2).equals("B5")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_50);
                        brightnessDsopalyShowFull();
                        comand = eliminaComando(comand, "B5");
                    } else if(codesubstring(comand, 0, 2).equals("B6")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_60);
                        brightnessDsopalyShowFull();
                        comand = eliminaComando(comand, "B6");
                    } else if(codesubstring(comand, 0, 2).equals("B7")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_70);
                        comand = eliminaComando(comand, "B7");
                    } else if(codesubstring(comand, 0, 2).equals("B8")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_80);
                        brightnessDsopalyShowFull();
                        comand = eliminaComando(comand, "B8");
                    } else if(codesubstring(comand, 0, 2).equals("B9")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_100);
                        comand = eliminaComando(comand, "B9");
                    } else
                        brightnessFound = false;
                    if(brightnessFound)
                        isFind = true; }
                // Only "D0", "D2" and "D4" are LED codes. Any other "D" code ticks the box but
                // does not count.
                if(codesubstring(comand, 0, 1).equals("D")) {
                    cb_camera_preferences.setChecked(true);
                    if(codesubstring(comand, 0, 2).equals("D0")) {
                        rg_leds_on.check(R.id.rb_leds_on_off);
                        comand = eliminaComando(comand, "D0");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("D2")) {
                        rg_leds_on.check(R.id.rb_leds_on_rear);
                        comand = eliminaComando(comand, "D2");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("D4")) {
                        rg_leds_on.check(R.id.rb_leds_on_on);
                        comand = eliminaComando(comand, "D4");
                        isFind = true; }
                }
                if(codesubstring(comand, 0, 1).equals("R")) {
                    cb_camera_preferences.setChecked(true);
                    if(codesubstring(comand, 0, 2).equals("R1")) {
                        rg_orientation_lock.check(R.id.rb_orientation_lock_up);
                        comand = eliminaComando(comand, "R1");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("R2")) {
                        rg_orientation_lock.check(R.id.rb_orientation_lock_down);
                        comand = eliminaComando(comand, "R2");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("R3")) {
                        rg_orientation_lock.check(R.id.rb_orientation_portrait_left);
                        comand = eliminaComando(comand, "R3");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("R4")) {
                        rg_orientation_lock.check(R.id.rb_orientation_portrait_right);
                        comand = eliminaComando(comand, "R4");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("R0")) {
                        rg_orientation_lock.check(R.id.rb_orientation_lock_free);
                        comand = eliminaComando(comand, "R0");
                        isFind = true; }
                }
                // "C15" is tested before "C1". Any other character after "C", apart from "C5" and
                // "C30", selects never, removes only the "C" and still counts.
                if(codesubstring(comand, 0, 1).equals("C")) {
                    cb_camera_preferences.setChecked(true);
                    if(codesubstring(comand, 0, 2).equals("C1")) {
                        if(codesubstring(comand, 0, 3).equals("C15")) {
                            rg_camera_auto_off.check(R.id.rb_camera_auto_off_15);
                            comand = eliminaComando(comand, "C15");
                        } else {
                            rg_camera_auto_off.check(R.id.rb_camera_auto_off_1);
                            comand = eliminaComando(comand, "C1");
                        }
                    } else if(codesubstring(comand, 0, 2).equals("C5")) {
                        rg_camera_auto_off.check(R.id.rb_camera_auto_off_5);
                        comand = eliminaComando(comand, "C5");
                     } else if(codesubstring(comand, 0, 3).equals("C30")) {
                    rg_camera_auto_off.check(R.id.rb_camera_auto_off_30);
                    comand = eliminaComando(comand, "C30");
                    } else {
                        rg_camera_auto_off.check(R.id.rb_camera_auto_off_never);
                        comand = eliminaComando(comand, "C");
                    }
                    isFind = true; }
                // Works like "C": "S1" to "S3" are timeouts, and anything else after "S" selects
                // never, removes only the "S" and counts.
                if(codesubstring(comand, 0, 1).equals("S")) {
                    cb_camera_preferences.setChecked(true);
                    if(codesubstring(comand, 0, 2).equals("S1")) {
                        rg_screen_auto_off.check(R.id.rb_screen_auto_off_1);
                        comand = eliminaComando(comand, "S1");
                    } else if(codesubstring(comand, 0, 2).equals("S2")) {
                        rg_screen_auto_off.check(R.id.rb_screen_auto_off_2);
                        comand = eliminaComando(comand, "S2");
                    } else if(codesubstring(comand, 0, 2).equals("S3")) {
                        rg_screen_auto_off.check(R.id.rb_screen_auto_off_3);
                        comand = eliminaComando(comand, "S3");
                    } else {
                        rg_screen_auto_off.check(R.id.rb_screen_auto_off_never);
                        comand = eliminaComando(comand, "S");
                    }
                    isFind = true; }
                if(codesubstring(comand, 0, 1).equals("W")) {
                    cb_camera_preferences.setChecked(true);
                    if(codesubstring(comand, 0, 2).equals("W0")) {
                        rg_wifi_connections.check(R.id.rb_wifi_connections_off);
                        comand = eliminaComando(comand, "W0");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("W1")) {
                        rg_wifi_connections.check(R.id.rb_wifi_connections_on);
                        comand = eliminaComando(comand, "W1");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("W2")) {
                        rg_wifi_connections.check(R.id.rb_wifi_connections_on_24);
                        comand = eliminaComando(comand, "W2");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("W5")) {
                        rg_wifi_connections.check(R.id.rb_wifi_connections_on_5);
                        comand = eliminaComando(comand, "W5");
                        isFind = true; }
                }
                // The lens enable codes are handled here as well as in the "f" group. "X1fW" and
                // "X1fX" each take an optional trailing "L" for horizon lock.
                if(codesubstring(comand, 0, 1).equals("X")) {
                    cb_camera_preferences.setChecked(true);
                    if(codesubstring(comand, 0, 4).equals("X1fW")) {
                        rg_Lens.check(R.id.rb_Lens_Enable_Wide);
                        comand = eliminaComando(comand, "X1fW");
                        if(comand.length()>0)
                            if(codesubstring(comand, 0, 1).equals("L")) {
                                cb_horizon_lock.setChecked(true);
                                comand = eliminaComando(comand, "L");
                            }
                        isFind = true; }
                    if(codesubstring(comand, 0, 4).equals("X1fX")) {
                        rg_Lens.check(R.id.rb_Enable_Superview);
                        comand = eliminaComando(comand, "X1fX");
                        if(comand.length()>0)
                            if(codesubstring(comand, 0, 1).equals("L")) {
                                cb_horizon_lock.setChecked(true);
                                comand = eliminaComando(comand, "L");
                            }
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("X0")) {
                        rg_Lens.check(R.id.rb_Disable_MLM);
                        comand = eliminaComando(comand, "X0");
                        isFind = true; } }
                // Languages with a regional variant test the three-character code before the
                // two-character one ("L41" before "L4", "L91" before "L9"). The language checks
                // are separate ifs, so several codes in a row can be read in one pass.
                if(codesubstring(comand, 0, 1).equals("L")) {
                    cb_camera_preferences.setChecked(true);
                    if(codesubstring(comand, 0, 2).equals("L0")) {
                        if(comand.contains("L01")) {
                            rg_language.check(R.id.rb_language_english_uk);
                            comand = eliminaComando(comand, "L01");
                        } else if(codesubstring(comand, 0, 3).equals("L02")) {
                            rg_language.check(R.id.rb_language_english_aus);
                            comand = eliminaComando(comand, "L02");
                        } else {
                            rg_language.check(R.id.rb_language_english_us);
                            comand = eliminaComando(comand, "L0");
                        }
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L4")) {
                        if(codesubstring(comand, 0, 3).equals("L41")) {
                            rg_language.check(R.id.rb_language_spanish_na);
                            comand = eliminaComando(comand, "L41");
                        } else {
                            rg_language.check(R.id.rb_language_spanish_eu);
                            comand = eliminaComando(comand, "L4");
                        }
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L2")) {
                        rg_language.check(R.id.rb_language_german);
                        comand = eliminaComando(comand, "L2");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L3")) {
                        rg_language.check(R.id.rb_language_italian);
                        comand = eliminaComando(comand, "L3");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L1")) {
                        rg_language.check(R.id.rb_language_chinese);
                        comand = eliminaComando(comand, "L1");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L5")) {
                        rg_language.check(R.id.rb_language_japanese);
                        comand = eliminaComando(comand, "L5");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L7")) {
                        rg_language.check(R.id.rb_language_korean);
                        comand = eliminaComando(comand, "L7");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L6")) {
                        rg_language.check(R.id.rb_language_french);
                        comand = eliminaComando(comand, "L6");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L8")) {
                        rg_language.check(R.id.rb_language_portuguese);
                        comand = eliminaComando(comand, "L8");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L9")) {
                        if(codesubstring(comand, 0, 3).equals("L91")) {
                            rg_language.check(R.id.rb_language_swedish);
                            comand = eliminaComando(comand, "L91");
                        } else {
                            rg_language.check(R.id.rb_language_russian);
                            comand = eliminaComando(comand, "L9");
                        }
                        isFind = true; } }
                // The loop stops when a pass reads nothing or the string is empty. In both cases
                // comd is set, so the fallback below does not run for an "o" run.
                if(!isFind || comand.length() <= 0) {
                    comd = true;
                    break; } } }
        // Fallback when no group read a token: the string is passed to isProtune. If isProtune
        // returns it unchanged, the first character is moved into codeAdd, so this path still
        // returns a string one character shorter than the input.
        if(comd == false) {
            String newcom = isProtune(comand);
            if(comand.equals(newcom)) {
                codeAdd += newcom.substring(0, 1);
                comand = newcom.substring(1); } else
                comand = newcom; }
        return comand; }

    /**
     * Returns the slice only when str has at least fin characters; otherwise the whole string
     * comes back and inicio is ignored. With "abcdef", 0, 3 it gives "abc"; with "ab", 0, 3 it
     * gives "ab".
     */
    private String codesubstring(String str, int inicio, int fin) {
        return (str.length() > (fin - 1)) ? str.substring(inicio, fin) : str;
    }

    /**
     * Removes only the first occurrence of com, so later copies stay: "mVxLxL" without "xL"
     * becomes "mVxL". If com is absent the string is returned unchanged.
     */
    private String eliminaComando(String code, String com) {
        if (code.contains(com)) {
            int pos = code.indexOf(com);
            if (pos == 0) {
                code = code.substring(com.length());
            } else {
                code = code.substring(0, pos) + code.substring(pos + com.length());
            }
        }
        return code;
    }

    /**
     * Expects text in the secToHms layout. For "1h. 2m. 5s." the hour field gets "1", then
     * everything up to the ". " after the first dot is cut, leaving "2m. 5s.", which gives "2",
     * and then "5s." gives "5".
     */
    private void muestraHMS(EditText et_Hora, EditText et_Min, EditText et_Sec,
                            String txt) {

        et_Hora.setText(getNumber(txt));
        // The +2 skips the dot and the space after it. Without a dot, indexOf gives -1 and the cut
        // starts at index 1.
        txt = txt.substring(txt.indexOf(".") + 2).trim();

        et_Min.setText(getNumber(txt));
        txt = txt.substring(txt.indexOf(".") + 2).trim();

        et_Sec.setText(getNumber(txt));

    }

    /**
     * Reads the leading digits, plus one optional ":" followed by more digits. "12:30x" gives
     * "12:30", "7h." gives "7", and text that does not start with a digit gives an empty result.
     */
    private String getNumber(String txtNumber) {
        String dat;
        // The trailing space is a non-digit sentinel. The loops always stop on it, so substring(i,
        // i + 1) never runs past the end.
        txtNumber = txtNumber + " ";
        int i = 0;
        dat = "";
        while (isNumeric(txtNumber.substring(i, i + 1))) {
            dat = dat + txtNumber.substring(i, i + 1);
            i++;
        }
        if (txtNumber.substring(i, i + 1).equals(":")) {
            dat = dat + ":";
            i++;
            while (isNumeric(txtNumber.substring(i, i + 1))) {
                dat = dat + txtNumber.substring(i, i + 1);
                i++;
            }
        }
        return dat;
    }

    /**
     * Accepts only unsigned decimal numbers after trimming: "12", "0.5" and "007" pass, while
     * "-1", ".5", "1." and "1e3" fail. Anything it accepts can be read by Double.parseDouble.
     */
    private static boolean isNumeric(String string) {
        String num = "^[0-9]\\d*(\\.\\d+)?$";
        return string.trim().matches(num);
    }

    /**
     * Splits seconds into whole hours, minutes and seconds, so 3725 gives "1h. 2m. 5s.".
     * muestraHMS parses this layout back.
     */
    private String secToHms(int totalseg) {
        String tiempo;
        int h = totalseg / 3600;
        int m = (totalseg - (h * 3600)) / 60;
        int s = (totalseg - ((h * 3600) + (m * 60)));
        tiempo = (h + "h. " + m + "m. " + s + "s.");
        return tiempo;
    }

    /**
     * Colors the checked button white and the others black, starting at child init; children
     * before init keep their color. Every child from init on must be a RadioButton or the cast
     * fails. With nothing checked, select is -1 and all of them turn black.
     */
    private void rbCambiaTextColor(RadioGroup radiogroup, int init) {
        // Obtenemos la posición del RadioButton seleccinado
        int select = radioButtonIndexChecked(radiogroup);
        int childCount = radiogroup.getChildCount();
        for (int i = init; i < childCount; i++) {
            RadioButton rb = (RadioButton) radiogroup.getChildAt(i);
            if (i == select) {
                rb.setTextColor(Color.WHITE); // set the color to white
            } else {
                rb.setTextColor(Color.BLACK); // set the color to black
            }
        }
    }

    private void init() {
        codeCamera = "";
        clearCameraMode();
    }

    /**
     * Hides every mode panel and checks each group's "not"/"no" button. The label texts depend on
     * id_camera: 1 gets the stabilization and ISO limit strings, any other value gets the
     * HyperSmooth and ISO max strings.
     */
    private void clearCameraMode() {
        // Limpiamos todos los M O D O S D E C A M A R A
        ly_video_resolution.setVisibility(View.GONE);
        rg_video_resolution.check(R.id.rb_video_resolution_not);
        ly_fps_video.setVisibility(View.GONE);
        rg_fps_video.check(R.id.rb_fps_video_not);
        ly_Lens.setVisibility(View.GONE);
        rg_Lens.check(R.id.rb_Lens_not);
        seekBarZoom.setProgress(0);
        rl_lens_zoom.setVisibility(View.GONE);
        ly_lens_wide.setVisibility(View.GONE);
        ly_Hypersmooth.setVisibility(View.GONE);
        rg_Hypersmooth.check(R.id.rb_Hypersmooth_not);
        ly_Hindsight.setVisibility(View.GONE);
        rg_Hindsight.check(R.id.rb_Hindsight_not);
        ly_Duration.setVisibility(View.GONE);
        rg_Duration.check(R.id.rb_Duration_not);
        ly_Audio_Type.setVisibility(View.GONE);
        rg_Audio_Type.check(R.id.rb_Audio_Type_not);
        ly_timelapse_interval.setVisibility(View.GONE);
        rg_timelapse_interval.check(R.id.rb_timelapse_interval_no);
        ly_timewarp_speed.setVisibility(View.GONE);
        rg_timewarp_speed.check(R.id.rb_timewarp_speed_no);
        ly_photo_properties.setVisibility(View.GONE);
        rg_photo_properties.check(R.id.rb_photo_properties_no);
        ly_burst_style.setVisibility(View.GONE);
        rg_burst_style.check(R.id.rb_burst_style_no);
        ly_night_exposure.setVisibility(View.GONE);
        rg_night_exposure.check(R.id.rb_night_exposure_no);
        ly_time_lapse_calculator_delayed.setVisibility(View.GONE);
        ly_time_lapse_calculator_general.setVisibility(View.GONE);
        idCameraMode = 0;
        if (id_camera == 1) {
            txt_hypersmooth_stabilization.setText(getString(R.string.stabilization));
            txt_iso_max_limit.setText(getString(R.string.iso_limit));
        } else {
            txt_hypersmooth_stabilization.setText(getString(R.string.hypersmooth));
            txt_iso_max_limit.setText(getString(R.string.iso_max));
        }
        ly_note_mlm.setVisibility(View.VISIBLE);
    }

    /**
     * A button must be checked. With none, the index is -1, getChildAt returns null and the cast
     * call throws; the clean* methods check this first. The color is reset before clearCheck
     * because the checked index is lost afterwards.
     */
    private void restauraRG(RadioGroup rg, TextView text) {
        cleanCameraActions = true;
        ((RadioButton) rg.getChildAt(radioButtonIndexChecked(rg)))
                .setTextColor(Color.BLACK);
        rg.clearCheck();
        text.setText("");
        cleanCameraActions = false;
    }

    private void cleanCameraActions() {
        cleanCameraActions = true;
        rb_camera_actions_reset.setChecked(false);
        cleanCameraActions = false;
    }

    private void cleanPairing() {
        if (radioButtonIndexChecked(rg_pairing) > -1) {
            restauraRG(rg_pairing, txt_pairing);
        }
    }

    private void cleanReset() {
        if (radioButtonIndexChecked(rg_reset) > -1) {
            restauraRG(rg_reset, txt_reset);
        }
    }

    private void cleanAutoWakeOnPower() {
        if (radioButtonIndexChecked(rg_auto_wake_on_power) > -1) {
            restauraRG(rg_auto_wake_on_power, txt_auto_wake_on_power);
        }
    }

    private void cleanUse12gbChapters() {
        if (radioButtonIndexChecked(rg_use_12gb_chapters) > -1) {
            restauraRG(rg_use_12gb_chapters, txt_use_12gb_chapters);
        }
    }

    private void cleanOverclockBitrate() {
        if (radioButtonIndexChecked(rg_overclock_bitrate) > -1) {
            restauraRG(rg_overclock_bitrate, txt_overclock_bitrate);
        }
        // These are reset even when no bitrate option was checked.
        cb_overclock_more_info.setChecked(false);
        txt_overclock_more_info.setVisibility(View.GONE);
        rl_overclock_mbps.setVisibility(View.GONE);
    }

    private void cleanAutoCaptureTrigger() {
        if (radioButtonIndexChecked(rg_auto_capture_trigger) > -1) {
            restauraRG(rg_auto_capture_trigger, txt_auto_capture_trigger);
        }
        // Hidden even when no trigger option was checked.
        ly_auto_capture_trigger_values.setVisibility(View.GONE);
    }

    /**
     * Position of the checked button among the group's children, or -1 when none is checked: no id
     * yields no view, and a null view has no index.
     */
    private int radioButtonIndexChecked(RadioGroup rg) {
        return rg.indexOfChild(rg.findViewById(rg.getCheckedRadioButtonId()));
    }

    /**
     * Hint of the checked button, which is the command fragment for that choice. Throws when
     * nothing is checked.
     */
    private String radioButtonHintChecked(RadioGroup rg) {
        return ((RadioButton) rg.getChildAt(rg.indexOfChild(rg.findViewById(rg.getCheckedRadioButtonId())))).getHint().toString();
    }

    /**
     * Rebuilds codeCamera from scratch for mode mod. The order of the appends is the order of
     * fragments in the result, so moving a block changes the string.
     */
    private void encodeCameraMode(int mod) {
        codeCamera = "";
        switch (mod) {
            // Any mode number not listed starts from an empty codeCamera and adds no group
            // fragments. It also makes the narrow lens option visible again.
            default:
                if (cb_spot_metering.isChecked()) {
                    encodeSpotMetering();
                }
                rb_Lens_narrow.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                // Modes 11 to 19 select a variant prefix and mode 1 uses the plain "mV". The
                // mapping is not in numeric order: 19 gives "mV3", while 17 and 18 give "mV4" and
                // "mV5".
                if(mod==11) codeCamera = "mVP";
                else if (mod==12) codeCamera = "mVE";
                else if (mod==13) codeCamera = "mVS";
                else if (mod==14) codeCamera = "mV0";
                else if (mod==15) codeCamera = "mV1";
                else if (mod==16) codeCamera = "mV2";
                else if (mod==17) codeCamera = "mV4";
                else if (mod==18) codeCamera = "mV5";
                else if (mod==19) codeCamera = "mV3";
                else
                    codeCamera = "mV";

                if (radioButtonIndexChecked(rg_video_resolution) != 0) { // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_video_resolution);
                }
                if (radioButtonIndexChecked(rg_fps_video) != 0) { // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_fps_video);
                }
                if (radioButtonIndexChecked(rg_Lens) != 0) {  // Diferente de No Cambio
                    // The horizon lock "L" is only added right after a lens fragment, so it is
                    // left out when the lens group is on "no change".
                    codeCamera = codeCamera + getLensCode();
                    if (cb_horizon_lock.isChecked()) {
                        codeCamera = codeCamera + "L";
                    }
                }
                if (cb_spot_metering.isChecked()) {
                    encodeSpotMetering();
                }
                if (radioButtonIndexChecked(rg_Hypersmooth) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_Hypersmooth);
                }
                if (radioButtonIndexChecked(rg_Hindsight) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_Hindsight);
                }
                if (radioButtonIndexChecked(rg_Duration) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_Duration);
                }
                if (radioButtonIndexChecked(rg_Audio_Type) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_Audio_Type);
                }

                break;

            case 2: //  Time-Lapse Vídeo
                codeCamera = "mT";
                if (radioButtonIndexChecked(rg_timelapse_interval) != 0) { // Diferente de No Cambio
                    // Child 16 is the custom option, whose value comes from et_interval_custom
                    // instead of a hint. 1 and 0.5 get the short codes "p1" and "p2". Other
                    // numbers are appended as typed after "p.", so "2.5" yields "mTp.2.5" and
                    // "2.50" stays "2.50". Empty or non-numeric text adds nothing and leaves
                    // shooting_interval at its previous value.
                    if (radioButtonIndexChecked(rg_timelapse_interval) == 16) { // Custom
                        String interval = et_interval_custom.getText().toString();
                        if (!interval.equals("")) {
                            if (isNumeric(interval)) {
                                shooting_interval = Double.parseDouble(interval);
                                if (shooting_interval == 1) {
                                    codeCamera = codeCamera + "p1";
                                } else if (shooting_interval == 0.5) {
                                    codeCamera = codeCamera + "p2";
                                } else {
                                    codeCamera = codeCamera + "p." + et_interval_custom.getText();
                                }
                            }
                        }
                    } else {
                        codeCamera = codeCamera + radioButtonHintChecked(rg_timelapse_interval);
                        // Keeps shooting_interval in step with the chosen hint; the checked index
                        // must fall inside interval_val.
                        shooting_interval = interval_val[radioButtonIndexChecked(rg_timelapse_interval)];
                    }
                }
                if (radioButtonIndexChecked(rg_video_resolution) != 0) { // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_video_resolution);
                }
                if (radioButtonIndexChecked(rg_Lens) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + getLensCode();
                }
                if (cb_spot_metering.isChecked()) {
                    encodeSpotMetering();
                }
                if (radioButtonIndexChecked(rg_Duration) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_Duration);
                }
                break;
            case 3: //  TimeWarp_Vídeo
                codeCamera = "mTW";
                if (radioButtonIndexChecked(rg_timewarp_speed) != 0) { // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_timewarp_speed);
                }
                if (radioButtonIndexChecked(rg_video_resolution) != 0) { // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_video_resolution);
                }
                if (radioButtonIndexChecked(rg_Lens) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + getLensCode();
                    if (cb_horizon_lock.isChecked()) { // ENCODE HORIZON LOCK
                        codeCamera = codeCamera + "L";
                    }
                }
                if (cb_spot_metering.isChecked()) {
                    encodeSpotMetering();
                }
                if (radioButtonIndexChecked(rg_Duration) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_Duration);
                }
                break;
            case 4:
                codeCamera = "mP";
                if (radioButtonIndexChecked(rg_Lens) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + getLensCode();
                    if (cb_horizon_lock.isChecked()) {
                        codeCamera = codeCamera + "L";
                    }
                }
                if (radioButtonIndexChecked(rg_photo_properties) != 0) {
                    codeCamera = codeCamera + radioButtonHintChecked(rg_photo_properties);
                }
                if (cb_spot_metering.isChecked()) {
                    encodeSpotMetering();
                }
                break;
            case 5:
                codeCamera = "mPB";
                if (radioButtonIndexChecked(rg_burst_style) != 0) { // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_burst_style);
                }
                if (radioButtonIndexChecked(rg_Lens) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + getLensCode();
                }
                if (radioButtonIndexChecked(rg_photo_properties) != 0) {
                    codeCamera = codeCamera + radioButtonHintChecked(rg_photo_properties);
                }
                if (cb_spot_metering.isChecked()) {
                    encodeSpotMetering();
                }
                break;
            case 6:
                codeCamera = "mL";
                if (radioButtonIndexChecked(rg_Audio_Type) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_Audio_Type);
                }
                break;
            case 7: //  Foto de Larga Exposición
                codeCamera = "mPN";
                if (radioButtonIndexChecked(rg_night_exposure) != 0) { // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_night_exposure);
                }
                if (radioButtonIndexChecked(rg_Lens) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + getLensCode();
                }
                if (radioButtonIndexChecked(rg_photo_properties) != 0) {
                    codeCamera = codeCamera + radioButtonHintChecked(rg_photo_properties);
                }
                if (cb_spot_metering.isChecked()) {
                    encodeSpotMetering();
                }
                break;
            case 8: //  Foto-Time-Lapse
                codeCamera = "mTP";
                if (radioButtonIndexChecked(rg_timelapse_interval) != 0) { // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_timelapse_interval);
                    // Same index lookup as the other interval modes; there is no custom branch
                    // here, so child 16 would use its hint and interval_val entry.
                    shooting_interval = interval_val[radioButtonIndexChecked(rg_timelapse_interval)];
                }
                if (radioButtonIndexChecked(rg_Lens) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + getLensCode();
                }
                if (radioButtonIndexChecked(rg_photo_properties) != 0) {
                    codeCamera = codeCamera + radioButtonHintChecked(rg_photo_properties);
                }
                if (cb_spot_metering.isChecked()) {
                    encodeSpotMetering();
                }
                if (radioButtonIndexChecked(rg_Duration) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_Duration);
                }
                break;
            case 9: //  NightLapse_Vídeo
                codeCamera = "mNL";
                if (radioButtonIndexChecked(rg_timelapse_interval) != 0) { // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_timelapse_interval);
                    shooting_interval = interval_val[radioButtonIndexChecked(rg_timelapse_interval)];
                }
                if (radioButtonIndexChecked(rg_night_exposure) != 0) { // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_night_exposure);
                }
                if (radioButtonIndexChecked(rg_video_resolution) != 0) { // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_video_resolution);
                }
                if (radioButtonIndexChecked(rg_Lens) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + getLensCode();
                }
                if (cb_spot_metering.isChecked()) {
                    encodeSpotMetering();
                }
                if (radioButtonIndexChecked(rg_Duration) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_Duration);
                }
                break;
            case 10:
                codeCamera = "mNP";
                if (radioButtonIndexChecked(rg_timelapse_interval) != 0) { // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_timelapse_interval);
                    shooting_interval = interval_val[radioButtonIndexChecked(rg_timelapse_interval)];
                }
                if (radioButtonIndexChecked(rg_night_exposure) != 0) { // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_night_exposure);
                }
                if (radioButtonIndexChecked(rg_Lens) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + getLensCode();
                }
                if (radioButtonIndexChecked(rg_photo_properties) != 0) {
                    codeCamera = codeCamera + radioButtonHintChecked(rg_photo_properties);
                }
                if (cb_spot_metering.isChecked()) {
                    encodeSpotMetering();
                }
                if (radioButtonIndexChecked(rg_Duration) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_Duration);
                }
                break;
            case 20:
            case 21:
            case 22:
                // Three separate checks, of which exactly one matches because mod is 20, 21 or 22
                // here.
                if(mod==20) codeCamera = "mST";
                if(mod==21) codeCamera = "mLP";
                if(mod==22) codeCamera = "mLT";
                if (radioButtonIndexChecked(rg_video_resolution) != 0) {
                    codeCamera = codeCamera + radioButtonHintChecked(rg_video_resolution);
                }
                if (radioButtonIndexChecked(rg_timelapse_interval) != 0) { // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_timelapse_interval);
                    shooting_interval = interval_val[radioButtonIndexChecked(rg_timelapse_interval)];
                }
                if (radioButtonIndexChecked(rg_Duration) != 0) {  // Diferente de No Cambio
                    codeCamera = codeCamera + radioButtonHintChecked(rg_Duration);
                }
                break;
        }
    }

    /**
     * Appends to codeCamera, so codeCamera must already hold a String; += on a null String yields
     * the text "null" followed by the code.
     */
    private void encodeSpotMetering() {
        String result = "";
        // Disabling wins over the exposure option and writes no coordinates; the other two cases
        // both end with the "x,y" pair from textXX and textYY.
        if (cb_spot_metering_disable.isChecked()) {
            result += "oSM0";
        } else {
            if (cb_spot_metering_exposure.isChecked()) {
                result += "oSM0!2NoSL";
            } else {
                result += "oSM";
            }
            result += textXX.getText().toString() +"," + textYY.getText().toString();
        }
        codeCamera += result;
    }

    private String getLensCode(){
        String result = "";
        String lens = radioButtonHintChecked(rg_Lens);
        int checked = rg_Lens.getCheckedRadioButtonId();
        View chLens = rg_Lens.findViewById(checked);
        int i = rg_Lens.indexOfChild(chLens);
        // these lens options take a zoom value
        if (i==1 || i==4 || i==6){
            // The seek bar is scaled by ten, so progress 5 appends "50" to the lens hint.
            lens += String.valueOf(seekBarZoom.getProgress()*10);
        }
        result += lens;
        return result;
    }

    private void encodeProtune() {
        // A Protune reset writes only "t" and ignores every other Protune group.
        if (cb_protune_reset.isChecked()) {
            codeCamera += "t";
        } else {
            // The "t" prefix is written once, and only when at least one group is off its first
            // option; index 0 counts as the default and is never encoded.
            if (radioButtonIndexChecked(rg_protune_color)!=0 || radioButtonIndexChecked(rg_protune_color_depth)!=0 ||
                radioButtonIndexChecked(rg_bit_rate)!=0 || radioButtonIndexChecked(rg_white_balance)!=0 ||
                radioButtonIndexChecked(rg_iso_min)!=0 || radioButtonIndexChecked(rg_iso_max)!=0 || radioButtonIndexChecked(rg_lock_shutter)!=0 ||
                radioButtonIndexChecked(rg_ev_compensation)!=0 || radioButtonIndexChecked(rg_sharpness)!=0 || radioButtonIndexChecked(rg_raw_audio)!=0){
                codeCamera += "t";
            }
            if (radioButtonIndexChecked(rg_protune_color)!=0){
                codeCamera += radioButtonHintChecked(rg_protune_color);
            }
            if (radioButtonIndexChecked(rg_protune_color_depth)!=0){
                codeCamera += radioButtonHintChecked(rg_protune_color_depth);
            }
            if (radioButtonIndexChecked(rg_bit_rate)!=0){
                codeCamera += radioButtonHintChecked(rg_bit_rate);
            }
            if (radioButtonIndexChecked(rg_white_balance)!=0){
                codeCamera += radioButtonHintChecked(rg_white_balance);
            }
            // When only a minimum ISO is chosen, "i64" is written first as the maximum, so a
            // minimum never appears on its own.
            if (radioButtonIndexChecked(rg_iso_max)!=0 || radioButtonIndexChecked(rg_iso_min)!=0){
                if (radioButtonIndexChecked(rg_iso_max)!=0) {
                    codeCamera += radioButtonHintChecked(rg_iso_max);
                } else {
                    codeCamera += "i64";
                }
                if (radioButtonIndexChecked(rg_iso_min)!=0) {
                    codeCamera += radioButtonHintChecked(rg_iso_min);
                }
            }
            if (radioButtonIndexChecked(rg_lock_shutter)!=0) {
                // A shutter lock also gets "i64" whenever no maximum ISO was picked; only
                // rg_iso_max is checked here.
                if (radioButtonIndexChecked(rg_iso_max)==0) {
                    codeCamera += "i64";
                }
                codeCamera += radioButtonHintChecked(rg_lock_shutter);
            }
            if (radioButtonIndexChecked(rg_ev_compensation)!=0){
                codeCamera += radioButtonHintChecked(rg_ev_compensation);
            }
            if (radioButtonIndexChecked(rg_sharpness)!=0){
                codeCamera += radioButtonHintChecked(rg_sharpness);
            }
            if (radioButtonIndexChecked(rg_raw_audio)!=0){
                codeCamera += radioButtonHintChecked(rg_raw_audio);
            }
        }
    }

    private void encodeCameraPreferences() {
        // These four settings are appended bare. The ones below share a single "o" prefix that is
        // written only if at least one of them is set.
        if (radioButtonIndexChecked(rg_gps)!=0) {
            codeCamera += radioButtonHintChecked(rg_gps);
        }
        if (radioButtonIndexChecked(rg_voice_control)!=0){
            codeCamera += radioButtonHintChecked(rg_voice_control);
        }
        if (radioButtonIndexChecked(rg_quick_capture)!=0){
            codeCamera += radioButtonHintChecked(rg_quick_capture);
        }
        if (radioButtonIndexChecked(rg_default_mode)!=0){
            codeCamera += radioButtonHintChecked(rg_default_mode);
        }

        if (radioButtonIndexChecked(rg_beep_volume)!=0 || radioButtonIndexChecked(rg_display_brightness)!=0
            || radioButtonIndexChecked(rg_leds_on)!=0 ||
                radioButtonIndexChecked(rg_orientation_lock)!=0 || radioButtonIndexChecked(rg_camera_auto_off)!=0 ||
                radioButtonIndexChecked(rg_screen_auto_off)!=0 || radioButtonIndexChecked(rg_wifi_connections)!=0 ||
                radioButtonIndexChecked(rg_language)!=0){
            codeCamera += "o";
            if (radioButtonIndexChecked(rg_beep_volume)!=0){
                codeCamera += radioButtonHintChecked(rg_beep_volume);
            }
            if (radioButtonIndexChecked(rg_display_brightness)!=0){
                codeCamera += radioButtonHintChecked(rg_display_brightness);
            }
            if (radioButtonIndexChecked(rg_leds_on)!=0){
                codeCamera += radioButtonHintChecked(rg_leds_on);
            }

            if (radioButtonIndexChecked(rg_orientation_lock)!=0){
                codeCamera += radioButtonHintChecked(rg_orientation_lock);
            }
            if (radioButtonIndexChecked(rg_camera_auto_off)!=0){
                codeCamera += radioButtonHintChecked(rg_camera_auto_off);
            }
            if (radioButtonIndexChecked(rg_screen_auto_off)!=0){
                codeCamera += radioButtonHintChecked(rg_screen_auto_off);
            }

            if (radioButtonIndexChecked(rg_wifi_connections)!=0){
                codeCamera += radioButtonHintChecked(rg_wifi_connections);
            }
            if (radioButtonIndexChecked(rg_language)!=0){
                codeCamera += radioButtonHintChecked(rg_language);
            }

        }
    }

    private void encodeOtherActions() {
        if (cb_while_recording.isChecked()){
            // The second checkbox picks the "o" form over the "!" form of the same setting.
            if (cb_while_recording_temp.isChecked()){
                codeCamera += "oMQRDR=1";
            } else {
                codeCamera += "!MQRDR=1";
            }
        }
    }
    /**
     * Replaces codeCamera instead of appending to it. A bound is used only when its text is
     * exactly five characters long; any other length drops it without notice. When both are given
     * they chain as ">a<b".
     */
    private void encodeIfElse(String result) {

        String mayor = "";
        String menor = "";

        if (!et_conditional_mayor.getText().toString().equals("")) {
            mayor = et_conditional_mayor.getText().toString();
        }
        if (!et_conditional_menor.getText().toString().equals("")) {
            menor = et_conditional_menor.getText().toString();
        }
        String scriptICodigo = "";

        if (mayor.length() == 5) {
            scriptICodigo = ">" + mayor;
        }
        if (menor.length() == 5) {
            scriptICodigo = scriptICodigo + "<" + menor;
        }

        // The else branch writes "~" and drops both bounds.
        if (cb_else.isChecked()) {
            codeCamera = "~" + result;
        } else {
            codeCamera = scriptICodigo + result;
        }
    }

    //load script
    private void encodeLoadScript(String result) {

        // Also replaces codeCamera, so any earlier content not already in result is lost.
        if (cb_loadScript.isChecked()) {
            result += "!L" + etNameScript.getText().toString();
        }
        codeCamera = result;
    }

    /**
     * Builds the start block, the motion and GPS triggers, the end block, upload and shutdown, in
     * that order, and replaces codeCamera. Any non-empty numeric field that is not an integer
     * makes Integer.parseInt throw NumberFormatException.
     */
    private void encodeDelayed(String orden_script) {

        String encoded = "";

        String time_now = "";
        // Both flags are cleared on each call, so they reflect only this run's fields.
        tl_inicio = false;
        tl_fin = false;

        if (!et_camera_time.getText().toString().equals("")) {
            time_now = et_camera_time.getText().toString();
            tl_inicio = true;
        }

        int hour_after = 0;
        if (!et_in_hour.getText().toString().equals("")) {
            hour_after = Integer.parseInt(et_in_hour.getText().toString()); //en horas
            tl_inicio = true;
        }

        int min_after = 0;
        if (!et_in_min.getText().toString().equals("")) {
            min_after = Integer.parseInt(et_in_min.getText().toString()); //en minutos
            tl_inicio = true;
        }

        int sec_after = 0;
        if (!et_in_sec.getText().toString().equals("")) {
            sec_after = Integer.parseInt(et_in_sec.getText().toString()); //en segundos
            tl_inicio = true;
        }

        // Total delay in seconds, for example 1 h 2 min 5 s gives 3725.
        int time_after = hour_after * 3600 + min_after * 60 + sec_after;
        int minutes_before_sunrise = 0;
        if (!et_minutes_sunrise.getText().toString().equals("")) {
            // Minutes are stored as seconds, so 30 becomes 1800.
            minutes_before_sunrise = Integer.parseInt(et_minutes_sunrise.getText().toString()) * 60; //seconds
            tl_inicio = true;
        }

        int minutes_before_sunset = 0;
        if (!et_minutes_sunset.getText().toString().equals("")) {
            minutes_before_sunset = Integer.parseInt(et_minutes_sunset.getText().toString()) * 60; //seconds
            tl_inicio = true;
        }

        String letra_Q = "";
        if (cb_quick_delayed.isChecked()) {
            letra_Q = "Q";
        }

        // non-zero once a start command has been written
        int flag_no_reset = 0;
        // Start options are tried in a fixed priority: start now, sunset, sunrise, relative delay,
        // then a five-character clock time. Only the first match is used.
        if (cb_startnow.isChecked()) {
            flag_no_reset = 1;
            encoded = orden_script + "!S";
        } else { // si no hubiera ningun parametro de inicio el script comenzaria inmediatamente
            // Sunset and sunrise are tested by value, so a field holding 0 falls through to the
            // next option.
            if (minutes_before_sunset != 0) {
                flag_no_reset = 1;
                if (cb_noShutdown.isChecked()) {
                    encoded = "!s" + minutes_before_sunset + "S" + letra_Q + orden_script;
                } else {
                    encoded = "!s" + minutes_before_sunset + "N" + letra_Q + orden_script + "!S";
                }
            } else if (minutes_before_sunrise != 0) {
                flag_no_reset = 1;
                if (cb_noShutdown.isChecked()) {
                    encoded = "!r" + minutes_before_sunrise + "S" + letra_Q + orden_script;
                } else {
                    encoded = "!r" + minutes_before_sunrise + "N" + letra_Q + orden_script + "!S";
                }
            } else if (time_after > 0) {
                flag_no_reset = 1;
                // Delays under 20 s always take the "S" form without the trailing "!S", even when
                // the no-shutdown box is clear.
                if ((time_after < 20) || (cb_noShutdown.isChecked())) {
                    encoded = "!" + time_after + "S" + letra_Q + orden_script;
                } else {
                    encoded = "!" + time_after + "N" + letra_Q + orden_script + "!S";
                }
            } else if (time_now.length() == 5) {
                flag_no_reset = 1;
                if (cb_noShutdown.isChecked()) {
                    encoded = "!" + time_now + "S" + letra_Q + orden_script;
                } else {
                    encoded = "!" + time_now + "N" + letra_Q + orden_script + "!S";
                }
            } else {
                // TODOS LOS PARAMETROS DE INICIO DEJADOS EN BLANCO LANZAR SCRIPT INMEDIATAMENTE
                encoded = orden_script;
            }
        }

        int disparo_minutes = 0;

        //motion sensor
        boolean check_bloque_inicio = false;
        if (!et_start_sensivity.getText().toString().equals("")) {
            disparo_minutes = Integer.parseInt(et_start_sensivity.getText().toString());
            if (disparo_minutes > 0) {
                check_bloque_inicio = true;
                // If no start command was written yet, "!S" is placed before the trigger so it
                // still has a start.
                if (flag_no_reset != 0) {
                    encoded = encoded + "M" + disparo_minutes;
                } else {
                    encoded = encoded + "!SM" + disparo_minutes;
                }
            }
        }
        // sensivility end
        if (!et_end_sensitivity.getText().toString().equals("")) {
            int disparo_minutes_off = Integer.parseInt(et_end_sensitivity.getText().toString());
            // End sensitivity, delay, mask and hold are written only when a positive start
            // sensitivity opened the motion block.
            if ((disparo_minutes_off > 0) && check_bloque_inicio) {
                encoded = encoded + "-" + disparo_minutes_off;
            }
        }
        if (!et_delay_start.getText().toString().equals("")) {
            int max_disparos = Integer.parseInt(et_delay_start.getText().toString());
            if ((max_disparos > 0) && check_bloque_inicio) {
                encoded = encoded + "D" + max_disparos;
            }

            // Mask and hold are read only when et_delay_start is not empty.
            if (!et_mask_motion.getText().toString().equals("")) {
                int tiempo_despierto = Integer.parseInt(et_mask_motion.getText().toString());
                if ((tiempo_despierto > 0) && check_bloque_inicio) {
                    encoded = encoded + "M" + tiempo_despierto;
                }
            }
            if (!et_hold_timen.getText().toString().equals("")) {
                int cuarto_parametro = Integer.parseInt(et_hold_timen.getText().toString());
                if ((cuarto_parametro > 0) && check_bloque_inicio) {
                    encoded = encoded + "H" + cuarto_parametro;
                }
            }
        }

        //gps start speed
        if (!et_gps_start_speed.getText().toString().equals("")) {
            int gps_speed = Integer.parseInt(et_gps_start_speed.getText().toString());
            boolean check_bloque_gps = false;
            if (gps_speed > 0) {
                check_bloque_gps = true;
                // Same rule as the motion block: "!S" goes first when nothing has started yet.
                if (flag_no_reset != 0) {
                    encoded = encoded + "K" + gps_speed;
                } else {
                    encoded = encoded + "!SK" + gps_speed;
                }
            }

            //gps end speed
            if (!et_gps_end_speed.getText().toString().equals("")) {
                int gps_hold = Integer.parseInt(et_gps_end_speed.getText().toString());
                // The GPS end speed and hold time need a positive start speed in this same call.
                if ((gps_hold > 0) && check_bloque_gps) {
                    encoded = encoded + "-" + gps_hold;
                }
            }

            if (!et_gps_hold_time.getText().toString().equals("")) {
                int gps_secondsto_cancel = Integer.parseInt(et_gps_hold_time.getText().toString());
                if ((gps_secondsto_cancel > 0) && check_bloque_gps) {
                    encoded = encoded + "H" + gps_secondsto_cancel;
                }
            }
        }


        String end_time_off = "";
        int hour_end = 0;
        int minutes_after_end_sun_rise = 0;
        int minutes_after_end_sun_set = 0;
        // keeps the start delay when the event ends immediately
        int time_end = time_after;

        if (cb_endnow.isChecked()) {
            encoded += "!E";
        } else {

            if (!et_end_time.getText().toString().equals("")) {
                end_time_off = et_end_time.getText().toString();
                tl_fin = true;
            }

            if (!et_after_hour.getText().toString().equals("")) {
                hour_end = Integer.parseInt(et_after_hour.getText().toString()); //en horas
                tl_fin = true;
            }

            int min_end = 0;
            if (!et_after_min.getText().toString().equals("")) {
                min_end = Integer.parseInt(et_after_min.getText().toString()); //en minutos
                tl_fin = true;
            }

            int sec_end = 0;
            if (!et_after_sec.getText().toString().equals("")) {
                sec_end = Integer.parseInt(et_after_sec.getText().toString()); //en segundos
                tl_fin = true;
            }

            time_end = hour_end * 3600 + min_end * 60 + sec_end;

            if (!et_end_minutes_sunrise.getText().toString().equals("")) {
                minutes_after_end_sun_rise = Integer.parseInt(et_end_minutes_sunrise.getText().toString()) * 60; //seconds
                tl_fin = true;
            }

            if (!et_end_minutes_sunset.getText().toString().equals("")) {
                minutes_after_end_sun_set = Integer.parseInt(et_end_minutes_sunset.getText().toString()) * 60; //seconds
                tl_fin = true;
            }

            // End options follow the order sunset, sunrise, relative time, clock time. Unlike the
            // start side, sunset and sunrise are tested by non-empty text, so "0" still writes
            // "!s0…". "O" adds a shutdown after the end, and "E" only ends.
            if (!et_end_minutes_sunset.getText().toString().equals("")) {
                if (cb_endShutdown.isChecked()) {
                    encoded += "!s" + minutes_after_end_sun_set + "O"; //orden de apagado despues de acabar la grabacion
                } else {
                    encoded += "!s" + minutes_after_end_sun_set + "E";
                }
            } else {
                if (!et_end_minutes_sunrise.getText().toString().equals("")) {
                    if (cb_endShutdown.isChecked()) {
                        encoded += "!r" + minutes_after_end_sun_rise + "O"; //orden de apagado despues de acabar la grabacion
                    } else {
                        encoded += "!r" + minutes_after_end_sun_rise + "E";
                    }

                } else if (time_end > 0) {
                    if (cb_endShutdown.isChecked()) {
                        encoded += "!" + time_end + "O"; //orden de apagado despues de acabar la grabacion
                    } else {
                        encoded += "!" + time_end + "E";
                    }

                } else if (end_time_off.length() == 5) {
                    if (cb_endShutdown.isChecked()) {
                        encoded += "!" + end_time_off + "O"; //orden de apagado despues de acabar la grabacion
                    } else {
                        encoded += "!" + end_time_off + "E";
                    }
                } else {
                    // With no end condition at all, nothing is written unless shutdown is checked.
                    if (cb_endShutdown.isChecked()) {
                        encoded += "!O";
                    }
                }
            }
        }


        //subida de datos
        if (cbUpload.isChecked()) {
            // Upload comes after the end command and before the optional shutdown seconds.
            encoded += "!U";
        }

        // duracion del evento
        if (!et_end_minutes_sunset.getText().toString().equals("") && !et_minutes_sunset.getText().toString().equals("")) {
            // A sunset end at or before the sunset start gives a duration of 0 rather than a
            // negative number.
            if (minutes_after_end_sun_set > minutes_before_sunset) {
                event_duration = minutes_after_end_sun_set - minutes_before_sunset;
            } else {
                event_duration = 0;
            }
            antesSunset = String.valueOf(minutes_before_sunset);
            despuesSunset = String.valueOf(minutes_after_end_sun_set);
        } else if (!et_end_minutes_sunrise.getText().toString().equals("") && !et_minutes_sunrise.getText().toString().equals("")) {
            if (minutes_after_end_sun_rise > minutes_before_sunrise) {
                event_duration = minutes_after_end_sun_rise - minutes_before_sunrise;
            } else {
                event_duration = 0;
            }
            antesSunrise = String.valueOf(minutes_before_sunrise);
            despuesSunrise = String.valueOf(minutes_after_end_sun_rise);
        } else if (time_end > 0) {
            event_duration = time_end;
        } else if (!time_now.equals("") && !end_time_off.equals("")) {

            int time_event_start = hhmmToSecs(time_now);
            int time_event_end = hhmmToSecs(end_time_off);
            if (time_event_end > time_event_start) {
                event_duration = (time_event_end - time_event_start);
            } else { // the event ends on the next day
                // Across midnight, for example a start of 79200 s and an end of 3600 s give (86400
                // − 79200) + 3600 = 10800 s.
                int time_forget_start = 24 * 3600 - time_event_start;  // son segundos faltantes hasta completar 24h
                event_duration = time_forget_start + time_event_end;
            }
            antesTime = time_now;
            despuesTime = end_time_off;
        }

        String s_shutdown = et_shutdown_sec.getText().toString();
        if (!s_shutdown.equals("")) {
            int va =Integer.parseInt(s_shutdown);
            // The shutdown seconds are appended even if the end block already wrote an "O".
            encoded += "!"+va+"O";
        }

        codeCamera = encoded;
    }

    /**
     * Appends the repeat suffix to code and always stores the result in codeCamera, so an
     * unchecked cb_repeat still writes code back unchanged.
     */
    private void encodeRepeat(String code) {

        if (cb_repeat.isChecked()) {
            String hhmmss="";
            int repeat_at_hr = 0, repeat_at_min = 0, repeat_at_sec = 0;

            // A non-empty repeat time wins, and the after-hour/min/sec fields are then never read.
            // A malformed time such as "7:30" therefore leaves segundos at 0 and produces a bare
            // "!R" or "!RQ".
            if (!et_repeat_time.getText().toString().equals("")){
                hhmmss = et_repeat_time.getText().toString();
            }else{
                if (!et_repeat_after_hour.getText().toString().equals("")) {
                    // Integer.parseInt throws NumberFormatException on any non-digit text, so
                    // these fields must hold only digits or be empty.
                    repeat_at_hr = Integer.parseInt(et_repeat_after_hour.getText().toString());
                }
                if (!et_repeat_after_min.getText().toString().equals("")) {
                    repeat_at_min = Integer.parseInt(et_repeat_after_min.getText().toString());
                }
                if (!et_repeat_after_sec.getText().toString().equals("")) {
                    repeat_at_sec = Integer.parseInt(et_repeat_after_sec.getText().toString());
                }
            }

            // 1 h, 2 min and 5 s give 3600 + 120 + 5 = 3725, encoded as "!3725R".
            int segundos = (60 * 60 * repeat_at_hr) + (60 * repeat_at_min) + repeat_at_sec;

            if (cb_repeat_q.isChecked()) {
                // Only a five-character value containing ":" is sent as a clock time, for example
                // "!07:30RQ". Anything else falls back to the seconds count.
                if (!hhmmss.equals("") && hhmmss.length()==5 && hhmmss.contains(":") ) {
                    code += "!" + hhmmss + "RQ";
                } else {
                    if (segundos > 0) {
                        code += "!" + segundos + "RQ";
                    } else {
                        code += "!RQ";
                    }
                }
            } else {
                if (!hhmmss.equals("") && hhmmss.length()==5 && hhmmss.contains(":")) {
                    code += "!" + hhmmss + "R";
                } else {
                    if (segundos > 0) {
                        code += "!" + segundos + "R";
                    } else {
                        code += "!R";
                    }
                }
            }
        }
        this.codeCamera = code;
    }

    /**
     * Splits at the first ":" and reads the left part as hours and the right part as minutes:
     * "07:30" gives 7*3600 + 30*60 = 27000. Text without ":" returns 0, and non-numeric parts
     * throw NumberFormatException.
     */
    private int hhmmToSecs(String hhss){
        long seg=0;
        if (hhss.contains(":")) {
            seg = 3600 * Integer.parseInt(hhss.substring(0, hhss.indexOf(":"))) + (60 * Integer.parseInt(hhss.substring(hhss.indexOf(":") + 1)));
        }
        return (int) seg;
    }

    private void resetCameraActions() {
        cleanPairing();
        cleanReset();
        cleanAutoWakeOnPower();
        cleanUse12gbChapters();
        cleanOverclockBitrate();
        cleanAutoCaptureTrigger();
    }

    /**
     * Appends the hint of each checked group in a fixed order: pairing, reset, auto wake, 12 GB
     * chapters, overclock, then auto capture. Reordering these blocks changes the produced string.
     */
    private void endoceCameraActions(){
       //only when reset is not selected
        if (!rb_camera_actions_reset.isChecked()) {
            //camera Pairing
            if (radioButtonIndexChecked(rg_pairing)> -1) {
                codeCamera += radioButtonHintChecked(rg_pairing);
            }
            //Camera Reset
            if (radioButtonIndexChecked(rg_reset) > -1) {
                codeCamera += radioButtonHintChecked(rg_reset);
            }
            //Auto Wake on Power
            if (radioButtonIndexChecked(rg_auto_wake_on_power) > -1) {
                codeCamera += radioButtonHintChecked(rg_auto_wake_on_power);
            }
            //Use 12gb Chapters
            if (radioButtonIndexChecked(rg_use_12gb_chapters) > -1) {
                codeCamera += radioButtonHintChecked(rg_use_12gb_chapters);
            }
            //Overclock Bitrate
            if (radioButtonIndexChecked(rg_overclock_bitrate)> -1) {
                codeCamera += radioButtonHintChecked(rg_overclock_bitrate);
                ///+100 para los mbps
                int mb_overclock=   seekBar_overclock_mbps.getProgress() + 100;
                codeCamera += mb_overclock;
            }

            if (radioButtonIndexChecked(rg_auto_capture_trigger)> -1) {

               if(cb_auto_capture_trigger_boot.isChecked()){
                   // This prefix goes before everything appended so far, not after it. It has to
                   // run before the trigger hint is added, so the trigger settings stay at the
                   // end.
                   codeCamera = "!MQRDR=1!MBOOT=\"!Lboot\"!SAVEboot="+ codeCamera;
               }

                codeCamera += radioButtonHintChecked(rg_auto_capture_trigger);

                // These text views must hold plain integers, or parseInt throws. Sensitivity 5,
                // delay 10 and hold 3 encode as "5D10H3".
                int sensitivity = Integer.parseInt(textSensitivity.getText().toString());
                int delay = Integer.parseInt(textStartDelay.getText().toString());
                int holdime = Integer.parseInt(textHoldTime.getText().toString());
                codeCamera += sensitivity + "D" + delay + "H" + holdime;

                if(cb_auto_capture_trigger_repeat.isChecked()){
                    codeCamera += "!R";
                }
            }
        }

    }

    /**
     * With constante true the extra-code text is cleared and cb_add is unchecked. With false,
     * et_add keeps its text and cb_add is checked.
     */
    private void reset(boolean constante) {

        Log.d("CUSTOM_LOG", "reset()");

        // The encoded string and the selected mode are cleared before any widget is reset.
        codeCamera = "";
        idCameraMode = 0;
       //camera mode
        rg_camera_mode.check(R.id.rb_camera_mode_not);
       //Video resolution
        rg_video_resolution.check(R.id.rb_video_resolution_not);
       //fps video
        rg_fps_video.check(R.id.rb_fps_video_not);
       //Lens identification
        rg_Lens.check(R.id.rb_Lens_not);
        seekBarZoom.setProgress(0);
        rl_lens_zoom.setVisibility(View.GONE);

        //Lens wide
        ly_lens_wide.setVisibility(View.GONE);
       //Hypersmooth
        rg_Hypersmooth.check(R.id.rb_Hypersmooth_not);
        //Hindsight
        rg_Hindsight.check(R.id.rb_Hindsight_not);
       //Duration
        rg_Duration.check(R.id.rb_Duration_not);
       //audio type
        rg_Audio_Type.check(R.id.rb_Audio_Type_not);
       //Time Lapse
        rg_timelapse_interval.check(R.id.rb_timelapse_interval_no);
       //time warp
        rg_timewarp_speed.check(R.id.rb_timewarp_speed_no);
       //Photo properties
        rg_photo_properties.check(R.id.rb_photo_properties_no);
       //Burst style
        rg_burst_style.check(R.id.rb_burst_style_no);
       //Night exposure
        rg_night_exposure.check(R.id.rb_night_exposure_no);
       //Camera Mode
        clearCameraMode();
       //general check
        cb_general.setChecked(false);
        ly_general.setVisibility(View.GONE);
        ly_interval_custom.setVisibility(View.GONE);
        et_interval_custom.setText("");

       //ISO LIMITS
        rb_iso_max_100.setVisibility(View.VISIBLE);
        rb_iso_max_200.setVisibility(View.VISIBLE);
        rb_iso_max_3200.setVisibility(View.VISIBLE);
        rb_iso_max_6400.setVisibility(View.VISIBLE);
        cb_spot_metering.setChecked(false);
        ly_spot_metering.setVisibility(View.GONE);

        cb_spot_metering_exposure.setChecked(false);
        cb_spot_metering_exposure.setEnabled(false);

       //Protune Color
        rg_protune_color.check(R.id.rb_protune_color_no);
       //Protune Color Depth
        rg_protune_color_depth.check(R.id.rb_protune_color_depth_no);
       //bit Rate
        rg_bit_rate.check(R.id.rb_bit_rate_no);
      //White Balance
        rg_white_balance.check(R.id.rb_white_balance_no);
       //Iso Minimo
        rg_iso_min.check(R.id.rb_iso_min_no);
       //Iso Maximo
        rg_iso_max.check(R.id.rb_iso_max_no);
        //Lock Shutter
        rg_lock_shutter.check(R.id.rb_lock_shutter_no);
        ly_lock_shutter.setVisibility(View.VISIBLE);
       //EV Compensacion (NIghtPhoto)
        rg_ev_compensation.check(R.id.rb_ev_compensation_no);
        ly_ev_compensation.setVisibility(View.VISIBLE);
        // Sharpness
        rg_sharpness.check(R.id.rb_sharpness_no);
       //RAW Audio
        rg_raw_audio.check(R.id.rb_raw_audio_no);
        //protune
        cb_protune.setChecked(false);
        ly_protune.setVisibility(View.GONE);
       //GPS
        rg_gps.check(R.id.rb_gps_no);
       //Voice Control
        rg_voice_control.check(R.id.rb_voice_control_no);
        rg_quick_capture.check(R.id.rb_quick_capture_no);
       //default Mode
        rg_default_mode.check(R.id.rb_default_mode_no);
       //beep Volume
        rg_beep_volume.check(R.id.rb_beep_volume_no);
      //Disaply Brightness
        rg_display_brightness.check(R.id.rb_display_brightness_no);
      //Leds On
        rg_leds_on.check(R.id.rb_leds_on_no);
      //Orientacion Lock
        rg_orientation_lock.check(R.id.rb_orientation_lock_no);
      //Camera Auto off
        rg_camera_auto_off.check(R.id.rb_camera_auto_off_no);
        //screen of camera Auto off
        rg_screen_auto_off.check(R.id.rb_screen_auto_off_no);
        //WiFi Connections
        rg_wifi_connections.check(R.id.rb_wifi_connections_no);
        //Language
        rg_language.check(R.id.rb_language_no);

        cb_camera_preferences.setChecked(false);
        ly_camera_preferences.setVisibility(View.GONE);

        // Camera id 1 gets no 80 beep level and no 2.4/5 GHz WiFi choices. Every other id shows
        // them again, so switching cameras restores them.
        if (id_camera == 1) {
            rb_beep_volume_80.setVisibility(View.GONE);
            rb_wifi_connections_on_24.setVisibility(View.GONE);
            rb_wifi_connections_on_5.setVisibility(View.GONE);
        } else {
            rb_beep_volume_80.setVisibility(View.VISIBLE);
            rb_wifi_connections_on_24.setVisibility(View.VISIBLE);
            rb_wifi_connections_on_5.setVisibility(View.VISIBLE);
        }

        // Horizon lock starts hidden and unchecked, so it is never encoded until it is shown
        // again.
        cb_horizon_lock.setVisibility(View.GONE);
        cb_horizon_lock.setChecked(false);
        cb_camera_action.setChecked(false);
        ly_camera_action.setVisibility(View.GONE);
        // The camera-actions reset option is selected here. endoceCameraActions then adds nothing
        // until another option is chosen.
        rb_camera_actions_reset.setChecked(true);
        cb_help_sensitivy.setChecked(false);
        cb_delayed.setChecked(false);
        ly_delayed.setVisibility(View.GONE);
        et_in_hour.setText("");
        et_in_min.setText("");
        et_in_sec.setText("");
        et_camera_time.setText("");
        et_minutes_sunrise.setText("");
        et_minutes_sunset.setText("");
        cb_quick_delayed.setChecked(false);
        cb_quick_delayed.setEnabled(true);
        et_start_sensivity.setText("");
        et_end_sensitivity.setText("");
        et_delay_start.setText("");
        et_mask_motion.setText("");
        et_hold_timen.setText("");
        et_gps_start_speed.setText("");
        et_gps_end_speed.setText("");
        et_gps_hold_time.setText("");
        et_gps_start_speed_mph.setText("");
        et_gps_end_speed_mph.setText("");
        et_end_time.setText("");
        et_after_hour.setText("");
        et_after_min.setText("");
        et_after_sec.setText("");
        et_end_minutes_sunrise.setText("");
        et_end_minutes_sunset.setText("");
        cb_repeat.setChecked(false);
        // cb_repeat_q stays disabled while cb_repeat is unchecked after a reset.
        cb_repeat_q.setEnabled(false);
        cb_repeat_q.setChecked(false);
        ly_repeat.setVisibility(View.GONE);
        et_repeat_after_hour.setText("");
        et_repeat_after_min.setText("");
        et_repeat_after_sec.setText("");
        et_repeat_time.setText("");
        cb_endShutdown.setChecked(false);
        cb_noShutdown.setEnabled(true);
        cb_noShutdown.setChecked(false);
        txt_note_endShutdown.setVisibility(View.VISIBLE);
        et_conditional_mayor.setText("");
        et_conditional_menor.setText("");
        cb_else.setChecked(false);
        cb_conditional.setChecked(false);
        cb_startnow.setChecked(false);
        cb_endnow.setChecked(false);
        et_shutdown_sec.setText("");
        cb_while_recording.setChecked(false);
        cb_while_recording_temp.setChecked(false);
        cb_while_recording_temp.setVisibility(View.GONE);
        cb_other_actions.setChecked(false);

        // The visibilities below restore the full option set that some camera or mode choices
        // hide.
        btn_iftime.setVisibility(View.VISIBLE);
        txt_time_night_interval.setText(R.string.timelapse_interval);

        rb_timelapse_interval_05.setVisibility(View.VISIBLE);
        rb_timelapse_interval_1.setVisibility(View.VISIBLE);
        rb_timelapse_interval_2.setVisibility(View.VISIBLE);
        rb_timelapse_interval_5.setVisibility(View.VISIBLE);
       //layout lapse information
        ly_lapse_information.setVisibility(View.GONE);
       //extra beep volume levels
        rb_beep_volume_2.setVisibility(View.GONE);
        rb_beep_volume_7.setVisibility(View.GONE);
        rb_beep_volume_15.setVisibility(View.GONE);
        rb_beep_volume_50.setVisibility(View.GONE);
        rb_beep_volume_60.setVisibility(View.GONE);

        //configuracion para camaras sin Pro
        cb_protune_reset.setChecked(false);
        ly_protune_color.setVisibility(View.VISIBLE);
        ly_protune_color_depth.setVisibility(View.VISIBLE);
        ly_bit_rate.setVisibility(View.GONE);
        ly_white_balance.setVisibility(View.VISIBLE);
        ly_iso_min.setVisibility(View.VISIBLE);
        ly_iso_max.setVisibility(View.VISIBLE);

        ly_ev_compensation.setVisibility(View.VISIBLE);
        ly_sharpness.setVisibility(View.VISIBLE);
        ly_raw_audio.setVisibility(View.GONE);

        rb_Lens_narrow.setVisibility(View.VISIBLE);

      // layout IF_ELSE

        if (!if_else_comand) {
            ly_ifElse.setVisibility(View.GONE);
            text_if.setText("");
            text_else.setText("");
            text_pre.setText("");
        }
        btn_pre_encode_refresh.setVisibility(View.GONE);
        btn_if_encode_refresh.setVisibility(View.GONE);
        btn_else_encode_refresh.setVisibility(View.GONE);
        btn_encode.setVisibility(View.VISIBLE);

        durationMix="";
        locationCode="";
        cb_shutdown.setChecked(false);
        cb_loadScript.setChecked(false);

        etNameScript.setText("");

        // Decides whether the user's extra code is kept after a reset.
        if (constante) {
            et_add.setText("");
            cb_add.setChecked(false);
        }else{
            cb_add.setChecked(true);
        }
    }

    /**
     * Hands the current timing values and code to the calculator in mode 4, with clip_length fixed
     * at 0.
     */
    private void goTLCalculator(String code) {
        Intent intent = new Intent(getActivity(), TimeLapseCalculator.class);
        Bundle bundle = new Bundle();
        bundle.putInt("modo", 4);
        bundle.putInt("event_duration", event_duration);
        bundle.putString("antesSunset", antesSunset);
        bundle.putString("despuesSunset", despuesSunset);
        bundle.putString("antesSunrise", antesSunrise);
        bundle.putString("despuesSunrise", despuesSunrise);
        bundle.putString("antesTime", antesTime);
        bundle.putString("despuesTime", despuesTime);
        bundle.putDouble("clip_length",0);
        bundle.putDouble("shooting_interval", shooting_interval);
        Log.e("CALCULATOR", "goTLCalculator - shooting_interval: " + shooting_interval);

        bundle.putString("code", code);
        bundle.putString("durationMix", durationMix);
        bundle.putInt("timeSunset",timeSunset);
        bundle.putInt("timeSunrise",timeSunrise);
        bundle.putString("name", name);
        bundle.putString("description", description);
        intent.putExtras(bundle);
        startActivity(intent);
        // The transition must follow startActivity directly. The host activity is then finished,
        // so back does not return to this screen.
        getActivity().overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
        getActivity().finish();
    }

    private void onLocation() {
        // The manager and listener are set before the permission check, so onPause and onDestroy
        // can call removeUpdates even when nothing was registered.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        locationListener = new myLocationListener();
        // Without either location permission this returns silently, and no location updates ever
        // arrive.
        if (ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A minimum time and distance of 0 asks for every update. Both GPS and network providers
        // feed the same listener.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop on every pause and are not requested again on resume. onLocation must be
        // called again to receive new positions.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Sets a fixed pixel height on the list. requestLayout makes the new height take effect.
     */
    public static void setListViewHeight(ListView listView, int height) {

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /*LOCATION LISTENER*/
    // Computes today's sunrise and sunset for the current location and turns the user's
    // start and end settings into an event duration in seconds.
    class myLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            double dLon = location.getLongitude();
            double dLat = location.getLatitude();

            String lat = Double.toString(dLat);
            String lon = Double.toString(dLon);

            if (lat.equals("") && lon.equals("")) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // The device's default time zone is passed so that sunrise and sunset come out as
                // local clock times, the same frame as the HH:mm times the user types.
                TimeZone timeZone = TimeZone.getDefault();
                String timezoneID = timeZone.getID();

                LocationSun locationSun = new LocationSun(lat, lon);
                SunriseSunsetCalculator sunriseSunsetCalculator = new SunriseSunsetCalculator(locationSun, timezoneID);

                String estSunriseTxt, estSunsetTxt;

                // Calendar.getInstance() is the current day, so the duration uses today's sunrise
                // and sunset.
                estSunriseTxt = sunriseSunsetCalculator.getOfficialSunriseForDate(Calendar.getInstance());
                timeSunrise = hhmmToSecs(estSunriseTxt);

                estSunsetTxt = sunriseSunsetCalculator.getOfficialSunsetForDate(Calendar.getInstance());
                timeSunset = hhmmToSecs(estSunsetTxt);

                // The start source is chosen in a fixed order: sunset offset, then sunrise offset,
                // then fixed time. The first non-empty field wins. If none match, event_duration
                // and durationMix keep their earlier values.
                if (!et_minutes_sunset.getText().toString().equals("")) {
                    // The offset is in minutes and is turned into seconds. Text that is not an
                    // integer makes parseInt throw NumberFormatException.
                    int calc = Integer.parseInt(et_minutes_sunset.getText().toString()) * 60;
                    int custom_sunset = timeSunset + calc;
                    antesSunset = String.valueOf(calc);

                    if (!et_end_time.getText().toString().equals("")) {
                        despuesTime = et_end_time.getText().toString();
                        int custom_duration = hhmmToSecs(despuesTime);
                        // Equal start and end fall into the wrap branch and give a full day,
                        // 86400.
                        if (custom_duration > custom_sunset) {
                            event_duration = custom_duration - custom_sunset;
                        } else {
                            // This wraps past midnight. For example, start 20:00 (72000) and end
                            // 06:00 (21600) give 86400 - 72000 + 21600 = 36000 s, or 10 h.
                            event_duration = 86400 - custom_sunset + custom_duration;
                        }
                        durationMix = "sunset_time";
                        Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.info_sunset_time), Toast.LENGTH_SHORT).show();

                    } else if (!et_end_minutes_sunrise.getText().toString().equals("")) {
                        calc = Integer.parseInt(et_end_minutes_sunrise.getText().toString()) * 60;
                        int custom_sunrise = timeSunrise + calc;
                        despuesSunrise = String.valueOf(calc);

                        // Sunset to the next sunrise always adds a full day, so this never
                        // compares the two times.
                        event_duration = 86400 - custom_sunset + custom_sunrise;
                        durationMix = "sunset_sunrise";
                        Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.info_sunset_sunrise), Toast.LENGTH_SHORT).show();
                    }
                } else if (!et_minutes_sunrise.getText().toString().equals("")) {
                    int calc = Integer.parseInt(et_minutes_sunrise.getText().toString()) * 60;
                    int custom_sunrise = timeSunrise + calc;
                    antesSunrise = String.valueOf(calc);

                    if (!et_end_time.getText().toString().equals("")) {
                        despuesTime = et_end_time.getText().toString();
                        int custom_duration = hhmmToSecs(despuesTime);
                        if (custom_duration > custom_sunrise) {
                            event_duration = custom_duration - custom_sunrise;
                        } else {
                            // This wraps past midnight the same way as the sunset-to-time case.
                            event_duration = 86400 + custom_duration - custom_sunrise;
                        }
                        durationMix = "sunrise_time";
                        Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.info_sunrise_time), Toast.LENGTH_SHORT).show();
                    } else if (!et_end_minutes_sunset.getText().toString().equals("")) {
                        calc = Integer.parseInt(et_end_minutes_sunset.getText().toString()) * 60;
                        int custom_sunset = timeSunset + calc;
                        despuesSunset = String.valueOf(calc);

                        // Sunrise to sunset is taken within one day, with no wrap.
                        event_duration = custom_sunset - custom_sunrise;
                        durationMix = "sunrise_sunset";
                        Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.info_sunset_sunrise), Toast.LENGTH_SHORT).show();
                    }
                } else if (!et_camera_time.getText().toString().equals("")) {
                    antesTime = et_camera_time.getText().toString();
                    int custom_time = hhmmToSecs(antesTime);

                    if (!et_end_minutes_sunset.getText().toString().equals("")) {
                        int calc = Integer.parseInt(et_end_minutes_sunset.getText().toString()) * 60;
                        int custom_sunset = timeSunset + calc;
                        despuesSunset = String.valueOf(calc);

                        // A fixed start to sunset is taken within one day, with no wrap.
                        event_duration = custom_sunset - custom_time;
                        durationMix = "time_sunset";
                        Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.info_sunset_sunrise), Toast.LENGTH_SHORT).show();
                    } else if (!et_end_minutes_sunrise.getText().toString().equals("")) {
                        int calc = Integer.parseInt(et_end_minutes_sunrise.getText().toString()) * 60;
                        int custom_sunrise = timeSunrise + calc;
                        despuesSunrise = String.valueOf(calc);
                        if (custom_sunrise > custom_time) {
                            event_duration = custom_sunrise - custom_time;
                        } else {
                            // For example, start 22:00 (79200) and sunrise 06:30 (23400) give
                            // 86400 - 79200 + 23400 = 30600 s.
                            event_duration = 86400 - custom_time + custom_sunrise;
                        }
                        durationMix = "time_sunrise";
                        Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.info_sunset_sunrise), Toast.LENGTH_SHORT).show();
                    }
                }

                // This runs after event_duration and durationMix are set, including when no branch
                // above matched.
                goTLCalculator(locationCode);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
