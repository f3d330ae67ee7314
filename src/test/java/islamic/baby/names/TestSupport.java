package islamic.baby.names;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import islamic.baby.names.activity.BabyNameActivity;
import islamic.baby.names.sqlite.sqliteHelper;

final class TestSupport
{
    /**
     * Waits for the database tasks started so far (AsyncTask runs them one after another), then
     * runs what they posted to the main thread.
     */
    static void settle() throws InterruptedException
    {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the list of one gender ("Baby Boy" or "Baby Girl") as home does, loaded. */
    static BabyNameActivity browse(String tag) throws InterruptedException
    {
        BabyNameActivity list = Robolectric.buildActivity(BabyNameActivity.class, new Intent().putExtra("Tag", tag)).setup().get();
        settle();
        return list;
    }

    /** The row of a list at an adapter position, laid out as on screen. */
    static View row(RecyclerView list, int position)
    {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs a statement of the test's own on the app's database. */
    static void sql(String statement, Object... args)
    {
        new sqliteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(statement, args);
    }

    static String isFavorite(String name)
    {
        try (Cursor c = new sqliteHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT is_favorite FROM tblName WHERE name = ?", new String[]{name}))
        {
            c.moveToFirst();
            return c.getString(0);
        }
    }
}
