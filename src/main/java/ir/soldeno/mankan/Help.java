/*
 * Shows a support screen with five contact channels and a tutorial link, each channel faded until
 * a SupportStatusManager reports it as on. onCreate binds views and fonts, fades every channel,
 * applies the status bar theme, creates the progress dialog and only then calls
 * checkOnlineSupport, which hands that dialog to the manager. On completion the manager's flags
 * are copied into this activity's fields and checkSupport brightens the enabled channels. Click
 * listeners read the same fields at tap time, so a tap before completion sees the starting values.
 * Intent extras register, login and ticket choose the header text and can switch SMS on.
 */
package ir.soldeno.mankan;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.SupportStatusManager;
import ir.soldeno.mankan.mana.MainActivity_mana;

public class Help extends AppCompatActivity {

    private TextView TxtBack, TxtSetting, TxtInfo, Txt_Tutorial, Txt_desc_header_help,
            Txt_telegram_icon, Txt_telegram_title,Txt_support_title,Txt_sms_icon,Txt_sms_title,
            Txt_email_icon,Txt_email_title,Txt_whatsapp_icon, Txt_whatsapp_title, Txt_ticket_icon, Txt_ticket_title;
    private RelativeLayout RelativeBase,Relative_email,Relative_telegram,Relative_whatsapp,Relative_sms;
    private ProgressDialog prgDialog;
    private ScrollView scroll_help_lis;
    private Typeface typeface, typeface_Bold, typeface_Medium, Icon;
    private Dialog dialog_info;
    /**
     * Read from the launching intent's extras, defaulting to false; either one being true switches
     * SMS on and replaces the header text.
     */
    private boolean register, login;
    /**
     * Boxed and defaulting to true when the extra is absent. False selects the no-ticket header,
     * which wins over the register and login text because it is checked last.
     */
    private Boolean ticketStatus;
    private String TAG = "HelpPage";
    private String tutorial_URL = "https://www.helpcenter.example/app/tutorial/";
    /**
     * Every channel starts off, so until onCompleted copies real values, taps show the unavailable
     * toast. SMS is the exception when register or login is set.
     */
    private Boolean telegramOn = false, smsOn = false, emailOn = false, whatsappOn = false, ticketOn = false;
    private SupportStatusManager manager;
    private FontCalculator fontCalc = new FontCalculator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_layout);

        Intent intent = getIntent();
        if (intent != null) {
            register = intent.getBooleanExtra("register", false);
            login = intent.getBooleanExtra("login", false);
            ticketStatus = intent.getBooleanExtra("ticket", true);
        }

        TxtBack = (TextView) findViewById(R.id.TxtBack);
        TxtSetting = (TextView) findViewById(R.id.TxtSetting);
        TxtInfo = (TextView) findViewById(R.id.TxtInfo);
        // Settings and info are hidden on this screen; INVISIBLE rather than GONE keeps their
        // space in the header.
        TxtSetting.setVisibility(View.INVISIBLE);
        TxtInfo.setVisibility(View.INVISIBLE);
        Txt_telegram_icon = (TextView) findViewById(R.id.Txt_telegram_icon);
        Txt_telegram_title = (TextView) findViewById(R.id.Txt_telegram_title);
        Txt_whatsapp_icon = (TextView) findViewById(R.id.Txt_WhatsApp_icon);
        Txt_whatsapp_title = (TextView) findViewById(R.id.Txt_WhatsApp_title);
        Txt_support_title = (TextView) findViewById(R.id.Txt_support_title);
        Txt_sms_icon = (TextView) findViewById(R.id.Txt_sms_icon);
        Txt_sms_title = (TextView) findViewById(R.id.Txt_sms_title);
        Txt_email_icon = (TextView) findViewById(R.id.Txt_email_icon);
        Txt_email_title = (TextView) findViewById(R.id.Txt_email_title);
        Txt_ticket_icon = (TextView) findViewById(R.id.Txt_ticket_icon);
        Txt_ticket_title = (TextView) findViewById(R.id.Txt_ticket_title);
        Txt_Tutorial = (TextView) findViewById(R.id.Txt_Tutorial);
        Relative_email = (RelativeLayout) findViewById(R.id.Relative_email);
        Relative_telegram = (RelativeLayout) findViewById(R.id.Relative_telegram);
        Relative_whatsapp = (RelativeLayout) findViewById(R.id.Relative_WhatsApp);
        Relative_sms = (RelativeLayout) findViewById(R.id.Relative_sms);
        RelativeBase = (RelativeLayout) findViewById(R.id.RelativeBase);
        scroll_help_lis = (ScrollView) findViewById(R.id.scroll_help_lis);
        Txt_desc_header_help = (TextView) findViewById(R.id.Txt_header_help);

        typeface = fontCalc.typeface();
        typeface_Medium=fontCalc.typeface_Medium();
        typeface_Bold=fontCalc.typeface_Bold();
        Icon=fontCalc.icon();

        TxtBack.setTypeface(Icon);
        Txt_desc_header_help.setTypeface(typeface_Medium);
        Txt_telegram_icon.setTypeface(Icon);
        Txt_telegram_title.setTypeface(typeface_Bold);
        Txt_support_title.setTypeface(typeface_Medium);
        Txt_sms_icon.setTypeface(Icon);
        Txt_sms_title.setTypeface(typeface_Bold);
        Txt_email_icon.setTypeface(Icon);
        Txt_email_title.setTypeface(typeface_Bold);
        Txt_whatsapp_icon.setTypeface(Icon);
        Txt_whatsapp_title.setTypeface(typeface_Bold);
        Txt_ticket_title.setTypeface(typeface_Bold);
        Txt_ticket_icon.setTypeface(Icon);
        Txt_Tutorial.setTypeface(typeface_Bold);

        // All five channels start at 0.4 alpha as the disabled look; checkSupport raises a channel
        // to 1 once its flag is true.
        Txt_telegram_icon.setAlpha(0.4f);
        Txt_telegram_title.setAlpha(0.4f);

        Txt_sms_icon.setAlpha(0.4f);
        Txt_sms_title.setAlpha(0.4f);

        Txt_email_icon.setAlpha(0.4f);
        Txt_email_title.setAlpha(0.4f);

        Txt_whatsapp_icon.setAlpha(0.4f);
        Txt_whatsapp_title.setAlpha(0.4f);

        Txt_ticket_icon.setAlpha(0.4f);
        Txt_ticket_title.setAlpha(0.4f);

        //--------------> set theme
        setTheme();

        //-------------> loading dialog
        prgDialog = new ProgressDialog(Help.this);
        // Created before checkOnlineSupport because the manager receives this dialog in its
        // constructor. Cancelable, so a back press can close it during a slow check.
        prgDialog.setMessage("لطفا کمی صبر کنید ...");
        prgDialog.setCancelable(true);

        //-------------> check online support status
        checkOnlineSupport();

        //-------------> check request page
        if (register) {
            // SMS is switched on here after the status check has started. onCompleted also assigns
            // smsOn from the manager, so whichever assignment runs last decides. Setting it here
            // does not brighten the SMS views, which change only in checkSupport.
            Txt_desc_header_help.setText(getResources().getString(R.string.help_desc_header_register));
            smsOn = true;
        }
        if (login) {
            Txt_desc_header_help.setText(getResources().getString(R.string.help_desc_header_login));
            smsOn = true;
        }
        if (!ticketStatus) {
            Txt_desc_header_help.setText(getResources().getString(R.string.help_desc_header_no_ticket));
        }

        //-------------> click listener
        Txt_telegram_icon.setOnClickListener(v -> {
            // Each icon plays the same press animation before acting, whether or not its channel
            // is available.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_telegram_icon.startAnimation(animation);
            // The flag is read at tap time, so the outcome depends on whether the status check has
            // finished.
            if (telegramOn) {
                try {
                    // Starting the view intent can throw ActivityNotFoundException when no app
                    // handles the link; the catch turns that into the error toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/examplesupport")));
                } catch (Exception e) {
                    MyToast_Long("خطایی رخ داده است");
                }
            } else {
                MyToast_Long("این ارتباط موقتا در دسترس نیست");
            }
        });

        Txt_whatsapp_icon.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_whatsapp_icon.startAnimation(animation);
            if (whatsappOn) {
                try {
                    // openWhatsApp catches its own exceptions, so a failed launch is only logged
                    // there and reaches neither toast in this listener.
                    openWhatsApp();
                } catch (Exception e) {
                    MyToast_Long("خطایی رخ داده است");
                }
            } else {
                MyToast_Long("این ارتباط موقتا در دسترس نیست");
            }
        });

        Txt_sms_icon.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_sms_icon.startAnimation(animation);
            if (smsOn) {
                try {
                    // ACTION_SENDTO with an smsto URI opens a messaging app addressed to that
                    // number; nothing is sent until the user sends it there.
                    Uri uri = Uri.parse("smsto:09000000000");
                    startActivity(new Intent(Intent.ACTION_SENDTO, uri));

                } catch (Exception e) {
                    MyToast_Long("خطایی رخ داده است");
                }
            } else {
                MyToast_Long("این ارتباط موقتا در دسترس نیست");
            }
        });

        Txt_email_icon.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_email_icon.startAnimation(animation);
            if (emailOn) {
                try {
                    // A mailto URI built with fromParts limits the chooser to apps handling
                    // mailto, and the subject is prefilled through EXTRA_SUBJECT.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "درخواست پشتیبانی");
                    startActivity(Intent.createChooser(emailIntent, "انتخاب برنامه ارسال ایمیل:"));

                } catch (Exception e) {
                    MyToast_Long("خطایی رخ داده است");
                }
            } else {
                MyToast_Long("این ارتباط موقتا در دسترس نیست");
            }
        });

        Txt_ticket_icon.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_ticket_icon.startAnimation(animation);
            // Tickets open an in-app activity rather than an external link, so this branch has no
            // try/catch.
            if (ticketOn){
                Intent intent1 = new Intent(Help.this, MainActivity_mana.class);
                startActivity(intent1);
            }else{
                MyToast_Long("این ارتباط موقتا در دسترس نیست");
            }
        });

        Txt_Tutorial.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_Tutorial.startAnimation(animation);
            // The tutorial link is offered regardless of any support flag.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(tutorial_URL));
            startActivity(i);
        });

        TxtBack.setOnClickListener(v -> finish());

    }

    //---------------------> show Dialog Info
    public void dialog_show_info(String desc) {
        dialog_info = new Dialog(Help.this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);

        TextView Txt_desc_help, Txt_help_ok_Icon, Txt_help_ok_back;

        Txt_desc_help = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        Txt_help_ok_Icon = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        Txt_help_ok_back = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);

        Txt_desc_help.setTypeface(typeface_Medium);
        Txt_help_ok_Icon.setTypeface(typeface_Bold);
        Txt_help_ok_back.setTypeface(Icon);

        Txt_desc_help.setText(desc);

        Txt_help_ok_back.setOnClickListener(v -> dialog_info.dismiss());

        dialog_info.show();
    }

    //---------------------> Message Toast
    public void MyToast_Long(String txt) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView textView = (TextView) layout.findViewById(R.id.text);
        textView.setText(txt);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        textView.setTypeface(typeface);
        textView.setTextSize(13);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    //---------------------> open whatsApp
    public void openWhatsApp(){
        try {
            Intent sendIntent = new Intent("android.intent.action.VIEW");
            sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+989000000000&text=درخواست پشتیبانی"));
            startActivity(sendIntent);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    //----------------> check online support issue
    public void checkOnlineSupport(){
        manager = new SupportStatusManager(prgDialog, register, login, new SupportStatusManager.SupportStatusListener() {
            @Override
            public void onCompleted() {
                // Copies all five flags, including smsOn, so the manager's value replaces any
                // value set from register or login.
                telegramOn = manager.telegramOn;
                ticketOn = manager.ticketOn;
                smsOn = manager.smsOn;
                emailOn = manager.emailOn;
                whatsappOn = manager.whatsappOn;

                checkSupport();
            }

            // On error nothing changes: the channels keep their starting flags and stay faded.
            @Override
            public void onError() {

            }
        });
        manager.syncSQLiteMySQLDB_support_status();
    }

    //---------------------> check support
    private void checkSupport() {
        if (telegramOn) {
            Txt_telegram_icon.setAlpha(1f);
            Txt_telegram_title.setAlpha(1f);
        }
        if (smsOn) {
            Txt_sms_icon.setAlpha(1f);
            Txt_sms_title.setAlpha(1f);
        }
        if (emailOn) {
            Txt_email_icon.setAlpha(1f);
            Txt_email_title.setAlpha(1f);
        } else {
            Txt_email_icon.setAlpha(0.4f);
            Txt_email_title.setAlpha(0.4f);
        }
        if (whatsappOn) {
            Txt_whatsapp_icon.setAlpha(1f);
            Txt_whatsapp_title.setAlpha(1f);
        }
        if (ticketOn) {
            Txt_ticket_icon.setAlpha(1f);
            Txt_ticket_title.setAlpha(1f);
        }
    }

    //----------------> set theme
    private void setTheme(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean LightTheme = prefs.getBoolean("light_theme", false);
        if (LightTheme) {
            ColorStatusBar color = new ColorStatusBar();
            color.darkenStatusBar(this, R.color.white);
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            ColorStatusBar color = new ColorStatusBar();
            color.darkenStatusBar(this, R.color.Gray_7_1);
        }
    }
}
