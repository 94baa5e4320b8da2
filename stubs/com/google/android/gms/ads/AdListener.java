// Stand-in for Google Mobile Ads' AdListener (not rebuilt: ads): the close callback q() calls onAdClosed().
package com.google.android.gms.ads;

import i.g.b.b.a.c;

public class AdListener extends c {
    public void onAdClosed() {
    }

    @Override
    public void q() {
        onAdClosed();
    }
}
