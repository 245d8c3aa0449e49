package com.peltetra.goproqrcontrol.ui.fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import androidx.fragment.app.Fragment;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.model.DecodeModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Decodes one scanned command string into rows for display and into the put fields. The meaning of
 * put1 to put15 changes with the branch that matched.
 */
public class DecodeFragment extends Fragment {

    private String code;
    private String name;
    private String put8;
    private String put9;
    private String put10;
    private String put11;
    private String put12;
    /**
     * Set to the number of the branch that matched. 0 and 23 are load, 1 is burn-in, 2 is very
     * long lapses, 3 is construction, 4 is owner, 5 is 64BT, 6 is base name, 7 is motion and 8 is
     * sunset. 9 is IMU, 10 is USB, 11 is shutter, 12 is exposure lock, 13 is archive, 15 is
     * streaming, 16 is GPS sync, 17 is GPS speed, 18 is sound level, 19 is auto upload, 20 is
     * logo, 21 is encryption and 24 is proxy.
     */
    private int fuente;
    private int put1;
    private int put2;
    private int put3;
    private int put4;
    private int put5;
    private boolean put6;
    private boolean put13;
    private boolean put14;
    private boolean put15;
    private boolean putRepeat;

    private Button btn_custom;
    private Button btn_save;
    private Button btn_edit_scan;

    /**
     * Filled in order by decodifica. The first row added by a branch is the title with an empty
     * value.
     */
    private ArrayList<DecodeModel> decode_datos;

    /**
     * Formats with grouping and at most one fraction digit. In an English locale 1234.56 shows as
     * "1,234.6".
     */
    private DecimalFormat unDecimalFormatter = new DecimalFormat("#,###.#");

    /**
     * Decodes this.code into label/value rows in decode_datos. It sets fuente to the matched
     * branch and stores the parsed values in the put fields. Only the first branch whose prefix
     * test matches runs, so reordering branches changes which decoder claims a code. Each branch
     * rebuilds the text it consumed and passes it to eliminaComando with the code. Any non-empty
     * result goes on to extraerCodigos.
     */
    private void decodifica() {
        String aux = "";
        // If the name before "=" is empty, an error row replaces the name row, and decoding
        // continues.
        if (codesubstring(code, 0, 5).equals("!SAVE")) {
            String cad = getString(R.string.save_script) + ":";
            // Everything up to the first "=" after "!SAVE" is the script name.
            String resto = code.substring(5);
            String nombre = resto.substring(0, resto.indexOf("="));
            if (!nombre.equals(""))
                decode_datos.add(new DecodeModel(cad, nombre));
            else
                decode_datos.add(new DecodeModel(getString(R.string.error_falta_name), "/"));
            String comandoSave = "!SAVE" + nombre + "=";
            // From here on, code holds only the script body, so the branches below decode that
            // body.
            code = eliminaComando(code, comandoSave);
            // A save with nothing after the header adds a second error row. No branch below then
            // matches an empty code.
            if (code.equals(""))
                decode_datos.add(new DecodeModel(getString(R.string.error_falta_code), "/"));
        }
        // This is a fresh if, not an else. A "!SAVE<name>=" header has already been removed from
        // code above, so "!SAVEx=!Lfoo" reaches this test as "!Lfoo".
        if (codesubstring(code, 0, 2).equals("!L")) {
            String cad = getString(R.string.load_script) + ":";
            String nombre = code.substring(2);
            // The name is cut at the first "~" when there is one, even if a "!" comes earlier.
            // "!La!b~c" gives "a!b". Without "~", the cut is at the first "!". With neither, the
            // whole rest is the name and fuente is 23, not 0.
            if (nombre.contains("~")) {
                nombre = nombre.substring(0, nombre.indexOf("~"));
                fuente = 0;
            } else if (nombre.contains("!")) {
                nombre = nombre.substring(0, nombre.indexOf("!"));
                fuente = 0;
            } else
                fuente = 23;
            cad = "!L" + nombre;
            put8 = nombre;
            decode_datos.add(new DecodeModel(getString(R.string.load_script) + ":", nombre));
            // The leftover after "!L<name>" is decoded further, so "!Lfoo!X…" also lists what
            // follows.
            aux = eliminaComando(code, cad);
            if (aux.length() > 0) {
                extraerCodigos(aux);
            }
        } else if ((code.equals("!MSYNC=1")) || (code.equals("!MSYNC=0"))) {
            fuente = 16;
            btn_custom.setVisibility(View.INVISIBLE);
            String cad = getString(R.string.gps_time_synchronization);
            name = cad;
            decode_datos.add(new DecodeModel(getString(R.string.gps_time_synchronization), ""));
            if (code.equals("!MSYNC=1")) {
                decode_datos.add(new DecodeModel(getString(R.string.enable_gps_time_sync), "-"));
                put6 = true;
            } else {
                decode_datos.add(new DecodeModel(getString(R.string.disable_gps_time_sync), "-"));
                put6 = false;
            }
        } else if (codesubstring(code, 1, 8).equals("MENCR=\"") || codesubstring(code, 1, 8).equals("MDECR=\"")) {
            // The first character is not checked; only characters 1 to 7 must read MENCR=" or
            // MDECR=". put13 ends true for MENCR and false for MDECR.
            fuente = 21;
            btn_custom.setVisibility(View.INVISIBLE);
            name = getString(R.string.encryption);
            decode_datos.add(new DecodeModel(getString(R.string.encryption), ""));
            // Only a leading "!" adds the permanent row. Any other first character leaves put6
            // false.
            if (code.substring(0, 1).equals("!")) {
                put6 = true;

                decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent), "[]"));
            } else {
                put6 = false;
            }
            // The first character is kept as-is, "!" or any other, and the command text is rebuilt
            // after it.
            aux = code.substring(0, 1);

            if (codesubstring(code.substring(aux.length()), 0, 5).equals("MDECR")) {
                aux += "MDECR=\"";
                put13 = false;
            } else {
                aux += "MENCR=\"";
                put13 = true;
                decode_datos.add(new DecodeModel(getString(R.string.encryption_disable_for_decryption), "[]"));
            }
            // aux now ends with the opening quote, so this substring starts at that quote. For
            // !MENCR="abc", password is "abc" with its quotes and clave is abc. A password of one
            // character or less leaves clave empty.
            String password = code.substring(aux.length() - 1);
            String clave = "";
            if (password.length() > 1) {
                clave = password.substring(1, password.length() - 1);
                decode_datos.add(new DecodeModel(getString(R.string.your_password), clave));
                aux += clave + "\"";
            }
            put8 = clave;
            aux = eliminaComando(code, aux);
            if (aux.length() > 0) {
                extraerCodigos(aux);
            }
        } else if (codesubstring(this.code, 0, 6).equals("!MJOIN")) {
            fuente = 15;
            this.btn_custom.setVisibility(View.INVISIBLE);
            String cad = getString(R.string.live_streaming);
            this.name = cad;
            this.decode_datos.add(new DecodeModel(cad, ""));
            // With no quote, indexOf returns −1, so espacios is 0 and rtmp is the whole code. For
            // !MJOIN="net:pass", espacios is 8, str is !MJOIN=" and rtmp is net:pass".
            int espacios = this.code.indexOf("\"") + 1;
            String rtmp = this.code.substring(espacios);
            String str = espacios > 0 ? this.code.substring(0, espacios) : "!MJOIN";
            if (rtmp.length() > 0 && rtmp.contains(":")) {
                String cad2 = rtmp.substring(0, rtmp.indexOf(":"));
                this.decode_datos.add(new DecodeModel(getString(R.string.your_network_name_ssid), cad2));
                // The SSID ends at the first ":", so a colon in the SSID moves the split.
                str = str + cad2 + ":";
                if (rtmp.contains("\"")) {
                    // cad3 keeps the closing quote, so str rebuilds the full quoted command.
                    String cad3 = rtmp.substring(rtmp.indexOf(":") + 1);
                    this.decode_datos.add(new DecodeModel(getString(R.string.your_network_password), cad3));
                    str = str + cad3;
                }
            }
            String rtmp2 = eliminaComando(this.code, str);
            if (rtmp2.length() > 0) {
                extraerCodigos(rtmp2);
            }
        } else if (codesubstring(this.code, 0, 6).equals("!MRTMP")) {
            fuente = 15;
            this.btn_custom.setVisibility(View.INVISIBLE);
            String str3 = getString(R.string.live_streaming);
            this.name = str3;
            this.decode_datos.add(new DecodeModel(str3, ""));
            int espacios2 = this.code.indexOf("\"") + 1;
            String rtmp3 = this.code.substring(espacios2);
            String cad4 = espacios2 > 0 ? this.code.substring(0, espacios2) : "!MRTMP";
            if (rtmp3.length() > 0 && rtmp3.contains("\"")) {
                String cad5 = rtmp3.substring(0, rtmp3.length() - 1);
                this.decode_datos.add(new DecodeModel(getString(R.string.rtmp_address), cad5));
                cad4 = cad4 + cad5 + "\"";
            }
            String rtmp4 = eliminaComando(this.code, cad4);
            if (rtmp4.length() > 0) {
                extraerCodigos(rtmp4);
            }
        } else if (codesubstring(this.code, 0, 17).equals("oW1mVr1080p60!W!G")) {
            fuente = 15;
            this.btn_custom.setVisibility(View.INVISIBLE);
            String str4 = getString(R.string.live_streaming);
            this.name = str4;
            this.decode_datos.add(new DecodeModel(str4, ""));
            String cad6 = this.code;
            // A final "C" adds the high-quality copy row. The letter before it then picks the
            // resolution: S is 480p, L is 1080p, M is 720p. For example, "…!GLC" gives 1080p plus
            // the copy row.
            String str5 = cad6.substring(cad6.length() - 1);
            boolean extraHQ = false;
            String extraHQ2 = "";
            if (str5.equals("C")) {
                String cad7 = this.code;
                String cad8 = cad7.substring(0, cad7.length() - 1);
                String cad9 = cad8.substring(cad8.length() - 1);
                extraHQ2 = "C";
                str5 = cad9;
                extraHQ = true;
            }
            if (str5.equals("S")) {
                str5 = "oW1mVr1080p60!W!GS".concat(extraHQ2);
                this.decode_datos.add(new DecodeModel(getString(R.string.resolution), "480p"));
            } else if (str5.equals("L")) {
                str5 = "oW1mVr1080p60!W!GL".concat(extraHQ2);
                this.decode_datos.add(new DecodeModel(getString(R.string.resolution), "1080p"));
            } else if (str5.equals("M")) {
                str5 = "oW1mVr1080p60!W!GM".concat(extraHQ2);
                this.decode_datos.add(new DecodeModel(getString(R.string.resolution), "720p"));
            } else {
                str5 = "oW1mVr1080p60!W!G";
            }
            if (extraHQ) {
                this.decode_datos.add(new DecodeModel(getString(R.string.store_a_high_quality_copy_on_camera), "1080p60"));
            }
            String rtmp5 = eliminaComando(this.code, str5);
            if (rtmp5.length() > 0) {
                extraerCodigos(rtmp5);
            }
        } else if (codesubstring(this.code, 0, 8).equals("!EmVdVq1") && this.code.contains("!MARCH=1\"Archive Mode\\nEnabled\\nShutting-down\"!O") || this.code.equals("!E!MARCH=0\"Archive Mode\\nDisabled\\nShutting-down\"!O")) {
            // The entry test parses as (starts with "!EmVdVq1" AND contains the enable text) OR
            // (equals the full disable text), because && binds tighter than ||.
            fuente = 13;
            this.btn_custom.setVisibility(View.INVISIBLE);
            String str6 = getString(R.string.archive_mode);
            this.name = str6;
            this.decode_datos.add(new DecodeModel(str6, ""));
            String str7 = "";
            if (this.code.equals("!E!MARCH=0\"Archive Mode\\nDisabled\\nShutting-down\"!O")) {
                this.decode_datos.add(new DecodeModel(getString(R.string.disable_archive_mode), "-"));
                this.put8 = "";
                this.put6 = false;
            } else {
                this.decode_datos.add(new DecodeModel(getString(R.string.enable_archive_mode), "-"));
                this.put6 = true;
                // Always true after the eight-character prefix test, so the part after the prefix
                // is always read.
                if (this.code.length() > 7) {
                    // Skips the eight characters of "!EmVdVq1". Custom video codes run up to the
                    // next "!" and are kept in put8.
                    String cad10 = this.code.substring(8);
                    this.put8 = "";
                    if (cad10.contains("!")) {
                        String str8 = cad10.substring(0, cad10.indexOf("!"));
                        this.put8 = str8;
                        if (!str8.equals("")) {
                            this.decode_datos.add(new DecodeModel(getString(R.string.video_mode_customization), "%"));
                            extraerCodigos(str8);
                        }
                        String cad11 = cad10.substring(str8.length());
                        if (cad11.contains("Shutting-down\"!O")) {
                            // 16 is the length of Shutting-down"!O, so cad11 starts right after
                            // it.
                            cad11 = cad11.substring(cad11.indexOf("Shutting-down\"!O") + 16);
                        }
                        str7 = cad11;
                    } else {
                        str7 = cad10;
                    }
                }
            }
            if (str7.length() > 0) {
                extraerCodigos(str7);
            }
        } else if (codesubstring(this.code, 0, 2).equals("eL")) {
            fuente = 12;
            this.btn_custom.setVisibility(View.INVISIBLE);
            String str9 = getString(R.string.exposure_lock);
            this.name = str9;
            this.decode_datos.add(new DecodeModel(str9, ""));
            String cad12 = this.code.substring(2);
            if (cad12.length() > 0) {
                aux = getNumber(cad12);
                if (isNumeric(aux)) {
                    this.put1 = Integer.parseInt(aux);
                } else {
                    this.put1 = 0;
                }
                // put6 is true only for removal, meaning a lock time of 0 or an unreadable one.
                if (this.put1 > 0) {
                    this.put6 = false;
                    this.decode_datos.add(new DecodeModel(getString(R.string.lock_exposure_after), aux + " " + getString(R.string.seconds)));
                } else {
                    this.decode_datos.add(new DecodeModel(getString(R.string.remove_the_exposure_lock), "-"));
                    this.put6 = true;
                }
            } else {
                // With nothing after "eL", put1 and put6 keep their previous values.
                this.decode_datos.add(new DecodeModel(getString(R.string.lock_exposure_after), "0 seconds"));
            }
            // aux is "" when nothing followed "eL", so the whole tail is forwarded.
            String rtmp6 = cad12.substring(aux.length());
            if (rtmp6.length() > 0) {
                extraerCodigos(rtmp6);
            }
        } else if (codesubstring(this.code, 0, 4).equals("mVti") && this.code.contains("MEXPT=")) {
            fuente = 11;
            this.btn_custom.setVisibility(View.INVISIBLE);
            String str10 = getString(R.string.maximum_shutter_angle);
            this.name = str10;
            this.decode_datos.add(new DecodeModel(str10, ""));
            String cad13 = this.code.substring(4);
            String number = getNumber(cad13);
            if (isNumeric(number)) {
                this.put2 = Integer.parseInt(number);
            } else {
                this.put2 = 0;
            }
            String isoMax;
            // Apart from "0", which gives 100, each listed value is the number × 100, shown with
            // "." as the thousands mark. "16", and anything unlisted, falls to the 1.600 default.
            switch (number) {
                case "0":
                    isoMax = "100";
                    break;
                case "2":
                    isoMax = "200";
                    break;
                case "4":
                    isoMax = "400";
                    break;
                case "8":
                    isoMax = "800";
                    break;
                case "32":
                    isoMax = "3.200";
                    break;
                case "64":
                    isoMax = "6.400";
                    break;
                default:
                    isoMax = "1.600 (default)";
                    break;
            }
            // Skips the number and then two more characters unread.
            String cad14 = cad13.substring(number.length());
            if (cad14.length() > 1) {
                cad14 = cad14.substring(2);
                if (codesubstring(cad14, 0, 1).equals("!")) {
                    this.put6 = true;
                } else {
                    this.put6 = false;
                }
                // Skips seven characters, one prefix character plus "MEXPT=". Only then is the
                // shutter number read, and the next character decides put6 above.
                if (cad14.length() > 6) {
                    cad14 = cad14.substring(7);
                    if (cad14.length() > 0) {
                        aux = getNumber(cad14);
                        if (isNumeric(aux)) {
                            this.put1 = Integer.parseInt(aux);
                        } else {
                            this.put1 = 0;
                        }
                        // 65535 matches no case below, so an unmatched value reaches the default
                        // arm.
                        char c = 65535;
                        // A one-character string hashes to its character code ("0" is 48, "5" is
                        // 53). The equals check inside each case guards against a longer string
                        // with the same hash.
                        switch (aux.hashCode()) {
                            case 48:
                                if (aux.equals("0")) {
                                    c = 0;
                                    break;
                                }
                                break;
                            case 49:
                                if (aux.equals("1")) {
                                    c = 1;
                                    break;
                                }
                                break;
                            case 50:
                                if (aux.equals("2")) {
                                    c = 2;
                                    break;
                                }
                                break;
                            case 52:
                                if (aux.equals("4")) {
                                    c = 3;
                                    break;
                                }
                                break;
                            case 53:
                                if (aux.equals("5")) {
                                    c = 4;
                                    break;
                                }
                                break;
                        }
                        String angle;
                        // Every listed angle is 360 divided by 2 to the power of the digit: 0
                        // gives 360, 1 gives 180, 2 gives 90, 4 gives 22.5, 5 gives 11.25. The
                        // fallback of 45° is the digit 3 under the same rule, and it also covers
                        // any other value.
                        switch (c) {
                            case 0:
                                angle = "360°(default)";
                                break;
                            case 1:
                                angle = "180°";
                                break;
                            case 2:
                                angle = "90°";
                                break;
                            case 3:
                                angle = "22.5°";
                                break;
                            case 4:
                                angle = "11.25°";
                                break;
                            default:
                                angle = "45°";
                                break;
                        }
                        this.decode_datos.add(new DecodeModel(getString(R.string.maximum_shutter_angle_2), angle));
                        this.decode_datos.add(new DecodeModel(getString(R.string.iso_max), isoMax));
                        if (this.put6) {
                            this.decode_datos.add(new DecodeModel(getString(R.string.make_this_setting_survive_a_power_off), "-"));
                        }
                    }
                }
            }
            // If the shutter part was not reached, aux is still "" here, and the whole of cad14
            // goes to extraerCodigos.
            String rtmp7 = cad14.substring(aux.length());
            if (rtmp7.length() > 0) {
                extraerCodigos(rtmp7);
            }
        } else if (codesubstring(this.code, 0, 2).equals("!u") && numberSubstring(this.code, "!u") == 2) {
            // The entry test also needs numberSubstring to report 2 for "!u".
            this.fuente = 10;
            this.btn_custom.setVisibility(View.INVISIBLE);
            String cad17 = getString(R.string.usb_power_trigger);
            this.name = cad17;
            this.decode_datos.add(new DecodeModel(cad17, ""));
            String cad18 = this.code.substring(2);
            String number = getNumber(cad18);
            if (!number.equals("")) {
                String cad19 = number + " " + getString(R.string.seconds) + " " + getString(R.string.after_usb_power);
                if (isNumeric(number)) {
                    this.put1 = Integer.parseInt(number);
                } else {
                    this.put1 = 0;
                }
                this.decode_datos.add(new DecodeModel(getString(R.string.start_command), cad19));
                cad18 = cad18.substring(number.length());
            } else {
                this.put1 = 0;
            }
            if (cad18.length() > 0) {
                // Drops one character after the start number unread. The commands up to the next
                // "!u" are kept in put8.
                cad18 = cad18.substring(1);
                if (cad18.contains("!u")) {
                    String cad21 = cad18.substring(0, cad18.indexOf("!u"));
                    if (!cad21.equals("")) {
                        this.put8 = cad21;
                        extraerCodigos(cad21);
                        cad18 = cad18.substring(cad21.length());
                    } else {
                        this.put8 = "";
                    }
                    if (cad18.length() > 1) {
                        // Skips the second "!u". The end number follows.
                        cad18 = cad18.substring(2);
                        String number1 = getNumber(cad18);
                        if (!number1.equals("")) {
                            String cad23 = number1 + " " + getString(R.string.seconds) + " " + getString(R.string.after_usb_power_is_off);
                            if (isNumeric(number1)) {
                                this.put2 = Integer.parseInt(number1);
                            } else {
                                this.put2 = 0;
                            }
                            this.decode_datos.add(new DecodeModel(getString(R.string.end_after), cad23));
                            cad18 = cad18.substring(number1.length());
                        } else {
                            this.put2 = 0;
                        }
                        if (cad18.length() > 0) {
                            // Drops one more character before the optional "!R".
                            cad18 = cad18.substring(1);
                            if (cad18.length() > 1) {
                                if (codesubstring(cad18, 0, 2).equals("!R")) {
                                    this.put6 = true;
                                    this.decode_datos.add(new DecodeModel(getString(R.string.repeat_for_the_next_usb_power_on_event), "-"));
                                    cad18 = cad18.substring(2);
                                } else {
                                    this.put6 = false;
                                }
                            }
                        }
                    }
                }
            }
            if (cad18.length() > 0) {
                extraerCodigos(cad18);
            }
        } else if (!codesubstring(this.code, 0, 35).equals("!MQRDR=1!MBOOT=\"!Ldrone\"!SAVEdrone=")
                && !codesubstring(this.code, 0, 3).equals("!SI")
                && !codesubstring(this.code, 0, 3).equals("!SA")
                && !codesubstring(this.code, 0, 3).equals("!SG")) {
            // Reached only when the code starts with none of the drone boot prefix, "!SI", "!SA"
            // or "!SG". Those four openings fall to the IMU branch at the very end.
            if (codesubstring(this.code, 0, 9).equals("oMLOGO=\"\"") || codesubstring(this.code, 0, 9).equals("!MLOGO=\"\"")) {
                this.fuente = 20;
                this.btn_custom.setVisibility(View.INVISIBLE);
                String cad25 = getString(R.string.logo_overlays);
                this.name = cad25;
                this.decode_datos.add(new DecodeModel(cad25, ""));
                this.decode_datos.add(new DecodeModel(getString(R.string.erase), "[]"));
                this.put13 = true;
                String cad26 = "";
                if (codesubstring(this.code, 0, 1).equals("o")) {
                    this.put6 = false;
                    cad26 = "oMLOGO=\"\"";
                } else {
                    this.decode_datos.add(new DecodeModel(getString(R.string.permanent_overlay_2), "-"));
                    this.put6 = true;
                    cad26 = "!MLOGO=\"\"";
                }
                String rtmp8 = eliminaComando(this.code, cad26);
                if (rtmp8.length() > 0) {
                    extraerCodigos(rtmp8);
                }
            } else if (this.code.length() > 8 && codesubstring(this.code, 1, 7).equals("MBRNX=") && this.code.contains("MLOGO")) {
                this.fuente = 20;
                this.btn_custom.setVisibility(View.INVISIBLE);
                String cad27 = getString(R.string.logo_overlays);
                this.name = cad27;
                this.decode_datos.add(new DecodeModel(cad27, ""));
                // The leading character decides permanence ("!" versus anything else) and is
                // stored in both put6 and isPermanent.
                boolean isPermanent = this.put6 = this.code.substring(0, 1).equals("!");
                this.put13 = false;
                String first_code = this.code.substring(0, 1);
                // second_code is the rest without the leading character, so each command test
                // below compares from the command name.
                String second_code = this.code.substring(first_code.length());
                if (codesubstring(second_code, 0, 6).equals("MBRNX=")) {
                    first_code += "MBRNX=";
                    String number = getNumber(this.code.substring(first_code.length()));
                    if (isNumeric(number)) {
                        this.put1 = Integer.parseInt(number);
                    } else {
                        this.put1 = 0;
                    }
                    this.decode_datos.add(new DecodeModel(getString(R.string.logo_offset_horizontally), number));
                    first_code = first_code + number + ",";
                    String number1 = getNumber(this.code.substring(first_code.length()));
                    if (isNumeric(number1)) {
                        this.put2 = Integer.parseInt(number1);
                    } else {
                        this.put2 = 0;
                    }
                    this.decode_datos.add(new DecodeModel(getString(R.string.logo_offset_vertically), number1));
                    // The leading character is appended as the separator before the next command.
                    // !MBRNX=10,20!MBRNP="TL"!… builds first_code up to and including the second
                    // "!".
                    first_code = first_code + number1 + this.code.substring(0, 1);
                    second_code = this.code.substring(first_code.length());
                }
                if (codesubstring(second_code, 0, 6).equals("MBRNP=")) {
                    first_code = first_code + "MBRNP=\"";
                    // Exactly two characters are read as the placement code, so fewer than two
                    // after the quote makes this substring fail.
                    String cad28 = this.code.substring(first_code.length()).substring(0, 2);
                    this.put12 = cad28;
                    first_code = first_code + cad28 + "\"" + this.code.substring(0, 1);
                    String second_code2 = this.code.substring(first_code.length());
                    char c2 = 65535;
                    // A two-character string hashes as 31 × first + second: "BC" is 66·31 + 67 =
                    // 2113. The equals check confirms the match.
                    switch (cad28.hashCode()) {
                        case 2113:
                            if (cad28.equals("BC")) {
                                c2 = 0;
                                break;
                            }
                            break;
                        case 2122:
                            if (cad28.equals("BL")) {
                                c2 = 1;
                                break;
                            }
                            break;
                        case 2128:
                            if (cad28.equals("BR")) {
                                c2 = 2;
                                break;
                            }
                            break;
                        case 2463:
                            if (cad28.equals("ML")) {
                                c2 = 3;
                                break;
                            }
                            break;
                        case 2469:
                            if (cad28.equals("MR")) {
                                c2 = 4;
                                break;
                            }
                            break;
                        case 2671:
                            if (cad28.equals("TC")) {
                                c2 = 5;
                                break;
                            }
                            break;
                        case 2680:
                            if (cad28.equals("TL")) {
                                c2 = 6;
                                break;
                            }
                            break;
                        case 2686:
                            if (cad28.equals("TR")) {
                                c2 = 7;
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                    // The first letter picks the row (B lower, M mid, T top) and the second the
                    // column. An unknown pair adds no placement row.
                    switch (c2) {
                        case 0:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.lower_center)));
                            break;
                        case 1:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.lower_left)));
                            break;
                        case 2:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.lower_right)));
                            break;
                        case 3:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.mid_left)));
                            break;
                        case 4:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.mid_right)));
                            break;
                        case 5:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.top_center)));
                            break;
                        case 6:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.top_left)));
                            break;
                        case 7:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.top_right)));
                            break;
                    }
                    second_code = second_code2;
                }
                // With no MBRNT= part, put3 stays 0, the same value as the "0" (unlimited) case.
                this.put3 = 0;
                if (codesubstring(second_code, 0, 6).equals("MBRNT=")) {
                    first_code = first_code + "MBRNT=";
                    String number = getNumber(this.code.substring(first_code.length()));
                    first_code += number + this.code.substring(0, 1);
                    String seconds_format = "";
                    // "0" means unlimited, and put3 stays 0.
                    if (number.equals("0")) {
                        this.put3 = 0;
                        seconds_format = getString(R.string.unlimited);
                    } else if (number.contains(".")) {
                        String decimal = number.substring(2);
                        seconds_format = number + " secs";
                        int tiempo = 0;
                        if (isNumeric(decimal))
                            tiempo = Integer.parseInt(decimal);
                        // Only the characters after the first two are read, so a single digit and
                        // a point are assumed. "0.5" reads "5" and gives round(1.5) = 2; "0.25"
                        // gives round(7.5) = 8.
                        this.put3 = Math.round((tiempo * 30) / 100.0F);
                    } else {
                        int tiempo2 = 0;
                        if (isNumeric(number)) {
                            tiempo2 = Integer.parseInt(number);
                        }
                        // Whole seconds up to 60 map to n + 29 (10 gives 39, 60 gives 89). Longer
                        // values become whole minutes plus 89, dropping the remainder: 120 gives
                        // 91, and 90 gives 90.
                        if (tiempo2 > 60) {
                            tiempo2 /= 60;
                            this.put3 = 89 + tiempo2;
                            seconds_format = tiempo2 + " mins";
                        } else {
                            this.put3 = tiempo2 + 29;
                            seconds_format = number + "secs";
                        }
                    }
                    second_code = this.code.substring(first_code.length());
                    this.decode_datos.add(new DecodeModel(getString(R.string.limit_display_time), seconds_format + " (" + getString(R.string.hero9_only) + ")"));
                }
                // The file name runs up to the next quote. With no closing quote, put8 is left as
                // it was and no row is added.
                if (codesubstring(second_code, 0, 6).equals("MLOGO=")) {
                    first_code = first_code + "MLOGO=\"";
                    if (this.code.length() > first_code.length() - 1) {
                        String third_code = this.code.substring(first_code.length());
                        if (third_code.contains("\"")) {
                            this.put8 = third_code.substring(0, third_code.indexOf("\""));
                            first_code = first_code + this.put8 + "\"";
                            this.decode_datos.add(new DecodeModel(getString(R.string.your_logo_s_filename_png), this.put8));
                        }
                    }
                }
                if (isPermanent) {
                    this.decode_datos.add(new DecodeModel(getString(R.string.permanent_overlay_2), "[]"));
                }
                String aux_2 = eliminaComando(this.code, first_code);
                if (aux_2.length() > 0) {
                    extraerCodigos(aux_2);
                }
            } else if (codesubstring(this.code, 0, 9).equals("oMBURN=\"\"") || codesubstring(this.code, 0, 9).equals("!MBURN=\"\"")) {
                this.fuente = 1;
                this.btn_custom.setVisibility(4);
                String cad29 = getString(R.string.video_burn_in_overlays);
                this.name = cad29;
                this.decode_datos.add(new DecodeModel(cad29, ""));
                this.decode_datos.add(new DecodeModel(getString(R.string.erase), "[]"));
                this.put13 = true;
                if (codesubstring(this.code, 0, 1).equals("o")) {
                    cad29 = "oMBURN=\"\"";
                } else {
                    this.decode_datos.add(new DecodeModel(getString(R.string.permanent_overlay_2), "-"));
                    this.put14 = true;
                    cad29 = "!MBURN=\"\"";
                }
                String aux_3 = eliminaComando(this.code, cad29);
                if (aux_3.length() > 0) {
                    extraerCodigos(aux_3);
                }
            } else if (this.code.length() > 8 && (codesubstring(this.code, 0, 9).equals("g0oMBRNO=")
                    || (codesubstring(this.code, 0, 9).equals("g0!MBRNO=")
                    || codesubstring(this.code, 0, 10).equals("g1!MLFIN=0")
                    || codesubstring(this.code, 0, 10).equals("g1oMLFIN=0")
                    || codesubstring(this.code, 0, 9).equals("g0oMBRNT=")
                    || codesubstring(this.code, 0, 9).equals("g0!MBRNT="))
                    && this.code.contains("MBURN=\"(") && this.code.contains("[") && this.code.contains("]"))) {
                // Operator precedence shapes the entry test above. A code starting with
                // "g0oMBRNO=" needs only a length over 8. The other five prefixes also need
                // MBURN="(, "[" and "]" somewhere in the code.
                this.fuente = 1;
                this.btn_custom.setVisibility(4);
                boolean isPermanent2 = false;
                boolean gps = false;
                String cad31 = "g0";
                // Any g1 code is GPS. Only the exact "g1!MLFIN=0" also makes the overlay
                // permanent.
                if (codesubstring(this.code, 0, 2).equals("g1")) { //g1oMLFIN=0
                    if (!codesubstring(this.code, 0, 10).equals("g1!MLFIN=0")) {
                        cad31 = "g1oMLFIN=0";
                        gps = true;
                    } else {
                        cad31 = "g1!MLFIN=0";
                        isPermanent2 = true;
                        gps = true;
                    }
                }
                String cad32 = getString(R.string.video_burn_in_overlays);
                this.name = cad32;
                this.decode_datos.add(new DecodeModel(cad32, ""));
                String cad33 = this.code.substring(cad31.length());
                // cad33 starts with a prefix character ("!" or "o") followed by MBRNT=. A "!" here
                // also makes the overlay permanent.
                if (codesubstring(cad33, 1, 7).equals("MBRNT=")) {
                    String cad34 = cad33.substring(0, 1);
                    if (cad34.equals("!")) {
                        isPermanent2 = true;
                    }
                    if (cad33.length() > cad33.indexOf("T=") + 2) {
                        String number = getNumber(cad33.substring(cad33.indexOf("T=") + 2));
                        cad31 = cad31 + cad34 + "MBRNT=" + number;
                        String seconds_format2 = "";
                        if (number.contains(".") && number.length() > 1) {
                            String decimal2 = number.substring(2);
                            // A single fraction digit is padded to hundredths: "0.5" becomes "50",
                            // giving round(15.0) = 15. "0.25" stays "25", giving round(7.5) = 8.
                            if (decimal2.length() == 1) {
                                decimal2 += "0";
                            }
                            seconds_format2 = number + " secs";
                            int tiempo3 = 0;
                            if (isNumeric(decimal2))
                                tiempo3 = Integer.parseInt(decimal2);
                            this.put5 = Math.round((tiempo3 * 30) / 100.0F);
                        } else {
                            int tiempo4 = 0;
                            if (isNumeric(number)) {
                                tiempo4 = Integer.parseInt(number);
                            }
                            // This uses the same scale as the logo branch: 10 s gives put5 39, 60
                            // s gives 89, 120 s gives 91.
                            if (tiempo4 > 60) {
                                tiempo4 /= 60;
                                this.put5 = 89 + tiempo4;
                                seconds_format2 = tiempo4 + " mins";
                            } else {
                                this.put5 = tiempo4 + 29;
                                seconds_format2 = number + "secs";
                            }
                        }
                        // Resets cad33 to just after the consumed MBRNT text, so MBRNO= is looked
                        // for next.
                        cad33 = this.code.substring(cad31.length());
                        this.decode_datos.add(new DecodeModel(getString(R.string.limit_display_time), seconds_format2 + " (" + getString(R.string.hero9_only) + ")"));
                    }
                }
                if (codesubstring(cad33, 1, 7).equals("MBRNO=")) {
                    String cad35 = cad33.substring(0, 1);
                    if (cad35.equals("!")) {
                        isPermanent2 = true;
                    }
                    if (cad33.length() > cad33.indexOf("O=") + 2) {
                        String number = getNumber(cad33.substring(cad33.indexOf("O=") + 2));
                        cad31 = cad31 + cad35 + "MBRNO=" + number;
                        if (isNumeric(number)) {
                            this.put3 = Integer.parseInt(number);
                        } else {
                            this.put3 = 0;
                        }
                        this.decode_datos.add(new DecodeModel(getString(R.string.offset_from_the_edge), number));
                    }
                }
                // The size pair is read after the first "(" in the code. In "(40,12)", put2 is 40,
                // shown as the horizontal size, and put1 is 12, shown as the vertical size.
                if (this.code.contains("(") && this.code.length() > this.code.indexOf("(") + 1) {
                    String cad36 = this.code;
                    String cad37 = cad36.substring(cad36.indexOf("(") + 1);
                    String number = getNumber(cad37);
                    if (isNumeric(number)) {
                        this.put2 = Integer.parseInt(number);
                    } else {
                        this.put2 = 0;
                    }
                    if (cad37.contains(",") && cad37.length() > cad37.indexOf(",") + 1) {
                        String number1 = getNumber(cad37.substring(cad37.indexOf(",") + 1));
                        if (isNumeric(number1)) {
                            this.put1 = Integer.parseInt(number1);
                        } else {
                            this.put1 = 0;
                        }
                        this.decode_datos.add(new DecodeModel(getString(R.string.overlay_vertical_size), number1));
                        this.decode_datos.add(new DecodeModel(getString(R.string.overlay_horizontal_size), number));
                        if (isPermanent2) {
                            // The MBURN prefix is rebuilt from isPermanent2, so its "!" or "o"
                            // must agree with what was found earlier.
                            cad31 = cad31 + "!MBURN=\"(" + number + "," + number1 + ")";
                        } else {
                            cad31 = cad31 + "oMBURN=\"(" + number + "," + number1 + ")";
                        }
                        String start_message = getString(this.code, ")", "[");
                        if (!start_message.equals("")) {
                            this.decode_datos.add(new DecodeModel(getString(R.string.start_message), start_message));
                            cad31 = cad31 + start_message + "[";
                            this.put8 = start_message;
                        } else {
                            this.put8 = "";
                            cad31 = cad31 + "[";
                        }
                        String date_information = getString(this.code, "[", "]");
                        cad31 = cad31 + date_information + "]";
                        if (date_information.length() > 1) {
                            // The first two characters inside the brackets are the placement code,
                            // decoded with the table below.
                            this.put12 = date_information.substring(0, 2);
                            String time_with_format = "";
                            if (date_information.contains(":")) {
                                time_with_format = getString(date_information, this.put12, " ");
                                if (!time_with_format.equals("")) {
                                    this.decode_datos.add(new DecodeModel(getString(R.string.time_with_format), time_with_format));
                                    this.put10 = time_with_format;
                                } else {
                                    this.put10 = "";
                                }
                            }
                            if (date_information.contains("-")) {
                                String date_with_format = "";
                                if (time_with_format.equals("")) {
                                    date_with_format = getString(date_information, this.put12, " ");
                                } else {
                                    date_with_format = getString(date_information + "]", time_with_format, "]").trim();
                                    if (date_with_format.contains("%"))
                                        date_with_format = date_with_format.substring(0, date_with_format.indexOf(" "));
                                }
                                if (!date_with_format.equals("")) {
                                    this.decode_datos.add(new DecodeModel(getString(R.string.date_with_format), date_with_format));
                                    this.put11 = date_with_format;
                                } else {
                                    this.put11 = "";
                                }
                            }
                            // Only one metadata kind is recorded. Speed is tested first, then
                            // location, then ISO.
                            if (this.code.contains("'GPS53%1.2f'm/s")) {
                                this.decode_datos.add(new DecodeModel(getString(R.string.display_metadata_2), getString(R.string.speed_in_m_s)));
                                this.put4 = 1;
                            } else if (this.code.contains("'GPS50%1.6f', 'GPS51%1.6f'")) {
                                this.decode_datos.add(new DecodeModel(getString(R.string.display_metadata_2), getString(R.string.gps_location)));
                                this.put4 = 2;
                            } else if (this.code.contains("ISO:'ISOE%d'")) {
                                this.decode_datos.add(new DecodeModel(getString(R.string.display_metadata_2), getString(R.string.sensor_iso)));
                                this.put4 = 3;
                            } else {
                                this.put4 = 0;
                            }
                            char c3 = 65535;
                            switch (this.put12.hashCode()) {
                                case 2113:
                                    if (this.put12.equals("BC")) {
                                        c3 = 0;
                                        break;
                                    }
                                    break;
                                case 2122:
                                    if (this.put12.equals("BL")) {
                                        c3 = 1;
                                        break;
                                    }
                                    break;
                                case 2128:
                                    if (this.put12.equals("BR")) {
                                        c3 = 2;
                                        break;
                                    }
                                    break;
                                case 2463:
                                    if (this.put12.equals("ML")) {
                                        c3 = 3;
                                        break;
                                    }
                                    break;
                                case 2469:
                                    if (this.put12.equals("MR")) {
                                        c3 = 4;
                                        break;
                                    }
                                    break;
                                case 2671:
                                    if (this.put12.equals("TC")) {
                                        c3 = 5;
                                        break;
                                    }
                                    break;
                                case 2680:
                                    if (this.put12.equals("TL")) {
                                        c3 = 6;
                                        break;
                                    }
                                    break;
                                case 2686:
                                    if (this.put12.equals("TR")) {
                                        c3 = 7;
                                        break;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            switch (c3) {
                                case 0:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.lower_center)));
                                    break;
                                case 1:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.lower_left)));
                                    break;
                                case 2:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.lower_right)));
                                    break;
                                case 3:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.mid_left)));
                                    break;
                                case 4:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.mid_right)));
                                    break;
                                case 5:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.top_center)));
                                    break;
                                case 6:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.top_left)));
                                    break;
                                case 7:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.top_right)));
                                    break;
                            }
                            if (gps) {
                                this.decode_datos.add(new DecodeModel(getString(R.string.using_gps), "[]"));
                                this.put6 = true;
                            } else {
                                this.put6 = false;
                            }
                            if (isPermanent2) {
                                this.decode_datos.add(new DecodeModel(getString(R.string.permanent_overlay_2), "[]"));
                                this.put14 = true;
                            } else {
                                this.put14 = false;
                            }
                            this.put13 = false;
                            // The end message runs from the first "]" to the next quote.
                            String end_message = getString(this.code.substring(this.code.indexOf("]")), "]", "\"");
                            if (!end_message.equals("")) {
                                this.decode_datos.add(new DecodeModel(getString(R.string.end_message), end_message));
                                cad31 = cad31 + end_message + "\"";
                                this.put9 = end_message;
                            } else {
                                this.put9 = "";
                                cad31 = cad31 + "\"";
                            }
                        }
                    }
                }
                // cad31 holds the consumed text rebuilt piece by piece. The leftover goes on for
                // further decoding.
                String rtmp9 = eliminaComando(this.code, cad31);
                if (rtmp9.length() > 0) {
                    extraerCodigos(rtmp9);
                }
            } else if (this.code.length() > 5 && codesubstring(this.code, 0, 1).equals("!")
                    && isNumeric(codesubstring(this.code, 1, 2))
                    && codesubstring(this.code, 3, 4).equals(":")
                    && (this.code.substring(this.code.length() - 6).equals("E!U!1R")
                    || this.code.substring(this.code.length() - 4).equals("E!1R"))) {
                // The length over 5 guarantees the six characters the suffix test reads. The code
                // must start with "!" and a digit, have ":" at index 3, and end with "E!U!1R" or
                // "E!1R".
                this.fuente = 19;
                this.btn_custom.setVisibility(View.INVISIBLE);
                String sinInicio = this.code.substring(1);
                this.name = getString(R.string.auto_upload);
                this.decode_datos.add(new DecodeModel(this.name, ""));
                // The start time is everything after the "!" up to the first "N", for example
                // "08:30".
                String startTime = sinInicio.substring(0, sinInicio.indexOf("N"));
                this.decode_datos.add(new DecodeModel(getString(R.string.start_time), startTime));
                int minutos = getMinutos(startTime, 1);
                // Integer division: 60 minutes gives put1 5, and 480 minutes gives 47.
                this.put1 = minutos / 10 - 1;
                String procesado = "!" + startTime + "N";
                String resto = this.code.substring(procesado.length());
                this.put3 = 0;
                if (codesubstring(resto, 0, 2).equals("mT")) {
                    procesado = procesado + "mT";
                    resto = this.code.substring(procesado.length());
                    this.decode_datos.add(new DecodeModel(getString(R.string.type_dospuntos), getString(R.string.timelapse)));
                    this.put3 = 1;
                }
                if (codesubstring(resto, 0, 3).equals("mNL")) {
                    procesado = procesado + "mNL";
                    resto = this.code.substring(procesado.length());
                    this.decode_datos.add(new DecodeModel(getString(R.string.type_dospuntos), getString(R.string.nightlapse)));
                    this.put3 = 2;
                }
                int intervalo;
                // The interval may come before the lens token or after it (below). Either form
                // fills put5 and intervalo.
                if (codesubstring(resto, 0, 2).equals("p.")) {
                    Log.e("ERROR_LOG", "Viene de Custom");
                    this.put5 = 0;
                    String number = getNumber(resto.substring(2));
                    procesado = procesado + "p." + number;
                    String siguiente = this.code.substring(procesado.length());
                    if (isNumeric(number)) {
                        intervalo = Integer.parseInt(number);
                    } else {
                        intervalo = 0;
                    }
                    // Index of the interval in the list of supported intervals
                    switch (intervalo) {
                        case 2:
                            this.put5 = 1;
                            break;
                        case 5:
                            this.put5 = 2;
                            break;
                        case 10:
                            this.put5 = 3;
                            break;
                        case 30:
                            this.put5 = 4;
                            break;
                        case 60:
                            this.put5 = 5;
                            break;
                        case 120:
                            this.put5 = 6;
                            break;
                        case 300:
                            this.put5 = 7;
                            break;
                        case 1800:
                            this.put5 = 8;
                            break;
                        case 3600:
                            this.put5 = 9;
                            break;
                        default:
                            this.put5 = 0;
                            break;
                    }
                    if (intervalo > 60) {
                        intervalo /= 60;
                        this.decode_datos.add(new DecodeModel(getString(R.string.interval), number + " minutes"));
                    } else {
                        this.decode_datos.add(new DecodeModel(getString(R.string.interval), intervalo + " seconds"));
                    }
                    resto = siguiente;
                } else {
                    intervalo = 0;
                }
                this.put4 = 0;
                if (codesubstring(resto, 0, 2).equals("fW")) {
                    // The longer token is tested first so that "fW0" is consumed whole rather than
                    // leaving the 0 behind.
                    if (codesubstring(resto, 0, 3).equals("fW0")) {
                        procesado = procesado + "fW0";
                        resto = this.code.substring(procesado.length());
                    } else {
                        procesado = procesado + "fW";
                        resto = this.code.substring(procesado.length());
                    }
                    this.decode_datos.add(new DecodeModel(getString(R.string.lens), getString(R.string.wide)));
                    this.put4 = 1;
                }
                if (codesubstring(resto, 0, 2).equals("fL")) {
                    procesado = procesado + "fL";
                    resto = this.code.substring(procesado.length());
                    this.decode_datos.add(new DecodeModel(getString(R.string.lens), getString(R.string.linear)));
                    this.put4 = 2;
                }
                // If the number here is not numeric, intervalo keeps the earlier value.
                if (codesubstring(resto, 0, 2).equals("p.")) {
                    Log.e("ERROR_LOG", "Viene de Auto Upload");
                    this.put5 = 0;
                    String number = getNumber(resto.substring(2));
                    procesado = procesado + "p." + number;
                    String siguiente = this.code.substring(procesado.length());
                    if (isNumeric(number)) {
                        intervalo = Integer.parseInt(number);
                    }
                    // This uses the same index table as above: 2 gives 1, 5 gives 2, 10 gives 3,
                    // 30 gives 4, 60 gives 5, 120 gives 6, 300 gives 7, 1800 gives 8, 3600 gives
                    // 9, and anything else gives 0.
                    switch (intervalo) {
                        case 2:
                            this.put5 = 1;
                            break;
                        case 5:
                            this.put5 = 2;
                            break;
                        case 10:
                            this.put5 = 3;
                            break;
                        case 30:
                            this.put5 = 4;
                            break;
                        case 60:
                            this.put5 = 5;
                            break;
                        case 120:
                            this.put5 = 6;
                            break;
                        case 300:
                            this.put5 = 7;
                            break;
                        case 1800:
                            this.put5 = 8;
                            break;
                        case 3600:
                            this.put5 = 9;
                            break;
                        default:
                            this.put5 = 0;
                            break;
                    }
                    if (intervalo > 60) {
                        intervalo /= 60;
                        this.decode_datos.add(new DecodeModel(getString(R.string.interval), number + " minutes"));
                    } else {
                        this.decode_datos.add(new DecodeModel(getString(R.string.interval), intervalo + " seconds"));
                    }
                    resto = siguiente;
                }
                if (codesubstring(resto, 0, 3).equals("!S!")) {
                    procesado = procesado + "!S!";
                    resto = this.code.substring(procesado.length());
                }
                // put2 stays 1 when no capture length follows.
                this.put2 = 1;
                String number = getNumber(resto);
                int captureMinutes;
                if (!number.equals("")) {
                    procesado = procesado + number;
                    resto = this.code.substring(procesado.length());
                    // Seconds are converted with integer division: "5400" gives 90 minutes, and
                    // "90" gives 1.
                    captureMinutes = (isNumeric(number) ? Integer.parseInt(number) : 0) / 60;
                    this.decode_datos.add(new DecodeModel(getString(R.string.capture_length), captureMinutes + " minutes"));
                    // minutos comes from getMinutos(startTime, 1) and is used here as minutes
                    // since midnight.
                    int total = minutos + captureMinutes;
                    int endMinutes = total - 1;
                    // Wraps past midnight. A start of 23:30 (1410 minutes) plus 60 minutes gives
                    // total 1470, and 1470 − 1441 = 29 gives "00:29". A start of 23:30 plus 10
                    // minutes gives 1419, so "23:39".
                    if (endMinutes >= 1440) {
                        endMinutes = total - 1441;
                    }
                    int endHours = endMinutes / 60;
                    String endTime = pad(endHours, 2) + ":" + pad(endMinutes - endHours * 60, 2);
                    this.decode_datos.add(new DecodeModel(getString(R.string.end_time), endTime));
                    // put2 is the square root of capture minutes × 960, truncated. 15 minutes
                    // gives 120, 60 minutes gives 240; in reverse, minutes = put2² / 960. With no
                    // capture length it stays at the 1 set above.
                    this.put2 = (int) Math.sqrt(captureMinutes * 960);
                } else {
                    captureMinutes = 0;
                }
                if (codesubstring(resto, 0, 1).equals("E")) {
                    procesado = procesado + "E";
                    resto = this.code.substring(procesado.length());
                }
                this.put6 = false;
                if (codesubstring(resto, 0, 2).equals("!U")) {
                    procesado = procesado + "!U";
                    resto = this.code.substring(procesado.length());
                    this.decode_datos.add(new DecodeModel(getString(R.string.upload_at_the_end), "-"));
                    this.put6 = true;
                }
                // "!1R" joins the consumed text only when it is actually next.
                String comandoCompleto = codesubstring(resto, 0, 3).equals("!1R") ? procesado + "!1R" : procesado;
                int tlc_fps = MainActivity.tlc_fps;
                // Frames are counted with integer division before the float division by tlc_fps.
                // 60 minutes at a 7-second interval gives 3600 / 7 = 514 frames, and at 30 fps
                // about 17.13 seconds. An interval of 0 gives 0 playback instead of dividing.
                float playback = intervalo > 0 ? (float) (captureMinutes * 60 / intervalo) / tlc_fps : 0.0F;
                // "#,###.#" keeps at most one fraction digit and drops ".0": 17.13 shows as
                // "17.1", 24.0 as "24".
                String playbackText = unDecimalFormatter.format(playback) + " seconds";
                String dailyText = getString(R.string.daily_fps) + " " + tlc_fps + " fps): " + playbackText;
                this.decode_datos.add(new DecodeModel(dailyText, "-"));
                String aux_4 = eliminaComando(this.code, comandoCompleto);
                if (aux_4.length() > 0) {
                    extraerCodigos(aux_4);
                }
            } else if (this.code.length() > 10 && codesubstring(this.code, 0, 1).equals("!")
                    && this.code.substring(this.code.length() - 10).equals("NQmPN!S!1R")) {
                // The length over 10 guarantees the ten characters of the "NQmPN!S!1R" suffix
                // test.
                this.fuente = 2;
                this.btn_custom.setVisibility(View.INVISIBLE);
                String sinInicio = this.code.substring(1);
                this.name = getString(R.string.very_long_time_lapses);
                this.decode_datos.add(new DecodeModel(getString(R.string.very_long_time_lapses), ""));
                String number = getNumber(sinInicio);
                String procesado = "!" + number;
                int delay;
                if (isNumeric(number)) {
                    delay = Integer.parseInt(number);
                } else {
                    delay = 0;
                }
                // The same 15 seconds is added per photo in the construction branch's
                // photosPerDay.
                delay += 15;
                // Since delay*6/24 is integer division, this is 406·delay / (delay/4 + 3600). For
                // parsed "45": delay 60, 24360 / 3615 ≈ 6.74 hours, which rounds to 7 (0 days, 7
                // hours). For parsed "3585": delay 3600, 1461600 / 4500 = 324.8 hours, which
                // rounds to 325 (13 days, 13 hours).
                double estimatedHours = delay * 406 / (delay * 6 / 24 + 3600.0);
                int totalHours = (int) Math.round(estimatedHours);
                int days = totalHours / 24;
                this.put1 = days;
                this.decode_datos.add(new DecodeModel(getString(R.string.number_of_days), String.valueOf(days)));
                int hours = totalHours - days * 24;
                this.put2 = hours;
                if (hours > 0) {
                    this.decode_datos.add(new DecodeModel(getString(R.string.number_of_hours), String.valueOf(hours)));
                }
                double delayDouble = delay;
                // This reduces to 406·3600 / (delay/4 + 3600), so for a non-negative delay the
                // estimate never exceeds 406 frames. With delay 60 it gives about 404.3, and
                // maxFrames is 404.
                double frames = estimatedHours * 3600.0 / delayDouble;
                int maxFrames = (int) Math.round(frames);
                // Rounds to one decimal. 404.3 frames at a tlc_fps of 30 gives round(134.77) / 10
                // = 13.5 seconds.
                double playbackSeconds = Math.round(frames * 10.0 / MainActivity.tlc_fps) / 10.0;
                // This is the delay in minutes with one decimal: delay 60 gives 1.0, delay 90
                // gives 1.5.
                double intervalMinutes = Math.round(delayDouble / 6.0) / 10.0;
                String fps = String.valueOf(MainActivity.tlc_fps);
                String resumen = getString(R.string.maximum_estimated_frames) + maxFrames
                        + getString(R.string.space_for_space) + playbackSeconds
                        + getString(R.string.seconds_of_playback) + fps
                        + getString(R.string.seconds_of_playback_2) + totalHours
                        + getString(R.string.hours_width) + intervalMinutes
                        + getString(R.string.space_minutes);
                this.decode_datos.add(new DecodeModel(getString(R.string.punto), resumen));
                String comandoCompleto = procesado + "NQ";
                String aux_5 = eliminaComando(this.code, comandoCompleto);
                if (aux_5.length() > 0) {
                    extraerCodigos(aux_5);
                }
            } else if (this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("mPdP>")
                    && this.code.contains("<") && this.code.contains("SQ~!")
                    && this.code.substring(this.code.length() - 4).equals("S!1R")) {
                // The entry test needs "mPdP>" at the start, a "<", "SQ~!", and an "S!1R" ending.
                this.fuente = 3;
                this.name = getString(R.string.construction_time_lapses);
                this.decode_datos.add(new DecodeModel(this.name, ""));
                // +5 skips "mPdP>". The start time runs from there up to the first "<".
                int inicioHora = this.code.indexOf("mPdP>") + 5;
                int finHora = this.code.indexOf("<");
                String startTime = this.code.substring(inicioHora, finHora);
                this.decode_datos.add(new DecodeModel(getString(R.string.start_time), startTime));
                String procesado = ">" + startTime + "<";
                // This is the first "!" in the whole code. The end time is the text between "<"
                // and that "!".
                int exclamacion = this.code.indexOf("!");
                String endTime = this.code.substring(finHora + 1, exclamacion);
                this.decode_datos.add(new DecodeModel(getString(R.string.end_time), endTime));
                procesado = procesado + endTime;
                int minutos = getMinutos(startTime, 1);
                // With minutos at 480, put1 is 47.
                this.put1 = minutos / 10 - 1;
                int minutosFin = getMinutos(endTime, 0);
                // put2 is counted from put1. An end of 1020 minutes with put1 47 gives 102 − 2 −
                // 47 = 53.
                this.put2 = minutosFin / 10 - 2 - this.put1;
                int indexSQ = this.code.indexOf("SQ~");
                String delayText = this.code.substring(exclamacion + 1, indexSQ);
                // Built from the parsed pieces, and it starts at ">", so "mPdP" is not in the text
                // handed to eliminaComando. The part after "SQ~!" is mmTohhmm(minutos), not text
                // copied from the code.
                String comandoCompleto = procesado + "!" + delayText + "SQ~!" + mmTohhmm(minutos) + "S";
                int delay;
                if (isNumeric(delayText)) {
                    delay = Integer.parseInt(delayText);
                } else {
                    delay = 0;
                }
                // Truncated to whole photos. From 480 to 1020 minutes with a delay of 45: 540·60 /
                // 60 = 540 photos.
                int photosPerDay = (int) ((double) ((minutosFin - minutos) * 60) / (delay + 15));
                this.decode_datos.add(new DecodeModel(getString(R.string.number_of_photos_per_day), String.valueOf(photosPerDay)));
                // 540 photos per day gives put3 530.
                this.put3 = photosPerDay - 10;
                double photos = photosPerDay;
                // Truncated, not rounded, to one decimal. For 540 photos: (406 − 406/540·6) / 540
                // ≈ 0.7435, shown as 0.7 days.
                String runtime = (int) ((406.0 - 406.0 / photos * 6.0) / photos * 10.0) / 10.0
                        + getString(R.string.days);
                this.decode_datos.add(new DecodeModel(getString(R.string.estimated_runtime_per_charged_battery), runtime));
                String note = getString(R.string.if_time_mayorque) + startTime
                        + getString(R.string.and_time_menorque) + endTime
                        + getString(R.string.start_quickly_at_approximately_2)
                        + secToHms(delay) + getString(R.string.else_start_at_exactly) + startTime
                        + ".";
                this.decode_datos.add(new DecodeModel(getString(R.string.note), note));
                String aux_6 = eliminaComando(this.code, comandoCompleto);
                if (aux_6.length() > 0) {
                    extraerCodigos(aux_6);
                }
            } else if (this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("!MOWNR=\"")
                    && this.code.substring(this.code.length() - 1).equals("\"")) {
                this.fuente = 4;
                this.btn_custom.setVisibility(View.INVISIBLE);
                // The ternary repeats the entry test on the same code.
                String comandoOwner = this.code.substring(this.code.length() - 1).equals("\"")
                        ? "!MOWNR=\"" + ownerInformation(this.code, "!MOWNR=\"") + "\"" : aux;
                String aux_7 = eliminaComando(this.code, comandoOwner);
                if (aux_7.length() > 0) {
                    extraerCodigos(aux_7);
                }
            } else if (this.code.length() > 7 && (this.code.equals("!M64BT=1") || this.code.equals("!M64BT=0"))) {
                this.fuente = 5;
                this.btn_custom.setVisibility(4);
                // The helper receives the command without its leading "!".
                String aux_11 = chaptersSizeControl(this.code.substring(1));
                if (aux_11.length() > 0) {
                    extraerCodigos(aux_11);
                }
            } else if (this.code.length() > 7 && (this.code.equals("!MPRXY=1")
                    || this.code.equals("!MPRXY=0") || this.code.equals("!MPRXY=4"))) {
                this.fuente = 24;
                this.btn_custom.setVisibility(4);
                // The helper receives the command without its leading "!".
                String aux_10 = proxy(this.code.substring(1));
                if (aux_10.length() > 0) {
                    extraerCodigos(aux_10);
                }
            } else if (this.code.length() > 7 && (codesubstring(this.code, 0, 8).equals("oMBASE=\"")
                    || codesubstring(this.code, 0, 8).equals("!MBASE=\""))
                    && numberRepeats(this.code, "\"") > 1
                    && this.code.substring(this.code.length() - 1).equals("\"")) {
                this.fuente = 6;
                this.btn_custom.setVisibility(4);
                String cad47 = getString(R.string.altered_file_naming);
                this.name = cad47;
                this.decode_datos.add(new DecodeModel(cad47, ""));
                String cad48 = "";
                String prefijo;
                if (this.code.contains("oMBASE=")) {
                    String cad49 = this.code;
                    String cad50 = cad49.substring(cad49.indexOf("oMBASE="));
                    prefijo = "oMBASE=\"";
                    cad48 = cad50;
                } else {
                    String cad51 = this.code;
                    String cad52 = cad51.substring(cad51.indexOf("!MBASE="));
                    prefijo = "!MBASE=\"";
                    cad48 = cad52;
                }
                String cad53 = cad48.substring(cad48.indexOf("\"") + 1);
                String cad54 = cad53.substring(0, cad53.indexOf("\""));
                this.put8 = cad54;
                this.decode_datos.add(new DecodeModel(getString(R.string.base_filename), cad54));
                // Permanence comes from "!MBASE=" appearing anywhere in the code, while the prefix
                // above prefers oMBASE= when it is present.
                if (this.code.contains("!MBASE=")) {
                    this.decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent) + ":", getString(R.string.yes)));
                    this.put6 = true;
                } else {
                    this.decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent) + ":", getString(R.string.no)));
                    this.put6 = false;
                }
                String create_new_code = prefijo + this.put8 + "\"";
                String aux10 = eliminaComando(this.code, create_new_code);
                if (aux10.length() > 0) {
                    extraerCodigos(aux10);
                }
            } else if (codesubstring(this.code, 0, 3).equals("!SD")) {
                this.fuente = 18;
                String cad42 = getString(R.string.sound_pressure_level_trigger);
                this.name = cad42;
                this.decode_datos.add(new DecodeModel(cad42, ""));
                String cad43 = this.code.substring(this.code.indexOf("!SD") + 3);
                String aux_5 = getNumber(cad43);
                if (!aux_5.equals("")) {
                    if (isNumeric(aux_5)) {
                        this.put1 = Integer.parseInt(aux_5);
                    } else {
                        this.put1 = 0;
                    }
                    // aux collects the consumed text in order. For example, "!SD60-70D5H10!R"
                    // gives put1 60, put2 70, put3 5, put4 10 and put6 true.
                    aux = "!SD" + aux_5;
                    cad43 = eliminaComando(cad43, aux_5);
                } else {
                    this.put1 = 0;
                    aux = "!SD";
                }
                this.decode_datos.add(new DecodeModel(getString(R.string.start_sensitivity), aux_5 + " dB"));
                if (codesubstring(cad43, 0, 1).equals("-")) {
                    cad43 = cad43.substring(cad43.indexOf("-") + 1);
                    String aux_6 = getNumber(cad43);
                    if (!aux_6.equals("")) {
                        if (isNumeric(aux_6)) {
                            this.put2 = Integer.parseInt(aux_6);
                        } else {
                            this.put2 = 0;
                        }
                        aux += "-" + aux_6;
                        cad43 = eliminaComando(cad43, aux_6);
                        this.decode_datos.add(new DecodeModel(getString(R.string.end_sensitivity), aux_6 + " dB"));
                    }
                } else {
                    // Without "-", the end sensitivity equals the start: "!SD60D5" gives put1 60
                    // and put2 60.
                    this.put2 = this.put1;
                    this.decode_datos.add(new DecodeModel(getString(R.string.end_sensitivity), aux_5 + " dB"));
                }
                if (codesubstring(cad43, 0, 1).equals("D")) {
                    cad43 = cad43.substring(cad43.indexOf("D") + 1);
                    String aux_7 = getNumber(cad43);
                    if (!aux_7.equals("")) {
                        if (isNumeric(aux_7)) {
                            this.put3 = Integer.parseInt(aux_7);
                        } else {
                            this.put3 = 0;
                        }
                        aux += "D" + aux_7;
                        cad43 = eliminaComando(cad43, aux_7);
                        this.decode_datos.add(new DecodeModel(getString(R.string.start_delay), aux_7 + getString(R.string.seconds)));
                    }
                } else {
                    this.put3 = 0;
                }
                if (codesubstring(cad43, 0, 1).equals("H")) {
                    cad43 = cad43.substring(cad43.indexOf("H") + 1);
                    String aux_8 = getNumber(cad43);
                    if (!aux_8.equals("")) {
                        this.put4 = Integer.parseInt(aux_8);
                        aux += "H" + aux_8;
                        cad43 = eliminaComando(cad43, aux_8);
                        this.decode_datos.add(new DecodeModel(getString(R.string.hold_time), aux_8 + getString(R.string.seconds)));
                    }
                } else {
                    this.put4 = 0;
                }
                if (codesubstring(cad43, 0, 2).equals("!R")) {
                    this.decode_datos.add(new DecodeModel(getString(R.string.repeat_command), "[]"));
                    aux += "!R";
                    this.put6 = true;
                } else {
                    this.put6 = false;
                }
                String aux_9 = eliminaComando(this.code, aux);
                if (aux_9.length() > 0) {
                    extraerCodigos(aux_9);
                }
            } else if (this.code.length() > 2 && codesubstring(this.code, 0, 3).equals("!SK")
                    || this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oC!SK")
                    || this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oB1oC!SK")
                    || this.code.length() > 6 && codesubstring(this.code, 0, 7).equals("oSoC!SK")
                    || this.code.length() > 9 && codesubstring(this.code, 0, 10).equals("oSoB1oC!SK")
                    || this.code.length() > 5 && codesubstring(this.code, 0, 6).equals("oB1!SK")
                    || this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oSoB1!SK")
                    || this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oS!SK")) {
                // Unlike most branches, this one leaves btn_custom's visibility unchanged, as do
                // the !L, construction, !SD and !SM branches.
                this.fuente = 17;
                this.name = getString(R.string.gps_speed_triggers);
                this.decode_datos.add(new DecodeModel(this.name, ""));
                String resto;
                String procesado;
                // Each prefix test is anchored at index 0, and the eight spellings differ, so at
                // most one of them matches. oC sets put13, oB1 sets put14 and oS sets put15.
                if (this.code.length() > 2 && codesubstring(this.code, 0, 3).equals("!SK")) {
                    this.put13 = false;
                    this.put14 = false;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("!SK") + 3);
                    procesado = "!SK";
                } else {
                    resto = "";
                    procesado = "";
                }
                if (this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oC!SK")) {
                    this.put13 = true;
                    this.put14 = false;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("oC!SK") + 5);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    procesado = "oC!SK";
                }
                if (this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oB1oC!SK")) {
                    this.put13 = true;
                    this.put14 = true;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("oB1oC!SK") + 8);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    procesado = "oB1oC!SK";
                }
                if (this.code.length() > 6 && codesubstring(this.code, 0, 7).equals("oSoC!SK")) {
                    this.put13 = true;
                    this.put14 = false;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oSoC!SK") + 7);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oSoC!SK";
                }
                if (this.code.length() > 9 && codesubstring(this.code, 0, 10).equals("oSoB1oC!SK")) {
                    this.put13 = true;
                    this.put14 = true;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oSoB1oC!SK") + 10);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oSoB1oC!SK";
                }
                if (this.code.length() > 5 && codesubstring(this.code, 0, 6).equals("oB1!SK")) {
                    this.put13 = false;
                    this.put14 = true;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("oB1!SK") + 6);
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    procesado = "oB1!SK";
                }
                if (this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oSoB1!SK")) {
                    this.put13 = false;
                    this.put14 = true;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oSoB1!SK") + 8);
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oSoB1!SK";
                }
                if (this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oS!SK")) {
                    this.put13 = false;
                    this.put14 = false;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oS!SK") + 5);
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oS!SK";
                }
                String number = getNumber(resto);
                if (!number.equals("")) {
                    if (isNumeric(number)) {
                        this.put1 = Integer.parseInt(number);
                    } else {
                        this.put1 = 0;
                    }
                    procesado = procesado + number;
                    resto = eliminaComando(resto, number);
                } else {
                    this.put1 = 0;
                }
                // The start-speed row is added even when no number was found, with an empty value.
                this.decode_datos.add(new DecodeModel(getString(R.string.start_speed), number + " kmh"));
                if (codesubstring(resto, 0, 1).equals("-")) {
                    resto = resto.substring(resto.indexOf("-") + 1);
                    String number1 = getNumber(resto);
                    if (!number1.equals("")) {
                        if (isNumeric(number1)) {
                            this.put2 = Integer.parseInt(number1);
                        } else {
                            this.put2 = 0;
                        }
                        procesado = procesado + "-" + number1;
                        resto = eliminaComando(resto, number1);
                        this.decode_datos.add(new DecodeModel(getString(R.string.end_speed), number1 + " kmh"));
                    }
                } else {
                    // Without "-", the end speed is 0. This differs from !SD, where the end copies
                    // the start.
                    this.put2 = 0;
                }
                if (codesubstring(resto, 0, 1).equals("H")) {
                    resto = resto.substring(resto.indexOf("H") + 1);
                    String number1 = getNumber(resto);
                    if (!number1.equals("")) {
                        if (isNumeric(number1)) {
                            this.put3 = Integer.parseInt(number1);
                        } else {
                            this.put3 = 0;
                        }
                        procesado = procesado + "H" + number1;
                        resto = eliminaComando(resto, number1);
                        this.decode_datos.add(new DecodeModel(getString(R.string.hold_time), number1 + getString(R.string.seconds)));
                    }
                } else {
                    this.put3 = 0;
                }
                if (codesubstring(resto, 0, 2).equals("!R")) {
                    this.decode_datos.add(new DecodeModel(getString(R.string.repeat_command), "[]"));
                    procesado = procesado + "!R";
                    this.put6 = true;
                } else {
                    this.put6 = false;
                }
                String aux_12 = eliminaComando(this.code, procesado);
                if (aux_12.length() > 0) {
                    extraerCodigos(aux_12);
                }
            } else if ((this.code.length() > 2 && codesubstring(this.code, 0, 3).equals("!SM")
                    || this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oC!SM")
                    || this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oB1oC!SM")
                    || this.code.length() > 6 && codesubstring(this.code, 0, 7).equals("oSoC!SM")
                    || this.code.length() > 9 && codesubstring(this.code, 0, 10).equals("oSoB1oC!SM")
                    || this.code.length() > 5 && codesubstring(this.code, 0, 6).equals("oB1!SM")
                    || this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oSoB1!SM")
                    || this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oS!SM"))
                    && !this.code.contains("-")) {
                // Codes of this family that contain "-" anywhere skip this branch and fall to the
                // ones below.
                this.fuente = 7;
                this.name = getString(R.string.video_motion_detection);
                this.decode_datos.add(new DecodeModel(this.name, ""));
                String resto;
                String procesado;
                if (this.code.length() > 2 && codesubstring(this.code, 0, 3).equals("!SM")) {
                    this.put13 = false;
                    this.put14 = false;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("!SM") + 3);
                    procesado = "!SM";
                } else {
                    resto = "";
                    procesado = "";
                }
                if (this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oC!SM")) {
                    this.put13 = true;
                    this.put14 = false;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("oC!SM") + 5);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    procesado = "oC!SM";
                }
                if (this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oB1oC!SM")) {
                    this.put13 = true;
                    this.put14 = true;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("oB1oC!SM") + 8);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    procesado = "oB1oC!SM";
                }
                if (this.code.length() > 6 && codesubstring(this.code, 0, 7).equals("oSoC!SM")) {
                    this.put13 = true;
                    this.put14 = false;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oSoC!SM") + 7);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oSoC!SM";
                }
                if (this.code.length() > 9 && codesubstring(this.code, 0, 10).equals("oSoB1oC!SM")) {
                    this.put13 = true;
                    this.put14 = true;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oSoB1oC!SM") + 10);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oSoB1oC!SM";
                }
                if (this.code.length() > 5 && codesubstring(this.code, 0, 6).equals("oB1!SM")) {
                    this.put13 = false;
                    this.put14 = true;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("oB1!SM") + 6);
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    procesado = "oB1!SM";
                }
                if (this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oSoB1!SM")) {
                    this.put13 = false;
                    this.put14 = true;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oSoB1!SM") + 8);
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oSoB1!SM";
                }
                if (this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oS!SM")) {
                    this.put13 = false;
                    this.put14 = false;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oS!SM") + 5);
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oS!SM";
                }
                String number = getNumber(resto);
                if (!number.equals("")) {
                    if (isNumeric(number)) {
                        this.put1 = Integer.parseInt(number);
                    } else {
                        this.put1 = 0;
                    }
                    procesado = procesado + number;
                    resto = eliminaComando(resto, number);
                } else {
                    this.put1 = 0;
                }
                this.decode_datos.add(new DecodeModel(getString(R.string.sensitivity), number + " " + getString(R.string._1_low)));
                // The parts are read in the fixed order D, M, H, then !R, each only at the front
                // of what is left.
                if (resto.contains("D")) {
                    // contains("D") ensures resto is not empty. Only a D at the front counts; one
                    // found further in gives a delay of 0.
                    if (resto.substring(0, 1).equals("D")) {
                        String number1 = getNumber(resto.substring(resto.indexOf("D") + 1));
                        if (!number1.equals("")) {
                            if (isNumeric(number1)) {
                                this.put2 = Integer.parseInt(number1);
                            } else {
                                this.put2 = 0;
                            }
                            procesado = procesado + "D" + number1;
                            resto = eliminaComando(resto, "D" + number1);
                        } else {
                            this.put2 = 0;
                        }
                        this.decode_datos.add(new DecodeModel(getString(R.string.start_delay), number1 + getString(R.string.seconds)));
                    } else {
                        this.decode_datos.add(new DecodeModel(getString(R.string.start_delay), "0" + getString(R.string.seconds)));
                        this.put2 = 0;
                    }
                } else {
                    this.decode_datos.add(new DecodeModel(getString(R.string.start_delay), "0" + getString(R.string.seconds)));
                    this.put2 = 0;
                }
                if (resto.contains("M")) {
                    if (resto.substring(0, 1).equals("M")) {
                        String number1 = getNumber(resto.substring(resto.indexOf("M") + 1));
                        if (!number1.equals("")) {
                            if (isNumeric(number1)) {
                                this.put4 = Integer.parseInt(number1);
                            } else {
                                this.put4 = 0;
                            }
                            procesado = procesado + "M" + number1;
                            resto = eliminaComando(resto, "M" + number1);
                        } else {
                            this.put4 = 0;
                        }
                        this.decode_datos.add(new DecodeModel(getString(R.string.motion_mask_for), number1 + getString(R.string.seconds)));
                    } else {
                        this.decode_datos.add(new DecodeModel(getString(R.string.motion_mask_for), "0" + getString(R.string.seconds)));
                        this.put4 = 0;
                    }
                } else {
                    this.decode_datos.add(new DecodeModel(getString(R.string.motion_mask_for), "0" + getString(R.string.seconds)));
                    this.put4 = 0;
                }
                if (resto.contains("H")) {
                    if (resto.substring(0, 1).equals("H")) {
                        String number1 = getNumber(resto.substring(resto.indexOf("H") + 1));
                        if (!number1.equals("")) {
                            if (isNumeric(number1)) {
                                this.put3 = Integer.parseInt(number1);
                            } else {
                                this.put3 = 0;
                            }
                            procesado = procesado + "H" + number1;
                            resto = eliminaComando(resto, "H" + number1);
                        } else {
                            this.put3 = 0;
                        }
                        this.decode_datos.add(new DecodeModel(getString(R.string.hold_time), number1 + getString(R.string.seconds)));
                    } else {
                        this.decode_datos.add(new DecodeModel(getString(R.string.hold_time), "0" + getString(R.string.seconds)));
                        this.put3 = 0;
                    }
                } else {
                    this.decode_datos.add(new DecodeModel(getString(R.string.hold_time), "0" + getString(R.string.seconds)));
                    this.put3 = 0;
                }
                if (resto.contains("!R")) {
                    // contains("!R") ensures at least two characters, so this substring is in
                    // range. A "!R" that is not at the front is ignored.
                    if (resto.substring(0, 2).equals("!R")) {
                        this.decode_datos.add(new DecodeModel(getString(R.string.repeat_command), "[]"));
                        procesado = procesado + "!R";
                        this.put6 = true;
                    } else {
                        this.put6 = false;
                    }
                } else {
                    this.put6 = false;
                }
                // putRepeat mirrors put6 after the !R check.
                this.putRepeat = this.put6;
                String aux_13 = eliminaComando(this.code, procesado);
                if (aux_13.length() > 0) {
                    extraerCodigos(aux_13);
                }
            } else if (this.code.length() > 10 && codesubstring(this.code, 0, 7).equals("oC15dT!")
                    && this.code.contains("NmNLeA!1S!") && this.code.contains("E")) {
                this.fuente = 8;
                this.btn_custom.setVisibility(View.INVISIBLE);
                this.name = getString(R.string.sunset_and_sunrise_time_lapses);
                this.decode_datos.add(new DecodeModel(this.name, ""));
                // +9 skips the seven characters of "oC15dT!" plus the event letter and "-". In
                // "oC15dT!s-1800…" the number is 1800, read as 30 minutes before.
                String number = getNumber(this.code.substring(this.code.indexOf("oC15dT!") + 9));
                int minutesBefore;
                if (isNumeric(number)) {
                    // Whole minutes only: 90 seconds gives 1.
                    minutesBefore = Integer.parseInt(number) / 60;
                } else {
                    minutesBefore = 0;
                }
                this.put1 = minutesBefore;
                String before = minutesBefore + " " + getString(R.string.minutes_before) + " ";
                // 'r' for sunrise, 's' for sunset
                String event = this.code.substring(this.code.indexOf("oC15dT!") + 7,
                        this.code.indexOf("oC15dT!") + 8);
                String start;
                if (event.equals("r")) {
                    start = before + " sunrise";
                    this.put8 = "sunrise";
                } else if (event.equals("s")) {
                    start = before + " sunset";
                    this.put8 = "sunset";
                } else {
                    // An event letter other than r or s is treated as sunset, and the start text
                    // omits the minutes.
                    this.put8 = "sunset";
                    start = " sunset";
                }
                this.decode_datos.add(new DecodeModel(getString(R.string.start), start));
                String desdeInicio = this.code.substring(this.code.indexOf("oC15dT!"));
                String procesado = "oC15dT!" + event + "-" + number;
                String resto = eliminaComando(desdeInicio, procesado);
                String prefijo;
                if (resto.contains("NmNLeA!1S!")) {
                    // The contains check above ensures at least 10 characters, so this substring
                    // cannot run short.
                    if (resto.substring(0, 10).equals("NmNLeA!1S!")) {
                        String despues = this.code.substring(this.code.indexOf("NmNLeA!1S!") + 10);
                        String number1 = getNumber(despues);
                        int captureMinutes;
                        if (isNumeric(number1)) {
                            // The number after NmNLeA!1S! is seconds: 7200 gives 120 minutes of
                            // capture.
                            captureMinutes = Integer.parseInt(number1) / 60;
                        } else {
                            captureMinutes = 0;
                        }
                        this.put2 = captureMinutes;
                        String end = getString(R.string.after) + " " + captureMinutes + " "
                                + getString(R.string.minutes_of_capture);
                        this.decode_datos.add(new DecodeModel(getString(R.string.end), end));
                        procesado = procesado + "NmNLeA!1S!" + number1 + "E";
                        resto = eliminaComando(despues, number1 + "E");
                        prefijo = "oC15dTmNLeA";
                    } else {
                        this.put2 = 0;
                        prefijo = "oC15dT";
                    }
                } else {
                    this.put2 = 0;
                    prefijo = "oC15dT";
                }
                if (resto.contains("!R")) {
                    if (resto.substring(0, 2).equals("!R")) {
                        this.decode_datos.add(new DecodeModel(getString(R.string.repeat_command), "[]"));
                        this.put6 = true;
                    } else {
                        this.put6 = false;
                    }
                } else {
                    this.put6 = false;
                }
                this.putRepeat = this.put6;
                // Called even when nothing is left over, because the fixed prefix is always put
                // back in front of the remainder.
                extraerCodigos(prefijo + eliminaComando(this.code, procesado));
            } else if (this.code.contains(getString(R.string.add_your_network_info)) || this.code.contains(getString(R.string.add_your_rtmp_url)) || this.code.contains(getString(R.string.you_need_to_add_logo)) || (this.code.contains(getString(R.string.you_need_to_add)) && this.code.contains(getString(R.string.a_logo_using_the)) && this.code.contains(getString(R.string.png_file_format)))) {
                // The code still holds template placeholders
                this.btn_custom.setVisibility(4);
                this.btn_save.setVisibility(4);
                this.btn_edit_scan.setVisibility(4);
                String cad41 = getString(R.string.error_code_qr);
                this.name = cad41;
                this.decode_datos.add(new DecodeModel(cad41, ""));
                // Clearing code drops the whole placeholder text, and the three buttons stay
                // hidden.
                this.code = "";
            } else if (this.code.length() > 0) {
                extraerCodigos(this.code);
            }
        } else {
            // Entered for a code starting with the 35-character drone boot prefix, "!SI", "!SA" or
            // "!SG". The chain's last else also catches those prefixes, so "!SD", "!SK" and "!SM"
            // are tested earlier and never land here.
            this.fuente = 9;
            String cad55 = getString(R.string.imu_motion_triggers);
            this.name = cad55;
            this.decode_datos.add(new DecodeModel(cad55, ""));
            this.put13 = false;
            String comando = "";
            if (codesubstring(this.code, 0, 35).equals("!MQRDR=1!MBOOT=\"!Ldrone\"!SAVEdrone=")) {
                this.put13 = true;
                this.decode_datos.add(new DecodeModel(getString(R.string.drone_boot_command), "-"));
                // 35 is the length of the drone boot prefix. The sensor selector follows it.
                aux = this.code.substring(35);
                comando = "!MQRDR=1!MBOOT=\"!Ldrone\"!SAVEdrone=";
            } else {
                aux = this.code;
            }
            // The consumed text starts with the drone prefix (if any) and the three-character
            // selector. Each parsed part is appended below.
            String cad56 = comando + codesubstring(aux, 0, 3);
            Log.e("IMU_LOG", "codigo: " + cad56);
            // "!SA" gives put1 1 (accl), "!SG" gives 0 (gyro), and anything else, such as "!SI",
            // gives 2 (both). Only the last case shows btn_custom; the values 4 and 0 are
            // View.INVISIBLE and View.VISIBLE.
            switch (codesubstring(aux, 0, 3)) {
                case "!SA":
                    this.decode_datos.add(new DecodeModel(getString(R.string.sensor_selection), getString(R.string.accl)));
                    this.put1 = 1;
                    this.btn_custom.setVisibility(4);
                    break;
                case "!SG":
                    this.decode_datos.add(new DecodeModel(getString(R.string.sensor_selection), getString(R.string.gyro)));
                    this.put1 = 0;
                    this.btn_custom.setVisibility(4);
                    break;
                default:
                    this.decode_datos.add(new DecodeModel(getString(R.string.sensor_selection), getString(R.string.both_default)));
                    this.put1 = 2;
                    this.btn_custom.setVisibility(0);
                    break;
            }
            // The guard keeps substring(3) in range. A code holding only the selector parses no
            // sensitivities.
            if (aux.length() > 2) {
                String cad57 = aux.substring(3);
                if (cad57.length() > 0) {
                    String number = getNumber(cad57);
                    if (isNumeric(number)) {
                        this.put2 = Integer.parseInt(number);
                    } else {
                        this.put2 = 0;
                    }
                    this.decode_datos.add(new DecodeModel(getString(R.string.start_sensitivity), number + " " + getString(R.string.seis)));
                    String cad58 = cad57.substring(number.length());
                    cad56 += number;
                    if (codesubstring(cad58, 0, 1).equals("-")) {
                        cad58 = cad58.substring(1);
                        if (cad58.length() > 0) {
                            String aux_12 = getNumber(cad58);
                            if (isNumeric(aux_12)) {
                                this.put3 = Integer.parseInt(aux_12);
                            } else {
                                this.put3 = 0;
                            }
                            cad58 = cad58.substring(aux_12.length());
                            this.decode_datos.add(new DecodeModel(getString(R.string.end_sensitivity), aux_12 + " " + getString(R.string.cero_imu)));
                            cad56 = cad56 + "-" + aux_12;
                        }
                    } else {
                        this.put3 = 0;
                    }
                    if (codesubstring(cad58, 0, 1).equals("D")) {
                        cad58 = cad58.substring(1);
                        if (cad58.length() > 0) {
                            String aux_13 = getNumber(cad58);
                            if (isNumeric(aux_13)) {
                                this.put4 = Integer.parseInt(aux_13);
                            } else {
                                this.put4 = 0;
                            }
                            this.decode_datos.add(new DecodeModel(getString(R.string.start_delay), aux_13 + " " + getString(R.string.seconds) + " " + getString(R.string.before_reading_sensors)));
                            cad58 = cad58.substring(aux_13.length());
                            cad56 = cad56 + "D" + aux_13;
                        }
                    } else {
                        this.put4 = 0;
                    }
                    if (codesubstring(cad58, 0, 1).equals("H")) {
                        cad58 = cad58.substring(1);
                        if (cad58.length() > 0) {
                            String aux_14 = getNumber(cad58);
                            if (isNumeric(aux_14)) {
                                this.put5 = Integer.parseInt(aux_14);
                            } else {
                                this.put5 = 0;
                            }
                            this.decode_datos.add(new DecodeModel(getString(R.string.hold_time), aux_14 + " " + getString(R.string.seconds) + " " + getString(R.string.to_continue_recording_after_motion_has_stopped)));
                            cad58 = cad58.substring(aux_14.length());
                            cad56 = cad56 + "H" + aux_14;
                        }
                    } else {
                        this.put5 = 0;
                    }
                    if (codesubstring(cad58, 0, 2).equals("!R")) {
                        this.put6 = true;
                        this.decode_datos.add(new DecodeModel(getString(R.string.repeat_imu_triggered_capture), "-"));
                        cad56 += "!R";
                    } else {
                        this.put6 = false;
                    }
                }
            }
            String aux_15 = eliminaComando(this.code, cad56);
            if (aux_15.length() > 0) {
                extraerCodigos(aux_15);
            }
        }
    }
}
