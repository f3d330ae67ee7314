/*
 * Shows the names of one gender, read from SQLite through sqliteHelper.sqliteAsyncTask, and
 * publishes the current list in the static Name_List, which DetailActivity reads. onCreate reads
 * the theme color and gender, builds the views and ads, and then requests the first page. After
 * that, index taps, search-text changes and onLoadMore choose which query replaces or extends the
 * list. isLoadDataWithLimit records whether the paged "#" list is showing, and is_load stops the
 * code's own clearing of the search box from starting a search. Touch and focus handlers hide the
 * keyboard and toggle the banner row while the user types.
 */
package islamic.baby.names.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import islamic.baby.names.adapter.BabyNameIndexAdapter;
import islamic.baby.names.adapter.BabyNameListAdapter;
import islamic.baby.names.other.BabyNameModel;
import islamic.baby.names.other.adMobManager;
import islamic.baby.names.other.utilHelper;
import islamic.baby.names.sqlite.sqliteHelper;

import java.util.ArrayList;

/**
 * Lists boy or girl names, either as one paged list (index "#") or filtered by a letter or by the
 * search text. Tapping a name opens DetailActivity on the same list.
 */
public class BabyNameActivity extends AppCompatActivity implements BabyNameIndexAdapter.BabyNameIndexListener, BabyNameListAdapter.BabyNameListener, TextWatcher
{
    private static final String TAG = "BabyName Activity --";
    RecyclerView rv_index, rv_list_name;
    private String gender;
    /**
     * Holds the default only until getIntents replaces it with the saved preference.
     */
    int color = utilHelper.DEFAULT_COLOR;
    RelativeLayout rel_search;
    EditText et_search;
    adMobManager ad;
    utilHelper helper;
    String title;
    ProgressBar pb;
    /**
     * Replaced by each letter or search result and by the first page. Later pages are appended to
     * this same list object, and the adapter is then notified.
     */
    public static ArrayList<BabyNameModel> Name_List;
    /**
     * Rows of the index list. "#" selects the paged full list; each letter filters by that letter.
     */
    String[] charArray = {"#", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
    BabyNameListAdapter adapter;
    /**
     * 1 means an index tap is clearing the search box, which must not start a search. 2 means a
     * load succeeded and 0 that the box was cleared; both let text changes search again.
     */
    int is_load = 0;
    /**
     * limit is the page size. offset is the first row of the next page and grows by limit on each
     * onLoadMore.
     */
    int limit = utilHelper.LIMIT;
    int offset = utilHelper.OFF_SET;
    /**
     * True only while the paged "#" list is showing, so that onLoadMore appends pages only to that
     * list.
     */
    Boolean isLoadDataWithLimit;
    /**
     * Assigned only when ads are enabled; otherwise it stays null.
     */
    private InterstitialAd fb_banner;
    /**
     * Filled in SetTheme and passed to every list adapter, so SetTheme must run before any load
     * result arrives.
     */
    private DisplayMetrics metrics;
    public LinearLayout ll_ads;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_name);
        // Keeps the keyboard closed at start even if the search field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // getIntents sets color, title and gender, and intializeView creates helper and
        // rel_search; SetTheme needs all of these, so this order matters.
        getIntents();
        intializeView();
        SetTheme();

        setIndexRecyclerView();
        pb.setVisibility(View.VISIBLE);
        // Because the first request uses offset OFF_SET, its result replaces Name_List and builds
        // the adapter, provided OFF_SET is 0.
        getListFromDatabaseWithLimit(offset, limit);
        isLoadDataWithLimit = true;
    }

    private void getIntents()
    {
        SharedPreferences preferences = getSharedPreferences(utilHelper.FILE_NAME, MODE_PRIVATE);
        color = preferences.getInt(utilHelper.COLOR, utilHelper.DEFAULT_COLOR);
        Intent i = getIntent();
        // The caller must pass "Tag". If it is missing, title is null and equals throws. Any value
        // other than "Baby Girl" selects boys.
        title = i.getStringExtra("Tag");
        if (title.equals("Baby Girl"))
        {
            gender = utilHelper.GIRL;
        } else
        {
            gender = utilHelper.BOY;
        }
    }

    private void intializeView()
    {
        ad = new adMobManager();
        helper = new utilHelper();
        pb = findViewById(R.id.progrss_bar);
        rv_list_name = findViewById(R.id.rv_list_of_name);
        rv_index = findViewById(R.id.rv_index);
        rel_search = findViewById(R.id.rel_search);
        ll_ads = findViewById(R.id.ll_ads);
        ll_ads.setVisibility(View.VISIBLE);
        et_search = findViewById(R.id.et_search);
        // The activity is its own TextWatcher, so every edit reaches afterTextChanged.
        et_search.addTextChangedListener(this);

        // Losing focus closes the keyboard and shows the ad row again; gaining focus hides the ad
        // row.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    hideKeyboard(v);
                } else
                {
                    ll_ads.setVisibility(View.GONE);
                }
            }
        });

        rv_index.setLayoutManager(new LinearLayoutManager(this));
        rv_list_name.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty until the first load succeeds; DetailActivity treats an empty list as one
        // to reread.
        Name_List = new ArrayList<>();

        // Needs ll_ads from above, because the loaded banner is added to it.
        Load_FB_BannerAd(this);
        ad.Load_FB_IntertitialAd(this);
    }

    private void SetTheme()
    {
        helper.setActionBar(color, this, null, title, 0);
        rel_search.setBackgroundColor(color);
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    private void setIndexRecyclerView()
    {
        // This activity receives onIndexClick for every row tapped.
        BabyNameIndexAdapter adapter = new BabyNameIndexAdapter(charArray, color, this, this);
        rv_index.setAdapter(adapter);
    }

    private void setNameListRecyclerView()
    {
        // A new adapter is built each time the whole list is replaced; it calls back here for
        // onLoadMore and onItemClick.
        adapter = new BabyNameListAdapter(Name_List, this, rv_list_name, this, color, metrics);
        rv_list_name.setAdapter(adapter);
    }

    /**
     * The parameter offset is final so the callback sees the offset of this request, not the
     * field, which may have moved on.
     */
    private void getListFromDatabaseWithLimit(final int offset, int limit)
    {
        BabyNameModel m = new BabyNameModel();
        m.setGender(gender);
        m.setCharToSearch("#");
        new sqliteHelper.sqliteAsyncTask(this, utilHelper.FUNCTION_GET_NAME_WITH_LIMIT, m, offset, limit, new sqliteHelper.sqliteAsyncTask.getData()
        {
            @Override
            public void getBabyName(ArrayList<BabyNameModel> list_of_babyName)
            {
                // An empty or failed result changes nothing. The progress bar stays up, is_load
                // keeps its value, and offset stays advanced.
                if (list_of_babyName.size() != 0 && list_of_babyName.get(0).getRes().equals("success"))
                {
                    pb.setVisibility(View.GONE);
                    // Example with limit 20: the request at offset 0 replaces the list, and the
                    // one at offset 40 appends rows 40–59, making 60 entries.
                    if (offset == 0)
                    {
                        Name_List = list_of_babyName;
                        setNameListRecyclerView();
                    } else
                    {
                        Name_List.addAll(list_of_babyName);
                        adapter.notifyDataSetChanged();
                    }
                    is_load = 2;
                }
            }
        }).execute();
    }

    /**
     * Loads all matches for a letter or search text at once. A successful result replaces the
     * whole list; an empty one leaves the previous list on screen.
     */
    private void getListFromDatabase(String charToSearch)
    {
        BabyNameModel m = new BabyNameModel();
        m.setGender(gender);
        m.setCharToSearch(charToSearch);
        new sqliteHelper.sqliteAsyncTask(this, utilHelper.FUNCTION_GET_NAME, m, new sqliteHelper.sqliteAsyncTask.getData()
        {
            @Override
            public void getBabyName(ArrayList<BabyNameModel> list_of_babyName)
            {
                if (list_of_babyName.size() != 0 && list_of_babyName.get(0).getRes().equals("success"))
                {
                    Name_List = list_of_babyName;
                    setNameListRecyclerView();
                    is_load = 2;
                }
            }
        }).execute();
    }

    @Override
    public void onIndexClick(String charToSearch)
    {
        // Paging restarts from the first page whenever "#" is tapped.
        if (charToSearch.equals("#"))
        {
            offset = utilHelper.OFF_SET;
            limit = utilHelper.LIMIT;
            isLoadDataWithLimit = true;
            getListFromDatabaseWithLimit(offset, limit);
        } else
        {
            // Turning paging off stops onLoadMore from appending pages to a letter list.
            isLoadDataWithLimit = false;
            getListFromDatabase(charToSearch);
        }
        // setText runs the TextWatcher synchronously. While is_load is 1, afterTextChanged skips
        // the search, so clearing the box does not override the index query. Resetting to 0 lets
        // typing search again.
        is_load = 1;
        et_search.setText("");
        is_load = 0;
        ll_ads.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(BabyNameModel m, int position)
    {
        Intent i = new Intent(this, DetailActivity.class);
        // DetailActivity uses this tag to take BabyNameActivity.Name_List, and position indexes
        // into that list.
        i.putExtra("Tag", utilHelper.BABY_NAME_ACTIVITY);
        // Sends the title rather than the gender constant, because DetailActivity compares it with
        // "Baby Girl".
        i.putExtra("Gender", title);
        i.putExtra("position", position);
        // DetailActivity needs this only if it has to reread the list.
        i.putExtra("charToSearch", m.getCharToSearch());
        startActivity(i);
    }

    @Override
    public void onLoadMore()
    {
        // While the adapter reports a load in progress, the request is dropped, so one scroll does
        // not fetch a page twice.
        if (!adapter.getLoading())
        {
            if (isLoadDataWithLimit)
            {
                // Only the paged "#" list grows. With limit 20, offset 0 becomes 20.
                offset = offset + limit;
                getListFromDatabaseWithLimit(offset, limit);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Every edit hides the ad row, including the index's own clearing; onIndexClick shows it
        // again.
        ll_ads.setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Only the index's clearing is skipped. Any other change, including the user emptying the
        // box, runs a search with the current text.
        if (is_load!=1)
        {
            String search = editable.toString();
            // Search results are not paged, so onLoadMore stops appending.
            isLoadDataWithLimit = false;
            getListFromDatabase(search);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Runs for every touch. The keyboard stays only when the touch lands inside a focused
        // EditText; otherwise it is hidden.
        View view = getCurrentFocus();
        if (view instanceof EditText && isTouchInsideView(event, view))
        {

        } else
        {
            // touch outside the focused search field hides the keyboard
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getWindow().getDecorView();
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Shows the ad row on every touch, even inside the search field, and then lets normal
        // dispatch continue.
        ll_ads.setVisibility(View.VISIBLE);
        return super.dispatchTouchEvent(event);
    }

    private boolean isTouchInsideView(MotionEvent event, View v)
    {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        // Edges are excluded. Example: a field at x=100 with width 200 accepts raw x from 101 to
        // 299 only.
        return event.getRawX() > loc[0] && event.getRawY() > loc[1] &&
                event.getRawX() < (loc[0] + v.getWidth()) && event.getRawY() < (loc[1] + v.getHeight());
    }

    public void hideKeyboard(View view)
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        ll_ads.setVisibility(View.VISIBLE);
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
            // Separately from the interstitial above, a 50dp banner is loaded here and shown once
            // it arrives.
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
                    // A view can have only one parent, and addView throws if the view is still
                    // attached elsewhere.
                    if (adView.getParent() != null)
                    {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    // The banner is added only on a successful load; on an error it is only logged
                    // and the row stays empty.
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
