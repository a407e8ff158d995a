/*
 * Shows brand titles, read from maps under the "brand_title" key, as a horizontal row of
 * single-select chips. mPos holds the selected row, or -1 when nothing is selected. A tap on the
 * selected chip clears it and a tap on another chip moves the selection; either way only the
 * affected rows are rebound and the new position, or -1, goes to OnItemClickListener.
 * selectFromOutside and selectByBrandTitle set the selection from code and can skip the listener,
 * while resetSelection clears it without calling the listener.
 */
package ir.soldeno.mankan.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;

import java.util.HashMap;
import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder> {
    private List<HashMap<String, Object>> values;
    /**
     * Only -1 or a valid row index is stored here, because taps read the bound position and
     * selectFromOutside rejects out-of-range values.
     */
    private int mPos = -1;
    private String TAG = "BrandAdapter";
    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {
        // each data item is just a string in this case
        private TextView TxtTitle;
        public View layout;

        private ViewHolder(View v) {
            super(v);
            layout = v;
            TxtTitle = (TextView) v.findViewById(R.id.text_title);
        }
    }
    private Context mContext;
    private OnItemClickListener listener;
    private Typeface Yekan, Icon;

    /**
     * Only notifies RecyclerView and does not touch values, so the caller must already have
     * inserted or removed the row in the shared list.
     */
    public void add(int position, String item) {
        notifyItemInserted(position);
    }

    public void remove(int position) {
        notifyItemRemoved(position);
    }

    private String ShamsiDate;
    private int selectedColor = Color.WHITE;

    public BrandAdapter(Context mContext, List<HashMap<String, Object>> myDataset) {
        this.mContext = mContext;
        ShamsiDate = PersianDate.getCurrentShamsidate();
        state_panel = PreferenceManager.getDefaultSharedPreferences(mContext);
        light_theme = state_panel.getBoolean("light_theme", false);
        if (values != null) {
            values.clear();
            values.addAll(myDataset);
            notifyDataSetChanged();
        } else {
            // The caller's list is kept by reference, not copied.
            values = myDataset;
        }
        // Fonts are loaded once per adapter here rather than on every bind.
        Yekan = Typeface.createFromAsset(mContext.getAssets(), "fonts/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(mContext.getAssets(), "fonts/socicon.ttf");
    }
    private SharedPreferences state_panel;

    private boolean light_theme;

    // Create new views (invoked by the layout manager)
    @Override
    public BrandAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.text_base_horizontal_listview, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(BrandAdapter.ViewHolder holder, final int position) {
        // Each map must hold a non-null "brand_title", because toString() is called on it
        // directly.
        String brand_title = values.get(position).get("brand_title").toString();
        holder.TxtTitle.setTypeface(Yekan);
        holder.TxtTitle.setText(brand_title);
        if (mPos == position) {
            holder.TxtTitle.getBackground().setTint(selectedColor);
            holder.TxtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.Gray_7));
        } else {
            holder.TxtTitle.getBackground().setTint(ContextCompat.getColor(mContext, R.color.BACKGROUND_COLOR_half));
            holder.TxtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.TEXT_COLOR_2));

        }
        holder.TxtTitle.setOnClickListener(v -> {
            // Reads the position at click time, because rows may have shifted since binding;
            // NO_POSITION means the holder is no longer bound and the tap is dropped.
            int clickedPosition = holder.getBindingAdapterPosition();
            if (clickedPosition == RecyclerView.NO_POSITION) return;
            Animation animZoomIn = AnimationUtils.loadAnimation(mContext, R.anim.image_button);
            holder.TxtTitle.startAnimation(animZoomIn);
            // clicking the selected item again clears the selection
            if (mPos == clickedPosition) {
                mPos = -1;
                notifyItemChanged(clickedPosition);
                if (listener != null) {
                    listener.onTitleClick(-1);
                }
            } else {
                // Example: with mPos at 2, a tap on row 5 stores 5, rebinds rows 2 and 5, and
                // reports 5 to the listener.
                int previousPosition = mPos;
                mPos = clickedPosition;
                // Skipped when nothing was selected, since -1 is not a row.
                if (previousPosition != -1)
                    notifyItemChanged(previousPosition);
                notifyItemChanged(mPos);

                if (listener != null) {
                    listener.onTitleClick(mPos);
                }
            }
        });
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onTitleClick(int position);
    }

    public void resetSelection() {
        mPos = -1;
        // Rebinds every row so the old selection loses its tint, and the listener is not told.
        notifyDataSetChanged();
    }

    /**
     * Unlike a tap, selecting the row that is already selected keeps it selected and rebinds it.
     * Out-of-range positions are ignored.
     */
    public void selectFromOutside(int position, boolean notifyListener) {
        if (position < 0 || position >= getItemCount()) return;
        int previousPosition = mPos;
        mPos = position;
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition);
        }
        notifyItemChanged(mPos);
        if (notifyListener && listener != null) {
            listener.onTitleClick(mPos);
        }
    }

    /**
     * A null title or no match leaves the selection unchanged. Only the first map whose title
     * matches, ignoring case, is selected, and maps without a title are skipped.
     */
    public void selectByBrandTitle(String brandTitle, boolean notifyListener) {
        if (brandTitle == null) return;
        for (int i = 0; i < values.size(); i++) {
            Object titleValue = values.get(i).get("brand_title");
            if (titleValue != null && brandTitle.equalsIgnoreCase(String.valueOf(titleValue))) {
                selectFromOutside(i, notifyListener);
                return;
            }
        }
    }

    public int getSelectedPosition() {
        return mPos;
    }

    /**
     * Rebinds every row so the selected chip picks up the new tint at once.
     */
    public void setSelectedColor(int colorInt) {
        selectedColor = colorInt;
        notifyDataSetChanged();
    }

    /**
     * Ids equal positions, so a row's id changes whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;

    }

}
