// Stand-in for Google Mobile Ads' banner AdView (not rebuilt: ads): a blank view; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A plain View here, unlike the library's AdView, which is a ViewGroup that holds the ad.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
    }
}
