package com.peltetra.goproqrcontrol.ui.model;

/**
 * One decoded row: a label and its value, or a style marker that DecodeAdapter reads.
 */
public class DecodeModel {
    private final String text1;
    private final String text2;

    public DecodeModel(String text1, String text2) {
        this.text1 = text1;
        this.text2 = text2;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }
}
