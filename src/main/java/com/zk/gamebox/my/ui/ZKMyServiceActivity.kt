/*
 * Shows the customer-service QQ contact. initXView requires login, turns the header white on a
 * dark status bar and then calls sendRequest. sendRequest asks ZKMineViewModel for service info
 * and writes its qq field into tvService. Errors are only logged, so the text keeps its layout
 * default.
 */
package com.zk.gamebox.my.ui

import android.widget.ImageView
import android.widget.TextView

import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.widget.ZKFakeBoldTextView
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.my.R
import com.zk.gamebox.my.viewmodel.ZKMineViewModel

class ZKMyServiceActivity : ZKXBaseActivity<ZKMineViewModel>(){

    override fun layoutId(): Int {
        return R.layout.activity_my_service
    }

    override fun initXView() {

        isNeedLoginPermission(true)
        initHeaderView("我的客服",false,true)
        findViewById<ImageView>(R.id.ivHeaderLeft).setImageResource(R.mipmap.ic_back_white)
        findViewById<ZKFakeBoldTextView>(R.id.tvHeaderCenter).setTextColor(resources.getColor(R.color.white))
        ZKStatusBarUtil.setColor(
            this,
            resources.getColor(R.color.color2b2634)
        )

        sendRequest()
    }

    override fun sendRequest() {
        super.sendRequest()
        mViewModel.getServiceInfo()
        // The request is sent on every call, but the observer is attached only on the first, so
        // repeated calls don't add observers.
        if (mViewModel.getServiceInfo.hasObservers()) {
            return
        }
        mViewModel.getServiceInfo.observe(this) { resultState ->
            parseState(resultState,
                {
                    // A null result shows the label followed by "null", since string templates
                    // print null references that way.
                    findViewById<TextView>(R.id.tvService).text = "客服QQ: ${it?.qq}"
                },
                {
                    ZKLog.d("$TAGBase   ${it.errorMsg}")
                }
            )
        }
    }
}
