/*
 * Each item map needs list_type, url, img (a Drawable, not a name), color (a string
 * Color.parseColor accepts) and title. All five are read with toString or a cast on every bind, so
 * a missing key throws. A click plays the image_button animation and starts the target right away,
 * without waiting for the animation to end.
 */
package ir.soldeno.mankan.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.workout.music_page;

import java.util.HashMap;
import java.util.List;

/**
 * The magazine's shortcut row: each item shows its drawable "img" on its "color" and its "title".
 * A "music" item opens the workout music player; "bank" and "calc" items open their url in a
 * Custom Tab.
 */
public class IconMagAdapter extends RecyclerView.Adapter<IconMagAdapter.ViewHolder> {

    private Context mContext;
    private List<HashMap<String, Object>> values;
    /**
     * Supplies the medium typeface set on every title.
     */
    private FontCalculator fontCalc = new FontCalculator();

    public IconMagAdapter(Context context, final List<HashMap<String, Object>> myDataset, boolean small) {
        mContext = context;
        values = myDataset;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;

        private ViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.img_icon_mag);
            title = (TextView) v.findViewById(R.id.Txt_title_icon_mag);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_mag_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HashMap<String, Object> item = values.get(position);
        // url is read even for "music" items, so those rows need a url entry too.
        final String list_type = item.get("list_type").toString();
        final String url = item.get("url").toString();
        holder.icon.setImageDrawable((Drawable) item.get("img"));
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything it cannot parse.
        holder.icon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(item.get("color").toString())));
        holder.title.setText(item.get("title").toString());
        holder.title.setTypeface(fontCalc.typeface_Medium());
        // A new listener is set on every bind, so a recycled holder never keeps one from an
        // earlier row.
        holder.icon.setOnClickListener(view -> {
            Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.image_button);
            holder.icon.startAnimation(myAnim);
            // Any list_type other than music, in any letter case, takes the Custom Tab path; e.g.
            // "bank", "calc" or an unknown type all open url.
            if (list_type.equalsIgnoreCase("music")) {
                mContext.startActivity(new Intent(mContext, music_page.class));
            } else {
                // Builds a default Custom Tab with no toolbar colour or other options.
                new CustomTabsIntent.Builder().build().launchUrl(mContext, Uri.parse(url));
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
