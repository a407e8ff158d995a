/*
 * Shows products, each a map with ID, post_title, post_name, img_url, price and stock entries, as
 * rows with a rounded Picasso image, a title, a formatted price and a ribbon for items that are
 * out of stock. The constructor keeps the caller's list and reads the light_theme preference once.
 * onBindViewHolder builds a product address from post_name, groups the price digits with commas,
 * and makes the image open that address with an ACTION_VIEW intent. The title and price views live
 * in adapter fields that every new holder overwrites, so binding looks them up again from the row.
 * add, remove and select only notify RecyclerView.
 */
package ir.soldeno.mankan.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.sync.DBController;

import java.util.HashMap;
import java.util.List;

public class ProductPlanAdapter extends RecyclerView.Adapter<ProductPlanAdapter.ViewHolder> {

    private String TAG = "GoalPlanAdapter";
    private DBController db_logs;
    private SharedPreferences state_panel;
    private boolean light_theme, size_small;
    private Context mContext;
    private Typeface typeface, typeface_Medium, typeface_Bold, icon;
    private List<HashMap<String, Object>> values;
    private FontCalculator fontCalc;
    private TextView PostTitle, ProductPrice;
    private int mPos;
    private int GoalCalori;
    private double bmr;
    private String ShamsiDate, sex, age, height, weight;
    private int act, sen, pixels;
    private HashMap<String, String> mlogs;

    /**
     * The list is kept by reference, and the theme flag and date are read once here.
     */
    public ProductPlanAdapter(Context context, final List<HashMap<String, Object>> myDataset, boolean small) {
        fontCalc = new FontCalculator();
        ShamsiDate = PersianDate.getCurrentShamsidate();
        db_logs = new DBController(context);
        size_small = small;
        state_panel = PreferenceManager.getDefaultSharedPreferences(context);
        light_theme = state_panel.getBoolean("light_theme", false);
        values = myDataset;
        mContext = context;
    }

    /**
     * Reports an insert at position without touching the list. item is ignored.
     */
    public void add(int position, String item) {
        notifyItemInserted(position);
    }

    public void remove(int position) {
        notifyItemRemoved(position);
    }

    /**
     * Stores the selected position and rebinds only that row.
     */
    public void select(int position) {
        mPos = position;
        notifyItemChanged(position);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, ribonImg;
        public View layout;

        private ViewHolder(View v) {
            super(v);
            layout = v;
            imageView = (ImageView) v.findViewById(R.id.img_head_list_w_state);
            // Assigning the adapter fields here only holds true for the newest holder, so
            // onBindViewHolder repeats the lookup from the bound row.
            PostTitle = (TextView) v.findViewById(R.id.Post_Title);
            ProductPrice = (TextView) v.findViewById(R.id.Product_price);
            // The ribbon image is kept per holder, because binding toggles its visibility for each
            // product.
            ribonImg = (ImageView) v.findViewById(R.id.ribon_img);

        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vertical_product_frame_list, parent, false);
        return new ProductPlanAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ProductPlanAdapter.ViewHolder holder, final int position) {
        // The medium font is used for the title and the bold font for the price.
        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        icon = fontCalc.icon();
        String post_id;
        String post_title;
        String permalink;
        String img_url;
        String price;
        String product_url;
        String stock;

        // Every key must be present, or toString throws NullPointerException.
        post_id = values.get(position).get("ID").toString();
        post_title = values.get(position).get("post_title").toString();
        permalink = values.get(position).get("post_name").toString();
        img_url = values.get(position).get("img_url").toString();
        // post_name is inserted into the path as is, and fixed query parameters mark the visit as
        // coming from the app.
        product_url = "https://www.shop.example/product/" + permalink + "?utm_medium=app&utm_source=App-Mag";
        price = values.get(position).get("price").toString();
        stock = values.get(position).get("stock").toString();
        // The image is cropped to the view's size, with the same gradient drawable shown while
        // loading and on failure.
        Picasso.get()
                .load(img_url)
                .fit()
                .centerCrop()
                .transform(new RoundedTransformation(28, 0))
                .placeholder(R.drawable.round_shape_all_gredeint_vertical_dark)
                .error(R.drawable.round_shape_all_gredeint_vertical_dark)
                .into(holder.imageView);


        // Both views are found from the holder's own layout so that the text goes into the row
        // being bound.
        PostTitle = (TextView) holder.layout.findViewById(R.id.Post_Title);
        ProductPrice = (TextView) holder.layout.findViewById(R.id.Product_price);
        PostTitle.setTypeface(typeface_Medium);
        PostTitle.setText(post_title);

        ProductPrice.setTypeface(typeface_Bold);
        String finalPrice;
        String part1, part2;

        // put a thousands separator before every group of three digits
        finalPrice = "";
        // Peels off the last three characters on each pass. For example, "1234567" gives ",567"
        // with "1234" left, then ",234,567" with "1" left, and then the loop stops.
        while (price.length() > 3) {
            part1 = price.substring(0, price.length() - 3);
            part2 = price.substring(price.length() - 3, price.length());

            finalPrice = "," + part2 + finalPrice;
            price = part1;
        }
        // The remaining one to three leading characters go in front, giving "1,234,567". A price
        // of three characters or fewer skips the loop and is shown unchanged.
        finalPrice = price + finalPrice;

        // A fixed unit word is appended after a space.
        ProductPrice.setText(finalPrice + " تومان");

        // The ribbon shows only when stock equals outofstock, ignoring case. Both branches set the
        // visibility, so a reused holder never keeps the previous product's state, and INVISIBLE
        // keeps the ribbon's space in the layout.
        if (stock.equalsIgnoreCase("outofstock")) {
            holder.ribonImg.setVisibility(View.VISIBLE);
        } else {
            holder.ribonImg.setVisibility(View.INVISIBLE);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the product address built at bind time. startActivity throws
                // ActivityNotFoundException if no app can handle it.
                Intent act = new Intent(Intent.ACTION_VIEW, Uri.parse(product_url));
                mContext.startActivity(act);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {

        // Every position gets a distinct view type, so a recycled holder only returns to its own
        // position.
        return position;
    }

    /**
     * Copies the bitmap into a new ARGB_8888 bitmap through a saturation 0.4 colour filter, which
     * mutes the colours rather than removing them. The source bitmap is left unchanged.
     */
    private Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.4f);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The size comes from the shared list, so it counts any caller edits made before a notify
        // call.
        return values.size();
    }


}
