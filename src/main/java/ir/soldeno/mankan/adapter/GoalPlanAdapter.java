/*
 * Each row is a map read by key on every bind: "img" names a drawable, "goal_id" is parsed as an
 * int, and "list_type" decides whether the image is clickable. Goal clicks start CtaActivity with
 * the shifted id as a String extra.
 */
package ir.soldeno.mankan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.R;

import java.util.HashMap;
import java.util.List;

/**
 * Carousel of fasting plans (Plan_Panel): "goal_header" rows show only their image, "goal" rows
 * (goal_id 4-9) open the plan's CTA page, whose goal_id is 6 more (CtaActivity 10-15).
 */
public class GoalPlanAdapter extends RecyclerView.Adapter<GoalPlanAdapter.ViewHolder> {

    private Context mContext;
    private List<HashMap<String, Object>> values;

    public GoalPlanAdapter(Context context, final List<HashMap<String, Object>> myDataset, boolean small) {
        mContext = context;
        values = myDataset;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        private ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.img_goal_plan);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.goal_plan_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // img is a drawable name, not a resource id.
        String img = values.get(position).get("img").toString();
        // Parsed on every bind; a goal_id that is not numeric throws NumberFormatException here.
        final int goal_id = Integer.parseInt(values.get(position).get("goal_id").toString());
        // Looks the drawable up by name at run time; getIdentifier returns 0 when no drawable has
        // that name.
        holder.imageView.setImageResource(mContext.getResources().getIdentifier("drawable/" + img, null, mContext.getPackageName()));
        if (values.get(position).get("list_type").toString().equalsIgnoreCase("goal")) {
            holder.imageView.setOnClickListener(view -> {
                Intent show_cta = new Intent(mContext, CtaActivity.class);
                // Sent as a String; e.g. goal_id 4 opens CtaActivity with "10".
                show_cta.putExtra("goal_id", String.valueOf(goal_id + 6));
                mContext.startActivity(show_cta);
            });
        } else {
            // A recycled holder may still carry a listener from an earlier goal row, so header
            // rows clear it.
            holder.imageView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
