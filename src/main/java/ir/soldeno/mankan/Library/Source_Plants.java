/*
 * Fragment that lists plants from DatabaseHandler_Plants and lets the user search them, filter
 * them, show the bookmarked ones, open one plant's detail page, bookmark it and share it.
 * onCreateView inflates the layout, then initial_component binds the views, sets fonts, loads the
 * full list and calls setListner to wire every handler. LayoutRefresh is the central switch: the
 * handlers pass it a code, and it moves the action bar and its panels and updates the Is*Show
 * flags and ActivePart, which other methods read. Each list change runs a fresh database query
 * between db.open and db.close and installs a new PlantListAdapter. Position 0 of the list is a
 * header view whose height tracks the open panel, so rows start below the overlays.
 */
package ir.soldeno.mankan.Library;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.PlantListAdapter;
import ir.soldeno.mankan.adapter.SpinnerListAdapter;
import ir.soldeno.mankan.adapter.TypefaceSpan;
import ir.soldeno.mankan.database.DatabaseHandler_Plants;

import java.util.ArrayList;
import java.util.List;

public class Source_Plants extends Fragment implements OnItemClickListener{

	private TextView part1text1,part2text1,part3text1,part4text1,part5text1,part6text1;
	private TextView part1con1,part1con2,part2con1,part3con1,part4con1,part5con1,part6con1,part6contab1,part6contab2,part6conplus;
	private TextView ActionBack,ActionShare,ActionInfo,ActionMark,ActionMarked,ActionFind,ActionFilter,infotext,marked_list_text,clearmarked,searchClose;
	private TextView filtertext1,filtertext2,searchtext1,searchtext2,searchtext3;
	private RelativeLayout ActionFindLine,ActionFilterLine,ActionInfoLine,ActionMarkLine,ActionMarkedLine;
	private LinearLayout BodyActionBar,BodyActionBarSearch,BodyActionFilter,BodyActionInfo,BodyActionMark;
	private EditText Searchbox;
	private CheckBox S_Check1,S_Check2,S_Check3,F_Check1,F_Check2;
	private Spinner Spi_Filter;
	private ImageView BodyActionBarShadow;
	/**
	 * Spinner calls onItemSelected once on its own after the adapter is set; this flag makes the
	 * handler ignore that first call, so setfilter runs only on later selections.
	 */
	private Boolean spi_first=false;
	

	private ImageView plantimage;
	private Typeface Yekan,Icon;
	private DatabaseHandler_Plants db;
	/**
	 * list holds the latest query result; each reload copies it into a new myAdapter and wraps
	 * that in a new adapter p.
	 */
	private List<plants> list;
	private ArrayList<plants> myAdapter;
	private PlantListAdapter p;
	private ArrayList<String> mytaabs;
	private SpinnerListAdapter SpiAdapter;
	private ListView plantsmainlist;
	private ScrollView deskScrool;
	private View rootView,header;
	private RelativeLayout listpart,part6;
	/**
	 * Id of the plant on the detail page, set by SetDescText; ActionMarked writes the bookmark for
	 * this id and it stays -1 until a plant is opened.
	 */
	private int SelextedItemId=-1;
	/**
	 * Mirrors the bookmark state of the open plant; SetDescText sets it from the record and
	 * ActionMarked flips it, along with the label and the stored value.
	 */
	private boolean IsItemMarked=false;
	private plants selectedplant;
	/**
	 * Text sent by ActionShare, rebuilt by SetDescText for each opened plant and empty before
	 * that.
	 */
	private String ShareString="";
	/**
	 * IsShowDesc is true while the detail page replaces the list; IsSearchboxShow,
	 * IsFilterboxShow, IsMarkedShow and IsInfoboxShow record which panel is open; IsPopupShow
	 * tracks the clear-bookmarks dialog.
	 */
	private boolean IsShowHelp=false,IsShowDesc=false,IsActionBarShow=false,IsSearchboxShow=false,IsInfoboxShow=false,IsFilterboxShow=false,IsMarkedShow=false,IsPopupShow=false;
	/**
	 * ActivePart is 0 with no panel open, 1 for search, 2 for filter and 3 for the marked list,
	 * and case 3 of LayoutRefresh uses it to restore the underline. The two speeds are animation
	 * durations in milliseconds.
	 */
	private int ActivePart=0,AnimationSpeed=400,AnimationSpeed2=200;
	/////////////////////////////popup//////////////////////////
	private TextView popuptitle,popupok,popupno;
	/**
	 * Confirmation overlay for clearing all bookmarks; clearmarked shows it, and popupok, popupno,
	 * a tap on it or the back key close it.
	 */
	private RelativeLayout popup;
	
	/**
	 * Fragments need a public no-argument constructor so the system can recreate them.
	 */
	public Source_Plants(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.source_plants, container, false);
		initial_component();
		return rootView;
	}
	@Override
	public void onPause() 
	{
		// Closes every panel and resets the search before pausing; HideAllPart also runs a
		// database query through setSearch("").
		HideAllPart();
		super.onPause();
	}
	
	/**
	 * Must run after rootView is inflated, since every lookup goes through it; it ends by calling
	 * setListner, so handlers exist only once all fields are bound.
	 */
	public void initial_component()
	{
		part1text1=(TextView) rootView.findViewById(R.id.Desc_Part_1_title_text);
		part2text1=(TextView) rootView.findViewById(R.id.Desc_Part_2_title_text);
		part3text1=(TextView) rootView.findViewById(R.id.Desc_Part_3_title_text);
		part4text1=(TextView) rootView.findViewById(R.id.Desc_Part_4_title_text);
		part5text1=(TextView) rootView.findViewById(R.id.Desc_Part_5_title_text);
		part6text1=(TextView) rootView.findViewById(R.id.Desc_Part_6_title_text);
		part1con1=(TextView) rootView.findViewById(R.id.Desc_Part_1_Content_1_text1);
		part1con2=(TextView) rootView.findViewById(R.id.Desc_Part_1_Content_1_text2);
		part2con1=(TextView) rootView.findViewById(R.id.Desc_Part_2_Content_1_text);
		part3con1=(TextView) rootView.findViewById(R.id.Desc_Part_3_Content_1_text);
		part4con1=(TextView) rootView.findViewById(R.id.Desc_Part_4_Content_1_text);
		part5con1=(TextView) rootView.findViewById(R.id.Desc_Part_5_Content_1_text);
		part6con1=(TextView) rootView.findViewById(R.id.Desc_Part_6_Content_1_text);
		part6contab1=(TextView) rootView.findViewById(R.id.Desc_Part_5_Content_1_text_tab1);
		part6conplus =(TextView) rootView.findViewById(R.id.Desc_Part_5_Content_1_text_plus);
		part6contab2=(TextView) rootView.findViewById(R.id.Desc_Part_5_Content_1_text_tab2);
		plantimage=(ImageView) rootView.findViewById(R.id.Desc_Part_1_Content_1_image);
		deskScrool= (ScrollView) rootView.findViewById(R.id.main_scrool);
		BodyActionBar=(LinearLayout) rootView.findViewById(R.id.body_actionbar);
		BodyActionBarShadow=(ImageView) rootView.findViewById(R.id.body_actionbar_shadow);
		BodyActionBarSearch=(LinearLayout) rootView.findViewById(R.id.body_actionbar_search);
		BodyActionInfo=(LinearLayout) rootView.findViewById(R.id.body_actionbar_infos);
		BodyActionFilter=(LinearLayout) rootView.findViewById(R.id.body_actionbar_filters);
		BodyActionMark=(LinearLayout) rootView.findViewById(R.id.body_actionbar_marked_list);
		part6=(RelativeLayout) rootView.findViewById(R.id.Desc_Part_6);
		ActionInfoLine=(RelativeLayout) rootView.findViewById(R.id.body_actionbar_info_line);
		ActionMarkLine=(RelativeLayout) rootView.findViewById(R.id.body_actionbar_mark_line);
		ActionMarkedLine=(RelativeLayout) rootView.findViewById(R.id.body_actionbar_marked_line);
		ActionFindLine=(RelativeLayout) rootView.findViewById(R.id.body_actionbar_find_line);
		ActionFilterLine=(RelativeLayout) rootView.findViewById(R.id.body_actionbar_filter_line);
		popup=(RelativeLayout) rootView.findViewById(R.id.body_popup);
		ActionBack=(TextView) rootView.findViewById(R.id.body_actionbar_back);
		ActionShare=(TextView) rootView.findViewById(R.id.body_actionbar_share);
		ActionInfo=(TextView) rootView.findViewById(R.id.body_actionbar_info);
		ActionMark=(TextView) rootView.findViewById(R.id.body_actionbar_mark);
		ActionMarked=(TextView) rootView.findViewById(R.id.body_actionbar_marked);
		ActionFind=(TextView) rootView.findViewById(R.id.body_actionbar_find);
		ActionFilter=(TextView) rootView.findViewById(R.id.body_actionbar_filter);
		Searchbox=(EditText) rootView.findViewById(R.id.body_actionbar_search_text);
		S_Check1=(CheckBox) rootView.findViewById(R.id.body_actionbar_search_check_1);
		S_Check2=(CheckBox) rootView.findViewById(R.id.body_actionbar_search_check_2);
		S_Check3=(CheckBox) rootView.findViewById(R.id.body_actionbar_search_check_3);
		Spi_Filter=(Spinner) rootView.findViewById(R.id.body_actionbar_filter_box_spinner);
		F_Check1=(CheckBox) rootView.findViewById(R.id.body_actionbar_filter_check1);
		F_Check2=(CheckBox) rootView.findViewById(R.id.body_actionbar_filter_check_2);
		infotext=(TextView) rootView.findViewById(R.id.body_actionbar_info_text);
		marked_list_text=(TextView) rootView.findViewById(R.id.body_actionbar_marked_list_text);
		filtertext1=(TextView) rootView.findViewById(R.id.body_actionbar_filter_buttons_1);
		filtertext2=(TextView) rootView.findViewById(R.id.body_actionbar_filter_buttons_2);
		searchtext1=(TextView) rootView.findViewById(R.id.body_actionbar_search_buttons_1);
		searchtext2=(TextView) rootView.findViewById(R.id.body_actionbar_search_buttons_2);
		searchtext3=(TextView) rootView.findViewById(R.id.body_actionbar_search_buttons_3);
		searchClose=(TextView) rootView.findViewById(R.id.body_actionbar_search_close);
		clearmarked=(TextView) rootView.findViewById(R.id.body_actionbar_marked_list_button);
		popuptitle=(TextView) rootView.findViewById(R.id.body_popup_dialog_title);
		popupok=(TextView) rootView.findViewById(R.id.body_popup_dialog_button1);
		popupno=(TextView) rootView.findViewById(R.id.body_popup_dialog_button2);
		
		// Yekan is the text font and Icon holds glyph icons; the action buttons, close button and
		// nature tags use Icon.
		Yekan = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Bmankan_edit.ttf");
		Icon = Typeface.createFromAsset(getActivity().getAssets(),"fonts/socicon.ttf");
		part1text1.setTypeface(Yekan);
		part2text1.setTypeface(Yekan);
		part3text1.setTypeface(Yekan);
		part4text1.setTypeface(Yekan);
		part5text1.setTypeface(Yekan);
		part6text1.setTypeface(Yekan);
		part1con1.setTypeface(Yekan);
		part1con2.setTypeface(Yekan);
		part2con1.setTypeface(Yekan);
		part3con1.setTypeface(Yekan);
		part4con1.setTypeface(Yekan);
		part5con1.setTypeface(Yekan);
		part6contab1.setTypeface(Icon);
		part6contab2.setTypeface(Icon);
		part6conplus.setTypeface(Icon);
		part6con1.setTypeface(Yekan);
		ActionBack.setTypeface(Icon);
		ActionShare.setTypeface(Icon);
		ActionInfo.setTypeface(Icon);
		ActionMark.setTypeface(Icon);
		ActionMarked.setTypeface(Icon);
		ActionFind.setTypeface(Icon);
		ActionFilter.setTypeface(Icon);
		infotext.setTypeface(Yekan);
		marked_list_text.setTypeface(Yekan);
		filtertext1.setTypeface(Yekan);
		filtertext2.setTypeface(Yekan);
		searchtext1.setTypeface(Yekan);
		searchtext2.setTypeface(Yekan);
		searchtext3.setTypeface(Yekan);
		searchClose.setTypeface(Icon);
		clearmarked.setTypeface(Icon);
		popuptitle.setTypeface(Yekan);
		popupok.setTypeface(Yekan);
		popupno.setTypeface(Yekan);
		// Code 0 slides the shadow and all panels up at start-up, and SetUnderline(null,false)
		// clears every underline; null is accepted there because Rl is only used when the flag is
		// true.
		LayoutRefresh(0);
		SetUnderline(null,false);
		
/////////////////////////////////creat plants list////////////////////////////////////////////////////////////
		db=new DatabaseHandler_Plants(getActivity().getApplicationContext());
		listpart=(RelativeLayout) rootView.findViewById(R.id.list_part);
		plantsmainlist=(ListView) rootView.findViewById(R.id.plants_list_view);

/////////////////////////////create header for list//////////////////////////////////////////////////////////
		header = getActivity().getLayoutInflater().inflate(R.layout.list_header_top, plantsmainlist, false);
		plantsmainlist.addHeaderView(header);
		
		// Opens the connection only for this read and closes it right after, the same pattern
		// every query here uses.
		db.open();
		list=db.getAllplants();
		db.close();
		myAdapter=new ArrayList<>();
		for (int i = 0; i < list.size(); i++){
			myAdapter.add(list.get(i));
		}
		p = new PlantListAdapter(getActivity(),myAdapter);
		plantsmainlist.setAdapter(p);
		plantsmainlist.setOnItemClickListener(this);
		
		mytaabs=new ArrayList<>();
		// Spinner entries come from a string array; setfilter treats position 0 as no nature
		// filter.
		String[]Taabs=getResources().getStringArray(R.array.taab_spinner_selector);
		for (int i = 0; i < Taabs.length; i++){
			mytaabs.add(Taabs[i]);
		}
		SpiAdapter = new SpinnerListAdapter(getActivity(), mytaabs,getResources().getColor(R.color.white));
		Spi_Filter.setAdapter(SpiAdapter);
		
		setListner();
	}

/////////////////////////////Create Listner///////////////////////////////////////////////////////////////
	public void setListner()
	{
		// Back key handling while the detail page has focus: it reacts only on ACTION_UP so one
		// press acts once. With the detail page open it shows the action bar and returns to the
		// list; otherwise it closes the popup if shown. Returning false lets the system handle
		// back as usual.
		deskScrool.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{
				if ((keyCode == KeyEvent.KEYCODE_BACK) & (event.getAction() == KeyEvent.ACTION_UP))
				{
					if(IsShowDesc)
					{
						// Code 2 runs first so the bar is visible again before code 8 restores the
						// list and its open panel.
						LayoutRefresh(2);
						LayoutRefresh(8);
						return true;
					}
					else if(IsPopupShow)
					{
						popup.setVisibility(View.GONE);
						popup.clearFocus();
						IsPopupShow=false;
						return true;
					}
				}
				return false;
			}
		});
		
		// Records the finger's y on press and release: an upward swipe once the page has scrolled
		// more than 150 pixels hides the action bar, and any downward swipe shows it. Returning
		// false leaves scrolling to the ScrollView.
		deskScrool.setOnTouchListener(new OnTouchListener() {
            float dy,uy;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                         dy = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        uy = event.getY();
                        // Example: press at y=600, release at y=300 with scrollY 400 gives dy>uy
                        // and 400>150, so code 1 hides the bar; release at y=800 instead would
                        // show it.
                        if(dy>uy & deskScrool.getScrollY()>150)
                        {
                        	LayoutRefresh(1);
						}else
						{
							if(dy<uy)
							{
								LayoutRefresh(2);
							}
						}
                      break;
                }
				return false;
			}
        });
		// Same swipe logic for the list, and any touch first removes focus from the search box.
		plantsmainlist.setOnTouchListener(new OnTouchListener() {
            float dy,uy;
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				setEditTextFocus(false);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                         dy = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                    	 uy = event.getY();
                    	 // Estimates the scroll offset from the first visible child, assuming
                    	 // equal row heights: first position 3, row height 100 and top -40 give s
                    	 // = 40 + 300 = 340.
                    	 int s= -plantsmainlist.getChildAt(0).getTop()+plantsmainlist.getChildAt(0).getHeight()*plantsmainlist.getFirstVisiblePosition();
                        // The threshold doubles from 110 to 220 while the search or filter panel
                        // is open; the marked panel does not raise it. With s=340 and an upward
                        // swipe the bar hides either way.
                        if(s>(IsSearchboxShow | IsFilterboxShow ?220:110) & dy>uy)
                        {
                        	LayoutRefresh(1);
						}else
						{
							if(dy<uy)
							{
								LayoutRefresh(2);
							}
						}
                      break;
                }
				return false;
			}
        });
		ActionBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				LayoutRefresh(8);
			}
		});
		ActionInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				LayoutRefresh(3);
			}
		});
		ActionFilter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				LayoutRefresh(4);
			}
		});
		ActionFind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				LayoutRefresh(5);
			}
		});
		// Code 7 must run first because it flips IsMarkedShow, which picks the query:
		// getAllplants(1001) while the marked panel is open, the full list after it closes. This
		// replaces the list that HideAllPart loaded inside code 7.
		ActionMark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				LayoutRefresh(7);
				db.open();
				if(IsMarkedShow)
				{
					list=db.getAllplants(1001);
				}else
				{
					list=db.getAllplants();
				}
				db.close();
				myAdapter=new ArrayList<>();
				for (int i = 0; i < list.size(); i++){
					myAdapter.add(list.get(i));
				}
				p = new PlantListAdapter(getActivity(),myAdapter);
				plantsmainlist.setAdapter(p);
			}
		});
		// Toggles the open plant's bookmark: it writes "0" or "1" for SelextedItemId, swaps the
		// label and shows a toast. This button's line is shown by code 6 and hidden by code 8.
		ActionMarked.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				db.open();
				if(IsItemMarked)
				{
					Toast.makeText(getActivity().getBaseContext(), ToastText(2), Toast.LENGTH_SHORT).show();
					IsItemMarked=false;
					ActionMarked.setText(getResources().getString(R.string.u13_actionbar_text_bookadd));
					db.UpdatePlantsMark(SelextedItemId, "0");
				}else
				{
					Toast.makeText(getActivity().getBaseContext(), ToastText(1), Toast.LENGTH_SHORT).show();
					IsItemMarked=true;
					ActionMarked.setText(getResources().getString(R.string.u13_actionbar_text_bookoff));
					db.UpdatePlantsMark(SelextedItemId, "1");
				}
				db.close();
			}
		});
		ActionShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareData(ShareString);
			}
		});
		Searchbox.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Queries only from two characters up: typing "a" leaves the list as it was and
				// "ab" runs setSearch. Deleting back to one character does not query again.
				if(Searchbox.length()>1)
				{
					setSearch(s);
				}
				// The close button appears as soon as there is any text and disappears when the
				// box is empty.
				if(Searchbox.length()==0)
				{
					searchClose.setVisibility(View.GONE);	
				}else
				{
					searchClose.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		Spi_Filter.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
			{   
				// The first callback only sets the flag; see spi_first.
				if(spi_first)
				{
					setfilter(position);
				}else
				{
					spi_first=true;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Each search checkbox reruns the search with the current text so the chosen fields take
		// effect at once.
		S_Check1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	setSearch(Searchbox.getText());
            } 
        });
		S_Check2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	setSearch(Searchbox.getText());
            } 
        });
		S_Check3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	setSearch(Searchbox.getText());
            } 
        });
		
		// Each filter checkbox reapplies the filter with the spinner's current position.
		F_Check1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	setfilter(Spi_Filter.getSelectedItemPosition());
            } 
        });
		F_Check2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	setfilter(Spi_Filter.getSelectedItemPosition());
            } 
        });
		searchClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// setSearch is called directly because setText("") leaves the length at 0, which
				// the text watcher does not query on.
				Searchbox.setText("");
				setSearch("");
			}
		});
		clearmarked.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// The root view takes focus first so the popup can then request it and receive
				// back key events through its own key listener.
				rootView.requestFocus();
				popup.setVisibility(View.VISIBLE);
				popup.requestFocus();
				IsPopupShow=true;
			}
		});
		
		popup.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{
				// Handles back only while the popup is flagged as shown, on ACTION_UP, and
				// consumes it.
				if ((keyCode == KeyEvent.KEYCODE_BACK) & (event.getAction() == KeyEvent.ACTION_UP) & IsPopupShow)
				{
					popup.setVisibility(View.GONE);
					popup.clearFocus();
					IsPopupShow=false;
					return true;
				}
				return false;
			}
		});
		popup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.setVisibility(View.GONE);
				popup.clearFocus();
				IsPopupShow=false;
			}
		});
		// Clears every bookmark and reloads with getAllplants(1001), the same query ActionMark
		// uses while the marked panel is open, then hides the popup. The connection stays open
		// until the end of the handler.
		popupok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				db.open();
				db.ClearPlantsMark();
				list=db.getAllplants(1001);
				myAdapter=new ArrayList<>();
				for (int i = 0; i < list.size(); i++){
					myAdapter.add(list.get(i));
				}
				p = new PlantListAdapter(getActivity(),myAdapter);
				plantsmainlist.setAdapter(p);
				popup.setVisibility(View.GONE);
				IsPopupShow=false;
				popup.clearFocus();
				db.close();
			}
		});
		
		
		popupno.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				popup.setVisibility(View.GONE);
				popup.clearFocus();
				IsPopupShow=false;
			}
		});
		
		// Shows the soft keyboard when the search box gains focus and hides it when focus leaves.
		Searchbox.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(v==Searchbox)
				{
					if(hasFocus)
					{
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(Searchbox, InputMethodManager.SHOW_FORCED);
					}else
					{
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(Searchbox.getWindowToken(), 0);
					}
				}
			}
		});
		// setEditTextFocus(false) makes the box unfocusable elsewhere, so a tap has to make it
		// focusable again before it can take input.
		Searchbox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setEditTextFocus(true);
			}
		});
	}
///////////////////////////SearchBox///////////////////////////////////////////////////////////////
	public void setSearch(CharSequence c)
	{
		// Each checked box copies the search text into its field argument, and each unchecked box
		// passes the fixed "%@$-" string instead. For example, "ab" with only S_Check1 checked
		// gives useful_text="ab" while the other two get "%@$-".
		String SearchText=c.toString();
		String useful_text=S_Check1.isChecked()?SearchText:"%@$-";
		String disadvantage_text=S_Check2.isChecked()?SearchText:"%@$-";
		String advantage_text=S_Check3.isChecked()?SearchText:"%@$-";
		db.open();
		// The first two arguments (1, 0) select this query form in the handler; the raw text is
		// always passed as well, whichever boxes are checked.
		list=db.getAllplants(1,0,SearchText,useful_text,disadvantage_text,advantage_text);
		db.close();
		myAdapter=new ArrayList<>();
		for (int i = 0; i < list.size(); i++){
			myAdapter.add(list.get(i));
		}
		p = new PlantListAdapter(getActivity(),myAdapter);
		plantsmainlist.setAdapter(p);
	}
////////////////////////Spinner Filter///////////////////////////////////////////////////////////
	public void setfilter(int spinner_postion)
	{
		// Position 0 becomes "N" and any other position is passed as its number in text, and each
		// checkbox becomes "T" or "F". For example, position 3 with F_Check1 checked and F_Check2
		// not gives nature "3", baby "T" and pregnancy "F". The call passes pregnancy before baby,
		// and the search text is not part of the filter.
		String nature=spinner_postion==0?"N":String.valueOf(spinner_postion);
		String baby=F_Check1.isChecked()?"T":"F";
		String pregnancy=F_Check2.isChecked()?"T":"F";
		db.open();
		list=db.getAllplants(2,0,null,nature,pregnancy,baby);
		db.close();
		myAdapter=new ArrayList<>();
		for (int i = 0; i < list.size(); i++){
			myAdapter.add(list.get(i));
		}
		p = new PlantListAdapter(getActivity(),myAdapter);
		plantsmainlist.setAdapter(p);
	}
//////////////////////////Actionbar Layout Change/////////////////////////////////////////////////
	public void LayoutRefresh(int Ecode)
	{
		// h and f hold the action bar's and the panel's layout heights; cases 4, 5 and 7 size the
		// list header to h+f so the first row sits below the open panel. Codes outside 0 to 8 do
		// nothing.
		int h,f;
		switch (Ecode) {
		case 0://hide all items
			// The action bar itself is left in place; only its shadow and the panels move up.
			BodyActionBarShadow.animate().translationY(-400).setDuration(AnimationSpeed).start();
			BodyActionBarSearch.animate().translationY(-400).setDuration(AnimationSpeed).start();
			BodyActionFilter.animate().translationY(-400).setDuration(AnimationSpeed).start();
			BodyActionInfo.animate().translationY(-1000).setDuration(AnimationSpeed).start();
			BodyActionMark.animate().translationY(-400).setDuration(AnimationSpeed).start();
			break;
		case 1://Hide Actionbar
			
			BodyActionBar.animate().translationY(-400).setDuration(AnimationSpeed).start();
			BodyActionBarShadow.animate().translationY(-400).setDuration(AnimationSpeed).start();
			// On the detail page the search, filter and marked panels were already moved up by
			// code 6, so they are only moved here on the list.
			if(!IsShowDesc)
			{
				if(IsSearchboxShow)
				{
					setEditTextFocus(false);
				}
				BodyActionBarSearch.animate().translationY(-400).setDuration(AnimationSpeed).start();
				BodyActionFilter.animate().translationY(-400).setDuration(AnimationSpeed).start();
				BodyActionMark.animate().translationY(-400).setDuration(AnimationSpeed).start();
			}
			// Closing the info box through code 3 also restores the underline of the active panel;
			// the box is then moved up again either way.
			if(IsInfoboxShow)
			{
				LayoutRefresh(3);
			}
			BodyActionInfo.animate().translationY(-1000).setDuration(AnimationSpeed).start();
			break;
		case 2://Show Actionbar
			
			BodyActionBar.animate().translationY(0).setDuration(AnimationSpeed).start();
			BodyActionBarShadow.animate().translationY(0).setDuration(AnimationSpeed).start();
			// Only panels whose flag is set come back, and none of them while the detail page is
			// shown.
			if(!IsShowDesc)
			{
				if(IsSearchboxShow)
				{
					BodyActionBarSearch.animate().translationY(0).setDuration(AnimationSpeed).start();
				}
				if(IsFilterboxShow)
				{
					BodyActionFilter.animate().translationY(0).setDuration(AnimationSpeed).start();
				}
				if(IsMarkedShow)
				{
					BodyActionMark.animate().translationY(0).setDuration(AnimationSpeed).start();
				}
			}
			break;
		case 3://Info box Change
			// Closing the info box puts the underline back on the panel named by ActivePart; with
			// ActivePart 0 no underline is shown. The flag is flipped only after the branch has
			// read it.
			if(IsInfoboxShow)
			{
				BodyActionInfo.animate().translationY(-1000).setDuration(AnimationSpeed).start();
				SetUnderline(ActionInfoLine,false);
				switch (ActivePart) {
				case 1:
					SetUnderline(ActionFindLine,true);
					break;
				case 2:
					SetUnderline(ActionFilterLine,true);
					break;
				case 3:
					SetUnderline(ActionMarkLine,true);
					break;

				default:
					break;
				}
			}else
			{
				BodyActionInfo.animate().translationY(0).setDuration(AnimationSpeed).start();
				SetUnderline(ActionInfoLine,true);
			}
			IsInfoboxShow = !IsInfoboxShow;
			break;
		case 4://Filter box Change
			h=BodyActionBar.getLayoutParams().height;
			f=BodyActionFilter.getLayoutParams().height;
			IsFilterboxShow = !IsFilterboxShow;
			if(IsFilterboxShow)
			{
				HideAllPart();
				ActivePart=2;
				IsFilterboxShow=true;
				SetUnderline(ActionFilterLine,true);
				BodyActionFilter.animate().translationY(0).setDuration(AnimationSpeed2).start();
				BodyActionFilter.setVisibility(View.VISIBLE);
				header.setLayoutParams(new AbsListView.LayoutParams(-1, h+f));
			}else
			{
				HideAllPart();
				// Unchecking a box that was checked fires its listener and runs setfilter, and
				// resetting the spinner can fire onItemSelected, so closing the panel may query
				// more than once.
				F_Check1.setChecked(false);
				F_Check2.setChecked(false);
				Spi_Filter.setSelection(0);
			}
			break;
		case 5://Search Section change
			 h=BodyActionBar.getLayoutParams().height;
			 f=BodyActionBarSearch.getLayoutParams().height;
			 // Opening clears the other panels and focuses the search box. Closing empties the
			 // text, reloads through setSearch("") and rechecks all three boxes; each box that
			 // changes reruns setSearch with the now-empty text.
			 IsSearchboxShow = !IsSearchboxShow;
			if(IsSearchboxShow)
			{
				HideAllPart();
				setEditTextFocus(true);
				ActivePart=1;
				IsSearchboxShow=true;
				SetUnderline(ActionFindLine, true);
				BodyActionBarSearch.animate().translationY(0).setDuration(AnimationSpeed2).start();
				header.setLayoutParams(new AbsListView.LayoutParams(-1, h+f));
			}else
			{
				HideAllPart();
				Searchbox.setText("");
				setSearch("");
				S_Check1.setChecked(true);
				S_Check2.setChecked(true);
				S_Check3.setChecked(true);
			}
			break;
		case 6://Show Desck page
			// The list is hidden but the panel flags are kept, so open panels only slide up and
			// code 8 can bring them back. The actions then switch to back, share and bookmark, and
			// the mark, filter and find buttons are hidden.
			listpart.setVisibility(View.GONE);
			IsShowDesc=true;
			IsActionBarShow=true;
			BodyActionBar.animate().translationY(0).setDuration(AnimationSpeed).start();
			if(IsSearchboxShow)
			{
				BodyActionBarSearch.animate().translationY(-400).setDuration(AnimationSpeed2).start();
			}
			if(IsFilterboxShow)
			{
				BodyActionFilter.animate().translationY(-400).setDuration(AnimationSpeed2).start();
			}
			if(IsMarkedShow)
			{
				BodyActionMark.animate().translationY(-400).setDuration(AnimationSpeed2).start();
			}
			BodyActionBarShadow.animate().translationY(0).setDuration(AnimationSpeed).start();
			ActionBack.setVisibility(View.VISIBLE);
			ActionShare.setVisibility(View.VISIBLE);
			ActionMarkedLine.setVisibility(View.VISIBLE);
			ActionMarkLine.setVisibility(View.GONE);
			ActionFilterLine.setVisibility(View.GONE);
			ActionFindLine.setVisibility(View.GONE);
			break;
		case 7://Marked List Section change
			h=BodyActionBar.getLayoutParams().height;
			f=BodyActionMark.getLayoutParams().height;
			// Opening raises the header by the marked panel's height; the list itself is reloaded
			// by the ActionMark handler after this returns.
			IsMarkedShow = !IsMarkedShow;
			if(IsMarkedShow)
			{
				HideAllPart();
				ActivePart=3;
				IsMarkedShow=true;
				SetUnderline(ActionMarkLine, true);
				BodyActionMark.animate().translationY(0).setDuration(AnimationSpeed2).start();
				header.setLayoutParams(new AbsListView.LayoutParams(-1, h+f));
			}else
			{
				HideAllPart();
			}
			break;
		// Returns to the list and restores any search, filter or marked panel that was open before case 6.
		// The detail page is reset to its top so the next plant opens there.
		case 8://Hide Desc Page
			listpart.setVisibility(View.VISIBLE);
			ActionBack.setVisibility(View.GONE);
			ActionMarkedLine.setVisibility(View.GONE);
			ActionMarkLine.setVisibility(View.VISIBLE);
			ActionFilterLine.setVisibility(View.VISIBLE);
			ActionShare.setVisibility(View.GONE);
			ActionFindLine.setVisibility(View.VISIBLE);
			IsShowDesc=false;
			if(IsSearchboxShow)
			{
				BodyActionBarSearch.animate().translationY(0).setDuration(AnimationSpeed2).start();
				setEditTextFocus(true);
			}
			if(IsFilterboxShow)
			{
				BodyActionFilter.animate().translationY(0).setDuration(AnimationSpeed2).start();
			}
			if(IsMarkedShow)
			{
				BodyActionMark.animate().translationY(0).setDuration(AnimationSpeed2).start();
			}
			deskScrool.scrollTo(0, 0);
			break;
		
		}
	}
	/**
	 * Clears all four underlines first, so at most one is ever drawn; Rl may be null only when Vi
	 * is false.
	 */
	public void SetUnderline(RelativeLayout Rl,Boolean Vi)
	{
		ActionFilterLine.setBackgroundDrawable(null);
		ActionFindLine.setBackgroundDrawable(null);
		ActionInfoLine.setBackgroundDrawable(null);
		ActionMarkLine.setBackgroundDrawable(null);
		if(Vi)
		{
			Rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_icon_line));
		}
			
	}
	
	/**
	 * Position 0 is the header, so a row at position n maps to adapter index n-1: tapping the
	 * first plant gives position 1 and index 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) 
	{
		// position 0 is the list header
		if(position>0)
		{
		// Builds a fresh row view for that index and reads the plant id from the tag of the second
		// child of its first LinearLayout; the casts rely on the adapter's row layout having
		// exactly that structure.
		View view = ((PlantListAdapter) p).getView(position-1, null, plantsmainlist);
		LinearLayout l=(LinearLayout) view;
			LinearLayout l2=(LinearLayout) l.getChildAt(0);
			TextView l3=(TextView) l2.getChildAt(1);
			int id2=Integer.valueOf(l3.getTag().toString());
			db.open();
			// The full record is read by id, since the list rows hold only what the adapter needs.
			// The detail page is filled before code 6 shows it.
			selectedplant=db.readplant(id2);
			db.close();
			SetDescText(selectedplant);
			setEditTextFocus(false);
			LayoutRefresh(6);
		}
	}
	/**
	 * The scroll view takes focus so its key listener receives the back key while the detail page
	 * is open. The bookmark label, SelextedItemId and ShareString are all set from this record,
	 * and the image is looked up by name; for example, id 12 gives "drawable/imgplant12".
	 */
	public void SetDescText(plants p)
	{
		deskScrool.requestFocus();
		if(p.getBookmarked()==1)
		{
			IsItemMarked=true;
			ActionMarked.setText(getResources().getString(R.string.u13_actionbar_text_bookoff));
		}else
		{
			IsItemMarked=false;
			ActionMarked.setText(getResources().getString(R.string.u13_actionbar_text_bookadd));
		}
		SelextedItemId=p.getId();
		ShareString="گیاه دارویی "+p.getTitle_fa() +"\n\n"+p.getPlant_adv()+"\n\nhttp://www.herbal-app.example";
		part1con1.setText(p.getTitle_fa());
		part1con2.setText(p.getTitle_en());
		part2con1.setText(p.getPlant_adv());
		part3con1.setText(p.getPlant_dis());
		part4con1.setText(p.getPlant_use());
		// Section 6 is shown only when the plant has a key text and hidden when that field is
		// null.
		if(p.getPlant_key()!=null)
		{
			part6.setVisibility(View.VISIBLE);
			part6con1.setText(p.getPlant_key());
		}else
		{
			part6.setVisibility(View.GONE);
		}
		// Integer.valueOf throws NumberFormatException if the nature field is not a whole number
		// in text.
		SetTaabs(Integer.valueOf(p.getPlant_nat()),p);
		String uri = "drawable/imgplant"+String.valueOf(p.getId());
		// getIdentifier returns 0 when no drawable has that name.
		int imageResource = getActivity().getResources().getIdentifier(uri,null, getActivity().getPackageName());
		plantimage.setImageResource(imageResource);

	}
	/**
	 * Natures 1 to 3 show one tag with the same color in both slots and hide the second tag and
	 * the plus sign. Natures 4 to 7 show two tags joined by the plus sign, each with its own
	 * color; for example, 5 gives the garm tag plus the tar tag. Each case also sets the matching
	 * description text in part5con1.
	 */
	public void SetTaabs(int natureid,plants p)
	{
		String taab1="";
		String taab2="";
		int color1=0;
		int color2=0;
		switch (natureid) {
		case 1:
		taab1=getActivity().getResources().getString(R.string.u13_actionbar_text_taabgarm);
		color1=R.color.layout_plant_garm;
		color2=R.color.layout_plant_garm;
		taab2="";
		part5con1.setText(getActivity().getResources().getString(R.string.plant_layout_tab_text_1));
		part6contab2.setVisibility(View.GONE);
		part6conplus.setVisibility(View.GONE);
		break;
		case 2:
		taab1=getActivity().getResources().getString(R.string.u13_actionbar_text_taabsard);
		color1=R.color.layout_plant_sard;
		color2=R.color.layout_plant_sard;
		taab2="";
		part5con1.setText(getActivity().getResources().getString(R.string.plant_layout_tab_text_2));
		part6contab2.setVisibility(View.GONE);
		part6conplus.setVisibility(View.GONE);
		break;
		case 3:
		taab1=getActivity().getResources().getString(R.string.u13_actionbar_text_taabmotadel);
		color1=R.color.layout_plant_motadel;
		color2=R.color.layout_plant_motadel;
		taab2="";
		part5con1.setText(getActivity().getResources().getString(R.string.plant_layout_tab_text_3));
		part6contab2.setVisibility(View.GONE);
		part6conplus.setVisibility(View.GONE);
		break;
		case 4:
		taab1=getActivity().getResources().getString(R.string.u13_actionbar_text_taabgarm);
		color1=R.color.layout_plant_garm;
		color2=R.color.layout_plant_khoshk;
		taab2=getActivity().getResources().getString(R.string.u13_actionbar_text_taabkhoshk);
		part6contab2.setVisibility(View.VISIBLE);
		part6conplus.setVisibility(View.VISIBLE);
		part5con1.setText(getActivity().getResources().getString(R.string.plant_layout_tab_text_4));
		break;
		case 5:
		taab1=getActivity().getResources().getString(R.string.u13_actionbar_text_taabgarm);
		color1=R.color.layout_plant_garm;
		color2=R.color.layout_plant_tar;
		taab2=getActivity().getResources().getString(R.string.u13_actionbar_text_taabtar);
		part6contab2.setVisibility(View.VISIBLE);
		part6conplus.setVisibility(View.VISIBLE);
		part5con1.setText(getActivity().getResources().getString(R.string.plant_layout_tab_text_5));
		break;
		case 6:
		taab1=getActivity().getResources().getString(R.string.u13_actionbar_text_taabsard);
		color1=R.color.layout_plant_sard;
		color2=R.color.layout_plant_khoshk;
		taab2=getActivity().getResources().getString(R.string.u13_actionbar_text_taabkhoshk);
		part6contab2.setVisibility(View.VISIBLE);
		part6conplus.setVisibility(View.VISIBLE);
		part5con1.setText(getActivity().getResources().getString(R.string.plant_layout_tab_text_6));
		break;
		case 7:
		taab1=getActivity().getResources().getString(R.string.u13_actionbar_text_taabsard);
		color1=R.color.layout_plant_sard;
		color2=R.color.layout_plant_tar;
		taab2=getActivity().getResources().getString(R.string.u13_actionbar_text_taabtar);
		part6contab2.setVisibility(View.VISIBLE);
		part6conplus.setVisibility(View.VISIBLE);
		part5con1.setText(getActivity().getResources().getString(R.string.plant_layout_tab_text_7));
		break;
		// Any other value only clears the description; both tag texts stay empty and the color ids
		// stay 0.
		default:
		part5con1.setText("");
		break;
		}
		// Colors are stored as resource ids in the cases and resolved to color values only here.
		part6contab1.setVisibility(View.VISIBLE);
		part6contab1.setText(taab1);
		part6contab1.setTextColor(getResources().getColor(color1));
		part6contab2.setText(taab2);
		part6contab2.setTextColor(getResources().getColor(color2));
	}
	/**
	 * Sends the text as text/plain through the system chooser, so the user picks the app that
	 * receives it.
	 */
	public void ShareData(String strQ) 
	{
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT,strQ );
		startActivity(Intent.createChooser(sendIntent,"اشتراک گذاری گیاه دارویی"));
	}
	/**
	 * Resets every panel flag and ActivePart, reloads the list with an empty search, shrinks the
	 * header to the bar height, slides all panels up and clears all underlines. Callers that open
	 * a panel must call this first and set their flag afterwards, since it clears them all.
	 */
	public void HideAllPart()
	{
		setEditTextFocus(false);
		ActivePart=0;
		IsSearchboxShow=false;
		IsMarkedShow=false;
		IsInfoboxShow=false;
		IsFilterboxShow=false;
		setSearch("");
		int h=BodyActionBar.getLayoutParams().height;
		header.setLayoutParams(new AbsListView.LayoutParams(-1, h));
		BodyActionFilter.animate().translationY(-400).setDuration(AnimationSpeed2).start();
		BodyActionMark.animate().translationY(-400).setDuration(AnimationSpeed2).start();
		BodyActionBarSearch.animate().translationY(-400).setDuration(AnimationSpeed2).start();
		BodyActionInfo.animate().translationY(-1000).setDuration(AnimationSpeed).start();
		SetUnderline(ActionMarkLine,false);
		SetUnderline(ActionFindLine,false);
		SetUnderline(ActionFilterLine,false);
		SetUnderline(ActionInfoLine,false);
	}
	/**
	 * Maps 1 to the bookmark-added message, 2 to the bookmark-removed message and any other value
	 * to R.string.string_test. It then spans the whole text with the "yekan" TypefaceSpan so the
	 * toast uses that font.
	 */
	public SpannableString ToastText(int text)
	{
		int Mytext=0;
		switch (text) {
		case 1:
			Mytext=R.string.string_plants_bookmark;
			break;
		case 2:
			Mytext=R.string.string_plants_notbook;
			break;
		default:
			Mytext=R.string.string_test;
			break;
		}
		
		String MyText=getResources().getString(Mytext);
		SpannableString str =new SpannableString(MyText);
		str.setSpan(new TypefaceSpan(getActivity(), "yekan"), 0,str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return str;
	}
	/**
	 * Passing false makes the box unfocusable, which drops focus if it had it and so lets the
	 * focus listener hide the keyboard. Passing true also requests focus, which shows the
	 * keyboard.
	 */
	public void setEditTextFocus(boolean isFocused) 
	{
		Searchbox.setCursorVisible(isFocused);
		Searchbox.setFocusable(isFocused);
		Searchbox.setFocusableInTouchMode(isFocused);
		if (isFocused) 
		{
			Searchbox.requestFocus();
		}
	}
}
