/*
 * Supplies rows for an AdapterView from a list of plants. getView inflates a row or reuses one,
 * picks the plant's image by a resource name built from its id, and sets the title. It then shows
 * or hides three icon TextViews according to the getBookmarked, getPregnant and getBaby flags.
 * Both typefaces are loaded from assets once in the constructor and applied to every row.
 */
package ir.soldeno.mankan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldeno.mankan.Library.plants;
import ir.soldeno.mankan.R;

import java.util.ArrayList;

public class PlantListAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, not copied, so changes to it show up in getCount and
     * getView.
     */
    private ArrayList<plants> PlantArray;
    public Typeface fontmankan;
    public Typeface fontsocial;

    private Context context;


    public PlantListAdapter(Context context, ArrayList<plants> plantsitem) {
        this.context = context;
        this.PlantArray = plantsitem;
        // Loading the typefaces here rather than in getView avoids reading the font files for
        // every row; createFromAsset throws if an asset is missing.
        this.fontmankan = Typeface.createFromAsset(context.getAssets(), "fonts/Bmankan_edit.ttf");
        this.fontsocial = Typeface.createFromAsset(this.context.getAssets(), "fonts/socicon.ttf");

    }

    @Override
    public int getCount() {
        return this.PlantArray.size();
    }

    @Override
    public Object getItem(int position) {
        return this.PlantArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A non-null convertView is a recycled row that still holds the previous plant's state,
        // which is why every visibility below is set in both directions.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout params of the row's root element are not applied.
            convertView = mInflater.inflate(R.layout.source_plants_list, null);

        }
        TextView txtTitle = (TextView) convertView
            .findViewById(R.id.list_item_text);

        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.list_image);
        TextView txtbookmark = (TextView) convertView
            .findViewById(R.id.list_item_text_icon1);
        TextView txtpregnant = (TextView) convertView
            .findViewById(R.id.list_item_text_icon2);
        TextView txtbaby = (TextView) convertView
            .findViewById(R.id.list_item_text_icon3);

        // For id 7 this builds drawable/imgplant7; getIdentifier returns 0 when no drawable has
        // that name.
        String URI = "drawable/imgplant"+this.PlantArray.get(position).getId();
        int imgRes = context.getResources().getIdentifier(URI, null, context.getPackageName());
        imgIcon.setImageResource(imgRes);
        txtTitle.setText(this.PlantArray.get(position).getTitle_fa());
        txtTitle.setTag(this.PlantArray.get(position).getId());
        // A value of 0 hides the glyph and any other value shows it; the same rule applies to the
        // pregnant and baby flags.
        if (this.PlantArray.get(position).getBookmarked() == 0)
            txtbookmark.setVisibility(View.GONE);
        else {
            txtbookmark.setVisibility(View.VISIBLE);
            txtbookmark.setTextColor(context.getResources().getColor(R.color.bodygray));
        }

        if (this.PlantArray.get(position).getPregnant() == 0)
            txtpregnant.setVisibility(View.GONE);
        else
            txtpregnant.setVisibility(View.VISIBLE);


        if (this.PlantArray.get(position).getBaby() == 0)
            txtbaby.setVisibility(View.GONE);
        else
            txtbaby.setVisibility(View.VISIBLE);

        txtTitle.setTypeface(fontmankan);
        txtbookmark.setTypeface(fontsocial);
        txtbaby.setTypeface(fontsocial);
        txtpregnant.setTypeface(fontsocial);

        return convertView;
    }

}
