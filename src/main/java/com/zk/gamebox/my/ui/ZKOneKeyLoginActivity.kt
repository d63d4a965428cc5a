/*
 * Drives a one-key login through the JVerification SDK and falls back to phone or WeChat login.
 * initXView shows a loading mask and calls showOneKeyLogin, which configures the SDK authorization
 * page, adds custom views and starts loginAuth. The loginAuth callback then retries, hands the
 * token to the view model, posts a login action event, or routes to phone login. Three flags are
 * shared between the SDK callbacks and this activity: isChecked mirrors the agreement checkbox,
 * isOpening blocks back navigation, and isSynFinish decides whether a 6002 result closes the
 * activity. Login errors and a failed phone binding reopen the page by calling showOneKeyLogin
 * again.
 */
package com.zk.gamebox.my.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PrivacyBean

import com.elvishew.xlog.XLog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKLoginActionEvent
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.ZKXUtils
import com.dranerio.common.widget.statusview.ZKStatusView
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.my.R
import com.zk.gamebox.my.viewmodel.ZKMineViewModel

/**
 * 一键登录页面
 */
class ZKOneKeyLoginActivity : ZKBaseLoginActivity<ZKMineViewModel>() {


    private val TAG = "  ---------ZKOneKeyLoginActivity  "


    /**
     * Bound to the main looper so the delayed retry in loginAuth runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Read only by the 6002 branch of loginAuth: true lets that result finish this activity. The
     * WeChat button sets it false so the activity stays alive while WeChat login runs, and the
     * phone button sets it true.
     */
    var isSynFinish = true
    /**
     * Updated only by SDK events 6 and 7. It gates the WeChat button and seeds setPrivacyState, so
     * a page rebuilt after an error keeps the user's earlier choice.
     */
    var isChecked = false
    /**
     * True from the start of showOneKeyLogin until the SDK reports event 2; while it is true,
     * goBack refuses to close the activity.
     */
    var isOpening = false

    override fun layoutId(): Int {
        return R.layout.activity_zkone_key_login
    }

    override fun initXView() {
        ZKStatusBarUtil.setTransparentForWindow(this)
        findViewById<ZKStatusView>(R.id.flMask).setLoadingType(1)
        showOneKeyLogin()
    }


    private fun showOneKeyLogin() {
        // When one-key verification is not available here, the mask is hidden and the method
        // returns without opening the SDK page or changing any flag.
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            findViewById<ZKStatusView>(R.id.flMask).hide()
            return
        }
        XLog.d("$TAG AuthPageEventListener showOneKeyLogin--${this}  ")
        findViewById<ZKStatusView>(R.id.flMask).show()
        // Both flags are reset on every call because this method runs again after login errors and
        // after a failed phone binding.
        isSynFinish = true
        isOpening = true
        val loginSettings = LoginSettings()
        loginSettings.isAutoFinish = true
        // 15 * 1000 gives 15000, passed to the SDK as the timeout.
        loginSettings.timeout = 15 * 1000
        loginSettings.setAuthPageEventListener(object : AuthPageEventListener() {
            //界面相关事件的回调：2 授权页已打开，6 勾选协议，7 取消勾选协议
            override fun onEvent(cmd: Int, msg: String) {
                // Only events 2, 6 and 7 change state; every other cmd is just logged.
                when (cmd) {
                    6 -> {
                        isChecked = true
                    }
                    7 -> {
                        isChecked = false
                    }
                    2 -> {
                        isOpening = false
                    }
                }
                XLog.d("$TAG AuthPageEventListener Int:$cmd  msg:$msg  ")
            }
        })

        val uiConfig = JVerifyUIConfig.Builder()
        uiConfig.setStatusBarHidden(true)// 状态栏隐藏 true
        uiConfig.setNavBarDarkMode(true)
        uiConfig.setNavReturnImgPath("ic_close_black")
        uiConfig.setNavReturnBtnOffsetY(15)
        uiConfig.setNavReturnBtnOffsetX(23)
        uiConfig.setNavColor(Color.WHITE)
        uiConfig.setNavText("")
        uiConfig.setNavTextColor(ContextCompat.getColor(this, R.color.base_color_333333))

        uiConfig.setLogoImgPath("common_ad_logo")
        uiConfig.setNumberColor(ContextCompat.getColor(this, R.color.color_121212))
        uiConfig.setNumberSize(24)
        uiConfig.setSloganTextColor(ContextCompat.getColor(this, R.color.color_999999))
        uiConfig.setSloganTextSize(10)

        uiConfig.setLogBtnText("本机号码一键登录")
        uiConfig.setLogBtnTextColor(Color.WHITE)
        uiConfig.setLogBtnImgPath("bg_gradient_orange")
        uiConfig.setLogBtnTextSize(16)
        uiConfig.setLogBtnWidth(318)
        uiConfig.setLogBtnHeight(44)


        // Title view anchored to the bottom centre with 49dp side margins and a 159dp bottom
        // margin; its click callback does nothing.
        val inflate = layoutInflater.inflate(R.layout.item_other_login_title, null)
        val titleParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        titleParams.setMargins(
                ZKDpUtil.dp2px(49),
                0,
                ZKDpUtil.dp2px(49),
                ZKDpUtil.dp2px(159)
        )
        inflate.layoutParams = titleParams
        uiConfig.addCustomView(inflate,
                false) { _, _ -> }

        val imPhone = ImageView(this)
        imPhone.setImageResource(R.drawable.ic_login_phone)
        val imPhoneParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        imPhoneParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

        // The phone icon sits 109dp from the left and 96dp above the bottom; the WeChat icon uses
        // the same offsets from the right, so the two form a symmetric pair.
        imPhoneParams.setMargins(ZKDpUtil.dp2px(109), 0, 0, ZKDpUtil.dp2px(96))
        imPhone.layoutParams = imPhoneParams
        // No agreement check here: the click sets isSynFinish true and goPhoneLogin dismisses the
        // SDK page and finishes this activity.
        uiConfig.addCustomView(imPhone, true) { _, _ ->
            XLog.d("$TAG imPhone click ")
            isSynFinish = true
            goPhoneLogin()
        }

        val imWechat = ImageView(this)
        imWechat.setImageResource(R.mipmap.ic_wechat)
        val imWechatParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        imWechatParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        imWechatParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

        imWechatParams.setMargins(0, 0, ZKDpUtil.dp2px(109), ZKDpUtil.dp2px(96))
        imWechat.layoutParams = imWechatParams
        uiConfig.addCustomView(imWechat, false) { _, _ ->
            XLog.d("$TAG imWechat click ")
            // WeChat login needs the checkbox ticked. Before loginToWx, isSynFinish is set false
            // so that a 6002 result from the SDK does not close this activity while the WeChat
            // result is pending.
            if (!isChecked) {
                ZKXToastUtils.show("请先阅读、同意用户协议和隐私条款")
            } else {
                isSynFinish = false
                loginToWx(false)
            }
        }


        uiConfig.setUncheckedImgPath("ic_select_no")
        uiConfig.setCheckedImgPath("ic_select_yes_red")

        // Uses the last value reported by events 6 and 7, so a rebuilt page restores the checkbox
        // state.
        uiConfig.setPrivacyState(isChecked)
        uiConfig.setPrivacyUnderlineText(false)
        // PrivacyToast overrides show(), so the SDK's unchecked-agreement hint appears through
        // ZKXToastUtils, like the app's other toasts.
        uiConfig.enableHintToast(true, PrivacyToast(this))
        uiConfig.setPrivacyTextSize(10)
        uiConfig.setPrivacyCheckboxSize(14)
        uiConfig.setPrivacyOffsetX(28)
        uiConfig.setPrivacyCheckboxInCenter(true)

        uiConfig.setAppPrivacyColor(ContextCompat.getColor(this, R.color.color_999999),ContextCompat.getColor(this, R.color.color_f95231))

        uiConfig.setPrivacyText(
                "使用手机号码一键登录代表您同意 ",
                ""
        )
        uiConfig.setPrivacyNameAndUrlBeanList(
                mutableListOf(
                        PrivacyBean(
                                " 用户协议 ",
                                ZKConstant.WebViewHost.webViewUrlAgreement, " 以及爱玩宝"
                        ),
                        PrivacyBean(
                                " 隐私政策 ",
                                ZKConstant.WebViewHost.webViewUrlPrivacy, "和"
                        )
                )
        )


        // Applied before loginAuth so the page opens with this configuration.
        JVerificationInterface.setCustomUIWithConfig(uiConfig.build())

        loginAuth(loginSettings)

        val noRegister = TextView(this)
        noRegister.text = "未注册用户验证后将自动注册并登录"
        noRegister.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
        noRegister.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        val noRegisterParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        noRegisterParams.setMargins(0, ZKDpUtil.dp2px(310), 0, 0)
        noRegisterParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        noRegisterParams.addRule(RelativeLayout.BELOW, inflate.id)
        noRegister.layoutParams = noRegisterParams
        uiConfig.addCustomView(noRegister, false) { _, _ -> }
    }


    private fun loginAuth(loginSettings: LoginSettings) {
        JVerificationInterface.loginAuth(this, loginSettings) { code, content, operator ->
            XLog.d("$TAG loginAuth code:$code  ")
            // Each code is handled as follows: 7002 schedules another attempt with the same
            // settings, 6004 posts a login action event and finishes, 6002 finishes only when
            // isSynFinish is true, and 6000 sends content to the view model. Any other code falls
            // back to phone login.
            when (code) {
                // There is no retry counter: every 7002 schedules exactly one more loginAuth call
                // 500 ms later, repeating until another code arrives.
                7002 -> {
                    // 稍后重新拉起授权
                    handler.postDelayed({ loginAuth(loginSettings) }, 500)
                }
                6004 -> {
                    val bundle = getIntentOption()
                    // Posts the current login action and the intent option bundle to LiveEventBus
                    // subscribers before this activity finishes.
                    LiveEventBus.get(ZKLoginActionEvent::class.java)
                            .post(ZKLoginActionEvent(getLoginAction(), bundle))
                    finish()
                }
                6002 -> {
                    if (this.isSynFinish) {
                        finish()
                    }
                }
                6000 -> {
                    // 将content存入业务服务器，然后通过服业务器获取登录名和token
                    oneKeyLoginRequest(content!!)
                }
                else -> {
                    //用户选择其他方式或者失败返回信息示例进入其他方式逻辑
                    goPhoneLogin()
                }
            }
        }
    }


    //调到手机账号登录
    private fun goPhoneLogin() {
        // The SDK page is dismissed first so it is not left above the phone login page, which then
        // opens with the same login action and intent options.
        JVerificationInterface.dismissLoginAuthActivity()
        ZKActivityTools.goPhoneLoginPage(this.getLoginAction(), getIntentOption())
        finish()
    }

    /**
     * loginToken 请求后端API
     * @param loginToken String
     */
    private fun oneKeyLoginRequest(loginToken: String) {
        // The token string from a 6000 result is passed unchanged to the view model.
        mViewModel.oneKeyLogin(loginToken)
    }


    override fun wechatLoginRequest(wechatCode: String) {
        // The SDK page stayed open during the WeChat flow (isSynFinish false), so it is closed
        // here before the base class handles the code.
        JVerificationInterface.dismissLoginAuthActivity()
        super.wechatLoginRequest(wechatCode)
    }


    override fun onLoginRequestError(it: AppException) {
        XLog.d("$TAG loginRequest    ${it.errorMsg}")
        // For error 505020, a dialog is shown and one-key login reopens only when the user
        // confirms. Any other error shows its message as a toast and reopens the page at once.
        if (it.errCode == 505020) {
            // 紧接着弹窗内显示： 该账号已被注销，6个月后可再次使用该账号注册
            ZKXDialogUtils(this).setContentView("该账号已被注销，6个月后可再次使用该账号注册")
                    .setContentViewTextColor(R.color.textGray33)
                    .setContentViewPaddingTop(27)
                    .setContentViewPaddingBottom(18)
                    .setContentViewGravity(Gravity.LEFT)
                    .setConfirmView("好的")
                    .setDialogCallback { isConfirm: Boolean ->
                        if (isConfirm) {
                            showOneKeyLogin()
                        }
                    }.build()
        } else {
            ZKXToastUtils.show(it.errorMsg)
            showOneKeyLogin()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the bind-phone request with any result other than RESULT_OK reopens the
        // one-key page; RESULT_OK needs no action here.
        if (requestCode == requestBindPhoneCode) {
            if (resultCode != Activity.RESULT_OK) {
                showOneKeyLogin()
            }
        }
    }

    /**
     * Back goes through goBack instead of super, so while the SDK page is still opening, back only
     * shows a waiting toast.
     */
    override fun onBackPressed() {
        goBack()
    }

    private fun goBack() {
        if (isOpening) {
            ZKXToastUtils.show("正在打开登录页面，请稍等")
        } else {
            finish()
        }
    }


    /**
     * 自定义样式的协议提示 toast
     * @return Toast
     */
    private fun getPrivacyToast(): Toast {
        // Builds a toast from the application context with a custom layout: icon hidden, agreement
        // hint text at 16sp in a condensed sans-serif face, centred on screen.
        val toast = Toast.makeText(ZKXUtils.getApp(), "", Toast.LENGTH_SHORT)
        val inflater = ZKXUtils.getApp().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val toastLayout = inflater.inflate(R.layout.toast_layout, null)
        val toastRoot = toastLayout.findViewById<View>(R.id.toast_root) as LinearLayout
        val toastIcon = toastLayout.findViewById<ImageView>(R.id.toast_icon)
        val toastText = toastLayout.findViewById<TextView>(R.id.toast_text)
        toastIcon.visibility = View.GONE
        toastText.text = "请先阅读、同意用户协议和隐私条款"
        toastText.typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
        toastText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        toast.view = toastLayout
        toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
        return toast
    }

    /**
     * Only show() is overridden: the hint is shown through ZKXToastUtils, and this Toast's own
     * view is never displayed.
     */
    class PrivacyToast(context: Context) : Toast(context) {
        override fun show() {
            ZKXToastUtils.show("请先阅读、同意用户协议和隐私条款")
        }

    }


}
