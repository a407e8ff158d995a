/*
 * Binds a list of BannerItem objects into item_banner rows. Each row loads the item's image with
 * Picasso and shows the action button label, hiding the button container when the label is empty.
 * A tap anywhere on the row is sent to OnBannerClickListener with the bound item. The caller's
 * list is kept by reference, so binding and getItemCount follow whatever that list holds.
 */
package ir.soldeno.mankan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.soldeno.mankan.R;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    /**
     * Shared with the caller, so any change to it needs a notify call on this adapter.
     */
    private final List<BannerItem> bannerList;
    private final OnBannerClickListener listener;

    public interface OnBannerClickListener {
        void onBannerClick(BannerItem item);
    }

    public BannerAdapter(List<BannerItem> bannerList, OnBannerClickListener listener) {
        this.bannerList = bannerList;
        this.listener = listener;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        BannerItem item = bannerList.get(position);

        // INVISIBLE rather than GONE keeps the button's space, so rows with and without a button
        // keep the same layout.
        if (item.getActionBtn().equalsIgnoreCase("")) {
            holder.bannerButton.setVisibility(View.INVISIBLE);
        } else {
            holder.bannerButton.setVisibility(View.VISIBLE);
        }
        holder.titleBtn.setText(item.getActionBtn());
        // نمایش عکس
        Picasso.get().load(item.getImage()).into(holder.image);

        // هندلر کلیک
        holder.itemView.setOnClickListener(v -> {
            // With no listener the tap is ignored; the lambda captures the item bound at this
            // time, not its position.
            if (listener != null) listener.onBannerClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding does no view searches.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleBtn;
        LinearLayout bannerButton;

        public BannerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.bannerImage); // id عکس
            titleBtn = itemView.findViewById(R.id.btn_start_workout);
            bannerButton = itemView.findViewById(R.id.banner_button);
        }
    }
}
