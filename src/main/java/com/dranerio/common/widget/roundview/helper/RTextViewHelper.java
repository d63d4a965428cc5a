/*
 * Adds a text colour to the rounded background helper; it is read once from the RTextView
 * attributes and can be set again later.
 */
package com.dranerio.common.widget.roundview.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dranerio.common.R;

/**
 * Rounded background of a TextView plus its text colour (attribute text_color_normal).
 */
public class RTextViewHelper extends RBaseHelper<TextView> {

    public RTextViewHelper(Context context, TextView view, AttributeSet attrs) {
        // The base constructor runs first, so the background is applied before the text colour.
        super(context, view, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RTextView);
        // With this check, a view without the attribute keeps its own text colour, and the default
        // of 0 is never applied.
        if (a.hasValue(R.styleable.RTextView_text_color_normal)) {
            view.setTextColor(a.getColor(R.styleable.RTextView_text_color_normal, 0));
        }
        a.recycle();
    }

    /**
     * Sets the colour on the view directly; the helper does not store it.
     */
    public void setTextColorNormal(int color) {
        mView.setTextColor(color);
    }
}
