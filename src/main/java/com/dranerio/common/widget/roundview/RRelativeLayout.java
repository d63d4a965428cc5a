/*
 * RelativeLayout whose background comes from an RBaseHelper built in the constructor from the XML
 * attributes; callers change colour, radius and border later through getHelper().
 */
package com.dranerio.common.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dranerio.common.widget.roundview.helper.RBaseHelper;

/**
 * RelativeLayout with a rounded, bordered background (see RBaseHelper).
 */
public class RRelativeLayout extends RelativeLayout implements RHelper<RBaseHelper<RRelativeLayout>> {
    public RBaseHelper<RRelativeLayout> mHelper;

    public RRelativeLayout(Context context) {
        // Each constructor ends in the three-argument one, so the helper is always created.
        this(context, null);
    }

    public RRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built after super, so the view is set up before the helper may replace its background.
        mHelper = new RBaseHelper<>(context, this, attrs);
    }

    @Override
    public RBaseHelper<RRelativeLayout> getHelper() {
        return mHelper;
    }
}
