// Stand-in for Google Mobile Ads' AdListener (not rebuilt: ads): the ad's callbacks, empty.
package com.google.android.gms.ads;

public class AdListener {
    /**
     * Only onAdClosed exists here; the library's AdListener also has callbacks such as onAdLoaded
     * and onAdFailedToLoad.
     */
    public void onAdClosed() {
    }
}
