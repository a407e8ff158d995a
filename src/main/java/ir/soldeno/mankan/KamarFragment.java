/*
 * Lets the user set two measurements with seek bars and a sex value, then on the calculate button
 * passes them to WhrCalculator and shows its ratio and description. Seek progress is an offset
 * from MIN_BASEN and MIN_KAMAR, and the raw progress plus sex are saved to and restored from
 * private SharedPreferences. The fadein and fadeout animations swap the input panel layout3 with
 * the result panel layout4 when animSender is 2, and any later input change fades the inputs back.
 * Arrow taps nudge a seek bar by one and briefly highlight an arrow pair, using the shared
 * simplefadein animation, arrow_anim_sender and two countdown timers.
 */
package ir.soldeno.mankan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ir.soldeno.mankan.calculator.WhrCalculator;

public class KamarFragment extends Fragment {

	/**
	 * Offsets added to seek-bar progress: a progress of 0 stands for 50 and a progress of 30 for
	 * 80, both in the labels and in the values passed to WhrCalculator.
	 */
	public static final int MIN_BASEN = 50;
	public static final int MIN_KAMAR = 50;

	public ImageView left_arrow_height, left_arrow_weight, right_arrow_weight,
			right_arrow_height;
	public RelativeLayout layout3;
	TextView time;
	/**
	 * Total run time and tick interval in milliseconds for the arrow timers; these fields must
	 * stay declared above timerweight and timerheight, because field initializers run in order and
	 * the timers read them when they are built.
	 */
	int Arrow_Show_time = 2000;
	int Arrow_time2 = 1000;
	/**
	 * Each timer calls onFinish about 2000 ms after start and hides its arrow pair; onTick does
	 * nothing, so the 1000 ms interval has no visible effect.
	 */
	final WCounter timerweight = new WCounter(Arrow_Show_time, Arrow_time2);
	final HCounter timerheight = new HCounter(Arrow_Show_time, Arrow_time2);
	/**
	 * Alpha of the arrow just tapped, versus the resting alpha that every arrow is reset to.
	 */
	float Focus_alpha = (float) 0.5;
	float Normal_alpha = (float) 0.2;
	/**
	 * Set to 1001 or 1002 just before simplefadein starts, so its end listener knows which arrow
	 * pair to show and which timer to start; 0 matches neither case.
	 */
	int arrow_anim_sender = 0;
	private String prefName = "kamar_prefs";
	private TextView Txt_back, Txt_info;
	private SharedPreferences prefs;

	/**
	 * Raw seek-bar progress without the MIN_ offsets; these are the values SetSetting stores.
	 */
	private int seekvalu1 = 50, seekvalu2 = 30;
	/**
	 * Toggled between 1 and 2 by the sex image and passed as-is to set_sex; 1 shows sex1 and any
	 * other value shows sex2.
	 */
	public int Usersex = 1;
	/**
	 * animSender must equal 2 for the fadein and fadeout listeners to swap layout3 and layout4;
	 * every place that starts those animations sets it to 2 first.
	 */
	public int HelpPressed = 0, animSender = 0;
	public Animation fadein, fadeout, smaller, simplefadeout, simplefadein;

	private Dialog dialog_info;
	private static final String BASEN_NUM = "basen.number";
	private static final String KAMAR_NUM = "kamar.number";
	private static final String SEX_TYPE = "sex.type";

	private View rootView;

	public SeekBar s1;
	public TextView t1;
	public SeekBar s2;
	public ImageView imgsex;
	public TextView t2;
	public TextView t5;
	public TextView t7;
	public TextView t4;
	public TextView t6;
	public TextView t10;
	public TextView tbmi;
	public TextView tdescription;
	public LinearLayout layout4;
	public ImageView btncalc;
	public FrameLayout frmmore;
	public ImageView imgmore;
	private Typeface Icon, font;

	/**
	 * The seek-bar listeners are attached before Loadsetting runs, so restored progress goes
	 * through onProgressChanged and updates the number labels whenever the value changes.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.kamar, container, false);
		s1 = (SeekBar) rootView.findViewById(R.id.BasenSeek);
		t1 = (TextView) rootView.findViewById(R.id.txtBasen);
		s1.setOnSeekBarChangeListener(new yourListener());
		s2 = (SeekBar) rootView.findViewById(R.id.KamarSeek);
		t2 = (TextView) rootView.findViewById(R.id.txtKamar);
		s2.setOnSeekBarChangeListener(new yourListener());
		left_arrow_height = (ImageView) rootView.findViewById(R.id.img_arrow_hip);
		left_arrow_weight = (ImageView) rootView.findViewById(R.id.img_arrow_waist);
		right_arrow_height = (ImageView) rootView.findViewById(R.id.img_arrow_hip_R);
		right_arrow_weight = (ImageView) rootView.findViewById(R.id.img_arrow_waist_R);
		simplefadeout = AnimationUtils.loadAnimation(getActivity(), R.anim.simple_fade_out);
		simplefadein = AnimationUtils.loadAnimation(getActivity(), R.anim.simple_fade_in);

		imgsex = (ImageView) rootView.findViewById(R.id.imgsex);
		t4 = (TextView) rootView.findViewById(R.id.txtBasenText);
		t5 = (TextView) rootView.findViewById(R.id.txtBasenTag);
		t6 = (TextView) rootView.findViewById(R.id.txtKamarText);
		t7 = (TextView) rootView.findViewById(R.id.txtKamarTag);
		t10 = (TextView) rootView.findViewById(R.id.txtsex);
		tbmi = (TextView) rootView.findViewById(R.id.txtResult);
		tdescription = (TextView) rootView.findViewById(R.id.txtResult2);

		Txt_back = (TextView) rootView.findViewById(R.id.Txt_back_kamar);
		Txt_info = (TextView) rootView.findViewById(R.id.Txt_info_kamar);

		// font is reused for the labels here and in dialog_show_info; Icon is used for the
		// icon-style back and info texts.
		font = Typeface.createFromAsset(getActivity().getAssets(), "files/Bmankan_edit.ttf");
		Icon = Typeface.createFromAsset(getActivity().getAssets(), "files/socicon.ttf");

		t1.setTypeface(font);
		t2.setTypeface(font);
		t4.setTypeface(font);
		t5.setTypeface(font);
		t6.setTypeface(font);
		t7.setTypeface(font);
		t10.setTypeface(font);
		tbmi.setTypeface(font);
		tdescription.setTypeface(font);
		Txt_back.setTypeface(Icon);
		Txt_info.setTypeface(Icon);

		btncalc = (ImageView) rootView.findViewById(R.id.btnCalc);
		layout3 = (RelativeLayout) rootView.findViewById(R.id.Part3);
		layout4 = (LinearLayout) rootView.findViewById(R.id.Part4);

		frmmore = (FrameLayout) rootView.findViewById(R.id.frmmore);

		imgmore = (ImageView) rootView.findViewById(R.id.imgmore);

		fadein = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
		fadeout = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha2);
		smaller = AnimationUtils.loadAnimation(getActivity(), R.anim.smaller);

		final Activity activity = getActivity();

		// prefs must be assigned before Loadsetting, which reads it; SetSetting later writes to
		// the same file.
		prefs = activity.getSharedPreferences(prefName, Context.MODE_PRIVATE);

		Loadsetting();
		HelpPressed = 0;

		// Back finishes the whole host activity, not just this fragment.
		Txt_back.setOnClickListener(v -> getActivity().finish());
		Txt_info.setOnClickListener(v -> {
			dialog_show_info(getResources().getString(R.string.kamar_desc));
		});
		fadein.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(final Animation animation) {
				// Showing the inputs at the start of the fade-in and hiding the result keeps the
				// two panels from showing together.
				if (animSender == 2) {
					layout3.setVisibility(View.VISIBLE);
					layout4.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {
			}

			@Override
			public void onAnimationEnd(final Animation animation) {

			}
		});

		fadeout.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(final Animation animation) {

			}

			@Override
			public void onAnimationRepeat(final Animation animation) {

			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				// The swap happens only when fadeout ends, so layout3 fades out fully before
				// layout4 replaces it.
				if (animSender == 2) {
					layout3.setVisibility(View.INVISIBLE);
					layout4.setVisibility(View.VISIBLE);
				}
			}
		});

		smaller.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(final Animation animation) {
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {
			}

			@Override
			public void onAnimationEnd(final Animation animation) {

			}
		});
		simplefadeout.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(final Animation animation) {
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {
			}

			@Override
			public void onAnimationEnd(final Animation animation) {

			}
		});
		simplefadein.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(final Animation animation) {
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {
			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				// arrow_anim_sender is read when the animation ends, not when it starts, so the
				// latest value set by any arrow or seek bar decides which pair appears and which
				// timer runs.
				switch (arrow_anim_sender) {

				case 1001:
					left_arrow_height.setVisibility(View.VISIBLE);
					right_arrow_height.setVisibility(View.VISIBLE);
					timerheight.start();
					break;
				case 1002:
					left_arrow_weight.setVisibility(View.VISIBLE);
					right_arrow_weight.setVisibility(View.VISIBLE);
					timerweight.start();
					break;

				default:
					break;
				}
			}
		});

		imgmore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Plays the shrink animation on the button and switches the activity's action-bar
				// navigation to item 6; any exception from either call is ignored.
				try {
					imgmore.startAnimation(smaller);
					activity.getActionBar().setSelectedNavigationItem(6);
				} catch (final Exception e) {

				}
			}
		});

		imgsex.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				try {
					if (Usersex == 1) {
						Usersex = 2;
						imgsex.setImageResource(R.drawable.sex2);
					} else {
						Usersex = 1;
						imgsex.setImageResource(R.drawable.sex1);
					}
					// If the result panel is up (layout3 hidden), changing sex fades the inputs
					// back in, so the result no longer on screen cannot be mistaken for the new
					// choice.
					try {
						if (layout3.getVisibility() == View.INVISIBLE) {
							animSender = 2;
							layout3.startAnimation(fadein);
						}
					} catch (final Exception ex) {
						layout3.setVisibility(View.VISIBLE);
					}
				} catch (final Exception e) {

				}
			}
		});

		btncalc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				try {
					// Fades the inputs out before computing; the fadeout listener then swaps in
					// layout4.
					animSender = 2;
					layout3.startAnimation(fadeout);
				} catch (final Exception ex) {
					layout3.setVisibility(View.VISIBLE);
				}
				try {

					// The bars are read again here because seekvalu1 and seekvalu2 are set only
					// here and in Loadsetting, so drags and arrow taps since then would otherwise
					// be missed.
					seekvalu1 = s1.getProgress();
					seekvalu2 = s2.getProgress();
					WhrCalculator calc = new WhrCalculator();
					// Example: progress 30 and 20 become 80 and 70 for WhrCalculator.
					calc.set_basan(seekvalu1 + MIN_BASEN);
					calc.set_kamar(seekvalu2 + MIN_KAMAR);
					calc.set_sex(Usersex);

					// Keeps at most the first four characters of the ratio, for example 0.8571
					// becomes "0.85" and 0.9 stays "0.9". Any exception in this block is shown as a Toast.
					final String whrText = Float.toString(calc.WHR());
					tbmi.setText(whrText.substring(0, Math.min(4, whrText.length())));
					tdescription.setText(calc.GetDiscription());
					// Saved only after a successful calculation; any exception earlier in the
					// block skips SetSetting.
					SetSetting();
				} catch (final Exception ex) {
					Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
				}
			}

		});

		left_arrow_weight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// setProgress goes through onProgressChanged, which updates t2 and fades the
				// inputs back in if a result is showing; SeekBar clamps the value to its range, so
				// a tap at progress 0 changes nothing.
				s2.setProgress(s2.getProgress() - 1);
				// hide_arrow resets all four arrows and cancels both timers before this pair is
				// highlighted and simplefadein is started.
				hide_arrow();
				left_arrow_weight.setAlpha(Focus_alpha);
				right_arrow_weight.setAlpha(Normal_alpha);
				arrow_anim_sender = 1002;
				left_arrow_weight.startAnimation(simplefadein);

			}
		});

		left_arrow_height.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Same steps as the other left arrow, but for s1 and the 1001 pair, so t1 is the
				// label that updates.
				s1.setProgress(s1.getProgress() - 1);
				hide_arrow();
				left_arrow_height.setAlpha(Focus_alpha);
				right_arrow_height.setAlpha(Normal_alpha);
				arrow_anim_sender = 1001;
				left_arrow_height.startAnimation(simplefadein);
			}
		});

		right_arrow_weight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				s2.setProgress(s2.getProgress() + 1);
				hide_arrow();
				right_arrow_weight.setAlpha(Focus_alpha);
				left_arrow_weight.setAlpha(Normal_alpha);
				arrow_anim_sender = 1002;
				right_arrow_weight.startAnimation(simplefadein);

			}
		});

		right_arrow_height.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				s1.setProgress(s1.getProgress() + 1);
				hide_arrow();
				right_arrow_height.setAlpha(Focus_alpha);
				left_arrow_height.setAlpha(Normal_alpha);
				arrow_anim_sender = 1001;
				right_arrow_height.startAnimation(simplefadein);
			}
		});

		// The result panel starts hidden until the first calculation.
		layout4.setVisibility(View.INVISIBLE);

		return rootView;

	}

	/**
	 * Hides the home and refresh actions while this fragment supplies the menu.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.findItem(R.id.action_home_button).setVisible(false);
		menu.findItem(R.id.action_refresh_button).setVisible(false);
	}

	/**
	 * Stores raw progress and sex with commit, which writes synchronously; a failure is reported
	 * with the err_loading_setting string.
	 */
	public void SetSetting() {
		try {
			final Editor editor = prefs.edit();
			editor.putInt(BASEN_NUM, seekvalu1);
			editor.putInt(KAMAR_NUM, seekvalu2);
			editor.putInt(SEX_TYPE, Usersex);
			editor.commit();
		} catch (final Exception ex) {
			Toast.makeText(getActivity(), getResources().getString(R.string.err_loading_setting),
			    Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Restores saved progress, defaulting to 30 for each bar (80 on screen after the offset) and
	 * to 1 for sex, then sets the matching image; exceptions are shown as a Toast.
	 */
	public void Loadsetting() {
		try {

			seekvalu1 = prefs.getInt(BASEN_NUM, 30);
			s1.setProgress(seekvalu1);
			seekvalu2 = prefs.getInt(KAMAR_NUM, 30);
			s2.setProgress(seekvalu2);

			Usersex = prefs.getInt(SEX_TYPE, 1);
			if (Usersex == 1) {
				imgsex.setImageResource(R.drawable.sex1);
			} else {
				imgsex.setImageResource(R.drawable.sex2);
			}
		} catch (final Exception ex) {
			Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shared by both seek bars, which are told apart by their view tag; the tag must parse as the
	 * integer 1001 or 1002, and a missing or non-numeric tag throws and is caught.
	 */
	public class yourListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {

			try {
				switch (Integer.parseInt(seekBar.getTag().toString())) {
				case 1001:
					// The label shows the offset value, for example progress 30 shows 80.
					t1.setText(String.valueOf(progress + MIN_BASEN));
					break;
				case 1002:
					t2.setText(String.valueOf(progress + MIN_KAMAR));
					break;
				default:
					break;
				}
			} catch (final Exception ex) {
				Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
			}
			// Any change while the result panel is up fades the inputs back in, hiding the result.
			try {
				if (layout3.getVisibility() == View.INVISIBLE) {
					animSender = 2;
					layout3.startAnimation(fadein);
				}
			} catch (final Exception ex) {
				layout3.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onStartTrackingTouch(final SeekBar seekBar) {
		}

		/**
		 * When a drag ends, both arrows of that bar get simplefadein; exceptions here, such as
		 * from a bad tag, are ignored without a message.
		 */
		@Override
		public void onStopTrackingTouch(final SeekBar seekBar) {
			try {
				switch (Integer.parseInt(seekBar.getTag().toString())) {
				case 1001:
					hide_arrow();
					arrow_anim_sender = 1001;
					left_arrow_height.startAnimation(simplefadein);
					right_arrow_height.startAnimation(simplefadein);
					break;
				case 1002:
					hide_arrow();
					arrow_anim_sender = 1002;
					left_arrow_weight.startAnimation(simplefadein);
					right_arrow_weight.startAnimation(simplefadein);
					break;
				default:
					break;
				}
			} catch (final Exception ex) {

			}

		}
	}

	/**
	 * Puts all four arrows in the hidden, resting-alpha state and cancels both timers; it runs
	 * before any arrow pair is highlighted, so only one pair shows at a time.
	 */
	public void hide_arrow() {
		left_arrow_weight.setVisibility(View.INVISIBLE);
		left_arrow_height.setVisibility(View.INVISIBLE);
		right_arrow_weight.setVisibility(View.INVISIBLE);
		right_arrow_height.setVisibility(View.INVISIBLE);
		left_arrow_weight.setAlpha(Normal_alpha);
		left_arrow_height.setAlpha(Normal_alpha);
		right_arrow_weight.setAlpha(Normal_alpha);
		right_arrow_height.setAlpha(Normal_alpha);
		timerweight.cancel();
		timerheight.cancel();
	}

	/**
	 * One-shot timer for the kamar arrow pair: when it finishes it restores the resting alpha,
	 * starts simplefadeout on both arrows and marks them invisible.
	 */
	public class WCounter extends CountDownTimer {
		public WCounter(final long millisInFuture, final long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			left_arrow_weight.setAlpha(Normal_alpha);
			right_arrow_weight.setAlpha(Normal_alpha);
			left_arrow_weight.startAnimation(simplefadeout);
			right_arrow_weight.startAnimation(simplefadeout);
			left_arrow_weight.setVisibility(View.INVISIBLE);
			right_arrow_weight.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onTick(final long millisUntilFinished) {
		}
	}

	/**
	 * Same one-shot behaviour as WCounter, for the basen arrow pair.
	 */
	public class HCounter extends CountDownTimer {
		public HCounter(final long millisInFuture, final long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			left_arrow_height.setAlpha(Normal_alpha);
			right_arrow_height.setAlpha(Normal_alpha);
			left_arrow_height.startAnimation(simplefadeout);
			right_arrow_height.startAnimation(simplefadeout);
			left_arrow_height.setVisibility(View.INVISIBLE);
			right_arrow_height.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onTick(final long millisUntilFinished) {
		}
	}

	/**
	 * Builds a new untitled dialog with a transparent window background on each call, replacing
	 * the one held in dialog_info, and shows txt in it.
	 */
	public void dialog_show_info(final String txt) {

		dialog_info = new Dialog(getActivity());

		dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// set up dialog
		dialog_info.setContentView(R.layout.text_dialog_layout);

		final TextView Txt_desc = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);

		final TextView Txt_ok = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);

		// This local shadows the field Txt_back; only the dialog's view gets the dismiss listener.
		final TextView Txt_back = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);

		Txt_desc.setTypeface(font);
		Txt_ok.setTypeface(font);
		Txt_back.setTypeface(Icon);

		Txt_desc.setText(txt);
		Txt_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialog_info.dismiss();
			}
		});

		dialog_info.show();

	}

}
