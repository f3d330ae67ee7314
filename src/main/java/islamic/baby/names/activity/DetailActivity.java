/*
 * Shows one name per page in a ViewPager over a list picked by the "Tag" extra, or reread from the
 * database when that list is null or empty. position, id, isFav, shareName and shareMean describe
 * the page on screen. They are filled when the pager is built and refreshed on every page change.
 * Share sends a text intent built from them. Favorite flips isFav, redraws the button, writes the
 * flag through sqliteAsyncTask and, on success, copies it into the list entry. onCreate must call
 * getIntents before intializeView, which needs Tag, gender and charToSearch, and intializeView
 * before SetTheme, which needs helper and the buttons.
 */
package islamic.baby.names.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import islamic.baby.names.R;
import islamic.baby.names.adapter.detailedViewPagerAdapter;
import islamic.baby.names.other.BabyNameModel;
import islamic.baby.names.other.adMobManager;
import islamic.baby.names.other.utilHelper;
import islamic.baby.names.sqlite.sqliteHelper;

import java.util.ArrayList;

/**
 * Pages through the list shared by the screen that started it, starting at the given position.
 * Share and favorite act on the page currently shown.
 */
public class DetailActivity extends AppCompatActivity implements View.OnClickListener
{
    private static final String TAG = "Detail Activity";
    private String gender;
    private int color;
    String title, funcion_name;
    /**
     * Static, so it is shared by every DetailActivity instance. It is updated on each page change,
     * and updateIsFav reads it.
     */
    static int position;
    private String shareName, shareMean;
    private LinearLayout ll_ads;
    String Tag;
    ViewPager viewpager;
    detailedViewPagerAdapter pageradapter = null;
    /**
     * When taken from another activity, this is the same list object, so a favorite flag set here
     * is also seen by that activity's list.
     */
    static ArrayList<BabyNameModel> Name_List;
    adMobManager ad;
    private String charToSearch;
    ImageView img_icon;
    private utilHelper helper;
    ImageButton btn_share, btn_fav;
    RelativeLayout rel_ad;
    /**
     * Expected to be 0 or 1. Any other value leaves the button image as it was and is not toggled
     * by updateIsFav.
     */
    static int isFav;
    /**
     * Row id of the page shown, which updateIsFav sends with the new flag.
     */
    long id;
    private InterstitialAd fb_banner;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_page);
        getIntents();
        intializeView();
        SetTheme();

        Load_FB_BannerAd(this);
    }

    private void getIntents()
    {
        SharedPreferences preferences = getSharedPreferences(utilHelper.FILE_NAME, MODE_PRIVATE);
        color = preferences.getInt(utilHelper.COLOR, utilHelper.DEFAULT_COLOR);
        Intent i = getIntent();
        Tag = i.getStringExtra("Tag");
        title = i.getStringExtra("Gender");
        // The caller must pass "Gender"; a missing extra makes title null, and equals throws.
        if (title.equals("Baby Girl"))
        {
            gender = utilHelper.GIRL;
        } else
        {
            gender = utilHelper.BOY;
        }

        // Defaults to 0 when the caller does not send a position.
        position = i.getIntExtra("position", 0);
        charToSearch = i.getStringExtra("charToSearch");
    }

    private void intializeView()
    {
        ad = new adMobManager();
        helper = new utilHelper();
        btn_share = findViewById(R.id.img_btn_share);
        btn_fav = findViewById(R.id.img_btn_fav);
        img_icon = findViewById(R.id.imgGender);
        ll_ads = findViewById(R.id.ll_ads);
        // If Tag matches neither activity, this empty list remains and leads to a database read
        // below.
        Name_List = new ArrayList<>();

        btn_fav.setOnClickListener(this);
        btn_share.setOnClickListener(this);

        ad.Load_FB_IntertitialAd(this);

        // Tag must not be null, or equals throws.
        if (Tag.equals(utilHelper.BABY_NAME_ACTIVITY))
        {
            Name_List = BabyNameActivity.Name_List;
        } else if (Tag.equals(utilHelper.FAV_ACTIVITY))
        {
            Name_List = favoriteActivity.Name_List;
        }
        // A list that is gone (the process was restarted) or empty is read again from the
        // database, which then shows it. Runs before SetTheme, but setFavBtn only needs helper and
        // btn_fav, which are already assigned here.
        if (Name_List == null || Name_List.size() == 0)
        {
            Name_List = new ArrayList<>();
            getListFromDatabase(charToSearch);
        } else
        {
            setNameListRecyclerView();
        }
    }

    private void SetTheme()
    {
        helper.setActionBar(color, this, null, title, 0);

        // Each button gets its own drawable from setButtonTheme in the theme color.
        GradientDrawable drawable = helper.setButtonTheme(color);
        btn_share.setBackground(drawable);
        // If the list is still loading, this shows the static isFav left from before;
        // setNameListRecyclerView calls setFavBtn again once the list arrives.
        setFavBtn();

        // The gender picks the icon, and the icon is tinted with the theme color.
        if (gender.equals(utilHelper.GIRL))
        {
            img_icon.setImageResource(R.drawable.girl);
            img_icon.setColorFilter(color);
        } else if (gender.equals(utilHelper.BOY))
        {
            img_icon.setImageResource(R.drawable.boy);
            img_icon.setColorFilter(color);
        }
    }

    private void getListFromDatabase(String charToSearch)
    {
        BabyNameModel m = new BabyNameModel();
        m.setGender(gender);
        m.setCharToSearch(charToSearch);

        // The favorites marker selects the favorites query; any other value queries names by that
        // character or text.
        if (charToSearch.equals(utilHelper.FAV_DETAIL_PAGE_CHAR))
        {
            funcion_name = utilHelper.FUNCTION_GET_FAV;
        } else
        {
            funcion_name = utilHelper.FUNCTION_GET_NAME;
        }

        // Always true when called from intializeView, which has just replaced the list with an
        // empty one.
        if (Name_List.size() == 0)
        {
            new sqliteHelper.sqliteAsyncTask(this, funcion_name, m, new sqliteHelper.sqliteAsyncTask.getData()
            {
                @Override
                public void getBabyName(ArrayList<BabyNameModel> list_of_babyName)
                {
                    // An empty or failed result leaves the pager without an adapter.
                    if (list_of_babyName.size() != 0 && list_of_babyName.get(0).getRes().equals("success"))
                    {
                        Name_List = list_of_babyName;
                        setNameListRecyclerView();
                    }
                }
            }).execute();
        }
    }

    private void setNameListRecyclerView()
    {
        pageradapter = new detailedViewPagerAdapter(this, Name_List, color, this);
        // position must be below Name_List.size(); for example, position 5 in a three-name list
        // throws.
        id = Name_List.get(position).getId();
        isFav = Name_List.get(position).getIsFav();
        shareName = Name_List.get(position).getName();
        shareMean = Name_List.get(position).getMean();
        setFavBtn();

        viewpager = findViewById(R.id.viewpager);
        viewpager.setAdapter(pageradapter);
        // The listener is added after setCurrentItem, so this first page does not reach
        // onPageSelected; that is why the fields above are filled directly.
        viewpager.setCurrentItem(position);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {

            }

            @Override
            public void onPageSelected(int i)
            {
                // Updating the static position here lets updateIsFav record which page was tapped.
                position = i;
                id = Name_List.get(i).getId();
                isFav = Name_List.get(i).getIsFav();
                shareName = Name_List.get(i).getName();
                shareMean = Name_List.get(i).getMean();
                setFavBtn();
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });
    }

    private void setFavBtn()
    {
        if (isFav == 0)
        {
            btn_fav.setImageResource(R.drawable.unfav);
        } else if (isFav == 1)
        {
            btn_fav.setImageResource(R.drawable.fav);
        }
        // The background is reapplied on every call, not only in SetTheme.
        GradientDrawable drawable = helper.setButtonTheme(color);
        btn_fav.setBackground(drawable);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_btn_share:
                shareNameAndMean();
                break;

            case R.id.img_btn_fav:
                updateIsFav();
                // The button shows the toggled flag at once, before the database write finishes.
                setFavBtn();
                break;
        }
    }

    private void shareNameAndMean()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Baby Name");
        // The text holds the title, the name, its meaning and a store URL built from this app's
        // package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, title + "\n\nName : " + shareName + "\n\nMeaning : " + shareMean + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    private void updateIsFav()
    {
        BabyNameModel m = new BabyNameModel();
        // Flips 0 to 1 and 1 to 0. The new value is both shown and sent.
        if (isFav == 0)
        {
            isFav = 1;
        } else if (isFav == 1)
        {
            isFav = 0;
        }
        m.setId(id);
        m.setIsFav(isFav);
        final int tapped = position;
        new sqliteHelper.sqliteAsyncTask(this, utilHelper.FUNCTION_UPDATE_IS_FAV, m, new sqliteHelper.sqliteAsyncTask.getData()
        {
            @Override
            public void getBabyName(ArrayList<BabyNameModel> list_of_babyName)
            {
                // If the result is empty or failed, the list entry keeps its old flag while isFav
                // already holds the new one.
                if (list_of_babyName.size() != 0 && list_of_babyName.get(0).getRes().equals("success"))
                {
                    // The page tapped, even if another is shown by now.
                    Name_List.get(tapped).setIsFav(list_of_babyName.get(0).getIsFav());
                }
            }
        }).execute();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        ad.onbackPress(this);
    }

    public void Load_FB_BannerAd(final Activity activity)
    {
        // Ads load only when the string resource ads_visibility is exactly "yes".
        if (activity.getResources().getString(R.string.ads_visibility).equals("yes"))
        {
            fb_banner = new InterstitialAd(activity, activity.getResources().getString(R.string.banner_id));
            fb_banner.loadAd();
            final AdView adView = new AdView(activity, activity.getResources().getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);
            adView.loadAd();
            adView.setAdListener(new AdListener()
            {
                @Override
                public void onError(Ad ad, AdError adError)
                {
                    Log.e(TAG, "onError: " + adError);
                }

                @Override
                public void onAdLoaded(Ad ad)
                {
                    if (adView.getParent() != null)
                    {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    // The ad row is made visible only once a banner has loaded.
                    ll_ads.setVisibility(View.VISIBLE);
                    ll_ads.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad)
                {

                }

                @Override
                public void onLoggingImpression(Ad ad)
                {

                }
            });
        }
    }
}
