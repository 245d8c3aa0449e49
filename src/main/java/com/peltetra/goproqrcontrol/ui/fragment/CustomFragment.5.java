package com.peltetra.goproqrcontrol.ui.fragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.peltetra.goproqrcontrol.R;
import java.util.Locale;

//Realiza todas las acciones de la seccion de Custom.
public class CustomFragment extends Fragment {

    private RadioButton rb_camera_mode_timewarp, rb_video_resolution_720p, rb_video_resolution_960p, rb_video_resolution_27k, rb_video_resolution_27k4x3
            , rb_fps_video_90, rb_fps_video_200, rb_fps_video_240, rb_timelapse_interval_120, rb_timelapse_interval_300,
            rb_protune_color_natural, rb_Lens_linearHL, rb_Lens_hyperview, rb_Lens_narrow,rb_Lens_Enable_Wide,
            rb_white_balance_2300, rb_white_balance_2800, rb_white_balance_3000, rb_beep_volume_10, rb_beep_volume_80,
            rb_Hypersmooth_high,rb_Hypersmooth_boost,rb_Hypersmooth_auto, rb_camera_mode_perfomance, rb_camera_mode_endurance
            ,rb_timelapse_interval_1800, rb_timelapse_interval_3600, rb_video_resolution_3k, rb_video_resolution_4k, rb_camera_mode_basic, rb_camera_mode_standard,
            rb_camera_mode_activity,rb_camera_mode_stationary, rb_camera_mode_cinematic, rb_camera_mode_slomo, rb_video_resolution_5K, rb_video_resolution_5K4x3,
            rb_camera_mode_timelapsephoto, rb_camera_mode_nightlapse,rb_camera_mode_nightlapse_photo, rb_camera_mode_burstphoto, rb_camera_mode_liveburstphoto,
            rb_camera_mode_nightphoto,rb_fps_video_48,rb_camera_mode_fullframe, rb_camera_mode_star_trails, rb_camera_mode_light_painting,rb_camera_mode_vechical_lights,
            rb_video_resolution_4k4x3,rb_video_resolution_5K8x7, rb_video_resolution_4k8x7, rb_default_mode_last_used,
            rb_burst_style_102, rb_photo_superphoto, rb_photo_hdr,rb_iso_max_100,rb_iso_max_200,rb_iso_max_3200,rb_iso_max_6400,
            rb_MLM_Linear,rb_MLM_Linear_1080,rb_Enable_Superview,rb_Disable_MLM;

    private ImageButton btn_more_info_custom;
    private CheckBox cb_horizon_lock;
    private Button btn_encode;
    private LinearLayout ly_timewarp_speed, ly_Hindsight,ly_Duration,ly_Audio_Type,ly_bit_rate,ly_photo_properties,ly_burst_style, ly_spot_metering, ly_night_exposure,
            ly_raw_audio,ly_iso_min,ly_gps,ly_quick_capture,ly_default_mode,ly_note_mlm,ly_beep_volume,ly_camera_auto_off,ly_screen_auto_off, ly_language
            , ly_sunrise_start, ly_sunrise_end,ly_sunset_start,ly_sunset_end,ly_motion_detection,ly_gps_velocity, ly_lock_shutter,
            ly_display_brightness,ly_orientation_lock, ly_leds_on,ly_title_conditional, ly_title_others,ly_title_delayed,ly_title_camera_action, ly_cb_spot_metering,ly_cb_Repeat;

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
}
