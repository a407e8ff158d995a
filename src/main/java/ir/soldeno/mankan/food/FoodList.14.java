/*
 * Runs a searchable catalog screen for foods or, when foodPage is false, activities, with tab
 * buttons, category tiles and search requests sent to a backend. ClearBtn resets the tabs and
 * search box, and setOnListenerCat binds a tile to a category number that load_list and the label
 * and icon lookups use. Each search posts its terms with AsyncHttpClient; its reply handler sends
 * the body to an update method that parses a JSON array. Food results fill cloud_List as maps of
 * id, name, IsLike, fat, pro, carb and energy strings, and brand results fill BrandList for the
 * brand adapter. The progress field and the search animation are shared, and every reply path is
 * expected to dismiss or stop them.
 */
package ir.soldeno.mankan.food;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.BrandAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodList extends AppCompatActivity{

    private String TAG = "FoodList_tag";

	/**
	 * Each food search replaces this dialog, so reply handlers dismiss whichever dialog the field
	 * points to when they run.
	 */
	private Dialog progress;
	
    private FrameLayout bottom_frame_bookmark;
	private FrameLayout bottom_frame_home;
	private FrameLayout bottom_frame_cloud;
	private FrameLayout bottom_frame_chef;
	

	private LinearLayout Linear_Category;
	private LinearLayout Linear_filter;
	private RelativeLayout relativeOption;
	private EditText TxtInput;
	private TextView TxtCloudSearch;
	private TextView TxtBrandSearchTitle;
	private FrameLayout frame_pattern;
    private TextView TxtSerachClose;
	private TextView TxtSpeech;
	private TextView TxtBarcode;
	private TextView TxtAddBtn;
	private TextView TxtAddMealBtn;
	private ListView FoodList_2;

	private RecyclerView BrandlistView;
	private BrandAdapter brandAdapter;
	private List<HashMap<String, Object>> BrandList;
	
	private TextView TxtNumberUse_title;
	private TextView Txt_sort;

	private LinearLayout LinearBtnBookmark;
	private LinearLayout LinearBtnCloud;
	private LinearLayout LinearBtnChef;
	private LinearLayout LinearBtnHome;

	/**
	 * Tab flags that ClearBtn sets to false.
	 */
	private boolean bookmark;
	private boolean cloud;
	private boolean chef;
	private boolean home;

	private TextView TxtCloudAlert;
	/**
	 * Replaced with a new list by updateSQLite and updateSQLiteFoodBrand. Each entry maps the
	 * seven result keys to strings.
	 */
	private List<HashMap<String, Object>> cloud_List;
	/**
	 * Category number from the last tapped tile. It is stored before load_list runs.
	 */
	private int cat;

	/**
	 * Set to false when a food-by-brand search fails, finds nothing or cannot be parsed.
	 */
	private boolean ifBrand;
	/**
	 * Chooses between the food tables (categories 1–12, 39, 40, green status bar) and the activity
	 * tables (21–28, blue status bar).
	 */
	private boolean foodPage;
	private TextView TxtCatSearch;


	/**
	 * Puts the screen back into a neutral state. It tints the status bar by foodPage, dims all
	 * four tabs to 0.6 alpha, empties the search box and hides tab indicators, alerts and result
	 * extras.
	 */
	private void ClearBtn() {
        if(foodPage) {
		    ColorStatusBar mStatusColor = new ColorStatusBar();
		    mStatusColor.darkenStatusBar(FoodList.this, R.color.green_calori);
        }else{
            ColorStatusBar mStatusColor = new ColorStatusBar();
            mStatusColor.darkenStatusBar(FoodList.this, R.color.blue_act);
        }
		showCustomOff();
		// dim all tab buttons
		LinearBtnBookmark.setAlpha((float) 0.6);
		LinearBtnCloud.setAlpha((float) 0.6);
		LinearBtnChef.setAlpha((float) 0.6);
		LinearBtnHome.setAlpha((float) 0.6);
		
		TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
		TxtInput.setText("");
		TxtInput.setCursorVisible(true);
		TxtCloudSearch.setVisibility(View.INVISIBLE);
        TxtSpeech.setVisibility(View.VISIBLE);
        TxtBarcode.setVisibility(View.VISIBLE);

		// No tab counts as active after this, so the caller must set the flag for the tab it
		// highlights.
		cloud=false;
		bookmark=false;
		home=false;
		chef = false;
        TxtCloudAlert.setVisibility(View.INVISIBLE);
        TxtInput.setVisibility(View.VISIBLE);
		bottom_frame_home.setVisibility(View.INVISIBLE);
		bottom_frame_bookmark.setVisibility(View.INVISIBLE);
		bottom_frame_cloud.setVisibility(View.INVISIBLE);
		bottom_frame_chef.setVisibility(View.INVISIBLE);
		
		TxtNumberUse_title.setVisibility(View.GONE);
		frame_pattern.setVisibility(View.GONE);
		Txt_sort.setVisibility(View.INVISIBLE);
		TxtAddBtn.setVisibility(View.GONE);
		TxtAddMealBtn.setVisibility(View.GONE);
	}



	/**
	 * Wires one tile to a fixed category number. A tap shows the result list, hides the category
	 * grid and filter, stores the number and reloads. Example: on the food page, category 5 gets
	 * its label from ChangeCatToString(5) and the food_group_icon_5 drawable.
	 */
	public void setOnListenerCat(final RelativeLayout Relativ_cat, final int category) {
		Relativ_cat.setOnClickListener(view -> {
            FoodList_2.setVisibility(View.VISIBLE);
            Linear_Category.setVisibility(View.INVISIBLE);
            Linear_filter.setVisibility(View.INVISIBLE);
            cat = category;
            load_list();

			// A number missing from the foodPage tables gives empty text and a null drawable, so
			// no icon is drawn beside the label.
			TxtCatSearch.setText(ChangeCatToString(category));
			TxtCatSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(category), null);
			TxtCatSearch.setVisibility(View.VISIBLE);
			TxtSerachClose.setVisibility(View.VISIBLE);

            // The hint is removed, the cursor hidden and the keyboard closed while the category
            // label is showing.
            TxtInput.setHint("");
            TxtInput.setCursorVisible(false);
            CloseKey(view);
			smallOption();
        });
	}

	/**
	 * Maps a category number to its group icon. Icon numbers don't follow category numbers (for
	 * example 1 gives icon 7 and 12 gives icon 1), so changes must keep both switch tables matched
	 * to ChangeCatToString. Unknown numbers return null.
	 */
	private Drawable getGroupIcon(int category) {
		if(foodPage) {
			switch (category) {
				case 1:
					return getResources().getDrawable(R.drawable.food_group_icon_7);
				case 2:
					return getResources().getDrawable(R.drawable.food_group_icon_2);
				case 3:
					return getResources().getDrawable(R.drawable.food_group_icon_3);
				case 4:
					return getResources().getDrawable(R.drawable.food_group_icon_6);
				case 5:
					return getResources().getDrawable(R.drawable.food_group_icon_5);
				case 6:
					return getResources().getDrawable(R.drawable.food_group_icon_4);
				case 7:
					return getResources().getDrawable(R.drawable.food_group_icon_9);
				case 8:
					return getResources().getDrawable(R.drawable.food_group_icon_10);
				case 9:
					return getResources().getDrawable(R.drawable.food_group_icon_8);
				case 10:
					return getResources().getDrawable(R.drawable.food_group_icon_12);
				case 11:
					return getResources().getDrawable(R.drawable.food_group_icon_11);
				case 12:
					return getResources().getDrawable(R.drawable.food_group_icon_1);
				case 39:
					return getResources().getDrawable(R.drawable.food_group_icon_15);
				case 40:
					return getResources().getDrawable(R.drawable.food_group_icon_16);
				default:
					return null;
			}
		}else{
			switch (category) {
				case 21:
					return getResources().getDrawable(R.drawable.activity_group_icon_1);
				case 22:
					return getResources().getDrawable(R.drawable.activity_group_icon_2);
				case 23:
					return getResources().getDrawable(R.drawable.activity_group_icon_6);
				case 24:
					return getResources().getDrawable(R.drawable.activity_group_icon_3);
				case 25:
					return getResources().getDrawable(R.drawable.activity_group_icon_4);
				case 26:
					return getResources().getDrawable(R.drawable.activity_group_icon_13);
				case 27:
					return getResources().getDrawable(R.drawable.activity_group_icon_14);
				case 28:
					return getResources().getDrawable(R.drawable.activity_group_icon_15);
				default:
					return null;
			}
		}
	}

	/**
	 * Uses the same numbering as getGroupIcon. Food labels start with a space and activity labels
	 * don't. Numbers not in the current table return an empty string.
	 */
	private String ChangeCatToString(int CatNum) {
	    if(foodPage) {
			switch (CatNum) {
				case 1:
					return " گوشت";
				case 2:
					return " غلات و حبوبات";
				case 3:
					return " ماکارونی، برنج";
				case 4:
					return " لبنیات";
				case 5:
					return " سبزی";
				case 6:
					return " میوه";
				case 7:
					return " میان وعده";
				case 8:
					return " فست فود";
				case 9:
					return " غذاها";
				case 10:
					return " چاشنی و سس";
				case 11:
					return " شیرینی و دسر";
				case 12:
					return " نوشیدنی";
				case 39:
					return " سوپ و آش";
				case 40:
					return " سالاد";
				default:
					return "";
			}
		}else
        {
			switch (CatNum){
				case 21:
					return "تمرینات ورزشی";
				case 22:
					return "دوچرخه";
				case 23:
					return "پیاده روی";
				case 24:
					return "دویدن";
				case 25:
					return "رقص";
				case 26:
					return "ورزش حرفه ای";
				case 27:
					return "شنا";
				case 28:
					return "تردمیل";
				default:
					return "";
			}
		}
	}

	/**
	 * Sends all search words in one request as a JSON array string under "keys", for example
	 * {"a","b"} becomes ["a","b"]. The progress dialog is shown before the post. The failure
	 * handler dismisses it, and updateSQLite dismisses it on each of its paths.
	 */
	public void syncSQLiteMySQLDB_searchFood(String[] search_key){
		// For this library's constructor, false turns off its workaround for missing HTTP
		// responses, and 80 and 443 are the HTTP and HTTPS ports.
		AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
		RequestParams params = new RequestParams();
		JSONArray jsonArray = new JSONArray(Arrays.asList(search_key));

		params.put("keys", jsonArray.toString());
		
		
		progress = new Dialog(FoodList.this);
		progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView imgProgress = progress.findViewById(R.id.img_progress);
        Animation mBlingAnim = AnimationUtils.loadAnimation(FoodList.this,
                R.anim.rotate_line);

        imgProgress.startAnimation(mBlingAnim);
        imgProgress.setImageResource(R.drawable.progress_dialog);
        progress.show();

		// The timeout is 7000 ms, while the brand searches below use 3000 ms.
		client.setTimeout(7000);
		client.post("https://backend.example/LogUsers/searchCloudFood.php", params ,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String str = new String(response);
				Log.d(TAG, str);
				updateSQLite(str);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                progress.dismiss();
                MyToast("خطا در ارتباط");
			}
		});
	}	
	
	/**
	 * Parses a cloud food reply. An empty array shows the no-result alert and returns before
	 * cloud_List is touched. Otherwise the list is rebuilt, and a JSONException is caught below,
	 * where it shows a toast and dismisses the dialog.
	 */
	public void updateSQLite(String response) {
		try {
			JSONArray arr = new JSONArray(response);
			Log.d(TAG, arr.toString());
			if(arr.length()==0){
                progress.dismiss();
                TxtCloudAlert.setText("جستجو نتیجه ای نداشت");
                TxtCloudAlert.setVisibility(View.VISIBLE);
                TxtNumberUse_title.setVisibility(View.GONE);
                return ;
            }
			cloud_List = new ArrayList<>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = (JSONObject) arr.get(i);
				// Empty objects are skipped. A reply of [{}] therefore leaves cloud_List empty,
				// yet showReaultOfCloud still runs and the alert stays hidden.
				if (obj.length() > 0) {
					HashMap<String, Object> map = new HashMap<>();
					// obj.get throws JSONException if any of the seven keys is absent, which sends
					// the whole reply to the catch block.
					map.put("id", obj.get("id").toString());
					map.put("name", obj.get("name").toString());
					map.put("IsLike", obj.get("IsLike").toString());
					map.put("fat", obj.get("fat").toString());
					map.put("pro", obj.get("pro").toString());
					map.put("carb", obj.get("carb").toString());
					map.put("energy", obj.get("energy").toString());
					cloud_List.add(map);
				}
			}
            TxtNumberUse_title.setVisibility(View.VISIBLE);
			showReaultOfCloud();
            TxtCloudAlert.setVisibility(View.INVISIBLE);
			progress.dismiss();
		} catch (JSONException e1) {
			MyToast("مشکلی در دریافت اطلاعات رخ داد");
			progress.dismiss();
			Log.e(TAG, e1.getMessage());

		}
	}
	
	
	
	/**
	 * Posts one search word as qSearch. namBrand is not sent; it only goes to updateSQLiteBrand so
	 * that brand can be preselected. On failure the brand title and option row are hidden and the
	 * animation stops.
	 */
	public void syncSQLiteMySQLDB_searchBrand(final String wordSearch, final String namBrand){
		AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
		startSearchAnimation();
		RequestParams params = new RequestParams();
		params.put("qSearch", wordSearch);


		client.setTimeout(3000);
		client.post("https://backend.example/LogUsers/searchBrand.php", params ,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String str = new String(response);
				Log.d(TAG, "syncSQLiteMySQLDB_searchBrand: "+ str);
				updateSQLiteBrand(str, namBrand);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.d(TAG, "syncSQLiteMySQLDB_searchBrand: onFailure");
				TxtBrandSearchTitle.setVisibility(View.GONE);
				stopSearchAnimation();
				relativeOption.setVisibility(View.GONE);
			}
		});
	}

    /**
     * Shares its reply handling with syncSQLiteMySQLDB_searchBrand, but sends the words as a JSON
     * array under "keys" to a different endpoint.
     */
    public void syncSQLiteMySQLDB_searchCloudBrand(String[] search_key, final String namBrand){
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        startSearchAnimation();
        RequestParams params = new RequestParams();
        JSONArray jsonArray = new JSONArray(Arrays.asList(search_key));
        params.put("keys", jsonArray.toString());

        client.setTimeout(3000);
        client.post("https://backend.example/LogUsers/searchCloudBrand.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String str = new String(response);
                Log.d(TAG, "syncSQLiteMySQLDB_searchCloudBrand: "+ str);
                updateSQLiteBrand(str, namBrand);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.d(TAG, "syncSQLiteMySQLDB_searchCloudBrand: onFailure");
                TxtBrandSearchTitle.setVisibility(View.GONE);
                stopSearchAnimation();
                relativeOption.setVisibility(View.GONE);
            }
        });
    }
	
	/**
	 * Turns a brand reply into rows of brand_title. An empty array hides the option row without
	 * changing BrandList.
	 */
	public void updateSQLiteBrand(String response, String namBrand) {
		try {
			JSONArray arr = new JSONArray(response);
			Log.d(TAG, arr.toString());

			if(arr.length()==0){
				stopSearchAnimation();
				relativeOption.setVisibility(View.GONE);
				return;
			}
            // BrandList is cleared and refilled rather than replaced, so the same list object
            // keeps receiving the new rows.
            BrandList.clear();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = (JSONObject) arr.get(i);

				if (obj.length() > 0) {
					HashMap<String, Object> tmp = new HashMap<>();
					tmp.put("brand_title", obj.get("brand").toString());
					BrandList.add(tmp);
				}
			}
			TableOfBrand();
            // Selection waits 500 ms and is then posted to the RecyclerView's queue, so
            // selectByBrandTitle and the scroll run after TableOfBrand's rows are in place. The
            // scroll target is whatever position the adapter reports as selected.
            new Handler().postDelayed(() -> BrandlistView.post(() -> {
                brandAdapter.selectByBrandTitle(namBrand, true);
                BrandlistView.scrollToPosition(brandAdapter.getSelectedPosition());
            }), 500);

            stopSearchAnimation();
			TxtBrandSearchTitle.setVisibility(View.GONE);
			relativeOption.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			stopSearchAnimation();
			Log.e(TAG, e.getMessage());
		}
	}


	/**
	 * Asks for foods that match a word inside one brand. The word goes through sanitizeWhere
	 * before it is sent as qSearch, and the brand is sent as "brand". Both the progress dialog and
	 * the search animation run, so both are cleaned up in the failure handler and in
	 * updateSQLiteFoodBrand's finally block.
	 */
	public void syncSQLiteMySQLDB_searchFoodBrand(final String wordSearch, final String namBrand){
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        startSearchAnimation();

        RequestParams params = new RequestParams();
        String safe = sanitizeWhere(wordSearch);
        params.put("qSearch", safe);
        params.put("brand", namBrand);


        progress = new Dialog(FoodList.this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView imgProgress = progress.findViewById(R.id.img_progress);
        Animation mBlingAnim = AnimationUtils.loadAnimation(FoodList.this,
                R.anim.rotate_line);

        imgProgress.startAnimation(mBlingAnim);
        imgProgress.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog));
        progress.show();

        client.setTimeout(3000);
        client.post("https://backend.example/LogUsers/searchFoodBrand.php", params ,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String str = new String(response);
                Log.d(TAG, "syncSQLiteMySQLDB_searchBrand: "+ str);
                updateSQLiteFoodBrand(str);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                ifBrand=false;
                FoodList_2.setEnabled(true);
                stopSearchAnimation();
                // The null and isShowing check keeps this from dismissing a dialog that is absent
                // or already closed.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                MyToast("خطا در ارتباط");
            }
        });
    }


    /**
     * Builds cloud_List from a food-by-brand reply. getJSONObject throws JSONException for any
     * element that is not an object, so such input goes to the catch path. For example, [] leaves
     * the list empty and sets ifBrand to false without showing results.
     */
    public void updateSQLiteFoodBrand(String response)
    {
        try {
            JSONArray arr = new JSONArray(response);
            Log.d(TAG, arr.toString());

            cloud_List = new ArrayList<>();

            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);

                // Empty objects are skipped rather than added with missing fields.
                if (obj.length() <= 0) continue;
                HashMap<String, Object> tmp = new HashMap<>();
                tmp.put("id", obj.get("id").toString());
                tmp.put("name", obj.get("name").toString());
                tmp.put("IsLike", obj.get("IsLike").toString());
                tmp.put("fat", obj.get("fat").toString());
                tmp.put("pro", obj.get("pro").toString());
                tmp.put("carb", obj.get("carb").toString());
                tmp.put("energy", obj.get("energy").toString());
                cloud_List.add(tmp);
            }

            if(!cloud_List.isEmpty()){
                showReaultOfBrand();
            }else
            {
                ifBrand=false;
            }
        } catch (JSONException e) {
            ifBrand=false;
            Log.e(TAG, "updateSQLiteFoodBrand JSON error", e);
        } finally {
            FoodList_2.setEnabled(true);
            stopSearchAnimation();

            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }
    }
	
	/**
	 * Posts a food's server_id to the use endpoint without waiting for the result. A reply is only
	 * logged, and nothing on screen changes. No timeout is set here, so the client's default
	 * applies.
	 */
	public void syncSQLiteMySQLDB_addUse(String server_id){
		AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
		RequestParams params = new RequestParams();
		params.put("server_id", server_id);
		
		client.post("https://backend.example/LogUsers/useFood.php", params ,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String str = new String(response);
				Log.d(TAG, "addUse: " + str);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				
			}
		});
	}


}
