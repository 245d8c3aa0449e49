/*
 * Launches MainActivity under Robolectric with extras from the -D properties, then optionally
 * opens the drawer, a menu item or a destination. It either answers a started activity with a scan
 * result or starts that activity when it belongs to this app. After about two seconds of
 * main-looper idling, it lays out the window at 1080×1920, prints every visible non-empty text,
 * and tries to save a PNG.
 */
package com.peltetra.goproqrcontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in the Robolectric host (see README): not one of the tests, run only by name.
 * -Dextras=key=value,... (int, true/false or text) are MainActivity's intent extras; -Dopen=ID
 * navigates to a drawer destination, clicks an options-menu item, or ("drawer") opens the drawer; -Dscan=TEXT answers the QR
 * scanner with that text; -Dpng=FILE is where the screen is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Example: -Dextras=a=5,b=true,c=x,y gives int 5, boolean true and string "x", and skips
        // "y", which has no "=". Values are split at the first "=", so they may contain more;
        // commas always separate pairs.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (!pair.contains("=")) continue;
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
            else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        String open = System.getProperty("open", "");
        if (!open.isEmpty()) {
            // getIdentifier returns 0 for an unknown name. "drawer" is checked before the id is
            // used, so it needs no matching resource.
            int id = activity.getResources().getIdentifier(open, "id", activity.getPackageName());
            if (open.equals("drawer")) {
                ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
            } else if (open.startsWith("action_")) {
                // Names starting with "action_" are treated as options-menu items.
                shadowOf(activity).clickMenuItem(id);
            } else {
                Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(id);
            }
        }
        // Runs the work posted by the click or navigation so any activity it starts is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        String scan = System.getProperty("scan");
        // A -Dscan value answers the started activity (taken to be the scanner) with RESULT_OK and
        // SCAN_RESULT. Otherwise an activity from this package is built and becomes the screen
        // that gets printed.
        if (started != null && scan != null) {
            shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scan));
        } else if (started != null && started.getComponent() != null
                && started.getComponent().getPackageName().equals(activity.getPackageName())) {
            activity = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        }
        // Lets background work (downloads) post its results before the screen is read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // Exact measure specs force the 1080×1920 screen used by layout and the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(root);
        try {
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String png = System.getProperty("png", "target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen written to " + png);
        } catch (Throwable e) {
            System.out.println("== no PNG in this graphics mode: " + e);
        }
    }

    /**
     * Depth first; a view that isn't VISIBLE is skipped with its whole subtree. Views without an
     * id print as "[]".
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println("[" + id + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
