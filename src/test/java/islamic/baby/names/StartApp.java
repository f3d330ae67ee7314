/*
 * Each step builds the next activity from the intent the one before left on its shadow, so extras
 * pass along as they would on a device. The screen method idles the main looper before drawing, so
 * posted layout and theming show in the saved image. NATIVE graphics and the fixed 360 by 640 dp
 * xhdpi qualifiers make the decor view draw real pixels at a fixed size.
 */
package islamic.baby.names;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import islamic.baby.names.activity.Loading_Page;
import islamic.baby.names.activity.MainActivity;
import islamic.baby.names.activity.Splash;

/**
 * The app's start, with Robolectric as its host: `mvn test -Dtest=StartApp`. It launches Splash
 * as the launcher does, lets its 3 s pass, opens the screen each one starts, sends the sticky
 * connectivity broadcast that a phone sends, and writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        screen(splash, "1-splash");
        // Three seconds reach the splash delay, after which Splash has started Loading_Page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Activity loading = Robolectric.buildActivity(Loading_Page.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        screen(loading, "2-loading");
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(loading).getNextStartedActivity();
        // This fails with a clear message when the broadcast did not move the page on, instead of
        // failing while building MainActivity from a null intent.
        if (next == null)
        {
            throw new AssertionError("Loading_Page opened no screen");
        }
        screen(Robolectric.buildActivity(MainActivity.class, next).setup().get(), "3-main");
    }

    /**
     * Idles the looper first so pending work is done, then draws the decor view into an ARGB_8888
     * bitmap of its laid-out size and writes it as a PNG under target/screens, creating the folder
     * if needed; PNG is lossless, so the quality of 100 has no effect.
     */
    private static void screen(Activity activity, String name) throws Exception
    {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
