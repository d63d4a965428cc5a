// Stand-in for MarqueeView (com.sunfusheng.marqueeview): a ViewFlipper that shows the texts one line at a time.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lines switch without the sliding animation the real MarqueeView plays by default.
     */
    public void startWithList(List<? extends CharSequence> texts) {
        stopFlipping();
        removeAllViews();
        for (CharSequence text : texts) {
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setSingleLine();
            tv.setGravity(Gravity.CENTER_VERTICAL);
            addView(tv);
        }
        if (texts.size() > 1) startFlipping();
    }
}
