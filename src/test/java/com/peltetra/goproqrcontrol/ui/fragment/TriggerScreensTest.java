package com.peltetra.goproqrcontrol.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.sqlite.DbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TriggerScreensTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.id_camera = 0;
        MainActivity.show_mph = false;
    }

    private void open(int destination, Bundle args) {
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(destination, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(id);
    }

    private String code() {
        return ((TextView) view(R.id.txt_qr_code)).getText().toString();
    }

    /** Keys and values in pairs, typed as DecodeFragment puts them. */
    private static Bundle args(Object... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof Integer) b.putInt(key, (Integer) value);
            else if (value instanceof Boolean) b.putBoolean(key, (Boolean) value);
            else b.putString(key, (String) value);
        }
        return b;
    }

    @Test
    public void motionBuildsItsCodeFromTheWidgetsAndCopiesIt() {
        open(R.id.nav_motion, null);
        ((CheckBox) view(R.id.cbLeaveLCDon)).setChecked(true);
        ((SeekBar) view(R.id.seekBarSensitivity)).setProgress(1);
        ((SeekBar) view(R.id.seekBarStartDelay)).setProgress(4);
        ((SeekBar) view(R.id.seekBarMotionMask)).setProgress(0);
        ((SeekBar) view(R.id.seekBarHoldTime)).setProgress(5);
        ((CheckBox) view(R.id.cbRepeat)).setChecked(true);
        assertEquals("oS!SM2D4H5!R", code());
        assertNotNull(((ImageView) view(R.id.imageQR)).getDrawable());

        view(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("oS!SM2D4H5!R", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void imuAndExposureLockShowTheValuesTheirBarsStartAt() {
        open(R.id.nav_imu, null);
        assertEquals("!SI6D4H5!R", code());
        int[] texts = {R.id.textStartSensivity, R.id.textEndSensivity, R.id.textStartDelay, R.id.textHoldTime};
        String[] values = {"6", "0", "4", "5"};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(values[i], ((TextView) view(texts[i])).getText().toString());
        }

        open(R.id.nav_exposure_lock, null);
        assertEquals("6", ((TextView) view(R.id.textAfter)).getText().toString());
    }

    @Test
    public void eachScreenRefillsFromTheBundleTheDecodeScreenSends() {
        Object[][] cases = {
                {R.id.nav_motion, args("sensitivity", 3, "start", 0, "hold", 2, "mask", 4, "repeat", false,
                        "auto_power_off", true, "lcd_brightness", true, "leave_lcd", false), "oB1oC!SM3M4H2"},
                {R.id.nav_imu, args("Sensor", 0, "StartSensivity", 4, "EndSensivity", 2, "StartDelay", 0,
                        "HoldTime", 3, "Repeat", false, "Drone", false), "!SG4-2H3"},
                {R.id.nav_gps_speed, args("start", 30, "end", 10, "hold", 5, "repeat", true, "leave_lcd", true),
                        "oS!SK30-10H5!R"},
                {R.id.nav_sound_level, args("start_sensitivity", 60, "end_sensitivity", 90, "start_delay", 2,
                        "hold", 0, "repeat", true), "!SD60-90D2!R"},
                {R.id.nav_max_angle, args("MaxAngle", 1, "IsoMax", 1, "Surviver", false), "mVti1M1oMEXPT=1"},
                {R.id.nav_exposure_lock, args("After", 3, "Remove", false), "eL3"},
                {R.id.nav_load_script, args("Name", "night"), "!Lnight"},
                {R.id.nav_chapters, args("check", false), "!M64BT=0"},
                {R.id.nav_gps_time, args("Enable", false), "!MSYNC=0"},
                {R.id.nav_proxy, args("check", true, "davinci", true), "!MPRXY=4"},
                {R.id.nav_encryption, args("password", "abc", "permanent", true, "encryption", true), "!MENCR=\"abc\""},
                {R.id.nav_archive_mode, args("Custom", "x", "Enable", true),
                        "!EmVdVq1x!MARCH=1\"Archive Mode\\nEnabled\\nShutting-down\"!O"},
                {R.id.nav_extensions, args("Metadata", "ABCD", "Value", "1", "Permanent", false), "oMABCD=1"},
        };
        for (Object[] c : cases) {
            open((Integer) c[0], (Bundle) c[1]);
            assertEquals(c[2], code());
        }
    }

    @Test
    public void usbPowerCodeDecodesAndEditsBackIntoTheScreen() {
        open(R.id.nav_usb_power, null);
        ((SeekBar) view(R.id.seekBarStart)).setProgress(5);
        ((EditText) view(R.id.etCommands)).setText("mV");
        ((SeekBar) view(R.id.seekBarEnd)).setProgress(3);
        ((CheckBox) view(R.id.cbRepeat)).setChecked(true);
        assertEquals("!u5SmV!u3E!R", code());

        // Decode, then edit: the decoder hands its values back to this screen.
        view(R.id.btn_decode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View edit = view(R.id.btn_edit_scan);
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_usb_power, Navigation.findNavController(activity, R.id.nav_host_fragment)
                .getCurrentDestination().getId());
        assertEquals("!u5SmV!u3E!R", code());
    }

    @Test
    public void maxAngleWithIso100() {
        open(R.id.nav_max_angle, null);
        view(R.id.rb_iso_max_100).performClick();
        assertEquals("mVti1M1!MEXPT=3", code());
        assertEquals("100", ((TextView) view(R.id.txt_iso_max)).getText().toString());
    }

    @Test
    public void extensionsShowTheErrorTextsInsteadOfACode() {
        open(R.id.nav_extensions, args("Metadata", "GPS", "Value", "1"));
        assertEquals("Metadata 4CCs must be\\nfour characters long", code());
        ((EditText) view(R.id.et_metadata)).setText("GPSX");
        ((EditText) view(R.id.et_value)).setText("");
        assertEquals("Metadata requires\\nvalid data", code());

        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://codes/1")));
        view(R.id.btn_paste_metadata).performClick();
        view(R.id.btn_paste_value).performClick();
        assertEquals("Metadata requires\\nvalid data", code());
    }

    @Test
    public void gpsSpeedShowsTheMphRowOnlyWhenSettingsAskForMph() {
        open(R.id.nav_gps_speed, args("start", 30));
        assertEquals(View.GONE, view(R.id.mph1).getVisibility());

        MainActivity.show_mph = true;
        open(R.id.nav_gps_speed, args("start", 30));
        assertEquals(View.VISIBLE, view(R.id.mph1).getVisibility());
        assertEquals("18.6 mph", ((TextView) view(R.id.textStartSpeedMmh)).getText().toString());
    }

    @Test
    public void loadScriptOffersTheNamesOfSavedScripts() {
        DbManager db = new DbManager(activity);
        db.insertarQR("Night script", "!SAVEnight=mNp.5!R", "", "Load script");
        db.insertarQR("Motion", "oS!SM2D4H5!R", "", "Video motion detection");
        open(R.id.nav_load_script, null);

        view(R.id.btn_loadSave).performClick();
        ListView list = view(R.id.lvName);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("!Lnight", code());
    }

    @Test
    public void numberPickersSetTheSeekBars() {
        open(R.id.nav_sound_level, args("start_sensitivity", 80, "end_sensitivity", 80));
        String before = code();
        view(R.id.textStartSensitivity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // OK without turning the wheel keeps the value shown.
        assertEquals(before, code());

        open(R.id.nav_imu, args("EndSensivity", 0));
        view(R.id.textEndSensivity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("End sensitivity", ((TextView) dialog.findViewById(R.id.txtTitle_dialog)).getText().toString());
        NumberPicker picker = dialog.findViewById(R.id.numberPicker_dialog);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 3);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(code(), code().startsWith("!SI6-3"));
    }
}
