package com.peltetra.goproqrcontrol.ui.fragment;

import androidx.fragment.app.Fragment;

import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.model.DecodeModel;

import java.util.ArrayList;

/**
 * Turns a command string into DecodeModel rows, one label/value pair per recognised command, for
 * display.
 */
public class DecodeFragment extends Fragment {

    /**
     * Rows are appended in the order the commands are recognised and are never cleared here, so
     * each call adds to what earlier calls left.
     */
    private ArrayList<DecodeModel> decode_datos;
    private String code, addCode;
    private boolean putRepeat;
    /**
     * Shared result slots whose meaning depends on the command decoded last. For example, put1
     * holds whole hours for a sunrise/sunset "N", a sensitivity for "SM"/"M", or a day count for
     * "NQ".
     */
    private int put1, put2, put3, put4;
    /**
     * Read only by the "SQ" interval branch, which takes their difference as the capture window in
     * minutes.
     */
    int put_startmins, put_endmins;
    /**
     * Set to "sunrise" or "sunset" only when the offset is written with "-", meaning before the
     * event.
     */
    private String put8;

    /**
     * Peels recognised commands off the front of code_alter and returns the unrecognised
     * remainder. The outer loop runs another pass only while some block set add_continue and text
     * is left. A block that sets the flag without shortening code_alter would make the next pass
     * see the same input again.
     */
    private String isDelayed(String code_alter) {
        boolean add_continue;

        // Block order matters. Longer or more specific prefixes are tested before the shorter ones
        // they share a letter with: PRESET before PR, MBOOT/MWAKE/M64BT before "M", "SM"/"SK"
        // before "S", and "RQ" before "R".
        do {
            add_continue = false;

            //MARK [U] UPLOAD
            if (codesubstring(code, 0, 1).equals("U")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.upload_at_the_end), "[]"));
                code_alter = eliminaComando(code_alter, "U");
            }

            //MARK [L] LOAD SCRIPT
            if (codesubstring(code_alter, 0, 1).equals("L")) {
                add_continue = true;

                String script;
                // aux already lacks the leading "L", so it is what eliminaComando receives below.
                String aux = code_alter.substring(1);
                // The script name runs up to the first "~", else the first "!", else to the end.
                // For "Lclip!S" the name is "clip".
                if (aux.contains("~")) {
                    script = aux.substring(0, aux.indexOf("~"));
                } else if (aux.contains("!")) {
                    script = aux.substring(0, aux.indexOf("!"));
                } else {
                    script = aux;
                }
                String Lscript = getString(R.string.load_script) + ":";
                decode_datos.add(new DecodeModel(Lscript, script));

                code_alter = eliminaComando(aux, script);
            }

            //MARK [PA] PAIRING - QUICKAPP
            if (codesubstring(code_alter, 0, 2).equals("PA")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.pairing), getString(R.string.quik_app)));
                code_alter = eliminaComando(code_alter, "PA");
            }

            //MARK [PR][PRESET] PAIRING - REMOTE - DELETE PRESET
            if (codesubstring(code_alter, 0, 2).equals("PR")) {
                add_continue = true;

                // PRESET also begins with "PR", so it has to be tested inside this branch before
                // falling back to plain remote pairing.
                if (codesubstring(code_alter, 0, 6).equals("PRESET")) {
                    decode_datos.add(new DecodeModel(getString(R.string.reset_dospuntos), getString(R.string.presets)));
                    code_alter = eliminaComando(code_alter, "PRESET");
                } else {
                    decode_datos.add(new DecodeModel(getString(R.string.pairing), getString(R.string.remote)));
                    code_alter = eliminaComando(code_alter, "PR");
                }
            }

            //MARK [PS] PAIRING - CANCEL
            if (codesubstring(code_alter, 0, 2).equals("PS")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.pairing), getString(R.string.cancel)));
                code_alter = eliminaComando(code_alter, "PS");
            }

            //MARK [MBOOT=0!MBITR=0!FRESET] DELETE FACTORY
            if (codesubstring(code_alter, 0, 22).equals("MBOOT=0!MBITR=0!FRESET")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.reset_dospuntos), getString(R.string.factory)));
                code_alter = eliminaComando(code_alter, "MBOOT=0!MBITR=0!FRESET");
            }

            //MARK [WRESET] DELETE WIFI
            if (codesubstring(code_alter, 0, 6).equals("WRESET")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.reset_dospuntos), getString(R.string.wifi)));
                code_alter = eliminaComando(code_alter, "WRESET");
            }

            //MARK [RESET] DELETE LABS
            if (codesubstring(code_alter, 0, 5).equals("RESET")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.reset_dospuntos), getString(R.string.labs)));
                code_alter = eliminaComando(code_alter, "RESET");
            }

            //MARK [MWAKE=1] AUTO WAKE ON POWER
            if (codesubstring(code_alter, 0, 7).equals("MWAKE=1")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.auto_wake_on_power), getString(R.string.enable)));
                code_alter = eliminaComando(code_alter, "MWAKE=1");
            }

            //MARK [MWAKE=0] AUTO WAKE ON POWER
            if (codesubstring(code_alter, 0, 7).equals("MWAKE=0")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.auto_wake_on_power), getString(R.string.disable)));
                code_alter = eliminaComando(code_alter, "MWAKE=0");
            }

            //MARK [M64BT=1] USE 12GB CHAPTERS
            if (codesubstring(code_alter, 0, 7).equals("M64BT=1")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.use_12gb_chapters), getString(R.string.enable)));
                code_alter = eliminaComando(code_alter, "M64BT=1");
            }

            //MARK [M64BT=0] DISABLE 12GB CHAPTERS
            if (codesubstring(code_alter, 0, 7).equals("M64BT=0")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.use_12gb_chapters), getString(R.string.disable)));
                code_alter = eliminaComando(code_alter, "M64BT=0");
            }

            //MARK [sNN][s-NN][rNN][r-NN] SUNRISE / SUNSET
            if (codesubstring(code_alter, 0, 1).equals("r") || codesubstring(code_alter, 0, 1).equals("s")) {
                boolean retorno = false;
                String min = "", MinsSunset = "", MinsSunset1 = "", MinsSunrise = "", MinsSunrise1 = "", comando = "", dosp = "";
                // A "-" after the letter marks an offset before the event. Without it, the offset
                // is after the event.
                if (codesubstring(code_alter, 1, 2).equals("-")) {

                    min = getNumber(code_alter.substring(2));
                    dosp = getTime(code_alter.substring(2));
                    if (!dosp.equals("ERROR")) {
                        // An "HH:MM" offset is turned into minutes for display. A bare number is
                        // shown as minutes as it stands.
                        if (dosp.contains(":")) {
                            MinsSunrise1 = MinsSunset1 = getMinutos(dosp, 0) + " mins ";
                            MinsSunrise = MinsSunset = String.valueOf(getMinutos(dosp, 0));
                            // This rewrites the field code, not code_alter, and replaceAll treats
                            // dosp as a regular expression, replacing every occurrence.
                            code = code.replaceAll(dosp, minTosec(MinsSunset));
                        } else {
                            MinsSunset1 = dosp + " mins ";
                        }

                        if (codesubstring(code_alter, 0, 1).equals("r")) {
                            MinsSunset1 = MinsSunset1 + getString(R.string.mins_before_sunrise);
                            put8 = "sunrise";
                        }
                        if (codesubstring(code_alter, 0, 1).equals("s")) {
                            MinsSunset1 = MinsSunset1 + getString(R.string.mins_before_sunset);
                            put8 = "sunset";
                        }
                        // comando keeps the letter plus "-", so "r-30S" later loses "r-30" and
                        // leaves "S".
                        comando = codesubstring(code_alter, 0, 2);
                    } else {
                        retorno = true;
                    }
                } else {

                    min = getNumber(code_alter.substring(1));
                    dosp = getTime(code_alter.substring(1));
                    if (!dosp.equals("ERROR")) {
                        if (dosp.contains(":")) {
                            MinsSunrise1 = MinsSunset1 = getMinutos(dosp, 0) + " mins ";
                            MinsSunrise = MinsSunset = String.valueOf(getMinutos(dosp, 0));
                        } else {
                            // In the after-event case a plain number is used both as the shown
                            // minutes and as the base for the label.
                            MinsSunrise1 = MinsSunset1 = dosp + " mins ";
                        }

                        if (codesubstring(code_alter, 0, 1).equals("r")) {
                            MinsSunset1 = MinsSunrise1 + getString(R.string.mins_after_sunrise);
                        }
                        if (codesubstring(code_alter, 0, 1).equals("s")) {
                            MinsSunset1 = MinsSunrise1 + getString(R.string.mins_after_sunset);
                        }
                        comando = codesubstring(code_alter, 0, 1);
                    } else {
                        retorno = true;
                    }
                }

                if (!retorno) {
                    add_continue = true;

                    // This strips the letter (and "-") together with the number text that
                    // getNumber returned. A following N/S/E picks the phrasing, and with no such
                    // letter the row is a plain start.
                    code_alter = eliminaComando(code_alter, comando+min);
                    if (codesubstring(code_alter, 0, 1).equals("N")) {
                        if (codesubstring(code_alter, 0, 2).equals("NQ")) {
                            code_alter = eliminaComando(code_alter, "NQ");
                            decode_datos.add(new DecodeModel(getString(R.string.no_action_until_at_approximately), MinsSunset1));
                        } else {
                            if (isNumeric(min)) {
                                // Whole hours from the minute offset, truncated. "90" gives 1, and
                                // a non-numeric value gives 0. Only the exact "N" form sets it.
                                put1 = Integer.parseInt(min) / 60;
                            } else {
                                put1 = 0;
                            }
                            code_alter = eliminaComando(code_alter, "N");
                            decode_datos.add(new DecodeModel(getString(R.string.no_action_until_exact), MinsSunset1));
                        }
                    } else if (codesubstring(code_alter, 0, 1).equals("S")) {
                        if (codesubstring(code_alter, 0, 2).equals("SQ")) {
                            code_alter = eliminaComando(code_alter, "SQ");
                            decode_datos.add(new DecodeModel(getString(R.string.start_quickly_at_approximately), MinsSunset1));
                        } else {
                            code_alter = eliminaComando(code_alter, "S");
                            decode_datos.add(new DecodeModel(getString(R.string.start_at_exactly), MinsSunset1));
                        }
                    } else if (codesubstring(code_alter, 0, 1).equals("E")) {
                        if (codesubstring(code_alter, 0, 2).equals("EQ")) {
                            code_alter = eliminaComando(code_alter, "EQ");
                            decode_datos.add(new DecodeModel(getString(R.string.quickly_at), MinsSunset1));
                        } else {
                            code_alter = eliminaComando(code_alter, "E");
                            decode_datos.add(new DecodeModel(getString(R.string.end_capture_at), MinsSunset1));
                        }
                    } else {
                        decode_datos.add(new DecodeModel(getString(R.string.start), MinsSunset1));
                    }
                } else {
                    // When getTime reports "ERROR", the letter and any directly following digits
                    // are passed to addCode with a "!" separator. They are removed from
                    // code_alter, but add_continue is not set.
                    addCode = addCode + "!" + codesubstring(code_alter, 0, 1);
                    code_alter = eliminaComando(code_alter, codesubstring(code_alter, 0, 1));
                    if (isNumeric(codesubstring(code_alter, 0, 1))) {
                        String val = getNumber(code_alter);
                        code_alter = eliminaComando(code_alter, val);
                        addCode = addCode + val;
                    }
                }
            }

            //MARK [NN][HH:MM] TIMES
            if (code_alter.length() > 0 && isNumeric(code_alter.substring(0, 1))) {
                // vals may be a plain number of seconds or contain ":", and the ":" form is shown
                // as given. A number with nothing after it is consumed without adding a row.
                String vals = getNumber(code_alter);
                code_alter = eliminaComando(code_alter, vals);
                String mensges = "";
                if (code_alter.length() > 0) {
                    if (vals.contains(":")) {
                        if (codesubstring(code_alter, 0, 1).equals("N")) {
                            if (codesubstring(code_alter, 0, 2).equals("NQ")) {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.no_action_until_at_approximately), vals));
                                code_alter = eliminaComando(code_alter, "NQ");
                            } else {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.no_action_until_exact), vals));
                                code_alter = eliminaComando(code_alter, "N");
                            }
                        } else if (codesubstring(code_alter, 0, 1).equals("E")) {
                            mensges = vals;
                            decode_datos.add(new DecodeModel(getString(R.string.end_capture_at_camera_time), vals));
                            code_alter = eliminaComando(code_alter, "E");
                        } else if (codesubstring(code_alter, 0, 1).equals("S")) {
                            if (codesubstring(code_alter, 0, 2).equals("SQ")) {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.start_quickly_at_approximately), vals));
                                code_alter = eliminaComando(code_alter, "SQ");
                            } else {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.start_at_exactly), vals));
                                code_alter = eliminaComando(code_alter, "S");
                            }
                        } else if (codesubstring(code_alter, 0, 1).equals("R")) {
                            if (codesubstring(code_alter, 0, 2).equals("RQ")) {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.repeat_quick_after), vals));
                                code_alter = eliminaComando(code_alter, "RQ");
                            } else {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.repeat_at), vals));
                                code_alter = eliminaComando(code_alter, "R");
                            }
                        } else if (codesubstring(code_alter, 0, 1).equals("O")) {
                            mensges = vals;
                            decode_datos.add(new DecodeModel(getString(R.string.shutdown_the_camera_at_exactly), vals));
                            code_alter = eliminaComando(code_alter, "O");
                        } else {

                            // A digit or symbol equals its own upper case, so it also counts as
                            // "uppercase" here. One or two uppercase characters are consumed as an
                            // unknown command. After a lowercase character nothing is consumed and
                            // only "!"+vals is shown.
                            String otro = codesubstring(code_alter, 0, 1);
                            if (otro.equals(otro.toUpperCase())) {

                                otro = codesubstring(code_alter, 0, 2);
                                if (otro.equals(otro.toUpperCase())) {
                                    mensges = "!" + vals + otro;
                                    decode_datos.add(new DecodeModel(getString(R.string.unknown_command), mensges));
                                    code_alter = eliminaComando(code_alter, otro);
                                } else {
                                    otro = codesubstring(code_alter, 0, 1);
                                    mensges = "!" + vals + otro;
                                    decode_datos.add(new DecodeModel(getString(R.string.unknown_command), mensges));
                                    code_alter = eliminaComando(code_alter, otro);
                                }
                            } else {
                                mensges = "!" + vals;
                                decode_datos.add(new DecodeModel(getString(R.string.unknown_command), mensges));
                            }
                        }
                    } else {
                        // A non-numeric vals counts as 0 seconds before it is formatted for
                        // display.
                        int secs = 0;
                        if (isNumeric(vals)) {
                            secs = Integer.parseInt(vals);
                        }
                        vals = secToHms(secs);

                        if (codesubstring(code_alter, 0, 1).equals("N")) {
                            if (codesubstring(code_alter, 0, 2).equals("NQ")) {
                                // Worked example for secs=45: it becomes 60, then 60*406=24360.
                                // The divisor uses integer 60*6/24=15, giving 3615.0. 24360/3615
                                // rounds to 7, so put1=0 and put2=7. For secs=3585 the result
                                // i=325 gives put1=13 and put2=13. The product secs*406 is int and
                                // overflows above about 5.29 million seconds.
                                if (secs > 0) {
                                    secs = secs + 15;
                                    int i = (int) Math.round((secs * 406) / ((secs * 6 / 24) + 3600D));
                                    put1 = i / 24;
                                    put2 = i - put1 * 24;
                                }
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.no_action_until_at_approximately), vals));
                                code_alter = eliminaComando(code_alter, "NQ");
                            } else {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.no_action_until_exact), vals));
                                code_alter = eliminaComando(code_alter, "N");
                            }
                        } else if (codesubstring(code_alter, 0, 1).equals("E")) {
                            // Whole minutes, truncated. 90 seconds gives 1.
                            put2 = secs / 60;
                            mensges = vals;
                            decode_datos.add(new DecodeModel(getString(R.string.end_capture_after), vals));
                            code_alter = eliminaComando(code_alter, "E");
                        } else if (codesubstring(code_alter, 0, 1).equals("S")) {
                            if (codesubstring(code_alter, 0, 2).equals("SQ")) {
                                // The result is a photo count despite the name. A window of 360 to
                                // 1080 minutes with secs=45 gives 720*60/60 = 720, and put3
                                // becomes 710. The value goes negative if put_endmins is below
                                // put_startmins.
                                int mins = (int) (((put_endmins - put_startmins) * 60) / (double) (secs+15));
                                mensges = String.valueOf(mins);
                                decode_datos.add(new DecodeModel(getString(R.string.number_of_photos_per_day), mensges));
                                put3 = mins-10;
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.start_quickly_at_approximately), vals));
                                code_alter = eliminaComando(code_alter, "SQ");
                            } else {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.start_at_exactly_after), vals));
                                code_alter = eliminaComando(code_alter, "S");
                            }
                        } else if (codesubstring(code_alter, 0, 1).equals("R")) {
                            if (codesubstring(code_alter, 0, 2).equals("RQ")) {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.repeat_quick_after), vals));
                                code_alter = eliminaComando(code_alter, "RQ");
                            } else {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.repeat_after), vals));
                                code_alter = eliminaComando(code_alter, "R");
                            }
                        } else if (codesubstring(code_alter, 0, 1).equals("O")) {
                            mensges = vals;
                            decode_datos.add(new DecodeModel(getString(R.string.shutdown_the_camera_at_exactly), vals));
                            code_alter = eliminaComando(code_alter, "O");
                        } else {
                            String otro = codesubstring(code_alter, 0, 1);
                            if (otro.equals(otro.toUpperCase())) {

                                otro = codesubstring(code_alter, 0, 2);
                                if (otro.equals(otro.toUpperCase())) {
                                    mensges = "!" + vals + otro;
                                    decode_datos.add(new DecodeModel(getString(R.string.unknown_command), mensges));
                                    code_alter = eliminaComando(code_alter, otro);
                                } else {
                                    otro = codesubstring(code_alter, 0, 1);
                                    mensges = "!" + vals + otro;
                                    decode_datos.add(new DecodeModel(getString(R.string.unknown_command), mensges));
                                    code_alter = eliminaComando(code_alter, otro);
                                }
                            } else {
                                mensges = "!" + vals;
                                decode_datos.add(new DecodeModel(getString(R.string.unknown_command), mensges));
                            }
                        }
                    }
                }
            }

            //MARK [SMNN]
            if (codesubstring(code_alter, 0, 2).equals("SM") || codesubstring(code_alter, 0, 1).equals("M")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.motion_detection_sensitivity), ""));

                String vals = getNumber(code_alter.substring(2));
                decode_datos.add(new DecodeModel(getString(R.string.start_sensitivity), vals));
                String mensges = "";

                if (isNumeric(vals)) {
                    put1 = Integer.parseInt(vals);
                } else {
                    put1 = 0;
                }

                String mensges1 = "";
                // The length check keeps the one-character slice in range. An end value needs "-"
                // directly after the start number, so "SM4-8" shows 4 and 8.
                if (code_alter.length() > (vals.length() + 2)) {
                    if (code_alter.substring((vals.length() + 2), vals.length() + 3).equals("-")) {
                        mensges1 = getNumber(code_alter.substring(vals.length() + 3));
                        decode_datos.add(new DecodeModel(getString(R.string.end_sensitivity), mensges1));
                    }
                }

                if (codesubstring(code_alter, 0, 2).equals("SM")) {
                    code_alter = eliminaComando(code_alter, "SM");
                } else {
                    code_alter = eliminaComando(code_alter, "M");
                }

                // An empty vals is skipped so that no empty token is passed to eliminaComando.
                if (!vals.equals("")) {
                    code_alter = eliminaComando(code_alter, vals);
                }
                if (!mensges1.equals("")) {
                    code_alter = eliminaComando(code_alter, "-" + mensges1);
                }

                // Two cursors are used here. v is trimmed with eliminaComando, while code_alter is
                // advanced with substring so each suffix is tested at the front. v replaces
                // code_alter once no D, M or H follows.
                if (code_alter.length() > 0) {
                    String v = code_alter;
                    boolean valor = true;
                    do {
                        // Within one round the suffixes are read in the order D, M, H. Each number
                        // is stored in its own slot: put2 delay, put4 mask time, put3 hold.
                        if (codesubstring(code_alter, 0, 1).equals("D")) {
                            v = eliminaComando(v, "D");

                            code_alter = code_alter.substring(1);
                            if (code_alter.length() > 0) {
                                vals = getNumber(code_alter);
                                if (isNumeric(vals)) {
                                    put2 = Integer.parseInt(vals);
                                } else {
                                    put2 = 0;
                                }
                                mensges = vals + getString(R.string.seconds_to_get_out);
                                decode_datos.add(new DecodeModel(getString(R.string.delay_start), mensges));
                                v = eliminaComando(v, vals);
                                code_alter = code_alter.substring(vals.length());
                            }
                        }
                        if (codesubstring(code_alter, 0, 1).equals("M")) {
                            v = eliminaComando(v, "M");
                            code_alter = code_alter.substring(1);

                            if (code_alter.length() > 0) {
                                vals = getNumber(code_alter);
                                if (isNumeric(vals)) {
                                    put4 = Integer.parseInt(vals);
                                } else {
                                    put4 = 0;
                                }
                                mensges = vals + getString(R.string.seconds_to_learn_background_motion);
                                decode_datos.add(new DecodeModel(getString(R.string.mask_motion), mensges));
                                v = eliminaComando(v, vals);
                                code_alter = code_alter.substring(vals.length());
                            }
                        }
                        // After H the number is left at the front of code_alter, so the test below
                        // ends the loop unless a D, M or H still leads.
                        if (codesubstring(code_alter, 0, 1).equals("H")) {
                            v = eliminaComando(v, "H");

                            code_alter = code_alter.substring(1);
                            if (code_alter.length() > 0) {
                                vals = getNumber(code_alter);
                                if (isNumeric(vals)) {
                                    put3 = Integer.parseInt(vals);
                                } else {
                                    put3 = 0;
                                }
                                mensges = vals + getString(R.string.seconds_to_capture_after_motion_stops);
                                decode_datos.add(new DecodeModel(getString(R.string.hold_time), mensges));
                                v = eliminaComando(v, vals);
                            }
                        }

                        if (codesubstring(code_alter, 0, 1).equals("D") ||
                                codesubstring(code_alter, 0, 1).equals("M") ||
                                codesubstring(code_alter, 0, 1).equals("H")) {
                            valor = true;
                        } else {
                            valor = false;
                        }

                    } while (valor);
                    code_alter = v;
                }
            }

            //MARK [SKNN]
            if (codesubstring(code_alter, 0, 2).equals("SK") || codesubstring(code_alter, 0, 1).equals("K")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.start_at_gps), ""));

                String vals, mensges, mensges1;
                int endi;
                // Worked example for "SK20-40H5": vals is "20" and endi is 4. The "-" yields end
                // speed 40, moving endi to 7, and the "H" yields hold time 5. The pieces are then
                // removed in the same order.
                String SK = (codesubstring(code_alter, 0, 2).equals("SK")) ? "SK" : "K";

                vals = getNumber(code_alter.substring(SK.length()));
                mensges = vals + " km/h";
                decode_datos.add(new DecodeModel(getString(R.string.start_speed), mensges));

                endi = SK.length() + vals.length();

                mensges1 = "";
                // Each optional part is checked against the current endi, so "H" is only
                // recognised after the speed range, never before it.
                if (code_alter.length() > endi) {
                    if (code_alter.substring(endi, endi + 1).equals("-")) {
                        mensges1 = getNumber(code_alter.substring(endi + 1));
                        decode_datos.add(new DecodeModel(getString(R.string.end_speed), mensges1 + " km/h"));
                        endi += mensges1.length() + 1;
                    }
                }

                mensges = "";
                if (code_alter.length() > endi) {
                    if (code_alter.substring(endi, endi + 1).equals("H")) {
                        mensges = getNumber(code_alter.substring(endi + 1));
                        decode_datos.add(new DecodeModel(getString(R.string.hold_time), mensges + getString(R.string.seconds)));
                    }
                }

                code_alter = eliminaComando(code_alter, SK);
                code_alter = eliminaComando(code_alter, vals);
                if (!mensges1.equals("")) {
                    code_alter = eliminaComando(code_alter, "-" + mensges1);
                }
                if (!mensges.equals("")) {
                    code_alter = eliminaComando(code_alter, "H");
                    code_alter = eliminaComando(code_alter, mensges);
                }
            }

            //MARK [S]
            if (codesubstring(code_alter, 0, 1).equals("S")) {
                add_continue = true;

                // For SD, SI and SM, optional parts follow in a fixed order: a sensitivity number,
                // then "D" with a delay, then "H" with a hold time.
                if (codesubstring(code_alter, 0, 2).equals("SD")
                        || codesubstring(code_alter, 0, 2).equals("SI")
                        || codesubstring(code_alter, 0, 2).equals("SM")) {

                    if (codesubstring(code_alter, 0, 2).equals("SD")) {
                        decode_datos.add(new DecodeModel(getString(R.string.auto_capture_trigger), getString(R.string.sound_pressure_level_trigger)));
                        code_alter = eliminaComando(code_alter, "SD");
                    } else if (codesubstring(code_alter, 0, 2).equals("SI")) {
                        decode_datos.add(new DecodeModel(getString(R.string.auto_capture_trigger), getString(R.string.camera_motion_gyro_accel_range_1_9)));
                        code_alter = eliminaComando(code_alter, "SI");
                    } else if (codesubstring(code_alter, 0, 2).equals("SM")) {
                        decode_datos.add(new DecodeModel(getString(R.string.auto_capture_trigger), getString(R.string.scene_motion_range_1_6)));
                        code_alter = eliminaComando(code_alter, "SM");
                    }

                    if (getNumber(code_alter) != null) {
                        String vals = getNumber(code_alter);
                        decode_datos.add(new DecodeModel(getString(R.string.sensitivity), vals));
                        code_alter = eliminaComando(code_alter, vals);
                    }
                    if (codesubstring(code_alter, 0, 1).equals("D")) {
                        code_alter = eliminaComando(code_alter, "D");
                        String vals = getNumber(code_alter);
                        decode_datos.add(new DecodeModel(getString(R.string.delay_start), vals));
                        code_alter = eliminaComando(code_alter, vals);
                    }
                    if (codesubstring(code_alter, 0, 1).equals("H")) {
                        code_alter = eliminaComando(code_alter, "H");
                        String vals = getNumber(code_alter);
                        decode_datos.add(new DecodeModel(getString(R.string.hold_time), vals));
                        code_alter = eliminaComando(code_alter, vals);
                    }
                } else if (codesubstring(code_alter, 0, 2).equals("SQ")) {
                    decode_datos.add(new DecodeModel(getString(R.string.start_quickly), "[]"));

                    code_alter = eliminaComando(code_alter, "SQ");
                } else {
                    decode_datos.add(new DecodeModel(getString(R.string.start_now), "[]"));
                    code_alter = eliminaComando(code_alter, "S");
                }
            }

            //MARK [E]
            if (codesubstring(code_alter, 0, 1).equals("E")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.end_now), "[]"));
                code_alter = eliminaComando(code_alter, "E");
            }

            //MARK [R]
            if (codesubstring(code_alter, 0, 1).equals("R")) {
                // Only the plain "R" form sets putRepeat, and the quick form leaves it unchanged.
                if (codesubstring(code_alter, 0, 2).equals("RQ")) {
                    add_continue = true;

                    decode_datos.add(new DecodeModel(getString(R.string.repeat_command_quickly), "[]"));
                    code_alter = eliminaComando(code_alter, "RQ");
                } else {
                    add_continue = true;

                    decode_datos.add(new DecodeModel(getString(R.string.repeat_command), "[]"));
                    code_alter = eliminaComando(code_alter, "R");
                    putRepeat = true;
                }
            }

            //MARK [N]
            if (codesubstring(code_alter, 0, 1).equals("N")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.no_action), "[]"));
                code_alter = eliminaComando(code_alter, "N");
            }

            //MARK [O]
            if (codesubstring(code_alter, 0, 1).equals("O")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.shutdown_the_camera), "[]"));
                code_alter = eliminaComando(code_alter, "O");
            }

        } while (add_continue && code_alter.length() > 0);

        // Whatever no block recognised is returned unchanged, including the case where nothing
        // matched at all.
        return code_alter;
    }
}
