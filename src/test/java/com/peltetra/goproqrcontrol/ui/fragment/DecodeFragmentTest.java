/*
 * Drives MainActivity's decode screen under Robolectric and checks what it shows and where its
 * buttons lead. Each test first calls startApp. It then either calls open, which navigates to
 * decodeFragment with a code, an origen and an empty type, or reaches the screen from the drawer
 * menu and types a code. Every navigation and click is followed by idling the main looper, so
 * fragment transactions and posted work finish before the test reads views, the clipboard, the
 * database or the back stack. rows renders the list as the user sees it, and assertAt checks the
 * current destination and one of its arguments.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.sqlite.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DecodeFragmentTest {

    /**
     * Motion code shared by several tests: the first test fixes its decoded rows, and the edit
     * test expects sensitivity 2, start 4 and hold 5 from it.
     */
    private static final String MOTION = "oS!SM2D4H5!R";

    /**
     * Both fields are set by startApp, and every helper below reads them, so each test must call
     * startApp first.
     */
    private MainActivity activity;
    private NavController nav;

    /**
     * Starts the app on its saved-codes list. Screens whose class is not in this build yet open as
     * a blank fragment, so a test reads where the navigation went and with which arguments.
     */
    private void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The factory goes on the nav host's child fragment manager, which creates the destination
        // fragments, and it is installed before any navigate call so that every later destination
        // passes through it.
        activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().setFragmentFactory(new FragmentFactory() {
                    @Override
                    public Fragment instantiate(ClassLoader classLoader, String className) {
                        try {
                            // The default factory is tried first, so real screens such as the
                            // decode screen are built normally; only a failed instantiation falls
                            // back to an empty Fragment.
                            return super.instantiate(classLoader, className);
                        } catch (Fragment.InstantiationException e) {
                            return new Fragment();
                        }
                    }
                });
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    private void open(String code, String origen) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("origen", origen);
        // The type is always empty here, so in the save test below the category radio must come
        // from the decoded code itself.
        bundle.putString("type", "");
        nav.navigate(R.id.decodeFragment, bundle);
        idle();
    }

    private void idle() {
        // Robolectric's main looper is paused, so without this the effects of navigation and
        // clicks would not be applied before the next assert reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The decoded list as "label | value" lines, as its rows show them. */
    private List<String> rows() {
        RecyclerView list = activity.findViewById(R.id.listDecode);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is passed for every position, and a fresh holder is created for each
            // one, so no text carries over from a recycled row.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            // Each entry is txt_01, then " | ", then txt_02; a label-only row therefore ends in "|
            // " with nothing after it.
            out.add(((TextView) holder.itemView.findViewById(R.id.txt_01)).getText() + " | "
                    + ((TextView) holder.itemView.findViewById(R.id.txt_02)).getText());
        }
        return out;
    }

    private List<String> decode(String code) {
        open(code, "scan");
        return rows();
    }

    private void assertAt(int destination, String key, Object value) {
        assertEquals(destination, nav.getCurrentDestination().getId());
        // The value is compared with equals against the boxed Bundle value, so callers pass an int
        // or a boolean that autoboxes to match the stored Integer or Boolean.
        assertEquals(value, nav.getCurrentBackStackEntry().getArguments().get(key));
    }

    @Test
    public void codeInTheBundleShowsAsQrAndDecodedLines() {
        startApp();
        open(MOTION, "scan");

        assertEquals(MOTION, ((TextView) activity.findViewById(R.id.txt_qr_code)).getText().toString());
        // Only the presence of a drawable is checked, not the QR image itself.
        assertNotNull(((ImageView) activity.findViewById(R.id.imageQR)).getDrawable());
        assertEquals(Arrays.asList("Video motion detection | ",
                "Leave the LCD on (required on HERO10) | ",
                "Sensitivity | 2 (1 = low, 9 = high)",
                "Start delay | 4 seconds",
                "Motion mask for | 0 seconds",
                "Hold time | 5 seconds",
                "Repeat command | "), rows());
    }

    @Test
    public void codesOfOtherFamiliesDecodeByTheirRules() {
        startApp();
        // decode navigates again for each code, pushing a new decode screen, and each check looks
        // only at the rows that identify that code's family.
        List<String> extraTime = decode("!201NQmPN!S!1R");
        assertEquals("Very long time-lapses | ", extraTime.get(0));
        assertEquals("Number of days | 1", extraTime.get(1));
        assertEquals("• | Maximum estimated frames: 400 for 13.3 seconds of playback (at 30 fps) over 24 hours,"
                + " with an interval of 3.6 minutes.", extraTime.get(2));

        List<String> sunset = decode("oC15dT!s-300NmNLeA!1S!1800E!R");
        assertEquals(Arrays.asList("Sunset and sunrise time-lapses | ", "Start | 5 minutes before  sunset",
                "End | After 30 minutes of capture", "Repeat command | "), sunset.subList(0, 4));

        // The code holds 07:59, the minute before the start that its "!08:00S" gives.
        List<String> construction = decode("mPdP>07:59<17:00!525SQ~!08:00S!1R");
        assertEquals("Start time | 08:00", construction.get(1));
        assertTrue(construction.stream().anyMatch(row -> row.endsWith("else start at exactly 08:00.")));

        // The escaped \n inside the quoted owner text splits it into one row per line.
        assertEquals(Arrays.asList("Owner information | ", "Line 1 | Ann", "Line 2 | Bob"),
                decode("!MOWNR=\"Ann\\nBob\""));

        assertEquals(Arrays.asList("Camera mode | Standard", "Video resolution | 4k 16:9", "Video FPS | 30",
                "Protune color | Flat", "Protune color depth | 10 bit", "White balance | 5.500K", "ISO max | 1.600"),
                decode("mV0r4p30cFd1w55i16"));

        // A code that matches no rule still decodes: a heading row, then the raw text as a label.
        assertEquals(Arrays.asList("Additional commands | ", "zz | "), decode("zz"));

        assertEquals(Arrays.asList("Camera mode | Video", "Start now | ", "Upload at the end | "), decode("mV!S!U"));

        // These two checks test membership only, so a row can move within the list without the
        // test failing.
        assertTrue(decode("!08:00NmTp.120!S!3600E!U!1R").contains("Interval | 2 minutes"));
        assertTrue(decode("mV!MPRXY=4").contains("DaVinci style: | Yes"));
    }

    @Test
    public void codesCutShortOrWithFractionsStillDecode() {
        startApp();
        // A fractional hold time keeps its decimal part, and a code that stops after its hold
        // value still yields four rows.
        assertEquals("Hold time | 2.5 seconds", decode("!SD60H2.5").get(3));
        assertTrue(decode("oT240101120000.50oTD0oTZ").contains("Time zone: | 0 hour 0 minute"));
        // A save prefix with a name but no "=" and no code must not stop the screen from showing
        // the raw text.
        decode("!SAVEabc");
        assertEquals("!SAVEabc", ((TextView) activity.findViewById(R.id.txt_qr_code)).getText().toString());
    }

    @Test
    public void isoHundredMaxAngleDecodesAsHundred() {
        startApp();
        assertTrue(decode("mVti1M1!MEXPT=1").contains("ISO max | 100"));
    }

    @Test
    public void decodedSunsetAndChaptersSaveUnderTheirOwnCategories() {
        startApp();
        open("oC15dT!s-1800NmNLeA!1S!3600E!R", "scan");
        // The save button opens the save screen, whose category radio group is then read from the
        // activity.
        click(R.id.btn_save);
        assertEquals(R.id.rb_ss, ((RadioGroup) activity.findViewById(R.id.rg_type)).getCheckedRadioButtonId());

        open("!M64BT=0", "scan");
        click(R.id.btn_save);
        assertEquals(R.id.rb_chapters, ((RadioGroup) activity.findViewById(R.id.rg_type)).getCheckedRadioButtonId());
    }

    @Test
    public void editOpensTheSourceScreenWithItsKeys() {
        startApp();
        open(MOTION, "scan");
        // Edit opens the screen that builds this kind of code and passes each decoded value as its
        // own typed argument beside the code.
        click(R.id.btn_edit_scan);

        assertAt(R.id.nav_motion, "code", MOTION);
        Bundle args = nav.getCurrentBackStackEntry().getArguments();
        assertEquals(2, args.getInt("sensitivity"));
        assertEquals(4, args.getInt("start"));
        assertEquals(5, args.getInt("hold"));
        assertEquals(0, args.getInt("mask"));
        assertTrue(args.getBoolean("repeat"));
        assertTrue(args.getBoolean("leave_lcd"));
    }

    @Test
    public void copyPutsTheCodeOnTheClipboard() {
        startApp();
        open(MOTION, "scan");
        click(R.id.btn_copy);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(MOTION, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withoutBundleTypedTextDecodesAndTakesTheSavePrefix() {
        startApp();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.decodeFragment, 0);
        idle();

        ((EditText) activity.findViewById(R.id.et_experiment)).setText(MOTION);
        assertEquals("Sensitivity | 2 (1 = low, 9 = high)", rows().get(2));

        ((CheckBox) activity.findViewById(R.id.cbSaveScript)).setChecked(true);
        ((EditText) activity.findViewById(R.id.etName)).setText("abc");
        assertEquals("!SAVEabc=" + MOTION, ((TextView) activity.findViewById(R.id.txt_qr_code)).getText().toString());
        assertEquals("Save script: | abc", rows().get(0));
    }

    @Test
    public void typedEditFollowsTheCodeNowTyped() {
        startApp();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.decodeFragment, 0);
        idle();
        ((EditText) activity.findViewById(R.id.et_experiment)).setText(MOTION);
        ((EditText) activity.findViewById(R.id.et_experiment)).setText("mV");
        click(R.id.btn_edit_scan);
        assertEquals(R.id.decodeFragment, nav.getCurrentDestination().getId());
    }

    @Test
    public void customOpensTheCustomScreenWithTheCode() {
        startApp();
        open(MOTION, "scan");
        click(R.id.btn_custom);

        assertAt(R.id.nav_custom, "code", MOTION);
    }

    @Test
    public void backReturnsWhereTheOrigenSays() {
        startApp();
        // Back does not simply pop to the saved list: with origen "custom" it opens the custom
        // screen with the code, and with "scan" it goes to the scan screen.
        open(MOTION, "custom");
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertAt(R.id.nav_custom, "code", MOTION);

        open(MOTION, "scan");
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.nav_scan, nav.getCurrentDestination().getId());
    }

    /** Opens the one saved code from the start screen's list, as a user does. */
    private void openSavedCode(String code) {
        // The row is inserted before the activity starts so that the start list shows it at
        // position 0; the delete test also relies on it being the table's only row.
        new DbManager(RuntimeEnvironment.getApplication()).insertarQR("Motion", code, "desc", "video_motion_detection");
        startApp();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    @Test
    public void savedCodeRenamesAndSavesThroughTheSaveScreen() {
        openSavedCode("!SAVEdemo=" + MOTION);
        click(R.id.btn_rename);
        // Rename opens the save screen with reescribir true and the saved row's code, name and
        // description.
        assertAt(R.id.saveFragment, "reescribir", true);
        assertEquals("!SAVEdemo=" + MOTION, nav.getCurrentBackStackEntry().getArguments().getString("code"));
        assertEquals("Motion", nav.getCurrentBackStackEntry().getArguments().getString("name"));
        assertEquals("desc", nav.getCurrentBackStackEntry().getArguments().getString("description"));

        // Rename left the decode screen, so the test pops back to it before pressing save, which
        // sends reescribir false with the same code.
        nav.popBackStack();
        idle();
        click(R.id.btn_save);
        assertAt(R.id.saveFragment, "reescribir", false);
        assertEquals("!SAVEdemo=" + MOTION, nav.getCurrentBackStackEntry().getArguments().getString("code"));
    }

    @Test
    public void deleteRemovesTheSavedRowAfterConfirmation() {
        openSavedCode(MOTION);
        // Delete only opens a confirmation dialog, so the row is still counted until the dialog's
        // positive button is pressed.
        click(R.id.btn_delete);
        DbManager db = new DbManager(RuntimeEnvironment.getApplication());
        assertEquals(1, db.cargarCursorQR().getCount());

        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, db.cargarCursorQR().getCount());
    }
}
