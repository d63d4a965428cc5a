package com.zk.gamebox.home.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.zk.gamebox.home.R
import com.zk.gamebox.home.ui.viewmodel.ZKCouponCenterViewModel

/**
 * 领券中心. A "doTimerTask" extra [taskId, type, seconds] (newbie task 21) reports the task done after that many
 * seconds on this screen.
 */
class ZKCouponCenterActivity : ZKXBaseActivity<ZKCouponCenterViewModel>() {

    private val handler = Handler(Looper.getMainLooper())

    override fun layoutId(): Int = R.layout.activity_coupon_center

    override fun initXView() {
        initHeaderView("领券中心")
        val task = intent.getIntegerArrayListExtra("doTimerTask")
        if (task != null && task.size > 2 && task[2] != 0) {
            handler.postDelayed({ mViewModel.verificationTask(task[0], task[1]) }, task[2] * 1000L)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
