/*
 * Lets the user choose which items the panel shows and which active workouts are selected, using
 * two dialogs built on the same edit_layout. The item choices are boolean flags in the state_panel
 * preferences, such as "check_water" and "check_all", written through state_editor. The workout
 * choices are the "selected" values of rows read from workout_db. Each dialog hides the part of
 * the layout it does not use and stores itself in the shared dialog_edit field. On dismissal the
 * item dialog calls StartCheck(false) and the workout dialog calls TableOfActiveWorkout(). Both
 * dialogs read state_panel, state_editor, workout_db and the two typefaces, so those must be
 * assigned before either dialog method runs.
 */
package ir.soldeno.mankan.pagers;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class State_panel extends Fragment {
    /**
     * Typeface for every text label in both dialogs, while icon is used only for the close glyph.
     */
    private Typeface Yekan;
    private CheckBox check_edit_1;
    private CheckBox check_edit_10;
    private CheckBox check_edit_2;
    private CheckBox check_edit_3;
    private CheckBox check_edit_4;
    private CheckBox check_edit_5;
    private CheckBox check_edit_6;
    private CheckBox check_edit_7;
    private CheckBox check_edit_8;
    private CheckBox check_edit_9;
    private CheckBox check_edit_all;
    /**
     * Holds whichever dialog was built last, since each dialog method overwrites it with a new
     * Dialog. The close and dismiss listeners read this field when they fire, not when they are
     * created.
     */
    private Dialog dialog_edit;
    private Typeface icon;
    /**
     * Text color for the goal weight label in the item dialog when pregnancy is true.
     */
    private int medium_color;
    /**
     * When true, the item dialog unchecks and disables item 7, which uses the "check_goal_w" key.
     */
    private boolean pregnancy;
    /**
     * Writes the flags that state_panel reads; every change in clickOn_check_layout is committed
     * right away.
     */
    private SharedPreferences.Editor state_editor;
    private SharedPreferences state_panel;
    private DatabaseHandler_workout workout_db;
    /**
     * Rows from getTableOfActiveWorkout(). The adapter uses the "name" key for the row text, and
     * the click handler reads "id" and "selected".
     */
    private List<HashMap<String, Object>> workout_list;

    /** dialog for choosing which items are shown on the panel */
    public void dialog_edit_layout(){
        final TextView close ,all,check_1,check_2,check_3,check_4,check_5,check_6,check_7
                ,check_8,check_9,check_10;
        final RelativeLayout  layout_check_1,layout_check_2,layout_check_3,layout_check_4,
                layout_check_5,layout_check_6,layout_check_7,layout_check_8,layout_check_9,
                layout_check_10,layout_check_all;

        // A fresh Dialog is built on every call, so settings from an earlier dialog never carry
        // over.
        dialog_edit = new Dialog(getActivity());
        // With no title bar and a transparent window background, only the content of edit_layout
        // is drawn.
        dialog_edit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_edit.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_edit.setContentView(R.layout.edit_layout);

        /** the list is only used by the workout dialog */
        ListView listView = (ListView) dialog_edit.findViewById(R.id.listView_edit);
        listView.setVisibility(View.GONE);

        close = (TextView) dialog_edit.findViewById(R.id.Txt_edit_close);
        all = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_all);
        check_1 = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_1);
        check_2 = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_2);
        check_3 = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_3);
        check_4  = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_4);
        check_5  = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_5);
        check_6  = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_6);
        check_7  = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_7);
        check_8  = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_8);
        check_9  = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_9);
        check_10  = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_10);
        layout_check_1= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_1);
        layout_check_2= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_2);
        layout_check_3= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_3);
        layout_check_4= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_4);
        layout_check_5= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_5);
        layout_check_6= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_6);
        layout_check_7= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_7);
        layout_check_8= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_8);
        layout_check_9= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_9);
        layout_check_10= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_10);
        layout_check_all= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_all);

        // These checkboxes are fields, not locals, because the listeners set in
        // clickOn_check_layout read and change them on later clicks.
        check_edit_1 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_1);
        check_edit_2 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_2);
        check_edit_3 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_3);
        check_edit_4 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_4);
        check_edit_5 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_5);
        check_edit_6 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_6);
        check_edit_7 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_7);
        check_edit_8 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_8);
        check_edit_9 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_9);
        check_edit_10 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_10);
        check_edit_all = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_all);

        /** the checkboxes only show the state; clicks are handled by their layouts */
        check_edit_1.setClickable(false);check_edit_2.setClickable(false);
        check_edit_3.setClickable(false);check_edit_4.setClickable(false);
        check_edit_5.setClickable(false);check_edit_6.setClickable(false);
        check_edit_7.setClickable(false);check_edit_8.setClickable(false);
        check_edit_9.setClickable(false);check_edit_10.setClickable(false);
        check_edit_all.setClickable(false);

        // The close text is drawn with the icon typeface, so its text shows as a glyph.
        close.setTypeface(icon);
        check_1.setTypeface(Yekan);
        check_2.setTypeface(Yekan);
        check_3.setTypeface(Yekan);
        check_4.setTypeface(Yekan);
        check_5.setTypeface(Yekan);
        check_6.setTypeface(Yekan);
        check_7.setTypeface(Yekan);
        check_8.setTypeface(Yekan);
        check_9.setTypeface(Yekan);
        check_10.setTypeface(Yekan);
        all.setTypeface(Yekan);

        // A key that was never written counts as true, so on first use every loaded box starts
        // checked.
        check_edit_1.setChecked(state_panel.getBoolean("check_calori_counter",true));
        check_edit_3.setChecked(state_panel.getBoolean("check_fatBurn",true));
        check_edit_4.setChecked(state_panel.getBoolean("check_plate",true));
        check_edit_5.setChecked(state_panel.getBoolean("check_workout",true));
        check_edit_6.setChecked(state_panel.getBoolean("check_weight",true));
        check_edit_7.setChecked(state_panel.getBoolean("check_goal_w",true));
        check_edit_8.setChecked(state_panel.getBoolean("check_water",true));
        check_edit_9.setChecked(state_panel.getBoolean("check_pedometer",true));
        check_edit_10.setChecked(state_panel.getBoolean("check_challenge",true));
        check_edit_all.setChecked(state_panel.getBoolean("check_all",true));

        /** each clickable layout toggles the checkbox with the given number (11 is "all") */
        clickOn_check_layout(layout_check_1, 1);
        clickOn_check_layout(layout_check_3, 3);
        clickOn_check_layout(layout_check_4, 4);
        clickOn_check_layout(layout_check_5, 5);
        clickOn_check_layout(layout_check_6, 6);
        clickOn_check_layout(layout_check_7, 7);
        clickOn_check_layout(layout_check_8, 8);
        clickOn_check_layout(layout_check_9, 9);
        clickOn_check_layout(layout_check_10, 10);
        clickOn_check_layout(layout_check_all, 11);

        /** if we made the pregnancy we haven't goal weight */
        if(pregnancy){
            // This runs after the saved flags are loaded, so item 7 always shows unchecked and
            // cannot be clicked while pregnancy is true. Only the box changes here; "check_goal_w"
            // keeps its stored value.
            check_edit_7.setChecked(false);
            check_edit_7.setEnabled(false);
            check_7.setTextColor(medium_color);
        }

        // Dismissing through close triggers the dismiss listener below, just as a back press does.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_edit.dismiss();
            }
        });

        // The listener is attached after show(), but it still runs, because the dialog can only be
        // dismissed by a later event.
        dialog_edit.show();
        /** refresh the panel when the dialog is closed */
        dialog_edit.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // By this point every toggle is already committed to the preferences, so the panel
                // refresh can read the new flags.
                StartCheck(false);
            }
        });

    }

    /** dialog for choosing which active workouts are selected */
    public void dialog_edit_workout(){
        final TextView close;
        final ListView listView;
        // This replaces any earlier dialog held in dialog_edit with a new one.
        dialog_edit = new Dialog(getActivity());
        dialog_edit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_edit.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_edit.setContentView(R.layout.edit_layout);

        close = (TextView) dialog_edit.findViewById(R.id.Txt_edit_close);
        ScrollView scrollView = (ScrollView) dialog_edit .findViewById(R.id.Scrol_edit_dialog);
        // Hides the checkbox area; the item dialog does the opposite and hides the list.
        scrollView.setVisibility(View.GONE);

        listView = (ListView) dialog_edit.findViewById(R.id.listView_edit);
        close.setTypeface(icon);

        // A new list is filled each time, so rows from an earlier opening never remain.
        workout_list = new ArrayList<>();
        // The database is opened only around the read and closed right after it; the click handler
        // below follows the same pattern for each write.
        workout_db.open();   /** open workout_db*/
        workout_list.addAll(workout_db.getTableOfActiveWorkout());  /** add all workout in a list*/
        workout_db.close();   /** close workout_db*/

        // SimpleAdapter copies each row's "name" value into Txt_edit_check_list; the checkbox is
        // set by hand in getView.
        String[] from = {"name"};
        int[] to = {R.id.Txt_edit_check_list};
        SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(),workout_list ,R.layout.list_dialog_edit, from, to) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list supplies one, and inflates list_dialog_edit
                // only when convertView is null.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.list_dialog_edit, null);
                }

                final CheckBox checkBox;
               TextView txt;


                checkBox = (CheckBox)convertView.findViewById(R.id.CheckBox_edit_check_list);
                txt = (TextView)convertView.findViewById(R.id.Txt_edit_check_list);
                // The typeface is set again on every bind, because a recycled row may come from
                // any position.
                txt.setTypeface(Yekan);
                // check the box if this workout is selected in the database
                if(workout_list.get(position).get("selected").toString().equalsIgnoreCase("true")) {
                    checkBox.setChecked(true);
                }else
                    checkBox.setChecked(false);

                // A new listener is set on every bind and replaces the old one, so the position it
                // captures always matches the row now shown.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /** toggle the selected state of this workout in the database */
                        String id = workout_list.get(position).get("id").toString();
                        String place = workout_list.get(position).get("selected").toString();
                        workout_db.open();
                        // The toggle follows the stored "selected" text, not the checkbox state.
                        // For example, "false" is written as "true" and the box is checked, while
                        // "true" or any other value is written as "false" and the box is
                        // unchecked.
                        if(place.equalsIgnoreCase("false"))
                        {
                            workout_db.setSelected_workout(Integer.parseInt(id),"true");
                            checkBox.setChecked(true);

                        }else{
                            workout_db.setSelected_workout(Integer.parseInt(id), "false");
                            checkBox.setChecked(false);

                        }
                        // Reloads the rows after the write, so the next click on a row reads its
                        // updated "selected" value.
                        workout_list = workout_db.getTableOfActiveWorkout();
                        workout_db.close();
                    }
                });

                // With a non-null convertView, SimpleAdapter reuses this view and binds the "name"
                // text into it, keeping the checkbox state set above.
                return super.getView(position, convertView, parent);
            }
        };
        listView.setAdapter(simpleAdapter);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_edit.dismiss();
            }
        });

        dialog_edit.show();

        /** fill the table of active workout*/
        dialog_edit.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs when the dialog closes, after the database writes from the row clicks have
                // already been made.
                TableOfActiveWorkout();

            }
        });

    }

    /** sets a click listener on a layout of the edit dialog that toggles its checkbox and saves the state
     *
     * @param view the clickable layout
     * @param pos number of the checkbox to toggle, for example 1 means check_edit_1 and 11 means check_edit_all */
    private void clickOn_check_layout(View view , final int pos){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos picks the checkbox and preference key to toggle; a value with no case here,
                // such as 2, makes the click do nothing.
                switch (pos){
                    case 1: {
                        /** a checked box gets unchecked and the other way round */
                        if (check_edit_1.isChecked()) {
                            // Unchecking any single item also clears "check_all", both stored and
                            // on screen, so "all" never stays checked while one item is off.
                            // Checking an item never sets "check_all" back to true.
                            state_editor.putBoolean("check_calori_counter", false);
                            state_editor.putBoolean("check_all", false);
                            // commit() writes to storage synchronously before the checkboxes
                            // change, so a refresh on dismissal sees the new value.
                            state_editor.commit();
                            check_edit_1.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_calori_counter", true);
                            state_editor.commit();
                            check_edit_1.setChecked(true);
                        }
                    }break;
                    // In this case the checking branch also stores "check_all" as false, but it
                    // leaves check_edit_all on screen as it is.
                    case 3: {
                        if (check_edit_3.isChecked()) {
                            state_editor.putBoolean("check_fatBurn", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_3.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_fatBurn", true);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_3.setChecked(true);

                        }
                    }break;
                    case 4: {

                        if (check_edit_4.isChecked()) {
                            state_editor.putBoolean("check_plate", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_4.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_plate", true);
                            state_editor.commit();
                            check_edit_4.setChecked(true);
                        }
                    }break;
                    case 5: {
                        if (check_edit_5.isChecked()) {
                            state_editor.putBoolean("check_workout", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_5.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_workout", true);
                            state_editor.commit();
                            check_edit_5.setChecked(true);
                        }
                    }break;
                    case 6: {
                        if (check_edit_6.isChecked()) {
                            state_editor.putBoolean("check_weight", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_6.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_weight", true);
                            state_editor.commit();
                            check_edit_6.setChecked(true);
                        }
                    }break;
                    case 7: {
                        if (check_edit_7.isChecked()) {
                            state_editor.putBoolean("check_goal_w", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_7.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_goal_w", true);
                            state_editor.commit();
                            check_edit_7.setChecked(true);
                        }
                    }break;
                    case 8: {
                        if (check_edit_8.isChecked()) {
                            state_editor.putBoolean("check_water", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_8.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_water", true);
                            state_editor.commit();
                            check_edit_8.setChecked(true);
                        }
                    }break;
                    case 9: {
                        if (check_edit_9.isChecked()) {
                            state_editor.putBoolean("check_pedometer", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_9.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_pedometer", true);
                            state_editor.commit();
                            check_edit_9.setChecked(true);
                        }
                    }break;
                    case 10:{
                        if (check_edit_10.isChecked()) {
                            state_editor.putBoolean("check_challenge", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_10.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_challenge", true);
                            state_editor.commit();
                            check_edit_10.setChecked(true);
                        }
                    }break;
                    case 11:{
                        // Unchecked "all" is turned on and checked "all" is turned off. For
                        // example, when check_edit_all shows checked, all nine item keys and
                        // "check_all" are stored false and all eleven boxes are unchecked.
                        if (check_edit_all.isChecked()) {
                            state_editor.putBoolean("check_all", false);
                            state_editor.putBoolean("check_calori_counter", false);
                            state_editor.putBoolean("check_fatBurn", false);
                            state_editor.putBoolean("check_plate", false);
                            state_editor.putBoolean("check_workout", false);
                            state_editor.putBoolean("check_weight", false);
                            state_editor.putBoolean("check_goal_w", false);
                            state_editor.putBoolean("check_water", false);
                            state_editor.putBoolean("check_pedometer", false);
                            state_editor.putBoolean("check_challenge",false);
                            state_editor.commit();
                            // check_edit_2 is changed along with the others here, although no
                            // preference key is written for it.
                            check_edit_1.setChecked(false);
                            check_edit_2.setChecked(false);
                            check_edit_3.setChecked(false);
                            check_edit_4.setChecked(false);
                            check_edit_5.setChecked(false);
                            check_edit_6.setChecked(false);
                            check_edit_7.setChecked(false);
                            check_edit_8.setChecked(false);
                            check_edit_9.setChecked(false);
                            check_edit_10.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            // Turning "all" on stores true for "check_all" and all nine item keys,
                            // including "check_goal_w", and checks every box in the dialog.
                            state_editor.putBoolean("check_all", true);
                            state_editor.putBoolean("check_calori_counter", true);
                            state_editor.putBoolean("check_fatBurn", true);
                            state_editor.putBoolean("check_plate", true);
                            state_editor.putBoolean("check_workout", true);
                            state_editor.putBoolean("check_weight", true);
                            state_editor.putBoolean("check_goal_w", true);
                            state_editor.putBoolean("check_water", true);
                            state_editor.putBoolean("check_pedometer", true);
                            state_editor.putBoolean("check_challenge",true);
                            state_editor.commit();
                            check_edit_1.setChecked(true);
                            check_edit_2.setChecked(true);
                            check_edit_3.setChecked(true);
                            check_edit_4.setChecked(true);
                            check_edit_5.setChecked(true);
                            check_edit_6.setChecked(true);
                            check_edit_7.setChecked(true);
                            check_edit_8.setChecked(true);
                            check_edit_9.setChecked(true);
                            check_edit_10.setChecked(true);
                            check_edit_all.setChecked(true);
                        }
                    }break;
                }
            }
        });

    }


}
