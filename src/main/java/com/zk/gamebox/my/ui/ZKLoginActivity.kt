/*
 * Runs the SMS-code login screen, with links to the agreement and privacy pages, a WeChat login
 * gated on the agreement checkbox, and a hand-off to one-key login. A valid phone entry and a tap
 * on tvLoginView pass the number to mZKVerifyCodeDialog and call sendCodeRequest. A successful
 * send opens the code dialog. That dialog calls back into onInputComplete, which starts
 * loginRequest, and into onSendSmsCode for resends. Login errors arrive in onLoginRequestError and
 * are shown either in the dialog or in a separate notice. mZKVerifyCodeDialog is lateinit, so
 * initXView must assign it before any handler or callback here uses it.
 */
package com.zk.gamebox.my.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.elvishew.xlog.XLog
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKEditTextUtil
import com.dranerio.common.utils.ZKOnResponse
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.util.singleClick
import com.zk.gamebox.my.R
import com.zk.gamebox.my.tools.ZKVerifyCodeDialog
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import com.zk.gamebox.my.zhEnum.EnumSmsSendCodeAction
import kotlinx.android.synthetic.main.activity_login.*

class ZKLoginActivity : ZKBaseLoginActivity<ZKMineViewModel>(),ZKVerifyCodeDialog.OnDialogListener {

    private val TAG = "  ---------ZKLoginActivity  "
    override fun layoutId(): Int = R.layout.activity_login
    override fun initXView() {
        initHeaderView("", true, false)
        // Registering this activity as the listener routes the dialog's code-entry and resend
        // events to onInputComplete and onSendSmsCode.
        mZKVerifyCodeDialog = ZKVerifyCodeDialog(this)
        mZKVerifyCodeDialog.setOnDialogListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        ivClose.setOnClickListener {
            this.finish()
        }
        tvAgreement.setOnClickListener {
            ARouter.getInstance()
                .build("/Mine/webView")
                .withString("title", "用户协议")
                .withString("url", ZKConstant.WebViewHost.webViewUrlAgreement)
                .navigation()
        }
        tvPrivacy.setOnClickListener {
            ARouter.getInstance()
                .build("/Mine/webView")
                .withString("title", "隐私政策")
                .withString("url", ZKConstant.WebViewHost.webViewUrlPrivacy)
                .navigation()
        }
        // WeChat login runs only while cbAgree is checked; otherwise the user just gets a toast.
        ivWechat.singleClick {
            if (cbAgree.isChecked)
                loginToWx()
            else
                ZKXToastUtils.show("请先阅读、同意用户协议和隐私条款")
        }
        ivApple.setOnClickListener {
            ZKXToastUtils.show("apple")
        }

        //检测手机号码
        showViewButtonLogin()
        //登陆验证码
        tvLoginView.singleClick {
            var mPhone = etPhone.text.toString().trim()
            if (mPhone.isEmpty()) {
                ZKXToastUtils.show("请输入手机号码")
                showErrorMsg()
                return@singleClick
            }
            // Only a length under 11 is rejected here, so a 12-character entry still goes through
            // to the dialog.
            if (mPhone.length<11) {
                ZKXToastUtils.show("手机号码格式有误")
                showErrorMsg()
                return@singleClick
            }
            mZKVerifyCodeDialog.setPhoneNumber(mPhone)
            // A new code is requested only when isTimeUp returns true; otherwise the tap ends
            // after the phone number is stored on the dialog.
            if (mZKVerifyCodeDialog.isTimeUp()) {
                sendCodeRequest()
            }
        }

        ivPhone.singleClick {
            // If the verify SDK reports one-key login as unavailable, the screen stays open and
            // only shows a toast.
            if (!JVerificationInterface.checkVerifyEnable(this)) {
                ZKXToastUtils.show("一键登录功能需开启手机数据网络")
                return@singleClick
            }
            // This screen is finished right after the one-key page is opened, passing along the
            // base class's login action and intent options.
            ZKActivityTools.goOneKeyLoginPage(getLoginAction(), getIntentOption(), this)
            this.finish()
        }

    }

    override fun onLoginRequestError(it: AppException) {
        XLog.d("$TAG loginRequest    ${it.errorMsg}")
        // Code 505020 closes the code dialog and shows a one-button notice that the account was
        // deregistered; any other error is shown inside the dialog so the user can retry.
        if (it.errCode == 505020) {
            mZKVerifyCodeDialog.dismissDialog()
            ZKXDialogUtils(this)
                .setContentView("该账号已被注销，6个月后可再次使用该账号注册")
                .setContentViewTextColor(R.color.textGray33)
                .setContentViewPaddingTop(27)
                .setContentViewPaddingBottom(18)
                .setContentViewGravity(Gravity.LEFT)
                .setConfirmView("好的")
                .build()
        } else {
            mZKVerifyCodeDialog.showError(it)
        }
    }

    private fun showErrorMsg() {
        tvInvalid.visibility = View.VISIBLE
        tvInvalid.text = "无效手机号码"
    }

    private fun clearErrorMsg() {
        tvInvalid.visibility = View.GONE
    }

    private fun showViewButtonLogin() {
        // Any isPhoneNumber callback clears the invalid-number message, whether the result is true
        // or false.
        ZKEditTextUtil.isPhoneNumber(etPhone, object : ZKOnResponse<String>() {
            override fun isPhoneNumber(isPhone: Boolean) {
                super.isPhoneNumber(isPhone)
                clearErrorMsg()
            }
        })
        // The login button's enabled state follows the agreement checkbox.
        cbAgree.setOnCheckedChangeListener { buttonView, isChecked ->
            tvLoginView.isEnabled = isChecked
        }
    }
    lateinit var mZKVerifyCodeDialog: ZKVerifyCodeDialog

    /**
     * 发送验证码
     */
    private fun sendCodeRequest() {
        val mPhone = etPhone.text.toString().trim()
        XLog.d("$TAG sendCodeRequest    $mPhone  start")
        showDialog("")
        with(mViewModel){
            // Each call sends a new request before the observer check, so resends still reach the
            // view model.
            smsSendCode(etPhone.text.toString().trim(), EnumSmsSendCodeAction.Login.code)
            // The observer is attached only once; on later calls this returns early and the first
            // observer handles every later result.
            if (smsSendCode.hasObservers()) return
            smsSendCode.observe(this@ZKLoginActivity) { resultState ->
                dismissDialog()
                when (resultState) {
                    is HttpResultState.Success -> {
                        //发送成功
                        XLog.d("$TAG sendCodeRequest   Success 请求成功")
                        mZKVerifyCodeDialog.showDialogVerifyCode()
                    }
                    is HttpResultState.Error -> {
                        //发送失败
                        ZKXToastUtils.show(resultState.error.errorMsg)
                        XLog.d("$TAG sendCodeRequest  Error  ${resultState.error.errorMsg}")
                    }
                    else -> {}
                }
            }

        }
    }

    /**
     * 请求登陆
     */
    private fun loginRequest(code: String) {
        val mPhone = etPhone.text.toString().trim()
        XLog.d("$TAG loginRequest  $mPhone")
        showDialog("")
        with(mViewModel){
            // No observer is attached here; this method only shows the progress dialog and starts
            // the request.
            smsLogin(mPhone,code)
        }
    }

    override fun onInputComplete(code: String) {
        loginRequest(code)
    }

    override fun onSendSmsCode() {
        // Resends skip the isTimeUp check that the login button applies.
        sendCodeRequest()
    }
}
