/*
 * A Lottie animation view used as a loading indicator. A listener added in construction logs each
 * lifecycle event of the animation. setLoadingType picks a height and a raw animation for type 1
 * or 2, then starts playback.
 */
package com.dranerio.common.widget.statusview

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet

import androidx.annotation.IntDef
import com.airbnb.lottie.LottieAnimationView
import com.dranerio.common.R
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.core.log.ZKLog

/**
 * desc        : loading 页面
 *
 */
class ZKLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LottieAnimationView(context, attrs, defStyle) {
    init {
        // The listener only logs; it does not change playback.
        addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                ZKLog.d("ZKLoadingView-onAnimationStart")
            }

            override fun onAnimationEnd(animation: Animator) {
                ZKLog.d("ZKLoadingView-onAnimationEnd")
            }

            override fun onAnimationCancel(animation: Animator) {
                ZKLog.d("ZKLoadingView-onAnimationCancel")
            }

            override fun onAnimationRepeat(animation: Animator) {
                ZKLog.d("ZKLoadingView-onAnimationRepeat")
            }
        })
    }

    /**
     * 加载类型：1-加载动画 2-下拉刷新动画
     */
    fun setLoadingType(loadType: Int) {
        // For any type other than 1 or 2, neither the height nor the animation changes, but
        // playAnimation still runs with whatever animation was set before. The view must already
        // have layout params, because they are read here.
        when (loadType) {
            1 -> {
                layoutParams.height = ZKScreenUtils.dp2px(context, 100f)
                setAnimation(R.raw.jiazai)
            }
            // Type 2 uses a shorter 35dp strip, against 100dp for type 1.
            2 -> {
                layoutParams.height = ZKScreenUtils.dp2px(context, 35f)
                setAnimation(R.raw.xiala)
            }
        }
        playAnimation()
    }

    /** The loading types of setLoadingType: 1 loading, 2 pull to refresh. */
    @IntDef(1, 2)
    @Retention(AnnotationRetention.SOURCE)
    annotation class AnimatType
}
