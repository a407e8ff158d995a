/*
 * Shows a BMI input screen in which weight, height and age are picked on seek bars and sex and age
 * group are toggled by tapping images. The Calculate image passes these values to BmiCalculator
 * and shows the result and a description. Each seek bar's raw progress is offset by a MIN_*
 * constant to give the real value. Raw values, sex and age group are saved to SharedPreferences
 * after each calculation and restored when the view is built. Arrow images beside each bar step
 * the progress by one. After a tap or drag, the end of the simplefadein animation reads
 * arrow_anim_sender and starts one of four CountDownTimers that hide that bar's arrows again.
 */
package ir.soldeno.mankan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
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

import ir.soldeno.mankan.calculator.BmiCalculator;

public class BmiFragment extends Fragment {
	public SeekBar s1,s2,s3,s4;
	public ImageView btncalc,imgsex,imgagecat, left_arrow_weight, left_arrow_height,
    left_arrow_age1, left_arrow_age2, right_arrow_weight, right_arrow_height,
    right_arrow_age1, right_arrow_age2;
	private TextView Txt_back, Txt_info;

	public TextView tbmi,t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,t11,t12,t13,t14,tdescription;
	public LinearLayout layout2,layout4;
	public FrameLayout frmmore;
	public ImageView imgmore;
	public Animation fadein,fadeout,smaller,simplefadein,simplefadeout;
	public RelativeLayout layout3,layoutAge1,layoutAge2;
	/**
	 * Arrow_Show_time is the total run of each arrow timer and Arrow_time2 its tick interval;
	 * onTick is empty in every timer, so only the total matters: arrows stay up about 2 seconds
	 * after fading in.
	 */
	int  Arrow_Show_time  =  2000;     //in Milisecond
	int  Arrow_time2      =  1000;     //in Milisecond;
	
		/**
		 * One timer per seek bar, built at field initialisation so the duration fields above are
		 * already set; each onFinish hides only its own pair of arrows, and hide_arrow cancels all
		 * four.
		 */
		final WCounter timerweight = new WCounter(Arrow_Show_time, Arrow_time2);
		final HCounter timerheight = new HCounter(Arrow_Show_time, Arrow_time2);
		final A1Counter timerage1  = new A1Counter(Arrow_Show_time, Arrow_time2);
		final A2Counter timerage2  = new A2Counter(Arrow_Show_time, Arrow_time2);

		/**
		 * The tapped arrow gets Focus_alpha and its partner Normal_alpha; hide_arrow and the
		 * timers reset both back to Normal_alpha.
		 */
		float Focus_alpha  =  0.5f;
		float Normal_alpha =  0.2f;
		/**
		 * Holds 1001 (weight), 1002 (height), 1003 (adult age) or 1004 (child age), the same codes
		 * as the seek bar tags; simplefadein's end callback reads it to know which timer to start,
		 * so it must be set before the animation starts.
		 */
		int   arrow_anim_sender =0;
	
		/**
		 * Raw progress values, not offset by the minimums; the start values are replaced by
		 * Loadsetting and then refreshed from the bars on each calculation.
		 */
		private int seekvalu1 =60;
	    private int seekvalu2 =170;
	    private int seekvalu3 =84;
	    private int seekvalu4 =7;
	    /**
	     * AgeCategory 1 shows the adult bar s3 and 2 the child bar s4; Usersex alternates between
	     * 1 and 2 and is passed as is to the calculator.
	     */
	    public int AgeCategory=1;
	    public int Usersex=1;
	    public int HelpPressed=0;
	    public int animSender=0;
	

		TextView time;

		private SharedPreferences prefs;
		/**
		 * Displayed value = progress + minimum, e.g. weight progress 60 shows 67; MIN_AGE2 is in
		 * years and is turned into months (2*12) for the child bar.
		 */
		public static final int MIN_AGE=20;
		public static final int MIN_AGE2=2;
		public static final int MIN_HEIGHT=50;
		public static final int MIN_WEIGHT=7;
		private String prefName = "bmi_prefs";
		
		/**
		 * Preference keys; changing any of them makes earlier saved values unreadable, and
		 * Loadsetting falls back to its defaults.
		 */
		private static final String WEIGHT_NUM = "wight.number";			// key for data
		private static final String AGE_NUM = "age.number";
		private static final String AGE_NUM2 = "age.number2";
		private static final String HEIGHT_NUM = "height.number";		
		private static final String SEX_TYPE = "sex.type";
		private static final String AGE_CAT = "age.cat";

    private Typeface font;
    private Typeface Icon;
  private  Dialog dialog_info;




    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Every findViewById below must succeed before Loadsetting runs, because it touches the
		// bars, toggle images and age layouts.
		View view = inflater.inflate(R.layout.bmi, container, false);
		s1 = (SeekBar) view.findViewById(R.id.WeightSeek);
		t1 = (TextView) view.findViewById(R.id.txtWeight);
		// One listener class serves all four bars and tells them apart by each bar's tag, which
		// must parse as 1001 to 1004.
		s1.setOnSeekBarChangeListener(new yourListener());
		s2 = (SeekBar) view.findViewById(R.id.HeightSeek);
		t2 = (TextView) view.findViewById(R.id.txtHeight);
		s2.setOnSeekBarChangeListener(new yourListener());
		s3 = (SeekBar) view.findViewById(R.id.AgeSeek);
		t3 = (TextView) view.findViewById(R.id.txtAge);
		s3.setOnSeekBarChangeListener(new yourListener());
		s4 = (SeekBar) view.findViewById(R.id.AgeSeek2);
		t11 = (TextView) view.findViewById(R.id.txtAge2);
		s4.setOnSeekBarChangeListener(new yourListener());
		imgsex=(ImageView) view.findViewById(R.id.imgsex);
		imgagecat=(ImageView) view.findViewById(R.id.imgAgeselect);
		left_arrow_height = (ImageView)view.findViewById(R.id.img_arrow_height);
		left_arrow_age1   = (ImageView)view.findViewById(R.id.img_arrow_age1);
		left_arrow_age2   = (ImageView)view.findViewById(R.id.img_arrow_age2);
		left_arrow_weight = (ImageView)view.findViewById(R.id.img_arrow_weight);

		right_arrow_height = (ImageView)view.findViewById(R.id.img_arrow_height_R);
		right_arrow_age1   = (ImageView)view.findViewById(R.id.img_arrow_age1_R);
		right_arrow_age2   = (ImageView)view.findViewById(R.id.img_arrow_age2_R);
		right_arrow_weight = (ImageView)view.findViewById(R.id.img_arrow_weight_R);

		simplefadeout =  AnimationUtils.loadAnimation(getActivity(), R.anim.simple_fade_out);
		simplefadein  =  AnimationUtils.loadAnimation(getActivity(), R.anim.simple_fade_in);


		t4 = (TextView) view.findViewById(R.id.txtWeightText);
		t5 = (TextView) view.findViewById(R.id.txtWeightTag);
		t6 = (TextView) view.findViewById(R.id.txtHeightText);
		t7 = (TextView) view.findViewById(R.id.txtHeightTag);
		t8 = (TextView) view.findViewById(R.id.txtAgeText);
		t9 = (TextView) view.findViewById(R.id.txtAgeTag);
		t12 = (TextView) view.findViewById(R.id.txtAgeTag2);
		t13 = (TextView) view.findViewById(R.id.txtAgeText2);
		t14 = (TextView) view.findViewById(R.id.txtAgeSelectText);
		t10 = (TextView) view.findViewById(R.id.txtsex);
		tbmi =(TextView) view.findViewById(R.id.txtResult);
		tdescription=(TextView) view.findViewById(R.id.txtResult2);

        Txt_back=(TextView)view.findViewById(R.id.Txt_back_bmi);
        Txt_info=(TextView)view.findViewById(R.id.Txt_info_bmi);

        // font is used for labels and the result; Icon supplies glyphs for the back and info texts
        // and the dialog's back button.
        font=Typeface.createFromAsset(getActivity().getAssets(),"files/Bmankan_edit.ttf");
        Icon=Typeface.createFromAsset(getActivity().getAssets(),"files/socicon.ttf");
		
		t1.setTypeface(font);
		t2.setTypeface(font);
		t3.setTypeface(font);
		t4.setTypeface(font);
		t5.setTypeface(font);
		t6.setTypeface(font);
		t7.setTypeface(font);
		t8.setTypeface(font);
		t9.setTypeface(font);
		t10.setTypeface(font);
		tbmi.setTypeface(font);
		tdescription.setTypeface(font);
		t11.setTypeface(font);
		t12.setTypeface(font);
		t13.setTypeface(font);
		t14.setTypeface(font);

        Txt_back.setTypeface(Icon);
        Txt_info.setTypeface(Icon);
		
		
		btncalc=(ImageView) view.findViewById(R.id.btnCalc);
		layout3=(RelativeLayout) view.findViewById(R.id.Part3);
		layout4=(LinearLayout) view.findViewById(R.id.Part4);
		layout2=(LinearLayout) view.findViewById(R.id.Part2);
		frmmore=(FrameLayout) view.findViewById(R.id.frmmore);
		imgmore=(ImageView) view.findViewById(R.id.imgmore);
		fadein=AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
		fadeout=AnimationUtils.loadAnimation(getActivity(), R.anim.alpha2);
		smaller=AnimationUtils.loadAnimation(getActivity(), R.anim.smaller);
		layoutAge1=(RelativeLayout) view.findViewById(R.id.seekage1);
		layoutAge2=(RelativeLayout) view.findViewById(R.id.seekage2);

		// shared preferences
		Activity ac=getActivity();
		// prefs must exist before Loadsetting; the seek bar listeners are already attached, so
		// each setProgress that changes a value there also refreshes its label text.
		prefs = ac.getSharedPreferences(prefName, Context.MODE_PRIVATE); 
		Loadsetting();
		HelpPressed=0;

        Txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();

            }
        });

        Txt_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_show_info(getResources().getString(R.string.bmi_desc));
            }
        });

		// With animSender 2, the fade-in makes layout3 visible at its start and hides layout4,
		// bringing the input panel back.
		fadein.setAnimationListener(new AnimationListener(){

			@Override
			public void onAnimationEnd(Animation arg0) {
				
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationStart(Animation arg0) {
				switch(animSender){
				case 1:
					layout2.setVisibility(View.GONE);
					imgsex.setVisibility(View.INVISIBLE);
					t10.setVisibility(View.INVISIBLE);
					layout4.setVisibility(View.INVISIBLE);
					break;
				case 2:
					layout3.setVisibility(View.VISIBLE);
					layout4.setVisibility(View.INVISIBLE);
					break;	
				}
				
			}
			
		});
		
		// With animSender 2, layout3 is hidden and layout4 shown only once the fade-out ends, so
		// the panel stays visible while it fades.
		fadeout.setAnimationListener(new AnimationListener(){

			@Override
			public void onAnimationEnd(Animation arg0) {
				switch(animSender){
				case 1:
					layout2.setVisibility(View.VISIBLE);
					imgsex.setVisibility(View.VISIBLE);
					t10.setVisibility(View.VISIBLE);
					layout4.setVisibility(View.VISIBLE);
					break;
				case 2:
					layout3.setVisibility(View.INVISIBLE);
					layout4.setVisibility(View.VISIBLE);
					break;	
				}
			
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
		});
		
		smaller.setAnimationListener(new AnimationListener(){

			@Override
			public void onAnimationEnd(Animation arg0) {
				
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
		});
		
				
				simplefadeout.setAnimationListener(new AnimationListener(){

					@Override
					public void onAnimationEnd(Animation arg0) {
						
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
						
					}

					@Override
					public void onAnimationStart(Animation arg0) {
						
					}
					
				});

				// Both arrows of the chosen bar are made visible only when the fade-in ends, and
				// the timer started here hides them after Arrow_Show_time.
				simplefadein.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						switch (arrow_anim_sender) {
							case 1001:    // Start Weight Timer

								left_arrow_weight.setVisibility(View.VISIBLE);
								right_arrow_weight.setVisibility(View.VISIBLE);
								timerweight.start();
								break;
							case 1002:    // Start Height Timer

								left_arrow_height.setVisibility(View.VISIBLE);
								right_arrow_height.setVisibility(View.VISIBLE);
								timerheight.start();
								break;
							case 1003:    // Start Age1 Timer

								left_arrow_age1.setVisibility(View.VISIBLE);
								right_arrow_age1.setVisibility(View.VISIBLE);
								timerage1.start();
								break;
							case 1004:    // Start Age2 Timer

								left_arrow_age2.setVisibility(View.VISIBLE);
								right_arrow_age2.setVisibility(View.VISIBLE);
								timerage2.start();
								break;
						}
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}
				});
				
				// Plays the shrink animation on the image and switches the host activity's action
				// bar to navigation item 6.
				imgmore.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						imgmore.startAnimation(smaller);
						ac.getActionBar().setSelectedNavigationItem(6);
					}
					
				});
				
				// Toggles Usersex between 1 and 2 and its image, then fades the input panel back
				// in if a result had hidden it; any exception in the toggle is swallowed.
				imgsex.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {

						try{
							if(Usersex==1){
								Usersex=2;
								imgsex.setImageResource(R.drawable.sex2);
							}else{
								Usersex=1;
								imgsex.setImageResource(R.drawable.sex1);
							}
							try{
						    	if (layout3.getVisibility()==View.INVISIBLE){
						    		animSender=2;
						    		layout3.startAnimation(fadein);	
						    	}
						    }catch(Exception e){
						    	// If starting the animation fails, the panel is still made visible
						    	// so the inputs stay reachable.
						    	layout3.setVisibility(View.VISIBLE);
						    }
						}catch(Exception e){
							
						}
				    }
					
				});


				// Swaps which age bar is shown: category 1 shows layoutAge1 (s3), category 2 shows
				// layoutAge2 (s4); the hidden one uses GONE so it takes no space.
				imgagecat.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
					    
					try{
						if(AgeCategory==1){
							AgeCategory=2;
							imgagecat.setImageResource(R.drawable.ageto19);
							layoutAge2.setVisibility(View.VISIBLE);
							layoutAge1.setVisibility(View.GONE);
						}else{
							AgeCategory=1;
							imgagecat.setImageResource(R.drawable.ageto20);
							layoutAge1.setVisibility(View.VISIBLE);
							layoutAge2.setVisibility(View.GONE);
						}
					
				    try{
				    	if (layout3.getVisibility()==View.INVISIBLE){
				    		animSender=2;
				    		layout3.startAnimation(fadein);	
				    	}
				    }catch(Exception e){
				    	layout3.setVisibility(View.VISIBLE);
				    }
					}catch(Exception e){}
				    }
					
				});
				
				
				// Steps the adult age bar down by one; the SeekBar keeps progress inside its
				// range, so tapping at 0 does nothing. hide_arrow clears every other arrow and
				// timer, then the tapped arrow is highlighted and fades in, and tag 1003 makes its
				// timer start when the fade ends.
				left_arrow_age1.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						s3.setProgress(s3.getProgress()-1);
						hide_arrow();

						left_arrow_age1.setAlpha(Focus_alpha);
						right_arrow_age1.setAlpha(Normal_alpha);
						arrow_anim_sender=1003;//// Age 1
						left_arrow_age1.startAnimation(simplefadein);
					}  
					
				}); 

				
				// Same pattern for the child age bar, timer 1004.
				left_arrow_age2.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						s4.setProgress(s4.getProgress()-1);
						hide_arrow();

						left_arrow_age2.setAlpha(Focus_alpha);
						right_arrow_age2.setAlpha(Normal_alpha);
						arrow_anim_sender=1004;//// Age 2 
						left_arrow_age2.startAnimation(simplefadein);
					}  
					
				});

				// Same pattern for weight, timer 1001.
				left_arrow_weight.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						s1.setProgress(s1.getProgress()-1);
						hide_arrow();

						left_arrow_weight.setAlpha(Focus_alpha);
						right_arrow_weight.setAlpha(Normal_alpha);
						arrow_anim_sender=1001;//// Weight 
						left_arrow_weight.startAnimation(simplefadein);
					}  
					
				}); 
				
				// Same pattern for height, timer 1002.
				left_arrow_height.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						s2.setProgress(s2.getProgress()-1);
						hide_arrow();

						left_arrow_height.setAlpha(Focus_alpha);
						right_arrow_height.setAlpha(Normal_alpha);
						arrow_anim_sender=1002;//// Height 
						left_arrow_height.startAnimation(simplefadein);
					}  
					
				});

				// The right-hand arrows repeat the pattern but step the bar up by one and
				// highlight themselves instead of the left arrow.
				right_arrow_age1.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						s3.setProgress(s3.getProgress()+1);
						hide_arrow();

						right_arrow_age1.setAlpha(Focus_alpha);
						left_arrow_age1.setAlpha(Normal_alpha);
						arrow_anim_sender=1003;//// Age 1 
						right_arrow_age1.startAnimation(simplefadein);	
					}  
					
				});

				right_arrow_age2.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						s4.setProgress(s4.getProgress()+1);
						hide_arrow();

						right_arrow_age2.setAlpha(Focus_alpha);
						left_arrow_age2.setAlpha(Normal_alpha);
						arrow_anim_sender=1004;//// Age 2 
						right_arrow_age2.startAnimation(simplefadein);	
					}  
					
				});
				
				
				right_arrow_weight.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						s1.setProgress(s1.getProgress()+1);
						hide_arrow();

						right_arrow_weight.setAlpha(Focus_alpha);
						left_arrow_weight.setAlpha(Normal_alpha);
						arrow_anim_sender=1001;//// Weight 
						right_arrow_weight.startAnimation(simplefadein);	
					}  
					
				});
				
				right_arrow_height.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						s2.setProgress(s2.getProgress()+1);
						hide_arrow();

						right_arrow_height.setAlpha(Focus_alpha);
						left_arrow_height.setAlpha(Normal_alpha);
						arrow_anim_sender=1002;//// Height 
						right_arrow_height.startAnimation(simplefadein);	
					}  
					
				});
				
				
				// Fades the input panel out (animSender 2, so layout4 is shown when the fade
				// ends), then computes and shows the BMI.
				btncalc.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						try{
					    	animSender=2;
						    layout3.startAnimation(fadeout);	
					    }catch(Exception e){
					    	layout3.setVisibility(View.VISIBLE);
					    }
						
					try{
						Float result=(float)0;
						seekvalu1 = s1.getProgress();
						seekvalu2 = s2.getProgress();
						seekvalu3 = s3.getProgress();
						seekvalu4 = s4.getProgress();
						
						// Child age in months, matching the child label: progress 84 gives 84+25 =
						// 109 months, shown as 9/1 and passed to set_age2 as 109.0.
						result+=seekvalu4+25;
						BmiCalculator calc =new BmiCalculator();
						// Each raw progress is shifted by its minimum, e.g. weight 60 becomes 67
						// and height 170 becomes 220.
						calc.set_weight(seekvalu1+MIN_WEIGHT);
						calc.set_height(seekvalu2+MIN_HEIGHT);
						calc.set_age(seekvalu3+MIN_AGE);
						calc.set_sex(Usersex);
						calc.set_age2(result);
						calc.set_age_cat(AgeCategory);
						String bmiText=Float.toString(calc.BMI());
						// Shows up to the first four characters of the float text, e.g. 22.53 shows as
						// 22.5. Any exception in this block is swallowed and the old text stays.
						tbmi.setText(bmiText.substring(0, Math.min(4, bmiText.length())));
						// The adult and child groups use different description texts from the
						// calculator.
						if(AgeCategory==1){
						   tdescription.setText(calc.GetDiscription());
						}else{
						   tdescription.setText(calc.GetDiscription2());	
						}
						// Saves the raw progress values just read, so the next Loadsetting
						// restores the same bar positions.
						SetSetting();
					}catch(Exception e){}
				    }
					
				});
				
				layout4.setVisibility(View.INVISIBLE);
				return view;
	}

	/**
	 * Shared listener for all four bars; each bar's tag picks which label to update and which
	 * arrow pair to show.
	 */
	public class yourListener implements  SeekBar.OnSeekBarChangeListener {


		@Override
		public void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
			try {
			 // A missing or non-numeric tag throws here, so the label is left unchanged, but the
			 // panel check below still runs.
			 int x=Integer.parseInt(seekBar.getTag().toString());
			 switch(x){
			 case 1001:
			   t1.setText(String.valueOf(i + MIN_WEIGHT));
			   break;
            case 1002:
			   t2.setText(String.valueOf(i + MIN_HEIGHT));
			   break;
		    case 1003:
			   t3.setText(String.valueOf(i + MIN_AGE));
			   break;
		    case 1004:
			   // Converts progress to total months starting at 2 years 1 month: progress 0 gives
			   // 25, shown as 2/1; progress 11 gives 36, shown as 3/0.
			   int t=i+MIN_AGE2*12+1;
			   int years=t/12;
			   int months=mod(t,12);
			   t11.setText(String.valueOf(years)+"/"+String.valueOf(months));
			   break;
			  }
			 }catch(Exception e){}


			 // Any change, whether from the user or from setProgress, brings back a hidden input
			 // panel, so a stale result never sits beside changed inputs.
			 try{
	    	 if (layout3.getVisibility()==View.INVISIBLE){
	    		animSender=2;
	    		layout3.startAnimation(fadein);	
	    	}
			 }catch(Exception e){
			  layout3.setVisibility(View.VISIBLE);
			 }
	    }

		/**
		 * Remainder that is never negative for a positive y, e.g. mod(-1, 12) = 11 where -1 % 12
		 * gives -1.
		 */
		public int mod(int x ,int y)
		{
		    int result = x % y;
		    return result < 0? result + y : result;
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		/**
		 * When a drag ends, both arrows of that bar fade in together, and the end of that fade
		 * starts the bar's hide timer through arrow_anim_sender.
		 */
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		try{
		int x=Integer.parseInt(seekBar.getTag().toString());
		 
		 switch(x){
		 case 1001:
			hide_arrow();

			arrow_anim_sender=1001;//// Weight First time
			left_arrow_weight.startAnimation(simplefadein);
			right_arrow_weight.startAnimation(simplefadein);			
			break;
        case 1002:
			hide_arrow();
			arrow_anim_sender=1002;//// Height First time
			left_arrow_height.startAnimation(simplefadein);
			right_arrow_height.startAnimation(simplefadein);
			break;
	    case 1003:
			hide_arrow();
			arrow_anim_sender=1003;//// Age 1 First time
			left_arrow_age1.startAnimation(simplefadein);
			right_arrow_age1.startAnimation(simplefadein);
			break;
	    case 1004:
			hide_arrow();
			arrow_anim_sender=1004;//// Age 2 First time
			left_arrow_age2.startAnimation(simplefadein);
			right_arrow_age2.startAnimation(simplefadein);			
			break;
		}
		}catch(Exception e){}
	}
	}
	
	
    /**
     * Writes the raw progress values, sex and age group with commit, which writes at once; if this
     * throws, an error toast is shown instead.
     */
    public void SetSetting()
    {
    	try{
	    	SharedPreferences.Editor editor = prefs.edit();
	    	editor.putInt(WEIGHT_NUM, seekvalu1);
	    	editor.putInt(HEIGHT_NUM, seekvalu2);
	    	editor.putInt(AGE_NUM, seekvalu3);
	    	editor.putInt(AGE_NUM2, seekvalu4);
	    	editor.putInt(SEX_TYPE, Usersex);
	    	editor.putInt(AGE_CAT, AgeCategory);
	    	editor.commit();
	    	
    	}catch(Exception e){
    		Toast.makeText(getActivity(), "خطا در ذخیره اطلاعات",
				    Toast.LENGTH_LONG).show();
    	}
    }
    
/**
 * Restores saved values or the defaults: weight 30 (shown as 37), height 30 (shown as 80), adult
 * age 25 (shown as 45) and child progress 84 (shown as 9/1). It then sets the sex image and shows
 * the bar for the saved age group.
 */
public void Loadsetting(){
    	
    	try{
	       seekvalu1   = prefs.getInt(WEIGHT_NUM, 30);	
	       s1.setProgress(seekvalu1);
		   seekvalu2   = prefs.getInt(HEIGHT_NUM, 30);
		   s2.setProgress(seekvalu2);
		   seekvalu3   = prefs.getInt(AGE_NUM, 25);
		   s3.setProgress(seekvalu3);
		   seekvalu4    = prefs.getInt(AGE_NUM2, 84);
		   s4.setProgress(seekvalu4);
    	   Toast.makeText(getActivity(), "true",Toast.LENGTH_LONG);
		   Usersex=prefs.getInt(SEX_TYPE, 1);
	       if (Usersex == 1) {
   			imgsex.setImageResource(R.drawable.sex1);
   		   } else {
   			imgsex.setImageResource(R.drawable.sex2);
   		   }
           // Any saved value other than 1 selects the child layout, the same as 2.
           AgeCategory=prefs.getInt(AGE_CAT, 1);
		   if(AgeCategory==1){
		     imgagecat.setImageResource(R.drawable.ageto20);
		     layoutAge1.setVisibility(View.VISIBLE);
		     layoutAge2.setVisibility(View.GONE);
		   }else{
			 imgagecat.setImageResource(R.drawable.ageto19);
			 layoutAge1.setVisibility(View.GONE);
		     layoutAge2.setVisibility(View.VISIBLE);
		   }
    	}catch(Exception e){
    		Toast.makeText(getActivity(), "خطا در بارگذاری اطلاعات ذخیره شده",Toast.LENGTH_LONG).show();
    	}
    	
    	
    }

/**
 * Hides the height arrows when its countdown ends: both drop to Normal_alpha, start fading out and
 * are marked invisible.
 */
public class HCounter extends CountDownTimer {
		
		public HCounter(long millisInFuture, long countDownInterval) {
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
		public void onTick(long millisUntilFinished) {}
	}
	
	/**
	 * Same as HCounter, for the weight arrows.
	 */
	public class WCounter extends CountDownTimer {
		
		public WCounter(long millisInFuture, long countDownInterval) {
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
		public void onTick(long millisUntilFinished) {}
	}
	
	/**
	 * Same as HCounter, for the adult age arrows.
	 */
	public class A1Counter extends CountDownTimer {
		
		public A1Counter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);			
		}

		@Override
		public void onFinish() {

			left_arrow_age1.setAlpha(Normal_alpha);
			right_arrow_age1.setAlpha(Normal_alpha);
			left_arrow_age1.startAnimation(simplefadeout);
			right_arrow_age1.startAnimation(simplefadeout);
			left_arrow_age1.setVisibility(View.INVISIBLE);
			right_arrow_age1.setVisibility(View.INVISIBLE);
		
		}

		@Override
		public void onTick(long millisUntilFinished) {}
	} 
	
	/**
	 * Same as HCounter, for the child age arrows.
	 */
	public class A2Counter extends CountDownTimer {
		
		public A2Counter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);			
		}

		@Override
		public void onFinish() {

			left_arrow_age2.setAlpha(Normal_alpha);
			right_arrow_age2.setAlpha(Normal_alpha);
			left_arrow_age2.startAnimation(simplefadeout);
			right_arrow_age2.startAnimation(simplefadeout);
			left_arrow_age2.setVisibility(View.INVISIBLE);
			right_arrow_age2.setVisibility(View.INVISIBLE);
		
		}

		@Override
		public void onTick(long millisUntilFinished) {}
	}

	/**
	 * Resets all eight arrows to invisible and Normal_alpha and cancels all four timers. A pending
	 * timer from an earlier bar therefore can't hide arrows that are about to be shown, and at
	 * most one pair shows at a time.
	 */
	public void hide_arrow(){
		left_arrow_weight.setVisibility(View.INVISIBLE);
		left_arrow_height.setVisibility(View.INVISIBLE);
		left_arrow_age1.setVisibility(View.INVISIBLE);
		left_arrow_age2.setVisibility(View.INVISIBLE);

		right_arrow_weight.setVisibility(View.INVISIBLE);
		right_arrow_height.setVisibility(View.INVISIBLE);
		right_arrow_age1.setVisibility(View.INVISIBLE);
		right_arrow_age2.setVisibility(View.INVISIBLE);

		left_arrow_weight.setAlpha(Normal_alpha);
		left_arrow_height.setAlpha(Normal_alpha);
		left_arrow_age1.setAlpha(Normal_alpha);
		left_arrow_age2.setAlpha(Normal_alpha);
		
		right_arrow_weight.setAlpha(Normal_alpha);
		right_arrow_height.setAlpha(Normal_alpha);
		right_arrow_age1.setAlpha(Normal_alpha);
		right_arrow_age2.setAlpha(Normal_alpha);

		timerage1.cancel();
		timerage2.cancel();
		timerweight.cancel();
		timerheight.cancel();
	}
	/**
	 * Builds a new untitled dialog with a transparent background from text_dialog_layout on every
	 * call and shows txt in it. The dialog is kept in dialog_info so the back glyph's listener can
	 * dismiss it.
	 */
	public void dialog_show_info(String txt){
		dialog_info=new Dialog(getActivity());
		dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_info.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_info.setContentView(R.layout.text_dialog_layout);

		TextView txt_desc_help=(TextView)dialog_info.findViewById(R.id.Txt_desc_help);
		TextView txt_help_ok_Icon=(TextView)dialog_info.findViewById(R.id.Txt_help_ok_Icon);
		TextView txt_help_ok_back=(TextView)dialog_info.findViewById(R.id.Txt_help_ok_back);

		txt_desc_help.setTypeface(font);
		txt_help_ok_Icon.setTypeface(font);
		txt_help_ok_back.setTypeface(Icon);

		txt_desc_help.setText(txt);

		txt_help_ok_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
            dialog_info.dismiss();
			}
		});
		dialog_info.show();
	}
}
