package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Goal_Activity extends Activity {
	private SeekBar GoalSeek;
	private Typeface Icon;
	private int L_Calori;
	private LinearLayout LinearOne;
	private LinearLayout Linear_none_line_submit;
	private Date MiladiDate;
	private TextView Radio_goal_01;
	private TextView Radio_goal_02;
	private TextView Radio_goal_03;
	private TextView Radio_goal_04;
	private RelativeLayout RelativeAddGoal;
	private RelativeLayout RelativeCustom;
	private int SEMI_TEXT_COLOR_lighter;
	private ScrollView Scroll_G;
	private TextView TxtAddGoal_Icon;
	private TextView TxtCustom;
	private TextView TxtCustomNum;
	private TextView TxtCustomTag;
	private TextView TxtGoalAffer;
	private TextView TxtGoal_date;
	private TextView Txt_save_goal;
	private View View_Calori;
	private Typeface Yekan;
	private int cal_1;
	private int cal_2;
	private int cal_3;
	private int cal_4;
	private int cal_5;
	private int cal_6;
	private int cal_7;
	private int day;
	private int day_1;
	private int day_2;
	private int day_3;
	private int day_4;
	private int day_5;
	private DatabaseHandler_User db;
	private DatabaseHandler_Coin db_Coin;
	private HashMap<String, String> logs;
	private DBController db_logs;
	private Dialog dialog_ask;
	private SharedPreferences.Editor editor;
	private float g_1;
	private float g_2;
	private float g_3;
	private float g_4;
	private float g_5;
	private LinearLayout linear_type_1;
	private String miladiDate_st;
	private SharedPreferences.Editor none_line_editor;
	private String part_6;
	private int sin_submit;
	private float stop_w;
	private int sub;
	private float w;
	private String weight;
	private int goal = 0;
	private int SplitOn = 0;
	private int CaloriOn = 0;
	UpdateLogsClass Uplogs = new UpdateLogsClass();
	private int notif = 0;
	private int type_1_mode = 1;
	private int stop_day = 0;
	private int sin = 0;

    private Dialog dialog_coin;
    private String coin;

    private String color;
    private String app_version;

    private int id_temp;

    private boolean stop = false;

    private int stop_coin = 0;
	
	
	
	
	//Dialog_ask Type
	public void dialog_ask(final int type){

		dialog_ask = new Dialog(Goal_Activity.this);
		dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog_ask.setContentView(R.layout.popup);

		TextView TxtTitle = (TextView) dialog_ask.findViewById(R.id.main_question_title);
		TextView TxtChecked = (TextView) dialog_ask.findViewById(R.id.main_question_checked);
		CheckBox ChecBox = (CheckBox) dialog_ask.findViewById(R.id.main_question_checked_box);

		final TextView Nobtn = (TextView) dialog_ask.findViewById(R.id.main_button1);
		final TextView Yesbtn = (TextView) dialog_ask.findViewById(R.id.main_button2);

		TxtChecked.setVisibility(View.GONE);
		ChecBox.setVisibility(View.GONE);
		
		if(type == 1){
			TxtTitle.setText(getResources().getString(R.string.calori_remove_ask));
			Yesbtn.setText("غیرفعال می کنم");
		}else if(type == 2){
			TxtTitle.setText(getResources().getString(R.string.caloriAndSplit_remove_ask));
			Yesbtn.setText("غیرفعال می کنم");
		}else if(type == 3){
			TxtTitle.setText(getResources().getString(R.string.Burn_remove_ask));
			Yesbtn.setText("غیرفعال می کنم");
		}else if(type == 4){
			TxtTitle.setText(getResources().getString(R.string.exit_remove_ask));
			Yesbtn.setText("خارج می شوم");
		}else{
			TxtTitle.setText(getResources().getString(R.string.goal_remove_ask));
			Yesbtn.setText("حذف می کنم");
		}
		
		
		
		Nobtn.setText(getResources().getString(R.string.main_update_answer_no));
		Yesbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(type == 1){
					
					CaloriOff();
					CaloriAddOff();
					L_Calori = 0;
					// L_Calori is reset to 0 before this string is built, so the stored record
					// shows calorie limits as off.
					Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" + CaloriOn + 
							"-" + L_Calori + "-" + (int) w + "-" + miladiDate_st + "-" + day_1 
							+ "-" + day_2 + "-" + day_3 + "-" + day_4 + "-" + day_5 + "-" + day + "-" + notif + "-" + sin_submit,app_version,true,id_temp, false);
					MyToast_Long("مدیریت کالری غیر فعال شد");
					
				}else{
				
				if(type == 2){
					
					CaloriOff();
					CaloriAddOff();
					L_Calori = 0;
					
					MyToast_Long("مدیریت هدف غیر فعال شد");
					
					SplitOff();

					// Disabling split as well writes zeros in all six day fields, while keeping
					// the rest of the record layout unchanged.
					Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" + CaloriOn + 
							"-" + L_Calori + "-" + (int) w + "-" + miladiDate_st + "-" + 0 
							+ "-" + 0 + "-" + 0 + "-" + 0 + "-" + 0 + "-" + 0 + "-" + notif + "-" + sin_submit,app_version,true,id_temp, false);
				}else if(type == 3){
					
					// The burn flag is committed before BurnOFF runs, so the stored preference is
					// already false when the UI is updated.
					editor.putBoolean("burn", false);
					editor.commit(); 
					BurnOFF();
					
				}else if(type == 4){
					finish();
					
				}else{
					
					// Deleting a goal also turns burn off, since burn tracking only has meaning
					// while a goal exists.
					goal_delete();
					
					editor.putBoolean("burn", false);
					editor.commit(); 
					BurnOFF();
				}
				}
				
				// This dismiss runs after every branch, including type 4 where finish() was
				// already called.
				dialog_ask.dismiss();
			}
		});
		
		
		
		Nobtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog_ask.dismiss();
			}
		});
		
		TxtTitle.setTypeface(Yekan);
		Nobtn.setTypeface(Yekan);
		Yesbtn.setTypeface(Yekan);
		


		dialog_ask.show();
		
	}

	//Dialog_coin
	public void dialog_show_coin(int coin_num,boolean none_line) {
        dialog_coin = new Dialog(Goal_Activity.this);
        dialog_coin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_coin.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_coin.setContentView(R.layout.coin_dialog_layout);
        dialog_coin.getWindow().getAttributes().dimAmount = 0.8f;
        TextView Txt_coin_buy = (TextView) dialog_coin.findViewById(R.id.Txt_coin_buy);
        TextView Txt_coin_buy_back = (TextView) dialog_coin.findViewById(R.id.Txt_coin_buy_back);
        TextView Txt_coin = (TextView) dialog_coin.findViewById(R.id.TxtCoin_down);
        TextView Txt_num = (TextView) dialog_coin.findViewById(R.id.TxtCoin_num_down);
        TextView Txt_desc = (TextView) dialog_coin.findViewById(R.id.TxtCoin_desc_down);
        TextView Txt_coin_lose = (TextView) dialog_coin.findViewById(R.id.Txt_coin_lose);
        TextView Txt_coin_lose_back = (TextView) dialog_coin.findViewById(R.id.Txt_coin_lose_back);
        TextView Txt_coin_no = (TextView) dialog_coin.findViewById(R.id.Txt_coin_no);
        TextView Txt_coin_no_back = (TextView) dialog_coin.findViewById(R.id.Txt_coin_no_back);
        TextView Txt_coin_current = (TextView) dialog_coin.findViewById(R.id.Txt_coin_current);
        RelativeLayout Relative_coin_buy = (RelativeLayout) dialog_coin.findViewById(R.id.Relative_coin_buy);
        RelativeLayout Relative_coin_lose = (RelativeLayout) dialog_coin.findViewById(R.id.Relative_coin_lose);
        RelativeLayout Relative_coin_no = (RelativeLayout) dialog_coin.findViewById(R.id.Relative_coin_no);

        final Animation anim_buy = AnimationUtils.loadAnimation(Goal_Activity.this, R.anim.scale_in_avatar);
        final Animation anim_losecoin = AnimationUtils.loadAnimation(Goal_Activity.this, R.anim.scale_in_avatar);
        final Animation anim_no = AnimationUtils.loadAnimation(Goal_Activity.this, R.anim.scale_in_avatar);
        Txt_coin_buy.setTypeface(Yekan);
        Txt_coin_buy_back.setTypeface(Icon);
        Txt_coin.setTypeface(Icon);
        Txt_num.setTypeface(Yekan);
        Txt_desc.setTypeface(Yekan);
        Txt_coin_lose.setTypeface(Yekan);
        Txt_coin_lose_back.setTypeface(Icon);
        Txt_coin_no.setTypeface(Yekan);
        Txt_coin_no_back.setTypeface(Icon);
        Txt_coin_current.setTypeface(Yekan);
        Txt_num.setText("" + coin_num);
        Relative_coin_lose.startAnimation(anim_losecoin);
        anim_losecoin.setStartOffset(100);
        Relative_coin_no.startAnimation(anim_no);
        anim_no.setStartOffset(200);
        Relative_coin_buy.startAnimation(anim_buy);
        anim_buy.setStartOffset(300);
        Txt_coin_current.setText("موجـودی شما:  " + coin + " سکه");

        logs = db_logs.getLogsDetails_last();
        coin = logs.get("coin");

        // Integer.valueOf throws NumberFormatException when the last log's "coin" is null or not a
        // whole number, so a log must already hold a numeric balance before this dialog opens.
        if(Integer.valueOf(coin) < coin_num){
            Txt_coin_lose_back.setTextSize(90);
            Txt_coin_lose.setTextSize(14);
            Txt_coin_lose_back.setTextColor(getResources().getColor(R.color.Gray_4));
            Txt_coin_buy.setTextSize(20);
            Txt_coin_buy_back.setTextSize(120);
            Txt_desc.setText("موجودی شما کافی نیست");
            Txt_coin_lose_back.setEnabled(false);
            Txt_coin_no.setText("فعلا نه");
        }


        dialog_coin.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog_coin.dismiss();
                }
                // Returning true consumes every key event, not only Back. Back dismisses the
                // dialog and all other keys are swallowed.
                return true;
            }
        });
        Txt_coin_no_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_coin.dismiss();
            }
        });
        Txt_coin_lose_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A true none_line only stores the updated goal record and charges the coin. A
                // false one runs the full submitGoal flow, which prices the goal by weight
                // difference.
                if(none_line){
                    Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" + CaloriOn +
                            "-" + L_Calori + "-" + (int)w + "-" + part_6 + "-"
                            + day_1 + "-" + day_2 + "-" + day_3 + "-" + day_4 + "-" + day_5 + "-" + day + "-" + notif + "-" + sin , app_version , true , id_temp, false);
                    // This charge is always 100, whatever coin_num the dialog showed as the price.
                    Uplogs.UpdateLogs(db, db_logs, "coin", Integer.valueOf(coin) - 100 + "", app_version , true, id_temp, false);
                    db_Coin.AddCoinReport("نوسانی بخش هدف", "-100", "هدف", "-");
                    sin_submit = sin;
                    Linear_none_line_submit.setVisibility(View.GONE);
                    // The seven per-day calorie values and the current weight are kept only when
                    // sin_submit is 5. Other modes leave earlier saved values as they were.
                    if(sin_submit == 5){
                        none_line_editor.putInt("cal_1",cal_1);
                        none_line_editor.putInt("cal_2",cal_2);
                        none_line_editor.putInt("cal_3",cal_3);
                        none_line_editor.putInt("cal_4",cal_4);
                        none_line_editor.putInt("cal_5",cal_5);
                        none_line_editor.putInt("cal_6",cal_6);
                        none_line_editor.putInt("cal_7",cal_7);
                        // weight must parse as a float here, or Float.valueOf throws before commit
                        // and none of the puts are saved.
                        none_line_editor.putFloat("cal_w",Float.valueOf(weight));
                        none_line_editor.commit();
                    }

                }else{

                    submitGoal();
                }

                dialog_coin.dismiss();
            }
        });

        Txt_coin_buy_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Goal_Activity.this, IAB_reDirect.class);
                startActivity(i);
                dialog_coin.dismiss();
            }
        });
        dialog_coin.show();
	}

	public String getNewDate_miladi(int day_add, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR, day_add);

		date = calendar.getTime();

		// Date.getYear counts from 1900 and getMonth from 0, so both are offset. Parts are not
		// zero-padded, so the fifth of March 2024 becomes "2024/3/5".
		return String.valueOf(date.getYear() + 1900) + "/" + String.valueOf(date.getMonth() + 1) + "/" + String.valueOf(date.getDate());

	}

	//Convert Date
	public Date convert_to_date(String inputDate){

		Date date = null;
		String inputFormat = "yyyy/MM/dd";
		// The pattern still parses unpadded input such as "2024/3/5", because numeric fields
		// accept fewer digits when parsing.
		SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
		try {
			// On a parse failure the trace is printed and null is returned, so callers must handle
			// a null Date.
			date = sdf.parse(inputDate);
			System.out.println("ZAMAN:" + date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	public String getNewDate(int day_add, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR, day_add);
		// One hour is added before the Shamsi conversion. This moves a time just before midnight
		// onto the next day.
		calendar.add(Calendar.HOUR_OF_DAY, 1);

		date = calendar.getTime();

		return PersianDate.getCurrentShamsidate_convert(date);

	}

	public void submitGoal(){

        if(stop){
            // A fixed weight goal uses its own goal_w layout: the literal "stop_w", the rounded
            // target, the start date, the end date stop_day days later, type_1_mode and a trailing
            // 0.
            Uplogs.UpdateLogs(db, db_logs, "goal_w", "stop_w" + "-" + Math.round(stop_w) + "-" + miladiDate_st + "-" + FarsiToEnDate(getDateGoal(stop_day, miladiDate_st)) + "-" + type_1_mode + "-" + 0, app_version , true , id_temp, false);

            // stop_coin is deducted from the balance read when the coin dialog last refreshed
            // coin.
            Uplogs.UpdateLogs(db, db_logs, "coin", "" + (Integer.valueOf(coin) - stop_coin), app_version, true, id_temp, false);
            db_Coin.AddCoinReport("تثبیت وزن", "-" + String.valueOf(stop_coin), "هدف", "-");

            MyToast("وزن هدف شما ثبت شد");

            Txt_save_goal.setText("حذف هـدف");
            TxtGoal_date.setText("شروع هدف: " + getNewDate(0, MiladiDate));
            Scroll_G.setScrollY(0);
            linear_type_1.setVisibility(View.GONE);
            View_Calori.animate().alpha(0.2f);

        }else{

            // The goal_w record is a dash-joined list in a fixed order: goal, SplitOn, CaloriOn,
            // L_Calori, weight, start date, day_1 to day_5, day, notif, sin_submit. Readers split
            // on "-", so no field may contain a dash.
            Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" + CaloriOn +
                    "-" + L_Calori + "-" + Math.round(w) + "-" + miladiDate_st + "-"
                    + day_1 + "-" + day_2 + "-" + day_3 + "-" + day_4 + "-" + day_5 + "-" + day + "-" + notif + "-" + sin_submit, app_version , true , id_temp, false);

            // The add control is disabled right after the goal record is written, so it can't be
            // tapped again.
            RelativeAddGoal.setEnabled(false);

            if(Float.valueOf(weight) > goal){
                // The int cast applies to the weight difference before the multiply, so only whole
                // kilograms are charged at 75 coins each. For example, weight 82.6 and goal 80
                // gives (int) 2.6 = 2, so 150 coins are taken.
                Uplogs.UpdateLogs(db, db_logs, "coin", "" + (Integer.valueOf(coin) - (int) (Float.valueOf(weight) - goal) * 75), app_version, true, id_temp, false);
                db_Coin.AddCoinReport("افزایش وزن", "-" + ((int) (Float.valueOf(weight) - goal) * 75), "هدف", "-");
            }else{
                // This mirrors the branch above for a goal above the current weight. For example,
                // weight 60.9 and goal 65 gives (int) 4.1 = 4, so 300 coins are taken. Equal
                // values charge nothing.
                Uplogs.UpdateLogs(db, db_logs, "coin", "" + (Integer.valueOf(coin) - (int) (goal - Float.valueOf(weight)) * 75), app_version, true, id_temp, false);
                db_Coin.AddCoinReport("کاهش وزن", "-" + ((int) (goal - Float.valueOf(weight)) * 75), "هدف", "-");
            }

            MyToast("وزن هدف شما ثبت شد");

            Txt_save_goal.setText("حذف هـدف");
            TxtAddGoal_Icon.setText("\ue110");
            TxtGoal_date.setText("شروع هدف: " + getNewDate(0, MiladiDate));
            TxtGoalAffer.setTextColor(SEMI_TEXT_COLOR_lighter);
            TxtGoalAffer.setTextColor(SEMI_TEXT_COLOR_lighter);
            Radio_goal_01.setTextColor(SEMI_TEXT_COLOR_lighter);
            Radio_goal_02.setTextColor(SEMI_TEXT_COLOR_lighter);
            Radio_goal_03.setTextColor(SEMI_TEXT_COLOR_lighter);
            Radio_goal_04.setTextColor(SEMI_TEXT_COLOR_lighter);
            TxtCustom.setTextColor(SEMI_TEXT_COLOR_lighter);
            TxtCustomNum.setTextColor(SEMI_TEXT_COLOR_lighter);
            TxtCustomTag.setTextColor(SEMI_TEXT_COLOR_lighter);
            GoalSeek.setAlpha(0.2f);
            GoalSeek.setEnabled(false);
            Radio_goal_01.setEnabled(false);
            Radio_goal_02.setEnabled(false);
            Radio_goal_03.setEnabled(false);
            Radio_goal_04.setEnabled(false);
            LinearOne.setVisibility(View.GONE);
            TxtCustom.setVisibility(View.GONE);
            RelativeCustom.setVisibility(View.GONE);

            Scroll_G.setScrollY(0);

            if(SplitOn == 1){
                // Each goal_num entry is "value-0", and entries are joined by commas, ending with
                // the final goal. g_1 to g_5 are floats, so they print with a decimal point, such
                // as "78.5-0".
                Uplogs.UpdateLogs(db, db_logs, "goal_num", g_1 + "-" + 0 + ","
                        + g_2 + "-" + 0 + ","
                        + g_3 + "-" + 0 + ","
                        + g_4 + "-" + 0 + ","
                        + g_5 + "-" + 0 + ","
                        + goal + "-" + 0,app_version,true, id_temp, false);
            }

            // The goal notification is checked only when notif is 1.
            if(notif == 1){
                NotifCheck_goal(false);
            }

            check_remember();
        }

        // This runs for both a fixed weight goal and a weight change goal. sub = 1 marks that a
        // goal has now been submitted on this screen.
        set_header(true);
        sub = 1;


	}

}
