/*
 * Activity that works with food records from a local food database and keeps that database up to
 * date. getDatabaseVersion asks a server for the current version and compares it with the
 * installed and refused versions stored in preferences. It then shows a badge and, after a delay,
 * opens dialog_ask, where accepting starts a DownloadTask and any other answer stores the offered
 * version as refused. The foodPage flag switches bookmark queries and theme colours between two
 * modes. Helper dialogs show a zoomable image, or a radio list of variants that reloads Food and
 * calls loadBts.
 */
package ir.soldeno.mankan.food;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import java.util.ArrayList;
import java.util.HashMap;

public class FoodList extends AppCompatActivity {

    private Typeface Icon, typeface, typeface_Medium, typeface_Bold;
    private TextView TxtBack, TxtSetting, description, TxtSettingBadge;
    private TextView NumberDownload;
    private RelativeLayout body_actionbar;
    private SharedPreferences mana_setting;
    private SharedPreferences.Editor mana_editor;
    private CoordinatorLayout FoodBaseLayout;
    private SeekBar seekDownload;
    private DownloadTask downloadTask;
    /**
     * Selects the mode: true picks the green theme and getBookmarkState, false picks the blue
     * theme and getBookmarkState_w.
     */
    private boolean foodPage;

    /**
     * Holds the installed version read from preferences, replaced by the server's version only
     * when a prompt is scheduled, so dialog_ask stores the offered version on refusal.
     */
    private String fw_version;
    private String TAG = "FoodList_tag";

    private DatabaseHandler_Food db;
    private DatabaseHandler_Food_Custom db_custom;

    private String traffic_type, lamp_name;
    /**
     * At most one of these is true after checkTraffic, matching traffic_type.
     */
    private boolean pro_on, fat_on, carb_on, fiber_on;
    /**
     * Current food row, replaced when a variant is picked in dialog_show_radio.
     */
    private HashMap<String, Object> Food;
    private int calersi_cat;


    /**
     * Sizes a list view to the full height of all its rows, so it can sit inside another scrolling
     * container without scrolling itself.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        // Uses the list's current width as the size with an UNSPECIFIED mode, so each row reports
        // its natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passes the previous row back in as the convertView, so an adapter that recycles
            // views measures every row with one view.
            view = listAdapter.getView(i, view, listView);
            // The first row gets layout params before measuring, since a freshly inflated row may
            // have none.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: three rows of 50 px with a 2 px divider give
        // 150 + 2 × 2 = 154 px. With an empty adapter the loop never runs and the sum is minus one
        // divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    /**
     * Shows the image at URL full screen in a dialog that can be pinch-zoomed and toggled with the
     * zoom icon.
     */
    public void dialog_show_img(String URL) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_one_image_zoom);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);

        PhotoView PhotoView_dialog = dialog.findViewById(R.id.dialogImg);
        // Every scale change puts the view back to match-parent size, so zooming never happens
        // inside a smaller box.
        PhotoView_dialog.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
            PhotoView_dialog.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        });

        TextView Icon_zoom = dialog.findViewById(R.id.dialogImgZoomIcon);
        TextView Icon_close = dialog.findViewById(R.id.dialogImgCloseIcon);
        Icon_zoom.setTypeface(Icon);
        Icon_close.setTypeface(Icon);

        Icon_zoom.setOnClickListener(v -> {
            PhotoView_dialog.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // Toggles between two zoom levels: a scale of 1 or less goes to 1.8, anything larger
            // goes back to 1.
            if (PhotoView_dialog.getScale() <= 1) {
                PhotoView_dialog.setScale((float) 1.8);
            } else {
                PhotoView_dialog.setScale(1);
            }
        });
        Icon_close.setOnClickListener(v -> dialog.dismiss());

        // Picasso shows the placeholder while loading and the error drawable if the load fails.
        Picasso.get().load(URL)
                .placeholder(R.drawable.add_food_load_photo)
                .error(R.drawable.add_food_none_photo)
                .into(PhotoView_dialog);

        dialog.show();
    }

    /**
     * Lists up to eight variants of a food as radio buttons: type holds their labels, type_id
     * their ids as numeric strings, and id_food the variant to check first.
     */
    private void dialog_show_radio(ArrayList<String> type, ArrayList<String> type_id, int id_food) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_radio);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;


        TextView title = dialog.findViewById(R.id.Txt_title);
        TextView desc = dialog.findViewById(R.id.Txt_desc_help);
        RadioGroup Group = dialog.findViewById(R.id.radioG_report_food);
        RadioButton radio_1 = dialog.findViewById(R.id.radio_1);
        RadioButton radio_2 = dialog.findViewById(R.id.radio_2);
        RadioButton radio_3 = dialog.findViewById(R.id.radio_3);
        RadioButton radio_4 = dialog.findViewById(R.id.radio_4);
        RadioButton radio_5 = dialog.findViewById(R.id.radio_5);
        RadioButton radio_6 = dialog.findViewById(R.id.radio_6);
        RadioButton radio_7 = dialog.findViewById(R.id.radio_7);
        RadioButton radio_8 = dialog.findViewById(R.id.radio_8);

        title.setText("انتخاب نوع");
        desc.setText("یکی از گزینه های زیر را انتخاب کنید");

        title.setTypeface(typeface_Medium);
        desc.setTypeface(typeface_Medium);
        radio_1.setTypeface(typeface_Medium);
        radio_2.setTypeface(typeface_Medium);
        radio_3.setTypeface(typeface_Medium);
        radio_4.setTypeface(typeface_Medium);
        radio_5.setTypeface(typeface_Medium);
        radio_6.setTypeface(typeface_Medium);
        radio_7.setTypeface(typeface_Medium);
        radio_8.setTypeface(typeface_Medium);

        // Entry i fills the i-th child of the group. Children that are not radio buttons, or
        // indexes past the last child, are skipped, so entries beyond the eighth are not shown.
        for (int i = 0; i < type.size(); i++) {
            View viewId = Group.getChildAt(i);
            if (viewId instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) viewId;
                radioButton.setVisibility(View.VISIBLE);
                radioButton.setText(type.get(i));
                // Each id must parse as an int, or parseInt throws NumberFormatException.
                if (id_food == Integer.parseInt(type_id.get(i)))
                    radioButton.setChecked(true);
            }
        }

        // Picking a button loads the food row whose id sits at the same index in type_id, so the
        // radio order must match the list order.
        Group.setOnCheckedChangeListener((group, checkedId) -> {

            db.open();
            switch (checkedId) {
                case R.id.radio_1:
                    Food = db.getFoodContent(type_id.get(0));
                    break;
                case R.id.radio_2:
                    Food = db.getFoodContent(type_id.get(1));
                    break;
                case R.id.radio_3:
                    Food = db.getFoodContent(type_id.get(2));
                    break;
                case R.id.radio_4:
                    Food = db.getFoodContent(type_id.get(3));
                    break;
                case R.id.radio_5:
                    Food = db.getFoodContent(type_id.get(4));
                    break;
                case R.id.radio_6:
                    Food = db.getFoodContent(type_id.get(5));
                    break;
                case R.id.radio_7:
                    Food = db.getFoodContent(type_id.get(6));
                    break;
                case R.id.radio_8:
                    Food = db.getFoodContent(type_id.get(7));
                    break;
            }
            // Clears calersi_cat and calls loadBts while the database is still open, closing it
            // only afterwards.
            calersi_cat = 0;
            loadBts();
            db.close();
            dialog.dismiss();
        });


        dialog.show();
    }

    /**
     * Derives the nutrient flags from traffic_type. A value other than the four names leaves every
     * flag false, and a null traffic_type makes the string switch throw NullPointerException.
     */
    private void checkTraffic() {
        fat_on = false;
        fiber_on = false;
        carb_on = false;
        pro_on = false;

        lamp_name = traffic_type;
        switch (traffic_type) {
            case "protein":
                pro_on = true;
                break;
            case "fat":
                fat_on = true;
                break;
            case "fiber":
                fiber_on = true;
                break;
            case "carb":
                carb_on = true;
                break;
        }
    }

    /**
     * Opens and closes the custom database around a single lookup on each call. The query used
     * depends on foodPage.
     */
    public int getBookmarkState(int Id_food) {
        int state;
        db_custom.open();
        if (foodPage) {
            state = db_custom.getBookmarkState(Id_food);
        } else {
            state = db_custom.getBookmarkState_w(Id_food);
        }
        db_custom.close();
        return state;
    }

    /**
     * body_actionbar and FoodBaseLayout must already be set when foodPage is false, since only
     * that branch touches them.
     */
    private void setTheme() {
        if (foodPage) {
            ColorStatusBar status = new ColorStatusBar();
            status.darkenStatusBar(this, R.color.green_calori);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.green_calori));
        } else {
            ColorStatusBar status = new ColorStatusBar();
            status.darkenStatusBar(this, R.color.blue_act);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.blue_act));
            body_actionbar.setBackgroundResource(R.drawable.round_shape_bottom_blue);

            FoodBaseLayout.setBackgroundColor(getResources().getColor(R.color.blue_act));
        }

        TxtBack.setTextColor(getResources().getColor(R.color.TEXT_COLOR_ONCOLOR));
        TxtSetting.setTextColor(getResources().getColor(R.color.TEXT_COLOR_ONCOLOR));
    }

    /**
     * The task is kept in downloadTask so it can be reached after this method returns.
     */
    private void download() {
        String url = "https://foodapp.example/control/food_database/fw.db";

        downloadTask = new DownloadTask(this);
        downloadTask.execute(url);
    }

    /**
     * Asks whether to update the food list. Any answer other than accepting stores fw_version
     * under fw_version_refuse, and getDatabaseVersion will not prompt again for that same version.
     */
    @SuppressLint("SetTextI18n")
    public void dialog_ask() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_ask);
        dialog.setCancelable(true);

        TextView Txt_dialog = dialog.findViewById(R.id.main_question_title);
        TextView Txt_btn1 = dialog.findViewById(R.id.main_button1);
        TextView Txt_btn2 = dialog.findViewById(R.id.main_button2);
        TextView Txt_close = dialog.findViewById(R.id.Txt_close);

        Txt_dialog.setText("مایل به بروزرسانی لیست غذایی هستید؟");
        Txt_btn2.setText("بروزرسانی می کنم");
        Txt_btn1.setText(getResources().getString(R.string.main_update_answer_no));

        db.open();

        db.close();

        Txt_btn2.setOnClickListener(v -> {
            download();
            dialog.dismiss();
        });
        Txt_btn1.setOnClickListener(v -> {
            mana_editor.putString("fw_version_refuse", fw_version);
            mana_editor.apply();
            dialog.dismiss();
        });
        Txt_close.setOnClickListener(v -> {
            mana_editor.putString("fw_version_refuse", fw_version);
            mana_editor.apply();
            dialog.dismiss();
        });


        Txt_dialog.setTypeface(typeface);
        Txt_close.setTypeface(Icon);
        Txt_btn1.setTypeface(typeface_Bold);
        Txt_btn2.setTypeface(typeface_Bold);


        //if click back button
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mana_editor.putString("fw_version_refuse", fw_version);
                mana_editor.apply();
            }
            return true;
        });

        // The dialog is shown five seconds after scheduling, so this check keeps it from opening
        // on an activity that is already finishing.
        if (!this.isFinishing())
            dialog.show();

    }

    /**
     * Shows a download progress dialog. The number label, description and seek bar go into fields
     * rather than locals, so they can still be reached after the dialog opens.
     */
    public void dialog_download() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_download);
        dialog.setCancelable(true);

        NumberDownload = dialog.findViewById(R.id.Txt_sensivity_Number_pedo);
        TextView Cancel_dialog = dialog.findViewById(R.id.Txt_close_dialog);
        description = dialog.findViewById(R.id.Txt_description);
        TextView Accept_dialog = dialog.findViewById(R.id.Txt_accept_dialog);
        TextView Txt_close = dialog.findViewById(R.id.Txt_close);

        seekDownload = dialog.findViewById(R.id.sensivity_Seek_pedo);

        Accept_dialog.setText("خب");
        description.setText("در حال دانلود ...");
        // Only the accept and close controls are visible; the cancel button stays hidden.
        Cancel_dialog.setVisibility(View.INVISIBLE);
        Cancel_dialog.setText(getResources().getString(R.string.main_update_answer_no));

        Accept_dialog.setOnClickListener(v -> dialog.dismiss());
        Cancel_dialog.setOnClickListener(v -> dialog.dismiss());
        Txt_close.setOnClickListener(v -> dialog.dismiss());

        NumberDownload.setTypeface(typeface_Medium);
        Txt_close.setTypeface(Icon);
        Cancel_dialog.setTypeface(typeface_Bold);
        Accept_dialog.setTypeface(typeface_Bold);
        description.setTypeface(typeface_Medium);


        dialog.show();

    }

    /**
     * Posts an empty request and treats the whole response body as the latest database version
     * string.
     */
    private void getDatabaseVersion() {

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        String phpUrl = "https://foodapp.example/control/get_fw_version.php";
        RequestParams params = new RequestParams();
        client.post(phpUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d(TAG, "food database version: " + response);
                // called when response HTTP status is "200 OK"

                fw_version = mana_setting.getString("fw_version", "100");
                String fw_version_refuse = mana_setting.getString("fw_version_refuse", "100");

                Log.d(TAG, "getDatabaseVersion: " + fw_version);
                Log.d(TAG, "getDatabaseVersion: " + fw_version_refuse);
                Log.d(TAG, "getDatabaseVersion: " + response);

                // The badge shows whenever the server version differs from the installed one, even
                // if the user already refused it.
                if (!response.equalsIgnoreCase(fw_version))
                    TxtSettingBadge.setVisibility(View.VISIBLE);
                else
                    TxtSettingBadge.setVisibility(View.INVISIBLE);

                // A prompt is scheduled only for a version that is neither installed nor refused.
                // With installed "100", refused "100" and server "101", the badge shows,
                // fw_version becomes "101" and dialog_ask opens after 5000 ms. If "101" was
                // already refused, only the badge shows.
                if (!response.equalsIgnoreCase(fw_version) && !response.equalsIgnoreCase(fw_version_refuse)) {
                    fw_version = response;
                    new Handler().postDelayed(() -> dialog_ask(), 5000);
                }

            }

            // On failure the badge keeps its current visibility and no prompt is scheduled.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // failures are ignored
            }
        });
    }
}
