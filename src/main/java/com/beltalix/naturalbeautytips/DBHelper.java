/*
 * Builds and fills a local SQLite store of tips: onCreate makes a Tips table (id, text, favourite
 * flag) and a one-row LastViewedTip table. InitiateDatabase, called with an already opened
 * database, copies in any tips from the TIPS string array that the table still lacks and seeds the
 * last-viewed id.
 */
package com.beltalix.naturalbeautytips;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static int DB_VERSION = 1;
	private static String DB_NAME = "NBT_DATABASE";
	/**
	 * Static, so it holds the context of the most recently built instance; InitiateDatabase reads
	 * the resources through it.
	 */
	private static Context CONTEXT = null;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		CONTEXT = context; 
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		String _createTipTable = "CREATE TABLE IF NOT EXISTS Tips(_id INTEGER PRIMARY KEY, Tip VARCHAR, IsFav INTEGER)";
		db.execSQL(_createTipTable);
		
		String _createLastViewedTipTable = "CREATE TABLE IF NOT EXISTS LastViewedTip(TipId INTEGER)";
		db.execSQL(_createLastViewedTipTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
	
	public void InitiateDatabase(SQLiteDatabase db) {
		
		try {
			
			String[] _tips = CONTEXT.getResources().getStringArray(R.array.TIPS);
			int _totalTipsInArray = _tips.length;
						
			// The count, the inserts and the seed row run in one transaction, so a failure leaves
			// none of them applied.
			db.beginTransaction();
			
			Cursor _cTip = db.rawQuery("SELECT COUNT(*) FROM Tips", null);
			
			_cTip.moveToFirst();
			
			int _totalTipsInDB = _cTip.getInt(0);
			
			_cTip.close();
			
			// Only the missing tail is added: with 50 array entries and 45 rows, ids 45 to 49 are
			// inserted, so each _id equals its array index and existing favourite flags are
			// untouched.
			if(_totalTipsInArray > _totalTipsInDB) {
				
				// Insert the tips from the TIPS array resource that are not yet in the database
				
				for(int i = _totalTipsInDB; i < _totalTipsInArray; i++) {
					
					ContentValues _vals = new ContentValues();
					
					// Tip ID
					_vals.put("_id", i);
					
					// Tip itself
					_vals.put("Tip", _tips[i]);
					
					// Whether the tip is added as favourite. 1 for "is favourite" and 0 for "not favourite"
					_vals.put("IsFav", 0);
					
					db.insert("Tips", null, _vals);
				}
			}
			
			Cursor _cLastViewedTip = db.rawQuery("SELECT * FROM LastViewedTip", null);
			
			// Insert tip id.
			
			if(_cLastViewedTip.getCount() == 0) {
				
				ContentValues _vals = new ContentValues();
				
				_vals.put("TipId", 0);
				
				db.insert("LastViewedTip", null, _vals);
			}
			
			_cLastViewedTip.close();
			
			db.setTransactionSuccessful();
		}
		finally {
			
			db.endTransaction();
		}
	}
}
