package com.peltetra.goproqrcontrol.ui.fragment;

import android.util.Log;
import androidx.fragment.app.Fragment;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.model.DecodeModel;
import java.util.ArrayList;

public class DecodeFragment extends Fragment {

    private ArrayList<DecodeModel> decode_datos;
    private int fuente;
    private String name;
    private int put3;
    private String put8;
    private String put9;
    private boolean put6;
    private String addCode;
    private boolean overlayFound;


    /**
     * Modelo Date and Time
     */
    private String isDateTime(String code) {
        if(codesubstring(code,0,2).equals("oT")){
            decode_datos.add(new DecodeModel(getString(R.string.set_date_time),""));
            code = eliminaComando(code,"oT");
            String year = codesubstring(code,0,2);
            String month = codesubstring(code,2,4);
            String day = codesubstring(code,4,6);

            String mod = year+month+day;
            // The year is always prefixed with "20". For example, "oT240315" gives "2024/03/15".
            String dateFormated =  "20"+year + "/"+month +"/"+ day;

            decode_datos.add(new DecodeModel(getString(R.string.date_dospuntos),dateFormated));
            code =eliminaComando(code,mod);
            // The next six characters are hour, minute and second, reusing the date variables.
            year = codesubstring(code,0,2);
            month = codesubstring(code,2,4);
            day = codesubstring(code,4,6);

            String los_milis = "";
            // When a "." follows, three characters are taken, the dot and two digits. For example,
            // "143005.25" shows "14:30:05.25".
            if(codesubstring(code,6,7).equals(".")) {
                los_milis = codesubstring(code,6,9);
            }

            mod = year+month+day+los_milis;
            String hourFormated =  year + ":" +month +":"+ day+ los_milis;
            decode_datos.add(new DecodeModel(getString(R.string.hour_dospuntos),hourFormated));



            code =eliminaComando(code,mod);

            // The daylight, zone and id suffixes are checked in this order, and each one is
            // optional.
            if(code.length()>0){

                if(codesubstring(code,0,4).equals("oTD1")){
                    decode_datos.add(new DecodeModel(getString(R.string.daylight_saving_time),"-"));
                    code =eliminaComando(code,"oTD1");
                }
                // D0 is consumed without adding a row.
                if(codesubstring(code,0,4).equals("oTD0")){
                    code =eliminaComando(code,"oTD0");
                }

                if(codesubstring(code,0,3).equals("oTZ")){
                    code =eliminaComando(code,"oTZ");

                    String negativo = "";
                    // The sign is removed before getNumber, so it is kept separately and only put
                    // back on the display text.
                    if(codesubstring(code,0,1).equals("-")){
                        code =eliminaComando(code,"-");
                        negativo = "-";
                    }

                    String number = getNumber(code);
                    Log.d("DECODE_LOG","timeZone: " + number);
                    // Integer.parseInt throws NumberFormatException when the extracted number is
                    // empty or not an integer.
                    int range = Integer.parseInt(number);
                    String time;
                    // Values from -12 to 14 are taken as whole hours and shown with 0 minutes.
                    if(range>-13 && range<15){
                        time = negativo + range+" hour "+ 0 + " minute";
                    }else{
                        // Values outside -12..14 are read as minutes, and floor keeps the minutes
                        // part in 0..59. For example, 330 gives 5 hour 30 minute, and with a
                        // leading "-" the text becomes "-5 hour 30 minute".
                        int hour = (int)Math.floor((double) range / 60.0);
                        int minut = (int)(range-(hour*60));
                        time = negativo + hour+" hour "+ minut + " minute";
                    }
                    decode_datos.add(new DecodeModel(getString(R.string.timezone_dospuntos),time));

                    code = eliminaComando(code,number);
                }

                // Both the "oTI" and bare "TI" prefixes lead to a machine id.
                if(codesubstring(code,0,3).equals("oTI") || codesubstring(code,0,2).equals("TI")){
                    if(codesubstring(code,0,3).equals("oTI")){
                        code =eliminaComando(code,"oTI");
                    }
                    if(codesubstring(code,0,2).equals("TI")){
                        code =eliminaComando(code,"TI");
                    }
                    String id = getNumber(code);

                    decode_datos.add(new DecodeModel(getString(R.string.machingId),id));

                    code = eliminaComando(code,id);

                }

            }

        }
        // The remaining unparsed text is returned for the next parser. It is unchanged when the
        // code does not start with "oT".
        return code;
    }

    /**
     * Metodo principal donde se agrupan
     * todas las opciones de MetaData
     * Todas las opciones de MetaData
     * terminan el nombre del comando con "="
     */
    private String isMetadata(String code, boolean metadataPerm) {

        boolean codeFinded=false;
        String resp="";
        //verifiying whether the command save permanently to SD
        if(metadataPerm){
            put6=true;
            resp="!";
        }
        else{
            put6=false;
            resp="o";
        }



        // The check runs only until the full boot sequence has been seen once. A bare MQRDR=1
        // without the boot sequence adds the "other actions" row each time this method is entered.
        if(!overlayFound && codesubstring(code,0,7).equals("MQRDR=1")){ //We verify that the overlay has been verified only once
            // The literal is exactly 32 characters long, so it matches the substring length.
            if(!codesubstring(code,0,32).equals("MQRDR=1!MBOOT=\"!Lboot\"!SAVEboot=")){
                decode_datos.add(new DecodeModel(getString(R.string.other_actions),""));
            }else{
                overlayFound=true;
            }
        }

        /*
        Mientras del mismo comando se vaya constrruyendo el Metadata
        La funcion del bucle esta en que por cada repeticion en la misma
        lectura del code se vaya formando el metadata
         */
        do {

            /*
            Comando MQRDR=1 → Auto capture for
            QR Code Detection While Recording trigger
             */
            if(codesubstring(code,0,7).equals("MQRDR=1")){
                if(codesubstring(code,0,32).equals("MQRDR=1!MBOOT=\"!Lboot\"!SAVEboot=")){
                    decode_datos.add(new DecodeModel(getString(R.string.auto_capture_trigger),""));
                    decode_datos.add(new DecodeModel(getString(R.string.make_boot_command_on_sd_card_automatic),"-"));

                    code = eliminaComando(code,"MQRDR=1!MBOOT=\"!Lboot\"!SAVEboot=");
                    // the boot command ends the metadata parsing
                    codeFinded=false;
                }else{
                    if(metadataPerm){
                        name = getString(R.string.qr_code_detection_while_recording_perm);
                    }else{
                        name = getString(R.string.qr_code_detection_while_recording_temp);
                    }
                    decode_datos.add(new DecodeModel(name,"-"));

                    code = eliminaComando(code,"MQRDR=1");
                    codeFinded=true;

                }

                /*
                Comando MOWNR= Owner information
                 */
            }else if(codesubstring(code,0,6).equals("MOWNR=") && code.length() > 7){
                String userName = ownerInformation(code,"MOWNR=");

                String nuevoCode;
                // The closing quote is detected from the last character of the whole code, not
                // from the end of the owner name, so the rebuilt command includes the quote only
                // when the code ends with one.
                if(code.substring(code.length() - 1).equals("\"")){
                    nuevoCode="MOWNR=\""+userName+"\"";
                }else{
                    nuevoCode="MOWNR=\""+userName;
                }
                code = eliminaComando(code,nuevoCode);
                codeFinded=true;

                /*
                Comando M64BT=1 / M64BT=0 -> Chapters control
                 */
            }else if(codesubstring(code,0,7).equals("M64BT=1") || codesubstring(code,0,7).equals("M64BT=0")){

                code = chaptersSizeControl(code);
                codeFinded=true;

                /*
                 * Comando MPRXY=1 / MPRXY=0 -> Proxy
                 */
            }else if(codesubstring(code,0,7).equals("MPRXY=1") || codesubstring(code,0,7).equals("MPRXY=0")){
                code = proxy(code);
                codeFinded=true;


                /*
                 * Comando MBASE="recording name" -> Create file name
                  */
            }else if(codesubstring(code,0,7).equals("MBASE=\"")){

                name = getString(R.string.altered_file_naming);
                decode_datos.add(new DecodeModel(name,""));


                String nuevaCadena = code;
                // With nothing after the first quote, the whole code is passed to eliminaComando
                // unchanged.
                if(code.length() > code.indexOf("\"") + 1){
                    String resto = code.substring(code.indexOf("\"") + 1);
                    String nombre;
                    // An unclosed name runs to the end of the code.
                    if(resto.contains("\"")){
                        nombre = resto.substring(0,resto.indexOf("\""));
                    }else{
                        nombre = resto;
                    }
                    put8=nombre;
                    // A base file name always sets put6 to false, regardless of metadataPerm.
                    put6=false;
                    decode_datos.add(new DecodeModel(getString(R.string.base_filename),nombre));
                    if(metadataPerm){

                        decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.yes)));
                    }else{
                        decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.no)));
                    }

                    if(resto.contains("\"")){
                        nuevaCadena = "MBASE=\""+nombre+"\"";
                    }else{
                        nuevaCadena = "MBASE=\""+nombre;
                    }
                }
                code = eliminaComando(code,nuevaCadena);
                codeFinded=true;


            }else if(codesubstring(code,0,6).equals("MLFIN=")){
                // Only the permanence row is added for MLFIN; the number itself is not shown.
                String nuevaCadena = eliminaComando(code,"MLFIN=");
                String cadLongitud = getNumberMetadato(nuevaCadena);
                nuevaCadena = eliminaComando(nuevaCadena,cadLongitud);


                code = nuevaCadena;

                if(metadataPerm){

                    decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.yes)));
                }else{
                    decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.no)));
                }

                codeFinded=true;

            }else if(codesubstring(code,0,6).equals("MBRNO=")){
                String nuevaCadena = eliminaComando(code,"MBRNO=");
                String cadLongitud = getNumberMetadato(nuevaCadena);

                decode_datos.add(new DecodeModel(getString(R.string.offset_from_the_edge),cadLongitud));

                // A non-numeric offset is still shown as text, but put3 falls back to 0.
                if(isNumeric(cadLongitud)){
                    put3=Integer.parseInt(cadLongitud);
                }else{
                    put3=0;
                }

                nuevaCadena = eliminaComando(nuevaCadena,cadLongitud);


                code = nuevaCadena;

                if(metadataPerm){

                    decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.yes)));
                }else{
                    decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.no)));
                }
                codeFinded=true;

            }else if(codesubstring(code,0,6).equals("MBURN=")){
                String nuevaCadena = eliminaComando(code,"MBURN=");
                if(codesubstring(nuevaCadena,0,2).equals("\"(")){
                    nuevaCadena = eliminaComando(nuevaCadena,"\"(");
                    String ladoscadena="";
                    if(nuevaCadena.contains(")")){
                        // If the ")" is missing, ladoscadena stays empty, and only ")" is passed
                        // to eliminaComando below.
                        ladoscadena= codesubstring(nuevaCadena,0,nuevaCadena.indexOf(")"));

                        if(ladoscadena.length()>0) {
                            // Sizes are recorded only when both are present as "h,v".
                            if (ladoscadena.contains(",")) {
                                String horizontal = ladoscadena.substring(0, ladoscadena.indexOf(","));

                                decode_datos.add(new DecodeModel(getString(R.string.overlay_horizontal_size),horizontal));
                                String vertical = ladoscadena.substring(ladoscadena.indexOf(",") + 1);
                                decode_datos.add(new DecodeModel(getString(R.string.overlay_vertical_size),vertical));
                            }
                        }
                    }

                    nuevaCadena=eliminaComando(nuevaCadena,ladoscadena+")");
                }


                if(nuevaCadena.contains("[")){
                    int posInicial = nuevaCadena.indexOf("[");
                    // Text before "[" is the start message; text after "]" up to the next quote is
                    // the end message.
                    if(posInicial != 0){
                        String beforeText = nuevaCadena.substring(0,nuevaCadena.indexOf("["));
                        decode_datos.add(new DecodeModel(getString(R.string.start_message),beforeText));
                        nuevaCadena = eliminaComando(nuevaCadena,beforeText);
                    }
                    nuevaCadena = eliminaComando(nuevaCadena,"[");


                    if(nuevaCadena.contains("]")){

                        String cadenaPrincipal = nuevaCadena.substring(0,nuevaCadena.indexOf("]"));
                        String restante = cadenaPrincipal;

                        // The first two characters inside the brackets are a placement code. Any
                        // other pair leaves restante unchanged.
                        if(!codesubstring(cadenaPrincipal,0,2).equals("")){
                            String codigo =codesubstring(cadenaPrincipal,0,2);
                            switch (codigo){
                                case "BC":
                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.lower_center)));
                                    restante = eliminaComando(cadenaPrincipal,"BC");
                                    break;

                                case "BL":
                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.lower_left)));
                                    restante = eliminaComando(cadenaPrincipal,"BL");

                                    break;

                                case "BR":

                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.lower_right)));
                                    restante = eliminaComando(cadenaPrincipal,"BR");
                                    break;

                                case "ML":
                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.mid_left)));
                                    restante = eliminaComando(cadenaPrincipal,"ML");
                                    break;

                                case "MR":

                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.mid_right)));
                                    restante = eliminaComando(cadenaPrincipal,"MR");
                                    break;

                                case "TC":
                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.top_center)));
                                    restante = eliminaComando(cadenaPrincipal,"TC");
                                    break;

                                case "TL":
                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.top_left)));
                                    restante = eliminaComando(cadenaPrincipal,"TL");
                                    break;

                                case "TR":
                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.top_right)));
                                    restante = eliminaComando(cadenaPrincipal,"TR");
                                    break;
                            }
                        }
                        if(restante.contains(" ")){
                            String subCadena = "";
                            // Only tokens followed by a space are examined, so the last token is
                            // never checked here. A token can produce both a time and a date row.
                            do{
                                subCadena = restante.substring(0,restante.indexOf(" "));

                                if(subCadena.contains(":")){
                                    decode_datos.add(new DecodeModel(getString(R.string.add_time_with_format),subCadena));
                                }
                                if(subCadena.contains("-")){
                                    decode_datos.add(new DecodeModel(getString(R.string.add_date_with_format),subCadena));
                                }
                                restante = eliminaComando(restante,subCadena+" ");

                            }while(restante.contains(" "));

                        }
                        // These checks run against the whole bracket content, and only the first
                        // match is recorded.
                        if(cadenaPrincipal.contains("'GPS53%1.2f'm/s")){
                            decode_datos.add(new DecodeModel(getString(R.string.display_metadata),getString(R.string.add_speed_in_m_s)));
                        }else if (cadenaPrincipal.contains("'GPS50%1.6f', 'GPS51%1.6f'")){
                            decode_datos.add(new DecodeModel(getString(R.string.display_metadata),getString(R.string.add_gps_location)));

                        }else if(cadenaPrincipal.contains("ISO:'ISOE%d'")){
                            decode_datos.add(new DecodeModel(getString(R.string.display_metadata),getString(R.string.sensor_iso)));

                        }

                        nuevaCadena = eliminaComando(nuevaCadena,cadenaPrincipal+"]");



                    }

                    if(nuevaCadena.contains("\"")){
                        int posInicial2 = nuevaCadena.indexOf("\"");

                        if(posInicial2 != 0){
                            String afterText = nuevaCadena.substring(0,nuevaCadena.indexOf("\""));
                            decode_datos.add(new DecodeModel(getString(R.string.end_message),afterText));
                            nuevaCadena = eliminaComando(nuevaCadena,afterText+"\"");
                        }else{
                            nuevaCadena = eliminaComando(nuevaCadena,"\"");
                        }
                    }


                }

                code = nuevaCadena;

                if(metadataPerm){

                    decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.yes)));
                }else{
                    decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.no)));
                }
                codeFinded=true;

            }else if(codesubstring(code,0,1).equals("M") && codesubstring(code,5,6).equals("=")){ //M"name"="value"

                fuente=14;

                name = getString(R.string.extensions);
                decode_datos.add(new DecodeModel(name,""));
                String nuevaCadena = eliminaComando(code,"M");

                String cadenaEspacio = nuevaCadena.substring(0,4);
                put8 = cadenaEspacio;
                decode_datos.add(new DecodeModel(getString(R.string.metadata_four_cc),cadenaEspacio));

                cadenaEspacio = nuevaCadena.substring(5);
                put9 = cadenaEspacio;
                decode_datos.add(new DecodeModel(getString(R.string.metadata_value_s),cadenaEspacio));

                // Everything after the "=" is taken as the value, so a generic extension always
                // consumes the rest of the code and ends the loop. For example, "MABCD=hello"
                // gives FourCC "ABCD" and value "hello".
                code="";
                codeFinded=true;





            } else{
                // Only the leading "M" is consumed, and the loop then stops, so the rest of the
                // unknown command is returned to the caller.
                code = eliminaComando(code,"M");
                decode_datos.add(new DecodeModel(getString(R.string.unknown_command),"/"));
                // resp records whether the unknown command came with the permanent ("!") or
                // temporary ("o") prefix.
                addCode = addCode+resp+"M";
                codeFinded=false;


            }
            /*
            Si se ha encontrado algun caso no hace falta
            revisar formar metadata otro elemento
            Si no encontro ningun caso no puede seguir
            la construccion de metadata.
             */

        }while(codeFinded == true && code.length()>0);

        // The unconsumed text is returned to the caller.
        return code;
    }
}
