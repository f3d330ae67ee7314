// Stand-in for the ad network SDK, which cannot run here: there is no ad service, so no ad loads.
package com.facebook.ads;

/** Told how a banner's load ends. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
