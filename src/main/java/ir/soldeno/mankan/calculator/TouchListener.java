/*
 * Consumes every touch on the view by returning true, while doing nothing for down, move or up
 * events.
 */
package ir.soldeno.mankan.calculator;

import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;


        }
        return true;
    }
}
