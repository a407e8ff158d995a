package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import ir.soldeno.mankan.R;
import java.util.Date;

/**
 * This screen shows a weight-goal plan split into up to five intermediate stages plus the final
 * goal. Each stage has a week count and a target date, and once a stage's date has passed, the
 * weight recorded on that date is checked against the stage goal.
 */
public class Goal_Activity extends Activity {

	private String part_6, ShamsiDate, g_date_1, g_date_2, g_date_3, g_date_4, g_date_5, g_date_6;
	private int TEXT_COLOR, SEMI_TEXT_COLOR_lighter, gCount, day_1, day_2, day_3, day_4, day_5, day, goal = 0, L_Calori, sub;
	private float L_weight, w, g_1, g_2, g_3, g_4, g_5;
	private Date MiladiDate;
	private TextView TxtCalori_Title, TxtCalori_Desc, TxtSum_w, TxtOk, TxtSum_w_1, TxtOk_1, TxtSum_w_2, TxtOk_2, TxtSum_w_3, TxtOk_3, TxtSum_w_4, TxtOk_4,
	TxtCaloriGoal_num, TxtCaloriGoal_date, TxtCaloriGoal_num_2, TxtCaloriGoal_date_2, TxtCaloriGoal_num_3, TxtCaloriGoal_date_3, TxtCaloriGoal_num_4,
	TxtCaloriGoal_date_4, TxtCaloriGoal_num_5, TxtCaloriGoal_date_5, TxtCaloriGoal_num_6, TxtCaloriGoal_date_6, Txt_week_remember, Txt_week_remember_2,
	Txt_week_remember_3, Txt_week_remember_4, Txt_week_remember_5, Txt_week_remember_6;

	/**
	 * This recomputes the week counts and target dates for each goal stage from the current weight
	 * w, the intermediate goals g_1 to g_5 and the final goal, at L_Calori per day. It fills the
	 * text views and the g_date_* fields. The preconditions are that L_Calori is non-zero and that
	 * part_6 is not null.
	 */
	@SuppressWarnings("deprecation")
	public void CaloriUpdate(){              // calculate Calori

		// L_weight is the remaining change from the current weight w to the final goal. Positive
		// means weight to lose and negative means weight to gain. The sign picks the branch below,
		// and every count is built so that it comes out non-negative.
		L_weight = w - goal;
		int calori = L_Calori;
		// These are fields that keep their values between calls, so they are reset here. Cases
		// with a smaller gCount leave the higher day_k at 0. The later weight lookups and date
		// checks read all five, and they rely on those zeros rather than on values left over from
		// an earlier call.
		day = 0; day_1 = 0; day_2 = 0; day_3 = 0; day_4 = 0; day_5 = 0;

		int NOW_CALORI_perWeek_1, NOW_CALORI_perWeek_2, NOW_CALORI_perWeek_3, NOW_CALORI_perWeek_4, NOW_CALORI_perWeek_5, NOW_CALORI_perWeek;

		// The goal is above the current weight. Each difference is negated so the week counts stay
		// positive in the "increase" wording.
		if (L_weight < 0) {
			// calori must not be zero. All of these are int divisions, so a zero L_Calori throws
			// ArithmeticException before any text is set. The cast here covers the whole product,
			// so fractional kilos still count. For example, L_weight -4.6 with calori 500 gives
			// (int)4600.0 / 500 = 9 weeks.
			int weekNum = (int)(-L_weight * 1000) / calori;
			// The cast binds only to the negated difference, before the "* 1000". Fractional kilos
			// are therefore dropped before dividing. With w 80.0, g_1 83.6 and calori 500, the
			// result is (int)3.6 = 3, then 3000 / 500 = 6 weeks. Each stage counts the weeks from
			// the previous stage's goal to the next one.
			NOW_CALORI_perWeek_1 = (int)- (w - g_1) * 1000 / calori;
			NOW_CALORI_perWeek_2 = (int)- (g_1 - g_2) * 1000 / calori;
			NOW_CALORI_perWeek_3 = (int)- (g_2 - g_3) * 1000 / calori;
			NOW_CALORI_perWeek_4 = (int)- (g_3 - g_4) * 1000 / calori;
			NOW_CALORI_perWeek_5 = (int)- (g_4 - g_5) * 1000 / calori;
			// This truncates the same way as the stage counts, so it can be lower than weekNum,
			// which is shown in the text. With L_weight -4.6 and calori 500, it gives 4 * 1000 /
			// 500 = 8 weeks, while weekNum is 9.
			NOW_CALORI_perWeek = (int)-L_weight * 1000 / calori;

			// The total span in days is used for the final goal date. For example, 8 weeks gives
			// day = 56.
			day = NOW_CALORI_perWeek * 7;

			// The target date in this sentence comes from day, which uses the truncated week
			// count, and not from weekNum.
			TxtCalori_Desc.setText("شما با افزایش " + L_Calori + " کالری در روز می توانید " + Math.round(-L_weight) +
					" کیلوگرم کمبود وزن خود را در " + weekNum + " هفته، یعنی تا تاریخ " +getPersianDate(convert_to_date(getDateGoal(day))) + " افزایش دهید");

			TxtCalori_Title.setText("میزان افزایش کالری روزانه:");

		} else {
			// The cast covers the whole product here as well. With L_weight 4.6 and calori 500,
			// this gives 9 weeks.
			int weekNum = (int)(L_weight * 1000) / calori;

			// This mirrors the gain branch without the negation. The cast truncates the kilo
			// difference first. With w 90.0, g_1 87.5 and calori 500, it gives (int)2.5 = 2, then
			// 2000 / 500 = 4 weeks.
			NOW_CALORI_perWeek_1 = (int)(w - g_1) * 1000 / calori;
			NOW_CALORI_perWeek_2 = (int)(g_1 - g_2) * 1000 / calori;
			NOW_CALORI_perWeek_3 = (int)(g_2 - g_3) * 1000 / calori;
			NOW_CALORI_perWeek_4 = (int)(g_3 - g_4) * 1000 / calori;
			NOW_CALORI_perWeek_5 = (int)(g_4 - g_5) * 1000 / calori;
			// The total is truncated before "* 1000", just like the stage counts, so the stage
			// sums below line up with this unit.
			NOW_CALORI_perWeek = (int)L_weight * 1000 / calori;

			day = NOW_CALORI_perWeek * 7;

			TxtCalori_Desc.setText("شما با کاهش " + L_Calori + " کالری در روز می توانید " + Math.round(L_weight) +
					" کیلوگرم اضافه وزن خود را در " + weekNum + " هفته، یعنی تا تاریخ " +getPersianDate(convert_to_date(getDateGoal(day))) + " کاهش دهید");

			TxtCalori_Title.setText("میزان کاهش کالری روزانه:");
		}

		// no start date saved yet: count from MiladiDate, otherwise from the date in part_6
		if (part_6.equalsIgnoreCase("0")) {

			// gCount is the number of intermediate goals in use, 0 to 5. Each case fills that many
			// stage rows and puts "--" placeholders in the rest. Row 6 always holds the final
			// goal. Any other value matches no case, and all rows keep their previous text.
			switch (gCount){
			case 0:
				TxtCaloriGoal_num.setText("--");
				TxtCaloriGoal_date_2.setText("--/--/--");
				TxtCaloriGoal_num_2.setText("--");
				TxtCaloriGoal_date_3.setText("--/--/--");
				TxtCaloriGoal_num_3.setText("--");
				TxtCaloriGoal_date_4.setText("--/--/--");
				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_date_5.setText("--/--/--");
				TxtCaloriGoal_num_5.setText("--");

				// With no intermediate goals, the whole span belongs to the final row.
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek));
				TxtCaloriGoal_date.setText("--/--/--");
				// The displayed date and the g_date_* string are both derived from the same day
				// offset and the same start date. The g_date_* copy uses the getNewDate_miladi
				// form and is kept in a field after this method returns.
				TxtCaloriGoal_date_6.setText(getNewDate(day, MiladiDate));

				TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR); TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori)); 

				g_date_6 = getNewDate_miladi(day, MiladiDate);

				// The reminder views for a row are shown only when sub is 1, and only for rows
				// that hold a date. This method never hides them again.
				if (sub == 1){
					Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember_6.setEnabled(true);
				}

				break;

			case 1:
				// Stage dates are cumulative offsets from the start date, counted in whole weeks.
				// With perWeek_1 = 3, day_1 = 21.
				day_1 = NOW_CALORI_perWeek_1 * 7;

				TxtCaloriGoal_num_2.setText("--");
				TxtCaloriGoal_num_3.setText("--");
				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_num_5.setText("--");

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				// The final row shows only the weeks left after the intermediate stages. For
				// example, a total of 8 weeks with a first stage of 3 weeks leaves 5.
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - NOW_CALORI_perWeek_1));

				TxtCaloriGoal_date_2.setText("--/--/--"); 
				TxtCaloriGoal_date_3.setText("--/--/--"); 
				TxtCaloriGoal_date_4.setText("--/--/--");
				TxtCaloriGoal_date_5.setText("--/--/--");

				TxtCaloriGoal_date.setText(getNewDate(day_1, MiladiDate)); 
				TxtCaloriGoal_date_6.setText(getNewDate(day, MiladiDate));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);
				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, MiladiDate); 
				g_date_6 = getNewDate_miladi(day, MiladiDate);

				if (sub == 1) {
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}
				break;

			case 2:
				// Each stage date adds the previous stages' weeks. With perWeek_1 = 3 and
				// perWeek_2 = 2, day_1 = 21 and day_2 = (3 + 2) * 7 = 35.
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2));
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2)));

				TxtCaloriGoal_date_3.setText("--/--/--"); 
				TxtCaloriGoal_date_4.setText("--/--/--");
				TxtCaloriGoal_date_5.setText("--/--/--");
				TxtCaloriGoal_num_3.setText("--"); 
				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_num_5.setText("--");

				TxtCaloriGoal_date.setText(getNewDate(day_1, MiladiDate)); 
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, MiladiDate)); 
				TxtCaloriGoal_date_6.setText(getNewDate(day, MiladiDate));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);
				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, MiladiDate); 
				g_date_2 = getNewDate_miladi(day_2, MiladiDate);
				g_date_6 = getNewDate_miladi(day, MiladiDate);

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}
				break;

			case 3:
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2) * 7;
				day_3 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2));
				TxtCaloriGoal_num_3.setText(String.valueOf(NOW_CALORI_perWeek_3));
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3)));

				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_num_5.setText("--");

				TxtCaloriGoal_date.setText(getNewDate(day_1, MiladiDate)); 
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, MiladiDate)); 
				TxtCaloriGoal_date_3.setText(getNewDate(day_3, MiladiDate)); 
				TxtCaloriGoal_date_4.setText("--/--/--");
				TxtCaloriGoal_date_6.setText(getNewDate(day, MiladiDate));
				TxtCaloriGoal_date_5.setText("--/--/--");

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_3.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);
				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_3.setTextColor(getResources().getColor(R.color.green_calori));
				TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, MiladiDate); 
				g_date_2 = getNewDate_miladi(day_2, MiladiDate);
				g_date_3 = getNewDate_miladi(day_3, MiladiDate);
				g_date_6 = getNewDate_miladi(day, MiladiDate);

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); Txt_week_remember_3.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_3.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}
				break;

			case 4:
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2) * 7;
				day_3 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3) * 7; day_4 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2));
				TxtCaloriGoal_num_3.setText(String.valueOf(NOW_CALORI_perWeek_3));
				TxtCaloriGoal_num_4.setText(String.valueOf(NOW_CALORI_perWeek_4));
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4)));

				TxtCaloriGoal_num_5.setText("--");

				TxtCaloriGoal_date.setText(getNewDate(day_1, MiladiDate)); 
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, MiladiDate)); 
				TxtCaloriGoal_date_3.setText(getNewDate(day_3, MiladiDate)); 
				TxtCaloriGoal_date_4.setText(getNewDate(day_4, MiladiDate)); 
				TxtCaloriGoal_date_6.setText(getNewDate(day, MiladiDate));
				TxtCaloriGoal_date_5.setText("--/--/--");

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_3.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_4.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);
				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_3.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_4.setTextColor(getResources().getColor(R.color.green_calori));
				TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, MiladiDate); g_date_2 = getNewDate_miladi(day_2, MiladiDate);
				g_date_3 = getNewDate_miladi(day_3, MiladiDate); g_date_4 = getNewDate_miladi(day_4, MiladiDate);
				g_date_6 = getNewDate_miladi(day, MiladiDate);

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); Txt_week_remember_3.setVisibility(View.VISIBLE); 
					Txt_week_remember_4.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_3.setEnabled(true); 
					Txt_week_remember_4.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}
				break;

			case 5:
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 ) * 7;
				day_3 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3) * 7; day_4 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4) * 7;
				day_5 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4 + NOW_CALORI_perWeek_5) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2));
				TxtCaloriGoal_num_3.setText(String.valueOf(NOW_CALORI_perWeek_3));
				TxtCaloriGoal_num_4.setText(String.valueOf(NOW_CALORI_perWeek_4));
				TxtCaloriGoal_num_5.setText(String.valueOf(NOW_CALORI_perWeek_5));
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4 + NOW_CALORI_perWeek_5)));

				TxtCaloriGoal_date.setText(getNewDate(day_1, MiladiDate)); 
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, MiladiDate)); 
				TxtCaloriGoal_date_3.setText(getNewDate(day_3, MiladiDate)); 
				TxtCaloriGoal_date_4.setText(getNewDate(day_4, MiladiDate)); 
				TxtCaloriGoal_date_5.setText(getNewDate(day_5, MiladiDate));
				TxtCaloriGoal_date_6.setText(getNewDate(day, MiladiDate));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_3.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_4.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_5.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);
				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_3.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_4.setTextColor(getResources().getColor(R.color.green_calori));
				TxtCaloriGoal_num_5.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, MiladiDate); g_date_2 = getNewDate_miladi(day_2, MiladiDate);
				g_date_3 = getNewDate_miladi(day_3, MiladiDate); g_date_4 = getNewDate_miladi(day_4, MiladiDate);
				g_date_5 = getNewDate_miladi(day_5, MiladiDate); g_date_6 = getNewDate_miladi(day, MiladiDate);

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); 
					Txt_week_remember_3.setVisibility(View.VISIBLE); Txt_week_remember_4.setVisibility(View.VISIBLE); 
					Txt_week_remember_5.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_3.setEnabled(true); 
					Txt_week_remember_4.setEnabled(true); Txt_week_remember_5.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}
				break;

			// An out-of-range gCount leaves every row and every g_date_* field as it was.
			default:
				break;
			}

		} else {

			// This has the same row layout as above, but every date is offset from the start date
			// stored in part_6 instead of from MiladiDate. So convert_to_date must be able to
			// parse part_6 whenever it is not "0".
			switch (gCount){
			case 0:
				TxtCaloriGoal_num.setText("--");
				TxtCaloriGoal_num_2.setText("--");
				TxtCaloriGoal_num_3.setText("--");
				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_num_5.setText("--");
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek));

				TxtCaloriGoal_date.setText("--/--/--");
				TxtCaloriGoal_date_2.setText("--/--/--");
				TxtCaloriGoal_date_3.setText("--/--/--");
				TxtCaloriGoal_date_4.setText("--/--/--");
				TxtCaloriGoal_date_5.setText("--/--/--");
				// part_6 is converted again on each use. Every date in this branch is relative to
				// that saved start, not to today.
				TxtCaloriGoal_date_6.setText(getNewDate(day, convert_to_date(part_6)));

				TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR); TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori)); 

				g_date_6 = getNewDate_miladi(day, convert_to_date(part_6));

				if (sub == 1){
					Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember_6.setEnabled(true);
				}

				break;

			case 1:
				day_1 = NOW_CALORI_perWeek_1 * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText("--");
				TxtCaloriGoal_num_3.setText("--");
				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_num_5.setText("--");
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - NOW_CALORI_perWeek_1));

				TxtCaloriGoal_date.setText(getNewDate(day_1, convert_to_date(part_6)));
				TxtCaloriGoal_date_2.setText("--/--/--");
				TxtCaloriGoal_date_3.setText("--/--/--");
				TxtCaloriGoal_date_4.setText("--/--/--");
				TxtCaloriGoal_date_5.setText("--/--/--");
				TxtCaloriGoal_date_6.setText(getNewDate(day, convert_to_date(part_6)));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);
				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, convert_to_date(part_6));
				g_date_6 = getNewDate_miladi(day, convert_to_date(part_6));

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}

				break;

			case 2:
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2));
				TxtCaloriGoal_num_3.setText("--"); 
				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_num_5.setText("--");
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2)));

				TxtCaloriGoal_date.setText(getNewDate(day_1, convert_to_date(part_6)));
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, convert_to_date(part_6)));
				TxtCaloriGoal_date_3.setText("--/--/--");
				TxtCaloriGoal_date_4.setText("--/--/--"); 
				TxtCaloriGoal_date_5.setText("--/--/--");
				TxtCaloriGoal_date_6.setText(getNewDate(day, convert_to_date(part_6)));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);
				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori));
				TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, convert_to_date(part_6)); g_date_2 = getNewDate_miladi(day_2, convert_to_date(part_6));
				g_date_6 = getNewDate_miladi(day, convert_to_date(part_6));

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}

				break;

			case 3:
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2) * 7;
				day_3 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2)); 
				TxtCaloriGoal_num_3.setText(String.valueOf(NOW_CALORI_perWeek_3));
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3)));

				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_num_5.setText("--");

				TxtCaloriGoal_date.setText(getNewDate(day_1, convert_to_date(part_6))); 
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, convert_to_date(part_6))); 
				TxtCaloriGoal_date_3.setText(getNewDate(day_3, convert_to_date(part_6))); 
				TxtCaloriGoal_date_4.setText("--/--/--");
				TxtCaloriGoal_date_5.setText("--/--/--"); 
				TxtCaloriGoal_date_6.setText(getNewDate(day, convert_to_date(part_6)));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_3.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);

				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_3.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, convert_to_date(part_6)); g_date_2 = getNewDate_miladi(day_2, convert_to_date(part_6));
				g_date_3 = getNewDate_miladi(day_3, convert_to_date(part_6));
				g_date_6 = getNewDate_miladi(day, convert_to_date(part_6));

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); Txt_week_remember_3.setVisibility(View.VISIBLE); 
					Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_3.setEnabled(true); 
					Txt_week_remember_6.setEnabled(true);
				}

				break;

			case 4:
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2) * 7;
				day_3 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3) * 7; day_4 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2));
				TxtCaloriGoal_num_3.setText(String.valueOf(NOW_CALORI_perWeek_3));
				TxtCaloriGoal_num_4.setText(String.valueOf(NOW_CALORI_perWeek_4));
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4)));

				TxtCaloriGoal_num_5.setText("--");

				TxtCaloriGoal_date.setText(getNewDate(day_1, convert_to_date(part_6))); 
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, convert_to_date(part_6))); 
				TxtCaloriGoal_date_3.setText(getNewDate(day_3, convert_to_date(part_6))); 
				TxtCaloriGoal_date_4.setText(getNewDate(day_4, convert_to_date(part_6)));  
				TxtCaloriGoal_date_5.setText("--/--/--");
				TxtCaloriGoal_date_6.setText(getNewDate(day, convert_to_date(part_6)));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_3.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_4.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);

				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_3.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_4.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, convert_to_date(part_6)); g_date_2 = getNewDate_miladi(day_2, convert_to_date(part_6));
				g_date_3 = getNewDate_miladi(day_3, convert_to_date(part_6)); g_date_4 = getNewDate_miladi(day_4, convert_to_date(part_6));
				g_date_6 = getNewDate_miladi(day, convert_to_date(part_6));

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); Txt_week_remember_3.setVisibility(View.VISIBLE); 
					Txt_week_remember_4.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_3.setEnabled(true); 
					Txt_week_remember_4.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}

				break;

			case 5:
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 ) * 7;
				day_3 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3) * 7; day_4 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4) * 7;
				day_5 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4 + NOW_CALORI_perWeek_5) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2));
				TxtCaloriGoal_num_3.setText(String.valueOf(NOW_CALORI_perWeek_3));
				TxtCaloriGoal_num_4.setText(String.valueOf(NOW_CALORI_perWeek_4));
				TxtCaloriGoal_num_5.setText(String.valueOf(NOW_CALORI_perWeek_5));
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4 + NOW_CALORI_perWeek_5)));

				TxtCaloriGoal_date.setText(getNewDate(day_1, convert_to_date(part_6))); 
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, convert_to_date(part_6))); 
				TxtCaloriGoal_date_3.setText(getNewDate(day_3, convert_to_date(part_6))); 
				TxtCaloriGoal_date_4.setText(getNewDate(day_4, convert_to_date(part_6))); 
				TxtCaloriGoal_date_5.setText(getNewDate(day_5, convert_to_date(part_6)));
				TxtCaloriGoal_date_6.setText(getNewDate(day, convert_to_date(part_6)));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_3.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_4.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_5.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);

				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_3.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_4.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_5.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, convert_to_date(part_6)); g_date_2 = getNewDate_miladi(day_2, convert_to_date(part_6));
				g_date_3 = getNewDate_miladi(day_3, convert_to_date(part_6)); g_date_4 = getNewDate_miladi(day_4, convert_to_date(part_6));
				g_date_5 = getNewDate_miladi(day_5, convert_to_date(part_6)); g_date_6 = getNewDate_miladi(day, convert_to_date(part_6));

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); 
					Txt_week_remember_3.setVisibility(View.VISIBLE); Txt_week_remember_4.setVisibility(View.VISIBLE); 
					Txt_week_remember_5.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_3.setEnabled(true); 
					Txt_week_remember_4.setEnabled(true); Txt_week_remember_5.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}

				break;

			default:
				break;
			}

			// recorded weight on each goal date
			float weight_1 = getDateWeight(getNewDate(day_1, convert_to_date(part_6)));
			// Rows beyond gCount still have day_k = 0 from the reset above, so these lookups use
			// the start date itself. Their results are used only when the matching g_k is
			// non-zero.
			float weight_2 = getDateWeight(getNewDate(day_2, convert_to_date(part_6)));
			float weight_3 = getDateWeight(getNewDate(day_3, convert_to_date(part_6)));
			float weight_4 = getDateWeight(getNewDate(day_4, convert_to_date(part_6)));
			float weight_5 = getDateWeight(getNewDate(day_5, convert_to_date(part_6)));

			// A stage counts as reached once today's date is at or after its goal date. The
			// comparison uses >= on the millisecond times, so the goal date itself counts. Reached
			// rows are dimmed, and the weight recorded on that date is checked against the stage
			// goal. g_k == 0 skips the stage, so an unused goal is never checked.
			if (getDateFormat(ShamsiDate).getTime() >= getDateFormat(getNewDate(day_1, convert_to_date(part_6))).getTime() && g_1 != 0){
				TxtCaloriGoal_date.setTextColor(SEMI_TEXT_COLOR_lighter); 
				TxtCaloriGoal_num.setTextColor(SEMI_TEXT_COLOR_lighter);

				// The weights and goals are truncated to whole kilos before they are compared. For
				// example, 72.9 against a goal of 72.4 is compared as 72 against 72.
				GoalCheck((int)weight_1, (int)g_1, TxtOk, TxtSum_w);
			} 

			// Each later block repeats the GoalCheck calls and dimming for every earlier stage.
			// The rows end up the same whichever of these blocks run, so the blocks can be
			// reordered or removed from the end without leaving earlier rows unmarked. GoalCheck
			// runs several times on the same views, so it must give the same result when repeated.
			if (getDateFormat(ShamsiDate).getTime() >= getDateFormat(getNewDate(day_2, convert_to_date(part_6))).getTime() && g_2 != 0){
				GoalCheck((int)weight_1, (int)g_1, TxtOk, TxtSum_w); GoalCheck((int)weight_2, (int)g_2, TxtOk_1, TxtSum_w_1);
				TxtCaloriGoal_date.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_date_2.setTextColor(SEMI_TEXT_COLOR_lighter);
				TxtCaloriGoal_num.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num_2.setTextColor(SEMI_TEXT_COLOR_lighter);
			} 

			if (getDateFormat(ShamsiDate).getTime() >= getDateFormat(getNewDate(day_3, convert_to_date(part_6))).getTime() && g_3 != 0){
				GoalCheck((int)weight_1, (int)g_1, TxtOk, TxtSum_w); GoalCheck((int)weight_2, (int)g_2, TxtOk_1, TxtSum_w_1); GoalCheck((int)weight_3, (int)g_3, TxtOk_2, TxtSum_w_2);
				TxtCaloriGoal_date.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_date_2.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_date_3.setTextColor(SEMI_TEXT_COLOR_lighter); 
				TxtCaloriGoal_num.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num_2.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num_3.setTextColor(SEMI_TEXT_COLOR_lighter);
			} 

			if (getDateFormat(ShamsiDate).getTime() >= getDateFormat(getNewDate(day_4, convert_to_date(part_6))).getTime() && g_4 != 0){
				GoalCheck((int)weight_1, (int)g_1, TxtOk, TxtSum_w); GoalCheck((int)weight_2, (int)g_2, TxtOk_1, TxtSum_w_1);
				GoalCheck((int)weight_3, (int)g_3, TxtOk_2, TxtSum_w_2); GoalCheck((int)weight_4, (int)g_4, TxtOk_3, TxtSum_w_3);
				TxtCaloriGoal_date.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_date_2.setTextColor(SEMI_TEXT_COLOR_lighter);
				TxtCaloriGoal_date_3.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_date_4.setTextColor(SEMI_TEXT_COLOR_lighter); 
				TxtCaloriGoal_num.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num_2.setTextColor(SEMI_TEXT_COLOR_lighter);
				TxtCaloriGoal_num_3.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num_4.setTextColor(SEMI_TEXT_COLOR_lighter);
			} 

			// This is the last intermediate stage. The final goal on row 6 is never dimmed or
			// checked here.
			if (getDateFormat(ShamsiDate).getTime() >= getDateFormat(getNewDate(day_5, convert_to_date(part_6))).getTime() && g_5 != 0){
				GoalCheck((int)weight_1, (int)g_1, TxtOk, TxtSum_w); GoalCheck((int)weight_2, (int)g_2, TxtOk_1, TxtSum_w_1); 
				GoalCheck((int)weight_3, (int)g_3, TxtOk_2, TxtSum_w_2); GoalCheck((int)weight_4, (int)g_4, TxtOk_3, TxtSum_w_3);
				GoalCheck((int)weight_5, (int)g_5, TxtOk_4, TxtSum_w_4);
				TxtCaloriGoal_date.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_date_2.setTextColor(SEMI_TEXT_COLOR_lighter);
				TxtCaloriGoal_date_3.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_date_4.setTextColor(SEMI_TEXT_COLOR_lighter);
				TxtCaloriGoal_date_5.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num.setTextColor(SEMI_TEXT_COLOR_lighter);
				TxtCaloriGoal_num_2.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num_3.setTextColor(SEMI_TEXT_COLOR_lighter);
				TxtCaloriGoal_num_4.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num_5.setTextColor(SEMI_TEXT_COLOR_lighter);
			} 
		}

		// These run after all the g_date_* fields and views above are set, in both branches and
		// for every gCount, so they see the dates from this call.
		check_remember();
		line_chart_update();
	}

}
