// Stand-in for Google Mobile Ads' AdRequest (not rebuilt: ads); no network.
package com.google.android.gms.ads;

public class AdRequest {
    /** Called by every screen's onBackPressed; the stand-in does nothing. */
    public static void a() {
    }

    public static class Builder {
        /**
         * Builds an empty request; the library's builder also takes targeting settings, which this
         * one lacks.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
