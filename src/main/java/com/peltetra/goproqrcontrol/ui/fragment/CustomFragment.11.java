package com.peltetra.goproqrcontrol.ui.fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

public class CustomFragment extends Fragment {

    private CheckBox cb_spot_metering_disable, cb_spot_metering_exposure;
    private TextView textXX, textYY;
    private SeekBar seekBarZoom;
    private RadioGroup rg_Lens, rg_protune_color, rg_protune_color_depth, rg_bit_rate, rg_white_balance, rg_iso_min, rg_iso_max,
            rg_lock_shutter, rg_ev_compensation, rg_sharpness, rg_raw_audio, rg_gps, rg_voice_control, rg_quick_capture, rg_default_mode, rg_beep_volume,
            rg_display_brightness, rg_leds_on, rg_orientation_lock, rg_camera_auto_off, rg_screen_auto_off, rg_wifi_connections, rg_language;
    private CheckBox cb_protune_reset;
    private EditText et_camera_time, et_in_hour, et_in_min, et_in_sec, et_minutes_sunset, et_minutes_sunrise, et_start_sensivity, et_end_sensitivity,
            et_end_time, et_after_hour, et_after_min, et_after_sec, et_end_minutes_sunrise, et_end_minutes_sunset, et_delay_start, et_shutdown_sec,
            et_conditional_mayor, et_conditional_menor;
    private CheckBox cb_startnow, cb_noShutdown, cb_quick_delayed, cb_while_recording, cb_while_recording_temp, cb_endnow, cb_endShutdown, cbUpload;
    private CheckBox cb_else, cb_loadScript;
    private EditText etNameScript;
    private EditText et_gps_start_speed, et_gps_end_speed, et_gps_hold_time, et_mask_motion, et_hold_timen;
    private String codeCamera;
    private String antesTime, despuesTime, antesSunset, despuesSunset, antesSunrise, despuesSunrise;
    private int event_duration;
    private boolean tl_inicio, tl_fin;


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

}
