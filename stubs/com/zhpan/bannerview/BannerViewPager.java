// Stand-in for BannerViewPager (com.zhpan.bannerview): a looping, auto-playing banner over ViewPager2 with a dot indicator.
package com.zhpan.bannerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.utils.BannerUtils;
import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout implements DefaultLifecycleObserver {
    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 mViewPager;
    private final IndicatorView mIndicator;
    private final List<ViewPager2.OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private BaseBannerAdapter<T> mAdapter;
    private OnPageClickListener mClickListener;
    private ViewPager2.PageTransformer mTransformer;
    private boolean mCanLoop = true, mAutoPlay = true, mResumed = true, mTouching;
    private int mInterval = 3000, mScrollDuration, mPageStyle, mPageMargin, mRevealWidth;
    private float mPageScale = 1f;
    private final Runnable mPlay = this::playNext;

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes reach only RelativeLayout here. The library reads its own bvp_ attributes
     * (interval, looping, auto-play and others) from the layout, but in this stub those settings
     * come only from the setters.
     */
    public BannerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new ViewPager2(context);
        mViewPager.setId(R.id.vp_main);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new IndicatorView(context, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = BannerUtils.dp2px(10);
        addView(mIndicator, lp);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                for (ViewPager2.OnPageChangeCallback c : mCallbacks) c.onPageScrolled(real(position), offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.setCurrentPosition(real(position));
                for (ViewPager2.OnPageChangeCallback c : mCallbacks) c.onPageSelected(real(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager2.OnPageChangeCallback c : mCallbacks) c.onPageScrollStateChanged(state);
            }
        });
    }

    private int real(int position) {
        return mAdapter == null ? position : mAdapter.realPosition(position);
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    public void create() {
        create(getData());
    }

    public void create(List<T> data) {
        List<T> items = data == null ? Collections.emptyList() : new ArrayList<>(data);
        mAdapter.mList.clear();
        mAdapter.mList.addAll(items);
        mAdapter.mCanLoop = mCanLoop;
        mAdapter.mClickListener = mClickListener;
        setupPages();
        if (mViewPager.getAdapter() != mAdapter) mViewPager.setAdapter(mAdapter);
        else mAdapter.notifyDataSetChanged();
        int size = items.size();
        int middle = mAdapter.getItemCount() / 2;
        mViewPager.setCurrentItem(mCanLoop && size > 1 ? middle - middle % size : 0, false);
        mIndicator.setPageSize(size);
        mIndicator.setCurrentPosition(0);
        startLoop();
    }

    private void setupPages() {
        CompositePageTransformer transformer = new CompositePageTransformer();
        if (mPageMargin > 0) transformer.addTransformer(new MarginPageTransformer(mPageMargin));
        RecyclerView rv = (RecyclerView) mViewPager.getChildAt(0);
        if (mPageStyle != 0) {
            int padding = mRevealWidth + mPageMargin;
            rv.setPadding(padding, 0, padding, 0);
            rv.setClipToPadding(false);
            if (mPageScale < 1f) transformer.addTransformer((page, position) -> {
                float scale = 1f - (1f - mPageScale) * Math.min(1f, Math.abs(position));
                page.setScaleX(scale);
                page.setScaleY(scale);
            });
        }
        if (mTransformer != null) transformer.addTransformer(mTransformer);
        mViewPager.setPageTransformer(transformer);
    }

    public List<T> getData() {
        return mAdapter == null ? new ArrayList<>() : mAdapter.mList;
    }

    public int getCurrentItem() {
        return real(mViewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        int current = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(current - real(current) + item, smoothScroll);
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mCallbacks.add(callback);
    }

    public void setPageTransformer(ViewPager2.PageTransformer transformer) {
        mTransformer = transformer;
        setupPages();
    }

    public BannerViewPager<T> setOffScreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        mIndicator.setSliderGap(gap);
        return this;
    }

    /** 0 centres the dots; otherwise a Gravity value (START / END). */
    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        lp.removeRule(CENTER_HORIZONTAL);
        lp.removeRule(ALIGN_PARENT_START);
        lp.removeRule(ALIGN_PARENT_END);
        lp.addRule(gravity == 0 ? CENTER_HORIZONTAL : (gravity & Gravity.END) == Gravity.END ? ALIGN_PARENT_END : ALIGN_PARENT_START);
        mIndicator.setLayoutParams(lp);
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        mIndicator.setVisibility(visibility);
        return this;
    }

    public BannerViewPager<T> setScrollDuration(int duration) {
        mScrollDuration = duration;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        mResumed = lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        lifecycle.addObserver(this);
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        mClickListener = listener;
        if (mAdapter != null) mAdapter.mClickListener = listener;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle, float pageScale) {
        mPageStyle = pageStyle;
        mPageScale = pageScale;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int margin) {
        mPageMargin = margin;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        mRevealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        startLoop();
        return this;
    }

    public BannerViewPager<T> setUserInputEnabled(boolean enabled) {
        mViewPager.setUserInputEnabled(enabled);
        return this;
    }

    private void startLoop() {
        removeCallbacks(mPlay);
        if (mAutoPlay && mResumed && !mTouching && isAttachedToWindow() && getData().size() > 1) {
            postDelayed(mPlay, mInterval);
        }
    }

    private void playNext() {
        int next = mViewPager.getCurrentItem() + 1;
        if (next >= mAdapter.getItemCount()) next = 0;
        RecyclerView rv = (RecyclerView) mViewPager.getChildAt(0);
        int pageWidth = rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
        if (next == 0 || mScrollDuration <= 0 || pageWidth <= 0 || !mViewPager.beginFakeDrag()) {
            mViewPager.setCurrentItem(next, true);
        } else {
            // A fake drag of one page width turns the page in mScrollDuration ms.
            ValueAnimator animator = ValueAnimator.ofInt(0, pageWidth).setDuration(mScrollDuration);
            int[] last = {0};
            animator.addUpdateListener(a -> {
                int value = (int) a.getAnimatedValue();
                if (mViewPager.isFakeDragging()) mViewPager.fakeDragBy(last[0] - value);
                last[0] = value;
                if (a.getAnimatedFraction() >= 1f && mViewPager.isFakeDragging()) mViewPager.endFakeDrag();
            });
            animator.start();
        }
        startLoop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = action == MotionEvent.ACTION_DOWN;
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mPlay);
        super.onDetachedFromWindow();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        mResumed = true;
        startLoop();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        mResumed = false;
        startLoop();
    }
}
