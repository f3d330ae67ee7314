// Stand-in for the ad network SDK, which cannot run here: there is no ad service, so no ad loads.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
