package com.dranerio.common.widget.roundview.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dranerio.common.R;

/**
 * Rounded background of a view: fill colour (or a gradient of colours), corner radius and border,
 * from the attributes of styleable RBaseView and from the setters. A view given none of those
 * attributes keeps its own background until a setter is called.
 */
public class RBaseHelper<T extends View> {
    protected final T mView;
    private final GradientDrawable drawable = new GradientDrawable();
    private int backgroundColorNormal;
    private int[] backgroundColorNormalArray;
    private GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
    private int cornerRadius;
    private int borderWidthNormal;
    private int borderColorNormal;

    public RBaseHelper(Context context, T view, AttributeSet attrs) {
        mView = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RBaseView);
        backgroundColorNormal = a.getColor(R.styleable.RBaseView_background_normal, Color.TRANSPARENT);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RBaseView_corner_radius, 0);
        borderWidthNormal = a.getDimensionPixelSize(R.styleable.RBaseView_border_width_normal, 0);
        borderColorNormal = a.getColor(R.styleable.RBaseView_border_color_normal, Color.TRANSPARENT);
        boolean styled = a.getIndexCount() > 0;
        a.recycle();
        if (styled) update();
    }

    private void update() {
        if (backgroundColorNormalArray != null) {
            drawable.setOrientation(gradientOrientation);
            drawable.setColors(backgroundColorNormalArray);
        } else {
            drawable.setColor(backgroundColorNormal);
        }
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(borderWidthNormal, borderColorNormal);
        mView.setBackground(drawable);
    }

    public int getBackgroundColorNormal() {
        return backgroundColorNormal;
    }

    /** A single fill colour; it replaces a gradient set before. */
    public void setBackgroundColorNormal(int color) {
        backgroundColorNormal = color;
        backgroundColorNormalArray = null;
        update();
    }

    /** Gradient fill along the gradient orientation. */
    public void setBackgroundColorNormalArray(int[] colors) {
        backgroundColorNormalArray = colors;
        update();
    }

    public void setGradientOrientation(GradientDrawable.Orientation orientation) {
        gradientOrientation = orientation;
        update();
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        update();
    }

    public void setBorderWidthNormal(int width) {
        borderWidthNormal = width;
        update();
    }

    public int getBorderColorNormal() {
        return borderColorNormal;
    }

    public void setBorderColorNormal(int color) {
        borderColorNormal = color;
        update();
    }
}
