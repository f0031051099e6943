package com.velvoria.craft.bags;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Calls to the app's server at DataManager.photourl.
 */
public class APIManager {

	/**
	 * GET steps?recipeid=..., answered with {"status":"1","steps":["...", ...]}. Fills
	 * DataManager.status and DataManager.stepsList and returns true; returns false when the server
	 * can't be reached or its answer can't be read.
	 */
	public static boolean getRecipeSteps(String recipeid) {
		// Reset before the try, so a failed call never leaves an earlier craft's steps behind;
		// status keeps its old value then.
		DataManager.stepsList = new ArrayList<String>();
		try {
			URL url = new URL(DataManager.photourl + "steps?recipeid=" + URLEncoder.encode(recipeid, "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// An HTTP error code makes getInputStream throw, which also returns false.
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
			}
			JSONObject json = new JSONObject(body.toString("UTF-8"));
			JSONArray steps = json.optJSONArray("steps");
			ArrayList<String> list = new ArrayList<String>();
			// A missing "steps" array gives an empty list, but a missing "status" still fails
			// below.
			for (int i = 0; steps != null && i < steps.length(); i++) {
				list.add(steps.getString(i));
			}
			DataManager.status = json.getString("status");
			DataManager.stepsList = list;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
