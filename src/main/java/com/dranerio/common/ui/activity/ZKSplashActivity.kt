/*
 * Splash screen that gates startup on a stored privacy-consent flag and then sends the user to an
 * ad page, a deep-linked page or the home route. On a first launch it shows the privacy dialog:
 * declining exits the process, while accepting stores the flag, runs the application's deferred
 * initialization and asks for storage and phone-state permissions. Startup then continues whatever
 * the permission result. The onward step registers an observer on the view model's ad result
 * before requesting it, so the observer picks the destination when the result arrives. A deep-link
 * page id or an "option" bundle in the intent takes precedence over both the ad and home routes.
 */
package com.dranerio.common.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.dranerio.common.R
import com.dranerio.common.base.activity.ZKBaseVmActivity
import com.dranerio.common.base.activity.permission.ZKPermissionResult
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant.ZKSP.IS_AGREE_PRIVACY_POLICY
import com.dranerio.common.ui.viewmodel.ZKSplashViewModel
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKSpUtil
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.log.ZKLog

import kotlin.system.exitProcess

import me.jessyan.autosize.internal.CancelAdapt

/**
 * 启动页面
 */
class ZKSplashActivity : ZKBaseVmActivity<ZKSplashViewModel>(),CancelAdapt {
    override fun layoutId(): Int = R.layout.activity_splash

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets isWebJump read the data and extras of the newest launch
        // when this activity is reused.
        setIntent(intent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        //沉浸式方案
        ZKStatusBarUtil.setTransparentForWindow(this)
        setTitle("启动页")
        // The consent flow runs only while the stored flag is not true; once consent is saved,
        // later launches go straight to the onward step.
        if (!ZKSpUtil.getInstance().getBooleanValue(IS_AGREE_PRIVACY_POLICY)) {
            mViewModel.getAdInfo()
            ZKDialogUtils.showPrivateDialog(this) {
                if (!it) {
                    // Declining ends the whole process with status 0, so the lines below run only
                    // after acceptance.
                    exitProcess(0)
                }
                ZKSpUtil.getInstance().setBooleanValue(IS_AGREE_PRIVACY_POLICY, true)
                // The application's other initialization runs only after consent has been saved.
                ZKBaseApplication.getInstance().initOtherTask()
                toRequestPermission()
            }
        } else {
            toNextActivity()
        }
    }

    private fun toRequestPermission() {
        requestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE), object : ZKPermissionResult {
            // All three outcomes take the same step, so a denied or permanently denied permission
            // never blocks startup.
            override fun permissionGranted() {
                trackAndToNext()
            }
            override fun permissionDenied(deniedPerms: List<String>) {
                trackAndToNext()
            }

            override fun permissionForeverDenied(deniedPerms: List<String>) {
                trackAndToNext()
            }
        })
    }

    private fun trackAndToNext() {
        trackAppInstall()
        toNextActivity()
    }

    private fun toNextActivity(){
        if (ZKUserInfoBean.isNotLogin()) {
            // Pre-login is attempted only for a logged-out user, with a timeout of 5000; its
            // result is only logged and does not affect navigation.
            JVerificationInterface.preLogin(this, 5000) { code, content ->
                ZKLog.d("JVerificationInterface.preLogin-code$code content$content")
            }
        }
        // The observer is bound to this activity's lifecycle and is registered before the request
        // below, so the result is handled when it arrives; Loading states are ignored.
        mViewModel.adBeanData.observe(this) {
            when (it) {
                is HttpResultState.Success -> {
                    if (!isWebJump()) {
                        // An ad status of 1 opens ZKAdActivity, and the labelled return skips the
                        // home navigation below it.
                        if (it.data.status == 1) {
                            startActivity(Intent(this, ZKAdActivity::class.java))
                            finish()
                            return@observe
                        }
                        ARouter.getInstance().build("/home/home").navigation()
                        finish()
                    }
                }
                is HttpResultState.Error -> if (!isWebJump()) {
                    ARouter.getInstance().build("/home/home").navigation()
                    finish()
                }
                is HttpResultState.Loading -> {
                }
            }
        }
        mViewModel.getAdInfo()
    }

    /**
     * The URI query parameter pageId is checked before the "option" bundle extra. Either branch
     * finishes this activity and returns true, so the caller skips its own navigation. For
     * example, ?pageId=12 passes 12, while ?pageId=abc passes null.
     */
    private fun isWebJump(): Boolean {
        var jump = false
        val data: Uri? = intent.data
        val pageId = data?.getQueryParameter("pageId")
        val pageBundle = intent.getBundleExtra("option")
        if (!TextUtils.isEmpty(pageId)) {
            ZKActivityTools.columnJumpActivity(pageId?.toIntOrNull(), 1, "")
            finish()
            jump = true
        } else if (pageBundle != null) {
            ZKUserInfoBean.isLogin(10020, pageBundle)
            finish()
            jump = true
        }
        return jump
    }

    /**神策安装事件初始化  */
    private fun trackAppInstall() {
        // On a first launch this runs only after consent has been given and the permission prompt
        // has been answered.
        SensorsDataAPI.sharedInstance().trackAppInstall()
    }
}
