/*
 * Robolectric tests that tips starred in TipView reach FavList, and that a tapped row opens
 * FavTipView with its tip. The favourites TipView stores are still there when FavList is built
 * later in the same test, which these tests depend on. TipViewTest.click drives the star and
 * navigation buttons.
 */
package com.beltalix.naturalbeautytips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavListTest {

	/**
	 * Reads only rows that setup has laid out as children, so position counts visible rows.
	 */
	private TextView row(ListView list, int position) {
		return (TextView) list.getChildAt(position).findViewById(R.id.tvTip);
	}

	@Test
	public void listsTheStarredTipsAndATapOpensOne() {
		TipView tipView = Robolectric.buildActivity(TipView.class).setup().get();
		// Starring tip 0, moving on twice and starring again leaves tips 0 and 2 as favourites.
		TipViewTest.click(tipView, R.id.imgFavNoFav);
		TipViewTest.click(tipView, R.id.btnNext);
		TipViewTest.click(tipView, R.id.btnNext);
		TipViewTest.click(tipView, R.id.imgFavNoFav);
		String[] tips = tipView.getResources().getStringArray(R.array.TIPS);

		FavList favList = Robolectric.buildActivity(FavList.class).setup().get();
		ListView list = favList.getListView();
		// Two rows whose texts are tips 0 and 2 show that the list holds only the starred tips, in
		// tip order.
		assertEquals(2, list.getChildCount());
		assertEquals(tips[0], row(list, 0).getText().toString());
		assertEquals(tips[2], row(list, 1).getText().toString());

		// Tapping row 1, which holds tip 2, must start FavTipView with that tip in its intent.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		Intent open = shadowOf(favList).getNextStartedActivity();
		FavTipView favTipView = Robolectric.buildActivity(FavTipView.class, open).setup().get();
		assertEquals(tips[2], ((TextView) favTipView.findViewById(R.id.tvTip)).getText().toString());
	}

	@Test
	public void withNoFavouritesTheListStaysEmpty() {
		// TipView is built but nothing is starred, so FavList has no rows.
		Robolectric.buildActivity(TipView.class).setup();
		ListView list = Robolectric.buildActivity(FavList.class).setup().get().getListView();
		assertEquals(0, list.getChildCount());
	}
}
