/*
 * Shows the privacy policy in a WebView and a banner ad under the saved theme colour. onCreate
 * runs its steps in a set order: read the colour from SharedPreferences, create the helpers and
 * views and load the raw HTML, apply the colour to the action bar through utilHelper, then request
 * the banner. intializeView must run before SetTheme and Load_FB_BannerAd, because it creates
 * helper and ll_ads, which those steps use.
 */
package islamic.baby.names.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import islamic.baby.names.R;
import islamic.baby.names.other.adMobManager;
import islamic.baby.names.other.utilHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class infoActivity extends AppCompatActivity {
    private static final String TAG = "Info Activity ---";
    utilHelper helper;
    adMobManager ad;
    private int color;
    private WebView webview;
    private InterstitialAd fb_banner;
    private LinearLayout ll_ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        getIntents();
        intializeView();
        SetTheme();
        Load_FB_BannerAd(this);
    }

    private void getIntents() {
        SharedPreferences preferences = getSharedPreferences(utilHelper.FILE_NAME, Context.MODE_PRIVATE);
        // Falls back to utilHelper.DEFAULT_COLOR when no colour has been saved yet.
        color = preferences.getInt(utilHelper.COLOR, utilHelper.DEFAULT_COLOR);
    }

    private void intializeView() {
        ad = new adMobManager();
        helper = new utilHelper();
        webview = findViewById(R.id.webview);
        ll_ads = findViewById(R.id.ll_ads);
        ad.Load_FB_IntertitialAd(this);
        // try-with-resources closes both the raw stream and the reader, even when a read fails.
        try (InputStream raw = getResources().openRawResource(R.raw.privacy_policy);
             BufferedReader rd = new BufferedReader(new InputStreamReader(raw))) {
            StringBuilder total = new StringBuilder();
            String line;
            while ((line = rd.readLine()) != null) {
                // readLine strips line endings, so a newline is added back after each line to keep
                // the HTML's line structure.
                total.append(line).append('\n');
            }
            // With a null base URL the text loads as a standalone HTML page. On an IOException the
            // WebView stays empty and only the stack trace is printed.
            webview.loadDataWithBaseURL(null, total.toString(), "text/html", "UTF-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void SetTheme() {
        helper.setActionBar(color, this, null, "no", 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ad.onbackPress(this);
    }

    public void Load_FB_BannerAd(Activity activity) {
        // Ads are requested only when the ads_visibility string resource is exactly "yes"; any
        // other value skips both requests.
        if (activity.getResources().getString(R.string.ads_visibility).equals("yes")) {
            fb_banner = new InterstitialAd(activity, activity.getResources().getString(R.string.banner_id));
            fb_banner.loadAd();
            AdView adView = new AdView(activity, activity.getResources().getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);
            adView.loadAd();
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "onError: " + adError);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A view that already has a parent cannot be added to another ViewGroup, so it
                    // is detached first or addView would throw.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    // ll_ads is shown only after a successful load, so a failed request leaves it
                    // as the layout declared it.
                    ll_ads.setVisibility(View.VISIBLE);
                    ll_ads.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        }
    }
}
