// Stand-in for the ad network SDK, which cannot run here: there is no ad service, so no ad loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner view; it stays empty. */
public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    public void loadAd() {
        NoAdService.fail(this, () -> listener);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
