/*
 * Holds a latitude and longitude pair as BigDecimal values. They can be set from strings or
 * doubles through matching constructors and setLocation overloads, and are read through
 * package-private getters.
 */
package com.peltetra.goproqrcontrol.ui.util;

import java.math.BigDecimal;

/**
 * LocationSun.java guarda los valores de latitud y longitud
 * como BigDecimal.
 */
 
public class LocationSun {

    private BigDecimal latitude;
    private BigDecimal longitude;

    public LocationSun(String latitude, String longitude) {
        // The String form keeps the decimal text exactly and throws NumberFormatException if the
        // text is not a number.
        this.latitude = new BigDecimal(latitude);
        this.longitude = new BigDecimal(longitude);
    }

    LocationSun(double latitude, double longitude) {
        // The double form keeps the exact binary value, so 0.1 becomes a long expansion rather
        // than 0.1.
        this.latitude = new BigDecimal(latitude);
        this.longitude = new BigDecimal(longitude);
    }

    BigDecimal getLatitude() {
        return latitude;
    }

    BigDecimal getLongitude() {
        return longitude;
    }

    public void setLocation(String latitude, String longitude) {
        this.latitude = new BigDecimal(latitude);
        this.longitude = new BigDecimal(longitude);
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = new BigDecimal(latitude);
        this.longitude = new BigDecimal(longitude);
    }

}
