package ir.soldeno.mankan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import ir.soldeno.mankan.adapter.SpinnerListAdapter;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Meal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Activity that hosts the dialog for adding or editing a custom food. The dialog state lives in
 * fields that Dialog_show_add resets each time it opens.
 */
public class FoodList extends AppCompatActivity {

    private Dialog dialog_add ;
    private Typeface Yekan , Icon ;
    private String barcodeNum,isPublic,updatestatus_edit;
    private float local_1 = 0 ,local_2 = 0 ;
    private TextView TxtC_dialog_barcode_title ;
    private HashMap<String, Object> Food ;
    private String grains_value,vegetables_value,fruits_value,proteins_value,dairy_value ;
    private String my_id ;
    private double fat_G,fiber_G,carb_G,protein_G,energy_G ;
    private double fat_L_1,fiber_L_1,carb_L_1,protein_L_1,energy_L_1 ;
    private double fat_L_2,fiber_L_2,carb_L_2,protein_L_2,energy_L_2 ;
    private int gram ;
    private DatabaseHandler_Food_Custom db_custom ;
    /**
     * Builds and shows the add/edit dialog. With edit set, the form is filled from the custom food
     * row for my_id, and Food is replaced by that row. With sameItem set, the form is filled from
     * whatever Food already holds, so Food must not be null then. Saving inserts or updates a row
     * only when both flags are false.
     */
    public void Dialog_show_add(final Boolean edit, final Boolean sameItem) {



        dialog_add = new Dialog(this);
        dialog_add.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_add.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_add.setContentView(R.layout.food_add);


        Animation anim_btn = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        Animation anim_btn_2 = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        Animation anim_delete = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        Animation anim_held_all = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        Animation anim_skip = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        Animation anim_delete_meal = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        Animation anim_edit_meal = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);

        Animation anim_scale_out_local_close = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation anim_scale_out_local_close_2 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation anim_scale_in_avatar = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation anim_scale_in_group = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation anim_scale_in_group_title = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation anim_scale_in_local_1 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation anim_scale_in_local_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        // Reset the per-gram and per-unit values so nothing from an earlier opening of the dialog
        // carries into this one.
        gram = 0 ;
        local_1 = 0 ;
        local_2 = 0 ;
        fat_G = 0 ;
        fiber_G = 0 ;
        carb_G = 0 ;
        protein_G = 0 ;
        energy_G = 0 ;
        fat_L_1 = 0 ;
        fiber_L_1 = 0 ;
        carb_L_1 = 0 ;
        protein_L_1 = 0 ;
        energy_L_1 = 0 ;


        fat_L_2 = 0 ;
        fiber_L_2 = 0 ;
        carb_L_2 = 0 ;
        protein_L_2 = 0 ;
        energy_L_2 = 0 ;
        TextView TxtC_dialog_accept_add,TxtC_dialog_close_add,TxtC_dialog_barcode_add;
        EditText EditText_energy_add,EditText_carb_add,EditText_protein_add,EditText_fat_add,EditText_fiber_add,EditText_sugar_add,EditText_salt_add;
        TextView Txt_C_Dialog_name_add,Txt_C_Dialog_gram_add,Txt_C_Dialog_local_title,Txt_C_Dialog_Edittext_add,Txt_C_Dialog_group;
        TextView Txt_C_Dialog_energy_add,Txt_C_Dialog_protein_add,Txt_C_Dialog_carb_add,Txt_C_Dialog_fiber_add,Txt_C_Dialog_fat_add,Txt_C_Dialog_sugar_add,Txt_C_Dialog_salt_add;
        Spinner spinner_local_1,spinner_local_2,spinner_group;
        final EditText editTxt_local_1_add,editTxt_local_1_add_2;
        TxtC_dialog_close_add = (TextView) dialog_add.findViewById(R.id.TxtC_dialog_close_add);
        Txt_C_Dialog_Edittext_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_Edittext_add);
        Txt_C_Dialog_group= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_group);
        TxtC_dialog_accept_add = (TextView) dialog_add.findViewById(R.id.TxtC_dialog_accept_add);

        EditText_energy_add = (EditText) dialog_add.findViewById(R.id.EditText_energy_add);
        EditText_carb_add = (EditText) dialog_add.findViewById(R.id.EditText_carb_add);
        EditText_protein_add = (EditText) dialog_add.findViewById(R.id.EditText_protein_add);
        EditText_fat_add = (EditText) dialog_add.findViewById(R.id.EditText_fat_add);
        EditText_fiber_add = (EditText) dialog_add.findViewById(R.id.EditText_fiber_add);
        EditText_sugar_add = (EditText) dialog_add.findViewById(R.id.EditText_sugar_add);
        EditText_salt_add = (EditText) dialog_add.findViewById(R.id.EditText_salt_add);

        Txt_C_Dialog_energy_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_energy_add);
        Txt_C_Dialog_protein_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_protein_add);
        Txt_C_Dialog_carb_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_carb_add);
        Txt_C_Dialog_name_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_name_add);
        Txt_C_Dialog_local_title= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_local_title);
        Txt_C_Dialog_gram_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_gram_add);
        Txt_C_Dialog_fiber_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_fiber_add);
        Txt_C_Dialog_fat_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_fat_add);
        Txt_C_Dialog_sugar_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_sugar_add);
        Txt_C_Dialog_salt_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_salt_add);

        TxtC_dialog_barcode_add= (TextView) dialog_add.findViewById(R.id.TxtC_dialog_barcode_add);
        TxtC_dialog_barcode_title= (TextView) dialog_add.findViewById(R.id.TxtC_dialog_barcode_title);

        spinner_local_1 = (Spinner) dialog_add.findViewById(R.id.spinner_local_1);
        spinner_local_2 = (Spinner) dialog_add.findViewById(R.id.spinner_local_2);
        spinner_group = (Spinner) dialog_add.findViewById(R.id.spinner_groupl_1);

        editTxt_local_1_add = (EditText) dialog_add.findViewById(R.id.editTxt_num_add);
        editTxt_local_1_add_2 = (EditText) dialog_add.findViewById(R.id.editTxt_num_add_2);

        EditText_energy_add.setTypeface(Yekan);
        EditText_protein_add.setTypeface(Yekan);
        EditText_carb_add.setTypeface(Yekan);
        EditText_fiber_add.setTypeface(Yekan);
        EditText_fat_add.setTypeface(Yekan);
        EditText_sugar_add.setTypeface(Yekan);
        EditText_salt_add.setTypeface(Yekan);
        editTxt_local_1_add.setTypeface(Yekan);
        editTxt_local_1_add_2.setTypeface(Yekan);
        TxtC_dialog_barcode_add.setTypeface(Icon);
        TxtC_dialog_barcode_title.setTypeface(Yekan);
        Txt_C_Dialog_name_add.setTypeface(Yekan);
        Txt_C_Dialog_Edittext_add.setTypeface(Yekan);
        Txt_C_Dialog_gram_add.setTypeface(Yekan);
        Txt_C_Dialog_local_title.setTypeface(Yekan);
        Txt_C_Dialog_group.setTypeface(Yekan);
        Txt_C_Dialog_energy_add.setTypeface(Yekan);
        Txt_C_Dialog_protein_add.setTypeface(Yekan);
        Txt_C_Dialog_carb_add.setTypeface(Yekan);
        Txt_C_Dialog_fiber_add.setTypeface(Yekan);
        Txt_C_Dialog_fat_add.setTypeface(Yekan);
        Txt_C_Dialog_sugar_add.setTypeface(Yekan);
        Txt_C_Dialog_salt_add.setTypeface(Yekan);
        TxtC_dialog_close_add.setTypeface(Icon);
        TxtC_dialog_accept_add.setTypeface(Icon);

        // Both unit spinners get their own list copy built from the same string array, so their
        // positions line up with the same unit names.
        ArrayList<String> list_local = new ArrayList<>();
        list_local.addAll(Arrays.asList(getResources().getStringArray(R.array.Add_food_Spinner)));
        spinner_local_1.setAdapter(new SpinnerListAdapter(FoodList.this, list_local, getResources().getColor(R.color.white)));
        ArrayList<String> list_local_2 = new ArrayList<>();
        list_local_2.addAll(Arrays.asList(getResources().getStringArray(R.array.Add_food_Spinner)));
        spinner_local_2.setAdapter(new SpinnerListAdapter(FoodList.this, list_local_2, getResources().getColor(R.color.white)));
        ArrayList<String> list_group = new ArrayList<>();
        list_group.addAll(Arrays.asList(getResources().getStringArray(R.array.Add_food_Spinner_group)));
        spinner_group.setAdapter(new SpinnerListAdapter(FoodList.this, list_group, getResources().getColor(R.color.white)));
        // Read the stored row in one open/close pair. Every key read below must exist in the map,
        // because toString is called on each value with no null check.
        if (edit) {
            db_custom.open();
            Food = db_custom.getTableOfFoodCustom(my_id);
            db_custom.close();
            final String name_2 = Food.get("name").toString();
            final String name_local_1_edit = Food.get("local_unit_1").toString();
            final String name_local_rate_1_edit = Food.get("change_rate_1").toString();
            final String name_local_2_edit = Food.get("local_unit_2").toString();
            final String name_local_rate_2_edit = Food.get("change_rate_2").toString();
            final String temp_energy = Food.get("energy").toString();
            final String temp_protein = Food.get("protein").toString();
            final String temp_carb = Food.get("carb").toString();
            final String temp_fiber = Food.get("fiber").toString();
            final String temp_fat = Food.get("fat").toString();
            final String temp_sugar = Food.get("sugar").toString();
            final String temp_salt = Food.get("salt").toString();

            final String grains = Food.get("grains").toString();
            final String vegetables = Food.get("vegetables").toString();
            final String fruits = Food.get("fruits").toString();
            final String dairy = Food.get("dairy").toString();
            final String proteins = Food.get("proteins").toString();
            // These three fields are kept outside the method so the save handler can write the
            // stored barcode, public flag and update status back unchanged.
            barcodeNum = Food.get("barcode").toString();
            isPublic = Food.get("public").toString();
            updatestatus_edit = Food.get("updatestatus").toString();
            Txt_C_Dialog_name_add.setText("ویرایش " + name_2);
            Txt_C_Dialog_Edittext_add.setText(name_2);

            editTxt_local_1_add.setText(name_local_rate_1_edit);
            editTxt_local_1_add_2.setText(name_local_rate_2_edit);

            EditText_energy_add.setText(temp_energy);
            EditText_carb_add.setText(temp_carb);
            EditText_protein_add.setText(temp_protein);
            EditText_fat_add.setText(temp_fat);
            EditText_fiber_add.setText(temp_fiber);
            EditText_sugar_add.setText(temp_sugar);
            EditText_salt_add.setText(temp_salt);

            // A stored barcode other than "0" means one has already been registered
            if (!barcodeNum.equalsIgnoreCase("0"))
            {
                TxtC_dialog_barcode_title.setText("ثبت شده");
            }


            grains_value=grains;
            vegetables_value=vegetables;
            fruits_value=fruits;
            proteins_value=dairy;
            dairy_value=proteins;
            // The food group is the one whose share is "100"
            if (grains.equalsIgnoreCase("100")) {
                spinner_group.setSelection(1);
            } else if (vegetables.equalsIgnoreCase("100")) {
                spinner_group.setSelection(2);
            } else if (fruits.equalsIgnoreCase("100")) {
                spinner_group.setSelection(3);
            } else if (proteins.equalsIgnoreCase("100")) {
                spinner_group.setSelection(4);
            } else if (dairy.equalsIgnoreCase("100")) {
                spinner_group.setSelection(5);
            } else {
                spinner_group.setSelection(0);
            }
            // Select the unit spinners from the stored unit names
            if (name_local_1_edit.equalsIgnoreCase("عدد")) {
                spinner_local_1.setSelection(1);
            } else if (name_local_1_edit.equalsIgnoreCase("قاشق غذاخوری")) {
                spinner_local_1.setSelection(2);
            } else if (name_local_1_edit.equalsIgnoreCase("قاشق چایخوری")) {
                spinner_local_1.setSelection(3);
            } else if (name_local_1_edit.equalsIgnoreCase("لیوان")) {
                spinner_local_1.setSelection(4);
            } else if (name_local_1_edit.equalsIgnoreCase("فنجان")) {
                spinner_local_1.setSelection(5);
            } else if (name_local_1_edit.equalsIgnoreCase("استکان")) {
                spinner_local_1.setSelection(6);
            } else if (name_local_1_edit.equalsIgnoreCase("تکه، مثلثی")) {
                spinner_local_1.setSelection(7);
            } else if (name_local_1_edit.equalsIgnoreCase("پرس")) {
                spinner_local_1.setSelection(8);
            } else if (name_local_1_edit.equalsIgnoreCase("سیخ")) {
                spinner_local_1.setSelection(9);
            } else if (name_local_1_edit.equalsIgnoreCase("ملاقه")) {
                spinner_local_1.setSelection(10);
            } else if (name_local_1_edit.equalsIgnoreCase("برش")) {
                spinner_local_1.setSelection(11);
            } else if (name_local_1_edit.equalsIgnoreCase("تکه")) {
                spinner_local_1.setSelection(12);
            } else if (name_local_1_edit.equalsIgnoreCase("برگ")) {
                spinner_local_1.setSelection(13);
            } else if (name_local_1_edit.equalsIgnoreCase("حلقه")) {
                spinner_local_1.setSelection(14);
            } else if (name_local_1_edit.equalsIgnoreCase("کف دست")) {
                spinner_local_1.setSelection(15);
            } else if (name_local_1_edit.equalsIgnoreCase("قوطی کبریت")) {
                spinner_local_1.setSelection(16);
            } else if (name_local_1_edit.equalsIgnoreCase("قوطی")) {
                spinner_local_1.setSelection(17);
            } else if (name_local_1_edit.equalsIgnoreCase("بسته")) {
                spinner_local_1.setSelection(18);
            } else if (name_local_1_edit.equalsIgnoreCase("اسکوپ")) {
                spinner_local_1.setSelection(19);
            } else if (name_local_1_edit.equalsIgnoreCase("خوشه")) {
                spinner_local_1.setSelection(20);
            } else if (name_local_1_edit.equalsIgnoreCase("کفگیر")) {
                spinner_local_1.setSelection(21);
            } else if (name_local_1_edit.equalsIgnoreCase("سهم")) {
                spinner_local_1.setSelection(22);
            } else if (name_local_1_edit.equalsIgnoreCase("قاچ")) {
                spinner_local_1.setSelection(23);
            } else {
                spinner_local_1.setSelection(0);
            }
            // The second unit spinner is matched against its own stored unit name, separately from
            // the first.
            if (name_local_2_edit.equalsIgnoreCase("عدد")) {
                spinner_local_2.setSelection(1);
            } else if (name_local_2_edit.equalsIgnoreCase("قاشق غذاخوری")) {
                spinner_local_2.setSelection(2);
            } else if (name_local_2_edit.equalsIgnoreCase("قاشق چایخوری")) {
                spinner_local_2.setSelection(3);
            } else if (name_local_2_edit.equalsIgnoreCase("لیوان")) {
                spinner_local_2.setSelection(4);
            } else if (name_local_2_edit.equalsIgnoreCase("فنجان")) {
                spinner_local_2.setSelection(5);
            } else if (name_local_2_edit.equalsIgnoreCase("استکان")) {
                spinner_local_2.setSelection(6);
            } else if (name_local_2_edit.equalsIgnoreCase("تکه، مثلثی")) {
                spinner_local_2.setSelection(7);
            } else if (name_local_2_edit.equalsIgnoreCase("پرس")) {
                spinner_local_2.setSelection(8);
            } else if (name_local_2_edit.equalsIgnoreCase("سیخ")) {
                spinner_local_2.setSelection(9);
            } else if (name_local_2_edit.equalsIgnoreCase("ملاقه")) {
                spinner_local_2.setSelection(10);
            } else if (name_local_2_edit.equalsIgnoreCase("برش")) {
                spinner_local_2.setSelection(11);
            } else if (name_local_2_edit.equalsIgnoreCase("تکه")) {
                spinner_local_2.setSelection(12);
            } else if (name_local_2_edit.equalsIgnoreCase("برگ")) {
                spinner_local_2.setSelection(13);
            } else if (name_local_2_edit.equalsIgnoreCase("حلقه")) {
                spinner_local_2.setSelection(14);
            } else if (name_local_2_edit.equalsIgnoreCase("کف دست")) {
                spinner_local_2.setSelection(15);
            } else if (name_local_2_edit.equalsIgnoreCase("قوطی کبریت")) {
                spinner_local_2.setSelection(16);
            } else if (name_local_2_edit.equalsIgnoreCase("بسته")) {
                spinner_local_2.setSelection(17);
            } else if (name_local_2_edit.equalsIgnoreCase("اسکوپ")) {
                spinner_local_2.setSelection(18);
            } else if (name_local_2_edit.equalsIgnoreCase("خوشه")) {
                spinner_local_2.setSelection(19);
            } else if (name_local_2_edit.equalsIgnoreCase("کفگیر")) {
                spinner_local_2.setSelection(21);
            } else if (name_local_2_edit.equalsIgnoreCase("سهم")) {
                spinner_local_2.setSelection(22);
            } else if (name_local_2_edit.equalsIgnoreCase("قاچ")) {
                spinner_local_2.setSelection(23);
            } else {
                spinner_local_2.setSelection(0);

            }

        } else {
            // A new food starts with update status "no". The save handler only uses this value
            // when edit is set.
            updatestatus_edit="no";
        }
        // This branch does not load from the database. It relies on Food having been filled before
        // the call.
        if(sameItem)
        {
            final String name_2 = Food.get("name").toString();
            final String name_local_1_edit = Food.get("local_unit_1").toString();
            final String name_local_rate_1_edit = Food.get("change_rate_1").toString();
            final String name_local_2_edit = Food.get("local_unit_2").toString();
            final String name_local_rate_2_edit = Food.get("change_rate_2").toString();
            final String temp_energy = Food.get("energy").toString();
            final String temp_protein = Food.get("protein").toString();
            final String temp_carb = Food.get("carb").toString();
            final String temp_fiber = Food.get("fiber").toString();
            final String temp_fat = Food.get("fat").toString();
            final String temp_sugar = Food.get("sugar").toString();
            final String temp_salt = Food.get("salt").toString();

            final String grains = Food.get("grains").toString();
            final String vegetables = Food.get("vegetables").toString();
            final String fruits = Food.get("fruits").toString();
            final String dairy = Food.get("dairy").toString();
            final String proteins = Food.get("proteins").toString();

            Txt_C_Dialog_name_add.setText("ویرایش " + name_2);
            Txt_C_Dialog_Edittext_add.setText(name_2);

            editTxt_local_1_add.setText(name_local_rate_1_edit);
            editTxt_local_1_add_2.setText(name_local_rate_2_edit);

            EditText_energy_add.setText(temp_energy);
            EditText_carb_add.setText(temp_carb);
            EditText_protein_add.setText(temp_protein);
            EditText_fat_add.setText(temp_fat);
            EditText_fiber_add.setText(temp_fiber);
            EditText_sugar_add.setText(temp_sugar);
            EditText_salt_add.setText(temp_salt);


            grains_value=grains;
            vegetables_value=vegetables;
            fruits_value=fruits;
            proteins_value=dairy;
            dairy_value=proteins;
            if (grains.equalsIgnoreCase("100")) {
                spinner_group.setSelection(1);
            } else if (vegetables.equalsIgnoreCase("100")) {
                spinner_group.setSelection(2);
            } else if (fruits.equalsIgnoreCase("100")) {
                spinner_group.setSelection(3);
            } else if (proteins.equalsIgnoreCase("100")) {
                spinner_group.setSelection(4);
            } else if (dairy.equalsIgnoreCase("100")) {
                spinner_group.setSelection(5);
            } else {
                spinner_group.setSelection(0);
            }
            if (name_local_1_edit.equalsIgnoreCase("عدد")) {
                spinner_local_1.setSelection(1);
            } else if (name_local_1_edit.equalsIgnoreCase("قاشق غذاخوری")) {
                spinner_local_1.setSelection(2);
            } else if (name_local_1_edit.equalsIgnoreCase("قاشق چایخوری")) {
                spinner_local_1.setSelection(3);
            } else if (name_local_1_edit.equalsIgnoreCase("لیوان")) {
                spinner_local_1.setSelection(4);
            } else if (name_local_1_edit.equalsIgnoreCase("فنجان")) {
                spinner_local_1.setSelection(5);
            } else if (name_local_1_edit.equalsIgnoreCase("استکان")) {
                spinner_local_1.setSelection(6);
            } else if (name_local_1_edit.equalsIgnoreCase("تکه، مثلثی")) {
                spinner_local_1.setSelection(7);
            } else if (name_local_1_edit.equalsIgnoreCase("پرس")) {
                spinner_local_1.setSelection(8);
            } else if (name_local_1_edit.equalsIgnoreCase("سیخ")) {
                spinner_local_1.setSelection(9);
            } else if (name_local_1_edit.equalsIgnoreCase("ملاقه")) {
                spinner_local_1.setSelection(10);
            } else if (name_local_1_edit.equalsIgnoreCase("برش")) {
                spinner_local_1.setSelection(11);
            } else if (name_local_1_edit.equalsIgnoreCase("تکه")) {
                spinner_local_1.setSelection(12);
            } else if (name_local_1_edit.equalsIgnoreCase("برگ")) {
                spinner_local_1.setSelection(13);
            } else if (name_local_1_edit.equalsIgnoreCase("حلقه")) {
                spinner_local_1.setSelection(14);
            } else if (name_local_1_edit.equalsIgnoreCase("کف دست")) {
                spinner_local_1.setSelection(15);
            } else if (name_local_1_edit.equalsIgnoreCase("قوطی کبریت")) {
                spinner_local_1.setSelection(16);
            } else if (name_local_1_edit.equalsIgnoreCase("بسته")) {
                spinner_local_1.setSelection(17);
            } else if (name_local_1_edit.equalsIgnoreCase("اسکوپ")) {
                spinner_local_1.setSelection(18);
            } else if (name_local_1_edit.equalsIgnoreCase("خوشه")) {
                spinner_local_1.setSelection(19);
            } else if (name_local_1_edit.equalsIgnoreCase("کفگیر")) {
                spinner_local_1.setSelection(21);
            } else if (name_local_1_edit.equalsIgnoreCase("سهم")) {
                spinner_local_1.setSelection(22);
            } else if (name_local_1_edit.equalsIgnoreCase("قاچ")) {
                spinner_local_1.setSelection(23);
            } else {
                spinner_local_1.setSelection(0);
            }
            if (name_local_2_edit.equalsIgnoreCase("عدد")) {
                spinner_local_2.setSelection(1);
            } else if (name_local_2_edit.equalsIgnoreCase("قاشق غذاخوری")) {
                spinner_local_2.setSelection(2);
            } else if (name_local_2_edit.equalsIgnoreCase("قاشق چایخوری")) {
                spinner_local_2.setSelection(3);
            } else if (name_local_2_edit.equalsIgnoreCase("لیوان")) {
                spinner_local_2.setSelection(4);
            } else if (name_local_2_edit.equalsIgnoreCase("فنجان")) {
                spinner_local_2.setSelection(5);
            } else if (name_local_2_edit.equalsIgnoreCase("استکان")) {
                spinner_local_2.setSelection(6);
            } else if (name_local_2_edit.equalsIgnoreCase("تکه، مثلثی")) {
                spinner_local_2.setSelection(7);
            } else if (name_local_2_edit.equalsIgnoreCase("پرس")) {
                spinner_local_2.setSelection(8);
            } else if (name_local_2_edit.equalsIgnoreCase("سیخ")) {
                spinner_local_2.setSelection(9);
            } else if (name_local_2_edit.equalsIgnoreCase("ملاقه")) {
                spinner_local_2.setSelection(10);
            } else if (name_local_2_edit.equalsIgnoreCase("برش")) {
                spinner_local_2.setSelection(11);
            } else if (name_local_2_edit.equalsIgnoreCase("تکه")) {
                spinner_local_2.setSelection(12);
            } else if (name_local_2_edit.equalsIgnoreCase("برگ")) {
                spinner_local_2.setSelection(13);
            } else if (name_local_2_edit.equalsIgnoreCase("حلقه")) {
                spinner_local_2.setSelection(14);
            } else if (name_local_2_edit.equalsIgnoreCase("کف دست")) {
                spinner_local_2.setSelection(15);
            } else if (name_local_2_edit.equalsIgnoreCase("قوطی کبریت")) {
                spinner_local_2.setSelection(16);
            } else if (name_local_2_edit.equalsIgnoreCase("بسته")) {
                spinner_local_2.setSelection(17);
            } else if (name_local_2_edit.equalsIgnoreCase("اسکوپ")) {
                spinner_local_2.setSelection(18);
            } else if (name_local_2_edit.equalsIgnoreCase("خوشه")) {
                spinner_local_2.setSelection(19);
            } else if (name_local_2_edit.equalsIgnoreCase("کفگیر")) {
                spinner_local_2.setSelection(21);
            } else if (name_local_2_edit.equalsIgnoreCase("سهم")) {
                spinner_local_2.setSelection(22);
            } else if (name_local_2_edit.equalsIgnoreCase("قاچ")) {
                spinner_local_2.setSelection(23);
            } else {
                spinner_local_2.setSelection(0);

            }

        }


        // Picking a unit closes the soft keyboard, so the spinner list is not covered by it.
        spinner_local_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
            }
        });
        // Starts the scanner as a separate activity. This dialog does not wait for a result.
        TxtC_dialog_barcode_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent my_intent = new Intent(FoodList.this, BarcodeScanner.class);
                startActivity(my_intent);
            }
        });
        // All five group shares start at "0". From here on, only the group spinner listener below
        // changes them.
        grains_value = "0";
        vegetables_value = "0";
        fruits_value = "0";
        proteins_value = "0";
        dairy_value = "0";
        // Keeps exactly one share at "100" and the rest at "0", following the spinner position.
        // Position 0 means no group, so all five stay "0".
        spinner_group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                switch (position) {
                    case 0:
                        grains_value = "0";
                        vegetables_value = "0";
                        fruits_value = "0";
                        proteins_value = "0";
                        dairy_value = "0";
                        break;
                    case 1:
                        grains_value = "100";
                        vegetables_value = "0";
                        fruits_value = "0";
                        proteins_value = "0";
                        dairy_value = "0";
                        break;
                    case 2:
                        grains_value = "0";
                        vegetables_value = "100";
                        fruits_value = "0";
                        proteins_value = "0";
                        dairy_value = "0";
                        break;
                    case 3:
                        grains_value = "0";
                        vegetables_value = "0";
                        fruits_value = "100";
                        proteins_value = "0";
                        dairy_value = "0";
                        break;
                    case 4:
                        grains_value = "0";
                        vegetables_value = "0";
                        fruits_value = "0";
                        proteins_value = "100";
                        dairy_value = "0";
                        break;
                    case 5:
                        grains_value = "0";
                        vegetables_value = "0";
                        fruits_value = "0";
                        proteins_value = "0";
                        dairy_value = "100";
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
            }
        })  ;
        // Guards against saving twice while a save is still running
        final Boolean[] clicks = {false};
        TxtC_dialog_accept_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicks[0]) {
                    return;
                }
                clicks[0] = true;
                // The form is rejected only when all seven nutrient fields are empty. Filling any
                // one field is enough to continue.
                if (TextUtils.isEmpty(EditText_energy_add.getText())&&
                        TextUtils.isEmpty(EditText_protein_add.getText())&&
                        TextUtils.isEmpty(EditText_carb_add.getText())&&
                        TextUtils.isEmpty(EditText_fiber_add.getText())&&
                        TextUtils.isEmpty(EditText_fat_add.getText())&&
                        TextUtils.isEmpty(EditText_salt_add.getText())&&
                        TextUtils.isEmpty(EditText_sugar_add.getText())) {
                    Toast.makeText(FoodList.this, "گرماهای غذایی را وارد کنید", Toast.LENGTH_SHORT).show();
                    clicks[0] = false;
                    return;
                    }
                else {
                    // coef turns grams into hundreds of grams. For example, gram 250 gives coef
                    // 2.5, so an energy of 100 becomes energy_L_1 = 40.
                    double coef = 1;
                    coef = (double) gram / 100;
                    String energy_temp = "";
                    String protein_temp = "";
                    String fat_temp = "";
                    String carb_temp = "";
                    String fiber_temp = "";
                    String sugar_temp = "";
                    String salt_temp = "";
                    // An empty field leaves its _G value as it was, which is 0 from the reset at
                    // the top of the dialog. So the saved string is "0.0".
                    if (TextUtils.isEmpty(EditText_energy_add.getText()) ) {
                        energy_L_1 = 0;
                    } else {
                        energy_G = Double.valueOf(EditText_energy_add.getText().toString());
                        energy_L_1 = energy_G / coef;
                    }
                    if (TextUtils.isEmpty(EditText_protein_add.getText())) {
                        protein_L_1 = 0;
                    } else {
                        protein_G = Double.valueOf(EditText_protein_add.getText().toString());
                        protein_L_1 = protein_G / coef;
                    }
                    if (TextUtils.isEmpty(EditText_carb_add.getText())) {
                        carb_L_1 = 0;
                    } else {
                        carb_G = Double.valueOf(EditText_carb_add.getText().toString());
                        carb_L_1 = carb_G / coef;
                    }
                    if (TextUtils.isEmpty(EditText_fiber_add.getText())) {
                        fiber_L_1 = 0;
                    } else {
                        fiber_G = Double.valueOf(EditText_fiber_add.getText().toString());
                        fiber_L_1 = fiber_G / coef;
                    }
                    if (TextUtils.isEmpty(EditText_fat_add.getText())) {
                        fat_L_1 = 0;
                    } else {
                        fat_G = Double.valueOf(EditText_fat_add.getText().toString());
                        fat_L_1 = fat_G / coef;
                    }
                    // Energy, carb, protein, fat and fiber are saved as the parsed double values,
                    // so "12" is stored as "12.0". Sugar and salt are saved as the raw text typed
                    // in.
                    energy_temp = String.valueOf(energy_G);
                    carb_temp = String.valueOf(carb_G);
                    protein_temp = String.valueOf(protein_G);
                    fat_temp = String.valueOf(fat_G);
                    fiber_temp = String.valueOf(fiber_G);
                    sugar_temp = EditText_sugar_add.getText().toString();
                    salt_temp = EditText_salt_add.getText().toString();
                    final String name_local_rate_1 = editTxt_local_1_add.getText().toString();
                    final String name_local_rate_2 = editTxt_local_1_add_2.getText().toString();

                    // New foods are stored as not public ("0") with update status "1". When
                    // editing, the values read from the stored row are kept instead.
                    String public_food = "0";
                    String updatestatus = "1";
                    if (edit) {
                        public_food = isPublic;
                        updatestatus = updatestatus_edit;
                   }
                    try {
                        // All whitespace is removed from the name, so "Green Tea" is stored and
                        // looked up as "GreenTea".
                        final String name_1 = Txt_C_Dialog_Edittext_add.getText().toString().replaceAll("\\s", "");
                        final DatabaseHandler_Food temp_db = new DatabaseHandler_Food(FoodList.this);
                        String type = "";
                        String admin_id = "0";
                        // A food that was never given a barcode is stored with "0".
                        barcodeNum = (barcodeNum == null)? "0":barcodeNum;

                        // Copies held in effectively final locals, so the background task can
                        // capture them.
                        String finalEnergy_temp = energy_temp;
                        String finalProtein_temp = protein_temp;
                        String finalCarb_temp = carb_temp;
                        String finalFat_temp = fat_temp;
                        String finalFiber_temp = fiber_temp;
                        String finalSugar_temp = sugar_temp;
                        String finalSalt_temp = salt_temp;
                        final String finalPublic_food = public_food;
                        final String finalUpdatestatus = updatestatus;
                        // The task holds the activity and the dialog through its anonymous class.
                        // The dialog is dismissed only in onPostExecute.
                        @SuppressLint("StaticFieldLeak")
                        AsyncTask asyncTask = new AsyncTask() {
                            @Override
                            protected Object doInBackground(Object[] objects) {
                                Cursor temp_cursor;
                                String barcodeNum_temp = barcodeNum;
                                String info_food_date = temp_db.getDate();
                                // Only a brand-new entry is written here. An existing row with the
                                // same name is updated rather than duplicated.
                                if (!edit && !sameItem) {
                                    temp_db.open();
                                    temp_cursor = temp_db.getTableOfTakeMealCustom(DatabaseHandler_Meal.TABLE_NAME + ".name = ?", new String[]{name_1});
                                    if (temp_cursor.getCount() == 0) {
                                        // The column order must match the column order of
                                        // insertFoodCustom. Both unit names are written as "عدد"
                                        // whatever the spinners show, and the unit rates and
                                        // nutrient values appear twice in the row.
                                        String[] column_name = {name_1, type, "1", "10", name_local_rate_1, "عدد", name_local_rate_2, "عدد", finalEnergy_temp,
                                                finalProtein_temp,
                                                finalCarb_temp,
                                                finalFat_temp,
                                                finalFiber_temp,
                                                finalSugar_temp,
                                                finalSalt_temp,
                                                info_food_date, "0", "0", barcodeNum_temp, "0", "0", "0", "100", finalPublic_food,
                                                "0", info_food_date, info_food_date, admin_id, "0", "0", "0", "no", "0", "0", finalUpdatestatus, "0", "0", name_local_rate_1,
                                                name_local_rate_2, finalEnergy_temp,
                                                finalProtein_temp,
                                                finalCarb_temp,
                                                finalFat_temp,
                                                finalFiber_temp,
                                                finalSugar_temp,
                                                finalSalt_temp,
                                                info_food_date};
                                        temp_db.insertFoodCustom(column_name);

                                    } else {
                                        // The update row carries the unit rates, nutrients and
                                        // date, then the name. The first argument selects the row
                                        // to change by that name.
                                        String[] column_name = {name_local_rate_1, "عدد", name_local_rate_2, "عدد", finalEnergy_temp,
                                                finalProtein_temp,
                                                finalCarb_temp,
                                                finalFat_temp,
                                                finalFiber_temp,
                                                finalSugar_temp,
                                                finalSalt_temp,
                                                info_food_date, name_1};
                                        db_custom.updateFoodCustom(name_1, column_name);
                                    }
                                    temp_db.close();
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Object o) {
                                super.onPostExecute(o);
                                dialog_add.dismiss();
                            }
                        };
                        asyncTask.execute();
                    } catch (Exception e){
                        Log.e("error", String.valueOf(e.getMessage()));
                        clicks[0] = false ;
                    }

                }
            }
        });


        // Closing the dialog discards the form without saving.
        TxtC_dialog_close_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_add.dismiss();
            }
        });

        dialog_add.show();
    }

}
