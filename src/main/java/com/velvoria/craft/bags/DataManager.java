package com.velvoria.craft.bags;

import java.util.ArrayList;

/**
 * State the screens share. MainActivity sets photourl (the server, from R.string.server_url) and
 * path (the folder savepdf writes to); APIManager fills status and stepsList.
 */
public class DataManager {
	public static ArrayList<RecipePojo> recipelist = new ArrayList<RecipePojo>();
	public static int selectedposition;
	public static int fragmentposition;
	/**
	 * Must end in "/", as APIManager appends "steps?recipeid=..." directly.
	 */
	public static String photourl;
	/**
	 * Ends in "/", so file names are appended directly.
	 */
	public static String path;
	public static ArrayList<String> stepsList = new ArrayList<String>();
	public static String status;
}
