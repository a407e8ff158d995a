/*
 * Shows a full-screen, translucent loading dialog with a Lottie animation tinted in the app's text
 * color and a message line. Each show builds a new dialog after dismissing the current one, so the
 * dialog and animationView fields refer to the most recent show. dismiss, setMessage and isShowing
 * act only while that dialog is on screen.
 */
package ir.soldeno.mankan.lottie;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;

public class LottieLoadingDialog {

    private Dialog dialog;
    private Activity activity;
    private LottieAnimationView animationView;
    private FontCalculator fontCalc=new FontCalculator();

    public LottieLoadingDialog(Activity activity){
        this.activity = activity;
    }

    /**
     * Uses a fixed default message when the caller gives none.
     */
    public void show(){ show("لطفاً صبر کنید...");}

    public void show(String txt){

        // Closing the previous dialog first keeps repeated calls from stacking dialogs.
        dismiss();
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_lottie_mana_loading);
        // Back presses and outside touches do not close the dialog; only dismiss does.
        dialog.setCancelable(false);

        fontCalc.typeface();

        Typeface typeface_regular = fontCalc.typeface_Medium();

        fontCalc.typeface_Bold();

        fontCalc.icon();

        if(dialog.getWindow()!=null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            // Without this flag, the transparent bar colors set next are not applied. The layout
            // flags then let the dialog content extend under the status and navigation bars.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );}

        animationView = dialog.findViewById(R.id.lottieAnimationView);

        TextView LoadingMessage = dialog.findViewById(R.id.tvLoadingMessage);
        LoadingMessage.setText(txt);
        LoadingMessage.setTypeface(typeface_regular);

        // The "**" key path matches every element of the animation. SRC_ATOP paints TEXT_COLOR
        // over each element and keeps its transparency, so the whole animation becomes one color.
        animationView.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                new LottieValueCallback<>(
                        new PorterDuffColorFilter(
                                ContextCompat.getColor(activity,R.color.TEXT_COLOR),
                                PorterDuff.Mode.SRC_ATOP
                        )
                )
        );

        dialog.show();
    }


    public void dismiss(){
        if(dialog!=null && dialog.isShowing()){
            // The animation is stopped before the dialog closes; animationView was set by the same
            // show call that created this dialog.
            animationView.cancelAnimation();
            dialog.dismiss();
        }
    }

    public void setMessage(String newMessage) {
        // When nothing is showing, the new text is dropped and not kept for the next show.
        if(dialog!=null && dialog.isShowing()){
            TextView msg = dialog.findViewById(R.id.tvLoadingMessage);
            msg.setText(newMessage);
        }
    }

    public boolean isShowing(){return dialog!=null && dialog.isShowing();}

}
