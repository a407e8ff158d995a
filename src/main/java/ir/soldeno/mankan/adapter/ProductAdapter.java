/*
 * Binds product records, one map of string keys per row, into cards of a RecyclerView, in grid or
 * list layout. Each bind fills in the title, loads the image with Picasso, and picks between a
 * discount view and a plain-price view. Both show a four-part installment amount, and the bind
 * then marks stock state. Prices pass through parsePrice for arithmetic and formatPrice for
 * display. Tapping a card opens the product web page, tagged with the UTM source given to the
 * constructor. The price TextView fields are shared by the adapter and re-fetched from the bound
 * holder each time.
 */
package ir.soldeno.mankan.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.sync.DBController;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    private String TAG = "ProductAdapter_TAG";
    /**
     * These views are shared by the whole adapter and reassigned each time a ViewHolder is built
     * and each time one is bound, so binding writes to the views of the holder being bound.
     */
    private TextView PostTitle, ProductPrice, ProductPrice_2;

    /**
     * Rows keyed by name. ID, post_title, img_url, post_name, price and stock are read with
     * toString, so each bound row must hold them non-null; regular_price and sale_price are
     * optional.
     */
    private List<HashMap<String, Object>> values;
    private Context mContext;
    private FontCalculator fontCalc = new FontCalculator();
    private int pixels, mPos;
    private int sen, act;
    private String age, weight, height, sex;
    private int GoalCalori;
    private double bmr;
    private SharedPreferences state_panel;
    /**
     * grid picks the row layout for every holder. offer, when true, gives discounted cards the
     * filled background. light_theme is read once, in the constructor.
     */
    private boolean light_theme, grid,offer;
    private String ShamsiDate = PersianDate.getCurrentShamsidate();

    private HashMap<String, String> mlogs;
    private DBController db_logs;
    /**
     * Appended as the utm_source query value of each product link, next to a fixed utm_medium of
     * app.
     */
    private String utmSource;

    /**
     * The list is kept by reference, so later changes to it reach the RecyclerView only through
     * the notify calls below.
     */
    public ProductAdapter(Context context, List<HashMap<String, Object>> myDataset, boolean if_grid,boolean if_offer,String utm_source) {
        db_logs = new DBController(context);
        this.grid = if_grid;
        this.offer = if_offer;
        utmSource = utm_source;
        this.state_panel = PreferenceManager.getDefaultSharedPreferences(context);
        this.light_theme = state_panel.getBoolean("light_theme", false);
        values = myDataset;
        mContext = context;
    }

    /**
     * Only notifies the RecyclerView and does not touch values, so the caller must insert into the
     * list first.
     */
    public void add(int position, String item) {
        notifyItemInserted(position);
    }

    /**
     * Only notifies, so the row must already be gone from values.
     */
    public void remove(int position) {
        notifyItemRemoved(position);
    }

    /**
     * Stores the position in mPos and asks for that one item to be rebound.
     */
    public void select(int position) {
        mPos = position;
        notifyItemChanged(position);
    }

    @Override
    public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // The layout is fixed by the grid flag given at construction, and viewType does not affect
        // the choice.
        if (grid)
            view = inflater.inflate(R.layout.vertical_product_frame_grid_list, parent, false);
        else
            view = inflater.inflate(R.layout.vertical_product_frame_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        values.get(position).get("ID").toString();
        // Points the shared fields at this holder's views, so the writes below land on the card
        // being bound and not on the last one created.
        PostTitle = holder.layout.findViewById(R.id.Post_Title);
        ProductPrice = holder.layout.findViewById(R.id.Product_price);
        ProductPrice_2 = holder.layout.findViewById(R.id.Product_price_2);
        String title = values.get(position).get("post_title").toString();
        String productImgUrl = values.get(position).get("img_url").toString();
        String slug = values.get(position).get("post_name").toString();
        // The slug is joined into the page path as it stands, with no encoding, so it must already
        // be URL-safe.
        String productUrl = "https://www.store.example/product/" + slug +"?utm_medium=app&utm_source=" +utmSource;
        String price = values.get(position).get("price").toString();
        String offerPrice = "0", stock, regularPrice = "0";
        // Stays "0" when the key is missing or null, and "0" parses to 0, which turns off the
        // discount branch.
        if (values.get(position).containsKey("regular_price") && values.get(position).get("regular_price") != null)
            regularPrice = values.get(position).get("regular_price").toString();

        // A sale price stored as the text "null", in any case, is treated like a missing one.
        if (values.get(position).containsKey("sale_price") && values.get(position).get("sale_price") != null && !values.get(position).get("sale_price").toString().equalsIgnoreCase("null"))
            offerPrice = values.get(position).get("sale_price").toString();
        stock = values.get(position).get("stock").toString();


        PostTitle.setText(title);

        // fit and centerCrop scale the image to the view's measured size, and the same gradient
        // drawable shows while loading and on failure.
        Picasso.get().load(productImgUrl)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.round_shape_all_gredeint_vertical_dark)
                .error(R.drawable.round_shape_all_gredeint_vertical_dark)
                .into(holder.imageView);

        // Commas are removed before parsing, and empty or other non-numeric text counts as 0.
        double regularPriceInt = parsePrice(regularPrice);
        double priceInt = parsePrice(offerPrice);
        // A discount shows only when the regular price exceeds the sale price. A missing sale
        // price counts as 0 and shows no discount.
        if (priceInt > 0 && regularPriceInt > priceInt) {
            // Worked case: regular 200,000 and sale 150,000 show a 25% badge, a main price of
            // 150,000 and an installment of 37,500.
            if(offer) holder.relativeBase.setBackgroundResource(R.drawable.round_shape_all);
            ProductPrice_2.setText(formatPrice(regularPrice) + " تومان");
            ProductPrice_2.setPaintFlags(ProductPrice_2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.ProductOfferBtn.setVisibility(View.VISIBLE);
            // The fraction off is truncated by the int cast, so 300 down to 200 gives 0.333 and
            // shows 33%.
            double sod = (regularPriceInt - priceInt) / regularPriceInt;
            int percent = (int) (sod * 100);
            holder.ProductOfferBtn.setText(percent+"% " + "تخفیف");
            // The main price label below then shows the sale price instead of the price entry.
            price = offerPrice;
            // A quarter of the price, truncated to a whole number before formatting, so 10,001
            // gives 2500.
            String CreditPriceItem = String.valueOf((int)(priceInt / 4));
            holder.ProductCredit.setText("4 قسطِ "+formatPrice(CreditPriceItem));
        } else {
            // Rows without a discount always get the gray outline background, whatever the offer
            // flag is.
            holder.relativeBase.setBackgroundResource(R.drawable.round_shape_all_outline_gray_2);
            ProductPrice_2.setVisibility(View.INVISIBLE);
            holder.ProductOfferBtn.setVisibility(View.INVISIBLE);
            // Here price is the original "price" entry, read the same way as the other prices.
            double priceInt2 = parsePrice(price);
            String CreditPriceItem = String.valueOf((int)(priceInt2 / 4));
            holder.ProductCredit.setText("4 قسطِ "+formatPrice(CreditPriceItem));
        }

        try {
                // formatPrice handles bad numbers itself and returns its input unchanged, so
                // "1500000" becomes "1,500,000" while "1500.5" stays as written.
                ProductPrice.setText(formatPrice(price) + " تومان");
        }catch (NumberFormatException e) {
            ProductPrice.setText(price + " تومان");
        }

        // A stock value of "outofstock", in any case, turns the button into the red out-of-stock
        // label and hides the price and the badge. Any other value restores the buy label and
        // shows the price.
        if (stock.equalsIgnoreCase("outofstock")){
            holder.buyBtn.setText("ناموجود");
            ProductPrice.setVisibility(View.INVISIBLE);
            holder.buyBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.buyBtn.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.red_darker)));
            holder.ProductOfferBtn.setVisibility(View.INVISIBLE);


        }else{
            holder.buyBtn.setText("خرید");
            ProductPrice.setVisibility(View.VISIBLE);
            holder.buyBtn.setTextColor(ContextCompat.getColor(mContext, R.color.Gray_7));
            holder.buyBtn.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.egg)));

        }

        // The link is captured per bind, so a recycled card opens the product it now shows.
        holder.relativeBase.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(productUrl));
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the position it
     * was first made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up each card's views once, so binds do not have to search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        private RoundedImageView imageView;
        private TextView buyBtn;
        private RelativeLayout relativeBase;
        private TextView ProductOfferBtn;
        private TextView ProductCredit;

        private ViewHolder(View v) {
            super(v);
            layout = v;
            imageView = v.findViewById(R.id.img_head_list_w_state);
            // These writes go to the adapter-wide fields and are overwritten by the next holder
            // built or bound.
            PostTitle = v.findViewById(R.id.Post_Title);
            ProductPrice = v.findViewById(R.id.Product_price);
            ProductPrice_2 = v.findViewById(R.id.Product_price_2);
            buyBtn = v.findViewById(R.id.Product_buy_btn);
            relativeBase = v.findViewById(R.id.relative_base_product);

            ProductOfferBtn = v.findViewById(R.id.Product_offer_btn);
            ProductCredit = v.findViewById(R.id.Product_credit);

        }


    }


    /**
     * Draws a same-size ARGB_8888 copy through a color matrix at 0.4 saturation, so colors are
     * dulled rather than fully gray.
     */
    private Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(.4f);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }
    /**
     * Strips commas and spaces before parsing, so "1,250,000" gives 1250000.0, and any text that
     * is not a number, such as "" or "abc", gives 0.
     */
    private double parsePrice(String value) {
        try {
            return Double.parseDouble(value.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns "0" for null or empty input. Otherwise it reformats a whole number with US comma
     * grouping, so "12500" becomes "12,500", and returns any other text unchanged.
     */
    private String formatPrice(String currentValue) {
        if (currentValue != null && !currentValue.isEmpty()) {
            String fixedValue = currentValue.replace(",", "").trim();
            try {
                long amount = Long.parseLong(fixedValue);
                currentValue = NumberFormat.getNumberInstance(Locale.US).format(amount);
            } catch (NumberFormatException ignored) {
            }
            return currentValue;
        } else {
            return "0";
        }
    }

}
