package com.peltetra.goproqrcontrol.ui.fragment;

import android.widget.CheckBox;
import android.widget.EditText;
import androidx.fragment.app.Fragment;

public class CustomFragment extends Fragment {

    private String codeAdd;

    private CheckBox cb_conditional;
    private CheckBox cb_else;
    private EditText et_conditional_menor;
    private EditText et_conditional_mayor;

    private CheckBox cb_camera_action;
    private CheckBox cb_auto_capture_trigger_boot;

    private CheckBox cb_other_actions;
    private CheckBox cb_while_recording;
    private CheckBox cb_while_recording_temp;

    /**
     * An empty string returns true, and any digit or symbol returns false.
     */
    private static boolean isStringLowerCase(String str){
        char[] s = str.toCharArray();
        for (int x = 0; x < s.length; x++) {
            if (!Character.isLowerCase(s[x])) {
                return false;
            }
        }
        return true;
    }

    private String isMetadata(String codeEdit, boolean recording){
        boolean codeTemp;
        String recordingVar;

        // Every re-emitted command in codeAdd is prefixed with this marker, "!" when recording and
        // "o" otherwise.
        if (recording){
            recordingVar = "!";
        }  else{
            recordingVar = "o";
        }

        // One metadata command is consumed per pass; a "continue" with codeTemp still false ends the loop
        do {
            codeTemp = false;
            // The 32-character boot sequence begins with the same seven characters, so it is
            // checked first; otherwise the plain MQRDR=1 branch would take it.
            if (codesubstring(codeEdit,0,7).equals("MQRDR=1")){

                if (codesubstring(codeEdit,0,32).equals("MQRDR=1!MBOOT=\"!Lboot\"!SAVEboot=")){
                    codeEdit = eliminaComando(codeEdit,"MQRDR=1!MBOOT=\"!Lboot\"!SAVEboot=");
                    cb_camera_action.setChecked(true);
                    cb_auto_capture_trigger_boot.setChecked(true);
                    // A continue in a do-while jumps to the condition, and codeTemp is still false
                    // here, so nothing after the boot sequence is parsed as metadata.
                    continue;
                }
                codeEdit = eliminaComando(codeEdit,"MQRDR=1");
                cb_other_actions.setChecked(true);
                cb_while_recording.setChecked(true);
                // The temp box is checked only when not recording, the inverse of the flag.
                if (recording){
                    cb_while_recording_temp.setChecked(false);
                } else{
                    cb_while_recording_temp.setChecked(true);
                }
            } else if (codesubstring(codeEdit,0,7).equals("MOWNR=\"")){
                String problem = "MOWNR=\""+ownerInformation(codeEdit,"MOWNR=\"")+"\"";
                codeAdd = codeAdd + recordingVar + problem;
                codeEdit = eliminaComando(codeEdit,problem);
            } else if (codesubstring(codeEdit,0,7).equals("M64BT=1") || codesubstring(codeEdit,0,7).equals("M64BT=0")){
                String problem;
                if (codesubstring(codeEdit,0,7).equals("M64BT=1")){
                    problem = "M64BT=1";
                }else{
                    problem = "M64BT=0";
                }
                codeAdd = codeAdd + recordingVar + problem;
                codeEdit = eliminaComando(codeEdit,problem);
            } else if(codesubstring(codeEdit,0,7).equals("MBASE=\"")){ //Para completar con MBASE
                // codeEdit starts with MBASE=", so the first quote is that one. For MBASE="ab"x
                // the value is ab and problem is MBASE="ab".
                String value = codeEdit.substring(codeEdit.indexOf("\"")+1);
                String problem = "MBASE=\""+value.substring(0, value.indexOf("\""))+"\"";
                codeAdd = codeAdd + recordingVar + problem;
                codeEdit = eliminaComando(codeEdit,problem);
            } else if (codesubstring(codeEdit,0,6).equals("MLFIN=")){
                codeEdit = eliminaComando(codeEdit,"MLFIN=");
                String numberMetadato = getNumberMetadato(codeEdit);
                codeEdit = eliminaComando(codeEdit,numberMetadato);
                codeAdd = codeAdd + recordingVar + "MLFIN="+numberMetadato;

            } else if (codesubstring(codeEdit,0,6).equals("MBRNO=")){
                codeEdit = eliminaComando(codeEdit,"MBRNO=");
                String numberMetadato = getNumberMetadato(codeEdit);
                codeEdit = eliminaComando(codeEdit,numberMetadato);
                codeAdd = codeAdd + recordingVar + "MBRNO="+numberMetadato;
            } else if (codesubstring(codeEdit,0,7).equals("MBURN=\"")){
                codeEdit = eliminaComando(codeEdit,"MBURN=\"");
                String problem = "";
                // Without a closing quote the value is empty, and MBURN="" is still appended.
                if (codeEdit.contains("\"")){
                    problem = codeEdit.substring(0, codeEdit.indexOf("\""));
                    codeEdit = eliminaComando(codeEdit, problem);
                }
                codeAdd = codeAdd + recordingVar + "MBURN=\""+problem+"\"";
            } else { // Unknown metadata: consume the bare "M" and stop
                codeEdit = eliminaComando(codeEdit,"M");
                codeAdd = codeAdd + recordingVar + "M";
                continue;
            }
            codeTemp = true;

        } while(codeTemp && codeEdit.length()>0);

        return codeEdit;
    }

    private String ownerInformation(String codigo, String typeMetadato){
        // A closing quote is required; without one, substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        codigo = codigo.substring(codigo.indexOf(typeMetadato));
        codigo = codigo.substring(codigo.indexOf("\"")+1);
        codigo = codigo.substring(0,codigo.indexOf("\""));
        return codigo;
    }

    private String getNumberMetadato(String codigo){
        StringBuilder numero = new StringBuilder();
        // The padding space keeps substring(c, c+1) in bounds after the last character, as long as
        // isNumeric rejects a space.
        codigo = codigo+" ";
        int c = 0;

        if (codesubstring(codigo,0,1).equals("-")){
            numero.append("-");
            codigo = eliminaComando(codigo, "-");
        }

        while(isNumeric(codigo.substring(c,c+1))){
            numero.append(codigo.substring(c,c+1));
            c++;
        }

        // Only one decimal point is taken. "-12.5.3" gives "-12.5", and a lone "-" gives "-".
        if (codigo.substring(c,c+1).equals(".")){
            numero.append(".");
            c++;
            while(isNumeric(codigo.substring(c,c+1))){
                numero.append(codigo.substring(c,c+1));
                c++;
            }
        }

        return numero.toString();
    }

    /**
     * Each prefix is tested once, in the order >, <, ~. ">5<10~" sets both bounds and else, but in
     * "<3>5" the ">5" is left in the returned string.
     */
    private String isConditional(String codeEdit){
        if (codesubstring(codeEdit,0,1).equals(">")){
            String s = getNumber(codeEdit.substring(1));
            cb_conditional.setChecked(true);
            et_conditional_mayor.setText(s);
            codeEdit = eliminaComando(codeEdit,">"+s);
        }
        if (codesubstring(codeEdit,0,1).equals("<")){
            String s = getNumber(codeEdit.substring(1));
            cb_conditional.setChecked(true);
            et_conditional_menor.setText(s);
            codeEdit = eliminaComando(codeEdit,"<"+s);
        }
        if (codesubstring(codeEdit,0,1).equals("~")){
            cb_conditional.setChecked(true);
            cb_else.setChecked(true);
            codeEdit = eliminaComando(codeEdit,"~");
        }
        return codeEdit;
    }

}
