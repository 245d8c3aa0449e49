package com.peltetra.goproqrcontrol.ui.fragment;
import androidx.fragment.app.Fragment;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.model.DecodeModel;
import java.util.ArrayList;

/**
 * Fragment that turns a settings command string into label and value rows in decode_datos. Each
 * row holds a string resource label and a display value.
 */
public class DecodeFragment extends Fragment {

    /**
     * Rows are only ever appended here, never cleared. The list must exist before isProtune runs.
     */
    private ArrayList<DecodeModel> decode_datos;

    /**
     * Reads Protune tokens from the front of comando and returns the part it could not read. It
     * adds one row per token, or three rows for an overclocked bit rate. getString needs the
     * fragment to be attached, or the call throws.
     */
    private String isProtune(String comando) {
        // Set when any token is consumed in the current pass. A pass that consumes nothing ends
        // the loop.
        boolean leido;
        // Each pass tries the groups in a fixed order: c, d, b, w, M, i, x, s, a, S. Several
        // tokens can go in one pass when they arrive in that order, and tokens in any other order
        // are picked up on later passes. Each consuming eliminaComando call must shorten comando,
        // or the same prefix matches forever.
        do {
            leido = false;

            // color profile
            if (codesubstring(comando, 0, 1).equals("c")) {
                // An unknown letter after 'c' consumes nothing. If no other group matches in that
                // pass, the loop stops and the rest is returned starting at that token.
                if (codesubstring(comando, 0, 2).equals("cG")) {
                    decode_datos.add(new DecodeModel(getString(R.string.protune_color), getString(R.string.gopro)));
                    comando = eliminaComando(comando, "cG");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("cF")) {
                    decode_datos.add(new DecodeModel(getString(R.string.protune_color), getString(R.string.flat)));
                    comando = eliminaComando(comando, "cF");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("cN")) {
                    decode_datos.add(new DecodeModel(getString(R.string.protune_color), getString(R.string.natural)));
                    comando = eliminaComando(comando, "cN");
                    leido = true;
                }
            }

            // color depth
            if (codesubstring(comando, 0, 1).equals("d")) {
                if (codesubstring(comando, 0, 2).equals("d0")) {
                    decode_datos.add(new DecodeModel(getString(R.string.protune_color_depth), getString(R.string._8bit)));
                    comando = eliminaComando(comando, "d0");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("d1")) {
                    decode_datos.add(new DecodeModel(getString(R.string.protune_color_depth), getString(R.string._10bit)));
                    comando = eliminaComando(comando, "d1");
                    leido = true;
                }
            }

            // bit rate
            if (codesubstring(comando, 0, 1).equals("b")) {
                if (codesubstring(comando, 0, 2).equals("b0")) {
                    decode_datos.add(new DecodeModel(getString(R.string.bit_rate), getString(R.string.standard)));
                    comando = eliminaComando(comando, "b0");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("b1")) {
                    // The overclock form is checked before plain "b1". "b1!MBITR=" is 9
                    // characters, matching the end index passed here. codesubstring is also called
                    // with ends past the end of short strings, such as 9 on "b1", so it must
                    // handle that.
                    if (codesubstring(comando, 0, 9).equals("b1!MBITR=")) {
                        // The overclock form adds three rows: high bit rate, the risk warning, and
                        // a second bit rate row with the number in Mb/s.
                        decode_datos.add(new DecodeModel(getString(R.string.bit_rate), getString(R.string.high)));
                        decode_datos.add(new DecodeModel(getString(R.string.overclock_bitrate), getString(R.string.take_on_risk)));
                        // temp is what follows the marker. Whatever getNumber returns from it is
                        // both shown as the rate and then removed, so the two must match for the
                        // remainder to come out right.
                        String temp = eliminaComando(comando, "b1!MBITR=");
                        String num_clock = getNumber(temp);
                        decode_datos.add(new DecodeModel(getString(R.string.bit_rate), num_clock + " Mb/s"));
                        comando = eliminaComando(temp, num_clock);
                    } else {
                        decode_datos.add(new DecodeModel(getString(R.string.bit_rate), getString(R.string.high)));
                        comando = eliminaComando(comando, "b1");
                    }
                    leido = true;
                }
            }

            // white balance
            if (codesubstring(comando, 0, 1).equals("w")) {
                if (codesubstring(comando, 0, 2).equals("wA")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), getString(R.string.auto)));
                    comando = eliminaComando(comando, "wA");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w23")) {
                    // Values use a dot as the thousands separator. For example, "w23" becomes 2300
                    // K, shown as "2.300K".
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "2.300K"));
                    comando = eliminaComando(comando, "w23");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w28")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "2.800K"));
                    comando = eliminaComando(comando, "w28");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w30")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "3.000K"));
                    comando = eliminaComando(comando, "w30");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w32")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "3.200K"));
                    comando = eliminaComando(comando, "w32");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w40")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "4.000K"));
                    comando = eliminaComando(comando, "w40");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w45")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "4.500K"));
                    comando = eliminaComando(comando, "w45");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w48")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "4.800K"));
                    comando = eliminaComando(comando, "w48");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w50")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "5.000K"));
                    comando = eliminaComando(comando, "w50");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w55")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "5.500K"));
                    comando = eliminaComando(comando, "w55");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w60")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "6.000K"));
                    comando = eliminaComando(comando, "w60");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w65")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "6.500K"));
                    comando = eliminaComando(comando, "w65");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("wN")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), getString(R.string.nnative)));
                    comando = eliminaComando(comando, "wN");
                    leido = true;
                }
            }

            // iso minimo
            if (codesubstring(comando, 0, 1).equals("M")) {
                if (codesubstring(comando, 0, 2).equals("M1")) {
                    // "M16" is tested before falling back to "M1". Otherwise "M16" would be read
                    // as ISO 100 and leave a stray "6".
                    if (codesubstring(comando, 0, 3).equals("M16")) {
                        // Same dot grouping as white balance: "M16" means ISO 1600, shown as
                        // "1.600".
                        decode_datos.add(new DecodeModel(getString(R.string.iso_min), "1.600"));
                        comando = eliminaComando(comando, "M16");
                    } else {
                        decode_datos.add(new DecodeModel(getString(R.string.iso_min), "100"));
                        comando = eliminaComando(comando, "M1");
                    }
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("M2")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_min), "200"));
                    comando = eliminaComando(comando, "M2");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("M4")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_min), "400"));
                    comando = eliminaComando(comando, "M4");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("M8")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_min), "800"));
                    comando = eliminaComando(comando, "M8");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("M32")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_min), "3.200"));
                    comando = eliminaComando(comando, "M32");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("M64")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_min), "6.400"));
                    comando = eliminaComando(comando, "M64");
                    leido = true;
                }
            }

            // iso maximo
            if (codesubstring(comando, 0, 1).equals("i")) {
                if (codesubstring(comando, 0, 2).equals("i1")) {
                    if (comando.contains("i16")) {
                        decode_datos.add(new DecodeModel(getString(R.string.iso_max), "1.600"));
                        comando = eliminaComando(comando, "i16");
                    } else {
                        decode_datos.add(new DecodeModel(getString(R.string.iso_max), "100"));
                        comando = eliminaComando(comando, "i1");
                    }
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("i2")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_max), "200"));
                    comando = eliminaComando(comando, "i2");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("i4")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_max), "400"));
                    comando = eliminaComando(comando, "i4");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("i8")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_max), "800"));
                    comando = eliminaComando(comando, "i8");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("i32")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_max), "3.200"));
                    comando = eliminaComando(comando, "i32");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("i64")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_max), "6.400"));
                    comando = eliminaComando(comando, "i64");
                    leido = true;
                }
            }

            // compensacion ev
            if (codesubstring(comando, 0, 1).equals("x")) {
                // "x-2" and "x-1" are three characters, while "x-.5" is four. The three-character
                // tests cannot match "x-.5", so the order among them does not matter.
                if (codesubstring(comando, 0, 3).equals("x-2")) {
                    decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "-2"));
                    comando = eliminaComando(comando, "x-2");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("x-1")) {
                    if (comando.contains("x-1.5")) {
                        decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "-1.5"));
                        comando = eliminaComando(comando, "x-1.5");
                    } else {
                        decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "-1"));
                        comando = eliminaComando(comando, "x-1");
                    }
                    leido = true;
                } else if (codesubstring(comando, 0, 4).equals("x-.5")) {
                    decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "-0.5"));
                    comando = eliminaComando(comando, "x-.5");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("x0")) {
                    decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "0"));
                    comando = eliminaComando(comando, "x0");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("x.5")) {
                    decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "+0.5"));
                    comando = eliminaComando(comando, "x.5");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("x1")) {
                    if (comando.contains("x1.5")) {
                        decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "+1.5"));
                        comando = eliminaComando(comando, "x1.5");
                    } else {
                        decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "+1"));
                        comando = eliminaComando(comando, "x1");
                    }
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("x2")) {
                    decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "+2"));
                    comando = eliminaComando(comando, "x2");
                    leido = true;
                }
            }

            // sharpness
            if (codesubstring(comando, 0, 1).equals("s")) {
                if (codesubstring(comando, 0, 2).equals("sL")) {
                    decode_datos.add(new DecodeModel(getString(R.string.sharpness), getString(R.string.low)));
                    comando = eliminaComando(comando, "sL");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("sM")) {
                    decode_datos.add(new DecodeModel(getString(R.string.sharpness), getString(R.string.medium)));
                    comando = eliminaComando(comando, "sM");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("sH")) {
                    decode_datos.add(new DecodeModel(getString(R.string.sharpness), getString(R.string.high)));
                    comando = eliminaComando(comando, "sH");
                    leido = true;
                }
            }

            // audio
            if (codesubstring(comando, 0, 1).equals("a")) {
                // This group always consumes something. Any token starting with 'a' is accepted.
                if (codesubstring(comando, 0, 2).equals("aL")) {
                    decode_datos.add(new DecodeModel(getString(R.string.raw_audio), getString(R.string.low)));
                    comando = eliminaComando(comando, "aL");
                } else if (codesubstring(comando, 0, 2).equals("aM")) {
                    decode_datos.add(new DecodeModel(getString(R.string.raw_audio), getString(R.string.medium)));
                    comando = eliminaComando(comando, "aM");
                } else if (codesubstring(comando, 0, 2).equals("aH")) {
                    decode_datos.add(new DecodeModel(getString(R.string.raw_audio), getString(R.string.high)));
                    comando = eliminaComando(comando, "aH");
                } else {
                    decode_datos.add(new DecodeModel(getString(R.string.raw_audio), getString(R.string.off)));
                    comando = eliminaComando(comando, "a");
                }
                // Set for every 'a' prefix, so a lone 'a' still counts as progress and keeps the
                // loop going.
                leido = true;
            }

            // shutter
            if (codesubstring(comando, 0, 1).equals("S")) {
                // Longer shutter tokens are tested before shorter ones that share a prefix.
                if (codesubstring(comando, 0, 4).equals("S360")) {
                    // (char)186 is U+00BA, 'º', used here as the angle mark. "S360" is shown as
                    // "360º".
                    decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "360"+(char)186));
                    comando = eliminaComando(comando, "S360");
                    leido = true;
                } else if (codesubstring(comando, 0, 4).equals("S180")) {
                    decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "180"+(char)186));
                    comando = eliminaComando(comando, "S180");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("S90")) {
                    decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "90"+(char)186));
                    comando = eliminaComando(comando, "S90");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("S45")) {
                    decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "45"+(char)186));
                    comando = eliminaComando(comando, "S45");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("S2")) {
                    // "S22" is tested before the plain "S2" fallback, the same pattern as "M16"
                    // and "M1".
                    if (codesubstring(comando, 0, 3).equals("S22")) {
                        decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "22"+(char)186));
                        comando = eliminaComando(comando, "S22");
                    } else {
                        decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "2"+(char)186));
                        comando = eliminaComando(comando, "S2");
                    }
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("S10")) {
                    decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "10"+(char)186));
                    comando = eliminaComando(comando, "S10");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("S5")) {
                    decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "5"+(char)186));
                    comando = eliminaComando(comando, "S5");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("S0")) {
                    // Zero stands for no locked angle and is shown as auto.
                    decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), getString(R.string.auto)));
                    comando = eliminaComando(comando, "S0");
                    leido = true;
                }
            }
        } while (leido && comando.length() > 0);
        // An empty result means every token was decoded. Otherwise the text returned starts at the
        // first token no group recognised.
        return comando;
    }

}
