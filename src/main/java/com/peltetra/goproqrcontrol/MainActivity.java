/*
 * Hosts the app's navigation drawer, opens a screen from launch extras, and provides static
 * number- and time-picker dialogs that write into a SeekBar. onCreate wires the toolbar, drawer
 * and NavController, then calls loadConfig, which reads the "config" preferences into the public
 * static fields and sets which drawer items are visible for the stored camera id. If the launching
 * Intent carries a positive "modo" extra, its other extras are copied into a new Bundle and the
 * matching destination is opened directly. The dialog helpers share one pattern: listeners keep
 * the current wheel value in a one-element array, and only OK turns it into a progress value on
 * the SeekBar passed in.
 */
package com.peltetra.goproqrcontrol;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.karan.churi.PermissionManager.PermissionManager;

/**
 * Every overflow-menu action starts another activity and finishes this one, so returning to this
 * screen goes through onCreate and reloads configuration and drawer visibility.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Log tag used by the static picker dialogs as well as the instance code.
     */
    private static final String TAG = "MAIN_LOG";
    /**
     * Built once in onCreate and reused by onSupportNavigateUp, so up-navigation uses the same
     * top-level destinations as the action bar.
     */
    private AppBarConfiguration mAppBarConfiguration;
    private NavController navController;
    /**
     * Must be assigned before loadConfig runs, because every menu visibility method reads its
     * menu.
     */
    private NavigationView navigationView;

    private LocationManager locationManager;
    private LocationListener locationListener;

    /**
     * Static copies of the "config" preferences, written by loadConfig on each onCreate; other
     * code can read them without a Context, and they hold the defaults until this activity has
     * been created once.
     */
    public static boolean show_mph;
    public static int tlc_fps;
    public static int tlc_image_size;
    public static int id_camera;
    public static String machineId;

    /**
     * Order matters here: the layout must be set before any findViewById, the NavController must
     * exist before a launch extra can navigate, and navigationView must be found before loadConfig
     * changes its menu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // An anonymous subclass is created just to call checkAndRequestPermissions with this
        // activity.
        PermissionManager permissionManager = new PermissionManager() {};
        permissionManager.checkAndRequestPermissions(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Zero elevation removes the toolbar's shadow.
        toolbar.setElevation(0f);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // Each id listed is treated as a top-level destination, so the toolbar shows the drawer
        // icon on it instead of an up arrow.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_custom,
                R.id.nav_bd,
                R.id.nav_scan, R.id.decodeFragment,
                R.id.nav_time,
                R.id.nav_extra_time,
                R.id.nav_construction_time,
                R.id.nav_ss_time,
                R.id.nav_motion,
                R.id.nav_owner_information,
                R.id.nav_chapters,
                R.id.nav_file_name,
                R.id.nav_video_overlay,
                R.id.nav_imu,
                R.id.nav_usb_power,
                R.id.nav_max_angle,
                R.id.nav_exposure_lock,
                R.id.nav_archive_mode,
                R.id.nav_gps_time,
                R.id.nav_live_streaming,
                R.id.nav_extensions,
                R.id.nav_gps_speed,
                R.id.nav_sound_level,
                R.id.nav_auto_upload,
                R.id.nav_logo_overlay,
                R.id.nav_ltc,
                R.id.nav_proxy,
                R.id.nav_encryption,
                R.id.nav_load_script)
                .setDrawerLayout(drawer)
                .build();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        // Tapping a drawer item navigates to the destination with the same id.
        NavigationUI.setupWithNavController(navigationView, navController);

        // Runs after setupWithNavController so the visibility changes apply to the menu the drawer
        // already shows.
        loadConfig();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "modo" reads as 0, so a normal launch just stays on the start destination;
            // only 1 to 5 navigate.
            int modo = extras.getInt("modo", 0);

            if (modo > 0) {
                int dias,horas;
                String name;
                String description;

                Bundle bundle;

                switch (modo){
                    // Event duration arrives in hours and is split into days and remaining hours
                    // for the extra-time screen.
                    case 1:
                        int duracion_evento = extras.getInt("event_duration", 0);
                        name = extras.getString("name", getString(R.string.very_long_time_lapses));
                        description = extras.getString("description", "");
                        dias = 0;
                        horas = duracion_evento;
                        // The split happens only above 24, so exactly 24 stays as 0 days and 24
                        // hours; 50 gives dias 2 and horas 50 - 48 = 2.
                        if (duracion_evento>24) {
                            dias = (duracion_evento / 24);
                            horas -= (dias * 24); //resto de horas
                        }

                        bundle = new Bundle();
                        // An empty "code" is put in every case except 4, which forwards the code
                        // it received.
                        bundle.putString("code", "");
                        bundle.putInt("dias", dias);
                        bundle.putInt("horas", horas);
                        bundle.putString("name", name);
                        bundle.putString("description", description);

                        navController.navigate(R.id.nav_extra_time, bundle);

                        break;
                    // Forwards start, end and photo count unchanged to the construction screen;
                    // "end" and "photos" have no explicit default, so absent keys read as 0.
                    case 2:
                        bundle = new Bundle();
                        bundle.putString("code", "");
                        int inicio = extras.getInt("start", 0);
                        int fin = extras.getInt("end");
                        int fotos = extras.getInt("photos");
                        name = extras.getString("name", getString(R.string.very_long_time_lapses));
                        description = extras.getString("description", "");
                        bundle.putInt("start", inicio);
                        bundle.putInt("end", fin);
                        bundle.putInt("photos", fotos);
                        bundle.putString("name", name);
                        bundle.putString("description", description);
                        navController.navigate(R.id.nav_construction_time, bundle);
                        break;
                    case 3: //sunrise & sunset
                        String ss_time;
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("code", "");
                        // The start value is read from "startMin" but forwarded under "start",
                        // while "end" keeps its key.
                        int start_min = extras.getInt("startMin", 0);
                        int end_min = extras.getInt("end", 0);
                        // The boolean becomes the string the target screen receives under "ss":
                        // true gives "sunrise", false or absent gives "sunset".
                        boolean s_s = extras.getBoolean("s_s", false);
                        if (s_s)
                            ss_time = "sunrise";
                        else
                            ss_time = "sunset";
                        // Absent "repeat" defaults to true, unlike the other booleans here.
                        boolean repeat = extras.getBoolean("repeat", true);
                        String name1 = extras.getString("name", getString(R.string.very_long_time_lapses));
                        String description1 = extras.getString("description", "");

                        bundle1.putInt("start", start_min);
                        bundle1.putInt("end", end_min);
                        bundle1.putBoolean("repeat", repeat);
                        bundle1.putString("ss", ss_time);
                        bundle1.putString("name", name1);
                        bundle1.putString("description", description1);
                        navController.navigate(R.id.nav_ss_time, bundle1);
                        break;
                    case 4:
                        int shooting_interval;
                        // Only the code, name and description reach the custom screen; the code is
                        // also logged under CUSTOM_LOG.
                        String customCode = extras.getString("code", "");
                        String name0;
                        String description0;
                        Log.e("CUSTOM_LOG", "MainActivity - code: " + customCode);
                        shooting_interval = (int) extras.getDouble("shootingInterval", 0);
                        name0 = extras.getString("name", getString(R.string.very_long_time_lapses));
                        description0 = extras.getString("description", "");

                        Bundle bundle2 = new Bundle();
                        bundle2.putString("code", customCode);
                        bundle2.putString("name", name0);
                        bundle2.putString("description", description0);
                        navController.navigate(R.id.nav_custom, bundle2);
                        break;

                    // The capture length is turned into the square-root position that funcion1
                    // also uses for a SeekBar before being forwarded.
                    case 5:
                        int startTimeOran = extras.getInt("startTime", 48);
                        // Integer division by 60 runs first, so the default 240 gives 4 * 960 =
                        // 3840, while 90 gives 1 * 960 = 960 and any value under 60 gives 0.
                        int captureDurationOran = (extras.getInt("captureLength", 240) / 60) * 960; //ahora lo da en segundos, estas en minutos
                        // The square root is truncated: 3840 gives 61 and 960 gives 30.
                        int duracionOran = (int) Math.sqrt(captureDurationOran);
                        int tipoOran = extras.getInt("type", 1);
                        int lensOran = extras.getInt("lens", 0);
                        int fpsOran = extras.getInt("interval", 5);
                        boolean uploadOran = extras.getBoolean("upload", true);
                        Bundle bundle6 = new Bundle();
                        bundle6.putString("code", "");
                        bundle6.putInt("startTime", startTimeOran);
                        bundle6.putInt("captureLength", duracionOran);
                        bundle6.putInt("type", tipoOran);
                        bundle6.putInt("lens", lensOran);
                        bundle6.putInt("interval", fpsOran);
                        bundle6.putBoolean("upload", uploadOran);
                        // Name and description are read without defaults here, so absent keys are
                        // forwarded as null.
                        bundle6.putString("name", extras.getString("name"));
                        bundle6.putString("description", extras.getString("description"));
                        navController.navigate(R.id.nav_auto_upload, bundle6);

                    // Case 5 has no break and falls into this empty default, which only leaves the
                    // switch.
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Shows dividers between the menu groups defined in the menu resource.
        MenuCompat.setGroupDividerEnabled(menu, true);
        return true;
    }

    /**
     * Reads the private "config" preferences into the static fields, then picks one visibility
     * method by camera id.
     */
    private void loadConfig(){
        // MODE_PRIVATE keeps the file to this app; the same "config" name must be used wherever
        // these keys are written.
        SharedPreferences prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        MainActivity.show_mph = prefs.getBoolean("mph", false);
        MainActivity.tlc_fps = prefs.getInt("tlc_fps", 30);
        MainActivity.tlc_image_size = prefs.getInt("tlc_image_size",16);
        MainActivity.id_camera = prefs.getInt("id_camera", 0);
        MainActivity.machineId = prefs.getString("machine_id", "");

        // Each branch calls one method that sets all 22 managed drawer items explicitly, so the
        // result never depends on earlier visibility. Drawer items outside that set (such as
        // custom, scan, time or load_script) keep the visibility given in the menu resource.
        switch(id_camera){
            case 1: //HERO5
                menuHERO5();
                break;
            case 2: //HERO7
                menuHERO7();
                break;
            case 3: //HERO8
                menuHERO8();
                break;
            case 4: //HERO9
                menuHERO9();
                break;
            case 5: //HERO MAX
                menuMAX();
                break;
            case 6: //HERO10
                menuHERO10();
                break;
            case 7: //BONES
                menuBONES();
                break;
            case 8: //HERO11
                menuHERO11();
                break;
            case 9: //HERO11 Mini
                menuHERO11m();
                break;
            case 10: //HERO12
                menuHERO12();
                break;
            // Id 0, the default when nothing is stored, and any id above 10 or below 1 show every
            // managed item.
            default: //todas las opciones
                menuALL();
        }

    }

    /**
     * Hides most managed items; only extra time, construction time and extensions stay visible.
     */
    private void menuHERO5(){
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_motion).setVisible(false);
        menu.findItem(R.id.nav_imu).setVisible(false);
        menu.findItem(R.id.nav_gps_speed).setVisible(false);
        menu.findItem(R.id.nav_usb_power).setVisible(false);
        menu.findItem(R.id.nav_sound_level).setVisible(false);
        menu.findItem(R.id.nav_extra_time).setVisible(true);
        menu.findItem(R.id.nav_construction_time).setVisible(true);
        menu.findItem(R.id.nav_ss_time).setVisible(false);
        menu.findItem(R.id.nav_auto_upload).setVisible(false);
        menu.findItem(R.id.nav_video_overlay).setVisible(false);
        menu.findItem(R.id.nav_max_angle).setVisible(false);
        menu.findItem(R.id.nav_exposure_lock).setVisible(false);
        menu.findItem(R.id.nav_logo_overlay).setVisible(false);
        menu.findItem(R.id.nav_archive_mode).setVisible(false);
        menu.findItem(R.id.nav_live_streaming).setVisible(false);
        menu.findItem(R.id.nav_gps_time).setVisible(false);
        menu.findItem(R.id.nav_chapters).setVisible(false);
        menu.findItem(R.id.nav_file_name).setVisible(false);
        menu.findItem(R.id.nav_ltc).setVisible(false);
        menu.findItem(R.id.nav_proxy).setVisible(false);
        menu.findItem(R.id.nav_encryption).setVisible(false);
        menu.findItem(R.id.nav_extensions).setVisible(true);
    }

    /**
     * Adds motion, IMU, GPS speed, USB power, sunrise/sunset time, max angle, exposure lock and
     * archive mode to what id 1 shows.
     */
    private void menuHERO7(){
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_motion).setVisible(true);
        menu.findItem(R.id.nav_imu).setVisible(true);
        menu.findItem(R.id.nav_gps_speed).setVisible(true);
        menu.findItem(R.id.nav_usb_power).setVisible(true);
        menu.findItem(R.id.nav_sound_level).setVisible(false);
        menu.findItem(R.id.nav_extra_time).setVisible(true);
        menu.findItem(R.id.nav_construction_time).setVisible(true);
        menu.findItem(R.id.nav_ss_time).setVisible(true);
        menu.findItem(R.id.nav_auto_upload).setVisible(false);
        menu.findItem(R.id.nav_video_overlay).setVisible(false);
        menu.findItem(R.id.nav_max_angle).setVisible(true);
        menu.findItem(R.id.nav_exposure_lock).setVisible(true);
        menu.findItem(R.id.nav_logo_overlay).setVisible(false);
        menu.findItem(R.id.nav_archive_mode).setVisible(true);
        menu.findItem(R.id.nav_live_streaming).setVisible(false);
        menu.findItem(R.id.nav_gps_time).setVisible(false);
        menu.findItem(R.id.nav_chapters).setVisible(false);
        menu.findItem(R.id.nav_file_name).setVisible(false);
        menu.findItem(R.id.nav_ltc).setVisible(false);
        menu.findItem(R.id.nav_proxy).setVisible(false);
        menu.findItem(R.id.nav_encryption).setVisible(false);
        menu.findItem(R.id.nav_extensions).setVisible(true);
    }

    /**
     * Like id 2 plus video overlay, logo overlay, live streaming, chapters and file name.
     */
    private void menuHERO8(){
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_motion).setVisible(true);
        menu.findItem(R.id.nav_imu).setVisible(true);
        menu.findItem(R.id.nav_gps_speed).setVisible(true);
        menu.findItem(R.id.nav_usb_power).setVisible(true);
        menu.findItem(R.id.nav_sound_level).setVisible(false);
        menu.findItem(R.id.nav_extra_time).setVisible(true);
        menu.findItem(R.id.nav_construction_time).setVisible(true);
        menu.findItem(R.id.nav_ss_time).setVisible(true);
        menu.findItem(R.id.nav_auto_upload).setVisible(false);
        menu.findItem(R.id.nav_video_overlay).setVisible(true);
        menu.findItem(R.id.nav_max_angle).setVisible(true);
        menu.findItem(R.id.nav_exposure_lock).setVisible(true);
        menu.findItem(R.id.nav_logo_overlay).setVisible(true);
        menu.findItem(R.id.nav_archive_mode).setVisible(true);
        menu.findItem(R.id.nav_live_streaming).setVisible(true);
        menu.findItem(R.id.nav_gps_time).setVisible(false);
        menu.findItem(R.id.nav_chapters).setVisible(true);
        menu.findItem(R.id.nav_file_name).setVisible(true);
        menu.findItem(R.id.nav_ltc).setVisible(false);
        menu.findItem(R.id.nav_proxy).setVisible(false);
        menu.findItem(R.id.nav_encryption).setVisible(false);
        menu.findItem(R.id.nav_extensions).setVisible(true);
    }

    /**
     * Shows every managed item except proxy.
     */
    private void menuHERO9(){
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_motion).setVisible(true);
        menu.findItem(R.id.nav_imu).setVisible(true);
        menu.findItem(R.id.nav_gps_speed).setVisible(true);
        menu.findItem(R.id.nav_usb_power).setVisible(true);
        menu.findItem(R.id.nav_sound_level).setVisible(true);
        menu.findItem(R.id.nav_extra_time).setVisible(true);
        menu.findItem(R.id.nav_construction_time).setVisible(true);
        menu.findItem(R.id.nav_ss_time).setVisible(true);
        menu.findItem(R.id.nav_auto_upload).setVisible(true);
        menu.findItem(R.id.nav_video_overlay).setVisible(true);
        menu.findItem(R.id.nav_max_angle).setVisible(true);
        menu.findItem(R.id.nav_exposure_lock).setVisible(true);
        menu.findItem(R.id.nav_logo_overlay).setVisible(true);
        menu.findItem(R.id.nav_archive_mode).setVisible(true);
        menu.findItem(R.id.nav_live_streaming).setVisible(true);
        menu.findItem(R.id.nav_gps_time).setVisible(true);
        menu.findItem(R.id.nav_chapters).setVisible(true);
        menu.findItem(R.id.nav_file_name).setVisible(true);
        menu.findItem(R.id.nav_ltc).setVisible(true);
        menu.findItem(R.id.nav_proxy).setVisible(false);
        menu.findItem(R.id.nav_encryption).setVisible(true);
        menu.findItem(R.id.nav_extensions).setVisible(true);
    }

    /**
     * Like id 3 but hides logo overlay and live streaming.
     */
    private void menuMAX(){
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_motion).setVisible(true);
        menu.findItem(R.id.nav_imu).setVisible(true);
        menu.findItem(R.id.nav_gps_speed).setVisible(true);
        menu.findItem(R.id.nav_usb_power).setVisible(true);
        menu.findItem(R.id.nav_sound_level).setVisible(false);
        menu.findItem(R.id.nav_extra_time).setVisible(true);
        menu.findItem(R.id.nav_construction_time).setVisible(true);
        menu.findItem(R.id.nav_ss_time).setVisible(true);
        menu.findItem(R.id.nav_auto_upload).setVisible(false);
        menu.findItem(R.id.nav_video_overlay).setVisible(true);
        menu.findItem(R.id.nav_max_angle).setVisible(true);
        menu.findItem(R.id.nav_exposure_lock).setVisible(true);
        menu.findItem(R.id.nav_logo_overlay).setVisible(false);
        menu.findItem(R.id.nav_archive_mode).setVisible(true);
        menu.findItem(R.id.nav_live_streaming).setVisible(false);
        menu.findItem(R.id.nav_gps_time).setVisible(false);
        menu.findItem(R.id.nav_chapters).setVisible(true);
        menu.findItem(R.id.nav_file_name).setVisible(true);
        menu.findItem(R.id.nav_ltc).setVisible(false);
        menu.findItem(R.id.nav_proxy).setVisible(false);
        menu.findItem(R.id.nav_encryption).setVisible(false);
        menu.findItem(R.id.nav_extensions).setVisible(true);
    }

    /**
     * Shows every managed item except video overlay, exposure lock and encryption.
     */
    private void menuHERO10(){
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_motion).setVisible(true);
        menu.findItem(R.id.nav_imu).setVisible(true);
        menu.findItem(R.id.nav_gps_speed).setVisible(true);
        menu.findItem(R.id.nav_usb_power).setVisible(true);
        menu.findItem(R.id.nav_sound_level).setVisible(true);
        menu.findItem(R.id.nav_extra_time).setVisible(true);
        menu.findItem(R.id.nav_construction_time).setVisible(true);
        menu.findItem(R.id.nav_ss_time).setVisible(true);
        menu.findItem(R.id.nav_auto_upload).setVisible(true);
        menu.findItem(R.id.nav_video_overlay).setVisible(false);
        menu.findItem(R.id.nav_max_angle).setVisible(true);
        menu.findItem(R.id.nav_exposure_lock).setVisible(false);
        menu.findItem(R.id.nav_logo_overlay).setVisible(true);
        menu.findItem(R.id.nav_archive_mode).setVisible(true);
        menu.findItem(R.id.nav_live_streaming).setVisible(true);
        menu.findItem(R.id.nav_gps_time).setVisible(true);
        menu.findItem(R.id.nav_chapters).setVisible(true);
        menu.findItem(R.id.nav_file_name).setVisible(true);
        menu.findItem(R.id.nav_ltc).setVisible(true);
        menu.findItem(R.id.nav_proxy).setVisible(true);
        menu.findItem(R.id.nav_encryption).setVisible(false);
        menu.findItem(R.id.nav_extensions).setVisible(true);
    }

    /**
     * Hides GPS speed, USB power, sunrise/sunset time, video overlay, exposure lock, archive mode,
     * GPS time, proxy and encryption.
     */
    private void menuBONES(){
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_motion).setVisible(true);
        menu.findItem(R.id.nav_imu).setVisible(true);
        menu.findItem(R.id.nav_gps_speed).setVisible(false);
        menu.findItem(R.id.nav_usb_power).setVisible(false);
        menu.findItem(R.id.nav_sound_level).setVisible(true);
        menu.findItem(R.id.nav_extra_time).setVisible(true);
        menu.findItem(R.id.nav_construction_time).setVisible(true);
        menu.findItem(R.id.nav_ss_time).setVisible(false);
        menu.findItem(R.id.nav_auto_upload).setVisible(true);
        menu.findItem(R.id.nav_video_overlay).setVisible(false);
        menu.findItem(R.id.nav_max_angle).setVisible(true);
        menu.findItem(R.id.nav_exposure_lock).setVisible(false);
        menu.findItem(R.id.nav_logo_overlay).setVisible(true);
        menu.findItem(R.id.nav_archive_mode).setVisible(false);
        menu.findItem(R.id.nav_live_streaming).setVisible(true);
        menu.findItem(R.id.nav_gps_time).setVisible(false);
        menu.findItem(R.id.nav_chapters).setVisible(true);
        menu.findItem(R.id.nav_file_name).setVisible(true);
        menu.findItem(R.id.nav_ltc).setVisible(true);
        menu.findItem(R.id.nav_proxy).setVisible(false);
        menu.findItem(R.id.nav_encryption).setVisible(false);
        menu.findItem(R.id.nav_extensions).setVisible(true);
    }

    /**
     * Shows every managed item except exposure lock and encryption.
     */
    private void menuHERO11(){
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_motion).setVisible(true);
        menu.findItem(R.id.nav_imu).setVisible(true);
        menu.findItem(R.id.nav_gps_speed).setVisible(true);
        menu.findItem(R.id.nav_usb_power).setVisible(true);
        menu.findItem(R.id.nav_sound_level).setVisible(true);
        menu.findItem(R.id.nav_extra_time).setVisible(true);
        menu.findItem(R.id.nav_construction_time).setVisible(true);
        menu.findItem(R.id.nav_ss_time).setVisible(true);
        menu.findItem(R.id.nav_auto_upload).setVisible(true);
        menu.findItem(R.id.nav_video_overlay).setVisible(true);
        menu.findItem(R.id.nav_max_angle).setVisible(true);
        menu.findItem(R.id.nav_exposure_lock).setVisible(false);
        menu.findItem(R.id.nav_logo_overlay).setVisible(true);
        menu.findItem(R.id.nav_archive_mode).setVisible(true);
        menu.findItem(R.id.nav_live_streaming).setVisible(true);
        menu.findItem(R.id.nav_gps_time).setVisible(true);
        menu.findItem(R.id.nav_chapters).setVisible(true);
        menu.findItem(R.id.nav_file_name).setVisible(true);
        menu.findItem(R.id.nav_ltc).setVisible(true);
        menu.findItem(R.id.nav_proxy).setVisible(true);
        menu.findItem(R.id.nav_encryption).setVisible(false);
        menu.findItem(R.id.nav_extensions).setVisible(true);
    }

    /**
     * Same as id 8 but also hides GPS speed and GPS time.
     */
    private void menuHERO11m(){
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_motion).setVisible(true);
        menu.findItem(R.id.nav_imu).setVisible(true);
        menu.findItem(R.id.nav_gps_speed).setVisible(false);
        menu.findItem(R.id.nav_usb_power).setVisible(true);
        menu.findItem(R.id.nav_sound_level).setVisible(true);
        menu.findItem(R.id.nav_extra_time).setVisible(true);
        menu.findItem(R.id.nav_construction_time).setVisible(true);
        menu.findItem(R.id.nav_ss_time).setVisible(true);
        menu.findItem(R.id.nav_auto_upload).setVisible(true);
        menu.findItem(R.id.nav_video_overlay).setVisible(true);
        menu.findItem(R.id.nav_max_angle).setVisible(true);
        menu.findItem(R.id.nav_exposure_lock).setVisible(false);
        menu.findItem(R.id.nav_logo_overlay).setVisible(true);
        menu.findItem(R.id.nav_archive_mode).setVisible(true);
        menu.findItem(R.id.nav_live_streaming).setVisible(true);
        menu.findItem(R.id.nav_gps_time).setVisible(false);
        menu.findItem(R.id.nav_chapters).setVisible(true);
        menu.findItem(R.id.nav_file_name).setVisible(true);
        menu.findItem(R.id.nav_ltc).setVisible(true);
        menu.findItem(R.id.nav_proxy).setVisible(true);
        menu.findItem(R.id.nav_encryption).setVisible(false);
        menu.findItem(R.id.nav_extensions).setVisible(true);
    }

    /**
     * Sets exactly the same visibility as id 8.
     */
    private void menuHERO12(){
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_motion).setVisible(true);
        menu.findItem(R.id.nav_imu).setVisible(true);
        menu.findItem(R.id.nav_gps_speed).setVisible(true);
        menu.findItem(R.id.nav_usb_power).setVisible(true);
        menu.findItem(R.id.nav_sound_level).setVisible(true);
        menu.findItem(R.id.nav_extra_time).setVisible(true);
        menu.findItem(R.id.nav_construction_time).setVisible(true);
        menu.findItem(R.id.nav_ss_time).setVisible(true);
        menu.findItem(R.id.nav_auto_upload).setVisible(true);
        menu.findItem(R.id.nav_video_overlay).setVisible(true);
        menu.findItem(R.id.nav_max_angle).setVisible(true);
        menu.findItem(R.id.nav_exposure_lock).setVisible(false);
        menu.findItem(R.id.nav_logo_overlay).setVisible(true);
        menu.findItem(R.id.nav_archive_mode).setVisible(true);
        menu.findItem(R.id.nav_live_streaming).setVisible(true);
        menu.findItem(R.id.nav_gps_time).setVisible(true);
        menu.findItem(R.id.nav_chapters).setVisible(true);
        menu.findItem(R.id.nav_file_name).setVisible(true);
        menu.findItem(R.id.nav_ltc).setVisible(true);
        menu.findItem(R.id.nav_proxy).setVisible(true);
        menu.findItem(R.id.nav_encryption).setVisible(false);
        menu.findItem(R.id.nav_extensions).setVisible(true);
    }

    /**
     * Used for the default camera id; every managed item is visible.
     */
    private void menuALL(){
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_motion).setVisible(true);
        menu.findItem(R.id.nav_imu).setVisible(true);
        menu.findItem(R.id.nav_gps_speed).setVisible(true);
        menu.findItem(R.id.nav_usb_power).setVisible(true);
        menu.findItem(R.id.nav_sound_level).setVisible(true);
        menu.findItem(R.id.nav_extra_time).setVisible(true);
        menu.findItem(R.id.nav_construction_time).setVisible(true);
        menu.findItem(R.id.nav_ss_time).setVisible(true);
        menu.findItem(R.id.nav_auto_upload).setVisible(true);
        menu.findItem(R.id.nav_video_overlay).setVisible(true);
        menu.findItem(R.id.nav_max_angle).setVisible(true);
        menu.findItem(R.id.nav_exposure_lock).setVisible(true);
        menu.findItem(R.id.nav_logo_overlay).setVisible(true);
        menu.findItem(R.id.nav_archive_mode).setVisible(true);
        menu.findItem(R.id.nav_live_streaming).setVisible(true);
        menu.findItem(R.id.nav_gps_time).setVisible(true);
        menu.findItem(R.id.nav_chapters).setVisible(true);
        menu.findItem(R.id.nav_file_name).setVisible(true);
        menu.findItem(R.id.nav_ltc).setVisible(true);
        menu.findItem(R.id.nav_proxy).setVisible(true);
        menu.findItem(R.id.nav_encryption).setVisible(true);
        menu.findItem(R.id.nav_extensions).setVisible(true);
    }

    /**
     * Each handled action starts its activity, plays the left slide animation and finishes this
     * activity; unhandled ids still go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                // Must come right after startActivity to replace the default transition for that
                // launch.
                overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
                // Removes this activity from the back stack, so Back from the opened screen does
                // not return here.
                finish();
                break;
            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
                finish();
                break;
            case R.id.action_exit:
                startActivity(new Intent(this, ExitActivity.class));
                overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
                finish();
                break;
            case R.id.action_ss_calculator:
                startActivity(new Intent(this, UtilitiesActivity.class));
                overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
                finish();
                break;
            case R.id.action_timelapse_calculator:
                startActivity(new Intent(this, TimeLapseCalculator.class));
                overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
                finish();
                break;
            default:
                break;
        }

        // Returned for handled items too, so the superclass result decides the return value.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Looked up again here rather than reusing the field; it resolves the same host fragment.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Falls back to the default up behaviour only when the navigation graph cannot go up.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * Returns 55 percent of the current display width in pixels, truncated; a 1080-pixel-wide
     * display gives 594.
     */
    public int widthScreen(){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // getDefaultDisplay and getMetrics report the window's display size, which may exclude
        // system bars.
        return (int) (metrics.widthPixels*0.55);
    }

    /**
     * Opens a picker whose wheel labels can start at a negative number and, on OK, writes a
     * progress value to barra. With funcion other than 1 the wheel shows whole values from minimo
     * to maximo, and OK converts the choice into 15-minute steps added to valorDado minutes. With
     * funcion 1 the wheel shows labels in 15-minute steps and valorDado is taken as hours. Cancel
     * or dismissing leaves barra unchanged.
     */
    public static void numberNegativePickerDialog(final Context context, String title, int maximo, final int minimo, final int actual, final SeekBar barra, final int min, final int funcion, final int valorDado){

        // One-element array so the anonymous listeners can change the value while the variable
        // itself stays final.
        final int[] result = {actual};
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_number_picker);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final NumberPicker numberPicker = (NumberPicker)dialog.findViewById(R.id.numberPicker_dialog);
        // Cleared before the range changes, because NumberPicker checks new min/max against any
        // displayed values already set.
        numberPicker.setDisplayedValues( null );
        numberPicker.setWrapSelectorWheel(false);
        // Blocks the inner text field, so the value can only change by scrolling the wheel, not by
        // typing.
        numberPicker.setDescendantFocusability(numberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The wheel always runs from 0; negative values exist only in the labels.
        numberPicker.setMinValue(0);

        //horas (valores desplazados por el minimo)
        if (funcion != 1){
            // Shifts the range so index 0 shows minimo; with minimo -12 and maximo 14 the wheel
            // has 27 positions labelled "-12 " to "14 ", and actual 2 starts at index 14.
            numberPicker.setMaxValue(maximo-minimo);
            numberPicker.setValue(actual-minimo);
            String[] nums = new String[maximo-minimo+1];
            for(int i=0; i<nums.length; i++)
                nums[i] = String.valueOf(i+minimo) + " ";

            numberPicker.setDisplayedValues(nums);

        }else {
            //minutos en pasos de 15
            numberPicker.setMaxValue(maximo);
            // Here the index itself is the step count, and each label shows the index times 15.
            numberPicker.setValue(actual);
            String[] nums = new String[maximo+1];
            for(int i=minimo; i<maximo+1; i++)
                nums[i-minimo] = String.valueOf(i*15) + " ";

            numberPicker.setDisplayedValues(nums);
        }
        // Starts as the listener would store the initial wheel value, so OK without a move keeps it.
        result[0] = numberPicker.getValue() - minimo;

        // Fires only when the user moves the wheel; setValue calls above do not trigger it.
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Log.d(TAG, "newVal:" + newVal);
                if (funcion != 1)
                    result[0] = newVal-minimo;
                else
                    result[0] = newVal; //usamos directamente el progreso
                result[0] = newVal-minimo;
            }
        });

        TextView txtTitle = (TextView)dialog.findViewById(R.id.txtTitle_dialog);
        txtTitle.setText(title);

        Button btn_ok = (Button)dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches turn a minute total into a count of 15-minute steps with integer
                // division before setting progress.
                if (funcion != 1){

                    Log.d(TAG, "TimeZone Hour");
                    // The stored choice counts hours, multiplied by 60 and added to valorDado,
                    // which is in minutes; result 3 with valorDado 30 gives 210 minutes.
                    int resultado = (result[0]*60)+valorDado; //suma en MINUTOS
                    //si la seekBar va en 15, hay que dividir ese resultado entre 15

                    int base = (int)(resultado/15);
                    // 210 minutes gives base 14, so progress becomes 14 - min.
                    barra.setProgress(base - min);

                } else {
                    Log.d(TAG, "TimeZone Minute");
                    // valorDado is in hours here and the stored choice counts 15-minute steps:
                    // valorDado 5 and result 2 give 300 + 30 = 330 minutes, base 22, progress 22 +
                    // min.
                    int h1 = valorDado *60;
                    int m1 = result[0]*15;
                    int base = (int)((h1+m1)/15);
                    Log.d(TAG, "h1: "+h1);
                    Log.d(TAG, "m1: "+m1);
                    barra.setProgress(base+min);
                }
                dialog.dismiss();
            }
        });

        Button btn_cancel = (Button)dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Returns right after showing; barra is only updated later when OK is tapped.
        dialog.show();
    }

    /**
     * Opens a plain number wheel from minimo to maximo whose start is the current progress shifted
     * by min, and on OK maps the choice back to barra according to funcion. Values 1 and 2 apply
     * the square-root scale, any other value subtracts min. Cancel leaves barra unchanged.
     */
    public static void numberPickerDialog(final Context context, String title, int maximo, final int minimo, final int actual, final SeekBar barra, final int min, final int funcion){

        // Seeded with the starting wheel value so OK without moving the wheel writes back the same
        // value.
        final int[] result = {actual + min};
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_number_picker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final NumberPicker numberPicker = (NumberPicker)dialog.findViewById(R.id.numberPicker_dialog);
        numberPicker.setMaxValue(maximo);
        numberPicker.setMinValue(minimo);
        // Progress is offset by min to give the wheel value: min 1 and progress 4 start the wheel
        // at 5.
        numberPicker.setValue(actual+min);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDescendantFocusability(numberPicker.FOCUS_BLOCK_DESCENDANTS);

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                result[0] = newVal;
            }
        });

        TextView txtTitle = (TextView)dialog.findViewById(R.id.txtTitle_dialog);
        txtTitle.setText(title);

        Button btn_ok = (Button)dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Selects how the wheel value becomes SeekBar progress.
                switch(funcion){
                    case 1:
                        funcion1(result[0], barra, min);
                        break;
                    case 2:
                        funcion2(result[0], barra, min);
                        break;
                    default:
                        // Undoes the offset from setValue: picking 10 with min 1 gives progress 9.
                        barra.setProgress(result[0] - min);
                        break;
                }
                dialog.dismiss();
            }
        });

        Button btn_cancel = (Button)dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Progress is the truncated square root of result times 960; result 4 gives sqrt(3840), so 61.
     * The same mapping is used for the capture length forwarded in launch mode 5.
     */
    private static void funcion1(final int result, final SeekBar barra, final int min) {
        barra.setProgress( (int)Math.sqrt(result*960) ); //escala de raiz cuadrada en la barra
    }

    /**
     * Uses the same square-root mapping as funcion1.
     */
    private static void funcion2(final int result, final SeekBar barra, final int min) {
        barra.setProgress( (int)Math.sqrt(result*960) ); //escala de raiz cuadrada en la barra
    }

    /**
     * Shows an hour wheel and a minute wheel in steps of c minutes, starting from barra's current
     * progress, and on OK writes the chosen time back as progress. Progress p stands for (p + 1) *
     * c minutes, so progress 0 is c minutes, not midnight. c must be a positive divisor of 60 for
     * the minute labels to cover a full hour.
     */
    public static void timePickerDialog(final Context context, String title, final SeekBar barra, final int c){

        final int[] horaSeleccionada = new int[1];
        final int[] minutoSeleccionado = new int[1];

        //valor inicial a partir del progreso (pasos de c minutos)
        int valorSelector = (barra.getProgress()+1)*c;
        // With c 15 and progress 5 the selector is 6 * 15 = 90 minutes, giving hour 1.
        horaSeleccionada[0] = (int)((valorSelector)/60.0);
        // The minute wheel index counts steps of c: (90 - 60) / 15 = 2, shown as 30.
        int minutoIndice = ((valorSelector) - (horaSeleccionada[0]*60)) / c;
        minutoSeleccionado[0] = minutoIndice * c;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_time_picker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final NumberPicker numberPickerHH = (NumberPicker)dialog.findViewById(R.id.hourPicker_dialog);
        final NumberPicker numberPickerMM = (NumberPicker)dialog.findViewById(R.id.minutePicker_dialog);
        numberPickerHH.setMaxValue(23);
        numberPickerHH.setMinValue(0);
        numberPickerHH.setValue(horaSeleccionada[0]);

        // 60 / c labels, from 0 up to 60 - c; c 15 gives "0", "15", "30" and "45".
        int maximo = 60 / c;
        String[] nums = new String[ maximo];
        for(int i=0; i<nums.length; i++)
            nums[i] = String.valueOf(i*c);

        numberPickerMM.setMinValue(0); //cada valor son c minutos
        numberPickerMM.setMaxValue(nums.length - 1);
        numberPickerMM.setValue(minutoIndice);
        numberPickerMM.setWrapSelectorWheel(false);

        // Set after the range so the label count matches maxValue + 1.
        numberPickerMM.setDisplayedValues(nums);

        numberPickerHH.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                horaSeleccionada[0] = newVal;
            }
        });

        numberPickerMM.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Stores minutes, not the wheel index, so OK can add it directly to the hour part.
                minutoSeleccionado[0] = newVal*c;
            }
        });

        TextView txtTitle = (TextView)dialog.findViewById(R.id.txtTitle_dialog);
        txtTitle.setText(title);

        Button btn_ok = (Button)dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both arrays were seeded from the starting progress, so OK without a change
                // returns the same progress.
                int h = horaSeleccionada[0]*60;
                int m = minutoSeleccionado[0];
                // Reverses the start mapping: 1 hour and 30 minutes with c 15 gives 90 / 15 - 1 =
                // 5.
                barra.setProgress((h+m)/c - 1);
                dialog.dismiss();
            }
        });

        Button btn_cancel = (Button)dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Like timePickerDialog, but the wheels start at horaDada and minutoDado, hours below
     * horaPorDefecto cannot be picked, and progress is counted from the time
     * horaPorDefecto:minutoPorDefecto instead of from c minutes.
     */
    public static void timePickerDialogLimited1(final Context context, String title, final SeekBar barra, final int c, int horaDada, int minutoDado, final int horaPorDefecto, final int minutoPorDefecto){

        final int[] horaSeleccionada = new int[1];
        final int[] minutoSeleccionado = new int[1];

        horaSeleccionada[0] = horaDada;
        minutoSeleccionado[0] = minutoDado;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_time_picker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final NumberPicker numberPickerHH = (NumberPicker)dialog.findViewById(R.id.hourPicker_dialog);
        final NumberPicker numberPickerMM = (NumberPicker)dialog.findViewById(R.id.minutePicker_dialog);
        numberPickerHH.setMaxValue(23);
        // The hour wheel only blocks earlier hours; earlier minutes within the minimum hour are
        // corrected on OK.
        numberPickerHH.setMinValue(horaPorDefecto);
        numberPickerHH.setValue(horaDada);

        int maximo = 60 / c;
        String[] nums = new String[ maximo];
        for(int i=0; i<nums.length; i++)
            nums[i] = String.valueOf(i*c);

        numberPickerMM.setMinValue(0); //cada valor son c minutos
        numberPickerMM.setMaxValue(nums.length - 1);
        // minutoDado is turned into a step index by integer division, so a value not on the c grid
        // rounds down to the step below it.
        numberPickerMM.setValue(minutoDado/c);
        numberPickerMM.setWrapSelectorWheel(false);

        numberPickerMM.setDisplayedValues(nums);

        numberPickerHH.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                horaSeleccionada[0] = newVal;
            }
        });

        numberPickerMM.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                minutoSeleccionado[0] = newVal*c;
            }
        });

        TextView txtTitle = (TextView)dialog.findViewById(R.id.txtTitle_dialog);
        txtTitle.setText(title);

        Button btn_ok = (Button)dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //no se permite una hora anterior al minimo
                if (horaSeleccionada[0] == horaPorDefecto && minutoSeleccionado[0] < minutoPorDefecto){
                    minutoSeleccionado[0] = minutoPorDefecto;
                    Log.d("END_TIME_LOG", "Hora ajustada");
                }

                int h = horaSeleccionada[0]*60;
                int m = minutoSeleccionado[0];
                // final1 and final2 use the same step mapping as timePickerDialog, so their
                // difference is the number of c-minute steps past the minimum.
                int final1 = (((h+m) / c) - 1);
                int horaMinimoInit = (horaPorDefecto*60)+minutoPorDefecto;
                int final2 = ((horaMinimoInit)/ c) - 1;

                // With minimum 6:30, c 15 and a choice of 7:15: final1 = 435 / 15 - 1 = 28, final2
                // = 390 / 15 - 1 = 25, progress 3; choosing the minimum itself gives 0.
                barra.setProgress( final1 - final2  ); //progreso relativo al minimo
                dialog.dismiss();
            }
        });

        Button btn_cancel = (Button)dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // barra changes only when OK is tapped; Cancel or dismissing leaves it as it was.
        dialog.show();
    }
}
