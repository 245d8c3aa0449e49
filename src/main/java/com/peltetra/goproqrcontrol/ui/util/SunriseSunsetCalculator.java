/*
 * Wraps the library calculator so callers pass a LocationSun and a time-zone id instead of the
 * library's own Location type.
 */
package com.peltetra.goproqrcontrol.ui.util;

import com.luckycatlabs.sunrisesunset.dto.Location;

import java.util.Calendar;

/**
 * Official sunrise and sunset ("HH:mm") for a LocationSun, worked out by the
 * com.luckycatlabs SunriseSunsetCalculator library.
 */
public class SunriseSunsetCalculator {

    private final com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator calculator;

    public SunriseSunsetCalculator(LocationSun location, String timeZoneIdentifier) {
        // Coordinates reach the library as plain decimal strings, without exponent notation.
        this.calculator = new com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator(
                new Location(location.getLatitude().toPlainString(), location.getLongitude().toPlainString()),
                timeZoneIdentifier);
    }

    /**
     * The date's fields decide the day; the result is a time in the zone given to the constructor.
     */
    public String getOfficialSunriseForDate(Calendar date) {
        return calculator.getOfficialSunriseForDate(date);
    }

    public String getOfficialSunsetForDate(Calendar date) {
        return calculator.getOfficialSunsetForDate(date);
    }
}
