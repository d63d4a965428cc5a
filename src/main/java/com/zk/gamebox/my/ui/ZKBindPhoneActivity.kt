/*
 * Lets the logged-in user bind a phone number, or change it if one is already bound, by confirming
 * an SMS code. Typing a valid number triggers telCheck, and the get-code button is enabled only
 * after the server accepts the number. Tapping that button calls sendCodeRequest, and a successful
 * send opens the verify-code dialog. When the code is entered, the dialog calls onInputComplete,
 * which runs bindPhone; on success it returns the updated user bean as the activity result. Each
 * request method starts its view-model call first and attaches its LiveData observer only on the
 * first call, so later calls reuse that observer.
 */
package com.zk.gamebox.my.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.elvishew.xlog.XLog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKEditTextUtil
import com.dranerio.common.utils.ZKOnResponse
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.http.httpbase.HttpResultState
import com.zk.gamebox.my.R
import com.zk.gamebox.my.tools.ZKVerifyCodeDialog
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import com.zk.gamebox.my.zhEnum.EnumSmsCheckCodeAction
import com.zk.gamebox.my.zhEnum.EnumSmsSendCodeAction

/**
 * Acts as the verify-code dialog's listener, so the dialog can call back into onInputComplete and
 * onSendSmsCode.
 */
class ZKBindPhoneActivity : ZKXBaseActivity<ZKMineViewModel>(), ZKVerifyCodeDialog.OnDialogListener {
    override fun layoutId(): Int {
        return R.layout.activity_bind_phone
    }

    /**
     * When no login bean exists, the null-safe reads elsewhere treat the user as not yet bound.
     */
    override fun initData(savedInstanceState: Bundle?) {
        userBean = ZKUserInfoBean.getLoginBean()
        if (userBean == null) {
            ZKXToastUtils.show("获取用户信息失败")
            finish()
        }
    }

    /**
     * Assigned in initXView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mZKVerifyCodeDialog: ZKVerifyCodeDialog;
    var userBean: ZKUserInfoBean? = null

    override fun initXView() {
        isNeedLoginPermission(true)
        mZKVerifyCodeDialog = ZKVerifyCodeDialog(this)
        mZKVerifyCodeDialog.setOnDialogListener(this)
        // Change mode applies only when phoneBindStatus is exactly true; a null bean or a null
        // status gives bind mode.
        val isChange = userBean?.phoneBindStatus == true
        initHeaderView(if (isChange) "换绑手机号" else "绑定手机号")
        val tvHint = findViewById<TextView>(R.id.tvHint)
        tvHint.text =
            if (isChange) "绑定新手机号码后，可使用该手机号码登录" else "绑定手机号码后，可使用手机号码登录"
        findViewById<ImageView>(com.dranerio.common.R.id.ivHeaderLeft).setOnClickListener { goBack() }
        findViewById<RTextView>(R.id.tvGetCode).setOnClickListener {
            // While the dialog's countdown is still running, taps are ignored, so the code cannot
            // be resent early.
            if (mZKVerifyCodeDialog.isTimeUp())
                sendCodeRequest()
        }
        ZKEditTextUtil.isPhoneNumber(
            findViewById<EditText>(R.id.etPhone),
            object : ZKOnResponse<String>() {
                // Each validity callback first clears the error text and disables the button, so
                // the button re-enables only through a successful telCheck; the dialog also
                // receives the trimmed number.
                override fun isPhoneNumber(isPhone: Boolean) {
                    super.isPhoneNumber(isPhone)
                    findViewById<TextView>(R.id.tvInvalid).text = ""
                    findViewById<RTextView>(R.id.tvGetCode).isEnabled = false
                    mZKVerifyCodeDialog.setPhoneNumber(
                        findViewById<EditText>(R.id.etPhone).text.toString().trim()
                    )
                    if (isPhone) {
                        telCheck()
                    }
                }


            })
    }

    /**
     * 发送短信验证码
     */
    private fun sendCodeRequest() {
        val mPhone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
        XLog.d("$TAGBase sendCodeRequest    $mPhone  start")
        showDialog("")
        mViewModel.smsSendCode(mPhone, EnumSmsSendCodeAction.BindPhoneCode.code)
        // The request is already started at this point; LiveData passes its latest value to a
        // newly attached observer, so the first call still receives its result.
        if (mViewModel.smsSendCode.hasObservers()) return
        mViewModel.smsSendCode.observe(this@ZKBindPhoneActivity) {
            dismissDialog()
            if (it is HttpResultState.Error) {//错误回调
                ZKXToastUtils.show(it.error?.errorMsg)
                XLog.d("$TAGBase sendCodeRequest  Error  ${it.error.errorMsg}")
            } else if (it is HttpResultState.Success) {// 成功回调
                XLog.d("$TAGBase sendCodeRequest   Success 请求成功")
                //开启验证码输入框
                mZKVerifyCodeDialog.showDialogVerifyCode()
            }
        }
    }

    /**
     * 绑定手机号
     */
    private fun bindPhone(code: String) {
        val mPhone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
        XLog.d("$TAGBase sendCodeRequest    $mPhone  start")
        // This picks the check action to match the header. For example, when phoneBindStatus is
        // true the code is checked as ChangePhoneCode; when it is false or null it is checked as
        // BindPhoneCode.
        val isChange = userBean?.phoneBindStatus ?: false
        val codeAction =
            if (isChange) EnumSmsCheckCodeAction.ChangePhoneCode.code
            else EnumSmsCheckCodeAction.BindPhoneCode.code;
        showDialog("")
        mViewModel.checkCode(mPhone, code, codeAction)
        if (mViewModel.checkCode.hasObservers()) return
        mViewModel.checkCode.observe(this@ZKBindPhoneActivity) {
            dismissDialog()
            if (it is HttpResultState.Error) {//错误回调
                // The dialog shows the error itself, and it stays open so the user can enter the
                // code again.
                mZKVerifyCodeDialog.showError(it.error)
                XLog.d("$TAGBase sendCodeRequest  Error  ${it.error.errorMsg}")
                if (it.error.errCode == 505003) {//手机号已被绑定
                    findViewById<TextView>(R.id.tvInvalid).text = "该手机号码已被绑定"
                }
            } else if (it is HttpResultState.Success) {// 成功回调
                XLog.d("$TAGBase sendCodeRequest   Success 请求成功")
                //返回 上一个界面
                val intent = Intent()
                // the observer is registered only once, so read the current number here
                val boundPhone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
                // The bean is updated in place before it is returned, so the caller receives the
                // new number and the bound status.
                userBean?.run {
                    phoneBindStatus = true
                    mobile = boundPhone
                }
                // The cast selects the Parcelable overload of putExtra under the key
                // mine_bind_phone; a null bean is stored as a null extra.
                intent.putExtra("mine_bind_phone", userBean as Parcelable?)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * 换绑手机号规则校验，通过后发送验证码
     */
    private fun changePhoneRule() {
        showDialog("")
        mViewModel.changePhoneRule()
        if (mViewModel.changePhoneRule.hasObservers()) return
        mViewModel.changePhoneRule.observe(this) {
            dismissDialog()
            if (it is HttpResultState.Error) {
                ZKXToastUtils.show(it.error.errorMsg)
                XLog.d("$TAGBase sendCodeRequest  Error  ${it.error.errorMsg}")
            } else if (it is HttpResultState.Success && mZKVerifyCodeDialog.isTimeUp()) {
                sendCodeRequest()
            }
        }
    }

    /**
     * 验证码录入成功
     */
    override fun onInputComplete(code: String) {
        bindPhone(code)
    }

    /**
     * 发送短信验证码
     */
    override fun onSendSmsCode() {
        sendCodeRequest()
    }

    /**
     * 返回确认
     */
    override fun onBackPressed() {
        // The system back key and the header arrow both go through goBack, so both get the same
        // confirmation.
        goBack()
    }

    fun goBack() {
        // Only a status of exactly false asks for confirmation. A null bean gives null, which is
        // not false, so the screen closes directly.
        if (userBean?.phoneBindStatus == false) {
            ZKDialogUtils.showCommonDialog(
                this,
                "",
                "为了您账号的安全,需绑定手机号后才能完成登录",
                "离开",
                "继续绑定"
            ) {
                // The screen closes only when the callback passes false; true leaves the user on
                // the screen.
                if (!it) {
                    finish()
                }
            }
        } else
            finish()
    }


    /**
     * 手机号校验
     */
    private fun telCheck() {
        val mPhone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
        mViewModel.telCheck(mPhone)
        if (mViewModel.telCheck.hasObservers()) return
        // Any error result, whatever its cause, shows the already-bound text and keeps the
        // get-code button disabled.
        mViewModel.telCheck.observe(this) {
            if (it is HttpResultState.Success) { //通过
                findViewById<RTextView>(R.id.tvGetCode).isEnabled = true
            } else if (it is HttpResultState.Error) {//错误回调
                findViewById<TextView>(R.id.tvInvalid).text = "该手机号码已被绑定"
                findViewById<RTextView>(R.id.tvGetCode).isEnabled = false
            }

        }
    }
}
