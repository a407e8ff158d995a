/*
 * Shows workout programs as cards, each with an image looked up by drawable name, a start-day
 * label from WorkoutCalculator and a looping arrow nudge tinted by program type. Tapping the image
 * goes one of three ways. An active program opens the workout page when the user is premium and
 * the purchase page when not, and an inactive one opens CtaActivity. The more button opens the
 * program overview page. Premium and fasting status are read into adapter fields each time a
 * ViewHolder is built, so clicks use whatever value the latest holder creation stored.
 */
package ir.soldeno.mankan.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.PremiumCalculator;
import ir.soldeno.mankan.calculator.WorkoutCalculator;
import ir.soldeno.mankan.calculator.WristCalculator;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.workout.workout_master_page;
import ir.soldeno.mankan.workout.workout_program_master_page;

import java.util.HashMap;
import java.util.List;

public class ProgramWorkoutPlanAdapter extends RecyclerView.Adapter<ProgramWorkoutPlanAdapter.ViewHolder> {
    private String TAG = "ProgramWorkoutPlanAdapter";

    /**
     * Reassigned in each ViewHolder constructor, so it holds the base layout of the most recently
     * created card.
     */
    private RelativeLayout relative_base;
    private List<HashMap<String, Object>> values;
    private Context mContext;
    private FontCalculator fontCalc = new FontCalculator();
    private Typeface typeface, typeface_Medium, typeface_Bold,Icon;
    private int pixels, mPos;
    private int GoalCalori;
    private SharedPreferences state_panel;
    /**
     * size_small decides only whether each holder looks up Txt_active.
     */
    private boolean light_theme, size_small;
    /**
     * Starts as "16:8" but becomes "" after getFastStatus when the preference is missing.
     */
    private String hourFastType = "16:8";
    private boolean ifFast = false;
    private PremiumCalculator calcPremium = new PremiumCalculator();
    /**
     * Set by checkPremium during holder creation and read by the image click listener when the tap
     * happens.
     */
    private boolean premium;
    private String ShamsiDate = PersianDate.getCurrentShamsidate();
    private DBController db_logs;
    private WristCalculator wristCalc;
    private WorkoutCalculator workoutCalc;
    private GoalCalculator goalCalc;


    /**
     * GoalCalculator receives the Shamsi date captured when the adapter's fields were set up.
     */
    public ProgramWorkoutPlanAdapter(Context context, List<HashMap<String, Object>> myDataset, boolean size) {
        db_logs = new DBController(context);
        wristCalc = new WristCalculator();
        workoutCalc = new WorkoutCalculator();
        this.size_small = size;
        this.state_panel = PreferenceManager.getDefaultSharedPreferences(context);
        this.light_theme = state_panel.getBoolean("light_theme", false);
        values = myDataset;
        mContext = context;
        goalCalc = new GoalCalculator(ShamsiDate);
    }

    /**
     * Only notifies the RecyclerView, so the caller must change values first.
     */
    public void add(int position, String item) {
        notifyItemInserted(position);
    }

    public void remove(int position) {
        notifyItemRemoved(position);
    }

    /**
     * Stores the position in mPos, logs it and rebinds that item.
     */
    public void select(int position) {
        mPos = position;
        Log.d(TAG, "select: " + mPos);
        notifyItemChanged(position);
    }

    @Override
    public ProgramWorkoutPlanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d(TAG, "onCreateViewHolder");
        View view = inflater.inflate(R.layout.workout_list_workout_program_state, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder");
        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();
        // Each of these keys must be present and non-null in the row, since toString is called on
        // it.
        String img = values.get(position).get("img").toString();
        String program_id = values.get(position).get("program_id").toString();
        String active = values.get(position).get("active").toString();
        String desc = values.get(position).get("desc").toString();
        String type = values.get(position).get("type").toString();
        String program = values.get(position).get("program").toString();
        // The day number comes from WorkoutCalculator, worked out from the row's program value.
        int program_day = workoutCalc.getNewProgramDay(program ,31);

        goalCalc.ifWeightLoss();
        goalCalc.ifWeightGain();

        goalCalc.if_stop();
        goalCalc.goalSinosType();
        goalCalc.ifFast();
        goalCalc.fastType();
        goalCalc.fastTime();



        // Starts a new infinite nudge animation on every bind, cancelling the one the holder
        // already runs.
        if (holder.arrowAnimator != null) {
            holder.arrowAnimator.cancel();
        }
        // Moves the arrow 8 px left and back over 700 ms, repeating with no end. The holder keeps
        // the animator so the next bind can stop it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.imgArrow, "translationX",  0.0f, -8f , 0.0f);
        animator.setDuration(700);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        holder.arrowAnimator = animator;
        animator.start();


        // One color per program type, used for the start button text and the arrow tint.
        int color_item = workoutCalc.getColorWorkout(type);
        String imageName = "drawable/" + img;
        // Resolves "drawable/<img>" against this package. Resources.getIdentifier returns 0 when
        // no drawable has that name.
        int pic_id = mContext.getResources().getIdentifier(imageName, null, mContext.getPackageName());

        holder.imageView.setImageResource(pic_id);
        // Only an active value of "true", in any case, shows the more button.
        if(active.equalsIgnoreCase("true")){
            holder.btnProgressMore.setVisibility(View.VISIBLE);
        }else{
            holder.btnProgressMore.setVisibility(View.INVISIBLE);
        }
        holder.btnStartWorkout.setTextColor(color_item);
        // Day 1 gets its own first-day wording; any other day shows its number.
        if(program_day==1){
            holder.btnStartWorkout.setText("شروع روز اول ");
        }else{
            holder.btnStartWorkout.setText("شروع روز " + program_day);
        }
        holder.imgArrow.setImageTintList(ColorStateList.valueOf(color_item));


        // The listener captures this bind's values, so a recycled card acts on the program it now
        // shows.
        holder.imageView.setOnClickListener(view -> {
            if (active.equalsIgnoreCase("true")) {
                if (premium) {
                    // The program name is loaded by program_id when the tap happens, not at bind
                    // time.
                    String program_name = workoutCalc.load_program_day_db(program_id);
                    Intent intent = new Intent(mContext, workout_master_page.class);
                    // The workout page gets an empty workout_id, the day as text and a program
                    // flag of true.
                    intent.putExtra("workout_id", "");
                    intent.putExtra("workout_day", String.valueOf(program_day));
                    intent.putExtra("program", true);
                    intent.putExtra("program_name", program_name);
                    intent.putExtra("program_id", program_id);
                    intent.putExtra("desc", desc);
                    mContext.startActivity(intent);
                } else {
                        // Non-premium users of an active program go to the purchase page, with
                        // gift_coin set to "-".
                        Intent intent = new Intent(mContext, IAB_reDirect.class);
                        intent.putExtra("gift_coin", "-");
                        mContext.startActivity(intent);
                }
            } else {
                // An inactive program opens CtaActivity with the program id and description.
                Intent intent = new Intent(mContext, CtaActivity.class);
                intent.putExtra("program_id", program_id);
                intent.putExtra("desc", desc);
                mContext.startActivity(intent);
            }
        });


        // Set on every bind even when the button is hidden, so it only fires while the program is
        // active.
        holder.btnProgressMore.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, workout_program_master_page.class);
            intent.putExtra("program_id", program_id);
            mContext.startActivity(intent);
        });


    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        private ImageView imageView,imgArrow;
        private TextView btnProgressMore,btnStartWorkout;
        private TextView Txt_cal_workout, Txt_cal_workout_title, Txt_active;
        /**
         * The animator started by the last bind of this holder, kept so the next bind can cancel
         * it.
         */
        private ObjectAnimator arrowAnimator;

        private ViewHolder(View v) {
            super(v);
            layout = v;
            imageView = (ImageView) v.findViewById(R.id.img_head_list_w_state);
            // Writes the adapter-wide field, not a holder field.
            relative_base = (RelativeLayout) v.findViewById(R.id.relative_base);
            btnProgressMore = (TextView) v.findViewById(R.id.btn_progress_more);
            btnStartWorkout = (TextView) v.findViewById(R.id.btn_start_workout);
            imgArrow = (ImageView) v.findViewById(R.id.img_arrow);
            Txt_cal_workout = (TextView) v.findViewById(R.id.Txt_cal_workout);
            Txt_cal_workout_title = (TextView) v.findViewById(R.id.Txt_cal_workout_title);
            // Txt_active is looked up only for small cards and stays null otherwise.
            if(size_small){
                Txt_active = (TextView) v.findViewById(R.id.Txt_active);


            }


            // Runs for every new holder, so fasting and premium state refresh only as holders are
            // created, not on each bind.
            getFastStatus();
            checkPremium();
        }
    }

    /**
     * Reads the fasting flag, default false, and the fasting type, default "".
     */
    private void getFastStatus() {
        ifFast = state_panel.getBoolean("goal_fast", false);
        hourFastType = state_panel.getString("goal_fast_type", "");
    }

    /**
     * Returns a same-size ARGB_8888 copy drawn at 0.4 saturation, dulling the colors.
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
     * Paints an opaque rounded rectangle with corner radius pixels, then draws the bitmap in
     * SRC_IN mode, so only pixels inside the shape stay. With pixels 10, a 100x100 image loses a
     * 10 px arc at each corner.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color_2 = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so the cut corners stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color_2);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }


    /**
     * Stores PremiumCalculator's answer in the premium field used by the click listener.
     */
    private void checkPremium() {
        premium = calcPremium.ifPremium();
    }

}
