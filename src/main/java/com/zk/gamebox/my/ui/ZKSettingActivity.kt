/*
 * Builds the settings screen: web-page links for the service agreement and privacy policy, a cache
 * size that can be cleared, the app version, logout, and account deletion. Logout and account
 * deletion each ask for confirmation in a dialog first. A successful account deletion ends with
 * the same logout path: login info is cleared, ZKMainPageEvent(10001) is posted and the login page
 * opens. At setup the view model's version check starts. createObserver turns that result into a
 * progress dialog and the visibility of the update tip.
 */
package com.zk.gamebox.my.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKUpgradeInfoBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKMainPageEvent
import com.dranerio.common.socket.message.ZKMessageHandleHelper
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKCacheCleanUtil
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.ZKXAppUtils
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.onClick
import com.dranerio.common.utils.show
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.my.R
import com.zk.gamebox.my.viewmodel.ZKSettingViewModel
import kotlinx.android.synthetic.main.activity_setting.*

class ZKSettingActivity : ZKXBaseActivity<ZKSettingViewModel>() {

    override fun layoutId() = R.layout.activity_setting

    override fun initXView() {
        initHeaderView("设置")
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvAgreement.setOnClickListener {
            ARouter.getInstance().build("/Mine/webView")
                .withString("title", "服务协议")
                .withString("url",ZKConstant.WebViewHost.webViewUrlAgreement)
                .navigation()
        }
        //隐私政策
        tvPrivacy.setOnClickListener {
            ARouter.getInstance().build("/Mine/webView")
                .withString("title", "隐私政策")
                .withString("url",ZKConstant.WebViewHost.webViewUrlPrivacy)
                .navigation()
        }
        //清除缓存
        clearCacheView.setOnClickListener {
            // The label doubles as state: when it reads "0K" there is nothing to clear, so the
            // click does nothing.
            if (tvCache.text == "0K"){
                return@setOnClickListener
            }
            // The label changes only when the clean reports success; on failure no toast appears
            // and the old size stays.
            val isSuccess = ZKCacheCleanUtil.isClearAllCache(this)
            if (isSuccess){
                ZKXToastUtils.show("缓存清除成功")
                tvCache.text = "0K"
            }
        }
        //当前版本号
        tvVersion.text = "当前版本  ${ZKXAppUtils.getAppVersionName()}"
        // The size is read once at setup and is not refreshed later, except for being set to "0K"
        // after a successful clean.
        tvCache.text = ZKCacheCleanUtil.getTotalCacheSize(this) //显示缓存大小
        //退出登录
        tvLogout.setOnClickListener {
            showDialogLogout()
        }
        //注销账号
        tvLogOff.setOnClickListener {
            showDialogLogOff()
        }
        // Tapping the version label runs the shared update check. This is separate from the
        // view-model check below, whose result is handled in createObserver.
        tvVersion.onClick {
            ZKMessageHandleHelper.checkForUpdates()
        }
        //检查版本更新
        mViewModel.checkAppVersion()
    }

    //退出登录
    private fun logout() {
        //清除用户信息
        ZKUserInfoBean.clearLoginInfo()
        //退出登录页面
        LiveEventBus.get<ZKMainPageEvent>(ZKMainPageEvent::class.java)
            .post(ZKMainPageEvent(10001))
        //跳转登录页面
        ZKActivityTools.goLoginPage()
    }

    //退出登录弹窗
    private fun showDialogLogout() {
        var alertDialog: Dialog? = null

        alertDialog = ZKDialogUtils.Builder(this)
            .setContentView(R.layout.dialog_title_two_btn)
            .setTouchOutsideCancel(false)
            .setGravity(ZKDialogUtils.GravityView.CENTER)
            .setDialogStyle(ZKDialogUtils.DialogStyle.TITLE)
            .setContent("确定要退出登录?")
            .setCancelString("取消")
            .setConfirmString("确定")
            .setClickCallback {
                // The callback gets true only for the confirm button; cancelling just closes the
                // dialog.
                if (it == true) {
                    logout()
                }
            }.build()
        alertDialog.show()
        //弹窗宽度为屏幕宽度的90%
        val window = alertDialog.window
        val lp: WindowManager.LayoutParams = window!!.attributes
        // The width is set on the dialog's window after show(). For example, a 1080 px wide screen
        // gives a 972 px wide dialog.
        lp.width = (ZKScreenUtils.getScreenWidth(this) * 0.9f).toInt()
        window.attributes = lp
        // The shared two-button layout has a title view; hiding it leaves only the question
        // showing.
        alertDialog.findViewById<TextView>(R.id.tv_dialog_title).visibility = View.GONE
    }


    //注销账号提示
    private fun showDialogLogOff() {
        ZKXDialogUtils(this)
            .setContentView("注销后该账号将无法登录APP，确认注销吗?")
            .setContentViewTextColor(R.color.color_666666)
            .setContentViewPaddingTop(6)
            .setContentViewGravity(Gravity.LEFT)
            .setConfirmView("确认")
            .setCancelView("取消", R.color.textGray99)
            .setDialogCallback {
                // Only a confirm sends the deletion request; cancel does nothing more.
                if (it == true) {
                    logOffAccountRequest()
                }
            }.build()
    }

    //注销账号
    private fun logOffAccountRequest() {
        mViewModel.logOffAccount()
        // Every confirm sends a new request, but the observer is attached only on the first call.
        // Later requests reuse it, so observers do not stack and each result is handled once.
        if (mViewModel.logOffAccount.hasObservers()) {
            return
        }
        mViewModel.logOffAccount.observe(this) {
            when (it) {
                is HttpResultState.Success -> {
                    ZKLog.d(TAGBase + "    账户注销成功  ")
                    ZKXToastUtils.show("账户已注销")
                    // A successful deletion reuses logout, so local login info is cleared and the
                    // login page opens.
                    logout()
                }
                is HttpResultState.Error -> {
                    // Errors are only logged; the user sees no message.
                    ZKLog.d(TAGBase + "   " + it.error?.errorMsg)
                }
                else -> {}

            }
        }
    }

    override fun createObserver() {
        mViewModel.appUpgradeData.observe(this) {
            when (it) {
                is HttpResultState.Loading -> {
                    // Loading shows the progress dialog, and both Success and Error dismiss it.
                    showDialog(it.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    if (it.data != null){
                        // The tip shows only when the server's versionCode is greater than the
                        // installed one. With 12 installed and 13 on the server it shows; with
                        // equal codes it is hidden.
                        vVersionTip.show(ZKXAppUtils.getAppVersionCode() < it.data!!.versionCode)
                    }else{
                        try {
                            // When no data comes back, a new ZKUpgradeInfoBean made by reflection
                            // supplies its default versionCode for the same comparison. Any
                            // exception leaves the tip as it was.
                            val moderClass: Class<*> = Class.forName(ZKUpgradeInfoBean::class.java.name)
                            val moder1 = moderClass.newInstance() as ZKUpgradeInfoBean
                            //对应的model对象
                            vVersionTip.show(ZKXAppUtils.getAppVersionCode() < moder1.versionCode)
                        }catch (e: Exception) {
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                }
            }
        }
    }

}
