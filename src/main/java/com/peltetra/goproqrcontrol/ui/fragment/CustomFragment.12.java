package com.peltetra.goproqrcontrol.ui.fragment;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.TimeLapseCalculator;

public class CustomFragment extends Fragment {

    private RadioGroup rg_Audio_Type;
    private RadioGroup rg_pairing,rg_reset, rg_auto_wake_on_power,rg_use_12gb_chapters,rg_overclock_bitrate,rg_auto_capture_trigger;
    private LinearLayout ly_spot_metering,  ly_lock_shutter,  ly_protune_color, ly_protune_color_depth, ly_white_balance, ly_bit_rate, ly_camera_preferences, ly_camera_action, ly_lapse_information, ly_iso_max, ly_iso_min, ly_ev_compensation, ly_sharpness, ly_protune, ly_delayed, ly_raw_audio,ly_interval_custom;
    private LinearLayout ly_general, ly_lens_wide;
    private RadioButton rb_beep_volume_80, rb_beep_volume_60,rb_beep_volume_50,rb_beep_volume_15,rb_beep_volume_7,rb_beep_volume_2,rb_wifi_connections_on_24,rb_wifi_connections_on_5;
    private RadioButton rb_timelapse_interval_05, rb_timelapse_interval_1, rb_timelapse_interval_2, rb_timelapse_interval_5;
    private RadioButton rb_iso_max_100, rb_iso_max_200, rb_iso_max_6400, rb_iso_max_3200,rb_Lens_narrow,rb_camera_actions_reset;
    private RelativeLayout ly_repeat;
    private CheckBox cb_add, cb_delayed, cb_startnow, cb_endnow,cb_endShutdown,cb_noShutdown, cb_repeat, cb_repeat_q,cb_while_recording,cb_while_recording_temp;
    private CheckBox cb_loadScript;
    private CheckBox cb_conditional,cb_other_actions,cb_quick_delayed;
    private CheckBox cb_shutdown,cb_else;
    private CheckBox cb_general,cb_spot_metering,cb_spot_metering_exposure,cb_protune,cb_protune_reset,cb_help_sensitivy;
    private CheckBox cb_camera_preferences,cb_camera_action,cb_horizon_lock;
    private CheckBox cb_auto_capture_trigger_boot,cb_auto_capture_trigger_repeat;
    private EditText et_add, et_in_hour, et_in_min, et_in_sec, et_after_hour, et_after_min, et_after_sec, et_repeat_time, et_repeat_after_hour, et_repeat_after_min, et_repeat_after_sec,et_hold_timen,etNameScript,et_shutdown_sec,et_minutes_sunset, et_minutes_sunrise,et_end_minutes_sunset, et_end_minutes_sunrise,et_camera_time,et_interval_custom,et_gps_start_speed,et_gps_end_speed,et_gps_hold_time,et_gps_start_speed_mph,et_gps_end_speed_mph,et_start_sensivity, et_end_sensitivity, et_delay_start,et_mask_motion, et_conditional_mayor,et_conditional_menor,et_end_time;
    private ImageButton btn_iftime,btn_pre_encode_refresh,btn_if_encode_refresh,btn_else_encode_refresh;
    private Button btn_encode;
    private LinearLayout ly_ifElse;
    private TextView text_else;
    private SeekBar seekBar_overclock_mbps;
    private TextView textSensitivity,textStartDelay,textHoldTime;

    private boolean if_else_comand = false;
    private String codeCamera;
    private int id_camera, idCameraMode;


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
}
