/*
 * Robolectric tests of FoodList, the food and activity picker, opened with the intent extras
 * "category" (13 for food, 17 for activity), "date" and, in some tests, "barcode" or "speech".
 * Each test drives the screen by clicking view ids and then checks what the app stored. Checks
 * cover rows in custom.db (food_log, workout_log, food_custom, my_recipe) and the day's totals
 * from DBController. They also cover reports in the Store, toasts and the latest dialog. Barcode
 * results are fed in by writing the preference the scanner leaves between a pause and a resume.
 * Speech results are fed in by answering the screen's activity-for-result request. Other tests
 * cover the meal plan screen (calersi_activity) adding to tomorrow, and the fw.db database update,
 * both completed and broken off mid-download.
 */
package ir.soldeno.mankan.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.SecureCacheResponse;
import java.net.URI;
import java.net.URLConnection;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.BarcodeScanner;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calersi.Splash_calersi_activity;
import ir.soldeno.mankan.calersi.calersi_activity;
import ir.soldeno.mankan.sync.DBController;
import stubserver.Store;

/** The food and activity picker as the dashboard's quick-add, the widgets and the meal plan open it. */
@RunWith(RobolectricTestRunner.class)
public class FoodListTest {

    /**
     * The same application context the app writes through, so FoodRun.rows reads the databases the
     * screen filled.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The Shamsi date string is used both as the "date" extra and as the add_date filter, so rows
     * the screen logs for today match the queries.
     */
    private String today;

    @Before
    public void user() throws Exception {
        // Every test needs a signed-in user. The uid is not needed here, unlike in the plate
        // analysis tests.
        FoodRun.user(ctx);
        today = PersianDate.getCurrentShamsidate();
    }

    /** The dashboard's "add food" button: category 13 and today. */
    private FoodList open(int category) {
        FoodList a = AppRun.open(FoodList.class, new Intent(ctx, FoodList.class).putExtra("category", category).putExtra("date", today));
        // Gives work the activity posted at start-up time to finish before the test clicks
        // anything.
        AppRun.settle(300);
        return a;
    }

    /** Bookmark tab, then a category tile: the list of that food group. */
    private ListView browse(Activity a, int tile) {
        a.findViewById(R.id.linear_btn_bookmark).performClick();
        a.findViewById(tile).performClick();
        return a.findViewById(R.id.Food_list_view);
    }

    private List<Map<String, String>> foodLog() {
        // The query has no ORDER BY; tests pick rows by index in the order the query returns them.
        return FoodRun.rows(ctx, "custom.db", "SELECT * FROM food_log WHERE add_date = ?", today);
    }

    private Map<String, String> dayLog() {
        // A range from today to today gives one day's totals, keyed as "energy", "protin" and
        // "calori".
        return new DBController(ctx).getLogsDetails(today, today);
    }

    @Test
    public void browseCategoryAndLogPortion() {
        FoodList a = open(13);
        ListView list = browse(a, R.id.Relative_F_3);   // eggs and poultry
        // The eggs and poultry group holds exactly these two foods, egg first.
        assertEquals("[تخم مرغ, سینه مرغ کبابی]", FoodRun.names(list).toString());
        // Tapping a row opens the meal sheet. A meal tile, then the grams, then accept, log the
        // portion.
        FoodRun.tapRow(list, 0);
        a.findViewById(R.id.clickable_lunch).performClick();
        ((EditText) a.findViewById(R.id.Txt_Edittext)).setText("100");
        a.findViewById(R.id.TxtC_accept_bts).performClick();

        Map<String, String> row = foodLog().get(0);
        assertEquals("تخم مرغ", row.get("name"));
        assertEquals("ناهار", row.get("meal"));
        // 100 g of egg is stored as 143.0 kcal, and the day's energy total equals it because it is
        // the only row.
        assertEquals("143.0", row.get("calori"));
        assertEquals("143.0", dayLog().get("energy"));
        assertEquals("12.6", dayLog().get("protin"));
    }

    @Test
    public void groupRowBookmarkFlipsWithEachTap() {
        FoodList a = open(13);
        ListView list = browse(a, R.id.Relative_F_3);
        // getView with a null convertView builds a new row view outside the ListView's layout, so
        // its star can be clicked without scrolling.
        View egg = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);   // the next row is bound after it
        View star = egg.findViewById(R.id.list_item_text_icon1_food);
        String sql = "SELECT name FROM food_custom WHERE bookmark = 1";

        // The first tap sets bookmark = 1 on the egg in food_custom. The second tap clears it,
        // leaving no bookmarked food.
        star.performClick();
        assertEquals("تخم مرغ", FoodRun.rows(ctx, "custom.db", sql).get(0).get("name"));
        star.performClick();
        assertTrue(FoodRun.rows(ctx, "custom.db", sql).isEmpty());
    }

    @Test
    public void searchByName() {
        FoodList a = open(13);
        ((EditText) a.findViewById(R.id.body_actionbar_search_text_Food)).setText("مرغ");
        // Both names contain the search word, so both stay in the list in group order.
        assertEquals("[تخم مرغ, سینه مرغ کبابی]", FoodRun.names(a.findViewById(R.id.Food_list_view)).toString());
    }

    @Test
    public void bookmarkShowsOnHome() {
        FoodList a = open(13);
        // Row 1 of the group is grilled chicken. Breakfast opens its sheet, where the bookmark
        // button marks it.
        FoodRun.tapRow(browse(a, R.id.Relative_F_3), 1);
        a.findViewById(R.id.clickable_break).performClick();
        a.findViewById(R.id.TxtC_bookmark_bts).performClick();
        a.findViewById(R.id.linear_btn_home).performClick();
        // The home tab then lists the bookmarked chicken as its only entry.
        assertEquals("[سینه مرغ کبابی]", FoodRun.names(a.findViewById(R.id.Food_list_view)).toString());
    }

    @Test
    public void cloudSearchOpensCloudFood() {
        FoodList a = open(13);
        // The cloud tab searches online. The search button sends the query, and settle waits for
        // the answer.
        a.findViewById(R.id.linear_btn_cloud).performClick();
        ((EditText) a.findViewById(R.id.body_actionbar_search_text_Food)).setText("عدسی");
        a.findViewById(R.id.body_actionbar_search_cloud_Food).performClick();
        AppRun.settle(1500);
        ListView list = a.findViewById(R.id.Food_list_view);
        assertEquals("[عدسی]", FoodRun.names(list).toString());
        FoodRun.tapRow(list, 0);
        // Tapping a cloud result loads the food before its meal sheet can show the name, hence the
        // second wait.
        AppRun.settle(1500);
        a.findViewById(R.id.clickable_dinner).performClick();
        assertEquals("عدسی", ((TextView) a.findViewById(R.id.Txt_name_top_bts)).getText().toString());
    }

    @Test
    public void brandStripNarrowsTheSearch() {
        FoodList a = open(13);
        ((EditText) a.findViewById(R.id.body_actionbar_search_text_Food)).setText("ماست پروبیوتیک");
        // Typing alone fills the brand strip after a wait. Clicking the first brand reloads the
        // list for it.
        AppRun.settle(1500);
        RecyclerView brands = a.findViewById(R.id.RecyclerView_brand);
        brands.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_title).performClick();
        AppRun.settle(1500);
        assertEquals("[ماست پروبیوتیک]", FoodRun.names(a.findViewById(R.id.Food_list_view)).toString());
    }

    @Test
    public void barcodeFoundAndNotFound() throws Exception {
        // The dashboard's barcode button: the screen opens the scanner by itself.
        ActivityController<FoodList> c = Robolectric.buildActivity(FoodList.class, new Intent(ctx, FoodList.class)
                .putExtra("category", 13).putExtra("date", today).putExtra("barcode", true)).setup();
        FoodList a = c.get();
        AppRun.settle(500);
        // With "barcode" set, the screen starts BarcodeScanner by itself as soon as it opens.
        assertEquals(BarcodeScanner.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A code with no registered product ends in a toast and opens no sheet.
        scanned(c, "6260000000099");
        assertEquals("این محصول هنوز ثبت نشده!", FoodRun.toast());

        // The scan button starts the scanner again. A registered code then opens the milk on the
        // meal sheet once a meal is chosen.
        a.findViewById(R.id.linear_barcode).performClick();
        scanned(c, "6260000000011");
        a.findViewById(R.id.clickable_break).performClick();
        assertEquals("شیر کم چرب پاکتی", ((TextView) a.findViewById(R.id.Txt_name_top_bts)).getText().toString());
    }

    @Test
    public void localRowAfterBrandBarcodeOpensTheLocalFood() {
        ActivityController<FoodList> c = Robolectric.buildActivity(FoodList.class, new Intent(ctx, FoodList.class)
                .putExtra("category", 13).putExtra("date", today)).setup();
        FoodList a = c.get();
        ListView list = browse(a, R.id.Relative_F_3);
        a.findViewById(R.id.linear_barcode).performClick();
        scanned(c, "6260000000011");   // a brand's milk
        // Back closes the milk's sheet. The group list, browsed before the scan, stays on screen
        // underneath.
        a.getOnBackPressedDispatcher().onBackPressed();
        FoodRun.tapRow(list, 0);
        a.findViewById(R.id.clickable_break).performClick();
        // The row tap must show the egg from the list, not the milk left over from the scan.
        assertEquals("تخم مرغ", ((TextView) a.findViewById(R.id.Txt_name_top_bts)).getText().toString());
    }

    @Test
    public void localRowAfterUnknownBarcodeOpensTheLocalFood() {
        ActivityController<FoodList> c = Robolectric.buildActivity(FoodList.class, new Intent(ctx, FoodList.class)
                .putExtra("category", 13).putExtra("date", today)).setup();
        FoodList a = c.get();
        ListView list = browse(a, R.id.Relative_F_3);
        a.findViewById(R.id.linear_barcode).performClick();
        scanned(c, "6260000000099");   // not registered
        // After an unknown code and its toast, the list row still opens its own food.
        FoodRun.tapRow(list, 0);
        a.findViewById(R.id.clickable_break).performClick();
        assertEquals("تخم مرغ", ((TextView) a.findViewById(R.id.Txt_name_top_bts)).getText().toString());
    }

    /** What BarcodeScanner leaves behind when it reads a code and closes. */
    private void scanned(ActivityController<FoodList> c, String code) {
        // Pausing and then resuming mirrors the return from the scanner. The code is written in
        // between so the resume finds it.
        c.pause();
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("barcode_Scan", code).apply();
        c.resume();
        AppRun.settle(1500);
    }

    @Test
    public void manualNutrientEntry() {
        FoodList a = open(13);
        // Direct entry skips the food list. A name, energy and protein typed on the manual sheet
        // are logged as they stand.
        a.findViewById(R.id.linear_direct).performClick();
        a.findViewById(R.id.clickable_dinner).performClick();
        ((EditText) a.findViewById(R.id.Txt_Edittext_name)).setText("آش");
        ((EditText) a.findViewById(R.id.Txt_Edittext_energy)).setText("320");
        ((EditText) a.findViewById(R.id.Txt_Edittext_pro)).setText("11");
        a.findViewById(R.id.TxtC_accept_manual_bts).performClick();

        Map<String, String> row = foodLog().get(0);
        // A suffix is added to the typed name to mark a hand-entered entry.
        assertEquals("آش (کالری دستی)", row.get("name"));
        assertEquals("شام", row.get("meal"));
        // The row keeps the energy as typed, "320", while the day's totals give it as 320.0.
        assertEquals("320", row.get("calori"));
        assertEquals("320.0", dayLog().get("energy"));
        assertEquals("11.0", dayLog().get("protin"));
    }

    @Test
    public void recipeBuilderSavesCustomFood() {
        FoodList a = open(13);
        // The recipe form saves to my_recipe. Here only a name and energy are filled.
        a.findViewById(R.id.add_food_btn).performClick();
        ((EditText) a.findViewById(R.id.Txt_Edittext_recipe)).setText("کوکوی من");
        ((EditText) a.findViewById(R.id.Txt_Edittext_energy_recipe)).setText("250");
        a.findViewById(R.id.Txt_accept_recipe_bts).performClick();

        Map<String, String> food = FoodRun.rows(ctx, "custom.db", "SELECT * FROM my_recipe WHERE name = ?", "کوکوی من").get(0);
        assertEquals("250.0", food.get("energy"));
        // With no unit chosen, the first local unit of the recipe comes out as the portion unit
        // "پرس".
        assertEquals("پرس", food.get("local_unit_1"));
        // The chef tab lists the saved recipes, so the new one shows there.
        a.findViewById(R.id.linear_btn_chef).performClick();
        assertTrue(FoodRun.names(a.findViewById(R.id.Food_list_view)).contains("کوکوی من"));
    }

    @Test
    public void listRecipeKeepsItsFoodsWhenRenamed() {
        FoodList a = open(13);
        a.findViewById(R.id.add_food_btn).performClick();
        ((EditText) a.findViewById(R.id.Txt_Edittext_recipe)).setText("کوکوی من");
        ((EditText) a.findViewById(R.id.Txt_Edittext_energy_recipe)).setText("250");
        a.findViewById(R.id.Txt_accept_recipe_bts).performClick();
        // One egg of 100 g as a JSON list, the form in which a list-built recipe keeps its foods
        // in local_unit_2.
        String foods = "[{\"id\":\"1\",\"type\":\"food\",\"weight\":\"100\",\"name\":\"تخم مرغ\",\"energy\":\"143\"}]";
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(ctx.getDatabasePath("custom.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // The UPDATE has no WHERE, so it changes every my_recipe row. Only the recipe just
            // saved is there.
            d.execSQL("UPDATE my_recipe SET type = 'recipe-list', local_unit_2 = ?", new Object[]{foods});   // built from a list
        }
        a.findViewById(R.id.linear_btn_chef).performClick();
        ListView list = a.findViewById(R.id.Food_list_view);
        // The second icon of the first recipe row opens that recipe in the form for editing.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.list_item_text_icon2_food).performClick();
        ((EditText) a.findViewById(R.id.Txt_Edittext_recipe)).setText("کوکوی مادر");
        a.findViewById(R.id.Txt_accept_recipe_bts).performClick();

        // After the rename, local_unit_2 must still hold the same JSON string, character for
        // character.
        assertEquals(foods, FoodRun.rows(ctx, "custom.db", "SELECT * FROM my_recipe WHERE name = ?", "کوکوی مادر").get(0).get("local_unit_2"));
    }

    @Test
    public void recipeSavedDuringASearchLeavesAnEmptyList() {
        FoodList a = open(13);
        ((EditText) a.findViewById(R.id.body_actionbar_search_text_Food)).setText("مرغ");
        a.findViewById(R.id.add_food_btn).performClick();
        ((EditText) a.findViewById(R.id.Txt_Edittext_recipe)).setText("کوکوی من");
        ((EditText) a.findViewById(R.id.Txt_Edittext_energy_recipe)).setText("250");
        a.findViewById(R.id.Txt_accept_recipe_bts).performClick();   // the recipe list sorted by the search's ranking

        // While the search text is still set, saving ends with this toast and an empty list.
        assertEquals("خطای 503", FoodRun.toast());
        assertEquals("[]", FoodRun.names(a.findViewById(R.id.Food_list_view)).toString());
    }

    @Test
    public void activityPageLogsWorkout() {
        FoodList a = open(17);   // the dashboard's "add activity"
        FoodRun.tapRow(browse(a, R.id.Relative_F_1), 0);   // cycling, MET 4
        Dialog d = ShadowDialog.getLatestDialog();
        // The steppers act on touch events, so a performClick would not change the minutes.
        FoodRun.touch(d.findViewById(R.id.Txt_W_Dialog_plus_2));   // 30 minutes
        d.findViewById(R.id.TxtW_dialog_accept).performClick();

        Map<String, String> row = FoodRun.rows(ctx, "custom.db", "SELECT * FROM workout_log WHERE add_date = ?", today).get(0);
        assertEquals("160", row.get("calori"));   // 80 kg * 4 MET / 60 * 30 min
        // The workout's burned energy also shows in the day's "calori" total.
        assertEquals("160.0", dayLog().get("calori"));
    }

    @Test
    public void tomorrowsPlanShowsInCalersi() throws Exception {
        // The splash starts calersi_activity by itself. That started intent is reused to build the
        // plan activity under a controller so it can be paused and resumed.
        Activity splash = AppRun.open(Splash_calersi_activity.class, null);
        AppRun.settle(2500);
        ActivityController<calersi_activity> c = Robolectric.buildActivity(calersi_activity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        calersi_activity plan = c.get();
        plan.findViewById(R.id.Txt_calersi_arrow_right).performClick();   // tomorrow
        plan.findViewById(R.id.Txt_calersi_add_part_3).performClick();    // lunch
        // The lunch button starts FoodList for tomorrow. AppRun.next builds that started activity.
        FoodList a = (FoodList) AppRun.next(plan);
        AppRun.settle(300);
        FoodRun.tapRow(browse(a, R.id.Relative_F_3), 0);
        ((EditText) a.findViewById(R.id.Txt_Edittext)).setText("100");
        a.findViewById(R.id.TxtC_accept_bts).performClick();

        // A food chosen from the plan goes to calersi_db.db, not to today's food_log.
        assertTrue(foodLog().isEmpty());
        Map<String, String> planned = FoodRun.rows(ctx, "calersi_db.db", "SELECT * FROM calersi").get(0);
        assertEquals("ناهار", planned.get("meal"));
        // Tomorrow is now plus 86400000 ms, one day, converted to the Shamsi form the plan stores.
        assertEquals(PersianDate.getCurrentShamsidate_convert(new java.util.Date(System.currentTimeMillis() + 86400000L)), planned.get("date"));
        c.pause().resume();   // back from the picker
        AppRun.settle(300);
        assertTrue(AppRun.screen(plan).contains("تخم مرغ"));
    }

    @Test
    public void calersiSettingsOpenRightAway() throws Exception {
        Activity splash = AppRun.open(Splash_calersi_activity.class, null);
        AppRun.settle(2500);
        calersi_activity plan = Robolectric.buildActivity(calersi_activity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // The settings arrow opens its dialog at once, with the second option already checked.
        plan.findViewById(R.id.Txt_calersi_arrow_setting).performClick();

        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio_setting_calersi_2)).isChecked());
    }

    @Test
    public void foodDatabaseUpdate() {
        FoodList a = open(13);
        // The wait lets the update check finish. The visible badge shows a newer food database was
        // found.
        AppRun.settle(1500);
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.TxtSettingBadge).getVisibility());
        Dialog ask = ShadowDialog.getLatestDialog();
        // The second button of the prompt starts the download of fw.db.
        ask.findViewById(R.id.main_button2).performClick();
        AppRun.settle(2000);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("بروزرسانی با موفقیت انجام شد", ((TextView) progress.findViewById(R.id.Txt_description)).getText().toString());
        // After the update the stored version is "101", and the installed fw.db has the size of
        // the asset copy.
        assertEquals("101", PreferenceManager.getDefaultSharedPreferences(ctx).getString("fw_version", ""));
        assertEquals(new File("src/main/assets/fw.db").length(), ctx.getDatabasePath("fw.db").length());
    }

    @Test
    public void foodDatabaseUpdateCutKeepsTheOldDatabase() {
        open(13);
        AppRun.settle(1500);
        // The size before the download, kept so the test can check that a failed download leaves
        // fw.db untouched.
        long before = ctx.getDatabasePath("fw.db").length();
        // With a default ResponseCache, URLConnection takes fw.db's answer from the cache.
        // Returning null for other URIs sends those requests to the network as usual.
        ResponseCache.setDefault(new ResponseCache() {   // answers for the network: fw.db breaks off after 8 KB
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                return uri.getPath().endsWith("/fw.db") ? new CutDownload() : null;
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) {
                return null;
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.main_button2).performClick();
            AppRun.settle(2000);
        } finally {
            // Cleared in finally so later tests in the same JVM are not served by this cache.
            ResponseCache.setDefault(null);
        }
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("بروز خطا در دانلود", ((TextView) progress.findViewById(R.id.Txt_description)).getText().toString());
        // The broken download ends in an error message, and fw.db keeps its old size.
        assertEquals(before, ctx.getDatabasePath("fw.db").length());
    }

    /** A 20 KB answer whose connection breaks after 8 KB. */
    private static final class CutDownload extends SecureCacheResponse {
        @Override
        public Map<String, List<String>> getHeaders() {
            Map<String, List<String>> h = new HashMap<>();
            // The null key holds the status line, as in the header map of HttpURLConnection.
            h.put(null, List.of("HTTP/1.1 200 OK"));
            // The answer announces 20480 bytes, so the 8192 bytes sent are a short body.
            h.put("Content-Length", List.of("20480"));
            return h;
        }

        @Override
        public InputStream getBody() {
            return new InputStream() {
                // Counts the bytes handed out so far.
                private int sent;

                @Override
                public int read() throws IOException {
                    // Reads 0 to 8191 return zero bytes. The 8193rd read throws, as a dropped
                    // connection would.
                    if (sent++ == 8192) throw new IOException("Connection reset");
                    return 0;
                }
            };
        }

        /**
         * Extending SecureCacheResponse lets the cache also answer an https connection. The TLS
         * details are left null here.
         */
        @Override public String getCipherSuite() { return null; }
        @Override public List<Certificate> getLocalCertificateChain() { return null; }
        @Override public List<Certificate> getServerCertificateChain() { return null; }
        @Override public Principal getPeerPrincipal() { return null; }
        @Override public Principal getLocalPrincipal() { return null; }
    }

    @Test
    public void reportFoodReachesServer() {
        FoodList a = open(13);
        FoodRun.tapRow(browse(a, R.id.Relative_F_3), 0);
        a.findViewById(R.id.clickable_lunch).performClick();
        a.findViewById(R.id.TxtC_report_bts).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((RadioButton) d.findViewById(R.id.radio_report_2)).setChecked(true);
        // nanoTime makes the note unique, so no earlier report in the Store can match it.
        String note = "report " + System.nanoTime();
        ((EditText) d.findViewById(R.id.editText_report)).setText(note);
        d.findViewById(R.id.Txt_help_ok_Icon).performClick();
        AppRun.settle(1500);

        boolean reached = false;
        // The Store holds every report sent. The test looks for one that ends with this note and
        // names the egg.
        for (Map<String, String> r : Store.table("food_reports").values()) {
            // The |= keeps reached true once a match is found, whatever later rows hold.
            reached |= r.get("error_msg").endsWith(note) && "تخم مرغ".equals(r.get("food_name"));
        }
        assertTrue(reached);
    }

    @Test
    public void voiceSearchNumberWords() {
        // The widget's voice shortcut: category 13 with speech, the recognizer opens at once.
        FoodList a = AppRun.open(FoodList.class, new Intent(ctx, FoodList.class)
                .putExtra("category", 13).putExtra("date", today).putExtra("speech", true));
        // The number words for eleven and twelve must come out as 11.0 and 12.0 in local_1_num,
        // each with the meal the sentence names.
        said(a, "ناهار یازده عدد تخم مرغ خوردم");
        a.findViewById(R.id.TxtC_accept_bts).performClick();
        // The speech button starts a second recognizer request, which said() then answers.
        a.findViewById(R.id.linear_speech).performClick();
        said(a, "شام دوازده عدد تخم مرغ خوردم");
        a.findViewById(R.id.TxtC_accept_bts).performClick();

        List<Map<String, String>> rows = foodLog();
        assertEquals("ناهار 11.0", rows.get(0).get("meal") + " " + rows.get(0).get("local_1_num"));
        assertEquals("شام 12.0", rows.get(1).get("meal") + " " + rows.get(1).get("local_1_num"));
    }

    @Test
    public void voiceSearchMealWordStoresMealLabel() {
        FoodList a = AppRun.open(FoodList.class, new Intent(ctx, FoodList.class)
                .putExtra("category", 13).putExtra("date", today).putExtra("speech", true));
        said(a, "صبح دو عدد تخم مرغ خوردم");   // "morning" names breakfast
        a.findViewById(R.id.TxtC_accept_bts).performClick();

        assertEquals("صبحانه", foodLog().get(0).get("meal"));
    }

    @Test
    public void voiceSearchPresetsOnlyItsOwnSheet() {
        FoodList a = AppRun.open(FoodList.class, new Intent(ctx, FoodList.class)
                .putExtra("category", 13).putExtra("date", today).putExtra("speech", true));
        said(a, "شام دو عدد تخم مرغ خوردم");
        a.findViewById(R.id.TxtC_accept_bts).performClick();
        AppRun.settle(500);
        FoodRun.tapRow(browse(a, R.id.Relative_F_3), 1);   // then grilled chicken, by hand
        a.findViewById(R.id.clickable_break).performClick();
        ((EditText) a.findViewById(R.id.Txt_Edittext)).setText("100");
        a.findViewById(R.id.TxtC_accept_bts).performClick();
        Map<String, String> row = foodLog().get(1);
        // The later manual sheet must not keep the spoken count: it stores the tile's meal and
        // local_1_num 0.0.
        assertEquals("صبحانه 0.0", row.get("meal") + " " + row.get("local_1_num"));

        FoodList w = open(17);   // the activity page: a spoken duration, then another activity by hand
        w.findViewById(R.id.linear_speech).performClick();
        // On the activity page the speech button asks the recognizer too. The answer names 20
        // minutes of an activity.
        Intent asked = shadowOf(w).getNextStartedActivityForResult().intent;
        shadowOf(w).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(List.of("20 دقیقه طناب"))));
        AppRun.settle(300);
        // The spoken duration shows as ×20 on the activity dialog.
        assertEquals("×20", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.TxtLocal_Num_W)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        FoodRun.tapRow(browse(w, R.id.Relative_F_1), 0);
        // An activity picked afterwards by hand starts again from 0.
        assertEquals("0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.TxtLocal_Num_W)).getText().toString());
    }

    /** The recognizer's answer to the request the screen made. */
    private void said(Activity a, String words) {
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        // The request must be a speech recognition request. A single result is then returned as
        // the recognizer's text.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        ArrayList<String> heard = new ArrayList<>(List.of(words));
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        AppRun.settle(300);
        // The lunch tile is clicked after every answer. The stored meal still follows the spoken
        // meal word, as the tests above check.
        a.findViewById(R.id.clickable_lunch).performClick();
    }
}
