package com.peltetra.goproqrcontrol.ui.fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import com.peltetra.goproqrcontrol.R;

/**
 * Fragment that forwards code and the put fields to other screens through navController. put1 to
 * put5 hold ints, put6 and put13 to put15 hold booleans, and put8 to put12 hold strings. What each
 * slot means depends on the go method that reads it. The bundle keys in each go method must match
 * the keys the target screen reads, including their case.
 */
public class DecodeFragment extends Fragment {

    private NavController navController;
    private String code;
    private String name;
    private String description;
    private String codeIni;
    private String put8;
    private String put9;
    private String put10;
    private String put11;
    private String put12;
    private int put1;
    private int put2;
    private int put3;
    private int put4;
    private int put5;
    private boolean put6;
    private boolean put13;
    private boolean put14;
    private boolean put15;
    private RelativeLayout ly_experiment;
    private EditText et_experiment;
    private CheckBox cbDecode;
    private LinearLayout menuDecode1;
    private LinearLayout menuDecode2;
    private boolean isExperimet;

    /**
     * Only the first occurrence is removed, and input without it comes back unchanged.
     * eliminaComando("a;b;", ";") gives "ab;".
     */
    private String eliminaComando(String StringFullCode, String replace) {
        int posicion;
        if (StringFullCode.contains(replace)) {
            posicion = StringFullCode.indexOf(replace);
            if (posicion == 0)
                StringFullCode = StringFullCode.substring(replace.length());
            else
                StringFullCode =
                        StringFullCode.substring(0, posicion) + StringFullCode.substring(posicion + replace.length());
        }

        return StringFullCode;
    }

    /**
     * Returns "" for non-numeric input. Otherwise it returns the minutes times 60 as text, so "3"
     * gives "180".
     */
    private String minTosec(String minutos) {
        String segundos = "";
        int minTosec = 0;
        if (isNumeric(minutos)) {
            if (isNumeric(minutos))
                minTosec = Integer.parseInt(minutos);
            minTosec = minTosec * 60;
            segundos = String.valueOf(minTosec);
        }
        return segundos;
    }

    /**
     * Despite the name, the result is a total in seconds. The part before the first ":" counts as
     * minutes, the part after it as seconds, and the passed-in offset is added. "2:30" with 10
     * gives 120 + 30 + 10 = 160. Without a ":" the result is 0.
     */
    private int getMinutos(String stringFullCode, int segundos) {
        int minutos = 0;
        if (stringFullCode.contains(":")) {
            String minutosString = stringFullCode.substring(0, stringFullCode.indexOf(":"));
            String segundosString = stringFullCode.substring(stringFullCode.indexOf(":") + 1);

            if (isNumeric(minutosString))
                minutos = Integer.parseInt(minutosString) * 60;
            // A non-numeric seconds part, as in "2:" or "2:x", also discards the passed-in offset,
            // so "2:" gives 120.
            if (isNumeric(segundosString))
                segundos = Integer.parseInt(segundosString) + segundos;
            else
                segundos = 0;

            minutos = minutos + segundos;
        }

        return minutos;
    }

    private String secToHms(int secondsInput) {
        String hms = "";
        int hours = 0, minutes = 0, seconds = 0;
        hours = secondsInput / 3600;
        minutes = (secondsInput - (3600 * hours)) / 60;
        seconds = secondsInput - ((3600 * hours) + (minutes * 60));

        if (hours > 0)
            hms = hms + hours + "h. ";
        if (minutes > 0)
            hms = hms + minutes + "m. ";
        if (seconds > 0) {
            // A zero minute count is written out when seconds follow hours, so 3605 reads "1h. 0m.
            // 5s." instead of skipping the minutes. 3725 gives "1h. 2m. 5s.", 3600 gives "1h. "
            // and 0 gives an empty string.
            if (minutes > 0)
                hms = hms + seconds + "s.";
            else if (hours > 0)
                hms = hms + minutes + "m. " + seconds + "s.";
            else
                hms = hms + seconds + "s.";
        }

        return hms;
    }

    private String getNumber(String stringFullCode) {
        StringBuilder stringBuilder = new StringBuilder();
        int indice = 0;
        // The trailing space acts as a sentinel. It fails isNumeric, so each scan stops there
        // instead of reading past the end when the input ends in a digit.
        stringFullCode += " ";
        while (isNumeric(stringFullCode.substring(indice, indice + 1))) {
            stringBuilder.append(stringFullCode.substring(indice, indice + 1));
            indice++;
        }
        // Only the character right after the first digit run picks the separator, so at most one
        // of the ":" and "." branches runs. "12:30abc" gives "12:30", "5.25x" gives "5.25", and
        // input starting with a non-digit gives "".
        String nextChar = stringFullCode.substring(indice, indice + 1);
        if (nextChar.equals(":")) {
            stringBuilder.append(":");
            indice++;
            while (isNumeric(stringFullCode.substring(indice, indice + 1))) {
                stringBuilder.append(stringFullCode.substring(indice, indice + 1));
                indice++;
            }
        }
        if (nextChar.equals(".")) {
            stringBuilder.append(".");
            indice++;
            while (isNumeric(stringFullCode.substring(indice, indice + 1))) {
                stringBuilder.append(stringFullCode.substring(indice, indice + 1));
                indice++;
            }
        }
        return stringBuilder.toString();
    }

    private String getNumberMetadato(String stringFullCode) {
        StringBuilder stringBuilder = new StringBuilder();
        int indice = 0;
        stringFullCode += " ";
        // eliminaComando drops the first "-" it finds. When the string starts with one, the digit
        // scan below begins at the next character and the sign stays in the result, so "-3.5m"
        // gives "-3.5".
        if (codesubstring(stringFullCode, 0, 1).equals("-")) {
            stringBuilder.append("-");
            stringFullCode = eliminaComando(stringFullCode, "-");
        }
        while (isNumeric(stringFullCode.substring(indice, indice + 1))) {
            stringBuilder.append(stringFullCode.substring(indice, indice + 1));
            indice++;
        }
        String nextChar = stringFullCode.substring(indice, indice + 1);
        if (nextChar.equals(".")) {
            stringBuilder.append(".");
            indice++;
            while (isNumeric(stringFullCode.substring(indice, indice + 1))) {
                stringBuilder.append(stringFullCode.substring(indice, indice + 1));
                indice++;
            }
        }
        return stringBuilder.toString();
    }

    private String decodeEspeciales(String cadena) {
        return cadena;
    }

    private String getTime(String stringFullCode) {
        String time;

        time = getNumber(stringFullCode);
        int number = 0;
        // Plain digit strings are taken as seconds and turned into whole minutes by integer
        // division: "120" gives "2" and "90" gives "1". Values containing ":" are returned as
        // scanned. Anything else, including an empty scan, becomes "ERROR".
        if (isNumeric(time)) {
            if (isNumeric(time))
                number = Integer.parseInt(time);
            time = String.valueOf(number / 60);
        } else {
            if (!time.contains(":"))
                time = "ERROR";
        }

        return time;
    }

    private static boolean isNumeric(String cadena) {
        // Accepts only unsigned digits, with an optional fraction after at least one leading
        // digit. "7" and "2.5" pass. "-1", ".5", "" and spaces-only input fail after trimming. The
        // scanners rely on a single space failing here.
        String regex = "^[0-9]\\d*(\\.\\d+)?$";
        cadena = cadena.trim();
        return cadena.matches(regex);
    }

    private String getString(String contenidoTarjeta, String comInicial, String comFinal) {
        int posInical;
        int posFinal;
        // Both markers are searched from the start of the string, so the first end marker must
        // come after the first start marker. getString("aXbcY", "X", "Y") gives "bc". A missing
        // marker, or an end marker that does not follow the start, gives "".
        if (contenidoTarjeta.contains(comInicial) && contenidoTarjeta.contains(comFinal)) {
            posInical = contenidoTarjeta.indexOf(comInicial) + comInicial.length();
            posFinal = contenidoTarjeta.indexOf(comFinal);

            if (posFinal > posInical)
                return contenidoTarjeta.substring(posInical, posFinal);
        }


        return "";
    }

    private void goChapters() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putBoolean("check", put6);
        navController.navigate(R.id.nav_chapters, bundle);
    }

    private void goProxy() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putBoolean("check", put6);
        bundle.putBoolean("davinci", put13);
        navController.navigate(R.id.nav_proxy, bundle);
    }

    private void goLoadScript() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("Name", put8);
        navController.navigate(R.id.nav_load_script, bundle);
    }

    /**
     * Here put8 goes out as the password and put6 and put13 as the two flags. The same slots carry
     * other values for other screens.
     */
    private void goEncryption() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("password", put8);
        bundle.putBoolean("permanent", put6);
        bundle.putBoolean("encryption", put13);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_encryption, bundle);
    }

    /**
     * This screen receives codeIni instead of code, unlike the other screens.
     */
    private void goCustom() {
        Bundle bundle = new Bundle();
        bundle.putString("code", codeIni);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_custom, bundle);
    }

    private void goTimeLong() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("dias", put1);
        bundle.putInt("horas", put2);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_extra_time, bundle);
    }

    /**
     * Logs the outgoing code and a few slot values before navigating.
     */
    private void goAutoUpload() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        Log.e("ERROR_LOG", "Decode - code: " + code);
        bundle.putInt("startTime", put1);
        bundle.putInt("captureLength", put2);
        bundle.putInt("type", put3);
        Log.e("ERROR_LOG", "Decode - type: " + put3);
        bundle.putInt("lens", put4);
        Log.e("ERROR_LOG", "Decode - lens: " + put4);
        bundle.putInt("interval", put5);
        Log.e("ERROR_LOG", "Decode - interval: " + put5);
        bundle.putBoolean("upload", put6);

        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_auto_upload, bundle);
    }

    private void goConstruction() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("start", put1);
        bundle.putInt("end", put2);
        bundle.putInt("photos", put3);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_construction_time, bundle);
    }

    private void goSS() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("start", put1);
        bundle.putInt("end", put2);
        bundle.putString("ss", put8);
        bundle.putBoolean("repeat", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_ss_time, bundle);
    }

    private void goMotion() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("sensitivity", put1);
        bundle.putInt("start", put2);
        bundle.putInt("hold", put3);
        bundle.putInt("mask", put4);
        bundle.putBoolean("repeat", put6);
        bundle.putBoolean("auto_power_off", put13);
        bundle.putBoolean("lcd_brightness", put14);
        bundle.putBoolean("leave_lcd", put15);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_motion, bundle);
    }

    private void goSoundLevel() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("start_sensitivity", put1);
        bundle.putInt("end_sensitivity", put2);

        bundle.putInt("start_delay", put3);
        bundle.putInt("hold", put4);

        bundle.putBoolean("repeat", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_sound_level, bundle);
    }

    private void goGpsSpeed() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("start", put1);
        bundle.putInt("end", put2);
        bundle.putInt("hold", put3);
        bundle.putBoolean("repeat", put6);
        bundle.putBoolean("auto_power_off", put13);
        bundle.putBoolean("lcd_brightness", put14);
        bundle.putBoolean("leave_lcd", put15);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_gps_speed, bundle);
    }

    private void goInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("line1", put8);
        bundle.putString("line2", put9);
        bundle.putString("line3", put10);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_owner_information, bundle);
    }

    private void goFileName() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("filename", put8);
        bundle.putBoolean("permanent", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_file_name, bundle);
    }

    private void goLogoOverlay() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("vertical", put1);
        bundle.putInt("horizontal", put2);
        bundle.putInt("limit_time", put3);
        bundle.putString("filename", put8);
        bundle.putString("screen_placement", put12);
        bundle.putBoolean("erase", put13);
        bundle.putBoolean("permanent", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_logo_overlay, bundle);
    }

    private void goOverlay() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("vertical", put1);
        bundle.putInt("horizontal", put2);

        bundle.putInt("offset", put3);
        bundle.putString("startmsg", put8);
        bundle.putString("endmsg", put9);
        bundle.putString("addtime", put10);
        bundle.putString("adddate", put11);

        bundle.putInt("limit_time", put5);
        bundle.putInt("metadata", put4);
        bundle.putString("sp", put12);
        bundle.putBoolean("gps", put6);
        bundle.putBoolean("erase", put13);
        bundle.putBoolean("permanent", put14);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_video_overlay, bundle);
    }

    private void goIMU() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("Sensor", put1);
        bundle.putInt("StartSensivity", put2);

        bundle.putInt("EndSensivity", put3);
        bundle.putInt("StartDelay", put4);

        bundle.putInt("HoldTime", put5);

        bundle.putBoolean("Repeat", put6);
        bundle.putBoolean("Drone", put13);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_imu, bundle);
    }

    private void goUSB_POWER() {
        Bundle bundle = new Bundle();
        bundle.putString("Command", put8);
        bundle.putString("code", code);
        bundle.putInt("Start", put1);
        bundle.putInt("End", put2);
        bundle.putBoolean("Repeat", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_usb_power, bundle);
    }

    /**
     * Does not navigate. It switches this fragment to the edit layout and loads codeIni into the
     * text field.
     */
    private void goEdit() {
        isExperimet = true;
        ly_experiment.setVisibility(View.VISIBLE);
        menuDecode2.setVisibility(View.GONE);
        menuDecode1.setVisibility(View.VISIBLE);
        cbDecode.setVisibility(View.VISIBLE);
        et_experiment.setText(codeIni);
    }

    private void goMaxAngle() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("MaxAngle", put1);
        bundle.putInt("IsoMax", put2);
        bundle.putBoolean("Surviver", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_max_angle, bundle);
    }

    private void goExposureLock() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("After", put1);
        bundle.putBoolean("Remove", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_exposure_lock, bundle);
    }

    private void goArchiveMode() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("Custom", put8);
        bundle.putBoolean("Enable", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_archive_mode, bundle);
    }

    private void goLiveStreaming() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_live_streaming, bundle);
    }

    private void goGpsTime() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putBoolean("Enable", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_gps_time, bundle);
    }

    private void goExtensions() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("Metadata", put8);
        bundle.putString("Value", put9);
        bundle.putBoolean("Permanent", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_extensions, bundle);
    }

    /**
     * Counts non-overlapping occurrences, resuming the search after each match, so "aaaa" with
     * "aa" gives 2.
     */
    private int numberSubstring(String s, String needle) {
        int lastIndex = 0;
        int count = 0;

        while (lastIndex != -1) {

            lastIndex = s.indexOf(needle, lastIndex);

            if (lastIndex != -1) {
                count++;
                lastIndex += needle.length();
            }
        }

        return count;
    }
}
