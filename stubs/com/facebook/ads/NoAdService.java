// Stand-in for the ad network SDK, which cannot run here: there is no ad service, so no ad loads.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What every load comes to: onError, afterwards on the main thread, as a failed request would. */
final class NoAdService {
    static final AdError NO_AD = new AdError("No ad service");

    interface Listened {
        AdListener listener();
    }

    static void fail(final Ad ad, final Listened listened) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listened.listener() != null) {
                    listened.listener().onError(ad, NO_AD);
                }
            }
        });
    }
}
