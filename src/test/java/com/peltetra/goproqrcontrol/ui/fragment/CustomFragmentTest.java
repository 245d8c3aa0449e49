/*
 * Exercises the custom QR code screen inside MainActivity. Most tests fill widgets, press encode
 * and read the code the screen hands to the decode destination. They then reopen the screen with
 * that code as its argument to check the widgets are restored. open() navigates the real
 * controller to the screen, then installs a second NavController with RecordingNavigator on the
 * fragment's view, so the screen's own navigation is recorded instead of swapping fragments. Other
 * tests cover the calculator hand-off, sun times from a simulated location, camera filtering from
 * preferences, saved-script loading and raw code. The static camera id and the default time zone
 * are reset around each test.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.TimeLapseCalculator;
import com.peltetra.goproqrcontrol.ui.sqlite.DbManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CustomFragmentTest {

    /** Records where the screen navigates, so a test reads the destination and its arguments. */
    @Navigator.Name("fragment")
    static class RecordingNavigator extends Navigator<FragmentNavigator.Destination> {
        @NonNull @Override
        public FragmentNavigator.Destination createDestination() {
            // Destinations are FragmentNavigator.Destination, so the graph's fragment entries
            // inflate with this navigator registered under the name "fragment".
            return new FragmentNavigator.Destination(this);
        }

        @Nullable @Override
        public NavDestination navigate(@NonNull FragmentNavigator.Destination destination, @Nullable Bundle args,
                                       @Nullable NavOptions navOptions, @Nullable Navigator.Extras extras) {
            // Returning the destination rather than null tells NavController the navigation
            // happened. It then adds a back-stack entry whose arguments the tests read.
            return destination;
        }

        @Override
        public boolean popBackStack() {
            // Reports every pop as done; nothing is held to pop.
            return true;
        }
    }

    private MainActivity activity;
    private NavController recorded;
    /**
     * Captured when the test instance is created, before a test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void noCameraChosen() {
        // id_camera is static, so a value set by one test would carry into the next; each test
        // starts with it at 0.
        MainActivity.id_camera = 0;
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private void open(String code) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = null;
        // Without a code the screen opens with no arguments. With one, "Night" is also passed as
        // the name, which the calculator-button test reads back.
        if (code != null) {
            args = new Bundle();
            args.putString("code", code);
            args.putString("name", "Night");
        }
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_custom, args);
        // Idling commits the fragment transaction, so the fragment and its view exist for the
        // lookup below; requireView would throw otherwise.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // A separate controller with the same graph. Setting it on the fragment's view makes
        // lookups from that view return it, while the host keeps the real controller.
        recorded = new NavController(activity);
        recorded.getNavigatorProvider().addNavigator(new RecordingNavigator());
        recorded.setGraph(R.xml.mobile_navigation);
        Navigation.setViewNavController(fragment.requireView(), recorded);
    }

    private String encode() {
        activity.findViewById(R.id.btn_encode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Encoding is expected to navigate to the decode destination with origen "custom"; the
        // code is taken from that entry's arguments.
        assertEquals(R.id.decodeFragment, recorded.getCurrentDestination().getId());
        Bundle args = recorded.getBackStackEntry(R.id.decodeFragment).getArguments();
        assertEquals("custom", args.getString("origen"));
        return args.getString("code");
    }

    private void check(int group, int button) {
        ((RadioGroup) activity.findViewById(group)).check(button);
    }

    private int checked(int group) {
        return ((RadioGroup) activity.findViewById(group)).getCheckedRadioButtonId();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private void tick(int id) {
        ((CheckBox) activity.findViewById(id)).setChecked(true);
    }

    private boolean ticked(int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    @Test
    public void cameraModeWithResolutionAndFpsEncodesAndParsesBack() {
        open(null);
        check(R.id.rg_camera_mode, R.id.rb_camera_mode_video);
        check(R.id.rg_video_resolution, R.id.rb_video_resolution_4k);
        check(R.id.rg_fps_video, R.id.rb_fps_video_60);
        assertEquals("mVr4p60", encode());
        assertEquals(activity.getString(R.string.qr_control_customizer),
                recorded.getBackStackEntry(R.id.decodeFragment).getArguments().getString("type"));
        // Encoding clears the form.
        assertEquals(R.id.rb_camera_mode_not, checked(R.id.rg_camera_mode));

        // Reopening with the produced code must restore the same three choices.
        open("mVr4p60");
        assertEquals(R.id.rb_camera_mode_video, checked(R.id.rg_camera_mode));
        assertEquals(R.id.rb_video_resolution_4k, checked(R.id.rg_video_resolution));
        assertEquals(R.id.rb_fps_video_60, checked(R.id.rg_fps_video));
    }

    @Test
    public void delayedStartAtATimeEncodesAndParsesBack() {
        open(null);
        check(R.id.rg_camera_mode, R.id.rb_camera_mode_photo);
        tick(R.id.cb_delayed);
        type(R.id.et_camera_time, "08:30");
        // The typed time appears verbatim in the code.
        assertEquals("!08:30NmP!S", encode());

        open("!08:30NmP!S");
        assertEquals(R.id.rb_camera_mode_photo, checked(R.id.rg_camera_mode));
        assertTrue(ticked(R.id.cb_delayed));
        assertEquals("08:30", text(R.id.et_camera_time));
    }

    @Test
    public void motionTriggerWithRepeatEncodesAndParsesBack() {
        open(null);
        check(R.id.rg_camera_mode, R.id.rb_camera_mode_video);
        tick(R.id.cb_delayed);
        type(R.id.et_start_sensivity, "5");
        type(R.id.et_delay_start, "2");
        type(R.id.et_hold_timen, "3");
        tick(R.id.cb_repeat);
        assertEquals("mV!SM5D2H3!R", encode());

        // Parsing back must refill every numeric field and the repeat box from the code.
        open("mV!SM5D2H3!R");
        assertEquals(R.id.rb_camera_mode_video, checked(R.id.rg_camera_mode));
        assertEquals("5", text(R.id.et_start_sensivity));
        assertEquals("2", text(R.id.et_delay_start));
        assertEquals("3", text(R.id.et_hold_timen));
        assertTrue(ticked(R.id.cb_repeat));
    }

    @Test
    public void gpsSpeedTriggerTypedInMphIsWrittenInKmh() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putBoolean("mph", true).commit();
        open(null);
        tick(R.id.cb_delayed);
        type(R.id.et_gps_start_speed_mph, "10");
        activity.findViewById(R.id.convert_start_km).performClick();
        // The convert button fills the km/h field: 10 × 1.609 ≈ 16.09, shown as 16. Only that km/h
        // value enters the code.
        assertEquals("16", text(R.id.et_gps_start_speed));
        assertEquals("!SK16", encode());

        open("!SK16");
        // Parsing back fills the km/h field, not the mph one.
        assertEquals("16", text(R.id.et_gps_start_speed));
    }

    @Test
    public void protunePreferencesAndCameraActionEncodeAndParseBack() {
        open(null);
        tick(R.id.cb_protune);
        check(R.id.rg_white_balance, R.id.rb_white_balance_5500);
        // An ISO minimum alone is written with the highest ISO maximum.
        check(R.id.rg_iso_min, R.id.rb_iso_min_100);
        tick(R.id.cb_camera_preferences);
        check(R.id.rg_gps, R.id.rb_gps_on);
        check(R.id.rg_display_brightness, R.id.rb_display_brightness_10);
        tick(R.id.cb_camera_action);
        check(R.id.rg_pairing, R.id.rb_pairing_remote);
        String code = encode();
        assertEquals("tw55i64M1g1oB1!PR", code);

        open(code);
        assertEquals(R.id.rb_white_balance_5500, checked(R.id.rg_white_balance));
        assertEquals(R.id.rb_iso_min_100, checked(R.id.rg_iso_min));
        // Parsing back must also select the 6400 maximum that encoding added.
        assertEquals(R.id.rb_iso_max_6400, checked(R.id.rg_iso_max));
        assertEquals(R.id.rb_gps_on, checked(R.id.rg_gps));
        assertEquals(R.id.rb_display_brightness_10, checked(R.id.rg_display_brightness));
        assertEquals(R.id.rb_pairing_remote, checked(R.id.rg_pairing));
    }

    @Test
    public void customTimeLapseIntervalIsReadFromItsField() {
        open(null);
        check(R.id.rg_camera_mode, R.id.rb_camera_mode_timelapse);
        check(R.id.rg_timelapse_interval, R.id.rb_timelapse_interval_custom);
        // Choosing the custom interval shows its input row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_interval_custom).getVisibility());
        type(R.id.et_interval_custom, "7");
        // The number typed in the custom field is what enters the code.
        assertEquals("mTp.7", encode());

        open("mTp.7");
        assertEquals(R.id.rb_timelapse_interval_custom, checked(R.id.rg_timelapse_interval));
        assertEquals("7", text(R.id.et_interval_custom));
    }

    @Test
    public void conditionalBranchesAreEditedAndJoined() {
        open(">08:00mV~mP");
        assertEquals(">08:00mV", ((TextView) activity.findViewById(R.id.text_if)).getText().toString());
        assertEquals("~mP", ((TextView) activity.findViewById(R.id.text_else)).getText().toString());
        // The if branch is loaded into the widgets first.
        assertEquals("08:00", text(R.id.et_conditional_mayor));
        assertEquals(R.id.rb_camera_mode_video, checked(R.id.rg_camera_mode));

        check(R.id.rg_video_resolution, R.id.rb_video_resolution_4k);
        // Refresh re-encodes the widgets into the if branch, adding the 4K resolution. Add then
        // joins it with the untouched else branch before encoding.
        activity.findViewById(R.id.btn_if_encode_refresh).performClick();
        assertEquals(">08:00mVr4", ((TextView) activity.findViewById(R.id.text_if)).getText().toString());
        activity.findViewById(R.id.btn_add_code).performClick();
        assertEquals(">08:00mVr4~mP", encode());
    }

    @Test
    public void calculatorButtonStartsTimeLapseCalculatorWithTheCode() {
        open("mT");
        check(R.id.rg_timelapse_interval, R.id.rb_timelapse_interval_5);
        activity.findViewById(R.id.btn_time_lapse_calculator_general).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeLapseCalculator.class.getName(), started.getComponent().getClassName());
        // For the opened code the screen sends modo 4. The interval arrives as a double, and the
        // name given by open() is passed on.
        assertEquals(4, started.getIntExtra("modo", 0));
        assertEquals("mTp.5", started.getStringExtra("code"));
        assertEquals(5.0, started.getDoubleExtra("shooting_interval", 0), 0);
        assertEquals("Night", started.getStringExtra("name"));
    }

    @Test
    public void locationUpdateFillsSunriseAndSunsetTimes() {
        // UTC makes the sun times in the extras comparable as seconds after midnight UTC; @After
        // restores the zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open(null);
        tick(R.id.cb_delayed);
        type(R.id.et_minutes_sunset, "10");
        type(R.id.et_end_time, "23:00");
        // The calculator intent is only looked for after the simulated fix below has been
        // delivered.
        activity.findViewById(R.id.btn_time_lapse_calculator_delayed).performClick();

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(0);
        location.setLongitude(0);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // Other activities may be started first; intents are consumed in order until the
        // calculator's appears.
        while (!started.getComponent().getClassName().equals(TimeLapseCalculator.class.getName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        // On the equator the sun rises near 06:00 and sets near 18:00 UTC all year.
        int sunrise = started.getIntExtra("timeSunrise", 0);
        int sunset = started.getIntExtra("timeSunset", 0);
        // Each time is allowed 1800 s, i.e. 30 minutes, either side.
        assertTrue("sunrise " + sunrise, Math.abs(sunrise - 6 * 3600) < 1800);
        assertTrue("sunset " + sunset, Math.abs(sunset - 18 * 3600) < 1800);
        assertEquals("sunset_time", started.getStringExtra("durationMix"));
        // 10 minutes after sunset is 600 s, and the event runs from there to 23:00 = 82800 s. For
        // example, a sunset at 64800 s gives 82800 − 65400 = 17400 s.
        assertEquals(23 * 3600 - (sunset + 600), started.getIntExtra("event_duration", 0));
        assertEquals("!s600N!S!23:00E", started.getStringExtra("code"));
    }

    @Test
    public void cameraChosenInSettingsHidesOptionsItLacks() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putInt("id_camera", 1).commit();
        open(null);
        View timewarp = activity.findViewById(R.id.rb_camera_mode_timewarp);
        assertEquals(View.GONE, timewarp.getVisibility());
        // Switching to all cameras offers every option again.
        ((android.widget.CompoundButton) activity.findViewById(R.id.sw_camera)).setChecked(true);
        assertEquals(View.VISIBLE, timewarp.getVisibility());
    }

    @Test
    public void savedScriptNameIsLoadedFromTheList() {
        // The saved row's code holds a save-script command; only the script name is expected in
        // the list.
        new DbManager(RuntimeEnvironment.getApplication()).insertarQR("Boot", "!SAVEmyscript=mV", "", "custom");
        open(null);
        tick(R.id.cb_loadScript);
        activity.findViewById(R.id.btn_loadSave).performClick();
        ListView names = activity.findViewById(R.id.lvName);
        assertEquals("myscript", names.getAdapter().getItem(0));
        // performItemClick with a null view still runs the list's click listener.
        names.performItemClick(null, 0, 0);
        assertEquals("myscript", text(R.id.etNameScript));
        assertEquals("!Lmyscript", encode());
    }

    @Test
    public void rawCodeIsAppendedAndResetClearsTheForm() {
        open(null);
        check(R.id.rg_camera_mode, R.id.rb_camera_mode_video);
        tick(R.id.cb_add);
        type(R.id.et_add, "!RESET");
        // The reset button clears the form's choices back to the empty camera mode.
        activity.findViewById(R.id.btn_reset).performClick();
        assertEquals(R.id.rb_camera_mode_not, checked(R.id.rg_camera_mode));

        check(R.id.rg_camera_mode, R.id.rb_camera_mode_video);
        type(R.id.et_add, "!1O");
        // The raw text in et_add follows the form's own code.
        assertEquals("mV!1O", encode());
    }

    @Test
    public void backGoesToTheSavedCodes() {
        open(null);
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        // Back goes through the activity's dispatcher and is checked on the activity's own
        // controller, not the recorded one.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_bd, nav.getCurrentDestination().getId());
    }
}
