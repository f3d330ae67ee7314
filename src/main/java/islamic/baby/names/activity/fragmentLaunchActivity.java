/*
 * Hosts one fragment chosen by the launching intent's "tag" extra inside R.id.frm_layout, and
 * hides the soft keyboard when a touch lands outside the focused EditText. onCreate adds
 * ThemesFragment for "setting" or AddNameFragment for "addname" in one transaction, then calls
 * adMobManager's interstitial loader. Back presses reach adMobManager after the normal back
 * handling.
 */
package islamic.baby.names.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import islamic.baby.names.R;
import islamic.baby.names.fragments.AddNameFragment;
import islamic.baby.names.fragments.ThemesFragment;
import islamic.baby.names.other.adMobManager;

public class fragmentLaunchActivity extends AppCompatActivity {
    adMobManager ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_launch);

        ad = new adMobManager();

        Intent intent = getIntent();
        Fragment fragment = null;
        // The launching intent must carry a "tag" extra equal to "setting" or "addname": equals is
        // called on it directly, and the chosen fragment is added without a check.
        String tag = intent.getStringExtra("tag");

        if (tag.equals("setting")) {
            fragment = new ThemesFragment();

        } else if (tag.equals("addname")) {
            fragment = new AddNameFragment();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.frm_layout, fragment);

        fragmentTransaction.commit();
        ad.Load_FB_IntertitialAd(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ad.onbackPress(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // A touch inside the focused EditText passes through unchanged, so the user can keep
        // typing or move the cursor there.
        if (v instanceof EditText && isTouchInsideView(ev, v))
            return super.dispatchTouchEvent(ev);

        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token is used instead of the focused view's, so hiding still
        // works when nothing has focus.
        v = getWindow().getDecorView();
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchInsideView(MotionEvent ev, View view) {
        final int[] loc = new int[2];
        view.getLocationOnScreen(loc);

        // The bounds are strict, so a touch exactly on an edge counts as outside. For a view at
        // screen (100, 200) sized 50×40, raw (120, 210) is inside but (100, 210) is not.
        if (ev.getRawX() > loc[0] &&
                ev.getRawY() > loc[1] &&
                ev.getRawX() < (loc[0] + view.getWidth()) &&
                ev.getRawY() < (loc[1] + view.getHeight())) {

            return true;
        }
        return false;
    }
}
