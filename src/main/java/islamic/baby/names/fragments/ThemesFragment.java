/*
 * Lists theme colours from the colors string array in a four-column grid and saves the one the
 * user picks. onCreateView creates helper first, reads the current colour, binds the views and
 * styles the heading and action bar with that colour. It then fills the grid and, if the
 * ads_visibility string is "yes", starts a banner ad load. The adapter calls back onColorClick,
 * which stores the colour under the preference key that the other fragments read when their view
 * is created, then leaves the screen.
 */
package islamic.baby.names.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import islamic.baby.names.R;
import islamic.baby.names.adapter.themeColorAdapter;
import islamic.baby.names.other.adMobManager;
import islamic.baby.names.other.utilHelper;

public class ThemesFragment extends Fragment implements themeColorAdapter.colorAdapterListener {

    private View view;
    utilHelper helper;
    /**
     * getIntents replaces this starting value before setTheme uses it.
     */
    private int color = Color.parseColor("#303F9F");
    TextView heading;
    RecyclerView rvColor;
    /**
     * Filled from R.array.colors, so the length of that resource array, not noOfBtn, decides how
     * many swatches appear.
     */
    private String[] colOfBtns;
    private int noOfBtn = 12;
    private GradientDrawable gd;
    private static final String TAG = "Them Frag ---";

    adMobManager ad;
    private InterstitialAd fb_banner;
    private LinearLayout ll_ads;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_themes, container, false);
        helper = new utilHelper();
        getIntents();
        initializeView();
        setTheme();
        setRecyclerView();

        Load_FB_BannerAd(getActivity());

        return view;
    }

    private void getIntents() {
        color = getContext().getSharedPreferences(utilHelper.FILE_NAME, Context.MODE_PRIVATE).getInt(utilHelper.COLOR, utilHelper.DEFAULT_COLOR);
    }


    private void initializeView() {
        ad = new adMobManager();
        heading = view.findViewById(R.id.txt_heading);
        rvColor = view.findViewById(R.id.rel_btnview);
        ll_ads = view.findViewById(R.id.ll_ads);
        colOfBtns = new String[noOfBtn];
        colOfBtns = getContext().getResources().getStringArray(R.array.colors);
    }

    private void setTheme() {
        helper.setActionBar(color, getActivity(), view, "setting", 0);

        gd = helper.setRelativeLayoutTheme(color);
        heading.setBackground(gd);

        Typeface typeFace = utilHelper.getTypeFace(getContext());

        heading.setTypeface(typeFace);

        heading.setTextColor(color);

    }

    private void setRecyclerView() {

        // Four columns per row: with 12 colours the grid shows 3 rows.
        rvColor.setLayoutManager(new GridLayoutManager(getContext(), 4));
        themeColorAdapter adapter = new themeColorAdapter(colOfBtns, this, getContext());
        rvColor.setAdapter(adapter);
    }

    @Override
    public void onColorClick(int color) {
        // commit writes synchronously, so the new colour is stored before onBackPressed leaves
        // this screen; fragments that read the colour in onCreateView use it the next time their
        // view is created.
        SharedPreferences.Editor editor = getContext().getSharedPreferences(utilHelper.FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(utilHelper.COLOR, color);
        editor.commit();
        getActivity().onBackPressed();
    }

    public void Load_FB_BannerAd(Activity activity) {
        // Ads load only when the ads_visibility string resource is exactly "yes"; any other value
        // skips the ad objects and the listener entirely.
        if (activity.getResources().getString(R.string.ads_visibility).equals("yes")) {
            fb_banner = new InterstitialAd(activity, activity.getResources().getString(R.string.banner_id));
            fb_banner.loadAd();

            AdView adView = new AdView(activity, activity.getResources().getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);
            adView.loadAd();
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "onError: " + adError);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Detaching from a previous parent first keeps addView from throwing when the
                    // banner is already attached.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    ll_ads.setVisibility(View.VISIBLE);
                    ll_ads.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            adView.setAdListener(adListener);
        }
    }
}
