package com.peltetra.goproqrcontrol.ui.fragment;

import android.app.ProgressDialog;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.util.LocationSun;
import com.peltetra.goproqrcontrol.ui.util.SunriseSunsetCalculator;
import java.util.Calendar;
import java.util.TimeZone;

public class CustomFragment extends Fragment {

    private ProgressDialog dialog;
    private int event_duration;
    private String locationCode, durationMix;
    private int timeSunrise, timeSunset;
    private String antesTime, despuesTime;
    private String antesSunset, despuesSunset;
    private String antesSunrise, despuesSunrise;


    private EditText et_camera_time, et_end_time, et_minutes_sunrise, et_end_minutes_sunrise,
            et_minutes_sunset, et_end_minutes_sunset;

    /*LOCATION LISTENER*/
    // Computes today's sunrise and sunset for the current location and turns the user's
    // start and end settings into an event duration in seconds.
    class myLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            double dLon = location.getLongitude();
            double dLat = location.getLatitude();

            String lat = Double.toString(dLat);
            String lon = Double.toString(dLon);

            if (lat.equals("") && lon.equals("")) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // The device's default time zone is passed so that sunrise and sunset come out as
                // local clock times, the same frame as the HH:mm times the user types.
                TimeZone timeZone = TimeZone.getDefault();
                String timezoneID = timeZone.getID();

                LocationSun locationSun = new LocationSun(lat, lon);
                SunriseSunsetCalculator sunriseSunsetCalculator = new SunriseSunsetCalculator(locationSun, timezoneID);

                String estSunriseTxt, estSunsetTxt;

                // Calendar.getInstance() is the current day, so the duration uses today's sunrise
                // and sunset.
                estSunriseTxt = sunriseSunsetCalculator.getOfficialSunriseForDate(Calendar.getInstance());
                timeSunrise = hhmmToSecs(estSunriseTxt);

                estSunsetTxt = sunriseSunsetCalculator.getOfficialSunsetForDate(Calendar.getInstance());
                timeSunset = hhmmToSecs(estSunsetTxt);

                // The start source is chosen in a fixed order: sunset offset, then sunrise offset,
                // then fixed time. The first non-empty field wins. If none match, event_duration
                // and durationMix keep their earlier values.
                if (!et_minutes_sunset.getText().toString().equals("")) {
                    // The offset is in minutes and is turned into seconds. Text that is not an
                    // integer makes parseInt throw NumberFormatException.
                    int calc = Integer.parseInt(et_minutes_sunset.getText().toString()) * 60;
                    int custom_sunset = timeSunset + calc;
                    antesSunset = String.valueOf(calc);

                    if (!et_end_time.getText().toString().equals("")) {
                        despuesTime = et_end_time.getText().toString();
                        int custom_duration = hhmmToSecs(despuesTime);
                        // Equal start and end fall into the wrap branch and give a full day,
                        // 86400.
                        if (custom_duration > custom_sunset) {
                            event_duration = custom_duration - custom_sunset;
                        } else {
                            // This wraps past midnight. For example, start 20:00 (72000) and end
                            // 06:00 (21600) give 86400 - 72000 + 21600 = 36000 s, or 10 h.
                            event_duration = 86400 - custom_sunset + custom_duration;
                        }
                        durationMix = "sunset_time";
                        Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.info_sunset_time), Toast.LENGTH_SHORT).show();

                    } else if (!et_end_minutes_sunrise.getText().toString().equals("")) {
                        calc = Integer.parseInt(et_end_minutes_sunrise.getText().toString()) * 60;
                        int custom_sunrise = timeSunrise + calc;
                        despuesSunrise = String.valueOf(calc);

                        // Sunset to the next sunrise always adds a full day, so this never
                        // compares the two times.
                        event_duration = 86400 - custom_sunset + custom_sunrise;
                        durationMix = "sunset_sunrise";
                        Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.info_sunset_sunrise), Toast.LENGTH_SHORT).show();
                    }
                } else if (!et_minutes_sunrise.getText().toString().equals("")) {
                    int calc = Integer.parseInt(et_minutes_sunrise.getText().toString()) * 60;
                    int custom_sunrise = timeSunrise + calc;
                    antesSunrise = String.valueOf(calc);

                    if (!et_end_time.getText().toString().equals("")) {
                        despuesTime = et_end_time.getText().toString();
                        int custom_duration = hhmmToSecs(despuesTime);
                        if (custom_duration > custom_sunrise) {
                            event_duration = custom_duration - custom_sunrise;
                        } else {
                            // This wraps past midnight the same way as the sunset-to-time case.
                            event_duration = 86400 + custom_duration - custom_sunrise;
                        }
                        durationMix = "sunrise_time";
                        Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.info_sunrise_time), Toast.LENGTH_SHORT).show();
                    } else if (!et_end_minutes_sunset.getText().toString().equals("")) {
                        calc = Integer.parseInt(et_end_minutes_sunset.getText().toString()) * 60;
                        int custom_sunset = timeSunset + calc;
                        despuesSunset = String.valueOf(calc);

                        // Sunrise to sunset is taken within one day, with no wrap.
                        event_duration = custom_sunset - custom_sunrise;
                        durationMix = "sunrise_sunset";
                        Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.info_sunset_sunrise), Toast.LENGTH_SHORT).show();
                    }
                } else if (!et_camera_time.getText().toString().equals("")) {
                    antesTime = et_camera_time.getText().toString();
                    int custom_time = hhmmToSecs(antesTime);

                    if (!et_end_minutes_sunset.getText().toString().equals("")) {
                        int calc = Integer.parseInt(et_end_minutes_sunset.getText().toString()) * 60;
                        int custom_sunset = timeSunset + calc;
                        despuesSunset = String.valueOf(calc);

                        // A fixed start to sunset is taken within one day, with no wrap.
                        event_duration = custom_sunset - custom_time;
                        durationMix = "time_sunset";
                        Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.info_sunset_sunrise), Toast.LENGTH_SHORT).show();
                    } else if (!et_end_minutes_sunrise.getText().toString().equals("")) {
                        int calc = Integer.parseInt(et_end_minutes_sunrise.getText().toString()) * 60;
                        int custom_sunrise = timeSunrise + calc;
                        despuesSunrise = String.valueOf(calc);
                        if (custom_sunrise > custom_time) {
                            event_duration = custom_sunrise - custom_time;
                        } else {
                            // For example, start 22:00 (79200) and sunrise 06:30 (23400) give
                            // 86400 - 79200 + 23400 = 30600 s.
                            event_duration = 86400 - custom_time + custom_sunrise;
                        }
                        durationMix = "time_sunrise";
                        Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.info_sunset_sunrise), Toast.LENGTH_SHORT).show();
                    }
                }

                // This runs after event_duration and durationMix are set, including when no branch
                // above matched.
                goTLCalculator(locationCode);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

}
