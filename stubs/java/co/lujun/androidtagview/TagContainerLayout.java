// Stand-in for AndroidTagView (not served by any registry here): only the members this project calls.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its tags out in rows that wrap (right to left in an RTL layout), draws a rounded border
 * around them, and reports taps and long presses on a tag to the listener.
 */
public class TagContainerLayout extends ViewGroup {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int spacing;
    private Typeface tagTypeface;
    private int tagBackgroundColor = Color.parseColor("#33F44336");
    private int tagBorderColor = Color.parseColor("#88F44336");
    private TagView.OnTagClickListener listener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    /**
     * attrs go only to ViewGroup: this stub reads none of the library's own XML attributes for
     * tags or the container, unlike AndroidTagView, which applies them.
     */
    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (5 * getResources().getDisplayMetrics().density);
        setPadding(spacing, spacing, spacing, spacing);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density / 2);
        borderPaint.setColor(Color.parseColor("#22FF0000"));
        setWillNotDraw(false);
    }

    public void setTagTypeface(Typeface typeface) {
        tagTypeface = typeface;
    }

    public void setTagBackgroundColor(int color) {
        tagBackgroundColor = color;
    }

    /** Dragging tags to reorder them is not offered, so there is nothing to turn on or off. */
    public void setDragEnable(boolean enable) {
    }

    /** The colour of the container's border. */
    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the tags with these texts, styled with the current tag settings. */
    public void setTags(String[] tags) {
        removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            final int position = i;
            final TagView tag = new TagView(getContext(), tags[i], tagBackgroundColor, tagBorderColor);
            if (tagTypeface != null) tag.setTypeface(tagTypeface);
            // Only onTagClick and onTagLongClick are ever called; with no cross icon or dragging
            // here, onTagCrossClick and onSelectedTagDrag never fire, unlike AndroidTagView when
            // those features are on.
            tag.setOnClickListener(v -> {
                if (listener != null) listener.onTagClick(position, tag.getText().toString());
            });
            tag.setOnLongClickListener(v -> {
                if (listener != null) listener.onTagLongClick(position, tag.getText().toString());
                return true;
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : width - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (rowWidth > 0 && rowWidth + child.getMeasuredWidth() > available) {
                height += rowHeight + spacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            widest = Math.max(widest, rowWidth - spacing);
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > available) {
                y += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            int left = rtl ? r - l - getPaddingRight() - x - w : getPaddingLeft() + x;
            child.layout(left, y, left + w, y + child.getMeasuredHeight());
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = borderPaint.getStrokeWidth();
        canvas.drawRoundRect(inset, inset, getWidth() - inset, getHeight() - inset, spacing, spacing, borderPaint);
    }
}
