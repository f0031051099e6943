/*
 * Shows one recipe's details screen: it reads the selected recipe from the shared DataManager
 * list, fills the text, rating, favourite icon and a title bar, and starts a background fetch of
 * that recipe's steps. The next and previous buttons move a 1-based position counter, where 1 is
 * the introduction and each higher value shows one step text from DataManager.stepsList with its
 * own image. Images are built from the same URL pattern and loaded through the shared ImageLoader
 * instance. The share button writes a PDF summary to disk and offers it to a send chooser. Back
 * navigation restarts MainActivity with an action picked from DataManager.fragmentposition.
 */
package com.velvoria.craft.bags;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.html.HtmlEncoder;
import com.itextpdf.text.html.simpleparser.HTMLWorker;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.mopub.mobileads.MoPubView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RecipeDescription extends Activity {

	TextView tit_ingredients, tit_direction, txtingredients, txtdesc, title;
    TextView tit_method, txtmethod, tit_ratings;
    TextView txtcookingtime, txtvideo, txtpreptime;
    ImageView fav_unfav, crossButton, backIV;
	String recipeid, cusinename, photourl, videourl, ingredients,
			description, preptime, cookingtime, recipename, recipemethod,
			rating;
	int position;
	RatingBar ratingbar;
	ImageView imgrecipe, share;
	LinearLayout ll;
	MyDatabase db;
	RelativeLayout youtube_layout;
	/**
	 * Replaced in onCreate by the shared DataManager.recipelist, so this empty list is only the
	 * starting value.
	 */
	ArrayList<RecipePojo> recipelist = new ArrayList<RecipePojo>();
	/**
	 * Base file path for the exported PDF; onCreate appends the recipe name, and savepdf adds
	 * ".pdf".
	 */
	String path = DataManager.path;
	DisplayImageOptions options;
	boolean isfav = false;
	ImageView next, previous, video;
	RelativeLayout bottomlayout;
	TextView stepsTv, stepsDescTv;
	LinearLayout stepLayout, introLayout;
	/**
	 * Page counter for the image and step pager: 1 means the introduction page and image 1.jpg,
	 * and a value k above 1 means step k-1, whose text is stepsList index k-2.
	 */
	int pos = 1;
	private MoPubView adView;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recipe_description);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// widget() must run before adddisplay() and before any view is touched, because it is
		// where adView and every other view field get assigned.
		widget();
		adddisplay();

		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// The recipe is chosen by DataManager.selectedposition, which must be a valid index into
		// DataManager.recipelist, or the get calls below throw.
		recipelist = DataManager.recipelist;
		position = DataManager.selectedposition;

		cusinename = recipelist.get(position).getCusinename();
		recipeid = recipelist.get(position).getRecipeid();
		photourl = recipelist.get(position).getRecipe_image();
		videourl = recipelist.get(position).getVideo_link();
		ingredients = recipelist.get(position).getRecipe_ingredients().toString();
		description = recipelist.get(position).getRecipe_desc();
		preptime = recipelist.get(position).getPrep_time();
		cookingtime = recipelist.get(position).getCooking_time();
		recipename = recipelist.get(position).getRecipename();
		recipemethod = recipelist.get(position).getMethod();
		rating = recipelist.get(position).getRatings();
		videourl.equals("none");

		// The steps request runs in the background while the rest of the screen is built; its
		// result is only checked in getSteps.onPostExecute.
		new getSteps().execute();

		db = new MyDatabase(this);
		// A positive count from the favourites table marks the recipe as a favourite and picks the
		// filled icon below.
		if (db.checkrecipefav(recipeid) > 0) {

			isfav = true;

		} else {
			isfav = false;
		}
		db.close();

		// fav unfav.............................
		if (isfav) {
			fav_unfav.setImageResource(R.drawable.favourite);
		} else {
			fav_unfav.setImageResource(R.drawable.favourites);
		}

		 // Starting image for page 1, for example photourl + "recipe/12/1.jpg" for recipe id 12.
		 String url = DataManager.photourl + "recipe/" + recipelist.get(position).getRecipeid() + "/" + pos + ".jpg";

		 // Decoding first and then replacing spaces with %20 leaves the URL with literal spaces
		 // encoded, so a name like "a b" becomes "a%20b".
		 url = URLDecoder.decode(url);
		 url = url.replaceAll(" ", "%20");
		   if (imgrecipe != null) {
	            if (url != null && url.trim().length() > 0) {
	               ImageLoader.getInstance().displayImage(url, imgrecipe, options, new SimpleImageLoadingListener() {
	                  @Override
	                  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	                     super.onLoadingComplete(imageUri, view, loadedImage);
	                     imgrecipe.setAdjustViewBounds(true);
	                  }

	                  @Override
	                  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	                     super.onLoadingFailed(imageUri, view, failReason);
	                  }

	                  @Override
	                  public void onLoadingStarted(String imageUri, View view) {
	                     super.onLoadingStarted(imageUri, view);
	                  }
	               });
	         }
	   }

		// The recipe name is appended after a shared directory path, so the PDF name follows the
		// recipe name.
		path = path + recipename;
		 Typeface tflight = Typeface.createFromAsset(getAssets(),"sinkin_sans_300_light.ttf");
	      Typeface tfregular = Typeface.createFromAsset(getAssets(),"sinkin_sans_400_regular.ttf");
	      Typeface.createFromAsset(getAssets(),"sinkin_sans_500_medium.ttf");
	      Typeface tfcalibari = Typeface.createFromAsset(getAssets(),"calibari.ttf");
	      // Drops the unit text so "15 min" becomes "15"; the trimmed values are also the ones
	      // stored as favourites and written to the PDF.
	      preptime = preptime.replace("min", "").trim();
	      cookingtime = cookingtime.replace("min", "").trim();
	      tit_ingredients.setTypeface(tfregular);
	      tit_ingredients.setTextColor(getResources().getColor(R.color.splash_start_color));
	      tit_direction.setTypeface(tfregular);
	      tit_direction.setTextColor(Color.BLACK);
	      txtingredients.setTypeface(tfcalibari);
	      txtdesc.setTypeface(tfcalibari);
	      txtingredients.setText(description);
	      txtdesc.setText(ingredients);
	      title.setText("" + recipename);
	      title.setTypeface(tfregular);
	      title.setTextColor(Color.WHITE);
	      LayoutInflater mInflater = getLayoutInflater();
			// A custom action bar view replaces the default title, so the standard title, home
			// icon and up flag are turned off after it is set.
			View mCustomView = mInflater.inflate(R.layout.abc_layout, null);

			android.app.ActionBar.LayoutParams params = new android.app.ActionBar.LayoutParams(
					android.app.ActionBar.LayoutParams.MATCH_PARENT,
					android.app.ActionBar.LayoutParams.MATCH_PARENT);
			TextView textviewTitle = (TextView) mCustomView
					.findViewById(R.id.mytext);

			textviewTitle.setText("Details");
			textviewTitle.setTextColor(getResources().getColor(R.color.white));

			textviewTitle.setGravity(Gravity.CENTER);
			textviewTitle.setTypeface(tflight);

			crossButton = (ImageView) mCustomView.findViewById(R.id.cross);

			backIV = (ImageView) mCustomView.findViewById(R.id.backIV);
			getActionBar().setCustomView(mCustomView, params);
			getActionBar().setDisplayShowCustomEnabled(true);
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setIcon(R.drawable.back);

			// Page 1 has nothing before it, so only the next arrow starts visible.
			next.setVisibility(View.VISIBLE);
			previous.setVisibility(View.INVISIBLE);

		// Toggles favourite state: a favourite is deleted by id, otherwise a new RecipePojo built
		// from the current fields is added, and the icon and isfav flag follow.
		fav_unfav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isfav) {
					db.deletefav(recipeid);
					fav_unfav.setImageResource(R.drawable.favourites);
					isfav = false;
				} else {
					db.addfav(new RecipePojo(recipeid, recipename, description, ingredients, preptime, cookingtime, recipemethod, videourl, cusinename, rating));
					fav_unfav.setImageResource(R.drawable.favourite);

					isfav = true;
				}
			}
		});


		// A null or blank rating leaves the bar at its default; any other text is parsed as a
		// float.
		if (rating != null && rating.trim().length() > 0) {
			ratingbar.setRating(Float.valueOf(rating));
		}
		// --------------share click-----------------------------

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				savepdf();
			}
		});

		/**
	     * onclick listener for next
	     */
	    next.setOnClickListener(new OnClickListener() {

	       @Override
	       public void onClick(View v) {
	          // Steps forward first, then checks the range 2..size+1; with three steps, pos moves
	          // 1 to 2 to 3 to 4 showing Step:1 to Step:3, and a fourth tap makes it 5, which
	          // fails the check.
	          pos++;
	          if (pos > 1 && pos <= DataManager.stepsList.size()+1) {
	        	  introLayout.setVisibility(View.GONE);
	        	  stepLayout.setVisibility(View.VISIBLE);
	             stepsTv.setText("Step:" + (pos - 1));
	             stepsTv.setTextColor(getResources().getColor(R.color.splash_start_color));
	             stepsDescTv.setText(DataManager.stepsList.get(pos - 2));
	             displayImage(pos);
	             next.setVisibility(View.VISIBLE);
		          previous.setVisibility(View.VISIBLE);
	          } else {
	             // Undoes the increment so pos stays on the last step, then hides the next arrow.
	             pos--;
	             next.setVisibility(View.INVISIBLE);
	             previous.setVisibility(View.VISIBLE);
	          }
	       }
	    });
	    
	    /**
	     * onclick listener for previous button
	     */
	    previous.setOnClickListener(new OnClickListener() {

	       @Override
	       public void onClick(View v) {
	          // Steps back and either shows the previous step when pos is still above 1, or falls
	          // through to the introduction check below.
	          pos--;
	          if (pos > 1 && pos <= DataManager.stepsList.size() + 1) {
	        	  introLayout.setVisibility(View.GONE);
	        	  stepLayout.setVisibility(View.VISIBLE);
	             stepsTv.setText("Step:" + (pos - 1));
	             stepsTv.setTextColor(getResources().getColor(R.color.splash_start_color));
	             stepsDescTv.setText(DataManager.stepsList.get(pos - 2));
	             displayImage(pos);
	             next.setVisibility(View.VISIBLE);
		          previous.setVisibility(View.VISIBLE);
	          }
	          // Back at page 1 the step panel is hidden, the introduction panel and image 1.jpg
	          // return, and previous is hidden so pos cannot go below 1 through the buttons.
	          if (pos == 1) {
	        	  introLayout.setVisibility(View.VISIBLE);
	        	  stepLayout.setVisibility(View.GONE);
	             displayImage(pos);
	             next.setVisibility(View.VISIBLE);
		          previous.setVisibility(View.INVISIBLE);
	          }
	       }
	    });
	    
	    backIV.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(RecipeDescription.this, MainActivity.class);
				// Values 0, 1 and 2 map to the "recipe", "search" and "tag" actions; any other
				// value starts MainActivity with no action.
				if(DataManager.fragmentposition == 0){
					i.setAction("recipe");
				}else if(DataManager.fragmentposition == 1){
					i.setAction("search");
				}else if(DataManager.fragmentposition == 2){
					i.setAction("tag");
				}
				startActivity(i);
				finish();
			}
		});
	   }

	   /**
	    * method to display image with different position
	    * 
	    * @param pos
	    */
	   private void displayImage(int pos) {
		   // Uses the same URL pattern as onCreate but with the given page number, so page 3 of
		   // recipe 12 loads ".../recipe/12/3.jpg".
		   String url = DataManager.photourl + "recipe/" + recipelist.get(this.position).getRecipeid() + "/" + pos + ".jpg";

			 url = URLDecoder.decode(url);
			 url = url.replaceAll(" ", "%20");
			   if (imgrecipe != null) {
		            if (url != null && url.trim().length() > 0) {
		               ImageLoader.getInstance().displayImage(url, imgrecipe, options, new SimpleImageLoadingListener() {
		                  @Override
		                  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		                     super.onLoadingComplete(imageUri, view, loadedImage);
		                     imgrecipe.setAdjustViewBounds(true);
		                  }

		                  @Override
		                  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		                     super.onLoadingFailed(imageUri, view, failReason);
		                  }

		                  @Override
		                  public void onLoadingStarted(String imageUri, View view) {
		                     super.onLoadingStarted(imageUri, view);
		                  }
		               });
		         }
		   }
	}

	public void onBackPressed() {
		super.onBackPressed();
		// Starts MainActivity with the same action mapping as the custom back icon, then finishes
		// this screen.
		Intent i = new Intent(this, MainActivity.class);
		if(DataManager.fragmentposition == 0){
			i.setAction("recipe");
		}else if(DataManager.fragmentposition == 1){
			i.setAction("search");
		}else if(DataManager.fragmentposition == 2){
			i.setAction("tag");
		}
		startActivity(i);
		finish();
	}

	/**
	 * Looks up every view this screen uses; only views in the activity layout are found here,
	 * while the cross and back icons come from the custom action bar view in onCreate.
	 */
	public void widget() {
		imgrecipe = (ImageView) findViewById(R.id.imgrecipe);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);

		 share = (ImageView) findViewById(R.id.share);
		ll = (LinearLayout) findViewById(R.id.ad);
		txtingredients = (TextView) findViewById(R.id.txtingredients);
		txtdesc = (TextView) findViewById(R.id.txtdesc);

		fav_unfav = (ImageView) findViewById(R.id.fav_unfav);
		title = (TextView) findViewById(R.id.des_tit);

		tit_ingredients = (TextView) findViewById(R.id.txtingredientsheader);
		tit_ingredients.setEnabled(false);
		tit_direction = (TextView) findViewById(R.id.txtdescheader);
		
		next = (ImageView) findViewById(R.id.next);
	    previous = (ImageView) findViewById(R.id.previous);
	    
	    stepLayout = (LinearLayout) findViewById(R.id.step_layout);
	    introLayout = (LinearLayout) findViewById(R.id.introductionLayout);
	    stepsTv = (TextView) findViewById(R.id.steps);
	    stepsDescTv = (TextView) findViewById(R.id.steps_desc);
	    adView = (MoPubView) findViewById(R.id.mopub_sample_ad);
	}

	/**
	 * Assigns the ad unit id from string resources before asking the ad view to load, which needs
	 * adView from widget().
	 */
	public void adddisplay() {
		adView.setAdUnitId(getResources().getString(R.string.add_id));
		adView.loadAd();
	}

	// ************************************** ActionBar back
	// ***************************
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home item follows the same MainActivity restart and action mapping as the back
		// button and back icon.
		case android.R.id.home:
			super.onBackPressed();
			Intent i = new Intent(this, MainActivity.class);
			if(DataManager.fragmentposition == 0){
				i.setAction("recipe");
			}else if(DataManager.fragmentposition == 1){
				i.setAction("search");
			}else if(DataManager.fragmentposition == 2){
				i.setAction("tag");
			}
			startActivity(i);
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// The ad view is released before the activity is torn down.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Builds the PDF and then opens a send chooser for it; any exception is printed and swallowed,
	 * so no toast and no chooser appear when writing fails.
	 */
	public void savepdf() {
		

		try {
			File f = new File(path + ".pdf");
			Document document = new Document();
			
			PdfWriter.getInstance(document, new FileOutputStream(f));
			document.open();
			document.add(new Paragraph(recipename));
			HTMLWorker worker= new HTMLWorker(document);
			
			
			// A two-column table is filled cell by cell, so each label string followed by its
			// value cell makes one row.
			PdfPTable t = new PdfPTable(2);
			PdfPCell c = new PdfPCell(new Phrase(preptime));
			t.addCell("Preparation time");
			
			c.setNoWrap(false);
			t.addCell(c);
			PdfPCell c1 = new PdfPCell(new Phrase(HtmlEncoder.encode(cookingtime)));
			t.addCell("Designing Time");
			
			c1.setNoWrap(false);
			t.addCell(c1);
			
			// HTML in the stored text is reduced to plain text so the PDF shows no markup.
			c1 = new PdfPCell(new Phrase(stripHtml(ingredients)));
			
			t.addCell("Introduction");
			c1.setNoWrap(false);
			t.addCell(c1);
			PdfPCell c2 = new PdfPCell(new Phrase(stripHtml(description)));
			t.addCell("Details");
			c2.setNoWrap(false);
			t.addCell(c2);
			document.add(t);
			document.close();		
			Toast.makeText(getApplicationContext(),"PDF saved on SD Card.", Toast.LENGTH_LONG).show();
			
			// The file is attached through a file URI with the PDF MIME type, and the chooser lets
			// the user pick any app that accepts a send of that type.
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
			sendIntent.putExtra(Intent.EXTRA_TEXT, "");
			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
			sendIntent.setType("application/pdf");
			startActivity(Intent.createChooser(sendIntent, "Send mail"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Html.fromHtml parses the markup and toString drops the formatting, so "<b>Salt</b>" becomes
	 * "Salt".
	 */
	public String stripHtml(String html) {
		
		return Html.fromHtml(html).toString();
	}
	
	
/**
 * Shows an error dialog whose retry button starts the steps fetch again.
 */
public void connectionerror() {
        
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Setting Dialog Title
        alertDialog.setTitle("Error!");

        // Setting Dialog Message
        alertDialog.setMessage("Connection Lost ! Try Again");

        // Setting Positive "Retry" Button
        alertDialog.setPositiveButton("Retry",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A fresh task is created because an AsyncTask instance can run only once.
                        new getSteps().execute();
                    }
                });
        alertDialog.show();
    }

	   /**
	    * Fetches the steps off the main thread under a progress dialog, then shows the connection
	    * error dialog unless the call reported success and DataManager.status equals "1", ignoring
	    * case.
	    */
	   public class getSteps extends AsyncTask<String, Void, String> {
		      ProgressDialog progress;
		      boolean response = false;

		      @Override
		      protected void onPreExecute() {
		         progress = ProgressDialog.show(RecipeDescription.this, "Getting Data...", "Please wait....");
		      }

		      @Override
		      protected String doInBackground(String... params) {
		         // The boolean from the API call is kept in a field so onPostExecute, on the main
		         // thread, can read it; the returned string is not used.
		         response = APIManager.getRecipeSteps(recipeid);
		         return "";
		      }

		      @Override
		      protected void onPostExecute(String result) {
		         progress.cancel();
		         if (response) {
		            if (DataManager.status.equalsIgnoreCase("1")) {
		            } else {
		               connectionerror();
		            }
		         } else {
		            connectionerror();
		         }

		      }

		      @Override
		      protected void onProgressUpdate(Void... values) {

		      }

		   }
		   /**
		    * Fades an image in only the first time its URI finishes loading; later loads of the
		    * same URI show it without the animation.
		    */
		   private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		      /**
		       * Static and synchronized, so the set of already shown URIs is shared by every
		       * instance and safe to touch from loader threads for the life of the process.
		       */
		      static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		      @Override
		      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		         if (loadedImage != null) {
		            ImageView imageView = (ImageView) view;
		            // A null bitmap skips this check, so a failed load never records the URI.
		            boolean firstDisplay = !displayedImages.contains(imageUri);
		            if (firstDisplay) {
		               FadeInBitmapDisplayer.animate(imageView, 500);
		               displayedImages.add(imageUri);
		            }
		         }
		      }
		   }
}
