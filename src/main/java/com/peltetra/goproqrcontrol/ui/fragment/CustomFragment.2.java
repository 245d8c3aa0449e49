package com.peltetra.goproqrcontrol.ui.fragment;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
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
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.sqlite.DbManager;
import com.peltetra.goproqrcontrol.ui.util.KeyboardUtils;

import java.util.ArrayList;

/**
 * Builds a camera code string from the option sections of this screen. The result goes to
 * decodeFragment, into et_add, or into one of the pre/if/else branches. Nearly all state lives in
 * the view fields wired up in onViewCreated.
 */
public class CustomFragment extends Fragment {

    private Button btn_add_code;
    private ImageButton btn_else_encode,
            btn_else_encode_refresh;
    private Button btn_encode;
    private ImageButton btn_if_encode,
            btn_if_encode_refresh,
            btn_iftime,
            btn_more_info_custom,
            btn_pre_encode,
            btn_pre_encode_refresh,
            cancel_conditional;
    private CheckBox cbUpload,
            cb_add,
            cb_auto_capture_trigger_boot,
            cb_auto_capture_trigger_repeat,
            cb_camera_action,
            cb_camera_preferences,
            cb_conditional,
            cb_delayed,
            cb_else,
            cb_endShutdown,
            cb_endnow,
            cb_general,
            cb_help_sensitivy,
            cb_horizon_lock,
            cb_ifElse,
            cb_loadScript,
            cb_noShutdown,
            cb_other_actions,
            cb_overclock_more_info,
            cb_protune,
            cb_protune_reset,
            cb_quick_delayed,
            cb_repeat,
            cb_repeat_q,
            cb_shutdown,
            cb_spot_metering,
            cb_spot_metering_disable,
            cb_spot_metering_exposure,
            cb_startnow,
            cb_while_recording,
            cb_while_recording_temp;
    /**
     * codeCamera accumulates the encoded string before it is shown, stored as a branch or sent on.
     */
    private String codeAdd,
            codeCamera;
    private ProgressDialog dialog;
    private EditText etNameScript,
            et_add,
            et_after_hour,
            et_after_min,
            et_after_sec,
            et_camera_time,
            et_conditional_mayor,
            et_conditional_menor,
            et_delay_start,
            et_end_minutes_sunrise,
            et_end_minutes_sunset,
            et_end_sensitivity,
            et_end_time,
            et_gps_end_speed,
            et_gps_end_speed_mph,
            et_gps_hold_time,
            et_gps_start_speed,
            et_gps_start_speed_mph,
            et_hold_timen,
            et_in_hour,
            et_in_min,
            et_in_sec,
            et_interval_custom,
            et_mask_motion,
            et_minutes_sunrise,
            et_minutes_sunset,
            et_repeat_after_hour,
            et_repeat_after_min,
            et_repeat_after_sec,
            et_repeat_time,
            et_shutdown_sec,
            et_start_sensivity;
    /**
     * Index of the checked child in rg_camera_mode; 0 means no mode.
     */
    private int idCameraMode;
    /**
     * Set to 0 when the all-cameras switch is on; otherwise copied from MainActivity.id_camera.
     */
    private int id_camera;
    /**
     * True while building pre/if/else branches; cleared only by btn_reset.
     */
    private boolean if_else_comand;
    /**
     * Bitmap of img_screen, used both for the edge scan and for hit testing touches.
     */
    private Bitmap image;
    private int imageHeight, imageWidth;
    private ImageView img_screen;
    private LinearLayout lyCoordenadas,
            ly_Audio_Type,
            ly_Duration,
            ly_Hindsight,
            ly_Hypersmooth,
            ly_Lens,
            ly_add_plus,
            ly_auto_capture_trigger_values,
            ly_beep_volume,
            ly_bit_rate,
            ly_burst_style,
            ly_camera_action,
            ly_camera_auto_off,
            ly_camera_preferences,
            ly_cb_Repeat,
            ly_cb_spot_metering,
            ly_conditional,
            ly_default_mode,
            ly_delayed,
            ly_display_brightness,
            ly_end_now,
            ly_ev_compensation,
            ly_fps_video,
            ly_general,
            ly_gps,
            ly_gps_velocity,
            ly_help_camera,
            ly_help_scene,
            ly_help_sound,
            ly_ifElse,
            ly_ifElse_options,
            ly_in_time,
            ly_interval_custom,
            ly_iso_max,
            ly_iso_min,
            ly_language,
            ly_lapse_information,
            ly_leds_on,
            ly_lens_wide;
    /**
     * Horizontal span, in bitmap pixels, between the scan end points on the middle row; the
     * divisor for X coordinates.
     */
    private int maximoX;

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
                if (clipboard.hasPrimaryClip()) {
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
                if (idSelect == 12) ly_interval_custom.setVisibility(LinearLayout.VISIBLE);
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
                if (sAux.equals("!SAVE")) {
                    sAux = code.substring(5);
                    // The name is the text between the "!SAVE" prefix and the first '='. Example:
                    // "!SAVEmyscript=..." gives "myscript". Each such code must contain '='. Empty
                    // names are skipped; duplicate names are kept.
                    String filename = sAux.substring(0, sAux.indexOf("="));
                    if (!filename.equals("")) listItems.add(filename);
                }
                cursor.moveToNext();
            }
        }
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
}
