/* Stand-in for the Facebook Audience Network ad service (not rebuilt here): no ad is served. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {

    public enum Type {
        HEIGHT_100
    }

    /** An empty view: no ad is ever loaded to be rendered. */
    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return new View(context);
    }
}
