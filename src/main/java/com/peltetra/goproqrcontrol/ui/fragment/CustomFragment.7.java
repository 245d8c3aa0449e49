package com.peltetra.goproqrcontrol.ui.fragment;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import androidx.fragment.app.Fragment;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;

public class CustomFragment extends Fragment {

    // Declare GUI controls

    // Wait
    private EditText et_in_hour, et_in_min, et_in_sec;

    // No Shutdown
    private CheckBox cb_noShutdown;

    // Delayed quick capture
    private CheckBox cb_quick_delayed;
    private EditText et_after_hour, et_after_min, et_after_sec;

    // Shutown after capture
    private CheckBox cb_endnow, cb_endShutdown;
    private EditText et_shutdown_sec;
    private EditText et_end_time;

    // Repeat
    private CheckBox cb_repeat_q;
    private CheckBox cb_repeat;
    private EditText et_repeat_time, et_repeat_after_hour, et_repeat_after_min, et_repeat_after_sec;

    // Delayed Capture Time
    private CheckBox cb_delayed;
    private EditText et_camera_time;

    // Camera actions: pairing, reset, auto wake, 12GB chapters
    private CheckBox cb_camera_action;
    private RadioGroup rg_pairing;
    private RadioGroup rg_reset;
    private RadioGroup rg_auto_wake_on_power;
    private RadioGroup rg_use_12gb_chapters;

    // Auto Capture trigger
    private RadioGroup rg_auto_capture_trigger;
    private CheckBox cb_auto_capture_trigger_repeat;

    // Start + End time
    private EditText et_minutes_sunrise;
    private EditText et_minutes_sunset;
    private EditText et_end_minutes_sunrise;
    private EditText et_end_minutes_sunset;

    // Speed Trigger
    private CheckBox cb_startnow;
    private EditText  et_gps_start_speed;
    private EditText et_gps_end_speed;
    private EditText et_gps_hold_time;
    private EditText et_gps_start_speed_mph; // valor en mph, cuando se marque la opción
    private EditText et_gps_end_speed_mph;   // valor en mph, cuando se marque la opción

    // Shutter Trigger
    private CheckBox cbUpload;
    private EditText et_start_sensivity,et_end_sensitivity, et_delay_start, et_mask_motion;
    private EditText et_hold_timen;
    private SeekBar seekBarSensitivity;
    private SeekBar seekBarStartDelay;
    private SeekBar seekBarHoldTime;

    // Save script
    private CheckBox cb_loadScript;
    private EditText etNameScript;

    // command add
    private String codeAdd;
    // var sun c
    private boolean shAndCap;
    /**
     * A value of 7 makes "SM" read as the scene auto capture trigger instead of the motion
     * trigger.
     */
    private int id_camera;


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

}
