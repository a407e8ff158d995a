/*
 * Feeds a list of strings to a spinner or list, one source_taabs_list row per item. Every row gets
 * a 12 sp font, the Bmankan_edit asset font and the Gray_6 color. Rows are recycled by reusing
 * convertView, and each call re-applies size, text, font and color.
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

import java.util.ArrayList;

public class SpinnerListAdapter_ligh extends BaseAdapter {
    private Context context;
    private ArrayList<String> TabbsArray;
    public Typeface fontmankan;
    public Typeface fontsocial;

    public SpinnerListAdapter_ligh(Context context, ArrayList<String> tabbs) {
        this.context = context;
        this.TabbsArray = tabbs;
        // The font file is read from assets each time an adapter is built.
        fontmankan = Typeface.createFromAsset(context.getAssets(), "fonts/Bmankan_edit.ttf");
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
        // A plain number is taken as scaled pixels (sp), so the size follows the user's font
        // scale.
        item.setTextSize(12);

        item.setText(TabbsArray.get(position));
        item.setTypeface(fontmankan);
        item.setTextColor(context.getResources().getColor(R.color.Gray_6));


        return convertView;
    }
}
