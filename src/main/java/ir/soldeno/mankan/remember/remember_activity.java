/*
 * Lists the saved reminders read from the reminder database and lets the user add a reminder, open
 * one for editing in remember_add, switch its status on or off, and delete it with two taps.
 * onCreate reads the theme preference, sets fonts and wires the header buttons and row clicks.
 * onResume calls update, which reloads the rows through TableOfContent and then resizes the
 * ListView to fit every row. Row switches and delete buttons write straight to the database,
 * opening and closing it around each call. All rows share one armed-delete state, held in
 * tap_close and tap_close_id.
 */
package ir.soldeno.mankan.remember;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_remember;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class remember_activity extends Activity {

    /**
     * Set by a first tap on a row's close button and cleared only after a delete; a first tap on
     * another row moves the armed id to that row.
     */
    private boolean tap_close = false;
    private String tap_close_id;
    private DatabaseHandler_remember db_remember;
    /**
     * Replaced on each reload by getTableOfContent; rows are read by the keys "id", "status" and
     * "color", and the adapter binds "name" and "icon_id". Row positions in the adapter index this
     * list.
     */
    private List<HashMap<String, Object>> list_alarm;
    private Calendar calendar;
    private String ShamsiDate, miladiDate_st;
    private Date MiladiDate;
    private Typeface typeface, typeface_Medium,typeface_Bold,Icon;
    private FontCalculator fontCalc = new FontCalculator();
    private TextView Txt_back,Txt_add_icon,Txt_no_remember;
    private RelativeLayout relatve_base;
    private ListView list_remember;
    private FrameLayout Frame_pattern;
    private SharedPreferences state_panel;
    private boolean light_theme;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remember_layout);

        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        // Read only here, so a theme change made elsewhere applies only after this activity is
        // created again.
        light_theme = state_panel.getBoolean("light_theme", false);

        setColor();

        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();

        db_remember = new DatabaseHandler_remember(this);
        ShamsiDate = PersianDate.getCurrentShamsidate();
        MiladiDate = new Date();
        // Date.getYear counts from 1900 and getMonth from zero, so both are adjusted; month and
        // day are not zero-padded, so month 3 stays "3".
        miladiDate_st = MiladiDate.getYear() + 1900 + "/" + (MiladiDate.getMonth() + 1) + "/" + (MiladiDate.getDate());

        list_alarm = new ArrayList<HashMap<String, Object>>();
        calendar = Calendar.getInstance();

        Txt_back = (TextView) findViewById(R.id.Txt_back_remember);
        Txt_add_icon = (TextView) findViewById(R.id.Txt_add_icon);
        Txt_no_remember = (TextView) findViewById(R.id.Txt_no_remember);
        relatve_base = (RelativeLayout) findViewById(R.id.Relative_base_remember);
        list_remember = (ListView) findViewById(R.id.list_remember);
        Frame_pattern = (FrameLayout) findViewById(R.id.Frame_pattern);

        Txt_back.setTypeface(Icon);
        Txt_add_icon.setTypeface(Icon);
        Txt_no_remember.setTypeface(typeface_Medium);


        Txt_add_icon.setOnClickListener((View v) -> {
            Animation anim = AnimationUtils.loadAnimation(remember_activity.this, R.anim.image_button);
            Txt_add_icon.startAnimation(anim);

            // Starts remember_add with no extras, unlike the row click below, which passes an id
            // and an edit flag.
            Intent intent = new Intent(remember_activity.this, remember_add.class);
            startActivity(intent);
        });

        list_remember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is passed as a string, and remember_edit is set to true; position matches
                // list_alarm because the adapter is built from that same list.
                Intent intent = new Intent(remember_activity.this,remember_add.class)
                                .putExtra("remember_id",list_alarm.get(position).get("id").toString())
                                .putExtra("remember_edit",true);
                startActivity(intent);
            }
        });

        Txt_back.setOnClickListener((View v) -> {
            finish();
        });

        setTheme();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so rows added or changed in remember_add show when the user
        // returns.
        this.update();
        System.gc();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void update() {

        // Must run before the height pass, which measures rows through the adapter set here.
        TableOfContent();
        setListViewHeightBasedOnChildren(this.list_remember);

    }

    public void TableOfContent() {
        final int[] VATEXT_LABEL = {R.id.Txt_name, R.id.Txt_time};
        final String[] FIELD_COLUMN = {"name", "icon_id"};

        db_remember.open();
        list_alarm = db_remember.getTableOfContent();
        db_remember.close();
        // SimpleAdapter binds "name" to Txt_name and "icon_id" to Txt_time; the getView override
        // sets up the other widgets, and super.getView then fills the text into the same view.
        SimpleAdapter ad = new SimpleAdapter(this, list_alarm, R.layout.remember_list, FIELD_COLUMN, VATEXT_LABEL) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                // Recycled rows are reused as they are; a row is inflated only when none is
                // supplied.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.remember_list, null);
                }

                final Switch switch_btn, switch_btn_light;
                final TextView Txt_time, Txt_name, Txt_close;
                final FrameLayout frame_color;

                Txt_time = (TextView) convertView.findViewById(R.id.Txt_time);
                Txt_name = (TextView) convertView.findViewById(R.id.Txt_name);
                Txt_close = (TextView) convertView.findViewById(R.id.Txt_time_close);
                frame_color = (FrameLayout) convertView.findViewById(R.id.frame_color);

                // The row layout holds two switches; the theme picks which one is active, and the
                // other is hidden below.
                if (light_theme) {
                    switch_btn = (Switch) convertView.findViewById(R.id.switch_button_light);
                    switch_btn_light = (Switch) convertView.findViewById(R.id.switch_button);
                }
                else {
                    switch_btn = (Switch) convertView.findViewById(R.id.switch_button);
                    switch_btn_light = (Switch) convertView.findViewById(R.id.switch_button_light);
                }
                Txt_time.setTypeface(Icon);
                Txt_name.setTypeface(typeface_Medium);
                Txt_close.setTypeface(Icon);

                switch_btn_light.setVisibility(View.GONE);
                Txt_name.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
                Txt_time.setTextColor(getResources().getColor(R.color.TEXT_COLOR_2));

                // The old listener is removed before setChecked, so restoring a recycled row's
                // state does not write this row's status into the database under another row's id.
                switch_btn.setOnCheckedChangeListener(null);
                // Status is stored as text; only "true", in any letter case, checks the switch.
                switch_btn.setChecked(list_alarm.get(position).get("status").toString().equalsIgnoreCase("true")?true:false);
                // The stored color must be a string Color.parseColor accepts, or it throws
                // IllegalArgumentException while the row is drawn.
                frame_color.setBackgroundColor(Color.parseColor(String.valueOf(list_alarm.get(position).get("color"))));

                // First tap arms the delete, second tap removes the item
                Txt_close.setOnClickListener((View v) -> {
                    // The armed flag remembers which item was armed, so only a second tap on the
                    // same item deletes it.
                    if (tap_close && list_alarm.get(position).get("id").toString().equals(tap_close_id)) {
                        // A delete reloads the list through update, then disarms, so the next tap
                        // on any row only arms again.
                        db_remember.open();
                        db_remember.deleteItem(list_alarm.get(position).get("id").toString());
                        db_remember.close();
                        update();
                        tap_close = false;
                    } else {
                        // scaleXBy adds to the current scale, so a button at 1.0 grows to 1.6 over
                        // 100 ms as the sign that the row is armed.
                        Txt_close.animate().setDuration(100).scaleXBy((float) 0.6).scaleYBy((float) 0.6);
                        tap_close = true;
                        tap_close_id = list_alarm.get(position).get("id").toString();
                    }
                });

                // Each toggle writes "true" or "false" for this row at once, opening and closing
                // the database for that single write.
                switch_btn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    db_remember.open();
                    if (isChecked) {
                        db_remember.setStatus(list_alarm.get(position).get("id").toString(), "true");
                    } else {
                        db_remember.setStatus(list_alarm.get(position).get("id").toString(), "false");
                    }
                    db_remember.close();
                });


                return super.getView(position, convertView, parent);
            }
        };


        // Shows the empty-state label only when the database returned no rows.
        if (!list_alarm.isEmpty())
            Txt_no_remember.setVisibility(View.GONE);
        else
            Txt_no_remember.setVisibility(View.VISIBLE);

        // The first load only attaches the adapter; later loads save the first visible index and
        // its top offset before setAdapter, which resets the scroll, then restore them, so for a
        // first row at index 5 and top -20 the list returns to that spot.
        if (this.list_remember.getAdapter() == null) {
            this.list_remember.setAdapter(ad);

        } else {
            ad.notifyDataSetChanged();
            int index = this.list_remember.getFirstVisiblePosition();
            View v = this.list_remember.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            this.list_remember.setAdapter(ad);
            this.list_remember.setSelectionFromTop(index, top);
        }


    }

    /**
     * Shows a long toast built from toast_egg_layout, placed at the bottom 50 px up, with a font
     * loaded from assets on each call.
     */
    public void MyToast_Long(String txt) {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);
        text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf"));
        text.setTextSize(13);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }

     /**
      * Sets the ListView height to the sum of all row heights plus dividers, so the list shows
      * every row without scrolling itself; with no adapter it changes nothing.
      */
     public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The view from one getView call is passed back as the convertView for the next, so one
        // row view is measured again and again.
        View view = null;
        // The width uses mode UNSPECIFIED, so rows are measured without a width limit.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            // Layout params are set only on the first row because later rows reuse the same view,
            // which already has them.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, so there is one fewer than the row count; for 4 rows of 100
        // px with 2 px dividers the height is 406. With zero rows there are no dividers.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    /**
     * Parses a 12-hour time with an AM/PM marker; Locale.US makes the marker match only English
     * "AM" or "PM". On a parse failure the stack trace is printed and null is returned, and the
     * toast then shows "null".
     */
    public Date convert_to_date(String dtStart) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.US);
        Date date = null;
        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        MyToast_Long(date+"");
        return date;
    }


    private void setColor() {
        ColorStatusBar c = new ColorStatusBar();
        // Colors the status bar from R.color.FORGROUND_COLOR through ColorStatusBar.
        c.darkenStatusBar(this, R.color.FORGROUND_COLOR);
    }

    /**
     * In light theme this sets the light status bar flag, which asks for dark status bar icons;
     * the call replaces any other system UI flags on the decor view.
     */
    private void setTheme() {
        if (light_theme)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

}
