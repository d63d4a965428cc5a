/*
 * Binds a feature entry: a static icon, a name and an optional Lottie animation that replays with
 * a pause. Each bind first removes old listeners and cancels any running animation. It then stores
 * in a view tag whether this item animates, and the delayed play calls read that tag when they
 * run. When animRes is not -1, the animation is loaded, an end listener schedules a replay after
 * 2000 ms, and the first play waits data.delay ms.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import android.animation.Animator
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKMainFeaturesBean

/**
 * 功能特色 `ItemBinder`
 *
 */
class ZKMainFeatureItemBinder : QuickItemBinder<ZKMainFeaturesBean>() {
    override fun getLayoutId(): Int {
        return R.layout.item_main_features
    }

    override fun convert(holder: BaseViewHolder, data: ZKMainFeaturesBean) {
        val itemView = holder.itemView
        itemView.findViewById<ImageView>(R.id.ivFeaturesIcon).setImageResource(data.icon)
        itemView.findViewById<TextView>(R.id.tvFeaturesName).text = data.name
        // Without clearing first, every rebind of a recycled view would add another end listener,
        // and a finished animation would schedule several replays.
        itemView.findViewById<LottieAnimationView>(R.id.ivFeaturesAnim).removeAllAnimatorListeners()
        itemView.findViewById<LottieAnimationView>(R.id.ivFeaturesAnim).cancelAnimation()
        // The tag keyed by the view's own id is the flag that pending delayed runnables check.
        // Rebinding to an item with animRes -1 sets it to false, so runnables already posted do
        // nothing.
        itemView.findViewById<LottieAnimationView>(R.id.ivFeaturesAnim).setTag(R.id.ivFeaturesAnim, data.animRes != -1)
        if (data.animRes != -1) {
            itemView.findViewById<LottieAnimationView>(R.id.ivFeaturesAnim).setAnimation(data.animRes)
            itemView.findViewById<LottieAnimationView>(R.id.ivFeaturesAnim).addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    play(itemView.findViewById(R.id.ivFeaturesAnim), 2000)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            // Timing example: with delay 500 the animation first plays after 0.5 s, then again 2 s
            // after each time it finishes.
            play(itemView.findViewById(R.id.ivFeaturesAnim), data.delay)
        }
    }

    /**
     * 播放动画
     */
    private fun play(animView: LottieAnimationView, delay: Long) {
        // The tag is read when the runnable fires, not when it is posted, so the decision follows
        // the latest bind of this view.
        animView.postDelayed({ if (animView.getTag(R.id.ivFeaturesAnim) == true) animView.playAnimation() }, delay)
    }
}
