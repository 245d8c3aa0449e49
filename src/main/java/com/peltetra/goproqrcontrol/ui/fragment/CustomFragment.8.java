package com.peltetra.goproqrcontrol.ui.fragment;

import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import androidx.fragment.app.Fragment;
import com.peltetra.goproqrcontrol.R;

/**
 * Fragment holding the custom capture controls. isProtune sets these controls from a string of
 * setting codes.
 */
public class CustomFragment extends Fragment {

	// Protune Fields
	private CheckBox cb_protune;

    /**
     * Progress is the overclocked bitrate minus 100, so progress 0 means 100 Mbps and progress 20
     * means 120 Mbps.
     */
    private SeekBar seekBar_overclock_mbps;

    private RadioGroup rg_white_balance, rg_iso_max, rg_iso_min, rg_protune_color, rg_protune_color_depth, rg_lock_shutter, rg_bit_rate, rg_overclock_bitrate, rg_ev_compensation, rg_sharpness, rg_raw_audio;

    /**
     * Ticked by the overclocked bitrate code, which leaves cb_protune as it is.
     */
    private CheckBox cb_camera_action;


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

}
