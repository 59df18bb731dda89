// Stand-in for the AdMob SDK's ad request, which no registry here serves. There is no ad network,
// so the network extras that the app hands in go nowhere.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        /**
         * An empty request, whereas the SDK's carries the builder's extras.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
