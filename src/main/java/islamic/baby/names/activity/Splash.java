/*
 * Splash screen: shows the title and subtitle in the saved theme color and app typeface. After
 * SPLASH_TIME_OUT milliseconds it opens Loading_Page and finishes, so back from there does not
 * return here.
 */
package islamic.baby.names.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import islamic.baby.names.R;
import islamic.baby.names.other.utilHelper;

public class Splash extends Activity {

    /**
     * Delay in milliseconds; 3000 gives a three second splash.
     */
    private static int SPLASH_TIME_OUT=3000;
    private int color;
    private TextView tx_splashtitle,tx_splashsubTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, since Android throws if a window feature
        // is requested after content is set.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_splash);
        // The color is read here, before the text views below are styled with it.
        getIntents();
        tx_splashtitle = findViewById(R.id.tx_splashtitle);
        tx_splashsubTitle = findViewById(R.id.tx_splashsubTitle);

        // set theme
        Typeface typeFace = utilHelper.getTypeFace(Splash.this);

        tx_splashtitle.setTextColor(color);
        tx_splashsubTitle.setTextColor(color);
        tx_splashtitle.setTypeface(typeFace);
        tx_splashsubTitle.setTypeface(typeFace);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Splash.this,Loading_Page.class);
                startActivity(intent);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
    private void getIntents() {
        SharedPreferences preferences = getSharedPreferences(utilHelper.FILE_NAME, Context.MODE_PRIVATE);
        color = preferences.getInt(utilHelper.COLOR,utilHelper.DEFAULT_COLOR);
    }
}
