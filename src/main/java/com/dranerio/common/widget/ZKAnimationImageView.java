/*
 * An image view that, when built, collects the drawable ids named anim_0 to anim_14 from the app
 * package. It passes them with this view to a ZKFrameAnimation created with the arguments 30, true
 * and true, and keeps that object in a field.
 */
package com.dranerio.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dranerio.common.widget.anim.ZKFrameAnimation;

/**
 * 循环播放 anim_0 到 anim_14 帧动画的图片控件
 */
public class ZKAnimationImageView extends AppCompatImageView {
    private ZKFrameAnimation animation;
    private Context context;
    public ZKAnimationImageView(Context context) {
        this(context, null);
    }

    public ZKAnimationImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZKAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be stored before initAnim, because getGiftRes reads resources and the
        // package name from it.
        this.context = context;
        initAnim();
    }
    /**
     * Looks up drawables by the name prefix plus the index. Example: nums 3 with "anim_" gives
     * anim_0, anim_1 and anim_2. getIdentifier returns 0 for a missing name, and that 0 stays in
     * the array.
     */
    private int[] getGiftRes(int nums, String fixStr) {
        int[] giftRes = new int[nums];
        Resources res = context.getResources();
        String pkName = context.getPackageName();
        for (int i = 0; i < nums; i++) {
            int drawableId = res.getIdentifier(fixStr + i, "drawable", pkName);
            giftRes[i] = drawableId;
        }
        return giftRes;
    }

    private void initAnim() {
        int[] giftRes = getGiftRes(15, "anim_");
        animation = new ZKFrameAnimation(this, giftRes, 30, true, true);
    }
  
}
