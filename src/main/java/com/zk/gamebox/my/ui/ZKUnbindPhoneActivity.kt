/*
 * Screen for changing the account's bound phone number. It shows the current mobile from
 * ZKUserInfoBean. Tapping the button asks the view model (changePhoneRule) whether a change is
 * allowed; on success it opens /Mine/bindPhone for a result with request code 111.
 * onActivityResult saves the returned user bean and refreshes the number shown. A separate
 * verification-code path runs through ZKVerifyCodeDialog callbacks. Resending sends a code to the
 * current mobile and shows the dialog on success. Completing input checks the code, then opens
 * /Mine/bindPhone and finishes. Each request method fires its view-model call first and attaches
 * its LiveData observer only once.
 */
package com.zk.gamebox.my.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.elvishew.xlog.XLog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.http.httpbase.HttpResultState
import com.zk.gamebox.my.R
import com.zk.gamebox.my.tools.ZKVerifyCodeDialog
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import com.zk.gamebox.my.zhEnum.EnumSmsCheckCodeAction
import com.zk.gamebox.my.zhEnum.EnumSmsSendCodeAction

/**
 * 换绑手机页
 */
class ZKUnbindPhoneActivity : ZKXBaseActivity<ZKMineViewModel>(),
    ZKVerifyCodeDialog.OnDialogListener {

    /**
     * 验证码弹框
     */
    lateinit var mZKVerifyCodeDialog: ZKVerifyCodeDialog

    /**
     * 请求码 - 绑定手机
     */
    private var requestBindPhoneCode: Int = 111

    override fun layoutId() = R.layout.activity_unbind_phone

    override fun initXView() {
        isNeedLoginPermission(true)

        // The dialog is built once, with this activity as its listener. Its callbacks arrive in
        // onInputComplete and onSendSmsCode.
        mZKVerifyCodeDialog = ZKVerifyCodeDialog(this)
        mZKVerifyCodeDialog.setOnDialogListener(this)

        initHeaderView("换绑手机号")
        // Read once at startup. onActivityResult rewrites this text after a successful change.
        findViewById<TextView>(R.id.tvPhone).text =
            "你的手机号:" + ZKUserInfoBean.getLoginBean().mobile
        //换绑手机号
        findViewById<RTextView>(R.id.tvUnbindPhone).setOnClickListener {
            changePhoneRule()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {}

    /**
     *  发送验证码【是要先发送旧手机验证码，验证通过后再让客户填写新手机验证码】
     */
    private fun sendCodeRequest() {
        val mobile = ZKUserInfoBean.getLoginBean().mobile
        XLog.d("$TAGBase sendCodeRequest    $mobile  start")
        showDialog("")
        // The request is started on every call, and its result arrives through the smsSendCode
        // LiveData.
        mViewModel.smsSendCode(
            ZKUserInfoBean.getLoginBean().mobile,
            EnumSmsSendCodeAction.BindPhoneCode.code
        )
        // Only the first call registers an observer; later calls return here and rely on that
        // observer. Without this guard, each resend would add another observer, and one result
        // would dismiss the dialog and open the code dialog several times.
        if (mViewModel.smsSendCode.hasObservers()) {
            return
        }

        mViewModel.smsSendCode.observe(this, Observer { state ->
            dismissDialog()
            // Error shows a toast. Success opens the code-entry dialog. Any other state is ignored
            // but has already dismissed the loading dialog.
            when (state) {
                is HttpResultState.Error -> {
                    ZKXToastUtils.show(state.error.errorMsg)
                    XLog.d("$TAGBase sendCodeRequest  Error  ${state.error.errorMsg}")
                }

                is HttpResultState.Success -> {
                    XLog.d("$TAGBase sendCodeRequest   Success 请求成功")
                    mZKVerifyCodeDialog.showDialogVerifyCode()
                }

                else -> {}
            }
        })
    }

    private fun checkCode(code: String) {
        val mobile = ZKUserInfoBean.getLoginBean().mobile
        XLog.d("$TAGBase sendCodeRequest    $mobile  start")
        showDialog("")
        // Uses the CheckCode action, whereas sending uses the BindPhoneCode action.
        mViewModel.checkCode(mobile, code, EnumSmsCheckCodeAction.CheckCode.code)
        // Same single-observer guard as in sendCodeRequest, applied to the checkCode LiveData.
        if (mViewModel.checkCode.hasObservers()) {
            return
        }

        mViewModel.checkCode.observe(this, Observer { state ->
            dismissDialog()
            when (state) {
                is HttpResultState.Error -> {
                    // The error goes to the code dialog rather than a toast, so the user can
                    // re-enter the code there.
                    mZKVerifyCodeDialog?.showError(state.error)
                    XLog.d("$TAGBase sendCodeRequest  Error  ${state.error.errorMsg}")
                }

                is HttpResultState.Success -> {
                    XLog.d("$TAGBase sendCodeRequest   Success 请求成功")
                    //绑定手机号
                    ARouter.getInstance().build("/Mine/bindPhone")
                        .navigation()

                    // The bind page is opened without a request code on this path, so
                    // onActivityResult is never reached. The screen closes instead.
                    finish()
                }
                else -> {}
            }
        })
    }

    /**
     * 验证是否可以换绑手机号
     */
    private fun changePhoneRule() {
        showDialog("")
        mViewModel.changePhoneRule()
        // Same single-observer guard, applied to changePhoneRule.
        if (mViewModel.changePhoneRule.hasObservers()) {
            return
        }

        mViewModel.changePhoneRule.observe(this, Observer { state ->
            dismissDialog()
            // On Success the bind page is started with requestBindPhoneCode, so its outcome comes
            // back through onActivityResult.
            when (state) {
                is HttpResultState.Error -> {
                    ZKXToastUtils.show(state.error.errorMsg)
                    XLog.d("$TAGBase sendCodeRequest  Error  ${state.error.errorMsg}")
                }

                is HttpResultState.Success -> {
                    //跳转绑定手机号页面
                    ARouter.getInstance().build("/Mine/bindPhone")
                        .navigation(this@ZKUnbindPhoneActivity, requestBindPhoneCode)
                }

                else -> {}
            }
        })
    }

    /**
     * 验证码输入完成 - 回调
     */
    override fun onInputComplete(code: String) {
        checkCode(code)
    }

    /**
     * 重发验证码
     */
    override fun onSendSmsCode() {
        sendCodeRequest()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are handled only when the request code is 111 and the result is RESULT_OK. A
        // cancelled bind page or any other request is ignored.
        if (requestCode == requestBindPhoneCode && resultCode == Activity.RESULT_OK) {
            val parcelableExtra: ZKUserInfoBean? =
                data?.getParcelableExtra("mine_bind_phone")
            // Nothing is saved if the intent is null or lacks the "mine_bind_phone" extra.
            if (parcelableExtra != null) {
                //把新的用户信息存起来
                ZKUserInfoBean.saveLoginInfo(parcelableExtra)
                //更新手机号展示
                ZKXToastUtils.show("换绑成功")

                // The number is read back from getLoginBean after saveLoginInfo, so the text shows
                // whatever was stored.
                findViewById<TextView>(R.id.tvPhone).text =
                    "你的手机号:" + ZKUserInfoBean.getLoginBean().mobile

            }
        }
    }
}
