package ir.soldeno.mankan.challenge;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import ir.soldeno.mankan.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Challenge_Activity extends Activity {

    private String unique_id;
    private HashMap<String, String> user = new HashMap<>();
    private Typeface Icon, Yekan;
    private Date MiladiDate;
    private String miladi_st_complete;
    //-------------------Comment-----------------------------------------------------------
    private String replay_name;
    private List<HashMap<String,Comparable>> comment_list; //از این به بعد کلیه کامنت های مربوط به لاگ پست در این ارایه جای خواهد گرفت
    private ListView commentList;

    private List<HashMap<String,Comparable>> replay_data_comment = new ArrayList<>();
    private EditText editText;
    private int notif = 0;
    private String TAG = "challenge_Activity";
    private int like_num_in_dialog;
    private boolean like_in_dialog;
    private int LIKE_RED;
    private boolean replay = false;
    private String localTime;
    private String title_ch;
    private Dialog waiting_dialog;

    //در دیالوگ مشخص می شه که آیا پیغام توسط کاربر لایک شده یا خیر
    public void toggleLikeInDialog(TextView bt, String id_post, String like_numbers, String like_users, TextView like_text, View bt2){
        //-----------------------------------------------------------------
        //اگر شی قبلا لایک شده
        if (like_in_dialog) {
            bt.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
            syncSQLiteMySQLDB_ISAM_like_update("unique_id", id_post, "like_post", (Integer.valueOf(like_numbers) - 1) + "", update_like_users(like_users), false);
            bt.setTextColor(getResources().getColor(R.color.white));
            like_text.setText((like_num_in_dialog - 1) + "");
            like_num_in_dialog = like_num_in_dialog - 1;
            like_in_dialog = false;
        }
        //-----------------------------------------------------------------
        //اگر شی قبلا لایک نشده
        else {
            bt.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
            bt.setTextColor(LIKE_RED);
            syncSQLiteMySQLDB_ISAM_like_update("unique_id", id_post, "like_post", (Integer.valueOf(like_numbers) + 1) + "", like_users + "-" + unique_id, false);
            like_text.setText((like_num_in_dialog + 1) + "");
            like_num_in_dialog = like_num_in_dialog + 1;
            like_in_dialog = true;
        }
    }

    //جدول محتویات کامنت ها
    public void TableOfContent_comment(){

        comment_list = replay_data_comment;

        SimpleAdapter adapter_comment = new SimpleAdapter(this, comment_list,
                R.layout.challenge_list_layout_comment,
                new String[]{"username","comment_post"},
                new int[]{R.id.Txt_list_comment_name,R.id.Txt_list_comment_comment})
        {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View row = convertView;
                if (row == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = inflater.inflate(R.layout.challenge_list_layout_comment, null);
                }

                TextView name = row.findViewById(R.id.Txt_list_comment_name);
                TextView comment = row.findViewById(R.id.Txt_list_comment_comment);
                TextView favorite_num = row.findViewById(R.id.Txt_list_comment_favorite_num);
                TextView favorite_icon = row.findViewById(R.id.Txt_list_comment_favorite_icon);
                TextView replay = row.findViewById(R.id.Txt_list_comment_replay);
                TextView remove = row.findViewById(R.id.Txt_list_comment_remove);
                TextView time = row.findViewById(R.id.Txt_list_comment_time);

                name.setTypeface(Yekan);
                comment.setTypeface(Yekan);
                favorite_num.setTypeface(Yekan);
                favorite_icon.setTypeface(Icon);
                replay.setTypeface(Yekan);
                remove.setTypeface(Yekan);
                time.setTypeface(Yekan);

                final String like_numbers = comment_list.get(position).get("like_post").toString();
                final String id_post = comment_list.get(position).get("id_post").toString();
                final String like_users = comment_list.get(position).get("like_users").toString();
                final String user_name = comment_list.get(position).get("username").toString();
                final String id_comment = comment_list.get(position).get("id").toString();
                final String unique_id_server = comment_list.get(position).get("unique_id").toString();
                final String timeees = comment_list.get(position).get("time").toString();
                List<String> temp_like_users = new ArrayList<>();

                favorite_num.setText(like_numbers);

                //-----MiladiDate -------------------------------------------
                //گرفتن زمان پست
                Date Date_Convert = convert_to_date_time(timeees);
                //تبدیل تاریخ به معنای مفهومی اش
                long timeDiff = MiladiDate.getTime() - Date_Convert.getTime();

                int DifferenceInDays = (int) TimeUnit.DAYS.convert(timeDiff, TimeUnit.MILLISECONDS);
                int DifferenceInHours = (int) TimeUnit.HOURS.convert(timeDiff, TimeUnit.MILLISECONDS);
                int DifferenceInMinutes = (int) TimeUnit.MINUTES.convert(timeDiff, TimeUnit.MILLISECONDS);

                if (DifferenceInDays != 0) {
                    time.setText(DifferenceInDays + " روز قبل");
                } else if (DifferenceInHours != 0) {
                    time.setText(DifferenceInHours + " ساعت قبل");
                } else if (DifferenceInMinutes != 0) {
                    time.setText(DifferenceInMinutes + " دقیقه قبل");
                } else {
                    time.setText("به تازگی ...");
                }

                //------------------------------------------------------------------------
                //اگر پست توسط خودم ارسال شده
                if (unique_id.equalsIgnoreCase(unique_id_server)) {
                    //بخش مربوط به لایک را غیرفعال میکنم
                    favorite_icon.setTextColor(getResources().getColor(R.color.Gray_2));
                    favorite_icon.setEnabled(false);
                    //تعداد لایک ها نشان داده خواهند شد
                    favorite_num.setText(like_numbers);

                    remove.setVisibility(View.VISIBLE);
                    remove.setOnClickListener( v -> {
                        syncSQLiteMySQLDB_ISAM_comment_delete("id", id_comment, true, id_post, position);
                        remove.setText("...");
                    });

                }
                //-----------------------------------------------------------------------
                //پست توسط کاربر دیگری ارسال شده
                else {
                    favorite_icon.setVisibility(View.VISIBLE);
                    favorite_icon.setEnabled(true);
                    favorite_num.setText(like_numbers);
                    //اگر شی قبلا لایک شده
                    if (like_users.contains(unique_id)) {
                        favorite_icon.setTextColor( LIKE_RED);
                        favorite_icon.setOnClickListener( v -> {
                             favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
                             syncSQLiteMySQLDB_ISAM_like_update("id", id_comment, "like_post", (Integer.valueOf(like_numbers) - 1) + "", update_like_users(like_users), true);
                             favorite_icon.setTextColor(getResources().getColor(R.color.Gray_1));
                             favorite_num.setText((Integer.valueOf(like_numbers) - 1) + "");
                            });
                    }
                    //اگر شی قبلا لایک نشده
                    else {
                        favorite_icon.setTextColor(getResources().getColor(R.color.Gray_1));
                        favorite_icon.setOnClickListener( v -> {
                            favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
                            favorite_icon.setTextColor(LIKE_RED);
                            syncSQLiteMySQLDB_ISAM_like_update("id", id_comment, "like_post", (Integer.valueOf(like_numbers) + 1) + "", like_users + "-" + unique_id, true);
                            favorite_num.setText((Integer.valueOf(like_numbers) + 1) + "");
                        });
                    }

                    //آیا ید پیغام توسط من ارسال شده > برای حذف کردن
                    if ((unique_id+"-"+title_ch).equalsIgnoreCase(id_post)) {
                        //من قابلیت حذف پیغام را دارم
                        remove.setVisibility(View.VISIBLE);
                        remove.setOnClickListener( v -> {
                            syncSQLiteMySQLDB_ISAM_comment_delete("id", id_comment, true, id_post, position);
                            remove.setText("...");
                        });
                    }
                    //گزازش مشکل احتمالی
                    else {
                        remove.setText("گزارش");
                        //ارسال گزارش
                        remove.setOnClickListener( v -> {
                            syncSQLiteMySQLDB_ISAM_Report(id_comment);
                            remove.setText("...");
                        });
                    }
                }

            //اسم اصلی آخرین کامتی که تایپ شده نگهداری میشود
            replay.setOnClickListener( v -> {

                //سوال شود در جواب به کی ؟ - اگر همچین نوشته ای وجود داشت
                if (user_name.contains("پاسخ")){
                    //بخش قبل از دونقطه را پیدا کن
                    String arr[] = user_name.split(":");
                    replay_name = arr[0];

                }
                else replay_name = user_name;

                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                editText.setHint("در پاسخ به "+replay_name+" ...");
                InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                Challenge_Activity.this.replay = true;

            });

                return super.getView(position, row, parent);
            }
        };

        //فوکوس رو حتما قبل از ست
        //باید از اخر صفحه شود
       commentList.post( new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                commentList.setSelection(adapter_comment.getCount() - 1);
            }
        });

        int index, top = 0;
        if (commentList.getAdapter() == null) {
            commentList.setAdapter(adapter_comment);
        } else {
            // Remember the position
            adapter_comment.notifyDataSetChanged();
            index = commentList.getFirstVisiblePosition();
            // Remember the top position
            View v = commentList.getChildAt(0);
            top = (v == null) ? 0 : v.getTop();
            commentList.setAdapter(adapter_comment);
            // Restore the position
            commentList.setSelectionFromTop(index, top);
        }

    }

    //نوشتن کامنت یا نظر با سرور
    public void syncSQLiteMySQLDB_ISAM_comment_write(String comment, final boolean user_comment, final String unique_id_server,  final int pos, boolean replay_comment, String replay_name) {

        AsyncHttpClient client = new AsyncHttpClient(true, 80, 443);
        RequestParams params = new RequestParams();

        params.put("usersJSON", composeJSONfromSQLite_comment(comment, user_comment, unique_id_server, replay_comment, replay_name));
        client.setTimeout(5000);

        client.post("https://app-server.example/LogUsers/insertComment.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                System.out.println(s);

                JSONArray arr = null;
                try {
                    arr = new JSONArray(s);
                    System.out.println(arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject objJSON = (JSONObject) arr.get(i);

                    //کاربر نوشته
                    if (user_comment){
                        getChallenge_comment(unique_id_server+"-"+title_ch, pos-1, true);
                        getChallenge_comment_all(false, false);
                    }
                    else {
                        submitChallenge(notif);

                            }
                        }

                } catch (JSONException e) {
                    MyToast_Long("خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید");
                    e.printStackTrace();
                }
                System.out.println("SUCSES_3");

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (statusCode == 404) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است");
                } else if (statusCode == 500) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                } else {
                    MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                }
            }
        });

    }

    //کنترل برای داده هایی که باید برای سرور ارسال کنیم
    public String composeJSONfromSQLite_comment(String comment, boolean user_comment, String unique_id_on, boolean replay_comment, String replay_name){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();

        HashMap<String, String> map = new HashMap<>();

        //کاربر نوشته
        if (user_comment){
            map.put("unique_id", user.get("uid"));
            map.put("id_post", unique_id_on+ "-" + title_ch);
            map.put("id_replay", unique_id_on + "-" + title_ch);
            if (replay_comment) map.put("username", user.get("username")+": در پاسخ:  "+replay_name);
            else map.put("username", user.get("username"));
            map.put("comment_post", comment);
            map.put("like_post","0");
            map.put("time_comment", miladi_st_complete+" "+localTime);

        }
        else {
            map.put("unique_id", user.get("uid"));
            map.put("id_post", user.get("uid")+ "-" + title_ch);
            map.put("id_replay", "");
            map.put("username", user.get("username"));
            map.put("comment_post", comment);
            map.put("like_post","0");
            map.put("time_comment", miladi_st_complete+" "+localTime);

        }
        wordList.add(map);

        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);

    }

    //درخواست گرفتن نظر یا کامنت از سرور
    public void getChallenge_comment(final String id_post, final int pos, final boolean user_comment){

        AsyncHttpClient client = new AsyncHttpClient(true, 80, 443);
        //گرفتن تاریخ روز
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        simpleDate.setLenient(false);
        String todayDate = simpleDate.format(new Date());

        RequestParams params = new RequestParams();

        params.put("id_replay", id_post);
        client.setTimeout(20000);

        client.post("https://app-server.example/LogUsers/getChallenge_comment.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                Log.d(TAG,"RESPONSE: "+ s);
                //خالی سازی حتما
                replay_data_comment.clear();
                updateSQLite_comment(s, pos, user_comment);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (statusCode == 404) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است");
                } else if (statusCode == 500) {
                    MyToast_Long("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                } else {
                    MyToast_Long("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                }
            }
        });


    }

    //تبدیل و ذخیره داده های ارسال شده سرور
    public void updateSQLite_comment(String response, int pos, boolean user_comment){
        JSONArray arr = null;
        try {
            arr = new JSONArray(response);
            System.out.println(arr);

            if (arr.length() != 0){ // اگر سابقه ای وجود داشت
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject str = (JSONObject) arr.get(i);
                    System.out.println("PRINT_COMMENT:" + str);
                    HashMap<String,Comparable> rowSet = new HashMap<>();
                    rowSet.put("id",str.get("id").toString());
                    rowSet.put("id_post",str.get("id_post").toString());
                    rowSet.put("username",str.get("username").toString());
                    rowSet.put("comment_post",str.get("comment_post").toString());
                    rowSet.put("like_post",str.get("like_post").toString());
                    rowSet.put("like_users",str.get("like_users").toString());
                    rowSet.put("unique_id",str.get("unique_id").toString());
                    rowSet.put("time",str.get("time").toString());
                    replay_data_comment.add(rowSet);
                    }

                if (user_comment){
                    editText.setText("");
                    editText.setHint("نظر خود را بنویسید . . .");
                    editText.setEnabled(true);

                    //قسمت آپدیت
                    TableOfContent_comment();
                }
                else {
                    waiting_dialog(false);
                    //نمایش کامنت ها در دیالوگ جدید
                    dialog_show_comment(pos);

                }
            }
            //اگر سابقه ای وجود نداشت
            else {
                if (user_comment){
                    editText.setText("");
                    editText.setHint("نظر خود را بنویسید . . .");
                    editText.setEnabled(true);

                    //قسمت آپدیت
                    TableOfContent_comment();
                }
                else {
                    waiting_dialog(false);
                    //نمایش کامنت ها در دیالوگ جدید
                    dialog_show_comment(pos);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



}
