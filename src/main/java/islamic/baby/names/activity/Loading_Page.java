package islamic.baby.names.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import islamic.baby.names.R;
import islamic.baby.names.other.ConnectionDetector;
import islamic.baby.names.other.utilHelper;

/**
 * Screen shown after the splash. It never leaves by itself; the connectivity receiver decides
 * whether an interstitial is shown first or MainActivity opens straight away, and then it finishes.
 */
public class Loading_Page extends AppCompatActivity {
    private Handler handler;
    private GradientDrawable gd;
    private TextView tx_loading;
    private ProgressBar progressBar;
    private int color;
    private InterstitialAd fb_interstitialAd;
    private static final String TAG = "Loading page --";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading__page);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The registered receiver is what moves the user on, so it must be in place before
        // anything else depends on navigation.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver,filter);

        // set Theme
        Typeface typeFace = utilHelper.getTypeFace(Loading_Page.this);

        progressBar = findViewById(R.id.progressBar);
        tx_loading = findViewById(R.id.tx_loading);
        tx_loading.setTypeface(typeFace);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },2000);

    }

    /**
     * Starts MainActivity and finishes this activity, so its receiver cannot start another. It is
     * reached after an ad is dismissed, after an ad error, or when ads are off.
     */
    private void continueIntent(){
        Intent intent = new Intent(Loading_Page.this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * Swaps the loading text for the progress bar, then steps progress from 0 to 90 in tens, one
     * second apart over about 10 s, posted so the main thread is not held. It never sets 100.
     */
    private void doWork(){
        if (progressBar.getVisibility() == View.GONE){
            progressBar.setVisibility(View.VISIBLE);
            tx_loading.setVisibility(View.GONE);
        }
        for(int progress = 0;progress < 100; progress += 10){
            final int step = progress;
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(step);
                }
            }, step * 100 + 1000);

        }
    }
    /**
     * Creates and loads a fresh interstitial on every call. Both a dismissal and a load error
     * continue to MainActivity, so the user moves on whether or not an ad appears.
     */
    private void fb_interstitialAd_() {
        // Instantiate an InterstitialAd object.
        fb_interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_id));
        // Load a new interstitial.
        fb_interstitialAd.loadAd();
        fb_interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
                continueIntent();
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                continueIntent();
            }

            // The ad is shown as soon as it loads. There is no separate show step elsewhere.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                if(fb_interstitialAd!=null && fb_interstitialAd.isAdLoaded()) {
                    fb_interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }


            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
            }
        });

    }

    /**
     * The outcome depends on the action and the ads setting. With ads on and a network, it loads
     * an interstitial. With ads on and no network, it runs the progress loop and shows a toast.
     * With ads off, it goes straight to MainActivity. Any other action runs the progress loop.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // matches() takes a regex, so the dots match any character. The exact action string
            // still matches.
            if(action.matches("android.net.conn.CONNECTIVITY_CHANGE")){
                // Ads are enabled only when the ads_visibility resource is exactly "yes". Any
                // other value counts as off.
                if (getString(R.string.ads_visibility).equals("yes"))
                {
                    if (checkInternet(Loading_Page.this)){
                        fb_interstitialAd_();
                    }
                    else {
                        doWork();
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    continueIntent();
                }

            }else{
                doWork();
            }

        }
    };
    private boolean checkInternet(Loading_Page loading_page) {
        return new ConnectionDetector(loading_page).isConnectingToInternet();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver,new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onPause();
    }
    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }
    /**
     * Returning to this screen with ads on loads another interstitial, which again ends in
     * MainActivity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (getString(R.string.ads_visibility).equals("yes"))
        {
            fb_interstitialAd_();
        }

    }
}
