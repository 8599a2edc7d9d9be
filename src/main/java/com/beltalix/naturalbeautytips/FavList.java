/*
 * Lists the tips marked as favourite. On creation it reads every Tips row with IsFav=1 into a
 * string array for FavListAdapter, and a tap hands that row's text to FavTipView.
 */
package com.beltalix.naturalbeautytips;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class FavList extends ListActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		DBHelper _helper = new DBHelper(this);
		
		SQLiteDatabase _db = _helper.getReadableDatabase(); 
		
		Cursor _c = _db.rawQuery("SELECT * FROM Tips WHERE IsFav=1", null);
		
		// With no favourites no adapter is set, so the list stays empty.
		if(_c.getCount() > 0) {
		
			String[] _s = new String[_c.getCount()];
			
			_c.moveToFirst();
			
			for(int i = 0; i < _c.getCount(); i++) {
				
				_s[i] = _c.getString(_c.getColumnIndex("Tip"));
				
				_c.moveToNext();
			}
			
			FavListAdapter _favListAdapter = new FavListAdapter(this, _s);
			
			setListAdapter(_favListAdapter);
		}
		
		_c.close();
		_helper.close();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		super.onListItemClick(l, v, position, id);
		
		Intent _intent = new Intent(this, FavTipView.class);
		
		// Passes the text shown in the tapped row's tvTip view as the "Tip" extra, not a row id.
		_intent.putExtra("Tip", ((TextView)v.findViewById(R.id.tvTip)).getText());
		
		startActivity(_intent);
	}
}
