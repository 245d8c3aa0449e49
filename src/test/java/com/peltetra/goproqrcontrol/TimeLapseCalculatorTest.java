/*
 * Drives the time-lapse calculator through the real screens under Robolectric. MainActivity, or a
 * destination inside it, starts TimeLapseCalculator by intent; the tests type into its fields and
 * read back the computed views. calculatorFrom builds the calculator from the intent a screen just
 * sent. backToMain presses Back and rebuilds MainActivity from the intent the calculator sends in
 * return, so hand-back tests can check which destination and values arrive there. The main looper
 * is idled after each navigation so that fragment views exist before they are looked up.
 */
package com.peltetra.goproqrcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeLapseCalculatorTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only sets the text. Results are asserted straight after it with no looper idle, so the
     * calculator has to recompute while the text changes.
     */
    private static void set(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Starts the calculator with the intent the given activity just sent. */
    private static TimeLapseCalculator calculatorFrom(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next activity started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeLapseCalculator.class.getName(), intent.getComponent().getClassName());
        // setup() runs the calculator through create, start and resume, so it reads the intent's
        // extras as it would on a device.
        return Robolectric.buildActivity(TimeLapseCalculator.class, intent).setup().get();
    }

    /** Presses Back on the calculator and starts MainActivity with what it hands back. */
    private static MainActivity backToMain(TimeLapseCalculator calculator) {
        // Back is expected to start MainActivity with an intent rather than only finish; the next
        // lines need that intent.
        calculator.onBackPressed();
        Intent intent = shadowOf(calculator).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling lets MainActivity finish the navigation it performs from the intent before the
        // test reads the destination.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static MainActivity openScreen(int destination, Bundle args) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Navigates the activity's own controller and passes args as the destination's arguments.
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(destination, args);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static int currentDestination(MainActivity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    @Test
    public void calculatesIntervalClipLengthAndEventDuration() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_timelapse_calculator);
        TimeLapseCalculator tlc = calculatorFrom(main);
        set(tlc, R.id.et_fps, "24");
        set(tlc, R.id.et_imageSize, "16");

        set(tlc, R.id.et_cl_sec, "10");
        set(tlc, R.id.et_ed_hour, "1");
        // At 24 fps, a 10 s clip needs 24 × 10 = 240 photos. Spreading them over a 1 h event gives
        // 3600 / 240 = 15 s between shots.
        assertEquals("15s", text(tlc, R.id.cal_interval));
        assertEquals("240", text(tlc, R.id.cal_numberOfPhotos));
        // 240 photos at 16 each make 3840, shown as 3840 / 1024 = 3.75 with the GB unit.
        assertEquals("3.75", text(tlc, R.id.cal_memory));
        assertEquals("GB", text(tlc, R.id.txt_mb_gb));

        // In clip mode the interval is typed and the clip length is derived: 3600 / 5 = 720
        // photos, and 720 / 24 = 30 s.
        tlc.findViewById(R.id.time_rb_clip).performClick();
        set(tlc, R.id.et_si_sec, "5");
        assertEquals("30s", text(tlc, R.id.cal_clipLength));
        assertEquals("720", text(tlc, R.id.cal_numberOfPhotos));

        tlc.findViewById(R.id.time_rb_event).performClick();
        // In event mode the earlier 10 s clip (240 photos) at 5 s apart gives 1200 s, shown in
        // minutes with a trailing space. A 30 s clip makes 720 × 5 = 3600 s, shown as 1h.
        assertEquals("20m ", text(tlc, R.id.cal_eventDuration));
        assertEquals("240", text(tlc, R.id.cal_numberOfPhotos));
        assertEquals("Event duration", text(tlc, R.id.txt_calculate));
        set(tlc, R.id.et_cl_sec, "30");
        assertEquals("1h ", text(tlc, R.id.cal_eventDuration));
    }

    @Test
    public void customScreensIntervalIsUsedWhileCustomIsChecked() {
        Bundle args = new Bundle();
        args.putString("code", "mT");
        MainActivity main = openScreen(R.id.nav_custom, args);
        ((RadioGroup) main.findViewById(R.id.rg_timelapse_interval)).check(R.id.rb_timelapse_interval_5);
        main.findViewById(R.id.btn_time_lapse_calculator_general).performClick();
        TimeLapseCalculator tlc = calculatorFrom(main);
        tlc.findViewById(R.id.time_rb_clip).performClick();
        set(tlc, R.id.et_ed_hour, "1");
        // The interval chosen on the custom screen reaches the calculator: a 1 h event at 5 s
        // apart is 3600 / 5 = 720 photos.
        assertEquals("720", text(tlc, R.id.cal_numberOfPhotos));
    }

    @Test
    public void plusAndMinusOnAnEmptyFieldLeaveItEmpty() {
        TimeLapseCalculator tlc = Robolectric.buildActivity(TimeLapseCalculator.class).setup().get();
        set(tlc, R.id.et_fps, "");
        tlc.findViewById(R.id.btn_fps_up).performClick();
        tlc.findViewById(R.id.btn_fps_down).performClick();
        // Plus and minus on an empty field must not put a number into it, nor throw.
        assertEquals("", text(tlc, R.id.et_fps));
    }

    @Test
    public void extraTimeHandBackOpensExtraTimeWithTheNewDuration() {
        MainActivity main = openScreen(R.id.nav_extra_time, null);
        main.findViewById(R.id.btn_time_lapse_calculator).performClick();
        TimeLapseCalculator tlc = calculatorFrom(main);
        // Opened from the extra-time screen, the calculator starts at 24 hours.
        assertEquals("24", text(tlc, R.id.et_ed_hour));

        set(tlc, R.id.et_ed_hour, "51");
        MainActivity back = backToMain(tlc);

        assertEquals(R.id.nav_extra_time, currentDestination(back));
        // The 51 hours come back split as 2 days and 3 hours, since 51 = 2 × 24 + 3. The QR text
        // that follows is pinned exactly.
        assertEquals("2", text(back, R.id.textNumberDays));
        assertEquals("3", text(back, R.id.textNumberHours));
        assertEquals("!452NQmPN!S!1R", text(back, R.id.txt_qr_code));
        assertEquals("Very long time-lapses", back.getIntent().getStringExtra("name"));
    }

    @Test
    public void sunEventHandBackOpensSunScreenWithTheNewEnd() {
        Bundle args = new Bundle();
        args.putInt("start", 30);
        args.putInt("end", 60);
        args.putString("ss", "sunset");
        args.putBoolean("repeat", true);
        args.putString("name", "Beach");
        MainActivity main = openScreen(R.id.nav_ss_time, args);
        main.findViewById(R.id.btn_time_lapse_calculator).performClick();
        TimeLapseCalculator tlc = calculatorFrom(main);
        // Start 30 and end 60 show as 1 h 30 min, i.e. 90 minutes = 30 + 60.
        assertEquals("1", text(tlc, R.id.et_ed_hour));
        assertEquals("30", text(tlc, R.id.et_ed_min));

        set(tlc, R.id.et_ed_hour, "2");
        MainActivity back = backToMain(tlc);

        assertEquals(R.id.nav_ss_time, currentDestination(back));
        assertEquals("30", text(back, R.id.textStart));
        // After the hours become 2, the 150 minutes return as end 120 with start kept at 30,
        // matching 30 + 120 = 150.
        assertEquals("120", text(back, R.id.textEnd));
        assertEquals("oC15dT!s-1800NmNLeA!1S!7200E!R", text(back, R.id.txt_qr_code));
        assertEquals("Beach", back.getIntent().getStringExtra("name"));
    }

    @Test
    public void autoUploadHandBackKeepsTheScreensName() {
        Bundle args = new Bundle();
        args.putString("name", "Clouds");
        MainActivity main = openScreen(R.id.nav_auto_upload, args);
        main.findViewById(R.id.btn_time_lapse_calculator).performClick();
        // Nothing is edited in the calculator; the name passed in must survive the round trip.
        MainActivity back = backToMain(calculatorFrom(main));

        assertEquals(R.id.nav_auto_upload, currentDestination(back));
        back.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving navigates onward, and the name is read from the arguments of the new back-stack
        // entry.
        assertEquals("Clouds", Navigation.findNavController(back, R.id.nav_host_fragment)
                .getCurrentBackStackEntry().getArguments().getString("name"));
    }
}
