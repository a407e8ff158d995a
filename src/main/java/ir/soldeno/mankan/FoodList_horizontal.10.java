package ir.soldeno.mankan;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.widget.SimpleWidgetProvider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodList_horizontal extends Activity {

    public static final int[] COLORFUL_PieChart = {
            Color.rgb(189, 142, 68),
            Color.rgb(170, 49, 194),
            Color.rgb(0, 153, 51),
            Color.rgb(255, 102, 0),
    };


    private DatabaseHandler_Food_calersi db_calersi;
    private DatabaseHandler_Food_Custom db_custom;


    private String Date_calersi;
    private String meal_calersi;


    /**
     * database for cloudspace
     **/
    private List<HashMap<String, Object>> cloud_List;
    private HashMap<String, Object> Food; // all content of one single food


    private int cat;
    private int gram;
    private float local_1 = 0, local_2 = 0;
    ////////////////////////////////////////////////
    private PieChart pieChart;


    /////////////////////////////////////////////////


    private EditText TxtInput;

    /* action bar buttons */
    private TextView TxtBookmark;
    private TextView TxtCalersi;
    private TextView TxtChef;
    private TextView TxtCloud;
    private TextView TxtCloudSearch;
    private TextView TxtHome;
    private TextView TxtManual;
    private TextView TxtSpeech;
    private TextView TxtTraffic;

    private boolean foodPage;
    private LinearLayout body_actionbar;


    private boolean cloud = false;
    private boolean slide_open = false;

    /* slide panel for sorting by nutrient */
    private RelativeLayout relative_carb;
    private RelativeLayout relative_fat;
    private RelativeLayout relative_fiber;
    private RelativeLayout relative_pro;
    private boolean carb_on;
    private boolean fat_on;
    private boolean fiber_on;
    private boolean pro_on;
    private String sort_name;
    private String sort_type;


    private String TAG;

    private Dialog progress;

    private void update_widget() {
        // put widget id in array
        Intent intent = new Intent(this, SimpleWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids = AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, SimpleWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

        sendBroadcast(intent);
    }


    //////////////////////     international speech input   ///////////////////

    /////////////////////     start speech to text intent
    private void promptSpeechInput() {

        if (isInternetAvailable()) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                    getClass().getPackage().getName());

            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa-IR");
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    getString(R.string.speech_prompt));
            try {
                startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.speech_not_supported),
                        Toast.LENGTH_SHORT).show();
            }
        } else
            MyToast("برای جستجوی صوتی نیاز به اتصال اینترنت است");
    }

    /*
     * receive the result of the speech to text intent
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100: {
                if (resultCode == RESULT_OK && data != null) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    TxtInput.setText(result.get(0));
                }
                break;
            }

        }
    }

    ///////////////////////////////////////////////////

    ////////////////////check internet connection ///////////////////

    private boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }


    /////////////////  load the used tags into the tag group
    public void TableOfUses_tag() {
        ArrayList<String> myList;
        db_custom.open();


        if (cat == 17) {
            myList = db_custom.getTableOfUses_w_tag();
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));
        } else
            myList = db_custom.getTableOfUses_tag();

        if (!myList.isEmpty()) {
            if (TxtInput.getText().length() < 1) {
                Linear_tag.setVisibility(View.VISIBLE);
                Linear_Category.setVisibility(View.VISIBLE);
            }
        }


        mTagGroup.setTags(myList);

        db_custom.close();
    }


    /////////////////////////// add a food to calersi/////////////
    private void add_calersi(String db_id, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("db_id",db_id);
        map.put("name", name);
        map.put("gram", String.valueOf(gram));
        map.put("local_1_num", String.valueOf(local_1));
        map.put("local_2_num", String.valueOf(local_2));
        map.put("meal", meal_calersi);
        map.put("date", Date_calersi);
        map.put("cat", String.valueOf(cat));

        db_calersi.open();
        db_calersi.AddFood_calersi(map);
        db_calersi.close();
    }

    public class MyValueFormatter implements ValueFormatter {

        public MyValueFormatter() {
            super();
        }

        /**
         * shows a value as a rounded percentage
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "%" + Math.round(value);
        }

    }

    //////////////////////   draw the nutrient pie chart of the plate
    public void chart_plate(int carb, int pro, int fiber, int fat) {
        ArrayList<Entry> y_vals = new ArrayList<>();
        y_vals.add(new Entry(carb, 0));
        y_vals.add(new Entry(pro, 1));
        y_vals.add(new Entry(fiber, 2));
        y_vals.add(new Entry(fat, 3));

        PieDataSet data_set = new PieDataSet(y_vals, "غذا");
        /**
         * labels of the chart slices */
        ArrayList<String> x_vals = new ArrayList<>();
        x_vals.add("کربوهیدرات");
        x_vals.add("پروتئین");
        x_vals.add("فیبر");
        x_vals.add("چربی");

        PieData data = new PieData(x_vals, data_set);
        data.setValueFormatter(new FoodList_horizontal.MyValueFormatter());

        pieChart.setUsePercentValues(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setHoleRadius(35);
        pieChart.setTransparentCircleRadius(45f);
        pieChart.setData(data);

        data_set.setSelectionShift(10);


        data_set.setSliceSpace(3);
        data_set.setDrawValues(false);


        data_set.setColors(COLORFUL_PieChart);
        pieChart.setDescription("");
        pieChart.getLegend().setEnabled(false);

        x_vals.clear();

        pieChart.animateY(1500);

    }

    ///////////////////////////////  cloud search ///////////////////////////////////////////

    private LinearLayout Linear_tag;
    private LinearLayout Linear_Category;
    private TagGroup mTagGroup;

    private TextView TxtCatSearch;
    private TextView TxtSerachClose;
    private TextView TxtCloudAlert;

    ///////////////reset all icons of actionbar when page changed/////
    private void ClearBtn() {

        if (foodPage) {
            ColorStatusBar colorStatusBar = new ColorStatusBar();
            colorStatusBar.darkenStatusBar(FoodList_horizontal.this, R.color.green_calori_darker);
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.green_calori)); //green page
        } else {
            ColorStatusBar colorStatusBar = new ColorStatusBar();
            colorStatusBar.darkenStatusBar(FoodList_horizontal.this, R.color.blue_splitGoal_darker);
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act)); //blue page
        }

        showCustomOff();

        TxtBookmark.setAlpha(0.6f);
        TxtCloud.setAlpha(0.6f);
        TxtTraffic.setAlpha(0.6f);
        TxtChef.setAlpha(0.6f);
        TxtManual.setAlpha(0.6f);
        TxtCalersi.setAlpha(0.6f);
        TxtHome.setAlpha(0.6f);

        TxtInput.setText("");


        TxtCloudSearch.setVisibility(View.INVISIBLE);
        TxtSpeech.setVisibility(View.VISIBLE);


        cloud = false;


        TxtCloudAlert.setVisibility(View.INVISIBLE);

        TxtTraffic.setEnabled(true);
        TxtInput.setVisibility(View.VISIBLE);

    }

    public void setOnListenerCat(RelativeLayout relativeCat, final int cat) {

        relativeCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Linear_tag.setVisibility(View.INVISIBLE);
                Linear_Category.setVisibility(View.INVISIBLE);

                FoodList_horizontal.this.cat = cat;
                load_list();
                TxtCatSearch.setText(ChangeCatToString(cat));
                TxtCatSearch.setVisibility(View.VISIBLE);
                TxtSerachClose.setVisibility(View.VISIBLE);
                TxtInput.setHint("");
                TxtInput.setCursorVisible(false);

            }


        });
    }

    private String ChangeCatToString(int cat) {
        if (foodPage) {
            switch (cat) {
                case 1:
                    return "گوشت";
                case 2:
                    return "غلات و حبوبات";
                case 3:
                    return "ماکارونی، برنج";
                case 4:
                    return "لبنیات";
                case 5:
                    return "سبزی";
                case 6:
                    return "میوه";
                case 7:
                    return "میان وعده";
                case 8:
                    return "فست فود";
                case 9:
                    return "میکس";
                case 10:
                    return "چاشنی و سس";
                case 11:
                    return "شیرینی و دسر";
                case 12:
                    return "نوشیدنی";
            }
            return "";
        } else {
            switch (cat) {
                case 20:
                    return "ماهیگیری";
                case 21:
                    return "ورزش";
                case 22:
                    return "دوچرخه";
                case 23:
                    return "پیاده روی";
                case 24:
                    return "دویدن";
                case 25:
                    return "رقص";
                case 26:
                    return "حمل و نقل";
                case 27:
                    return "شغل";
                case 28:
                    return "فعالیت خانه";
                case 29:
                    return "موسیقی";
                case 30:
                    return "مذهبی";
                case 31:
                    return "استراحت";
            }
            return "";
        }
    }

    //////////////////get food list from serverside  ///////////////////////////////////////////////////
    public void syncSQLiteMySQLDB_searchFood(String foodName) {


        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("qSearch", foodName);

        progress = new Dialog(this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);

        ImageView imProgress = (ImageView) progress.findViewById(R.id.img_progress);

        Animation rotateLine = AnimationUtils.loadAnimation(this, R.anim.rotate_line);
        imProgress.startAnimation(rotateLine);
        Drawable drawable = getResources().getDrawable(R.drawable.progress_dialog_light_violet);
        imProgress.setImageDrawable(drawable);

        progress.show();

        client.post("http://food-server.example/LogUsers/searchFood.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, s);
                updateSQLite(s);
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                progress.dismiss();
                MyToast("خطا در ارتباط");
            }


        });
    }

    public void updateSQLite(String response) {
        JSONArray arr;
        try {
            arr = new JSONArray(response);
            Log.d(TAG, arr.toString());


            if (arr.length() != 0) {
                cloud_List = new ArrayList<>();
                HashMap<String, Object> map;

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);

                    if (obj.length() > 0) {
                        map = new HashMap<>();
                        map.put("id", obj.get("id").toString());
                        map.put("name", obj.get("name").toString());
                        map.put("IsLike", obj.get("IsLike").toString());
                        cloud_List.add(map);

                    }

                }


                showReaultOfCloud();
                TxtCloudAlert.setVisibility(View.INVISIBLE);
                progress.dismiss();
            } else {
                progress.dismiss();
                TxtCloudAlert.setText("جستجو نتیجه ای نداشت");
                TxtCloudAlert.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {


            e.printStackTrace();
        }

    }

    ////////////////// tell the server that a food record was used, to count its uses/////////
    public void syncSQLiteMySQLDB_addUse(String server_id) {
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();

        params.put("server_id", server_id);

        client.post("http://food-server.example/LogUsers/useFood.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, response);
            }

            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {


            }
        });
    }


    public void syncSQLiteMySQLDB_cloudFood(String key) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("foodId", key);

        progress = new Dialog(this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);

        ImageView imProgress = (ImageView) progress.findViewById(R.id.img_progress);

        Animation rotateLine = AnimationUtils.loadAnimation(this, R.anim.rotate_line);
        imProgress.startAnimation(rotateLine);
        Drawable drawable = getResources().getDrawable(R.drawable.progress_dialog_light_violet);
        imProgress.setImageDrawable(drawable);

        progress.show();


        client.post("http://food-server.example/LogUsers/getContentFood.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, s);
                updateSQLite_cloudFood(s);

            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                progress.dismiss();
                MyToast("خطا در ارتباط");
            }

        });
    }

    public void updateSQLite_cloudFood(String response) {
        JSONArray arr;
        try {
            arr = new JSONArray(response);
            Log.d(TAG, arr.toString());


            if (arr.length() != 0) {

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);

                    if (obj.length() > 0) {

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("server_id", obj.get("id").toString());
                        map.put("name", obj.get("name").toString());

                        map.put("category", "13");
                        map.put("bookmark", "0");
                        ////////////////////// unit and change rate

                        map.put("local_unit_1", obj.get("local_unit_1").toString());
                        map.put("change_rate_1", obj.get("change_rate_1").toString());
                        map.put("local_unit_2", obj.get("local_unit_2").toString());
                        map.put("change_rate_2", obj.get("change_rate_2").toString());


                        map.put("energy", obj.get("energy").toString());
                        map.put("protein", obj.get("protein").toString());
                        map.put("carb", obj.get("carb").toString());
                        map.put("fiber", obj.get("fiber").toString());
                        map.put("fat", obj.get("fat").toString());
                        map.put("sugar", obj.get("fat").toString());
                        map.put("salt", obj.get("fat").toString());

                        map.put("grains", obj.get("grains").toString());
                        map.put("vegetables", obj.get("vegetables").toString());
                        map.put("fruits", obj.get("fruits").toString());
                        map.put("dairy", obj.get("dairy").toString());
                        map.put("proteins", obj.get("proteins").toString());
                        map.put("barcode", obj.get("barcode").toString());


                        Food = map;

                    }
                    progress.dismiss();

                    dialog_show();
                }

                progress.dismiss();

            }

        } catch (JSONException e) {

            e.printStackTrace();
        }


    }


    private void AddCloudToChef() {

        String server_id = Food.get("server_id").toString();


        db_custom.open();
        boolean state = db_custom.getSubmitState(server_id);
        if (!state) {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", Food.get("name").toString());

            map.put("local_unit_1", Food.get("local_unit_1").toString());
            map.put("change_rate_1", Food.get("change_rate_1").toString());
            map.put("local_unit_2", Food.get("local_unit_2").toString());
            map.put("change_rate_2", Food.get("change_rate_2").toString());

            map.put("energy", Food.get("energy").toString());
            map.put("protein", Food.get("protein").toString());
            map.put("carb", Food.get("carb").toString());
            map.put("fiber", Food.get("fiber").toString());
            map.put("fat", Food.get("fat").toString());
            map.put("grains", Food.get("grains").toString());
            map.put("vegetables", Food.get("vegetables").toString());
            map.put("fruits", Food.get("fruits").toString());
            map.put("proteins", Food.get("proteins").toString());
            map.put("dairy", Food.get("dairy").toString());
            map.put("sugar", Food.get("sugar").toString());
            map.put("salt", Food.get("salt").toString());
            map.put("barcode", Food.get("barcode").toString());
            map.put("del", "no");
            map.put("upload", "no");
            map.put("server_id", Food.get("server_id").toString());
            db_custom.AddFood_recipe(map);
            db_custom.close();


            MyToast("در آشپزخانه ذخیره شد");

            syncSQLiteMySQLDB_addUse(server_id);
        }
    }
/////////////////// slide panel section

    private void SlideClose() {
        relative_carb.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(280 / 2);
        relative_pro.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(240 / 2);
        relative_fat.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(140 / 2);
        relative_fiber.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(0);


        slide_open = false;


        relative_carb.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
        relative_fat.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
        relative_pro.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
        relative_fiber.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));

        fat_on = false;
        fiber_on = false;
        carb_on = false;
        pro_on = false;


        sort_name = "name";
        sort_type = "ASC";
        load_list();

        TxtTraffic.setTextColor(getResources().getColor(R.color.white));
    }


}
