// Stand-in for the AdMob SDK's ad listener, which no registry here serves. The stand-in
// InterstitialAd never shows an ad, so onAdClosed is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdClosed is declared, whereas the SDK's AdListener also has onAdLoaded and
     * onAdFailedToLoad.
     */
    public void onAdClosed() {
    }
}
