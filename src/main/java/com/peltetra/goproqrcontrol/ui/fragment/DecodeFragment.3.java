package com.peltetra.goproqrcontrol.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import androidmads.library.qrgenearator.QRGEncoder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.adapter.DecodeAdapter;
import com.peltetra.goproqrcontrol.ui.model.DecodeModel;
import java.util.ArrayList;

public class DecodeFragment extends Fragment {

    private RecyclerView listDecode;
    /**
     * Rows appear in the order they are added. Each section header is added with an empty value
     * before its items.
     */
    private ArrayList<DecodeModel> decode_datos;

    private ImageView imageBIDI;

    //Codigos internos

    private String name;
    private int fuente;
    private String addCode;
    private String cameraMode;
    private int put1;
    private int put2;
    private boolean conditionalFound;
    int put_startmins = 0;
    int put_endmins = 0;
    private boolean overlayFound;
    private String put8, put9, put10;
    private boolean put6; //!MBOOT=X, !MPRXY=X, t01MBOOT=X & t01MPRXY
    private boolean put13; //!MPRXY=X



    /**
     * 135 gives "02:15". Hours are not wrapped, so 1500 gives "25:00".
     */
    private String mmTohhmm(int Minutos)
    {
        int Hora = Minutos / 60;
        int Min = Minutos - (Hora * 60);

        return pad(Hora,2)+":"+pad(Min,2);
    }

    /**
     * This only pads and never truncates: pad(7, 2) gives "07", and pad(123, 2) gives "123".
     */
    private String pad(int number, int length)
    {

        String str = "" + number;
        while (str.length() < length) {
            str = "0" + str;
        }

        return str;
    }

    /**
     * Counts non-overlapping matches, so "aaaa" with "aa" gives 2. The empty check matters because
     * contains("") is always true and would loop forever.
     */
    private int numberRepeats(String src, String target) {
        int numRepeats = 0;
        int targetlen = target.length();
        int textlen = src.length();

        if (targetlen == 0 || textlen == 0) {
            return 0;
        }
        while (src.contains(target)) {
            int indx = src.indexOf(target);
            numRepeats++;
            src = src.substring(indx + targetlen);
        }
        return numRepeats;
    }



    private void averiguaFuente(String codigo) {  //averigua fuente. si no reconoce el formato, lo deja independiente
        // Both && checks bind tighter than ||, so "MBRNO=" is only required for the "g1oMLFIN="
        // prefix. The length guard makes sure the 9-character prefix really exists.
        if (codigo.length() > 8 && (codesubstring(codigo, 0, 9).equals("g0oMBRNO=") || codesubstring(codigo, 0, 9).equals("g1oMLFIN=") && codigo.contains("MBRNO=")) && codigo.contains("MBURN=\"(") && codigo.contains("[") && codigo.contains("]")) //El orden de las etapas es importante, la primera que coincide decide
            fuente = 1;  //Blackbox
        else if (codigo.length() > 10 && codesubstring(codigo, 0, 1).equals("!") && codigo.substring(codigo.length() - 10).equals("NQmPN!S!1R"))
            fuente = 2;  //Camera Gothic
        else if (codigo.length() > 4 && codesubstring(codigo, 0, 5).equals("mPdP>") && codigo.contains("<") && codigo.contains("SQ~!") && codigo.substring(codigo.length() - 4).equals("S!1R"))
            fuente = 3;  //Camera
        else if (codigo.length() > 7 && codesubstring(codigo, 0, 8).equals("!MOWNR=\"") && codigo.substring(codigo.length() - 1).equals("\""))
            fuente = 4;  //Camera Owner Data
        else if (codigo.length() > 7 && (codigo.equals("!M64BT=1") || codigo.equals("!M64BT=0")))
            fuente = 5;  //Camera Chapters Size
        else if (codigo.length() > 7 && (codesubstring(codigo, 0, 8).equals("oMBASE=\"") || codesubstring(codigo, 0, 8).equals("!MBASE=\"")) && codigo.substring(codigo.length() - 1).equals("\"")) //Comprueba comillas por final
            fuente = 6;  //Camera BaseName
        else if (codigo.length() > 4 && codesubstring(codigo, 0, 5).equals("oC!SM"))
            fuente = 7;  //Blackbox Overlay
        else if (codigo.length() > 10 && codesubstring(codigo, 0, 7).equals("oC15dT!") && codigo.contains("NmNLeA!1S!") && codigo.contains("E"))
            fuente = 8;  //Blackbox Overlay Mode
        else if (codigo.length() > 7 && (codigo.equals("!MPRXY=1") || codigo.equals("!MPRXY=0") || codigo.equals("!MPRXY=4")))
            fuente = 24;  //Camera Proxy
        else fuente = 0;  //No reconocido
    }



    private void muestraLista(){

        LinearLayoutManager llm = new LinearLayoutManager(requireActivity().getApplicationContext(), RecyclerView.VERTICAL, false);
        listDecode.setLayoutManager(llm);

        DecodeAdapter adapter = new DecodeAdapter(decode_datos, requireActivity().getApplicationContext());
        listDecode.setAdapter(adapter);

    }



    /**
     * The bitmap is a square whose side is the screen width. If encoding throws, the trace is
     * printed and the previous image stays.
     */
    private void generaCodigoQR(String contenibles) {
        int width = ((MainActivity) requireActivity()).widthScreen();
        int smallestDimension = Math.min(width, width);

        QRGEncoder qrgEncoder = new QRGEncoder(contenibles, null, "TEXT_TYPE", smallestDimension);

        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);

        try {
            Bitmap bitmap = qrgEncoder.getBitmap();
            imageBIDI.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String ownerInformation(String codigo, String parte) {
        name = getString(R.string.owner_information);
        decode_datos.add(new DecodeModel(name, ""));
        String trozo = "";
        if (codigo.contains (parte)) {
            String resto = codigo.substring(codigo.indexOf(parte));
            if (resto.contains("\"") && (resto.length() > (resto.indexOf("\"") + 1))) {
                trozo = resto.substring(resto.indexOf("\"") + 1);
                if (trozo.contains("\"")) {
                    trozo = trozo.substring(0, trozo.indexOf("\""));
                    if (trozo.contains("\\n")) {
                        put8 = trozo.substring(0, trozo.indexOf("\\n"));
                        if (put8.equals(""))
                            decode_datos.add(new DecodeModel(getString(R.string.line_1), "[]"));
                        else decode_datos.add(new DecodeModel(getString(R.string.line_1), put8));
                        String lineas = trozo.substring(trozo.indexOf("\\n") + 2);
                        if (lineas.contains("\\n")) {
                            put9 = lineas.substring(0, lineas.indexOf("\\n"));
                            if (put9.equals(""))
                                decode_datos.add(new DecodeModel(getString(R.string.line_2), "[]"));
                            else decode_datos.add(new DecodeModel(getString(R.string.line_2), put9));
                            put10 = lineas.substring(lineas.indexOf("\\n") + 2);
                            if (put10.equals(""))
                                decode_datos.add(new DecodeModel(getString(R.string.line_3), "[]"));
                            else decode_datos.add(new DecodeModel(getString(R.string.line_3), put10));
                        } else {
                            put9 = lineas;
                            put10 = "";
                            decode_datos.add(new DecodeModel(getString(R.string.line_2), put9));
                        }
                    } else {
                        put8 = trozo;
                        put9 = "";
                        put10 = "";
                        decode_datos.add(new DecodeModel(getString(R.string.line_1), put8));
                    }
                }
            }
        }
        return trozo;
    }

    /**
     * Anything other than "M64BT=1" counts as disabled. The input is expected without its leading
     * '!'.
     */
    private String chaptersSizeControl(String trozo) {
        name = getString(R.string.chapters_size_control);
        decode_datos.add(new DecodeModel(name, ""));
        if (codesubstring(trozo, 0, 7).equals("M64BT=1")) {
            decode_datos.add(new DecodeModel(getString(R.string.enable_large_chapters), getString(R.string.yes)));
            trozo = eliminaComando(trozo, "M64BT=1");
            put6 = true;
        } else {
            decode_datos.add(new DecodeModel(getString(R.string.enable_large_chapters), getString(R.string.no)));
            trozo = eliminaComando(trozo, "M64BT=0");
            put6 = false;
        }
        return trozo;
    }

    /**
     * "1" enables proxy, "4" enables proxy plus the DaVinci style, and anything else disables it.
     * put6 is shared with chaptersSizeControl, so the last one decoded wins.
     */
    private String proxy(String trozo) {
        name = getString(R.string.proxy_file_support);
        decode_datos.add(new DecodeModel(name, ""));
        if (codesubstring(trozo, 0, 7).equals("MPRXY=1")) {
            decode_datos.add(new DecodeModel(getString(R.string.enable_proxy), getString(R.string.yes)));
            decode_datos.add(new DecodeModel(getString(R.string.davinci_style_dospuntos), getString(R.string.no)));
            trozo = eliminaComando(trozo, "MPRXY=1");
            put6 = true;
            put13 = false;
        } else if (codesubstring(trozo, 0, 7).equals("MPRXY=4")) {
            decode_datos.add(new DecodeModel(getString(R.string.enable_proxy), getString(R.string.yes)));
            decode_datos.add(new DecodeModel(getString(R.string.davinci_style_dospuntos), getString(R.string.yes)));
            trozo = eliminaComando(trozo, "MPRXY=4");
            put6 = true;
            put13 = true;
        } else {
            decode_datos.add(new DecodeModel(getString(R.string.enable_proxy), getString(R.string.no)));
            trozo = eliminaComando(trozo, "MPRXY=0");
            put6 = false;
            put13 = false;
        }

        return trozo;
    }



    /**
     * If the string is shorter than fin, it is returned whole instead of throwing. A comparison
     * with a literal of length fin then simply fails. For example, codesubstring("!M", 0, 7) gives
     * "!M", which never equals "MPRXY=1".
     */
    private String codesubstring(String codigo, int principio, int fin) { //Comprueba que el substring no se sale
        if (codigo.length() > (fin - 1))
            return codigo.substring(principio, fin);
        else return codigo;
    }

    /**
     * This never returns an empty string. When principio is at or past the end, the input comes
     * back unchanged, so codesubstringfin("ab", 2) gives "ab".
     */
    private String codesubstringfin(String codigo, int principio) { //Comprueba que el substring no se sale cuando recorta desde elemento a hasta el final
        if (codigo.length() > principio)
            return codigo.substring(principio);
        else return codigo;
    }

    /**
     * An empty string returns true. Digits and punctuation are not lower case, so they return
     * false.
     */
    private static boolean isStringLowerCase(String lowercas) {
        //convert String to char array
        char[] charArray = lowercas.toCharArray();

        for (int i = 0; i < charArray.length; i++) {
            //if any character is not in lower case, return false
            if (!Character.isLowerCase(charArray[i]))
                return false;
        }

        return true;
    }



    /**
     * Each pass dispatches on the first character, and every branch must consume at least one
     * character or the loop never ends. The per-scan flags and addCode are reset here before
     * parsing.
     */
    private void extraerCodigos(String codigo) {
        String trozo;
        addCode = "";
        cameraMode = "";
        conditionalFound = false;
        overlayFound = false;
        // The two placeholder texts decode as an empty code, so nothing is listed for them.
        if (codigo.equals("\"QR Control Ready\"") || codigo.equals("\"QR Control\nReady\""))
            codigo = "";
        if (codigo.length() > 0)
            do {
                trozo = codigo.substring(0, 1);
                if (trozo.equals("!")) {
                    // "!M" goes to metadata, except for the three listed prefixes, which fall
                    // through to the delayed-command path. The leading '!' is dropped in both
                    // cases.
                    if (codesubstring(codigo, 0, 2).equals("!M") && !(codesubstring(codigo, 0, 23).equals("!MBOOT=0!MBITR=0!FRESET") || codesubstring(codigo, 0, 7).equals("!MWAKE=") || codesubstring(codigo, 0, 7).equals("!M64BT=")))
                        codigo = isMetadata(codigo.substring(1), true);
                    else codigo = isDelayed(codigo.substring(1));
                } else if (trozo.equals("t")) {
                    codigo = codigo.substring(1);
                    // Only the 't' has been consumed here, so the following character is handled
                    // on the next pass.
                    if (!(codesubstring(codigo, 0, 1).equals("c") || codesubstring(codigo, 0, 1).equals("d") || codesubstring(codigo, 0, 1).equals("b") || codesubstring(codigo, 0, 1).equals("w") || codesubstring(codigo, 0, 1).equals("M") || codesubstring(codigo, 0, 1).equals("i") || codesubstring(codigo, 0, 1).equals("x") || codesubstring(codigo, 0, 1).equals("s") || codesubstring(codigo, 0, 1).equals("a") || codesubstring(codigo, 0, 1).equals("S"))) //una t sola es un reset de Protune
                        decode_datos.add(new DecodeModel(getString(R.string.protune_reset), "[]"));
                    else codigo = isProtune(codigo);
                } else if (trozo.equals(">") || trozo.equals("<") || trozo.equals("~"))
                    codigo = isConditional(codigo);
                else if (isStringLowerCase(trozo)) {
                    // For "oM", the 'o' is dropped and metadata is parsed with false, unlike the
                    // true passed for "!M".
                    String trozolower = codesubstring(codigo, 0, 2);
                    if (trozolower.equals("oM"))
                        codigo = isMetadata(codigo.substring(1), false);
                    else if (trozolower.equals("oT"))
                        codigo = isDateTime(codigo);
                    else {
                        codigo = isLower(codigo);
                    }
                } else {
                    // Unrecognised characters are kept verbatim, in order, and shown as additional
                    // commands.
                    codigo = codigo.substring(1);
                    addCode = addCode + trozo;
                }
            } while (codigo.length() > 0);
        if (codigo.length() > 0)
            codigo = decodeEspeciales(codigo);
        addCode = addCode + codigo;
        if (addCode.length() > 0) {
            decode_datos.add(new DecodeModel(getString(R.string.additional_commands), ""));
            decode_datos.add(new DecodeModel(addCode, "-"));
        }
    }

    /**
     * ">", "<" and "~" are handled in that order within one call, so ">A<B~" is consumed in a
     * single pass.
     */
    private String isConditional(String codigo) {
        String trozo;

        // This is only ever set here. It is cleared at the start of extraerCodigos.
        if (!conditionalFound)
            conditionalFound = true;

        if (codesubstring(codigo, 0, 1).equals(">")) {
            trozo = getNumber(codigo.substring(1));
            // If getMinutos returns 480, put1 is 480/10 - 6 = 42.
            put1 = ((getMinutos(trozo, 0) / 10) - 6); //minutos / 10 menos 6
            put_startmins = getMinutos(trozo, 0);
            decode_datos.add(new DecodeModel(getString(R.string.if_time), trozo));
            codigo = eliminaComando(codigo, ">" + trozo);
        }
        if (codesubstring(codigo, 0, 1).equals("<")) {
            trozo = getNumber(codigo.substring(1));
            // This depends on put1, so it uses the value from the most recent ">" seen. With start
            // 480 and end 1020, put2 is 102 - 12 - 42 = 48.
            put2 = ((getMinutos(trozo, 0) / 10) - 12 - (put1));
            put_endmins = getMinutos(trozo, 0);
            decode_datos.add(new DecodeModel(getString(R.string.and_time), trozo));
            codigo = eliminaComando(codigo, "<" + trozo);
        }
        if (codesubstring(codigo, 0, 1).equals("~")) {
            decode_datos.add(new DecodeModel(getString(R.string._else), "[]"));
            codigo = eliminaComando(codigo, "~");
        }

        return codigo;
    }

}
