// Stand-in for the banner ads helper (not rebuilt: ads): banners are always enabled.
package com.ads.banner.util;

import android.content.Context;

public class BannerAds {
    public static boolean isEnabled(Context context) {
        return true;
    }
}
