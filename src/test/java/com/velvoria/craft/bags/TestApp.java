package com.velvoria.craft.bags;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the app as a user does: MainActivity first, then a tapped favourites row. */
class TestApp {

	static RecipePojo craft(String id, String name, String prep, String cooking) {
		// Description and ingredients carry HTML markup, which the share test expects the PDF to
		// drop.
		return new RecipePojo(id, name, "<b>About</b> " + name, "<i>Fabric</i> and thread", prep,
				cooking, "sew", "none", "bags", "4");
	}

	static void save(RecipePojo... crafts) {
		for (RecipePojo craft : crafts) {
			new MyDatabase(RuntimeEnvironment.getApplication()).addfav(craft);
		}
	}

	static MainActivity start() {
		// Background work of AsyncTask runs at once; its result still comes through the looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the fragment commit and posted task results, so the list is filled when start
		// returns.
		shadowOf(getMainLooper()).idle();
		return main;
	}

	static RecipeDescription open(MainActivity main, int row) {
		ListView list = main.findViewById(R.id.lvrecipe);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Robolectric only records started intents, so the details screen is built here from the
		// one the tap sent.
		RecipeDescription details = Robolectric.buildActivity(RecipeDescription.class, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		return details;
	}
}
