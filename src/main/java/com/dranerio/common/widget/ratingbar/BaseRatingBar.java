/*
 * Draws numStars stars in a row. Each star gets the empty drawable, and the filled drawable is
 * clipped over it to the share the rating covers. A touch maps the x position to a star count,
 * rounds it up to a step and passes it through setRating, which clamps the value and redraws.
 */
package com.dranerio.common.widget.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dranerio.common.R;

/**
 * Row of stars showing a rating in steps of stepSize (half stars by default). Unless it is an
 * indicator, a touch sets the rating from the touched position.
 */
public class BaseRatingBar extends View {
    private final int numStars;
    private final float stepSize;
    private final int starSize;
    private final int starPadding;
    private final Drawable emptyDrawable;
    private final Drawable filledDrawable;
    private float rating;
    private boolean isIndicator;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseRatingBar);
        float density = getResources().getDisplayMetrics().density;
        numStars = a.getInt(R.styleable.BaseRatingBar_rb_numStars, 5);
        stepSize = a.getFloat(R.styleable.BaseRatingBar_rb_stepSize, 0.5f);
        starSize = a.getDimensionPixelSize(R.styleable.BaseRatingBar_rb_starSize, (int) (20 * density));
        starPadding = a.getDimensionPixelSize(R.styleable.BaseRatingBar_rb_starPadding, (int) (4 * density));
        Drawable empty = a.getDrawable(R.styleable.BaseRatingBar_rb_drawableEmpty);
        Drawable filled = a.getDrawable(R.styleable.BaseRatingBar_rb_drawableFilled);
        rating = a.getFloat(R.styleable.BaseRatingBar_rb_rating, 0f);
        isIndicator = a.getBoolean(R.styleable.BaseRatingBar_rb_isIndicator, false);
        a.recycle();
        // If rb_drawableEmpty or rb_drawableFilled is missing, the module's vector drawables are
        // used instead.
        emptyDrawable = empty != null ? empty : ContextCompat.getDrawable(context, R.drawable.ic_vector_rating_empty);
        filledDrawable = filled != null ? filled : ContextCompat.getDrawable(context, R.drawable.ic_vector_rating_filled);
    }

    public float getRating() {
        return rating;
    }

    /** Kept within 0..numStars. */
    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(numStars, rating));
        invalidate();
    }

    public void setIsIndicator(boolean isIndicator) {
        this.isIndicator = isIndicator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 5 stars of 20 px with 4 px gaps and no padding give 5*20 + 4*4 = 116 wide
        // and 20 high. resolveSize then fits this to the parent's spec.
        int width = numStars * starSize + (numStars - 1) * starPadding + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop();
        for (int i = 0; i < numStars; i++) {
            int left = getPaddingLeft() + i * (starSize + starPadding);
            emptyDrawable.setBounds(left, top, left + starSize, top + starSize);
            emptyDrawable.draw(canvas);
            // With rating 2.5, stars 0 and 1 get 1, star 2 gets 0.5, and the rest get 0, which
            // skips the filled draw.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                canvas.save();
                // The clip keeps the filled drawable to the left part of the star, so a half star
                // shows half filled over the empty one.
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                filledDrawable.setBounds(left, top, left + starSize, top + starSize);
                filledDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator || !isEnabled()) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            // Each star counts together with the gap after it, measured from the left padding.
            // With 20 px stars, 4 px gaps and x at 60, stars is 2.5.
            float stars = (event.getX() - getPaddingLeft()) / (starSize + starPadding);
            // The value is rounded up to a whole step, so 2.3 becomes ceil(4.6) * 0.5 = 2.5. A
            // touch left of the first star goes negative and is clamped to 0, and one past the
            // last star is clamped to numStars.
            setRating((float) Math.ceil(stars / stepSize) * stepSize);
            if (event.getAction() == MotionEvent.ACTION_UP) performClick();
        }
        // Returning true keeps MOVE and UP arriving after DOWN, so the rating follows the finger
        // until it lifts.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
