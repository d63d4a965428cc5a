// Stand-in for IndicatorView (com.zhpan.indicator): one slider (dot) per page, the checked one following a ViewPager or ViewPager2.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

public class IndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNormalColor = 0xFFCCCCCC, mCheckedColor = 0xFFFF6A00;
    private float mSliderWidth, mSliderHeight, mSliderGap, mOffset;
    private int mSlideMode, mIndicatorStyle, mPageSize, mCurrent;
    private ViewPager mPager;
    private ViewPager2 mPager2;

    private final ViewPager.SimpleOnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            scrolled(position, offset);
        }

        @Override
        public void onPageSelected(int position) {
            setCurrentPosition(position);
        }
    };

    private final ViewPager2.OnPageChangeCallback mCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            scrolled(position, offset);
        }

        @Override
        public void onPageSelected(int position) {
            setCurrentPosition(position);
        }
    };

    public IndicatorView(Context context, AttributeSet attrs) {
        // The AttributeSet goes only to View here. The library reads its vpi_ attributes (slider
        // colours, sizes, style and slide mode) from the layout, but in this stub those come only
        // from the setters, with 8 dp as the default width, height and gap.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mSliderWidth = mSliderHeight = mSliderGap = 8 * density;
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        mNormalColor = normalColor;
        mCheckedColor = checkedColor;
        invalidate();
    }

    public float getSliderWidth() {
        return mSliderWidth;
    }

    public void setSliderWidth(float width) {
        mSliderWidth = width;
        requestLayout();
    }

    public float getSliderHeight() {
        return mSliderHeight;
    }

    public void setSliderHeight(float height) {
        mSliderHeight = height;
        requestLayout();
    }

    public float getSliderGap() {
        return mSliderGap;
    }

    public void setSliderGap(float gap) {
        mSliderGap = gap;
        requestLayout();
    }

    /** 0 moves the checked slider when a page is selected; any other mode follows the scroll. */
    public void setSlideMode(int slideMode) {
        mSlideMode = slideMode;
    }

    /** 0 draws round-ended sliders; any other style square ones. */
    public void setIndicatorStyle(int indicatorStyle) {
        mIndicatorStyle = indicatorStyle;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        mCurrent = position;
        mOffset = 0;
        invalidate();
    }

    /** Page count for a pager this view is not set up with (BannerViewPager's own indicator). */
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
        requestLayout();
        invalidate();
    }

    private void scrolled(int position, float offset) {
        if (mSlideMode == 0) return;
        mCurrent = position;
        mOffset = offset;
        invalidate();
    }

    public void setupWithViewPager(ViewPager pager) {
        release();
        mPager = pager;
        pager.addOnPageChangeListener(mListener);
        notifyDataChanged();
    }

    public void setupWithViewPager(ViewPager2 pager) {
        release();
        mPager2 = pager;
        pager.registerOnPageChangeCallback(mCallback);
        notifyDataChanged();
    }

    private void release() {
        if (mPager != null) mPager.removeOnPageChangeListener(mListener);
        if (mPager2 != null) mPager2.unregisterOnPageChangeCallback(mCallback);
        mPager = null;
        mPager2 = null;
    }

    /** Reads the page count and current page again from the pager set up with. */
    public void notifyDataChanged() {
        if (mPager != null) {
            setPageSize(mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount());
            setCurrentPosition(mPager.getCurrentItem());
        } else if (mPager2 != null) {
            setPageSize(mPager2.getAdapter() == null ? 0 : mPager2.getAdapter().getItemCount());
            setCurrentPosition(mPager2.getCurrentItem());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = mPageSize * mSliderWidth + Math.max(0, mPageSize - 1) * mSliderGap;
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(mSliderHeight) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageSize <= 0) return;
        for (int i = 0; i < mPageSize; i++) drawSlider(canvas, i, mNormalColor);
        drawSlider(canvas, Math.min(mCurrent + mOffset, mPageSize - 1), mCheckedColor);
    }

    private void drawSlider(Canvas canvas, float index, int color) {
        float left = getPaddingLeft() + index * (mSliderWidth + mSliderGap);
        float radius = mIndicatorStyle == 0 ? Math.min(mSliderWidth, mSliderHeight) / 2 : 0;
        mPaint.setColor(color);
        canvas.drawRoundRect(left, getPaddingTop(), left + mSliderWidth, getPaddingTop() + mSliderHeight, radius, radius, mPaint);
    }
}
