/*
 * Lists the names marked as favorite, split by gender with two tab labels. The query runs in
 * sqliteHelper's async task, and its callback either fills the RecyclerView or shows the not-found
 * text. A tab click changes gender and queries again, and onResume repeats the query so changes
 * made on the detail screen show on return. A banner is loaded into ll_ads as on the home screen.
 * An ad manager is loaded at start and given the activity on back.
 */
package islamic.baby.names.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import islamic.baby.names.R;
import islamic.baby.names.adapter.BabyNameListAdapter;
import islamic.baby.names.other.BabyNameModel;
import islamic.baby.names.other.adMobManager;
import islamic.baby.names.other.utilHelper;
import islamic.baby.names.sqlite.sqliteHelper;

import java.util.ArrayList;

public class favoriteActivity extends AppCompatActivity implements View.OnClickListener, BabyNameListAdapter.BabyNameListener {
    TextView txt_boy, txt_girl, txt_data_not_found;
    LinearLayout tab;
    GradientDrawable gd;
    utilHelper helper;
    /**
     * Screen metrics, measured in SetTheme and passed to each new adapter.
     */
    private DisplayMetrics metrics;
    BabyNameListAdapter bAdapter;
    RecyclerView rel_fav_data;
    /**
     * Replaced as a whole by each successful query. It is static and public, so other classes can
     * reach the current list.
     */
    public static ArrayList<BabyNameModel> Name_List;
    int color;
    /**
     * Current tab. It starts on boys and changes only on tab clicks, so onResume reloads the last
     * chosen tab.
     */
    String gender = utilHelper.BOY;
    adMobManager ad;
    private InterstitialAd fb_banner;
    private static final String TAG = "Favourite Activity --";
    private LinearLayout ll_ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        getIntents();
        intializeView();
        SetTheme();
        Load_FB_BannerAd(this);

    }
    private void intializeView() {
        ad = new adMobManager();
        helper = new utilHelper();
        rel_fav_data = findViewById(R.id.rel_fav_data);
        tab = findViewById(R.id.tab);
        txt_boy = findViewById(R.id.txt_boy);
        txt_girl = findViewById(R.id.txt_girl);
        txt_data_not_found = findViewById(R.id.txt_data_not_found);
        ll_ads=findViewById(R.id.ll_ads);

        // Boy is the selected tab at start, matching the default gender.
        setTextviewTheme(txt_boy, txt_girl);
        txt_boy.setOnClickListener(this);
        txt_girl.setOnClickListener(this);

        Name_List = new ArrayList<>();
        rel_fav_data.setLayoutManager(new LinearLayoutManager(favoriteActivity.this));
        // First query. On first start onResume runs another one right after, so the list is
        // fetched twice.
        getFavBabyList(gender);
        ad.Load_FB_IntertitialAd(this);
    }

    private void SetTheme() {
        helper.setActionBar(color,favoriteActivity.this,null,"Favorite",0);
        gd = helper.setTabTheme(color);
        tab.setBackground(gd);

        Typeface typeFace = utilHelper.getTypeFace(favoriteActivity.this);
        txt_boy.setTypeface(typeFace);
        txt_girl.setTypeface(typeFace);
        txt_data_not_found.setTypeface(typeFace);

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

    }

    private void getIntents() {
        SharedPreferences preferences = getSharedPreferences(utilHelper.FILE_NAME,Context.MODE_PRIVATE);
        color = preferences.getInt(utilHelper.COLOR,utilHelper.DEFAULT_COLOR);
    }

    /**
     * Swaps the tab colors: the selected label gets the theme color as fill with white text, and
     * the other gets a white fill with theme-colored text.
     */
    private void setTextviewTheme(TextView selected, TextView unselected) {
        selected.setBackgroundColor(color);
        unselected.setTextColor(color);
        selected.setTextColor(Color.WHITE);
        unselected.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_boy:
                gender = utilHelper.BOY;
                setTextviewTheme(txt_boy,txt_girl);
                getFavBabyList(gender);                    //get data from sqlite and manage it
                break;
            case R.id.txt_girl:
                gender = utilHelper.GIRL;
                setTextviewTheme(txt_girl,txt_boy);
                getFavBabyList(gender);                    //get data from sqlite and manage it
                break;
        }

    }

    /**
     * Only gender is set on the model. FUNCTION_GET_FAV tells the task which query to run, and the
     * result arrives in getBabyName.
     */
    private void getFavBabyList(String gender) {
        BabyNameModel model = new BabyNameModel();
        model.setGender(gender);
        new sqliteHelper.sqliteAsyncTask(this, utilHelper.FUNCTION_GET_FAV, model, new sqliteHelper.sqliteAsyncTask.getData() {
            @Override
            public void getBabyName(final ArrayList<BabyNameModel> nameList) {
                // An empty list means no favorites for this gender. The list is then made
                // INVISIBLE and the not-found text shown.
                if (nameList.size()!=0){

                    // The status comes from the first item's getRes. Any status other than
                    // "success" only logs, and the views keep what they last showed.
                    if (nameList.get(0).getRes().equals("success")){
                        Name_List = nameList;
                        rel_fav_data.setVisibility(View.VISIBLE);
                        txt_data_not_found.setVisibility(View.GONE);
                        setRecyclerView();
                        Log.e("status","success");
                    }else{
                        Log.e("status","failed");
                    }
                }
                else {
                    Log.e("status","no data found");
                    rel_fav_data.setVisibility(View.INVISIBLE);
                    txt_data_not_found.setVisibility(View.VISIBLE);
                }

            }
        }).execute();
    }
    private void setRecyclerView() {
        // Builds a fresh adapter on each load rather than updating the old one, passing the theme
        // color and screen metrics.
        if (Name_List.size()!=0){
            bAdapter = new BabyNameListAdapter(Name_List, this,rel_fav_data,this,color,metrics);
            rel_fav_data.setAdapter(bAdapter);
        }

    }
    @Override
    public void onLoadMore() {}

    @Override
    public void onItemClick(BabyNameModel name_list,int adapterPosition) {
        // The Gender extra is "Baby boy" or "Baby Girl", chosen from the current tab rather than
        // from the tapped item.
        String tag;
        if (gender.equals(utilHelper.BOY))
            tag = "Baby boy";
        else{
            tag = "Baby Girl";
        }

        Intent intent = new Intent(favoriteActivity.this,DetailActivity.class);
        // Tag carries FAV_ACTIVITY instead of a gender label, along with the tapped row's position
        // and its charToSearch value.
        intent.putExtra("Tag", utilHelper.FAV_ACTIVITY);
        intent.putExtra("Gender", tag);
        intent.putExtra("position",adapterPosition);
        intent.putExtra("charToSearch",name_list.getCharToSearch());
        startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        getFavBabyList(gender);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and finishes the activity; then the ad manager is
        // given the activity.
        super.onBackPressed();
        ad.onbackPress(this);
    }
    /**
     * Same banner loading as on the home screen. It runs only when ads_visibility is "yes", and
     * the banner joins ll_ads only after it loads, detached first from any earlier parent.
     */
    public void Load_FB_BannerAd(final Activity activity){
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
                    if (adView.getParent() != null) {
                        ((ViewGroup)adView.getParent()).removeView(adView);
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
            });
        }

    }


}
