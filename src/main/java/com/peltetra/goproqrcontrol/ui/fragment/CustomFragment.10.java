package com.peltetra.goproqrcontrol.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.peltetra.goproqrcontrol.R;

/**
 * Builds a camera command string in codeCamera from the selected radio buttons. Each selected
 * button's hint is the fragment that gets appended, and child 0 of a group stands for "no change".
 */
public class CustomFragment extends Fragment {
    /**
     * Indexed by the position of the checked button in rg_timelapse_interval, so it needs an entry
     * for every child of that group that can be checked.
     */
    private final double[] interval_val;
    private String codeCamera;
    /**
     * True only while restauraRG or cleanCameraActions() is clearing a selection; it is set back
     * to false right after.
     */
    private boolean cleanCameraActions = false;
    private double shooting_interval;
    private int idCameraMode;
    private int id_camera;
    private RadioGroup rg_video_resolution, rg_fps_video, rg_Lens, rg_Hypersmooth, rg_Hindsight, rg_Duration, rg_Audio_Type;
    private LinearLayout ly_video_resolution, ly_fps_video, ly_Lens, ly_lens_wide, ly_Hypersmooth, ly_Hindsight, ly_Duration, ly_Audio_Type;
    private SeekBar seekBarZoom;
    private RelativeLayout rl_lens_zoom;
    private RadioGroup rg_timelapse_interval, rg_overclock_bitrate;
    private LinearLayout ly_timelapse_interval;
    private EditText et_interval_custom;
    private CheckBox cb_horizon_lock;
    private RadioGroup rg_timewarp_speed, rg_photo_properties, rg_burst_style;
    private LinearLayout ly_timewarp_speed, ly_photo_properties, ly_burst_style;
    private RadioButton rb_Lens_narrow;
    private LinearLayout ly_time_lapse_calculator_delayed;
    private LinearLayout ly_time_lapse_calculator_general;
    private RadioGroup rg_night_exposure;
    private LinearLayout ly_night_exposure;
    private LinearLayout ly_note_mlm;
    private CheckBox cb_overclock_more_info;
    private RadioGroup rg_pairing, rg_reset, rg_auto_wake_on_power, rg_use_12gb_chapters, rg_auto_capture_trigger;
    private TextView txt_pairing, txt_reset, txt_auto_wake_on_power, txt_use_12gb_chapters, txt_overclock_bitrate, txt_auto_capture_trigger;
    private LinearLayout ly_auto_capture_trigger_values;
    private RadioButton rb_camera_actions_reset;

    private TextView txt_hypersmooth_stabilization;
    private RelativeLayout rl_overclock_mbps;
    private CheckBox cb_spot_metering;
    private TextView txt_iso_max_limit, txt_overclock_more_info;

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
                    // Child 14 is the custom option, whose value comes from et_interval_custom
                    // instead of a hint. 1 and 0.5 get the short codes "p1" and "p2". Other
                    // numbers are appended as typed after "p.", so "2.5" yields "mTp.2.5" and
                    // "2.50" stays "2.50". Empty or non-numeric text adds nothing and leaves
                    // shooting_interval at its previous value.
                    if (radioButtonIndexChecked(rg_timelapse_interval) == 14) { // Custom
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
                    // here, so child 14 would use its hint and interval_val entry.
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

}
