/*
 * Shows three text buttons, share, more apps and rate, and dispatches each click by view id
 * through onClick to an intent. Share sends a plain-text message that contains the app's store
 * link built in onCreateView. More apps opens a fixed developer page. Rate opens a market: link
 * and shows a toast when no app can handle it.
 */
package com.velvoria.craft.bags;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class MoreAppsFragment extends Fragment implements View.OnClickListener {
	TextView btnmoreapps, btnshareapp, btnratemyapp;
	TableRow MoreApp, RateApp, ShareApp;
	/**
	 * The store link set in onCreateView, which shareapp puts into the shared text.
	 */
	String url;
	String moreappurl = "https://play.google.com/store/apps/developer?id=SampleStudio";
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity();
		View rootView = inflater.inflate(R.layout.moreapps_fragment, container,
				false);
		// For a package named a.b, the link ends in details?id=a.b.
		String PACKAGE_NAME = context.getApplicationContext().getPackageName();
		// The store link is built afresh in every onCreateView call.
		url = "http://play.google.com/store/apps/details?id=" + PACKAGE_NAME;
		btnshareapp = (TextView) rootView.findViewById(R.id.btnshareapp);
		btnmoreapps = (TextView) rootView.findViewById(R.id.btnmoreapps);
		btnratemyapp = (TextView) rootView.findViewById(R.id.btnrateapp);
		btnshareapp.setOnClickListener(this);
		btnmoreapps.setOnClickListener(this);
		btnratemyapp.setOnClickListener(this);
		
		Typeface face= Typeface.createFromAsset(getActivity().getAssets(),
                "sinkin_sans_300_light.ttf");
		btnshareapp.setTypeface(face);
		btnmoreapps.setTypeface(face);
		btnratemyapp.setTypeface(face);
		return rootView;

	}

	@Override
	public void onClick(View v) {

		// Clicks from any other view id match no case and do nothing.
		switch (v.getId()) {
		case R.id.btnrateapp:
			ratemyapp();
			break;
		case R.id.btnshareapp:
			shareapp();
			break;
		case R.id.btnmoreapps:
			moreapp();
			break;
		}

	}

	public void shareapp() {

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent
				.putExtra(Intent.EXTRA_TEXT,
						"I just enjoyed a new app Bags and Purses Designs DIY , please try yourself "
								+ url);
		// createChooser shows the app picker on every share, titled "Share using".
		startActivity(Intent.createChooser(sharingIntent, "Share using"));

	}

	public void moreapp() {

		// This call is not wrapped like the one in ratemyapp, so if no app handles the URL the
		// ActivityNotFoundException reaches the click handler.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreappurl)));

	}

	public void ratemyapp() {

		// Only a store app handles the market: scheme. When none is installed, startActivity
		// throws ActivityNotFoundException and the toast below is shown instead.
		Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
		    startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
		    Toast.makeText(getActivity(), " unable to find market app", Toast.LENGTH_LONG).show();
		}
	}
}
