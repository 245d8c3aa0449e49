/*
 * Robolectric tests of Settings, About and Exit reached the way a user would, through
 * MainActivity's options menu. Settings changes are checked in saved preferences, in
 * MainActivity's static fields, and in drawer items after back. A cleared field keeps its old
 * value. Reset empties the saved codes even when the database field was never opened. About's
 * buttons start their intents, and Exit finishes at once.
 */
package com.peltetra.goproqrcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.peltetra.goproqrcontrol.ui.sqlite.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    /** Starts MainActivity, picks an options-menu action and returns the intent it started. */
    private static Intent fromMenu(int action) {
        // Every menu action must also finish MainActivity; the intent it started is handed back
        // for building the next activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(action);
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void settingsAreSavedAndTheDrawerFollowsTheCamera() {
        // Started with the real intent from the menu, so it sees what MainActivity passes.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, fromMenu(R.id.action_settings)).setup().get();
        settings.findViewById(R.id.rb_hero5).performClick();
        settings.findViewById(R.id.btn_fps_up).performClick();
        settings.findViewById(R.id.btn_imageSize_down).performClick();
        settings.findViewById(R.id.sw_mph).performClick();
        assertEquals("HERO5", ((TextView) settings.findViewById(R.id.txt_camera)).getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.ly_h10_note).getVisibility());

        // Back saves the settings and starts MainActivity; that intent is used to check what the
        // new MainActivity loads.
        settings.onBackPressed();
        SharedPreferences prefs = settings.getSharedPreferences("config", 0);
        // HERO5 is stored as camera id 1.
        assertEquals(1, prefs.getInt("id_camera", -1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Read from MainActivity's static fields after the new activity is set up, so they show
        // what it loaded from preferences.
        assertEquals(31, MainActivity.tlc_fps);
        assertEquals(15, MainActivity.tlc_image_size);
        assertTrue(MainActivity.show_mph);
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // For HERO5, motion detection is hidden while construction time stays visible.
        assertFalse(drawer.findItem(R.id.nav_motion).isVisible());
        assertTrue(drawer.findItem(R.id.nav_construction_time).isVisible());
    }

    @Test
    public void aClearedFieldKeepsItsValueOnBack() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.et_fps)).setText("");
        settings.onBackPressed();
        assertEquals(MainActivity.tlc_fps, settings.getSharedPreferences("config", 0).getInt("tlc_fps", -1));
    }

    @Test
    public void resetDeletesEverySavedCodeEvenWhenNoDbManagerWasOpened() throws Exception {
        new DbManager(RuntimeEnvironment.getApplication()).insertarQR("Motion", "oS!SM2D4H5!R", "desc", "video_motion_detection");
        // As in a process restarted straight into Settings: no DbManager has opened the database.
        Field db = DbManager.class.getDeclaredField("db");
        db.setAccessible(true);
        db.set(null, null);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_reset).performClick();
        // Reset asks for confirmation first; the positive button does the deleting.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets posted work finish before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.getString(R.string.codes_qr_deleted), ShadowToast.getTextOfLatestToast());

        settings.onBackPressed();
        // The MainActivity started by back must show the empty-list placeholder.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyNoItems).getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndItsButtonsStartTheirIntents() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, fromMenu(R.id.action_about)).setup().get();
        // The version label is the string resource followed by " 1.2", and the code label is
        // ".28".
        assertEquals(about.getString(R.string.versionApp) + " 1.2", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
        assertEquals(".28", ((TextView) about.findViewById(R.id.txtCode)).getText().toString());

        about.findViewById(R.id.btn_qr_control).performClick();
        Intent link = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://gopro.github.io/labs/control/"), link.getData());

        about.findViewById(R.id.fab).performClick();
        // Mail and share go through a chooser, whose wrapped intent sits in EXTRA_INTENT.
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());

        about.findViewById(R.id.btn_shared).performClick();
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.peltetra.goproqrcontrol"));
    }

    @Test
    public void exitClosesTheApp() {
        // create() is enough: onCreate calls finishAndRemoveTask, so the activity is finishing at
        // once.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, fromMenu(R.id.action_exit)).create().get();
        assertTrue(exit.isFinishing());
    }
}
