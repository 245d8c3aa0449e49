package com.peltetra.goproqrcontrol.ui.util;

import java.math.BigDecimal;

/**
 * Commonly used zenith values used for sunrise/sunset calculations.
 */

class Zenith {

    /**
     * Angles are measured from straight up, so values above 90 put the sun below the horizon.
     */
    static final Zenith ASTRONOMICAL = new Zenith(108.0);
    static final Zenith NAUTICAL = new  Zenith(102.0);
    static final Zenith CIVIL = new Zenith(96.0);
    static final Zenith OFFICIAL = new  Zenith(90.8333);

    private final BigDecimal degrees;

    Zenith(double degrees) {
        // valueOf uses the double's shortest decimal string, so 90.8333 is stored as exactly
        // 90.8333.
        this.degrees = BigDecimal.valueOf(degrees);
    }

    /** @return The Zenith expressed in degrees */
    BigDecimal degrees() {
        return degrees;
    }
}
