// Stand-in for Banner 1.x (com.youth.banner), written from the app's callers: a pager of images,
// each page made and filled by the given image loader.
package com.youth.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.loader.ImageLoaderInterface;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager runs in a loop: page 0 repeats the last image and page count + 1 the first, so image i
 * is page i + 1; on reaching a repeat page it jumps to the page it repeats. The page listener is
 * told image indexes. Style 1 draws one dot per image under the pages; style 0 draws nothing.
 */
public class Banner extends FrameLayout {

    private static final int STYLE_CIRCLE_INDICATOR = 1;
    private static final long AUTO_PLAY_DELAY_MS = 2000;

    private final BannerViewPager mViewPager;
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageLoaderInterface mImageLoader;
    private List<?> mImages = new ArrayList<>();
    private int mStyle = STYLE_CIRCLE_INDICATOR;
    private boolean mAutoPlay = true;
    private ViewPager.OnPageChangeListener mPageListener;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * This keeps stepping while the user drags a page; the library's banner stops auto-play on
     * touch down and starts it again on release.
     */
    private final Runnable mAutoPlayStep = new Runnable() {
        @Override
        public void run() {
            if (mAutoPlay && mImages.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                postDelayed(this, AUTO_PLAY_DELAY_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new BannerViewPager(context);
        int pagerId = getResources().getIdentifier("bannerViewPager", "id", context.getPackageName());
        mViewPager.setId(pagerId != 0 ? pagerId : View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPageListener != null && !mImages.isEmpty()) {
                    mPageListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                    post(Banner.this::leaveRepeatPage);
                }
                invalidate();
                if (mPageListener != null && !mImages.isEmpty()) {
                    mPageListener.onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    leaveRepeatPage();
                }
                if (mPageListener != null) {
                    mPageListener.onPageScrollStateChanged(state);
                }
            }
        });
        mDotPaint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mStyle = bannerStyle;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            // This throws here, where the library logs the failure and carries on without a page
            // transformer.
            throw new IllegalArgumentException(transformer.getName() + " needs a public no-argument constructor", e);
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images == null ? new ArrayList<>() : images;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageListener = listener;
    }

    /** Builds the pages from the images set so far and shows the first image. */
    public Banner start() {
        List<View> pages = new ArrayList<>();
        int count = mImages.size();
        for (int page = 0; count > 0 && page < count + 2; page++) {
            View view = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), mImages.get(toRealPosition(page)), view);
            pages.add(view);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = pages.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (count > 0) {
            // Not a page the user chose: the listener keeps the index it was told last.
            ViewPager.OnPageChangeListener listener = mPageListener;
            mPageListener = null;
            mViewPager.setCurrentItem(1, false);
            mPageListener = listener;
        }
        removeCallbacks(mAutoPlayStep);
        if (mAutoPlay) {
            postDelayed(mAutoPlayStep, AUTO_PLAY_DELAY_MS);
        }
        invalidate();
        return this;
    }

    private int toRealPosition(int page) {
        int count = mImages.size();
        return count == 0 ? 0 : ((page - 1) % count + count) % count;
    }

    private void leaveRepeatPage() {
        int count = mImages.size();
        int page = mViewPager.getCurrentItem();
        if (count > 0 && (page == 0 || page == count + 1)) {
            mViewPager.setCurrentItem(toRealPosition(page) + 1, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoPlayStep);
        super.onDetachedFromWindow();
    }

    /**
     * The dots are plain white circles drawn on the canvas; the library's indicator is a row of
     * image views holding dot drawables.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mImages.size();
        if (mStyle != STYLE_CIRCLE_INDICATOR || count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 10 * density;
        float x = (getWidth() - (count - 1) * gap) / 2;
        float y = getHeight() - 12 * density;
        int current = toRealPosition(mViewPager.getCurrentItem());
        for (int i = 0; i < count; i++) {
            mDotPaint.setAlpha(i == current ? 255 : 110);
            canvas.drawCircle(x + i * gap, y, radius, mDotPaint);
        }
    }
}
