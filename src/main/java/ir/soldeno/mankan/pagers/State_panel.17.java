/*
 * Reads today's step and distance totals from Google Fit, shows them with an animated progress
 * bar, estimates calories from steps and body weight, and writes the results into the local logs
 * and a custom workout table. Control starts at the pedometer dialog's confirm button, which
 * stores the "pedometer_google" preference, subscribes to recording and calls getGoogleFitData.
 * That either asks for OAuth scopes, with the reply arriving in onActivityResult, or uploads
 * height and weight and then reads the totals. Each read ends asynchronously in processDataSet,
 * which calls add_step_calori_google. check_medal separately parses comma-separated challenge
 * records and awards medals, and nested helpers handle progress animation, chart labels and
 * fixed-duration scrolling.
 */
package ir.soldeno.mankan.pagers;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class State_panel extends Fragment {



    private TextView mStepValueView_G, mCaloriesValueView_G, mDistanceValueView_G;
    /**
     * Mirrors the "pedometer_google" preference: the dialog toggles it, and onActivityResult
     * clears it whenever a result is not RESULT_OK.
     */
    private boolean google_pedo = false;
    private ProgressBar pStep_goal_G;
    /**
     * Last step total written by processDataSet; it is passed into the log string and the workout
     * row.
     */
    private int Step_google;
    private ProgressBarAnimation_State anim_G_step_goal;
    private TextView Txt_G_play_icon;
    private Dialog dialog_pedometer_google;
    private double calori_google;
    /**
     * Must be assigned before the dialog's buttons or onActivityResult run; every write here is
     * followed by commit, which saves synchronously.
     */
    private SharedPreferences.Editor state_editor;
    /**
     * Last formatted distance in kilometres. It stays "0" until a distance result arrives, and
     * every step write sends whatever value is current at that moment.
     */
    private String dis_gooele = "0";

    /**
     * Each holds the second comma field of its challenge record, as parsed in check_medal.
     */
    private String sugar_add_date, salt_add_date, lowCarb_add_date, jacks_add_date, hula_hoop_add_date;

    /**
     * The medal_part counters go up by one per award in check_medal; id_temp is passed unchanged
     * to every UpdateLogs call.
     */
    private int id_temp, medal_part_10, medal_part_11, medal_part_15, medal_part_16, medal_part_17;

    private Typeface Yekan;
    private DatabaseHandler_User db;
    private DBController db_logs;
    private DatabaseHandler_Food_Custom db_custom;
    /**
     * The challenge strings are comma-separated records, and null means that challenge is absent;
     * height and weight are decimal strings parsed with Float.valueOf, so a non-numeric value
     * throws.
     */
    private String sugar, salt, lowCarb, jacks, hula_hoop,height,weight;

    UpdateLogsClass Uplogs = new UpdateLogsClass();
    /**
     * These daily values, with tea, water, limo and w below, are joined into the hyphen-separated
     * "waist" log string in add_step_calori_google.
     */
    private int katan,zireh,sir,serkeh;
    private float limo,w,tea,water;
    /**
     * Today's calorie total; step calories are added to it or adjusted against it when logged.
     */
    private float calori;
    /**
     * carb_num is compared with 100 in check_medal; ShamsiDate is today's date string, used both
     * as the table key and in date comparisons.
     */
    private String app_version,carb_num,ShamsiDate;

    /**
     * Each non-null record is split on commas and read by position: 0 name, 1 add date, 2 done
     * flag, then fields that differ per challenge. An award increments the matching medal counter,
     * then calls addMedal and done_challenge. A record with too few fields, or a non-numeric
     * numeric field, throws here uncaught.
     */
    private void check_medal()
    {
        String temp;
        int tmp;
        String[] LVL;

        if (sugar != null)
        {
            LVL = sugar.split(",");
            temp = LVL[0]; //name
            sugar_add_date = LVL[1]; //add_date
            tmp = Integer.valueOf(LVL[2]); //done
            temp = LVL[3]; //imageNum
            temp = LVL[4]; //name_en

            // Only a record whose done field is 0 goes through the date test, so a record already
            // marked done is skipped.
            if (tmp == 0)
            {
                // Compares epoch milliseconds: it awards once today is on or after the date
                // getNewDate returns for 30 and the record's add date.
                if ((convert_to_date(ShamsiDate).getTime() >= convert_to_date(getNewDate(30, convert_to_date(sugar_add_date))).getTime()))
                {
                    medal_part_10++;
                    addMedal();
                    done_challenge("sugar");
                }
            }
        }

        if (salt != null)
        {
            LVL = salt.split(",");
            temp = LVL[0]; //name
            salt_add_date = LVL[1]; //add_date
            tmp = Integer.valueOf(LVL[2]); //done
            temp = LVL[3]; //imageNum
            temp = LVL[4]; //name_en

            if (tmp == 0)
            {
                if ((convert_to_date(ShamsiDate).getTime() >= convert_to_date(getNewDate(30, convert_to_date(salt_add_date))).getTime()))
                {
                    medal_part_11++;
                    addMedal();
                    done_challenge("salt");
                }
            }
        }

        if (lowCarb != null)
        {
            LVL = lowCarb.split(",");
            temp = LVL[0]; //name
            lowCarb_add_date = LVL[1]; //add_date
            tmp = Integer.valueOf(LVL[2]); //done
            temp = LVL[3]; //imageNum
            temp = LVL[4]; //name_en
            // lowCarb is the only time-tested record with a sixth field, a running count kept in a
            // local copy for this call.
            int count = Integer.valueOf(LVL[5]); //count_cheat

            // A carb_num below 100 marks the challenge done and counts the day; otherwise a done
            // record is reverted and the count lowered. Example: a stored count of 29, done 0 and
            // carb_num "85" give count 30, so the medal branch below fires.
            if (Float.valueOf(carb_num) < 100)
            {
                if (tmp == 0)
                {
                    done_challenge("lowCarb");
                    count++;
                }
            }
            else
            {
                if (tmp == 1)
                {
                    Undone_challenge("lowCarb");
                    count--;
                }
            }

            // Thirty counted days earn the medal; done_challenge is called again even when it was
            // already called above.
            if (count >= 30)
            {
                medal_part_15++;
                addMedal();
                done_challenge("lowCarb");
            }
        }

        // jacks has no date test; only field 5 reaching 30 earns the award, and field 4 merely
        // overwrites tmp.
        if (jacks != null)
        {
            LVL = jacks.split(",");
            temp = LVL[0]; //name
            jacks_add_date = LVL[1]; //add_date
            tmp = Integer.valueOf(LVL[2]); //done
            temp = LVL[3]; //imageNum
            tmp = Integer.valueOf(LVL[4]); //count_cheat
            int count = Integer.valueOf(LVL[5]); //count_done

            if (count >= 30)
            {
                medal_part_16++;
                addMedal();
                done_challenge("jacks");
            }
        }

        // Same layout and rule as jacks: field 5 of 30 or more awards medal_part_17.
        if (hula_hoop != null)
        {
            LVL = hula_hoop.split(",");
            temp = LVL[0]; //name
            hula_hoop_add_date = LVL[1]; //add_date
            tmp = Integer.valueOf(LVL[2]); //done
            temp = LVL[3]; //imageNum
            tmp = Integer.valueOf(LVL[4]); //count_cheat
            int count = Integer.valueOf(LVL[5]); //count_done

            if (count >= 30)
            {
                medal_part_17++;
                addMedal();
                done_challenge("hula_hoop");
            }
        }

    }

    /**** Google Fit *****/

    private void getGoogleFitData()
    {

        FitnessOptions fitnessOptions =
                FitnessOptions.builder()
                        .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                        .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                        .addDataType(DataType.TYPE_CALORIES_EXPENDED)
                        .addDataType(DataType.TYPE_DISTANCE_DELTA)
                        .addDataType(DataType.TYPE_LOCATION_SAMPLE, FitnessOptions.ACCESS_WRITE)
                        .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
                        .build();
        // These three write scopes are what requestPermissions asks the user to grant below.
        Scope SCOPE_LOCATION_WRITE = new Scope("https://www.googleapis.com/auth/fitness.location.write");
        Scope ACTIVITY_READ_WRITE = new Scope("https://www.googleapis.com/auth/fitness.activity.write");
        Scope body = new Scope("https://www.googleapis.com/auth/fitness.body.write");

        // With no granted permissions, only the consent flow starts, and uploads and reads wait
        // for onActivityResult; otherwise they run at once.
        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this.getActivity()))) {
            // request code 4097 is handled in onActivityResult
            GoogleSignIn.requestPermissions(
                    this, 4097,
                    GoogleSignIn.getLastSignedInAccount(this.getActivity()),
                    ACTIVITY_READ_WRITE, SCOPE_LOCATION_WRITE,
                    body);
        } else {
            // Failures while uploading height or weight, for example a non-numeric string, are
            // swallowed so the two reads below still run.
            try
            {
                add_height();
                add_weight();
            }
            catch (Exception ignored)
            {

            }

            // Both reads are asynchronous and their replies can arrive in either order, so the
            // step handler may log an earlier distance.
            readData(DataType.TYPE_DISTANCE_DELTA);
            readData(DataType.TYPE_STEP_COUNT_DELTA);
        }

    }

    /**
     * Subscribes step recording unconditionally. Distance recording needs fine location, so
     * without that permission it asks with request code 1 and onRequestPermissionsResult performs
     * the distance subscription.
     */
    private void record_google_fit_enable() {

        try {

            Fitness.getRecordingClient(this.getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                    .subscribe(DataType.TYPE_STEP_COUNT_DELTA)
                    .addOnSuccessListener(
                            new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    Log.i("State_Panel", "Successfully Step subscribed!");

                                }
                            })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Log.i("State_Panel", "There was a problem Step subscribing.");


                                }
                            });

            if (!checkFINE_LOCATIONPermission()) {
                ActivityCompat.requestPermissions(this.getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            else
            {
                Fitness.getRecordingClient(this.getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                        .subscribe(DataType.TYPE_DISTANCE_DELTA)
                        .addOnSuccessListener(
                                new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        Log.i("State_Panel", "Successfully Dsitance subscribed!");
                                    }
                                })
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Log.i("State_Panel", "There was a problem Dsitance subscribing.");

                                    }
                                });
            }

        }
        catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Checks the permission for this process; true only when it is PERMISSION_GRANTED.
     */
    private boolean checkFINE_LOCATIONPermission() {
        int res = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Unsubscribes steps and distance as two independent tasks; neither outcome affects the other,
     * and both are only logged.
     */
    private void record_google_fit_disable() {

        Fitness.getRecordingClient(this.getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                .unsubscribe(DataType.TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.i("State_Panel", "Successfully Unsubscribed!");

                            }

                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.i("State_Panel", "There was a problem Unsubscribing.");
                            }
                        });

        Fitness.getRecordingClient(this.getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                .unsubscribe(DataType.TYPE_DISTANCE_DELTA)
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.i("State_Panel", "Successfully Unsubscribed!");

                            }

                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.i("State_Panel", "There was a problem Unsubscribing.");
                            }
                        });
    }

    /**
     * Reads today's total for the given type; distance as well as steps goes through here.
     * Listeners added without an executor run on the main thread, so processDataSet may update
     * views directly.
     */
    private void readData(DataType stepCount) {

        Fitness.getHistoryClient(this.getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                .readDailyTotal(stepCount)
                .addOnSuccessListener(
                        new OnSuccessListener<DataSet>() {
                            @Override
                            public void onSuccess(DataSet dataSet) {
                                processDataSet(dataSet);
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.w("State_Panel", "There was a problem getting the step count.", e);
                            }
                        });

    }


    private void processDataSet(DataSet dataSet) {
        // Used only to format the start and end times in the log lines.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        dateFormat.setTimeZone(TimeZone.getDefault());

        Log.e("State_Panel", "" + dataSet.getDataPoints().size());
        for (DataPoint dp : dataSet.getDataPoints()) {

            Log.i("State_Panel", "Data point:");
            Log.i("State_Panel", "Type : " + dp.getDataType().getName());
            Log.i("State_Panel", "Start: " + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
            Log.i("State_Panel", "End  : " + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));



            Log.e("step_google", "onSuccess");
            // A daily total carries one field per point, so each step or distance point normally
            // updates the views once.
            for (com.google.android.gms.fitness.data.Field field : dp.getDataType().getFields()) {

                Log.i("State_Panel", "Field: " + field.getName() + " Value: " + dp.getValue(field));

                try
                {
                    // The branch is chosen by a substring of the source's data type name: names
                    // containing "step" update steps and calories, names containing "distance"
                    // update distance.
                    if (dp.getDataSource().getDataType().getName().contains("step")) {

                        mStepValueView_G.setText(String.valueOf(dp.getValue(field)));
                        // Animates from 0 to today's steps against a maximum of 6000; ProgressBar
                        // clamps progress to its maximum, so larger counts show a full bar.
                        anim_G_step_goal = new ProgressBarAnimation_State(pStep_goal_G, 0F, dp.getValue(field).asInt());
                        pStep_goal_G.setMax(6000);
                        pStep_goal_G.setSecondaryProgress(6000);
                        // A 180-degree rotation makes the bar fill from the opposite side.
                        pStep_goal_G.setRotation(180F);
                        pStep_goal_G.startAnimation(anim_G_step_goal);

                        Step_google = dp.getValue(field).asInt();
                        // Example with 1000 steps and weight "80": 0.708 × 1000 = 708, × 80 =
                        // 56640, × 50 = 2,832,000, / 80000 = 35.4, shown and stored as 35. A bad
                        // weight string throws after the step text and animation are set, so no
                        // calorie write happens.
                        calori_google = ((0.708f * dp.getValue(field).asInt()) * Float.valueOf(weight)) * 50;
                        calori_google = calori_google / 80000;

                        mCaloriesValueView_G.setText(String.valueOf((int) calori_google));

                        // Every step result triggers a database write, using the distance string
                        // current at that moment.
                        add_step_calori_google((int) calori_google, Step_google, dis_gooele);
                    }

                    else if (dp.getDataSource().getDataType().getName().contains("distance")) {

                        // Google Fit distance is in metres and is shown in kilometres with at most
                        // two decimals: 3456.7 m gives 3.4567, formatted "3.46".
                        DecimalFormat df = new DecimalFormat("##.##");
                        dis_gooele = String.valueOf(df.format(dp.getValue(field).asFloat() / 1000));

                        mDistanceValueView_G.setText(dis_gooele);

                    }

                }
                catch (Exception ignored)
                {

                }
            }
        }
    }

    /**
     * Builds a bottom dialog with a transparent background and 0.8 dim. When google_pedo is
     * already on, the confirm label changes so the same button disables. Yekan must be loaded
     * before this runs.
     */
    public void dialog_show_pedometer_google() {

        dialog_pedometer_google = new Dialog(getActivity());
        dialog_pedometer_google.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_pedometer_google.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_pedometer_google.setContentView(R.layout.dialog_bottom);

        dialog_pedometer_google.getWindow().getAttributes().dimAmount = 0.8f;
        TextView txt_desc_help = dialog_pedometer_google.findViewById(R.id.Txt_desc_help);
        final TextView txt_ok_help = dialog_pedometer_google.findViewById(R.id.Txt_help_ok_Icon);
        TextView txt_back_help = dialog_pedometer_google.findViewById(R.id.Txt_help_ok_back);


        txt_desc_help.setTypeface(Yekan);
        txt_ok_help.setTypeface(Yekan);
        txt_back_help.setTypeface(Yekan);

        if (google_pedo)
        {
            txt_ok_help.setText("غیر فعال می کنم");
        }


        txt_ok_help.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // Disable path: clear the flag and preference, show the play icon, close the
                // dialog, then stop both recordings.
                if (google_pedo) {
                    google_pedo = false;

                    state_editor.putBoolean("pedometer_google", false);
                    state_editor.commit();

                    Txt_G_play_icon.setText(getResources().getString(R.string.play_icon));
                    dialog_pedometer_google.dismiss();

                    record_google_fit_disable();
                }
                else {
                    // The preference is saved as true before consent is known; onActivityResult
                    // sets it back to false if the user does not approve.
                    state_editor.putBoolean("pedometer_google", true);
                    state_editor.commit();

                    record_google_fit_enable();
                    getGoogleFitData();

                    Txt_G_play_icon.setText(getResources().getString(R.string.pause_icon));
                    google_pedo = true;
                    dialog_pedometer_google.dismiss();
                }

            }
        });

        txt_back_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_pedometer_google.dismiss();
            }
        });

        dialog_pedometer_google.show();
    }

    /**** Google Fit *****/


    private void add_step_calori_google(int c_new, int Step, String dist_tudes)
    {
        // The log string order is water, steps, tea, limo, katan, sir, zireh, serkeh, distance,
        // calories, then seven "b" entries, all joined with hyphens.
        Uplogs.UpdateLogs(db, db_logs, "waist", water + "-" + Step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + dist_tudes + "-" + c_new + "-b-b-b-b-b-b-b", app_version, true, id_temp, false);
        db_custom.open();

        // Looks up today's row with this fixed activity name, so each day holds at most the one
        // row this method creates.
        List<HashMap<String, String>> food = db_custom.getTableOfActivity_byName(ShamsiDate, "گام شمار ثابت");

        // An existing row is updated in place by its id rather than duplicated.
        if (food.size() > 0)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("add_date", ShamsiDate);
            map.put("calori", c_new + "");
            map.put("local_1_num", Step + "");
            map.put("local_2_num", "-");

            db_custom.AddWorkout_log_Update(map, food.get(0).get("id").toString());
            int old_calori = Integer.valueOf(food.get(0).get("calori"));

            Uplogs.UpdateLogs(db, db_logs, "calori", (calori + (c_new - old_calori)) + "", app_version, true, id_temp, false);
        }
        else
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", "گام شمار ثابت");
            map.put("add_date", ShamsiDate);
            map.put("range_1", "0");
            map.put("range_2", "0");
            map.put("range_3", "0");
            map.put("range_4", "0");
            map.put("category", "پیاده روی");
            map.put("calori", c_new + "");
            map.put("range", "0");
            map.put("local_1_num", Step + "");
            map.put("local_2_num", "-");

            db_custom.AddWorkout_log(map);
            Uplogs.UpdateLogs(db, db_logs, "calori", (calori + c_new) + "", app_version, true, id_temp, false);
        }

        db_custom.close();
    }

    /**
     * Uploads height as one raw point spanning the last hour up to now, from a source owned by
     * this app. insertData is not awaited, and a parse failure propagates to the caller.
     */
    private void add_height()
    {
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        cal.add(Calendar.HOUR_OF_DAY, -1);
        long startTime = cal.getTimeInMillis();

        DataSource estimatedStepDeltaSource = new DataSource.Builder()
                .setAppPackageName(getActivity())
                .setDataType(DataType.TYPE_HEIGHT)
                .setStreamName("State_Panel - height")
                .setType(DataSource.TYPE_RAW).build();

        // Here height still means the field: the local DataSet of the same name is declared on the
        // next line, so its scope starts after this read. The value is divided by 100 before
        // upload.
        float estimatedHeight = Float.valueOf(height)/100;

        DataSet height = DataSet.create(estimatedStepDeltaSource);
        DataPoint wDataPoint = height.createDataPoint()
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
        wDataPoint.getValue(com.google.android.gms.fitness.data.Field.FIELD_HEIGHT).setFloat(estimatedHeight);
        height.add(wDataPoint);

        Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                .insertData(height);
    }

    /**
     * Same pattern as add_height: one raw weight point over the last hour, uploaded without
     * waiting for the result.
     */
    private void add_weight()
    {
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        cal.add(Calendar.HOUR_OF_DAY, -1);
        long startTime = cal.getTimeInMillis();

        DataSource estimatedStepDeltaSource = new DataSource.Builder()
                .setAppPackageName(getActivity())
                .setDataType(DataType.TYPE_WEIGHT)
                .setStreamName("State_Panel - weight")
                .setType(DataSource.TYPE_RAW).build();

        float weixht = Float.valueOf(weight);

        DataSet weightDataSet = DataSet.create(estimatedStepDeltaSource);
        DataPoint wDataPoint = weightDataSet.createDataPoint()
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
        wDataPoint.getValue(com.google.android.gms.fitness.data.Field.FIELD_WEIGHT).setFloat(weixht);
        weightDataSet.add(wDataPoint);

        Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                .insertData(weightDataSet);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK, for any request code, clears the pedometer preference
        // and flag.
        if (resultCode == Activity.RESULT_OK) {

            if(requestCode == 4097)
            {
                // After consent, the order is uploads, then reads, then recording subscriptions,
                // which is the same work getGoogleFitData and the enable path do when permission
                // already exists.
                add_height();
                add_weight();

                readData(DataType.TYPE_STEP_COUNT_DELTA);
                readData(DataType.TYPE_DISTANCE_DELTA);

                record_google_fit_enable();
            }
        }
        else
        {
            state_editor.putBoolean("pedometer_google", false);
            state_editor.commit();

            google_pedo = false;
        }

    }

    /**
     * Request code 1 comes from record_google_fit_enable. Here distance recording is subscribed
     * without reading grantResults, and the result is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        switch (requestCode) {
            case 1: {
                Fitness.getRecordingClient(this.getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                        .subscribe(DataType.TYPE_DISTANCE_DELTA)
                        .addOnSuccessListener(
                                new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        Log.i("State_Panel", "Successfully Dsitance subscribed!");
                                    }
                                })
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Log.i("State_Panel", "There was a problem Dsitance subscribing.");

                                    }
                                });
                return;
            }
        }
    }

    /**
     * Animation that drives a ProgressBar's progress from one value to another while the view
     * animates.
     */
    public class ProgressBarAnimation_State extends Animation
    {
        private ProgressBar progressBar;

        private float from;
        private float to;

        public ProgressBarAnimation_State(ProgressBar progressBar, float from, float to) {
            super();
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation: from 0 to 4000 at interpolatedTime 0.25 gives 1000, truncated
            // to int for setProgress.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }

    }

    /**
     * Chart label formatter for one decimal: 12.345 × 10 = 123.45, rounds to 123, and 123 / 10.0
     * gives "12.3".
     */
    public class MyValueFormatter implements ValueFormatter {

        public MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "" + (Math.round(value * 10.0) / 10.0);
        }
    }

    /**
     * Chart label formatter for whole numbers; Math.round rounds halves upward, so 2.5 gives "3"
     * and -2.5 gives "-2".
     */
    public class MyValueFormatter_2 implements ValueFormatter {

        public MyValueFormatter_2() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "" + Math.round(value) + "";
        }
    }

    /**
     * Plays the default notification sound once. prepare runs synchronously, and the player is
     * released only when playback completes.
     */
    private void beep() {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer mp = new MediaPlayer();

        try {

            mp.setDataSource(getActivity(), notification);
            mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mp.prepare();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mp.start();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public class FixedSpeedScroller extends Scroller {

        /**
         * Duration in milliseconds that both startScroll overloads pass to Scroller, whatever the
         * caller asked for.
         */
        private int mDuration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        /**
         * Without this override, the four-argument form would use Scroller's own default duration,
         * so scrolls started this way would not run at the fixed speed.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }
}
