/*
 * Checks the save screen, the saved-codes list and the scan screen of MainActivity through its
 * NavController. openSave navigates to saveFragment with a code, a rewrite flag, a name and a
 * category string, and clickSave presses the gallery save button. Results are read from the latest
 * toast, the category radio group and rows fetched back with DbManager.buscarQR. After each
 * navigation or click the main looper is idled so that work queued on it has run before anything
 * is asserted. The scan test follows a result from the CaptureAct launched by the scan screen back
 * to that screen and then on to the save screen.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.sqlite.DbManager;
import com.peltetra.goproqrcontrol.ui.util.CaptureAct;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveScanTest {

    private MainActivity activity;
    private NavController nav;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    /**
     * The type is the displayed category text, so tests pass resource strings to get a matching
     * category radio checked.
     */
    private void openSave(String code, boolean reescribir, String name, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putBoolean("reescribir", reescribir);
        bundle.putString("name", name);
        bundle.putString("type", type);
        nav.navigate(R.id.saveFragment, bundle);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickSave() {
        activity.findViewById(R.id.btn_save_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails unless buscarQR returns exactly one row for the code, then moves the cursor onto that
     * row so callers can read columns directly.
     */
    private Cursor row(String code) {
        Cursor c = new DbManager(activity).buscarQR(code);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        return c;
    }

    @Test
    public void savedCodeShowsInListOnceAndRewriteUpdatesIt() {
        String type = activity.getString(R.string.video_motion_detection);
        openSave("!SM5D2H3", false, "Motion", type);
        clickSave();
        assertEquals(activity.getString(R.string.qrcode_added), ShadowToast.getTextOfLatestToast());
        // A second save of the same code with reescribir false only toasts that the code already
        // exists.
        clickSave();
        assertEquals(activity.getString(R.string.qr_already_exists), ShadowToast.getTextOfLatestToast());

        // With reescribir true the same code is updated in place: row still finds exactly one
        // match and column 1 holds the new name.
        openSave("!SM5D2H3", true, "Renamed", type);
        clickSave();
        assertEquals(activity.getString(R.string.qrcode_modified), ShadowToast.getTextOfLatestToast());
        assertEquals("Renamed", row("!SM5D2H3").getString(1));

        nav.navigate(R.id.nav_bd);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // After three saves of one code, the saved list shows a single entry.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void saveAsImageWritesTheQrCodeToTheQrCodeFolder() {
        // The permission is granted first so the image write is allowed to go ahead.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openSave("oS!SM2D4H5!R", false, "Motion", "unknown");
        // Shown below Android 10 only; the listener is the same on every version.
        activity.findViewById(R.id.btn_save_bitmap).performClick();
        assertEquals(activity.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
        // The file is named after the name argument plus .jpg inside a QRCode folder of external
        // storage; only a non-zero length is checked.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "QRCode/Motion.jpg").length() > 0);
    }

    @Test
    public void sunriseAndChaptersAreFiledUnderTheirOwnCategories() {
        // Each pair holds a category string resource and the radio id it should check; the radio
        // id is also appended to the code, so the two saved codes differ.
        int[][] cases = {{R.string.ss_time, R.id.rb_ss}, {R.string._12_gb_chapters, R.id.rb_chapters}};
        for (int[] c : cases) {
            String type = activity.getString(c[0]);
            openSave("code" + c[1], false, "n", type);
            assertEquals(c[1], ((RadioGroup) activity.findViewById(R.id.rg_type)).getCheckedRadioButtonId());
            assertEquals(type, ((TextView) activity.findViewById(R.id.txt_category)).getText().toString());
            clickSave();
            // Column 4 of the saved row holds the category text as it was passed in.
            assertEquals(type, row("code" + c[1]).getString(4));
        }
    }

    @Test
    public void tappingASavedCodeOpensDecodeWithItsBundle() {
        // The row is inserted before nav_bd opens so that its list is filled with it.
        new DbManager(activity).insertarQR("Owner", "!MOWNR=\"a\"", "mine", "Owner information");
        nav.navigate(R.id.nav_bd);
        shadowOf(Looper.getMainLooper()).idle();
        // DecodeFragment has its own tests: here a plain fragment stands in for it.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The factory must be in place before the click, since the decode fragment is created
        // during that navigation; any other class goes through the default factory.
        host.getChildFragmentManager().setFragmentFactory(new FragmentFactory() {
            @NonNull
            @Override
            public Fragment instantiate(@NonNull ClassLoader loader, @NonNull String className) {
                return className.endsWith(".DecodeFragment") ? new Fragment() : super.instantiate(loader, className);
            }
        });
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // getChildAt(0) is the first laid-out row, which is the only saved code here.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.id.decodeFragment, nav.getCurrentDestination().getId());
        Bundle args = nav.getCurrentBackStackEntry().getArguments();
        assertEquals("!MOWNR=\"a\"", args.getString("code"));
        // A code opened from the saved list carries origen "gallery" and its stored name,
        // description and type.
        assertEquals("gallery", args.getString("origen"));
        assertEquals("Owner", args.getString("name"));
        assertEquals("mine", args.getString("description"));
        assertEquals("Owner information", args.getString("type"));
    }

    @Test
    public void scanResultShowsAndSaveCarriesItToSaveFragment() {
        nav.navigate(R.id.nav_scan);
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the scan screen launches CaptureAct for a result straight away; Robolectric
        // records that launch instead of starting it.
        ShadowActivity.IntentForResult launched = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureAct.class.getName(), launched.intent.getComponent().getClassName());

        // The result is delivered with the launched intent and a SCAN_RESULT extra, as a finished
        // scan would send it.
        shadowOf(activity).receiveResult(launched.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "!MBASE=\"trip\""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("!MBASE=\"trip\"", ((TextView) activity.findViewById(R.id.txt_qr_code)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_decode).getVisibility());

        activity.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.saveFragment, nav.getCurrentDestination().getId());
        assertEquals("!MBASE=\"trip\"", ((TextView) activity.findViewById(R.id.txt_qr_code)).getText().toString());
        // Saving from the scan screen gives no known category, so the save screen shows the
        // unknown text and checks rb_unknown.
        assertEquals(activity.getString(R.string.unknown),
                ((TextView) activity.findViewById(R.id.txt_category)).getText().toString());
        assertTrue(((RadioGroup) activity.findViewById(R.id.rg_type)).getCheckedRadioButtonId() == R.id.rb_unknown);
    }
}
