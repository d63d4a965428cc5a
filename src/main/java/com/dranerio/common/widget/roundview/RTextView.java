/*
 * AppCompatTextView whose background and text colour come from an RTextViewHelper built from the
 * XML attributes, and which can be changed later through getHelper().
 */
package com.dranerio.common.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dranerio.common.widget.roundview.helper.RTextViewHelper;

/**
 * TextView with a rounded, bordered background (see RBaseHelper).
 */
public class RTextView extends AppCompatTextView implements RHelper<RTextViewHelper> {
    public RTextViewHelper mHelper;

    public RTextView(Context context) {
        this(context, null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        // Passing the platform's textViewStyle as the default style keeps the theme's usual text
        // view styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor ends in the three-argument one, so the helper is always created.
        mHelper = new RTextViewHelper(context, this, attrs);
    }

    @Override
    public RTextViewHelper getHelper() {
        return mHelper;
    }
}
