/*
 * Home screen of the app. It reads the saved theme color, sends the five menu tiles and four icon
 * buttons to one click handler, paints them with that color, and loads a banner into ll_ads when
 * ads are on. onCreate runs getIntents, then intializeView, then setTheme, because setTheme needs
 * both the color and the views. onResume repeats getIntents and setTheme, so a color chosen on
 * another screen shows on return. A click either builds an Intent for another screen or opens the
 * store page or the share sheet directly.
 */
package islamic.baby.names.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import islamic.baby.names.R;
import islamic.baby.names.other.utilHelper;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Menu tiles. Each gets the same themed background from setTheme and sends its click to
     * onClick.
     */
    RelativeLayout relBabyBoy,relBabyGirl,relFavorite,relAddName,relSetting;
    ImageButton btnRate,btnShare,btnMoreApp,btnInfo;
    TextView txtBoy,txtGirl,txtFavorite,txtAddName,txtSetting;
    GradientDrawable gd;
    utilHelper helper;
    /**
     * Theme color from shared preferences, or DEFAULT_COLOR when none has been saved. It must be
     * read in getIntents before any view is painted.
     */
    int color;
    private InterstitialAd fb_banner;
    private static final String TAG = "Main Activity ---";
    private LinearLayout ll_ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getIntents();
        intializeView();
        setTheme();
        Load_FB_BannerAd(this);

    }
    /**
     * Reads the color fresh on each call, so onResume picks up a change made while another screen
     * was in front.
     */
    private void getIntents() {
        SharedPreferences preferences = getSharedPreferences(utilHelper.FILE_NAME,Context.MODE_PRIVATE);
        color = preferences.getInt(utilHelper.COLOR,utilHelper.DEFAULT_COLOR);
    }

    private void intializeView() {
        relBabyBoy = findViewById(R.id.btnBabyBoy);
        relBabyGirl = findViewById(R.id.btnBabyGirl);
        relFavorite = findViewById(R.id.btnFavorite);
        relAddName = findViewById(R.id.btnAddName);
        relSetting = findViewById(R.id.btnSetting);

        btnRate = findViewById(R.id.rate);
        btnShare = findViewById(R.id.share);
        btnMoreApp = findViewById(R.id.more);
        btnInfo = findViewById(R.id.info);

        txtBoy = findViewById(R.id.txtBoy);
        txtGirl = findViewById(R.id.txtBaby);
        txtFavorite=findViewById(R.id.txtFavorite);
        txtAddName=findViewById(R.id.txtAddName);
        txtSetting=findViewById(R.id.txtSetting);
        ll_ads=findViewById(R.id.ll_ads);

        relSetting.setOnClickListener(this);
        relAddName.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnInfo.setOnClickListener(this);
        btnMoreApp.setOnClickListener(this);
        btnRate.setOnClickListener(this);
        relFavorite.setOnClickListener(this);
        relBabyBoy.setOnClickListener(this);
        relBabyGirl.setOnClickListener(this);

        // The helper is created here, so setTheme can only run after intializeView.
        helper = new utilHelper();

    }

    /**
     * Builds one drawable for the tiles and a second for the icon buttons. Each drawable instance
     * is shared by every view in its group.
     */
    private void setTheme(){
        helper.setActionBar(color,MainActivity.this,null,"no",-1);

        gd = helper.setRelativeLayoutTheme(color);
        relBabyBoy.setBackground(gd);
        relBabyGirl.setBackground(gd);
        relFavorite.setBackground(gd);
        relAddName.setBackground(gd);
        relSetting.setBackground(gd);

        gd = helper.setButtonTheme(color);
        btnRate.setBackground(gd);
        btnShare.setBackground(gd);
        btnMoreApp.setBackground(gd);
        btnInfo.setBackground(gd);

        txtGirl.setTextColor(color);
        txtBoy.setTextColor(color);
        txtAddName.setTextColor(color);
        txtFavorite.setTextColor(color);
        txtSetting.setTextColor(color);

        Typeface typeFace = utilHelper.getTypeFace(MainActivity.this);
        txtGirl.setTypeface(typeFace);
        txtBoy.setTypeface(typeFace);
        txtAddName.setTypeface(typeFace);
        txtFavorite.setTypeface(typeFace);
        txtSetting.setTypeface(typeFace);
    }

    @Override
    public void onClick(View v) {
        // Stays null for rate, share and more, which start their own activities. Only the cases
        // that open a screen reach startActivity below.
        Intent intent = null;
        switch (v.getId())
        {
            case R.id.btnBabyBoy:
                intent = new Intent(MainActivity.this, BabyNameActivity.class);
                // BabyNameActivity gets the gender as a label in the "Tag" extra, and the girl
                // case uses the same key.
                intent.putExtra("Tag","Baby Boy");
                break;

            case R.id.btnBabyGirl:
                intent = new Intent(MainActivity.this, BabyNameActivity.class);
                intent.putExtra("Tag","Baby Girl");
                break;

            case R.id.btnFavorite:
                intent = new Intent(MainActivity.this,favoriteActivity.class);
                break;

            case R.id.btnAddName:
                intent = new Intent(MainActivity.this,fragmentLaunchActivity.class);
                // Add-name and settings share one host activity. The lowercase "tag" extra picks
                // which of the two it shows.
                intent.putExtra("tag","addname");
                break;

            case R.id.btnSetting:
                intent = new Intent(MainActivity.this,fragmentLaunchActivity.class);
                intent.putExtra("tag","setting");
                break;

            case R.id.rate:
                rateApp();
                break;
            case R.id.share:
                shareApp();
                break;
            case R.id.more:
               moreApps();
                break;
            case R.id.info:
                intent = new Intent(MainActivity.this,infoActivity.class);
                break;

        }
        if (intent != null)
            startActivity(intent);
    }

    private void moreApps() {
        // The developer id comes from the more_apps string resource and is appended to the store's
        // developer page address.
        String link = "https://play.google.com/store/apps/developer?id="+getString(R.string.more_apps);
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);
    }

    private void rateApp() {
        // Uses this app's own package name, so the store opens this app's page.
        String link = "https://play.google.com/store/apps/details?id="+getPackageName();
        Uri uri = Uri.parse(link);
        startActivity(new Intent(Intent.ACTION_VIEW,uri));
    }

    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // With this flag, the chosen share target is cleared from this task when the task is
        // reset.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // The message is the sharing_text resource, then this app's store page address on a new
        // line.
        String shareBody =getString(R.string.sharing_text)+"\nhttps://play.google.com/store/apps/details?id="+getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(shareIntent, "Share Link!"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("resume","resume");
        getIntents();
        setTheme();
    }
    @Override
    public void onBackPressed() {

        // Back does not close at once. It opens a confirm dialog, and with setCancelable(false)
        // that dialog can't be dismissed by back or by tapping outside.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes this activity and all those below it in the task with the same affinity.
                finishAffinity();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No only closes the dialog and leaves the home screen open.
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // The button colors are set after show() because an AlertDialog creates its buttons only
        // when shown. Before that, getButton returns null.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.gray));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
    }
    public void Load_FB_BannerAd(final Activity activity){
        // Ads load only when the ads_visibility resource is exactly "yes". Any other value leaves
        // ll_ads as the layout declares it.
        if (activity.getResources().getString(R.string.ads_visibility).equals("yes"))
        {
            // Instantiate an InterstitialAd object.
            fb_banner = new InterstitialAd(activity, activity.getResources().getString(R.string.banner_id));
            fb_banner.loadAd();

            /**call ad here**/
            final AdView adView =new AdView(activity,activity.getResources().getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);
            adView.loadAd();
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "onError: "+adError );

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A view can have only one parent, and addView throws if the child already has
                    // one, so any earlier parent is detached first.
                    if (adView.getParent() != null) {
                        ((ViewGroup)adView.getParent()).removeView(adView);
                    }
                    // The container is shown only after a banner arrives. On error it keeps its
                    // layout state and the error is only logged.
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
