/*
 * Feeds a ViewPager one full-page ImageView per drawable id in the list. instantiateItem builds
 * each page on demand and adds it to the container, and destroyItem removes it again. The returned
 * view is also the page key that isViewFromObject matches.
 */
package ir.soldeno.mankan.pagers;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Pager adapter showing one drawable per page, filling the pager.
 */
public class SlidingImage extends PagerAdapter {
    private final Context context;
    /**
     * Held as given, not copied; the page count follows its current size.
     */
    private final ArrayList<Integer> images;

    public SlidingImage(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        ImageView imageView = new ImageView(context);
        // Fills the whole page, cropping the edges that do not fit the page's shape.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images.get(position));
        view.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key from instantiateItem is the view itself, so a page matches only its own view.
        return view.equals(object);
    }
}
