/*
 * Shows a form where the user enters a baby name, its meaning and a gender, then saves it through
 * an asynchronous SQLite task. onCreateView reads the saved theme colour, binds the views and
 * makes this fragment their click and focus listener, paints them, then starts a banner ad load.
 * The two gender buttons switch the Gender field and swap their styles. The save area runs
 * validation, which copies the inputs into the shared bModel, and calls addName only if that
 * passes. Touching or focusing a text field hides the ad strip, and a click on the main layout
 * shows it again.
 */
package islamic.baby.names.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import islamic.baby.names.R;
import islamic.baby.names.other.BabyNameModel;
import islamic.baby.names.other.adMobManager;
import islamic.baby.names.other.utilHelper;
import islamic.baby.names.sqlite.sqliteHelper;

import java.util.ArrayList;

public class AddNameFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {
    private View view;
    RelativeLayout relMain, relBabyName, relMeanName, relSavebtn, relAdd;
    private GradientDrawable gd;
    Button rg_boy, rg_girl;
    TextView txt_babyName, txt_meanName, txt_rgBoy, txt_rgGirl, txt_btn_save;
    EditText et_babyName, et_meanName;
    utilHelper helper;
    BabyNameModel bModel;
    /**
     * Holds the gender written into bModel on save; intializeView sets it to utilHelper.BOY and
     * only the two gender buttons change it afterwards.
     */
    String Gender;
    /**
     * color is the theme colour read from shared preferences; borderColor is paired with whichever
     * gender button is not selected.
     */
    int color;
    int borderColor;
    private static final String TAG = "Add name frag --";
    adMobManager ad;
    private InterstitialAd fb_banner;
    private LinearLayout ll_ads;


    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_name, container, false);
        // Order matters: getIntents must set color before setTheme uses it, and intializeView must
        // create helper and find the views before setTheme touches them.
        getIntents();
        intializeView();
        setTheme();

        Load_FB_BannerAd(getActivity());

        return view;
    }

    private void getIntents() {
        // Falls back to utilHelper.DEFAULT_COLOR when no theme has been picked; ThemesFragment
        // writes this same key in the same preferences file.
        color = getContext().getSharedPreferences(utilHelper.FILE_NAME, Context.MODE_PRIVATE).getInt(utilHelper.COLOR, utilHelper.DEFAULT_COLOR);
        borderColor = Color.parseColor("#968D7C");
    }

    private void intializeView() {
        ad = new adMobManager();
        relMain = view.findViewById(R.id.rel_main);
        relBabyName = view.findViewById(R.id.rel_baby_name);
        relMeanName = view.findViewById(R.id.rel_mean_name);
        relSavebtn = view.findViewById(R.id.relSave);
        relAdd = view.findViewById(R.id.rel_ad);
        rg_boy = view.findViewById(R.id.btnrgBoy);
        rg_girl = view.findViewById(R.id.btnrgGirl);
        txt_babyName = view.findViewById(R.id.txt_babyname);
        txt_meanName = view.findViewById(R.id.txt_mean_name);
        txt_rgBoy = view.findViewById(R.id.txtBoy);
        txt_rgGirl = view.findViewById(R.id.txtGirl);
        txt_btn_save = view.findViewById(R.id.txtSave);
        et_babyName = view.findViewById(R.id.et_baby_name);
        et_meanName = view.findViewById(R.id.et_mean_name);

        ll_ads = view.findViewById(R.id.ll_ads);


        // One listener serves every control and onClick tells them apart by view id; the text
        // fields also get focus listeners because a tap that only moves focus into an EditText may
        // not raise a click.
        rg_boy.setOnClickListener(this);
        rg_girl.setOnClickListener(this);
        relSavebtn.setOnClickListener(this);
        et_babyName.setOnClickListener(this);
        et_babyName.setOnFocusChangeListener(this);
        et_meanName.setOnFocusChangeListener(this);
        et_meanName.setOnClickListener(this);
        relMeanName.setOnClickListener(this);
        relBabyName.setOnClickListener(this);
        relMain.setOnClickListener(this);

        helper = new utilHelper();
        bModel = new BabyNameModel();
        // Boy is the starting choice, matching setTheme, which styles rg_boy as the selected
        // button.
        Gender = utilHelper.BOY;

    }

    private void setTheme() {
        helper.setActionBar(color, getActivity(), view, "add name", 0);
        gd = helper.setRelativeLayoutTheme(color);
        relBabyName.setBackground(gd);

        gd = helper.setRelativeLayoutTheme(color);
        relMeanName.setBackground(gd);

        gd = helper.setRelativeLayoutTheme(color);
        relSavebtn.setBackground(gd);

        txt_rgGirl.setTextColor(color);
        txt_rgBoy.setTextColor(color);
        txt_btn_save.setTextColor(color);
        txt_babyName.setTextColor(color);
        txt_meanName.setTextColor(color);

        setRadioubtnTheme(rg_boy, rg_girl);

        Typeface typeFace = utilHelper.getTypeFace(getContext());

        txt_rgBoy.setTypeface(typeFace);
        txt_meanName.setTypeface(typeFace);
        txt_babyName.setTypeface(typeFace);
        txt_btn_save.setTypeface(typeFace);
        txt_rgGirl.setTypeface(typeFace);
    }

    /**
     * Draws a two-button toggle: the selected button gets the theme colour paired with white, the
     * other gets white paired with borderColor, so swapping the arguments moves the highlight.
     */
    private void setRadioubtnTheme(Button selected, Button unselected) {
        gd = helper.setRadioButtonTheme(color, Color.WHITE);
        selected.setBackground(gd);

        gd = helper.setRadioButtonTheme(Color.WHITE, borderColor);
        unselected.setBackground(gd);
    }

    @Override
    public void onClick(View view) {
        // Each case matches a view id registered in intializeView; clicks on rel_baby_name and
        // rel_mean_name match no case and do nothing here.
        switch (view.getId()) {
            case R.id.btnrgBoy:
                Gender = utilHelper.BOY;
                setRadioubtnTheme(rg_boy, rg_girl);
                break;

            case R.id.btnrgGirl:
                Gender = utilHelper.GIRL;
                setRadioubtnTheme(rg_girl, rg_boy);
                break;

            case R.id.et_baby_name:
                hideAd();
                break;

            case R.id.et_mean_name:
                hideAd();
                break;

            case R.id.relSave:
                // bModel is filled inside validation, so addName only runs with the latest inputs
                // and gender.
                if (validation()) {
                    addName();
                }
                break;

            case R.id.rel_main:
                showAd();
                break;
        }
    }

    private void showAd() {
        ll_ads.setVisibility(View.VISIBLE);
    }

    private void hideAd() {
        ll_ads.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs the insert on sqliteHelper's AsyncTask with FUNCTION_ADD_NAME and the already filled
     * bModel. The callback reads the result string from the first list element, and only the exact
     * text "success" counts as inserted. A null list shows no message.
     */
    private void addName() {
        new sqliteHelper.sqliteAsyncTask(getActivity(), utilHelper.FUNCTION_ADD_NAME, bModel, new sqliteHelper.sqliteAsyncTask.getData() {
            @Override
            public void getBabyName(ArrayList<BabyNameModel> modelArray) {
                if (modelArray != null) {
                    if (modelArray.get(0).getRes().equals("success")) {
                        showToast("Successfully inserted");
                    } else {
                        showToast("Insertion failed try again");
                    }
                }
            }
        }).execute();

    }

    @NonNull
    private Boolean validation() {
        // Both fields must be non-empty, and nothing is trimmed, so a name of "  " with a meaning
        // of "x" still passes.
        String bName = et_babyName.getText().toString();
        String mName = et_meanName.getText().toString();
        if (!bName.isEmpty() && !mName.isEmpty()) {
            bModel.setName(bName);
            bModel.setMean(mName);
            bModel.setGender(Gender);
            // Every newly added name starts as not a favourite (0).
            bModel.setIsFav(0);
            return true;
        } else {
            showToast("Enter Details");
            return false;
        }
    }

    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Any focus change, gained or lost, hides the ad strip; b only says which and is just
        // logged.
        Log.e("tag", String.valueOf(b));
        hideAd();
    }

    //Load FaceBook AdBanner
    public void Load_FB_BannerAd(Activity activity) {
        fb_banner = new InterstitialAd(activity, activity.getResources().getString(R.string.banner_id));
        fb_banner.loadAd();

        // The banner is added to ll_ads only in onAdLoaded, so on a load error the strip gets no
        // banner and the error is only logged.
        AdView adView = new AdView(activity, activity.getResources().getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "onError: " + adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Detaching from a previous parent first avoids the IllegalStateException that
                // addView throws for a view that already has a parent.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // Showing ll_ads here overrides an earlier hideAd until the next field touch or
                // focus change.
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
