package com.peltetra.goproqrcontrol.ui.model;

/**
 * One tip as Gson reads it from the "data" array of the tips JSON; the field names are the JSON
 * keys. date comes in the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' form that TipsAdapter parses.
 */
public class TipsObjectModel {

    private String title;
    private String date;
    private String version;
    private String description;
    private String solution;
    private String link;
    private String camera;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getSolution() {
        return solution;
    }

    public String getLink() {
        return link;
    }

    public String getCamera() {
        return camera;
    }
}
