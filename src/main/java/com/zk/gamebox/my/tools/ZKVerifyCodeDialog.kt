/*
 * Shows a centered, non-cancellable dialog where the user types an SMS code, runs a resend
 * countdown and passes results to an OnDialogListener. Callers set the phone number and listener,
 * then call showDialogVerifyCode, which builds the dialog, wires the code view, resend and close
 * buttons, and starts delaySeconds. The timer and isTimeUp share reMainTime: each tick lowers it,
 * and the end of the countdown resets it to totalTime. dismissDialog does not cancel the timer, so
 * the countdown keeps running while the dialog is closed and carries on if the dialog is reopened.
 */
package com.zk.gamebox.my.tools

import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.host.ZKHostManager
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.my.R
import com.zk.gamebox.my.widget.VerificationCodeView

class ZKVerifyCodeDialog(private val context: Context) {

    private var phoneNumber: String? = null
    private var tvDes: TextView? = null
    private var tvError: TextView? = null
    /**
     * Replaced with a new Dialog every time showDialogVerifyCode gets past its dismiss check.
     */
    var mDialog: Dialog? = null

    //计时器
    var timer: CountDownTimer? = null

    //总时间
    private val totalTime = 60

    private var tvTimeSecondView: TextView? = null
    /**
     * Seconds left in the current countdown; it equals totalTime only when no countdown is
     * running.
     */
    var reMainTime = totalTime
    private var inputCode: String? = null
    /**
     * True while no dialog is showing; it is cleared on show and set again by the dismiss
     * listener, whatever path closed the dialog.
     */
    private var dismiss = true
    private var listener: OnDialogListener? = null

    fun setOnDialogListener(listener: OnDialogListener) {
        this.listener = listener
    }

    fun setPhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    private fun getPhoneNumber() = ZKStringUtil.get(phoneNumber)

    fun getInputCode() = ZKStringUtil.get(inputCode)

    /**
     * Returns true only when no countdown is in progress; otherwise it reopens the dialog, which
     * restarts the timer from the remaining reMainTime, and returns false.
     */
    fun isTimeUp(): Boolean {
        if (totalTime == reMainTime) {
            return true

        }
        showDialogVerifyCode()
        return false
    }

    fun showDialogVerifyCode() {
        // Guards against stacking a second dialog over one that is still visible.
        if (!dismiss) return
        mDialog = ZKDialogUtils.Builder(context)
            .setContentView(R.layout.dialog_get_code)
            .setTouchOutsideCancel(false)
            .setGravity(ZKDialogUtils.GravityView.CENTER)
            .setDialogStyle(ZKDialogUtils.DialogStyle.TITLE)
            .build()
        mDialog?.show()
        dismiss = false
        mDialog?.setOnDismissListener {
            dismiss = true
        }
        // The `!!` throws if the built dialog has no window, before any view is wired.
        val window = mDialog?.window!!
        //获取布局参数并修改
        val mWindowLayoutParams = window.attributes
        //修改弹窗宽度
        mWindowLayoutParams.width = (ZKScreenUtils.getScreenWidth(context) * 0.9f).toInt()
        window.attributes = mWindowLayoutParams
        //获取视图
        val verifyCodeView: VerificationCodeView? = mDialog?.findViewById(R.id.verifyCodeView)
        val tvSendCode: RTextView? = mDialog?.findViewById(R.id.tvConfirm)
        tvTimeSecondView = mDialog?.findViewById(R.id.tvTimeSecondView)
        tvDes = mDialog?.findViewById(R.id.tvDes)
        tvError = mDialog?.findViewById(R.id.tvError)
        //输入完成回调
        verifyCodeView?.setInputListener {
            //清空错误提示
            clearError()
            //获取输入的验证码
            inputCode = it
            // Only a full 6-character entry reaches onInputComplete here; shorter entries just
            // update inputCode.
            if (it.length == 6) {
                //输入满6位时回调
                listener?.onInputComplete(it)
            }
            testCheckCode(it)
        }
        // The button is enabled only after onFinish, so a tap restarts the countdown from the
        // reset full value before asking the listener to send a new code.
        tvSendCode?.setOnClickListener {
            delaySeconds(tvTimeSecondView, tvSendCode)
            listener?.onSendSmsCode()
        }
        val ivClose = mDialog?.findViewById<View>(R.id.ivClose)
        ivClose?.setOnClickListener {
            dismissDialog()
        }
        // The countdown starts as soon as the dialog opens, so resend stays disabled until it
        // ends.
        delaySeconds(tvTimeSecondView, tvSendCode)
        tvDes?.text = "短信验证码已发送至 +86" + getPhoneNumber()
    }

    private fun testCheckCode(it: String) {

        if (ZKHostManager.isDev()) {
            if (it.length == 4 && it == "9527") {//如果是测试环境且验证码为9527，输入四位验证成功
                listener?.onInputComplete(it)
            }
        }
    }

    /**
     * 60秒倒计时
     */
    private fun delaySeconds(tvTimeSecondView: TextView?, tvSendCode: RTextView?) {

        // Cancelling first means only one timer ever updates reMainTime and the views.
        if (timer != null) {
            timer?.cancel()
        }
        // This local value shadows the field, e.g. reMainTime 60 gives 60000 ms, ticking every 500
        // ms.
        val totalTime = reMainTime * 1000L
        timer = object : CountDownTimer(totalTime, 500) {
            override fun onTick(l: Long) {
                // Integer division truncates, e.g. 59500 ms left shows 59.
                reMainTime = (l / 1000).toInt()
                tvTimeSecondView?.text = "${reMainTime}S后重新发送"
                tvSendCode?.isEnabled = false
            }

            override fun onFinish() {
                tvSendCode?.isEnabled = true
                tvTimeSecondView?.text = ""
                // Qualified so it reads the class field (60), not the local millisecond value
                // above.
                reMainTime = this@ZKVerifyCodeDialog.totalTime
                clearError()
            }
        }
        timer?.start()
    }

    /**
     * 关闭弹窗
     */
    fun dismissDialog() {
        if (mDialog?.isShowing == true) {
            mDialog?.dismiss()
        }
    }

    /**
     * 显示错误
     */
    fun showError(errorMsg: AppException) {
        // Shows the message as a toast; tvError is not used here.
        ZKXToastUtils.show(errorMsg.errorMsg)
    }

    /**
     * 清除错误
     */
    fun clearError() {
        // Called on every input change and when the countdown ends, so an error label never stays
        // visible next to new input.
        tvError?.visibility = View.GONE
        tvTimeSecondView?.visibility = View.VISIBLE
    }

    interface OnDialogListener {
        fun onInputComplete(code: String)
        fun onSendSmsCode()
    }
}
