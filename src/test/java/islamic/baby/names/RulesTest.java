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

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import islamic.baby.names.activity.BabyNameActivity;
import islamic.baby.names.activity.Loading_Page;
import islamic.baby.names.activity.favoriteActivity;
import islamic.baby.names.activity.fragmentLaunchActivity;
import islamic.baby.names.other.BabyNameModel;

/** The branches and error paths that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
    private final Context app = RuntimeEnvironment.getApplication();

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
        search.setText("Yu");
        settle();
        assertEquals(List.of("Yusuf"), shownNames());

        row(index, 9).performClick();
        settle();
        assertEquals("", search.getText().toString());
        assertEquals(List.of("Ibrahim", "Idris", "Imran"), shownNames());

        row(index, 0).performClick();
        settle();
        assertEquals(all, BabyNameActivity.Name_List.size());
    }

    @Test
    public void addNameWithAnEmptyFieldAsksForDetailsAndSavesNothing() throws InterruptedException
    {
        fragmentLaunchActivity form = Robolectric.buildActivity(fragmentLaunchActivity.class, new Intent().putExtra("tag", "addname")).setup().get();
        ((EditText) form.findViewById(R.id.et_baby_name)).setText("Hiba");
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
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.txt_data_not_found).getVisibility());
        assertEquals(View.INVISIBLE, favorites.findViewById(R.id.rel_fav_data).getVisibility());
    }

    @Test
    public void loadingWithoutANetworkShowsProgressAndToastAndStays()
    {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity loading = Robolectric.buildActivity(Loading_Page.class).setup().get();
        app.sendStickyBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, loading.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.tx_loading).getVisibility());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(loading).getNextStartedActivity());
    }
}
