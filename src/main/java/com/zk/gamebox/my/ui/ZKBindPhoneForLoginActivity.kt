/*
 * Runs two server calls in order: a code request for the typed phone, then a login with phone,
 * code and the openid extra. The phone field's watcher enables the code button and keeps the code
 * dialog's phone in step; the dialog reports the entered code through onInputComplete and asks for
 * a resend through onSendSmsCode. Each call shows the loading dialog first, and its observer
 * closes it.
 */
package com.zk.gamebox.my.ui

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.router.ZKPagerParam
import com.dranerio.common.utils.ZKEditTextUtil
import com.dranerio.common.utils.ZKOnResponse
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.http.httpbase.HttpResultState
import com.zk.gamebox.my.R
import com.zk.gamebox.my.tools.ZKVerifyCodeDialog
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import com.zk.gamebox.my.zhEnum.EnumSmsSendCodeAction

/**
 * 微信登录时绑定手机号：a WeChat account without a phone (extra "openid") logs in with a phone and its SMS code;
 * the user goes back to the login page as the result (RESULT_OK, "mine_bind_phone").
 */
class ZKBindPhoneForLoginActivity : ZKXBaseActivity<ZKMineViewModel>(), ZKVerifyCodeDialog.OnDialogListener {

    private lateinit var mZKVerifyCodeDialog: ZKVerifyCodeDialog

    override fun layoutId() = R.layout.activity_bind_phone

    override fun initXView() {
        initHeaderView("绑定手机号")
        mZKVerifyCodeDialog = ZKVerifyCodeDialog(this)
        mZKVerifyCodeDialog.setOnDialogListener(this)
        findViewById<TextView>(R.id.tvHint).text = "为了您账号的安全,需绑定手机号后才能完成登录"
        ZKEditTextUtil.isPhoneNumber(findViewById(R.id.etPhone), object : ZKOnResponse<String>() {
            // Runs as the phone text changes; the dialog is given the latest number each time.
            override fun isPhoneNumber(isPhone: Boolean) {
                findViewById<RTextView>(R.id.tvGetCode).isEnabled = isPhone
                mZKVerifyCodeDialog.setPhoneNumber(phone())
            }
        })
        findViewById<RTextView>(R.id.tvGetCode).setOnClickListener {
            // Taps during the dialog's countdown are ignored, so no new code is asked before it
            // runs out.
            if (mZKVerifyCodeDialog.isTimeUp()) sendCodeRequest()
        }
        mViewModel.smsSendCode.observe(this) {
            dismissDialog()
            // Only Success and Error are handled; any other state just closes the loading dialog.
            if (it is HttpResultState.Success) mZKVerifyCodeDialog.showDialogVerifyCode()
            else if (it is HttpResultState.Error) ZKXToastUtils.show(it.error.errorMsg)
        }
        mViewModel.smsLogin.observe(this) {
            dismissDialog()
            if (it is HttpResultState.Success) {
                mZKVerifyCodeDialog.dismissDialog()
                setResult(RESULT_OK, Intent().putExtra(ZKPagerParam.Mine.MINE_BIND_PHONE, it.data))
                finish()
            } else if (it is HttpResultState.Error) {
                // A failed login keeps the code dialog open and shows the error there, so the user
                // can type the code again.
                mZKVerifyCodeDialog.showError(it.error)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {}

    /**
     * Read fresh and trimmed on every use, so an edit made after the code was sent is what the
     * login uses.
     */
    private fun phone() = findViewById<EditText>(R.id.etPhone).text.toString().trim()

    private fun sendCodeRequest() {
        showDialog("")
        mViewModel.smsSendCode(phone(), EnumSmsSendCodeAction.BindPhoneCode.code)
    }

    override fun onInputComplete(code: String) {
        showDialog("")
        // openid is null when the extra is missing.
        mViewModel.smsLogin(phone(), code, intent.getStringExtra("openid"))
    }

    override fun onSendSmsCode() {
        sendCodeRequest()
    }
}
