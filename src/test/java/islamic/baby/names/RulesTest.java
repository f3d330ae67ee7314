/*
 * Covers the branches the screens rest on: the list's letter index and prefix search, paging past
 * LIMIT, a detail screen whose list is gone, the add-name form with an empty field, favourites
 * with nothing marked, and the loading page with no network. Each test acts, waits with settle for
 * the queued database tasks and what they post to the main thread, and then reads results from the
 * static Name_List or from the views.
 */
package islamic.baby.names;

import static islamic.baby.names.TestSupport.browse;
import static islamic.baby.names.TestSupport.row;
import static islamic.baby.names.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import islamic.baby.names.activity.BabyNameActivity;
import islamic.baby.names.activity.DetailActivity;
import islamic.baby.names.activity.Loading_Page;
import islamic.baby.names.activity.favoriteActivity;
import islamic.baby.names.activity.fragmentLaunchActivity;
import islamic.baby.names.other.BabyNameModel;
import islamic.baby.names.other.utilHelper;

/** The branches and error paths that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Returns the names in the order Name_List holds them, so comparing lists checks content and
     * order together.
     */
    private static List<String> shownNames()
    {
        List<String> names = new ArrayList<>();
        for (BabyNameModel m : BabyNameActivity.Name_List)
        {
            names.add(m.getName());
        }
        return names;
    }

    @Test
    public void letterIndexFiltersAndClearsTheSearchBoxWhichSearchesByPrefixAsYouType() throws InterruptedException
    {
        BabyNameActivity list = browse("Baby Boy");
        int all = BabyNameActivity.Name_List.size();
        RecyclerView index = list.findViewById(R.id.rv_index);
        EditText search = list.findViewById(R.id.et_search);
        // Once settled, typing filters the list by prefix, and "Yu" leaves only Yusuf.
        search.setText("Yu");
        settle();
        assertEquals(List.of("Yusuf"), shownNames());

        // Tapping a letter empties the search box before filtering, so the typed prefix does not
        // narrow the letter's list; row 9 gives the three names that start with I.
        row(index, 9).performClick();
        settle();
        assertEquals("", search.getText().toString());
        assertEquals(List.of("Ibrahim", "Idris", "Imran"), shownNames());

        // Row 0 brings back every name, the same count as the first load.
        row(index, 0).performClick();
        settle();
        assertEquals(all, BabyNameActivity.Name_List.size());

        // No boy's name starts with "c"; the search box still searches afterwards.
        row(index, 3).performClick();
        settle();
        search.setText("Yu");
        settle();
        assertEquals(List.of("Yusuf"), shownNames());
    }

    @Test
    public void pagedListLoadsTheNextPageFromTheRowAfterTheLastOne() throws InterruptedException
    {
        int limit = utilHelper.LIMIT;
        // LIMIT is a shared static, so the test sets it to 5 to get two pages from ten names, and
        // the finally block puts it back so later tests load full pages.
        utilHelper.LIMIT = 5;
        try
        {
            BabyNameActivity list = browse("Baby Boy");
            // The second page must start at offset 5, the row after the last one shown, so Dawud
            // follows Bilal with no repeat or gap.
            list.onLoadMore();
            settle();
            assertEquals(List.of("Adam", "Ahmad", "Ali", "Amir", "Bilal", "Dawud", "Faisal", "Farhan", "Hamza", "Hasan"), shownNames());
        } finally
        {
            utilHelper.LIMIT = limit;
        }
    }

    @Test
    public void detailWhoseListWasLostWithTheProcessReadsItAgain() throws InterruptedException
    {
        // Clearing the static list stands for a process restart in which the detail intent
        // survives. The screen must read the list again from the Gender and charToSearch extras,
        // with "#" meaning all names, and still open on position 2.
        BabyNameActivity.Name_List = null;
        Intent intent = new Intent().putExtra("Tag", utilHelper.BABY_NAME_ACTIVITY).putExtra("Gender", "Baby Girl")
                .putExtra("position", 2).putExtra("charToSearch", "#");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        settle();
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
        detail.findViewById(R.id.img_btn_share).performClick();
        Intent shared = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("Name : Asma\n"));
    }

    @Test
    public void addNameWithAnEmptyFieldAsksForDetailsAndSavesNothing() throws InterruptedException
    {
        fragmentLaunchActivity form = Robolectric.buildActivity(fragmentLaunchActivity.class, new Intent().putExtra("tag", "addname")).setup().get();
        ((EditText) form.findViewById(R.id.et_baby_name)).setText("Hiba");
        // Only the name is filled in, so saving toasts Enter Details, and a count of 1 shows that
        // no success toast followed it.
        form.findViewById(R.id.relSave).performClick();
        settle();
        assertEquals("Enter Details", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void favouritesWithNoneMarkedShowNotFound() throws InterruptedException
    {
        Activity favorites = Robolectric.buildActivity(favoriteActivity.class).setup().get();
        settle();
        // With nothing marked, the not-found text is VISIBLE and the list is INVISIBLE rather than
        // GONE.
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.txt_data_not_found).getVisibility());
        assertEquals(View.INVISIBLE, favorites.findViewById(R.id.rel_fav_data).getVisibility());
    }

    @Test
    public void loadingWithoutANetworkShowsProgressAndToastAndStays()
    {
        // With the active network cleared, the connectivity check reports offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity loading = Robolectric.buildActivity(Loading_Page.class).setup().get();
        app.sendStickyBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, the broadcast shows the progress bar in place of the loading text, toasts the
        // message and starts no screen.
        assertEquals(View.VISIBLE, loading.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.tx_loading).getVisibility());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(loading).getNextStartedActivity());
        // The progress steps a second at a time without holding the main thread.
        ProgressBar progress = loading.findViewById(R.id.progressBar);
        // Ten seconds of idled main-looper time bring the bar from 0 to 90, so its steps are
        // posted to the looper rather than run in a blocking loop.
        assertEquals(0, progress.getProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(90, progress.getProgress());
    }
}
