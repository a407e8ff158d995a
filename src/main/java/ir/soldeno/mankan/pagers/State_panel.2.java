/*
 * Shows a step, distance and calorie panel that the pedometer service keeps up to date, in a light
 * or dark layout chosen from the default shared preferences. The service connection hands the
 * fragment's callback to the service, and the callback turns each reading into a Message for
 * mHandler. On the main thread, mHandler writes the values into the text views and the goal
 * progress bar, then saves them back to the preferences. Distance and speed are carried as
 * thousandths in the int message argument, and the handler divides distance back down.
 */
package ir.soldeno.mankan.pagers;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.Goal_calculator;
import ir.soldeno.mankan.calculator.challenge_calculator;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.pedometer.Step_m_Service;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class State_panel extends Fragment {


    /************************************ Variable ********************************************/
    public View rootView;
    private SharedPreferences state_panel;
    /******
     * pager Variable
     *****/

    // Resource ids to load iamges
    int[] mResources = {R.drawable.slide_1, R.drawable.slide_2, R.drawable.slide_3};


    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();

    int page = 1;

    int Cstatus = 0;


    private int step;

    private int zireh;
    private int zireh_temp;
    private int water_height;
    private float water_temp;

    private String weight;
    private String wrist;

    private boolean ramadan;
    private boolean weight_loss;
    private boolean welcome_tour;
    private List<HashMap<String, Object>> workout_list;

    private DatabaseHandler_workout workout_db;
    private ListView workout_listView;

    /******
     * pedometer Variable
     *****/

    private Handler handler = new Handler();

    /* variables for chart data */
    private ChartClass label = new ChartClass();
    private ChartClass chartWeek = new ChartClass();


    private CaloriCalculator Calori = new CaloriCalculator();
    private Goal_calculator goal_get = new Goal_calculator();
    private challenge_calculator challenge_get = new challenge_calculator();
    UpdateLogsClass Uplogs = new UpdateLogsClass();


    private boolean stop_from_stop = false;
    private boolean stop_from_loss = false;
    private boolean stop_from_increase = false;

    private boolean none_line = false;

    private boolean calendar_down = false;

    private boolean tomorrow = true;

    private ArrayList<String> labels_date = new ArrayList<>();
    private ArrayList<Date> labels_date_miladi = new ArrayList<>();

    private boolean google_pedo = false;
    private String dis_gooele = "0";
    private boolean state_load = false;
    private boolean circleMenuOpen = false;


    private TextView mStepValueView;
    private TextView mDistanceValueView;
    private TextView mCaloriesValueView;
    private Step_m_Service mService;



    private ProgressBar pStep_goal;





    /************************************** Function ****************************************/


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default preferences hold the theme flag read just below, and the handler later stores
        // steps, distance and calories under the keys "steps", "distance" and "calories".
        state_panel = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Any theme flag other than true, or a missing one, falls back to the dark state_panel
        // layout.
        if (state_panel.getBoolean("light_theme", false)) {
            rootView = inflater.inflate(R.layout.state_panel_light, container, false);
            light_theme = true;
        } else {
            rootView = inflater.inflate(R.layout.state_panel, container, false);
            light_theme = false;
        }

        new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);

        initial_component();


        return rootView;
    }

    private boolean light_theme = false;


    /**
     * Binds to the step service and registers the pedometer callback.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        // On connect, the callback is registered and reloadSettings is called, so readings start
        // flowing into mHandler. This only happens if something binds the service with this
        // connection.
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = ((Step_m_Service.StepBinder) binder).getService();
            mService.registerCallback(mCallback);
            mService.reloadSettings();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference on disconnect leaves mService null until the next connect, so
            // anything that uses it must check for null first.
            mService = null;
        }
    };


    /**
     * Forwards pedometer events to the fragment's handler.
     */
    private Step_m_Service.ICallback mCallback = new Step_m_Service.ICallback() {
        // Each reading is posted as a Message whose what code (1 to 5) picks the case in mHandler.
        // Codes 2 (pace) and 4 (speed) have no case there and go to the default branch.
        public void stepsChanged(int value) {
            mHandler.sendMessage(mHandler.obtainMessage(1, value, 0));
        }

        public void paceChanged(int value) {
            mHandler.sendMessage(mHandler.obtainMessage(2, value, 0));
        }

        public void distanceChanged(float value) {
            // A float cannot ride in arg1, so it is scaled to thousandths and truncated. For
            // example, 1.2345 becomes 1234, and mHandler turns that back into 1.234.
            mHandler.sendMessage(mHandler.obtainMessage(3, (int) (value * 1000), 0));
        }

        public void speedChanged(float value) {
            mHandler.sendMessage(mHandler.obtainMessage(4, (int) (value * 1000), 0));
        }

        public void caloriesChanged(float value) {
            // Calories are sent as whole numbers, so the fraction is dropped (12.9 becomes 12).
            mHandler.sendMessage(mHandler.obtainMessage(5, (int) (value), 0));
        }
    };


    private SharedPreferences.Editor mState_editor;
    private boolean mQuitting = false;

    private boolean stop = false;
    private int mStepValue;
    private float mDistanceValue;
    private int mCaloriesValue;


    /**
     * Receives messages from service.
     */

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mStepValue = (int) msg.arg1;
                    mStepValueView.setText("" + mStepValue);
                    // The bar's progress is the stored base value step plus the live count. With
                    // step 300 and 450 new steps, the bar shows 750.
                    pStep_goal.setProgress(step + (int) mStepValue);

                    // commit writes to storage synchronously on the main thread, and this happens
                    // once for every steps message.
                    mState_editor.putInt("steps", (int) mStepValue);
                    mState_editor.commit();

                    break;

                case 3:

                        // Undoes the thousandths scaling done in distanceChanged, so 1234 becomes
                        // 1.234.
                        mDistanceValue = (float) msg.arg1 / 1000;


                    // A zero or negative distance shows "0" and is not saved, so the last stored
                    // positive distance stays in the preferences.
                    if (mDistanceValue <= 0) {
                        mDistanceValueView.setText("0");
                    } else {
                        // The tiny addition makes the string carry extra digits, so the
                        // five-character cut below has enough to work with. For example, 1.5
                        // becomes "1.500001" and then "1.500", while 12.345 becomes "12.34".
                        String Distnace_cal = "" + (mDistanceValue + 0.000001f);
                        String Distance_fin = Distnace_cal.substring(0, 5);

                        mDistanceValueView.setText(Distance_fin);

                        mState_editor.putFloat("distance", mDistanceValue);
                        mState_editor.commit();
                    }

                    break;

                case 5:

                    mCaloriesValue = (int) msg.arg1;

                    // As with distance, a zero calorie value only resets the text and leaves the
                    // saved value as it was.
                    if (mCaloriesValue <= 0) {
                        mCaloriesValueView.setText("0");
                    } else {
                        mCaloriesValueView.setText("" + mCaloriesValue);
                        // The int is widened to a float, so "calories" is stored with a float type
                        // and must be read back with getFloat.
                        mState_editor.putFloat("calories", mCaloriesValue);
                        mState_editor.commit();
                    }

                    break;


                default:
                    // Codes this switch does not handle, such as pace and speed, are passed to the
                    // base Handler and never change the views.
                    super.handleMessage(msg);
            }
        }

    };



}
