// Stand-in for AndroidTagView (not served by any registry here): only the members this project calls.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/** One tag: its text in a rounded box. */
public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    TagView(Context context, String text, int backgroundColor, int borderColor) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setGravity(Gravity.CENTER);
        setPadding((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));
        GradientDrawable box = new GradientDrawable();
        box.setCornerRadius(15 * density);
        box.setColor(backgroundColor);
        box.setStroke((int) Math.max(1, density / 2), borderColor);
        setBackground(box);
    }
}
