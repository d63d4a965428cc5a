/*
 * Shows a remote cloud phone's video stream and lets the user control it. At startup the pad code
 * is read from the launch extras and the view model is asked for connection config. On a
 * successful result a PlaySdkManager is built, bound to the MCISdkView and started. The SDK's
 * play-info callback colours the latency label in the floating window. Button indexes from the
 * floating control dialog become key events, exit or a reboot request, whose result is handled in
 * createObserver. playSdkManager stays null until config arrives, so every lifecycle and key call
 * on it uses a safe call.
 */
package com.zk.phone.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.nortetec.play.MCISdkView
import com.nortetec.play.PlaySdkManager
import com.nortetec.play.SWDataSourceListener
import com.nortetec.play.SWPlayer
import com.dranerio.common.base.activity.ZKBaseVmCheckActivity
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKFloatUtil
import com.dranerio.common.utils.ZKGsonUtils
import com.dranerio.common.utils.ZKPhoneSdkHelper
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.ZKXAppUtils
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.log.ZKLog
import com.zk.phone.bean.ZKPhoneConfigBean
import com.zk.phone.bean.ZKPhonePlayInfoBean
import com.zk.phone.ui.viewmodel.ZKPhonePlayViewModel

class ZKPhonePlayActivity : ZKBaseVmCheckActivity<ZKPhonePlayViewModel>() {
    /**
     * Replaced by each reboot request; dismissed when the reboot request fails and again in
     * onDestroy.
     */
    var mDialogReboot: ZKXDialogUtils? = null
    /**
     * Null until playPhone runs after a successful config result; until then, resume, pause, stop
     * and key sends do nothing.
     */
    private var playSdkManager: PlaySdkManager? = null
    /**
     * Looked up lazily from the floating window on a play-info callback and cleared in onDestroy;
     * while the lookup returns null it is retried on the next callback.
     */
    private var tvNetWorkView: TextView? = null

    /**
     * Also reported as the page parameter by getActivityPagerParam.
     */
    private var mPadCode: String = ""

    //网络延迟状态与值
    val delayStatusGreen = 99
    /**
     * Latency bounds in ms: values below the green bound keep the green defaults, 99..199
     * inclusive is yellow, above 199 is red.
     */
    val delayStatusYellow = 199

    /**
     * Passed to setParams in playPhone, so the SDK calls it only after a stream has been started.
     */
    private val mPhoneSdkCallBack: SWDataSourceListener = object : SWDataSourceListener() {
        override fun onRenderedFirstFrame(swPlayer: SWPlayer, width: Int, height: Int) {
            Log.d(TAG, "is first video frame!")
        }

        override fun onDisconnected(errCode: Int) {
            Log.d(TAG, "onDisconnected errCode: $errCode")
        }

        override fun onPlayInfo(playInfo: String?) {
            super.onPlayInfo(playInfo)
            if (tvNetWorkView == null) tvNetWorkView = getTvNetWorkView()
            // The JSON play info supplies delayTime and videoFps for the label below.
            val playInfoBean = ZKGsonUtils.getGsonInstance().fromJson(playInfo, ZKPhonePlayInfoBean::class.java)
            var textColor = getColor(com.zk.phone.R.color.color_3cee63)
            var signalIcon = com.zk.phone.R.drawable.common_phone_signal_green
            // Example: delayTime 50 matches no branch and stays green; 150 falls in the range and
            // turns yellow; 250 reaches else, passes the check and turns red.
            when (playInfoBean.delayTime) {
                in delayStatusGreen..delayStatusYellow -> {
                    textColor = getColor(com.zk.phone.R.color.color_ffd600)
                    signalIcon = com.zk.phone.R.drawable.common_phone_signal_yellow
                }

                else -> {
                    if (playInfoBean.delayTime > delayStatusYellow) {
                        textColor = getColor(com.zk.phone.R.color.color_ff2121)
                        signalIcon = com.zk.phone.R.drawable.common_phone_signal_red
                    }
                }
            }
            tvNetWorkView?.run {
                setTextColor(textColor)
                val icon = ContextCompat.getDrawable(context, signalIcon)
                icon?.run {
                    // A drawable passed to setCompoundDrawables needs bounds; this gives a 12 dp
                    // square converted to pixels.
                    setBounds(0, 0, ZKDpUtil.dp2px(12), ZKDpUtil.dp2px(12))
                    setCompoundDrawables(this, null, null, null)
                }
                // Example: delayTime 120 gives "120 ms (" followed by the fps value and ")".
                text = String.format("%d ms (%s)", playInfoBean.delayTime, playInfoBean.videoFps)
            }
        }
    }

    override fun initBefore() {
        // Checked before the layout is built; when the SDK is unavailable the app is relaunched
        // and this screen finished.
        if (!ZKPhoneSdkHelper.isAvailable()) {
            Log.e(TAG, "云手机不可用，重启")
            ZKXAppUtils.relaunchApp(true)
            finish()
        }
    }

    override fun layoutId(): Int = com.zk.phone.R.layout.activity_phone_play

    override fun initData(savedInstanceState: Bundle?) {
        isNeedLoginPermission(true)
        initView()
        initListener()
        // With null extras nothing is requested and no stream starts.
        startPlay(intent.extras)
    }

    private fun initView() {
        showControlDialog()
        ZKStatusBarUtil.hideStatusBar(this)
    }

    fun getTvNetWorkView(): TextView? {
        // The floating view's tag carries the PopupWindow; the label is found in its content view
        // only when the tag really is a PopupWindow, otherwise the result is null.
        return ZKFloatUtil.getFloatView()?.run {
            this.tag?.run {
                if (this is PopupWindow) {
                    this.contentView.findViewById<TextView>(com.zk.phone.R.id.tvNetWork)
                } else {
                    null
                }
            }
        }
    }

    private fun showControlDialog() {
        // The callback receives the index of the tapped control; indexes other than 0 to 4 are
        // ignored.
        ZKFloatUtil.showCloudPhoneControlDialog(this) {
            when (it) {
                0 -> {
                    //代表点击home按钮
                    playSdkManager?.sendKeyEvent(-1, KeyEvent.KEYCODE_HOME)
                }

                1 -> {
                    //代表点击back
                    playSdkManager?.sendKeyEvent(-1, KeyEvent.KEYCODE_BACK)
                }

                2 -> {
                    //代表点击退出
                    finish()
                }

                3 -> {
                    //代表点击重启
                    requestRebootCloudPhone()
                }

                4 -> {
                    //代表点击菜单
                    playSdkManager?.sendKeyEvent(-1, KeyEvent.KEYCODE_MENU)
                }
            }
        }
    }

    override fun onResume() {
        // Resume and pause go to the stream first, then to the superclass.
        playSdkManager?.run {
            resume()
        }
        super.onResume()
    }

    override fun onPause() {
        playSdkManager?.run {
            pause()
        }
        super.onPause()
    }

    override fun onDestroy() {
        // The stream is stopped before it is released, and the reboot notice is dismissed so it
        // does not outlive the window.
        playSdkManager?.run {
            stop()
            release()
        }
        mDialogReboot?.run { //清理Dialog
            dismissDialog()
        }
        super.onDestroy()
        tvNetWorkView = null
    }

    private fun startPlay(bundle: Bundle?) {
        bundle?.run {
            // The same key is written by the start helper in the companion object.
            mPadCode = getString(PHONE_PAD_CODE, null)
            Log.d(TAG, "准备连接云手机 $mPadCode")
            //获取云手机连接参数
            mViewModel.config(mPadCode)

            // Loading shows a progress dialog, Success starts the stream, and Error shows a toast
            // and closes the screen after a delay.
            mViewModel.configData.observe(this@ZKPhonePlayActivity) { resultState ->
                val onError: (AppException) -> Unit = {
                    ZKXToastUtils.show(it.errorMsg)
                    delayedFinish()
                }
                when (resultState) {
                    is HttpResultState.Loading -> showDialog(resultState.loadingMessage)

                    is HttpResultState.Success -> {
                        dismissDialog()
                        // A null payload falls back to a ZKPhoneConfigBean made through its no-arg
                        // constructor by reflection; if that throws, the error path runs with
                        // Error.UNKNOWN.
                        if (resultState.data != null) {
                            val config = resultState.data!!
                            Log.d(TAG, "config = ${config.param}")
                            //开始连接云手机
                            playPhone(config.param)
                        } else {
                            try {
                                val response =
                                    Class.forName(ZKPhoneConfigBean::class.java.name).newInstance() as ZKPhoneConfigBean
                                Log.d(TAG, "config = ${response.param}")
                                //开始连接云手机
                                playPhone(response.param)
                            } catch (e: Exception) {
                                onError.invoke(AppException(Error.UNKNOWN, e))
                            }
                        }
                    }

                    is HttpResultState.Error -> {
                        dismissDialog()
                        onError.invoke(resultState.error)
                    }
                }
            }
        }
    }

    internal fun delayedFinish() {
        // finish is posted on the wrapper view's queue, so it runs 1000 ms later on the main
        // thread.
        val mainWrapperView = findViewById<ConstraintLayout>(com.zk.phone.R.id.phoneWrapperView)
        mainWrapperView.postDelayed({
            finish()
        }, 1000)
    }

    private fun playPhone(msg: String?) {
        // A new manager is created for each successful config result.
        playSdkManager = PlaySdkManager(this, false)
        playSdkManager?.run {
            // The config string is the first argument; frames render into phoneView, and
            // first-frame, disconnect and play-info events go to mPhoneSdkCallBack.
            setParams(msg, null, 2, 0, findViewById<MCISdkView>(com.zk.phone.R.id.phoneView), mPhoneSdkCallBack)
            setNoOpsTimeOut(3600, 3600)
            start()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Nothing is redrawn for an activity that is already closing.
        if (isFinishing || isDestroyed) return

        // The control dialog is shown again for the new configuration before the floating helper
        // is notified.
        showControlDialog()
        Log.d(TAG, "newConfig = ${newConfig.layoutDirection}")

        ZKFloatUtil.onConfigurationChanged()
    }

    override fun getActivityPagerParam(): Map<String, Any> = mapOf("phone_code_params" to mPadCode)

    private fun requestRebootCloudPhone() {
        // The pad code is read again from the launch extras, falling back to an empty string when
        // the extras or the key are missing.
        mPadCode = intent.extras?.run { getString(PHONE_PAD_CODE, null) } ?: ""
        mViewModel.rebootCloudPhone(mPadCode)

        // The reboot notice is centred, does not dim the screen and closes itself after 8000 ms.
        mDialogReboot = ZKXDialogUtils(
            this, com.zk.phone.R.layout.toast_layout
        ).setBackgroundDimEnabled(false).setGravity(Gravity.CENTER).setAutoDismiss(8000L)
        mDialogReboot?.build()

        // The text can be set only after build has created the dialog.
        mDialogReboot?.dialog?.run {
            val toastText = findViewById<TextView>(com.zk.phone.R.id.toast_text)
            toastText?.run {
                text = "正在重启云手机 ..."
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Only Error has a visible effect here: the reboot notice is closed and the message is
        // shown. Success only logs, and other states are ignored.
        mViewModel.rebootCloudPhoneData.observe(this) { resultState ->
            when (resultState) {
                is HttpResultState.Success -> {
                    //其他业务处理
                    ZKLog.d("  ----  request reboot success")
                }

                is HttpResultState.Error -> {
                    mDialogReboot?.run {
                        dismissDialog()
                    }
                    ZKXToastUtils.show(resultState.error?.errorMsg)
                }

                else -> {

                }
            }
        }
    }

    private fun initListener() {

    }

    companion object {
        const val PHONE_PAD_CODE = "phone_pad_code"
        const val TAG = "ZKPhonePlayActivity"

        /**
         * Builds an explicit intent carrying the pad code under PHONE_PAD_CODE, which startPlay
         * reads back.
         */
        fun start(context: Context, padCode: String) {
            val intent = Intent(context, ZKPhonePlayActivity::class.java).apply {
                putExtra(PHONE_PAD_CODE, padCode)
            }
            context.startActivity(intent)
        }
    }

    override fun getActivityCheckTag(): String = "/phone/play"

}
