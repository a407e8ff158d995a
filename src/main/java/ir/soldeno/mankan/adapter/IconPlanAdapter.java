/*
 * Binds a list of calculator entries, each a map from string keys to values, into rows inflated
 * from the calculator_list layout. Each row shows an icon glyph and a title in fonts loaded from
 * app assets. The constructor keeps the caller's list and reads the light_theme preference once.
 * onBindViewHolder reads one map per position, picks the icon's rounded background from calc_id,
 * and makes a tap open the entry's url in a Custom Tab. The add, remove and select methods only
 * notify RecyclerView, so the caller must change the list before calling them.
 */
package ir.soldeno.mankan.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.ColorCalculate;
import ir.soldeno.mankan.sync.DBController;

import java.util.HashMap;
import java.util.List;

public class IconPlanAdapter extends RecyclerView.Adapter<IconPlanAdapter.ViewHolder> {

    private String TAG = "GoalPlanAdapter";
    private DBController db_logs;
    private SharedPreferences state_panel;
    private boolean light_theme, size_small;
    private Context mContext;
    private List<HashMap<String, Object>> values;
    private Typeface Icon, Yekan;
    private ColorCalculate myTheme;
    private TextView PostTitle;
    private int mPos;
    private int GoalCalori;
    private double bmr;
    private String ShamsiDate, sex, age, height, weight;
    private int act, sen, pixels;
    private HashMap<String, String> mlogs;

    /**
     * The list is held by reference rather than copied, so the caller's later edits appear after a
     * notify call. The theme flag and the Shamsi date are captured here once and do not follow
     * later changes.
     */
    public IconPlanAdapter(Context context, final List<HashMap<String, Object>> myDataset, boolean small) {
        myTheme = new ColorCalculate();
        ShamsiDate = PersianDate.getCurrentShamsidate();
        db_logs = new DBController(context);
        size_small = small;
        state_panel = PreferenceManager.getDefaultSharedPreferences(context);
        light_theme = state_panel.getBoolean("light_theme", false);
        values = myDataset;
        mContext = context;
    }

    /**
     * item is ignored and only the insert at position is reported, so the entry must already be in
     * the shared list or RecyclerView's count and views will disagree.
     */
    public void add(int position, String item) {
        notifyItemInserted(position);
    }

    public void remove(int position) {
        notifyItemRemoved(position);
    }

    /**
     * Stores the chosen position and rebinds only that one row.
     */
    public void select(int position) {
        mPos = position;
        notifyItemChanged(position);
    }

    /**
     * Holds the icon and title views, found once per inflated row so that binding doesn't search
     * the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView icon, title;
        public View layout;

        private ViewHolder(View v) {
            super(v);
            layout = v;
            icon = (TextView) v.findViewById(R.id.Txt_icon_calculator);
            title = (TextView) v.findViewById(R.id.Txt_title_calculator);
        }
    }

    @Override
    public IconPlanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.calculator_list, parent, false);
        IconPlanAdapter.ViewHolder vh = new IconPlanAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final IconPlanAdapter.ViewHolder holder, final int position) {

        // Both typefaces are created from asset files on every bind and kept in fields shared by
        // all rows.
        Yekan = Typeface.createFromAsset(mContext.getAssets(), "fonts/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(mContext.getAssets(), "fonts/socicon.ttf");

        String title;
        String img;
        String url;
        String list_type;
        int calc_id;

        // Each map must hold list_type, img, calc_id, title and url. A missing key throws
        // NullPointerException at toString, and a calc_id that is not an integer string throws
        // NumberFormatException.
        list_type = values.get(position).get("list_type").toString();
        img = values.get(position).get("img").toString();
        calc_id = Integer.parseInt(values.get(position).get("calc_id").toString());
        title = values.get(position).get("title").toString();
        url = values.get(position).get("url").toString();

        // img is set as plain text and is drawn with the icon typeface applied below.
        holder.icon.setText(img);
        holder.title.setText(title);
        // background colour depends on which calculator the item opens
        switch (calc_id) {
            // Ids 0 to 5 each pick one drawable. Any other id matches no case and leaves whatever
            // background the view already had.
            case 0 :
                holder.icon.setBackgroundResource(R.drawable.round_shape_all_calc_bmi);
                break;
            case 1 :
                holder.icon.setBackgroundResource(R.drawable.round_shape_all_calc_bmr);
                break;
            case 2 :
                holder.icon.setBackgroundResource(R.drawable.round_shape_all_calc_sk);
                break;
            case 3 :
                holder.icon.setBackgroundResource(R.drawable.round_shape_all_calc_fat);
                break;
            case 4 :
                holder.icon.setBackgroundResource(R.drawable.round_shape_all_calc_whr);
                break;
            case 5 :
                holder.icon.setBackgroundResource(R.drawable.round_shape_all_calc_bodyshape);
                break;
        }
        holder.icon.setTypeface(Icon);
        holder.title.setTypeface(Yekan);
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On tap the icon starts the image_button animation and, in the same call, opens
                // the url captured at bind time in a Custom Tab. The launch does not wait for the
                // animation to finish.
                final Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.image_button);
                holder.icon.startAnimation(myAnim);
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(mContext, Uri.parse(url));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position gives every row its own view type, so RecyclerView only hands a
        // recycled holder back to the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, which is why add and remove must follow
        // changes made to it.
        return values.size();
    }
}
