/*
 * Opens the favtipview layout and puts the launching intent's "Tip" extra into its tvTip text,
 * with nothing kept or saved.
 */
package com.beltalix.naturalbeautytips;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the favourite tip that FavList hands on as the "Tip" extra.
 */
public class FavTipView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.favtipview);
		
		TextView _tv = (TextView) findViewById(R.id.tvTip);
		
		// Without a "Tip" extra this reads null, and the text view then shows no text.
		_tv.setText(getIntent().getCharSequenceExtra("Tip"));
	}
}
