/*
 * Loads one interstitial ad and shows it on every Nth back press, where N is the ads_counter
 * string resource. Both steps do nothing unless the ads_visibility resource is exactly "yes". The
 * listener registered in Load_FB_IntertitialAd keeps adLoaded current. onbackPress keeps the
 * shared press count and writes it through utilHelper.addAdCounter. Load_FB_IntertitialAd has to
 * run on an instance before showFBInterstitialAd can show anything there.
 */
package islamic.baby.names.other;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import islamic.baby.names.R;

/**
 * Holds one interstitial per instance, but adLoaded and counter are static, so every instance
 * shares the ready flag and the back-press count.
 */
public class adMobManager extends Activity {
    private static final String TAG = "adMobManager";
    private InterstitialAd fb_interstitialAd, fb_banner;
    public static LinearLayout ll_ads;
    public static int counter = 0;


    public static boolean adLoaded = false;
    Context context;


    /**
     * Each call builds a fresh interstitial from the interstitial_id resource and replaces any
     * earlier one held by this instance, then starts loading it.
     */
    public void Load_FB_IntertitialAd(final Activity context)
    {
        String adsVisibility = context.getResources().getString(R.string.ads_visibility);
        if (adsVisibility.equals("yes"))
        {
            fb_interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.interstitial_id));

            fb_interstitialAd.loadAd();
            fb_interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {

                    Log.e(TAG, "Interstitial ad dismissed.");

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    // A load error clears the shared ready flag and restarts the back-press count
                    // at zero.
                    adLoaded=false;
                    counter = 0;
                }

                @Override
                public void onAdLoaded(Ad ad)
                {
                     // adLoaded turns true only when the ad itself reports being loaded.
                     if (fb_interstitialAd != null && fb_interstitialAd.isAdLoaded())
                        adLoaded=true;
                    else
                        adLoaded=false;
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });

        }
    }

    public void showFBInterstitialAd()
    {
        // If no interstitial was built, or it cannot be shown, the exception is logged and
        // swallowed, so the caller never sees it.
        try
        {
            fb_interstitialAd.show();
        }
        catch ( Exception e)
        {
            Log.e(TAG, "showFBInterstitialAd: "+e.getMessage());
        }
    }


    public void onbackPress(Activity context)
    {
        String adsVisibility = context.getResources().getString(R.string.ads_visibility);
        if (adsVisibility.equals("yes"))
        {
            // ads_counter must hold a plain integer, otherwise parseInt throws
            // NumberFormatException here.
            int adsCounter  = Integer.parseInt(context.getResources().getString(R.string.ads_counter));

            counter = counter + 1 ;
            // With ads_counter set to 3, the first two presses store 1 and 2. The third press
            // calls show, resets the count to 0 and stores 0.
            if (counter==adsCounter)
            {
                try
                {
                    showFBInterstitialAd();
                    // showFBInterstitialAd catches its own exceptions, so this reset runs even
                    // when showing fails.
                    counter = 0 ;
                } catch (Exception e)
                {
                    Log.e(TAG, "onbackPress: "+e.getMessage());

                }
                utilHelper.addAdCounter(context,counter);
            }
            else
                utilHelper.addAdCounter(context,counter);


            Log.e("Counter", String.valueOf(counter));

        }
    }

}
