// Stand-in for the ad network SDK, which cannot run here: there is no ad service, so no ad loads.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad; none is ever loaded, so show() shows nothing. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    @Override
    public void loadAd() {
        NoAdService.fail(this, () -> listener);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
