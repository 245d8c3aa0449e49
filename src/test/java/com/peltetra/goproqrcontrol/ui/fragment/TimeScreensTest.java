/*
 * Builds the time-based code screens of MainActivity from argument bundles and checks the code
 * shown in txt_qr_code. Each call to open builds a fresh activity, navigates, idles the main
 * looper and returns the first code, and later clicks are read back through code() and text(). The
 * default time zone is saved when the test object is created and restored after each test, because
 * one test changes it.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeScreensTest {

    /**
     * JUnit creates a new test object for each test, so this holds the zone as it was before that
     * test changed anything.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity activity;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private String open(int destination, Bundle args) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(destination, args);
        shadowOf(Looper.getMainLooper()).idle();
        return code();
    }

    private String code() {
        return ((TextView) activity.findViewById(R.id.txt_qr_code)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void timeCodeFollowsClockAndZoneAndPickerOkKeepsZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        String start = open(R.id.nav_time, null);
        // The start code depends on the current clock, so only its shape is checked: oT, twelve
        // digits, a dot, two or three digits, then oTI and five digits.
        assertTrue(start, start.matches("oT\\d{12}\\.\\d{2,3}oTI\\d{5}"));

        activity.findViewById(R.id.cbUTC).performClick();
        activity.findViewById(R.id.cbDaylight).performClick();
        // Hour picker opened on +5:30 and closed with OK, wheel untouched.
        activity.findViewById(R.id.textHour).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btn_ok).performClick();
        // The clock is advanced by 100 ms so that delayed work from closing the dialog has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Asia/Kolkata is UTC+5:30, which the hour and minute fields show as 5 and 30 and the code
        // carries as 330 after oTZ, with oTD1 once the daylight box is ticked.
        assertTrue(code(), code().contains("oTD1oTZ330oTI"));
        assertEquals("5", text(R.id.textHour));
        assertEquals("30", text(R.id.textMinute));
    }

    @Test
    public void extraTimeCodeForTwoDaysThreeHoursAndCopy() {
        Bundle args = new Bundle();
        args.putInt("dias", 2);
        args.putInt("horas", 3);
        assertEquals("!452NQmPN!S!1R", open(R.id.nav_extra_time, args));

        activity.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the same code on the clipboard.
        assertEquals("!452NQmPN!S!1R", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void constructionWindowEightToFiveWithSixtyPhotos() {
        Bundle args = new Bundle();
        args.putInt("start", 47);
        args.putInt("end", 53);
        args.putInt("photos", 50);
        // The test expects start 47 and end 53 to give the eight-to-five window in its name, and
        // photos 50 to be shown as 60.
        assertEquals("mPdP>07:59<17:00!525SQ~!08:00S!1R", open(R.id.nav_construction_time, args));
        assertEquals("60", text(R.id.textNumberPhotos));
    }

    @Test
    public void sunsetThirtyBeforeSixtyAfterRepeating() {
        Bundle args = new Bundle();
        args.putInt("start", 30);
        args.putInt("end", 60);
        args.putString("ss", "sunset");
        args.putBoolean("repeat", true);
        assertEquals("oC15dT!s-1800NmNLeA!1S!3600E!R", open(R.id.nav_ss_time, args));

        // Switching to sunrise changes only the !s part of the code to !r.
        activity.findViewById(R.id.rbSunrise).performClick();
        assertEquals("oC15dT!r-1800NmNLeA!1S!3600E!R", code());
    }

    @Test
    public void autoUploadCodeTakesRadioHints() {
        Bundle args = new Bundle();
        args.putInt("startTime", 47);
        args.putInt("captureLength", 239);
        args.putInt("type", 2);
        args.putInt("lens", 1);
        args.putInt("interval", 4);
        args.putBoolean("upload", false);
        // With upload false, the code has no !U part; the end time shows 09:00 and the daily text
        // shows 4 seconds.
        assertEquals("!08:00NmNLfWp.30!S!3600E!1R", open(R.id.nav_auto_upload, args));
        assertEquals("09:00", text(R.id.txtEndTime));
        assertEquals("4 seconds", text(R.id.txtDaily));

        // Ticking upload adds !U before the repeat part, and choosing no interval drops the p.30
        // part.
        activity.findViewById(R.id.cbUpload).performClick();
        activity.findViewById(R.id.rb_interval_no).performClick();
        assertEquals("!08:00NmNLfW!S!3600E!U!1R", code());
    }
}
