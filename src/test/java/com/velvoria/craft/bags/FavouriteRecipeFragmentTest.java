/*
 * Checks under Robolectric that the favourites list shows every saved craft with its summed time,
 * survives its view being built again, and opens the tapped craft in RecipeDescription. Crafts are
 * saved to MyDatabase before TestApp.start, so the fragment finds them when it first loads.
 */
package com.velvoria.craft.bags;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouriteRecipeFragmentTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsSavedCraftsAndOpensTheTappedOne() {
		TestApp.save(TestApp.craft("7", "Tote bag", "5 min", "20 min"),
				TestApp.craft("8", "Clutch purse", "10 min", "25 min"));
		MainActivity main = TestApp.start();
		// The same fragment builds its view again, as when it comes back from the back stack.
		FragmentManager fragments = main.getFragmentManager();
		Fragment shown = fragments.findFragmentById(R.id.container);
		// Detaching and attaching the shown fragment makes it build its view again; the count of 2
		// below then shows each saved craft only once.
		fragments.beginTransaction().detach(shown).commitNow();
		fragments.beginTransaction().attach(shown).commitNow();

		ListView list = main.findViewById(R.id.lvrecipe);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Clutch purse", text(row, R.id.fav_title));
		// Prep and design times are added: 10 min plus 25 min gives "35 min".
		assertEquals("35 min", text(row, R.id.fav_time));

		RecipeDescription details = TestApp.open(main, 1);
		assertEquals("Clutch purse", ((TextView) details.findViewById(R.id.des_tit)).getText().toString());
	}

	@Test
	public void blankTimeCountsZeroAndTextLeavesTheLayoutTime() {
		// A blank prep time counts as 0, so the first row shows 0 + 25 = "25 min"; "ten min" has
		// no leading number, so the second row keeps the layout's empty time text.
		TestApp.save(TestApp.craft("1", "Blank", "", "25 min"), TestApp.craft("2", "Words", "ten min", "25 min"));
		MainActivity main = TestApp.start();

		ListView list = main.findViewById(R.id.lvrecipe);
		assertEquals("25 min", text(list.getAdapter().getView(0, null, list), R.id.fav_time));
		assertEquals("", text(list.getAdapter().getView(1, null, list), R.id.fav_time));
	}
}
