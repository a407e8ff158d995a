/*
 * Looks up one food's nutrition record on a remote service, either by food id or by barcode, and
 * turns the JSON array it returns into a field map held in Food. That map then goes either to the
 * recipe flow or to the meal dialog. Each request creates and shows a shared progress dialog, and
 * every reply path dismisses it. AddCloudToChef and AddBrandToDB later copy Food into local tables
 * at most once per server id. The remaining helpers reset the traffic sort state, switch option
 * rows between large and small layouts, hide the keyboard and fill the calorie and macro summary
 * of the minimal bottom sheet.
 */
package ir.soldeno.mankan.food;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.PlateCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state is kept in fields so that the async HTTP callbacks, the JSON parser and the dialog
 * helpers can share it without passing it along.
 */
public class FoodList extends AppCompatActivity {

    /**
     * Checked in BtsMinimalHandle, where any value above 1 hides the sum title and workout number
     * rows.
     */
    private int act;
    /**
     * When true, both largeOption and smallOption end by hiding the direct and calersi rows, so it
     * overrides whatever the foodPage branch set.
     */
    private boolean tomorrow;

    // Bottom Sheet Minimal
    private int carb;
    /**
     * Holds the rounded daily grams from plateCalc, written by BtsMinimalHandle. Carb and pro are
     * multiplied by 4 and fat by 9 to give the progress bar values.
     */
    private int pro;
    private int fat;

    private String TAG = "FoodList_tag";
    /**
     * Both sync methods replace this reference. Success, failure and parse paths all dismiss
     * whichever dialog it holds at that moment.
     */
    private Dialog progress;
    /**
     * Set to the returned id only when updateSQLite_cloudFood runs with if_barcode true.
     */
    private String my_id;
    /**
     * Assigned only on the barcode path, to 1113 for brand records and 113 for other records.
     */
    private int calersi_cat;
    /**
     * Set to true only for non-brand barcode results. No code here resets it to false.
     */
    private boolean cloud;
    /**
     * Set to true as soon as any barcode reply arrives, before its content is checked.
     */
    private boolean fromBarcode;
    /**
     * Read before a request to choose the endpoint, then overwritten for each parsed object from
     * its source field.
     */
    private boolean ifBrand;

    // Recipe
    private boolean openRecipeBts;

    // Model
    private CaloriCalculator caloriCalc;
    /**
     * plateCalc is rebuilt on every BtsMinimalHandle call. GoalCalc supplies the calorie goal for
     * ShamsiDate.
     */
    private PlateCalculator plateCalc;
    private GoalCalculator GoalCalc;

    // DataBase
    private DatabaseHandler_Food_Custom db_custom;
    /**
     * Holds the most recently parsed record. The Add methods read from it, so they can only run
     * after a successful parse.
     */
    private HashMap<String, Object> Food;

    /**
     * Date key passed to GoalCalc.getMyCalori when the summary is computed.
     */
    private String ShamsiDate;
    /**
     * TrafficOff resets TxtTraffic's color and hides TxtNumberUse_title.
     */
    private TextView TxtTraffic, TxtNumberUse_title;

    /**
     * Sort settings consumed by load_list. TrafficOff sets them back to "used DESC, name" and
     * "ASC" before it reloads.
     */
    private String sort_type, sort_name;
    /**
     * TrafficOff clears all four of these filter flags together.
     */
    private boolean fat_on;
    private boolean pro_on;
    private boolean carb_on;
    private boolean fiber_on;

    /**
     * BtsMinimalHandle fills these four fields: food energy, workout calories, the goal, and
     * mandehNumber from getMandeh(goal).
     */
    private TextView foodNumber;
    private TextView workoutNumber;
    private TextView goalNumber;
    private TextView mandehNumber;

    //Mini Bottom
    private TextView
            carb_number_mini_bts,
            pro_number_mini_bts,
            fat_number_mini_bts;
    /**
     * Goal strings from plateCalc are shown next to the gram values.
     */
    private TextView
            carb_goal_mini_bts,
            pro_goal_mini_bts,
            fat_goal_mini_bts;
    /**
     * Each bar's max and progress are set on every BtsMinimalHandle call.
     */
    private ProgressBar
            Prog_carb_bts,
            Prog_pro_bts,
            Prog_fat_bts;

    // Settings
    private SharedPreferences.Editor state_editor;

    // Option Layout Fields
    private boolean foodPage;
    /**
     * These rows are shown or hidden by largeOption and smallOption, depending on foodPage and
     * tomorrow.
     */
    private LinearLayout
            LinearBarcode,
            LinearCalersi,
            LinearTraffic,
            Lineardirect,
            linearSpeech;

    /**
     * Fetches a single food by id. recipe_weight and position are not used in the request itself;
     * they pass through to updateSQLite_cloudFood for the recipe path.
     */
    public void syncSQLiteMySQLDB_cloudFood(final String id,
                                            final double recipe_weight,
                                            final int position) {
        // Client with HTTP port 80 and HTTPS port 443. The false first argument keeps the
        // library's default socket factory.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        // The id is sent as the form field foodId.
        params.put("foodId", id);

        // The dialog is shown before the request starts, so it covers the whole round trip. Every
        // callback path below must dismiss it.
        progress = new Dialog(FoodList.this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView img_progress = progress.findViewById(R.id.img_progress);
        img_progress.startAnimation(AnimationUtils.loadAnimation(FoodList.this, R.anim.rotate_line));
        img_progress.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog));
        progress.show();

        // The endpoint depends on ifBrand as it stands before this call. A brand record found
        // earlier sends the next lookup to getContentBrandFood.php.
        String folder = "getContentFood.php";
        if (ifBrand)
            folder = "getContentBrandFood.php";
        client.post("https://food-service.example/LogUsers/" + folder,
                params ,
                new AsyncHttpResponseHandler() {
                    // When the response returned by REST has a success status
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The body bytes are decoded with the platform default charset. if_barcode
                        // is false here, so my_id, calersi_cat and cloud stay unchanged.
                        String response = new String(responseBody);
                        Log.d(TAG, "cloudFood: " + response);
                        updateSQLite_cloudFood(response, recipe_weight, position, false);
                    }

                    // When the response returned by REST has a failure status
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // On failure the dialog closes and a toast is shown. Food and the flags
                        // keep their previous values.
                        progress.dismiss();
                        MyToast("خطا در ارتباط");
                    }
                });
    }


    /**
     * Converts a JSON array reply into the Food map and then continues to the recipe or meal flow.
     * Both sync methods call it from their success callbacks.
     */
    public void updateSQLite_cloudFood(String response,
                                       double recipe_weight,
                                       int pos,
                                       boolean if_barcode) {
            try {
                // A reply that is not a JSON array throws JSONException, which the catch block
                // handles by dismissing the dialog and logging.
                JSONArray arr = new JSONArray(response);
                Log.d(TAG, arr.toString());
                // An empty array always shows the not-registered toast, whether the caller was the
                // id lookup or the barcode lookup.
                if (arr.length() != 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);
                        // An empty object skips the mapping, but the recipe or meal branch below
                        // still runs for that element using the previous Food.
                        if (obj.length() > 0) {
                            HashMap<String, Object> map = new HashMap<>();
                            // The server id is stored under both id and server_id. The Add methods
                            // check for duplicates by server_id.
                            map.put("id", obj.get("id").toString());
                            map.put("server_id", obj.get("id").toString());
                            map.put("name", obj.get("name").toString());
                            // Every cloud record gets category 13 and bookmark 0. AddBrandToDB
                            // also writes category 13.
                            map.put("category", "13");
                            map.put("bookmark", "0");
                            // Each key is read with obj.get, which throws JSONException when the
                            // key is missing. One absent field therefore aborts the whole parse
                            // through the catch.
                            map.put("local_unit_1", obj.get("local_unit_1").toString());
                            map.put("change_rate_1", obj.get("change_rate_1").toString());
                            map.put("local_unit_2", obj.get("local_unit_2").toString());
                            map.put("change_rate_2", obj.get("change_rate_2").toString());
                            map.put("energy", obj.get("energy").toString());
                            map.put("protein", obj.get("protein").toString());
                            map.put("carb", obj.get("carb").toString());
                            map.put("fiber", obj.get("fiber").toString());
                            map.put("fat", obj.get("fat").toString());
                            map.put("sugar", obj.get("sugar").toString());
                            map.put("salt", obj.get("salt").toString());
                            map.put("grains", obj.get("grains").toString());
                            map.put("vegetables", obj.get("vegetables").toString());
                            map.put("fruits", obj.get("fruits").toString());
                            map.put("dairy", obj.get("dairy").toString());
                            map.put("proteins", obj.get("proteins").toString());
                            map.put("barcode", obj.get("barcode").toString());
                            map.put("sfat", obj.get("sfat").toString());
                            map.put("unsfat", obj.get("unsfat").toString());
                            map.put("chol", obj.get("chol").toString());
                            map.put("pot", obj.get("pot").toString());
                            map.put("vit_a", obj.get("vit_a").toString());
                            map.put("vit_c", obj.get("vit_c").toString());
                            map.put("calc", obj.get("calc").toString());
                            map.put("iron", obj.get("iron").toString());
                            map.put("vit_d", obj.get("vit_d").toString());
                            map.put("vit_b6", obj.get("vit_b6").toString());
                            map.put("vit_b9", obj.get("vit_b9").toString());
                            map.put("vit_b12", obj.get("vit_b12").toString());
                            map.put("unsfat_acid", obj.get("unsfat_acid").toString());
                            map.put("zinc", obj.get("zinc").toString());
                            map.put("magnes", obj.get("magnes").toString());
                            map.put("phospho", obj.get("phospho").toString());
                            map.put("brand", obj.get("brand").toString());
                            map.put("type", obj.get("type").toString());

                            // Brand
                            ifBrand = obj.get("source").toString().contains("brand");
                            // ifBrand has just been set from whether source contains brand. The
                            // six brand-only keys are copied only in that case, and AddBrandToDB
                            // depends on them.
                            if (ifBrand) {
                                map.put("en_name", obj.get("en_name").toString());
                                map.put("IsLike", obj.get("IsLike").toString());
                                map.put("NoLike", obj.get("NoLike").toString());
                                map.put("date", obj.get("date").toString());
                                map.put("IsPublic", obj.get("IsPublic").toString());
                                map.put("priority", obj.get("priority").toString());
                            }

                            // Barcode
                            if (if_barcode) {
                                // Barcode path only. For example, a non-brand result sets
                                // calersi_cat to 113 and cloud to true, while a brand result sets
                                // calersi_cat to 1113 and leaves cloud unchanged.
                                my_id = obj.get("id").toString();
                                if (ifBrand)
                                    calersi_cat = 1113;
                                else {
                                    calersi_cat = 113;
                                    cloud = true;
                                }
                            }
                            // child is always 0 for cloud records.
                            map.put("child", "0");
                            // Food now points to the new map. A later object in the same array
                            // would replace it.
                            Food = map;
                        }
                        // If Comes of RecipeBuilder Activity
                        if (openRecipeBts) {
                            // direct add to Recipe
                            removeFromRecipe(recipe_weight, pos);
                            // In recipe mode the method returns after the first element, so only
                            // that element reaches removeFromRecipe with the caller's weight and
                            // position.
                            progress.dismiss();
                            return;
                        }
                        else {
                            // Otherwise the meal dialog opens after the progress dialog closes.
                            // The loop continues, so each later element opens it again with its
                            // own Food.
                            progress.dismiss();
                            dialog_meal_show();
                        }
                    }
                    // This repeated dismiss covers the path where the loop finished without
                    // returning.
                    progress.dismiss();
                } else {
                    MyToast("این بارکد هنوز ثبت نشده!");
                    progress.dismiss();
                }
            } catch (JSONException e) {
                // If parsing fails partway, Food may already hold a map from an earlier element.
                progress.dismiss();
                Log.e(TAG, "updateSQLite_cloudFood JSONException", e);
            }
        }


    /**
     * Looks up a product by barcode and reuses updateSQLite_cloudFood with if_barcode true, so the
     * id and category fields get set.
     */
    public void syncSQLiteMySQLDB_cloudFoodByBarcode(final String barcode) {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("barcode", barcode);

        progress = new Dialog(FoodList.this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView img_progress = progress.findViewById(R.id.img_progress);
        img_progress.startAnimation(AnimationUtils.loadAnimation(FoodList.this, R.anim.rotate_line));
        img_progress.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog));
        progress.show();

        // TimeUnit converts 5 seconds to 5000 ms for the library's retry timeout, with up to 3
        // retries. The id lookup keeps the client defaults.
        client.setMaxRetriesAndTimeout(3, (int) TimeUnit.SECONDS.toMillis(5));
        client.post("https://food-service.example/LogUsers/getContentFoodByBarcode.php",
                params,
                new AsyncHttpResponseHandler() {
                    // When the response returned by REST has a success status
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        Log.d(TAG, "cloudFoodByBarcode: " + response);
                        // This flag is set before the content check, so it becomes true even when
                        // the product is not registered.
                        fromBarcode = true;
                        // Any reply containing the text count is treated as not registered. Other
                        // replies are parsed with weight 0 and position 0.
                        if (!response.contains("count"))
                            updateSQLite_cloudFood(response, 0, 0, true);
                        else {
                            MyToast("این محصول هنوز ثبت نشده!");
                            progress.dismiss();
                        }
                    }

                    // When the response returned by REST has a failure status
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Same failure handling as the id lookup.
                        progress.dismiss();
                        MyToast("خطا در ارتباط");
                    }
                });
    }

    /**
     * Copies Food's shared nutrient fields into the custom recipe table, unless getSubmitState
     * reports that its server_id is already stored.
     */
    private void AddCloudToChef() {
        String my_server_id = Food.get("server_id").toString();
        // open runs before the duplicate check. close is called only after a successful
        // AddFood_recipe.
        db_custom.open();
        if (!db_custom.getSubmitState(my_server_id)) {
            HashMap<String, String> RowRecipe = new HashMap<>();
            RowRecipe.put("name", Food.get("name").toString());
            RowRecipe.put("local_unit_1", Food.get("local_unit_1").toString());
            RowRecipe.put("change_rate_1", Food.get("change_rate_1").toString());
            RowRecipe.put("local_unit_2", Food.get("local_unit_2").toString());
            RowRecipe.put("change_rate_2", Food.get("change_rate_2").toString());
            RowRecipe.put("energy", Food.get("energy").toString());
            RowRecipe.put("protein", Food.get("protein").toString());
            RowRecipe.put("carb", Food.get("carb").toString());
            RowRecipe.put("fiber", Food.get("fiber").toString());
            RowRecipe.put("fat", Food.get("fat").toString());
            RowRecipe.put("grains", Food.get("grains").toString());
            RowRecipe.put("vegetables", Food.get("vegetables").toString());
            RowRecipe.put("fruits", Food.get("fruits").toString());
            RowRecipe.put("proteins", Food.get("proteins").toString());
            RowRecipe.put("dairy", Food.get("dairy").toString());
            RowRecipe.put("sugar", Food.get("sugar").toString());
            RowRecipe.put("salt", Food.get("salt").toString());
            RowRecipe.put("barcode", Food.get("barcode").toString());
            // New rows start with del and upload set to no.
            RowRecipe.put("del", "no");
            RowRecipe.put("upload", "no");
            RowRecipe.put("server_id", Food.get("server_id").toString());
            RowRecipe.put("sfat", Food.get("sfat").toString());
            RowRecipe.put("unsfat", Food.get("unsfat").toString());
            RowRecipe.put("chol", Food.get("chol").toString());
            RowRecipe.put("pot", Food.get("pot").toString());
            RowRecipe.put("vit_a", Food.get("vit_a").toString());
            RowRecipe.put("vit_c", Food.get("vit_c").toString());
            RowRecipe.put("calc", Food.get("calc").toString());
            RowRecipe.put("iron", Food.get("iron").toString());
            RowRecipe.put("vit_d", Food.get("vit_d").toString());
            RowRecipe.put("vit_b6", Food.get("vit_b6").toString());
            RowRecipe.put("vit_b9", Food.get("vit_b9").toString());
            RowRecipe.put("vit_b12", Food.get("vit_b12").toString());
            RowRecipe.put("unsfat_acid", Food.get("unsfat_acid").toString());
            RowRecipe.put("zinc", Food.get("zinc").toString());
            RowRecipe.put("magnes", Food.get("magnes").toString());
            RowRecipe.put("phospho", Food.get("phospho").toString());
            RowRecipe.put("brand", Food.get("brand").toString());
            RowRecipe.put("type", Food.get("type").toString());
            db_custom.AddFood_recipe(RowRecipe);
            db_custom.close();
            MyToast("در آشپزخانه ذخیره شد");
            // Only after the local insert does the server id go to syncSQLiteMySQLDB_addUse, so a
            // food that is already saved is not reported again.
            syncSQLiteMySQLDB_addUse(my_server_id);
        }
    }

    /**
     * Inserts Food into the brand table once per server_id. It reads en_name, IsLike, NoLike,
     * date, IsPublic and priority, which Food has only when it was parsed from a brand source.
     */
    private void AddBrandToDB() {
        String server_id = Food.get("server_id").toString();
        db_custom.open();
        if (!db_custom.getSubmitStateBrand(server_id)) {
            HashMap<String, String> BrandRow = new HashMap<>();
            BrandRow.put("name", Food.get("name").toString());
            // Category 13 matches the value the parser puts in Food.
            BrandRow.put("category", "13");
            BrandRow.put("local_unit_1", Food.get("local_unit_1").toString());
            BrandRow.put("change_rate_1", Food.get("change_rate_1").toString());
            BrandRow.put("local_unit_2", Food.get("local_unit_2").toString());
            BrandRow.put("change_rate_2", Food.get("change_rate_2").toString());
            BrandRow.put("energy", Food.get("energy").toString());
            BrandRow.put("protein", Food.get("protein").toString());
            BrandRow.put("carb", Food.get("carb").toString());
            BrandRow.put("fiber", Food.get("fiber").toString());
            BrandRow.put("fat", Food.get("fat").toString());
            BrandRow.put("grains", Food.get("grains").toString());
            BrandRow.put("vegetables", Food.get("vegetables").toString());
            BrandRow.put("fruits", Food.get("fruits").toString());
            BrandRow.put("proteins", Food.get("proteins").toString());
            BrandRow.put("dairy", Food.get("dairy").toString());
            BrandRow.put("sugar", Food.get("sugar").toString());
            BrandRow.put("salt", Food.get("salt").toString());
            BrandRow.put("sfat", Food.get("sfat").toString());
            BrandRow.put("unsfat", Food.get("unsfat").toString());
            BrandRow.put("chol", Food.get("chol").toString());
            BrandRow.put("pot", Food.get("pot").toString());
            BrandRow.put("vit_a", Food.get("vit_a").toString());
            BrandRow.put("vit_c", Food.get("vit_c").toString());
            BrandRow.put("calc", Food.get("calc").toString());
            BrandRow.put("iron", Food.get("iron").toString());
            BrandRow.put("vit_d", Food.get("vit_d").toString());
            BrandRow.put("vit_b6", Food.get("vit_b6").toString());
            BrandRow.put("vit_b9", Food.get("vit_b9").toString());
            BrandRow.put("vit_b12", Food.get("vit_b12").toString());
            BrandRow.put("unsfat_acid", Food.get("unsfat_acid").toString());
            BrandRow.put("zinc", Food.get("zinc").toString());
            BrandRow.put("magnes", Food.get("magnes").toString());
            BrandRow.put("phospho", Food.get("phospho").toString());
            BrandRow.put("en_name", Food.get("en_name").toString());
            BrandRow.put("IsLike", Food.get("IsLike").toString());
            BrandRow.put("NoLike", Food.get("NoLike").toString());
            BrandRow.put("date", Food.get("date").toString());
            BrandRow.put("IsPublic", Food.get("IsPublic").toString());
            BrandRow.put("brand", Food.get("brand").toString());
            BrandRow.put("type", Food.get("type").toString());
            BrandRow.put("barcode", Food.get("barcode").toString());
            BrandRow.put("priority", Food.get("priority").toString());
            // server_id is the value that getSubmitStateBrand checks on later calls, which keeps a
            // second call for the same food from inserting again.
            BrandRow.put("server_id", Food.get("server_id").toString());
            db_custom.AddFoodBrand(BrandRow);
            db_custom.close();
            Log.d(TAG, "Add to Brand Table");
        }
    }

    // Traffic Fat Dialog
    private void TrafficOff() {
        // Clears all four nutrient filters and restores the default sort before load_list, so the
        // reload uses the restored order.
        fat_on = false;
        fiber_on = false;
        carb_on = false;
        pro_on = false;
        sort_name = "used DESC, name";
        sort_type = "ASC";
        // Saves an empty traffic_type. apply writes asynchronously and does not block the UI
        // thread.
        state_editor.putString("traffic_type", "");
        state_editor.apply();
        TxtNumberUse_title.setVisibility(View.GONE);
        load_list();
        // The color reset runs after the reload. The title was already hidden before it.
        TxtTraffic.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
    }

    /**
     * currentfocus must not be null, because its window token is what the keyboard is hidden from.
     * Flags 0 means no extra hide conditions.
     */
    private void CloseKey(View currentfocus ) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(currentfocus.getWindowToken(), 0);
    }

    /**
     * On the food page all four rows are shown. On other pages barcode and traffic become
     * INVISIBLE, keeping their space, while speech and direct stay visible. LinearCalersi is
     * changed here only by the tomorrow check.
     */
    private void largeOption() {
        if (foodPage) {
            // Food Page
            LinearBarcode.setVisibility(View.VISIBLE);
            linearSpeech.setVisibility(View.VISIBLE);
            LinearTraffic.setVisibility(View.VISIBLE);
            Lineardirect.setVisibility(View.VISIBLE);
        }
        else {
            LinearBarcode.setVisibility(View.INVISIBLE);
            linearSpeech.setVisibility(View.VISIBLE);
            LinearTraffic.setVisibility(View.INVISIBLE);
            Lineardirect.setVisibility(View.VISIBLE);
        }
        // Runs last so that tomorrow overrides the foodPage branch. For example, foodPage true
        // with tomorrow true still ends with direct GONE.
        if (tomorrow) {
            Lineardirect.setVisibility(View.GONE);
            LinearCalersi.setVisibility(View.GONE);
        }
    }

    /**
     * Collapsed layout. Off the food page, only speech and direct are hidden, and barcode and
     * traffic keep whatever state largeOption gave them.
     */
    private void smallOption() {
        if (foodPage) {
            // Food Page
            LinearBarcode.setVisibility(View.GONE);
            linearSpeech.setVisibility(View.GONE);
            LinearTraffic.setVisibility(View.GONE);
            Lineardirect.setVisibility(View.GONE);
        } else {
            linearSpeech.setVisibility(View.GONE);
            Lineardirect.setVisibility(View.GONE);
        }
        // Same override as in largeOption, applied after the foodPage branch.
        if (tomorrow) {
            Lineardirect.setVisibility(View.GONE);
            LinearCalersi.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the day's energy summary and macro totals and writes them into the header numbers
     * and the minimal bottom sheet.
     */
    private void BtsMinimalHandle() {
        // Calculate
        plateCalc = new PlateCalculator();
        // start runs before the getters below, which then read the values it computed.
        caloriCalc.start();
        String energy_useFood = caloriCalc.getEnergy();
        String energy_workout = caloriCalc.getCalori();
        // The goal for ShamsiDate is shown and also passed to getMandeh.
        int goal = GoalCalc.getMyCalori(ShamsiDate);
        int mandeh = caloriCalc.getMandeh(goal);
        carb = plateCalc.getRoundDailyCarb();
        pro = plateCalc.getRoundDailyPro();
        fat = plateCalc.getRoundDailyFat();
        String carb_goal = plateCalc.getGoalCarb();
        String pro_goal = plateCalc.getGoalPro();
        String fat_goal = plateCalc.getGoalFat();
        int carb_max = plateCalc.getMaxProgCarb();
        int pro_max = plateCalc.getMaxProgPro();
        int fat_max = plateCalc.getMaxProgFat();
        foodNumber.setText(energy_useFood);
        workoutNumber.setText(energy_workout);
        goalNumber.setText(String.valueOf(goal));
        mandehNumber.setText(String.valueOf(mandeh));

        LinearLayout Linear1 = (LinearLayout) findViewById(R.id.linear_sum_title);
        LinearLayout Linear2 = (LinearLayout) findViewById(R.id.linear_workout_number);
        // For example, act 2 hides both rows, while act 1 with ManualMeta false leaves them as
        // they were. Nothing here makes them visible again, so once hidden they stay hidden on
        // later calls.
        if (act > 1 || caloriCalc.ManualMeta()) {
            Linear1.setVisibility(View.INVISIBLE);
            Linear2.setVisibility(View.INVISIBLE);
        }

        // Minimal Bottom Sheet
        carb_number_mini_bts.setText(carb + " gr");
        pro_number_mini_bts.setText(pro + " gr");
        fat_number_mini_bts.setText(fat + " gr");
        carb_goal_mini_bts.setText(carb_goal);
        pro_goal_mini_bts.setText(pro_goal);
        fat_goal_mini_bts.setText(fat_goal);
        // The maxima come from plateCalc, and progress is in calories. For example, 50 g carb
        // gives 200, 30 g protein gives 120 and 20 g fat gives 180.
        Prog_carb_bts.setMax(carb_max);
        Prog_pro_bts.setMax(pro_max);
        Prog_fat_bts.setMax(fat_max);
        Prog_carb_bts.setProgress(carb * 4);
        Prog_pro_bts.setProgress(pro * 4);
        Prog_fat_bts.setProgress(fat * 9);
        // Clearing the secondary progress means only the day's macro totals show on each bar.
        Prog_carb_bts.setSecondaryProgress(0);
        Prog_pro_bts.setSecondaryProgress(0);
        Prog_fat_bts.setSecondaryProgress(0);
        // The progress and color drawables are reapplied on every call, so each bar keeps its own
        // macro style after being updated.
        Prog_carb_bts.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_carb));
        Prog_pro_bts.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_pro));
        Prog_fat_bts.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_fat));
        carb_number_mini_bts.setTextColor(getResources().getColor(R.color.carb_color));
        pro_number_mini_bts.setTextColor(getResources().getColor(R.color.pro_color));
        fat_number_mini_bts.setTextColor(getResources().getColor(R.color.fat_color));
    }
}
