package com.peltetra.goproqrcontrol.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import androidx.fragment.app.Fragment;
import com.peltetra.goproqrcontrol.R;

/**
 * Fragment that sets its checkboxes, radio groups, seek bars and interval field from a compact
 * command string. Parsing happens in isLower, which reads tokens, sets the matching controls and
 * returns the part of the string still to be read.
 */
public class CustomFragment extends Fragment {
    /**
     * Collects characters that isLower could not match as any token, at most one per call, so they
     * are kept instead of lost.
     */
    private String codeAdd;

    /**
     * Code of the last camera mode token read, such as "mTW" or "mNL". It stays set between calls
     * and decides how the ambiguous "e2", "p2" and "p1" tokens are read.
     */
    private String cameraMode;

    private SeekBar seekBarZoom;
    private SeekBar seekBarX;
    private SeekBar seekBarY;

    private CheckBox cb_general;
    private CheckBox cb_horizon_lock;
    private CheckBox cb_spot_metering;
    private CheckBox cb_while_recording;
    private CheckBox cb_while_recording_temp;
    private CheckBox cb_spot_metering_exposure;
    private CheckBox cb_spot_metering_disable;
    private CheckBox cb_camera_preferences;
    private CheckBox cb_other_actions;

    private RadioGroup rg_camera_mode;
    private RadioGroup rg_photo_properties;
    private RadioGroup rg_fps_video;
    private RadioGroup rg_video_resolution;
    private RadioGroup rg_timelapse_interval;
    private RadioGroup rg_timewarp_speed;
    private RadioGroup rg_Lens;
    private RadioGroup rg_Hindsight;
    private RadioGroup rg_Hypersmooth;
    private RadioGroup rg_night_exposure;
    private RadioGroup rg_Audio_Type;
    private RadioGroup rg_burst_style;
    private RadioGroup rg_gps;
    private RadioGroup rg_voice_control;
    private RadioGroup rg_quick_capture;
    private RadioGroup rg_default_mode;
    private RadioGroup rg_Duration;
    private RadioGroup rg_beep_volume;
    private RadioGroup rg_display_brightness;
    private RadioGroup rg_screen_auto_off;
    private RadioGroup rg_leds_on;
    private RadioGroup rg_orientation_lock;
    private RadioGroup rg_camera_auto_off;
    private RadioGroup rg_wifi_connections;
    private RadioGroup rg_language;

    private EditText et_interval_custom;

    /**
     * Reads tokens from the front of comand and returns the rest. The groups are separate if
     * blocks tested in a fixed order (m, r, f, h, e, a, p, b, g, v, q, d, o). Each one sees the
     * string left by the groups above it, so one call can read several tokens: "mVr4p60" sets
     * video mode, 4K and 60 fps in a single pass. A group whose letter is not in front is skipped.
     * A token that comes later in the string than its group's turn waits for a later call.
     */
    private String isLower(String comand) {
        // Set by each group that consumed a token and counts it. Groups that find their letter but
        // no known code leave it false, so the fallback at the end can still run.
        boolean comd = false;
        // In each group the longer codes are tested before their shorter prefixes, and the bare
        // two-letter code comes last as the fallback. If "mV" were tested ahead of "mVP", "mVP"
        // would be read as plain video mode and leave a stray "P".
        if(codesubstring(comand, 0, 1).equals("m")) {
            if(codesubstring(comand, 0, 2).equals("mV")) {
                cb_general.setChecked(true);
                if(codesubstring(comand, 0, 3).equals("mVP")) {
                    cameraMode = "mVP";
                    rg_camera_mode.check(R.id.rb_camera_mode_perfomance);
                    comand = eliminaComando(comand, "mVP");
                } else if(codesubstring(comand, 0, 3).equals("mVE")) {
                    cameraMode = "mVE";
                    rg_camera_mode.check(R.id.rb_camera_mode_endurance);
                    comand = eliminaComando(comand, "mVE");
                } else if(codesubstring(comand, 0, 3).equals("mVS")) {
                    cameraMode = "mVS";
                    rg_camera_mode.check(R.id.rb_camera_mode_stationary);
                    comand = eliminaComando(comand, "mVS");
                } else if(codesubstring(comand, 0, 3).equals("mV0")) {
                    cameraMode = "mV0";
                    rg_camera_mode.check(R.id.rb_camera_mode_standard);
                    comand = eliminaComando(comand, "mV0");
                } else if(codesubstring(comand, 0, 3).equals("mV1")) {
                    cameraMode = "mV1";
                    rg_camera_mode.check(R.id.rb_camera_mode_activity);
                    comand = eliminaComando(comand, "mV1");
                } else if(codesubstring(comand, 0, 3).equals("mV2")) {
                    cameraMode = "mV2";
                    rg_camera_mode.check(R.id.rb_camera_mode_cinematic);
                    comand = eliminaComando(comand, "mV2");
                } else if(codesubstring(comand, 0, 3).equals("mV4")) {
                    cameraMode = "mV4";
                    rg_camera_mode.check(R.id.rb_camera_mode_slomo);
                    comand = eliminaComando(comand, "mV4");
                } else if(codesubstring(comand, 0, 3).equals("mV5")) {
                    cameraMode = "mV5";
                    rg_camera_mode.check(R.id.rb_camera_mode_basic);
                    comand = eliminaComando(comand, "mV5");
                } else if(codesubstring(comand, 0, 3).equals("mV3")) {
                    cameraMode = "mV3";
                    rg_camera_mode.check(R.id.rb_camera_mode_fullframe);
                    comand = eliminaComando(comand, "mV3");
                } else {
                    // Any other character after "mV" stays in the string and only "mV" is removed:
                    // "mVr4" selects video mode and leaves "r4" for the resolution group.
                    cameraMode = "mV";
                    rg_camera_mode.check(R.id.rb_camera_mode_video);
                    comand = eliminaComando(comand, "mV");
                }
                comd = true;
            } else if(codesubstring(comand, 0, 2).equals("mT")) {
                cb_general.setChecked(true);
                if(codesubstring(comand, 0, 3).equals("mTW")) {
                    rg_camera_mode.check(R.id.rb_camera_mode_timewarp);
                    cameraMode = "mTW";
                    comand = eliminaComando(comand, "mTW");
                } else if(codesubstring(comand, 0, 3).equals("mTP")) {
                    rg_camera_mode.check(R.id.rb_camera_mode_timelapsephoto);
                    cameraMode = "mTP";
                    comand = eliminaComando(comand, "mTP");
                } else {
                    rg_camera_mode.check(R.id.rb_camera_mode_timelapse);
                    comand = eliminaComando(comand, "mT");
                    cameraMode = "mT";
                }
                comd = true;
            } else if(codesubstring(comand, 0, 2).equals("mP")) {
                cb_general.setChecked(true);
                if(codesubstring(comand, 0, 3).equals("mPB")) {
                    rg_camera_mode.check(R.id.rb_camera_mode_burstphoto);
                    cameraMode = "mPB";
                    comand = eliminaComando(comand, "mPB");
                } else if(codesubstring(comand, 0, 3).equals("mPN")) {
                    rg_camera_mode.check(R.id.rb_camera_mode_nightphoto);
                    cameraMode = "mPN";
                    comand = eliminaComando(comand, "mPN");
                } else {
                    rg_camera_mode.check(R.id.rb_camera_mode_photo);
                    cameraMode = "mP";
                    comand = eliminaComando(comand, "mP");
                }
                comd = true;
            } else if(codesubstring(comand, 0, 2).equals("mN")) {
                if(codesubstring(comand, 0, 3).equals("mNL")) {
                    cb_general.setChecked(true);
                    cameraMode = "mNL";
                    rg_camera_mode.check(R.id.rb_camera_mode_nightlapse);
                    comand = eliminaComando(comand, "mNL");
                    comd = true;
                } else if(codesubstring(comand, 0, 3).equals("mNP")) {
                    cb_general.setChecked(true);
                    cameraMode = "mNP";
                    rg_camera_mode.check(R.id.rb_camera_mode_nightlapse_photo);
                    comand = eliminaComando(comand, "mNP");
                    comd = true;
                }
            } else if(codesubstring(comand, 0, 2).equals("mL")) {
                // Unlike "mN", every "mL" counts. "mLP" and "mLT" are tried first, and anything
                // else selects live burst and removes only "mL".
                if(codesubstring(comand, 0, 3).equals("mLP")) {
                    cb_general.setChecked(true);
                    cameraMode = "mLP";
                    rg_camera_mode.check(R.id.rb_camera_mode_light_painting);
                    comand = eliminaComando(comand, "mLP");
                    comd = true;
                } else if(codesubstring(comand, 0, 3).equals("mLT")) {
                    cb_general.setChecked(true);
                    cameraMode = "mLT";
                    rg_camera_mode.check(R.id.rb_camera_mode_vechical_lights);
                    comand = eliminaComando(comand, "mLT");
                    comd = true;
                } else {
                    cb_general.setChecked(true);
                    cameraMode = "mL";
                    rg_camera_mode.check(R.id.rb_camera_mode_liveburstphoto);
                    comand = eliminaComando(comand, "mL");
                    comd = true;
                }
            } else if(codesubstring(comand, 0, 3).equals("mST")) {
                // Reached only on "mST". Any other code after "mS" is left unread.
                cb_general.setChecked(true);
                cameraMode = "mST";
                rg_camera_mode.check(R.id.rb_camera_mode_star_trails);
                comand = eliminaComando(comand, "mST");
                comd = true; }
        }
        // This group mixes photo options ("rS", "rH", "rW") with video resolutions, which are told
        // apart by their full digit run ("r1080", "r1440", "r720", "r960"). Any other character
        // after "r" turns RAW on and removes only the "r", so "rX" sets RAW on and leaves "X", and
        // "r1" alone also lands there.
        if(codesubstring(comand, 0, 1).equals("r")) {
            if(codesubstring(comand, 0, 2).equals("rS")) {
                rg_photo_properties.check(R.id.rb_photo_superphoto);
                comand = eliminaComando(comand, "rS");
            } else if(codesubstring(comand, 0, 2).equals("rH")) {
                rg_photo_properties.check(R.id.rb_photo_hdr);
                comand = eliminaComando(comand, "rH");
            } else if(codesubstring(comand, 0, 2).equals("rW")) {
                rg_photo_properties.check(R.id.rb_photo_properties_raw_off);
                comand = eliminaComando(comand, "rW");
            } else if(codesubstring(comand, 0, 2).equals("r5")) {
                if(codesubstring(comand, 0, 3).equals("r5T")) {
                    rg_video_resolution.check(R.id.rb_video_resolution_5K4x3);
                    comand = eliminaComando(comand, "r5T");
                } else if(codesubstring(comand, 0, 3).equals("r5X")) {
                    rg_video_resolution.check(R.id.rb_video_resolution_5K8x7);
                    comand = eliminaComando(comand, "r5X");
                } else {
                    rg_video_resolution.check(R.id.rb_video_resolution_5K);
                    comand = eliminaComando(comand, "r5"); }
            } else if(codesubstring(comand, 0, 2).equals("r4")) {
                if(codesubstring(comand, 0, 3).equals("r4T")) {
                    rg_video_resolution.check(R.id.rb_video_resolution_4k4x3);
                    comand = eliminaComando(comand, "r4T");
                } else if(codesubstring(comand, 0, 3).equals("r4X")) {
                    rg_video_resolution.check(R.id.rb_video_resolution_4k8x7);
                    comand = eliminaComando(comand, "r4X");
                } else {
                    rg_video_resolution.check(R.id.rb_video_resolution_4k);
                    comand = eliminaComando(comand, "r4");
                }
            } else if(codesubstring(comand, 0, 2).equals("r3")) {
                rg_video_resolution.check(R.id.rb_video_resolution_3k);
                comand = eliminaComando(comand, "r3");
            } else if(codesubstring(comand, 0, 3).equals("r27")) {
                // "r27T" must be tested before "r27". Otherwise the "T" would be left over for the
                // next group.
                if(codesubstring(comand, 0, 4).equals("r27T")) {
                    rg_video_resolution.check(R.id.rb_video_resolution_27k4x3);
                    comand = eliminaComando(comand, "r27T");
                } else {
                    rg_video_resolution.check(R.id.rb_video_resolution_27k);
                    comand = eliminaComando(comand, "r27");
                }
            } else if(codesubstring(comand, 0, 5).equals("r1080")) {
                rg_video_resolution.check(R.id.rb_video_resolution_1080p);
                comand = eliminaComando(comand, "r1080");
            } else if(codesubstring(comand, 0, 5).equals("r1440")) {
                rg_video_resolution.check(R.id.rb_video_resolution_1440p);
                comand = eliminaComando(comand, "r1440");
            } else if(codesubstring(comand, 0, 4).equals("r720")) {
                rg_video_resolution.check(R.id.rb_video_resolution_720p);
                comand = eliminaComando(comand, "r720");
            } else if(codesubstring(comand, 0, 4).equals("r960")) {
                rg_video_resolution.check(R.id.rb_video_resolution_960p);
                comand = eliminaComando(comand, "r960");
            } else {
                rg_photo_properties.check(R.id.rb_photo_properties_raw_on);
                comand = eliminaComando(comand, "r");
            }
            comd = true;
        }
        // The lens codes are separate ifs, not else-ifs. After one lens code is removed, the next
        // characters are also tested against the lens codes that follow it.
        if(codesubstring(comand, 0, 1).equals("f")) {
            if(codesubstring(comand, 0, 2).equals("fW")) {
                rg_Lens.check(R.id.rb_Lens_wide);
                comand = eliminaComando(comand, "fW");
                // A zoom number may follow the lens code and is stored as a tenth: "fW50" sets
                // progress 5 and "fW100" sets progress 10. The number is removed only when
                // getNumber returns a non-empty string.
                if(comand.length() > 0)
                    if(isNumeric(codesubstring(comand, 0, 1))) {
                        String number = getNumber(comand);
                        if(!number.equals("")) {
                            seekBarZoom.setProgress(Integer.parseInt(number)/10);
                            comand = eliminaComando(comand, number);
                        }
                    }
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("fM")) {
                rg_Lens.check(R.id.rb_Lens_medium);
                comand = eliminaComando(comand, "fM");
                // An "L" right after "fM" turns horizon lock on and is removed. Any other
                // character is left in place.
                if(comand.length() > 0)
                    if(codesubstring(comand, 0, 1).equals("L")) {
                        cb_horizon_lock.setChecked(true);
                        comand = eliminaComando(comand, "L");
                    }
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("fN")) {
                rg_Lens.check(R.id.rb_Lens_narrow);
                comand = eliminaComando(comand, "fN");
                comd = true;
            }
            // "fL" chooses between two lens buttons by what follows. A digit selects linear with
            // zoom ("fL30" gives progress 3). Anything else, or the end of the string, selects the
            // MLM linear button, with an optional "L" for horizon lock.
            if(codesubstring(comand, 0, 2).equals("fL")) {
                comand = eliminaComando(comand, "fL");
                if(comand.length() > 0) {
                    if(isNumeric(codesubstring(comand, 0, 1))) {
                        rg_Lens.check(R.id.rb_Lens_linear);
                        String number = getNumber(comand);
                        seekBarZoom.setProgress(Integer.parseInt(number)/10);
                        comand = eliminaComando(comand, number);
                    } else {
                        rg_Lens.check(R.id.rb_MLM_Linear);
                        if(codesubstring(comand, 0, 1).equals("L")) {
                            cb_horizon_lock.setChecked(true);
                            comand = eliminaComando(comand, "L");
                        }
                    }
                }else
                    rg_Lens.check(R.id.rb_MLM_Linear);
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("fS")) {
                rg_Lens.check(R.id.rb_Lens_superview);
                comand = eliminaComando(comand, "fS");
                comd = true;
            }
            // "fH" takes the same optional zoom number as "fW".
            if(codesubstring(comand, 0, 2).equals("fH")) {
                rg_Lens.check(R.id.rb_Lens_linearHL);
                comand = eliminaComando(comand, "fH");
                if(comand.length() > 0)
                    if(isNumeric(codesubstring(comand, 0, 1))) {
                        String number = getNumber(comand);
                        seekBarZoom.setProgress(Integer.parseInt(number)/10);
                        comand = eliminaComando(comand, number);
                    }
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("fV")) {
                rg_Lens.check(R.id.rb_Lens_hyperview);
                comand = eliminaComando(comand, "fV");
                comd = true;
            }
            // "fR" takes the same optional trailing "L" for horizon lock as "fM".
            if(codesubstring(comand, 0, 2).equals("fR")) {
                rg_Lens.check(R.id.rb_MLM_Linear_1080);
                comand = eliminaComando(comand, "fR");
                if(comand.length() > 0)
                    if(codesubstring(comand, 0, 1).equals("L")) {
                        cb_horizon_lock.setChecked(true);
                        comand = eliminaComando(comand, "L");
                    }
                comd = true;
            }
        }
        // Only "hS0", "hS1" and "hS2" are known. Any other "h" code consumes nothing and leaves
        // comd as it was.
        if(codesubstring(comand, 0, 1).equals("h")) {
            if(codesubstring(comand, 0, 2).equals("hS")) {
                if(codesubstring(comand, 0, 3).equals("hS0")) {
                    rg_Hindsight.check(R.id.rb_Hindsight_off);
                    comand = eliminaComando(comand, "hS0");
                    comd = true;
                } else if(codesubstring(comand, 0, 3).equals("hS1")) {
                    rg_Hindsight.check(R.id.rb_Hindsight_15);
                    comand = eliminaComando(comand, "hS1");
                    comd = true;
                } else if(codesubstring(comand, 0, 3).equals("hS2")) {
                    rg_Hindsight.check(R.id.rb_Hindsight_30);
                    comand = eliminaComando(comand, "hS2");
                    comd = true; }
            }
        }
        // "e" codes set either the hypersmooth group or the night exposure group. exposureFound
        // makes the group count only when a known code was read, and an unknown "e" code stays in
        // the string.
        if(codesubstring(comand, 0, 1).equals("e")) {
            boolean exposureFound = true;
            if(codesubstring(comand, 0, 2).equals("e0")) {
                rg_Hypersmooth.check(R.id.rb_Hypersmooth_off);
                comand = eliminaComando(comand, "e0");
            } else if(codesubstring(comand, 0, 2).equals("e1")) {
                // "e10" and "e15" are tested before "e1". Otherwise "e10" would be read as
                // hypersmooth on followed by a stray "0".
                if(codesubstring(comand, 0, 3).equals("e10")) {
                    rg_night_exposure.check(R.id.rb_night_exposure_10s);
                    comand = eliminaComando(comand, "e10");
                } else if(codesubstring(comand, 0, 3).equals("e15")) {
                    rg_night_exposure.check(R.id.rb_night_exposure_15s);
                    comand = eliminaComando(comand, "e15");
                } else {
                    rg_Hypersmooth.check(R.id.rb_Hypersmooth_on);
                    comand = eliminaComando(comand, "e1");
                }
            } else if(codesubstring(comand, 0, 2).equals("eA")) {
                rg_night_exposure.check(R.id.rb_night_exposure_auto);
                comand = eliminaComando(comand, "eA");
            } else if(codesubstring(comand, 0, 2).equals("e2")) {
                if(codesubstring(comand, 0, 3).equals("e20")) {
                    rg_night_exposure.check(R.id.rb_night_exposure_20s);
                    comand = eliminaComando(comand, "e20");
                } else {
                    // A bare "e2" selects the 2s night exposure button in the night lapse modes
                    // "mNL" and "mNP", and hypersmooth high in any other mode. cameraMode must
                    // already hold a value here, set by an "m" token earlier in this call or in a
                    // previous one.
                    if(cameraMode.equals("mNL") || cameraMode.equals("mNP"))
                        rg_night_exposure.check(R.id.rb_night_exposure_2s);
                    else
                        rg_Hypersmooth.check(R.id.rb_Hypersmooth_high);
                    comand = eliminaComando(comand, "e2");
                }
            } else if(codesubstring(comand, 0, 3).equals("e30")) {
                rg_night_exposure.check(R.id.rb_night_exposure_30s);
                comand = eliminaComando(comand, "e30");
            } else if(codesubstring(comand, 0, 2).equals("e4")) {
                rg_Hypersmooth.check(R.id.rb_Hypersmooth_auto);
                comand = eliminaComando(comand, "e4");
            } else if(codesubstring(comand, 0, 2).equals("e5")) {
                rg_night_exposure.check(R.id.rb_night_exposure_5s);
                comand = eliminaComando(comand, "e5");
            } else
                exposureFound = false;
            if(exposureFound)
                comd = true;
        }
        if(codesubstring(comand, 0, 1).equals("a")) {
            if(codesubstring(comand, 0, 2).equals("aA")) {
                rg_Audio_Type.check(R.id.rb_Audio_Type_auto);
                comand = eliminaComando(comand, "aA");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("aS")) {
                rg_Audio_Type.check(R.id.rb_Audio_Type_stereo);
                comand = eliminaComando(comand, "aS");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("aW")) {
                rg_Audio_Type.check(R.id.rb_Audio_Type_wind);
                comand = eliminaComando(comand, "aW");
                comd = true;
            }
        }
        // "p" codes set frame rate, timewarp speed or timelapse interval, and several share
        // prefixes. "p3" is the 10x speed but "p30" is 30 fps, and "p6" is the 5x speed but "p60"
        // is 60 fps. This is why the three-character checks come first.
        if(codesubstring(comand, 0, 1).equals("p")) {
            boolean intervalFound = true;
            if(codesubstring(comand, 0, 2).equals("pA")) {
                rg_timewarp_speed.check(R.id.rb_timewarp_speed_auto);
                comand = eliminaComando(comand, "pA");
            } else if(codesubstring(comand, 0, 2).equals("p3")) {
                if(codesubstring(comand, 0, 3).equals("p30")) {
                    rg_fps_video.check(R.id.rb_fps_video_30);
                    comand = eliminaComando(comand, "p30");
                } else {
                    rg_timewarp_speed.check(R.id.rb_timewarp_speed_10x);
                    comand = eliminaComando(comand, "p3");
                }
            } else if(codesubstring(comand, 0, 3).equals("p48")) {
                rg_fps_video.check(R.id.rb_fps_video_48);
                comand = eliminaComando(comand, "p48");
            } else if(codesubstring(comand, 0, 2).equals("p6")) {
                if(codesubstring(comand, 0, 3).equals("p60")) {
                    rg_fps_video.check(R.id.rb_fps_video_60);
                    comand = eliminaComando(comand, "p60");
                } else {
                    rg_timewarp_speed.check(R.id.rb_timewarp_speed_5x);
                    comand = eliminaComando(comand, "p6");
                }
            } else if(codesubstring(comand, 0, 3).equals("p50")) {
                rg_fps_video.check(R.id.rb_fps_video_50);
                comand = eliminaComando(comand, "p50");
            } else if(codesubstring(comand, 0, 3).equals("p90")) {
                rg_fps_video.check(R.id.rb_fps_video_90);
                comand = eliminaComando(comand, "p90");
            } else if(codesubstring(comand, 0, 2).equals("p2")) {
                if(codesubstring(comand, 0, 3).equals("p24")) {
                    if(codesubstring(comand, 0, 4).equals("p240")) {
                        rg_fps_video.check(R.id.rb_fps_video_240);
                        comand = eliminaComando(comand, "p240");
                    } else {
                        rg_fps_video.check(R.id.rb_fps_video_24);
                        comand = eliminaComando(comand, "p24");
                    }
                } else if(codesubstring(comand, 0, 3).equals("p25")) {
                    rg_fps_video.check(R.id.rb_fps_video_25);
                    comand = eliminaComando(comand, "p25");
                } else if(codesubstring(comand, 0, 4).equals("p200")) {
                    rg_fps_video.check(R.id.rb_fps_video_200);
                    comand = eliminaComando(comand, "p200");
                } else if(cameraMode.equals("mTW")) {
                    rg_timewarp_speed.check(R.id.rb_timewarp_speed_15x);
                    comand = eliminaComando(comand, "p2");
                } else if(cameraMode.equals("mT") || cameraMode.equals("mTP")) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_05);
                    comand = eliminaComando(comand, "p2");
                } else
                    intervalFound = false;
            } else if(codesubstring(comand, 0, 2).equals("p1")) {
                // In "mTW" mode "p1" is always a speed: "p15" is 2x and anything else 30x, and
                // "p100" or "p120" are never tested. In other modes "p120" and "p100" are frame
                // rates and a bare "p1" is the 1 interval.
                if(cameraMode.equals("mTW")) {
                    if(codesubstring(comand, 0, 3).equals("p15")) {
                        rg_timewarp_speed.check(R.id.rb_timewarp_speed_2x);
                        comand = eliminaComando(comand, "p15");
                    } else {
                        rg_timewarp_speed.check(R.id.rb_timewarp_speed_30x);
                        comand = eliminaComando(comand, "p1");
                    }
                } else {
                    if(codesubstring(comand, 0, 4).equals("p120")) {
                        rg_fps_video.check(R.id.rb_fps_video_120);
                        comand = eliminaComando(comand, "p120");
                    } else if(codesubstring(comand, 0, 4).equals("p100")) {
                        rg_fps_video.check(R.id.rb_fps_video_100);
                        comand = eliminaComando(comand, "p100");
                    } else {
                        rg_timelapse_interval.check(R.id.rb_timelapse_interval_1);
                        comand = eliminaComando(comand, "p1");
                    }
                }
            } else if(codesubstring(comand, 0, 2).equals("p.")) {
                // Each fixed interval matches only when the character after it is not a digit, so
                // "p.2" cannot take the start of "p.20" or "p.25". For "p.25", the "p.2" test
                // fails because the next character is 5, no other fixed value matches, and the
                // custom branch below receives 25.
                if(codesubstring(comand, 0, 3).equals("p.2") && !isNumeric(codesubstring(comand, 3, 4))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_2);
                    comand = eliminaComando(comand, "p.2"); }
                else if(codesubstring(comand, 0, 3).equals("p.4") && !isNumeric(codesubstring(comand, 3, 4))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_4);
                    comand = eliminaComando(comand, "p.4"); }
                else if(codesubstring(comand, 0, 3).equals("p.5") && !isNumeric(codesubstring(comand, 3, 4))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_5);
                    comand = eliminaComando(comand, "p.5"); }
                else if(codesubstring(comand, 0, 4).equals("p.10") && !isNumeric(codesubstring(comand, 4, 5))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_10);
                    comand = eliminaComando(comand, "p.10"); }
                else if(codesubstring(comand, 0, 4).equals("p.15") && !isNumeric(codesubstring(comand, 4, 5))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_15);
                    comand = eliminaComando(comand, "p.15"); }
                else if(codesubstring(comand, 0, 4).equals("p.20") && !isNumeric(codesubstring(comand, 4, 5))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_20);
                    comand = eliminaComando(comand, "p.20"); }
                else if(codesubstring(comand, 0, 4).equals("p.30") && !isNumeric(codesubstring(comand, 4, 5))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_30);
                    comand = eliminaComando(comand, "p.30"); }
                else if(codesubstring(comand, 0, 4).equals("p.60") && !isNumeric(codesubstring(comand, 4, 5))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_60);
                    comand = eliminaComando(comand, "p.60"); }
                else if(codesubstring(comand, 0, 5).equals("p.120") && !isNumeric(codesubstring(comand, 5, 6))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_120);
                    comand = eliminaComando(comand, "p.120"); }
                else if(codesubstring(comand, 0, 5).equals("p.300") && !isNumeric(codesubstring(comand, 5, 6))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_300);
                    comand = eliminaComando(comand, "p.300"); }
                else if(codesubstring(comand, 0, 6).equals("p.1800") && !isNumeric(codesubstring(comand, 6, 7))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_1800);
                    comand = eliminaComando(comand, "p.1800"); }
                else if(codesubstring(comand, 0, 6).equals("p.3600") && !isNumeric(codesubstring(comand, 6, 7))) {
                    rg_timelapse_interval.check(R.id.rb_timelapse_interval_3600);
                    comand = eliminaComando(comand, "p.3600"); }
                else {
                    // custom interval: does not count as a recognised command
                    if(isNumeric(codesubstring(comand, 2, 3))) {
                        // A custom interval needs at least one digit right after "p.". Those
                        // digits go into the text field, and "p." plus the digits are removed.
                        // With no digit, nothing is removed.
                        String number = getNumber(comand.substring(2));
                        rg_timelapse_interval.check(R.id.rb_timelapse_interval_custom);
                        et_interval_custom.setText(number);
                        comand = eliminaComando(comand, "p." + number);
                    }
                    intervalFound = false;
                }
            } else {
                // A "p" followed by anything not listed above selects the continuous interval and
                // removes only the "p".
                rg_timelapse_interval.check(R.id.rb_timelapse_interval_cont);
                comand = eliminaComando(comand, "p");
            }
            if(intervalFound)
                comd = true;
        }
        // Burst codes are separate ifs, so two burst codes in a row are both read within one call
        // and the later one decides the selection.
        if(codesubstring(comand, 0, 1).equals("b")) {
            if(codesubstring(comand, 0, 4).equals("b3N1")) {
                rg_burst_style.check(R.id.rb_burst_style_31);
                comand = eliminaComando(comand, "b3N1");
                comd = true;
            }
            if(codesubstring(comand, 0, 4).equals("b5N1")) {
                rg_burst_style.check(R.id.rb_burst_style_51);
                comand = eliminaComando(comand, "b5N1");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b10N1")) {
                rg_burst_style.check(R.id.rb_burst_style_101);
                comand = eliminaComando(comand, "b10N1");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b25N1")) {
                rg_burst_style.check(R.id.rb_burst_style_251);
                comand = eliminaComando(comand, "b25N1");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b10N2")) {
                rg_burst_style.check(R.id.rb_burst_style_102);
                comand = eliminaComando(comand, "b10N2");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b10N3")) {
                rg_burst_style.check(R.id.rb_burst_style_103);
                comand = eliminaComando(comand, "b10N3");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b30N1")) {
                rg_burst_style.check(R.id.rb_burst_style_301);
                comand = eliminaComando(comand, "b30N1");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b30N2")) {
                rg_burst_style.check(R.id.rb_burst_style_302);
                comand = eliminaComando(comand, "b30N2");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b30N3")) {
                rg_burst_style.check(R.id.rb_burst_style_303);
                comand = eliminaComando(comand, "b30N3");
                comd = true;
            }
            if(codesubstring(comand, 0, 5).equals("b30N6")) {
                rg_burst_style.check(R.id.rb_burst_style_306);
                comand = eliminaComando(comand, "b30N6");
                comd = true;
            }
            if(codesubstring(comand, 0, 6).equals("b30N10")) {
                rg_burst_style.check(R.id.rb_burst_style_3010);
                comand = eliminaComando(comand, "b30N10");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("bA")) {
                rg_burst_style.check(R.id.rb_burst_auto);
                comand = eliminaComando(comand, "bA");
                comd = true;
            }
        }
        // GPS codes, like the quick capture codes below, tick the camera preferences box only when
        // a code actually matches.
        if(codesubstring(comand, 0, 1).equals("g")) {
            if(codesubstring(comand, 0, 2).equals("g0")) {
                cb_camera_preferences.setChecked(true);
                rg_gps.check(R.id.rb_gps_off);
                comand = eliminaComando(comand, "g0");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("g1")) {
                cb_camera_preferences.setChecked(true);
                rg_gps.check(R.id.rb_gps_on);
                comand = eliminaComando(comand, "g1");
                comd = true;
            }
        }
        // Any "v" counts. "v0" turns voice control off and "v1" turns it on. A bare or unknown "v"
        // also turns it on and removes only the "v", leaving the following character.
        if(codesubstring(comand, 0, 1).equals("v")) {
            if(codesubstring(comand, 0, 2).equals("v0")) {
                cb_camera_preferences.setChecked(true);
                rg_voice_control.check(R.id.rb_voice_control_off);
                comand = eliminaComando(comand, "v0");
            } else if(codesubstring(comand, 0, 2).equals("v1")) {
                cb_camera_preferences.setChecked(true);
                rg_voice_control.check(R.id.rb_voice_control_on);
                comand = eliminaComando(comand, "v1");
            } else {
                cb_camera_preferences.setChecked(true);
                rg_voice_control.check(R.id.rb_voice_control_on);
                comand = eliminaComando(comand, "v");
            }
            comd = true;
        }
        if(codesubstring(comand, 0, 1).equals("q")) {
            if(codesubstring(comand, 0, 2).equals("q0")) {
                cb_camera_preferences.setChecked(true);
                rg_quick_capture.check(R.id.rb_quick_capture_off);
                comand = eliminaComando(comand, "q0");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("q1")) {
                cb_camera_preferences.setChecked(true);
                rg_quick_capture.check(R.id.rb_quick_capture_on);
                comand = eliminaComando(comand, "q1");
                comd = true;
            }
        }
        if(codesubstring(comand, 0, 1).equals("d")) {
            if(codesubstring(comand, 0, 2).equals("dL")) {
                cb_camera_preferences.setChecked(true);
                rg_default_mode.check(R.id.rb_default_mode_last_used);
                comand = eliminaComando(comand, "dL");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("dV")) {
                cb_camera_preferences.setChecked(true);
                rg_default_mode.check(R.id.rb_default_mode_video);
                comand = eliminaComando(comand, "dV");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("dP")) {
                cb_camera_preferences.setChecked(true);
                rg_default_mode.check(R.id.rb_default_mode_photo);
                comand = eliminaComando(comand, "dP");
                comd = true;
            }
            if(codesubstring(comand, 0, 2).equals("dT")) {
                cb_camera_preferences.setChecked(true);
                rg_default_mode.check(R.id.rb_default_mode_timelapse);
                comand = eliminaComando(comand, "dT");
                comd = true;
            }
            // Duration codes are separate ifs and, unlike the default mode codes above, do not
            // tick the camera preferences box. An unknown code after "dR" is left in place and
            // does not count.
            if(codesubstring(comand, 0, 2).equals("dR")) {
                if(codesubstring(comand, 0, 3).equals("dR0")) {
                    rg_Duration.check(R.id.rb_duration_off);
                    comand = eliminaComando(comand, "dR0");
                    comd = true; }
                if(codesubstring(comand, 0, 4).equals("dR15")) {
                    rg_Duration.check(R.id.rb_Duration_15);
                    comand = eliminaComando(comand, "dR15");
                    comd = true; }
                if(codesubstring(comand, 0, 4).equals("dR30")) {
                    rg_Duration.check(R.id.rb_Duration_30);
                    comand = eliminaComando(comand, "dR30");
                    comd = true; }
                if(codesubstring(comand, 0, 4).equals("dR60")) {
                    rg_Duration.check(R.id.rb_Duration_60);
                    comand = eliminaComando(comand, "dR60");
                    comd = true; }
                if(codesubstring(comand, 0, 5).equals("dR300")) {
                    rg_Duration.check(R.id.rb_Duration_300);
                    comand = eliminaComando(comand, "dR300");
                    comd = true; }
                if(codesubstring(comand, 0, 5).equals("dR900")) {
                    rg_Duration.check(R.id.rb_Duration_900);
                    comand = eliminaComando(comand, "dR900");
                    comd = true; }
                if(codesubstring(comand, 0, 6).equals("dR1800")) {
                    rg_Duration.check(R.id.rb_Duration_1800);
                    comand = eliminaComando(comand, "dR1800");
                    comd = true; }
                if(codesubstring(comand, 0, 6).equals("dR3600")) {
                    rg_Duration.check(R.id.rb_Duration_3600);
                    comand = eliminaComando(comand, "dR3600");
                    comd = true; }
                if(codesubstring(comand, 0, 6).equals("dR7200")) {
                    rg_Duration.check(R.id.rb_Duration_7200);
                    comand = eliminaComando(comand, "dR7200");
                    comd = true; }
                if(codesubstring(comand, 0, 6).equals("dR9999")) {
                    rg_Duration.check(R.id.rb_Duration_9999);
                    comand = eliminaComando(comand, "dR9999");
                    comd = true; }
            }
        }
        // "o" opens a run of sub-tokens read in a loop until a pass recognises nothing or the
        // string is used up. Each pass tries MQRDR=1, SM, V, B, D, R, C, S, W, X and L in that
        // order. Leaving the loop always sets comd, so a string starting with "o" counts as read
        // even when nothing after it matched.
        if(codesubstring(comand, 0, 1).equals("o")) {
            comand = eliminaComando(comand, "o");
            // Declared outside the loop, so once the "0!2NoSL" marker is seen it stays set for any
            // later SM token in the same run.
            boolean no_SL = false;
            while(true) {
                boolean isFind = false;
                if(codesubstring(comand, 0, 7).equals("MQRDR=1")) {
                    comand = eliminaComando(comand, "MQRDR=1");
                    cb_other_actions.setChecked(true);
                    cb_while_recording.setChecked(true);
                    cb_while_recording_temp.setVisibility(View.VISIBLE);
                    cb_while_recording_temp.setChecked(true);
                    isFind = true; }
                if(codesubstring(comand, 0, 2).equals("SM")) {
                    cb_spot_metering.setChecked(true);
                    comand = eliminaComando(comand, "SM");
                    // The length test keeps the seven-character compare to strings that are long
                    // enough to hold the marker. The marker sits between "SM" and the "0" or the
                    // coordinates.
                    if(comand.length()>6 && codesubstring(comand, 0, 7).equals("0!2NoSL")) {
                        comand = eliminaComando(comand, "0!2NoSL");
                        no_SL = true;
                    }
                    // After "SM", a "0" disables spot metering. Otherwise the next five characters
                    // are taken as coordinates.
                    if(codesubstring(comand, 0, 1).equals("0")) {
                        cb_spot_metering_disable.setChecked(true);
                        comand = eliminaComando(comand, "0");
                    }else{
                        // Coordinates are fixed width: two digits, a comma, two digits. "SM45,60"
                        // sets X to 45 and Y to 60. The five characters are removed even when they
                        // hold no comma, and in that case the seek bars are left unchanged.
                        String coordenadas = codesubstring(comand, 0, 5);
                        if (coordenadas.contains(",")) {
                            String x = codesubstring(comand, 0, 2);
                            String y = codesubstring(comand, 3, 5);
                            int nX = Integer.parseInt(x);
                            int nY = Integer.parseInt(y);
                            seekBarX.setProgress(nX);
                            seekBarY.setProgress(nY);
                        }
                        comand = eliminaComando(comand, coordenadas);
                    }
                    if(no_SL)
                        cb_spot_metering_exposure.setChecked(true);
                    isFind = true;
                }
                // The camera preferences box is ticked as soon as a "V" is seen, even when no
                // known volume code follows.
                if(codesubstring(comand, 0, 1).equals("V")) {
                    cb_camera_preferences.setChecked(true);
                    boolean volumeFound = true;
                    if(codesubstring(comand, 0, 2).equals("V0")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_0);
                        comand = eliminaComando(comand, "V0");
                    } else if(codesubstring(comand, 0, 2).equals("V1")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_10);
                        comand = eliminaComando(comand, "V1");
                    } else if(codesubstring(comand, 0, 2).equals("V2")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_7);
                        comand = eliminaComando(comand, "V2");
                        beepShowFull();
                    } else if(codesubstring(comand, 0, 2).equals("V3")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_15);
                        comand = eliminaComando(comand, "V3");
                    } else if(codesubstring(comand, 0, 2).equals("V4")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_40);
                        comand = eliminaComando(comand, "V4");
                    } else if(codesubstring(comand, 0, 2).equals("V5")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_50);
                        comand = eliminaComando(comand, "V5");
                        beepShowFull();
                    } else if(codesubstring(comand, 0, 2).equals("V6")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_60);
                        comand = eliminaComando(comand, "V6");
                        beepShowFull();
                    } else if(codesubstring(comand, 0, 2).equals("V7")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_70);
                        comand = eliminaComando(comand, "V7");
                    } else if(codesubstring(comand, 0, 2).equals("V8")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_80);
                        comand = eliminaComando(comand, "V8");
                        beepShowFull();
                    } else
                        volumeFound = false;
                    if(volumeFound)
                        isFind = true;
                    // This check sits outside the else-if chain. "V9" is therefore read both on
                    // its own, where volumeFound is false, and directly after another volume code
                    // in the same pass.
                    if(codesubstring(comand, 0, 2).equals("V9")) {
                        rg_beep_volume.check(R.id.rb_beep_volume_100);
                        comand = eliminaComando(comand, "V9");
                        isFind = true;
                    }
                }
                // Only "B1" to "B9" are brightness codes. Any other character leaves
                // brightnessFound false, so the pass does not count, but the camera preferences
                // box is still ticked.
                if(codesubstring(comand, 0, 1).equals("B")) {
                    cb_camera_preferences.setChecked(true);
                    boolean brightnessFound = true;
                    if(codesubstring(comand, 0, 2).equals("B1")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_10);
                        comand = eliminaComando(comand, "B1");
                    } else if(codesubstring(comand, 0, 2).equals("B2")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_20);
                        brightnessDsopalyShowFull();
                        comand = eliminaComando(comand, "B2");
                    } else if(codesubstring(comand, 0, 2).equals("B3")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_30);
                        brightnessDsopalyShowFull();
                        comand = eliminaComando(comand, "B3");
                    } else if(codesubstring(comand, 0, 2).equals("B4")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_40);
                        comand = eliminaComando(comand, "B4");
                    } else if(codesubstring(comand, 0, 2).equals("B5")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_50);
                        brightnessDsopalyShowFull();
                        comand = eliminaComando(comand, "B5");
                    } else if(codesubstring(comand, 0, 2).equals("B6")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_60);
                        brightnessDsopalyShowFull();
                        comand = eliminaComando(comand, "B6");
                    } else if(codesubstring(comand, 0, 2).equals("B7")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_70);
                        comand = eliminaComando(comand, "B7");
                    } else if(codesubstring(comand, 0, 2).equals("B8")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_80);
                        brightnessDsopalyShowFull();
                        comand = eliminaComando(comand, "B8");
                    } else if(codesubstring(comand, 0, 2).equals("B9")) {
                        rg_display_brightness.check(R.id.rb_display_brightness_100);
                        comand = eliminaComando(comand, "B9");
                    } else
                        brightnessFound = false;
                    if(brightnessFound)
                        isFind = true; }
                // Only "D0", "D2" and "D4" are LED codes. Any other "D" code ticks the box but
                // does not count.
                if(codesubstring(comand, 0, 1).equals("D")) {
                    cb_camera_preferences.setChecked(true);
                    if(codesubstring(comand, 0, 2).equals("D0")) {
                        rg_leds_on.check(R.id.rb_leds_on_off);
                        comand = eliminaComando(comand, "D0");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("D2")) {
                        rg_leds_on.check(R.id.rb_leds_on_rear);
                        comand = eliminaComando(comand, "D2");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("D4")) {
                        rg_leds_on.check(R.id.rb_leds_on_on);
                        comand = eliminaComando(comand, "D4");
                        isFind = true; }
                }
                if(codesubstring(comand, 0, 1).equals("R")) {
                    cb_camera_preferences.setChecked(true);
                    if(codesubstring(comand, 0, 2).equals("R1")) {
                        rg_orientation_lock.check(R.id.rb_orientation_lock_up);
                        comand = eliminaComando(comand, "R1");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("R2")) {
                        rg_orientation_lock.check(R.id.rb_orientation_lock_down);
                        comand = eliminaComando(comand, "R2");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("R3")) {
                        rg_orientation_lock.check(R.id.rb_orientation_portrait_left);
                        comand = eliminaComando(comand, "R3");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("R4")) {
                        rg_orientation_lock.check(R.id.rb_orientation_portrait_right);
                        comand = eliminaComando(comand, "R4");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("R0")) {
                        rg_orientation_lock.check(R.id.rb_orientation_lock_free);
                        comand = eliminaComando(comand, "R0");
                        isFind = true; }
                }
                // "C15" is tested before "C1". Any other character after "C", apart from "C5" and
                // "C30", selects never, removes only the "C" and still counts.
                if(codesubstring(comand, 0, 1).equals("C")) {
                    cb_camera_preferences.setChecked(true);
                    if(codesubstring(comand, 0, 2).equals("C1")) {
                        if(codesubstring(comand, 0, 3).equals("C15")) {
                            rg_camera_auto_off.check(R.id.rb_camera_auto_off_15);
                            comand = eliminaComando(comand, "C15");
                        } else {
                            rg_camera_auto_off.check(R.id.rb_camera_auto_off_1);
                            comand = eliminaComando(comand, "C1");
                        }
                    } else if(codesubstring(comand, 0, 2).equals("C5")) {
                        rg_camera_auto_off.check(R.id.rb_camera_auto_off_5);
                        comand = eliminaComando(comand, "C5");
                     } else if(codesubstring(comand, 0, 3).equals("C30")) {
                    rg_camera_auto_off.check(R.id.rb_camera_auto_off_30);
                    comand = eliminaComando(comand, "C30");
                    } else {
                        rg_camera_auto_off.check(R.id.rb_camera_auto_off_never);
                        comand = eliminaComando(comand, "C");
                    }
                    isFind = true; }
                // Works like "C": "S1" to "S3" are timeouts, and anything else after "S" selects
                // never, removes only the "S" and counts.
                if(codesubstring(comand, 0, 1).equals("S")) {
                    cb_camera_preferences.setChecked(true);
                    if(codesubstring(comand, 0, 2).equals("S1")) {
                        rg_screen_auto_off.check(R.id.rb_screen_auto_off_1);
                        comand = eliminaComando(comand, "S1");
                    } else if(codesubstring(comand, 0, 2).equals("S2")) {
                        rg_screen_auto_off.check(R.id.rb_screen_auto_off_2);
                        comand = eliminaComando(comand, "S2");
                    } else if(codesubstring(comand, 0, 2).equals("S3")) {
                        rg_screen_auto_off.check(R.id.rb_screen_auto_off_3);
                        comand = eliminaComando(comand, "S3");
                    } else {
                        rg_screen_auto_off.check(R.id.rb_screen_auto_off_never);
                        comand = eliminaComando(comand, "S");
                    }
                    isFind = true; }
                if(codesubstring(comand, 0, 1).equals("W")) {
                    cb_camera_preferences.setChecked(true);
                    if(codesubstring(comand, 0, 2).equals("W0")) {
                        rg_wifi_connections.check(R.id.rb_wifi_connections_off);
                        comand = eliminaComando(comand, "W0");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("W1")) {
                        rg_wifi_connections.check(R.id.rb_wifi_connections_on);
                        comand = eliminaComando(comand, "W1");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("W2")) {
                        rg_wifi_connections.check(R.id.rb_wifi_connections_on_24);
                        comand = eliminaComando(comand, "W2");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("W5")) {
                        rg_wifi_connections.check(R.id.rb_wifi_connections_on_5);
                        comand = eliminaComando(comand, "W5");
                        isFind = true; }
                }
                // The lens enable codes are handled here as well as in the "f" group. "X1fW" and
                // "X1fX" each take an optional trailing "L" for horizon lock.
                if(codesubstring(comand, 0, 1).equals("X")) {
                    cb_camera_preferences.setChecked(true);
                    if(codesubstring(comand, 0, 4).equals("X1fW")) {
                        rg_Lens.check(R.id.rb_Lens_Enable_Wide);
                        comand = eliminaComando(comand, "X1fW");
                        if(comand.length()>0)
                            if(codesubstring(comand, 0, 1).equals("L")) {
                                cb_horizon_lock.setChecked(true);
                                comand = eliminaComando(comand, "L");
                            }
                        isFind = true; }
                    if(codesubstring(comand, 0, 4).equals("X1fX")) {
                        rg_Lens.check(R.id.rb_Enable_Superview);
                        comand = eliminaComando(comand, "X1fX");
                        if(comand.length()>0)
                            if(codesubstring(comand, 0, 1).equals("L")) {
                                cb_horizon_lock.setChecked(true);
                                comand = eliminaComando(comand, "L");
                            }
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("X0")) {
                        rg_Lens.check(R.id.rb_Disable_MLM);
                        comand = eliminaComando(comand, "X0");
                        isFind = true; } }
                // Languages with a regional variant test the three-character code before the
                // two-character one ("L41" before "L4", "L91" before "L9"). The language checks
                // are separate ifs, so several codes in a row can be read in one pass.
                if(codesubstring(comand, 0, 1).equals("L")) {
                    cb_camera_preferences.setChecked(true);
                    if(codesubstring(comand, 0, 2).equals("L0")) {
                        if(comand.contains("L01")) {
                            rg_language.check(R.id.rb_language_english_uk);
                            comand = eliminaComando(comand, "L01");
                        } else if(codesubstring(comand, 0, 3).equals("L02")) {
                            rg_language.check(R.id.rb_language_english_aus);
                            comand = eliminaComando(comand, "L02");
                        } else {
                            rg_language.check(R.id.rb_language_english_us);
                            comand = eliminaComando(comand, "L0");
                        }
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L4")) {
                        if(codesubstring(comand, 0, 3).equals("L41")) {
                            rg_language.check(R.id.rb_language_spanish_na);
                            comand = eliminaComando(comand, "L41");
                        } else {
                            rg_language.check(R.id.rb_language_spanish_eu);
                            comand = eliminaComando(comand, "L4");
                        }
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L2")) {
                        rg_language.check(R.id.rb_language_german);
                        comand = eliminaComando(comand, "L2");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L3")) {
                        rg_language.check(R.id.rb_language_italian);
                        comand = eliminaComando(comand, "L3");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L1")) {
                        rg_language.check(R.id.rb_language_chinese);
                        comand = eliminaComando(comand, "L1");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L5")) {
                        rg_language.check(R.id.rb_language_japanese);
                        comand = eliminaComando(comand, "L5");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L7")) {
                        rg_language.check(R.id.rb_language_korean);
                        comand = eliminaComando(comand, "L7");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L6")) {
                        rg_language.check(R.id.rb_language_french);
                        comand = eliminaComando(comand, "L6");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L8")) {
                        rg_language.check(R.id.rb_language_portuguese);
                        comand = eliminaComando(comand, "L8");
                        isFind = true; }
                    if(codesubstring(comand, 0, 2).equals("L9")) {
                        if(codesubstring(comand, 0, 3).equals("L91")) {
                            rg_language.check(R.id.rb_language_swedish);
                            comand = eliminaComando(comand, "L91");
                        } else {
                            rg_language.check(R.id.rb_language_russian);
                            comand = eliminaComando(comand, "L9");
                        }
                        isFind = true; } }
                // The loop stops when a pass reads nothing or the string is empty. In both cases
                // comd is set, so the fallback below does not run for an "o" run.
                if(!isFind || comand.length() <= 0) {
                    comd = true;
                    break; } } }
        // Fallback when no group read a token: the string is passed to isProtune. If isProtune
        // returns it unchanged, the first character is moved into codeAdd, so this path still
        // returns a string one character shorter than the input.
        if(comd == false) {
            String newcom = isProtune(comand);
            if(comand.equals(newcom)) {
                codeAdd += newcom.substring(0, 1);
                comand = newcom.substring(1); } else
                comand = newcom; }
        return comand; }
}
