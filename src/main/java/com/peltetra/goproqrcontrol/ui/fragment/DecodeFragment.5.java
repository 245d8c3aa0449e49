package com.peltetra.goproqrcontrol.ui.fragment;

import androidx.fragment.app.Fragment;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.model.DecodeModel;
import java.util.ArrayList;

/**
 * Decodes a compact settings string into label/value rows for display.
 */
public class DecodeFragment extends Fragment {

    /**
     * Rows are appended in the order their tokens are read.
     */
    private ArrayList<DecodeModel> decode_datos;

    private String name;
	/**
	 * True after a night-lapse mode until an "e2" is read.
	 */
	private boolean modoNight;
	/**
	 * The last mode code read. It persists across calls and decides what "p1" and "p2" mean.
	 */
	private String cameraMode;
    /**
     * Collects, one character at a time, the parts that no decoder recognised.
     */
    private String addCode;

    /**
     * Reads the settings at the start of the command string, adds an entry for each one found
     * and returns the part of the string that is left.
     */
    private String isLower(String comando_cortado){
		// Sections run once each in a fixed order (m, r, f, h, e, a, p, b, g, v, d, q, o), and
		// each looks only at the start of resto. Tokens out of that order are left in the returned
		// rest. For example, "rWmP" reads "rW" here and returns "mP".
		boolean comando = false;
		String resto = comando_cortado;

		// Each family checks its longest codes first and falls back to the two-letter code. "mV"
		// followed by any other character is plain video and strips only "mV".
		if (codesubstring(comando_cortado, 0, 1).equals("m")) {
			//MODO
			if (codesubstring(comando_cortado, 0, 2).equals("mV")) {
				if (codesubstring(comando_cortado, 0, 3).equals("mVP")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.perfomance)));
                    cameraMode = "mVP";
					resto = eliminaComando(comando_cortado,"mVP");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mVE")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.endurance)));
                    cameraMode = "mVE";
					resto = eliminaComando(comando_cortado,"mVE");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mVS")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.stationary)));
                    cameraMode = "mVS";
					resto = eliminaComando(comando_cortado,"mVS");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mV0")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.standard)));
                    cameraMode = "mV0";
					resto = eliminaComando(comando_cortado,"mV0");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mV1")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.activity_2)));
                    cameraMode = "mV1";
					resto = eliminaComando(comando_cortado,"mV1");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mV2")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.cinematic)));
                    cameraMode = "mV2";
					resto = eliminaComando(comando_cortado,"mV2");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mV4")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.slomo)));
                    cameraMode = "mV4";
					resto = eliminaComando(comando_cortado,"mV4");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mV5")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.basic)));
                    cameraMode = "mV5";
					resto = eliminaComando(comando_cortado,"mV5");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mV3")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.full_frame)));
                    cameraMode = "mV3";
					resto = eliminaComando(comando_cortado,"mV3");
				} else {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.video)));
                    cameraMode = "mV";
					resto = eliminaComando(comando_cortado,"mV");
				}
				comando = true;
			} else if (codesubstring(comando_cortado, 0, 2).equals("mT")) {
				if (codesubstring(comando_cortado, 0, 3).equals("mTW")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.timeWarp)));
					cameraMode = "mTW";
					resto = eliminaComando(comando_cortado,"mTW");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mTP")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.timelapse_photo)));
					cameraMode = "mTP";
					resto = eliminaComando(comando_cortado,"mTP");
				} else{
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.timelapse)));
					cameraMode = "mT";
					resto = eliminaComando(comando_cortado,"mT");}
				comando = true;
			} else if (codesubstring(comando_cortado, 0, 2).equals("mP")) {
				if (codesubstring(comando_cortado, 0, 3).equals("mPB")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.burst_photo)));
					cameraMode = "mPB";
					resto = eliminaComando(comando_cortado,"mPB");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mPN")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.night_photo)));
					cameraMode = "mPN";
					resto = eliminaComando(comando_cortado,"mPN");
				} else{
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.photo)));
					cameraMode = "mP";
					resto = eliminaComando(comando_cortado,"mP");}
				comando = true;
			} else if (codesubstring(comando_cortado, 0, 2).equals("mN")) {
				if (codesubstring(comando_cortado, 0, 3).equals("mNL")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.nightlapse)));
					cameraMode = "mNL";
					resto = eliminaComando(comando_cortado,"mNL");
					comando = true;
					modoNight = true;
				} else if (codesubstring(comando_cortado, 0, 3).equals("mNP")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.nightlapseP)));
					cameraMode = "mNP";
					resto = eliminaComando(comando_cortado,"mNP");
					comando = true;
					modoNight = true;
				}
			} else if (codesubstring(comando_cortado, 0, 2).equals("mL")) {
				if (codesubstring(comando_cortado, 0, 3).equals("mLP")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.light_painting)));
					cameraMode = "mLP";
					resto = eliminaComando(comando_cortado,"mLP");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mLT")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.vechical_lights)));
					cameraMode = "mLT";
					resto = eliminaComando(comando_cortado,"mLT");
				} else{
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.live_burst_photo)));
					cameraMode = "mL";
					resto = eliminaComando(comando_cortado,"mL");
				}
				comando = true;
			} else if (codesubstring(comando_cortado, 0, 3).equals("mST")) {
				decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.star_trails)));
				cameraMode = "mST";
				resto = eliminaComando(comando_cortado,"mST");
				comando = true;
			}
		}
		//RESOLUCIÓN
		if (codesubstring(resto, 0, 1).equals("r")) {
			if (codesubstring(resto, 0, 2).equals("rS")) {
                decode_datos.add(new DecodeModel(getString(R.string.photo_properties),getString(R.string.superphoto)));
				resto = eliminaComando(resto,"rS");
			} else if (codesubstring(resto, 0, 2).equals("rH")) {
                decode_datos.add(new DecodeModel(getString(R.string.photo_properties),getString(R.string.hdr)));
				resto = eliminaComando(resto,"rH");
			} else if (codesubstring(resto, 0, 2).equals("rW")) {
                decode_datos.add(new DecodeModel(getString(R.string.photo_properties),getString(R.string.raw_off)));
				resto = eliminaComando(resto,"rW");
			} else if (codesubstring(resto, 0, 2).equals("r5")) {
				if (codesubstring(resto, 0, 3).equals("r5T")) {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"5K 4:3"));
					resto = eliminaComando(resto,"r5T");
				} else if (codesubstring(resto, 0, 3).equals("r5X")) {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"5K 8:7"));
					resto = eliminaComando(resto,"r5X");
				} else {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"5K"));
					resto = eliminaComando(resto,"r5");
				}
			} else if (codesubstring(resto, 0, 2).equals("r4")) {
				if (codesubstring(resto, 0, 3).equals("r4T")) {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"4k 4:3"));
					resto = eliminaComando(resto,"r4T");
				} else if (codesubstring(resto, 0, 3).equals("r4X")) {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"4k 8:7"));
					resto = eliminaComando(resto,"r4X");
				} else {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"4k 16:9"));
					resto = eliminaComando(resto,"r4");
				}
			} else if (codesubstring(resto, 0, 3).equals("r27")) {
				if (codesubstring(resto, 0, 4).equals("r27T")) {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"2.7k 4:3"));
					resto = eliminaComando(resto,"r27T");
				} else {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"2.7k 16:9"));
					resto = eliminaComando(resto,"r27");
				}
			} else if (codesubstring(resto, 0, 2).equals("r3")) {
				decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"3k 360°"));
				resto = eliminaComando(resto,"r3");
			} else if (codesubstring(resto, 0, 5).equals("r1080")) {
				decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"1080p"));
				resto = eliminaComando(resto,"r1080");
			} else if (codesubstring(resto, 0, 5).equals("r1440")) {
				decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"1440p 16:9"));
				resto = eliminaComando(resto,"r1440");
			} else if (codesubstring(resto, 0, 4).equals("r720")) {
				decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"720p"));
				resto = eliminaComando(resto,"r720");
			} else if (codesubstring(resto, 0, 4).equals("r960")) {
				decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"960p"));
				resto = eliminaComando(resto,"r960");
			} else {
                decode_datos.add(new DecodeModel(getString(R.string.photo_properties),getString(R.string.raw_on)));
				resto = eliminaComando(resto,"r");
			}
			comando = true;
		}
		//FOV
		if (codesubstring(resto, 0, 1).equals("f")) {
			if (codesubstring(resto, 0, 2).equals("fW")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.wide)));
				resto = eliminaComando(resto,"fW");
				// The zoom after "fW" is optional. The digits that getNumber returns are both
				// shown and stripped.
				if(resto.length() > 0){
					if (isNumeric(codesubstring(resto, 0, 1))) {
						//añadir número
						String zoom = getNumber(resto);
						decode_datos.add(new DecodeModel(getString(R.string.zoom_2p), zoom));
						resto = eliminaComando(resto, zoom);
					}
				}
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("fM")) {
                decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.medium)));
				resto = eliminaComando(resto,"fM");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("fN")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.narrow)));
				resto = eliminaComando(resto,"fN");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("fL")) { //MLM LINEAR
                resto = eliminaComando(resto,"fL");
                if(resto.length() > 0) {
					if (isNumeric(codesubstring(resto, 0, 1))) {
						decode_datos.add(new DecodeModel(getString(R.string.lens), getString(R.string.linear)));
						String zoom = getNumber(resto);
						decode_datos.add(new DecodeModel(getString(R.string.zoom_2p), zoom));
						resto = eliminaComando(resto, zoom);
					} else {
						decode_datos.add(new DecodeModel(getString(R.string.lens), getString(R.string.mlm_linear)));
						if (codesubstring(resto, 0, 1).equals("L")) {
							decode_datos.add(new DecodeModel(getString(R.string.horizon_lock), "-"));
							resto = eliminaComando(resto, "L");
						}
					}
				}else{
                    decode_datos.add(new DecodeModel(getString(R.string.lens), getString(R.string.mlm_linear)));
				}
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("fS")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.superview)));
				resto = eliminaComando(resto,"fS");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("fH")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.lineal_hl)));
				resto = eliminaComando(resto,"fH");
				// As with "fW", a zoom value may follow directly.
				if(resto.length() > 0) {
					if (isNumeric(codesubstring(resto, 0, 1))) {
						String zoom = getNumber(resto);
						decode_datos.add(new DecodeModel(getString(R.string.zoom_2p), zoom));
						resto = eliminaComando(resto, zoom);
					}
				}
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("fV")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.hyperview)));
				resto = eliminaComando(resto,"fV");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("fR")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.linear_1080)));
				resto = eliminaComando(resto,"fR");
				// "fR" may be followed by "L" for horizon lock. There is no zoom here.
				if(codesubstring(resto, 0, 1).equals("L")){
                    decode_datos.add(new DecodeModel(getString(R.string.horizon_lock),"-"));
					resto = eliminaComando(resto,"L");
				}
				comando = true;
			}
		}
		//HINDSIGHT
		if (codesubstring(resto, 0, 1).equals("h")) {
			// "h" codes other than hS0, hS1 and hS2 add nothing and leave resto unchanged.
			if (codesubstring(resto, 0, 2).equals("hS")) {
				if (codesubstring(resto, 0, 3).equals("hS0")) {
					decode_datos.add(new DecodeModel(getString(R.string.hindsight),getString(R.string.off)));
					resto = eliminaComando(resto,"hS0");
					comando = true;
				} else if (codesubstring(resto, 0, 3).equals("hS1")) {
					decode_datos.add(new DecodeModel(getString(R.string.hindsight),"15s"));
					resto = eliminaComando(resto,"hS1");
					comando = true;
				} else if (codesubstring(resto, 0, 3).equals("hS2")) {
					decode_datos.add(new DecodeModel(getString(R.string.hindsight),"30s"));
					resto = eliminaComando(resto,"hS2");
					comando = true;
				}
			}
		}

		//Hypersmooth / NightExp
        if (codesubstring(resto, 0, 1).equals("e")) {
            if (codesubstring(resto, 0, 2).equals("e0")) {
                decode_datos.add(new DecodeModel(getString(R.string.hypersmooth),getString(R.string.off)));
                resto = eliminaComando(resto,"e0");
                comando = true;
            } else if (codesubstring(resto, 0, 2).equals("e1")){
                // Two-digit night exposures are checked before the one-digit code. "e10" is 10s of
                // exposure, while a bare "e1" is hypersmooth on.
                if (codesubstring(resto, 0, 3).equals("e10")){
                    //NightExp
                    decode_datos.add(new DecodeModel(getString(R.string.night_exposure), "10s"));
                    resto = eliminaComando(resto,"e10");
                } else if (codesubstring(resto, 0, 3).equals("e15")){
                    //NightExp
                    decode_datos.add(new DecodeModel(getString(R.string.night_exposure), getString(R.string._15s)));
                    resto = eliminaComando(resto,"e15");
                } else {
                    //Hypersmooth
                    decode_datos.add(new DecodeModel(getString(R.string.hypersmooth),getString(R.string.on)));
                    resto = eliminaComando(resto,"e1");
                }
                comando = true;
			} else if (codesubstring(resto, 0, 2).equals("eA")){
                //NightExp
                decode_datos.add(new DecodeModel(getString(R.string.night_exposure), getString(R.string.auto)));
                resto = eliminaComando(resto,"eA");
                comando = true;
            } else if (codesubstring(resto, 0, 2).equals("e2")) {
                // "e20" is always a 20s night exposure. Only a bare "e2" depends on modoNight.
                if (codesubstring(resto, 0, 3).equals("e20")){
                    //NightExp
                    decode_datos.add(new DecodeModel(getString(R.string.night_exposure), getString(R.string._20s)));
                    resto = eliminaComando(resto,"e20");
                } else {
                    // "e2" means a 2s night exposure in night modes and high hypersmooth otherwise
                    if (modoNight) {
                        //NightExp
                        decode_datos.add(new DecodeModel(getString(R.string.night_exposure), getString(R.string._2s)));
                    } else {
                        //Hypersmooth
                        decode_datos.add(new DecodeModel(getString(R.string.hypersmooth),getString(R.string.hight)));
                    }
                    // Cleared on both paths, so a later "e2" reads as hypersmooth unless a night
                    // mode is read again.
                    modoNight = false;
                    resto = eliminaComando(resto,"e2");
                }
                comando = true;
            } else if (codesubstring(resto, 0, 2).equals("e3")){
                if (codesubstring(resto, 0, 3).equals("e30")){
                    //NightExp
                    decode_datos.add(new DecodeModel(getString(R.string.night_exposure), getString(R.string._30s)));
                    resto = eliminaComando(resto,"e30");
                } else {
                    //Hypersmooth
                    decode_datos.add(new DecodeModel(getString(R.string.hypersmooth),getString(R.string.boost)));
                    resto = eliminaComando(resto,"e3");
                }
                comando = true;
            } else if (codesubstring(resto, 0, 2).equals("e4")){
                //Hypersmooth
                decode_datos.add(new DecodeModel(getString(R.string.hypersmooth),getString(R.string.auto)));
                resto = eliminaComando(resto,"e4");
                comando = true;
            } else if (codesubstring(resto, 0, 2).equals("e5")){
                //NightExp
                decode_datos.add(new DecodeModel(getString(R.string.night_exposure), getString(R.string._5s)));
                resto = eliminaComando(resto,"e5");
                comando = true;
            }
        }

		//AUDIO
		if (codesubstring(resto, 0, 1).equals("a")) {
			// Separate ifs, so a run such as "aAaS" is consumed in one pass and produces two rows.
			if (codesubstring(resto, 0, 2).equals("aA")) {
				decode_datos.add(new DecodeModel(getString(R.string.audio_type),getString(R.string.auto)));
				resto = eliminaComando(resto,"aA");
				comando = true;
			}
			if (codesubstring(resto, 0, 2).equals("aS")) {
				decode_datos.add(new DecodeModel(getString(R.string.audio_type),getString(R.string.stereo)));
				resto = eliminaComando(resto,"aS");
				comando = true;
			}
			if (codesubstring(resto, 0, 2).equals("aW")) {
				decode_datos.add(new DecodeModel(getString(R.string.audio_type),getString(R.string.wind)));
				resto = eliminaComando(resto,"aW");
				comando = true;
			}
		}
		//FPS / INTERVAL / TW_SPEED
		if (codesubstring(resto, 0, 1).equals("p")) {
			//Timewarp
			if (codesubstring(resto, 0, 2).equals("pA")) {
				decode_datos.add(new DecodeModel(getString(R.string.timeWarp_speed),getString(R.string.auto)));
				resto = eliminaComando(resto,"pA");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("p3")) {
				if (codesubstring(resto, 0, 3).equals("p30")){
					decode_datos.add(new DecodeModel(getString(R.string.fps_video),"30"));
					resto = eliminaComando(resto,"p30");
				} else {
					decode_datos.add(new DecodeModel(getString(R.string.timeWarp_speed),getString(R.string._10x)));
					resto = eliminaComando(resto,"p3");
				}
				comando = true;
			} else if (codesubstring(resto, 0, 3).equals("p48")) {
				decode_datos.add(new DecodeModel(getString(R.string.fps_video),"48"));
				resto = eliminaComando(resto,"p48");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("p6")) {
				if (codesubstring(resto, 0, 3).equals("p60")){
					decode_datos.add(new DecodeModel(getString(R.string.fps_video),"60"));
					resto = eliminaComando(resto,"p60");
				} else {
					//TW_5X
					decode_datos.add(new DecodeModel(getString(R.string.timeWarp_speed),getString(R.string._5x)));
					resto = eliminaComando(resto,"p6");
				}
				comando = true;
			} else if (codesubstring(resto, 0, 3).equals("p50")) {
				decode_datos.add(new DecodeModel(getString(R.string.fps_video),"50"));
				resto = eliminaComando(resto,"p50");
				comando = true;
			} else if (codesubstring(resto, 0, 3).equals("p90")) {
				decode_datos.add(new DecodeModel(getString(R.string.fps_video),"90"));
				resto = eliminaComando(resto,"p90");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("p2")) {
				// "p240" must be tested inside the "p24" match, or it would read as 24 fps
				// followed by "0".
				if (codesubstring(resto, 0, 3).equals("p24")) {
					if (codesubstring(resto, 0, 4).equals("p240")) {
						decode_datos.add(new DecodeModel(getString(R.string.fps_video), "240"));
						resto = eliminaComando(resto, "p240");
					} else {
						decode_datos.add(new DecodeModel(getString(R.string.fps_video), "24"));
						resto = eliminaComando(resto, "p24");
					}
					comando = true;
				} else if (codesubstring(resto, 0, 3).equals("p25")) {
					decode_datos.add(new DecodeModel(getString(R.string.fps_video), "25"));
					resto = eliminaComando(resto, "p25");
					comando = true;
				} else if (codesubstring(resto, 0, 4).equals("p200")) {
					decode_datos.add(new DecodeModel(getString(R.string.fps_video), "200"));
					resto = eliminaComando(resto, "p200");
					comando = true;
				}
				else if (cameraMode.equals("mTW")){
					//TW_15X
					decode_datos.add(new DecodeModel(getString(R.string.timeWarp_speed),getString(R.string._15x)));
					resto = eliminaComando(resto,"p2");
					comando = true;
				} else if (cameraMode.equals("mT")){
					//INT_0_5S
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval),getString(R.string._0_5s)));
					resto = eliminaComando(resto,"p2");
					comando = true;
				}
			} else if (codesubstring(resto, 0, 2).equals("p1")) {
				//Timewarp
				if (cameraMode.equals("mTW")) {
					if (codesubstring(resto, 0, 3).equals("p15")) {
						decode_datos.add(new DecodeModel(getString(R.string.timeWarp_speed),getString(R.string._2x)));
						resto = eliminaComando(resto,"p15");
					}else {
						//TW_30X
						decode_datos.add(new DecodeModel(getString(R.string.timeWarp_speed),getString(R.string._30x)));
						resto = eliminaComando(resto, "p1");
					}
				} else {
					if (codesubstring(resto, 0, 4).equals("p120")) {
						decode_datos.add(new DecodeModel(getString(R.string.fps_video), "120"));
						resto = eliminaComando(resto, "p120");
					} else if (codesubstring(resto, 0, 4).equals("p100")) {
						decode_datos.add(new DecodeModel(getString(R.string.fps_video), "100"));
						resto = eliminaComando(resto, "p100");
					}else {
						decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval),getString(R.string._1s)));
						resto = eliminaComando(resto, "p1");
					}
				}
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("p.")) {
				// The digit check stops a prefix from taking a longer value. "p.20" must not read
				// as "p.2" and leave "0", and the same holds for p.30 against p.300.
				if (codesubstring(resto, 0, 3).equals("p.2") && !(isNumeric(codesubstring(resto, 3, 4)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._2s)));
					resto = eliminaComando(resto, "p.2");
					comando = true;
				} else if (codesubstring(resto, 0, 3).equals("p.4") && !(isNumeric(codesubstring(resto, 3, 4)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._4s)));
					resto = eliminaComando(resto, "p.4");
					comando = true;
				} else if (codesubstring(resto, 0, 3).equals("p.5") && !(isNumeric(codesubstring(resto, 3, 4)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._5s)));
					resto = eliminaComando(resto, "p.5");
					comando = true;
				} else if (codesubstring(resto, 0, 4).equals("p.10") && !(isNumeric(codesubstring(resto, 4, 5)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._10s)));
					resto = eliminaComando(resto, "p.10");
					comando = true;
				} else if (codesubstring(resto, 0, 4).equals("p.15") && !(isNumeric(codesubstring(resto, 4, 5)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._15s)));
					resto = eliminaComando(resto, "p.15");
					comando = true;
				} else if (codesubstring(resto, 0, 4).equals("p.20") && !(isNumeric(codesubstring(resto, 4, 5)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._20s)));
					resto = eliminaComando(resto, "p.20");
					comando = true;
				} else if (codesubstring(resto, 0, 4).equals("p.30") && !(isNumeric(codesubstring(resto, 4, 5)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._30s)));
					resto = eliminaComando(resto, "p.30");
					comando = true;
				} else if (codesubstring(resto, 0, 4).equals("p.60") && !(isNumeric(codesubstring(resto, 4, 5)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._60s)));
					resto = eliminaComando(resto, "p.60");
					comando = true;
				} else if (codesubstring(resto, 0, 5).equals("p.120") && !(isNumeric(codesubstring(resto, 5, 6)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._120s)));
					resto = eliminaComando(resto, "p.120");
					comando = true;
				} else if (codesubstring(resto, 0, 5).equals("p.300") && !(isNumeric(codesubstring(resto, 5, 6)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._300s)));
					resto = eliminaComando(resto, "p.300");
					comando = true;
				} else if (codesubstring(resto, 0, 6).equals("p.1800") && !(isNumeric(codesubstring(resto, 6, 7)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._1800s)));
					resto = eliminaComando(resto, "p.1800");
					comando = true;
				}  else if (codesubstring(resto, 0, 6).equals("p.3600") && !(isNumeric(codesubstring(resto, 6, 7)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._3600s)));
					resto = eliminaComando(resto, "p.3600");
					comando = true;
				} else if (isNumeric(codesubstring(resto, 2, 3))){
					String intervalo = getNumber(resto.substring(2));
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), intervalo+"s"));
					resto = eliminaComando(resto, "p."+intervalo);
					comando = true;
				}
			} else {
				//p final/cont
				decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval),getString(R.string.cont)));
				resto = eliminaComando(resto,"p");
				comando = true;
			}
		}
		// BURST
		if (codesubstring(resto, 0, 1).equals("b")) {
			if (codesubstring(resto, 0, 4).equals("b3N1")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._3_1)));
				resto = eliminaComando(resto,"b3N1");
				comando = true;
			} else if (codesubstring(resto, 0, 4).equals("b5N1")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._5_1)));
				resto = eliminaComando(resto,"b5N1");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b10N1")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._10_1)));
				resto = eliminaComando(resto,"b10N1");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b25N1")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._25_1)));
				resto = eliminaComando(resto,"b25N1");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b10N2")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._10_2)));
				resto = eliminaComando(resto,"b10N2");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b10N3")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._10_3)));
				resto = eliminaComando(resto,"b10N3");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b30N1")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._30_1)));
				resto = eliminaComando(resto,"b30N1");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b30N2")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._30_2)));
				resto = eliminaComando(resto,"b30N2");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b30N3")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._30_3)));
				resto = eliminaComando(resto,"b30N3");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b30N6")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._30_6)));
				resto = eliminaComando(resto,"b30N6");
				comando = true;
			} else if (codesubstring(resto, 0, 6).equals("b30N10")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._30_10)));
				resto = eliminaComando(resto,"b30N10");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("bA")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string.auto)));
				resto = eliminaComando(resto,"bA");
				comando = true;
			}
		}
		//Geolocalización
		if (codesubstring(resto, 0, 1).equals("g")) {
			if (codesubstring(resto, 0, 2).equals("g0")) {
				decode_datos.add(new DecodeModel(getString(R.string.gps),"Off"));
				resto = eliminaComando(resto,"g0");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("g1")) {
				decode_datos.add(new DecodeModel(getString(R.string.gps),"On"));
				resto = eliminaComando(resto,"g1");
				comando = true;
			}
		}
		//Voice Control
		if (codesubstring(resto, 0, 1).equals("v")) {
			if (codesubstring(resto, 0, 2).equals("v0")) {
				decode_datos.add(new DecodeModel(getString(R.string.voice_control),"Off"));
				resto = eliminaComando(resto,"v0");
			} else if (codesubstring(resto, 0, 2).equals("v1")) {
				decode_datos.add(new DecodeModel(getString(R.string.voice_control),"On"));
				resto = eliminaComando(resto,"v1");
			} else {
				decode_datos.add(new DecodeModel(getString(R.string.voice_control),"On"));
				resto = eliminaComando(resto,"v");
			}
			comando = true;
		}
		//Default Mode / Duration
		if (codesubstring(resto, 0, 1).equals("d")) {
			if (codesubstring(resto, 0, 2).equals("dL")) {
				decode_datos.add(new DecodeModel(getString(R.string.default_mode),getString(R.string.last_used)));
				resto = eliminaComando(resto,"dL");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("dV")) {
				decode_datos.add(new DecodeModel(getString(R.string.default_mode),getString(R.string.last_used_video)));
				resto = eliminaComando(resto,"dV");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("dP")) {
				decode_datos.add(new DecodeModel(getString(R.string.default_mode),getString(R.string.last_used_photo)));
				resto = eliminaComando(resto,"dP");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("dT")) {
				decode_datos.add(new DecodeModel(getString(R.string.default_mode),getString(R.string.last_used_timelapse)));
				resto = eliminaComando(resto,"dT");
				comando = true;
			}
			// This runs after the default-mode check rather than as an alternative to it, so
			// "dLdR15" yields both rows.
			if (codesubstring(resto, 0, 2).equals("dR")) {
				if (codesubstring(resto, 0, 3).equals("dR0")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"Off"));
					resto = eliminaComando(resto,"dR0");
					comando = true;
				}
				if (codesubstring(resto, 0, 4).equals("dR15")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"15s"));
					resto = eliminaComando(resto,"dR15");
					comando = true;
				}
				// These are separate ifs, not else-ifs, so one pass can read several duration
				// tokens in a row. "dR30" must not take the start of "dR300", which is checked
				// further down.
				if (codesubstring(resto, 0, 4).equals("dR30") && !codesubstring(resto, 0, 5).equals("dR300")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"30s"));
					resto = eliminaComando(resto,"dR30");
					comando = true;
				}
				if (codesubstring(resto, 0, 4).equals("dR60")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"1m"));
					resto = eliminaComando(resto,"dR60");
					comando = true;
				}
				if (codesubstring(resto, 0, 5).equals("dR300")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"5m"));
					resto = eliminaComando(resto,"dR300");
					comando = true;
				}
				if (codesubstring(resto, 0, 5).equals("dR900")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"15m"));
					resto = eliminaComando(resto,"dR900");
					comando = true;
				}
				if (codesubstring(resto, 0, 6).equals("dR1800")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"30m"));
					resto = eliminaComando(resto,"dR1800");
					comando = true;
				}
				if (codesubstring(resto, 0, 6).equals("dR3600")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"1h"));
					resto = eliminaComando(resto,"dR3600");
					comando = true;
				} if (codesubstring(resto, 0, 6).equals("dR7200")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"2h"));
					resto = eliminaComando(resto,"dR7200");
					comando = true;
				}
				if (codesubstring(resto, 0, 6).equals("dR9999")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"3h"));
					resto = eliminaComando(resto,"dR9999");
					comando = true;
				}
			}
		}
		// Quick Capture
		if (codesubstring(resto, 0, 1).equals("q")) {
			// Separate ifs, so "q0q1" yields two rows.
			if (codesubstring(resto, 0, 2).equals("q0")) {
				decode_datos.add(new DecodeModel(getString(R.string.quick_capture),"Off"));
				resto = eliminaComando(resto,"q0");
				comando = true;
			}
			if (codesubstring(resto, 0, 2).equals("q1")) {
				decode_datos.add(new DecodeModel(getString(R.string.quick_capture),"On"));
				resto = eliminaComando(resto,"q1");
				comando = true;
			}
		}
		// OTHER ACTIONS
		if (codesubstring(resto, 0, 1).equals("o")) {
			// The "o" is stripped once here. Every branch, including the hand-off to isO,
			// continues from the string without it.
			String resto_o = eliminaComando(resto,"o");
			if (codesubstring(resto_o, 0, 7).equals("MQRDR=1")) {
                // Adds a header row with an empty value first, then the action itself. name keeps
                // the text after this call.
                decode_datos.add(new DecodeModel(getString(R.string.other_actions),""));
                name = getString(R.string.qr_code_detection_while_recording_temp);
                decode_datos.add(new DecodeModel(name,"-"));
				resto = eliminaComando(resto_o,"MQRDR=1");
			} else if (codesubstring(resto_o, 0, 4).equals("X1fW")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.enable_wide)));
				resto = eliminaComando(resto_o,"X1fW");
				//horizon lock?
				if (resto.length() > 0 && codesubstring(resto, 0, 1).equals("L")) {
					decode_datos.add(new DecodeModel(getString(R.string.horizon_lock),"-"));
					resto = eliminaComando(resto,"L");
				}
			} else if (codesubstring(resto_o, 0, 4).equals("X1fX")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.enable_superview)));
				resto = eliminaComando(resto_o,"X1fX");
				//horizon lock?
				if (resto.length() > 0 && codesubstring(resto, 0, 1).equals("L")) {
					decode_datos.add(new DecodeModel(getString(R.string.horizon_lock),"-"));
					resto = eliminaComando(resto,"L");
				}
			} else if (codesubstring(resto_o, 0, 2).equals("X0")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.disable_mlm)));
				resto = eliminaComando(resto_o,"X0");
            } else if (codesubstring(resto_o, 0, 2).equals("SM")) { //Spot metering
				boolean noslock = false;
				String resto_SM = eliminaComando(resto_o,"SM");
				// The optional "0!2NoSL" comes before the value, and its flag only adds a row
				// after coordinates. After "SM0!2NoSL0" metering is just disabled.
				if (resto_SM.length() > 6 && codesubstring(resto_SM, 0, 7).equals("0!2NoSL")) {
                    resto_SM = eliminaComando(resto_SM, "0!2NoSL");
                    noslock = true;
                }
				if (codesubstring(resto_SM, 0, 1).equals("0")) {
				 //turn off
				 decode_datos.add(new DecodeModel(getString(R.string.spot_metering_2p),getString(R.string.disable)));
				 resto = eliminaComando(resto_SM,"0");
				} else { //coordinates as "xx,yy"
					// Coordinates take a fixed five-character layout, x in characters 0-1 and y in
					// 3-4. For "SM45,60", x is "45 %" and y is "60 %".
					String coord = codesubstring(resto_SM,0,5);
					if(coord.contains(",")){
						String coord_x = codesubstring(resto_SM,0,2);
						String coord_y = codesubstring(resto_SM,3,5);
						decode_datos.add(new DecodeModel(getString(R.string.spot_metering),""));
						decode_datos.add(new DecodeModel(getString(R.string.coord_x_dospuntos),coord_x+" %"));
						decode_datos.add(new DecodeModel(getString(R.string.coord_y_dospuntos),coord_y+" %"));
					}
                    // The five characters are stripped whether or not they held a comma. Without
                    // one, no coordinate rows are added.
                    resto = eliminaComando(resto_SM,coord);
					if(noslock){
                        decode_datos.add(new DecodeModel(getString(R.string.exposure_lock_3s_after_scan),"-"));
					}
				}
			}else {
				// Any other "o" action is decoded by isO, and whatever it returns becomes the
				// rest.
				resto = isO(resto_o);
			}
			// Set for every "o" prefix, so the fallback below is never reached after an "o".
			comando = true;
		}
		// Reached only when no section consumed anything, including when the string still starts
		// with an unrecognised "m" code, since no later section can match an "m". If isProtune
		// hands back the string unchanged, the first character is moved into addCode, so an
		// unrecognised character is kept and the rest shrinks by one.
		if (comando == false) {
			String resto_protune = isProtune(resto);
			if (resto.equals(resto_protune)){
				addCode += resto_protune.substring(0,1);
				resto = resto_protune.substring(1);
			} else{
				resto = resto_protune;
			}
		}
		return resto;
	}

}
