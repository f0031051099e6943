package com.velvoria.craft.bags;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The launcher. Sets up the image loader and the server setting, then shows the favourites and
 * the more apps sections behind two tabs. RecipeDescription returns here with the action
 * "recipe", "search" or "tag"; those sections are not part of this app, so it opens on
 * favourites whatever the action.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		// Set before the first fragment is shown, so the screens it opens can read them.
		DataManager.photourl = getString(R.string.server_url);
		DataManager.path = getExternalFilesDir(null) + "/";
		findViewById(R.id.tab_favourites).setOnClickListener(this);
		findViewById(R.id.tab_moreapps).setOnClickListener(this);
		show(new FavouriteRecipeFragment());
	}

	@Override
	public void onClick(View v) {
		// Any view other than the more-apps tab opens favourites, each time as a new fragment.
		show(v.getId() == R.id.tab_moreapps ? new MoreAppsFragment() : new FavouriteRecipeFragment());
	}

	private void show(Fragment fragment) {
		// Not added to the back stack, so Back leaves the activity; the commit runs later on the
		// main looper.
		getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}
}
