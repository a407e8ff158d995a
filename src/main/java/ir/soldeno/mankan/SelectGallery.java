/*
 * Lets the user pick a header image from a remote gallery, filter the list by category, and save
 * the chosen image locally. Each spinner selection stores a category index in typeID, clears
 * gallery_List, shows the progress dialog and starts the chain check_GalleryList, then NetCheck,
 * then syncSQLiteMySQLDB_control, then updateSQLite. That chain fills gallery_List with entries
 * matching typeID, and TableOfContent binds them to the ListView with Picasso thumbnails. Every
 * branch of the chain ends by dismissing the dialog and calling TableOfContent, so the screen is
 * rebuilt even after a failure. Tapping an entry stores its URL under "url_header" in default
 * preferences, downloads the bitmap off the UI thread, writes it to a private file and closes the
 * activity.
 */
package ir.soldeno.mankan;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.adapter.SpinnerListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectGallery extends AppCompatActivity {
    /**
     * Rows shown in the list, each a map with "name", "type_id" and "server_url" keys. The click
     * handler and the adapter read rows by list position, so this list must stay the adapter's
     * backing data.
     */
    private List<HashMap<String, String>> gallery_List = new ArrayList<>();
    private ListView GalleryList;
    private ArrayList<String> TypeArray;
    private LinearLayout linear_back;
    private Dialog progress;
    private Drawable progressCircle;
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;

    private boolean light_theme = false;
    /**
     * Colors chosen by setColor from the theme flag; FIRST_TEXT is also passed to the spinner
     * adapter.
     */
    private int FIRST_TEXT, BACK_COLOR;
    private TextView TxtBack, TxtCheckNet;
    private Typeface Yekan, Icon;
    private Spinner type_spinner;
    private SpinnerListAdapter Type_Adapter;
    /**
     * Category index taken from the spinner position; 0 means no filter, and 1 to 5 each match one
     * type_id code in updateSQLite.
     */
    private int typeID = 0;

    private static final String TAG = "SelectGallery";

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_gallery);

        type_spinner = findViewById(R.id.spinner_type_gallery);
        GalleryList = findViewById(R.id.selectGalleryListView);
        TxtBack = findViewById(R.id.body_actionbar_back_gallery);
        TxtCheckNet = findViewById(R.id.CheckNet);
        linear_back = findViewById(R.id.Linear_help_list);

        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        state_editor = state_panel.edit();
        // Theme defaults to dark when the "light_theme" preference has never been written.
        if(state_panel.getBoolean("light_theme",false)){
            this.light_theme = true;
        } else {
            this.light_theme = false;
        }
        Yekan = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getAssets(),"fonts/socicon.ttf");
        TxtBack.setTypeface(Icon);
        TxtCheckNet.setTypeface(Yekan);

        // Position indexes gallery_List directly, which holds because TableOfContent builds the
        // adapter on this same list.
        GalleryList.setOnItemClickListener((AdapterView<?> parent, View view, int position,long id)->{

            String url_temp = gallery_List.get(position).get("server_url");
            state_editor.putString("url_header",url_temp);
            // apply writes asynchronously, but the in-memory preference value is updated at once,
            // so other screens reading "url_header" see it.
            state_editor.apply();
            // The URL is saved to preferences first, then the image is downloaded off the UI
            // thread and written to disk before the screen closes.
            AsyncTask.execute(() -> {
                saveToInternalStorage(getBitmapfromServer(url_temp));
                // If the download fails, getBitmapfromServer returns null and the save step fails,
                // but finish still runs.
                System.gc();
                runOnUiThread(this::finish);
            });
        });
        TxtBack.setOnClickListener((View v)->{
            finish();
        });
        // Must run after the views are found, because it styles type_spinner and the text views.
        // It must also run before the adapter below, which reads FIRST_TEXT.
        setColor();
        TypeArray = new ArrayList<>();
        TypeArray.add("همه دسته بندی ها");
        TypeArray.add("انگیزشی");
        TypeArray.add("تغذیه");
        TypeArray.add("ورزشی");
        TypeArray.add("موضوعی");
        TypeArray.add("گرافیکی");
        Log.e(TAG,TypeArray.toString());
        // Positions in TypeArray line up with the typeID values set in onItemSelected, so
        // reordering entries changes which category each one filters.
        Type_Adapter =  new SpinnerListAdapter(SelectGallery.this, TypeArray,FIRST_TEXT);
        type_spinner.setAdapter(Type_Adapter);
        type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each case copies the position unchanged. For example, picking the third entry
                // gives position 2, so typeID becomes 2 and only rows with type_id "foo" are kept.
                switch (position){
                    case 0:{
                        typeID = 0;
                    }break;
                    case 1:{
                        typeID = 1;
                    }break;
                    case 2:{
                        typeID = 2;
                    }break;
                    case 3:{
                        typeID = 3;
                    }break;
                    case 4:{
                        typeID = 4;
                    }break;
                    case 5:{
                        typeID = 5;
                    }break;
                }
                // The list is cleared before reloading; otherwise results from the previous
                // category would remain and new ones would be appended to them.
                gallery_List.clear();
                progress.show();
                check_GalleryList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The dialog is shared by the whole load chain, and every success or failure branch
        // dismisses it.
        progress = new Dialog(this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView loading = progress.findViewById(R.id.img_progress);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_line);
        loading.startAnimation(rotate);
        // progressCircle was assigned by setColor above, which is why setColor must come first.
        loading.setImageDrawable(progressCircle);
        // Showing a dialog while the activity is finishing would attach it to a window that is
        // going away.
        if(!isFinishing()){
            progress.show();
        }
    }
    /**
     * Rebuilds the adapter from the current gallery_List. It is called at the end of every load
     * attempt, so an empty or partial list is still shown.
     */
    public void TableOfContent(){
        String[] from = {"name"};//mapping ListItem Name
        int[] to = {R.id.list_item_text_help };

        SimpleAdapter adapter = new SimpleAdapter(this, gallery_List, R.layout.select_gallery_list, from, to){
            @Override
            public View getView(int position, View convertView, ViewGroup parent){
                // Inflates only when no recycled row is supplied, so scrolled-off rows are reused.
                if(convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.select_gallery_list, null);
                }
                ImageView headerView = convertView.findViewById(R.id.selectgallery_img);
                Picasso.get()
                        .load(gallery_List.get(position).get("server_url"))
                        .placeholder(R.drawable.header_loading)
                        .error(R.drawable.header_loading)
                        .into(headerView);
                // Passing the non-null convertView lets SimpleAdapter reuse it and bind the "name"
                // value into the text view.
                return super.getView(position, convertView, parent);
            }
        };
        GalleryList.setAdapter(adapter);
    }

    /**
     * Posts an empty parameter set to the gallery endpoint and hands the raw response text to
     * updateSQLite. On failure it skips parsing and just redraws the current list.
     */
    public void syncSQLiteMySQLDB_control(){
        // Explicit HTTP and HTTPS ports for the client's scheme registry.
        AsyncHttpClient client = new AsyncHttpClient(80, 443);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        df.setLenient(false);
        Date date = new Date();
        df.format(date);
        final RequestParams params = new RequestParams();
        final String mysql_server_url = "https://gallery-server.example/control/getHeaders.php";
        // A 5000 ms timeout, so a server that does not answer falls into onFailure.
        client.setTimeout(5000);
        client.post(mysql_server_url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The byte array is decoded with the platform default charset before JSON parsing.
                String response = new String(responseBody);
                updateSQLite(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG,error.getMessage());
                progress.dismiss();
                TableOfContent();
            }

        });
    }
    /**
     * Parses a JSON array of objects into gallery_List, keeping only entries whose type_id matches
     * typeID. A missing key or a body that is not an array throws JSONException. Rows added before
     * the failing element stay in the list, and the catch still dismisses the dialog and redraws.
     */
    public void updateSQLite(String response){

        try {
            JSONArray arr = new JSONArray(response);
            // An empty array adds nothing but still reaches the dismiss and redraw below.
            if(arr.length() != 0){
                for (int i = 0; i < arr.length(); i++) {

                    JSONObject obj = (JSONObject) arr.get(i);
                    String name = obj.get("name").toString();
                    String type_id = obj.get("type_id").toString();
                    String server_url = obj.get("server_url").toString();

                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", name);
                    map.put("type_id", type_id);
                    map.put("server_url", server_url);
                    // Matching ignores case, so with typeID 3 an entry with type_id "WOR" is kept.
                    switch (typeID){
                        case 0:{
                            gallery_List.add(map);
                        }break;
                        case 1:{
                            if (type_id.equalsIgnoreCase("anz"))
                                gallery_List.add(map);
                        }break;
                        case 2:{
                            if (type_id.equalsIgnoreCase("foo"))
                                gallery_List.add(map);
                        }break;
                        case 3:{
                            if (type_id.equalsIgnoreCase("wor"))
                                gallery_List.add(map);
                        }break;
                        case 4:{
                            if (type_id.equalsIgnoreCase("moz"))
                                gallery_List.add(map);
                        }break;
                        case 5:{
                            if (type_id.equalsIgnoreCase("gra"))
                                gallery_List.add(map);
                        }break;
                    }
                }
            }
            progress.dismiss();
            TableOfContent();
        } catch (JSONException e) {
            e.printStackTrace();
            progress.dismiss();
            TableOfContent();
        }
    }

    /**
     * Counts a network that is still connecting as available, so this is only a quick first filter
     * before NetCheck.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager conManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conManager.getActiveNetworkInfo();

        return (info != null && info.isConnectedOrConnecting());
    }
    /**
     * With no network the load stops at once and the offline message is shown. Otherwise the
     * server is probed in the background first.
     */
    private void check_GalleryList() {
        if (!isInternetAvailable()) {
            progress.dismiss();
            TableOfContent();
            TxtCheckNet.setVisibility(View.VISIBLE);
        }
        else {
            NetAsync();
        }
    }

    public void NetAsync() {
        new NetCheck().execute();
    }

    /**
     * Checks that the server actually answers before the gallery request is sent. It returns true
     * only for HTTP 200; any other status, an IO error or a disconnected network gives false.
     */
    private class NetCheck extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... args) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Stricter than isInternetAvailable: a network that is only connecting fails here.
            if (netInfo != null && netInfo.isConnected()) {
                HttpURLConnection urlc = null;
                try {
                    URL url = new URL("https://gallery-server.example/control/test.php");
                    urlc = (HttpURLConnection) url.openConnection();
                    urlc.setConnectTimeout(5000);
                    urlc.connect();
                    if (urlc.getResponseCode() == 200) {
                        return true;
                    } else {
                        return false;
                    }

                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The connection is released on every path, including the early returns inside
                    // try.
                    if (urlc != null)
                        urlc.disconnect();
                }
                return false;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean th) {

            // Runs on the UI thread, so the views and dialog can be touched here.
            if (th) {
                syncSQLiteMySQLDB_control();
            } else {
                TxtCheckNet.setVisibility(View.VISIBLE);
                progress.dismiss();
                TableOfContent();
            }
        }
    }
    /**
     * Sets the background, text colors, status bar, spinner drawables and progress drawable from
     * light_theme. Both branches load the same progress drawable.
     */
    private void setColor() {
        if(light_theme){
            BACK_COLOR = getResources().getColor(R.color.white);
            FIRST_TEXT = getResources().getColor(R.color.Gray_6);
            ColorStatusBar color = new ColorStatusBar();
            color.darkenStatusBar(this, R.color.white);
            progressCircle = getResources().getDrawable(R.drawable.progress_dialog);
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            type_spinner.setPopupBackgroundDrawable(getResources().getDrawable(R.drawable.plant_spinner_selector_light));
            type_spinner.setBackground(getResources().getDrawable(R.drawable.spiner_down_light));
        }else {
            BACK_COLOR = getResources().getColor(R.color.Gray_7);
            FIRST_TEXT = getResources().getColor(R.color.Gray_3);
            progressCircle = getResources().getDrawable(R.drawable.progress_dialog);
            ColorStatusBar color = new ColorStatusBar();
            color.darkenStatusBar(this, R.color.Gray_8);
            type_spinner.setPopupBackgroundDrawable(getResources().getDrawable(R.drawable.plant_spinner_selector_dark));
            type_spinner.setBackground(getResources().getDrawable(R.drawable.spiner_down_c));
        }

        linear_back.setBackgroundColor(BACK_COLOR);
        TxtBack.setTextColor(FIRST_TEXT);
        TxtCheckNet.setTextColor(FIRST_TEXT);
    }

    /**
     * Writes the bitmap as a full-quality JPEG to a fixed file name in the private "imageDir"
     * directory, replacing any earlier header image. It returns the directory path, not the file
     * path.
     */
    private String saveToInternalStorage(Bitmap bitmapImage){
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // path to <app data dir>/app_imageDir
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath=new File(directory,"header_img.jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }
    /**
     * Returns null when the stream cannot be opened or read, and BitmapFactory also returns null
     * when the data is not a decodable image.
     */
    private Bitmap getBitmapfromServer(String url_temp){
        Bitmap myBitmap = null;
        // permitAll lifts the StrictMode ban on network access for the thread that calls this
        // method (the item click's background task).
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        try {
            URL url = new URL(url_temp);
            InputStream input = (InputStream) url.getContent();
            myBitmap = BitmapFactory.decodeStream(input);

        } catch (IOException e) {
        }

        return myBitmap;
    }


}
