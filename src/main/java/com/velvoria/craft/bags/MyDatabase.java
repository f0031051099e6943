/*
 * Keeps favourite recipes in a single SQLite table inside the database "recipe", with an
 * autoincrement id per row. getAll maps each row into a RecipePojo, addfav inserts a row,
 * deletefav removes every row with a given recipeid, and totalfav and checkrecipefav count rows.
 * Each method opens the database with getWritableDatabase. getAll, addfav and deletefav close the
 * database afterwards, while the two counting methods close only their cursor. Raising the version
 * makes onUpgrade drop and recreate the table, so stored favourites are lost.
 */
package com.velvoria.craft.bags;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MyDatabase extends SQLiteOpenHelper{
	/**
	 * Raising this value runs onUpgrade, which erases all stored favourites.
	 */
	private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "recipe";
 
    // Favourites table name
    private static final String TABLE_FAVOURITES = "recipetable";
  // Column names
    private static final String ID = "id";
    private static final String KEY_RECIPENAME = "recipename";
    /**
     * addfav puts no value for this column, so it stays null in every row written by this class.
     */
    private static final String KEY_CUSINENAME = "cusinename";
    private static final String KEY_INGREDIENTS = "ingredients";
    private static final String KEY_RECIPEDESC = "recipe_desc";
    private static final String KEY_VIDEOLINK = "video";
    private static final String KEY_METHOD= "method";
    private static final String KEY_RATINGS= "ratings";
    private static final String KEY_RECIPEID= "recipeid";
    private static final String KEY_PREPARATION_TIME= "prep_time";
    private static final String KEY_COOKING_TIME= "cooking_time";
    /**
     * The helper opens the database lazily on the first getWritableDatabase call, and onCreate
     * runs then only if the database file is new.
     */
    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except id is TEXT, so times and ratings come back as strings that callers
        // must parse.
        String CREATE_FAVOURITES_TABLE ="CREATE TABLE " + TABLE_FAVOURITES+ "("
    				+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_RECIPENAME+ " TEXT, " + KEY_CUSINENAME + " TEXT, " + KEY_INGREDIENTS
    				+ " TEXT, " + KEY_RECIPEDESC + " TEXT, " + KEY_VIDEOLINK
    				+ " TEXT, " + KEY_RECIPEID + " TEXT, "+ KEY_PREPARATION_TIME+ " TEXT, "+ KEY_COOKING_TIME+ " TEXT, "+ KEY_METHOD+ " TEXT, "+KEY_RATINGS+" TEXT "+")";
 
    			db.execSQL(CREATE_FAVOURITES_TABLE);
        }
  
        // Upgrading database
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drop older table if existed
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITES);
            // Create tables again
            onCreate(db);
        }
        
        public List<RecipePojo> getAll() {
        	List<RecipePojo> favlist = new ArrayList<RecipePojo>();
    		String selectQuery = "SELECT  * FROM " + TABLE_FAVOURITES;
    		 
    		    SQLiteDatabase db = this.getWritableDatabase();
    		    Cursor cursor = db.rawQuery(selectQuery, null);
    		    // moveToFirst returns false on an empty table, so an empty list is returned.
    		    if (cursor.moveToFirst()) {
    				do {
    					RecipePojo data = new RecipePojo();
    					// The INTEGER id is read as a string and parsed, so a value of "7" becomes
    					// 7.
    					data.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(ID))));
    					data.setRecipename(cursor.getString(cursor.getColumnIndexOrThrow(KEY_RECIPENAME)));
    					data.setRecipeid(cursor.getString(cursor.getColumnIndexOrThrow(KEY_RECIPEID)));
    					data.setRecipe_desc(cursor.getString(cursor.getColumnIndexOrThrow(KEY_RECIPEDESC)));
    					data.setPrep_time(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PREPARATION_TIME)));
    					data.setCooking_time(cursor.getString(cursor.getColumnIndexOrThrow(KEY_COOKING_TIME)));
    					data.setMethod(cursor.getString(cursor.getColumnIndexOrThrow(KEY_METHOD)));
    					data.setRecipe_ingredients((cursor.getString(cursor.getColumnIndexOrThrow(KEY_INGREDIENTS))));
    					data.setVideo_link(cursor.getString(cursor.getColumnIndexOrThrow(KEY_VIDEOLINK)));
    					data.setRatings(cursor.getString(cursor.getColumnIndexOrThrow(KEY_RATINGS)));
    					favlist.add(data);
    				} while (cursor.moveToNext());
    			}
    			cursor.close();
    			// Closing the database here is harmless, because the helper reopens it on the next
    			// getWritableDatabase call.
    			db.close();
    		 
    			return favlist;
        }
        public void addfav(RecipePojo item) {
    		 
    		SQLiteDatabase db = this.getWritableDatabase();
    		ContentValues values = new ContentValues();
    		// There is no duplicate check. Adding the same recipeid twice stores two rows,
    		// checkrecipefav then returns 2, and deletefav removes both.
    		values.put(KEY_RECIPEID,item.getRecipeid());
    		values.put(KEY_RECIPENAME,item.getRecipename());
    		values.put(KEY_INGREDIENTS,item.getRecipe_ingredients());
    		values.put(KEY_RECIPEDESC,item.getRecipe_desc());
    		values.put(KEY_VIDEOLINK,item.getVideo_link());
    		values.put(KEY_PREPARATION_TIME,item.getPrep_time());
    		values.put(KEY_COOKING_TIME,item.getCooking_time());
    		values.put(KEY_METHOD,item.getMethod());
    		values.put(KEY_RATINGS,item.getRatings());
    		db.insert(TABLE_FAVOURITES, null, values);
    		db.close(); 
        }
        public void deletefav(String recipeid) {
    		 
    		SQLiteDatabase db = this.getWritableDatabase();
    		 
    		// The recipeid is bound to the placeholder, and every row that matches it is deleted.
    		db.delete(TABLE_FAVOURITES, KEY_RECIPEID +"=?",new String[] {recipeid});
    		db.close();
    		
        }
        public int totalfav() {
    		 
    		SQLiteDatabase db = this.getWritableDatabase();
    		String selectQuery = "SELECT  * FROM " + TABLE_FAVOURITES;
    		Cursor cursor = db.rawQuery(selectQuery, null);
    		// getCount runs the query to count all rows; the database stays open afterwards.
    		int count = cursor.getCount();
    		cursor.close();
    		return count;
        }
        
        /**
         * Returns how many rows hold this recipeid: 0 means it is not a favourite, and values
         * above 1 come from repeated addfav calls.
         */
        public int checkrecipefav(String recipeid) {
   		 
    		SQLiteDatabase db = this.getWritableDatabase();
    		String selectQuery = "SELECT  * FROM " + TABLE_FAVOURITES+" WHERE "+KEY_RECIPEID+"=?";
    		Cursor cursor = db.rawQuery(selectQuery, new String[]{recipeid});
    		int count = cursor.getCount();
    		cursor.close();
    		return count;
        }
}
