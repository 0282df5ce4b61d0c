/* Stand-in for the Facebook Audience Network ad service (not rebuilt here): no ad is served. */
package com.facebook.ads;

/**
 * This declares no methods, whereas the SDK's Ad declares loadAd and destroy.
 */
public interface Ad {
}
