package ir.soldeno.mankan;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodList extends AppCompatActivity {

    private RelativeLayout body_actionbar;

    //زیرجعبه جست و جو برای انتخاب نوع جست و جو و استتفاده از تگ
    private boolean slide_open = false;

    private String TAG;
    private DatabaseHandler_Food_Custom db_custom;

    /**
     * تگ های زیر برای گمینه ها یا تگ ها هستند.
     */
    private boolean fat_on;//ایینکه تگ چربی فعال باشد یا نه
    private boolean fiber_on;//ایینکه تگ فیبر فعال باشد یا نه
    private boolean carb_on;//ایینکه تگ کربوهیدرات فعال باشد یا نه
    private boolean pro_on;
    private boolean foodPage;//دامنه صفحه مواد غذایی
    //جستوجو ی ابری
    private boolean cloud;
    private int cat;

    /**
     * پیشوند و نوع جست
     */
    private String sort_name;
    private String sort_type;
    private HashMap<String, Object> Food;
    private List<HashMap<String, Object>> cloud_List;
    private LinearLayout LinearBtnChef;
    private LinearLayout LinearBtnCloud;
    private LinearLayout LinearBtnHome;
    private LinearLayout LinearBtnBookmark;
    private RelativeLayout relative_fiber;
    private RelativeLayout relative_carb;
    private RelativeLayout relative_pro;
    private RelativeLayout relative_fat;
    private LinearLayout Linear_tag;
    private LinearLayout Linear_Category;
    private TextView TxtCloudAlert;

    private EditText TxtInput;

    private PieChart pieChart;
    /**
     * Slice colours in the order carbohydrate, protein, fat, matching the entry indexes in
     * chart_plate.
     */
    public static final int COLORFUL_PieChart[] = {Color.rgb(189, 142, 68), Color.rgb(170, 49, 194), Color.rgb(255, 102, 0)};
    private Dialog progress;
    private ImageView ImgCalersi;

    private TextView TxtCatSearch;
    private TextView TxtSerachClose;
    private TextView TxtCloudSearch;
    private TextView TxtSpeech;
    private TextView TxtBarcode;

    private TextView TxtTraffic;


    private TextView option_direct;
    private TextView option_speech;
    private TextView option_traffic;
    private TextView option_barcode;
    private TextView option_calersi;

    /**
     * Draws the carbohydrate, protein and fat split as a pie. Entry x-indexes 0, 1 and 2 must
     * match the order of labels and of COLORFUL_PieChart. For example, 50, 30 and 20 are shown as
     * 50%, 30% and 20% because percent values are on.
     */
    public void chart_plate(int carb, int prt, int fat){
        List<Entry> entries = new ArrayList<>();
        entries.add(new Entry(carb, 0));
        entries.add(new Entry(prt, 1));
        entries.add(new Entry(fat, 2));
        PieDataSet pieDataSet = new PieDataSet(entries,"غذا");

        List<String> labels = new ArrayList<String>();
        labels.add("کربوهیدرات");
        labels.add("پروتئین");
        labels.add("چربی");
        PieData pieData = new PieData(labels,pieDataSet);
        MyValueFormatter vf=new MyValueFormatter();
        pieData.setValueFormatter(vf);
        // With percent values on, the formatter receives shares out of 100 rather than the raw
        // grams passed in.
        pieChart.setUsePercentValues(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setHoleRadius(35f);
        pieChart.setTransparentCircleRadius(45f);
        pieChart.setData(pieData);
        pieDataSet.setSelectionShift(10f);
        pieDataSet.setSliceSpace(3);
        // Slice values are not drawn, so MyValueFormatter only affects places that still ask for
        // formatted values.
        pieDataSet.setDrawValues(false);
        pieDataSet.setColors(COLORFUL_PieChart);
        pieChart.setDescription("");
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
// The labels list is cleared after being handed to PieData; labels are read from the list PieData
// was built with.
labels.clear();

        pieChart.animateY(1500);

    }
    /**
     * Formats a value as a percent sign followed by the value rounded to the nearest whole number,
     * for example 33.6 becomes "%34".
     */
    public class MyValueFormatter  implements ValueFormatter{

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "%" +(Math.round(value));

        }
    }








    /**
     * Returns the search screen to its idle state: the colour follows foodPage, cloud mode is
     * turned off, the input is emptied and the speech and barcode buttons come back.
     */
    private void ClearBtn(){

        // foodPage picks the theme: the green calorie colour for the food list and the blue colour
        // for activities.
        if (foodPage) {
            new ColorStatusBar().darkenStatusBar(FoodList.this, R.color.green_calori);
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.green_calori));
        }else {
            new ColorStatusBar().darkenStatusBar(FoodList.this, R.color.blue_act);
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));
        }


        showCustomOff();

        LinearBtnBookmark.setAlpha(0.6f);
        LinearBtnCloud.setAlpha(0.6f);
        LinearBtnChef.setAlpha(0.6f);
        LinearBtnHome.setAlpha(0.6f);

        TxtInput.setText("");
        TxtCloudSearch.setVisibility(View.INVISIBLE);
        TxtSpeech.setVisibility(View.VISIBLE);
        TxtBarcode.setVisibility(View.VISIBLE);

        // Clearing cloud together with hiding the alert keeps the next search local.
        cloud = false;
        TxtCloudAlert.setVisibility(View.INVISIBLE);

        TxtInput.setVisibility(View.VISIBLE);

    }
    /**
     * Binds a category tile. A tap hides the tags and categories, stores the number in cat,
     * reloads the list and shows the category name with a close button. cat must be set before
     * load_list() so the reload uses it.
     */
    public void setOnListenerCat(final RelativeLayout Relativ_cat,final int category_num) {
        Relativ_cat.setOnClickListener(v -> {
            Linear_tag.setVisibility(View.INVISIBLE);
            ImgCalersi.setVisibility(View.INVISIBLE);
            Linear_Category.setVisibility(View.INVISIBLE);
            cat = category_num;
            load_list();
            TxtCatSearch.setText(ChangeCatToString(category_num));
            TxtCatSearch.setVisibility(View.VISIBLE);
            TxtSerachClose.setVisibility(View.VISIBLE);
            TxtInput.setHint("");
            // The hint is emptied and the cursor hidden while the category label covers the input.
            TxtInput.setCursorVisible(false);
            CloseKey(v);
            smallOption();
        });


    }

    /**
     * Maps a category number to its label. Food categories are 1 to 12 when foodPage is true,
     * activity categories are 20 to 31 otherwise; any other number, or a number from the other
     * range, gives an empty string.
     */
    private String ChangeCatToString(int CatNum) {
        String catString = "";
        if (foodPage) {
            switch (CatNum) {
                case 1:
                    catString = "گوشت";
                    break;
                case 2:
                    catString = "غلات و حبوبات";
                    break;
                case 3:
                    catString = "ماکارونی، برنج";

                    break;
                case 4:
                    catString = "لبنیات";

                    break;
                case 5:
                    catString = "سبزی";

                    break;
                case 6:
                    catString = "میوه";

                    break;
                case 7:
                    catString = "میان وعده";

                    break;
                case 8:
                    catString = "فست فود";

                    break;
                case 9:
                    catString = "میکس";

                    break;
                case 10:
                    catString = "چاشنی و سس";

                    break;
                case 11:
                    catString = "شیرینی و دسر";

                    break;
                case 12:
                    catString = "نوشیدنی";

                    break;

            }
        } else {
            switch (CatNum) {
                case 20:
                    catString = "ماهیگیری";

                    break;
                case 21:
                    catString = "ورزش";

                    break;
                case 22:
                    catString = "دوچرخه";

                    break;
                case 23:
                    catString = "پیاده روی";

                    break;
                case 24:
                    catString = "دویدن";

                    break;
                case 25:
                    catString = "رقص";

                    break;
                case 26:
                    catString = "حمل و نقل";

                    break;
                case 27:
                    catString = "شغل";

                    break;
                case 28:
                    catString = "فعالیت خانه";

                    break;
                case 29:
                    catString = "موسیقی";

                    break;
                case 30:
                    catString = "مذهبی";

                    break;
                case 31:
                    catString = "استراحت";

                    break;
            }
        }

        return catString;
    }

    //********************Begin***** جستوجو از طریق سرور ******************Begin*************//
    public void syncSQLiteMySQLDB_searchFood(String q_search) {
        // The first argument turns off the skipping of SSL certificate checks; 80 and 443 are the
        // HTTP and HTTPS ports the client uses.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("qSearch", q_search);

//loading دیالوگ
        progress = new Dialog(FoodList.this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView imgProgress = (ImageView) progress.findViewById(R.id.img_progress);
        Animation animationRoteteLine = AnimationUtils.loadAnimation(FoodList.this, R.anim.rotate_line);
        imgProgress.startAnimation(animationRoteteLine);
        imgProgress.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog_light_violet));
        progress.show();
        client.post("https://food-api.example/LogUsers/searchFood.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset, so the server's reply has
                // to use it for names to read correctly.
                String myResponse = new String(responseBody);
                Log.d(TAG, myResponse);
                updateSQLite(myResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progress.dismiss();
                MyToast("خطا در ارتباط");

            }
        });
    }

    public void updateSQLite(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            Log.d(TAG, arr.toString());

            // A non-empty reply replaces cloud_List with a fresh list rather than appending, so
            // old cloud results are dropped; an empty reply leaves the previous cloud_List as it
            // was.
            if (arr.length() != 0) {
                cloud_List = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    // Empty JSON objects are skipped, so cloud_List can hold fewer rows than the
                    // array length. Every other row must carry all seven keys, or obj.get throws
                    // and the whole reply is dropped.
                    if (obj.length() > 0) {
                        HashMap<String, Object> map = new HashMap<>();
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
                // The results are shown before the progress dialog closes, so the list is already
                // filled when the dialog disappears.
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

    //********************End***** جستوجو از طریق سرور ******************End*************//

    /**
     * افزایش تعداد موارد استفاده یک غذا
     */
    public void syncSQLiteMySQLDB_addUse(final String server_id) {
        // This request runs without a progress dialog, and its failure callback does nothing, so a
        // lost use count is never reported to the user.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("server_id", server_id);
        client.post("https://food-api.example/LogUsers/useFood.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String myResponse = new String(responseBody);
                Log.d(TAG, myResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


            }
        });
    }

    //*****************Begin**** دریافت اطلاعات یک غذا از سرور**************** Begin
    public void syncSQLiteMySQLDB_cloudFood(final String foodId) {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("foodId", foodId);
//loading دیالوگ
        progress = new Dialog(FoodList.this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView imgProgress = (ImageView) progress.findViewById(R.id.img_progress);
        Animation animationRoteteLine = AnimationUtils.loadAnimation(FoodList.this, R.anim.rotate_line);
        imgProgress.startAnimation(animationRoteteLine);
        imgProgress.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog_light_violet));
        progress.show();

        client.post("https://food-api.example/LogUsers/getContentFood.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String myResponse = new String(responseBody);
                Log.d(TAG, myResponse);
                updateSQLite_cloudFood(myResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progress.dismiss();
                MyToast("خطا در ارتباط");

            }
        });
    }

    public void updateSQLite_cloudFood(String response) {


        try {
            JSONArray arr = new JSONArray(response);
            Log.d(TAG, arr.toString());

            // An empty array means the server knew no matching food; this toast is shown for
            // lookups by id as well as by barcode, since both requests share this handler.
            if (arr.length() != 0) {

                // Each array element that has any keys overwrites Food, so after the loop Food
                // holds the last non-empty element; dialog_show() runs once per element, including
                // empty ones, and each call follows a progress.dismiss().
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    if (obj.length() > 0) {

                        HashMap<String, Object> foodItem = new HashMap<>();
                        foodItem.put("server_id", obj.get("id").toString());
                        foodItem.put("name", obj.get("name").toString());
                        // Items fetched from the server are tagged with category "13", a value
                        // outside both local ranges that ChangeCatToString maps (1 to 12 for food,
                        // 20 to 31 for activities).
                        foodItem.put("category", "13");
                        foodItem.put("bookmark", "0");
                        foodItem.put("local_unit_1", obj.get("local_unit_1").toString());
                        foodItem.put("change_rate_1", obj.get("change_rate_1").toString());
                        foodItem.put("local_unit_2", obj.get("local_unit_2").toString());
                        foodItem.put("change_rate_2", obj.get("change_rate_2").toString());
                        foodItem.put("energy", obj.get("energy").toString());
                        foodItem.put("protein", obj.get("protein").toString());
                        foodItem.put("carb", obj.get("carb").toString());
                        foodItem.put("fiber", obj.get("fiber").toString());
                        foodItem.put("fat", obj.get("fat").toString());
                        foodItem.put("sugar", obj.get("fat").toString());
                        foodItem.put("salt", obj.get("fat").toString());
                        foodItem.put("grains", obj.get("grains").toString());
                        foodItem.put("vegetables", obj.get("vegetables").toString());
                        foodItem.put("fruits", obj.get("fruits").toString());
                        foodItem.put("dairy", obj.get("dairy").toString());
                        foodItem.put("proteins", obj.get("proteins").toString());
                        foodItem.put("barcode", obj.get("barcode").toString());
                        Food = foodItem;
                    }
                    progress.dismiss();
                    dialog_show();
                }
                progress.dismiss();

            } else {

                MyToast("این بارکد هنوز ثبت نشده!");


                progress.dismiss();

            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    //*****************End**** دریافت اطلاعات یک غذا از سرور**************** End


    //*****************Begin**** دریافت اطلاعات از سرور با بارکد**************** Begin
    public void syncSQLiteMySQLDB_cloudFoodByBarcode(final String barcode) {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("barcode", barcode);
//loading دیالوگ
        progress = new Dialog(FoodList.this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView imgProgress = (ImageView) progress.findViewById(R.id.img_progress);
        Animation animationRoteteLine = AnimationUtils.loadAnimation(FoodList.this, R.anim.rotate_line);
        imgProgress.startAnimation(animationRoteteLine);
        imgProgress.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog_light_violet));
        progress.show();

        client.post("https://food-api.example/LogUsers/getContentFoodByBarcode.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String myResponse = new String(responseBody);
                Log.d(TAG, myResponse);
                updateSQLite_cloudFood(myResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progress.dismiss();
                MyToast("خطا در ارتباط");

            }
        });
    }

    //*****************End**** دریافت اطلاعات از سرور با بارکد**************** End


    //*********************Start******** افزودن به لیست شخصی
    private void AddCloudToChef() {

        // Food has to be filled by updateSQLite_cloudFood before this runs; otherwise Food or one
        // of its keys is null and toString throws.
        String server_id = Food.get("server_id").toString();
        db_custom.open();
        // getSubmitState decides whether this server_id is already stored; only when it returns
        // false is the food added and the server told of one more use. The database is opened
        // before this check but closed only inside the branch, so when the food is already present
        // the handle stays open.
        if (!db_custom.getSubmitState(server_id)) {
            HashMap<String, String> item = new HashMap<>();


            item.put("name", Food.get("name").toString());
            item.put("local_unit_1", Food.get("local_unit_1").toString());
            item.put("change_rate_1", Food.get("change_rate_1").toString());
            item.put("local_unit_2", Food.get("local_unit_2").toString());
            item.put("change_rate_2", Food.get("change_rate_2").toString());
            item.put("energy", Food.get("energy").toString());
            item.put("protein", Food.get("protein").toString());
            item.put("carb", Food.get("carb").toString());
            item.put("fiber", Food.get("fiber").toString());
            item.put("fat", Food.get("fat").toString());
            item.put("grains", Food.get("grains").toString());
            item.put("vegetables", Food.get("vegetables").toString());
            item.put("fruits", Food.get("fruits").toString());
            item.put("proteins", Food.get("proteins").toString());
            item.put("dairy", Food.get("dairy").toString());
            item.put("sugar", Food.get("sugar").toString());
            item.put("salt", Food.get("salt").toString());
            item.put("barcode", Food.get("barcode").toString());
            // New rows start with del and upload set to "no", so the local record is marked as not
            // deleted and not yet sent.
            item.put("del", "no");
            item.put("upload", "no");
            item.put("server_id", Food.get("server_id").toString());
            db_custom.AddFood_recipe(item);
            db_custom.close();


            MyToast("در آشپزخانه ذخیره شد");

            // The use count is raised on the server only after the local insert, and any reply or
            // failure of that request is ignored.
            syncSQLiteMySQLDB_addUse(server_id);
        }

    }
    /**
     * Shows the bottom_sheet_test layout in a borderless dialog with no title and no listeners.
     */
    public void Dialog_show_test() {

        Dialog dialog_DisSearch = new Dialog(FoodList.this);
        dialog_DisSearch.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_DisSearch.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_DisSearch.setContentView(R.layout.bottom_sheet_test);
dialog_DisSearch.show();



    }
    /**
     * Slides the four tag boxes back with staggered delays (carb 140 ms, protein 120, fat 70,
     * fiber 0), turns every tag off, returns sorting to name ascending and reloads the list.
     */
    private void SlideClose() {
        relative_carb.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(140);
        relative_pro.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(120);
        relative_fat.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(70);
        relative_fiber.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(0);
        slide_open = false;
        relative_carb.setBackground(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
        relative_fat.setBackground(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
        relative_pro.setBackground(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
        relative_fiber.setBackground(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
        fat_on = false;
        fiber_on = false;
        carb_on = false;
        pro_on = false;
        // sort_name and sort_type must be reset before load_list() so the reload does not keep a
        // sort chosen by a tag.
        sort_name = "name";
        sort_type = "ASC";

        load_list();
        TxtTraffic.setTextColor(getResources().getColor(R.color.Gray_5));

    }
    /**
     * The view only supplies a window token; any view attached to the current window works.
     */
    private void CloseKey(View view) {
        // برای بستن کیبرد مجازی
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Shows all five search option labels; smallOption hides them with GONE so they free their
     * layout space.
     */
    private void largeOption(){

        option_barcode.setVisibility(View.VISIBLE);
        option_traffic.setVisibility(View.VISIBLE);
        option_speech.setVisibility(View.VISIBLE);
        option_direct.setVisibility(View.VISIBLE);
        option_calersi.setVisibility(View.VISIBLE);

    }

    private void smallOption(){

        option_barcode.setVisibility(View.GONE);
        option_traffic.setVisibility(View.GONE);
        option_speech.setVisibility(View.GONE);
        option_direct.setVisibility(View.GONE);
        option_calersi.setVisibility(View.GONE);

    }
}
