/*
 * Holds one craft as a plain bean: a row id and eleven text fields, set through the ten-argument
 * constructor or the setters and read back through the getters. The tests build crafts with the
 * ten-argument constructor and hand them to MyDatabase.addfav, then read saved ones back through
 * getRecipename, getRecipeid and the other getters.
 */
package com.velvoria.craft.bags;

/**
 * One craft: its id on the server, its texts, times and rating. id is the row id in MyDatabase.
 */
public class RecipePojo {
	/**
	 * Stays 0 after either constructor until setId is called.
	 */
	int id;
	/**
	 * Times and ratings are kept as text; the tests pass times such as "5 min" and a rating of
	 * "4".
	 */
	String recipeid, recipename, recipe_desc, recipe_ingredients, prep_time, cooking_time,
			method, video_link, cusinename, ratings, recipe_image;

	/**
	 * Leaves id at 0 and every text field null, so each value has to be set afterwards.
	 */
	public RecipePojo() {
	}

	/**
	 * Fills ten of the text fields in argument order; id stays 0 and recipe_image stays null, so a
	 * craft built here has no image until one is set elsewhere.
	 */
	public RecipePojo(String recipeid, String recipename, String recipe_desc,
			String recipe_ingredients, String prep_time, String cooking_time, String method,
			String video_link, String cusinename, String ratings) {
		this.recipeid = recipeid;
		this.recipename = recipename;
		this.recipe_desc = recipe_desc;
		this.recipe_ingredients = recipe_ingredients;
		this.prep_time = prep_time;
		this.cooking_time = cooking_time;
		this.method = method;
		this.video_link = video_link;
		this.cusinename = cusinename;
		this.ratings = ratings;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRecipeid() {
		return recipeid;
	}

	public void setRecipeid(String recipeid) {
		this.recipeid = recipeid;
	}

	public String getRecipename() {
		return recipename;
	}

	public void setRecipename(String recipename) {
		this.recipename = recipename;
	}

	public String getRecipe_desc() {
		return recipe_desc;
	}

	public void setRecipe_desc(String recipe_desc) {
		this.recipe_desc = recipe_desc;
	}

	public String getRecipe_ingredients() {
		return recipe_ingredients;
	}

	public void setRecipe_ingredients(String recipe_ingredients) {
		this.recipe_ingredients = recipe_ingredients;
	}

	public String getPrep_time() {
		return prep_time;
	}

	public void setPrep_time(String prep_time) {
		this.prep_time = prep_time;
	}

	public String getCooking_time() {
		return cooking_time;
	}

	public void setCooking_time(String cooking_time) {
		this.cooking_time = cooking_time;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getVideo_link() {
		return video_link;
	}

	public void setVideo_link(String video_link) {
		this.video_link = video_link;
	}

	public String getRatings() {
		return ratings;
	}

	public void setRatings(String ratings) {
		this.ratings = ratings;
	}

	public String getCusinename() {
		return cusinename;
	}

	public String getRecipe_image() {
		return recipe_image;
	}
}
