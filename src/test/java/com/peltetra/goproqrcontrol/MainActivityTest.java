/*
 * Robolectric tests of MainActivity: the empty-list placeholder versus saved codes, drawer items
 * hidden by the stored camera, each options-menu item starting its activity and finishing the main
 * one, and how the shared number-picker dialog writes back to a seek bar.
 */
package com.peltetra.goproqrcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.peltetra.goproqrcontrol.ui.sqlite.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startScreenListsSavedCodes() {
        // Empty database, so only the placeholder shows.
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lyNoItems).getVisibility());

        // Inserted before a second activity is built, because the list is read at creation.
        new DbManager(RuntimeEnvironment.getApplication()).insertarQR("Motion", "oS!SM2D4H5!R", "desc", "video_motion_detection");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.lyNoItems).getVisibility());
    }

    @Test
    public void savedCameraHidesItsDrawerItems() {
        // commit writes synchronously, so the preference exists before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putInt("id_camera", 4).commit(); // HERO9
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.nav_proxy).isVisible());
        assertTrue(menu.findItem(R.id.nav_motion).isVisible());
        assertTrue(menu.findItem(R.id.nav_custom).isVisible());
    }

    @Test
    public void optionsMenuStartsEachActivity() {
        // Parallel arrays: items[i] must start targets[i].
        int[] items = {R.id.action_settings, R.id.action_about, R.id.action_exit,
                R.id.action_ss_calculator, R.id.action_timelapse_calculator};
        Class<?>[] targets = {SettingsActivity.class, AboutActivity.class, ExitActivity.class,
                UtilitiesActivity.class, TimeLapseCalculator.class};
        for (int i = 0; i < items.length; i++) {
            // A fresh activity for each item, since each click finishes the one before.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(activity).clickMenuItem(items[i]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(targets[i].getName(), started.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void numberPickerOkKeepsOrScalesTheValue() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SeekBar bar = new SeekBar(activity);
        bar.setMax(1000);
        bar.setProgress(50);
        // OK with the wheel untouched must leave the bar at its starting progress.
        MainActivity.numberPickerDialog(activity, "t", 300, 10, 50, bar, 10, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(50, bar.getProgress()); // unchanged wheel, unchanged progress

        // The last argument differs from the first call and switches to the scaled mapping the
        // assertion below checks.
        MainActivity.numberPickerDialog(activity, "t", 100, 1, 0, bar, 0, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = dialog.findViewById(R.id.numberPicker_dialog);
        picker.setValue(4);
        // NumberPicker.setValue doesn't notify its listener, so the test calls it by hand as a
        // user's scroll would.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 4);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(61, bar.getProgress()); // floor(sqrt(4 * 960))
    }
}
