/*
 * Shows a newest-first feed that merges locally stored messages with the user's support tickets,
 * and hosts a bottom sheet for writing a ticket or a reply with up to five cropped images.
 * onCreate binds views, reads preferences and the intent, builds the sheet, then starts four
 * concurrent requests: the ticket list, whose handler rebuilds the feed; two that set which
 * support channels are on; and one that fills the recipient ids. Filter flags in the default
 * SharedPreferences choose what TableOfContent merges. Opening a ticket runs getSupportById,
 * updateSQLite and TableOfSupportContent, which set OpenMsgId so the next send is a reply.
 */
package ir.soldeno.mankan.mana;

import android.animation.Animator;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.DrawingView;
import ir.soldeno.mankan.Help;
import ir.soldeno.mankan.Home.AcountManagment;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.SizeActivity;
import ir.soldeno.mankan.adapter.InsetUtils;
import ir.soldeno.mankan.calculator.ColorCalculate;
import ir.soldeno.mankan.calculator.DateCalculator;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.PremiumCalculator;
import ir.soldeno.mankan.calculator.SupportStatusManager;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.FoodFragment;
import ir.soldeno.mankan.goal.Goal_Calori;
import ir.soldeno.mankan.goal.Goal_Macro;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All screen state lives in fields shared by view listeners, dialogs and HTTP response handlers,
 * so methods pass data to each other mostly through these fields rather than through parameters
 * and return values.
 */
public class MainActivity_mana extends AppCompatActivity {

    private String TAG = "MainActivity_mana_tag";
    private RelativeLayout Message_back, Relative_botton;
    private CoordinatorLayout relative_base;
    private FrameLayout frame_tour;
    private TextView Txt_back, filter_title, filter_icon,Txt_filter,Txt_mana_message_support;
    /**
     * Rows currently bound to Listview; TableOfContent rebuilds it from the category lists below
     * and from mySupport_List. The row renderer calls toString on msg_id, btn_name, btn_type,
     * btn_action, btn_icon, msg_time, msg_content, msg_level and id, so every row must carry all
     * of these keys.
     */
    private List<HashMap<String, Object>> message_list = new ArrayList<>();
    private List<HashMap<String, Object>> message_list_idea = new ArrayList<>();
    private List<HashMap<String, Object>> message_list_alert = new ArrayList<>();
    /**
     * Unlike the other category lists, TableOfContent does not clear this one; it is only
     * reassigned when the ramadan preference is set.
     */
    private List<HashMap<String, Object>> message_list_ramadan = new ArrayList<>();
    private List<HashMap<String, Object>> message_list_system = new ArrayList<>();
    private ListView Listview,SupportList;
    private GridView list;
    private Typeface typeface, typeface_Medium, typeface_Bold, icon;
    private RelativeLayout Relative_help;
    /**
     * Read once in onCreate from the "ramadan" preference; when true, rows with msg_id 131 are
     * merged into the feed whatever the filters say.
     */
    private boolean ramadan = false;
    private SharedPreferences mana_setting;
    private SharedPreferences.Editor mana_editor;
    private String Uid,Name;
    private boolean light_theme = false;
    private HashMap<String, Object> msg;
    private DatabaseHandler_mana db_mana;
    private DatabaseHandler_Coin db_Coin;
    /**
     * Category handed over by the launching intent, normalised to an empty string when absent;
     * checkOpenTicket opens the sheet preselected to it once support status is known.
     */
    private String my_id, open_ticket = "";
    private int text_color, background_color;
    /**
     * Backing rows for the filter grid; TableOfContentFilter refills it with five fixed titles
     * each time the filter dialog opens.
     */
    private List<HashMap<String, Object>> filter_List = new ArrayList<>();
    private ColorCalculate myTheme = new ColorCalculate();
    /**
     * Cached copies of the filter preferences, refreshed by getBoolean. When msg_mana_all is true
     * TableOfContent takes every stored message and ignores the three category flags;
     * msg_mana_ticket alone decides whether tickets join the feed. open_last only holds the intent
     * extra.
     */
    private boolean msg_mana_idea, msg_mana_alert, msg_mana_system, msg_mana_ticket, msg_mana_all, open_last;
    /**
     * Server category of the ticket being written and the label shown for it; ResetBts returns
     * both to the "other" choice, and the radio dialog and checkOpenTicket change them.
     */
    private String category = "other",CategoryDisplay = "موارد دیگر";
    private int ReadExternalRequestCode = 125, PIC_CROP = 1;
    /**
     * Comes from the same default SharedPreferences as mana_setting, so both editors write into
     * one store; the two names are only separate handles.
     */
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;
    private DBController db_logs;
    /**
     * Filled in dialog_show_coin: logs is the last log row, whose "coin" value is the balance, and
     * logs_date is today's row.
     */
    private HashMap<String, String> logs,logs_date;
    /**
     * Id of today's log row, which the coin deduction in dialog_show_coin updates.
     */
    private int id_temp;
    private DatabaseHandler_User db = new DatabaseHandler_User(this);
    private UpdateLogsClass Uplogs = new UpdateLogsClass();

    private DateCalculator dateCalc = new DateCalculator();

    /**
     * Attachment slots, filled first-free-first by addCroppedImage and compacted toward slot 1 by
     * CloseImage, so the filled slots are always 1..attachNumber. syncSQLiteMySQLDB_add_msg
     * uploads them as fileset_1 to fileset_5, and performCrop compares against them to pick a free
     * output file name.
     */
    private File fileCrop_1, fileCrop_2, fileCrop_3, fileCrop_4, fileCrop_5;
    private RelativeLayout bottomSheetLayout, relativeTextArea, relativeAddedImg_1, relativeAddedImg_2,
            relativeAddedImg_3, relativeAddedImg_4, relativeAddedImg_5;
    private ImageView AdedEditImg_1, AdedEditImg_2, AdedEditImg_3, AdedEditImg_4, AdedEditImg_5;
    private TextView TextDeleteImage_1, TextDeleteImage_2, TextDeleteImage_3, TextDeleteImage_4, TextDeleteImage_5;
    private BottomSheetBehavior<View> bottomSheetSupport;
    private TextView TxtHeaderHelp;
    private TextView TxtOpenLeranPage, TxtTypeTopBts, TxtCloseBts, TxtAcceptBts, TxtAddPhotoBts;
    private FrameLayout FrameDarkBts;
    private EditText EditTextMessage;
    private LinearLayout LinearManual, bottomNaviManual;
    private TextView txtCloseDesc;
    private RelativeLayout base_relative;

    /**
     * Messages of the ticket thread shown in SupportList; updateSQLite replaces the list object,
     * which is why TableOfSupportContent builds a new adapter each time instead of only notifying
     * the old one.
     */
    private List<HashMap<String, String>> support_message_List = new ArrayList<>();
    /**
     * The user's tickets reshaped into feed rows by updateSQLiteMySupport; TableOfContent appends
     * them when msg_mana_ticket is set.
     */
    private List<HashMap<String, Object>> mySupport_List = new ArrayList<>();

    /**
     * Number of filled attachment slots, between 0 and 5; sent as the "attach" count and read by
     * the text watcher to allow sending an image-only message.
     */
    private int attachNumber = 0;

    /**
     * Empty while writing a new ticket; updateSQLite sets it to the root message id of the opened
     * thread, and every send then passes it as replay_id so the text becomes a reply.
     */
    private String OpenMsgId = "";
    /**
     * False when the opened thread's root status contains "close"; SettingOpenBts then hides the
     * editor, the type selector and the photo button.
     */
    boolean OpenMsgStatus = true;
    /**
     * Channel switches start as enabled, while the two expert flags start as false, so expert
     * categories stay blocked until SupportStatusManager reports them; updateSQLiteManager can
     * only turn channels off.
     */
    private Boolean telegramOn = true, smsOn = true, emailOn = true, whatsappOn = true, ticketOn = true, foodExpert = false, workoutExpert = false;

    /**
     * ProgressLoad creates the first instance so ProgressShow can call isShowing on it;
     * ProgressShow replaces it with a fresh dialog each time it shows one.
     */
    private Dialog progress;
    /**
     * True while the support sheet counts as open; the back callback hides the sheet instead of
     * leaving the screen while this is set.
     */
    private boolean openBts = false;

    /**
     * Recipient ids returned by getSupporterList; they stay null until that request succeeds.
     * submit_supporter is the one chosen for the current category and travels with each sent
     * message.
     */
    private String food_expert, workout_expert, supporter_1, supporter_2, submit_supporter;
    /**
     * Free expert tickets left, read from the "premium_support" preference in LoadBtsSupport; when
     * it is 0 or less an expert ticket costs 1000 coins, and each sent expert ticket decrements it
     * and syncs the new count.
     */
    private int support_number;

    private FontCalculator fontCalc = new FontCalculator();
    private PremiumCalculator calcPremium = new PremiumCalculator();

    private SupportStatusManager manager;
    /**
     * Registered as a field initialiser, so the launcher exists before the activity starts, which
     * registerForActivityResult requires. A null uri means the picker was closed without a choice
     * and nothing happens.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> pickImage = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            uri -> {
                if (uri != null) {
                    performCrop(uri);
                }
            }
    );
    /**
     * Allows up to 10 images and starts one crop per chosen image; each crop result that comes
     * back fills the next free attachment slot.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> pickMultiple =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(10), list -> {
                if (list != null && !list.isEmpty()) {
                    // هندل لیست عکس‌های انتخاب شده
                    for (Uri uri : list) {
                        performCrop(uri);
                    }
                }
            });
    private String msg_content;


    /**
     * The order of calls below matters: typefaces must be loaded before LoadBtsSupport applies
     * them, LoadBtsSupport must bind the sheet views before checkOnlineSupport may open the sheet,
     * ProgressLoad must create the dialog before any request calls ProgressShow, and getBoolean
     * must fill the filter flags before the ticket request's handler first runs TableOfContent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity_mana);

        Intent intent = getIntent();
        // open_ticket is set to an empty string when the extra is missing, so later checks can
        // call equalsIgnoreCase on it without a null check.
        if (intent != null) {
            open_last = intent.getBooleanExtra("open_last", false);
            open_ticket = intent.getStringExtra("open_ticket");
            if (open_ticket == null) open_ticket = "";
        }
        System.gc();
//------------------------------------------------------------------------------------------------------ find Id

        Message_back = (RelativeLayout) findViewById(R.id.message_back_mana);
        relative_base = (CoordinatorLayout) findViewById(R.id.Relative_base_mana);
        Relative_help = (RelativeLayout) findViewById(R.id.Relative_base);
        Relative_botton = (RelativeLayout) findViewById(R.id.Linear_bottonBar);
        frame_tour = (FrameLayout) findViewById(R.id.fragment_content);
        Txt_filter = (TextView) findViewById(R.id.Txt_filter);
        Listview = (ListView) findViewById(R.id.ListView_mana);

        InsetUtils.applyBottomInsetsPadding(Relative_botton);

        // Default preferences hold the theme choice; light_theme drives setTheme and the row
        // background in the filter grid.
        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        state_editor = state_panel.edit();
        light_theme = state_panel.getBoolean("light_theme", false);

//------------------------------------------------------------------------------------------------------ normal variable

        Txt_back = (TextView) findViewById(R.id.Txt_back_mana);
        Txt_mana_message_support = (TextView) findViewById(R.id.Txt_mana_message_support);

//------------------------------------------------------------------------------------------------------ methode


        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        icon = fontCalc.icon();

        Txt_back.setTypeface(icon);
        Txt_filter.setTypeface(typeface_Bold);
        Txt_mana_message_support.setTypeface(typeface_Bold);

        // Same default store as state_panel; this handle is the one used for the filter flags.
        mana_setting = PreferenceManager.getDefaultSharedPreferences(this);
        mana_editor = mana_setting.edit();

        // Sets the from_mana preference to true; apply updates memory at once and writes to disk
        // in the background.
        mana_editor.putBoolean("from_mana", true);
        mana_editor.apply();

        //------------------------------------------------------------------------------------------------------ load data
        db = new DatabaseHandler_User(this);
        // The uid keys every request and names the crop files; the username is sent as "name" with
        // each new message.
        Uid = db.getUserDetails().get("uid");
        Name = db.getUserDetails().get("username");

        // Read once here, so changing the preference takes effect only when the screen is created
        // again.
        ramadan = mana_setting.getBoolean("ramadan", false);
        db_Coin = new DatabaseHandler_Coin(getApplicationContext());

        db_mana = new DatabaseHandler_mana(getApplicationContext());
        db_logs = new DBController(this);
        logs = new HashMap<>();


//------------------------------------------------------------------------------------------------------ code

        RemoveManaAlert();
        // cancel notification
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        // After clearing the ManaMSGNew flag above, removes any shown notification posted with id
        // 84.
        notificationManager.cancel(84);

//------------------------------------------------------------------------------------------------------ onClick

        Txt_filter.setOnClickListener(v -> {
            dialog_filter();  // Filter
        });

        // Must run before the ticket request below returns, since its handler calls
        // TableOfContent, which reads these flags.
        getBoolean();

        Txt_back.setOnClickListener(v -> finish());

        // Binds and configures the whole support sheet; every later use of the sheet fields
        // depends on this having run.
        LoadBtsSupport();
        ProgressLoad();

        setTheme();
        // The four requests run concurrently and their handlers may finish in any order; the first
        // feed render happens in the handler of the ticket list request, on success or failure.
        syncSQLiteMySQLDB_getMySupport();
        syncSQLiteMySQLDB_support_manager();
        syncSQLiteMySQLDB_getSupporter_list();
        checkOnlineSupport();

        // Registered with the activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (openBts && bottomSheetSupport != null && bottomSheetSupport.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    // close the open support sheet instead of leaving
                    bottomSheetSupport.setState(BottomSheetBehavior.STATE_HIDDEN);
                    openBts = false;
                } else {
                    // Without disabling this callback first, the dispatcher would route the
                    // re-dispatched back press straight back here instead of to the default
                    // handling that finishes the activity.
                    setEnabled(false); // حذف consumer
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onPause() {// disable Animation onBackPresed
        // Passing 0 for both animations suppresses the transition when the screen is left.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * UCrop's start(this) launches its screen for a result with UCrop.REQUEST_CROP, so crop
     * results arrive here rather than through the activity result launchers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always call super first
        super.onActivityResult(requestCode, resultCode, data);

        // Handle successful crop
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // Either missing piece ends handling with a log line only; no slot is filled and
            // attachNumber is unchanged.
            if (data == null) {
                Log.w(TAG, "UCrop: data is null");
                return;
            }

            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) {
                Log.w(TAG, "UCrop: output uri is null");
                return;
            }

            // The output uri is the file uri built in performCrop, so its path names the file that
            // will be uploaded.
            addCroppedImage(resultUri);
            // Enlarges the bottom padding of the text box to 150 px once an image is present;
            // ResetBts and ResetSendMessageBts set it back to 20.
            EditTextMessage.setPadding(20, 20, 20, 150);
            Log.d(TAG, "Crop");
        }
        // Handle crop error
        else if (resultCode == UCrop.RESULT_ERROR) {
            // Errors are only printed; the draft and its slots stay as they were.
            final Throwable cropError = data != null ? UCrop.getError(data) : null;
            if (cropError != null) {
                cropError.printStackTrace();
            }
        }
    }

// Helper method for adding images
    private void addCroppedImage(Uri resultUri) {
        // Fills the first empty slot in order 1 to 5 and counts it. Example: with slots 1 and 2
        // filled, a new crop lands in slot 3 and attachNumber becomes 3. Filling slot 5 disables
        // the add-photo button; a further crop with all five slots full only shows a toast.
        try {
            // Create file reference only once
            File croppedFile = new File(resultUri.getPath());

            if (fileCrop_1 == null) {
                fileCrop_1 = croppedFile;
                AdedEditImg_1.setImageURI(resultUri);
                AdedEditImg_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AdedEditImg_1.setVisibility(View.VISIBLE);
                relativeAddedImg_1.setVisibility(View.VISIBLE);
                TextDeleteImage_1.setVisibility(View.VISIBLE);
                attachNumber++;
                Log.d(TAG, "fileCrop_1: added");
            }
            else if (fileCrop_2 == null) {
                fileCrop_2 = croppedFile;
                AdedEditImg_2.setImageURI(resultUri);
                AdedEditImg_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AdedEditImg_2.setVisibility(View.VISIBLE);
                relativeAddedImg_2.setVisibility(View.VISIBLE);
                TextDeleteImage_2.setVisibility(View.VISIBLE);
                attachNumber++;
                Log.d(TAG, "fileCrop_2: added");
            }
            else if (fileCrop_3 == null) {
                fileCrop_3 = croppedFile;
                AdedEditImg_3.setImageURI(resultUri);
                AdedEditImg_3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AdedEditImg_3.setVisibility(View.VISIBLE);
                relativeAddedImg_3.setVisibility(View.VISIBLE);
                TextDeleteImage_3.setVisibility(View.VISIBLE);
                attachNumber++;
                Log.d(TAG, "fileCrop_3: added");
            }
            else if (fileCrop_4 == null) {
                fileCrop_4 = croppedFile;
                AdedEditImg_4.setImageURI(resultUri);
                AdedEditImg_4.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AdedEditImg_4.setVisibility(View.VISIBLE);
                relativeAddedImg_4.setVisibility(View.VISIBLE);
                TextDeleteImage_4.setVisibility(View.VISIBLE);
                attachNumber++;
                Log.d(TAG, "fileCrop_4: added");
            }
            else if (fileCrop_5 == null) {
                fileCrop_5 = croppedFile;
                AdedEditImg_5.setImageURI(resultUri);
                AdedEditImg_5.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AdedEditImg_5.setVisibility(View.VISIBLE);
                relativeAddedImg_5.setVisibility(View.VISIBLE);
                TextDeleteImage_5.setVisibility(View.VISIBLE);
                attachNumber++;
                Log.d(TAG, "fileCrop_5: added");
                // Disabled and dimmed because no slot is left; CloseImage and the reset methods
                // enable it again.
                TxtAddPhotoBts.setEnabled(false);
                TxtAddPhotoBts.setAlpha(0.4f);
            }else {
                // Reached when all five slots are taken; the cropped file stays on disk but is not
                // attached.
                Toast.makeText(this, "حداکثر ۵ تصویر مجاز است", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            // Any failure while building the file or updating the views is reported with a toast
            // instead of crashing.
            e.printStackTrace();
            Toast.makeText(this, "خطا در افزودن تصویر", Toast.LENGTH_SHORT).show();
        }
    }

//------------------------------------------------------------------------------------------------------ code method

    public void TableOfContent() {
        // Rebuilds the feed: clears the category lists, queries the database for the enabled
        // categories, appends tickets, sorts newest first and binds or refreshes the list. The
        // database is opened here and closed at the end; each row handler opens it again on its
        // own when it needs it.
        db_mana.open();
        message_list.clear();
        message_list_idea.clear();
        message_list_alert.clear();
        message_list_system.clear();

        // With msg_mana_all the ex query supplies every category at once, so the per-category
        // lists stay empty and only ramadan rows and tickets are added to it.
        if (msg_mana_all){
            message_list = db_mana.getTableOfContent_ex();
            if (ramadan) message_list_ramadan = db_mana.getTableOfContent_id("131");
        }else {
            if (msg_mana_idea) message_list_idea = db_mana.getTableOfContent_id("122");
            if (msg_mana_alert) message_list_alert = db_mana.getTableOfContent_id("185");
            if (msg_mana_system) message_list_system = db_mana.getTableOfContent_id("123");
            if (ramadan) message_list_ramadan = db_mana.getTableOfContent_id("131");
        }

        // The append order only matters for ties: Collections.sort is stable, so rows with equal
        // msg_time keep this order of ramadan, idea, alert, system, then tickets.
        message_list.addAll(message_list_ramadan);
        message_list.addAll(message_list_idea);
        message_list.addAll(message_list_alert);
        message_list.addAll(message_list_system);

        // Ticket rows come from the last ticket request; if that request failed or returned
        // nothing, the previous or empty list is used.
        if(msg_mana_ticket) {
            message_list.addAll(mySupport_List);
        }


        // Parses msg_time as yyyy-MM-dd HH:mm:ss and compares o2 against o1, giving descending
        // order. Example: times 10:00:00 and 09:30:00 on the same day put the 10:00 row first. If
        // either value fails to parse, the pair counts as equal.
        Collections.sort(message_list, (HashMap<String, Object> o1, HashMap<String, Object> o2) -> {

            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o2.get("msg_time").toString()).compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o1.get("msg_time").toString()));
            } catch (ParseException ex) {

            }
            return 0;
        });

        // The base adapter binds only msg_content into the message text view; everything else is
        // set by hand in getView.
        String[] from = {"msg_content"};
        int[] to = {R.id.list_item_text_message};

        // getView configures the recycled or new row and then calls super.getView with that same
        // view, so the base class reuses it and only adds the msg_content text.
        SimpleAdapter adapter = new SimpleAdapter(this, message_list, R.layout.source_message_list, from, to) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                // A null convertView gets a fresh inflate; otherwise the recycled row is
                // reconfigured, so every branch below must set each property it changes.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.source_message_list, null);
                }

                TextView message = (TextView) convertView.findViewById(R.id.list_item_text_message);
                TextView date = (TextView) convertView.findViewById(R.id.list_item_text_icon2_message);
                TextView Txt_share = (TextView) convertView.findViewById(R.id.Txt_share_mana);
                TextView Txt_action = (TextView) convertView.findViewById(R.id.Txt_Action_mana);
                TextView Txt_time = (TextView) convertView.findViewById(R.id.Txt_time_mana);
                TextView Txt_status = (TextView) convertView.findViewById(R.id.list_item_status);
                RelativeLayout BackColorMessage = (RelativeLayout) convertView.findViewById(R.id.Relative_base_message);


                date.setTypeface(icon);
                Txt_share.setTypeface(icon);
                Txt_action.setTypeface(typeface_Bold);
                Txt_time.setTypeface(typeface_Medium);
                message.setTypeface(typeface);
                Txt_status.setTypeface(typeface_Medium);


                // Every key read here must exist in the row map; ticket rows get placeholder
                // values for the keys they lack in updateSQLiteMySupport for this reason.
                String id = message_list.get(position).get("id").toString();
                String btn_name = message_list.get(position).get("btn_name").toString();
                // Ticket rows carry "200"; stored messages carry their category id, which selects
                // the styling switch below.
                int msg_id = Integer.parseInt(message_list.get(position).get("msg_id").toString());
                String btn_icon = message_list.get(position).get("btn_icon").toString();
                String btn_type = message_list.get(position).get("btn_type").toString();
                String btn_action = message_list.get(position).get("btn_action").toString();
                String msg_time = message_list.get(position).get("msg_time").toString();
                String msg_content = message_list.get(position).get("msg_content").toString();
                String msg_level = message_list.get(position).get("msg_level").toString();

                // set message
                Txt_time.setText(dateCalc.getDisplayPersianDateFromMiladiWhitTime(msg_time));
                String status;
                // Hidden by default; the ticket branch below shows it only for recognised status
                // values.
                Txt_status.setVisibility(View.INVISIBLE);
                // only ticket items carry "attach" and "status"; other items fall into the catch
                try {
                    String attach = message_list.get(position).get("attach").toString();
                    status = message_list.get(position).get("status").toString();
                    BackColorMessage.setBackgroundResource(R.drawable.round_shape_all_egg);
                    message.setTextColor(getResources().getColor(R.color.Gray_7));
                    BackColorMessage.setAlpha(1.0f);
                    Txt_time.setTextColor(getResources().getColor(R.color.Gray_7));
                    // "close" must match exactly, ignoring case, while the other two only need to
                    // appear in the value. Example: status "wait" shows the under-review label,
                    // "replay" shows the answered label, any other value keeps the label hidden
                    // and enables the button.
                    if (status.equalsIgnoreCase("close")){
                        BackColorMessage.setBackgroundResource(R.drawable.round_shape_all_gray_2);
                        Txt_status.setVisibility(View.VISIBLE);
                        Txt_status.setText("بسته شده");
                        Txt_status.setBackgroundResource(R.drawable.round_shape_all_outline);
                    }
                    else if (status.contains("wait")){
                        Txt_status.setVisibility(View.VISIBLE);
                        Txt_status.setText("در حال بررسی");
                    }
                    else if (status.contains("replay")){
                        Txt_status.setVisibility(View.VISIBLE);
                        Txt_status.setText("پاسخ داده شده");
                    }
                    else{
                        Txt_status.setVisibility(View.INVISIBLE);
                        Txt_action.setEnabled(true);
                    }
                } catch (Exception ex) {
                    // Rows without attach or status throw on toString of a missing key and land
                    // here. Because getView runs again whenever a row scrolls back into view, the
                    // seen state is written every time the row is drawn.
                    BackColorMessage.setBackgroundResource(R.drawable.round_shape_all);
                    message.setTextColor(getResources().
                            getColor(R.color.TEXT_COLOR));
                    // a mana message (not a ticket) shown here counts as seen
                    db_mana.open();
                    db_mana.setSeeState(Integer.parseInt(id), 1);
                    db_mana.close();
                }
                // Picks the icon glyph, its colour and size, and the button background by msg_id;
                // ticket rows hide sharing. Ids not listed fall to the default, which repeats the
                // styling of 123; 131 and 122 differ only in glyph size, 20 against 22.
                switch (msg_id){
                    case 200:
                        date.setTextColor(getResources().getColor(R.color.Gray_7));
                        date.setText("\ue166");
                        date.setTextSize(18);
                        Txt_action.setBackgroundResource(R.drawable.button_gray_round);
                        Txt_action.setPadding(35, 15, 35, 15);
                        Txt_share.setVisibility(View.GONE);
                        break;
                    case 131:
                        date.setTextColor(getResources().getColor(R.color.green_calori));
                        date.setText("\ue279");
                        date.setTextSize(20);
                        Txt_action.setBackgroundResource(R.drawable.button_green_round_enable);
                        Txt_action.setPadding(35, 15, 35, 15);
                        Txt_share.setVisibility(View.VISIBLE);
                        break;
                    case 185:
                        date.setTextColor(getResources().getColor(R.color.Red_false));
                        date.setText("\ue280");
                        date.setTextSize(22);
                        Txt_action.setBackgroundResource(R.drawable.button_red_round_enable);
                        Txt_action.setPadding(35, 15, 35, 15);
                        Txt_share.setVisibility(View.VISIBLE);
                        break;
                    case 123:
                        date.setTextColor(getResources().getColor(R.color.blue_challenge_back));
                        date.setText("\ue281");
                        date.setTextSize(22);
                        Txt_action.setBackgroundResource(R.drawable.button_blue_round_enable);
                        Txt_action.setPadding(35, 15, 35, 15);
                        Txt_share.setVisibility(View.VISIBLE);
                        break;
                    case 122:
                        date.setTextColor(getResources().getColor(R.color.green_calori));
                        date.setText("\ue279");
                        date.setTextSize(22);
                        Txt_action.setBackgroundResource(R.drawable.button_green_round_enable);
                        Txt_action.setPadding(35, 15, 35, 15);
                        Txt_share.setVisibility(View.VISIBLE);
                        break;
                    default:
                        date.setTextColor(getResources().getColor(R.color.blue_challenge_back));
                        date.setText("\ue281");
                        date.setTextSize(22);
                        Txt_action.setBackgroundResource(R.drawable.button_blue_round_enable);
                        Txt_action.setPadding(35, 15, 35, 15);
                        Txt_share.setVisibility(View.VISIBLE);
                        break;
                }

                // btn action and name

                if (btn_name.equalsIgnoreCase("-") || btn_name.equalsIgnoreCase("")) {
                    // A button label of "-" or an empty string hides the action button.
                    Txt_action.setVisibility(View.GONE);
                } else {
                    Txt_action.setVisibility(View.VISIBLE);
                    Txt_action.setText(btn_name);

                }

                // Ticket rows open their thread by loading it with their own id; other rows act on
                // btn_type: web_link opens btn_action as a view intent, app opens one of five
                // screens named by btn_action, and program_out opens Instagram or Telegram.
                // Failures in the first two paths are only logged or ignored.
                Txt_action.setOnClickListener(v -> {
                    if (msg_id == 200){ // btn script of btn status
                        syncSQLiteMySQLDB_getSupportById(id);
                    }
                    else if (btn_type.equalsIgnoreCase("web_link")) {
                        try {
                            startActivity(getOpenAparatWebsite(btn_action));
                            Log.e("tour", "aparat");

                        } catch (Exception ex) {
                            Log.e("tour", "aparat-error");

                        }

                    }

                    else if (btn_type.equalsIgnoreCase("app")) {
                        // Only the five names below map to screens; any other name leaves intent
                        // null, and the exception raised on it is caught, so nothing opens.
                        try {
                            Intent intent = null;
                            if (btn_action.equalsIgnoreCase("goal_calori")) intent = new Intent(MainActivity_mana.this, Goal_Calori.class);
                            else if (btn_action.equalsIgnoreCase("goal_macro")) intent = new Intent(MainActivity_mana.this, Goal_Macro.class);
                            else if (btn_action.equalsIgnoreCase("acount")) intent = new Intent(MainActivity_mana.this, AcountManagment.class);
                            else if (btn_action.equalsIgnoreCase("fitness_page")) intent = new Intent(MainActivity_mana.this, SizeActivity.class);
                            else if (btn_action.equalsIgnoreCase("food_plate_page")) intent = new Intent(MainActivity_mana.this, FoodFragment.class);

                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);

                        } catch (Exception ex) {
                            ex.getStackTrace();
                        }
                    } else if (btn_type.equalsIgnoreCase("program_out")) {
                        // Any other btn_action value for program_out starts nothing.
                        if (btn_action.equalsIgnoreCase("instagram")) {
                            startActivity(getOpenInstagramIntent(MainActivity_mana.this));
                        } else if (btn_action.equalsIgnoreCase("telegram")) {
                            startActivity(getOpenTelegramIntent(MainActivity_mana.this));
                        }
                    }

                });

                // The shared text is reread from the database by row id rather than taken from the
                // row map, then sent as plain text with a fixed footer through the system chooser.
                Txt_share.setOnClickListener(v -> {
                    db_mana.open();
                    msg = db_mana.getMsgContent(id);
                    db_mana.close();

                    Intent intent = new Intent(Intent.ACTION_SEND)
                            .setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                    intent.putExtra(Intent.EXTRA_TEXT, msg.get("msg_content").toString() + "\n\nاپلیکیشن مانکن" + "\n\n" + "لینک دانلود:  https://fitapp.example");
                    startActivity(Intent.createChooser(intent, "پیام های مانا"));
                });

                // Returns the view configured above; the base adapter adds only the msg_content
                // binding.
                return super.getView(position, convertView, parent);
            }
        };


        // The first call installs the adapter; later calls replace it, since message_list may be a
        // new list object that an older adapter would not see.
        if(Listview.getAdapter() == null)
        {
            // display data
            Listview.setAdapter(adapter);
        }
        else
        {
            // refresh content
            adapter.notifyDataSetChanged();
            // Saves the first visible row and its pixel offset before the adapter is swapped, then
            // restores both. Example: if row 7 is first and scrolled 40 px up, top is -40 and
            // setSelectionFromTop(7, -40) puts the list back at the same spot.
            int index = Listview.getFirstVisiblePosition();
            View v = Listview.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            Listview.setAdapter(adapter);


            // set your position
            Listview.setSelectionFromTop(index, top);
        }

        // Closes the connection opened at the top of the method; later row handlers open their
        // own.
        db_mana.close();

    }


    /**
     * Defaults of true mean that a user who never opened the filter sees every category and the
     * tickets.
     */
    private void getBoolean() {
        msg_mana_all = mana_setting.getBoolean("msg_mana_all", true);
        msg_mana_idea = mana_setting.getBoolean("msg_mana_idea", true);
        msg_mana_alert = mana_setting.getBoolean("msg_mana_alert", true);
        msg_mana_system = mana_setting.getBoolean("msg_mana_system", true);
        msg_mana_ticket = mana_setting.getBoolean("msg_mana_ticket", true);

    }

    /**
     * Row taps in the grid write the filter preferences immediately; the three buttons only close
     * the dialog. Back-press cancel, close, accept and cancel all lead to dismiss, so the listener
     * below rebuilds the feed with the new flags in every case.
     */
    private void dialog_filter() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_filter);

        list = (GridView) dialog.findViewById(R.id.ListFilter);
        TextView close = (TextView) dialog.findViewById(R.id.Txt_help_ok_back);
        TextView accept = (TextView) dialog.findViewById(R.id.main_button_1);
        TextView cencel = (TextView) dialog.findViewById(R.id.main_button_2);
        RelativeLayout back = (RelativeLayout) dialog.findViewById(R.id.RelativeBase);
        FrameLayout background = (FrameLayout) dialog.findViewById(R.id.frame_gredeint);


        close.setTypeface(icon);
        accept.setTypeface(typeface_Medium);
        cencel.setTypeface(typeface_Medium);
        accept.setText("تایید");
        cencel.setText("لغو");

        // Needs the list field assigned above, because it binds its adapter to that grid.
        TableOfContentFilter();

        close.setOnClickListener(v -> {
            dialog.dismiss();
        });

        accept.setOnClickListener(v -> {
            dialog.dismiss();
        });

        cencel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Cancelling a Dialog also dismisses it, so this listener runs on every way out.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TableOfContent();
            }
        });

        dialog.show();


    }

    public void TableOfContentFilter() {

        // Builds five fixed rows whose positions map to the flags: 0 all, 1 idea, 2 alert, 3
        // system, 4 ticket. Both getView and the click handler rely on this position mapping.
        filter_List.clear();
        HashMap<String,Object> map_0 = new HashMap<>();
        map_0.put("title","همه پیام‌ها");
        filter_List.add(map_0);

        HashMap<String,Object> map_1 = new HashMap<>();
        map_1.put("title","یادآوری");
        filter_List.add(map_1);

        HashMap<String,Object> map_2 = new HashMap<>();
        map_2.put("title","هشدار");
        filter_List.add(map_2);

        HashMap<String,Object> map_3 = new HashMap<>();
        map_3.put("title","راهنما");
        filter_List.add(map_3);

        HashMap<String,Object> map_4 = new HashMap<>();
        map_4.put("title","پشتیبانی");
        filter_List.add(map_4);

        Log.d(TAG, filter_List.toString());

        String[] from = {"title"};
        int[] to = {R.id.Txtfilter_title};

        // Each row is configured in getView; the base class only binds the title text.
        SimpleAdapter adapter = new SimpleAdapter(this,filter_List, R.layout.source_filter_list, from, to) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.source_filter_list, null);
                }

                // Stored in fields so setFilterOn and setFilterOff can restyle them; those helpers
                // must run inside this getView before another row is drawn, or they would restyle
                // the wrong row.
                filter_title = convertView.findViewById(R.id.Txtfilter_title);
                filter_icon = convertView.findViewById(R.id.Txtfilter_icon);
                RelativeLayout relative_enable = convertView.findViewById(R.id.relative_btn);

                filter_title.setTypeface(typeface_Bold);
                filter_icon.setTypeface(icon);
                 // else color edit list view

                if (!light_theme) {
                    // Only the dark theme gets this outlined background; in light theme the
                    // layout's own background stays.
                    relative_enable.setBackgroundResource(R.drawable.button_regtangle_outline_gray_round_full_gray_6);
                }

                // Rereads the preferences for every row so a redraw after a click shows the new
                // state; apply has already updated the in-memory values.
                getBoolean();
                Log.d(TAG, "msg_mana_all: "+msg_mana_all);
                Log.d(TAG, "msg_mana_idea: "+msg_mana_idea);
                Log.d(TAG, "msg_mana_alert: "+msg_mana_alert);
                Log.d(TAG, "msg_mana_system: "+msg_mana_system);
                Log.d(TAG, "msg_mana_ticket: "+msg_mana_ticket);
                //  icon check or none check
                switch (position) {
                    // A category row shows as on when its own flag or the all flag is set, so with
                    // all on every row appears checked.
                    case 0:
                        if (msg_mana_all) {
                            setFilterOn();
                        } else {
                            setFilterOff();
                        }
                        break;
                    case 1:
                        if (msg_mana_idea || msg_mana_all ) {
                            setFilterOn();
                        } else {
                            setFilterOff();
                        }
                        break;
                    case 2:
                        if (msg_mana_alert || msg_mana_all) {
                            setFilterOn();
                        } else {
                            setFilterOff();
                        }
                        break;
                    case 3:
                        if (msg_mana_system || msg_mana_all) {
                            setFilterOn();
                        } else {
                            setFilterOff();
                        }
                        break;
                    case 4:
                        if (msg_mana_ticket || msg_mana_all) {
                            setFilterOn();
                        } else {
                            setFilterOff();
                        }
                        break;
                }

                // onclick item

                relative_enable.setOnClickListener(v -> {
                    // Toggles based on the flags read during the last render. Row 0 sets all five
                    // flags to one value. Turning a category off also clears all; turning it on
                    // never sets all. Example: all true, tap alert: alert and all become false;
                    // tap alert again: alert is true but all stays false, so TableOfContent uses
                    // the per-category branch.
                    switch (position) {
                        case 0:
                            if (msg_mana_all) {
                                mana_editor.putBoolean("msg_mana_all", false);
                                mana_editor.putBoolean("msg_mana_idea", false);
                                mana_editor.putBoolean("msg_mana_alert", false);
                                mana_editor.putBoolean("msg_mana_system",false);
                                mana_editor.putBoolean("msg_mana_ticket", false);

                                mana_editor.apply();
                            } else {
                                mana_editor.putBoolean("msg_mana_all", true);
                                mana_editor.putBoolean("msg_mana_idea", true);
                                mana_editor.putBoolean("msg_mana_alert", true);
                                mana_editor.putBoolean("msg_mana_system",true);
                                mana_editor.putBoolean("msg_mana_ticket", true);
                                mana_editor.apply();
                            }
                            Log.d(TAG, "position: "+position);
                            break;
                        case 1:
                            if (msg_mana_idea) {
                                mana_editor.putBoolean("msg_mana_idea", false);
                                mana_editor.putBoolean("msg_mana_all", false);
                                mana_editor.apply();
                            } else {
                                mana_editor.putBoolean("msg_mana_idea", true);
                                mana_editor.apply();
                            }
                            Log.d(TAG, "position: "+position);
                            break;
                        case 2:
                            if (msg_mana_alert) {
                                mana_editor.putBoolean("msg_mana_alert", false);
                                mana_editor.putBoolean("msg_mana_all", false);
                                mana_editor.apply();
                            } else {
                                mana_editor.putBoolean("msg_mana_alert", true);
                                mana_editor.apply();
                            }
                            Log.d(TAG, "position: "+position);
                            break;
                        case 3:
                            if (msg_mana_system) {
                                mana_editor.putBoolean("msg_mana_system", false);
                                mana_editor.putBoolean("msg_mana_all", false);
                                mana_editor.apply();
                            } else {
                                mana_editor.putBoolean("msg_mana_system", true);
                                mana_editor.apply();
                            }
                            Log.d(TAG, "position: "+position);
                            break;
                        case 4:
                            if (msg_mana_ticket) {
                                mana_editor.putBoolean("msg_mana_ticket", false);
                                mana_editor.putBoolean("msg_mana_all", false);
                                mana_editor.apply();
                            } else {
                                mana_editor.putBoolean("msg_mana_ticket", true);
                                mana_editor.apply();
                            }
                            Log.d(TAG, "position: "+position);
                            break;
                    }

                    // Redraws every row, which rereads the preferences and updates the indicators.
                    notifyDataSetChanged();
                });

                return super.getView(position, convertView, parent);
            }
        };
        // Binds the grid captured in dialog_filter; the adapter lives only as long as that dialog.
        list.setAdapter(adapter);
    }

    /**
     * Restyles the row whose views were last stored by getView: muted title and icon colour with
     * the off glyph.
     */
    private void setFilterOff(){
        filter_title.setTextColor(getResources().
                getColor(R.color.TEXT_COLOR_2));
        filter_icon.setText("\ue270");
        filter_icon.setTextColor(getResources().
                getColor(R.color.TEXT_COLOR_2));
    }
    /**
     * Counterpart of setFilterOff: normal title colour and the highlighted on glyph.
     */
    private void setFilterOn(){
        filter_title.setTextColor(getResources().
                getColor(R.color.TEXT_COLOR));
        filter_icon.setText("\ue111");
        filter_icon.setTextColor(getResources().
                getColor(R.color.egg));
    }


    /**
     * getPackageInfo throws when the Instagram package is not installed, so the catch returns the
     * alternative view intent; both results are ACTION_VIEW intents.
     */
    private static Intent getOpenInstagramIntent(Context context) {

        try {
            context.getPackageManager()
                    .getPackageInfo("com.instagram.android", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/_u/fitapp_official"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/fitapp_official"));
        }
    }

    /**
     * Same pattern as the Instagram helper, keyed on the Telegram package.
     */
    private static Intent getOpenTelegramIntent(Context context) {
        try {
            context.getPackageManager()
                    .getPackageInfo("org.telegram.messenger", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/fitapp_official"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.telegram.org/#/im?p=@fitapp_official"));
        }
    }

    /**
     * Wraps any action string in a view intent; the catch returns null if building the intent
     * throws.
     */
    public static Intent getOpenAparatWebsite(String video_id) {
        try {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(video_id));
        } catch (Exception e) {
            return null;
        }
    }

    //----------------------------------------------------------- custom Toast

    public void MyToast(String txt) {
        // Inflates the custom toast layout, applies a font loaded from assets on every call, and
        // shows it near the bottom of the screen, lifted 120 px.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);

        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");

        text.setTypeface(type);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * commit writes the ManaMSGNew flag synchronously, unlike the apply calls used elsewhere.
     */
    private void AddManaAlert() {
        state_editor.putBoolean("ManaMSGNew", true);
        state_editor.commit();
    }

    /**
     * Called from onCreate, so the new-message flag is cleared as soon as this screen opens.
     */
    private void RemoveManaAlert() {
        state_editor.putBoolean("ManaMSGNew", false);
        state_editor.commit();
    }

    /**
     * Reads the colours from the theme helper, then sets the light status bar flag in light theme
     * and, from Android 8.1 on, also the light navigation bar flag.
     */
    private void setTheme() {
        text_color = myTheme.TEXT_COLOR();
        background_color = myTheme.BACKGROUND_COLOR();
        int statusbar_color = myTheme.STATUSBAR_BACKGROUND();

        if (light_theme) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // ORs the new flag into the current flags so the light status bar flag set just above
            // is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(
                        decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                );
            }
        }
        // Status bar and navigation bar colours are applied in both themes.
        new ColorStatusBar().darkenStatusBar(MainActivity_mana.this, statusbar_color);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.FORGROUND_COLOR));

    }

//----------------------------------------------------------- support option

    private void openManualTicket() {
        // When tickets are enabled, resets the sheet, prepares it and expands it; when they are
        // disabled nothing is shown, though openBts stays set.
        openBts = true;
        if (ticketOn) {
            ResetBts();
            SettingOpenBts();
            // open dialog
            bottomSheetSupport.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Binds the sheet views, fonts and delete buttons, creates the sheet behaviour, and installs
     * every listener of the sheet and the keyboard inset handler. It must run once before anything
     * touches these fields.
     */
    private void LoadBtsSupport() {
        // find View


        TxtHeaderHelp = (TextView) findViewById(R.id.Txt_header_help);
        TxtOpenLeranPage = (TextView) findViewById(R.id.Txt_open_learn_page);
        TxtTypeTopBts = (TextView) findViewById(R.id.Txt_type_top_bts);
        TxtCloseBts = (TextView) findViewById(R.id.Txt_close_support_bts);
        TxtAcceptBts = (TextView) findViewById(R.id.Txt_accept_support_bts);
        TxtAddPhotoBts = (TextView) findViewById(R.id.Txt_add_photo_bts);
        FrameDarkBts = (FrameLayout) findViewById(R.id.FrameDark_bts);

        EditTextMessage = (EditText) findViewById(R.id.EditText_message);
        TextDeleteImage_1 = (TextView) findViewById(R.id.text_delete_image_1);
        TextDeleteImage_2 = (TextView) findViewById(R.id.text_delete_image_2);
        TextDeleteImage_3 = (TextView) findViewById(R.id.text_delete_image_3);
        TextDeleteImage_4 = (TextView) findViewById(R.id.text_delete_image_4);
        TextDeleteImage_5 = (TextView) findViewById(R.id.text_delete_image_5);

        SupportList = (ListView) findViewById(R.id.su_list);
        LinearManual = (LinearLayout) findViewById(R.id.Linear_manual);
        relativeTextArea = (RelativeLayout) findViewById(R.id.relative_text_area);
        bottomNaviManual = (LinearLayout) findViewById(R.id.bottom_navi_manual);
        txtCloseDesc = (TextView) findViewById(R.id.txt_close_desc);
        base_relative = (RelativeLayout) findViewById(R.id.base_relative);

        AdedEditImg_1 = (ImageView) findViewById(R.id.support_edit_img_1);
        AdedEditImg_2 = (ImageView) findViewById(R.id.support_edit_img_2);
        AdedEditImg_3 = (ImageView) findViewById(R.id.support_edit_img_3);
        AdedEditImg_4 = (ImageView) findViewById(R.id.support_edit_img_4);
        AdedEditImg_5 = (ImageView) findViewById(R.id.support_edit_img_5);

        relativeAddedImg_1 = (RelativeLayout) findViewById(R.id.relative_added_img_1);
        relativeAddedImg_2 = (RelativeLayout) findViewById(R.id.relative_added_img_2);
        relativeAddedImg_3 = (RelativeLayout) findViewById(R.id.relative_added_img_3);
        relativeAddedImg_4 = (RelativeLayout) findViewById(R.id.relative_added_img_4);
        relativeAddedImg_5 = (RelativeLayout) findViewById(R.id.relative_added_img_5);


        // font
        TxtHeaderHelp.setTypeface(typeface_Medium);
        TxtOpenLeranPage.setTypeface(typeface_Bold);
        TxtTypeTopBts.setTypeface(typeface_Bold);
        TxtCloseBts.setTypeface(icon);
        TxtAcceptBts.setTypeface(icon);
        TxtAddPhotoBts.setTypeface(icon);

        EditTextMessage.setTypeface(typeface_Medium);
        txtCloseDesc.setTypeface(typeface_Medium);


        TextDeleteImage_1.setTypeface(icon);
        TextDeleteImage_2.setTypeface(icon);
        TextDeleteImage_3.setTypeface(icon);
        TextDeleteImage_4.setTypeface(icon);
        TextDeleteImage_5.setTypeface(icon);


        // edit img
        CloseImage(1,TextDeleteImage_1);
        // Together with the call above, binds each delete button to its slot number, which
        // CloseImage uses to know where to start shifting.
        CloseImage(2,TextDeleteImage_2);
        CloseImage(3,TextDeleteImage_3);
        CloseImage(4,TextDeleteImage_4);
        CloseImage(5,TextDeleteImage_5);

        //setting bottom sheet
        // init the bottom sheet behavior
        bottomSheetLayout = (RelativeLayout) findViewById(R.id.bottom_sheet_support);
        // The behaviour wraps the sheet inside the CoordinatorLayout; its state callbacks below
        // drive the dim overlay and the openBts flag.
        bottomSheetSupport = BottomSheetBehavior.from(bottomSheetLayout);


        // Starts hidden and not draggable, so only code changes its state: the open paths, the
        // close button and the back callback. The free expert ticket count is also read here from
        // preferences.
        bottomSheetSupport.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetSupport.setDraggable(false);
        InsetUtils.applyBottomInsetsPaddingAndHeight(bottomSheetLayout);

        // get number support
        support_number = state_panel.getInt("premium_support",0);
        // set the bottom sheet call back
        bottomSheetSupport.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The numbers are the BottomSheetBehavior constants: 3 expanded, 4 collapsed, 5
                // hidden. Expanded shows the dim layer, collapsed keeps openBts set, hidden resets
                // the draft and fades the dim layer out over 100 ms; dragging and settling states
                // change nothing.
                if (newState != 3) {
                    if(newState == 4){
                        openBts = true;
                    }else if (newState == 5) {
                        // Hiding for any reason discards the draft, attachments and opened thread.
                        ResetBts();
                        // animation darkFrane
                        FrameDarkBts.animate().alpha(0f).setDuration(100).setInterpolator(new DecelerateInterpolator())
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        FrameDarkBts.setVisibility(View.GONE);

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).start();
                    }

                } else {
                    // Shown every time the sheet reaches expanded, including after
                    // TableOfSupportContent expands it.
                    FrameDarkBts.setVisibility(View.VISIBLE);
                    openBts = true;

                }
                Log.d(TAG, "onStateChanged: "+newState);

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

        });

        // Resets before hiding; the hidden state then triggers the callback, which resets once
        // more and fades the dim layer.
        TxtCloseBts.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            TxtCloseBts.startAnimation(myAnim);
            ResetBts();
            bottomSheetSupport.setState(BottomSheetBehavior.STATE_HIDDEN);

        });

        // Opens the blank ticket sheet when tickets are enabled; otherwise opens the Help screen.
        Txt_mana_message_support.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_mana_message_support.startAnimation(myAnim);

            openBts = true;
            if (ticketOn) {
                ResetBts();
                SettingOpenBts();
                // open dialog
                bottomSheetSupport.setState(BottomSheetBehavior.STATE_EXPANDED);
            }else {
                // In this branch ticketOn is always false, so the extra always carries false.
                Intent intent = new Intent(this, Help.class);
                intent.putExtra("ticket",ticketOn);
                startActivity(intent);
            }
        });

        // Opens the radio dialog that sets category, its label and the recipient.
        TxtTypeTopBts.setOnClickListener(v -> dialog_show_msg_type());


        // Requests images only; the picked uri goes to performCrop through the pickImage launcher.
        TxtAddPhotoBts.setOnClickListener(view -> {
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            TxtAddPhotoBts.startAnimation(myAnim);

            pickImage.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        });

        // Opens the tutorial page in a browser view intent.
        TxtOpenLeranPage.setOnClickListener(view -> {
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            TxtOpenLeranPage.startAnimation(myAnim);

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.fitapp.example/app/tutorial/")));
        });

        // hide txt_learn
        EditTextMessage.setOnFocusChangeListener((v, hasFocus) -> TxtOpenLeranPage.setVisibility(View.GONE));

        // change color button accept send El
        EditTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked only when the text changes: more than two characters, or at least one
                // attachment, enables sending. Example: "ab" alone keeps it disabled, "abc"
                // enables it, and an empty text with one image enables it on the next text change.
                if (s.toString().length() > 2||attachNumber > 0) {
                    TxtAcceptBts.setEnabled(true);
                    TxtAcceptBts.setAlpha(1.0f);

                } else {
                    TxtAcceptBts.setEnabled(false);
                    TxtAcceptBts.setAlpha(0.4f);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Expert categories need a free ticket; without one the coin dialog charges 1000 coins and
        // sends from there. Other categories, or experts with tickets left, show the progress
        // dialog and send at once.
        TxtAcceptBts.setOnClickListener(view -> {
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            TxtAcceptBts.startAnimation(myAnim);

            // support_number may be 0 or lower; either blocks the free path.
            if((category.equalsIgnoreCase("food_expert") || category.equalsIgnoreCase("workout_expert")) && support_number <= 0){
                dialog_show_coin(1000,getResources().getString(R.string.food_expert_info_coin));
            }
            else{
                String msg_ID = "";
                ProgressShow(true);
                // Both branches of the conditional give OpenMsgId: empty for a new ticket, the
                // thread's root id for a reply.
                msg_ID = (OpenMsgId.equalsIgnoreCase("") ? "" : OpenMsgId);
                syncSQLiteMySQLDB_add_msg(EditTextMessage.getText().toString(),"" + attachNumber, msg_ID, "wait", category, "0",submit_supporter);
            }
        });

        // Previews the first attachment from its drawable; the empty url makes dialog_show_img use
        // the drawable.
        AdedEditImg_1.setOnClickListener(view -> {
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            AdedEditImg_1.startAnimation(myAnim);

            dialog_show_img("",AdedEditImg_1.getDrawable());
        });



        // close open keyboard
        View contentView = findViewById(android.R.id.content);

        // Moves the sheet's base above the keyboard while it is open and restores it when closed.
        // Example: an IME inset of 900 px with a 60 px navigation bar gives a translation of -840
        // px, since the IME inset already covers the navigation bar area.
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
            int imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            int navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            boolean isKeyboardOpen = insets.isVisible(WindowInsetsCompat.Type.ime());

            if (base_relative != null) {
                if (isKeyboardOpen) {
                    // keyboard open: lift the sheet above it
                    base_relative.setTranslationY(-(imeHeight - navBarHeight));

// ساخت یک LayoutParams جدید با ارتفاع دلخواه
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                    );
// اعمال روی base_relative
                    base_relative.setLayoutParams(params2);

                } else {
                    // کیبورد بسته - تنظیم مجدد به حالت اولیه

                    // ساخت LayoutParams جدید برای بازگرداندن layout اصلی
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            (int) getResources().getDimension(R.dimen.header_height)
                    );
                    // With the keyboard closed the base returns to the header height and its
                    // translation to 0, matching what ResetBts sets.
                    base_relative.setLayoutParams(layoutParams);

                    base_relative.setTranslationY(0);
                }
            }
            // Returns the insets unconsumed so child views still receive them.
            return insets;
        });

// Force request insets to initialize correctly
        ViewCompat.requestApplyInsets(contentView);

    }

    /**
     * Deleting a slot shifts every later file and image one slot down, then hides every slot at or
     * above the new count. Example: three images, delete slot 1: slots 2 and 3 move to 1 and 2,
     * attachNumber becomes 2, and the second switch clears slots 3 to 5.
     */
    private void CloseImage(int num,TextView panel){
        panel.setOnClickListener(view -> {
            // Decremented first so the second switch below uses the count after removal; a free
            // slot always exists afterwards, so the add button is enabled again.
            attachNumber--;
            TxtAddPhotoBts.setEnabled(true);
            TxtAddPhotoBts.setAlpha(1.0f);
            // Slot 5's file is copied down but not cleared here; the second switch clears it,
            // since the count after a removal is at most 4.
            switch (num){
                case 1:
                    fileCrop_1 = fileCrop_2;
                    fileCrop_2 = fileCrop_3;
                    fileCrop_3 = fileCrop_4;
                    fileCrop_4 = fileCrop_5;
                    AdedEditImg_1.setImageDrawable(AdedEditImg_2.getDrawable());
                    AdedEditImg_2.setImageDrawable(AdedEditImg_3.getDrawable());
                    AdedEditImg_3.setImageDrawable(AdedEditImg_4.getDrawable());
                    AdedEditImg_4.setImageDrawable(AdedEditImg_5.getDrawable());
                    break;
                case 2:
                    fileCrop_2 = fileCrop_3;
                    fileCrop_3 = fileCrop_4;
                    fileCrop_4 = fileCrop_5;
                    AdedEditImg_2.setImageDrawable(AdedEditImg_3.getDrawable());
                    AdedEditImg_3.setImageDrawable(AdedEditImg_4.getDrawable());
                    AdedEditImg_4.setImageDrawable(AdedEditImg_5.getDrawable());
                    break;
                case 3:
                    fileCrop_3 = fileCrop_4;
                    fileCrop_4 = fileCrop_5;
                    AdedEditImg_3.setImageDrawable(AdedEditImg_4.getDrawable());
                    AdedEditImg_4.setImageDrawable(AdedEditImg_5.getDrawable());
                    break;
                case 4:
                    fileCrop_4 = fileCrop_5;
                    AdedEditImg_4.setImageDrawable(AdedEditImg_5.getDrawable());
                    break;
                case 5:
                    fileCrop_5 = null;
                    break;
            }

            // Clears and hides every slot numbered above the new count; counts 0 to 4 are the only
            // reachable values.
            switch (attachNumber){
                case 0:
                    fileCrop_1 = null;
                    fileCrop_2 = null;
                    fileCrop_3 = null;
                    fileCrop_4 = null;
                    fileCrop_5 = null;
                    AdedEditImg_1.setVisibility(View.GONE);
                    AdedEditImg_2.setVisibility(View.GONE);
                    AdedEditImg_3.setVisibility(View.GONE);
                    AdedEditImg_4.setVisibility(View.GONE);
                    AdedEditImg_5.setVisibility(View.GONE);
                    TextDeleteImage_1.setVisibility(View.GONE);
                    TextDeleteImage_2.setVisibility(View.GONE);
                    TextDeleteImage_3.setVisibility(View.GONE);
                    TextDeleteImage_4.setVisibility(View.GONE);
                    TextDeleteImage_5.setVisibility(View.GONE);
                    break;
                case 1:
                    fileCrop_2 = null;
                    fileCrop_3 = null;
                    fileCrop_4 = null;
                    fileCrop_5 = null;
                    AdedEditImg_2.setVisibility(View.GONE);
                    AdedEditImg_3.setVisibility(View.GONE);
                    AdedEditImg_4.setVisibility(View.GONE);
                    AdedEditImg_5.setVisibility(View.GONE);
                    TextDeleteImage_2.setVisibility(View.GONE);
                    TextDeleteImage_3.setVisibility(View.GONE);
                    TextDeleteImage_4.setVisibility(View.GONE);
                    TextDeleteImage_5.setVisibility(View.GONE);
                    break;
                case 2:
                    fileCrop_3 = null;
                    fileCrop_4 = null;
                    fileCrop_5 = null;
                    AdedEditImg_3.setVisibility(View.GONE);
                    AdedEditImg_4.setVisibility(View.GONE);
                    AdedEditImg_5.setVisibility(View.GONE);
                    TextDeleteImage_3.setVisibility(View.GONE);
                    TextDeleteImage_4.setVisibility(View.GONE);
                    TextDeleteImage_5.setVisibility(View.GONE);
                    break;
                case 3:
                    fileCrop_4 = null;
                    fileCrop_5 = null;
                    AdedEditImg_4.setVisibility(View.GONE);
                    AdedEditImg_5.setVisibility(View.GONE);
                    TextDeleteImage_4.setVisibility(View.GONE);
                    TextDeleteImage_5.setVisibility(View.GONE);
                    break;
                case 4:
                    fileCrop_5 = null;
                    AdedEditImg_5.setVisibility(View.GONE);
                    TextDeleteImage_5.setVisibility(View.GONE);
                    break;
            }

        });
    }

    /**
     * Shows the dim layer, darkens the status bar and sets openBts. An open thread or a new ticket
     * shows the editor and add-photo button; a closed thread hides the editor, type selector and
     * add-photo button and shows the closed note instead.
     */
    private void SettingOpenBts(){
        FrameDarkBts.setVisibility(View.VISIBLE);
        FrameDarkBts.setAlpha(1.0f);
        openBts = true;
        new ColorStatusBar().darkenStatusBar(MainActivity_mana.this, myTheme.STATUSBAR_DIALOG_DARK());
        getWindow().setNavigationBarColor(getResources().getColor(R.color.egg));
        // OpenMsgStatus is true for a new ticket because ResetBts sets it so.
        if (OpenMsgStatus){
            EditTextMessage.setVisibility(View.VISIBLE);
            txtCloseDesc.setVisibility(View.INVISIBLE);
            TxtAddPhotoBts.setVisibility(View.VISIBLE);
        } else{
            TxtTypeTopBts.setVisibility(View.GONE);
            EditTextMessage.setVisibility(View.GONE);
            txtCloseDesc.setVisibility(View.VISIBLE);
            TxtAddPhotoBts.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the sheet to a blank new-ticket form: clears the thread list, category, OpenMsgId,
     * draft text and all five slots, shows the help header and type selector, and shrinks the base
     * to the header height.
     */
    private void ResetBts(){
        // reset Array
        FrameDarkBts.setVisibility(View.GONE);
        TxtHeaderHelp.setVisibility(View.VISIBLE);
        TxtOpenLeranPage.setVisibility(View.VISIBLE);
        SupportList.setVisibility(View.GONE);
        LinearManual.setVisibility(View.VISIBLE);
        TxtTypeTopBts.setVisibility(View.VISIBLE);
        // Clears the shown thread so the next open starts empty; updateSQLite replaces the list
        // with a new one when a thread loads.
        support_message_List.clear();
        TxtTypeTopBts.setEnabled(true);
        TxtTypeTopBts.setAlpha(1.0f);
        EditTextMessage.setEnabled(true);
        EditTextMessage.setAlpha(1.0f);
        // set icon and edit
        TxtHeaderHelp.setText(getResources().getString(R.string.help_desc_header));
        new ColorStatusBar().darkenStatusBar(MainActivity_mana.this, myTheme.STATUSBAR_BACKGROUND());
        EditTextMessage.setText("");
        TxtTypeTopBts.setText("موضوع را انتخاب کنید");
        // Resetting category here means any later check of the field sees "other";
        // syncSQLiteMySQLDB_add_msg uses its own category parameter for that reason.
        category = "other";
        OpenMsgId = "";
        openBts = false;
        OpenMsgStatus = true;
        TxtAddPhotoBts.setEnabled(true);
        TxtAddPhotoBts.setAlpha(1.0f);
        fileCrop_1 = null;
        fileCrop_2 = null;
        fileCrop_3 = null;
        fileCrop_4 = null;
        fileCrop_5 = null;
        attachNumber = 0;
        AdedEditImg_1.setVisibility(View.GONE);
        AdedEditImg_2.setVisibility(View.GONE);
        AdedEditImg_3.setVisibility(View.GONE);
        AdedEditImg_4.setVisibility(View.GONE);
        AdedEditImg_5.setVisibility(View.GONE);
        TextDeleteImage_1.setVisibility(View.GONE);
        TextDeleteImage_2.setVisibility(View.GONE);
        TextDeleteImage_3.setVisibility(View.GONE);
        TextDeleteImage_4.setVisibility(View.GONE);
        TextDeleteImage_5.setVisibility(View.GONE);

        // Fixed header height for the blank form; the keyboard inset listener switches it to wrap
        // content while typing.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.header_height)
        );
// اعمال روی base_relative
        base_relative.setLayoutParams(params2);

        EditTextMessage.setPadding(20,20,20,20);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));


    }
    /**
     * Clears the draft and attachments but keeps OpenMsgId and category, then switches the sheet
     * into thread view: list shown, type selector and manual area hidden, base at full height.
     */
    private void ResetSendMessageBts(){
        EditTextMessage.setText("");
        TxtAddPhotoBts.setEnabled(true);
        TxtAddPhotoBts.setAlpha(1.0f);
        fileCrop_1 = null;
        fileCrop_2 = null;
        fileCrop_3 = null;
        fileCrop_4 = null;
        fileCrop_5 = null;
        attachNumber = 0;
        AdedEditImg_1.setVisibility(View.GONE);
        AdedEditImg_2.setVisibility(View.GONE);
        AdedEditImg_3.setVisibility(View.GONE);
        AdedEditImg_4.setVisibility(View.GONE);
        AdedEditImg_5.setVisibility(View.GONE);
        TextDeleteImage_1.setVisibility(View.GONE);
        TextDeleteImage_2.setVisibility(View.GONE);
        TextDeleteImage_3.setVisibility(View.GONE);
        TextDeleteImage_4.setVisibility(View.GONE);
        TextDeleteImage_5.setVisibility(View.GONE);

        // Thread view: the message list becomes visible while the new-ticket explanation area is
        // hidden.
        SupportList.setVisibility(View.VISIBLE);
        TxtTypeTopBts.setVisibility(View.GONE);
        LinearManual.setVisibility(View.GONE);

        // Full height for the thread view, unlike the header height used by the blank form.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
// اعمال روی base_relative
        base_relative.setLayoutParams(params2);

        EditTextMessage.setPadding(20,20,20,20);

    }
    /**
     * Full-screen zoomable preview. A url containing "http" is loaded with Picasso, showing
     * placeholder and error images; any other value shows the given drawable.
     */
    public void dialog_show_img(String url_img,Drawable drawable) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_one_image_zoom);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);

        PhotoView img = dialog.findViewById(R.id.dialogImg);

        // Resets layout params whenever the scale changes, keeping the view at match-parent size
        // while zooming.
        img.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> img.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        )));

        TextView zoom = dialog.findViewById(R.id.dialogImgZoomIcon);
        TextView close = dialog.findViewById(R.id.dialogImgCloseIcon);
        RelativeLayout zoomBack = dialog.findViewById(R.id.dialogImgZoomBack);
        RelativeLayout closeBack = dialog.findViewById(R.id.dialogImgCloseBack);

        zoom.setTypeface(icon);
        close.setTypeface(icon);

        zoomBack.setBackgroundResource(R.drawable.round_shape_all_egg);
        closeBack.setBackgroundResource(R.drawable.round_shape_all_egg);

        zoom.setOnClickListener(v -> {
            img.setLayoutParams(new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            ));
            // Toggles between 1.0 and 1.8. Example: at 1.0 it zooms to 1.8; at 1.8, or after a
            // pinch to 2.5, it returns to 1.0.
            if (img.getScale() <= 1.0f) {
                img.setScale(1.8f);
            } else {
                img.setScale(1.0f);
            }
        });

        close.setOnClickListener(v -> dialog.dismiss());

        // Thread images from setImgSupport pass a remote address, while local thumbnails pass an
        // empty string and a drawable.
        if (url_img.contains("http")) {
            Picasso.get().load(url_img).
                    placeholder(R.drawable.add_food_load_photo).
                    error(R.drawable.add_food_none_photo).into(img);
        } else {
            img.setImageDrawable(drawable);
        }
        dialog.show();
    }

    /**
     * Builds the topic dialog with seven choices, prechecks the current category, labels expert
     * choices with their cost or free tickets, and on a choice sets category, label, header text
     * and recipient before closing.
     */
    private void dialog_show_msg_type() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_radio);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;

        TextView title = (TextView) dialog.findViewById(R.id.Txt_title);
        TextView desc = (TextView) dialog.findViewById(R.id.Txt_desc_help);

        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioG_report_food);

        RadioButton coinIssue = (RadioButton) dialog.findViewById(R.id.radio_1);
        RadioButton appQ = (RadioButton) dialog.findViewById(R.id.radio_2);
        RadioButton bagIssue = (RadioButton) dialog.findViewById(R.id.radio_3);
        RadioButton suggestion = (RadioButton) dialog.findViewById(R.id.radio_4);
        RadioButton consFood = (RadioButton) dialog.findViewById(R.id.radio_5);
        RadioButton consWorkout = (RadioButton) dialog.findViewById(R.id.radio_6);
        RadioButton otherIssue = (RadioButton) dialog.findViewById(R.id.radio_7);
        // Looked up but never shown or styled; no choice maps to it.
        RadioButton webIssue = (RadioButton) dialog.findViewById(R.id.radio_8);

        coinIssue.setVisibility(View.VISIBLE);
        appQ.setVisibility(View.VISIBLE);
        bagIssue.setVisibility(View.VISIBLE);
        suggestion.setVisibility(View.VISIBLE);
        consFood.setVisibility(View.VISIBLE);
        consWorkout.setVisibility(View.VISIBLE);
        otherIssue.setVisibility(View.VISIBLE);


        coinIssue.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.radio_yellow), null);
        appQ.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.radio_yellow), null);
        bagIssue.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.radio_yellow), null);
        suggestion.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.radio_yellow), null);
        consFood.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.radio_yellow), null);
        consWorkout.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.radio_yellow), null);
        otherIssue.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.radio_yellow), null);

        //----------------------------------------------------------------------- checked report food

        switch (category) {
            // Prechecks the radio matching category; an unknown value leaves all unchecked.
            case "coin":
                coinIssue.setChecked(true);
                break;
            case "use_app":
                appQ.setChecked(true);
                break;
            case "error":
                bagIssue.setChecked(true);
                break;
            case "suggestion":
                suggestion.setChecked(true);
                break;
            case "food_expert":
                consFood.setChecked(true);
                break;
            case "workout_expert":
                consWorkout.setChecked(true);
                break;
            case "other":
                otherIssue.setChecked(true);
                break;
        }

        title.setText("موضوع تیکت");
        desc.setText("یکی از گزینه های زیر را انتخاب کنید");

        coinIssue.setText("مشکل در خرید اشتراک");
        appQ.setText("سوال در مورد استفاده از برنامه");
        bagIssue.setText("گزارش خطا یا باگ");
        suggestion.setText("پیشنهاد و انتقاد");
        otherIssue.setText("موارد دیگر");

        // Example: support_number 0 shows the 1000 coin price on both expert choices;
        // support_number 3 shows 3 free expert tickets instead.
        if(support_number == 0) {
            consFood.setText("ارتباط با کارشناس تغذیه (1000 سکه)");
            consWorkout.setText("ارتباط با کارشناس ورزشی (1000 سکه)");
        }
        else{
            consFood.setText("ارتباط با کارشناس تغذیه (" + support_number + " تیکت رایگان کارشناس)");
            consWorkout.setText("ارتباط با کارشناس ورزشی (" + support_number + " تیکت رایگان کارشناس)");
        }

        title.setTypeface(typeface_Bold);
        desc.setTypeface(typeface_Medium);

        coinIssue.setTypeface(typeface_Medium);
        appQ.setTypeface(typeface_Medium);
        bagIssue.setTypeface(typeface_Medium);
        suggestion.setTypeface(typeface_Medium);
        consFood.setTypeface(typeface_Medium);
        consWorkout.setTypeface(typeface_Medium);
        otherIssue.setTypeface(typeface_Medium);

        // Re-enables the editor each time the dialog opens, undoing a block from an earlier
        // unavailable expert choice.
        EditTextMessage.setEnabled(true);
        EditTextMessage.setAlpha(1.0f);

        // Runs only when the checked radio changes, so tapping the prechecked choice neither
        // updates anything nor closes the dialog.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_1: // coin issue
                    category = "coin";
                    CategoryDisplay = "مشکل در خرید اشتراک";
                    TxtHeaderHelp.setText(getResources().getString(R.string.help_desc_header));
                    TxtOpenLeranPage.setVisibility(View.VISIBLE);
                    submit_supporter = supporter_1;
                    break;
                case R.id.radio_2: // use App Q
                    category = "use_app";
                    CategoryDisplay = "سوال در مورد استفاده از برنامه";
                    TxtHeaderHelp.setText(getResources().getString(R.string.help_desc_header));
                    TxtOpenLeranPage.setVisibility(View.VISIBLE);
                    submit_supporter = supporter_1;
                    break;
                case R.id.radio_3: // BAG issue
                    category = "error";
                    CategoryDisplay = "گزارش خطا یا باگ";
                    TxtHeaderHelp.setText(getResources().getString(R.string.help_desc_header));
                    TxtOpenLeranPage.setVisibility(View.VISIBLE);
                    submit_supporter = supporter_1;
                    break;
                case R.id.radio_4: // Suggestion
                    category = "suggestion";
                    CategoryDisplay = "پیشنهاد و انتقاد";
                    TxtHeaderHelp.setText(getResources().getString(R.string.help_desc_header));
                    TxtOpenLeranPage.setVisibility(View.VISIBLE);
                    submit_supporter = supporter_1;
                    break;
                case R.id.radio_5: // Cons Food
                    category = "food_expert";
                    CategoryDisplay = "ارتباط با کارشناس تغذیه";
                    TxtHeaderHelp.setText(getResources().getString(R.string.food_expert_desc));
                    TxtOpenLeranPage.setVisibility(View.GONE);
                    submit_supporter = food_expert;
                    // An unavailable expert keeps the category chosen but disables and dims the
                    // editor with a toast.
                    if (!foodExpert){
                        EditTextMessage.setEnabled(false);
                        EditTextMessage.setAlpha(0.4f);
                        MyToast("این امکان موقتا در دسترس نیست");
                    }
                    break;
                case R.id.radio_6: // Cons Workout
                    category = "workout_expert";
                    CategoryDisplay = "ارتباط با کارشناس ورزشی";
                    TxtHeaderHelp.setText(getResources().getString(R.string.workout_expert_desc));
                    TxtOpenLeranPage.setVisibility(View.GONE);
                    submit_supporter = workout_expert;
                    if (!workoutExpert){
                        EditTextMessage.setEnabled(false);
                        EditTextMessage.setAlpha(0.4f);
                        MyToast("این امکان موقتا در دسترس نیست");
                    }
                    break;
                case R.id.radio_7: // other issue
                    category = "other";
                    CategoryDisplay = "موارد دیگر";
                    TxtHeaderHelp.setText(getResources().getString(R.string.help_desc_header));
                    TxtOpenLeranPage.setVisibility(View.VISIBLE);
                    submit_supporter = supporter_1;
                    break;


            }
            TxtTypeTopBts.setText(CategoryDisplay);

            // Any selection closes the dialog after the label is updated.
            dialog.dismiss();
        });

        dialog.show();
    }
    /**
     * Crops the picked image into the app-private "profile" directory, capped at 1000 by 1000
     * pixels; the result comes back through onActivityResult.
     */
    private void performCrop(Uri imageUri) {
        try {
            final ContextWrapper cw = new ContextWrapper(this);
            // getDir creates the directory when missing, so the mkdir call below is only a
            // fallback.
            File directory = cw.getDir("profile", Context.MODE_PRIVATE);

            if (!directory.exists()) directory.mkdir();

            // Picks the lowest slot number whose file is not held by any fileCrop, so a new crop
            // never overwrites an attached image. Example: with uid-0 and uid-1 attached, the next
            // crop writes uid-2; after deleting the first, the next crop reuses uid-0.
            int slot = 0;
            File myImageFile = new File(directory, Uid + "-" + slot + ".jpg");
            while (myImageFile.equals(fileCrop_1) || myImageFile.equals(fileCrop_2) || myImageFile.equals(fileCrop_3)
                    || myImageFile.equals(fileCrop_4) || myImageFile.equals(fileCrop_5)) {
                slot++;
                myImageFile = new File(directory, Uid + "-" + slot + ".jpg");
            }

            // إعداد UCrop
            final UCrop.Options options = new UCrop.Options();
            // The destination is a file uri, so onActivityResult can turn its path back into the
            // File that gets uploaded.
            UCrop.of(imageUri, Uri.fromFile(myImageFile))
                    .withMaxResultSize(1000, 1000)
                    .start(this);

        } catch (ActivityNotFoundException anfe) {
            // Shown when no activity can handle the crop request.
            Toast.makeText(this, "your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
        }
    }

//-----------------------------------------------------------------------------------------------------------Support methode

    //----------------------------------------------------------------------------------------- SQLite MySQL methode

    public void syncSQLiteMySQLDB_getSupportById(String id) {
        // Loads one ticket's thread by id, showing progress unless the activity is finishing; up
        // to 3 retries with a 15 second timeout. Failure still redraws the current thread list,
        // which also expands the sheet.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("support_id", id);

        // isFinishing guards against showing a dialog on a closing activity.
        if (!this.isFinishing()) ProgressShow(true);
        // Retries and timeout apply only to this client instance, which each call creates anew.
        client.setMaxRetriesAndTimeout(3, 15000);
        client.post("https://backend.example/appSupport/getSupportById.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Update the ticket thread with the response of getSupportById.php
                String jsonbodyString = new String(responseBody);
                Log.d(TAG, "getSupportById: "+jsonbodyString);
                updateSQLite(jsonbodyString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG, "statusCode: "+ statusCode);
                // Draws whatever thread list is held, then hides progress and shows a server error
                // toast.
                TableOfSupportContent();

                // Hide Progress Dialog
                ProgressShow(false);
                MyToast("سرور با خطا مواجه شد، لطفا مجددا تلاش کنید");
            }
        });
    }

    /**
     * Turns the thread response into support_message_List rows, then hides progress, switches the
     * sheet to thread view and draws it. An empty array keeps the previous list; a parse error
     * still hides progress and redraws.
     */
    public void updateSQLite(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            if(arr.length() != 0) {
                // A new list object, so the adapter built by TableOfSupportContent must be
                // recreated to see it.
                support_message_List = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);

                    String id = obj.get("id").toString();
                    String unique_id = obj.get("unique_id").toString();
                    String message = obj.get("message").toString();
                    String attach = obj.get("attach").toString();
                    String replay_id = obj.get("replay_id").toString();
                    String status = obj.get("status").toString();
                    String category = obj.get("category").toString();
                    String level = obj.get("level").toString();
                    String action = obj.get("action").toString();
                    String supporter = obj.get("supporter").toString();
                    String time = obj.get("time").toString();

                    HashMap<String,String> map = new HashMap<>();
                    map.put("id",id);
                    map.put("unique_id",unique_id);
                    map.put("message",message);
                    map.put("attach",attach);
                    map.put("replay_id",replay_id);
                    map.put("status",status);
                    map.put("category",category);
                    map.put("level",level);
                    map.put("action",action);
                    map.put("supporter",supporter);
                    map.put("time",time);

                    // An action of "-" means none; otherwise the field is a JSON array whose first
                    // object supplies type, title and content, and any further objects are
                    // ignored. Rows without an action get empty strings so the renderer can read
                    // the keys.
                    if(!action.equalsIgnoreCase("-")) {
                        JSONArray arrAction = new JSONArray(map.get("action"));
                        JSONObject objAction = (JSONObject) arrAction.get(0);
                        String type_action = objAction.get("type").toString();
                        String title_action = objAction.get("title").toString();
                        String content_action = objAction.get("content").toString();

                        map.put("type_action",type_action);
                        map.put("title_action",title_action);
                        map.put("content_action",content_action);
                    } else {
                        map.put("type_action","");
                        map.put("title_action","");
                        map.put("content_action","");
                    }
                    support_message_List.add(map);

                    // the first message of a ticket has no replay_id
                    if(replay_id.equalsIgnoreCase("")){
                        OpenMsgId = id;
                        // Example: a root message with status "close" sets OpenMsgStatus false, so
                        // SettingOpenBts hides the editor; "wait" keeps it true.
                        OpenMsgStatus = (
                                status.contains("close") ? false : true);
                    }
                }

            }
            // The order matters: progress is hidden, the draft cleared and thread view set up
            // before the list is drawn and the sheet expanded.
            ProgressShow(false);
            ResetSendMessageBts();
            TableOfSupportContent();
        } catch (JSONException e) {
            // A malformed response keeps whatever thread list was held and redraws it.
            e.printStackTrace();
            ProgressShow(false);
            TableOfSupportContent();
        }
    }

    /**
     * Posts a new status for a ticket with up to 5 retries and a 10 second timeout; success only
     * logs, failure rebuilds the feed.
     */
    public void syncSQLiteMySQLDB_UpdateStatus(String support_id,String status) {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        RequestParams params = new RequestParams();
        params.put("id", support_id);
        params.put("status", status);

        client.setMaxRetriesAndTimeout(5,10000);
        client.post("https://backend.example/appSupport/updateSupportStatus.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonbodyString = new String(responseBody);
                Log.d(TAG, jsonbodyString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG, "statusCode: "+ statusCode);
                // Rebuilds the feed from the cached lists; nothing else happens on failure.
                TableOfContent();


            }
        });
    }
    /**
     * Requests the user's tickets by uid, showing progress; both outcomes end in TableOfContent,
     * so this call is what first fills the feed.
     */
    public void syncSQLiteMySQLDB_getMySupport() {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("unique_id", Uid);

        if (!this.isFinishing()) ProgressShow(true);

        client.setMaxRetriesAndTimeout(5,10000);
        client.post("https://backend.example/appSupport/getMyTableSupport.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Update the ticket list with the response of getMyTableSupport.php
                String jsonbodyString = new String(responseBody);
                Log.d(TAG, jsonbodyString);
                updateSQLiteMySupport(jsonbodyString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG, "statusCode: "+ statusCode);
                // Rebuilds the feed without new tickets, then hides progress and shows a toast.
                TableOfContent();

                // Hide Progress Dialog
                ProgressShow(false);
                MyToast("بروزرسانی پشتیبانی با خطا مواجه شد");
            }
        });
    }

    /**
     * Reshapes each ticket into a feed row: message becomes msg_content, time becomes msg_time,
     * and the ticket keeps attach and status, which is how the row renderer tells tickets apart.
     * An empty array keeps the previous ticket list.
     */
    public void updateSQLiteMySupport(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            // Only a non-empty response replaces mySupport_List; the feed is rebuilt in both
            // cases.
            if(arr.length() != 0) {
                Log.e(TAG, "MySupport: "+arr );
                mySupport_List = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);

                    String id = obj.get("id").toString();
                    String unique_id = obj.get("unique_id").toString();
                    String message = obj.get("message").toString();
                    String attach = obj.get("attach").toString();
                    String replay_id = obj.get("replay_id").toString();
                    String status = obj.get("status").toString();
                    String category = obj.get("category").toString();
                    String level = obj.get("level").toString();
                    String supporter = obj.get("supporter").toString();
                    String time = obj.get("time").toString();

                    HashMap<String, Object> map_all = new HashMap<>();

                    map_all.put("id",id);
                    map_all.put("unique_id",unique_id);
                    map_all.put("msg_content",message);
                    map_all.put("attach",attach);
                    map_all.put("replay_id",replay_id);
                    map_all.put("status",status);
                    map_all.put("category",category);
                    map_all.put("level",level);
                    map_all.put("supporter",supporter);
                    map_all.put("msg_time",time);

                    //---------------------------------------------------- arrange display data
                    map_all.put("msg_id","200");
                    // msg_id 200 sends clicks to getSupportById and selects the gray styling; the
                    // other "0" values only exist so the renderer can read every key, and the
                    // button label makes the open-ticket button visible.
                    map_all.put("msg_name","0");
                    map_all.put("msg_category","0");
                    map_all.put("msg_level","0");
                    map_all.put("msg_date","0");
                    map_all.put("msg_see","0");
                    map_all.put("msg_close","0");
                    map_all.put("btn_name","باز کردن تیکت");
                    map_all.put("btn_type","0");
                    map_all.put("btn_action","0");
                    map_all.put("btn_icon","0");

                    mySupport_List.add(map_all);
                }

            }
            // Rebuilds the feed before hiding progress; a parse error takes the same two steps in
            // the other order.
            TableOfContent();
            ProgressShow(false);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressShow(false);
            TableOfContent();
        }
    }

    /**
     * Draws the thread with a new adapter each time, styling each bubble by sender, loading
     * attachments and showing any action button, then expands the sheet, prepares it and scrolls
     * to the newest message.
     */
    public void TableOfSupportContent() {

        String[] from = {"message"};
        int[] to = {R.id.txt_su_comment};

        // The base adapter binds only the message text; everything else is set in getView below.
        SimpleAdapter adapter = new SimpleAdapter(this, support_message_List, R.layout.support_list, from, to) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.support_list, null);
                }

                TextView message = (TextView) convertView.findViewById(R.id.txt_su_comment);
                TextView time = (TextView) convertView.findViewById(R.id.txt_su_time);
                TextView supporter = (TextView) convertView.findViewById(R.id.txt_su_supporter);
                ImageView img_1_su = (ImageView) convertView.findViewById(R.id.support_img_1);
                ImageView img_2_su = (ImageView) convertView.findViewById(R.id.support_img_2);
                ImageView img_3_su = (ImageView) convertView.findViewById(R.id.support_img_3);
                ImageView img_4_su = (ImageView) convertView.findViewById(R.id.support_img_4);
                ImageView img_5_su = (ImageView) convertView.findViewById(R.id.support_img_5);

                LinearLayout imgLayout = (LinearLayout) convertView.findViewById(R.id.Linear_support_img);
                FrameLayout frame_dialog_effect = (FrameLayout) convertView.findViewById(R.id.frame_dialog_effect);
                FrameLayout frame_dialog_effect_top = (FrameLayout) convertView.findViewById(R.id.frame_dialog_effect_top);
                RelativeLayout MesBack = (RelativeLayout) convertView.findViewById(R.id.relative_support_message_back);
                LinearLayout MessageLinear = (LinearLayout)convertView.findViewById(R.id.linear_support_message);

                TextView action = (TextView)convertView.findViewById(R.id.Txt_Action);


                //font
                message.setTypeface(typeface_Medium);
                time.setTypeface(typeface_Medium);
                supporter.setTypeface(typeface_Medium);
                action.setTypeface(typeface_Medium);

                // Keys come from the maps built in updateSQLite; "action" is "-" or the raw JSON
                // text.
                String id = support_message_List.get(position).get("id");
                String unique_id = support_message_List.get(position).get("unique_id");
                String msg_time = support_message_List.get(position).get("time");
                String msg_attach = support_message_List.get(position).get("attach");
                String msg_supporter = support_message_List.get(position).get("supporter");
                String msg_action = support_message_List.get(position).get("action");

                time.setText(dateCalc.getDisplayPersianDateFromMiladiWhitTime(msg_time));

                // Year, month and day come from the message time; year and month form the image
                // path.
                String yearDate = "" + dateCalc.getNumberYearMiladi(msg_time);

                String monthDate = "" + dateCalc.getNumberMonthMiladi(msg_time);
                String dayDate = "" + dateCalc.getNumberDayMiladi(msg_time);
                //-------------------------------------------------------------------------------------- check from user
                // supporter messages have "su" in unique_id
                if (unique_id != null && unique_id.contains("su")) {
                    // Supporter bubbles get the gray background, a top pointer and the supporter's
                    // name; the user's own get the other background and a bottom pointer.
                    MesBack.setBackgroundResource(R.drawable.round_shape_support_back_gray);
                    MessageLinear.setPadding(0, 0, 50, 30);
                    frame_dialog_effect.setVisibility(View.GONE);
                    frame_dialog_effect_top.setVisibility(View.VISIBLE);
                    supporter.setVisibility(View.VISIBLE);
                    supporter.setText(msg_supporter);
                } else {
                    MesBack.setBackgroundResource(R.drawable.round_shape_support_back_egg);
                    MessageLinear.setPadding(50, 0, 0, 0);
                    frame_dialog_effect.setVisibility(View.VISIBLE);
                    frame_dialog_effect_top.setVisibility(View.GONE);
                    supporter.setVisibility(View.INVISIBLE);
                }
                //---------------------------------------------------------------------------------------
                // set number date miladi

                if (monthDate.length() == 1) monthDate = "0" + monthDate;
                // Example: month 3 becomes "03", matching the two-digit month folder used in image
                // paths and in syncSQLiteMySQLDB_add_msg.
                if (dayDate.length() == 1) dayDate = "0" + dayDate;
                //---------------------------------------------------------------------------------------show image
                imgLayout.setVisibility(View.VISIBLE);
                // The attach value is a count from "1" to "5"; that many images are loaded,
                // numbered 1 up to the count. Example: "3" loads images 1, 2 and 3. Any other
                // value hides all images and the image row.
                if (msg_attach != null) {
                    switch (msg_attach){
                        case "1":
                            setImgSupport("1",img_1_su,Integer.parseInt(yearDate),monthDate,unique_id,id);
                            break;
                        case "2":
                            setImgSupport("1",img_1_su,Integer.parseInt(yearDate),monthDate,unique_id,id);
                            setImgSupport("2",img_2_su,Integer.parseInt(yearDate),monthDate,unique_id,id);
                            break;
                        case "3":
                            setImgSupport("1",img_1_su,Integer.parseInt(yearDate),monthDate,unique_id,id);
                            setImgSupport("2",img_2_su,Integer.parseInt(yearDate),monthDate,unique_id,id);
                            setImgSupport("3",img_3_su,Integer.parseInt(yearDate),monthDate,unique_id,id);
                            break;
                        case "4":
                            setImgSupport("1",img_1_su,Integer.parseInt(yearDate),monthDate,unique_id,id);
                            setImgSupport("2",img_2_su,Integer.parseInt(yearDate),monthDate,unique_id,id);
                            setImgSupport("3",img_3_su,Integer.parseInt(yearDate),monthDate,unique_id,id);
                            setImgSupport("4",img_4_su,Integer.parseInt(yearDate),monthDate,unique_id,id);
                            break;
                        case "5":
                            setImgSupport("1",img_1_su,Integer.parseInt(yearDate),monthDate,unique_id,id);
                            setImgSupport("2",img_2_su,Integer.parseInt(yearDate),monthDate,unique_id,id);
                            setImgSupport("3",img_3_su,Integer.parseInt(yearDate),monthDate,unique_id,id);
                            setImgSupport("4",img_4_su,Integer.parseInt(yearDate),monthDate,unique_id,id);
                            setImgSupport("5",img_5_su,Integer.parseInt(yearDate),monthDate,unique_id,id);
                            break;
                        default:
                            img_1_su.setVisibility(View.GONE);
                            img_2_su.setVisibility(View.GONE);
                            img_3_su.setVisibility(View.GONE);
                            img_4_su.setVisibility(View.GONE);
                            img_5_su.setVisibility(View.GONE);
                            imgLayout.setVisibility(View.GONE);
                            break;
                    }
                }
                //-------------------------------------------------------------------------------------- check type action
                if(msg_action.contains("type")){
                    String type_action = support_message_List.get(position).get("type_action");
                    String title_action = support_message_List.get(position).get("title_action");
                    String content_action = support_message_List.get(position).get("content_action");

                    action.setVisibility(View.VISIBLE);
                    supporter.setVisibility(View.GONE);
                    action.setText(title_action);
                    action.setOnClickListener(v -> {
                        if(type_action.equalsIgnoreCase("link")){
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content_action));
                            startActivity(intent);
                        }
                        else if(type_action.equalsIgnoreCase("coin")){
                            Intent intent = new Intent(MainActivity_mana.this, IAB_reDirect.class);
                            intent.putExtra("gift_coin", content_action);
                            startActivity(intent);
                        }
                    });
                    // User bubbles get a light button with dark text; supporter bubbles a dark
                    // button with white text.
                    if(unique_id != null && !unique_id.contains("su")){
                        action.setBackgroundResource(R.drawable.round_shape_all_egg);
                        action.setTextColor(getResources().getColor(R.color.Gray_7));

                    }
                    else{
                        action.setBackgroundResource(R.drawable.round_shape_all_gray_7);
                        action.setTextColor(getResources().getColor(R.color.white));
                    }

                }else{
                    action.setVisibility(View.GONE);
                }

                return super.getView(position, convertView, parent);
            }
        };

        // The first draw installs the adapter; later draws replace it and jump back to the first
        // visible row, then the scroll below moves to the end anyway.
        if(SupportList.getAdapter() == null)
        {
            // display data
            SupportList.setAdapter(adapter);
            SupportList.invalidate();
            SupportList.requestLayout();
        }
        else
        {
            // refresh content
            int index = SupportList.getFirstVisiblePosition();
            SupportList.setAdapter(adapter);
            SupportList.setSelection(index);
            adapter.notifyDataSetChanged();
        }


        // Runs on every draw, including the failure path of getSupportById, so any thread load
        // attempt leaves the sheet expanded.
        bottomSheetSupport.setState(BottomSheetBehavior.STATE_EXPANDED);
        SettingOpenBts();
        scrollMyListViewToBottom();

    }

    /**
     * Builds the image address from the support image base, year and month folders, and the file
     * name unique_id-id-num.jpg; for example unique_id "u1", message "42", image "2" names
     * u1-42-2.jpg. Tapping passes the remote address to the zoom dialog.
     */
    private void setImgSupport(String num_img,ImageView img_su,int year, String month_st, String unique_id, String id ){
        img_su.setVisibility(View.VISIBLE);
        // The trailing slash lets the file name be appended directly.
        String url_su = "https://backend.example/appSupport/img/" + year + "/" + month_st + "/";
        Picasso.get().load(url_su + unique_id + "-" + id + "-" + num_img + ".jpg").
                placeholder(getResources().getDrawable(R.drawable.add_food_load_photo)).
                error(getResources().getDrawable(R.drawable.add_food_load_photo)).into(img_su);
        //zoom image
        img_su.setOnClickListener(v -> dialog_show_img(url_su + unique_id + "-" + id + "-" + num_img + ".jpg",null));

    }

    /**
     * Posted to the list's message queue so it runs after the new adapter has laid out; it selects
     * the last row, index size minus one.
     */
    private void scrollMyListViewToBottom() {
        SupportList.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                SupportList.setSelection(support_message_List.size()-1);
            }
        });
    }


    /**
     * Sends one message as multipart form data with up to five files. New tickets reload the
     * ticket list and close the sheet; replies mark the thread as waiting and reload it. Both
     * clear the draft and set the isSupport preference.
     */
    private void syncSQLiteMySQLDB_add_msg(String message,String attach,String replay_id,String status,String category,String level,String supporter) {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Zero-pads the current month. Example: month 7 becomes "07", the same form
        // TableOfSupportContent builds when loading images.
        String month = "" + (dateCalc.getMonth() < 10 ? "0" : "") + dateCalc.getMonth();
        RequestParams params = new RequestParams();
        try {
            params.put("unique_id", Uid);
            params.put("name", Name);
            params.put("message", message);
            params.put("attach", attach);
            params.put("replay_id", replay_id);
            params.put("status", status);
            params.put("category", category);
            params.put("level", level);
            params.put("action", "-");
            params.put("supporter", supporter);
            params.put("year", "" + dateCalc.getYear());
            params.put("month", month);
            params.put("su_id", Uid);
            // Files are added in order; if one throws FileNotFoundException the later files are
            // not added, and the request is still sent with what was put.
            params.put("fileset_1", fileCrop_1);
            params.put("fileset_2", fileCrop_2);
            params.put("fileset_3", fileCrop_3);
            params.put("fileset_4", fileCrop_4);
            params.put("fileset_5", fileCrop_5);
        } catch (FileNotFoundException e) {
            // The error is only printed; the post below still runs.
            e.printStackTrace();
        }
        // Up to 3 retries with a 10 second timeout for the upload.
        client.setMaxRetriesAndTimeout(3,10000);
        client.post("https://backend.example/appSupport/add_support.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String jsonbodyString = new String(responseBody);

                Log.d(TAG, "Mana: "+ jsonbodyString);
                try {
                    // The steps below run once per element of the returned array; each element's
                    // id is read but not used further.
                    JSONArray arr = new JSONArray(jsonbodyString);
                    for(int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);
                        String chId = obj.get("id").toString();
                        // OpenMsgId is read now, at response time, so it reflects the sheet state
                        // when the reply arrives.
                        if(OpenMsgId.equalsIgnoreCase("")){
                            syncSQLiteMySQLDB_getMySupport();
                            MyToast("تیکت ثبت شد");
                            // Triggers the close button's handler: reset, then hide, which also
                            // clears the field category.
                            TxtCloseBts.callOnClick();
                            // category here is the method parameter, not the field the close
                            // button just reset, so an expert ticket still decrements. Example: 2
                            // free tickets become 1 and "1" is synced.
                            if(category.equalsIgnoreCase("food_expert") || category.equalsIgnoreCase("workout_expert")){
                                support_number -- ;
                                calcPremium.syncSQLiteMySQLDB_update_premium_support("" + support_number);
                            }

                        }else {
                            // Marks the thread as waiting, then reloads it; the reload's handler
                            // hides progress and redraws.
                            syncSQLiteMySQLDB_UpdateStatus(OpenMsgId,"wait");
                            syncSQLiteMySQLDB_getSupportById(OpenMsgId);

                        }
                        // Set after every successful send, then logs are synced and the draft is
                        // cleared.
                        mana_editor.putBoolean("isSupport", true); mana_editor.apply();
                        Uplogs.syncSQLiteMySQLDB_edit();
                        // Clears the draft and switches to thread view; for new tickets this runs
                        // after the sheet was already hidden.
                        ResetSendMessageBts();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressShow(false);
                    MyToast("خطایی روی داده است، دوباره سعی کنید");
                }

            }

            // 404 and 500 get their own messages; every other code, including failures with no
            // response, suggests checking the connection.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Hide Progress Dialog
                ProgressShow(false);
                // When Http response code is '404'
                if (statusCode == 404) {
                    MyToast("سرور در دسترس نیست");
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    MyToast("خطایی روی داده است، دوباره سعی کنید");
                }
                // When Http response code other than 404, 500
                else {
                    MyToast("اتصال اینترنت خود را چک کنید");
                }
            }
        });

    }

    /**
     * Fetches recipient ids with no parameters; if the array has several elements, the last one's
     * values remain.
     */
    private void syncSQLiteMySQLDB_getSupporter_list() {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        client.setMaxRetriesAndTimeout(3,10000);
        client.post("https://backend.example/appSupport/getSupporterList.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String jsonbodyString = new String(responseBody);

                Log.d(TAG, "supporter list: "+ jsonbodyString);
                try {
                    JSONArray arr = new JSONArray(jsonbodyString);
                    // Assigns the fields directly, so submit_supporter only picks up these values
                    // when a category is chosen afterwards.
                    for(int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);
                        food_expert = obj.get("food_expert").toString();
                        workout_expert = obj.get("workout_expert").toString();
                        supporter_1 = obj.get("supporter_1").toString();
                        supporter_2 = obj.get("supporter_2").toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Also hides the progress dialog, even though this request never showed it.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Hide Progress Dialog
                ProgressShow(false);
                // When Http response code is '404'
                if (statusCode == 404) {
                    MyToast("سرور در دسترس نیست");
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    MyToast("خطایی روی داده است، دوباره سعی کنید");
                }
                // When Http response code other than 404, 500
                else {
                    MyToast("اتصال اینترنت خود را چک کنید");
                }
            }
        });

    }

    /**
     * Sizes a ListView to fit all its rows by measuring each one with the adapter and adding the
     * dividers between them. Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 =
     * 304 px. Returns early when no adapter is set.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The list's current width is packed into an UNSPECIFIED measure spec for each row.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            listItem = listAdapter.getView(i, listItem, listView);
            // Passing the previous row back as the recycled view means only the first row needs
            // layout params set.
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider fewer than rows, since dividers sit only between rows.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    //---------------------------------------------------------------------------------------- other
    private void ProgressLoad() {
        // Creates the first progress dialog without showing it, so ProgressShow can call isShowing
        // on a non-null instance.
        progress = new Dialog(this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        progress.setCancelable(true);

        ImageView imgProgress = (ImageView) progress.findViewById(R.id.img_progress);
        Animation animLine = AnimationUtils.loadAnimation(this, R.anim.rotate_line);
        imgProgress.startAnimation(animLine);
        imgProgress.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog));


    }

    /**
     * Showing while a dialog is already up does nothing; hiding dismisses the current one.
     * Example: two requests both ask to show; the second sees isShowing and skips, and the first
     * hide closes the one dialog.
     */
    private void ProgressShow(boolean see) {
        if (see && !progress.isShowing()) {
            progress = new Dialog(this);
            progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progress.setContentView(R.layout.progress_dialog_mankan);
            progress.setCancelable(true);

            ImageView imgProgress = (ImageView) progress.findViewById(R.id.img_progress);
            Animation animLine = AnimationUtils.loadAnimation(this, R.anim.rotate_line);
            imgProgress.startAnimation(animLine);
            imgProgress.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog));
            progress.show();
        } else if (!see) {
            progress.dismiss();
        }
    }

    //--------------------------------------------------------------- none use method

    public void dialog_edit_img(Drawable drawable) {
        // Lets the user draw over an image and, on close, renders the drawing area to a bitmap,
        // saves it to a cache file and puts it into slot 1 with its preview.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_one_image_zoom);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);

        PhotoView img = dialog.findViewById(R.id.dialogImg);
        img.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> img.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        )));

        TextView zoom = dialog.findViewById(R.id.dialogImgZoomIcon);
        TextView close = dialog.findViewById(R.id.dialogImgCloseIcon);
        RelativeLayout zoomBack = dialog.findViewById(R.id.dialogImgZoomBack);
        RelativeLayout closeBack = dialog.findViewById(R.id.dialogImgCloseBack);

        zoom.setTypeface(icon);
        close.setTypeface(icon);

        zoomBack.setBackgroundResource(R.drawable.round_shape_all_egg);
        closeBack.setBackgroundResource(R.drawable.round_shape_all_egg);
        // paint
        final DrawingView drawingView = new DrawingView(this);
        // The drawing view sits in the pad whose background is the given image, so the rendered
        // bitmap contains both.
        LinearLayout FrameEdit = (LinearLayout) dialog.findViewById(R.id.view_drawing_pad);
        FrameEdit.addView(drawingView);
        FrameEdit.setBackground(drawable);
        zoom.setOnClickListener(v -> {
            img.setLayoutParams(new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            ));
            if (img.getScale() <= 1.0f) {
                img.setScale(1.8f);
            } else {
                img.setScale(1.0f);
            }
        });

        // Overwrites slot 1 and shows the result, without changing attachNumber.
        close.setOnClickListener(v -> {
            Bitmap returnedBitmap = getBitmapFromViewUsingCanvas(FrameEdit);
            fileCrop_1 = new File(getImageUri(returnedBitmap).getPath());
            AdedEditImg_1.setImageBitmap(returnedBitmap);
            AdedEditImg_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AdedEditImg_1.setVisibility(View.VISIBLE);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to one fixed cache file, overwriting it on each
     * call, and returns its file uri. I/O errors are ignored and the uri is returned anyway.
     */
    public Uri getImageUri(Bitmap bitmap) {
        // save file
        File f = new File(getCacheDir(), "temp" + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(f);
            // The file keeps its .png name even though the bytes are JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException ignored) {
        }
        // uri
        Uri fileUri = null;
        fileUri = Uri.fromFile(f);
        return fileUri;
    }

    /**
     * Draws the view into a bitmap of the view's current size; the view must already be laid out,
     * since Bitmap.createBitmap throws for a zero width or height.
     */
    private Bitmap getBitmapFromViewUsingCanvas(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);

        return returnedBitmap;
    }

    /**
     * Fetches the channel switches; success passes the body to updateSQLiteManager, failure only
     * logs.
     */
    public void syncSQLiteMySQLDB_support_manager() {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        client.setMaxRetriesAndTimeout(3, 15000);
        client.post("https://backend.example/appSupport/getSupportManager.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonbodyString = new String(responseBody);
                updateSQLiteManager(jsonbodyString);
                Log.d(TAG, jsonbodyString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG, "خطایی رخ داده است");
            }
        });
    }

    /**
     * Turns off each channel whose entry has status "false"; other statuses and unknown names
     * change nothing, and no entry turns a channel back on. Example: name "ticket" with status
     * "false" sets ticketOn false, so the header button opens Help instead of the sheet.
     */
    public void updateSQLiteManager(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    String id = obj.get("id").toString();
                    String name = obj.get("name").toString();
                    String status = obj.get("status").toString();
                    // SupportStatusManager writes the same flags in checkOnlineSupport, so
                    // whichever response arrives later decides their values.
                    if(status.equalsIgnoreCase("false")){
                        if(name.equalsIgnoreCase("telegram")){
                            telegramOn = false;
                        }
                        else if(name.equalsIgnoreCase("ticket")){
                            ticketOn = false;
                        }
                        else if(name.equalsIgnoreCase("sms")){
                            smsOn = false;
                        }
                        else if(name.equalsIgnoreCase("email")){
                            emailOn = false;
                        }
                        else if(name.equalsIgnoreCase("whatsapp")){
                            whatsappOn = false;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------------------------- dialog coin
    public void dialog_show_coin(int loss_coin,String name_lose) {

        // Checks the balance from the last log row against loss_coin and offers either a deduction
        // or a purchase. Example: balance "1500" and cost 1000 show the deduct button, leaving
        // 500; balance "800" shows the purchase button and a message naming both amounts.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.lose_coin_popup);

        TextView desc = (TextView) dialog.findViewById(R.id.TxtDesc_add_coin);
        TextView close = (TextView) dialog.findViewById(R.id.TxtAdd_coin_close);
        TextView buy = (TextView) dialog.findViewById(R.id.TxtAdd_coin_buy);
        TextView lose = (TextView) dialog.findViewById(R.id.TxtAdd_coin_lose);

        desc.setTypeface(typeface_Medium);
        close.setTypeface(icon);
        buy.setTypeface(typeface_Bold);
        lose.setTypeface(typeface_Bold);

        desc.setText(name_lose);

        close.setOnClickListener(v -> dialog.dismiss());
        // lose coin
        logs = db_logs.getLogsDetails_last();

        // user's coin
        String date = PersianDate.getCurrentShamsidate();
        // Today's Persian date is passed as both range bounds, giving only today's row, whose id
        // the deduction updates.
        logs_date = db_logs.getLogsDetails(date, date);
        final String coin = logs.get("coin");

        // Stored in a field so the deduct handler below can use it.
        id_temp = Integer.parseInt(logs_date.get("id"));

        // The balance is stored as text and parsed here and again in the deduct handler.
        if (Integer.parseInt(coin) < loss_coin) {
            // not enough coin
            desc.setText(getResources().getString(R.string.coin_not_enough_coin_part_1) + " " + String.valueOf(loss_coin) + " " + getResources().getString(R.string.coin_not_enough_coin_part_2) + " " + coin + " " + getResources().getString(R.string.coin_not_enough_coin_part_3));
            buy.setVisibility(View.VISIBLE);
            buy.setText("افزایش موجودی");
            lose.setVisibility(View.GONE);

        } else {
            buy.setVisibility(View.GONE);
            lose.setVisibility(View.VISIBLE);
            lose.setText(loss_coin + " سکه کم کن");
        }

        // Updates today's log row with the new balance, records a coin report, shows progress and
        // sends the message the same way the accept button does, then closes the dialog.
        lose.setOnClickListener(v -> {
            Uplogs.UpdateLogs(db, db_logs, "coin", (Integer.parseInt(coin) - loss_coin) + "", true, id_temp, false);

            db_Coin.AddCoinReport("ارتباط با کارشناس تغذیه", "-" + loss_coin, "پشتیبانی", "-");
            ProgressShow(true);
            String msg_ID = "";
            msg_ID = (OpenMsgId.equalsIgnoreCase("") ? "" : OpenMsgId);
            syncSQLiteMySQLDB_add_msg(EditTextMessage.getText().toString(),"" + attachNumber, msg_ID, "wait", category, "0",submit_supporter);
            dialog.dismiss();

        });
        // Opens the purchase redirect with gift_coin "-"; the dialog stays open.
        buy.setOnClickListener(v -> {
            Intent i = new Intent(MainActivity_mana.this, IAB_reDirect.class);
            // intent open string
            i.putExtra("gift_coin", "-");
            startActivity(i);
        });
        dialog.show();
    }

    /**
     * Runs after support status is known. When the intent carried a category, opens the sheet
     * preselected to it; food_expert gets the food labels and recipient, and any other value gets
     * the workout ones.
     */
    private void checkOpenTicket(){
        // An empty open_ticket, which onCreate ensures when the extra is missing, means nothing is
        // opened.
        if(!open_ticket.equalsIgnoreCase("")){
            openManualTicket();
            category = open_ticket;
            TxtOpenLeranPage.setVisibility(View.GONE);

            // Unless SupportStatusManager reported the expert as available, the editor stays
            // disabled with a toast, since the expert flags default to false.
            if(category.equalsIgnoreCase("food_expert")){
                CategoryDisplay = "ارتباط با کارشناس تغذیه";
                TxtHeaderHelp.setText(getResources().getString(R.string.food_expert_desc));
                submit_supporter = food_expert;
                if (!foodExpert){
                    EditTextMessage.setEnabled(false);
                    EditTextMessage.setAlpha(0.4f);
                    MyToast("این امکان موقتا در دسترس نیست");
                 }

            }else{
                CategoryDisplay = "ارتباط با کارشناس ورزشی";
                TxtHeaderHelp.setText(getResources().getString(R.string.workout_expert_desc));
                submit_supporter = workout_expert;
                if (!workoutExpert){
                    EditTextMessage.setEnabled(false);
                    EditTextMessage.setAlpha(0.4f);
                    MyToast("این امکان موقتا در دسترس نیست");
                }
            }
            TxtTypeTopBts.setText(CategoryDisplay);
        }
    }
    /**
     * Starts the status request; success copies every channel and expert flag from the manager and
     * then opens any requested ticket, while failure opens it with the defaults still in place.
     */
    public void checkOnlineSupport() {
        manager = new SupportStatusManager(null, false, false, new SupportStatusManager.SupportStatusListener() {


            @Override
            public void onCompleted() {
                // manager is assigned before the request starts, so the callback can read its
                // fields.
                telegramOn = manager.telegramOn;
                ticketOn = manager.ticketOn;
                smsOn = manager.smsOn;
                emailOn = manager.emailOn;
                whatsappOn = manager.whatsappOn;

                foodExpert = manager.foodExpert;
                workoutExpert = manager.workoutExpert;
                // Called only after the expert flags are set, so checkOpenTicket can decide
                // whether the editor stays usable.
                checkOpenTicket();
            }

            @Override
            public void onError() {
                // On error the flags keep their defaults: channels enabled, experts unavailable.
                checkOpenTicket();
            }
        });
        // The listener is in place before the request starts, so no result can be missed.
        manager.syncSQLiteMySQLDB_support_status();
    }


}
