/*
 * Runs WeChat and SMS login for subclass screens and routes the user onward once login succeeds.
 * onCreate registers the WeChat API and subscribes to auth-code events, then observes the view
 * model's smsLogin results. loginToWx asks WeChat for authorization, and the code that comes back
 * through ZKLoginPageEvent is handed to the view model's wechatLogin. A success saves the user,
 * posts ZKLoginEvent and lets toMainActivity pick a destination from the "afterLoginAction" intent
 * extra. Error 505005 opens a bind-phone screen whose result completes the login in
 * onActivityResult, and other errors go to the subclass's onLoginRequestError.
 */
package com.zk.gamebox.my.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKLoginActionEvent
import com.dranerio.common.event.ZKLoginEvent
import com.dranerio.common.event.ZKLoginPageEvent
import com.dranerio.common.event.ZKMinePageEvent
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKXAppUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import java.util.UUID
import org.json.JSONObject

abstract class ZKBaseLoginActivity<T : ZKMineViewModel> : ZKXBaseActivity<T>() {

    private var api: IWXAPI? = null

    private var homeRecommendPageIndex = 0

    private val homeWelfarePageIndex = 1

    private val homeCloudPhonePageIndex = 2

    private val homeMinePageIndex = 3

    /**
     * Used both to start the bind-phone screen and to match its result in onActivityResult, so
     * changing it between the two stops the result from being handled.
     */
    var requestBindPhoneCode = 111

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both subscriptions are bound to this activity's lifecycle, so they stop delivering when
        // it is destroyed.
        initWechatLogin()
        observerLogin()
    }

    private fun initWechatLogin() {
        api = WXAPIFactory.createWXAPI(application, "YOUR_WECHAT_APP_ID")
        api?.registerApp("YOUR_WECHAT_APP_ID")
        LiveEventBus.get(ZKLoginPageEvent::class.java).observe(this) {
            wechatLoginRequest(it.wechatCode)
        }
    }

    /**
     * Kept as a field because the auth code arrives later through an event; starts true, so a code
     * that arrives without a prior loginToWx call still shows the dialog.
     */
    private var wechatLoginLoading = true

    fun loginToWx(wechatLoginLoading: Boolean = true) {
        // The flag is stored before the install check, so it changes even when the method returns
        // early with a toast.
        this.wechatLoginLoading = wechatLoginLoading
        if (!ZKXAppUtils.isWechatInstalled()) {
            ZKXToastUtils.show("您还未安装微信!")
            return
        }
        val req = SendAuth.Req()
        /*授权读取用户信息*/
        req.scope = "snsapi_userinfo"
        /*自定义信息*/
        req.state = UUID.randomUUID().toString()
        /*向微信发送请求*/
        api!!.sendReq(req)
    }

    /**
     *  微信登录请求
     */
    open fun wechatLoginRequest(wechatCode: String) {
        if (wechatLoginLoading) {
            showDialog("")
        }
        mViewModel.wechatLogin(wechatCode)
    }

    open fun observerLogin() {
        // Returns if smsLogin already has any observer, which also skips the ZKLoginActionEvent
        // subscription below, so an override that calls this twice registers neither observer
        // twice.
        if (mViewModel.smsLogin.hasObservers()) return
        mViewModel.smsLogin.observe(this, Observer { resultState ->
            fun processLoginError(error: AppException) {
                // Only this code leads to phone binding, and errorMsg is passed as the "openid"
                // extra; the screen is started for a result under requestBindPhoneCode.
                if (error.errCode == 505005) {
                    ARouter.getInstance().build("/Mine/bindPhoneForLogin")
                        .withString("openid", error.errorMsg)
                        .navigation(this@ZKBaseLoginActivity, requestBindPhoneCode)
                } else {
                    onLoginRequestError(error)
                }
            }
            when (resultState) {
                is HttpResultState.Loading -> {
                    showDialog(resultState.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    // When the success carries no data, a default-constructed user is built by
                    // reflection, and any exception from that is reported as an UNKNOWN error.
                    resultState.data?.let {
                        onLoginSuccess(it)
                        // A userTag of 1 also sends an "app_register" analytics event with empty
                        // properties.
                        if (it.userTag == 1) {
                            SensorsDataAPI.sharedInstance().track("app_register", JSONObject())
                        }
                    } ?: run {
                        try {
                            val userInfo = Class.forName(ZKUserInfoBean::class.java.name).newInstance() as ZKUserInfoBean
                            onLoginSuccess(userInfo)
                            if (userInfo.userTag == 1) {
                                SensorsDataAPI.sharedInstance().track("app_register", JSONObject())
                            }
                        } catch (e: Exception) {
                            processLoginError(AppException(Error.UNKNOWN, e))
                        }
                    }
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                    processLoginError(resultState.error)
                }
            }
        })
        LiveEventBus.get(ZKLoginActionEvent::class.java).observe(this) {
            val action = getLoginAction()
            // Replaces the stored action and option only when they differ, e.g. a stored 5 and an
            // event carrying 7 stores 7, while an event carrying 5 leaves both the action and the
            // option unchanged.
            if (it.action == null || action != it.action) {
                intent.putExtra("afterLoginAction", it.action)
                intent.putExtra("option", it.option)
            }
        }
    }

    /**
     * Receives every login error except 505005, including HTTP failures and the reflection
     * failure.
     */
    abstract fun onLoginRequestError(it: AppException)

    /**
     * Shared by the smsLogin observer and the bind-phone result, so both paths save the user,
     * notify listeners and leave through the same routing.
     */
    private fun onLoginSuccess(userData: ZKUserInfoBean) {
        ZKUserInfoBean.saveLoginInfo(userData)
        LiveEventBus.get(ZKLoginEvent::class.java).post(ZKLoginEvent(1))
        toMainActivity()
    }

    private fun toMainActivity() {
        // A missing extra gives -1, which reaches the final branch that opens the home route at
        // index 3 unless one of the compared constants equals -1.
        val afterLoginAction = getLoginAction()
        if (afterLoginAction == ZKConstant.UserAction.reloadWebview) {//webview页回显操作
            LiveEventBus.get(ZKMinePageEvent::class.java).post(ZKMinePageEvent("", ZKConstant.UserAction.reloadWebview))
        } else if (afterLoginAction == ZKConstant.UserAction.goHelpPager) {//跳到帮助页面
            ARouter.getInstance().build("/Mine/Help").withString("title", "帮助与反馈").navigation()
        } else if (afterLoginAction == ZKConstant.UserAction.goOtherForAdPage || afterLoginAction == ZKConstant.UserAction.goOneYuanDownloadPage) {
            //直接关闭，返回上一页
        } else if (afterLoginAction == ZKConstant.UserAction.StayOnTheCurrentPage) {
            //登录成功后停留在当前页面
        } else if (afterLoginAction == ZKConstant.UserAction.goToCloudPhonePage) {
            ARouter.getInstance().build("/phone/main").withInt("jumpToIndex",homeCloudPhonePageIndex).navigation()
        } else if (afterLoginAction == ZKConstant.UserAction.goToHomeRecommendPage) {
            ARouter.getInstance().build("/home/home").withInt("jumpToIndex",homeRecommendPageIndex).navigation()
        }else if (afterLoginAction == ZKConstant.UserAction.GO_TO_VOUCHER_PAGE) {
            ARouter.getInstance().build("/home/voucherCenter").withInt("jumpToIndex",homeRecommendPageIndex).navigation()
        } else if (afterLoginAction == ZKConstant.UserAction.GO_TO_SERVICE) {
            ZKActivityTools.toServiceActivity()
        } else if (afterLoginAction == ZKConstant.UserAction.GO_TO_BUY_CLOUD_PHONE) {
            ARouter.getInstance().build("/phone/buy").navigation()
        } else if (afterLoginAction == ZKConstant.UserAction.GO_TO_WELFARE_INVITATION) {
            ARouter.getInstance().build("/welfare/invitation").navigation()
        } else if (afterLoginAction == ZKConstant.UserAction.GO_TO_NEWBIE_TASK) {
            ARouter.getInstance().build("/welfare/newbieTask").navigation()
        } else if (afterLoginAction == 10020) { //跳到授权页面
            // Passes the "option" bundle from launch or from a later ZKLoginActionEvent; it may be
            // null.
            val option = intent.getBundleExtra("option")
            ARouter.getInstance().build("/Mine/authorization").withBundle("option", option).navigation()
        } else {

            ARouter.getInstance().build("/home/home").withInt("jumpToIndex",homeMinePageIndex).navigation()
        }
        // Runs after every branch, so the two empty branches simply close the login screen and
        // return to the previous page.
        finish()
    }

    fun getLoginAction(): Int {
        return intent.getIntExtra("afterLoginAction", -1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, any other request code or missing data leaves the screen open and
        // unchanged, as does a null user below.
        if (requestCode == requestBindPhoneCode && resultCode == Activity.RESULT_OK && data != null) {
            val userInfo = data.getParcelableExtra<ZKUserInfoBean>("mine_bind_phone")
            if (userInfo != null) {
                onLoginSuccess(userInfo)
            }
        }
    }

    /**
     * Reads the same "option" extra that the authorization branch of toMainActivity forwards.
     */
    fun getIntentOption(): Bundle? {
        return intent.getBundleExtra("option")
    }

}
