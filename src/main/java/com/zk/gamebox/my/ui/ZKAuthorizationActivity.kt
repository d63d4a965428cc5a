package com.zk.gamebox.my.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.roundview.RTextView
import com.zk.gamebox.my.R
import com.zk.gamebox.my.viewmodel.ZKAuthorizationViewModel

/**
 * 游戏授权登录：a game (extra Bundle "option": gameName, gameId) asks to sign in with this account; once the server
 * accepts, SchemeRouterActivity is brought back with "agree" and answers the game with the user's uid.
 */
class ZKAuthorizationActivity : ZKXBaseActivity<ZKAuthorizationViewModel>() {

    override fun layoutId() = R.layout.activity_authorization

    override fun initXView() {
        isNeedLoginPermission(true)
        initHeaderView("授权登录")
        val option = intent.getBundleExtra("option")
        findViewById<TextView>(R.id.tvAuthContent).text = "${option?.getString("gameName") ?: ""} 申请使用您的账号登录"
        findViewById<RTextView>(R.id.tvAuthorize).setOnClickListener {
            mViewModel.authLogin(hashMapOf("gameId" to (option?.getString("gameId") ?: "")))
        }
        mViewModel.authLoginData.observe(this) { state ->
            parseState(state, {
                startActivity(Intent(this, SchemeRouterActivity::class.java).putExtra("agree", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                finish()
            }, { ZKXToastUtils.show(it.errorMsg) })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {}
}
