/*
 * Opens the asset-backed Islamic.sqlite database and runs one named read or write on it through
 * sqliteAsyncTask. A caller builds the task with an operation name, a BabyNameModel that supplies
 * gender, id, name or search prefix, optionally an offset and limit, and a getData callback.
 * doInBackground opens the database, dispatches on the name to one of five methods that each build
 * a list and close the database. onPostExecute then passes that list to the callback, unless the
 * Context has been collected by then.
 */
package islamic.baby.names.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import islamic.baby.names.other.BabyNameModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import static islamic.baby.names.other.utilHelper.*;

public class sqliteHelper extends SQLiteAssetHelper
{
    ArrayList<BabyNameModel> model;

    public static class sqliteAsyncTask extends AsyncTask<Void,Void,ArrayList<BabyNameModel>>
    {
        sqliteHelper helper;
        /**
         * Held weakly so a pending task does not keep an Activity alive. onPostExecute checks it
         * before calling back.
         */
        WeakReference<Context> context;
        BabyNameModel bModel;
        String functionName;
        ProgressBar pd;
        getData data;
        /**
         * Only the six-argument constructor sets these. They are read only by getNameWithLimit.
         */
        int offset=-1,limit=-1;



        /**
         * AsyncTask calls onPostExecute on the main thread, so this callback runs there too.
         */
        public interface getData{
            void getBabyName(ArrayList<BabyNameModel> model);
        }

        public  sqliteAsyncTask(Context context, String functionName,
                                BabyNameModel bModel,int offset,int limit,
                                getData data)
        {
            this.context=new WeakReference<>(context);
            this.data=data;
            this.functionName=functionName;
            this.bModel=bModel;
            this.offset=offset;
            this.limit=limit;
        }

        public  sqliteAsyncTask(Context context, String functionName,
                                BabyNameModel bModel,
                                getData data)
        {
            this.context=new WeakReference<Context>(context);
            this.data=data;
            this.functionName=functionName;
            this.bModel=bModel;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<BabyNameModel> model)
        {
            super.onPostExecute(model);
            // When the Context is gone, the result is dropped without calling back.
            if (context.get() == null)
            {
                return;
            }

            data.getBabyName(model);
            Log.e("size", String.valueOf(model.size()));
        }


        /**
         * Runs off the main thread. On first open, SQLiteAssetHelper copies the database out of
         * the app's assets.
         */
        @Override
        protected ArrayList<BabyNameModel> doInBackground(Void... voids) {

            helper = new sqliteHelper(context.get());
            SQLiteDatabase db = helper.getWritableDatabase();
            ArrayList<BabyNameModel> model = new ArrayList<>();

            // An operation name that matches none of these branches returns the empty list created
            // above.
            if (functionName.equals(FUNCTION_ADD_NAME))
            {
                model =addName(db);
            }
            else if (functionName.equals(FUNCTION_GET_FAV))
            {
                model=getFav(db,bModel.getGender());
            }
            else if (functionName.equals(FUNCTION_GET_NAME))
            {
                model=getName(db);
            }
            else if (functionName.equals(FUNCTION_UPDATE_IS_FAV))
            {
                model=updateIsFav(db);
            }
            else if (functionName.equals(FUNCTION_GET_NAME_WITH_LIMIT))
            {
                model=getNameWithLimit(db);
            }

            return model;
        }

        /**
         * Inserts the model's name, meaning, gender and favourite flag. The outcome is recorded on
         * that same model object, which becomes the single element of the list returned.
         */
        public ArrayList<BabyNameModel> addName (SQLiteDatabase db)
        {
            ArrayList<BabyNameModel> temp = new ArrayList<>();
            ContentValues contentValues = new ContentValues();
            contentValues.put(F_NAME, bModel.getName());
            contentValues.put(F_MEAN, bModel.getMean());
            contentValues.put(F_GENDER, bModel.getGender());
            contentValues.put(F_IS_FAV, bModel.getIsFav());
            // insert returns -1 on failure, which maps to "fail" below.
            long result = db.insert(TB_NAME,null,contentValues);

            if (result!=-1)
            {
                bModel.setRes("success");
            }
            else
            {
                bModel.setRes("fail");
            }
            temp.add(bModel);
            db.close();
            return temp;
        }

        public ArrayList<BabyNameModel> updateIsFav(SQLiteDatabase db)
        {
            ArrayList<BabyNameModel> temp = new ArrayList<>();

            // The favourite flag is written as its string form, matched against the numeric id.
            String isFav=String.valueOf(bModel.getIsFav());
            long id=bModel.getId();
            ContentValues contentValues = new ContentValues();
            contentValues.put(F_IS_FAV,isFav);
            long result = db.update(TB_NAME, contentValues, F_ID+"= "+id, null);
            if (result!=-1)
            {
                bModel.setRes("success");
            }
            else
            {
                bModel.setRes("fail");
            }
            temp.add(bModel);
            db.close();
            return temp;
        }

        public ArrayList<BabyNameModel> getFav(SQLiteDatabase db,String gender)
        {
            // Selects rows whose is_favorite is '1' for the bound gender, sorted by name. bModel
            // must be non-null.
            Cursor cursor = db.rawQuery("SELECT * FROM "+TB_NAME+" WHERE " +F_IS_FAV+"='1' AND "+F_GENDER+"=? ORDER BY "+F_NAME+ " ASC",new String[]{String.valueOf(gender)});

            ArrayList<BabyNameModel> temp = new ArrayList<>();
            while (cursor.moveToNext())
            {
                BabyNameModel model = new BabyNameModel();
                model.setId(cursor.getLong(cursor.getColumnIndex(F_ID)));
                model.setName(cursor.getString(cursor.getColumnIndex(F_NAME)));
                model.setMean(cursor.getString(cursor.getColumnIndex(F_MEAN)));
                // is_favorite is read as text and parsed, so any non-integer value throws
                // NumberFormatException.
                model.setIsFav(Integer.parseInt(cursor.getString(cursor.getColumnIndex(F_IS_FAV))));
                model.setGender(cursor.getString(cursor.getColumnIndex(F_GENDER)));
                model.setCharToSearch(FAV_DETAIL_PAGE_CHAR);
                model.setRes("success");

                temp.add(model);
            }

            cursor.close();
            db.close();
            return temp;

        }
        public ArrayList<BabyNameModel> getName(SQLiteDatabase db)
        {
            Cursor cursor;
            // "#" means every name of the gender. Any other value is a prefix: "A" becomes LIKE
            // 'A%', which SQLite matches case-insensitively for ASCII, so names starting with "a"
            // match as well.
            if (bModel.getCharToSearch().equals("#"))
            {
                cursor = db.rawQuery("SELECT * FROM "+TB_NAME+" WHERE "+F_GENDER+"=? ORDER BY "+F_NAME+ " ASC",new String[]{String.valueOf(bModel.getGender())});
            }
            else
            {
                cursor = db.rawQuery("SELECT * FROM "+TB_NAME+" WHERE "+F_GENDER+"=? AND "+F_NAME+" LIKE ?"+ "  ORDER BY "+F_NAME+ " ASC",new String[]{String.valueOf(bModel.getGender()), bModel.getCharToSearch()+"%"});
            }

            ArrayList<BabyNameModel> temp = new ArrayList<>();
            while (cursor.moveToNext())
            {
                BabyNameModel model = new BabyNameModel();
                model.setId(cursor.getLong(cursor.getColumnIndex(F_ID)));
                model.setName(cursor.getString(cursor.getColumnIndex(F_NAME)));
                // Each row carries the caller's search prefix rather than a value from the
                // database.
                model.setCharToSearch(bModel.getCharToSearch());
                model.setMean(cursor.getString(cursor.getColumnIndex(F_MEAN)));
                model.setIsFav(Integer.parseInt(cursor.getString(cursor.getColumnIndex(F_IS_FAV))));
                model.setGender(cursor.getString(cursor.getColumnIndex(F_GENDER)));
                model.setRes("success");

                temp.add(model);
            }
            cursor.close();
            db.close();
            return temp;
        }

        public ArrayList<BabyNameModel> getNameWithLimit(SQLiteDatabase db)
        {
            // SQLite reads "LIMIT a,b" as skip a rows and then take b. With offset 0 and limit
            // 3000, the query returns the first 3000 names of the gender in alphabetical order.
            Cursor cursor = db.rawQuery("SELECT * FROM "+TB_NAME+" WHERE "+F_GENDER+"=? ORDER BY "+F_NAME+ " ASC LIMIT "+offset+","+limit,new String[]{String.valueOf(bModel.getGender())});
            ArrayList<BabyNameModel> temp = new ArrayList<>();
            while (cursor.moveToNext())
            {
                BabyNameModel model = new BabyNameModel();
                model.setId(cursor.getLong(cursor.getColumnIndex(F_ID)));
                model.setName(cursor.getString(cursor.getColumnIndex(F_NAME)));
                model.setCharToSearch(bModel.getCharToSearch());
                model.setMean(cursor.getString(cursor.getColumnIndex(F_MEAN)));
                model.setIsFav(Integer.parseInt(cursor.getString(cursor.getColumnIndex(F_IS_FAV))));
                model.setGender(cursor.getString(cursor.getColumnIndex(F_GENDER)));
                model.setRes("success");

                temp.add(model);
            }
            cursor.close();
            db.close();
            return temp;
        }
    }
    /**
     * The database name and version come from the utilHelper constants. The cursor factory is the
     * default.
     */
    public sqliteHelper(Context context)
    {
        super(context,DB_NAME,null,DATABASE_VERSON);
    }
}
