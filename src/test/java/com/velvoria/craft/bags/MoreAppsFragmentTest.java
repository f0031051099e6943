/*
 * Checks the three buttons of the more apps section: share goes through a chooser with the store
 * link, more apps opens the developer page, and rate opens the market only when some app can
 * handle the market link.
 */
package com.velvoria.craft.bags;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsFragmentTest {

	@Test
	public void sharesOpensStorePageAndRates() {
		MainActivity main = TestApp.start();
		main.findViewById(R.id.tab_moreapps).performClick();
		shadowOf(getMainLooper()).idle();

		main.findViewById(R.id.btnshareapp).performClick();
		// Sharing starts a chooser that wraps the real share intent, so the share text is read
		// from its EXTRA_INTENT.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith(" http://play.google.com/store/apps/details?id=com.velvoria.craft.bags"));

		main.findViewById(R.id.btnmoreapps).performClick();
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"),
				shadowOf(main).getNextStartedActivity().getData());

		// With activity checks on, starting an intent that nothing resolves throws, so the first
		// rate tap ends in the "unable to find market app" toast.
		shadowOf(main.getApplication()).checkActivities(true);
		main.findViewById(R.id.btnrateapp).performClick();
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

		Uri market = Uri.parse("market://details?id=com.velvoria.craft.bags");
		// Registering an activity for ACTION_VIEW on the market link makes the intent resolvable,
		// so the second tap starts it.
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "store.Details";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), store);
		main.findViewById(R.id.btnrateapp).performClick();
		assertEquals(market, shadowOf(main).getNextStartedActivity().getData());
	}
}
