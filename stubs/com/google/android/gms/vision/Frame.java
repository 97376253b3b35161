package com.google.android.gms.vision;

import android.graphics.Bitmap;

/**
 * Stand-in for Play services Vision (its detectors need a Play services module on the phone): an
 * image to look for barcodes in.
 */
public class Frame {

    private final Bitmap mBitmap;

    private Frame(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public static class Builder {

        private Bitmap mBitmap;

        public Builder setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            return this;
        }

        public Frame build() {
            return new Frame(mBitmap);
        }
    }
}
