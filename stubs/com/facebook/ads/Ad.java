// Stand-in for the ad network SDK, which cannot run here: there is no ad service, so no ad loads.
package com.facebook.ads;

/** An ad placement: what the listeners are told about. */
public interface Ad {
    void loadAd();
}
