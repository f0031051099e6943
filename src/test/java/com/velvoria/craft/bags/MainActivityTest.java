/*
 * Checks that MainActivity opens on favourites, holds the ad banner, warns when nothing is saved,
 * and that the more apps tab swaps in MoreAppsFragment with its three buttons.
 */
package com.velvoria.craft.bags;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsEmptyFavouritesThenMoreApps() {
		MainActivity main = TestApp.start();

		assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof FavouriteRecipeFragment);
		assertNotNull(main.findViewById(R.id.mopub_sample_ad));
		// With no saved crafts, the favourites section shows this alert instead of rows.
		assertEquals("No craft has been marked as favourite",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		main.findViewById(R.id.tab_moreapps).performClick();
		// The tab's fragment transaction is only committed, so the looper must run before the
		// container is checked.
		shadowOf(getMainLooper()).idle();
		assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof MoreAppsFragment);
		assertEquals("Share this app", ((TextView) main.findViewById(R.id.btnshareapp)).getText().toString());
		assertEquals("More apps", ((TextView) main.findViewById(R.id.btnmoreapps)).getText().toString());
		assertEquals("Rate this app", ((TextView) main.findViewById(R.id.btnrateapp)).getText().toString());
	}
}
