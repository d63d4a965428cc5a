/*
 * LinearLayout whose background comes from an RBaseHelper built in the constructor from the XML
 * attributes; callers change colour, radius and border later through getHelper().
 */
package com.dranerio.common.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dranerio.common.widget.roundview.helper.RBaseHelper;

/**
 * LinearLayout with a rounded, bordered background (see RBaseHelper).
 */
public class RLinearLayout extends LinearLayout implements RHelper<RBaseHelper<RLinearLayout>> {
    public RBaseHelper<RLinearLayout> mHelper;

    public RLinearLayout(Context context) {
        // Each constructor ends in the three-argument one, so the helper is always created.
        this(context, null);
    }

    public RLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built after super, so the view is set up before the helper may replace its background.
        mHelper = new RBaseHelper<>(context, this, attrs);
    }

    @Override
    public RBaseHelper<RLinearLayout> getHelper() {
        return mHelper;
    }
}
