/*
 * Backs the favourites list: each tip string fills the tvTip text view of one inflated favlistrow
 * row.
 */
package com.beltalix.naturalbeautytips;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * One favlistrow a favourite tip, its text in tvTip.
 */
public class FavListAdapter extends ArrayAdapter<String> {

	public FavListAdapter(Context context, String[] tips) {
		super(context, R.layout.favlistrow, R.id.tvTip, tips);
	}
}
