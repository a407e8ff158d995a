/*
 * Fills one ListView with category foods, bookmarks, used-tag entries or saved recipes, choosing
 * the query from the cat and foodPage fields. Each of the four Table methods opens a database
 * handler, replaces the shared food_List and builds an anonymous SimpleAdapter subclass that shows
 * each row's "name" and adds its icons and click handlers. It then installs the adapter and closes
 * the handler. Click handlers reopen the handlers and write a bookmark, uses, public, sync or
 * delete change keyed by the row's "id"; most then call their Table method again to rebuild the
 * list from the database. TableOfCategory and TableOfRecipe keep the scroll position when they
 * replace an existing adapter, while the other two start again at the top.
 */
package ir.soldeno.mankan.food;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import java.util.HashMap;
import java.util.List;

/**
 * Activity holding the list state that the four Table methods share: the ListView, the current
 * rows, the category code, the foodPage switch and the sort keys. Each method overwrites food_List
 * and the adapter, so only one list is on screen at a time.
 */
public class FoodList extends AppCompatActivity{

    //----------------------------------------------------- Define ListView
    private ListView FoodList_2;

    /**
     * Only its text length is read here: TableOfUses_tag calls largeOption when the field is empty
     * and there are used-tag rows.
     */
    private EditText TxtInput;

    /**
     * Picks between the plain and the _w variants of the uses, bookmark and recipe queries and
     * setters; when false, category rows also hide their three lamp views.
     */
    private boolean foodPage;
    //----------------------------------------------------- Variables
    private String TAG = "FoodList_tag" ;
    /**
     * Color given to the bookmark glyph on rows of the used-tag list.
     */
    private int BASECOLOR;

    /**
     * Sort keys passed unchanged to getTableOfCategory and getTableOfRecipe; the activity and _w
     * queries do not take them.
     */
    private String sort_name,sort_type;
    /**
     * Id of the recipe row last deleted or sent to the add dialog, written by those click
     * handlers.
     */
    private String my_id;

    /**
     * Bookmark state of the row most recently bound by TableOfCategory, parsed from its "bookmark"
     * value. 1 means bookmarked, and anything else, including a missing or non-numeric value,
     * counts as 0.
     */
    private int bookNum;

    /**
     * Rows currently on screen. Each row map must hold "id" and "name", and click handlers read
     * this field by their bound position at the moment of the click.
     */
    private List<HashMap<String, Object>> food_List ;

    /**
     * Category code that picks queries and setters: 20 to 31 use the activity query and _w
     * bookmark setters, 32 the _w bookmark list, 34 the _w recipe list, 35 hides the bookmark
     * icon, and 36 uses the activity query with plain bookmark setters.
     */
    private int cat;

    //----------------------------------------------------- database
    private DatabaseHandler_Food db;
    /**
     * Second handler. Bookmark, uses, recipe, public, sync and delete changes are written here,
     * and category bookmarks are written to both handlers.
     */
    private DatabaseHandler_Food_Custom db_custom;

    //----------------------------------------------------- Typefaces
    private Typeface typeface_Medium;
    /**
     * Typeface for glyph text views; typeface_Medium is used for names and the sort and shop
     * labels.
     */
    private Typeface Icon;

    /**
     * Hidden, with its animation stopped, every time a category or recipe row is bound.
     */
    private TextView Txt_sort;

    /**
     * Loads one category and shows it with bookmark toggles. With cat 25, the unsorted activity
     * query is used and a bookmark tap calls setbookmarkState_w on both handlers; with cat 10, the
     * sorted query and plain setbookmarkState calls are used.
     */
    public void TableOfCategory(String catgory){

        // Opened for the query and closed at the end; click handlers reopen it themselves because
        // they run later.
        db.open();

        // && binds tighter than ||, so this reads as cat in 20..31, or cat equal to 36.
        if (cat>19&&cat<32 || cat==36)
            food_List = db.getTableOfCategory_activity(catgory);
        else
            food_List = db.getTableOfCategory(catgory,sort_name,sort_type);

        String[] FROMT={"name"};
        int[] TOT={R.id.list_item_text_food};
        // SimpleAdapter binds "name" into the title view; the getView override only adds icons,
        // lamps and handlers around that binding.
        SimpleAdapter adapter= new SimpleAdapter(this, food_List,
                R.layout.source_food_list, FROMT, TOT){
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated only when no view is passed in for reuse. A recycled row
                // keeps states set for its earlier position, so each state below is set again.
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.source_food_list, null);
                }

                final TextView title = (TextView)convertView.findViewById(R.id.list_item_text_food);
                title.setTypeface(typeface_Medium);

                final TextView book = (TextView)convertView.findViewById(R.id.list_item_text_icon1_food);
                TextView sort = (TextView)convertView.findViewById(R.id.list_item_text_icon4_food);
                TextView shop = (TextView)convertView.findViewById(R.id.list_item_text_icon5_food);

                TextView traffic_lamp_1 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_1);
                TextView traffic_lamp_2 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_2);
                TextView traffic_lamp_3 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_3);

                traffic_lamp_1.setTypeface(Icon);
                traffic_lamp_2.setTypeface(Icon);
                traffic_lamp_3.setTypeface(Icon);

                // Made visible first so that only the cat 35 branch below can hide it.
                book.setVisibility(View.VISIBLE);

                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);

                book.setTypeface(Icon);
                sort.setTypeface(typeface_Medium);
                shop.setTypeface(typeface_Medium);

                // A null "bookmark" value throws on toString, and a non-numeric one throws
                // NumberFormatException; both fall back to 0.
                try {

                    bookNum = Integer.parseInt(food_List.get(position).get("bookmark").toString());

                }catch (Exception e){

                    bookNum=0;

                }

                // Every value other than 1 shows the unmarked glyph.
                if (bookNum ==1)
                    book.setText("\ue092");
                else
                    book.setText("\ue265");

                // The lamps are only hidden here, never shown; guide_lamp receives them
                // afterwards.
                if (!foodPage)
                {
                    traffic_lamp_1.setVisibility(View.INVISIBLE);
                    traffic_lamp_2.setVisibility(View.INVISIBLE);
                    traffic_lamp_3.setVisibility(View.INVISIBLE);
                }

                // Both branches toggle the same way: when bookNum is 0, both handlers get state 1,
                // otherwise 0, and the glyph changes in place without reloading the list.
                if (cat>19 && cat<32) {
                    book.setOnClickListener(v -> {

                        String foodId=food_List.get(position).get("id").toString();
                        String foodName = food_List.get(position).get("name").toString();

                        // Handlers are opened per click and closed right after the write.
                        db_custom.open();
                        db.open();

                        if (bookNum ==0) {

                            // The custom handler also gets the name, while the food handler gets
                            // only the id and state. The id is parsed from the row's "id" text,
                            // which must be an integer.
                            db_custom.setbookmarkState_w(Integer.parseInt(foodId),1,foodName);
                            db.setbookmarkState_w(Integer.parseInt(foodId),1);
                            book.setText("\ue092");

                        }else {

                            db_custom.setbookmarkState_w(Integer.parseInt(foodId),0,foodName);
                            db.setbookmarkState_w(Integer.parseInt(foodId),0);
                            book.setText("\ue265");

                        }
                        db_custom.close();
                        db.close();

                    });
                }else if (cat==35)
                    book.setVisibility(View.GONE);
                else {

                    // Same toggle through the plain setbookmarkState calls, used for every cat
                    // outside 20 to 31 other than 35, including 36.
                    book.setOnClickListener(v -> {

                        String foodId=food_List.get(position).get("id").toString();
                        String foodName = food_List.get(position).get("name").toString();

                        db_custom.open();
                        db.open();

                        if (bookNum ==0) {

                            db_custom.setbookmarkState(Integer.parseInt(foodId),1,foodName);
                            db.setbookmarkState(Integer.parseInt(foodId),1);
                            book.setText("\ue092");

                        }else {

                            db_custom.setbookmarkState(Integer.parseInt(foodId),0,foodName);
                            db.setbookmarkState(Integer.parseInt(foodId),0);
                            book.setText("\ue265");

                        }
                        db_custom.close();
                        db.close();

                    });
                }

                // Passes the position, the lamps, the labels and the bookmark view, with nulls for
                // the last three arguments.
                guide_lamp(position,traffic_lamp_1,traffic_lamp_2
                        ,traffic_lamp_3,sort,shop,book,
                        null,null,null );

                // SimpleAdapter reuses the given view and fills the title from "name".
                return super.getView(position, convertView, parent);
            }
        };


        // On the first load, the adapter is installed directly.
        if (FoodList_2.getAdapter() == null) {
            FoodList_2.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

            // Captures the first visible row and its top pixel offset before setAdapter jumps to
            // the top. For example, row 12 with top -40 is restored 40 px tucked under the list
            // edge.
            int index = FoodList_2.getFirstVisiblePosition();
            View v = FoodList_2.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();

            // Assign adapter to ListView
            FoodList_2.setAdapter(adapter);

            // Restore previous state (including selected item index and scroll position)
            FoodList_2.setSelectionFromTop(index, top);
        }

        // Closed once the adapter is built; getView reads only food_List, and the handlers open
        // their own connections.
        db.close();

    }

    /**
     * Shows the bookmark list, the _w one for cat 32 and the plain one otherwise, with a delete
     * icon on every row.
     */
    public void TableOfBookmark(){

        db_custom.open();

        if (cat==32)
            food_List = db_custom.getTableOfBookmark_w();
        else {
            food_List = db_custom.getTableOfBookmark();
            // Logs the whole list at error level on every plain load.
            Log.e(TAG,""+food_List.toString());
        }

        String[] FROMT={"name"};
        int[] TOT={R.id.list_item_text_food};
        SimpleAdapter adapter= new SimpleAdapter(this, food_List,
                R.layout.source_food_list, FROMT, TOT){
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.source_food_list, null);
                }

                TextView title = (TextView)convertView.findViewById(R.id.list_item_text_food);

                TextView traffic_lamp_1 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_1);
                TextView traffic_lamp_2 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_2);
                TextView traffic_lamp_3 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_3);

                traffic_lamp_1.setTypeface(Icon);
                traffic_lamp_2.setTypeface(Icon);
                traffic_lamp_3.setTypeface(Icon);

                title.setTypeface(typeface_Medium);

                TextView delete_bookmark = (TextView)convertView.findViewById(R.id.list_item_text_icon1_food);

                delete_bookmark.setTypeface(Icon);

                // The bookmark icon view serves as the delete button in this list.
                delete_bookmark.setText("\ue123");

                LinearLayout Linear = (LinearLayout)convertView.findViewById(R.id.Linear_back_food_list);

                // Clears the row's bookmark in the custom handler only, then reloads. The reload
                // builds a new adapter and returns the list to the top.
                delete_bookmark.setOnClickListener(v -> {

                    String foodId=food_List.get(position).get("id").toString();
                    String foodName = food_List.get(position).get("name").toString();

                    db_custom.open();

                    if (cat==32)
                        db_custom.setbookmarkState_w(Integer.parseInt(foodId),0,foodName);
                    else
                        db_custom.setbookmarkState(Integer.parseInt(foodId),0,foodName);

                    db_custom.close();

                    // Called after close because TableOfBookmark opens and closes the handler
                    // itself.
                    TableOfBookmark();

                });

                return super.getView(position, convertView, parent);
            }
        };

        FoodList_2.setAdapter(adapter);

        db_custom.close();

    }

    /**
     * Shows bookmarked rows followed by used-tag rows, using the _w tables when foodPage is false.
     * Bookmark rows come first, so positions past the bookmark count point at used-tag rows.
     */
    public void TableOfUses_tag(){

        db_custom.open();

        List<HashMap<String, Object>> foodList_Not_3;

        if (!foodPage) {

            food_List = db_custom.getTableOfBookmark_w();

            foodList_Not_3 = db_custom.getTableOfUses_w_tag();

        }else {

            food_List = db_custom.getTableOfBookmark();

            foodList_Not_3 = db_custom.getTableOfUses_tag();

        }

        // Checked before the merge so that only used-tag rows count; largeOption runs only while
        // the input field is empty.
        if (!foodList_Not_3.isEmpty() && TxtInput.getText().length()<1)
            largeOption();

        // Appends into the list returned by the bookmark query, so food_List becomes one list
        // holding both kinds of row.
        food_List.addAll(foodList_Not_3);

        String[] FROMT={"name"};
        int[] TOT={R.id.list_item_text_food};
        SimpleAdapter adapter= new SimpleAdapter(this, food_List,
                R.layout.source_food_list, FROMT, TOT){
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.source_food_list, null);
                }

                TextView title = (TextView)convertView.findViewById(R.id.list_item_text_food);

                TextView traffic_lamp_1 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_1);
                TextView traffic_lamp_2 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_2);
                TextView traffic_lamp_3 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_3);

                traffic_lamp_1.setTypeface(Icon);
                traffic_lamp_2.setTypeface(Icon);
                traffic_lamp_3.setTypeface(Icon);

                // All three lamps stay hidden in this list.
                traffic_lamp_1.setVisibility(View.INVISIBLE);

                traffic_lamp_2.setVisibility(View.INVISIBLE);
                traffic_lamp_3.setVisibility(View.INVISIBLE);

                // Every row, bookmark rows included, must carry "uses", or toString throws. The
                // value is read once at bind time and used by both handlers.
                String staus = food_List.get(position).get("uses").toString();

                title.setTypeface(typeface_Medium);

                TextView edit_info = (TextView)convertView.findViewById(R.id.list_item_text_icon1_food);
                TextView delete_favourite = (TextView)convertView.findViewById(R.id.list_item_text_icon2_food);

                LinearLayout Linear = (LinearLayout)convertView.findViewById(R.id.Linear_back_food_list);

                Linear.setBackgroundResource(R.drawable.round_shape_all_outline_2);

                edit_info.setTypeface(Icon);

                delete_favourite.setTypeface(Icon);

                // This icon is the remove button on every row.
                edit_info.setText("\ue123");
                edit_info.setTextSize(22);
                edit_info.setTextColor(getResources().getColor(R.color.TEXT_COLOR_2));

                // Rows whose "uses" text contains this fixed marker count as used-tag rows and
                // lose the bookmark icon; all others show it in BASECOLOR.
                if (!staus.contains("\u0628\u0627\u0631")) {

                    delete_favourite.setVisibility(View.VISIBLE);
                    delete_favourite.setText("\ue092");
                    delete_favourite.setTextColor(BASECOLOR);

                }else
                    delete_favourite.setVisibility(View.INVISIBLE);

                // For unmarked rows, clears the bookmark with the setter matching foodPage; marked
                // rows are left as they are. The list is rebuilt either way.
                delete_favourite.setOnClickListener(v -> {

                    String foodId=food_List.get(position).get("id").toString();
                    String foodName = food_List.get(position).get("name").toString();

                    db_custom.open();

                    if (!staus.contains("\u0628\u0627\u0631")){

                        if (foodPage)
                            db_custom.setbookmarkState(Integer.parseInt(foodId),0,foodName);
                        else
                            db_custom.setbookmarkState_w(Integer.parseInt(foodId),0,foodName);

                    }

                    db_custom.close();

                    TableOfUses_tag();

                });

                // For unmarked rows, clears the bookmark; for marked rows, clears the uses state.
                // Each goes through the plain or _w setter chosen by foodPage, and the list is
                // then rebuilt from the top.
                edit_info.setOnClickListener(v -> {

                    String foodId=food_List.get(position).get("id").toString();
                    String foodName = food_List.get(position).get("name").toString();

                    db_custom.open();

                    if (!staus.contains("\u0628\u0627\u0631")){

                        if (!foodPage)
                            db_custom.setbookmarkState_w(Integer.parseInt(foodId),0,foodName);
                        else
                            db_custom.setbookmarkState(Integer.parseInt(foodId),0,foodName);

                    }else {

                        if (!foodPage)
                            db_custom.setUsesState_w(Integer.parseInt(foodId),0,foodName);
                        else
                            db_custom.setUsesState(Integer.parseInt(foodId),0,foodName);

                    }

                    db_custom.close();


                    // The handler is closed first because the reload opens and closes it again.
                    TableOfUses_tag();

                });

                return super.getView(position, convertView, parent);
            }

        };

        // A new adapter each time, with no scroll restore.
        FoodList_2.setAdapter(adapter);

        db_custom.close();

    }

    /**
     * Shows saved recipes with delete, upload and public icons: the _w table for cat 34, otherwise
     * the table sorted by sort_name and sort_type.
     */
    public void TableOfRecipe(){

        db_custom.open();

        if (cat==34)
            food_List = db_custom.getTableOfRecipe_w();
        else {

            // Any exception from the sorted query shows a fixed message through MyToast and leaves
            // food_List null.
            try {
                food_List = db_custom.getTableOfRecipe(sort_name, sort_type);
            }catch (Exception e){

                MyToast("\u062e\u0637\u0627\u06cc 503");
                food_List = null;

            }

        }
        String[] FROMT={"name"};
        int[] TOT={R.id.list_item_text_food};
        SimpleAdapter adapter= new SimpleAdapter(this, food_List,
                R.layout.source_food_list, FROMT, TOT){
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.source_food_list, null);
                }

                TextView title = convertView.findViewById(R.id.list_item_text_food);

                TextView deletRecipe = convertView.findViewById(R.id.list_item_text_icon1_food);
                TextView uploadRecipe = convertView.findViewById(R.id.list_item_text_icon2_food);
                TextView publicRecipe = convertView.findViewById(R.id.list_item_text_icon3_food);

                LinearLayout back_circul = convertView.findViewById(R.id.Linear_back_food_list);
                LinearLayout Linear_Lamp = convertView.findViewById(R.id.Linear_lamp);

                TextView sort = convertView.findViewById(R.id.list_item_text_icon4_food);
                TextView shop = convertView.findViewById(R.id.list_item_text_icon5_food);

                TextView traffic_lamp_1 = convertView.findViewById(R.id.list_item_traffic_lamp_1);
                TextView traffic_lamp_2 = convertView.findViewById(R.id.list_item_traffic_lamp_2);
                TextView traffic_lamp_3 = convertView.findViewById(R.id.list_item_traffic_lamp_3);

                ImageView cion = convertView.findViewById(R.id.Meals_cion);

                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);

                deletRecipe.setTypeface(Icon);
                uploadRecipe.setTypeface(Icon);
                publicRecipe.setTypeface(Icon);

                sort.setTypeface(typeface_Medium);
                shop.setTypeface(typeface_Medium);
                title.setTypeface(typeface_Medium);

                traffic_lamp_1.setTypeface(Icon);
                traffic_lamp_2.setTypeface(Icon);
                traffic_lamp_3.setTypeface(Icon);

                deletRecipe.setText("\ue123");
                uploadRecipe.setText("\ue122");
                publicRecipe.setText("\ue262");

                deletRecipe.setTextSize(22);
                uploadRecipe.setTextSize(22);
                publicRecipe.setTextSize(21);

                // The lamp row is removed from the layout for every recipe row.
                Linear_Lamp.setVisibility(View.GONE);

                // "public" and "upload" must exist on every row. "type" is optional and stays
                // "recipe" when missing or null.
                String isPublic = food_List.get(position).get("public").toString();

                String isUpload = food_List.get(position).get("upload").toString();

                String type="recipe";
                try {
                    type = food_List.get(position).get("type").toString();
                }catch (Exception ignored){}

                // Green for public rows and gray otherwise, compared without case.
                if(isPublic.equalsIgnoreCase("yes"))
                    publicRecipe.setTextColor(getResources().getColor(R.color.green_calori));
                else
                    publicRecipe.setTextColor(getResources().getColor(R.color.Gray_2));

                // With foodPage false, public is gone and upload is shown. With foodPage true and
                // type "meal-list", the same applies plus the meal icon. Otherwise, upload "no"
                // hides upload but keeps its space and removes public, while any other upload
                // value shows both icons.
                if (!foodPage) {

                    publicRecipe.setVisibility(View.GONE);

                    uploadRecipe.setVisibility(View.VISIBLE);

                } else {

                    if(type.equalsIgnoreCase("meal-list")) {

                        publicRecipe.setVisibility(View.GONE);

                        uploadRecipe.setVisibility(View.VISIBLE);

                        cion.setVisibility(View.VISIBLE);

                    }else{

                        cion.setVisibility(View.GONE);

                        if (isUpload.equalsIgnoreCase("no")) {

                            uploadRecipe.setVisibility(View.INVISIBLE);

                            publicRecipe.setVisibility(View.GONE);

                        } else {

                            uploadRecipe.setVisibility(View.VISIBLE);

                            publicRecipe.setVisibility(View.VISIBLE);

                        }

                    }

                }

                // The upload glyph is always green, whatever its visibility.
                uploadRecipe.setTextColor(getResources().getColor(R.color.green_calori));

                // For any cat except 34, flips the stored public flag according to isPublic as
                // read at bind time, recolors the icon and records a sync status. No reload
                // follows.
                publicRecipe.setOnClickListener(v -> {

                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);

                    publicRecipe.startAnimation(animation);

                    if (cat!=34) {

                        db_custom.open();

                        if (isPublic.equalsIgnoreCase("yes")) {

                            db_custom.updatePublicFood_Custom(food_List.get(position).get("id").toString(),
                                    "no");

                            publicRecipe.setTextColor(getResources().getColor(R.color.Gray_2));

                        } else {

                            db_custom.updatePublicFood_Custom(food_List.get(position).get("id").toString(),
                                    "yes");

                            publicRecipe.setTextColor(getResources().getColor(R.color.green_calori));

                        }

                        // An "updatestatus" of "yes" is sent as "edit", and any other value is
                        // sent unchanged, together with "server_id"; both keys must exist, or
                        // toString throws.
                        String str = food_List.get(position).get("updatestatus").toString();

                        if (str.equalsIgnoreCase("yes"))
                            str = "edit";


                        db_custom.updateSyncStatus(food_List.get(position).get("id").toString(),
                                str, food_List.get(position).get("server_id").toString());

                        db_custom.close();

                    }

                });

                // Marks the row deleted with "yes" in the workout table for cat 34 or the food
                // table otherwise, then reloads. Because an adapter already exists, the scroll
                // position is kept.
                deletRecipe.setOnClickListener(v -> {

                            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);

                            deletRecipe.startAnimation(animation);

                            my_id = food_List.get(position).get("id").toString();

                            db_custom.open();

                            if(cat==34)
                                db_custom.upDateDeleteWorkout_Custom(my_id,"yes");
                            else
                                db_custom.upDateDeleteFood_Custom(my_id,"yes");

                            db_custom.close();

                            TableOfRecipe();

                        });

                        // Records the row id in my_id, then calls Dialog_show_add_w for cat 34 or
                        // Dialog_show_add(true, false, "recipe") otherwise, and reloads the list
                        // right after.
                        uploadRecipe.setOnClickListener(v -> {

                            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);

                            uploadRecipe.startAnimation(animation);

                            my_id = food_List.get(position).get("id").toString();

                            if(cat==34)
                                Dialog_show_add_w(true);
                            else
                                Dialog_show_add(true,false,"recipe");

                            TableOfRecipe();

                        });

                        return super.getView(position, convertView, parent);

            }

        };

        // Same scroll keeping as in TableOfCategory: the first visible row and its top offset are
        // captured and reapplied after the new adapter is set.
        if (FoodList_2.getAdapter() == null) {
            FoodList_2.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

            int index = FoodList_2.getFirstVisiblePosition();
            View v = FoodList_2.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();

            // Assign adapter to ListView
            FoodList_2.setAdapter(adapter);

            // Restore previous state (including selected item index and scroll position)
            FoodList_2.setSelectionFromTop(index, top);
        }

        // Closed here; each click handler reopens the handler for its own write.
        db_custom.close();

    }

}
