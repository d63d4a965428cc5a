/*
 * Handles a deep-link URI by reading its gameName and gameId query parameters into a bundle stored
 * under "option". If the privacy policy has not been agreed, that bundle goes to the splash
 * screen. Otherwise it goes to the "/Mine/authorization" route, but only when
 * ZKUserInfoBean.isLogin returns true. Routing runs from onResume only once. A later onNewIntent
 * carrying agree=true returns RESULT_OK with the logged-in uid and closes the activity.
 */
package com.zk.gamebox.my.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.ui.activity.ZKSplashActivity
import com.dranerio.common.utils.ZKSpUtil

class SchemeRouterActivity : Activity() {
    private var firstInit: Boolean = true

    private fun route() {
        // Any later resume, such as coming back from the routed screen, just closes this activity.
        if (!firstInit) {
            finish()
            return
        }
        firstInit = false

        val uri = intent.data ?: kotlin.run {
            finish()
            return
        }

        // Missing parameters are null and are put into the bundle as null.
        val targetGameName = uri.getQueryParameter("gameName")
        val targetGameId = uri.getQueryParameter("gameId")

        val intentBundle = Bundle()
        intentBundle.putString("gameName", targetGameName)
        intentBundle.putString("gameId", targetGameId)

        if (!ZKSpUtil.getInstance().getBooleanValue(ZKConstant.ZKSP.IS_AGREE_PRIVACY_POLICY)) {
            startActivity(Intent(this, ZKSplashActivity::class.java).apply {
                putExtra("option", intentBundle)
            })
            return
        }

        // When this returns false, nothing is started here and the activity stays open.
        if (ZKUserInfoBean.isLogin(10020, intentBundle)) {
            ARouter.getInstance().build("/Mine/authorization")
                .withBundle("option", intentBundle)
                .navigation()
        }
    }

    override fun onResume() {
        super.onResume()

        route()
    }

    override fun onNewIntent(intent: Intent?) {
        PushAutoTrackHelper.onNewIntent(this, intent)
        super.onNewIntent(intent)
        if (intent?.getBooleanExtra("agree", false) == true) {
            //返回当前登录用户的uid
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("uid", ZKUserInfoBean.getLoginBean().uid)
            })
            finish()
        }
    }
}
