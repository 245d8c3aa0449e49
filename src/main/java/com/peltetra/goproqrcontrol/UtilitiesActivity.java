/*
 * Lets the user compute official sunrise and sunset for a typed latitude, longitude, date and
 * time-zone id. On creation it fills in the device's time zone and today's date. When
 * fine-location permission and a last known fix exist, it also fills in the position and computes
 * at once. Each later computation runs on the calculate button. The up and back buttons both
 * return by starting MainActivity and finishing this screen.
 */
package com.peltetra.goproqrcontrol;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.peltetra.goproqrcontrol.ui.util.LocationSun;
import com.peltetra.goproqrcontrol.ui.util.SunriseSunsetCalculator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Sunrise and sunset calculator.
 */
public class UtilitiesActivity extends AppCompatActivity {

    /**
     * Input fields are read fresh on every calculation; the two text views only receive output.
     */
    private EditText et_latitude, et_longitude, et_date, et_time_zone;
    private TextView txt_sunrise, txt_sunset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utilities);

        // Show back button
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        et_latitude = findViewById(R.id.et_latitude);
        et_longitude = findViewById(R.id.et_longitude);
        et_date = findViewById(R.id.et_date);
        et_time_zone = findViewById(R.id.et_time_zone);
        txt_sunrise = findViewById(R.id.txt_sunrise);
        txt_sunset = findViewById(R.id.txt_sunset);

        // Today in the device's time zone, at the last known position when the device has one.
        et_time_zone.setText(TimeZone.getDefault().getID());
        // Same "yyyy-MM-dd" pattern that calcular parses, so the prefilled date always parses.
        et_date.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        // Null when permission is missing or no provider has a cached fix; the fields then stay
        // empty and nothing is computed until the button is pressed.
        Location location = lastKnownLocation();
        if (location != null) {
            et_latitude.setText(String.valueOf(location.getLatitude()));
            et_longitude.setText(String.valueOf(location.getLongitude()));
            calcular();
        }

        findViewById(R.id.btn_calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcular();
            }
        });
    }

    /**
     * Only reads cached fixes and never requests a new one, so the result can be old or null. GPS
     * is preferred; the network provider is the fallback.
     */
    private Location lastKnownLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return gps != null ? gps : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Official sunrise and sunset ("HH:mm") for the typed place and date, in the typed time zone
     * (an unknown id gives GMT).
     */
    private void calcular() {
        // Bad coordinates or an unparsable date end in the catch below, which shows a toast
        // instead of crashing and leaves the previous results on screen.
        try {
            LocationSun location = new LocationSun(et_latitude.getText().toString().trim(), et_longitude.getText().toString().trim());
            TimeZone timeZone = TimeZone.getTimeZone(et_time_zone.getText().toString().trim());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Strict parsing rejects dates such as "2023-02-30" instead of rolling them over to
            // March 2.
            format.setLenient(false);
            // Parsing in the typed zone makes the result that zone's midnight, and the Calendar in
            // the same zone keeps that calendar day, so the sun times are for the date as typed.
            format.setTimeZone(timeZone);
            Calendar date = Calendar.getInstance(timeZone);
            date.setTime(format.parse(et_date.getText().toString().trim()));

            // Passing getID() of the resolved zone, not the raw text, means an unknown id reaches
            // the calculator as "GMT", matching the Calendar.
            SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, timeZone.getID());
            txt_sunrise.setText(getString(R.string.settings_util_sunrise) + " " + calculator.getOfficialSunriseForDate(date));
            txt_sunset.setText(getString(R.string.settings_util_sunset) + " " + calculator.getOfficialSunsetForDate(date));
        } catch (NumberFormatException | ParseException e) {
            Toast.makeText(this, getString(R.string.settings_util_wrong_input), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            volver();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns by starting MainActivity anew with a slide animation instead of relying on the back
     * stack, then finishes this activity.
     */
    private void volver(){
        Intent intent = new Intent(UtilitiesActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
        finish();
    }

    /**
     * Back behaves exactly like the up button.
     */
    @Override
    public void onBackPressed() {
        volver();
    }
}
