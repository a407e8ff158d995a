/*
 * Runs a one-screen signup form that collects sex, avatar, birthday, height, weight and activity
 * level, then writes one new user record and hands off to the splash screen. onCreate wires each
 * control to a listener that fills a shared field (Usersex, avatar_id, birthday, height, weight,
 * Act). addNewUser reads those fields, derives a coin value from BMI and builds timestamps, then
 * passes a single map to DBController.insertUser. Choosing a photo avatar runs the system photo
 * picker, then a uCrop screen writing into a private file, then an HTTP upload. Only a successful
 * upload switches avatar_id to selfAvatar, after which Start loads the local file.
 */
package ir.soldeno.mankan.welcome;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yalantis.ucrop.UCrop;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.ExtendClass.CustomNumberPicker;
import ir.soldeno.mankan.Help;
import ir.soldeno.mankan.Public_class.RepeatListener;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.WeightCalculator;
import ir.soldeno.mankan.calculator.calcVersion;
import ir.soldeno.mankan.sync.DBController;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;

/**
 * All form state lives in instance fields. Listeners attached in onCreate write those fields and
 * addNewUser only reads them, so a field the user never touches keeps its initializer or its
 * onCreate default.
 */
public class AddInformation extends AppCompatActivity {

    private static final String TAG = "Addinformation";
    /**
     * Static, so the time of the last back press survives across instances of this activity;
     * onBackPressed compares it against a 1500 ms window.
     */
    private static long back_pressed;
    final Context context = this;
    private int RESULT_LOAD_IMAGE;
    private final int RESULT_CROP = 400;

    /**
     * Stays null until the date dialog's accept button runs, and addNewUser refuses to save while
     * it is null. It holds composed display text, not a parsed date.
     */
    private String birthday;
    /**
     * Current picker selections in the date dialog. s_month holds the month name, not its index,
     * because it is looked up in the displayed-values array.
     */
    private String s_year, s_month, s_day;
    /**
     * weight and height are kept as strings. onCreate sets them to 62.5 and 170, and the number
     * dialogs overwrite them only when the entered value passes their range check.
     */
    private String name, h_score, weight, height, ShamsiDate;
    private TextView TextView_date, TextView_Sex, TextView_Avatar, TxtActivityDesc, Txt_weight_title, Txt_height_title, Txt_support_q, TxtAct, TxtDate;
    private ImageView ImageView_Sex, ImageView_Avatar;
    private Dialog Avatar_dialog, Avatar_select_dialog, dialog, dialog_weight, dialog_start;
    private View rootview;
    private TextView Button_Select_Date, Button_Reg_complete;
    private String CurrentDate;
    /**
     * Captured once in onCreate. Its unpadded year/month/day text in miladiDate_st feeds the
     * bodyshape prefix and the backdated timestamps in addNewUser.
     */
    private Date MiladiDate;
    private String miladiDate_st;
    private String TxtUid;
    private CheckBox milkCheck;
    private calcVersion mVersion = new calcVersion();
    private String os_version, app_version;
    private TextView Txt_weight, Txt_height, Txt_milCheck;
    private RadioGroup RadioGroupBmr;
    private RadioButton RadioBmr_0, RadioBmr_1, RadioBmr_2, RadioBmr_3, RadioBmr_4, RadioBmr_5, RadioSampleBtn;
    private Typeface typeface, Icon, typeface_Medium, typeface_Bold;
    /**
     * Today's date as year/month/day with leading zeros stripped, the same shape that
     * date_toString produces.
     */
    private String strDate;
    /**
     * Either 1 or 2; the sex image toggles between them. With 1, AvatarDialog shows the women set
     * and the milk checkbox is enabled. With 2, it shows the men set and the checkbox is disabled.
     */
    public int Usersex = 1;
    private String picturePath;
    /**
     * Activity level 0 to 5, taken from the radio group. It stays 1 if the user never picks a
     * button.
     */
    private int Act = 1;
    private int old_id;

    /**
     * Name of the chosen avatar drawable, or selfAvatar once an uploaded photo is in place.
     * setAvatarImg in onCreate replaces this initial value before the screen is shown.
     */
    private String avatar_id = "women_4";
    private WeightCalculator weightCalc = new WeightCalculator();
    /**
     * Mirrors the milk checkbox as 0 or 1.
     */
    private int milk_baby = 0;
    /**
     * One-shot flag: the first radio selection shows the help dialog and clears it, so later
     * selections stay silent.
     */
    private Boolean dialog_show = true;
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;
    private int ReadExternalRequestCode = 252;
    DBController db_logs = new DBController(this);
    HashMap<String, String> logs = new HashMap<>();

    private String localTime;

    DatabaseHandler_User db = new DatabaseHandler_User(this);
    HashMap<String, String> user = new HashMap<>();
    HashMap<String, String> DateCheck = new HashMap<>();

    private FontCalculator fontCalc = new FontCalculator();

    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. A null uri means the picker closed without a choice, and
     * nothing happens.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> pickImage =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) {
                    performCrop(uri);
                }
            });

    /**
     * Scratch values shared by both number dialogs and their step handlers. Each step re-reads
     * them from the edit text, so typed edits are respected.
     */
    private float value_decimal_temp;
    private int value_temp;

    private String LOG_TAG;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_information_layout);

        // Loads the locally stored user. Its uid names the cropped avatar file and goes into the
        // upload and the new record.
        user = db.getUserDetails();
        logs = db_logs.getLogsDetails_last();

        TextView_Sex = findViewById(R.id.TextView_Sex);
        TextView_Avatar = findViewById(R.id.TextView_Avatar);
        Button_Reg_complete = findViewById(R.id.Button_login_complete);
        TextView_date = findViewById(R.id.TextView_Date);
        ImageView_Sex = findViewById(R.id.ImageView_Sex);
        ImageView_Avatar = findViewById(R.id.profile_image);

        Txt_weight = findViewById(R.id.Txt_Weight_Number_reg);
        Txt_height = findViewById(R.id.Txt_Height_Number_reg);
        Txt_weight_title = findViewById(R.id.Txt_Weight_reg);
        Txt_height_title = findViewById(R.id.Txt_Height_reg);
        Txt_milCheck = findViewById(R.id.TxtAddInfo_milk);

        RadioBmr_0 = findViewById(R.id.Radio_Bmr_0);
        RadioBmr_1 = findViewById(R.id.Radio_Bmr_1);
        RadioBmr_2 = findViewById(R.id.Radio_Bmr_2);
        RadioBmr_3 = findViewById(R.id.Radio_Bmr_3);
        RadioBmr_4 = findViewById(R.id.Radio_Bmr_4);
        RadioBmr_5 = findViewById(R.id.Radio_Bmr_5);

        RadioGroupBmr = findViewById(R.id.RadioGroupBmr);

        TxtActivityDesc = findViewById(R.id.Txt_activity_desc);
        Txt_support_q = findViewById(R.id.textView_support);
        TxtAct = findViewById(R.id.TxtAct);
        TxtDate = findViewById(R.id.TxtDate);

        milkCheck = findViewById(R.id.CheckBox_milk_addInfo);

        rootview = getWindow().getDecorView().findViewById(android.R.id.content);

        Animation animation_rotate = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_rotate_avatar = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_rotate_bmr_0 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_rotate_bmr_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_rotate_bmr_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_rotate_bmr_3 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_rotate_bmr_4 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_rotate_bmr_5 = AnimationUtils.loadAnimation(this, R.anim.image_button);

        AnimationUtils.loadAnimation(this, R.anim.seekbar_number);
        AnimationUtils.loadAnimation(this, R.anim.seekbar_number_out);
        AnimationUtils.loadAnimation(this, R.anim.seekbar_number);
        AnimationUtils.loadAnimation(this, R.anim.seekbar_number_out);

        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();

        TextView_Sex.setTypeface(typeface_Bold);
        TextView_Avatar.setTypeface(typeface_Bold);

        Button_Reg_complete.setTypeface(typeface_Bold);

        TextView_date.setTypeface(typeface_Medium);

        TxtAct.setTypeface(typeface_Bold);
        TxtDate.setTypeface(typeface_Bold);

        Txt_milCheck.setTypeface(typeface_Bold);

        Txt_weight.setTypeface(typeface_Medium);
        Txt_height.setTypeface(typeface_Medium);
        Txt_weight_title.setTypeface(typeface_Bold);
        Txt_height_title.setTypeface(typeface_Bold);
        Txt_support_q.setTypeface(typeface_Bold);

        TxtActivityDesc.setTypeface(typeface_Medium);

        RadioBmr_0.setTypeface(typeface_Bold);
        RadioBmr_1.setTypeface(typeface_Bold);
        RadioBmr_2.setTypeface(typeface_Bold);
        RadioBmr_3.setTypeface(typeface_Bold);
        RadioBmr_4.setTypeface(typeface_Bold);
        RadioBmr_5.setTypeface(typeface_Bold);

        // Defaults used if the user never accepts a number dialog. The labels show prompt text
        // rather than these values until a dialog is accepted.
        weight = "62.5";
        height = "170";

        Txt_weight.setText("انتخاب وزن");
        Txt_height.setText("انتخاب قد");

        user = db.getUserDetails();

        TxtUid = user.get("uid");
        name = user.get("username");

        // Must run after ImageView_Avatar is bound above, because it sets that view's image and
        // replaces avatar_id with a random drawable name.
        setAvatarImg();

        try {
            // For selfAvatar, the image is read from <uid>-Img.jpg in the app-private profile
            // directory. Any other value is treated as a drawable name and resolved at runtime.
            // Exceptions are swallowed, so a failed load leaves the view as it was.
            if (avatar_id.equalsIgnoreCase("selfAvatar")){

                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("profile", Context.MODE_PRIVATE);

                // Creates the directory if needed so the path below resolves; getDir normally
                // creates it already.
                if (!directory.exists()) {
                    directory.mkdir();
                }

                File mypath = new File(directory, TxtUid + "-Img.jpg");

                if (mypath.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(mypath.getAbsolutePath());
                    ImageView_Avatar.setImageBitmap(bitmap);
                    Log.e("dashboard", mypath.toString());
                }

            } else {

                String drawableName = "drawable/" + avatar_id;
                // Resolves the drawable by the name string ("drawable/" + id in this package), so
                // avatar_id must match a drawable file name exactly.
                int imageResource = getResources().getIdentifier(drawableName, null, getPackageName());

                ImageView_Avatar.setImageResource(imageResource);
            }

        } catch (Exception e) {
        }

        MiladiDate = new Date();
        // The deprecated Date getters count years from 1900 and months from 0, hence the +1900 and
        // +1. The result is unpadded: a getMonth() of 2 gives "3", not "03".
        miladiDate_st = MiladiDate.getYear() + 1900 + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();

        state_panel = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        state_editor = state_panel.edit();


        //------------- link text--------------------
        String text_to_Show = getString(R.string.text_add_information_support);
        String text_to_click = "از پشتیبان کمک بگیرید";

        // Precondition: the support string resource must contain this exact phrase. Otherwise
        // indexOf returns -1 and the span range passed to setSpan is invalid.
        int from_index = text_to_Show.indexOf(text_to_click);

        SpannableString ss = new SpannableString(text_to_Show);
        // Tapping the phrase opens the Help screen with the extra login=true.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent mainIntent = new Intent(AddInformation.this, Help.class).putExtra("login", true);
                AddInformation.this.startActivity(mainIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                ds.setUnderlineText(true); // set to false to remove underline
                ds.setColor(ContextCompat.getColor(AddInformation.this, R.color.egg));
            }
        };

        int to_index = from_index + text_to_click.length();

        // EXCLUSIVE_EXCLUSIVE keeps the span to exactly the phrase; text inserted at either edge
        // is not absorbed into the link.
        ss.setSpan(clickableSpan, from_index, to_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int TextColor = ContextCompat.getColor(AddInformation.this, R.color.TEXT_COLOR);
        Txt_support_q.setTextColor(TextColor);
        Txt_support_q.setText(ss);
        // LinkMovementMethod is required for the ClickableSpan to receive taps. The transparent
        // highlight then hides the tap flash.
        Txt_support_q.setMovementMethod(LinkMovementMethod.getInstance());
        Txt_support_q.setHighlightColor(Color.TRANSPARENT);

        // Only records the state. While Usersex is 2, the checkbox is disabled and cannot change.
        milkCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                milk_baby = 1;
            } else {
                milk_baby = 0;
            }
        });

        // Formats as yyyy-MM-dd, then parses each part to int to drop leading zeros. For example,
        // "05" becomes 5, giving year/5/... joined with slashes.
        SimpleDateFormat toyBornFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String dateToStr = toyBornFormat.format(date);
        String[] Text = dateToStr.split("-");
        strDate = Integer.parseInt(Text[0]) + "/" + Integer.parseInt(Text[1]) + "/" + Integer.parseInt(Text[2]);

        // Maps the checked button id to Act 0 to 5, plays that button's own animation and shows
        // its description text. The help dialog appears only on the first selection, through
        // dialog_show.
        RadioGroupBmr.setOnCheckedChangeListener((group, checkedId) -> {

            Animation animation;

            switch (checkedId) {
                case R.id.Radio_Bmr_0:
                    Act = 0;
                    animation = animation_rotate_bmr_0;
                    RadioBmr_0.startAnimation(animation);
                    TxtActivityDesc.setText("محاسبه دستی متابولیسم پایه");
                    // dialog_show is cleared right after this check, so only the first selection
                    // of any button reaches dialog_show_start.
                    if (dialog_show)
                        dialog_show_start(getResources().getString(R.string.select_act_addInformation));
                    dialog_show = false;

                    break;
                case R.id.Radio_Bmr_1:
                    Act = 1;
                    animation = animation_rotate_bmr_1;
                    RadioBmr_1.startAnimation(animation);
                    TxtActivityDesc.setText("کارهای روزانه معمولی و بدون فعالیت");
                    if (dialog_show)
                        dialog_show_start(getResources().getString(R.string.select_act_addInformation));
                    dialog_show = false;
                    break;
                case R.id.Radio_Bmr_2:
                    Act = 2;
                    animation = animation_rotate_bmr_2;
                    RadioBmr_2.startAnimation(animation);
                    TxtActivityDesc.setText("تمرینات سبک ورزشی، 2 روز در هفته");
                    if (dialog_show)
                        dialog_show_start(getResources().getString(R.string.select_act_addInformation));
                    dialog_show = false;
                    break;
                case R.id.Radio_Bmr_3:
                    Act = 3;
                    animation = animation_rotate_bmr_3;
                    RadioBmr_3.startAnimation(animation);
                    TxtActivityDesc.setText("تمرینات ورزشی متوسط، 3 تا 5 بار در هفته");
                    if (dialog_show)
                        dialog_show_start(getResources().getString(R.string.select_act_addInformation));
                    dialog_show = false;
                    break;
                case R.id.Radio_Bmr_4:
                    Act = 4;
                    animation = animation_rotate_bmr_4;
                    RadioBmr_4.startAnimation(animation);
                    TxtActivityDesc.setText("تمرینات ورزشی سخت به صورت روزانه");
                    if (dialog_show)
                        dialog_show_start(getResources().getString(R.string.select_act_addInformation));
                    dialog_show = false;
                    break;
                case R.id.Radio_Bmr_5:
                    Act = 5;
                    animation = animation_rotate_bmr_5;
                    RadioBmr_5.startAnimation(animation);
                    TxtActivityDesc.setText("تمرینات ورزشی خیلی سخت و حرفه ای یا شغل پر تحرک");
                    if (dialog_show)
                        dialog_show_start(getResources().getString(R.string.select_act_addInformation));
                    dialog_show = false;
                    break;
            }

        });

        // Flips Usersex between 1 and 2. The sex image, avatar and milk checkbox follow the new
        // value.
        ImageView_Sex.setOnClickListener(view -> {

            if (Usersex == 1) {
                Usersex = 2;
                ImageView_Sex.setImageResource(R.drawable.sex_2_light);
                // Runs after Usersex is updated so the random avatar comes from the new sex's set.
                // This also discards any earlier avatar choice, including selfAvatar.
                setAvatarImg();
                milkCheck.setEnabled(false);
                Txt_milCheck.setTextColor(getResources().getColor(R.color.Gray_6));
                milkCheck.setAlpha((float) 0.3);
            } else {
                Usersex = 1;
                ImageView_Sex.setImageResource(R.drawable.sex_1_light);
                setAvatarImg();
                milkCheck.setEnabled(true);
                Txt_milCheck.setTextColor(getResources().getColor(R.color.Gray_1));
                milkCheck.setAlpha((float) 1);
            }
            ImageView_Sex.startAnimation(animation_rotate);

        });


        // Each tap builds a fresh three-wheel date dialog: year, month by name and day. Only the
        // accept button writes birthday.
        TextView_date.setOnClickListener(view -> {

            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.data_picker);

            final TextView Txt_accept_dialog_w = dialog.findViewById(R.id.Txt_accept_dialog_w);
            final TextView Txt_desc_dialog_w = dialog.findViewById(R.id.Txt_close_dialog_w);
            final TextView Txt_close = dialog.findViewById(R.id.Txt_close);
            final CustomNumberPicker np = dialog.findViewById(R.id.numberPicker1);
            final CustomNumberPicker np2 = dialog.findViewById(R.id.numberPicker2);
            final CustomNumberPicker np3 = dialog.findViewById(R.id.numberPicker3);

            // Styles each wheel through reflection; the boolean result is ignored here.
            setNumberPickerTextColor(np, typeface_Bold, getResources().getColor(R.color.Gray_7));
            setNumberPickerTextColor(np2, typeface_Bold, getResources().getColor(R.color.Gray_7));
            setNumberPickerTextColor(np3, typeface_Bold, getResources().getColor(R.color.Gray_7));

            Txt_accept_dialog_w.setTypeface(typeface_Bold);
            Txt_desc_dialog_w.setTypeface(typeface_Bold);
            Txt_close.setTypeface(Icon);

            // The year wheel spans 1295 to 1495. The month wheel uses indices 0 to 11 and the day
            // wheel 1 to 31 for every month.
            np.setMinValue(1295);
            np.setMaxValue(1495);

            np2.setMinValue(0);
            np2.setMaxValue(11);

            np3.setMinValue(1);
            np3.setMaxValue(31);

            // Initial selection is year 1365, month index 6 (the seventh name in month_name) and
            // day 12.
            np.setValue(1365);
            np2.setValue(6);
            np3.setValue(12);

            setDividerColor(np);
            setDividerColor(np2);
            setDividerColor(np3);

            final String[] month_name = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

            // The month wheel keeps integer values 0 to 11 but shows these names. The listener
            // below maps the new index back to a name.
            np2.setDisplayedValues(month_name);

            // Seeded from the wheels before any listener fires. Accepting without scrolling
            // therefore yields the defaults: day 12, the seventh month name, year 1365.
            s_year = Integer.toString(np.getValue());
            s_month = month_name[np2.getValue()];
            s_day = Integer.toString(np3.getValue());

            np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                    s_year = Integer.toString(newVal);
                }
            });

            np2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                    s_month = month_name[newVal];
                }
            });

            np3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                    s_day = Integer.toString(newVal);
                }
            });

            // The only place birthday is assigned. It is day, month name and year joined with the
            // fixed word and spacing shown, and addNewUser stores that text as the age field.
            Txt_accept_dialog_w.setOnClickListener(view1 -> {

                birthday = " " + s_day + "  " + s_month + " ماه  " + s_year;
                TextView_date.setText(birthday);

                dialog.dismiss();
            });


            // Both the secondary text and the close icon dismiss the dialog without touching
            // birthday.
            Txt_desc_dialog_w.setOnClickListener(view12 -> dialog.dismiss());

            Txt_close.setOnClickListener(view14 -> dialog.dismiss());


            dialog.show();

        });


        // Opens the avatar source chooser: photo, sex-based set, fruit set or fit set.
        // Avatar_dialog is kept in a field so setOnListenerAvatar can dismiss it after a pick.
        ImageView_Avatar.setOnClickListener(view -> {

            ImageView_Avatar.startAnimation(animation_rotate_avatar);

            Avatar_dialog = new Dialog(context);
            Avatar_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Avatar_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Avatar_dialog.setContentView(R.layout.avatar_select_base);

            final TextView Btn_Close_Avatar_dialog = Avatar_dialog.findViewById(R.id.TxtClose);
            final ImageView ImageView_Ava_self = Avatar_dialog.findViewById(R.id.ImageView_Ava_self);
            final ImageView ImageView_Ava_sex = Avatar_dialog.findViewById(R.id.ImageView_Ava_sex);
            final ImageView ImageView_Ava_fruit = Avatar_dialog.findViewById(R.id.ImageView_Ava_fruit);
            final ImageView ImageView_Ava_fit = Avatar_dialog.findViewById(R.id.ImageView_Ava_fit);

            // The sex tile previews the set that AvatarDialog(Usersex) will show: women_4 for 1,
            // men_4 for 2.
            if (Usersex == 1) {
                ImageView_Ava_sex.setImageResource(R.drawable.women_4);
            } else {
                ImageView_Ava_sex.setImageResource(R.drawable.men_4);
            }

            // Restricts the picker to images. The launcher's callback passes any chosen uri to
            // performCrop.
            ImageView_Ava_self.setOnClickListener(v -> pickImage.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build()));

            // Usersex doubles as the set selector: 1 opens the women set and 2 the men set in
            // AvatarDialog.
            ImageView_Ava_sex.setOnClickListener(v -> AvatarDialog(Usersex));

            ImageView_Ava_fruit.setOnClickListener(v -> AvatarDialog(3));

            ImageView_Ava_fit.setOnClickListener(v -> AvatarDialog(4));

            Btn_Close_Avatar_dialog.setTypeface(Icon);
            Btn_Close_Avatar_dialog.setOnClickListener(v -> Avatar_dialog.dismiss());

            Avatar_dialog.show();

        });


        // Opens the integer dialog seeded with the current height string, which must parse as an
        // int.
        Txt_height.setOnClickListener(view -> dialog_change_num("height", height));

        // Opens the one-decimal dialog seeded with the current weight string, which must parse as
        // a float.
        Txt_weight.setOnClickListener(view -> dialog_change_decimal_num("weight", weight));

        ColorStatusBar color = new ColorStatusBar();
        color.darkenStatusBar(this, R.color.Gray_7);

        // Both version strings are captured here and written into the record by addNewUser.
        os_version = mVersion.getAndroidVersion();
        app_version = mVersion.getMankanVersion();

    } // end on create activity

    @Override
    public void onResume() {
        Log.i(TAG, "[ACTIVITY] onPause");
        Start();
        super.onResume();
    }

    /**
     * Repeats the avatar resolution from onCreate. It is called from onResume and again after a
     * successful upload switches avatar_id to selfAvatar.
     */
    private void Start() {

        try {

            if (avatar_id.equalsIgnoreCase("selfAvatar")){

                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("profile", Context.MODE_PRIVATE);

                if (!directory.exists()) {
                    directory.mkdir();
                }

                File mypath = new File(directory, TxtUid + "-Img.jpg");

                // If the cropped file is missing, the view keeps its current image.
                if (mypath.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(mypath.getAbsolutePath());
                    ImageView_Avatar.setImageBitmap(bitmap);
                    Log.e("dashboard", mypath.toString());
                }

            } else {

                String drawableName = "drawable/" + avatar_id;
                int imageResource = getResources().getIdentifier(drawableName, null, getPackageName());

                ImageView_Avatar.setImageResource(imageResource);

            }

        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {

        if (back_pressed + 1500 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            MyToast("برای خروج بازگشت را دوباره لمس کنید");
            back_pressed = System.currentTimeMillis();
        }

    }


    /**
     * Builds a random avatar name from three prefixes filtered by Usersex plus a number 1 to 15
     * (nextInt(15)+1). For example, men with prefix index 2 and number 9 give "men_9", which is
     * resolved as a drawable and shown.
     */
    private void setAvatarImg() {
        String[] Avt;
        if (Usersex == 1)
            Avt = new String[]{"avatar_fit", "avatar_fruit", "women"};
        else
            Avt = new String[]{"avatar_fit", "avatar_fruit", "men"};

        String randomStr = Avt[new Random().nextInt(Avt.length)];

        int num = new Random().nextInt(15) + 1;
        avatar_id = randomStr + "_" + num;

        int drawable_id = getResources().getIdentifier(avatar_id, "drawable", getPackageName());
        ImageView_Avatar.setImageResource(drawable_id);
    }


    /**
     * Validates the birthday, derives the coin value and a backdated timestamp pair, writes the
     * full user map through db_logs.insertUser, then replaces this screen with the splash
     * activity.
     */
    public void addNewUser(View view) {

        Animation animation_rotate = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Button_Reg_complete.startAnimation(animation_rotate);

        // Guard: without a confirmed birthday nothing is saved; the user only sees the toast.
        if (birthday==null){
            MyToast("تاریخ تولد خود را انتخاب کنید");
            return;
        }

        // Re-reads the user so uid and name reflect the stored record at save time.
        user = db.getUserDetails();

        TxtUid = user.get("uid");
        name = user.get("username");

        String coin;

        // BMI comes from the current weight and height strings, which are either the defaults or
        // values that passed the dialog range checks.
        double BMiVal = weightCalc.Bmi(weight, height).floatValue();

        // A NaN or infinite BMI is replaced by 600, which the clamp below turns into the minimum
        // coin value.
        if (Double.isNaN(BMiVal) || Double.isInfinite(BMiVal))
            BMiVal = 600;

        // Coins are 10 × (70 − BMI), truncated and clamped to 400..1000. For BMI 22, 10 × 48 = 480
        // coins. For BMI 40, 300 is raised to 400. For the fallback 600, −5300 is raised to 400.
        int Max_Coin = Math.max(400, Math.min(1000, (int) (10 * (70 - BMiVal))));

        coin = String.valueOf(Max_Coin);

        PersianDate.getCurrentShamsidate();

        //------------------ localtime --------------------------
        Date currentDate = Calendar.getInstance(TimeZone.getDefault()).getTime();

        // Local-time formatter. Its output is split and re-padded below into HH:mm:ss.
        DateFormat Timeformatter = new SimpleDateFormat("HH:mm:ss");
        Timeformatter.setTimeZone(TimeZone.getDefault());

        String time = Timeformatter.format(currentDate);

        // Splits the formatted time into hour, minute and second. Parsing drops leading zeros, and
        // the checks below restore them: "09" becomes 9, then "09" again.
        String time_h = time.split(":")[0];
        String time_m = time.split(":")[1];
        String time_s = time.split(":")[2];

        int Hourtime = Integer.parseInt(time_h);
        int Mintime = Integer.parseInt(time_m);
        int Sectime = Integer.parseInt(time_s);

        String currentTime_hour_st = String.valueOf(Hourtime);
        String currentTime_min_st = String.valueOf(Mintime);
        String currentTime_sec_st = String.valueOf(Sectime);

        if (String.valueOf(Hourtime).length() == 1)
            currentTime_hour_st = "0" + Hourtime;

        if (String.valueOf(Mintime).length() == 1)
            currentTime_min_st = "0" + Mintime;

        if (String.valueOf(Sectime).length() == 1)
            currentTime_sec_st = "0" + Sectime;

        String currentTime = currentTime_hour_st + ":" + currentTime_min_st + ":" + currentTime_sec_st;

        // Keys and fixed placeholder strings must match what DBController.insertUser and the rest
        // of the app expect.
        HashMap<String, String> updates = new HashMap<String, String>();

        updates.put("unique_id", TxtUid);
        updates.put("sex", Integer.toString(Usersex));
        updates.put("avatar", avatar_id);
        // Stores the birthday display text, not a computed age.
        updates.put("age", birthday);
        updates.put("height", height);
        updates.put("weight", weight);
        updates.put("coin", coin);
        updates.put("h_score", "");
        updates.put("calori", "0");
        updates.put("energy", "0");
        updates.put("protin", "0");
        updates.put("carb", "0");
        updates.put("fiber", "0");
        updates.put("fat", "0");
        updates.put("challenge", "new_ch");
        // Fixed starting patterns for goal, medal, measurement and shape fields; their separators
        // and part counts come from elsewhere in the app.
        updates.put("goal_w", "0-0-0-0-0-0-0-0-0-0-0-0-0-0");
        updates.put("os_version", os_version);
        updates.put("app_version", app_version);
        updates.put("act", Integer.toString(Act));
        // Both stamps come from today's parsed midnight shifted back 7 days and forward 1 hour.
        // The calendar date of the shifted value is kept and the current clock time is appended.
        // perdate uses the converted date form and created_at the slash-separated one.
        updates.put("perdate", getPersianDate(getNewDate_Date(-7, convert_to_date(miladiDate_st))) + " " + currentTime);
        updates.put("created_at", date_toString(getNewDate_Date(-7, convert_to_date(miladiDate_st))) + " " + currentTime);
        updates.put("phone_brand", mVersion.getDeviceName());
        updates.put("name", name);

        updates.put("medal", "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
        updates.put("goal_num", "0-0,0-0,0-0,0-0,0-0,0-0");
        updates.put("use", "1");
        // bodyshape begins with today's unpadded year/month/day, followed by the fixed placeholder
        // pattern.
        updates.put("bodyshape", miladiDate_st + "-b-b-b-b-b-b-b-b-b");
        updates.put("wrist", "");
        updates.put("waist", "0.0-0-0.0-0.0-0-0-0-0-0-0.0-b-b-b-b-b-b-b");
        updates.put("hip", "");
        updates.put("neck", "");

        // Single write of the new record; no other method here persists user data.
        db_logs.insertUser(updates);

        // finish removes this screen so back from the splash screen does not return to the form.
        Intent mainIntent = new Intent(AddInformation.this, Splash_activity.class);
        AddInformation.this.startActivity(mainIntent);
        AddInformation.this.finish();

    }


    /**
     * Styles the picker's input EditText and its private wheel Paint through reflection. The field
     * is looked up on the picker's runtime class. Each caught exception is logged and the loop
     * moves to the next child. The method returns true after the first child styled, false if none
     * was.
     */
    public static boolean setNumberPickerTextColor(NumberPicker numberPicker, Typeface font, int color) {
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    // Both the wheel Paint and the EditText are styled, because the wheel draws
                    // its other rows with the Paint while the selected value shows in the
                    // EditText.
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setTypeface(font);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);

                    ((EditText) child).setTypeface(font);
                    ((EditText) child).setTextColor(color);

                    // invalidate forces a redraw so the new Paint settings appear at once.
                    numberPicker.invalidate();
                    return true;
                } catch (NoSuchFieldException e) {
                    Log.w("setNumberPickerColor", e);
                } catch (IllegalAccessException e) {
                    Log.w("setNumberPickerColor", e);
                } catch (IllegalArgumentException e) {
                    Log.w("setNumberPickerColor", e);
                }
            }
        }
        return false;
    }

    /**
     * Scans the fields declared on NumberPicker itself, so this also works for subclass instances.
     * It replaces mSelectionDivider with the app drawable and stops at the first match; if no such
     * field exists, the picker is left unchanged.
     */
    private void setDividerColor(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, getResources().getDrawable(R.drawable.np_numberpicker_selection_divider));
                } catch (IllegalArgumentException e) {
                    Log.v(null, "Illegal Argument Exception");
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    Log.v(null, "Resources NotFound");
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    Log.v(null, "Illegal Access Exception");
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Shows text in a custom long toast near the bottom, 250 px up. The font is loaded from assets
     * on each call.
     */
    public void MyToast(final String c) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = layout.findViewById(R.id.text);
        text.setText(c);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        text.setTypeface(tf);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }


    /**
     * Makes a tile commit its avatar: the tile's drawable is copied into the main avatar view,
     * both dialogs are closed and avatar_id is set. Both dialog fields are set by then, because
     * tiles exist only in the chooser opened from Avatar_dialog.
     */
    public void setOnListenerAvatar(ImageView ImageButton, final String ImageResource) {

        ImageButton.setOnClickListener(view -> {

            Drawable drawable = ImageButton.getDrawable();
            ImageView_Avatar.setImageDrawable(drawable);

            Avatar_dialog.dismiss();

            Avatar_select_dialog.dismiss();

            // The name must match a drawable file, because Start resolves avatar_id by name on
            // every resume and would otherwise lose the choice.
            avatar_id = ImageResource;

        });
    }

    /**
     * Shows a one-message help dialog. The secondary icon view is hidden and disabled, so
     * Txt_help_ok is the only control that closes it.
     */
    public void dialog_show_start(String Msg) {

        dialog_start = new Dialog(this);
        dialog_start.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_start.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog_start.setContentView(R.layout.text_dialog_layout);

        TextView Txt_desc_help = dialog_start.findViewById(R.id.Txt_desc_help);
        TextView Txt_help_ok = dialog_start.findViewById(R.id.Txt_help_ok_back);
        TextView Txt_help_ok_Icon = dialog_start.findViewById(R.id.Txt_help_ok_Icon);

        Txt_desc_help.setTypeface(typeface_Bold);
        Txt_help_ok.setTypeface(Icon);
        Txt_help_ok_Icon.setTypeface(typeface_Bold);

        Txt_desc_help.setText(Msg);

        Txt_help_ok_Icon.setVisibility(View.INVISIBLE);
        Txt_help_ok_Icon.setEnabled(false);

        Txt_help_ok.setOnClickListener(v -> dialog_start.dismiss());

        dialog_start.show();

    }

    /**
     * The pattern also accepts the unpadded month and day produced by miladiDate_st, since numeric
     * fields accept fewer digits. Returns null if parsing fails.
     */
    public Date convert_to_date(String dtStart) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        try {
            return format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shifts the date by Int_date days and then by one hour. For example, midnight with −7 becomes
     * 01:00 seven days earlier. Precondition: startDate is non-null, since Calendar.setTime reads
     * it.
     */
    public Date getNewDate_Date(int Int_date, Date startDate) {

        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        c.add(Calendar.DAY_OF_YEAR, Int_date); // Adding days
        c.add(Calendar.HOUR_OF_DAY, 1); // Adding hour

        return c.getTime();
    }

    /**
     * Delegates entirely to PersianDate; the returned text goes into perdate.
     */
    public String getPersianDate(Date DateInput) {

        String PreData = PersianDate.getCurrentShamsidate_convert(DateInput);

        return PreData;

    }

    /**
     * Same zero-stripping as strDate in onCreate: a month part of "03" becomes 3, giving an
     * unpadded slash-separated date.
     */
    private String date_toString(Date Currentdate){

        String date_miladi;

        SimpleDateFormat toyBornFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateToStr = toyBornFormat.format(Currentdate);
        String[] Text = dateToStr.split("-");
        date_miladi = Integer.parseInt(Text[0]) + "/" + Integer.parseInt(Text[1]) + "/" + Integer.parseInt(Text[2]);

        return date_miladi;
    }

    /**
     * The argument picks one of four sets of 15 tiles: 1 women, 2 men, 3 fruit, 4 fit. Each tile
     * gets a matching drawable and a setOnListenerAvatar binding. Any other value leaves the tiles
     * without images or listeners.
     */
    private void AvatarDialog(int internet) {

        Avatar_select_dialog = new Dialog(context);
        Avatar_select_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Avatar_select_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Avatar_select_dialog.setContentView(R.layout.avatar_select);

        WindowManager.LayoutParams wlmp = Avatar_select_dialog.getWindow().getAttributes();
        // Dims the screen behind the chooser more strongly than the default.
        wlmp.dimAmount = .80f;

        final ImageView ImageButton_1 = Avatar_select_dialog.findViewById(R.id.ImageView_Ava_1);
        final ImageView ImageButton_2 = Avatar_select_dialog.findViewById(R.id.ImageView_Ava_2);
        final ImageView ImageButton_3 = Avatar_select_dialog.findViewById(R.id.ImageView_Ava_3);
        final ImageView ImageButton_4 = Avatar_select_dialog.findViewById(R.id.ImageView_Ava_4);
        final ImageView ImageButton_5 = Avatar_select_dialog.findViewById(R.id.ImageView_Ava_5);
        final ImageView ImageButton_6 = Avatar_select_dialog.findViewById(R.id.ImageView_Ava_6);
        final ImageView ImageButton_7 = Avatar_select_dialog.findViewById(R.id.ImageView_Ava_7);
        final ImageView ImageButton_8 = Avatar_select_dialog.findViewById(R.id.ImageView_Ava_8);
        final ImageView ImageButton_9 = Avatar_select_dialog.findViewById(R.id.ImageView_Ava_9);
        final ImageView ImageButton_10 = Avatar_select_dialog.findViewById(R.id.ImageView_Ava_10);
        final ImageView ImageButton_11 = Avatar_select_dialog.findViewById(R.id.ImageView_Ava_11);
        final ImageView ImageButton_12 = Avatar_select_dialog.findViewById(R.id.ImageView_Ava_12);
        final ImageView ImageButton_13 = Avatar_select_dialog.findViewById(R.id.ImageView_Ava_13);
        final ImageView ImageButton_14 = Avatar_select_dialog.findViewById(R.id.ImageView_Ava_14);
        final ImageView ImageButton_15 = Avatar_select_dialog.findViewById(R.id.ImageView_Ava_15);

        //-------------------------- Animation ----------------------------------
        Animation animationButtonIn = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation animationButtonIn_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation animationButtonIn_3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation animationButtonIn_4 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation animationButtonIn_5 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation animationButtonIn_6 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation animationButtonIn_7 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        // Staggers the scale-in of the 15 tiles. Seven Animation objects are shared, so tiles
        // started with the same object move together. Offsets from 20 to 200 ms are set before the
        // dialog first draws.
        ImageButton_1.startAnimation(animationButtonIn);
        animationButtonIn.setStartOffset(20);
        ImageButton_2.startAnimation(animationButtonIn_2);
        animationButtonIn_2.setStartOffset(50);
        ImageButton_3.startAnimation(animationButtonIn_3);
        animationButtonIn_3.setStartOffset(80);
        ImageButton_4.startAnimation(animationButtonIn_2);
        ImageButton_5.startAnimation(animationButtonIn_3);
        ImageButton_6.startAnimation(animationButtonIn_4);
        animationButtonIn_4.setStartOffset(110);
        ImageButton_7.startAnimation(animationButtonIn_3);
        ImageButton_8.startAnimation(animationButtonIn_4);
        ImageButton_9.startAnimation(animationButtonIn_5);
        animationButtonIn_5.setStartOffset(140);
        ImageButton_10.startAnimation(animationButtonIn_4);
        ImageButton_11.startAnimation(animationButtonIn_5);
        ImageButton_12.startAnimation(animationButtonIn_6);
        animationButtonIn_6.setStartOffset(170);
        ImageButton_13.startAnimation(animationButtonIn_5);
        ImageButton_14.startAnimation(animationButtonIn_6);
        ImageButton_15.startAnimation(animationButtonIn_7);
        animationButtonIn_7.setStartOffset(200);

        final TextView Btn_Close = Avatar_select_dialog.findViewById(R.id.txtClose);

        // Every tile name passed below must match its drawable; the pairs are kept in the same
        // order as the images.
        switch (internet) {
            case 1:

                ImageButton_1.setImageResource(R.drawable.women_1);
                ImageButton_2.setImageResource(R.drawable.women_2);
                ImageButton_3.setImageResource(R.drawable.women_3);
                ImageButton_4.setImageResource(R.drawable.women_4);
                ImageButton_5.setImageResource(R.drawable.women_5);
                ImageButton_6.setImageResource(R.drawable.women_6);
                ImageButton_7.setImageResource(R.drawable.women_7);
                ImageButton_8.setImageResource(R.drawable.women_8);
                ImageButton_9.setImageResource(R.drawable.women_9);
                ImageButton_10.setImageResource(R.drawable.women_10);
                ImageButton_11.setImageResource(R.drawable.women_11);
                ImageButton_12.setImageResource(R.drawable.women_12);
                ImageButton_13.setImageResource(R.drawable.women_13);
                ImageButton_14.setImageResource(R.drawable.women_14);
                ImageButton_15.setImageResource(R.drawable.women_15);

                setOnListenerAvatar(ImageButton_1, "women_1");
                setOnListenerAvatar(ImageButton_2, "women_2");
                setOnListenerAvatar(ImageButton_3, "women_3");
                setOnListenerAvatar(ImageButton_4, "women_4");
                setOnListenerAvatar(ImageButton_5, "women_5");
                setOnListenerAvatar(ImageButton_6, "women_6");
                setOnListenerAvatar(ImageButton_7, "women_7");
                setOnListenerAvatar(ImageButton_8, "women_8");
                setOnListenerAvatar(ImageButton_9, "women_9");
                setOnListenerAvatar(ImageButton_10, "women_10");
                setOnListenerAvatar(ImageButton_11, "women_11");
                setOnListenerAvatar(ImageButton_12, "women_12");
                setOnListenerAvatar(ImageButton_13, "women_13");
                setOnListenerAvatar(ImageButton_14, "women_14");
                setOnListenerAvatar(ImageButton_15, "women_15");
                break;

            case 2:
                ImageButton_1.setImageResource(R.drawable.men_1);
                ImageButton_2.setImageResource(R.drawable.men_2);
                ImageButton_3.setImageResource(R.drawable.men_3);
                ImageButton_4.setImageResource(R.drawable.men_4);
                ImageButton_5.setImageResource(R.drawable.men_5);
                ImageButton_6.setImageResource(R.drawable.men_6);
                ImageButton_7.setImageResource(R.drawable.men_7);
                ImageButton_8.setImageResource(R.drawable.men_8);
                ImageButton_9.setImageResource(R.drawable.men_9);
                ImageButton_10.setImageResource(R.drawable.men_10);
                ImageButton_11.setImageResource(R.drawable.men_11);
                ImageButton_12.setImageResource(R.drawable.men_12);
                ImageButton_13.setImageResource(R.drawable.men_13);
                ImageButton_14.setImageResource(R.drawable.men_14);
                ImageButton_15.setImageResource(R.drawable.men_15);

                setOnListenerAvatar(ImageButton_1, "men_1");
                setOnListenerAvatar(ImageButton_2, "men_2");
                setOnListenerAvatar(ImageButton_3, "men_3");
                setOnListenerAvatar(ImageButton_4, "men_4");
                setOnListenerAvatar(ImageButton_5, "men_5");
                setOnListenerAvatar(ImageButton_6, "men_6");
                setOnListenerAvatar(ImageButton_7, "men_7");
                setOnListenerAvatar(ImageButton_8, "men_8");
                setOnListenerAvatar(ImageButton_9, "men_9");
                setOnListenerAvatar(ImageButton_10, "men_10");
                setOnListenerAvatar(ImageButton_11, "men_11");
                setOnListenerAvatar(ImageButton_12, "men_12");
                setOnListenerAvatar(ImageButton_13, "men_13");
                setOnListenerAvatar(ImageButton_14, "men_14");
                setOnListenerAvatar(ImageButton_15, "men_15");
                break;

            case 3:

                ImageButton_1.setImageResource(R.drawable.avatar_fruit_1);
                ImageButton_2.setImageResource(R.drawable.avatar_fruit_2);
                ImageButton_3.setImageResource(R.drawable.avatar_fruit_3);
                ImageButton_4.setImageResource(R.drawable.avatar_fruit_4);
                ImageButton_5.setImageResource(R.drawable.avatar_fruit_5);
                ImageButton_6.setImageResource(R.drawable.avatar_fruit_6);
                ImageButton_7.setImageResource(R.drawable.avatar_fruit_7);
                ImageButton_8.setImageResource(R.drawable.avatar_fruit_8);
                ImageButton_9.setImageResource(R.drawable.avatar_fruit_9);
                ImageButton_10.setImageResource(R.drawable.avatar_fruit_10);
                ImageButton_11.setImageResource(R.drawable.avatar_fruit_11);
                ImageButton_12.setImageResource(R.drawable.avatar_fruit_12);
                ImageButton_13.setImageResource(R.drawable.avatar_fruit_13);
                ImageButton_14.setImageResource(R.drawable.avatar_fruit_14);
                ImageButton_15.setImageResource(R.drawable.avatar_fruit_15);

                setOnListenerAvatar(ImageButton_1, "avatar_fruit_1");
                setOnListenerAvatar(ImageButton_2, "avatar_fruit_2");
                setOnListenerAvatar(ImageButton_3, "avatar_fruit_3");
                setOnListenerAvatar(ImageButton_4, "avatar_fruit_4");
                setOnListenerAvatar(ImageButton_5, "avatar_fruit_5");
                setOnListenerAvatar(ImageButton_6, "avatar_fruit_6");
                setOnListenerAvatar(ImageButton_7, "avatar_fruit_7");
                setOnListenerAvatar(ImageButton_8, "avatar_fruit_8");
                setOnListenerAvatar(ImageButton_9, "avatar_fruit_9");
                setOnListenerAvatar(ImageButton_10, "avatar_fruit_10");
                setOnListenerAvatar(ImageButton_11, "avatar_fruit_11");
                setOnListenerAvatar(ImageButton_12, "avatar_fruit_12");
                setOnListenerAvatar(ImageButton_13, "avatar_fruit_13");
                setOnListenerAvatar(ImageButton_14, "avatar_fruit_14");
                setOnListenerAvatar(ImageButton_15, "avatar_fruit_15");
                break;
            case 4:

                ImageButton_1.setImageResource(R.drawable.avatar_fit_1);
                ImageButton_2.setImageResource(R.drawable.avatar_fit_2);
                ImageButton_3.setImageResource(R.drawable.avatar_fit_3);
                ImageButton_4.setImageResource(R.drawable.avatar_fit_4);
                ImageButton_5.setImageResource(R.drawable.avatar_fit_5);
                ImageButton_6.setImageResource(R.drawable.avatar_fit_6);
                ImageButton_7.setImageResource(R.drawable.avatar_fit_7);
                ImageButton_8.setImageResource(R.drawable.avatar_fit_8);
                ImageButton_9.setImageResource(R.drawable.avatar_fit_9);
                ImageButton_10.setImageResource(R.drawable.avatar_fit_10);
                ImageButton_11.setImageResource(R.drawable.avatar_fit_11);
                ImageButton_12.setImageResource(R.drawable.avatar_fit_12);
                ImageButton_13.setImageResource(R.drawable.avatar_fit_13);
                ImageButton_14.setImageResource(R.drawable.avatar_fit_14);
                ImageButton_15.setImageResource(R.drawable.avatar_fit_15);

                setOnListenerAvatar(ImageButton_1, "avatar_fit_1");
                setOnListenerAvatar(ImageButton_2, "avatar_fit_2");
                setOnListenerAvatar(ImageButton_3, "avatar_fit_3");
                setOnListenerAvatar(ImageButton_4, "avatar_fit_4");
                setOnListenerAvatar(ImageButton_5, "avatar_fit_5");
                setOnListenerAvatar(ImageButton_6, "avatar_fit_6");
                setOnListenerAvatar(ImageButton_7, "avatar_fit_7");
                setOnListenerAvatar(ImageButton_8, "avatar_fit_8");
                setOnListenerAvatar(ImageButton_9, "avatar_fit_9");
                setOnListenerAvatar(ImageButton_10, "avatar_fit_10");
                setOnListenerAvatar(ImageButton_11, "avatar_fit_11");
                setOnListenerAvatar(ImageButton_12, "avatar_fit_12");
                setOnListenerAvatar(ImageButton_13, "avatar_fit_13");
                setOnListenerAvatar(ImageButton_14, "avatar_fit_14");
                setOnListenerAvatar(ImageButton_15, "avatar_fit_15");
                break;
        }

        // Closing here leaves Avatar_dialog open underneath; only a tile pick closes both.
        Btn_Close.setTypeface(Icon);

        Btn_Close.setOnClickListener(v -> Avatar_select_dialog.dismiss());

        Avatar_select_dialog.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // user is returning from cropping the image
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            // The output uri is the file URI that performCrop gave uCrop, so its path points at
            // <uid>-Img.jpg in the profile directory.
            Uri resultUri = UCrop.getOutput(data);
            File file = new File(resultUri.getPath());
            Bitmap thePic = data.getExtras().getParcelable("data");

            BitmapDrawable drawable = new BitmapDrawable(getResources(), thePic);
            ImageView_Avatar.setImageDrawable(drawable);
            // Upload starts from here; avatar_id changes only when the server answers with
            // success.
            uploadImage(file);

        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }

    }

    /**
     * Sends the picked image to uCrop with the app-private <uid>-Img.jpg as destination,
     * overwriting any earlier crop. The crop is square and at most 240×240. start(this) returns to
     * onActivityResult with UCrop.REQUEST_CROP.
     */
    private void performCrop(Uri picUri) {
        try {

            ContextWrapper cw = new ContextWrapper(this);
            File directory = cw.getDir("profile", Context.MODE_PRIVATE);

            if (!directory.exists()) {
                directory.mkdir();
            }

            File mypath = new File(directory, TxtUid + "-Img.jpg");

            UCrop.of(picUri, Uri.fromFile(mypath))
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(240, 240)
                    .start(this);

        } catch (ActivityNotFoundException anfe) {
            Toast toast = Toast.makeText(this, "your device doesn't support the crop action!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Posts the cropped file with username and unique id as multipart parameters. Success switches
     * avatar_id to selfAvatar and reloads the local file. Failure only logs, so the avatar name in
     * use before is kept.
     */
    public void uploadImage(File file) {

        String URL_2 = "https://app-server.example/LogUsers/UploadImg.php";

        // false disables the client's NoHttpResponseException workaround; 80 and 443 are the HTTP
        // and HTTPS ports.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        try {

            params.put("fileset", file);
            params.put("username", name);
            params.put("unique_id", TxtUid);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        client.post(URL_2, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("uploadImg", new String(responseBody));

                // The only place selfAvatar is set. Start then reads the local crop rather than
                // anything returned by the server.
                avatar_id = "selfAvatar";
                Start();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("uploadImg", String.valueOf(error));
            }
        });

    }


    /**
     * Integer dialog used for height. The type argument only sets the unit label, and the accept
     * check is always the height range. Accepting writes both the height field and its label.
     */
    private void dialog_change_num(String type, String value) {

        // Shares the dialog_weight field with the decimal dialog; the newest dialog replaces the
        // reference.
        dialog_weight = new Dialog(this);
        dialog_weight.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_weight.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_weight.setContentView(R.layout.dialog_add_number);

        WindowManager.LayoutParams wlmp = dialog_weight.getWindow().getAttributes();
        wlmp.dimAmount = .80f;

        final EditText Txt_num = dialog_weight.findViewById(R.id.Txt_weight_num_dialog);
        final TextView Txt_decrese_num = dialog_weight.findViewById(R.id.Txt_decrese_weight);
        final TextView Txt_increse_num = dialog_weight.findViewById(R.id.Txt_increse_weight);
        final TextView Txt_desc_dialog_w = dialog_weight.findViewById(R.id.Txt_close_dialog);
        final TextView Txt_accept_dialog_w = dialog_weight.findViewById(R.id.Txt_accept_dialog);
        final TextView Txt_close = dialog_weight.findViewById(R.id.Txt_close);
        final TextView Txt_unit = dialog_weight.findViewById(R.id.Txt_unit);

        Txt_num.setTypeface(typeface_Bold);
        Txt_decrese_num.setTypeface(Icon);
        Txt_increse_num.setTypeface(Icon);
        Txt_close.setTypeface(Icon);

        Txt_desc_dialog_w.setTypeface(typeface_Bold);
        Txt_accept_dialog_w.setTypeface(typeface_Bold);

        // Signed input lets a minus sign through; negative values are then rejected by the range
        // check on accept.
        Txt_num.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

        // Precondition: value must parse as an int. This parse is outside a try, so something like
        // "170.5" would throw here.
        value_temp = Integer.parseInt(value);
        Txt_num.setText(value);

        if (type.equalsIgnoreCase("height"))
            Txt_unit.setText("cm");

        // Each step callback re-parses the text first, so typed edits are respected. Unparseable
        // text such as an empty field makes the step a no-op.
        Txt_increse_num.setOnTouchListener(new RepeatListener(100, 100, view -> {
            try {
                value_temp = Integer.parseInt(Txt_num.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            value_temp = value_temp + 1;
            Txt_num.setText(String.valueOf(value_temp));
        }));

        Txt_decrese_num.setOnTouchListener(new RepeatListener(100, 100, view -> {
            try {
                value_temp = Integer.parseInt(Txt_num.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            value_temp = value_temp - 1;
            Txt_num.setText(String.valueOf(value_temp));
        }));


        Txt_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // When the field is emptied, the hint shows 0 instead of a blank box.
                if (Txt_num.getText().toString().equalsIgnoreCase("")) {
                    Txt_num.setCursorVisible(true);
                    Txt_num.setHint("0");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        Txt_close.setOnClickListener(v -> dialog_weight.dismiss());
        Txt_desc_dialog_w.setOnClickListener(v -> dialog_weight.dismiss());

        Txt_accept_dialog_w.setOnClickListener(v -> {

            try {
                value_temp = Integer.parseInt(Txt_num.getText().toString());
            } catch (NumberFormatException e) {
                MyToast("قد وارد شده معتبر نیست");
                return;
            }
            // Accepts 80 to 250 inclusive: 79 and 251 show the invalid toast and keep the dialog
            // open, while 250 is stored as "250".
            if (value_temp >= 80 && value_temp <= 250) {
                String new_num = String.valueOf(value_temp);

                // The unit is joined with a zero-width non-joiner so the two parts of the word
                // render correctly.
                Txt_height.setText(new_num + " سانتی\u200cمتر");
                height = new_num;

                dialog_weight.dismiss();
            } else
                MyToast("قد وارد شده معتبر نیست");

        });

        dialog_weight.show();

    }

    /**
     * One-decimal dialog used for weight. It has the same structure as dialog_change_num but
     * parses floats and steps by 0.1, and it writes weight only when the value is in range.
     */
    private void dialog_change_decimal_num(String type, String value) {

        dialog_weight = new Dialog(this);
        dialog_weight.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_weight.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_weight.setContentView(R.layout.dialog_add_number);

        WindowManager.LayoutParams wlmp = dialog_weight.getWindow().getAttributes();
        wlmp.dimAmount = .80f;

        final EditText Txt_num = dialog_weight.findViewById(R.id.Txt_weight_num_dialog);
        final TextView Txt_decrese_num = dialog_weight.findViewById(R.id.Txt_decrese_weight);
        final TextView Txt_increse_num = dialog_weight.findViewById(R.id.Txt_increse_weight);
        final TextView Txt_desc_dialog_w = dialog_weight.findViewById(R.id.Txt_close_dialog);
        final TextView Txt_accept_dialog_w = dialog_weight.findViewById(R.id.Txt_accept_dialog);
        final TextView Txt_close = dialog_weight.findViewById(R.id.Txt_close);

        Txt_num.setTypeface(typeface_Bold);
        Txt_decrese_num.setTypeface(Icon);
        Txt_increse_num.setTypeface(Icon);
        Txt_close.setTypeface(Icon);

        Txt_desc_dialog_w.setTypeface(typeface_Bold);
        Txt_accept_dialog_w.setTypeface(typeface_Bold);

        // Precondition: value must parse as a float; the parse is not guarded.
        value_decimal_temp = Float.parseFloat(value);
        Txt_num.setText(value);

        Txt_increse_num.setOnTouchListener(new RepeatListener(100, 100, view -> {
            try {
                value_decimal_temp = Float.parseFloat(Txt_num.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            // After adding 0.1f, the value is rounded to one decimal to hide float drift. For
            // example, 62.5 + 0.1f is about 62.6; × 10 rounds to 626, and ÷ 10 gives 62.6 instead
            // of 62.599998.
            value_decimal_temp = value_decimal_temp + (float) 0.1;
            double TxtNum = value_decimal_temp * 10.0;
            TxtNum = Math.round(TxtNum) / 10.0;
            Txt_num.setText(String.valueOf(TxtNum));
        }));

        Txt_decrese_num.setOnTouchListener(new RepeatListener(100, 100, view -> {
            try {
                value_decimal_temp = Float.parseFloat(Txt_num.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            value_decimal_temp = value_decimal_temp - (float) 0.1;
            double TxtNum = value_decimal_temp * 10.0;
            TxtNum = Math.round(TxtNum) / 10.0;
            Txt_num.setText(String.valueOf(TxtNum));
        }));


        Txt_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (Txt_num.getText().toString().equalsIgnoreCase("")) {
                    Txt_num.setCursorVisible(true);
                    Txt_num.setHint("0");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        Txt_close.setOnClickListener(v -> dialog_weight.dismiss());
        Txt_desc_dialog_w.setOnClickListener(v -> dialog_weight.dismiss());

        Txt_accept_dialog_w.setOnClickListener(v -> {
            try {
                value_decimal_temp = Float.parseFloat(Txt_num.getText().toString());
            } catch (NumberFormatException e) {
                MyToast("لطفا در وارد کردن عدد وزن دقت کنید.");
                return;
            }

            // Accepts 15 to 220 inclusive and rounds to one decimal before storing. For example,
            // 70.26 → 702.6 → 703 → "70.3". Values outside the range get a separate toast for each
            // side and keep the dialog open.
            if (value_decimal_temp <= 220 && value_decimal_temp >= 15) {
                double new_num0 = value_decimal_temp * 10.0;
                new_num0 = Math.round(new_num0) / 10.0;

                Txt_weight.setText(new_num0 + " کیلوگرم");

                String new_num = String.valueOf(new_num0);

                // Stores the rounded text, so weight always has the one-decimal form that
                // String.valueOf(double) gives, such as "70.0".
                weight = new_num;

                dialog_weight.dismiss();
            } else if (value_decimal_temp > 220)
                MyToast("لطفا در وارد کردن عدد وزن دقت کنید. مقدار بیشتر از 220 کیلوگرم است.");
            else if (value_decimal_temp < 15)
                MyToast("لطفا در وارد کردن عدد وزن دقت کنید. مقدار کمتر از 15 کیلوگرم است.");

        });

        dialog_weight.show();

    }

}
