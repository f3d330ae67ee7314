/*
 * Drives each user job through the screens the way the app opens them: the start from Splash
 * through Loading_Page to home, home's buttons and exit dialog, the gender lists, the detail
 * pager, favourites, the add-name form, the colour picker, the info page and the interstitial
 * counter. Each test builds a screen, acts on it, then pops the intent it started with next or
 * sent, so the extras handed from screen to screen (Tag, tag, Gender, position) are checked along
 * the way. Database work goes through TestSupport.settle before anything is asserted, and list
 * contents are read from the static BabyNameActivity.Name_List.
 */
package islamic.baby.names;

import static islamic.baby.names.TestSupport.browse;
import static islamic.baby.names.TestSupport.isFavorite;
import static islamic.baby.names.TestSupport.row;
import static islamic.baby.names.TestSupport.settle;
import static islamic.baby.names.TestSupport.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import islamic.baby.names.activity.BabyNameActivity;
import islamic.baby.names.activity.DetailActivity;
import islamic.baby.names.activity.Loading_Page;
import islamic.baby.names.activity.MainActivity;
import islamic.baby.names.activity.Splash;
import islamic.baby.names.activity.favoriteActivity;
import islamic.baby.names.activity.fragmentLaunchActivity;
import islamic.baby.names.activity.infoActivity;
import islamic.baby.names.other.BabyNameModel;
import islamic.baby.names.other.adMobManager;
import islamic.baby.names.other.utilHelper;

/** One test for each of the app's jobs, through its screens as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest
{
    /**
     * The store page link: the rate button opens it, and both the home share text and the detail
     * share text end with it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=islamic.baby.names";
    /**
     * The Robolectric application, used to send the connectivity broadcast and to read resources
     * and shared preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Pops the next started activity and fails unless it targets the expected class, then returns
     * the intent so a test can check its extras or build that screen from it. Each call consumes
     * one started intent, so the calls must follow the order of the clicks.
     */
    private static Intent next(Activity from, Class<?> expected)
    {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Shares go out through a chooser, so this checks that the popped intent is ACTION_CHOOSER and
     * returns the send intent carried inside it under EXTRA_INTENT.
     */
    private static Intent sent(Activity from)
    {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Reads a TextView's current text colour, which is how the tests check that the saved theme
     * colour, or DEFAULT_COLOR when none is saved, was applied.
     */
    private static int textColor(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void startShowsSplashThenLoadingPageThenHome()
    {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(utilHelper.DEFAULT_COLOR, textColor(splash, R.id.tx_splashtitle));
        // At 2900 ms nothing has started yet; the next 100 ms reaches 3000 ms, when Splash starts
        // Loading_Page, so the delay is pinned to exactly three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The controller is kept so that the loading page can be taken through pause, stop and
        // destroy later on.
        ActivityController<Loading_Page> controller = Robolectric.buildActivity(Loading_Page.class, next(splash, Loading_Page.class)).setup();
        Activity loading = controller.get();
        assertTrue(splash.isFinishing());

        // Nothing starts until the sticky connectivity broadcast arrives, and idling the looper
        // delivers it to the page.
        assertNull(shadowOf(loading).getNextStartedActivity());
        app.sendStickyBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        next(loading, MainActivity.class);

        // Once it has moved on it closes, and a later network change opens no second home screen.
        assertTrue(loading.isFinishing());
        // The page is torn down before the second broadcast, so this checks a destroyed page as
        // well as a finishing one.
        controller.pause().stop().destroy();
        app.sendStickyBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void homeOpensEachScreenAndTheStore()
    {
        // With no colour saved, home shows its text in DEFAULT_COLOR.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(utilHelper.DEFAULT_COLOR, textColor(main, R.id.txtSetting));

        // The two list buttons pass their label in the "Tag" extra, while the form screen chooses
        // its fragment from the lowercase "tag" extra; the two keys differ only in case.
        main.findViewById(R.id.btnBabyBoy).performClick();
        assertEquals("Baby Boy", next(main, BabyNameActivity.class).getStringExtra("Tag"));
        main.findViewById(R.id.btnBabyGirl).performClick();
        assertEquals("Baby Girl", next(main, BabyNameActivity.class).getStringExtra("Tag"));
        main.findViewById(R.id.btnFavorite).performClick();
        next(main, favoriteActivity.class);
        main.findViewById(R.id.btnAddName).performClick();
        assertEquals("addname", next(main, fragmentLaunchActivity.class).getStringExtra("tag"));
        main.findViewById(R.id.btnSetting).performClick();
        assertEquals("setting", next(main, fragmentLaunchActivity.class).getStringExtra("tag"));
        main.findViewById(R.id.info).performClick();
        next(main, infoActivity.class);

        // Rate opens the store page by its data URI, More builds a developer page URI from the
        // more_apps string, and Share sends sharing_text, a newline and the store link.
        main.findViewById(R.id.rate).performClick();
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=" + main.getString(R.string.more_apps),
                shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.share).performClick();
        assertEquals(main.getString(R.string.sharing_text) + "\n" + STORE, sent(main).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void homeBackAsksBeforeClosingTheApp()
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back on home shows a confirm dialog instead of finishing, and the negative button only
        // dismisses it.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // The on-screen back image takes the same path as the system back, and the positive button
        // finishes home.
        main.findViewById(R.id.img_back).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void browseListsTheGenderAlphabeticallyAndOpensTheTappedName() throws InterruptedException
    {
        BabyNameActivity list = browse("Baby Boy");
        RecyclerView names = list.findViewById(R.id.rv_list_of_name);
        // The adapter shows exactly the rows held in the static Name_List.
        assertTrue(names.getAdapter().getItemCount() >= 20);
        assertEquals(names.getAdapter().getItemCount(), BabyNameActivity.Name_List.size());
        // Every name must be of the one gender and strictly greater than the one before by
        // String.compareTo, so the list is in order with no repeats; the empty string as a start
        // lets the first name pass.
        String previous = "";
        for (BabyNameModel name : BabyNameActivity.Name_List)
        {
            assertEquals(utilHelper.BOY, name.getGender());
            assertTrue(previous.compareTo(name.getName()) < 0);
            previous = name.getName();
        }
        assertEquals("Adam", ((TextView) row(names, 0).findViewById(R.id.txt_name)).getText().toString());

        // Tapping row 3 opens the detail screen with position 3 and the list's gender label.
        row(names, 3).performClick();
        Intent detail = next(list, DetailActivity.class);
        assertEquals(3, detail.getIntExtra("position", -1));
        assertEquals("Baby Boy", detail.getStringExtra("Gender"));
    }

    @Test
    public void detailPagesSharesAndTogglesTheFavourite() throws InterruptedException
    {
        BabyNameActivity list = browse("Baby Girl");
        row(list.findViewById(R.id.rv_list_of_name), 2).performClick();
        // The detail screen is built from the intent the list started, so it gets the same
        // position and gender.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next(list, DetailActivity.class)).setup().get();
        BabyNameModel shown = BabyNameActivity.Name_List.get(2);
        ViewPager pager = detail.findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        // A ViewPager keeps only the current page and its neighbours as children, so the shown
        // name is looked for among the laid-out pages rather than at child index 2.
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            pages.add(((TextView) pager.getChildAt(i).findViewById(R.id.txtName)).getText() + " / "
                    + ((TextView) pager.getChildAt(i).findViewById(R.id.txtMeaning)).getText());
        }
        assertTrue(pages.contains(shown.getName() + " / " + shown.getMean()));

        detail.findViewById(R.id.img_btn_share).performClick();
        // The detail share text is the gender label, the name and the meaning, each followed by a
        // blank line, then the store link.
        assertEquals("Baby Girl\n\nName : " + shown.getName() + "\n\nMeaning : " + shown.getMean() + "\n\n" + STORE,
                sent(detail).getStringExtra(Intent.EXTRA_TEXT));

        ImageButton heart = detail.findViewById(R.id.img_btn_fav);
        // The heart shows unfav for an unmarked name. Each click writes the flipped flag in a
        // database task, so settle must run before both the row and the icon are checked.
        assertEquals(R.drawable.unfav, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        settle();
        assertEquals("1", isFavorite(shown.getName()));
        assertEquals(R.drawable.fav, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        settle();
        assertEquals("0", isFavorite(shown.getName()));
        assertEquals(R.drawable.unfav, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // After paging to item 3, the heart acts on the name now shown, not on the one the screen
        // opened with.
        pager.setCurrentItem(3);
        heart.performClick();
        settle();
        assertEquals("1", isFavorite(BabyNameActivity.Name_List.get(3).getName()));
    }

    @Test
    public void favouritesShowEachGendersMarkedNamesAndReloadOnReturn() throws InterruptedException
    {
        // Hamza is marked in the database before the screen opens, so the favourites list opens on
        // the boys' tab with that one row and the not-found text hidden.
        sql("UPDATE tblName SET is_favorite = '1' WHERE name = ?", "Hamza");
        ActivityController<favoriteActivity> controller = Robolectric.buildActivity(favoriteActivity.class).setup();
        favoriteActivity favorites = controller.get();
        settle();
        RecyclerView list = favorites.findViewById(R.id.rel_fav_data);
        TextView notFound = favorites.findViewById(R.id.txt_data_not_found);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hamza", ((TextView) row(list, 0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.GONE, notFound.getVisibility());

        // No girl name is marked, so the girls' tab shows not-found; switching back to boys loads
        // Hamza again.
        favorites.findViewById(R.id.txt_girl).performClick();
        settle();
        assertEquals(View.VISIBLE, notFound.getVisibility());
        favorites.findViewById(R.id.txt_boy).performClick();
        settle();
        row(list, 0).performClick();
        // A favourite opens the detail screen tagged FAV_ACTIVITY, with its position in the
        // favourites list.
        Intent detail = next(favorites, DetailActivity.class);
        assertEquals(utilHelper.FAV_ACTIVITY, detail.getStringExtra("Tag"));
        assertEquals(0, detail.getIntExtra("position", -1));

        // The flag is cleared behind the screen, then pause and resume show that returning to the
        // screen reloads the list, which is now empty.
        sql("UPDATE tblName SET is_favorite = '0' WHERE name = ?", "Hamza");
        controller.pause().resume();
        settle();
        assertEquals(View.VISIBLE, notFound.getVisibility());
    }

    @Test
    public void addedNameIsSavedAndShowsInItsGendersList() throws InterruptedException
    {
        fragmentLaunchActivity form = Robolectric.buildActivity(fragmentLaunchActivity.class, new Intent().putExtra("tag", "addname")).setup().get();
        ((EditText) form.findViewById(R.id.et_baby_name)).setText("Hiba");
        ((EditText) form.findViewById(R.id.et_mean_name)).setText("Gift");
        // Name, meaning and the girl radio button are set before saving.
        form.findViewById(R.id.btnrgGirl).performClick();
        form.findViewById(R.id.relSave).performClick();
        settle();
        // The save runs as a database task, so its success toast is only there after settle.
        assertEquals("Successfully inserted", ShadowToast.getTextOfLatestToast());

        browse("Baby Girl");
        List<Long> ids = new ArrayList<>();
        BabyNameModel added = null;
        for (BabyNameModel name : BabyNameActivity.Name_List)
        {
            // Ids must be unique across the girl list, which shows the insert took a new row
            // instead of overwriting one; the added name must also come back with its meaning.
            assertFalse(ids.contains(name.getId()));
            ids.add(name.getId());
            if (name.getName().equals("Hiba"))
            {
                added = name;
            }
        }
        assertEquals("Gift", added.getMean());
    }

    @Test
    public void pickedColourIsSavedAndThemesTheScreens()
    {
        fragmentLaunchActivity settings = Robolectric.buildActivity(fragmentLaunchActivity.class, new Intent().putExtra("tag", "setting")).setup().get();
        // The picker shows one button for each entry in the colors string array.
        RecyclerView colours = settings.findViewById(R.id.rel_btnview);
        String[] offered = app.getResources().getStringArray(R.array.colors);
        assertEquals(offered.length, colours.getAdapter().getItemCount());

        // Picking the fifth colour stores its parsed int under COLOR in the FILE_NAME preferences
        // and finishes the picker, and a home screen built afterwards uses that colour for its
        // text.
        row(colours, 4).findViewById(R.id.btn_color).performClick();
        int picked = Color.parseColor(offered[4]);
        assertEquals(picked, app.getSharedPreferences(utilHelper.FILE_NAME, Context.MODE_PRIVATE).getInt(utilHelper.COLOR, 0));
        assertTrue(settings.isFinishing());
        assertEquals(picked, textColor(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.txtBoy));
    }

    @Test
    public void infoShowsTheBundledPrivacyPolicy()
    {
        infoActivity info = Robolectric.buildActivity(infoActivity.class).setup().get();
        WebView page = info.findViewById(R.id.webview);
        // The privacy policy is loaded as bundled HTML data with a base URL, not fetched from the
        // web, and the back image finishes the screen.
        assertEquals("text/html", shadowOf(page).getLastLoadDataWithBaseURL().mimeType);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h2>Privacy Policy</h2>"));
        info.findViewById(R.id.img_back).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void adsLoadAndEveryThirdBackPressTriesTheInterstitial()
    {
        // The counter starts at 2 so that finding it at 0 after setup shows the interstitial's
        // error callback ran.
        adMobManager.counter = 2;
        infoActivity info = Robolectric.buildActivity(infoActivity.class).setup().get();
        // The interstitial the screen loads reports its error (there is no ad service), which
        // restarts the count.
        assertEquals(0, adMobManager.counter);

        // Each back press on info steps the count that utilHelper.getAdCounter reads, 1 and then
        // 2, and the third press brings it back to 0 when the interstitial is tried, while
        // adMobManager.counter stays 0.
        info.onBackPressed();
        assertEquals(1, utilHelper.getAdCounter(info));
        info.onBackPressed();
        assertEquals(2, utilHelper.getAdCounter(info));
        info.onBackPressed();
        assertEquals(0, utilHelper.getAdCounter(info));
        assertEquals(0, adMobManager.counter);
    }
}
