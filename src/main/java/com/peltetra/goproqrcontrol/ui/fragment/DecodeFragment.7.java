package com.peltetra.goproqrcontrol.ui.fragment;

import androidx.fragment.app.Fragment;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.model.DecodeModel;
import java.util.ArrayList;

public class DecodeFragment extends Fragment {


    //Ajustes decodificados
    private ArrayList<DecodeModel> decode_datos;
	
	// Decodifica los comandos de configuración del principio de la cadena, los añade a decode_datos
	// y devuelve lo que queda de la cadena
	private String isO (String cadenaO) 
{		
			// Groups are tried in the fixed order V, B, D, R, C, S, W, L within one pass, and each
			// group tests the string as left by the groups before it. So "V5B3" is fully decoded
			// in a single pass, while "B3V5" needs two passes, because V is checked before B.
			boolean estoy;
			
			// The loop repeats while at least one code was consumed in the last pass and text
			// remains. The first pass that matches nothing ends it, and whatever is left is
			// returned unchanged.
			do	{   //inicio de do
					// Must be reset every pass. If a single earlier match kept it true, the loop
					// would never stop once no more codes match.
					estoy = false;	
				//Beep Volume
				
				 if(codesubstring(cadenaO, 0,1).equals("V")) 	
				 {
									
							// Every digit 0 to 9 after V is handled, so a leading V is always
							// consumed. Each digit maps to the literal percentage shown, not to
							// digit times ten.
							if(codesubstring(cadenaO, 0,2).equals("V0")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "0%"));
								 cadenaO= eliminaComando(cadenaO, "V0"); estoy = true;
							 }
						else if(codesubstring(cadenaO, 0,2).equals("V1")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "10%"));
								 cadenaO= eliminaComando(cadenaO, "V1"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V2")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "7%"));	
								 cadenaO= eliminaComando(cadenaO, "V2"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V3")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "15%"));	
								 cadenaO= eliminaComando(cadenaO, "V3"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V4")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "40%"));	
								 cadenaO= eliminaComando(cadenaO, "V4"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V5")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "50%"));	
								 cadenaO= eliminaComando(cadenaO, "V5"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V6")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "60%"));	
								 cadenaO= eliminaComando(cadenaO, "V6"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V7")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "70%"));	
								 cadenaO= eliminaComando(cadenaO, "V7"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V8")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "80%"));	
								 cadenaO= eliminaComando(cadenaO, "V8"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V9")){
							decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "100%"));	
							 cadenaO= eliminaComando(cadenaO, "V9"); estoy = true;
						}
			}
				
				//Brightness
					
				if(codesubstring(cadenaO, 0,1).equals("B")) {
						// B0 has no branch. A leading "B0" adds nothing, and it ends decoding if
						// no other group matched in that pass.
						if(codesubstring(cadenaO, 0,2).equals("B1")) {
							decode_datos.add(new DecodeModel(getString(R.string.display_brightness),"10%"));	
							 cadenaO= eliminaComando(cadenaO, "B1"); estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B2")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness),"20%"));
								 cadenaO= eliminaComando(cadenaO, "B2"); estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B3")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness), "30%"));
								cadenaO= eliminaComando(cadenaO, "B3");estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B4")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness), "40%"));
								 cadenaO= eliminaComando(cadenaO, "B4"); estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B5")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness), "50%"));
								 cadenaO= eliminaComando(cadenaO, "B5"); estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B6")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness), "60%"));	
								 cadenaO= eliminaComando(cadenaO, "B6");estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B7")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness), "70%"));	
								 cadenaO= eliminaComando(cadenaO, "B7"); estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B8")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness), "80%"));	
								  cadenaO= eliminaComando(cadenaO, "B8"); estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B9")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness), "100%"));	
								 cadenaO= eliminaComando(cadenaO, "B9"); estoy = true;
						} 
				  	 }
							
				//LEDs
					
				if(codesubstring(cadenaO, 0,1).equals("D")) {
						// Only D0, D2 and D4 are recognised. Any other D code is left in the
						// string.
						if(codesubstring(cadenaO, 0,2).equals("D0")) {
							decode_datos.add(new DecodeModel(getString(R.string.leds_on), getString(R.string.all_off)));
							 cadenaO= eliminaComando(cadenaO, "D0"); estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("D2")) {
								decode_datos.add(new DecodeModel(getString(R.string.leds_on), getString(R.string.rear_only)));
								cadenaO= eliminaComando(cadenaO, "D2");estoy = true;	
						}
						else if(codesubstring(cadenaO, 0,2).equals("D4")) {
								decode_datos.add(new DecodeModel(getString(R.string.leds_on), getString(R.string.all_on)));
								cadenaO= eliminaComando(cadenaO, "D4");estoy = true;
						}
				 }
				////// rotacion
				if(codesubstring(cadenaO, 0,1).equals("R")) {
						// R0 is checked last, but the codes are all disjoint two-character ones,
						// so the order does not change the result.
						if(codesubstring(cadenaO, 0,2).equals("R1")) {
								decode_datos.add(new DecodeModel(getString(R.string.orientation_lock), getString(R.string.landscape_up)));
								cadenaO= eliminaComando(cadenaO, "R1");estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("R2")) {
								decode_datos.add(new DecodeModel(getString(R.string.orientation_lock), getString(R.string.landscape_down)));
								cadenaO= eliminaComando(cadenaO, "R2");estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("R3")) {
								decode_datos.add(new DecodeModel(getString(R.string.orientation_lock), getString(R.string.portrait_left)));
								cadenaO= eliminaComando(cadenaO, "R3");estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("R4")) {
								decode_datos.add(new DecodeModel(getString(R.string.orientation_lock), getString(R.string.portrait_right)));
								cadenaO= eliminaComando(cadenaO, "R4");estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("R0")) {
								decode_datos.add(new DecodeModel(getString(R.string.orientation_lock),
										getString(R.string.unlocked_free)));
								cadenaO= eliminaComando(cadenaO, "R0");
								estoy = true;	
						}
				 }
				
				//CAM
				if(codesubstring(cadenaO, 0,1).equals("C")) {
						// Unlike V, B, D, R and W, this group always consumes something once the
						// string starts with C. Any C code that is not recognised falls through to
						// the "never" branch below.
						if(codesubstring(cadenaO, 0,2).equals("C1")) {
														
							// C15 must be tested before the C1 fallback, since "C1" is its prefix.
							// Otherwise "C15" would decode as 1 min and leave "5" behind.
							if(codesubstring(cadenaO, 0,3).equals("C15")) {
								decode_datos.add(new DecodeModel(getString(R.string.camera_auto_off),"15 mins" ));
								cadenaO= eliminaComando(cadenaO, "C15");
								estoy = true;
							}
							else
							{
								// Any C1 not followed by 5 counts as 1 min and removes only "C1".
								// For example, "C10" gives 1 min and leaves "0" for the next pass.
								decode_datos.add(new DecodeModel(getString(R.string.camera_auto_off), "1 mins"));
								cadenaO= eliminaComando(cadenaO, "C1");
								estoy = true;
							}
						
							
						}
						
						else if(codesubstring(cadenaO, 0,2).equals("C5")) {
								// C30 is checked after C5 only. "C3" followed by anything other
								// than 0 reaches the fallback below.
								decode_datos.add(new DecodeModel(getString(R.string.camera_auto_off), "5 mins"));
								cadenaO= eliminaComando(cadenaO, "C5");
								estoy = true;
						}
						else if(codesubstring(cadenaO, 0,3).equals("C30")) {
								decode_datos.add(new DecodeModel(getString(R.string.camera_auto_off), "30 mins"));
								cadenaO= eliminaComando(cadenaO, "C30");estoy = true;
						}
						else 
						{
								// Removes just the "C", so any characters after it stay in the
								// string. "C3" decodes as never and leaves "3".
								decode_datos.add(new DecodeModel(getString(R.string.camera_auto_off), getString(R.string.never)));
								cadenaO= eliminaComando(cadenaO, "C");
								estoy = true;
						}
				 }
				
				//Screen
				if(codesubstring(cadenaO, 0,1).equals("S")) {
							// Same catch-all pattern as C: a leading S is always consumed, and
							// codes other than S1 to S3 mean never.
							if(codesubstring(cadenaO, 0,2).equals("S1")) {
								decode_datos.add(new DecodeModel(getString(R.string.screen_auto_off) ,"1 mins"));
								cadenaO= eliminaComando(cadenaO, "S1");estoy = true;
							}
							else if(codesubstring(cadenaO, 0,2).equals("S2")) {
								decode_datos.add(new DecodeModel(getString(R.string.screen_auto_off) ,"2 mins"));
								cadenaO= eliminaComando(cadenaO, "S2");estoy = true;
							}
							else if(codesubstring(cadenaO, 0,2).equals("S3")) {
								decode_datos.add(new DecodeModel(getString(R.string.screen_auto_off), "3 mins"));
								cadenaO= eliminaComando(cadenaO, "S3");estoy = true;	
							}
							else 
							{
								// Only the single "S" is removed. "S9" decodes as never and leaves
								// "9".
								decode_datos.add(new DecodeModel(getString(R.string.screen_auto_off), getString(R.string.never)));
								cadenaO= eliminaComando(cadenaO, "S");
								estoy = true;
							}
				 }
				
				//WIFI
				if(codesubstring(cadenaO, 0,1).equals("W")) {
						// W3, W4 and the other unlisted digits are not matched and stay in the
						// string.
						if(codesubstring(cadenaO, 0,2).equals("W0")) {
								decode_datos.add(new DecodeModel(getString(R.string.wifi_connections), "Off"));
								cadenaO= eliminaComando(cadenaO, "W0"); 	
								estoy = true;
						}		
						else if(codesubstring(cadenaO, 0,2).equals("W1")) {
									decode_datos.add(new DecodeModel(getString(R.string.wifi_connections),"On"));
									cadenaO= eliminaComando(cadenaO, "W1"); 
									estoy = true;
						}		
						else if(codesubstring(cadenaO, 0,2).equals("W2")) {
								decode_datos.add(new DecodeModel(getString(R.string.wifi_connections), "On 2.4GHz"));
								cadenaO= eliminaComando(cadenaO, "W2"); 
								estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("W5")) {
								decode_datos.add(new DecodeModel(getString(R.string.wifi_connections), "On 5GHz"));
								cadenaO= eliminaComando(cadenaO, "W5"); 
								estoy = true;
						}
				 }
				 
				
			//Language
				
				if(codesubstring(cadenaO, 0,1).equals("L")) {
						// The three-character codes L01 and L02 must be tested before the
						// two-character L0 fallback. Otherwise they would decode as English US and
						// leave a stray digit.
						if(codesubstring(cadenaO, 0,2).equals("L0")) {  
											
							if(codesubstring(cadenaO, 0,3).equals("L01")) {
								decode_datos.add(new DecodeModel(getString(R.string.language),getString(R.string.english_uk)));
								cadenaO= eliminaComando(cadenaO, "L01");	estoy = true;
							}
							else if(codesubstring(cadenaO, 0,3).equals("L02")) {
								decode_datos.add(new DecodeModel(getString(R.string.language),getString(R.string.english_aus)));
								cadenaO= eliminaComando(cadenaO, "L02");estoy = true;
							}
							else 
							{
								// A bare L0, or L0 followed by a digit other than 1 or 2, means
								// English US. Only "L0" is removed.
								decode_datos.add(new DecodeModel(getString(R.string.language),getString(R.string.english_us)));
								cadenaO= eliminaComando(cadenaO, "L0");
								estoy = true;	
							}
						}
						else if(codesubstring(cadenaO, 0,2).equals("L4")) { 
							// Same rule as L0: L41 is checked first because "L4" is its prefix.
							if(codesubstring(cadenaO, 0,3).equals("L41")) {
								decode_datos.add(new DecodeModel(getString(R.string.language),getString(R.string.spanish_na)));
								cadenaO= eliminaComando(cadenaO, "L41");	estoy = true;
							}
							else 
							{
								decode_datos.add(new DecodeModel(getString(R.string.language),getString(R.string.spanish_eu)));
								cadenaO= eliminaComando(cadenaO, "L4");
								estoy = true;
							}	
					}
						else if(codesubstring(cadenaO, 0,2).equals("L2")) {  
							decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.german)));
							cadenaO= eliminaComando(cadenaO, "L2");
							estoy = true;
					}
					else if(codesubstring(cadenaO, 0,2).equals("L3")) {  
							decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.italian)));
							cadenaO= eliminaComando(cadenaO, "L3");
							estoy = true;
					}
					else if(codesubstring(cadenaO, 0,2).equals("L1")) {  
							decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.chinese)));
							cadenaO= eliminaComando(cadenaO, "L1");
							estoy = true;
					}
					else if(codesubstring(cadenaO, 0,2).equals("L5")) {  
							decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.japanese)));
							cadenaO= eliminaComando(cadenaO, "L5"); 
							estoy = true;
					}
					else if(codesubstring(cadenaO, 0,2).equals("L7")) {  
							decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.korean)));
							cadenaO= eliminaComando(cadenaO, "L7");
							estoy = true;
					}	
					else if(codesubstring(cadenaO, 0,2).equals("L6")) {  
							decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.french)));
							cadenaO= eliminaComando(cadenaO, "L6");
							estoy = true;
					}
					else if(codesubstring(cadenaO, 0,2).equals("L8")) {  
							decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.portuguese)));
							cadenaO= eliminaComando(cadenaO, "L8");
							estoy = true;
					}
					else if(codesubstring(cadenaO, 0,2).equals("L9")) {  
							// L91 is checked before L9 for the same prefix reason. Any other L9
							// code means Russian.
							if(codesubstring(cadenaO, 0,3).equals("L91")) {
								decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.swedish)));
								cadenaO= eliminaComando(cadenaO, "L91");
								estoy = true;
							}
							else 
							{
								decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.russian)));
								cadenaO= eliminaComando(cadenaO, "L9");
								estoy = true;
							}
					}
				}
		} while (!(estoy == false || cadenaO.length()<=0));    //Mientras encuentre mas comandos...
			
			// Whatever is left after the configuration codes, or an empty string if everything was
			// decoded.
			return cadenaO;
	}
	
}
