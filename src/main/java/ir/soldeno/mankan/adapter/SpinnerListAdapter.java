/*
 * Feeds a list of strings to a spinner or list, one source_taabs_list row per item, drawn in the
 * medium font from FontCalculator and in the text color passed to the constructor. Rows are
 * recycled by reusing convertView, and each call re-applies the text, color and font.
 */
package ir.soldeno.mankan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;

import java.util.ArrayList;

public class SpinnerListAdapter extends BaseAdapter {
    private Context context;
    private int color;
    private ArrayList<String> TabbsArray;
    private Typeface typeface, typeface_Medium, typeface_Bold,Icon;
    private FontCalculator fontCalc = new FontCalculator();

    /**
     * All four typefaces are fetched once here, but getView applies only the medium one.
     */
    public SpinnerListAdapter(Context context, ArrayList<String> tabbs,int Txt_color) {
        this.context = context;
        this.TabbsArray = tabbs;

        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();

        this.color = Txt_color;
    }

    public int getCount() {
        return TabbsArray.size();
    }

    public Object getItem(int position) {
        return TabbsArray.get(position);
    }

    /**
     * The row's position doubles as its id.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no view to recycle. With a null parent, layout
        // parameters on the layout's root are not applied.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.source_taabs_list, null);
        }
        TextView item = (TextView) convertView.findViewById(R.id.list_item_text);
        item.setTextColor(color);
        item.setText(TabbsArray.get(position));
        item.setTypeface(typeface_Medium);


        return convertView;
    }
}
