/*
 * Builds a picture banner from a list of items: setBannerUrl turns each item into a page, a
 * ViewPager and, optionally, a dot row, and loadPictures fills the pages once an ADImageLoader is
 * set, whichever of the two comes first. The indicator options are read only inside setBannerUrl,
 * so they must be set before it; the page transformer is applied at either time. Auto play runs a
 * self-reposting Runnable on a main-thread Handler, stopped by stopPlay, by a new list and on
 * detach, and resumed on attach while playing is set.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melnerio.jxsh.interfaces.ADImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the banner views: a ViewPager of pictures with a row of indicator dots, optional
 * auto play and a page listener. Callers clear the view (removeAllViews), set the options, then
 * setBannerUrl builds the pages; the pictures are loaded through the ADImageLoader as soon as both
 * the items and the loader are known. Subclasses say how an item becomes a picture.
 */
public abstract class BaseBannerViewPager<T> extends RelativeLayout {

    /**
     * Page callbacks: onPageSelected with the new page's index, onClickPage with the items given
     * to setBannerUrl, their picture addresses and the tapped index.
     */
    public interface PageListener<T> {
        /**
         * Called from the pager's page-change listener, after the dots have been updated.
         */
        void onPageSelected(int position);

        void onClickPage(List<T> list, List<String> urls, int position);
    }

    /**
     * Drawable resources for the current dot and the other dots; a value of 0 leaves a dot's image
     * unchanged.
     */
    private int indicatorChecked, indicatorUnchecked;
    private boolean autoPlay;
    private boolean indicatorEnable = true;
    private int dotMarginDp;
    private ViewPager.PageTransformer pageTransformer;
    private int indicatorGravity;
    private int indicatorBackground;
    /**
     * Left, top, right, bottom, in that order.
     */
    private final int[] indicatorPadding = new int[4];
    private ADImageLoader loader;
    private PageListener<T> pageListener;

    /**
     * Holds the caller's list itself, not a copy; urls, pages and dots are rebuilt from it by
     * index.
     */
    private List<T> items = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();
    private final List<ImageView> dots = new ArrayList<>();
    private ViewPager viewPager;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval;
    /**
     * Set by startPlay and cleared by stopPlay; onAttachedToWindow uses it to resume after a
     * detach.
     */
    private boolean playing;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // Stops reposting itself once one page or none is left. With 3 pages, from index 2 it
            // goes to (2+1)%3 = 0, back to the first page.
            if (viewPager != null && pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public BaseBannerViewPager(Context context) {
        this(context, null);
    }

    public BaseBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The picture address of an item, also handed to onClickPage.
     */
    protected abstract String urlOf(T item);

    /**
     * Shows an item in its page; by default loads urlOf(item).
     */
    protected void display(ADImageLoader imageLoader, T item, ImageView imageView) {
        imageLoader.displayImage(getContext(), urlOf(item), imageView, 0, 0);
    }

    public void setIndicatorDrawableChecked(int resId) {
        indicatorChecked = resId;
    }

    public void setIndicatorDrawableUnchecked(int resId) {
        indicatorUnchecked = resId;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Space between the dots, in dp.
     */
    public void setDotMargin(int dotMarginDp) {
        this.dotMarginDp = dotMarginDp;
    }

    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        this.pageTransformer = transformer;
        // Before setBannerUrl there is no pager yet; the transformer is then applied when the
        // pager is built.
        if (viewPager != null) {
            viewPager.setPageTransformer(true, transformer);
        }
    }

    public void setIndicatorEnable(boolean enable) {
        this.indicatorEnable = enable;
    }

    public void setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
    }

    /**
     * Colour behind the dot row.
     */
    public void setIndicatorBackground(int color) {
        this.indicatorBackground = color;
    }

    /**
     * Padding of the dot row, in px.
     */
    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        indicatorPadding[0] = left;
        indicatorPadding[1] = top;
        indicatorPadding[2] = right;
        indicatorPadding[3] = bottom;
    }

    /**
     * Builds one page per item, replacing any earlier pages.
     */
    public void setBannerUrl(List<T> list) {
        // Stopped first so the old runnable cannot step the new pager; call startPlay again after
        // this.
        stopPlay();
        // Drops the old pager and dot row along with any other children.
        removeAllViews();
        items = list == null ? new ArrayList<>() : list;
        urls.clear();
        pages.clear();
        dots.clear();
        for (int i = 0; i < items.size(); i++) {
            urls.add(urlOf(items.get(i)));
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            // The click reads items and urls at tap time and passes the index captured for this
            // page.
            page.setOnClickListener(v -> {
                if (pageListener != null) {
                    pageListener.onClickPage(items, urls, position);
                }
            });
            pages.add(page);
        }
        // Runs before the pager exists; it does nothing until setADLoader has given a loader.
        loadPictures();

        viewPager = new ViewPager(getContext());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are the views themselves, so identity is the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The same ImageView is reused each time its page comes back, so its picture is
                // not loaded again here.
                ImageView page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (pageTransformer != null) {
            viewPager.setPageTransformer(true, pageTransformer);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkDot(position);
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // No dot row is built for an empty list, and none when the indicator is off.
        if (indicatorEnable && !pages.isEmpty()) {
            LinearLayout indicator = new LinearLayout(getContext());
            indicator.setOrientation(LinearLayout.HORIZONTAL);
            indicator.setGravity(indicatorGravity);
            indicator.setBackgroundColor(indicatorBackground);
            indicator.setPadding(indicatorPadding[0], indicatorPadding[1], indicatorPadding[2], indicatorPadding[3]);
            // Converts dp to px and splits it half on each side: 8 dp at density 2 gives 16 px, 8
            // px either side, so neighbouring dots are 16 px apart.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dotMarginDp, getResources().getDisplayMetrics());
            for (int i = 0; i < pages.size(); i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = margin / 2;
                params.rightMargin = margin / 2;
                indicator.addView(dot, params);
                dots.add(dot);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            addView(indicator, params);
            // The pager fires no onPageSelected for its first page, so the first dot is marked
            // here.
            checkDot(0);
        }
    }

    public void setADLoader(ADImageLoader loader) {
        // Also loads the pictures now when setBannerUrl has already run.
        this.loader = loader;
        loadPictures();
    }

    /**
     * Starts turning the pages every intervalMs milliseconds when auto play is on and there is
     * more than one page.
     */
    public void startPlay(long intervalMs) {
        stopPlay();
        interval = intervalMs;
        // The interval is stored even when play does not start; for example, startPlay(3000) with
        // one page or with autoPlay off only stops play.
        if (autoPlay && pages.size() > 1 && intervalMs > 0) {
            playing = true;
            handler.postDelayed(nextPage, interval);
        }
    }

    public void stopPlay() {
        playing = false;
        handler.removeCallbacks(nextPage);
    }

    /**
     * Shows the page at position.
     */
    public void setPosition(int position) {
        // Does nothing before setBannerUrl or for an index outside the pages.
        if (viewPager != null && position >= 0 && position < pages.size()) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Protected, so a subclass decides how callers register, as DetailsBannerViewPager does with
     * addADViewPagerListener.
     */
    protected void setPageListener(PageListener<T> listener) {
        this.pageListener = listener;
    }

    private void loadPictures() {
        if (loader == null) {
            return;
        }
        // Items and pages share indices, because both were built in one loop over the list.
        for (int i = 0; i < pages.size(); i++) {
            display(loader, items.get(i), pages.get(i));
        }
    }

    private void checkDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            int res = i == position ? indicatorChecked : indicatorUnchecked;
            if (res != 0) {
                dots.get(i).setImageResource(res);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed height the banner takes half its width.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // For example, a width of 1080 px gives an exact height of 540 px, for wrap_content
            // and at-most heights alike.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 2, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            // Removed first so a resume never leaves two runnables posted; the first step waits a
            // full interval.
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the posted step is dropped; playing stays set, so reattaching resumes play.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
