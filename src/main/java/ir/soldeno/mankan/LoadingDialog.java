/*
 * Wraps a title-less Dialog with a transparent background that shows a rotating progress image.
 * show and dismiss start and stop the rotation and swallow any exception, so callers can call them
 * repeatedly or late without checks.
 */
package ir.soldeno.mankan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class LoadingDialog {
    private final Dialog dialog;
    private final ImageView imgProgress;
    private final Context context;

    public LoadingDialog(Context context, boolean cancelable) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // getWindow can return null, so the background is cleared only when a window exists.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.progress_dialog_mankan);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        imgProgress = dialog.findViewById(R.id.img_progress);
    }

    /**
     * Restarts the animation on every call, even if the dialog is already showing; the isShowing
     * check prevents a second show.
     */
    public void show() {
        try {
            imgProgress.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_line);
            imgProgress.startAnimation(animation);
            if (!dialog.isShowing())
                dialog.show();
        } catch (Exception ignored) {
        }
    }

    public void dismiss() {
        try {
            imgProgress.clearAnimation();
            if (dialog.isShowing())
                dialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    /**
     * Applies the same flag to back-press and outside-touch cancelling, matching the constructor.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }
}
