/*
 * Opens the text-based code builders of MainActivity with argument bundles and checks the code
 * each screen shows in txt_qr_code as its views change. open navigates and idles the main looper,
 * and click idles after each press. type only sets text, and text watchers run inside setText, so
 * the code can be read right after it. The live streaming screen holds its pages in a ViewPager;
 * page finds a page fragment by class among the children of the primary navigation fragment,
 * because pages share view ids such as txt_qr_code.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.adapter.LivePagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextScreensTest {

    private MainActivity activity;
    private NavController nav;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    private void open(int destination, Bundle args) {
        nav.navigate(destination, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String code() {
        return ((TextView) activity.findViewById(R.id.txt_qr_code)).getText().toString();
    }

    private void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void archivePasteOfAClipWithoutTextOnlyToasts() {
        open(R.id.nav_archive_mode, null);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip that holds only a URI has no text, so paste leaves the code alone and only shows
        // a toast.
        clipboard.setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://codes/1")));
        click(activity.getWindow().getDecorView(), R.id.btn_paste);
        assertEquals(activity.getString(R.string.paste_a_correct_qr_code), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerLinesAreJoinedAndAnEmptyLineIsLeftOut() {
        Bundle args = new Bundle();
        args.putString("line1", "A");
        args.putString("line2", "B");
        args.putString("line3", "C");
        open(R.id.nav_owner_information, args);
        // The three lines are joined with a literal backslash-n inside one quoted value.
        assertEquals("!MOWNR=\"A\\nB\\nC\"", code());

        // cancel2 clears the second line, and the empty line is dropped rather than kept as two
        // backslash-n in a row.
        click(activity.getWindow().getDecorView(), R.id.cancel2);
        assertEquals("!MOWNR=\"A\\nC\"", code());
    }

    @Test
    public void fileNameIsPermanentOnlyWhenChecked() {
        Bundle args = new Bundle();
        args.putString("filename", "trip");
        args.putBoolean("permanent", true);
        open(R.id.nav_file_name, args);
        assertEquals("!MBASE=\"trip\"", code());

        // Unticking the permanent box changes only the first character of the code, from '!' to
        // 'o'.
        click(activity.getWindow().getDecorView(), R.id.cbPermanent);
        assertEquals("oMBASE=\"trip\"", code());
    }

    @Test
    public void videoOverlayWithStartMessageAndDateAndErase() {
        Bundle args = new Bundle();
        args.putString("startmsg", "Hi");
        args.putString("addtime", "");
        args.putString("adddate", "dd-mm-yyyy");
        args.putString("sp", "TL");
        args.putInt("metadata", 3);
        args.putInt("limit_time", 45);
        args.putInt("offset", 30);
        args.putBoolean("permanent", true);
        open(R.id.nav_video_overlay, args);
        // The whole string is compared exactly, so any change in the order or text of its parts
        // fails this check.
        assertEquals("g0!MBRNT=16!MBRNO=30!MBURN=\"(0,20)Hi[TLdd-mm-yyyy ISO:'ISOE%d']\"", code());

        // Ticking erase replaces the whole code with an empty burn text.
        click(activity.getWindow().getDecorView(), R.id.cb_erase);
        assertEquals("!MBURN=\"\"", code());
    }

    @Test
    public void logoOverlayNeedsAFiveCharacterName() {
        Bundle args = new Bundle();
        args.putString("filename", "logo.png");
        args.putInt("limit_time", 91);
        args.putString("screen_placement", "MR");
        open(R.id.nav_logo_overlay, args);
        assertEquals("oMBRNX=0,20oMBRNP=\"MR\"oMBRNT=120oMLOGO=\"logo.png\"", code());

        View root = activity.getWindow().getDecorView();
        // A name without the .png extension makes save show the warning text as the code and a
        // toast, and the screen stays open.
        type(root, R.id.et_logo_filename, "logo");
        click(root, R.id.btn_save);
        assertEquals("\"You need to add a logo using the PNG file format\"", code());
        assertEquals(activity.getString(R.string.you_need_to_add_logo), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.nav_logo_overlay, nav.getCurrentDestination().getId());
    }

    private View page(Class<? extends Fragment> type) {
        // The primary navigation fragment is the live streaming screen itself; its child manager
        // holds only the pages the ViewPager has created.
        Fragment live = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        for (Fragment f : live.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.requireView();
        }
        // A page the pager has not created yet is not found, so tests switch page and idle before
        // calling this.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private String pageCode(View page) {
        return ((TextView) page.findViewById(R.id.txt_qr_code)).getText().toString();
    }

    @Test
    public void liveStreamingPagesBuildTheirCodes() {
        open(R.id.nav_live_streaming, null);
        View wifi = page(LivePagerAdapter.PlaceWifiCredentials.class);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The SSID is pasted from a plain-text clip; the password is typed.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "home"));
        click(wifi, R.id.btn_paste_ssid);
        type(wifi, R.id.et_pass, "secret");
        assertEquals("!MJOIN=\"home:secret\"", pageCode(wifi));
        // Cancelling the password clears it but keeps the SSID and the colon.
        click(wifi, R.id.btn_cancel_pass);
        assertEquals("!MJOIN=\"home:\"", pageCode(wifi));
        // Pasting a clip with no text as the password leaves the code unchanged.
        clipboard.setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://codes/1")));
        click(wifi, R.id.btn_paste_pass);
        assertEquals("!MJOIN=\"home:\"", pageCode(wifi));

        // viewPagerLive is a static field of LiveStreamingFragment; idling after the switch lets
        // the pager create the page.
        LiveStreamingFragment.viewPagerLive.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Saving from the RTMP page before an address is typed only toasts.
        click(activity.getWindow().getDecorView(), R.id.btn_save);
        assertEquals(activity.getString(R.string.wrong_rtmp_address), ShadowToast.getTextOfLatestToast());
        View rtmp = page(LivePagerAdapter.PlaceRtmpAddress.class);
        type(rtmp, R.id.et_rtmp, "rtmp://example.com/live");
        assertEquals("!MRTMP=\"rtmp://example.com/live\"", pageCode(rtmp));

        LiveStreamingFragment.viewPagerLive.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View live = page(LivePagerAdapter.PlaceLiveStream.class);
        assertEquals("oW1mVr1080p60!W!GM", pageCode(live));
        click(live, R.id.rb_480p);
        click(live, R.id.cbStore);
        assertEquals("oW1mVr1080p60!W!GSC", pageCode(live));
        LiveStreamingFragment.viewPagerLive.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Save sends the code of the page now shown, here the RTMP page, not the live stream page
        // edited last.
        click(activity.getWindow().getDecorView(), R.id.btn_save);
        assertEquals("!MRTMP=\"rtmp://example.com/live\"", nav.getCurrentBackStackEntry().getArguments().getString("code"));
    }

    @Test
    public void liveStreamingOpensOnThePageOfTheCodeItIsGiven() {
        Bundle args = new Bundle();
        args.putString("code", "oW1mVr1080p60!W!GLC");
        open(R.id.nav_live_streaming, args);
        // Given a live stream code, the screen opens on page index 2 and fills that page from the
        // code, including its resolution label.
        assertEquals(2, LiveStreamingFragment.viewPagerLive.getCurrentItem());
        View live = page(LivePagerAdapter.PlaceLiveStream.class);
        assertEquals("oW1mVr1080p60!W!GLC", pageCode(live));
        assertEquals("1080p", ((TextView) live.findViewById(R.id.txt_resolution)).getText().toString());
        click(activity.getWindow().getDecorView(), R.id.btn_save);
        assertEquals("oW1mVr1080p60!W!GLC", nav.getCurrentBackStackEntry().getArguments().getString("code"));
        nav.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        // The page is looked up again after returning from the save screen, since its view may
        // have been rebuilt.
        live = page(LivePagerAdapter.PlaceLiveStream.class);

        click(live, R.id.btn_decode);
        // Decode from this page passes the live streaming title string as the type.
        assertEquals(activity.getString(R.string.live_streaming), nav.getCurrentBackStackEntry().getArguments().getString("type"));
    }

    @Test
    public void moreInfoOpensTheScreensHelpText() {
        open(R.id.nav_owner_information, null);
        click(activity.getWindow().getDecorView(), R.id.btn_more_info);
        assertEquals(R.id.nav_owner_information_info, nav.getCurrentDestination().getId());
        TextView text = activity.findViewById(R.id.textInfo);
        assertEquals(activity.getString(R.string.text_info_owner_information), text.getText().toString());
    }
}
