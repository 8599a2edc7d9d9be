/*
 * Shows one tip at a time, with wrap-around previous and next buttons, a favourite toggle, and a
 * menu to list favourites or share the tip by SMS. Each onResume reopens the database, fills it
 * through DBHelper.InitiateDatabase, restores the last viewed tip, and keeps a cursor over all
 * tips open until onPause closes it. After every click the current position is written back to
 * LastViewedTip and the screen is redrawn through SetInterface. Navigation clicks also drive a
 * smart wall ad, and a callback listener tracks whether one is cached.
 */
package com.beltalix.naturalbeautytips;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qcdwg.qpgur39373.AdCallbackListener;
import com.qcdwg.qpgur39373.AirPlay;

public class TipView extends Activity implements View.OnClickListener {

	/**
	 * Zero-based position in the Tips cursor; because ids were inserted as array indexes, it also
	 * serves as the row's _id in the favourite update.
	 */
	private int CURRENT_TIP_NUMBER = 0;
	/**
	 * Mirrors the IsFav column of the shown tip; SetInterface sets it and the toggle reads it to
	 * choose the new value.
	 */
	private int IS_FAV = 0;
	private int TOTAL_TIPS = 0;
	/**
	 * Counts only navigation clicks; every fifth one may show an ad.
	 */
	private int BUTTON_CLICK_COUNT = 0;
	private Cursor TIPS;
	private SQLiteDatabase DB;
	private DBHelper HELPER;
	private AirPlay AIR_PLAY = null;
	/**
	 * True once the ad SDK reports a cached ad, and false again when an ad shows, closes or fails,
	 * so no new load starts while one is ready.
	 */
	private Boolean IS_AIRPUSH_AD_LOADED = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tipview);
		
		Button _btnNext = (Button)findViewById(R.id.btnNext);
		_btnNext.setOnClickListener(this);
		
		Button _btnPrev = (Button)findViewById(R.id.btnPrev);
		_btnPrev.setOnClickListener(this);
		
		ImageView _imgFavNoFav = (ImageView)findViewById(R.id.imgFavNoFav);
		_imgFavNoFav.setOnClickListener(this);
		
		loadAirpushSmartWall();
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		try {
			
			// Get the tip id where it ended
			
			HELPER = new DBHelper(this);
			
			DB = HELPER.getWritableDatabase();
			
			// Runs on every resume, so tips added to the TIPS resource since the last run are
			// inserted before the counts are read.
			HELPER.InitiateDatabase(DB);
			
			Cursor _cLastViewedTip = DB.rawQuery("SELECT * FROM LastViewedTip", null);
			
			_cLastViewedTip.moveToFirst();
			
			CURRENT_TIP_NUMBER = _cLastViewedTip.getInt(0);
			
			_cLastViewedTip.close();
			
			Cursor _cTotalTips = DB.rawQuery("SELECT COUNT(*) FROM Tips", null);
			
			_cTotalTips.moveToFirst();
			
			TOTAL_TIPS = _cTotalTips.getInt(0);
			
			_cTotalTips.close();
			
			// Stays open for the whole visible period; SetInterface reads from it by position.
			TIPS = DB.rawQuery("SELECT * FROM Tips", null);
			
			SetInterface();
		}
		catch(Exception e) {
    		
    		// After a database failure nothing on screen is usable, so the dialog cannot be
    		// cancelled and only quitting is offered.
    		AlertDialog.Builder _alerBuilder = new AlertDialog.Builder(this);
    		
    		_alerBuilder.setTitle("Sorry...");
    		
    		_alerBuilder.setMessage("Error occured while accessing database for Natural Beauty Tips. Press Okay to quit application." + e.getMessage());
    		
    		_alerBuilder.setCancelable(false);
    		
    		_alerBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					
					finish();
				}
			});
    		
    		AlertDialog _alert = _alerBuilder.create();
    		
    		_alert.show();
    	} 
	}
	
	@Override
	protected void onPause() {

		super.onPause();
		
		CURRENT_TIP_NUMBER = 0;
		TOTAL_TIPS = 0;
		// TIPS stays null when the first onResume failed before reaching it.
		if(TIPS != null) TIPS.close();
		HELPER.close();
	}

	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.btnPrev:

			// Wraps around: with 40 tips, Prev on tip 0 goes to 39, and Next on 39 goes back to 0.
			if (CURRENT_TIP_NUMBER == 0) {

				CURRENT_TIP_NUMBER = (TOTAL_TIPS - 1);
			} else {

				CURRENT_TIP_NUMBER = CURRENT_TIP_NUMBER - 1;
				
			}
			BUTTON_CLICK_COUNT++;
			loadAirpushSmartWall();
			showAirpushSmartWall();
			break;
			
		case R.id.btnNext:

			if (CURRENT_TIP_NUMBER == (TOTAL_TIPS - 1)) {

				CURRENT_TIP_NUMBER = 0;
			} else {

				CURRENT_TIP_NUMBER = CURRENT_TIP_NUMBER + 1;
				
			}
			BUTTON_CLICK_COUNT++;
			loadAirpushSmartWall();
			showAirpushSmartWall();
			break;
		
		case R.id.imgFavNoFav:

			ContentValues _vals = new ContentValues();

			if (IS_FAV == 0) {

				_vals.put("IsFav", 1);
			} else {

				_vals.put("IsFav", 0);
			}

			// The cursor is reopened after the update so that SetInterface reads the new flag.
			DB.update("Tips", _vals, "_id = " + CURRENT_TIP_NUMBER, null);

			TIPS.close();
			TIPS = DB.rawQuery("SELECT * FROM Tips", null);

			break;

		}
		
		// Runs after any click; the last-viewed row is updated with no WHERE clause because the
		// table holds one row, and errors are ignored, leaving the screen as it was.
		try {
			
			ContentValues _vals = new ContentValues();
	
			// Save the last tip viewed
			_vals.put("TipId", CURRENT_TIP_NUMBER);
			
			DB.update("LastViewedTip", _vals, null, null);
	
			SetInterface();
		}
		catch(Exception e) { }
	}

	private void SetInterface() {
		
		TIPS.moveToPosition(CURRENT_TIP_NUMBER);
		
		TextView _tv = (TextView) findViewById(R.id.tvTip);
		
		_tv.setText(TIPS.getString(1));
		
		// Shown one-based: position 0 of 50 tips reads "Beauty tip 1 / 50".
		setTitle("Beauty tip " + String.valueOf(CURRENT_TIP_NUMBER + 1) + " / "
				+ TOTAL_TIPS);
		
		ImageView _imgFavNoFav = (ImageView) findViewById(R.id.imgFavNoFav);
		
		// Column 2 is IsFav in the (_id, Tip, IsFav) layout; a value of 1 shows the filled icon.
		if (TIPS.getInt(2) == 1) {
		
			_imgFavNoFav.setImageResource(R.drawable.fav);
			
			IS_FAV = 1;
		}
		else {
			
			_imgFavNoFav.setImageResource(R.drawable.nofav);
			
			IS_FAV = 0;
		}
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.tipviewmenu, menu);
        return true;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if(item.getItemId() == R.id.menulistfavs) {
			
			Intent _intent = new Intent(this, FavList.class);
			
			startActivity(_intent);
		}
		else if(item.getItemId() == R.id.menusendbysms) {
			
			Intent _intent = new Intent(Intent.ACTION_VIEW);
			
			_intent.putExtra("sms_body", ((TextView)findViewById(R.id.tvTip)).getText());
			
			_intent.setType("vnd.android-dir/mms-sms");
			
			startActivity(_intent);
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Every callback except the SDK integration error updates the cached-ad flag that the load and
	 * show methods read.
	 */
	AdCallbackListener airpushSmartWallCallBackListener = new AdCallbackListener() {

		@Override
		public void onAdCached(AdCallbackListener.AdType adType) {
			
			IS_AIRPUSH_AD_LOADED = true;
		}

		@Override
		public void onSmartWallAdShowing() {
			
			IS_AIRPUSH_AD_LOADED = false;
		}

		@Override
		public void onSmartWallAdClosed() {
			
			IS_AIRPUSH_AD_LOADED = false;
		}

		@Override
		public void onAdError(String message) {
			
			IS_AIRPUSH_AD_LOADED = false;
		}

		@Override
		public void onSDKIntegrationError(String message) {}

		@Override
		public void onVideoAdFinished() {
			
			IS_AIRPUSH_AD_LOADED = false;
		}

		@Override
		public void onVideoAdShowing() {
			
			IS_AIRPUSH_AD_LOADED = false;
		}
	};
	
	private void loadAirpushSmartWall() {
		
		if(!IS_AIRPUSH_AD_LOADED) {
			
			// The AirPlay instance is built once and reused; each call asks it to cache another
			// smart wall ad.
			if(AIR_PLAY == null) {
				
				AIR_PLAY = new AirPlay(this, airpushSmartWallCallBackListener, true);
			}
			
			AIR_PLAY.startSmartWallAd();
		}
	}
	
	private void showAirpushSmartWall() {
		
		// On click counts 5, 10, 15 and so on, an ad shows only if one is cached, and another load
		// is requested right after.
		if((BUTTON_CLICK_COUNT % 5) == 0) {
			
			// Show the ad only when one has been cached.
			
			if(IS_AIRPUSH_AD_LOADED) {
				
				AIR_PLAY.showCachedAd(this, AdCallbackListener.AdType.smartwall);
				
				loadAirpushSmartWall();
			}
		}
	}
}
