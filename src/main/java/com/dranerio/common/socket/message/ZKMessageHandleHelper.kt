/*
 * Turns JSON messages from the socket into app reactions: a "no key!" error clears login info,
 * cloud-phone expiry messages become dialogs, notifications or closing the play page, an
 * "otherLogin" message logs the user out, and an "appVersion" message starts an upgrade check.
 * Every message enters through onSocketMessage and is routed by handleMessage by code and then
 * type. Expiry handling runs on the UI thread, marks the message read through commonApi and posts
 * a ZKCloudPhoneInvalidEvent. Two flags on this singleton stop a second flag-guarded dialog of the
 * same kind from opening while one is showing. The upgrade path fetches version info in
 * GlobalScope, compares version codes and drives a custom update dialog whose views are captured
 * when it lays out.
 */
package com.dranerio.common.socket.message

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.R
import com.elvishew.xlog.XLog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.api.commonApi
import com.dranerio.common.base.activity.ZKBaseVmCheckActivity
import com.dranerio.common.base.activity.permission.ZKManagePermissionActivity
import com.dranerio.common.bean.ZKUpgradeInfoBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKCloudPhoneInvalidEvent
import com.dranerio.common.event.ZKCloudPhonePageEvent
import com.dranerio.common.event.ZKLoginEvent
import com.dranerio.common.socket.SocketMessageListener
import com.dranerio.common.socket.message.bean.PhoneBean
import com.dranerio.common.socket.message.bean.ZKTheMessageBean
import com.dranerio.common.socket.message.bean.ZKTheMessageCloudPhoneBean
import com.dranerio.common.utils.ZKActivityUtils
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKDownloadApkUtils
import com.dranerio.common.utils.ZKGsonUtils
import com.dranerio.common.utils.ZKNotificationUtil
import com.dranerio.common.utils.ZKThreadUtils
import com.dranerio.common.utils.ZKXAppUtils
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.visible
import com.dranerio.common.widget.RoundProcessView
import com.dranerio.core.log.ZKLog

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import listener.OnInitUiListener
import listener.UpdateDownloadListener

import model.UiConfig
import model.UpdateConfig

import org.json.JSONObject

import update.UpdateAppUtils

/**
 * <p>tcp消息处理</>
 *
 */
object ZKMessageHandleHelper : SocketMessageListener {

    /**
     * Set to true just before the expiry dialog opens on a page other than the play page, and
     * reset by that dialog's dismiss listener. While it is true, further expiry messages become
     * notifications instead.
     */
    private var isHasCloudPhoneEndDialog = false
    /**
     * Same guard as isHasCloudPhoneEndDialog, but for the near-expiry dialog shown by
     * onForegroundNearEnd.
     */
    private var isHasCloudPhoneNearEndDialog = false


    /**
     * Null messages are dropped. Any exception thrown while parsing or handling is logged and
     * swallowed, so one bad message does not reach the socket caller.
     */
    override fun onSocketMessage(jsonObject: JSONObject?) {
        if (jsonObject == null){
            return
        }
        try {
            handleMessage(jsonObject)
        }catch (e: Exception) {
            ZKLog.e("ZKMessageHandleHelper-onSocketMessage-" + e.message)
        }
    }

    private fun handleMessage(jsonObject: JSONObject) {
        // A missing code reads as 0 and falls through. Code 400002 with message "no key!" clears
        // login info and stops here; any other 400002 message still goes on to type dispatch.
        val code = jsonObject.optInt("code", 0)
        when {
            code == 400002 -> {
                val message = jsonObject.optString("message", "")
                if ("no key!" == message) {
                    ZKUserInfoBean.clearLoginInfo()
                    return
                }
            }
        }
        val type = jsonObject.optString("type", "")
        when {
            type == "theMessage" -> if (jsonObject.has("data")) {
                val dataJsonObject = jsonObject.optJSONObject("data")
                // Only inner data type 2 (cloud phone expiry) is handled; other values are dropped
                // without a log.
                when (dataJsonObject.optInt("type", -1)) {
                    2 -> { //2 云手机到期消息
                        val theMessageBean = ZKTheMessageBean.fromJson<String?>(dataJsonObject)
                        onCloudPhoneNotify(theMessageBean)
                    }
                }
            }
            type == "otherLogin" -> {
                onOfflineNotify()
                ZKLog.d("  ------------- 被挤下线 ")
            }
            type == "appVersion" -> {
                checkForUpdates()
            }
            else -> {
                // Unknown top-level types are only logged.
                ZKLog.e("  -------  ${jsonObject.optString("type", "")}")
            }
        }
    }

    /**
     * 将消息更新为已读
     *
     * @param notifyId 站内信id
     * @param type     消息类型
     */
    private fun messageRead(notifyId: Int, type: Int?) {
        // Fire-and-forget request on GlobalScope. A null type is sent as -1. A failure is logged
        // and not retried, so the server may keep the message unread.
        GlobalScope.launch {
            val requestMap = HashMap<String, Any>()
            requestMap["id"] = notifyId
            requestMap["type"] = type ?: -1
            try {
                commonApi.messageRead(requestMap)
            } catch (e: Exception) {
                ZKLog.e("ZKMessageHandleHelper-messageRead-" + e.message)
            }
        }
    }

    /**
     * 跳转到购买云机页面
     */
    private fun goBuyPhoneActivity(phoneList: List<PhoneBean?>) {
        // The page event is posted before navigation, so listeners see the renew action first.
        // Each null phone or padCode becomes "", which keeps the passed list the same length as
        // phoneList.
        LiveEventBus.get(ZKCloudPhonePageEvent::class.java).post(
            ZKCloudPhonePageEvent(
                ZKConstant.UserAction.getNotifyRenewCloudPhone
            )
        )
        val postcard = ARouter.getInstance().build("/phone/buy")
        val padCodeArray = ArrayList(phoneList.map { it?.padCode ?: "" })
        postcard.withStringArrayList("phone_params", padCodeArray)
            .navigation()
    }

    /**
     * 栈顶页面是否为云机页面
     */
    private fun isCloudPhonePage(): Boolean {
        // A page counts as the play page only if the top activity is a ZKBaseVmCheckActivity whose
        // check tag equals "/phone/play".
        val activity = ZKActivityUtils.getTopActivity()
        if (activity is ZKBaseVmCheckActivity<*>) {
            if (activity.getActivityCheckTag() == "/phone/play") {
                return true
            }
        }
        return false
    }

    /**
     * 当前云机页面的云机是否在列表中
     */
    private fun isContainCurrentPhone(phoneList: List<PhoneBean?>): Boolean {
        val activity = ZKActivityUtils.getTopActivity()
        if (isCloudPhonePage()) {
            // The cast matches the type isCloudPhonePage just checked. The page's
            // "phone_code_params" value is compared with each padCode, and the first match returns
            // true.
            val padCode = (activity as ZKBaseVmCheckActivity<*>).getActivityPagerParam()["phone_code_params"]
            for (item in phoneList) {
                if (item?.padCode == padCode) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Lists at most two phones, one per line, with a day count only when eType is 1, and adds
     * "..." when there is a third. Example: eType 1 with A(3), B(5), C(1) gives "A(3天)\nB(5天)...".
     * Two phones give "A\nB", and one phone gives "A" with no newline, because index 0 is then the
     * last index.
     */
    private fun getContent(eType: Int?, phoneList: List<PhoneBean?>): String {
        val stringBuilder = StringBuilder("")
        phoneList.forEachIndexed { index, phoneBean ->
            if (index < 2) {
                stringBuilder.append(phoneBean?.name)
                if (eType == 1) {
                    stringBuilder.append('(').append(phoneBean?.day).append("天)")
                }
                if (index != 1 && index != phoneList.size - 1) {
                    stringBuilder.append("\n")
                }
            }
            if (index == 2) {
                stringBuilder.append("...")
            }
        }
        return stringBuilder.toString()
    }

    /**
     * 云机即将到期
     */
    private fun onForegroundNearEnd(
        isPhonePage: Boolean,
        id: Int,
        title: String,
        sketch: String,
        type: Int?,
        phoneList: List<PhoneBean?>
    ) {
        // On the play page no dialog is shown: only a notification appears, and the message is
        // marked read at once.
        val activity = ZKActivityUtils.getTopActivity()

        when {
            //云机页
            isPhonePage -> {
                ZKNotificationUtil.sendDefaultNotification(activity, id, title, sketch)
                messageRead(id, type)
            }
            else -> when {
                //有对话框
                isHasCloudPhoneNearEndDialog -> {
                    ZKNotificationUtil.sendDefaultNotification(activity, id, title, sketch)
                    messageRead(id, type)
                }
                //无对话框
                else -> {
                    // The flag is set before the dialog shows, so a message arriving while it is
                    // open goes to the notification path. The message is marked read only from the
                    // button callback, and navigation to the buy page happens only when it reports
                    // true.
                    isHasCloudPhoneNearEndDialog = true
                    ZKDialogUtils.showPhoneInvalidDialog(
                        activity,
                        title,
                        sketch,
                        "不需要",
                        "前往续费"
                    ) { isContinue ->
                        if (isContinue) {
                            goBuyPhoneActivity(phoneList)
                        }
                        messageRead(id, type)
                    }.setOnDismissListener {
                        isHasCloudPhoneNearEndDialog = false
                    }
                }
            }
        }
    }

    /**
     * 云机已到期
     */
    private fun onForegroundEnd(
        isPhonePage: Boolean,
        id: Int,
        title: String,
        sketch: String,
        type: Int?,
        phoneList: List<PhoneBean?>
    ) {
        // When the play page shows a phone in the expired list, that page is finished. Playing
        // another phone, or being on any other page, only produces a notification or the
        // flag-guarded dialog.
        val activity = ZKActivityUtils.getTopActivity()
        when {
            //云机页
            isPhonePage -> when (isContainCurrentPhone(phoneList)) {
                // 是当前页
                true -> when {
                    //有多个页
                    ZKActivityUtils.getActivityList().size > 1 -> {
                        // The entry just before the last in getActivityList() is captured before
                        // finish() so the dialog has a host. This branch does not touch
                        // isHasCloudPhoneEndDialog.
                        val topActivity =
                            ZKActivityUtils.getActivityList()[ZKActivityUtils.getActivityList().size - 2]
                        activity.finish()
                        ZKDialogUtils.showPhoneInvalidDialog(topActivity, title, sketch, "不需要", "前往购买") { isBuy ->
                            if (isBuy) {
                                goBuyPhoneActivity(phoneList)
                            }
                            messageRead(id, type)
                        }
                    }
                    //仅一个页面 直接返回弹通知
                    else -> {
                        // With a single activity there is no page left to host a dialog. The
                        // finished activity is still passed as the notification context.
                        activity.finish()
                        ZKNotificationUtil.sendDefaultNotification(activity, id, title, sketch)
                        messageRead(id, type)
                    }
                }
                // 在其他云机里
                else -> {
                    ZKNotificationUtil.sendDefaultNotification(activity, id, title, sketch)
                    messageRead(id, type)
                }
            }
            // 非云机页
            else -> when {
                // Pages other than the play page use the same flag pattern as the near-expiry
                // dialog, but with the buy label.
                isHasCloudPhoneEndDialog -> {
                    ZKNotificationUtil.sendDefaultNotification(activity, id, title, sketch)
                    messageRead(id, type)
                }
                else -> {
                    isHasCloudPhoneEndDialog = true
                    ZKDialogUtils.showPhoneInvalidDialog(activity, title, sketch, "不需要", "前往购买") { isBuy ->
                        if (isBuy) {
                            goBuyPhoneActivity(phoneList)
                        }
                        messageRead(id, type)
                    }.setOnDismissListener {
                        isHasCloudPhoneEndDialog = false
                    }
                }
            }
        }
    }

    /**
     * 云机到期消息
     */
    fun onCloudPhoneNotify(theMessageBean: ZKTheMessageBean<String?>?) {
        // Posted to the UI thread because it reads activities and shows dialogs. params holds a
        // JSON string parsed into ZKTheMessageCloudPhoneBean; a null params parses "", which Gson
        // turns into null, so eType becomes -1 and the message is dropped.
        ZKThreadUtils.runOnUiThread {
            try {
                val bean = ZKGsonUtils.getGsonInstance().fromJson(theMessageBean?.params ?: "", ZKTheMessageCloudPhoneBean::class.java)
                val topActivity = ZKActivityUtils.getTopActivity()
                val phoneList = bean?.list ?: emptyList()
                val eType: Int = bean?.eType ?: -1
                val id: Int = theMessageBean?.id ?: -1
                val type: Int? = theMessageBean?.type
                // A missing id, a missing eType or an empty list ends handling here, and then no
                // ZKCloudPhoneInvalidEvent is posted either.
                if (id == -1 || eType == -1 || phoneList.isNullOrEmpty()) return@runOnUiThread
                val isPhonePage = isCloudPhonePage()
                val title: String = theMessageBean?.content ?: ""
                val sketch: String = getContent(eType, phoneList)
                when {
                    // In the foreground, eType 1 and 2 count as near expiry and 3 as expired. In
                    // the background, each of 1–3 only notifies and marks the message read. Other
                    // eType values show nothing.
                    ZKXAppUtils.isAppForeground() -> when (eType) {
                        1, 2 -> onForegroundNearEnd(isPhonePage, id, title, sketch, type, phoneList)
                        3 -> onForegroundEnd(isPhonePage, id, title, sketch, type, phoneList)
                    }
                    else -> when (eType) {
                        1, 2, 3 -> {
                            ZKNotificationUtil.sendDefaultNotification(topActivity, id, title, sketch)
                            messageRead(id, type)
                        }
                    }
                }
                // Posted for every message that passed validation, including eType values that
                // showed nothing.
                LiveEventBus.get(ZKCloudPhoneInvalidEvent::class.java)
                    .post(ZKCloudPhoneInvalidEvent(eType, phoneList))
            } catch (e: Exception) {
                ZKLog.e("ZKMessageHandleHelper-onCloudPhoneNotify-" + e.message)
            }
        }
    }


    /**
     * 下线消息处理
     */
    private fun onOfflineNotify() {
        // Login info is cleared and ZKLoginEvent(3) is posted right after the dialog is shown,
        // without waiting for the button. The button callback navigates to home tab 0 once for
        // each open ZKManagePermissionActivity that needs login.
        ZKThreadUtils.runOnUiThread {
            val activity = ZKActivityUtils.getTopActivity()
            ZKDialogUtils.showCommonDialog(
                activity, "下线通知", "您的帐号在另一台手机登录，您已下线，请重新登录。",
                -1, "", -1, "好的", -1, false, false
            ) { isContinue: Boolean ->
                val activityList = ZKActivityUtils.getActivityList()
                for (item in activityList) {
                    if (item is ZKManagePermissionActivity) {
                        if (item.isNeedLoginPermission()) {
                            ARouter.getInstance()
                                .build("/home/home")
                                .withInt("jumpToIndex", 0)
                                .navigation()
                        }
                    }
                }
            }
            ZKUserInfoBean.clearLoginInfo()
            LiveEventBus.get(ZKLoginEvent::class.java).post(ZKLoginEvent(3))
        }
    }

    /**
     * 是否是新版本
     */
    private fun isNewVersion(versionCode: Long?): Boolean {
        // A null server code becomes -1, so it never counts as newer for a non-negative installed
        // code. Example: installed 105 and server 106 gives true; equal codes give false.
        val code = ZKXAppUtils.getAppVersionCode()
        return code < (versionCode ?: -1)
    }


    /**
     * 检测更新
     */
    fun checkForUpdates() {
        // Runs on GlobalScope with no UI-thread switch before showUpdateAppDialog. A success
        // response with null data throws at the !!, and the exception is caught and logged through
        // XLog like any other failure.
        GlobalScope.launch {
            try {
                val response = commonApi.getAUpgradeInfo(ZKXAppUtils.getAppVersionName(), ZKXAppUtils.getAppVersionCode())
                if (response.isSuccess) {
                    val rsp = response.data!!
                    //如果是新版本，就要去检查更新了
                    if (isNewVersion(rsp.versionCode)) {
                        showUpdateAppDialog(rsp)
                    }
                }
            } catch (error: Exception) {
                XLog.e("检查，更新流程失败 $error")
            }
        }
    }

    /**
     * 展示更新app弹框
     */
    private fun showUpdateAppDialog(versionsExplain: ZKUpgradeInfoBean) {
        val updateConfig = UpdateConfig()
        // Only forcedUpdate == 1 makes the update forced; any other value, including null, leaves
        // it optional.
        updateConfig.force = versionsExplain.forcedUpdate == 1
        updateConfig.showNotification = true
        updateConfig.alwaysShowDownLoadDialog = true
        updateConfig.showDownloadingToast = false
        updateConfig.notifyImgRes = R.mipmap.ic_launcher_app

        // These locals are shared by both listeners below and are filled in onInitUpdateUi when
        // the custom dialog_upgrade layout is set up. Until then the safe calls in the download
        // callbacks do nothing.
        var mConstraintLayout: ConstraintLayout? = null
        var mRoundProcessView: RoundProcessView? = null
        var mProgressBar: TextView? = null
        var mUpdate: TextView? = null
        var mUpdateCancel: TextView? = null
        var mContentTitle: TextView? = null

        val topActivity = ZKActivityUtils.getTopActivity()
        val uiConfig = UiConfig()
        uiConfig.uiType = "CUSTOM"
        uiConfig.updateLogoImgRes = R.mipmap.ic_launcher_app
        uiConfig.customLayoutId = R.layout.dialog_upgrade

        //标题
        uiConfig.titleTextColor = ContextCompat.getColor(topActivity, R.color.color_f95231)
        uiConfig.titleTextSize = 20f

        //更新内容
        uiConfig.contentTextColor = ContextCompat.getColor(topActivity, R.color.color_666666)
        uiConfig.contentTextSize = 14f

        UpdateAppUtils
            .getInstance()
            // 更新参数
            .updateConfig(updateConfig)
            // 自定义的ui
            .uiConfig(uiConfig)
            .apkUrl(versionsExplain.apkLink)
            .updateTitle(versionsExplain.title)
            .updateContent(versionsExplain.explain)
            // 下载回调
            .setUpdateDownloadListener(object : UpdateDownloadListener {
                // Progress is capped at 99, so the ring's two segments always sum to 99. Example:
                // progress 40 gives 40 red and 59 grey with the text "40%"; progress 100 gives 99
                // and 0. The final text comes from onFinish instead.
                val maxProcess = 99
                override fun onDownload(progress: Int) {
                    val process = if (progress > maxProcess) {
                        maxProcess
                    } else {
                        progress
                    }
                    mRoundProcessView?.setData(
                        listOf(
                            RoundProcessView.ItemDataBean(
                                "",
                                ContextCompat.getColor(topActivity, R.color.color_f95231),
                                process.toFloat()
                            ),
                            RoundProcessView.ItemDataBean(
                                "",
                                ContextCompat.getColor(topActivity, R.color.color_DADADA),
                                (maxProcess - process).toFloat()
                            )
                        )
                    )
                    mProgressBar?.text = "$process%"
                }

                // Shows the progress area, opens the apk link in a browser through
                // ZKDownloadApkUtils, hides both buttons and sets the text to "失败".
                override fun onError(e: Throwable) {
                    mConstraintLayout?.visible()
                    mRoundProcessView?.visible()
                    mProgressBar?.visible()
                    ZKDownloadApkUtils().goBrowser(topActivity, versionsExplain.apkLink)
                    mUpdate?.gone()
                    mUpdateCancel?.gone()
                    mProgressBar?.text = "失败"
                }
                // Both buttons are hidden, so tapping the progress text forwards a click to the
                // hidden update button and runs whatever handler it has.
                override fun onFinish() {
                    mConstraintLayout?.visible()
                    mRoundProcessView?.visible()
                    mProgressBar?.visible()
                    mUpdateCancel?.gone()
                    mUpdate?.gone()
                    mProgressBar?.text = "完成"
                    mProgressBar?.setOnClickListener {
                        mUpdate?.performClick()
                    }
                }

                // Swaps the buttons for the progress area before the download begins.
                override fun onStart() {
                    // apk文件下载前
                    mUpdateCancel?.gone()
                    mUpdate?.gone()
                    mConstraintLayout?.visible()
                    mRoundProcessView?.visible()
                    mProgressBar?.visible()
                }
            })
            // 自定义弹框控件赋值
            .setOnInitUiListener(object : OnInitUiListener {
                override fun onInitUpdateUi(
                    view: View?,
                    updateConfig: UpdateConfig,
                    uiConfig: UiConfig
                ) {
                    // The view ids come from dialog_upgrade. sketch is written into tvContentTitle
                    // here, while title and explain reach the dialog through updateTitle and
                    // updateContent.
                    mConstraintLayout = view?.findViewById(R.id.clProgressBar)
                    mContentTitle = view?.findViewById(R.id.tvContentTitle)
                    mContentTitle?.text = versionsExplain.sketch
                    mRoundProcessView = view?.findViewById(R.id.progressBar)
                    mUpdate = view?.findViewById(R.id.btn_update_sure)
                    mUpdateCancel = view?.findViewById(R.id.btn_update_cancel)
                    mProgressBar = view?.findViewById(R.id.tvProgressBar)
                }
            })
            .update()
    }

}
