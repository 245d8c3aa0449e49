/*
 * Serves a two-row tab-separated tips file from a local HTTP server and opens TipsActivity from
 * MainActivity's drawer. The download URL is set through the tips.url system property. The server
 * gets two extra contexts, one answering HTML and one answering with no body, so the error toast
 * can be checked for several kinds of failed download. Downloads run on the test thread, their
 * results are delivered by idling the main looper, and the server and property are torn down after
 * each test. A further test fakes a GPS fix and checks the sunrise and sunset utility.
 */
package com.peltetra.goproqrcontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import tipsserver.TipsServer;

@RunWith(RobolectricTestRunner.class)
public class TipsUtilitiesTest {

    /**
     * TemporaryFolder deletes the tips file after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String base;

    @Before
    public void startTipsServer() throws Exception {
        Path tips = folder.newFile("tips.tsv").toPath();
        // A header row and two data rows. The second row leaves description, solution and link
        // empty so the hidden-description case can be checked.
        Files.write(tips, ("title\tdate\tversion\tdescription\tsolution\tlink\tcamera\n"
                + "Bright screen\t2021-03-04T23:00:00.000Z\t1.2\tCodes scan badly\tRaise the brightness\thttps://example.org\tHERO8\n"
                + "Old firmware\t2021-05-01T22:00:00.000Z\t1.1\t\t\t\tHERO11\n").getBytes(StandardCharsets.UTF_8));
        server = TipsServer.start(0, tips);
        server.createContext("/bad", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            // Status 200 with an HTML body, so the failure has to come from parsing rather than
            // from the status.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/empty", exchange -> {
            // A length of -1 tells HttpExchange that no body follows, so the client sees a
            // successful status with zero bytes.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        // The actual port is read back from the server's address rather than assumed.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The download then runs on the calling thread; its result still waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopTipsServer() {
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
        // Clears the URL so that a later test does not download from this stopped server.
        System.clearProperty("tips.url");
    }

    /** Opens Tips from the drawer, as the user does, with the download pointed at url. */
    private TipsActivity openTips(String url) {
        System.setProperty("tips.url", url);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_tips, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class, intent).setup().get();
        // Delivers the download's result, which is queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return tips;
    }

    @Test
    public void tipsListsTheRowsTheServerSends() {
        TipsActivity tips = openTips(base + "/");
        assertEquals(View.GONE, tips.findViewById(R.id.pBar).getVisibility());
        RecyclerView list = tips.findViewById(R.id.recyclerView);
        // One item per data row; the header line is not a tip.
        assertEquals(2, list.getAdapter().getItemCount());
        // RecyclerView creates no child views until it has been measured and laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View first = list.getChildAt(0);
        assertEquals("Bright screen", ((TextView) first.findViewById(R.id.txt_tips_title)).getText().toString());
        assertEquals("Raise the brightness", ((TextView) first.findViewById(R.id.txt_tips_solution)).getText().toString());
        // The camera column value HERO8 is shown through a string resource rather than as raw
        // text.
        assertEquals(tips.getString(R.string.hero8_firmware), ((TextView) first.findViewById(R.id.camera_firmware)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.txt_tips_description).getVisibility());
    }

    @Test
    public void tipsToastsOnAnErrorAnswerBadJsonOrAnEmptyBody() {
        for (String url : new String[]{base + "/missing", base + "/bad", base + "/empty"}) {
            // Resetting before each URL makes the latest toast come from that URL. The URL is the
            // assertion message when one fails.
            ShadowToast.reset();
            TipsActivity tips = openTips(url);
            assertEquals(url, "ERROR Downloading Tips", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, tips.findViewById(R.id.pBar).getVisibility());
        }
    }

    @Test
    public void utilityShowsSunriseAndSunsetForThePlaceAndDate() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location madrid = new Location(LocationManager.GPS_PROVIDER);
        madrid.setLatitude(40.4168);
        madrid.setLongitude(-3.7038);
        // UtilitiesActivity is expected to prefill latitude and longitude from this last known GPS
        // fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, madrid);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_ss_calculator);
        UtilitiesActivity utilities = Robolectric.buildActivity(UtilitiesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("40.4168", ((EditText) utilities.findViewById(R.id.et_latitude)).getText().toString());
        assertEquals("-3.7038", ((EditText) utilities.findViewById(R.id.et_longitude)).getText().toString());

        ((EditText) utilities.findViewById(R.id.et_date)).setText("2026-06-21");
        ((EditText) utilities.findViewById(R.id.et_time_zone)).setText("Europe/Madrid");
        // For Madrid on 21 June, in Europe/Madrid local time, sunrise at 06:45 and sunset at 21:48
        // are expected.
        utilities.findViewById(R.id.btn_calculate).performClick();
        assertEquals("Sunrise: 06:45", ((TextView) utilities.findViewById(R.id.txt_sunrise)).getText().toString());
        assertEquals("Sunset: 21:48", ((TextView) utilities.findViewById(R.id.txt_sunset)).getText().toString());
    }
}
