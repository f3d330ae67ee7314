/*
 * Collects the app's shared constants: the preferences file and key, the asset database name,
 * version, table and column names, the operation names that sqliteAsyncTask dispatches on, and the
 * gender values. Instance methods build GradientDrawable backgrounds from a theme colour, and
 * setActionBar applies some of them to a screen's header views. getAdCounter and addAdCounter read
 * and write the persisted back-press count in the FILE_NAME preferences.
 */
package islamic.baby.names.other;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import islamic.baby.names.R;

public class utilHelper
{
    /**
     * Name of the private SharedPreferences file that holds the ad counter under COUNTER.
     */
    public static String    FILE_NAME = "BabyName";
    private static final String COUNTER="adCounter";
    public static String    COLOR = "color";
    public static int       DEFAULT_COLOR=Color.parseColor("#0db846");

    /**
     * Asset database name and schema version, both passed to SQLiteAssetHelper by the sqliteHelper
     * constructor.
     */
    public static String    DB_NAME   = "Islamic.sqlite";
    public static int DATABASE_VERSON=1;

    //table
    public static String TB_NAME="tblName";

    //Column name
    public static String    F_ID="id";
    public static String    F_NAME="name";
    public static String    F_GENDER="gender";
    public static String    F_IS_FAV = "is_favorite";
    public static String    F_MEAN = "meaning";


    /**
     * doInBackground compares against these exact strings, so a caller passing any other name gets
     * an empty list.
     */
    public static String FUNCTION_ADD_NAME="addName";
    public static String FUNCTION_GET_NAME="getName";
    public static String FUNCTION_GET_FAV="getFav";
    public static String FUNCTION_UPDATE_IS_FAV="updateIsFav";
    public static String FUNCTION_GET_NAME_WITH_LIMIT="getNameWithLimit";
    public static String GIRL="girl";
    public static String BOY= "boy";
    /**
     * Stored as charToSearch on every row that getFav returns.
     */
    public static String FAV_DETAIL_PAGE_CHAR="Fav";

    public static String BABY_NAME_ACTIVITY="BabyNameActivity";
    public static String FAV_ACTIVITY="favoriteActivity";

    public static int LIMIT =3000; public static int OFF_SET =0;



    /**
     * Gives a white rounded rectangle with a 1 px border in the theme colour. Stroke width and
     * corner radius are in pixels.
     */
    public GradientDrawable setRelativeLayoutTheme (int themeColor)
    {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.WHITE);
        shape.setStroke(1, themeColor);
        shape.setCornerRadius(15);
        return shape;
    }

    public GradientDrawable setTitleTheme (int themeColor)
    {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(themeColor);
        shape.setStroke(1, themeColor);
        return shape;
    }

    /**
     * Gives an oval whose fill and border both use the given colour.
     */
    public GradientDrawable setButtonTheme(int color)
    {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        shape.setStroke(1, color);
        shape.setCornerRadius(15);
        return shape;
    }

    /**
     * The result is black with a black border whatever themeColor holds.
     */
    public GradientDrawable setDullBackgroundTheme (int themeColor)
    {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.BLACK);
        shape.setStroke(1, Color.BLACK);
        shape.setCornerRadius(15);
        return shape;
    }

    /**
     * Gives an oval filled with themeColor and ringed by a 3 px border in strokeColor.
     */
    public GradientDrawable setRadioButtonTheme (int themeColor,int strokeColor)
    {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(themeColor);
        shape.setStroke(3, strokeColor);
        shape.setCornerRadius(15);
        return shape;
    }

    /**
     * No fill is set, so only the 1 px border in the theme colour is drawn.
     */
    public GradientDrawable setTabTheme (int themeColor)
    {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setStroke(1, themeColor);
        return shape;
    }

    /**
     * Gives a rectangle with 10 px rounded corners, filled with color and bordered in textColor.
     */
    public GradientDrawable setItemsOfAdapterTheme(int color,int textColor)
    {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        shape.setStroke(1, textColor);
        shape.setCornerRadius(10);
        return shape;
    }


    public static Typeface getTypeFace(Context context)
    {
        // Each call loads a new Typeface from the bundled asset. createFromAsset throws if the
        // file is missing.
        return Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
    }

    /**
     * Looks the header views up inside view when it is non-null, otherwise in the activity;
     * relHeader, relSubHeaderDull, imgLogo, img_back and txtHeader must exist there, and title
     * must be non-null. A tap on img_back does what the back key does.
     */
    public void setActionBar(int color, Activity act, View view, String title,int showLogo)
    {
        RelativeLayout relHeader,relSubHeaderDull;
        TextView txtHeader;
        ImageView imgLogo,img_back;

        if (view!=null)
        {
            relHeader=view.findViewById(R.id.relHeader);
            relSubHeaderDull=view.findViewById(R.id.relSubHeaderDull);
            imgLogo=view.findViewById(R.id.imgLogo);
            img_back = view.findViewById(R.id.img_back);
            txtHeader=view.findViewById(R.id.txtHeader);
        }
        else
        {
            relHeader=act.findViewById(R.id.relHeader);
            relSubHeaderDull=act.findViewById(R.id.relSubHeaderDull);
            imgLogo=act.findViewById(R.id.imgLogo);
            img_back = act.findViewById(R.id.img_back);
            txtHeader=act.findViewById(R.id.txtHeader);
        }

        // The header is filled solid with the theme colour, the sub-header is black, and the logo
        // is tinted with the same colour.
        relHeader.setBackground(setTitleTheme(color));
        relSubHeaderDull.setBackground(setDullBackgroundTheme(color) );
        imgLogo.setImageResource(R.drawable.logo);
        imgLogo.setColorFilter(color);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.onBackPressed();
            }
        });

        txtHeader.setTypeface(getTypeFace(act));

        // "no" keeps the layout's own header text
        if (!title.equals("no"))
        {
            txtHeader.setText(title);
        }


    }

    /**
     * Returns 0 when no count has been stored yet.
     */
    public static int getAdCounter(Activity activity)
    {
        SharedPreferences prefs = activity.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(COUNTER, 0);
    }

    public static void addAdCounter(Activity activity , int counter)
    {
        SharedPreferences prefs = activity.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(COUNTER, counter);

        // commit writes synchronously, so the stored count is current when onbackPress returns.
        editor.commit();
    }

}
