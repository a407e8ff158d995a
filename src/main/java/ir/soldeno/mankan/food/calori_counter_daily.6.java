package ir.soldeno.mankan.food;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class calori_counter_daily extends Fragment {

    private UpdateLogsClass Uplogs = new UpdateLogsClass();

    private DatabaseHandler_Food_calersi db_calersi;
    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_User db_main;
    private DBController db_logs;
    private HashMap<String, String> logs;

    private boolean tomorrow;
    private int id_temp;

    private String myDate, myDateTomorrow;
    private boolean currentDate = true;

    private Boolean edit_status;

    private Typeface icon, typeface_Medium, typeface_Bold;

    // adds the given number of days (and one hour) to a yyyy/MM/dd date
    public String getDateGoal(int number, String add_date) {

        String DATE_FORMAT = "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        Calendar c1 = Calendar.getInstance();
        try {
            c1.setTime(sdf.parse(add_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Parsing yields midnight. Adding 2 days and then 1 hour gives 01:00 two days later, which
        // formats as that day.
        c1.add(Calendar.DATE, number);
        // The extra hour keeps a shift of an hour back, such as a daylight-saving change, from
        // landing on the previous day.
        c1.add(Calendar.HOUR_OF_DAY, 1);

        return sdf.format(c1.getTime());
    }

    // this method open the category activity
    public void setOnListenerCat(final RelativeLayout Relativ_cat, final int cat) {
        Relativ_cat.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), FoodList.class);
            i.putExtra("category", cat);
            i.putExtra("date", myDate);
            startActivity(i);
        });
    }

    /**
     * Reloads the log row for myDate alone, using it as both the start and the end of the range.
     */
    public void dateCheck() {
        logs = db_logs.getLogsDetails(myDate, myDate);
    }

    /**
     * type "calori" clears the nutrient totals and the food rows. Any other value clears the
     * calori total and the activity rows.
     */
    public void dialog_ask(final String type) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_ask);

        TextView Title = dialog.findViewById(R.id.main_question_title);
        TextView answer1 = dialog.findViewById(R.id.main_button1);
        TextView answer2 = dialog.findViewById(R.id.main_button2);
        TextView close = dialog.findViewById(R.id.Txt_close);

        if (tomorrow){
            Title.setText(getResources().getString(R.string.food_remove_ask_tomorrow));
        }else {
            Title.setText(getResources().getString(R.string.food_remove_ask));
        }

        answer2.setText("حذف می کنم");

        answer1.setText(getResources().getString(R.string.main_update_answer_no));

        answer2.setOnClickListener(v -> {

            // For tomorrow only rows are deleted, and no log value is reset.
            if (tomorrow) {
                db_calersi.open();
                if (type.equalsIgnoreCase("calori")) {
                    db_calersi.delete_today(myDateTomorrow);
                } else {
                    db_calersi.delete_today_activity(myDateTomorrow);
                }

                db_calersi.close();
                Update();
                dialog.dismiss();
            } else if (type.equalsIgnoreCase("calori")) {
                logs = db_logs.getLogsDetails(myDate, myDate);
                // This needs a log row for myDate whose "id" is numeric, or parsing throws before
                // anything is deleted.
                int id = Integer.parseInt(logs.get("id"));
                String status = logs.get("updateStatus");
                // Any status other than "yes" or "no" is treated like "yes".
                if (status.equalsIgnoreCase("yes")) {
                    edit_status = true;
                } else if (status.equalsIgnoreCase("no")) {
                    edit_status = false;
                } else {
                    edit_status = true;
                }

                // The current day writes to id_temp with the edit flag false. A past day writes to
                // its own log id with the stored status.
                if (currentDate) {
                    Uplogs.UpdateLogs(db_main, db_logs, "energy", "0", true, id_temp, false);
                    Uplogs.UpdateLogs(db_main, db_logs, "protin", "0", true, id_temp, false);
                    Uplogs.UpdateLogs(db_main, db_logs, "carb", "0", true, id_temp, false);
                    Uplogs.UpdateLogs(db_main, db_logs, "fiber", "0", true, id_temp, false);
                    Uplogs.UpdateLogs(db_main, db_logs, "fat", "0", true, id_temp, false);
                    // neck is cleared to an empty string, not to "0" like the other fields.
                    Uplogs.UpdateLogs(db_main, db_logs, "neck", "", true, id_temp, false);

                } else {
                    Uplogs.UpdateLogs(db_main, db_logs, "energy", "0", true, id, edit_status);
                    Uplogs.UpdateLogs(db_main, db_logs, "protin", "0", true, id, edit_status);
                    Uplogs.UpdateLogs(db_main, db_logs, "carb", "0", true, id, edit_status);
                    Uplogs.UpdateLogs(db_main, db_logs, "fiber", "0", true, id, edit_status);
                    Uplogs.UpdateLogs(db_main, db_logs, "fat", "0", true, id, edit_status);
                    Uplogs.UpdateLogs(db_main, db_logs, "neck", "", true, id, edit_status);
                }

                db_custom.open();
                db_custom.delete_today(myDate);
                db_custom.close();

                // The dialog closes before Update() so the refreshed screen is not drawn under it.
                dialog.dismiss();
                Update();
            } else {
                // Same log lookup and status mapping as the calori branch above.
                logs = db_logs.getLogsDetails(myDate, myDate);
                int id = Integer.parseInt(logs.get("id"));
                String status = logs.get("updateStatus");
                if (status.equalsIgnoreCase("yes")) {
                    edit_status = true;
                } else if (status.equalsIgnoreCase("no")) {
                    edit_status = false;
                } else {
                    edit_status = true;
                }

                if (currentDate) {
                    Uplogs.UpdateLogs(db_main, db_logs, "calori", "0", true, id_temp, false);
                } else {
                    Uplogs.UpdateLogs(db_main, db_logs, "calori", "0", true, id, edit_status);
                }

                db_custom.open();
                db_custom.delete_today_w(myDate);
                db_custom.close();
                dialog.dismiss();
                Update();
            }

        });

        answer1.setOnClickListener(v -> dialog.dismiss());

        close.setOnClickListener(v -> dialog.dismiss());

        // set font
        Title.setTypeface(typeface_Medium);
        answer1.setTypeface(typeface_Bold);
        answer2.setTypeface(typeface_Bold);
        close.setTypeface(icon);

        dialog.show();
    }

    // sizes the list view so that all of its rows are shown without scrolling
    private static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        if (listAdapter.getCount() == 0) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = 0;
            listView.setLayoutParams(params);
            return;
        }

        // Uses the current width, which is 0 before layout, so rows are measured without a width
        // bound.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convertView, so the adapter may reuse
            // one view for measuring.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider sits between each pair of rows. For example, 3 rows of 50, a divider of 2
        // and padding of 4 top and 4 bottom give 150 + 4 + 8 = 162.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1))
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);

    }
}
