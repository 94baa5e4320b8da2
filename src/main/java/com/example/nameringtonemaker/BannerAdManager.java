/*
 * Adds a new banner view to a screen's container and starts loading it with a default request. One
 * shared instance serves every screen, and it keeps no state between calls.
 */
package com.example.nameringtonemaker;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Puts the ads SDK's banner into a screen's banner container and loads it.
 */
public class BannerAdManager {

    private static final BannerAdManager instance = new BannerAdManager();

    public static BannerAdManager getInstance() {
        return instance;
    }

    public void loadBanner(LinearLayout container, Context context) {
        AdView adView = new AdView(context);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
