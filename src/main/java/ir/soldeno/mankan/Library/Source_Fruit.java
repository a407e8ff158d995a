/*
 * Shows a list of fruit records read through DatabaseHandler_Fruit, and a detail page for the row
 * the user taps. Both pages live in one fragment layout and are swapped by showing or hiding
 * listPart. onCreateView inflates the layout, and initial_component looks up the views, sets
 * typefaces and wires every listener. The list is refilled by the TableOf... methods and
 * showReaultOfSearch; each one replaces fruit_List and the ListView adapter together. The marked,
 * filter, star and search buttons each open their own sub-bar, close the others and record the
 * choice in the int flags and ActionShow, so returning from the detail page can reopen the sub-bar
 * that was open.
 */
package ir.soldeno.mankan.Library;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.SpinnerListAdapter;
import ir.soldeno.mankan.database.DatabaseHandler_Fruit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Declares OnItemClickListener, but its own onItemClick is empty and is never registered in this
 * class. Row taps are handled by the anonymous listener set on FruitListView in initial_component.
 */
public class Source_Fruit extends Fragment implements AdapterView.OnItemClickListener {
	
	/**
	 * Set in onCreateView before initial_component runs. Every findViewById in initial_component
	 * and MyToast goes through this view, so those calls need it to be set first.
	 */
	public View rootView ;
	
	private ListView FruitListView ;
	/**
	 * The rows behind the current list adapter. Each TableOf... method and showReaultOfSearch
	 * replaces it together with the adapter. The row click handler indexes it with the list
	 * position minus the header, so it must stay the list that backs the visible adapter.
	 */
	private List<HashMap<String, Object>> fruit_List ;
	
	private ImageView FruitImg ;
	private TextView FruitTitle_fa,FruitTitle_en ;
	private TextView TitleTitr,TitleDes,TitlePro,TitleNature,TitleNutri,TitleOtherName;
	/**
	 * Detail page text views. TxtNature1 and TxtNature2 hold up to two coloured nature tags, and
	 * TxtPlus holds the joining sign shown between them.
	 */
	private TextView TxtOtherName,TxtQPercent,Txtdescription,TxtProperties,TxtNature,TxtPlus,TxtNature1,TxtNature2;
	private TextView TxtEnergy,TxtSuger,TxtFiber,TxtVB6,TxtVa,TxtVc,TxtVe,TxtIron,TxtPeta;
	/**
	 * Marker views for the detail page. They are hidden on each row click and shown again only
	 * when a nutrient value passes its threshold.
	 */
	private TextView TxtExtraEnergy,TxtExtraVitaB6,TxtExtraVitaA,TxtExtraVitaC,TxtExtraVitaE,TxtExtraIron,TxtExtraPetas;
	
	/**
	 * Value labels for the nine nutrient rows. Each one gets the number plus a unit string, or the
	 * unknown text when the stored value is -1.
	 */
	private TextView TxtEnergyValue,TxtSugerValue,TxtFiberValue,TxtVB6Value,TxtVaValue,TxtVcValue,TxtVeValue,TxtIronValue,TxtPetaValue;
	
	private TextView list_item;
	
	/**
	 * One bar per nutrient row. ProgressBarAnimation runs each bar from 0 up to the record's
	 * value; an unknown value sets the bar straight to 0.
	 */
	private ProgressBar ProgEnergy,ProgSugar,ProgFiber,ProgVitaB6,ProgVitaA,ProgVitaC,ProgVitaE,ProgIron,ProgPetas;
	
	private Typeface Yekan,Icon ;
	
	private ScrollView ScrolView;
	
	/**
	 * Full record of the fruit on the detail page, loaded on row click. The bookmark toggle and
	 * the share button read its "id" and "description" keys, so both depend on a row having been
	 * tapped first.
	 */
	private HashMap<String, Object> Fruit;
	private DatabaseHandler_Fruit db;
	
	/**
	 * Open/closed toggles for the info, marked, filter, star and search sub-bars (1 means open).
	 * Opening the marked, filter, star or search bar sets the other four to 0, and onStop sets all
	 * five back to 0.
	 */
	private int infoShow = 0,markedshow=0,filtersShow=0,starShow=0,searchShow=0;
	
	/**
	 * Spacer view added as the list's first row. Its height is reset to the action bar height,
	 * plus the open sub-bar's height, so the first real row is not covered by the bars drawn over
	 * the list.
	 */
	public View header;
	
	/**
	 * Actionbar_ReativeAll is the top bar that swipes slide out of view and back; listPart is the
	 * container whose visibility decides whether the list or the detail page is showing.
	 */
	RelativeLayout Actionbar_ReativeAll,listPart;
	private TextView InfoActionbar;
	TextView MarkedActionbar,FiltersActionbar,SearchActionbar,StarActionbar,BackActionbar,ShareActionbar;
	private TextView TxtInfo,TxtMarked,TxtColor,TxtStar,TxtInput,TxtMarkedClear,TxtSearchClose,TxtNoneColor,TxtGreen,TxtViolet,TxtRed,TxtOrange,TxtWhite;
	private ImageView img_Shadow;
	
	RelativeLayout Star_ActionBar;
	LinearLayout Filters_ActionBar ,Marked_ActionBar,Search_ActionBar;
	private LinearLayout Info_AcionBar;
	/**
	 * Which list sub-bar to restore when leaving the detail page: 0 none, 1 marked, 2 filters, 3
	 * search, 4 star. Opening the info bar also sets it to 0.
	 */
	int ActionShow;
	
	/**
	 * The nature and star spinners get a new adapter built from a string array each time their
	 * sub-bar is opened.
	 */
	private Spinner NatureSpinner;
	private ArrayList<String> NatureArray;
	private SpinnerListAdapter Nature_Spinner;
	
	private Spinner StarSpinner;
	private ArrayList<String> StarArray;
	private SpinnerListAdapter Star_Spinner;
	
	/**
	 * Container for the other-name section of the detail page. It is hidden when the record's
	 * other_name is "0".
	 */
	private RelativeLayout OtherNameLayout;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated with attachToRoot set to false, so the fragment framework can attach the
		// returned view itself.
		rootView = inflater.inflate(R.layout.source_fruits, container, false);
		
		// Must run after rootView is assigned, because every lookup inside it searches rootView.
		initial_component();
		
		return rootView;
		
	}
	
	public void initial_component(){
		
		FruitListView = (ListView) rootView.findViewById(R.id.Fruit_list_view);
		
		// The list is passed as parent with attach set to false, so the header gets list-type
		// layout params without being added as a child. It is added as a header on the next line
		// instead.
		header = getActivity().getLayoutInflater().inflate(R.layout.list_header_top,FruitListView,false);
		
		// Added as a non-selectable header before TableOfContent sets the first adapter. It shifts
		// every adapter position by one, which the row click handler undoes with position-1.
		FruitListView.addHeaderView(header, null, false);
		
		// Both animations are loaded once and shared by the six colour buttons: the tapped button
		// plays animatebotton and the other five play animcate.
		Animation animatebotton = AnimationUtils.loadAnimation(getActivity(), R.anim.animate_botton);
		Animation animcate = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_color);

		// These two typefaces are loaded once and reused by most views and by the adapters in
		// TableOfContent and showReaultOfSearch. The bookmark, nature, star and colour adapters
		// load their own copies instead.
		Yekan=Typeface.createFromAsset(getActivity().getAssets(),"fonts/Bmankan_edit.ttf");
		Icon = Typeface.createFromAsset(getActivity().getAssets(),"fonts/socicon.ttf");
		
		InfoActionbar=(TextView) rootView.findViewById(R.id.body_actionbar_info_Fruit);
		MarkedActionbar=(TextView) rootView.findViewById(R.id.body_actionbar_mark_Fruit);
		FiltersActionbar=(TextView) rootView.findViewById(R.id.body_actionbar_filter_Fruit);
		SearchActionbar=(TextView) rootView.findViewById(R.id.body_actionbar_find_Fruit);
		StarActionbar=(TextView) rootView.findViewById(R.id.body_actionbar_star);
		BackActionbar=(TextView) rootView.findViewById(R.id.body_actionbar_back_Fruit);
		ShareActionbar=(TextView) rootView.findViewById(R.id.body_actionbar_share_Fruit);
		
		OtherNameLayout = (RelativeLayout) rootView.findViewById(R.id.Desc_Part_6_Fruit);
		
		ScrolView = (ScrollView) rootView.findViewById(R.id.main_scrool_Fruit);
		Actionbar_ReativeAll = (RelativeLayout) rootView.findViewById(R.id.Actionbar_ReativeAll);
		
		TxtInfo = (TextView) rootView.findViewById(R.id.body_actionbar_info_text_Fruit);
		TxtMarked = (TextView) rootView.findViewById(R.id.body_actionbar_marked_list_text_Fruit);
		TxtColor = (TextView) rootView.findViewById(R.id.body_actionbar_filter_Text_Color_Fruit);
		TxtStar = (TextView) rootView.findViewById(R.id.body_actionbar_Star_text_Fruit);
		TxtInput=(TextView) rootView.findViewById(R.id.body_actionbar_search_text_Fruit);
		TxtMarkedClear=(TextView) rootView.findViewById(R.id.body_actionbar_marked_list_button_Fruit);		
		TxtSearchClose=(TextView) rootView.findViewById(R.id.body_actionbar_search_close_Fruit);
		
		img_Shadow = (ImageView) rootView.findViewById(R.id.body_actionbar_shadow_Fruit);
		
		NatureSpinner = (Spinner)rootView.findViewById(R.id.body_actionbar_filter_box_spinner_Fruit);
		StarSpinner = (Spinner)rootView.findViewById(R.id.body_actionbar_star_spinner_Fruit);
		
		TxtNoneColor = (TextView) rootView.findViewById(R.id.Button_Color_Fruit_None);
		TxtGreen = (TextView) rootView.findViewById(R.id.Button_Color_Fruit_Green);
		TxtViolet = (TextView) rootView.findViewById(R.id.Button_Color_Fruit_Violet);
		TxtRed = (TextView) rootView.findViewById(R.id.Button_Color_Fruit_Red);
		TxtOrange = (TextView) rootView.findViewById(R.id.Button_Color_Fruit_Orange);
		TxtWhite = (TextView) rootView.findViewById(R.id.Button_Color_Fruit_white);
		
		FruitImg = (ImageView) rootView.findViewById(R.id.Desc_Part_1_Content_1_image_Fruit);
		
		FruitTitle_fa = (TextView) rootView.findViewById(R.id.Desc_Part_1_Content_1_text1_Fruit);
		FruitTitle_en = (TextView) rootView.findViewById(R.id.Desc_Part_1_Content_1_text2_Fruit);
		
		TitleTitr = (TextView) rootView.findViewById(R.id.Desc_Part_1_title_text_Fruit);
		TitleDes = (TextView) rootView.findViewById(R.id.Desc_Part_2_title_text_Fruit);
		TitlePro = (TextView) rootView.findViewById(R.id.Desc_Part_3_title_text_Fruit);
		TitleNature = (TextView) rootView.findViewById(R.id.Desc_Part_5_title_text_Fruit);
		TitleNutri = (TextView) rootView.findViewById(R.id.Desc_Part_4_title_text_Fruit);
		TitleOtherName = (TextView) rootView.findViewById(R.id.Desc_Part_6_title_text_Fruit);
	
		TxtOtherName = (TextView) rootView.findViewById(R.id.Desc_Part_6_Content_1_text_Fruit);
		TxtQPercent = (TextView) rootView.findViewById(R.id.Fruit_Q_Persent);
	
		Txtdescription = (TextView) rootView.findViewById(R.id.Desc_Part_2_Content_1_text_Fruit);
		TxtProperties = (TextView) rootView.findViewById(R.id.Desc_Part_3_Content_1_text_Fruit);
		TxtNature = (TextView) rootView.findViewById(R.id.Desc_Part_5_Content_1_text_Fruit);
		TxtPlus = (TextView) rootView.findViewById(R.id.Desc_Part_5_Content_1_text_plus_Fruit);
		TxtNature1 = (TextView) rootView.findViewById(R.id.Desc_Part_5_Content_1_text_tab1_Fruit);
		TxtNature2 = (TextView) rootView.findViewById(R.id.Desc_Part_5_Content_1_text_tab2_Fruit);
	
		TxtEnergy = (TextView) rootView.findViewById(R.id.fruit_energy_layout_title);
		TxtSuger = (TextView) rootView.findViewById(R.id.fruit_sugar_layout_title);
		TxtFiber = (TextView) rootView.findViewById(R.id.fruit_fiber_layout_title);
		TxtVB6 = (TextView) rootView.findViewById(R.id.fruit_vitb_layout_title);
		TxtVa = (TextView) rootView.findViewById(R.id.fruit_vita_layout_title);
		TxtVc = (TextView) rootView.findViewById(R.id.fruit_vitc_layout_title);
		TxtVe = (TextView) rootView.findViewById(R.id.fruit_vite_layout_title);
		TxtIron= (TextView) rootView.findViewById(R.id.fruit_iron_layout_title);
		TxtPeta= (TextView) rootView.findViewById(R.id.fruit_petas_layout_title);
		
		TxtExtraEnergy = (TextView) rootView.findViewById(R.id.fruit_energy_layout_extra);
		TxtExtraVitaB6 = (TextView) rootView.findViewById(R.id.fruit_vitb_layout_extra);
		TxtExtraVitaA = (TextView) rootView.findViewById(R.id.fruit_vita_layout_extra);
		TxtExtraVitaC = (TextView) rootView.findViewById(R.id.fruit_vitc_layout_extra);
		TxtExtraVitaE = (TextView) rootView.findViewById(R.id.fruit_vite_layout_extra);
		TxtExtraIron = (TextView) rootView.findViewById(R.id.fruit_iron_layout_extra);
		TxtExtraPetas = (TextView) rootView.findViewById(R.id.fruit_petas_layout_extra);
		
		TxtEnergyValue = (TextView) rootView.findViewById(R.id.fruit_energy_layout_value);
		TxtSugerValue = (TextView) rootView.findViewById(R.id.fruit_sugar_layout_value);
		TxtFiberValue = (TextView) rootView.findViewById(R.id.fruit_fiber_layout_value);
		TxtVB6Value = (TextView) rootView.findViewById(R.id.fruit_vitb_layout_value);
		TxtVaValue = (TextView) rootView.findViewById(R.id.fruit_vita_layout_value);
		TxtVcValue = (TextView) rootView.findViewById(R.id.fruit_vitc_layout_value);
		TxtVeValue  = (TextView) rootView.findViewById(R.id.fruit_vite_layout_value);
		TxtIronValue = (TextView) rootView.findViewById(R.id.fruit_iron_layout_value);
		TxtPetaValue = (TextView) rootView.findViewById(R.id.fruit_petas_layout_value);
		
		ProgEnergy = (ProgressBar) rootView.findViewById(R.id.FruitProgressBarEnergy);
		ProgSugar = (ProgressBar) rootView.findViewById(R.id.FruitProgressBarSugar);
		ProgFiber = (ProgressBar) rootView.findViewById(R.id.FruitProgressBarFiber);
		ProgVitaB6 = (ProgressBar) rootView.findViewById(R.id.FruitProgressBarVitaB6);
		ProgVitaA = (ProgressBar) rootView.findViewById(R.id.FruitProgressBarVitaA);
		
		ProgVitaC = (ProgressBar) rootView.findViewById(R.id.FruitProgressBarVitaC);
		ProgVitaE = (ProgressBar) rootView.findViewById(R.id.FruitProgressBarVitaE);
		ProgPetas = (ProgressBar) rootView.findViewById(R.id.FruitProgressBarPetas);
		ProgIron = (ProgressBar) rootView.findViewById(R.id.FruitProgressBarIron);
		
		Search_ActionBar = (LinearLayout) rootView.findViewById(R.id.body_actionbar_search_Fruit);
		Info_AcionBar = (LinearLayout) rootView.findViewById(R.id.body_actionbar_infos_Fruit);
		Marked_ActionBar = (LinearLayout) rootView.findViewById(R.id.body_actionbar_marked_list_Fruit);
		Filters_ActionBar = (LinearLayout) rootView.findViewById(R.id.body_actionbar_filters_Fruit);
		Star_ActionBar = (RelativeLayout) rootView.findViewById(R.id.body_actionbar_Star);
		
		listPart = (RelativeLayout) rootView.findViewById(R.id.list_part_Fruit);
		
		list_item=(TextView) rootView.findViewById(R.id.list_item_text_fruit);
		
		FruitTitle_fa.setTypeface(Yekan);
		TitleTitr.setTypeface(Yekan);
		TitleDes.setTypeface(Yekan);
		TitlePro.setTypeface(Yekan);
		TitleNature.setTypeface(Yekan);
		TitleNutri.setTypeface(Yekan);
		TitleOtherName.setTypeface(Yekan);
		Txtdescription.setTypeface(Yekan);
		TxtProperties.setTypeface(Yekan);
		TxtNature.setTypeface(Yekan);
		TxtPlus.setTypeface(Icon);
		
		TxtOtherName.setTypeface(Yekan);
		TxtQPercent.setTypeface(Yekan);
		TxtEnergy.setTypeface(Yekan);
		TxtSuger.setTypeface(Yekan);
		TxtFiber.setTypeface(Yekan);
		TxtVB6.setTypeface(Yekan);
		TxtVa.setTypeface(Yekan);
		TxtVc.setTypeface(Yekan);
		TxtVe.setTypeface(Yekan);
		TxtIron.setTypeface(Yekan);
		TxtPeta.setTypeface(Yekan);
		TxtInfo.setTypeface(Yekan);
		TxtMarked.setTypeface(Yekan);
		TxtColor.setTypeface(Yekan);
		TxtStar.setTypeface(Yekan);
		TxtInput.setTypeface(Yekan);
		TxtMarkedClear.setTypeface(Icon);
		
		TxtNature1.setTypeface(Icon);
		TxtNature2.setTypeface(Icon);
		
		TxtEnergyValue.setTypeface(Yekan);
		TxtSugerValue.setTypeface(Yekan);
		TxtFiberValue.setTypeface(Yekan);
		TxtVB6Value.setTypeface(Yekan);
		TxtVaValue.setTypeface(Yekan);
		TxtVcValue.setTypeface(Yekan);
		TxtVeValue.setTypeface(Yekan);
		TxtIronValue.setTypeface(Yekan);
		TxtPetaValue.setTypeface(Yekan);
		
		TxtExtraEnergy.setTypeface(Icon);
		TxtExtraVitaB6.setTypeface(Icon);
		TxtExtraVitaA.setTypeface(Icon);
		TxtExtraVitaC.setTypeface(Icon);
		TxtExtraVitaE.setTypeface(Icon);
		TxtExtraIron.setTypeface(Icon);
		TxtExtraPetas.setTypeface(Icon);
		
		InfoActionbar.setTypeface(Icon);
		MarkedActionbar.setTypeface(Icon);
		FiltersActionbar.setTypeface(Icon);
		StarActionbar.setTypeface(Icon);
		SearchActionbar.setTypeface(Icon);
		BackActionbar.setTypeface(Icon);
		ShareActionbar.setTypeface(Icon);
		
		TxtNoneColor.setTypeface(Icon);
		TxtSearchClose.setTypeface(Icon);
		
		TxtNoneColor.setTypeface(Icon);
		TxtGreen.setTypeface(Icon);
		TxtViolet.setTypeface(Icon);
		TxtRed.setTypeface(Icon);
		TxtOrange.setTypeface(Icon);
		TxtWhite.setTypeface(Icon);
		
		// swallows clicks so they don't reach the views under the action bar
		Actionbar_ReativeAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		
		// Built with the application context. Each caller in this class brackets its queries with
		// db.open() and db.close().
		db = new DatabaseHandler_Fruit(getActivity().getApplicationContext());
		
		// Fills the list with every record for the first screen.
		TableOfContent();
		
		// Switches from the list to the detail page and fills the detail page from the tapped
		// record.
		FruitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Hiding the list reveals the detail page. The marked button, the back key
				// listener and this handler all test listPart's visibility to tell which page is
				// showing.
				listPart.setVisibility(View.GONE);
				
				// On the detail page, the search, filter and star buttons give way to the back and
				// share buttons; the marked button stays and becomes the bookmark toggle.
				SearchActionbar.setVisibility(View.GONE);
				BackActionbar.setVisibility(View.VISIBLE);
				FiltersActionbar.setVisibility(View.GONE);
				StarActionbar.setVisibility(View.GONE);
				ShareActionbar.setVisibility(View.VISIBLE);
				// Brings the action bar back in case a swipe on the list had slid it up.
				Actionbar_ReativeAll.animate().translationY(0);
				
				InfoActionbar.setBackgroundDrawable(null);
				// Closes the keyboard that the search bar may have opened, using the tapped row's
				// window token.
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				
				// Resets the scroll so each newly opened record starts at its top instead of the
				// previous record's scroll offset.
				ScrolView.scrollTo(0, 0);
				
				// the list has a header view at position 0
				int num = position-1;
				
				// The row maps only carry list columns, so their "id" is used to fetch the full
				// record from the database.
				String PlantID = fruit_List.get(num).get("id").toString();
				
				// Opened here and closed after the last read of Fruit below; Fruit is a map, so
				// the values it holds are used after close.
				db.open();
				Fruit = db.getFruitContent(PlantID);
				
				// Every marker is hidden first and re-shown only when its threshold is passed
				// below, so markers from the previously viewed fruit do not carry over.
				TxtExtraEnergy.setVisibility(View.GONE);
				TxtExtraIron.setVisibility(View.GONE);
				TxtExtraPetas.setVisibility(View.GONE);
				TxtExtraVitaA.setVisibility(View.GONE);
				TxtExtraVitaB6.setVisibility(View.GONE);
				TxtExtraVitaC.setVisibility(View.GONE);
				TxtExtraVitaE.setVisibility(View.GONE);
				
				// A bookmark value of "1" shows the bookoff label and any other value shows the
				// bookadd label. The toggle in MarkedActionbar's click handler keeps the same
				// pairing.
				if(Fruit.get("bookmark").toString().equals("1")){
					MarkedActionbar.setText(R.string.u13_actionbar_text_bookoff);
				}else{
					MarkedActionbar.setText(R.string.u13_actionbar_text_bookadd);
				}
				
				FruitTitle_fa.setText(Fruit.get("name_fa").toString());
				FruitTitle_en.setText(Fruit.get("name_en").toString());
				
				Txtdescription.setText(Fruit.get("description").toString());
				TxtProperties.setText(Fruit.get("properties").toString());
				
				// Nature codes 1 to 3 show a single coloured tag and clear the second tag and the
				// plus sign. Codes 4 to 7 show two tags joined by the plus sign. Any other code
				// matches no case, so these views keep the text set by the previous record.
				switch(Integer.parseInt(Fruit.get("nature").toString())){
				
					case 1:
					
						TxtNature.setText(getResources().getString(R.string.plant_layout_tab_text_1));
						TxtNature1.setText(getResources().getString(R.string.u13_actionbar_text_taabgarm));
						TxtNature1.setTextColor(getResources().getColor(R.color.layout_plant_garm));
						TxtNature2.setText(null);
						TxtPlus.setText(null);
					
						break;
					
					case 2:
						
						TxtNature.setText(getResources().getString(R.string.plant_layout_tab_text_2));
						TxtNature1.setText(getResources().getString(R.string.u13_actionbar_text_taabsard));
						TxtNature1.setTextColor(getResources().getColor(R.color.layout_plant_sard));
						TxtNature2.setText(null);
						TxtPlus.setText(null);
						
						break;
						
					case 3:
						
						TxtNature.setText(getResources().getString(R.string.plant_layout_tab_text_3));
						TxtNature1.setText(getResources().getString(R.string.u13_actionbar_text_taabmotadel));
						TxtNature1.setTextColor(getResources().getColor(R.color.layout_plant_motadel));
						TxtNature2.setText(null);
						TxtPlus.setText(null);
					
						break;
						
					case 4:
						
						TxtNature.setText(getResources().getString(R.string.plant_layout_tab_text_4));
						TxtNature1.setText(getResources().getString(R.string.u13_actionbar_text_taabgarm));
						TxtNature1.setTextColor(getResources().getColor(R.color.layout_plant_garm));
						TxtNature2.setText(getResources().getString(R.string.u13_actionbar_text_taabkhoshk));
						TxtNature2.setTextColor(getResources().getColor(R.color.layout_plant_khoshk));
						TxtPlus.setText(getResources().getString(R.string.u13_actionbar_text_taabplus));
					
						break;
						
					case 5:
						
						TxtNature.setText(getResources().getString(R.string.plant_layout_tab_text_5));
						TxtNature1.setText(getResources().getString(R.string.u13_actionbar_text_taabgarm));
						TxtNature1.setTextColor(getResources().getColor(R.color.layout_plant_garm));
						TxtNature2.setText(getResources().getString(R.string.u13_actionbar_text_taabtar));
						TxtNature2.setTextColor(getResources().getColor(R.color.layout_plant_tar));
						TxtPlus.setText(getResources().getString(R.string.u13_actionbar_text_taabplus));
					
						break;
						
					case 6:
						
						TxtNature.setText(getResources().getString(R.string.plant_layout_tab_text_6));
						TxtNature1.setText(getResources().getString(R.string.u13_actionbar_text_taabsard));
						TxtNature1.setTextColor(getResources().getColor(R.color.layout_plant_sard));
						TxtNature2.setText(getResources().getString(R.string.u13_actionbar_text_taabkhoshk));
						TxtNature2.setTextColor(getResources().getColor(R.color.layout_plant_khoshk));
						TxtPlus.setText(getResources().getString(R.string.u13_actionbar_text_taabplus));
					
						break;
						
					case 7:
						
						TxtNature.setText(getResources().getString(R.string.plant_layout_tab_text_7));
						TxtNature1.setText(getResources().getString(R.string.u13_actionbar_text_taabsard));
						TxtNature1.setTextColor(getResources().getColor(R.color.layout_plant_sard));
						TxtNature2.setText(getResources().getString(R.string.u13_actionbar_text_taabtar));
						TxtNature2.setTextColor(getResources().getColor(R.color.layout_plant_tar));
						TxtPlus.setText(getResources().getString(R.string.u13_actionbar_text_taabplus));
					
						break;
						
				}
				
				// Looks up the drawable by the name stored in "img" within the app package. For
				// example, img "apple" is resolved as "drawable/apple". getIdentifier returns 0
				// when no such drawable exists.
				String str_img = "drawable/" + Fruit.get("img").toString();
				int resId = getActivity().getResources().getIdentifier(str_img, null,  getActivity().getPackageName());
				FruitImg.setImageResource(resId);
				
				// Closes the info bar and resets its flag so that the next tap on the info button
				// opens it again.
				Info_AcionBar.setVisibility(View.GONE);
				infoShow = 0;
				
				// Hides the list-side sub-bars while the detail page shows; ActionShow still
				// records which one to reopen on the way back.
				Marked_ActionBar.setVisibility(View.GONE);
				Filters_ActionBar.setVisibility(View.GONE);
				Search_ActionBar.setVisibility(View.GONE);
				Star_ActionBar.setVisibility(View.GONE);
				MarkedActionbar.setBackgroundDrawable(null);
				
				// a value of -1 means the amount is unknown
				int energyX = Integer.parseInt(Fruit.get("energy").toString());
				
				if(energyX == -1){
					
					TxtEnergyValue.setText(getResources().getString(R.string.fruit_unknown_Text));
					ProgEnergy.setProgress(0); 
					
				}else{
					
					TxtEnergyValue.setText(energyX+" "+getResources().getString(R.string.fruit_Calory_Text));
					ProgressBarAnimation anim = new ProgressBarAnimation(ProgEnergy, 0, energyX);
					anim.setDuration(1000);
					ProgEnergy.startAnimation(anim);
					
				}
				
				// Sugar and fiber are kept as strings for display, so a stored "10.4" is shown
				// exactly as stored. The float parse drives the bar, and ProgressBarAnimation
				// truncates it, so that bar stops at 10.
				String sugarX = Fruit.get("sugar").toString();
				if(Float.parseFloat(sugarX) == -1){
					
					TxtSugerValue.setText(getResources().getString(R.string.fruit_unknown_Text));
					ProgSugar.setProgress(0);
				}else{
					TxtSugerValue.setText(sugarX+" "+getResources().getString(R.string.fruit_Gram_Text));
					
					ProgressBarAnimation anim = new ProgressBarAnimation(ProgSugar, 0, Float.parseFloat(sugarX));
					anim.setDuration(1000);
					ProgSugar.startAnimation(anim);}
				
				String fiberX = Fruit.get("fiber").toString();
				
				if(Float.parseFloat(fiberX) == -1){
					
					TxtFiberValue.setText(getResources().getString(R.string.fruit_unknown_Text));
					ProgFiber.setProgress(0);
				}else{
					TxtFiberValue.setText(fiberX+" "+getResources().getString(R.string.fruit_Gram_Text));
					ProgressBarAnimation anim = new ProgressBarAnimation(ProgFiber, 0, Float.parseFloat(fiberX));
					anim.setDuration(1000);
					ProgFiber.startAnimation(anim);
				}
				
				int b6X = Integer.parseInt(Fruit.get("b6").toString());
				
				if(b6X == -1){
					
					TxtVB6Value.setText(getResources().getString(R.string.fruit_unknown_Text));
					ProgVitaB6.setProgress(0);
				}else{
					TxtVB6Value.setText(b6X+" "+getResources().getString(R.string.fruit_Percent_Text));
					ProgressBarAnimation anim = new ProgressBarAnimation(ProgVitaB6, 0, b6X);
					anim.setDuration(1000);
					ProgVitaB6.startAnimation(anim);
				}
				
				int vitamin_aX = Integer.parseInt(Fruit.get("vitamin_a").toString());
				
				if(vitamin_aX == -1){
					
					TxtVaValue.setText(getResources().getString(R.string.fruit_unknown_Text));
					ProgVitaA.setProgress(0);
				}else{TxtVaValue.setText(vitamin_aX+" "+getResources().getString(R.string.fruit_Percent_Text));
					ProgressBarAnimation anim = new ProgressBarAnimation(ProgVitaA, 0, vitamin_aX);
					anim.setDuration(1000);
					ProgVitaA.startAnimation(anim);
				}
				
				int vitamin_cX = Integer.parseInt(Fruit.get("vitamin_c").toString());
				
				if(vitamin_cX == -1){
					
					TxtVcValue.setText(getResources().getString(R.string.fruit_unknown_Text));
					ProgVitaC.setProgress(0);
				}else{
					TxtVcValue.setText(vitamin_cX+" "+getResources().getString(R.string.fruit_Percent_Text));
					ProgressBarAnimation anim = new ProgressBarAnimation(ProgVitaC, 0, vitamin_cX);
					anim.setDuration(1000);
					ProgVitaC.startAnimation(anim);
				}
				
				int vitamin_eX = Integer.parseInt(Fruit.get("vitamin_e").toString());
				
				if(vitamin_eX == -1){
					
					TxtVeValue.setText(getResources().getString(R.string.fruit_unknown_Text));
					ProgVitaE.setProgress(0);
				}else{
					TxtVeValue.setText(vitamin_eX+" "+getResources().getString(R.string.fruit_Percent_Text));
					ProgressBarAnimation anim = new ProgressBarAnimation(ProgVitaE, 0, vitamin_eX);
					anim.setDuration(1000);
					ProgVitaE.startAnimation(anim);
				}
				
				int ironX = Integer.parseInt(Fruit.get("iron").toString());
				
				if(ironX == -1){
					
					TxtIronValue.setText(getResources().getString(R.string.fruit_unknown_Text));
					ProgIron.setProgress(0);
				}else{
					TxtIronValue.setText(ironX+" "+getResources().getString(R.string.fruit_Percent_Text));
					ProgressBarAnimation anim = new ProgressBarAnimation(ProgIron, 0, ironX);
					anim.setDuration(1000);
					ProgIron.startAnimation(anim);
				}
				
				int potassiumX = Integer.parseInt(Fruit.get("potassium").toString());
				
				if(potassiumX == -1){
					
					TxtPetaValue.setText(getResources().getString(R.string.fruit_unknown_Text));
					ProgPetas.setProgress(0);
				}else{
					
					TxtPetaValue.setText(potassiumX+" "+getResources().getString(R.string.fruit_Miligram_Text));
					ProgressBarAnimation anim = new ProgressBarAnimation(ProgPetas, 0, potassiumX);
					anim.setDuration(1000);
					ProgPetas.startAnimation(anim);
				}
				
				// Thresholds are energy above 500, vitamins and iron above 100, and potassium
				// above 2000. An unknown value of -1 never passes any of them, and sugar and fiber
				// have no marker.
				if(energyX > 500){
					
					TxtExtraEnergy.setVisibility(View.VISIBLE);
				}
				
				if(b6X > 100){
					
					TxtExtraVitaB6.setVisibility(View.VISIBLE);
				}
				
				if(vitamin_aX > 100){
					
					TxtExtraVitaA.setVisibility(View.VISIBLE);
				}
				
				if(vitamin_cX > 100){
					
					TxtExtraVitaC.setVisibility(View.VISIBLE);
				}
				
				if(vitamin_eX > 100){
					
					TxtExtraVitaE.setVisibility(View.VISIBLE);
				}
				
				if(ironX > 100){
					
					TxtExtraIron.setVisibility(View.VISIBLE);
				}
				
				if(potassiumX > 2000){
					
					TxtExtraPetas.setVisibility(View.VISIBLE);
				}
				
				// Stored "0" means the record has no other name, so the whole section is hidden
				// rather than shown empty.
				if(Fruit.get("other_name").toString().equals("0")){
					
					OtherNameLayout.setVisibility(View.GONE);
					
				}else{
					
					OtherNameLayout.setVisibility(View.VISIBLE);
					TxtOtherName.setText(Fruit.get("other_name").toString());
					
				}
				
                db.close() ;
				
                // listPart was set GONE at the start of this handler, so this branch runs on each
                // row click. It makes the root view focusable and focused so it receives key
                // events, and it installs a fresh key listener each time.
                if(listPart.getVisibility() == View.GONE){

                	getView().setFocusableInTouchMode(true);
                    getView().requestFocus();

                    // the back key returns from the detail page to the list
                    getView().setOnKeyListener( new View.OnKeyListener() {
                    	      
                    	        @Override
                    	        public boolean onKey(View v, int keyCode, KeyEvent event) {
                    	 
                    	            // Acts on the release of the back key and returns true to
                    	            // consume it; the press and all other keys return false and
                    	            // pass on.
                    	            if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    	            	
                    	            	// The bar is reset only when leaving the detail page,
                    	            	// matching what the row click did on the way in.
                    	            	if(listPart.getVisibility() != View.VISIBLE){
                    	            		
                    	            		Actionbar_ReativeAll.animate().translationY(0);
                    	            	}
                    	            	
                    	            	listPart.setVisibility(View.VISIBLE);
                                		BackActionbar.setVisibility(View.GONE);
                                		SearchActionbar.setVisibility(View.VISIBLE);
                                		// Puts back the label the marked button uses on the list
                                		// page, where it opens the bookmark list instead of
                                		// toggling a bookmark.
                                		MarkedActionbar.setText(R.string.u13_actionbar_text_bookoff);
                                		FiltersActionbar.setVisibility(View.VISIBLE);
                                		StarActionbar.setVisibility(View.VISIBLE);
                                		ShareActionbar.setVisibility(View.GONE);
                                		
                                		// Reopens the sub-bar recorded in ActionShow. Case 1 also
                                		// re-highlights the marked icon, because the row click
                                		// cleared that icon's background; the filter, search and
                                		// star icon backgrounds were not touched there.
                                		switch (ActionShow) {
										case 0:
											
											break;
										case 1:
											Marked_ActionBar.setVisibility(View.VISIBLE);
											Marked_ActionBar.animate().translationY(0);
											
											MarkedActionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_icon_line));
											break;
											
										case 2:
											Filters_ActionBar.setVisibility(View.VISIBLE);
											Filters_ActionBar.animate().translationY(0);
											
											break;
											
										case 3:
											Search_ActionBar.setVisibility(View.VISIBLE);
											Search_ActionBar.animate().translationY(0);
											
											break;
										case 4:
											Star_ActionBar.setVisibility(View.VISIBLE);
											Star_ActionBar.animate().translationY(0);
											
											break;
										default:
											break;
										}
                                		
                    	            	// Gives up focus so the root view stops holding key focus
                    	            	// on the list page; the next row click requests it again.
                    	            	getView().setFocusableInTouchMode(false);
                    	                getView().clearFocus();
										
                    	                return true;
                    	            } else {
                    	            
                    	                return false;
                    	            }
                    	            
                    	        }
                    	    });
                    }
				
			}
		});
		
		// hide the action bar when swiping up, show it again when swiping down
		ScrolView.setOnTouchListener(new View.OnTouchListener() {

			// Fields, not locals, so the y captured on ACTION_DOWN is still available when
			// ACTION_UP arrives in a later call.
			float dy, uy;

		    @Override
		    public boolean onTouch(View v, MotionEvent event) {

		        switch (event.getAction()) {
		            case MotionEvent.ACTION_DOWN:{
		            	
		            	dy = event.getY();
		            	
		                break;
		            }

		            case MotionEvent.ACTION_UP:{
		            	
		                uy = event.getY();
		                
		                // Screen y grows downward, so dy > uy means the finger moved up. The bar
		                // hides only once the view has scrolled more than 20 px. For example, a
		                // press at y=600, a release at 400 and a scrollY of 300 slide the bar to
		                // -95.
		                if((dy > uy)&(ScrolView.getScrollY() > 20)){
		                	
		                	int InfoActionHeight = Info_AcionBar.getHeight();
		                	
		                	Actionbar_ReativeAll.animate().translationY(-95);
		                	
		                	if(Info_AcionBar.getVisibility() == View.VISIBLE){
		                		
		                		// Moved by its own height plus the bar's 95 px, so the info bar
		                		// slides fully out together with the action bar.
		                		Info_AcionBar.animate().translationY(-InfoActionHeight - 95);
		                		
		                	}

		                }else if(dy < uy){
		                	
		                	Actionbar_ReativeAll.animate().translationY(0);
		                	Info_AcionBar.animate().translationY(0);
		                	
		                } 
		                
		                break;
		            }

		            case MotionEvent.ACTION_MOVE:{
		            	
		                break;
		            }
		        }

		        // Returns false so the ScrollView still gets the touch and scrolls normally.
		        return false;
		    }
		});
		
		FruitListView.setOnTouchListener(new View.OnTouchListener() {
			
			float dy, uy;

		    @Override
		    public boolean onTouch(View v, MotionEvent event) {

		        switch (event.getAction()) {
		        
		            case MotionEvent.ACTION_DOWN:{
		            	
		            	dy = event.getY();
		            	
		                break;
		            }

		            case MotionEvent.ACTION_UP:{

		                uy = event.getY();

		                // Estimates the list's scroll offset from the first visible child: minus
		                // its top, plus the rows above it times that child's height. For example,
		                // position 3, height 100 and top -40 give 40 + 300 = 340, which passes the
		                // 20 px check.
		                int firstVisibleItem = FruitListView.getChildAt(0).getTop();

		                int totalItemDown = -firstVisibleItem + FruitListView.getFirstVisiblePosition() * FruitListView.getChildAt(0).getHeight();
		                
		                if((dy > uy)&(totalItemDown > 20)){
		                	
		                	Actionbar_ReativeAll.animate().translationY(-95);
		                	
		                	// Each sub-bar, visible or not, is moved up by its own height plus 95,
		                	// so whichever one is open leaves together with the action bar. A
		                	// swipe down puts all of them back at 0.
		                	int InfoActionHeight = Info_AcionBar.getHeight();
		    				int MarkedActionHeight = Marked_ActionBar.getHeight();
					        int FiltersActionHeight = Filters_ActionBar.getHeight();
					        int StarActionHeight = Star_ActionBar.getHeight();
					        int SearchActionHeight = Search_ActionBar.getHeight();
					                
					        Info_AcionBar.animate().translationY(-InfoActionHeight - 95);
					        Marked_ActionBar.animate().translationY(-MarkedActionHeight - 95);
					        Filters_ActionBar.animate().translationY(-FiltersActionHeight - 95);
					        Star_ActionBar.animate().translationY(-StarActionHeight - 95);
					        Search_ActionBar.animate().translationY(-SearchActionHeight - 95);
					        
					        // Also closes the search keyboard when the list is swiped up.
					        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
					        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

		                }else if(dy < uy){
		                	
		                	Actionbar_ReativeAll.animate().translationY(0);
		                	
		                	Info_AcionBar.animate().translationY(0);
		                	Marked_ActionBar.animate().translationY(0);
		                	Filters_ActionBar.animate().translationY(0);
		                	Star_ActionBar.animate().translationY(0);
		                	Search_ActionBar.animate().translationY(0);
		                } 
		                
		                break;
		            }

		            case MotionEvent.ACTION_MOVE:{
		            	
		                break;
		            }
		        }

		        return false;
		    }
		});
		
		// Toggles the info bar without closing the other sub-bars. Opening it sets ActionShow to
		// 0, so returning from the detail page reopens no list sub-bar.
		InfoActionbar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				if(infoShow == 0){
					
					Info_AcionBar.setVisibility(View.VISIBLE);
					Info_AcionBar.animate().translationY(0);
					
					InfoActionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_icon_line));
					
					infoShow = 1;
					
					ActionShow = 0;
					
				}else if(infoShow == 1){
					
					Info_AcionBar.setVisibility(View.GONE);
					infoShow = 0;
					InfoActionbar.setBackgroundDrawable(null);
					
				}
				
			}
		});
		
		// The same button has two jobs. On the detail page (listPart GONE) it flips the bookmark
		// of the record in Fruit; on the list page it opens or closes the bookmark-list sub-bar.
		MarkedActionbar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				int HeaderHeight;
				int ActionbarAllHeight;
				
				if(listPart.getVisibility() == View.GONE){
					
					db.open();
					int PlantID = Integer.parseInt(Fruit.get("id").toString());
					// Reads the current state from the database rather than from Fruit. Fruit is a
					// snapshot taken at row click, so it does not see toggles made since then.
					if(db.getBookmarkState(PlantID) == 1){
						
						db.setBookmarkState(PlantID, 0);
						MarkedActionbar.setText(R.string.u13_actionbar_text_bookadd);
						
						String Text = getActivity().getResources().getString(R.string.string_Friut_notbook);
						
						MyToast(Text);
						
					}else{
						
						db.setBookmarkState(PlantID, 1);
						MarkedActionbar.setText(R.string.u13_actionbar_text_bookoff);
						
						String Text = getActivity().getResources().getString(R.string.string_Friut_bookmark);
						
						MyToast(Text);
						
					}
					
					db.close();
					
				}else{
					
					// Opening closes the other four sub-bars, clears their highlights and flags,
					// and loads only bookmarked rows into the list.
					if(markedshow == 0){
						
						Info_AcionBar.setVisibility(View.GONE);
						Filters_ActionBar.setVisibility(View.GONE);
						Star_ActionBar.setVisibility(View.GONE);
						Search_ActionBar.setVisibility(View.GONE);
						
						Marked_ActionBar.setVisibility(View.VISIBLE);
						Marked_ActionBar.animate().translationY(0);
						
						InfoActionbar.setBackgroundDrawable(null);
						SearchActionbar.setBackgroundDrawable(null);
						FiltersActionbar.setBackgroundDrawable(null);
						MarkedActionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_icon_line));
						StarActionbar.setBackgroundDrawable(null);
						
						infoShow = 0;
						markedshow = 1;
						filtersShow=0;
						starShow=0;
						searchShow=0;
						
						ActionShow = 1;
						
						TableOfbookmarkContent();
						
						// The header grows to the action bar height plus the sub-bar height. For
						// example, 120 + 80 = 200 px, so the first row sits below both bars.
						ActionbarAllHeight = Actionbar_ReativeAll.getHeight();
		    			HeaderHeight = Marked_ActionBar.getHeight();
		    			
		    			header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ActionbarAllHeight + HeaderHeight));
		    			
					}else if(markedshow == 1){
						
						Marked_ActionBar.setVisibility(View.GONE);
						markedshow = 0;
						
						ActionShow = 0;
						
						MarkedActionbar.setBackgroundDrawable(null);
						
						// Closing restores the full list and shrinks the header back to the action
						// bar height alone.
						TableOfContent();
						
						ActionbarAllHeight = Actionbar_ReativeAll.getHeight();
	        			header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ActionbarAllHeight ));
						
					}
				}
			}
		});
		
		FiltersActionbar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				int HeaderHeight;
				int ActionbarAllHeight;
				
				// Opening does not change the list itself; the list changes when the nature
				// spinner reports a selection.
				if(filtersShow == 0){
					
					Info_AcionBar.setVisibility(View.GONE);
					
					Filters_ActionBar.setVisibility(View.VISIBLE);
					Filters_ActionBar.animate().translationY(0);
					
					Star_ActionBar.setVisibility(View.GONE);
					Search_ActionBar.setVisibility(View.GONE);
					
					Marked_ActionBar.setVisibility(View.GONE);
					
					InfoActionbar.setBackgroundDrawable(null);
					SearchActionbar.setBackgroundDrawable(null);
					FiltersActionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_icon_line));
					MarkedActionbar.setBackgroundDrawable(null);
					StarActionbar.setBackgroundDrawable(null);
					
					infoShow = 0;
					markedshow = 0;
					filtersShow=1;
					starShow=0;
					searchShow=0;
					
					ActionShow = 2;
					
					ActionbarAllHeight = Actionbar_ReativeAll.getHeight();
	    			HeaderHeight = Filters_ActionBar.getHeight();
	            			
	            	header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ActionbarAllHeight + HeaderHeight));
					
					
					// The spinner entries are rebuilt from the string array on each opening, and a
					// new adapter is set each time.
					NatureArray = new ArrayList<String>();
		            String[] data = getResources().getStringArray(R.array.taab_spinner_selector);
		            for (int i = 0; i < data.length; i++) {
						NatureArray.add(data[i]);
					}
		            
		            Nature_Spinner = new SpinnerListAdapter(getActivity(), NatureArray,getResources().getColor(R.color.white));
		            NatureSpinner.setAdapter(Nature_Spinner);
		            
		            NatureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		            	@Override
		            	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		            	
		            		// Position 0 restores the full list; positions 1 to 7 are passed
		            		// unchanged to TableOfNatureContent as the nature value.
		            		switch (pos) {
							case 0:
								TableOfContent();	
								break;
							case 1:
								TableOfNatureContent(1);	
								break;
							case 2:
								TableOfNatureContent(2);	
								break;
							case 3:
								TableOfNatureContent(3);	
								break;
							case 4:
								TableOfNatureContent(4);	
								break;
							case 5:
								TableOfNatureContent(5);	
								break;
							case 6:
								TableOfNatureContent(6);	
								break;
							case 7:
								TableOfNatureContent(7);	
								break;	
							
							default:
								break;
							}
		            		
		            	}
		            		
		                @Override
		                public void onNothingSelected(AdapterView<?> arg0) {
		            	
		                }
		            });
					
				}else if(filtersShow == 1){
					
					Filters_ActionBar.setVisibility(View.GONE);
					filtersShow = 0;
					ActionShow = 0;
					
					TableOfContent();
					
					FiltersActionbar.setBackgroundDrawable(null);
					ActionbarAllHeight = Actionbar_ReativeAll.getHeight();
        			header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ActionbarAllHeight ));
					
				}
			}
		});
		
		StarActionbar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				int HeaderHeight;
				int ActionbarAllHeight;
				
				// Same opening steps as the filter bar, but with the star spinner and ActionShow
				// 4.
				if(starShow == 0){
					
					Info_AcionBar.setVisibility(View.GONE);
					
					Filters_ActionBar.setVisibility(View.GONE);
					
					Star_ActionBar.setVisibility(View.VISIBLE);
					Star_ActionBar.animate().translationY(0);
					
						Search_ActionBar.setVisibility(View.GONE);
					
					Marked_ActionBar.setVisibility(View.GONE);
					
					InfoActionbar.setBackgroundDrawable(null);
					SearchActionbar.setBackgroundDrawable(null);
					FiltersActionbar.setBackgroundDrawable(null);
					MarkedActionbar.setBackgroundDrawable(null);
					StarActionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_icon_line));;
					
					infoShow = 0;
					markedshow = 0;
					filtersShow=0;
					starShow=1;
					searchShow=0;
					
					ActionShow = 4;
					
					ActionbarAllHeight = Actionbar_ReativeAll.getHeight();
	    			HeaderHeight = Star_ActionBar.getHeight();
	            			
	            	header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ActionbarAllHeight + HeaderHeight));
					
					StarArray = new ArrayList<String>();
		            String[] data = getResources().getStringArray(R.array.Star_spinner_selector);
		            for (int i = 0; i < data.length; i++) {
		            	StarArray.add(data[i]);
					}
		            
		            Star_Spinner = new SpinnerListAdapter(getActivity(), StarArray,getResources().getColor(R.color.white));
		            StarSpinner.setAdapter(Star_Spinner);
		            
		            StarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		            	@Override
		            	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		            	
		            		// Positions 0 to 8 map to column names, the same keys the detail page
		            		// reads from Fruit. The order of Star_spinner_selector must match the
		            		// order of these cases.
		            		switch (pos) {
							
							case 0:
								
								TableOfStarContent("energy");
								break;
								
							case 1:
								
								TableOfStarContent("sugar");	
								break;
								
							case 2:
								
								TableOfStarContent("fiber");
								break;
								
							case 3:
								
								TableOfStarContent("b6");	
								break;
								
							case 4:
								
								TableOfStarContent("vitamin_a");
								break;
								
							case 5:
								
								TableOfStarContent("vitamin_c");	
								break;
								
							case 6:
								
								TableOfStarContent("vitamin_e");	
								break;
								
							case 7:
								
								TableOfStarContent("iron");
								break;
								
							case 8:
								
								TableOfStarContent("potassium");
								break;

							default:
								break;
							}
		            		
		            	}
		            		
		                @Override
		                public void onNothingSelected(AdapterView<?> arg0) {
		            	
		                }
		            });
					
				}else if(starShow == 1){
					
					Star_ActionBar.setVisibility(View.GONE);
					starShow = 0;
					ActionShow = 0;
					
					TableOfContent();
					
					StarActionbar.setBackgroundDrawable(null);
					ActionbarAllHeight = Actionbar_ReativeAll.getHeight();
        			header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ActionbarAllHeight ));
					
				}
			}
		});
		
		SearchActionbar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				int HeaderHeight;
				int ActionbarAllHeight;
				
				// Opening first resets the list to every record, then focuses the input and asks
				// for the soft keyboard with SHOW_IMPLICIT.
				if(searchShow == 0){
					
					TableOfContent();
					
					Info_AcionBar.setVisibility(View.GONE);
					Filters_ActionBar.setVisibility(View.GONE);
					Star_ActionBar.setVisibility(View.GONE);
					Search_ActionBar.setVisibility(View.VISIBLE);
					
					Search_ActionBar.animate().translationY(0);
					
					Marked_ActionBar.setVisibility(View.GONE);
					
					InfoActionbar.setBackgroundDrawable(null);
					SearchActionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_icon_line));
					FiltersActionbar.setBackgroundDrawable(null);
					MarkedActionbar.setBackgroundDrawable(null);
					StarActionbar.setBackgroundDrawable(null);
					
					infoShow = 0;
					markedshow = 0;
					filtersShow=0;
					starShow=0;
					searchShow=1;
					
					ActionShow = 3;
					
					TxtInput.requestFocus();
    		        
    				InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
    		        
    				mgr.showSoftInput(TxtInput, InputMethodManager.SHOW_IMPLICIT); 
    				
    				// Replaces the close button's listener on each opening. Clearing the text
    				// fires the TextWatcher, which hides the close button and reloads the full
    				// list.
    				TxtSearchClose.setOnClickListener(new View.OnClickListener() {

        	            @Override
        	            public void onClick(View arg0) {

        	            	TxtInput.setText(""); 

        	            }
        	               
        			});
    								
    				TxtInput.requestFocus();
					
					ActionbarAllHeight = Actionbar_ReativeAll.getHeight();
	    			HeaderHeight = Search_ActionBar.getHeight();
	            			
	            	header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ActionbarAllHeight + HeaderHeight));
					
				}else if(searchShow == 1){
					
					// Closing hides the keyboard, restores the full list and empties the input.
					// The emptied input also triggers the TextWatcher's empty-text branch.
					Search_ActionBar.setVisibility(View.GONE);
					searchShow = 0;
					ActionShow = 0;
					
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
					
					SearchActionbar.setBackgroundDrawable(null);
					
					TableOfContent();
					
					TxtInput.clearFocus();
					TxtInput.setText("");
					
					ActionbarAllHeight = Actionbar_ReativeAll.getHeight();
        			header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ActionbarAllHeight ));
					
				}
			}
		});
		
		// Does the same restore as the back key on the detail page, and additionally closes the
		// info bar and clears its flag and highlight.
		BackActionbar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				listPart.setVisibility(View.VISIBLE);
        		BackActionbar.setVisibility(View.GONE);
        		SearchActionbar.setVisibility(View.VISIBLE);
        		MarkedActionbar.setText(R.string.u13_actionbar_text_bookoff);
        		FiltersActionbar.setVisibility(View.VISIBLE);
        		StarActionbar.setVisibility(View.VISIBLE);
        		ShareActionbar.setVisibility(View.GONE);
        		Info_AcionBar.setVisibility(View.GONE);
        		InfoActionbar.setBackgroundDrawable(null);
        		
        		infoShow = 0;
        		
        		switch (ActionShow) {
				
				case 0:
					
					break;
					
				case 1:
					Marked_ActionBar.setVisibility(View.VISIBLE);
					Marked_ActionBar.animate().translationY(0);
					
					MarkedActionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_icon_line));
					break;
					
				case 2:
					Filters_ActionBar.setVisibility(View.VISIBLE);
					Filters_ActionBar.animate().translationY(0);
					
					break;
					
				case 3:
					Search_ActionBar.setVisibility(View.VISIBLE);
					Search_ActionBar.animate().translationY(0);

					break;
					
				case 4:
					Star_ActionBar.setVisibility(View.VISIBLE);
					Star_ActionBar.animate().translationY(0);
					
					break;
					
				default:
					break;
					
				}
				
			}
		});
		
		// Shown only on the detail page. It sends the current record's description, followed by a
		// fixed trailing line, as plain text through the system chooser.
		ShareActionbar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				Intent sendIntent = new Intent();
			    
				sendIntent.setAction(Intent.ACTION_SEND);
			    
				sendIntent.setType("text/plain");
			    
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
				sendIntent.putExtra(Intent.EXTRA_TEXT, Fruit.get("description").toString()+"\n\nhttp://www.fruitguide.example");
				startActivity(Intent.createChooser(sendIntent, getActivity().getString(R.string.string_share_Fruit_title)));
				
			}
		});
		
		// Each colour button replays the shared animations so the tapped one stands out. This one,
		// in TxtNoneColor, restores the full list.
		TxtNoneColor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				TxtNoneColor.startAnimation(animatebotton);
				TxtGreen.startAnimation(animcate);
				TxtViolet.startAnimation(animcate);
				TxtRed.startAnimation(animcate);
				TxtOrange.startAnimation(animcate);
				TxtWhite.startAnimation(animcate);
				
				TableOfContent();
				
			}
		});
		
		
		// The colour buttons pass fixed codes to TableOfColorContent: TxtGreen 5, TxtViolet 4,
		// TxtRed 3, TxtOrange 2, TxtWhite 1.
		TxtGreen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				TxtNoneColor.startAnimation(animcate);
				TxtGreen.startAnimation(animatebotton);
				TxtViolet.startAnimation(animcate);
				TxtRed.startAnimation(animcate);
				TxtOrange.startAnimation(animcate);
				TxtWhite.startAnimation(animcate);
				
				TableOfColorContent(5);
				
			}
		});
		
		TxtViolet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				TxtNoneColor.startAnimation(animcate);
				TxtGreen.startAnimation(animcate);
				TxtViolet.startAnimation(animatebotton);
				TxtRed.startAnimation(animcate);
				TxtOrange.startAnimation(animcate);
				TxtWhite.startAnimation(animcate);
				
				TableOfColorContent(4);
			}
		});
		
		TxtRed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				TxtNoneColor.startAnimation(animcate);
				TxtGreen.startAnimation(animcate);
				TxtViolet.startAnimation(animcate);
				TxtRed.startAnimation(animatebotton);
				TxtOrange.startAnimation(animcate);
				TxtWhite.startAnimation(animcate);

				TableOfColorContent(3);
				
			}
		});
		
		TxtOrange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				TxtNoneColor.startAnimation(animcate);
				TxtGreen.startAnimation(animcate);
				TxtViolet.startAnimation(animcate);
				TxtRed.startAnimation(animcate);
				TxtOrange.startAnimation(animatebotton);
				TxtWhite.startAnimation(animcate);

				TableOfColorContent(2);
				
			}
		});
		
		TxtWhite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				TxtNoneColor.startAnimation(animcate);
				TxtGreen.startAnimation(animcate);
				TxtViolet.startAnimation(animcate);
				TxtRed.startAnimation(animcate);
				TxtOrange.startAnimation(animcate);
				TxtWhite.startAnimation(animatebotton);

				TableOfColorContent(1);
				
			}
		});
		
		
		// Asks for confirmation before clearing bookmarks. The dialog has no title and a
		// ColorDrawable(0) background, which is fully transparent, so only the dialog_ask layout
		// is drawn.
		TxtMarkedClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				final Dialog dialog = new Dialog(getActivity());
				  
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    
			    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			    
			    dialog.setContentView(R.layout.dialog_ask);
			    
			    final TextView title = (TextView) dialog.findViewById(R.id.main_question_title);
				final TextView button_no = (TextView) dialog.findViewById(R.id.main_button1);
				final TextView button_yes = (TextView) dialog.findViewById(R.id.main_button2);
			    
				button_no.setText(getResources().getString(R.string.main_update_answer_no));
				button_yes.setText(getResources().getString(R.string.plant_layout_marked_Clear_text_yes));
				title.setText(getResources().getString(R.string.plant_layout_marked_Clear_text));
				title.setTypeface(Yekan);
				button_no.setTypeface(Yekan);
				button_yes.setTypeface(Yekan);
			    
			    dialog.show();
			  
			    button_no.setOnClickListener(new View.OnClickListener() {
			    	
			    	public void onClick(View v) {
			    		
			    		dialog.dismiss();
			    		
			    	}
			    });
			    
			    // On confirmation, setBookmarkClear(0) is run in its own open/close, then the
			    // bookmark list is reloaded so it reflects the change.
			    button_yes.setOnClickListener(new View.OnClickListener() {
			    	
			    	public void onClick(View v) {
			    		
			    		db.open();
						db.setBookmarkClear(0);
						db.close();
						
			    		dialog.dismiss();
			    		
			    		TableOfbookmarkContent();
			    		
			    	}
			    });
				
			}
		});
		
		TxtInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            	
            	// The adapter is removed first because showReaultOfSearch sets no adapter when
            	// nothing matches. A search with no hits therefore leaves an empty list instead of
            	// the previous rows.
            	FruitListView.setAdapter(null);
            	
            	int TxtLength = TxtInput.getText().length();
            	
            	if (TxtLength < 1){
            		
            		TxtSearchClose.setVisibility(View.GONE);
            		
            		TableOfContent();
            		
            	}else{
            		
            		TxtSearchClose.setVisibility(View.VISIBLE);
            		
            		// quotes are doubled so the words stay inside the SQL string literals
            		String searchBody = TxtInput.getText().toString().trim().replace("'", "''");
                	// The first word is matched against name_fa, name_en, description and
                	// properties; later words are matched only against name_fa, and all terms are
                	// joined with OR. For example, "sweet red" gives four LIKE '%sweet%' tests
                	// plus name_fa LIKE '%red%'.
                	String[] splitBody=searchBody.split("\\s+");
                
                	String SqlSearch = " name_fa  LIKE '%"+splitBody[0]+"%' OR "
                			+ " name_en  LIKE '%"+splitBody[0]+"%' OR "
                			+ " description  LIKE '%"+splitBody[0]+"%' OR "
                			+ " properties  LIKE '%"+splitBody[0]+"%'";
                	
                	StringBuilder sb = new StringBuilder();
                	
                	for (int i = 1; i < splitBody.length; i++) {
	
                		sb.append(" OR  name_fa  LIKE '%"+splitBody[i]+"%'");
                		
					}
                	
                	SqlSearch = SqlSearch + sb.toString();
                	
                	showReaultOfSearch(SqlSearch);
                	
            	}
            	

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
                
            }
            
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
        });
		
		
	}
	
	/**
	 * Replaces fruit_List with the rows matching the WHERE text it is given. On no rows it shows a
	 * toast and leaves the adapter as the caller left it.
	 */
	public void showReaultOfSearch(String Sql) {
		
		db.open();
		fruit_List = db.getTableOfReaultOfSaerch(Sql);
		db.close();
		
		if(fruit_List.size() < 1){
			
			MyToast(getActivity().getString(R.string.string_search_failed));
			
			
		}else{
			
			// The three keys bind in order to the row's name text, bookmark icon text and image
			// view.
			String[] Name = new String[] {"name_fa","bookmark","img"};
			
			SimpleAdapter adapter = new SimpleAdapter(getActivity(), fruit_List, R.layout.source_fruit_list, Name, new int[]{R.id.list_item_text_fruit,R.id.list_item_text_icon1_fruit,R.id.list_image_fruit}) {
				
				// Reuses convertView when present and inflates the row otherwise, then sets the
				// typefaces. Passing v to super.getView makes SimpleAdapter bind the row data into
				// that same view.
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					
					LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View v = convertView;
					if (v == null) {
					 
						v = inflater.inflate(R.layout.source_fruit_list, null);
					}
					
					TextView txt = (TextView)v.findViewById(R.id.list_item_text_fruit);
					txt.setTypeface(Yekan);
					
					TextView txt2 = (TextView)v.findViewById(R.id.list_item_text_icon1_fruit);
					txt2.setTypeface(Icon);
					
				return super.getView(position, v, parent);
				}
			};
			FruitListView.setAdapter(adapter);
			db.close();
			
		}
		
	}
	
	/**
	 * Loads every record into fruit_List and shows it. The database is closed after the adapter is
	 * set.
	 */
	public void TableOfContent() {
		
		db.open();
		fruit_List = db.getTableOfContent();
		String[] Name = new String[] {"name_fa","bookmark","img"};
		
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), fruit_List, R.layout.source_fruit_list, Name, new int[]{R.id.list_item_text_fruit,R.id.list_item_text_icon1_fruit,R.id.list_image_fruit}) {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
				View v = convertView;
				if (v == null) {
				 
					v = inflater.inflate(R.layout.source_fruit_list, null);
				}
				
				TextView txt = (TextView)v.findViewById(R.id.list_item_text_fruit);
				txt.setTypeface(Yekan);
				
				TextView txt2 = (TextView)v.findViewById(R.id.list_item_text_icon1_fruit);
				txt2.setTypeface(Icon);
				
			return super.getView(position, v, parent);
			}
		};
		
		FruitListView.setAdapter(adapter);
		db.close();
		
	}
	
	/**
	 * Same steps as TableOfContent, but fills the list with bookmarked records only. It is used by
	 * the marked sub-bar and after clearing bookmarks.
	 */
	public void TableOfbookmarkContent() {
		
		db.open();
		fruit_List = db.getTableOfbookmarkContent();
		String[] Name = new String[] {"name_fa","bookmark","img"};
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), fruit_List, R.layout.source_fruit_list, Name, new int[]{R.id.list_item_text_fruit,R.id.list_item_text_icon1_fruit,R.id.list_image_fruit}) {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				// These locals hide the fields of the same names and are loaded from assets on
				// each getView call, once per row drawn.
				Typeface Yekan,Icon ;
				
				Yekan=Typeface.createFromAsset(getActivity().getAssets(),"fonts/Bmankan_edit.ttf");
				Icon = Typeface.createFromAsset(getActivity().getAssets(),"fonts/socicon.ttf");
				
				LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
				View v = convertView;
				if (v == null) {
				 
					v = inflater.inflate(R.layout.source_fruit_list, null);
				}
				
				TextView txt = (TextView)v.findViewById(R.id.list_item_text_fruit);
				txt.setTypeface(Yekan);
				
				TextView txt2 = (TextView)v.findViewById(R.id.list_item_text_icon1_fruit);
				txt2.setTypeface(Icon);
				
			return super.getView(position, v, parent);
			}
		};
		
		FruitListView.setAdapter(adapter);
		db.close();
		
	}
	
	/**
	 * Shows records whose nature matches the given value, as chosen in the nature spinner.
	 */
	public void TableOfNatureContent(int Nature) {
		
		db.open();
		fruit_List = db.getTableOfNatureContent(Nature);
		String[] Name = new String[] {"name_fa","bookmark","img"};
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), fruit_List, R.layout.source_fruit_list, Name, new int[]{R.id.list_item_text_fruit,R.id.list_item_text_icon1_fruit,R.id.list_image_fruit}) {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				Typeface Yekan,Icon ;
				
				Yekan=Typeface.createFromAsset(getActivity().getAssets(),"fonts/Bmankan_edit.ttf");
				Icon = Typeface.createFromAsset(getActivity().getAssets(),"fonts/socicon.ttf");
				
				LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
				View v = convertView;
				if (v == null) {
				 
					v = inflater.inflate(R.layout.source_fruit_list, null);
				}
				
				TextView txt = (TextView)v.findViewById(R.id.list_item_text_fruit);
				txt.setTypeface(Yekan);
				
				TextView txt2 = (TextView)v.findViewById(R.id.list_item_text_icon1_fruit);
				txt2.setTypeface(Icon);
				
			return super.getView(position, v, parent);
			}
		};
		
		FruitListView.setAdapter(adapter);
		db.close();
		
	}
	
	/**
	 * Shows the list returned for the given nutrient column name from the star spinner.
	 */
	public void TableOfStarContent(String StarID) {
		
		db.open();
		fruit_List = db.getTableOfStarContent(StarID);
		String[] Name = new String[] {"name_fa","bookmark","img"};
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), fruit_List, R.layout.source_fruit_list, Name, new int[]{R.id.list_item_text_fruit,R.id.list_item_text_icon1_fruit,R.id.list_image_fruit}) {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				Typeface Yekan,Icon ;
				
				Yekan=Typeface.createFromAsset(getActivity().getAssets(),"fonts/Bmankan_edit.ttf");
				Icon = Typeface.createFromAsset(getActivity().getAssets(),"fonts/socicon.ttf");
				
				LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
				View v = convertView;
				if (v == null) {
				 
					v = inflater.inflate(R.layout.source_fruit_list, null);
				}
				
				TextView txt = (TextView)v.findViewById(R.id.list_item_text_fruit);
				txt.setTypeface(Yekan);
				
				TextView txt2 = (TextView)v.findViewById(R.id.list_item_text_icon1_fruit);
				txt2.setTypeface(Icon);
				
			return super.getView(position, v, parent);
			}
		};
		
		FruitListView.setAdapter(adapter);
		db.close();
		
	}
	
	/**
	 * Shows records for the colour code passed by one of the colour buttons.
	 */
	public void TableOfColorContent(int ColorID) {
		
		db.open();
		fruit_List = db.getTableOfColorContent(ColorID);
		String[] Name = new String[] {"name_fa","bookmark","img"};
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), fruit_List, R.layout.source_fruit_list, Name, new int[]{R.id.list_item_text_fruit,R.id.list_item_text_icon1_fruit,R.id.list_image_fruit}) {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				Typeface Yekan,Icon ;
				
				Yekan=Typeface.createFromAsset(getActivity().getAssets(),"fonts/Bmankan_edit.ttf");
				Icon = Typeface.createFromAsset(getActivity().getAssets(),"fonts/socicon.ttf");
				
				LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
				View v = convertView;
				if (v == null) {
				 
					v = inflater.inflate(R.layout.source_fruit_list, null);
				}
				
				TextView txt = (TextView)v.findViewById(R.id.list_item_text_fruit);
				txt.setTypeface(Yekan);
				
				TextView txt2 = (TextView)v.findViewById(R.id.list_item_text_icon1_fruit);
				txt2.setTypeface(Icon);
				
			return super.getView(position, v, parent);
			}
		};
		
		FruitListView.setAdapter(adapter);
		db.close();
		
	}
	
	/**
	 * Animates a ProgressBar's progress from one value to another over the animation's duration.
	 */
	public class ProgressBarAnimation extends Animation {
	    private ProgressBar progressBar;
	    private float from;
	    private float  to;

	    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
	        super();
	        this.progressBar = progressBar;
	        this.from = from;
	        this.to = to;
	    }

	    @Override
	    protected void applyTransformation(float interpolatedTime, Transformation t) {
	        super.applyTransformation(interpolatedTime, t);
	        // Linear step between from and to. For example, from 0 to 80 at interpolatedTime 0.25
	        // gives 20; the int cast truncates fractional steps.
	        float value = from + (to - from) * interpolatedTime;
	        progressBar.setProgress((int) value);
	    }

	}
	
	/**
	 * Shows a short custom toast at the bottom of the screen, raised by 50 px, using toast_layout
	 * and the Bmankan_edit typeface loaded on each call.
	 */
	public void MyToast(String txt){

		LayoutInflater inflater = getActivity().getLayoutInflater();

		final View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) rootView.findViewById(R.id.toast_layout_root));
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(txt);
		text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Bmankan_edit.ttf"));
		Toast toast = new Toast(getActivity().getApplicationContext());
		toast.setGravity(Gravity.BOTTOM, 0, 50);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
	
	/**
	 * Clears focus from the search input and resets the five sub-bar flags, so the next tap on any
	 * of those buttons takes its opening branch. View visibility and ActionShow are left
	 * unchanged.
	 */
	@Override
	public void onStop() {
		
		super.onResume();
		TxtInput.clearFocus();
		
		infoShow = 0;
		markedshow=0;
		filtersShow=0;
		starShow=0;
		searchShow=0;
		
	}
}
