/*
 * Robolectric tests of TipView: the title and text for each tip, wrap-around navigation, the
 * position kept across pause and recreation, star toggling, the menu's intents, the ad on every
 * fifth click and the error dialog when the database can't be opened. start() builds a fresh
 * activity before each test. The static click helper is also used by FavListTest.
 */
package com.beltalix.naturalbeautytips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TipViewTest {

	private String[] tips;
	private ActivityController<TipView> controller;
	private TipView activity;

	@Before
	public void start() {
		tips = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.TIPS);
		controller = Robolectric.buildActivity(TipView.class).setup();
		activity = controller.get();
	}

	static void click(TipView activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Index 1 of a 10-tip array must give the title "Beauty tip 2 / 10" and the text tips[1].
	 */
	private void assertShows(int tip) {
		assertEquals("Beauty tip " + (tip + 1) + " / " + tips.length, activity.getTitle().toString());
		assertEquals(tips[tip], ((TextView) activity.findViewById(R.id.tvTip)).getText().toString());
	}

	/**
	 * Tells fav from nofav by the resource id the star's drawable was created from.
	 */
	private int star() {
		return shadowOf(((ImageView) activity.findViewById(R.id.imgFavNoFav)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Fills a fresh menu through the activity's own onCreateOptionsMenu, selects the item and
	 * returns the intent it started, or null if it started none.
	 */
	private Intent selectMenuItem(int id) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(id));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void firstStartShowsTheFirstTip() {
		assertShows(0);
		assertEquals(R.drawable.nofav, star());
	}

	@Test
	public void nextAndPreviousWrapAndThePositionIsKept() {
		// Previous on tip 0 wraps to the last tip, and Next from there wraps back to 0.
		click(activity, R.id.btnPrev);
		assertShows(tips.length - 1);
		click(activity, R.id.btnNext);
		assertShows(0);
		click(activity, R.id.btnNext);
		assertShows(1);
		controller.pause().resume();
		assertShows(1);
		// A new instance built after destroy still opens at tip 1, so the position outlives the
		// activity.
		controller.pause().stop().destroy();
		activity = Robolectric.buildActivity(TipView.class).setup().get();
		assertShows(1);
	}

	@Test
	public void starTogglesTheFavourite() {
		click(activity, R.id.imgFavNoFav);
		assertEquals(R.drawable.fav, star());
		click(activity, R.id.imgFavNoFav);
		assertEquals(R.drawable.nofav, star());
	}

	@Test
	public void listFavouritesOpensFavList() {
		assertEquals(FavList.class.getName(), selectMenuItem(R.id.menulistfavs).getComponent().getClassName());
	}

	@Test
	public void sendBySmsCarriesTheTipShown() {
		// Moving to tip 1 first shows that the SMS body takes the tip on screen, not the first
		// one.
		click(activity, R.id.btnNext);
		Intent sms = selectMenuItem(R.id.menusendbysms);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(tips[1], sms.getCharSequenceExtra("sms_body").toString());
	}

	@Test
	public void everyFifthClickShowsTheCachedAd() {
		// Clicks 1 to 4 alternate Next and Prev (i = 0 Next, 1 Prev, 2 Next, 3 Prev) and show no
		// ad, so only the fifth click logs one "AirPlay" line, which showCachedAd writes.
		for (int i = 0; i < 4; i++) {
			click(activity, i % 2 == 0 ? R.id.btnNext : R.id.btnPrev);
		}
		assertEquals(0, ShadowLog.getLogsForTag("AirPlay").size());
		click(activity, R.id.btnNext);
		assertEquals(1, ShadowLog.getLogsForTag("AirPlay").size());
	}

	@Test
	public void unreadableDatabaseShowsSorryAndOkayCloses() {
		// The running activity is destroyed before the database file is deleted and replaced.
		controller.pause().stop().destroy();
		RuntimeEnvironment.getApplication().deleteDatabase("NBT_DATABASE");
		// A folder where the database file should be can't be opened.
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("NBT_DATABASE").mkdirs());
		controller = Robolectric.buildActivity(TipView.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sorry...", shadowOf(dialog).getTitle().toString());
		// Idling the main looper runs the work the OK click posts, after which the activity is
		// finishing.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
		controller.pause();
	}
}
