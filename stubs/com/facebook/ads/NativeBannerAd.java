/* Stand-in for the Facebook Audience Network ad service (not rebuilt here): no ad is served. */
package com.facebook.ads;

import android.content.Context;

/** loadAd reports onError to its listener, as the service does when it has no ad to give. */
public class NativeBannerAd implements Ad {

    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // This calls back synchronously, whereas the SDK calls back later.
        listener.onError(this, AdError.NO_FILL);
    }
}
