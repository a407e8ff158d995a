/*
 * Shows a food list in a ListView, styles its rows with custom typefaces, shows a coloured toast
 * and reveals a search box. showReaultOfBrand wraps cloud_List in a SimpleAdapter that copies each
 * map's "name" value into the row text. Its getView override sets icon fonts, hides the three lamp
 * views and hides Txt_sort. The fields FoodList_2, Txt_sort, TxtInput and both typefaces are used
 * without null checks, so they must be set before any of these methods run.
 */
package ir.soldeno.mankan.food;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import ir.soldeno.mankan.R;
import java.util.HashMap;
import java.util.List;

public class FoodList extends AppCompatActivity {

    private TextView Txt_sort;
    private EditText TxtInput;
    private ListView FoodList_2;

    /**
     * Each map supplies the "name" value for one row.
     */
    private List<HashMap<String, Object>> cloud_List;
    /**
     * Chooses the toast background: green when true, blue when false.
     */
    private boolean foodPage;


    private Typeface
            typeface_Medium;
    private Typeface Icon;

    public void showReaultOfBrand(){

        String[] from = {"name"};
        int[] to = {R.id.list_item_text_food};
        SimpleAdapter simpleAdapter = new SimpleAdapter(FoodList.this, cloud_List, R.layout.source_food_list, from, to){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated only when there is no recycled view; super.getView then
                // binds the "name" value into whichever view is passed.
                if(convertView == null) {
                    convertView = ((LayoutInflater)FoodList.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.source_food_list, null);
                }
                TextView myfont1 = (TextView) convertView.findViewById(R.id.list_item_text_food);
                myfont1.setTypeface(typeface_Medium);
                TextView myfont2 = (TextView) convertView.findViewById(R.id.list_item_text_icon1_food);
                LinearLayout myBackIcon = (LinearLayout) convertView.findViewById(R.id.Linear_back_food_list);
                TextView myfont4 = (TextView) convertView.findViewById(R.id.list_item_text_icon4_food);
                TextView myfont5 = (TextView) convertView.findViewById(R.id.list_item_text_icon5_food);
                TextView myfont6 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_1);
                TextView myfont7 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_2);
                TextView myfont8 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_3);
                myfont6.setTypeface(Icon);
                myfont7.setTypeface(Icon);
                myfont8.setTypeface(Icon);
                // The lamps are hidden on every bind because a recycled row may still show them
                // from earlier use.
                myfont6.setVisibility(View.INVISIBLE);
                myfont7.setVisibility(View.INVISIBLE);
                myfont8.setVisibility(View.INVISIBLE);
                myfont2.setVisibility(View.VISIBLE);
                // Binding any row hides the sort label, so it disappears as soon as the list
                // draws.
                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);
                myfont2.setTypeface(Icon);

                return super.getView(position, convertView, parent);
            }
        };
        // The first call installs the adapter directly, and later calls swap in the new one.
        if (FoodList_2.getAdapter() == null) {
            FoodList_2.setAdapter(simpleAdapter);
        } else {
            simpleAdapter.notifyDataSetChanged();
            // Keep the scroll position while replacing the adapter
            int position = FoodList_2.getFirstVisiblePosition();
            View v = FoodList_2.getChildAt(0);
            // An empty list gives offset 0; if row 5 is first and scrolled 20 px up, getTop is -20
            // and setSelectionFromTop(5, -20) restores it.
            int offsetTop = (v == null) ? 0 : v.getTop();
            FoodList_2.setAdapter(simpleAdapter);
            FoodList_2.setSelectionFromTop(position, offsetTop);
        }
    }

    public void MyToast(String txt) {
        // Inflate the Layout
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        // Set the TextView's text
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);

        text.setTypeface(typeface_Medium);
        // The same text gets a different background depending on which page mode foodPage records.
        if (foodPage)
            text.setBackground(getResources().getDrawable(R.drawable.toast_background_green));
        else
            text.setBackground(getResources().getDrawable(R.drawable.toast_background_blue));

        Toast toast = new Toast(getApplicationContext());  // create the Toast
        toast.setGravity(Gravity.BOTTOM, 0, 50);  // where to place the Toast
        toast.setDuration(Toast.LENGTH_LONG);  // how long to display for
        toast.setView(layout);  // set the view to show

        toast.show();  // display the Toast
    }
    /**
     * Only makes the search field visible; ShowSearch_w does exactly the same.
     */
    public void ShowSearch() {

        TxtInput.setVisibility(View.VISIBLE);
    }
    public void ShowSearch_w() {

        TxtInput.setVisibility(View.VISIBLE);
    }


}
