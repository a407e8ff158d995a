/*
 * Shows one of four help lists from DatabaseHandler_help and opens the tapped entry in a dialog.
 * onCreate reads list_id and calls the matching TableOfContent method. That method loads rows into
 * help_List and binds each row's "title" through a styled SimpleAdapter. A row click takes that
 * row's "id" and repeats the list_id choice to fetch the content. It then shows "desc" through
 * dialog_show_info or, for list 4, passes "link" to dialog_show_img, which either opens the link
 * externally or downloads an image into a dialog. help_List, list_id and Multimedia are shared
 * between loading, clicking and the dialogs, so a list must be loaded before clicks arrive.
 */
package ir.soldeno.mankan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldeno.mankan.database.DatabaseHandler_help;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class Help_list extends Activity {
     
    private ListView HelpList;
    private LinearLayout  body_actionbar;
    private TextView TxtBack;
    /**
     * Rows of the list on screen, in adapter order; each map carries "id" and "title", and
     * multimedia rows also carry "type".
     */
    private List<HashMap<String, Object>> help_List;
    private View header;
    /**
     * Chooses the queries used by both loading and clicking: 1 phrase, 2 program, 3 FAQ, 4
     * multimedia.
     */
    private int list_id;
    private Typeface Yekan, Icon;
    private DatabaseHandler_help db;
    private HashMap<String, Object> phrase;
    private HashMap<String, Object> program;
    private HashMap<String, Object> FAQ;
    /**
     * Last multimedia entry fetched on click; dialog_show_img reads its "type", so it must be set
     * before that call.
     */
    private HashMap<String, Object> Multimedia;
    /**
     * A new dialog is built on each call; the fields let the back listeners dismiss the one
     * currently shown.
     */
    private Dialog dialog_info, dialog_img;
    
    /** Called when the activity is first created. */
    @SuppressLint("ClickableViewAccessibility")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_list);
        
        TxtBack = (TextView) findViewById(R.id.body_actionbar_search_back_help);
        HelpList = (ListView) findViewById(R.id.Listview_help);
        
        Intent i = getIntent();
        if (i != null) {
        	// Without the extra the default 1 applies, so the phrase list is shown.
        	list_id = i.getIntExtra("list_id", 1);
        }
        
        // The adapters' getView and both dialogs read these two fields.
        Yekan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getAssets(), "files/socicon.ttf");
        
        db = new DatabaseHandler_help(getApplicationContext());
        
        // A value outside 1-4 matches no case, so no adapter is set and help_List stays null.
        switch (list_id) {
        case 1:
        	TableOfContent();
        	break;
        case 2:
        	TableOfContent_program();
        	break;
        case 3:
        	TableOfContent_FAQ();
        	break;
        case 4:
        	TableOfContent_Multimedia();
        	break;
        }
        
        TxtBack.setTypeface(Icon);

        TxtBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// finish comes first; overridePendingTransition then swaps the default exit
            	// animation for the given pair.
            	finish();
            	// for the animations
                  overridePendingTransition(R.anim.start_activity, R.anim.exit_activity);
            }
        });
        
		HelpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long rowId) {
					// The position indexes help_List directly, because the adapter was built from
					// this same list with no header rows.
					String id = help_List.get(position).get("id").toString();
					
					switch (list_id) {
			        case 1:
			        	// Each lookup opens and closes the handler around one query, before the
			        	// dialog is built.
			        	db.open();
						phrase = db.getPhraseContent(id);
						db.close();
			        	dialog_show_info(phrase.get("desc").toString());
			        	break;
			        case 2:
			        	db.open();
			        	program = db.getProgramContent(id);
						db.close();
						dialog_show_info(program.get("desc").toString());
			        	break;
			        case 3:
			        	db.open();
			        	FAQ = db.getFAQContent(id);
						db.close();
						dialog_show_info(FAQ.get("desc").toString());
			        	break;
			        case 4:
			        	db.open();
			        	Multimedia = db.getMulitimediaContent(id);
						db.close();
			        	// The IOException that dialog_show_img declares is only printed here, so a
			        	// failure leaves the screen unchanged.
			        	try {
							dialog_show_img(Multimedia.get("link").toString());
						} catch (IOException e) {
							e.printStackTrace();
						}
			        	break;
			        }
					
				}
			});
	
    }
    
    
    /**
     * Loads the phrase list and binds each row's "title" into list_item_text_help.
     */
    public void TableOfContent() {

		db.open();
		help_List = db.getTableOfPhrase();
      // SimpleAdapter fills the text view from the "title" key; the getView override only styles
      // the row and leaves binding to super.
      ListAdapter adapter = new SimpleAdapter(this, help_List,
              R.layout.source_help_list, new String[] { "title" }, new int[] { R.id.list_item_text_help }) {
    	  
    	  @Override
    	  public View getView(int position, View convertView, ViewGroup parent) {
    	    // Return the current list item view
    	    if(convertView == null) {
					// Get a new instance of the row layout view
				    LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				    convertView = inflater.inflate(R.layout.source_help_list, null);
			}
    	    
    	    TextView txt = (TextView) convertView.findViewById(R.id.list_item_text_help);
    	    txt.setTypeface(Yekan);
    	    
    	    TextView txt_icon_play = (TextView) convertView.findViewById(R.id.list_item_text_icon1_help);
    	    // The icon slot is hidden on every row of this list; the multimedia list is the one
    	    // that shows it.
    	    txt_icon_play.setVisibility(View.GONE);
    	    
    	     return super.getView(position, convertView, parent);
    	  }

    	};

       // updating listview
    	HelpList.setAdapter(adapter);
    	// The rows are already held in help_List, so the adapter can keep working after the
    	// handler is closed.
    	db.close();
    }
    
    
/**
 * Same row styling as TableOfContent, filled from the program query.
 */
public void TableOfContent_program() {

		db.open();
		help_List = db.getTableOfProgram();
      ListAdapter adapter = new SimpleAdapter(this, help_List,
              R.layout.source_help_list, new String[] { "title" }, new int[] { R.id.list_item_text_help }) {
    	  
    	  @Override
    	  public View getView(int position, View convertView, ViewGroup parent) {
    	    // Return the current list item view
    	    if(convertView == null) {
					// Get a new instance of the row layout view
				    LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				    convertView = inflater.inflate(R.layout.source_help_list, null);
			}
    	    
    	    TextView txt = (TextView) convertView.findViewById(R.id.list_item_text_help);
    	    txt.setTypeface(Yekan);
    	    
    	    TextView txt_icon_play = (TextView) convertView.findViewById(R.id.list_item_text_icon1_help);
    	    txt_icon_play.setVisibility(View.GONE);
    	    
    	     return super.getView(position, convertView, parent);
    	  }

    	};

       // updating listview
    	HelpList.setAdapter(adapter);
    	db.close();
    }

/**
 * Same row styling as TableOfContent, filled from the FAQ query.
 */
public void TableOfContent_FAQ() {

	db.open();
	help_List = db.getTableOfFAQ();
  ListAdapter adapter = new SimpleAdapter(this, help_List,
          R.layout.source_help_list, new String[] { "title" }, new int[] { R.id.list_item_text_help }) {
	  
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    // Return the current list item view
	    if(convertView == null) {
				// Get a new instance of the row layout view
			    LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			    convertView = inflater.inflate(R.layout.source_help_list, null);
		}
	    
	    TextView txt = (TextView) convertView.findViewById(R.id.list_item_text_help);
	    txt.setTypeface(Yekan);
	    
	    TextView txt_icon_play = (TextView) convertView.findViewById(R.id.list_item_text_icon1_help);
	    txt_icon_play.setVisibility(View.GONE);
	    
	     return super.getView(position, convertView, parent);
	  }

	};

   // updating listview
	HelpList.setAdapter(adapter);
	db.close();
}


/**
 * Same as TableOfContent but from the multimedia query, and it shows an icon on video rows.
 */
public void TableOfContent_Multimedia() {

	db.open();
	help_List = db.getTableOfMuitimedia();
  ListAdapter adapter = new SimpleAdapter(this, help_List,
          R.layout.source_help_list, new String[] { "title" }, new int[] { R.id.list_item_text_help }) {
	  
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    // Return the current list item view
	    if(convertView == null) {
				// Get a new instance of the row layout view
			    LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			    convertView = inflater.inflate(R.layout.source_help_list, null);
		}
	    
	    TextView txt = (TextView) convertView.findViewById(R.id.list_item_text_help);
	    txt.setTypeface(Yekan);
	    
	    TextView txt_icon_play = (TextView) convertView.findViewById(R.id.list_item_text_icon1_help);
	    // The glyph set below needs the icon typeface to render.
	    txt_icon_play.setTypeface(Icon);
	    
	    // Both branches set visibility because a recycled row may come from either kind. A "type"
	    // of "video" or "VIDEO" shows the glyph; any other value hides it. Every row must carry a
	    // non-null "type", or toString throws.
	    if(help_List.get(position).get("type").toString().equalsIgnoreCase("video")){
	    	txt_icon_play.setText("\ue189");
	    	txt_icon_play.setVisibility(View.VISIBLE);
	    }
	    else{
	    	txt_icon_play.setVisibility(View.GONE);
	    }
	    
	     return super.getView(position, convertView, parent);
	  }

	};

   // updating listview
	HelpList.setAdapter(adapter);
	db.close();
}


// Dialogs
public void dialog_show_info(String desc){
	// Requesting no title must happen before setContentView. The transparent background leaves
	// only the layout's own drawing visible.
	dialog_info = new Dialog(this);
	dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	dialog_info.setContentView(R.layout.text_dialog_layout);
	

    TextView desc_txt, OK, back;
    desc_txt = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
    OK = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
    back = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);
    
    desc_txt.setTypeface(Yekan);
    OK.setTypeface(Yekan);
    back.setTypeface(Icon);
   
    desc_txt.setText(desc);
    
    // The back view uses the Icon typeface as a glyph and closes the dialog.
    back.setOnClickListener(new View.OnClickListener() {
    	
        @Override
        public void onClick(View v) {
        	dialog_info.dismiss();
        }
    });
    
    dialog_info.show();

}

/**
 * Reads the Multimedia field set by the click handler. A video entry is opened through an
 * ACTION_VIEW intent and the method returns before the dialog is shown. Any other entry is
 * downloaded in the background into img_3, which is shown in the dialog.
 */
public void dialog_show_img(String link) throws IOException{
	dialog_img = new Dialog(this);
	dialog_img.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog_img.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	dialog_img.setContentView(R.layout.img_dialog_layout);
	
    TextView OK, back;
    OK = (TextView) dialog_img.findViewById(R.id.Txt_help_ok_Icon);
    back = (TextView) dialog_img.findViewById(R.id.Txt_help_ok_back);
    
    RelativeLayout help_base = (RelativeLayout) dialog_img.findViewById(R.id.Relative_base_help);
    // Adds bottom padding taken from the padding_layout dimension, converted to whole pixels.
    help_base.setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.padding_layout));
    
    ImageView img_1 = (ImageView) dialog_img.findViewById(R.id.img_dialog_1);
    ImageView img_2 = (ImageView) dialog_img.findViewById(R.id.img_dialog_2);
    ImageView img_3 = (ImageView) dialog_img.findViewById(R.id.img_muscle_dialog);
    
    // The check comes after the dialog is built but before show(), so video entries never show the
    // dialog.
    if (Multimedia.get("type").toString().equalsIgnoreCase("video")) {
    	startActivity(getOpenAparatWebsite(link));
    	return;
    }
 
    // The download starts before show(); the bitmap is set when the task finishes, after the
    // dialog may already be visible.
    new DownloadImageWithURLTask(img_3).execute(link);
    
    // Only img_3 stays visible in this dialog; the other two image views are hidden.
    img_1.setVisibility(View.GONE);
    img_2.setVisibility(View.GONE);
    img_3.setVisibility(View.VISIBLE);
    
    OK.setTypeface(Yekan);
    back.setTypeface(Icon);
    
    back.setOnClickListener(new View.OnClickListener() {
    	
        @Override
        public void onClick(View v) {
        	dialog_img.dismiss();
        }
    });
    
    dialog_img.show();

}

// toast
		public void MyToast_Long(String msg) {

			// use toast template
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast_egg_layout,
					(ViewGroup) findViewById(R.id.toast_layout_root));

			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(msg);
			Typeface mytypeface = Typeface.createFromAsset(getAssets(),
					"files/Bmankan_edit.ttf");
			text.setTypeface(mytypeface);
			text.setTextSize(13);


			Toast toast = new Toast(getApplicationContext());
			// Bottom gravity with a y offset of 50 places the toast that far above the bottom
			// edge.
			toast.setGravity(Gravity.BOTTOM, 0, 50);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();

		}
    
 // for handle back press
 	@Override
 	public void onBackPressed() {

 		// Same exit and animation as the back text in the action bar.
 		finish();
 		// for the animations
 		overridePendingTransition(R.anim.start_activity, R.anim.exit_activity);

 	}
     
  // function for download image from URL
	private class DownloadImageWithURLTask extends AsyncTask<String, Void, Bitmap> {
	    /**
	     * Target view, kept from construction until onPostExecute sets the result on it.
	     */
	    ImageView bmImage;

	    public DownloadImageWithURLTask(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }
	    
	    @Override
	    protected Bitmap doInBackground(String... urls) {
	        String urldisplay = urls[0];
	        Bitmap mIcon11 = null;
	        InputStream in = null;
	        try {
	            in = new URL(urldisplay).openStream();
	            mIcon11 = BitmapFactory.decodeStream(in);
	        } catch (Exception e) {
	            Log.e("Error", e.getMessage());
	            mIcon11 = BitmapFactory.decodeResource(getResources(),R.drawable.ic_image_no_net);
	            e.printStackTrace();
	        } finally {
	            // in is still null if openStream failed, so it is closed only when it was opened.
	            if (in != null) {
	                try {
	                    in.close();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	        return mIcon11;
	    }

	    @Override
	    protected void onPostExecute(Bitmap result) {
	        // Runs on the main thread, where the ImageView may be updated.
	        bmImage.setImageBitmap(result);
	    }
	}
	
	// function for open video in Aparat
	public static Intent getOpenAparatWebsite(String link_video) {
	    try {
	        Uri uri = Uri.parse(link_video);
	        return  new Intent(Intent.ACTION_VIEW, uri);
	    } catch (Exception e) {
	        return null;
	    }
	}
    
  
}
