// Stand-in for the ad network SDK, which cannot run here: there is no ad service, so no ad loads.
package com.facebook.ads;

/** A banner's size. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
