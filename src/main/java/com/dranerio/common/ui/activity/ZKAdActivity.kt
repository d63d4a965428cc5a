/*
 * Shows a cached ad image with a five-second skip countdown, then routes to the home page. The ad
 * is read from shared preferences at start, and tapping its action opens the ad target and sets
 * isClickAd. The timer stops on pause and starts again from five seconds on each resume. When the
 * user comes back, onRestart reopens the ad target if the user is logged in and tapped the ad, and
 * otherwise goes home.
 */
package com.dranerio.common.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.dranerio.common.R
import com.dranerio.common.base.activity.ZKBaseVmActivity
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ZKAdBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKSpUtil
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.onClick
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.util.singleClick

class ZKAdActivity : ZKBaseVmActivity<ZKBaseViewModel>() {
    var isClickAd = false

    var countDownTimer = object : CountDownTimer(5000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
           // Shows the whole seconds left minus one: with 3500 ms left it shows 2, and below 2000
           // ms only the label is shown.
           var time =  (millisUntilFinished/1000) -1
            findViewById<RTextView>(R.id.tvCountDown).setText("跳过广告" + if (time>0) " $time" else "")
        }

        override fun onFinish() {
            toMainActivity()
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_ad
    }

    override fun initData(savedInstanceState: Bundle?) {
        ZKStatusBarUtil.setTransparentForWindow(this@ZKAdActivity)
        // The ad is stored under its class name. If none is stored, no image or action handler is
        // set up and only the countdown runs.
        val bean: String? = ZKSpUtil.getInstance().getBean(ZKAdBean::class.java.name)
        if (bean != null) {
            val ad = Gson().fromJson<ZKAdBean>(bean, ZKAdBean::class.java)
            ZKImageLoaderUtil.getInstance().loadNormal(ad.image, this@ZKAdActivity, findViewById<ImageView>(R.id.imAd))
            findViewById<RTextView>(R.id.tvAction).singleClick {
                isClickAd = true
                ZKActivityTools.columnJumpActivity(
                    ad.pageId,
                    ad.type,
                    ad.url + ZKStringUtil.get(ZKUserInfoBean.getLoginBean()?.token),
                    "",
                    this@ZKAdActivity
                )
            }
        }
        countDownTimer.start()
        findViewById<RTextView>(R.id.tvCountDown).onClick {
            countDownTimer.cancel()
            toMainActivity()
        }
    }

    private fun toMainActivity() {
        ARouter.getInstance().build("/home/home").navigation()
        finish()
    }

    override fun onPause() {
        super.onPause()
        countDownTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Once toMainActivity has called finish, this is skipped so the timer cannot start a
        // second navigation.
        if (!isFinishing) {
            countDownTimer.cancel()
            countDownTimer.start()
        }
    }

    override fun onRestart() {
        super.onRestart()
        if (ZKUserInfoBean.isLogin() && isClickAd) {
            // This runs the tap handler at once, which sets isClickAd to true again, so the reset
            // on the next line must come after it.
            findViewById<RTextView>(R.id.tvAction).performClick()
            isClickAd = false
        } else {
            toMainActivity()
        }
    }
}
