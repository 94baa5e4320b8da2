// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (not rebuilt: ads).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
