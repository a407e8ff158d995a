/*
 * Shows posts, each a map with ID, post_title, img_url and guid entries, as rows with a rounded,
 * cropped image loaded by Picasso and a title in the medium font from FontCalculator. The
 * constructor keeps the caller's list and reads the light_theme preference once. onBindViewHolder
 * fills one row per position and makes the image open the guid address with an ACTION_VIEW intent.
 * The title view is kept in an adapter field that every new holder overwrites, so binding looks it
 * up again from the bound row before use. add, remove and select only notify RecyclerView of
 * changes already made to the list.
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

import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.sync.DBController;

import java.util.HashMap;
import java.util.List;

public class PostPlanAdapter extends RecyclerView.Adapter<PostPlanAdapter.ViewHolder> {

    private String TAG = "PostPlanAdapter_tag";
    private DBController db_logs;
    private SharedPreferences state_panel;
    private boolean light_theme, size_small;
    private Context mContext;
    private Typeface typeface, typeface_Medium, typeface_Bold, icon;
    private List<HashMap<String, Object>> values;
    private FontCalculator fontCalc;
    private TextView PostTitle;
    private int mPos;
    private String ShamsiDate;
    private double bmr;

    /**
     * The theme flag is true only when the stored light_theme boolean is true. A missing key
     * counts as false.
     */
    public PostPlanAdapter(Context context, final List<HashMap<String, Object>> myDataset, boolean small) {
        fontCalc = new FontCalculator();
        ShamsiDate = PersianDate.getCurrentShamsidate();
        db_logs = new DBController(context);
        size_small = small;
        state_panel = PreferenceManager.getDefaultSharedPreferences(context);
        if (state_panel.getBoolean("light_theme", false)) {
            light_theme = true;
        } else {
            light_theme = false;
        }
        values = myDataset;
        mContext = context;
    }

    /**
     * item is ignored. Only the insert at position is reported, so the list must already contain
     * the new entry.
     */
    public void add(int position, String item) {
        notifyItemInserted(position);
    }

    public void remove(int position) {
        notifyItemRemoved(position);
    }

    /**
     * Remembers the selected position and asks RecyclerView to rebind that single row.
     */
    public void select(int position) {
        mPos = position;
        notifyItemChanged(position);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        public View layout;

        private ViewHolder(View v) {
            super(v);
            layout = v;
            imageView = (ImageView) v.findViewById(R.id.img_head_list_w_state);
            // This writes the adapter-wide PostTitle field, so once several holders exist it
            // points at the newest one. That is why onBindViewHolder looks the title up again.
            PostTitle = (TextView) v.findViewById(R.id.Post_Title);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vertical_post_frame_list, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Fonts are fetched from FontCalculator on every bind. Only the medium one is applied in
        // this method.
        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        icon = fontCalc.icon();
        String post_id;
        String post_title;
        String guid;
        String img_url;

        // Every key must be present, or toString throws NullPointerException.
        post_id = values.get(position).get("ID").toString();
        post_title = values.get(position).get("post_title").toString();
        img_url = values.get(position).get("img_url").toString();
        guid = values.get(position).get("guid").toString();
        // Logs the image address through the HTTP library's logger under this adapter's tag.
        AsyncHttpClient.log.d(TAG, "img_url: " + img_url);
        // fit and centerCrop scale the image to the ImageView's measured size. The same gradient
        // drawable is shown while the image loads and when the load fails.
        Picasso.get()
                .load(img_url)
                .fit()
                .centerCrop()
                .transform(new RoundedTransformation(28, 0))
                .placeholder(R.drawable.round_shape_all_gredeint_vertical_dark)
                .error(R.drawable.round_shape_all_gredeint_vertical_dark)
                .into(holder.imageView);


        // Looks the title up from this holder's own row, so the text lands in the row being bound
        // rather than in the view the shared field last pointed to.
        PostTitle = (TextView) holder.layout.findViewById(R.id.Post_Title);
        PostTitle.setTypeface(typeface_Medium);
        PostTitle.setText(post_title);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // guid is used directly as the link. If no installed app can handle the address,
                // startActivity throws ActivityNotFoundException.
                Intent act = new Intent(Intent.ACTION_VIEW, Uri.parse(guid));
                mContext.startActivity(act);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, so holders are only reused for the position they
        // were created for.
        return position;
    }

    /**
     * Draws the bitmap into a new ARGB_8888 bitmap of the same size through a colour filter with
     * saturation 0.4. Colours are muted rather than fully removed, and the source bitmap is not
     * changed.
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
        // The size is read from the shared list on each call.
        return values.size();
    }


}
