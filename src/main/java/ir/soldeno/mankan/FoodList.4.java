package ir.soldeno.mankan;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Public_class.RepeatListener;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.HashMap;
import java.util.Objects;

public class FoodList extends AppCompatActivity {
    private double energy_G, protein_G, carb_G, fiber_G, fat_G, salt_G, sugar_G, sfat_G, unsfat_G;
    private double energy_L_1, protein_L_1, carb_L_1, fiber_L_1, fat_L_1, salt_L_1, sugar_L_1, sfat_L_1, unsfat_L_1;
    private double energy_L_2, protein_L_2, carb_L_2, fiber_L_2, fat_L_2, salt_L_2, sugar_L_2, sfat_L_2, unsfat_L_2;
    private double energy_Sad, protein_Sad, carb_Sad, fiber_Sad, fat_Sad, salt_Sad, sugar_Sad, sfat_Sad, unsfat_Sad;
    private double change_Rate_1, change_Rate_2;
    private int gram;
    private boolean edit_status;
    // Negative unit counts stand for fractions: -1 = 3/4, -2 = 2/3, -3 = 1/2, -4 = 1/3, -5 = 1/4
    private float local_1 = 0f, local_2 = 0f, local_f_1 = 0f, local_f_2 = 0f;
    private String Date;
    private String category;
    private DatabaseHandler_Food_Custom db_custom;
    private DBController db_logs;
    private DatabaseHandler_User db_main;
    private boolean NewData;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private HashMap<String, Object> Food;
    private String my_name;
    private String my_id;
    private String meal;
    private int id_edit;
    private float old_energy, old_protein, old_carb, old_fiber, old_fat, old_unsfat, old_sfat, old_salt, old_sugar;
    private int cat;
    private Dialog dialog;
    private Typeface Icon;
    private Typeface Yekan;
    private int id_temp;
    private int bookmarkOn = 0;
    private PieChart pieChart;
    private TextView TxtCatSearch;
    private HashMap<String, String> logs;
    private boolean calersi;
    private boolean cloud;
    private boolean currentDate = true;
    private boolean currentDate_add = true;
    private boolean speechSearch;
    private String speech_meal_string;
    private String speech_unit;
    private String speech_unit_num;
    private boolean ramadan = false;
    private double FoodWeight;
    private EditText TxtInput;


    // Builds and shows the dialog for choosing the meal and the amount of the selected food.
    public void dialog_show() {
        // Each call builds a new dialog and rebinds every listener, so the fields below are the
        // only state that carries over from one food to the next.
        dialog = new Dialog(FoodList.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.food_select_dialog);
        final Animation MyAnim = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Plus_Anim = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Plus_Anim_g = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Plus_Anim_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Plus_Anim_g2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Plus_Anim_gg2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Minha_Anim = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Minha_Anim_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Minha_Anim_g = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation huge = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        final Animation huge_2 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        final Animation AvatarIn = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation AvatarIn_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation AvatarIn_3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation AvatarIn_snck = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation AvatarIn_linear = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        // Reset the amounts and all partial totals, because they are fields and would otherwise
        // keep the values of the previously opened food.
        gram = 0;
        local_2 = 0f;
        local_1 = 0f;
        unsfat_G = 0;
        sfat_G = 0;
        sugar_G = 0;
        salt_G = 0;
        fat_G = 0;
        fiber_G = 0;
        carb_G = 0;
        protein_G = 0;
        energy_G = 0;
        unsfat_L_1 = 0;
        sfat_L_1 = 0;
        sugar_L_1 = 0;
        salt_L_1 = 0;
        fat_L_1 = 0;
        fiber_L_1 = 0;
        carb_L_1 = 0;
        protein_L_1 = 0;
        energy_L_1 = 0;
        unsfat_L_2 = 0;
        sfat_L_2 = 0;
        sugar_L_2 = 0;
        salt_L_2 = 0;
        fat_L_2 = 0;
        fiber_L_2 = 0;
        carb_L_2 = 0;
        protein_L_2 = 0;
        energy_L_2 = 0;

        final RelativeLayout RLC_D_1 = dialog.findViewById(R.id.Relative_c_Dialog_1);
        final RelativeLayout RLC_D_2 = dialog.findViewById(R.id.Relative_c_Dialog_2);
        final RelativeLayout RLC_D_3 = dialog.findViewById(R.id.Relative_c_Dialog_3);
        final RelativeLayout RLC_D_snck_1 = dialog.findViewById(R.id.Relative_c_Dialog_snack_1);
        final RelativeLayout RLC_D_snck_2 = dialog.findViewById(R.id.Relative_c_Dialog_snack_2);
        final RelativeLayout RLC_D_snck_3 = dialog.findViewById(R.id.Relative_c_Dialog_snack_3);
        final TextView Txt_D_snck_1 = dialog.findViewById(R.id.TxtC_Dialog_snack_1);
        final TextView Txt_D_snck_2 = dialog.findViewById(R.id.TxtC_Dialog_snack_2);
        final TextView Txt_D_snck_3 = dialog.findViewById(R.id.TxtC_Dialog_snack_3);
        final LinearLayout L_D_1 = dialog.findViewById(R.id.LinearC_Dialog_1);
        final LinearLayout L_D_2 = dialog.findViewById(R.id.LinearC_Dialog_2);
        final TextView Txt_D_1 = dialog.findViewById(R.id.TxtC_Dialog_1);
        final TextView Txt_D_2 = dialog.findViewById(R.id.TxtC_Dialog_2);
        final TextView Txt_D_3 = dialog.findViewById(R.id.TxtC_Dialog_3);
        final TextView food_name = dialog.findViewById(R.id.Txt_C_Dialog_name);
        final TextView category_name = dialog.findViewById(R.id.Txt_C_Dialog_category);
        final EditText gram_num = dialog.findViewById(R.id.Txt_C_Dialog_Edittext);
        final TextView unit_1 = dialog.findViewById(R.id.Txt_C_Dialog_unit_1);
        final TextView unit_2 = dialog.findViewById(R.id.Txt_C_Dialog_unit_2);
        final TextView unit = dialog.findViewById(R.id.Txt_C_Dialog_gram);
        final TextView plus_1 = dialog.findViewById(R.id.Txt_C_Dialog_plus_1);
        final TextView plus_2 = dialog.findViewById(R.id.Txt_C_Dialog_plus_2);
        final TextView plus = dialog.findViewById(R.id.Txt_C_Dialog_plus_gram);
        final TextView minha_1 = dialog.findViewById(R.id.Txt_C_Dialog_menha_1);
        final TextView minha_2 = dialog.findViewById(R.id.Txt_C_Dialog_menha_2);
        final TextView minha = dialog.findViewById(R.id.Txt_C_Dialog_menha_gram);
        final TextView icon_local_1 = dialog.findViewById(R.id.Txt_C_Dialog_Icon_1);
        final TextView icon_local_2 = dialog.findViewById(R.id.Txt_C_Dialog_Icon_2);
        final TextView energy_kcal = dialog.findViewById(R.id.Txt_C_Dialog_energy);
        final TextView energy = dialog.findViewById(R.id.Txt_C_Dialog_energy_num);
        final TextView protein_g = dialog.findViewById(R.id.Txt_C_Dialog_protein);
        final TextView protein = dialog.findViewById(R.id.Txt_C_Dialog_protein_num);
        final TextView carb_g = dialog.findViewById(R.id.Txt_C_Dialog_carb);
        final TextView carb = dialog.findViewById(R.id.Txt_C_Dialog_carb_num);
        final TextView fiber_g = dialog.findViewById(R.id.Txt_C_Dialog_fiber);
        final TextView fiber = dialog.findViewById(R.id.Txt_C_Dialog_fiber_num);
        final TextView fat_g = dialog.findViewById(R.id.Txt_C_Dialog_fat);
        final TextView fat = dialog.findViewById(R.id.Txt_C_Dialog_fat_num);
        final TextView sugar_g = dialog.findViewById(R.id.Txt_C_Dialog_sugar);
        final TextView sugar = dialog.findViewById(R.id.Txt_C_Dialog_sugar_num);

        final TextView net_carb_g = dialog.findViewById(R.id.Txt_C_Dialog_netcarb);
        final TextView net_carb = dialog.findViewById(R.id.Txt_C_Dialog_netcarb_num);

        final TextView salt_g = dialog.findViewById(R.id.Txt_C_Dialog_salt);
        final TextView salt = dialog.findViewById(R.id.Txt_C_Dialog_salt_num);
        final TextView sfat_g = dialog.findViewById(R.id.Txt_C_Dialog_sfat);
        final TextView sfat = dialog.findViewById(R.id.Txt_C_Dialog_sfat_num);
        final TextView unsfat_g = dialog.findViewById(R.id.Txt_C_Dialog_usfat);
        final TextView unsfat = dialog.findViewById(R.id.Txt_C_Dialog_usfat_num);
        pieChart = dialog.findViewById(R.id.PieChart_dialog);
        final TextView bookmark = dialog.findViewById(R.id.TxtC_dialog_bookmark);
        final TextView add = dialog.findViewById(R.id.TxtC_dialog_add);
        final TextView report = dialog.findViewById(R.id.TxtC_dialog_report);
        final TextView close = dialog.findViewById(R.id.TxtC_dialog_close);
        final TextView accept = dialog.findViewById(R.id.TxtC_dialog_accept);
        final TextView local_1_n = dialog.findViewById(R.id.TxtLocal_Num);
        final TextView local_2_n = dialog.findViewById(R.id.TxtLocal_Num_2);

        Txt_D_1.setTypeface(Yekan);
        Txt_D_2.setTypeface(Yekan);
        Txt_D_3.setTypeface(Yekan);
        food_name.setTypeface(Yekan);
        category_name.setTypeface(Yekan);
        gram_num.setTypeface(Yekan);
        unit.setTypeface(Yekan);
        unit_1.setTypeface(Yekan);
        unit_2.setTypeface(Yekan);
        plus_1.setTypeface(Icon);
        plus_2.setTypeface(Icon);
        plus.setTypeface(Icon);
        minha_1.setTypeface(Icon);
        minha_2.setTypeface(Icon);
        minha.setTypeface(Icon);
        icon_local_1.setTypeface(Icon);
        icon_local_2.setTypeface(Icon);
        energy_kcal.setTypeface(Yekan);
        energy.setTypeface(Yekan);
        protein_g.setTypeface(Yekan);
        protein.setTypeface(Yekan);
        carb_g.setTypeface(Yekan);
        carb.setTypeface(Yekan);
        fiber_g.setTypeface(Yekan);
        fiber.setTypeface(Yekan);
        fat_g.setTypeface(Yekan);
        fat.setTypeface(Yekan);
        sugar_g.setTypeface(Yekan);
        sugar.setTypeface(Yekan);
        net_carb_g.setTypeface(Yekan);
        net_carb.setTypeface(Yekan);
        salt_g.setTypeface(Yekan);
        salt.setTypeface(Yekan);
        sfat_g.setTypeface(Yekan);
        sfat.setTypeface(Yekan);
        unsfat_g.setTypeface(Yekan);
        unsfat.setTypeface(Yekan);
        Txt_D_snck_1.setTypeface(Yekan);
        Txt_D_snck_2.setTypeface(Yekan);
        Txt_D_snck_3.setTypeface(Yekan);
        bookmark.setTypeface(Icon);
        add.setTypeface(Icon);
        report.setTypeface(Icon);
        close.setTypeface(Icon);
        accept.setTypeface(Icon);
        local_1_n.setTypeface(Yekan);
        local_2_n.setTypeface(Yekan);

        // Only the first three meal buttons get their own animation object. The three snack
        // buttons share one, so they animate together.
        RLC_D_1.startAnimation(AvatarIn);
        AvatarIn_2.setStartOffset(20);
        RLC_D_2.startAnimation(AvatarIn_2);
        AvatarIn_2.setStartOffset(60);
        RLC_D_3.startAnimation(AvatarIn_3);
        AvatarIn_3.setStartOffset(100);
        RLC_D_snck_1.startAnimation(AvatarIn_snck);
        RLC_D_snck_2.startAnimation(AvatarIn_snck);
        RLC_D_snck_3.startAnimation(AvatarIn_snck);
        AvatarIn_snck.setStartOffset(100);

        // In Ramadan mode the three main meals are relabelled and the first snack slot is hidden.
        // Its animation is cleared first so it does not play on an invisible view.
        if (ramadan) {
            Txt_D_1.setText("سحری");
            Txt_D_2.setText("افطاری");
            Txt_D_3.setText("شام");
            RLC_D_snck_1.clearAnimation();
            RLC_D_snck_1.setVisibility(View.INVISIBLE);
        }

        // For manual-calorie entries and for categories 37 and 38, the meal picker is skipped and
        // the amount panel is shown at once. In that case `meal` keeps whatever value it already
        // had.
        if (calersi || cat == 37 || cat == 38) {
            L_D_1.setVisibility(View.GONE);
            L_D_2.setVisibility(View.VISIBLE);
            L_D_2.startAnimation(AvatarIn_linear);
        }

        // Toggles the bookmark row keyed by the numeric id and the food name. The glyph changes,
        // but `bookmarkOn` is never updated here, so every tap takes the same branch while the
        // dialog is open.
        bookmark.setOnClickListener(v -> {
            db_custom.open();
            if (bookmarkOn == 0) {
                db_custom.setbookmarkState(Integer.parseInt(my_id), 1, Food.get("name").toString());
                bookmark.setText("\ue092");
            } else {
                db_custom.setbookmarkState(Integer.parseInt(my_id), 0, Food.get("name").toString());
                bookmark.setText("\ue265");
            }
            db_custom.close();
        });

        // Each meal button hides the meal picker, reveals the amount panel and records the meal
        // name that is later stored with the log row.
        RLC_D_1.setOnClickListener(v -> {
                L_D_1.setVisibility(View.INVISIBLE);
                L_D_2.setVisibility(View.VISIBLE);
                L_D_2.startAnimation(AvatarIn_linear);
                meal = "صبحانه";
        });

        RLC_D_2.setOnClickListener(v -> {
                L_D_1.setVisibility(View.INVISIBLE);
                L_D_2.setVisibility(View.VISIBLE);
                L_D_2.startAnimation(AvatarIn_linear);
                meal = "ناهار";
        });

        RLC_D_3.setOnClickListener(v -> {
                RLC_D_3.startAnimation(AvatarIn_linear);
                L_D_1.setVisibility(View.INVISIBLE);
                L_D_2.setVisibility(View.VISIBLE);
                L_D_2.startAnimation(AvatarIn_linear);
                meal = "شام";
        });

        RLC_D_snck_1.setOnClickListener(v -> {
                L_D_1.setVisibility(View.INVISIBLE);
                L_D_2.setVisibility(View.VISIBLE);
                L_D_2.startAnimation(AvatarIn_linear);
                meal = "میان وعده صبح";
        });

        RLC_D_snck_2.setOnClickListener(v -> {
                L_D_1.setVisibility(View.INVISIBLE);
                L_D_2.setVisibility(View.VISIBLE);
                L_D_2.startAnimation(AvatarIn_linear);
                meal = "میان وعده عصر";
        });

        RLC_D_snck_3.setOnClickListener(v -> {
                L_D_1.setVisibility(View.INVISIBLE);
                L_D_2.setVisibility(View.VISIBLE);
                L_D_2.startAnimation(AvatarIn_linear);
                meal = "میان وعده شب";
        });

        // Maps the stored numeric category to its display label. The value must be a numeric
        // string, or parseInt throws before the dialog is shown. Values outside 1..14 leave
        // `category` as it was for the previous food.
        switch (Integer.parseInt((String) Food.get("category"))) {
            case 1:
                category = "نوشیدنی";
                break;
            case 2:
                category = "غلات و حبوبات";
                break;
            case 3:
                category = "ماکارونی، برنج";
                break;
            case 4:
                category = "میوه";
                break;
            case 5:
                category = "سبزی";
                break;
            case 6:
                category = "لبنیات";
                break;
            case 7:
                category = "گوشت";
                break;
            case 8:
                category = "غذاها";
                break;
            case 9:
                category = "میان وعده";
                break;
            case 10:
                category = "فست فود";
                break;
            case 11:
                category = "شکلات و دسر";
                break;
            case 12:
                category = "چاشنی و سس";
                break;
            // Category 13 entries cannot be bookmarked. They can be added elsewhere only when they
            // come from the cloud list.
            case 13:
                category = "اضافه شده";
                if (!cloud)
                    add.setVisibility(View.GONE);
                bookmark.setVisibility(View.GONE);
                break;
            // Manual-calorie entries get no bookmark, add or report actions.
            case 14:
                category = "کالری دستی";
                bookmark.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                report.setVisibility(View.GONE);
                break;
        }

        final String food_name_string = Food.get("name").toString();
        int bookmark_state;

        // Category 15 rows carry no bookmark state. For all other categories, a missing or
        // non-numeric bookmark value also counts as not bookmarked.
        if (cat != 15) {
            try {
                bookmark_state = Integer.parseInt(Objects.requireNonNull(Food.get("bookmark")).toString());
            } catch (Exception e) {
                bookmark_state = 0;
            }
        } else {
            bookmark_state = 0;
        }

        food_name.setText(food_name_string);
        category_name.setText(category);
        final String local_1_unit = Food.get("local_unit_1").toString();
        final String local_2_unit = Food.get("local_unit_2").toString();
        // A unit name of "-" means the food has no such household unit. Its controls are greyed
        // out and its plus/minus buttons are disabled, so the count stays at 0.
        if (local_1_unit.equalsIgnoreCase("-")) {
            unit_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
            icon_local_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
            plus_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
            minha_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
            unit_1.setText("---");
            plus_1.setEnabled(false);
            minha_1.setEnabled(false);
        } else
            unit_1.setText(local_1_unit);
        if (local_2_unit.equalsIgnoreCase("-")) {
            unit_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
            icon_local_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
            plus_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
            minha_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
            unit_2.setText("---");
            plus_2.setEnabled(false);
            minha_2.setEnabled(false);
        } else
            unit_2.setText(local_2_unit);

        // Picks an icon glyph by substring match. Order matters: "تکه مثلثی" must be tested before
        // "تکه", and "قوطی کبریت" before "قوطی", or the longer names would get the shorter names'
        // icons. Any unmatched unit shows "×".
        if (Food.get("local_unit_1").toString().contains("فنجان"))
            icon_local_1.setText("\ue116");
        else if (Food.get("local_unit_1").toString().contains("عدد"))
            icon_local_1.setText("\ue119");
        else if (Food.get("local_unit_1").toString().contains("غذاخوری"))
            icon_local_1.setText("\ue113");
        else if (Food.get("local_unit_1").toString().contains("لیوان"))
            icon_local_1.setText("\ue120");
        else if (Food.get("local_unit_1").toString().contains("استکان"))
            icon_local_1.setText("\ue141");
        else if (Food.get("local_unit_1").toString().contains("تکه مثلثی"))
            icon_local_1.setText("\ue137");
        else if (Food.get("local_unit_1").toString().contains("تکه"))
            icon_local_1.setText("\ue148");
        else if (Food.get("local_unit_1").toString().contains("پرس"))
            icon_local_1.setText("\ue114");
        else if (Food.get("local_unit_1").toString().contains("سیخ"))
            icon_local_1.setText("\ue136");
        else if (Food.get("local_unit_1").toString().contains("ملاقه"))
            icon_local_1.setText("\ue140");
        else if (Food.get("local_unit_1").toString().contains("چایخوری"))
            icon_local_1.setText("\ue138");
        else if (Food.get("local_unit_1").toString().contains("برش"))
            icon_local_1.setText("\ue115");
        else if (Food.get("local_unit_1").toString().contains("بسته"))
            icon_local_1.setText("\ue142");
        else if (Food.get("local_unit_1").toString().contains("کفگیر"))
            icon_local_1.setText("\ue118");
        else if (Food.get("local_unit_1").toString().contains("قوطی کبریت"))
            icon_local_1.setText("\ue156");
        else if (Food.get("local_unit_1").toString().contains("قوطی"))
            icon_local_1.setText("\ue143");
        else if (Food.get("local_unit_1").toString().contains("برگ"))
            icon_local_1.setText("\ue147");
        else if (Food.get("local_unit_1").toString().contains("سهم"))
            icon_local_1.setText("\ue144");
        else if (Food.get("local_unit_1").toString().contains("قاچ"))
            icon_local_1.setText("\ue149");
        else if (Food.get("local_unit_1").toString().contains("حلقه"))
            icon_local_1.setText("\ue150");
        else if (Food.get("local_unit_1").toString().contains("اسکوپ"))
            icon_local_1.setText("\ue151");
        else if (Food.get("local_unit_1").toString().contains("دست"))
            icon_local_1.setText("\ue162");
        else if (Food.get("local_unit_1").toString().contains("خوشه"))
            icon_local_1.setText("\ue163");
        else
            icon_local_1.setText("×");


        // Same substring lookup as for the first unit, with the same ordering rule for the longer
        // names. Here "سهم" is tested before "برگ", which differs from the first chain only in
        // position.
        if (Food.get("local_unit_2").toString().contains("فنجان"))
            icon_local_2.setText("\ue116");
        else if (Food.get("local_unit_2").toString().contains("عدد"))
            icon_local_2.setText("\ue119");
        else if (Food.get("local_unit_2").toString().contains("غذاخوری"))
            icon_local_2.setText("\ue113");
        else if (Food.get("local_unit_2").toString().contains("لیوان"))
            icon_local_2.setText("\ue120");
        else if (Food.get("local_unit_2").toString().contains("استکان"))
            icon_local_2.setText("\ue141");
        else if (Food.get("local_unit_2").toString().contains("تکه مثلثی"))
            icon_local_2.setText("\ue137");
        else if (Food.get("local_unit_2").toString().contains("تکه"))
            icon_local_2.setText("\ue148");
        else if (Food.get("local_unit_2").toString().contains("پرس"))
            icon_local_2.setText("\ue114");
        else if (Food.get("local_unit_2").toString().contains("سیخ"))
            icon_local_2.setText("\ue136");
        else if (Food.get("local_unit_2").toString().contains("ملاقه"))
            icon_local_2.setText("\ue140");
        else if (Food.get("local_unit_2").toString().contains("چایخوری"))
            icon_local_2.setText("\ue138");
        else if (Food.get("local_unit_2").toString().contains("برش"))
            icon_local_2.setText("\ue115");
        else if (Food.get("local_unit_2").toString().contains("بسته"))
            icon_local_2.setText("\ue142");
        else if (Food.get("local_unit_2").toString().contains("کفگیر"))
            icon_local_2.setText("\ue118");
        else if (Food.get("local_unit_2").toString().contains("قوطی کبریت"))
            icon_local_2.setText("\ue156");
        else if (Food.get("local_unit_2").toString().contains("قوطی"))
            icon_local_2.setText("\ue143");
        else if (Food.get("local_unit_2").toString().contains("سهم"))
            icon_local_2.setText("\ue144");
        else if (Food.get("local_unit_2").toString().contains("برگ"))
            icon_local_2.setText("\ue147");
        else if (Food.get("local_unit_2").toString().contains("قاچ"))
            icon_local_2.setText("\ue149");
        else if (Food.get("local_unit_2").toString().contains("حلقه"))
            icon_local_2.setText("\ue150");
        else if (Food.get("local_unit_2").toString().contains("اسکوپ"))
            icon_local_2.setText("\ue151");
        else if (Food.get("local_unit_2").toString().contains("دست"))
            icon_local_2.setText("\ue162");
        else if (Food.get("local_unit_2").toString().contains("خوشه"))
            icon_local_2.setText("\ue163");
        else
            icon_local_2.setText("×");

        // Nutrient values are stored per 100 g and divided here into per-gram factors. Example: an
        // energy of 250 gives 2.5 per gram, so 40 g shows 100.0. The change rates are the grams in
        // one household unit of each kind.
        try {
            energy_Sad = Float.parseFloat(Food.get("energy").toString()) / 100f;
            protein_Sad = Float.parseFloat(Food.get("protein").toString()) / 100f;
            carb_Sad = Float.parseFloat(Food.get("carb").toString()) / 100f;
            fiber_Sad = Float.parseFloat(Food.get("fiber").toString()) / 100f;
            fat_Sad = Float.parseFloat(Food.get("fat").toString()) / 100f;
            change_Rate_1 = Float.parseFloat(Food.get("change_rate_1").toString());
            change_Rate_2 = Float.parseFloat(Food.get("change_rate_2").toString());
        } catch (Exception ignored) {
        }

        // The four extra nutrients are all-or-nothing. If any one is missing or unparseable, all
        // four become 0 and NewData is false, which shows the placeholder text instead of numbers
        // and stores zeros.
        try {
            salt_Sad = Float.parseFloat(Food.get("salt").toString()) / 100f;
            sugar_Sad = Float.parseFloat(Food.get("sugar").toString()) / 100f;
            sfat_Sad = Float.parseFloat(Food.get("sfat").toString()) / 100f;
            unsfat_Sad = Float.parseFloat(Food.get("unsfat").toString()) / 100f;
            NewData = true;
        } catch (Exception e) {
            salt_Sad = sugar_Sad = sfat_Sad = unsfat_Sad = 0;
            NewData = false;
        }

        // Speech search pre-fills the dialog. A recognised meal skips the meal picker. The spoken
        // amount goes into grams, unit 1 or unit 2.
        if (speechSearch) {
            if (!speech_meal_string.equals("")) {
                L_D_1.setVisibility(View.INVISIBLE);
                L_D_2.setVisibility(View.VISIBLE);
                L_D_2.startAnimation(AvatarIn_linear);
            }

            // A negative spoken number with no unit is a fraction code. It is read as the "عدد"
            // unit so it can still match a household unit. `speech_unit_num` must be an integer
            // string, or parseInt throws.
            if (speech_unit.equals("") && Integer.parseInt(speech_unit_num) < 0) {
                speech_unit = "عدد";
            }
            // With no unit the number is grams. Otherwise the unit goes to whichever household
            // unit name contains the spoken unit, trying unit 1 first. If neither matches, the
            // spoken amount is dropped.
            if (speech_unit.equals("")) {
                gram = Integer.parseInt(speech_unit_num);
            } else if (Food.get("local_unit_1").toString().contains(speech_unit)) {
                local_1 = Integer.parseInt(speech_unit_num);
                // Negative codes -1..-5 become the fractions 3/4, 2/3, 1/2, 1/3 and 1/4. Any other
                // negative leaves `local_f_1` at its previous value.
                if (local_1 < 0) {
                    if (local_1 == -1) {
                        local_f_1 = 0.75f;
                        local_1_n.setText("3/4");
                    } else if (local_1 == -2) {
                        local_f_1 = 0.66f;
                        local_1_n.setText("2/3");
                    } else if (local_1 == -3) {
                        local_f_1 = 0.5f;
                        local_1_n.setText("1/2");
                    } else if (local_1 == -4) {
                        local_f_1 = 0.33f;
                        local_1_n.setText("1/3");
                    } else if (local_1 == -5) {
                        local_f_1 = 0.25f;
                        local_1_n.setText("1/4");
                    }
                } else
                    local_1_n.setText(ConvertDecimalNum(local_1));
            } else if (Food.get("local_unit_2").toString().contains(speech_unit)) {
                local_2 = Integer.parseInt(speech_unit_num);
                if (local_2 < 0) {
                    if (local_2 == -1) {
                        local_f_2 = 0.75f;
                        local_2_n.setText("3/4");
                    } else if (local_2 == -2) {
                        local_f_2 = 0.66f;
                        local_2_n.setText("2/3");
                    } else if (local_2 == -3) {
                        local_f_2 = 0.5f;
                        local_2_n.setText("1/2");
                    } else if (local_2 == -4) {
                        local_f_2 = 0.33f;
                        local_2_n.setText("1/3");
                    } else if (local_2 == -5) {
                        local_f_2 = 0.25f;
                        local_2_n.setText("1/4");
                    }
                } else
                    local_2_n.setText(ConvertDecimalNum(local_2));
            }
            // Setting the text also fires the watcher added further down only if it is already
            // attached. It is not attached yet, so the totals are computed by hand below.
            gram_num.setText(gram + "");

            // Each part is rounded to one decimal on its own: round(x*10)/10. Example: 35 g at
            // 2.53 per gram gives 88.55, which is shown as 88.6.
            energy_G = Math.round(gram * energy_Sad * 10d) / 10d;
            protein_G = Math.round(gram * protein_Sad * 10d) / 10d;
            carb_G = Math.round(gram * carb_Sad * 10d) / 10d;
            fiber_G = Math.round(gram * fiber_Sad * 10d) / 10d;
            fat_G = Math.round(gram * fat_Sad * 10d) / 10d;
            salt_G = Math.round(gram * salt_Sad * 10d) / 10d;
            sugar_G = Math.round(gram * sugar_Sad * 10d) / 10d;
            sfat_G = Math.round(gram * sfat_Sad * 10d) / 10d;
            unsfat_G = Math.round(gram * unsfat_Sad * 10d) / 10d;

            // The grams for a household amount are count × grams-per-unit, or fraction ×
            // grams-per-unit for a negative code. Example: 2 units of 30 g at 2.5 kcal/g give
            // 150.0. The code -3 (1/2) gives 0.5 × 30 × 2.5 = 37.5.
            if (local_1 < 0) {
                energy_L_1 = Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10d) / 10d;
                protein_L_1 = Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10d) / 10d;
                carb_L_1 = Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10d) / 10d;
                fiber_L_1 = Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10d) / 10d;
                fat_L_1 = Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10d) / 10d;
                salt_L_1 = Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10d) / 10d;
                sugar_L_1 = Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10d) / 10d;
                sfat_L_1 = Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10d) / 10d;
                unsfat_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10d) / 10d;
            } else {
                energy_L_1 = Math.round(local_1 * change_Rate_1 * energy_Sad * 10d) / 10d;
                protein_L_1 = Math.round(local_1 * change_Rate_1 * protein_Sad * 10d) / 10d;
                carb_L_1 = Math.round(local_1 * change_Rate_1 * carb_Sad * 10d) / 10d;
                fiber_L_1 = Math.round(local_1 * change_Rate_1 * fiber_Sad * 10d) / 10d;
                fat_L_1 = Math.round(local_1 * change_Rate_1 * fat_Sad * 10d) / 10d;
                salt_L_1 = Math.round(local_1 * change_Rate_1 * salt_Sad * 10d) / 10d;
                sugar_L_1 = Math.round(local_1 * change_Rate_1 * sugar_Sad * 10d) / 10d;
                sfat_L_1 = Math.round(local_1 * change_Rate_1 * sfat_Sad * 10d) / 10d;
                unsfat_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10d) / 10d;
            }

            if (local_2 < 0) {
                energy_L_2 = Math.round(local_f_2 * change_Rate_2 * energy_Sad * 10d) / 10d;
                protein_L_2 = Math.round(local_f_2 * change_Rate_2 * protein_Sad * 10d) / 10d;
                carb_L_2 = Math.round(local_f_2 * change_Rate_2 * carb_Sad * 10d) / 10d;
                fiber_L_2 = Math.round(local_f_2 * change_Rate_2 * fiber_Sad * 10d) / 10d;
                fat_L_2 = Math.round(local_f_2 * change_Rate_2 * fat_Sad * 10d) / 10d;
                salt_L_2 = Math.round(local_f_2 * change_Rate_2 * salt_Sad * 10d) / 10d;
                sugar_L_2 = Math.round(local_f_2 * change_Rate_2 * sugar_Sad * 10d) / 10d;
                sfat_L_2 = Math.round(local_f_2 * change_Rate_2 * sfat_Sad * 10d) / 10d;
                unsfat_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_Sad * 10d) / 10d;
            } else {
                energy_L_2 = Math.round(local_2 * change_Rate_2 * energy_Sad * 10d) / 10d;
                protein_L_2 = Math.round(local_2 * change_Rate_2 * protein_Sad * 10d) / 10d;
                carb_L_2 = Math.round(local_2 * change_Rate_2 * carb_Sad * 10d) / 10d;
                fiber_L_2 = Math.round(local_2 * change_Rate_2 * fiber_Sad * 10d) / 10d;
                fat_L_2 = Math.round(local_2 * change_Rate_2 * fat_Sad * 10d) / 10d;
                salt_L_2 = Math.round(local_2 * change_Rate_2 * salt_Sad * 10d) / 10d;
                sugar_L_2 = Math.round(local_2 * change_Rate_2 * sugar_Sad * 10d) / 10d;
                sfat_L_2 = Math.round(local_2 * change_Rate_2 * sfat_Sad * 10d) / 10d;
                unsfat_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_Sad * 10d) / 10d;
            }
            // Grams and both household units add up. Unlike the later refreshes, this sum is not
            // re-rounded, so a double artefact such as 0.30000000000000004 can appear.
            double se_energy = energy_G + energy_L_1 + energy_L_2;
            double se_protein = protein_G + protein_L_1 + protein_L_2;
            double se_carb = carb_G + carb_L_1 + carb_L_2;
            double se_fiber = fiber_G + fiber_L_1 + fiber_L_2;
            double se_fat = fat_G + fat_L_1 + fat_L_2;
            double se_salt = salt_G + salt_L_1 + salt_L_2;
            double se_sugar = sugar_G + sugar_L_1 + sugar_L_2;
            double se_sfat = sfat_G + sfat_L_1 + sfat_L_2;
            double se_unsfat = unsfat_G + unsfat_L_1 + unsfat_L_2;


            // Net carbs are not filled on this path. They appear only after the first change made
            // through a control.
            energy.setText(se_energy + "");
            protein.setText(se_protein + "");
            carb.setText(se_carb + "");
            fiber.setText(se_fiber + "");
            fat.setText(se_fat + "");
            if (NewData) {
                sugar.setText(se_sugar + "");
                salt.setText(se_salt + "");
                sfat.setText(se_sfat + "");
                unsfat.setText(se_unsfat + "");
            } else {
                salt.setText("مبهم");
                sugar.setText("مبهم");
                sfat.setText("مبهم");
                unsfat.setText("مبهم");

            }
        }

        if (bookmark_state != 0)
            bookmark.setAlpha(1f);

        // Plain aliases used inside the anonymous watcher. They refer to the same views as above.
        TextView sfat_o = sfat;
        TextView unsfat_o = unsfat;
        TextView salt_o = salt;
        TextView sugar_o = sugar;
        EditText gram_n = gram_num;

        // Runs on every edit, including text set by the gram plus/minus buttons. This keeps `gram`
        // and the gram-based parts in step with the field.
        gram_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text counts as 0 g. Non-empty text must be a plain integer, or parseInt
                // throws.
                if (gram_n.getText().length() < 1) {

                    gram = 0;
                    energy_G = 0;
                    protein_G = 0;
                    carb_G = 0;
                    fiber_G = 0;
                    fat_G = 0;
                    salt_G = 0;
                    sugar_G = 0;
                    sfat_G = 0;
                    unsfat_G = 0;
                } else
                    gram = Integer.parseInt(gram_n.getText().toString());

                energy_G = Math.round(gram * energy_Sad * 10d) / 10d;
                protein_G = Math.round(gram * protein_Sad * 10d) / 10d;
                carb_G = Math.round(gram * carb_Sad * 10d) / 10d;
                fiber_G = Math.round(gram * fiber_Sad * 10d) / 10d;
                fat_G = Math.round(gram * fat_Sad * 10d) / 10d;
                salt_G = Math.round(gram * salt_Sad * 10d) / 10d;
                sugar_G = Math.round(gram * sugar_Sad * 10d) / 10d;
                sfat_G = Math.round(gram * sfat_Sad * 10d) / 10d;
                unsfat_G = Math.round(gram * unsfat_Sad * 10d) / 10d;

                // Every displayed total is re-rounded after adding the three sources, so the shown
                // value has one decimal. Net carbs are carbs minus fiber. Example: 12.4 carb and
                // 3.1 fiber give 9.3.
                energy.setText(Math.round((energy_G + energy_L_1 + energy_L_2) * 10d) / 10d + "");
                protein.setText(Math.round((protein_G + protein_L_1 + protein_L_2) * 10d) / 10d + "");
                carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2) * 10d) / 10d + "");
                fiber.setText(Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10d) / 10d + "");
                fat.setText(Math.round((fat_G + fat_L_1 + fat_L_2) * 10d) / 10d + "");
                net_carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2 - (fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d + "");

                if (NewData) {
                    salt_o.setText(Math.round((salt_G + salt_L_1 + salt_L_2) * 10d) / 10d + "");
                    sugar_o.setText(Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10d) / 10d + "");
                    sfat_o.setText(Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10d) / 10d + "");
                    unsfat_o.setText(Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10d) / 10d + "");
                } else {
                    salt_o.setText("مبهم");
                    sugar_o.setText("مبهم");
                    sfat_o.setText("مبهم");
                    unsfat_o.setText("مبهم");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Holding the button repeats the step. The new gram value goes through setText, so the
        // watcher recalculates and redisplays the totals.
        plus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            plus.startAnimation(Plus_Anim_g);
            gram_num.startAnimation(Plus_Anim_g);
            gram_num.setText(String.valueOf(++gram));
        }));

        // Nothing here stops `gram` from going below zero.
        minha.setOnTouchListener(new RepeatListener(200, 100, v -> {
            minha.startAnimation(Minha_Anim_g);
            gram_num.startAnimation(Minha_Anim_g);
            gram_num.setText(String.valueOf(--gram));
        }));

        // Adds one household unit. From a fraction code this steps toward zero: -5 → -4 and so on.
        // Reaching 1 re-enables minus, which disables itself at 1.
        plus_1.setOnTouchListener(new RepeatListener(700, 200, v -> {
            plus_1.startAnimation(Plus_Anim);
            plus_1.startAnimation(huge);
            ++local_1;
            if (local_1 == 1)
                minha_1.setEnabled(true);
            // At exactly 0 none of the branches match, so the label keeps its previous text. The
            // parts below still compute from a count of 0.
            if (local_1 > 0)
                local_1_n.setText(ConvertDecimalNum(local_1));
            else if (local_1 == -1) {
                local_f_1 = 0.75f;
                local_1_n.setText("3/4");
            } else if (local_1 == -2) {
                local_f_1 = 0.66f;
                local_1_n.setText("2/3");
            } else if (local_1 == -3) {
                local_f_1 = 0.5f;
                local_1_n.setText("1/2");
            } else if (local_1 == -4) {
                local_f_1 = 0.33f;
                local_1_n.setText("1/3");
            } else if (local_1 == -5) {
                local_f_1 = 0.25f;
                local_1_n.setText("1/4");
            }

            // The remaining statements mirror the speech path: pick the fraction factor or the
            // whole count, then refresh every total with the same one-decimal rounding.
            if (local_1 < 0) {
                energy_L_1 = Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10d) / 10d;
                protein_L_1 = Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10d) / 10d;
                carb_L_1 = Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10d) / 10d;
                fiber_L_1 = Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10d) / 10d;
                fat_L_1 = Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10d) / 10d;
                salt_L_1 = Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10d) / 10d;
                sugar_L_1 = Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10d) / 10d;
                sfat_L_1 = Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10d) / 10d;
                unsfat_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10d) / 10d;
            } else {
                energy_L_1 = Math.round(local_1 * change_Rate_1 * energy_Sad * 10d) / 10d;
                protein_L_1 = Math.round(local_1 * change_Rate_1 * protein_Sad * 10d) / 10d;
                carb_L_1 = Math.round(local_1 * change_Rate_1 * carb_Sad * 10d) / 10d;
                fiber_L_1 = Math.round(local_1 * change_Rate_1 * fiber_Sad * 10d) / 10d;
                fat_L_1 = Math.round(local_1 * change_Rate_1 * fat_Sad * 10d) / 10d;
                salt_L_1 = Math.round(local_1 * change_Rate_1 * salt_Sad * 10d) / 10d;
                sugar_L_1 = Math.round(local_1 * change_Rate_1 * sugar_Sad * 10d) / 10d;
                sfat_L_1 = Math.round(local_1 * change_Rate_1 * sfat_Sad * 10d) / 10d;
                unsfat_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10d) / 10d;
            }

            energy.setText(Math.round((energy_G + energy_L_1 + energy_L_2) * 10d) / 10d + "");
            protein.setText(Math.round((protein_G + protein_L_1 + protein_L_2) * 10d) / 10d + "");
            carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2) * 10d) / 10d + "");
            fiber.setText(Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10d) / 10d + "");
            fat.setText(Math.round((fat_G + fat_L_1 + fat_L_2) * 10d) / 10d + "");
            net_carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2 - (fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d + "");
            if (NewData) {
                salt.setText(Math.round((salt_G + salt_L_1 + salt_L_2) * 10d) / 10d + "");
                sugar.setText(Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10d) / 10d + "");
                sfat.setText(Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10d) / 10d + "");
                unsfat.setText(Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10d) / 10d + "");
            } else {
                salt.setText("مبهم");
                sugar.setText("مبهم");
                sfat.setText("مبهم");
                unsfat.setText("مبهم");
            }

        }));

        // Minus turns itself off when leaving 1. A count of 0 is therefore never decremented, and
        // counts never reach a negative code through the buttons. Negative codes come only from
        // speech input.
        minha_1.setOnTouchListener(new RepeatListener(700, 200, v -> {
            minha_1.startAnimation(Minha_Anim);
            minha_1.startAnimation(huge);
            if (local_1 == 1)
                minha_1.setEnabled(false);
            // Only positive counts are decremented. For a fraction code the same fraction is
            // re-applied and the count does not change.
            if (local_1 > 0)
                local_1_n.setText(ConvertDecimalNum(--local_1));
            else if (local_1 == -1) {
                local_f_1 = 0.75f;
                local_1_n.setText("3/4");
            } else if (local_1 == -2) {
                local_f_1 = 0.66f;
                local_1_n.setText("2/3");
            } else if (local_1 == -3) {
                local_f_1 = 0.5f;
                local_1_n.setText("1/2");
            } else if (local_1 == -4) {
                local_f_1 = 0.33f;
                local_1_n.setText("1/3");
            } else if (local_1 == -5) {
                local_f_1 = 0.25f;
                local_1_n.setText("1/4");
            } else {
                local_f_1 = 0f;
            }

            if (local_1 < 0) {
                energy_L_1 = Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10d) / 10d;
                protein_L_1 = Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10d) / 10d;
                carb_L_1 = Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10d) / 10d;
                fiber_L_1 = Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10d) / 10d;
                fat_L_1 = Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10d) / 10d;
                salt_L_1 = Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10d) / 10d;
                sugar_L_1 = Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10d) / 10d;
                sfat_L_1 = Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10d) / 10d;
                unsfat_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10d) / 10d;
            } else {
                energy_L_1 = Math.round(local_1 * change_Rate_1 * energy_Sad * 10d) / 10d;
                protein_L_1 = Math.round(local_1 * change_Rate_1 * protein_Sad * 10d) / 10d;
                carb_L_1 = Math.round(local_1 * change_Rate_1 * carb_Sad * 10d) / 10d;
                fiber_L_1 = Math.round(local_1 * change_Rate_1 * fiber_Sad * 10d) / 10d;
                fat_L_1 = Math.round(local_1 * change_Rate_1 * fat_Sad * 10d) / 10d;
                salt_L_1 = Math.round(local_1 * change_Rate_1 * salt_Sad * 10d) / 10d;
                sugar_L_1 = Math.round(local_1 * change_Rate_1 * sugar_Sad * 10d) / 10d;
                sfat_L_1 = Math.round(local_1 * change_Rate_1 * sfat_Sad * 10d) / 10d;
                unsfat_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10d) / 10d;
            }

            energy.setText(Math.round((energy_G + energy_L_1 + energy_L_2) * 10d) / 10d + "");
            protein.setText(Math.round((protein_G + protein_L_1 + protein_L_2) * 10d) / 10d + "");
            carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2) * 10d) / 10d + "");
            fiber.setText(Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10d) / 10d + "");
            fat.setText(Math.round((fat_G + fat_L_1 + fat_L_2) * 10d) / 10d + "");
            net_carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2 - (fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d + "");
            if (NewData) {
                salt.setText(Math.round((salt_G + salt_L_1 + salt_L_2) * 10d) / 10d + "");
                sugar.setText(Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10d) / 10d + "");
                sfat.setText(Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10d) / 10d + "");
                unsfat.setText(Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10d) / 10d + "");
            } else {
                salt.setText("مبهم");
                sugar.setText("مبهم");
                sfat.setText("مبهم");
                unsfat.setText("مبهم");
            }

        }));

        // Second unit, with the same stepping, enabling and rounding rules as the first.
        plus_2.setOnTouchListener(new RepeatListener(700, 200, v -> {
            plus_2.startAnimation(Plus_Anim_2);
            plus_2.startAnimation(huge_2);
            ++local_2;
            if (local_2 == 1)
                minha_2.setEnabled(true);
            if (local_2 > 0)
                local_2_n.setText(ConvertDecimalNum(local_2));
            else if (local_2 == -1) {
                local_f_2 = 0.75f;
                local_2_n.setText("3/4");
            } else if (local_2 == -2) {
                local_f_2 = 0.66f;
                local_2_n.setText("2/3");
            } else if (local_2 == -3) {
                local_f_2 = 0.5f;
                local_2_n.setText("1/2");
            } else if (local_2 == -4) {
                local_f_2 = 0.33f;
                local_2_n.setText("1/3");
            } else if (local_2 == -5) {
                local_f_2 = 0.25f;
                local_2_n.setText("1/4");
            }

            if (local_2 < 0) {
                energy_L_2 = Math.round(local_f_2 * change_Rate_2 * energy_Sad * 10d) / 10d;
                protein_L_2 = Math.round(local_f_2 * change_Rate_2 * protein_Sad * 10d) / 10d;
                carb_L_2 = Math.round(local_f_2 * change_Rate_2 * carb_Sad * 10d) / 10d;
                fiber_L_2 = Math.round(local_f_2 * change_Rate_2 * fiber_Sad * 10d) / 10d;
                fat_L_2 = Math.round(local_f_2 * change_Rate_2 * fat_Sad * 10d) / 10d;
                salt_L_2 = Math.round(local_f_2 * change_Rate_2 * salt_Sad * 10d) / 10d;
                sugar_L_2 = Math.round(local_f_2 * change_Rate_2 * sugar_Sad * 10d) / 10d;
                sfat_L_2 = Math.round(local_f_2 * change_Rate_2 * sfat_Sad * 10d) / 10d;
                unsfat_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_Sad * 10d) / 10d;
            } else {
                energy_L_2 = Math.round(local_2 * change_Rate_2 * energy_Sad * 10d) / 10d;
                protein_L_2 = Math.round(local_2 * change_Rate_2 * protein_Sad * 10d) / 10d;
                carb_L_2 = Math.round(local_2 * change_Rate_2 * carb_Sad * 10d) / 10d;
                fiber_L_2 = Math.round(local_2 * change_Rate_2 * fiber_Sad * 10d) / 10d;
                fat_L_2 = Math.round(local_2 * change_Rate_2 * fat_Sad * 10d) / 10d;
                salt_L_2 = Math.round(local_2 * change_Rate_2 * salt_Sad * 10d) / 10d;
                sugar_L_2 = Math.round(local_2 * change_Rate_2 * sugar_Sad * 10d) / 10d;
                sfat_L_2 = Math.round(local_2 * change_Rate_2 * sfat_Sad * 10d) / 10d;
                unsfat_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_Sad * 10d) / 10d;
            }

            energy.setText(Math.round((energy_G + energy_L_1 + energy_L_2) * 10d) / 10d + "");
            protein.setText(Math.round((protein_G + protein_L_1 + protein_L_2) * 10d) / 10d + "");
            carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2) * 10d) / 10d + "");
            fiber.setText(Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10d) / 10d + "");
            fat.setText(Math.round((fat_G + fat_L_1 + fat_L_2) * 10d) / 10d + "");
            net_carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2 - (fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d + "");
            if (NewData) {
                salt.setText(Math.round((salt_G + salt_L_1 + salt_L_2) * 10d) / 10d + "");
                sugar.setText(Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10d) / 10d + "");
                sfat.setText(Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10d) / 10d + "");
                unsfat.setText(Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10d) / 10d + "");
            } else {
                salt.setText("مبهم");
                sugar.setText("مبهم");
                sfat.setText("مبهم");
                unsfat.setText("مبهم");
            }

        }));

        // Second unit decrement, with the same rules as the first: disabled when leaving 1, and no
        // change for fraction codes.
        minha_2.setOnTouchListener(new RepeatListener(700, 200, v -> {
            minha_2.startAnimation(Minha_Anim_2);
            minha_2.startAnimation(huge_2);
            if (local_2 == 1)
                minha_2.setEnabled(false);
            if (local_2 > 0)
                local_2_n.setText(ConvertDecimalNum(--local_2));
            else if (local_2 == -1) {
                local_f_2 = 0.75f;
                local_2_n.setText("3/4");
            } else if (local_2 == -2) {
                local_f_2 = 0.66f;
                local_2_n.setText("2/3");
            } else if (local_2 == -3) {
                local_f_2 = 0.5f;
                local_2_n.setText("1/2");
            } else if (local_2 == -4) {
                local_f_2 = 0.33f;
                local_2_n.setText("1/3");
            } else if (local_2 == -5) {
                local_f_2 = 0.25f;
                local_2_n.setText("1/4");
            } else {
                local_f_2 = 0f;
            }

            if (local_2 < 0) {
                energy_L_2 = Math.round(local_f_2 * change_Rate_2 * energy_Sad * 10d) / 10d;
                protein_L_2 = Math.round(local_f_2 * change_Rate_2 * protein_Sad * 10d) / 10d;
                carb_L_2 = Math.round(local_f_2 * change_Rate_2 * carb_Sad * 10d) / 10d;
                fiber_L_2 = Math.round(local_f_2 * change_Rate_2 * fiber_Sad * 10d) / 10d;
                fat_L_2 = Math.round(local_f_2 * change_Rate_2 * fat_Sad * 10d) / 10d;
                salt_L_2 = Math.round(local_f_2 * change_Rate_2 * salt_Sad * 10d) / 10d;
                sugar_L_2 = Math.round(local_f_2 * change_Rate_2 * sugar_Sad * 10d) / 10d;
                sfat_L_2 = Math.round(local_f_2 * change_Rate_2 * sfat_Sad * 10d) / 10d;
                unsfat_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_Sad * 10d) / 10d;
            } else {
                energy_L_2 = Math.round(local_2 * change_Rate_2 * energy_Sad * 10d) / 10d;
                protein_L_2 = Math.round(local_2 * change_Rate_2 * protein_Sad * 10d) / 10d;
                carb_L_2 = Math.round(local_2 * change_Rate_2 * carb_Sad * 10d) / 10d;
                fiber_L_2 = Math.round(local_2 * change_Rate_2 * fiber_Sad * 10d) / 10d;
                fat_L_2 = Math.round(local_2 * change_Rate_2 * fat_Sad * 10d) / 10d;
                salt_L_2 = Math.round(local_2 * change_Rate_2 * salt_Sad * 10d) / 10d;
                sugar_L_2 = Math.round(local_2 * change_Rate_2 * sugar_Sad * 10d) / 10d;
                sfat_L_2 = Math.round(local_2 * change_Rate_2 * sfat_Sad * 10d) / 10d;
                unsfat_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_Sad * 10d) / 10d;
            }

            energy.setText(Math.round((energy_G + energy_L_1 + energy_L_2) * 10d) / 10d + "");
            protein.setText(Math.round((protein_G + protein_L_1 + protein_L_2) * 10d) / 10d + "");
            carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2) * 10d) / 10d + "");
            fiber.setText(Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10d) / 10d + "");
            fat.setText(Math.round((fat_G + fat_L_1 + fat_L_2) * 10d) / 10d + "");
            net_carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2 - (fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d + "");
            if (NewData) {
                salt.setText(Math.round((salt_G + salt_L_1 + salt_L_2) * 10d) / 10d + "");
                sugar.setText(Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10d) / 10d + "");
                sfat.setText(Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10d) / 10d + "");
                unsfat.setText(Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10d) / 10d + "");
            } else {
                salt.setText("مبهم");
                sugar.setText("مبهم");
                sfat.setText("مبهم");
                unsfat.setText("مبهم");
            }
        }));

        // For categories 13 and 17 the keyboard is forced back open on the list screen after
        // closing.
        close.setOnClickListener(v -> {
            dialog.dismiss();
            if (cat == 13 || cat == 17)
                FoodList.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        });

        // Cloud foods are copied into the local list. Otherwise the add-food dialog opens with
        // fixed flags.
        add.setOnClickListener(v -> {
            add.startAnimation(MyAnim);
            if (cloud)
                AddCloudToChef();
            else
                Dialog_show_add(false, true);
        });

        report.setOnClickListener(v -> dialog_show_report(food_name_string));

        accept.setOnClickListener(v -> {
            // Compares the log date with today's date on the calendar used here. If the day rolled
            // over while the dialog was open on a current-day log, the entry is not saved, to keep
            // it from landing on the wrong day.
            String today = PersianDate.getCurrentShamsidate();
            // Manual-calorie entries use their own save routine and skip the amount check
            // entirely.
            if (calersi) {
                add_calersi(my_id, my_name);
                if (cloud)
                    AddCloudToChef();
                dialog.dismiss();
                return;
            } else {
                currentDate_add = Date.equalsIgnoreCase(today);

                // Only a log opened for today can go stale like this. Logs for other dates are
                // edited on purpose and go through.
                if (currentDate && !currentDate_add) {
                    MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                    dialog.dismiss();
                    finish();
                    return;
                } else if (gram + local_1 + local_2 == 0)
                    MyToast("مقدار مصرف را تعیین کنید");
                else {
                    // Final amounts use the same one-decimal rounding as the display, so the saved
                    // values match what the user saw.
                    double ad_energy = Math.round((energy_G + energy_L_1 + energy_L_2) * 10d) / 10d;
                    double ad_protein = Math.round((protein_G + protein_L_1 + protein_L_2) * 10d) / 10d;
                    double ad_carb = Math.round((carb_G + carb_L_1 + carb_L_2) * 10d) / 10d;
                    double ad_fiber = Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10d) / 10d;
                    double ad_fat = Math.round((fat_G + fat_L_1 + fat_L_2) * 10d) / 10d;
                    double ad_salt = Math.round((salt_G + salt_L_1 + salt_L_2) * 10d) / 10d;
                    double ad_sugar = Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10d) / 10d;
                    double ad_sfat = Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10d) / 10d;
                    double ad_unsfat = Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10d) / 10d;
                    // Today's log is updated with the day-edit flag off. A past date reads its
                    // updateStatus instead: "no" turns the flag off, while "yes" or any other
                    // value turns it on. A missing updateStatus entry makes equalsIgnoreCase
                    // throw.
                    if (currentDate) {
                        // Each day total becomes the old total plus this entry, rounded to one
                        // decimal. Example: 1520.3 + 88.6 = 1608.9.
                        Uplogs.UpdateLogs(db_main, db_logs, "energy", Math.round((Float.valueOf(old_energy) + ad_energy) * 10d) / 10d + "", true, id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "protin", Math.round((Float.valueOf(old_protein) + ad_protein) * 10d) / 10d + "", true, id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "carb", Math.round((Float.valueOf(old_carb) + ad_carb) * 10d) / 10d + "", true, id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "fiber", Math.round((Float.valueOf(old_fiber) + ad_fiber) * 10d) / 10d + "", true, id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "fat", Math.round((ad_fat + Float.valueOf(old_fat)) * 10d) / 10d + "", true, id_edit, false);
                        // The "neck" key packs four totals into one string in the order
                        // salt-sugar-sfat-unsfat. Example: "2.1-30.5-8.0-12.4". Readers split on
                        // "-", so this order must not change.
                        Uplogs.UpdateLogs(db_main, db_logs, "neck", Math.round((old_salt + ad_salt) * 10d) / 10d + "-" + Math.round((old_sugar + ad_sugar) * 10d) / 10d + "-" + Math.round((old_sfat + ad_sfat) * 10d) / 10d + "-" + Math.round((old_unsfat + ad_unsfat) * 10d) / 10d, true, id_edit, false);
                    } else {

                        logs = db_logs.getLogsDetails(Date, Date);
                        String updateStatus = logs.get("updateStatus");
                        if (updateStatus.equalsIgnoreCase("yes"))
                            edit_status = true;
                        else if (updateStatus.equalsIgnoreCase("no"))
                            edit_status = false;
                        else
                            edit_status = true;

                        Uplogs.UpdateLogs(db_main, db_logs, "energy", Math.round((old_energy + ad_energy) * 10d) / 10d + "", true, id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "protin", Math.round((old_protein + ad_protein) * 10d) / 10d + "", true, id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "carb", Math.round((old_carb + ad_carb) * 10d) / 10d + "", true, id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "fiber", Math.round((old_fiber + ad_fiber) * 10d) / 10d + "", true, id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "fat", Math.round((old_fat + ad_fat) * 10d) / 10d + "", true, id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "neck", Math.round((old_salt + ad_salt) * 10d) / 10d + "-" + Math.round((old_sugar + ad_sugar) * 10d) / 10d + "-" + Math.round((old_sfat + ad_sfat) * 10d) / 10d + "-" + Math.round((old_unsfat + ad_unsfat) * 10d) / 10d, true, id_edit, edit_status);
                    }
                    // Each unit counts as a fraction when its number is negative, otherwise as a whole count
                    double local_sum = (local_1 < 0 ? change_Rate_1 * local_f_1 : change_Rate_1 * local_1)
                            + (local_2 < 0 ? change_Rate_2 * local_f_2 : change_Rate_2 * local_2);
                    // Total eaten weight in grams. Example: 40 g plus 2 units of 30 g plus code -3
                    // of a 200 g unit = 40 + 60 + 100 = 200.
                    FoodWeight = local_sum + gram;

                    // One log row per accepted entry. It stores the raw amounts and unit sizes,
                    // the per-gram factors and the rounded totals, so the entry can be
                    // recalculated or shown later.
                    HashMap<String, String> user = new HashMap<>();
                    user.put("name", food_name_string);
                    user.put("add_date", Date);
                    user.put("gram", String.valueOf(gram));
                    user.put("local_1", Food.get("local_unit_1").toString());
                    user.put("local_1_num", String.valueOf(local_1));
                    user.put("local_1_change", String.valueOf(change_Rate_1));
                    user.put("local_2", Food.get("local_unit_2").toString());
                    user.put("local_2_num", String.valueOf(local_2));
                    user.put("local_2_change", String.valueOf(change_Rate_2));
                    user.put("meal", meal);
                    user.put("is_custom", "");
                    user.put("category", category);
                    user.put("calori", ad_energy + "");
                    user.put("energy", energy_Sad + "");
                    user.put("protein", protein_Sad + "");
                    user.put("carb", carb_Sad + "");
                    user.put("fiber", fiber_Sad + "");
                    user.put("fat", fat_Sad + "");
                    user.put("salt", salt_Sad + "");
                    user.put("sugar", sugar_Sad + "");
                    user.put("sfat", sfat_Sad + "");
                    user.put("unsfat", unsfat_Sad + "");
                    user.put("weight", FoodWeight + "");
                    // The food-group fields must be integer percentages. Each group share is
                    // weight × percent / 100. Example: 200 g at 40 gives 80.0. Non-integer or
                    // missing values throw here.
                    user.put("grains", FoodWeight * Integer.parseInt(Food.get("grains").toString()) / 100 + "");
                    user.put("vegetables", FoodWeight * Integer.parseInt(Food.get("vegetables").toString()) / 100 + "");
                    user.put("fruits", FoodWeight * Integer.parseInt(Food.get("fruits").toString()) / 100 + "");
                    user.put("dairy", FoodWeight * Integer.parseInt(Food.get("dairy").toString()) / 100 + "");
                    user.put("proteins", FoodWeight * Integer.parseInt(Food.get("proteins").toString()) / 100 + "");
                    user.put("energy_sum", ad_energy + "");
                    user.put("protein_sum", ad_protein + "");
                    user.put("fiber_sum", ad_fiber + "");
                    user.put("carb_sum", ad_carb + "");
                    user.put("fat_sum", ad_fat + "");
                    user.put("salt_sum", ad_salt + "");
                    user.put("sugar_sum", ad_sugar + "");
                    user.put("sfat_sum", ad_sfat + "");
                    user.put("unsfat_sum", ad_unsfat + "");
                    db_custom.open();
                    System.out.println(user);
                    // Reads the use counter for this food. If no row exists, the lookup throws,
                    // and a row with bookmark 0 and uses 0 is created, so the counter starts from
                    // 1.
                    try {
                        id_temp = db_custom.getUsesState(Integer.parseInt(my_id));
                    } catch (Exception ignored) {
                        id_temp = 0;
                        HashMap<String, String> user1 = new HashMap<>();
                        user1.put("id", my_id);
                        user1.put("bookmark", "0");
                        user1.put("uses", "0");
                        db_custom.AddFood_Custom(user1);
                    }
                    id_temp = id_temp + 1;
                    // Category 13 entries do not get their use counter updated.
                    if (Integer.parseInt(Food.get("category").toString()) != 13)
                        db_custom.setUsesState(Integer.parseInt(my_id), id_temp, my_name);

                    db_custom.AddFood_log(user);

                    db_custom.close();
                    // The stored log is written before the dialog closes, so what the list shows
                    // afterwards includes this entry.
                    updateDB();
                    dialog.dismiss();
                    if (cat == 13 || cat == 17)
                        FoodList.this.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    if (cloud)
                        AddCloudToChef();
                }
            }
            // Categories 36, 37 and 38 close this screen after any accept, including the
            // manual-calorie path and a rejected empty amount.
            if (cat == 36 || cat == 37 || cat == 38)
                finish();

            // Clears the search input and hides the category hint on every accept, even when
            // nothing was saved.
            TxtInput.setText("");
            TxtCatSearch.setVisibility(View.INVISIBLE);
        });

        // Dismissing by any route, including back or close, also ends the screen for categories
        // 36–38.
        dialog.setOnDismissListener(dialog -> {
            if (cat == 36 || cat == 37 || cat == 38) {
                finish();
            }
        });

        // Chart slices use per-gram values scaled by 1000 and truncated to int. Carbs are shown
        // net of fiber. Example: 0.25 carb and 0.03 fiber give 250 − 30 = 220.
        int carb_chart = (int) (carb_Sad * 1000) - (int) (fiber_Sad * 1000);
        int protein_chart = (int) (protein_Sad * 1000);
        int fat_chart = (int) (fat_Sad * 1000);
        // Parts smaller than one percent of the total are left out of the chart
        double chart_min = (double) (carb_chart + protein_chart + fat_chart) / 100;
        if (carb_chart < chart_min)
            carb_chart = 0;
        if (protein_chart < chart_min)
            protein_chart = 0;
        if (fat_chart < chart_min)
            fat_chart = 0;
        chart_plate(carb_chart, protein_chart, fat_chart);
        dialog.show();
    }
}
