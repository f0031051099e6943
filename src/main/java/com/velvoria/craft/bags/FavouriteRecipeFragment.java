/*
 * Shows the favourite recipes as a list. onCreateView reads every row through MyDatabase.getAll,
 * copies the rows into recipelist, publishes that list through DataManager and binds
 * Custom_Adapter, which reads recipelist by position. When the table is empty, a dismissable
 * dialog appears and no adapter is set. Tapping a row stores its position in
 * DataManager.selectedposition and then starts RecipeDescription, so that position must index the
 * same list. The ad view is loaded at the end of onCreateView and destroyed in onDestroyView.
 */
package com.velvoria.craft.bags;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mopub.mobileads.MoPubView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the recipes stored in MyDatabase and opens RecipeDescription for the tapped row. A
 * fresh MyDatabase helper is built each time the view is created.
 */
public class FavouriteRecipeFragment extends Fragment {
	Context context;
	MyDatabase db;
	ListView lvrecipe;
	/**
	 * Shared by reference: the adapter reads it by position, and DataManager.recipelist points at
	 * this same list.
	 */
	ArrayList<RecipePojo> recipelist=new ArrayList<RecipePojo>();
	private MoPubView adView;
	LinearLayout ll;
	/**
	 * These options apply to every row image: the image is cached in memory and on disk, EXIF
	 * orientation is respected, and it fades in over 300 ms.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
	
	
	/**
	 * Fragments need a public no-argument constructor so the framework can re-create them from
	 * saved state.
	 */
	public FavouriteRecipeFragment(){
		super();
}	
	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	 Bundle savedInstanceState) {
		context=getActivity();
		db=new MyDatabase(context);
	View rootView;
	
	rootView = inflater.inflate(R.layout.activity_recipe_list_actvity, container, false);
	lvrecipe=(ListView)rootView.findViewById(R.id.lvrecipe);
	ll=(LinearLayout)rootView.findViewById(R.id.ad);	
	adView = (MoPubView)rootView.findViewById(R.id.mopub_sample_ad);
	

	 // The loop copies each row into a new RecipePojo. It copies every field except id, so the
	 // copies in recipelist carry no database id. The list is emptied first, as the view can be
	 // built again while the fragment lives on.
	 List<RecipePojo> rec= db.getAll();
	 recipelist.clear();
	 for (RecipePojo recipe : rec) {
		String recipename=recipe.getRecipename();
		String preptime=recipe.getPrep_time();
		String cooking=recipe.getCooking_time();
		String videourl=recipe.getVideo_link();
		String ingridients=recipe.getRecipe_ingredients();
		String desc=recipe.getRecipe_desc();
		String method=recipe.getMethod();
		String recipeid=recipe.getRecipeid();
		String rating=recipe.getRatings();
		
		RecipePojo reci=new RecipePojo();
		reci.setCooking_time(cooking);
		reci.setPrep_time(preptime);
		reci.setVideo_link(videourl);
		reci.setRecipename(recipename);
		reci.setRecipe_ingredients(ingridients);
		reci.setRecipe_desc(desc);
		reci.setMethod(method);
		reci.setRatings(rating);
		reci.setRecipeid(recipeid);
		recipelist.add(reci);
	 }
	 // RecipeDescription gets the list through this static field, read at
	 // DataManager.selectedposition. The list is also held by the fragment, so the two stay the
	 // same object.
	 DataManager.recipelist=recipelist;
	   // With an empty list no adapter is set, so the freshly inflated ListView shows no rows and
	   // only the dialog appears.
	   if(recipelist.size()>0){
	
	Custom_Adapter adapter = new Custom_Adapter(context);
    adapter.notifyDataSetChanged();
    lvrecipe.setAdapter(adapter);
	   }
	   else{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		      builder.setMessage("No craft has been marked as favourite");
		      builder.setCancelable(true);
		      builder.setPositiveButton("OK",
		           new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int id) {
		        	  dialog.dismiss();
		               }
		           });
		      
		      AlertDialog alert = builder.create();
		      alert.show(); 
		    
			   
		   }
	 
	 // The listener is set in both branches, but with no adapter there are no rows, so it only
	 // fires when the list is non-empty.
	 lvrecipe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The position indexes the list published in DataManager.recipelist, which
				// RecipeDescription reads after this call.
				DataManager.selectedposition=position;
		    		Intent i=new Intent(getActivity(),RecipeDescription.class);
		    		startActivity(i);		
			}
		});
	 adddisplay();
	 return rootView;
	 }
	/**
	 * An inner adapter that reads the fragment's recipelist and context directly. getItem returns
	 * null and getItemId returns 0, so callers must work from the position alone, as the click
	 * listener does.
	 */
	public class Custom_Adapter extends BaseAdapter {
		 private LayoutInflater mInflater;
		 
		  public Custom_Adapter(Context c) {
			    mInflater = LayoutInflater.from(c);
		  }
		  
		  @Override
		  public int getCount() {
		   return recipelist.size();
		  }
		  
		  @Override
		  public Object getItem(int position) {
		   return null;
		  }
		  
		  @Override
		  public long getItemId(int position) {
		   return 0;
		  }
		  
		  @Override
		  public View getView(final int position, View convertView, ViewGroup parent) {
		   
			  // Each call inflates a fresh row and loads the typeface from assets again;
			  // convertView is not reused.
			  LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.fav_recipelist, parent, false);
				TextView txttile = (TextView) view.findViewById(R.id.fav_title);
				TextView txtduration = (TextView) view.findViewById(R.id.fav_time);
				ImageView imgview=(ImageView)view.findViewById(R.id.fav_icon);
				Typeface face= Typeface.createFromAsset(getActivity().getAssets(),
                        "sinkin_sans_400_regular.ttf");
				txttile.setTypeface(face);
				txtduration.setTypeface(face);
				txttile.setTextColor(Color.BLACK);
				txtduration.setTextColor(Color.parseColor("#7F7F7F"));
				txttile.setText(recipelist.get(position).getRecipename());
				
				try{
					// The total comes from the first space-separated token of each time, parsed
					// and summed. For example, "10 min" and "25 min" give 10 + 25, shown as "35
					// min", and an empty first token counts as 0. A non-numeric token or a null
					// time throws, the exception is caught, and the duration text stays as the
					// layout set it.
					String[] prep=recipelist.get(position).getPrep_time().split(" ");
					String[] cook=recipelist.get(position).getCooking_time().split(" ");
					int prepT = 0,cookT=0;
					
					if(prep[0] != null && prep[0].trim().length() > 0){
						prepT=Integer.valueOf(prep[0]);
					}
					if(cook[0] != null && cook[0].trim().length() > 0){
						cookT=Integer.valueOf(cook[0]);
					}
					int totalTime=prepT+cookT;
					txtduration.setText(String.valueOf(totalTime)+" min");
				}
				catch(NumberFormatException e){
					  e.printStackTrace();
				}
				catch(Exception e){
					e.printStackTrace();
				}
				
				// For a recipeid of "42" this gives photourl + "recipe/42/1.jpg". The URL is then
				// URL-decoded as UTF-8 and its spaces are encoded again as %20, so an id stored as
				// "a%20b" ends up as "a%20b" again.
				String url =DataManager.photourl+"recipe/"+recipelist.get(position).getRecipeid()+"/1"+".jpg";
				try {
					url = URLDecoder.decode(url, "UTF-8");
					 url=url.replaceAll(" ", "%20");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				 if(url!=null&&url.trim().length()>0){
					 System.out.println("imgPath==="+url);
					 // The shared ImageLoader singleton loads the image asynchronously into
					 // imgview with the options above, and it must already be configured when this
					 // runs.
					 ImageLoader.getInstance().displayImage(url, imgview, options);
				 }

				return view;
		  }
		 
		 }
	 @Override
		public void onResume() {
		 super.onResume();
		}
	 /**
	  * The ad is loaded after the list is set up. onDestroyView releases it.
	  */
	 public void adddisplay()
		{
			// The unit id comes from the string resource and has to be set before loadAd is
			// called.
			adView.setAdUnitId(getResources().getString(R.string.add_id));
			adView.loadAd();
		}
	 @Override
	    public void onDestroyView() {
	        if (adView != null) {
	        	adView.destroy();
	        }
	        super.onDestroyView();
	    }
	 
}
