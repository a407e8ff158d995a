/*
 * Builds three bottom sheets for the food list on demand: recipe, manual and meal. Each one is
 * inflated from its own ViewStub, and a Boolean flag makes sure that happens only once. Every
 * sheet's callback toggles the shared dim overlay FrameDarkBts and sets that sheet's open flag.
 * Hiding the recipe sheet also empties the recipe lists. Each Start method ends with startBtnBts,
 * so the icon button bar is inflated together with whichever sheet comes first. FrameDarkBts, Icon
 * and the flags must be set before any Start method runs.
 */
package ir.soldeno.mankan.food;

import android.animation.Animator;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import ir.soldeno.mankan.R;
import java.util.HashMap;
import java.util.List;

public class FoodList extends AppCompatActivity {


	//food_list
	private List<HashMap<String, Object>> food_add_recipe;
	private List<HashMap<String, Object>> Nutrition_data;


	private String TAG = "FoodList_tag";

	/**
	 * One-shot guards: once a flag is true, its Start method returns at once. A ViewStub can be
	 * inflated only once. These are boxed Booleans that get unboxed in the if checks, so each
	 * needs a value before the first call.
	 */
	private Boolean addRecipeBtsOn,
			addManualBtsOn, addMealBtsOn, addBtnBtsOn;


	/**
	 * Dim overlay behind the sheets, shared by all three. Each callback shows it when its sheet
	 * settles expanded or collapsed.
	 */
	private FrameLayout FrameDarkBts;
	private Typeface Icon;

	/**
	 * bottomSheetBehavior_minimal is never assigned in these methods. The manual sheet's callback
	 * collapses it, so it must exist before that sheet opens.
	 */
	private BottomSheetBehavior<View> bottomSheetAddRecipe,
			bottomSheetBehavior_minimal, bottomSheetBehavior_manual ,bottomSheetAddMeal;

	private LinearLayout bottomNavi;

	//Recipe
	private boolean openRecipeBts;

	//Manual
	private boolean openManualBts;

	//AddMeal
	private boolean openMealBts;

	//Btn_bookmark
	private TextView TxtBookmarkBts, TxtAddBts, TxtReportBts, TxtCloseBts,TxtAcceptBts;


	/**
	 * Inflates the recipe sheet, wraps it in a BottomSheetBehavior and registers the callback that
	 * drives the overlay and resets the recipe.
	 */
	private void StartRecipeBts() {
		Log.d(TAG,"StartRecipeBts");
		if(addRecipeBtsOn){return;}

		RelativeLayout bottomSheetLayout ;

		ViewStub stub = findViewById(R.id.ViewStub_add_recipe_bts);
		stub.setLayoutResource(R.layout.food_add_recipe);
		View inflatedView = stub.inflate();
		bottomSheetLayout = inflatedView.findViewById(R.id.bottom_sheet_add_recipe);

		bottomSheetAddRecipe = BottomSheetBehavior.from(bottomSheetLayout);

		// The overlay starts hidden, and only state changes bring it back.
		FrameDarkBts.setVisibility(View.GONE);

		bottomSheetAddRecipe.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				switch (newState) {
					case BottomSheetBehavior.STATE_EXPANDED:
						FrameDarkBts.setVisibility(View.VISIBLE);
						openRecipeBts = true;
						break;
					case BottomSheetBehavior.STATE_COLLAPSED:
						FrameDarkBts.setVisibility(View.VISIBLE);
						openRecipeBts = true;
						break;
					case BottomSheetBehavior.STATE_SETTLING:
						break;
					case BottomSheetBehavior.STATE_HALF_EXPANDED:
						break;
					case BottomSheetBehavior.STATE_HIDDEN:

						// fade out the dim overlay, then drop the recipe being built
						FrameDarkBts.animate()
								.alpha(0)
								.setDuration(100)
								.setInterpolator(new DecelerateInterpolator())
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
								})
								.start();

						// The sheet is marked closed right away, while the 100 ms fade still runs.
						openRecipeBts = false;
						// These lists may not exist yet, so the null checks avoid clearing a list
						// that was never created.
						if (food_add_recipe != null) {
							food_add_recipe.clear();
							TableOfAddedRecipe();
						}
						if (Nutrition_data != null) {
							Nutrition_data.clear();
						}
						break;
					case BottomSheetBehavior.STATE_DRAGGING:
						break;

				}
				Log.d(TAG, "onStateChanged: " + newState);
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {
			}
		});


		addRecipeBtsOn = true;

		startBtnBts();

	}

	/**
	 * Same pattern as the recipe sheet, but for manual entry. Here the sheet starts out hidden and
	 * no data is reset when it closes.
	 */
	private void StartManualBts() {
		Log.d(TAG,"StartRecipeBts");
		if(addManualBtsOn){return;}



		ViewStub stub = findViewById(R.id.ViewStub_add_manual_bts);
		stub.setLayoutResource(R.layout.food_select_manual_dialog);
		View inflatedView = stub.inflate();

		// bottomNavi is fetched here as well as in startBtnBts, so it is set whichever starter
		// runs first.
		bottomNavi = findViewById(R.id.bottom_navi);


		RelativeLayout bottomSheetLayout ;
		bottomSheetLayout = inflatedView.findViewById(R.id.bottom_sheet_manual);
		bottomSheetBehavior_manual = BottomSheetBehavior.from(bottomSheetLayout);
		// Hidden at first, so the sheet only appears when it is moved to another state.
		bottomSheetBehavior_manual.setState(BottomSheetBehavior.STATE_HIDDEN);

		FrameDarkBts.setVisibility(View.GONE);

		bottomSheetBehavior_manual.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				switch (newState) {
					case BottomSheetBehavior.STATE_EXPANDED:
						FrameDarkBts.setVisibility(View.VISIBLE);
						// When the manual sheet settles open, the minimal sheet is pushed down to
						// collapsed.
						bottomSheetBehavior_minimal.setState(BottomSheetBehavior.STATE_COLLAPSED);
						openManualBts = true;
						break;
					case BottomSheetBehavior.STATE_COLLAPSED:
						FrameDarkBts.setVisibility(View.VISIBLE);
						bottomSheetBehavior_minimal.setState(BottomSheetBehavior.STATE_COLLAPSED);
						openManualBts = true;
						break;
					case BottomSheetBehavior.STATE_SETTLING:
						break;
					case BottomSheetBehavior.STATE_HALF_EXPANDED:
						break;
					case BottomSheetBehavior.STATE_HIDDEN:

						FrameDarkBts.animate()
								.alpha(0)
								.setDuration(100)
								.setInterpolator(new DecelerateInterpolator())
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
								})
								.start();

						openManualBts = false;
						break;
					case BottomSheetBehavior.STATE_DRAGGING:
						break;

				}
				Log.d(TAG, "onStateChanged: " + newState);
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {
			}
		});

		addManualBtsOn = true;

		startBtnBts();

	}

	/**
	 * Inflates the meal sheet hidden, then calls loadMealBts and CalclMealBts before the callback
	 * is attached.
	 */
	private void StartMealBts() {
		Log.d(TAG,"StartRecipeBts");
		if(addMealBtsOn){return;}

		RelativeLayout bottomSheetLayout ;

		ViewStub stub = findViewById(R.id.ViewStub_add_meal_bts);
		stub.setLayoutResource(R.layout.add_meal_bts);
		View inflatedView = stub.inflate();
		bottomSheetLayout = inflatedView.findViewById(R.id.bottom_sheet_add_meal);

		bottomSheetAddMeal = BottomSheetBehavior.from(bottomSheetLayout);

		bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);

		FrameDarkBts.setVisibility(View.GONE);
		loadMealBts();
		CalclMealBts();

		openMealBts = true;

		bottomSheetAddMeal.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				switch (newState) {
					case BottomSheetBehavior.STATE_EXPANDED:
						FrameDarkBts.setVisibility(View.VISIBLE);
						openMealBts = true;
						// CalclMealBts runs again each time the sheet settles expanded or
						// collapsed.
						CalclMealBts();
						break;
					case BottomSheetBehavior.STATE_COLLAPSED:
						FrameDarkBts.setVisibility(View.VISIBLE);
						openMealBts = true;
						CalclMealBts();
						break;
					case BottomSheetBehavior.STATE_DRAGGING:
						break;
					case BottomSheetBehavior.STATE_SETTLING:
						break;
					case BottomSheetBehavior.STATE_HALF_EXPANDED:
						// A half-expanded state counts as open here, unlike the other two sheets.
						openMealBts = true;
						break;
					case BottomSheetBehavior.STATE_HIDDEN:

						// This sheet hides the overlay at once, without the fade the other two
						// use.
						FrameDarkBts.setVisibility(View.GONE);
						openMealBts = false;
						break;

				}
				Log.d(TAG, "onStateChanged AddMeal: " + newState);
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {
			}
		});

		addMealBtsOn = true;

		startBtnBts();

	}

	/**
	 * Inflates the shared button bar the first time it is called. Later calls only set the flag
	 * again. The five icons use the Icon typeface, so Icon must be loaded first.
	 */
	private void startBtnBts() {

		if(!addBtnBtsOn){
			ViewStub stub = findViewById(R.id.ViewStub_btn_bts);
			stub.setLayoutResource(R.layout.add_food_btn_bts);
			stub.inflate();

			TxtBookmarkBts=findViewById(R.id.TxtC_bookmark_bts);
			TxtAddBts=findViewById(R.id.TxtC_add_bts);
			TxtReportBts=findViewById(R.id.TxtC_report_bts);
			TxtCloseBts=findViewById(R.id.TxtC_close_bts);
			TxtAcceptBts=findViewById(R.id.TxtC_accept_bts);

			bottomNavi = findViewById(R.id.bottom_navi);

			TxtBookmarkBts.setTypeface(Icon);
			TxtAddBts.setTypeface(Icon);
			TxtReportBts.setTypeface(Icon);
			TxtCloseBts.setTypeface(Icon);
			TxtAcceptBts.setTypeface(Icon);
		}


		// Set after the if, so it ends up true whether or not this call inflated the bar.
		addBtnBtsOn =true;

	}




}
