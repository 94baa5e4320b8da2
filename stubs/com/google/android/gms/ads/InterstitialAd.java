// Stand-in for Google Mobile Ads' InterstitialAd (not rebuilt: ads); no network. A load makes the
// ad loaded; show() uses it up and counts it as shown and closed at once.
package com.google.android.gms.ads;

import android.content.Context;

import i.g.b.b.a.c;

public class InterstitialAd {
    private boolean loaded;
    private c listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(c listener) {
        this.listener = listener;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.q();
        }
    }
}
