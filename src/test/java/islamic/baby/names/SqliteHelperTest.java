/*
 * Calls the query and update methods of sqliteHelper.sqliteAsyncTask directly on a writable
 * database, outside the AsyncTask queue, to pin down what the lists, the pager, favourites and the
 * form rely on: gender lists by prefix, paged lists, inserts and the favourite flag. Each helper
 * builds a task from a BabyNameModel holding the gender and search key, and passes -1 for offset
 * and limit where paging is not used.
 */
package islamic.baby.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import islamic.baby.names.other.BabyNameModel;
import islamic.baby.names.other.utilHelper;
import islamic.baby.names.sqlite.sqliteHelper;

/** The database operations that the lists, the pager, favourites and the form rest on. */
@RunWith(RobolectricTestRunner.class)
public class SqliteHelperTest
{
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * No callback is given, because the tests call the task's methods themselves and read the
     * lists they return.
     */
    private sqliteHelper.sqliteAsyncTask task(String function, String gender, String charToSearch, int offset, int limit)
    {
        BabyNameModel m = new BabyNameModel();
        m.setGender(gender);
        m.setCharToSearch(charToSearch);
        return new sqliteHelper.sqliteAsyncTask(app, function, m, offset, limit, null);
    }

    private List<String> names(String gender, String charToSearch)
    {
        List<String> names = new ArrayList<>();
        for (BabyNameModel m : task(utilHelper.FUNCTION_GET_NAME, gender, charToSearch, -1, -1).getName(db()))
        {
            // Every returned row must carry the gender and the search key it was asked for.
            assertEquals(gender, m.getGender());
            assertEquals(charToSearch, m.getCharToSearch());
            names.add(m.getName());
        }
        return names;
    }

    private List<BabyNameModel> favourites(String gender)
    {
        return task(utilHelper.FUNCTION_GET_FAV, gender, null, -1, -1).getFav(db(), gender);
    }

    private SQLiteDatabase db()
    {
        return new sqliteHelper(app).getWritableDatabase();
    }

    @Test
    public void getNameListsAllOfAGenderForHashElseThoseWithThePrefix()
    {
        // "#" returns the whole gender, 24 girls. Any other key matches as a name prefix in either
        // case, so "ha" finds Hamza, and a girl search for a boy's name finds nothing.
        assertEquals(24, names(utilHelper.GIRL, "#").size());
        assertEquals(List.of("Hamza", "Hasan"), names(utilHelper.BOY, "ha"));
        assertEquals(List.of("Hafsa", "Hana", "Huda"), names(utilHelper.GIRL, "H"));
        assertEquals(List.of(), names(utilHelper.GIRL, "Hamza"));
    }

    @Test
    public void getNameWithLimitSkipsOffsetRowsAndTakesLimitRows()
    {
        List<String> page = new ArrayList<>();
        for (BabyNameModel m : task(utilHelper.FUNCTION_GET_NAME_WITH_LIMIT, utilHelper.BOY, "#", 2, 3).getNameWithLimit(db()))
        {
            page.add(m.getName());
        }
        // Offset 2 with limit 3 must equal items 2 to 4 of the full list, so the paged query uses
        // the same order as the unpaged one.
        assertEquals(names(utilHelper.BOY, "#").subList(2, 5), page);
    }

    @Test
    public void addedNameStartsUnmarkedAndFavouritesToggleWithinItsGender()
    {
        BabyNameModel added = new BabyNameModel();
        added.setName("Hiba");
        added.setMean("Gift");
        added.setGender(utilHelper.GIRL);
        added.setIsFav(0);
        // A new name is inserted unmarked, and addName reports "success" through getRes on the
        // first model it returns.
        assertEquals("success", new sqliteHelper.sqliteAsyncTask(app, utilHelper.FUNCTION_ADD_NAME, added, null).addName(db()).get(0).getRes());
        assertEquals("0", TestSupport.isFavorite("Hiba"));
        assertTrue(favourites(utilHelper.GIRL).isEmpty());

        // The row is read back to get its id, and updateIsFav is given that model with the new
        // flag.
        BabyNameModel row = task(utilHelper.FUNCTION_GET_NAME, utilHelper.GIRL, "Hiba", -1, -1).getName(db()).get(0);
        row.setIsFav(1);
        assertEquals("success", new sqliteHelper.sqliteAsyncTask(app, utilHelper.FUNCTION_UPDATE_IS_FAV, row, null).updateIsFav(db()).get(0).getRes());
        assertEquals("1", TestSupport.isFavorite("Hiba"));
        // getFav returns a marked row only for its own gender, tagged with FAV_DETAIL_PAGE_CHAR as
        // its search key.
        List<BabyNameModel> girls = favourites(utilHelper.GIRL);
        assertEquals(1, girls.size());
        assertEquals(row.getId(), girls.get(0).getId());
        assertEquals(utilHelper.FAV_DETAIL_PAGE_CHAR, girls.get(0).getCharToSearch());
        assertTrue(favourites(utilHelper.BOY).isEmpty());

        row.setIsFav(0);
        new sqliteHelper.sqliteAsyncTask(app, utilHelper.FUNCTION_UPDATE_IS_FAV, row, null).updateIsFav(db());
        assertTrue(favourites(utilHelper.GIRL).isEmpty());
    }
}
