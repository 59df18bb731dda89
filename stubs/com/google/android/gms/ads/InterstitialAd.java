// Stand-in for the AdMob SDK's full-screen ad, which no registry here serves. There is no ad
// network, so a load never finishes, no ad is ever loaded and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Drops the listener, whereas the SDK keeps it for its ad callbacks.
     */
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
