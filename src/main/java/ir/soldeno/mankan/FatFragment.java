/*
 * Collects height, neck, waist and hip on four sliders plus a sex choice, then computes a fat
 * figure with FatCalculator and shows it with its description. Slider progress is an offset from
 * fixed minimums. It is turned into measurements in two places: the live labels in yourListener
 * and the calculator input in the calculate button's listener. Pressing calculate saves the
 * progress values and sex to SharedPreferences, then fades layout3 out so layout4 is shown; any
 * later slider or sex change fades layout3 back in. Arrow pairs beside each slider fade in after a
 * drag or tap and are hidden again by one of four CountDownTimers.
 */
package ir.soldeno.mankan;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.soldeno.mankan.calculator.FatCalculator;

public class FatFragment extends Fragment {

	/**
	 * Preference keys shared by SetSetting and Loadsetting; each holds raw slider progress or the
	 * sex code, never a converted measurement.
	 */
	private static final String HEIGHT_PREF_KEY = "height.number";

	private static final String NECK_PREF_KEY = "gardan.number";

	private static final String WAIST_PREF_KEY = "kamar.number";

	/**
	 * Offsets added to slider progress: height, waist and hip are progress plus the minimum, while
	 * neck is (progress + MIN_GARDAN) / 10, so neck progress 30 reads 23.0.
	 */
	public static final int MIN_HEIGHT = 80;
	public static final int MIN_GARDAN = 200;
	public static final int MIN_KAMAR = 50;
	public static final int MIN_RAN = 30;

	private static final String SEX_PREF_KEY = "sex.type";

	private static final String HIP_PREF_KEY = "ran.number";

	/**
	 * Each arrow timer runs 2000 ms with a 1000 ms tick; only onFinish does work, hiding its arrow
	 * pair about two seconds after start.
	 */
	int Arrow_Show_time = 2000;
	int Arrow_time2 = 1000;
	final HCounter timerheight = new HCounter(Arrow_Show_time, Arrow_time2);
	final NCounter timerneak = new NCounter(Arrow_Show_time, Arrow_time2);
	final WCounter timerwaist = new WCounter(Arrow_Show_time, Arrow_time2);
	final HiCounter timerhip = new HiCounter(Arrow_Show_time, Arrow_time2);
	/**
	 * Alpha for the arrow just tapped versus its partner and every idle arrow; hide_arrow resets
	 * all eight to Normal_alpha.
	 */
	float Focus_alpha = (float) 0.5;
	float Normal_alpha = (float) 0.2;
	public SeekBar s1, s2, s3, s4;
	public TextView tbmi, tdescription, t4, t5,
			t6, t7, t8, t9, t10, t12, t11;
	public Vibrator vibrator;
	public ImageView btncalc, imgsex, imgmore, left_arrow_height, right_arrow_height,
			left_arrow_neak, right_arrow_neak, left_arrow_waist, right_arrow_waist,
			left_arrow_hip, right_arrow_hip;
	public TextView t1, t2, t3, t44;
	public RelativeLayout layout3, seek4;
	public LinearLayout layout4;
	public Animation simplefadein, simplefadeout, fadein, fadeout, smaller;
	/**
	 * Tells the shared simplefadein listener which arrow pair to reveal and time: 1001 height,
	 * 1002 neak, 1003 waist, 1004 hip, the same codes as the slider tags read in yourListener. One
	 * animation object serves all arrows, so the last value written wins.
	 */
	int arrow_anim_sender = 0;
	/**
	 * Starting values only; Loadsetting replaces them with saved or default progress, and the
	 * calculate button refreshes them from the sliders before saving.
	 */
	private int seekvalu1 = 170;
	private int seekvalu2 = 100;
	private int seekvalu3 = 50;
	private int seekvalu4 = 30;
	public int Usersex = 1;// 1 man 2 woman
	public int HelpPressed = 0;
	private View rootView;
	TextView time;
	public FrameLayout frmmore;
	private Dialog dialog_info;
	private TextView Txt_info ,Txt_back;
	/**
	 * The fadein and fadeout listeners swap panels only when this is 2, and every place that
	 * starts those animations sets it to 2 first.
	 */
	public int animSender = 0;
	/**
	 * Hip progress that s4 is snapped back to while Usersex is 1; it is taken from the slider when
	 * switching to 1 and from preferences in Loadsetting.
	 */
	public int DisableProgressState = 30;
	// ======Save Pref variables

	private SharedPreferences prefs;
	private String prefName = "fat_prefs";

	private Typeface font;
	private Typeface Icon;

	/**
	 * Inflates the layout, binds views and typefaces, restores saved input, then wires listeners;
	 * layout4 is hidden at the end until a calculation shows it.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fat, container, false);

		s1 = rootView.findViewById(R.id.HeightSeek);
		t1 = rootView.findViewById(R.id.txtHeight);
		// One yourListener per slider; the listener tells sliders apart by their view tag, not by
		// identity.
		s1.setOnSeekBarChangeListener(new yourListener());

		s2 = rootView.findViewById(R.id.NeakSeek);
		t2 = rootView.findViewById(R.id.txtNeak);

		s2.setOnSeekBarChangeListener(new yourListener());

		s3 = rootView.findViewById(R.id.KamarSeek);
		t3 = rootView.findViewById(R.id.txtKamar);

		s3.setOnSeekBarChangeListener(new yourListener());
		s4 = rootView.findViewById(R.id.HipSeek);
		t44 = rootView.findViewById(R.id.txtHip);

		s4.setOnSeekBarChangeListener(new yourListener());

		// Help Animation
		left_arrow_height = rootView.findViewById(R.id.img_arrow_height);
		left_arrow_waist = rootView.findViewById(R.id.img_arrow_waste);
		left_arrow_hip = rootView.findViewById(R.id.img_arrow_hip);
		left_arrow_neak = rootView.findViewById(R.id.img_arrow_neak);
		right_arrow_height = rootView.findViewById(R.id.img_arrow_height_R);
		right_arrow_waist = rootView.findViewById(R.id.img_arrow_waste_R);
		right_arrow_hip = rootView.findViewById(R.id.img_arrow_hip_R);
		right_arrow_neak = rootView.findViewById(R.id.img_arrow_neak_R);
		simplefadeout = AnimationUtils.loadAnimation(getActivity(),
				R.anim.simple_fade_out);
		simplefadein = AnimationUtils.loadAnimation(getActivity(),
				R.anim.simple_fade_in);

		imgsex = rootView.findViewById(R.id.imgsex);
		t4 = rootView.findViewById(R.id.txtHeightText);
		t5 = rootView.findViewById(R.id.txtHeightTag);
		t6 = rootView.findViewById(R.id.txtNeakText);
		t7 = rootView.findViewById(R.id.txtNeakTag);
		t8 = rootView.findViewById(R.id.txtKamarText);
		t9 = rootView.findViewById(R.id.txtKamarTag);
		t10 = rootView.findViewById(R.id.txtHipText);
		t12 = rootView.findViewById(R.id.txtHipTag);
		t11 = rootView.findViewById(R.id.txtsex);
		tbmi = rootView.findViewById(R.id.txtResult);
		tdescription = rootView.findViewById(R.id.txtResult2);
		Txt_back = rootView.findViewById(R.id.Txt_back_fat);
		Txt_info = rootView.findViewById(R.id.Txt_info_fat);
		// font is used for ordinary text, Icon for the back and info glyphs here and for the
		// dialog's back button.
		font = Typeface.createFromAsset(getActivity().getAssets(),
				"files/Bmankan_edit.ttf");
		Icon = Typeface.createFromAsset(getActivity().getAssets(),
				"files/socicon.ttf");
		t1.setTypeface(font);
		t2.setTypeface(font);
		t3.setTypeface(font);
		t44.setTypeface(font);
		t4.setTypeface(font);
		t5.setTypeface(font);
		t6.setTypeface(font);
		t7.setTypeface(font);
		t8.setTypeface(font);
		t9.setTypeface(font);
		t10.setTypeface(font);
		t11.setTypeface(font);
		t12.setTypeface(font);
		tbmi.setTypeface(font);
		tdescription.setTypeface(font);
		Txt_back.setTypeface(Icon);
		Txt_info.setTypeface(Icon);

		btncalc = rootView.findViewById(R.id.btnCalc);
		layout3 = rootView.findViewById(R.id.Part3);
		layout4 = rootView.findViewById(R.id.Part4);
		seek4 = rootView.findViewById(R.id.seek4);
		imgmore = rootView.findViewById(R.id.imgmore);
		frmmore = rootView.findViewById(R.id.frmmore);

		fadein = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
		fadeout = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha2);
		smaller = AnimationUtils.loadAnimation(getActivity(), R.anim.smaller);
		// Held in a final local so the anonymous imgmore listener can reach the activity.
		final Activity ac = getActivity();
		// Create Your Preferences ---------------------------------------------
		prefs = ac.getSharedPreferences(prefName,
				android.content.Context.MODE_PRIVATE);
		// prefs must be assigned first; every setProgress call inside fires onProgressChanged, so
		// the labels and layout3 used there must already be bound.
		Loadsetting();
		HelpPressed = 0;
		// Back closes the whole host activity, not just this fragment.
		Txt_back.setOnClickListener(v -> {
            getActivity().finish();
        });
		Txt_info.setOnClickListener(v -> {
			dialog_show_info(getResources().getString(R.string.fat_desc));
		});
		// At its start fadein makes layout3 visible and layout4 invisible, so the swap is instant
		// and the fade plays on the now visible layout3.
		fadein.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation arg0) {
				if (animSender == 2) {
					layout3.setVisibility(View.VISIBLE);
					layout4.setVisibility(View.INVISIBLE);

				}

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {

			}

		});

		// fadeout hides layout3 and shows layout4 only at its end, so layout4 appears after the
		// fade completes.
		fadeout.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation arg0) {
				if (animSender == 2) {
					layout3.setVisibility(View.INVISIBLE);
					layout4.setVisibility(View.VISIBLE);

				}
			}

		});

		smaller.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation arg0) {

			}
		});

		simplefadeout.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation arg0) {

			}
		});
		// On end, arrow_anim_sender picks which pair becomes visible and which timer starts, so
		// the pair stays up for Arrow_Show_time before its timer hides it.
		simplefadein.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation arg0) {

			}

			public void onAnimationRepeat(Animation arg0) {

			}

			public void onAnimationEnd(Animation arg0) {
				switch (arrow_anim_sender) {
				case 1001:
					left_arrow_height.setVisibility(View.VISIBLE);
					right_arrow_height.setVisibility(View.VISIBLE);
					timerheight.start();
					break;
				case 1002:
					left_arrow_neak.setVisibility(View.VISIBLE);
					right_arrow_neak.setVisibility(View.VISIBLE);
					timerneak.start();
					break;
				case 1003:

					left_arrow_waist.setVisibility(View.VISIBLE);
					right_arrow_waist.setVisibility(View.VISIBLE);
					timerwaist.start();
					break;
				case 1004:

					left_arrow_hip.setVisibility(View.VISIBLE);
					right_arrow_hip.setVisibility(View.VISIBLE);
					timerhip.start();
					break;
				}

			}

		});
		// Shrinks the icon and switches the host action bar's navigation to item 6; any failure,
		// such as the activity having no action bar, is caught and ignored.
		imgmore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					imgmore.startAnimation(smaller);
					ac.getActionBar().setSelectedNavigationItem(6);
				} catch (Exception e) {
				}
			}
		});

		// Toggles Usersex between 1 and 2. Switching to 1 records the current hip progress in
		// DisableProgressState, so later hip changes snap back to it. Switching to 2 enables s4
		// and makes seek4 opaque, while 1 dims seek4 to 0.3.
		imgsex.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				try {

					if (Usersex == 1) {
						Usersex = 2;
						imgsex.setImageResource(R.drawable.sex2);

					} else {
						Usersex = 1;
						imgsex.setImageResource(R.drawable.sex1);
						DisableProgressState = s4.getProgress();

					}

					// A sex change counts as an edit: if layout3 was hidden by a previous result,
					// it fades back in; if starting the animation throws, layout3 is shown
					// directly.
					try {
						if (layout3.getVisibility() == View.INVISIBLE) {
							animSender = 2;
							layout3.startAnimation(fadein);
						}
					} catch (Exception e) {
						layout3.setVisibility(View.VISIBLE);
					}
					if (Usersex == 1) {

						seek4.setAlpha((float) 0.3);

					} else {
						s4.setEnabled(true);

						seek4.setAlpha((float) 1);
					}
				} catch (Exception e) {
				}
			}
		});
		btncalc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				try {

					// Progress is copied into the seekvalu fields because SetSetting saves those
					// fields, not the sliders.
					seekvalu1 = s1.getProgress();
					seekvalu2 = s2.getProgress();
					seekvalu3 = s3.getProgress();
					seekvalu4 = s4.getProgress();

					FatCalculator bmi = new FatCalculator();
					// Example: height progress 90 gives 170, waist progress 30 gives 80, hip
					// progress 30 gives 60.
					bmi.set_height(seekvalu1 + MIN_HEIGHT);
					// Neck progress is stored in tenths: progress 100 gives (200 + 100) / 10 = 30.
					bmi.set_neak((MIN_GARDAN + seekvalu2) / 10f);
					bmi.set_waist(seekvalu3 + MIN_KAMAR);
					bmi.set_hip(seekvalu4 + MIN_RAN);
					bmi.set_sex(Usersex);
					Double fat = bmi.FAT();
					String BMI = Double.toString(fat);
					// Display trims the Double's text by length: up to 4 characters for positives
					// ("23.456..." gives "23.4"), up to 5 for negatives to leave room for the
					// minus sign. A shorter text, such as "5.0", is shown whole.
					if (fat > 0)
						BMI = BMI.substring(0, Math.min(4, BMI.length()));
					else if (fat == 0) {
						BMI = "0.00";
					} else
						BMI = BMI.substring(0, Math.min(5, BMI.length()));
					tbmi.setText(BMI);
					tdescription.setText(bmi.GetDiscription());
					// Saving comes only after a successful calculation and display; an exception
					// earlier skips both the save and the panel switch.
					SetSetting();

					try {
						animSender = 2;
						layout3.startAnimation(fadeout);
					} catch (Exception e) {
						layout3.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {

				}
			}
		});

		// Arrow taps nudge the matching slider by one step, which fires onProgressChanged.
		// hide_arrow then clears every pair and timer before this arrow is highlighted and faded
		// in again, restarting the two-second display. Left arrows subtract 1, right arrows add 1.
		left_arrow_waist.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				s3.setProgress(s3.getProgress() - 1);
				hide_arrow();
				left_arrow_waist.setAlpha(Focus_alpha);
				right_arrow_waist.setAlpha(Normal_alpha);
				arrow_anim_sender = 1003;
				left_arrow_waist.startAnimation(simplefadein);
			}
		});

		// With Usersex 1 this step is undone at once, since onProgressChanged restores
		// DisableProgressState on the hip slider.
		left_arrow_hip.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				s4.setProgress(s4.getProgress() - 1);
				hide_arrow();
				left_arrow_hip.setAlpha(Focus_alpha);
				right_arrow_hip.setAlpha(Normal_alpha);
				arrow_anim_sender = 1004;
				left_arrow_hip.startAnimation(simplefadein);
			}
		});

		left_arrow_height.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				s1.setProgress(s1.getProgress() - 1);
				hide_arrow();
				left_arrow_height.setAlpha(Focus_alpha);
				right_arrow_height.setAlpha(Normal_alpha);
				arrow_anim_sender = 1001;
				left_arrow_height.startAnimation(simplefadein);
			}
		});

		left_arrow_neak.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				s2.setProgress(s2.getProgress() - 1);
				hide_arrow();
				left_arrow_neak.setAlpha(Focus_alpha);
				right_arrow_neak.setAlpha(Normal_alpha);
				arrow_anim_sender = 1002;
				left_arrow_neak.startAnimation(simplefadein);

			}
		});

		right_arrow_waist.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				s3.setProgress(s3.getProgress() + 1);
				hide_arrow();
				right_arrow_waist.setAlpha(Focus_alpha);
				left_arrow_waist.setAlpha(Normal_alpha);
				arrow_anim_sender = 1003;
				right_arrow_waist.startAnimation(simplefadein);
			}
		});

		right_arrow_hip.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				s4.setProgress(s4.getProgress() + 1);
				hide_arrow();
				right_arrow_hip.setAlpha(Focus_alpha);
				left_arrow_hip.setAlpha(Normal_alpha);
				arrow_anim_sender = 1004;
				right_arrow_hip.startAnimation(simplefadein);
			}
		});
		right_arrow_height.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				s1.setProgress(s1.getProgress() + 1);
				hide_arrow();
				right_arrow_height.setAlpha(Focus_alpha);
				left_arrow_height.setAlpha(Normal_alpha);
				arrow_anim_sender = 1001;
				right_arrow_height.startAnimation(simplefadein);
			}
		});

		right_arrow_neak.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				s2.setProgress(s2.getProgress() + 1);
				hide_arrow();
				right_arrow_neak.setAlpha(Focus_alpha);
				left_arrow_neak.setAlpha(Normal_alpha);
				arrow_anim_sender = 1002;
				right_arrow_neak.startAnimation(simplefadein);
			}
		});

		layout4.setVisibility(View.INVISIBLE);

		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater mi) {
		// Hides the home and refresh items of the host's menu while this fragment's menu is built.
		menu.findItem(R.id.action_home_button).setVisible(false);
		menu.findItem(R.id.action_refresh_button).setVisible(false);

	}

	/**
	 * Shared by all four sliders. The tag, parsed as an integer, selects the slider; a missing or
	 * non-numeric tag throws into the empty catch, so only the layout3 check below runs.
	 */
	public class yourListener implements SeekBar.OnSeekBarChangeListener {

		public void onProgressChanged(SeekBar sc, int progressValue,
				boolean fromUser) {
			try {
				int id = Integer.parseInt(sc.getTag().toString());
				switch (id) {
				case 1001:
					t1.setText(String.valueOf(progressValue
							+ MIN_HEIGHT));
					break;
				case 1002:
					// Float division, so progress 95 reads (95 + 200) / 10 = 29.5.
					t2.setText(String
							.valueOf((float) (progressValue + MIN_GARDAN) / 10));
					break;
				case 1003:
					t3.setText(String.valueOf(progressValue + MIN_KAMAR));
					break;
				case 1004:
					// The hip label updates only for Usersex 2; otherwise the slider is forced
					// back to DisableProgressState, locking the hip input at the value held when 1
					// was chosen.
					if (Usersex == 2) {
						t44.setText(String.valueOf(+progressValue
								+ MIN_RAN));
					} else {
						s4.setProgress(DisableProgressState);

					}

					break;
				}

			} catch (Exception e) {
			}
			// Any slider change while layout3 is hidden fades it back in; if starting the
			// animation throws, layout3 is made visible at once.
			try {
				if (layout3.getVisibility() == View.INVISIBLE) {
					animSender = 2;
					layout3.startAnimation(fadein);
				}
			} catch (Exception e) {
				layout3.setVisibility(View.VISIBLE);

			}
		}

		public void onStartTrackingTouch(SeekBar sc) {

		}

		/**
		 * On release, that slider's arrows fade in; hip arrows appear only for Usersex 2, matching
		 * the lock in onProgressChanged.
		 */
		public void onStopTrackingTouch(SeekBar sc) {

			try {
				int id = Integer.parseInt(sc.getTag().toString());
				switch (id) {
				case 1001:
					hide_arrow();
					arrow_anim_sender = 1001;
					left_arrow_height.startAnimation(simplefadein);
					right_arrow_height.startAnimation(simplefadein);

					break;
				case 1002:
					hide_arrow();
					arrow_anim_sender = 1002;
					left_arrow_neak.startAnimation(simplefadein);
					right_arrow_neak.startAnimation(simplefadein);

					break;
				case 1003:
					hide_arrow();
					arrow_anim_sender = 1003;
					left_arrow_waist.startAnimation(simplefadein);
					right_arrow_waist.startAnimation(simplefadein);

					break;
				case 1004:
					if (Usersex == 2) {
						hide_arrow();
						arrow_anim_sender = 1004;
						left_arrow_hip.startAnimation(simplefadein);
						right_arrow_hip.startAnimation(simplefadein);
					}

					break;
				}

			} catch (Exception e) {
			}

		}

	}

	/**
	 * Writes raw progress values and Usersex, not converted measurements; commit writes
	 * synchronously and any failure is ignored.
	 */
	public void SetSetting() {
		try {

			SharedPreferences.Editor mEditor = prefs.edit();
			mEditor.putInt(HEIGHT_PREF_KEY, seekvalu1);
			mEditor.putInt(NECK_PREF_KEY, seekvalu2);
			mEditor.putInt(WAIST_PREF_KEY, seekvalu3);
			mEditor.putInt(SEX_PREF_KEY, Usersex);
			mEditor.putInt(HIP_PREF_KEY, seekvalu4);
			mEditor.commit();

		} catch (Exception e) {
		}

	}

	/**
	 * Restores progress with defaults 90, 30, 30 and 30 (height 170, neck 23.0, waist 80, hip 60)
	 * and the sex code with default 1. Each setProgress fires onProgressChanged, which refreshes
	 * the height, neck and waist labels.
	 */
	public void Loadsetting() {
		try {

			seekvalu1 = prefs.getInt(HEIGHT_PREF_KEY, 90);
			s1.setProgress(seekvalu1);
			seekvalu2 = prefs.getInt(NECK_PREF_KEY, 30);
			s2.setProgress(seekvalu2);
			seekvalu3 = prefs.getInt(WAIST_PREF_KEY, 30);
			s3.setProgress(seekvalu3);
			// The hip value is restored before Usersex. DisableProgressState is set to the saved
			// hip value first, so the restored hip progress is kept for either sex.
			seekvalu4 = prefs.getInt(HIP_PREF_KEY, 30);
			DisableProgressState = seekvalu4;
			s4.setProgress(seekvalu4);
			Usersex = prefs.getInt(SEX_PREF_KEY, 1);
			// The image and the alpha of seek4 follow the same sex code rules as the imgsex click
			// handler.
			if (Usersex == 1) {
				imgsex.setImageResource(R.drawable.sex1);
			} else {
				imgsex.setImageResource(R.drawable.sex2);
			}
			if (Usersex == 1) {
				seek4.setAlpha((float) 0.3);
			} else {
				s4.setEnabled(true);
				seek4.setAlpha((float) 1);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Hides all eight arrows, resets their alpha and cancels all four timers. Because of this, a
	 * pending onFinish cannot hide a pair that was just revealed, and only the pair revealed next
	 * is shown. Called before every new arrow reveal.
	 */
	public void hide_arrow() {
		left_arrow_height.setVisibility(View.INVISIBLE);
		left_arrow_neak.setVisibility(View.INVISIBLE);
		left_arrow_waist.setVisibility(View.INVISIBLE);
		left_arrow_hip.setVisibility(View.INVISIBLE);
		right_arrow_height.setVisibility(View.INVISIBLE);
		right_arrow_neak.setVisibility(View.INVISIBLE);
		right_arrow_waist.setVisibility(View.INVISIBLE);
		right_arrow_hip.setVisibility(View.INVISIBLE);
		left_arrow_height.setAlpha(Normal_alpha);
		left_arrow_neak.setAlpha(Normal_alpha);
		left_arrow_waist.setAlpha(Normal_alpha);
		left_arrow_hip.setAlpha(Normal_alpha);
		right_arrow_height.setAlpha(Normal_alpha);
		right_arrow_neak.setAlpha(Normal_alpha);
		right_arrow_waist.setAlpha(Normal_alpha);
		right_arrow_hip.setAlpha(Normal_alpha);
		timerwaist.cancel();
		timerhip.cancel();
		timerheight.cancel();
		timerneak.cancel();
	}

	/**
	 * Ends the height arrows' two-second display: both return to Normal_alpha, start simplefadeout
	 * and become invisible. NCounter, WCounter and HiCounter do the same for their pairs, and
	 * onTick does nothing.
	 */
	public class HCounter extends CountDownTimer {

		public HCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			left_arrow_height.setAlpha(Normal_alpha);
			right_arrow_height.setAlpha(Normal_alpha);
			left_arrow_height.startAnimation(simplefadeout);
			right_arrow_height.startAnimation(simplefadeout);
			left_arrow_height.setVisibility(View.INVISIBLE);
			right_arrow_height.setVisibility(View.INVISIBLE);
		}

		public void onTick(long milisec) {

		}

	}

	public class NCounter extends CountDownTimer {

		public NCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			left_arrow_neak.setAlpha(Normal_alpha);
			right_arrow_neak.setAlpha(Normal_alpha);
			left_arrow_neak.startAnimation(simplefadeout);
			right_arrow_neak.startAnimation(simplefadeout);
			left_arrow_neak.setVisibility(View.INVISIBLE);
			right_arrow_neak.setVisibility(View.INVISIBLE);
		}

		public void onTick(long milisec) {

		}

	}

	public class WCounter extends CountDownTimer {

		public WCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			left_arrow_waist.setAlpha(Normal_alpha);
			right_arrow_waist.setAlpha(Normal_alpha);
			left_arrow_waist.startAnimation(simplefadeout);
			right_arrow_waist.startAnimation(simplefadeout);
			left_arrow_waist.setVisibility(View.INVISIBLE);
			right_arrow_waist.setVisibility(View.INVISIBLE);
		}

		public void onTick(long milisec) {

		}

	}

	public class HiCounter extends CountDownTimer {

		public HiCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			left_arrow_hip.setAlpha(Normal_alpha);
			right_arrow_hip.setAlpha(Normal_alpha);
			left_arrow_hip.startAnimation(simplefadeout);
			right_arrow_hip.startAnimation(simplefadeout);
			left_arrow_hip.setVisibility(View.INVISIBLE);
			right_arrow_hip.setVisibility(View.INVISIBLE);
		}

		public void onTick(long milisec) {

		}

	}

	/**
	 * Builds a new untitled dialog with a transparent window on each call, shows the given text in
	 * Txt_desc_help and dismisses on the back icon. The local Txt_info shadows the field of the
	 * same name.
	 */
	public void dialog_show_info(String Discription) {

		dialog_info = new Dialog(getActivity());
		dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_info.setContentView(R.layout.text_dialog_layout);
		TextView Txt_info = (TextView) dialog_info
				.findViewById(R.id.Txt_desc_help);
		TextView Txt_ok_Icon = (TextView) dialog_info
				.findViewById(R.id.Txt_help_ok_Icon);
		TextView Txt_ok_back = (TextView) dialog_info
				.findViewById(R.id.Txt_help_ok_back);
		Txt_info.setTypeface(font);
		Txt_ok_Icon.setTypeface(font);
		Txt_ok_back.setTypeface(Icon);
		Txt_info.setText(Discription);
		Txt_ok_back.setOnClickListener(v -> {
            dialog_info.dismiss();
        });
		dialog_info.show();
	}

}
