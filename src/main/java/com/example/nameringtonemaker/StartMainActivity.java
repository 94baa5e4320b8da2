/*
 * Loads one interstitial when the launcher opens. It wires each child of the entries layout to
 * remember its position and continue to StartMainRouter. The router is both the ad's listener and
 * the direct fallback. So a screen always opens through its onAdClosed, either after the shown ad
 * closes or at once when no ad is loaded.
 */
package com.example.nameringtonemaker;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ringtone.actions.StartMainRouter;
import ringtonemaker.nameringtonemaker.freeringtonemaker.R;

/**
 * The launcher: four entries, one per StartMainRouter index. A tap opens its screen through the
 * interstitial's close when the ad is loaded, else directly.
 */
public class StartMainActivity extends AppCompatActivity {

    public int selectedIndex;

    public InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_main);

        final StartMainRouter router = new StartMainRouter(this);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_inter));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(router);

        // The entries' order in the layout is the router's index.
        LinearLayout entries = findViewById(R.id.entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            final int index = i;
            entries.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before either path starts, so it already holds the
                    // tapped entry when onAdClosed runs.
                    selectedIndex = index;
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        router.onAdClosed();
                    }
                }
            });
        }
    }
}
