/*
 * Serves one touch at a time: touchedView holds the pressed view between down and up.
 * handlerRunnable is posted on the main looper, so the repeated clicks run on the UI thread.
 */
package ir.soldeno.mankan.Public_class;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks once on touch, then again after initialInterval ms and every normalInterval ms while the
 * view is held.
 */
public class RepeatListener implements View.OnTouchListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval;
    private final int normalInterval;
    private final View.OnClickListener clickListener;
    private View touchedView;

    private final Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts before clicking, so the interval runs from one post to the next; e.g.
            // initial 400 and normal 100 click at 0, 400, 500 and 600 ms.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(touchedView);
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any leftover repeat first, so a new press never runs two chains.
                handler.removeCallbacks(handlerRunnable);
                handler.postDelayed(handlerRunnable, initialInterval);
                touchedView = view;
                touchedView.setPressed(true);
                // Returning true claims the gesture, so the view's own click handling does not
                // also fire.
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(handlerRunnable);
                // Expects touchedView to have been set by an ACTION_DOWN this listener handled.
                touchedView.setPressed(false);
                touchedView = null;
                return true;
        }
        // Moves are not consumed and do not stop the repeat, even if the finger slides off the
        // view.
        return false;
    }
}
