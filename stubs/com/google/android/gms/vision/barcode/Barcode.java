package com.google.android.gms.vision.barcode;

/**
 * Stand-in for Play services Vision: one decoded barcode.
 */
public class Barcode {

    public final String displayValue;

    Barcode(String displayValue) {
        this.displayValue = displayValue;
    }
}
