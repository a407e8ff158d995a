package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Challenge_Activity extends Activity {

    private Dialog waiting_dialog;
    private List<HashMap<String, Comparable>> all_data = new ArrayList<>();
    private List<HashMap<String, Comparable>> all_data_temp = new ArrayList<>();
    private String TAG = "challenge_Activity";
    private int num_member = 0;

    private TextView TxtPerson;

    // Persian ordinal name of a stage number; 0 is the preparation stage, unknown numbers fall back to "first".
    private String get_num_name(int num) {

        // Any number without its own case, including 1, negatives and anything above 33, returns
        // this default.
        String na = "اول";
        switch (num) {
            case 0:
                na = "آمادگی";
                break;
            case 2:
                na = "دوم";
                break;
            case 3:
                na = "سوم";
                break;
            case 4:
                na = "چهارم";
                break;
            case 5:
                na = "پنجم";
                break;
            case 6:
                na = "ششم";
                break;
            case 7:
                na = "هفتم";
                break;
            case 8:
                na = "هشتم";
                break;
            case 9:
                na = "نهم";
                break;
            case 10:
                na = "دهم";
                break;
            case 11:
                na = "یازدهم";
                break;
            case 12:
                na = "دوازدهم";
                break;
            case 13:
                na = "سیزدهم";
                break;
            case 14:
                na = "چهاردهم";
                break;
            case 15:
                na = "پانزدهم";
                break;
            case 16:
                na = "شانزدهم";
                break;
            case 17:
                na = "هفدهم";
                break;
            case 18:
                na = "هجدهم";
                break;
            case 19:
                na = "نوزدهم";
                break;
            case 20:
                na = "بیستم";
                break;
            case 21:
                na = "بیست و یکم";
                break;
            case 22:
                na = "بیست و دوم";
                break;
            case 23:
                na = "بیست و سوم";
                break;
            case 24:
                na = "بیست و چهارم";
                break;
            case 25:
                na = "بیست و پنجم";
                break;
            case 26:
                na = "بیست و ششم";
                break;
            case 27:
                na = "بیست و هفتم";
                break;
            case 28:
                na = "بیست و هشتم";
                break;
            case 29:
                na = "بیست و نهم";
                break;
            case 30:
                na = "سی ام";
                break;
            case 31:
                na = "سی و یکم";
                break;
            case 32:
                na = "سی و دوم";
                break;
            case 33:
                na = "سی و سوم";
                break;

        }
        return na;
    }

    // Refreshes the member list in the background and starts the challenge once all members are loaded.
    private class NetCheck extends AsyncTask<Object, Void, List<HashMap<String, Comparable>>> {
        private Dialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<HashMap<String, Comparable>> doInBackground(Object... arg0) {
            // updateSQLite runs on the background thread, before the lists are swapped.
            updateSQLite();
            Log.e(TAG, "LOAD-1");
            Log.e("all_data", "" + all_data.size());
            if (!all_data.isEmpty()) {
                all_data.clear();
            }
            // all_data is replaced wholesale by the rows that updateSQLite left in all_data_temp,
            // so after this step it holds only the latest load and never earlier rows.
            all_data.addAll(all_data_temp);
            Log.e("all_data", "" + all_data.size());
            Log.e("all_data_temp_2", "" + all_data_temp.size());
            // all_data_temp is emptied so the next run starts from zero; the returned list is
            // all_data itself, not a copy, so later changes to all_data show through th.
            all_data_temp.clear();
            return all_data;
        }

        @Override
        protected void onPostExecute(List<HashMap<String, Comparable>> th) {
            // With no rows the dialog closes and zero attendees are shown; the challenge does not
            // start.
            if (th.size() == 0) {
                waiting_dialog(false);
                TxtPerson.setText("حاضران در چالش:  0 نفر");
            } else if (th.size() == num_member) {
                waiting_dialog(false);
                post_challenge();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }
}
