/*
 * Mutable holder that pairs an integer sensivity value with three strings, dps, accl and activ,
 * all set by the constructor and then read or replaced one at a time.
 */
package com.peltetra.goproqrcontrol.ui.model;

public class SensitivyModel {

    private int sensivity;
    private String dps;
    private String accl;
    private String activ;

    /**
     * Takes all four values together and checks none, so null strings are kept and any int is
     * accepted.
     */
    public SensitivyModel(int sensivity, String dps, String accl, String activ) {
        this.sensivity = sensivity;
        this.dps = dps;
        this.accl = accl;
        this.activ = activ;
    }

    public int getSensivity() {
        return sensivity;
    }

    public void setSensivity(int sensivity) {
        this.sensivity = sensivity;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public String getAccl() {
        return accl;
    }

    public void setAccl(String accl) {
        this.accl = accl;
    }

    public String getActiv() {
        return activ;
    }

    public void setActiv(String activ) {
        this.activ = activ;
    }
}
