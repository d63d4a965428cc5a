/*
 * Lets the user pick or take a photo from a bottom dialog, uploads it to cloud storage, then saves
 * it as the avatar. Control runs from show to takePicture, which passes the first compressed image
 * to getUploadPath. That method asks the activity's view model for a remote path, and its observer
 * calls uploadImg, whose success triggers modifyAavatar and the listener. All state lives in the
 * host activity: the loading dialog it shows and dismisses, and the view model's getUploadPath and
 * modifyAavatar results, each observed with the activity as lifecycle owner.
 */
package com.zk.gamebox.my.tools

import android.app.Dialog
import com.elvishew.xlog.XLog
import com.luck.picture.ZKPictureSelectTools
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.dranerio.common.base.activity.ZKBaseVmActivity
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKModifyAvatarBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKFileUtils
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.ZKThreadUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.my.R
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import com.zk.qcloudcos.cos.upload.ZKUploadQCManager
import com.zk.qcloudcos.cos.upload.callback.UploadResponse
import java.io.File

/**
 * Wraps the host activity, whose view model carries both server requests; isEnableCrop is handed
 * to the picker as its last argument.
 */
class ZKSelectPicDialog(
    val activity: ZKXBaseActivity<ZKMineViewModel>,
    private val isEnableCrop: Boolean = false
) {
    /**
     * Set to true on every show and never reset here, so callers can read it to know the picker
     * flow was started.
     */
    var isGotoSelectPic: Boolean = false
    /**
     * Receives the uploaded file URL and then the saved avatar URL; when null, results are only
     * stored and logged.
     */
    var onDialogListener: OnDialogListener? = null

    fun show() {
        isGotoSelectPic = true
        val dialog = ZKDialogUtils.Builder(activity)
            .setContentView(R.layout.dialog_select_picture)
            .setGravity(ZKDialogUtils.GravityView.BOTTOM)
            .setDialogStyle(ZKDialogUtils.DialogStyle.TITLE)
            .build()
        dialog.show()
        val window = dialog.window
        val wl = window?.attributes
        // Widens the dialog to 90% of the screen after show, once its window exists; a 1080 px
        // screen gives 972 px.
        wl?.width = (ZKScreenUtils.getScreenWidth(activity) * 0.9f).toInt()
        window?.attributes = wl
        val tvSelectPic = dialog.findViewById<RTextView>(R.id.tvSelectPic)
        val tvCamera = dialog.findViewById<RTextView>(R.id.tvCamera)
        val tvCancle = dialog.findViewById<RTextView>(R.id.tvCancle)
        // Both choices go through takePicture and differ only in the isCamera flag; each click is
        // also reported to click analytics.
        tvCamera.setOnClickListener {
            takePicture(dialog, true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvSelectPic.setOnClickListener {
            takePicture(dialog, false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvCancle.setOnClickListener {
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Closes the chooser before opening the picker; on cancel nothing follows and no loading
     * dialog appears.
     */
    private fun takePicture(dialog: Dialog?, isCamera: Boolean) {
        dialog?.dismiss()
        ZKPictureSelectTools.select(
            activity, isCamera, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // Only the first selected item is used, and its compressed path is what gets
                    // uploaded; a null path makes the non-null assertion below throw.
                    val file = File(result[0]?.compressPath)
                    ZKLog.d(
                        "  -----get image size-- ${result[0]?.size}    compressSize ${ZKFileUtils.getFileSize(file)}"
                    )
                    getUploadPath(result[0]?.compressPath!!)
                }

                override fun onCancel() {}
            }, false, false, null, isEnableCrop
        )
    }

    /**
     * Shows the loading dialog, sends the request, then observes the result. The loading dialog is
     * dismissed here only on error; on success it stays up until the upload fails or the avatar
     * request finishes.
     */
    private fun getUploadPath(imgPathLocal: String) {
        activity.showDialog()
        activity.mViewModel.getUploadPath(1, "png")
        // Removing observers owned by the activity first keeps one observer alive, so a closure
        // from an earlier pick, holding its old local path, does not react to the new result.
        if (activity.mViewModel.getUploadPath.hasObservers()) {
            activity.mViewModel.getUploadPath.removeObservers(activity)
        }
        activity.mViewModel.getUploadPath.observe(activity) { result ->
            when (result) {
                is HttpResultState.Success -> {
                    val str = result.data?.path
                    XLog.d(ZKXBaseActivity.TAGBase + "获取到要上传的路径   $str")
                    // The server path becomes the storage key for the upload and later the value
                    // sent to the avatar request.
                    uploadImg(imgPathLocal, str!!)
                }

                is HttpResultState.Error -> {
                    activity.dismissDialog()
                    ZKXToastUtils.show("上传头像失败")
                }

                else -> {}
            }
        }
    }

    private fun uploadImg(imgPath: String, cosPath: String) {
        // Both callbacks switch to the UI thread before they touch toasts, the loading dialog or
        // LiveData observers.
        ZKUploadQCManager(activity).setUploadResponse(object : UploadResponse() {
            override fun onSuccess(resultUrl: String) {
                super.onSuccess(resultUrl)
                ZKThreadUtils.runOnUiThread {
                    XLog.d(ZKXBaseActivity.TAGBase + "  ZKUploadQCManager    $resultUrl")
                    // The avatar request gets the storage key cosPath, not the returned URL; that
                    // URL goes only to the listener.
                    modifyAavatar(cosPath)
                    onDialogListener?.onUploadSucceed(resultUrl)
                }
            }

            override fun onFail(
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                super.onFail(clientException, serviceException)
                ZKThreadUtils.runOnUiThread {
                    ZKXToastUtils.show("上传失败")
                    ZKLog.d("  ------------------ 上传失败")
                    activity.dismissDialog()
                }
            }
        }).setCosPath(cosPath).upload(imgPath)
    }

    /**
     * Sends the request when a key is given, but registers an observer only if none exists yet;
     * the first observer registered, with its own listener, handles every later result.
     */
    private fun modifyAavatar(cosPath: String?) {
        if (cosPath != null) {
            activity.mViewModel.modifyAavatar(cosPath)
        }
        if (activity.mViewModel.modifyAavatar.hasObservers()) {
            return
        }
        activity.mViewModel.modifyAavatar.observe(activity) { result ->
            val baseVmActivity = activity as ZKBaseVmActivity<ZKMineViewModel>
            // Shared failure action for the error state and for a failed fallback; it shows a
            // toast and ignores the exception.
            val block: ((AppException) -> Unit)? = {
                ZKXToastUtils.show("上传头像失败")
            }

            when (result) {
                is HttpResultState.Success -> {
                    baseVmActivity.dismissDialog()
                    // When data is present, the returned URL is written into the cached login
                    // user, saved, and passed to the listener.
                    if (result.data != null) {
                        val bean = result.data as ZKModifyAvatarBean?
                        XLog.d(ZKXBaseActivity.TAGBase + "    modifyAvatar  修改头像接口成功----   " + bean?.headImgUrl)
                        val newUser = ZKUserInfoBean.getLoginBean()
                        newUser?.headImgUrl = bean?.headImgUrl
                        ZKUserInfoBean.saveLoginInfo(newUser)
                        onDialogListener?.onModifyAvatarSucceed(bean?.headImgUrl)
                    } else {
                        // With no data, a default bean is made by reflection; if its headImgUrl is
                        // null, the cached user keeps its old URL and that URL is reported. Any
                        // reflection failure becomes an unknown-error AppException passed to
                        // block.
                        try {
                            // No data returned: fall back to a freshly created bean
                            val bean: ZKModifyAvatarBean =
                                Class.forName(ZKModifyAvatarBean::class.java.name).newInstance() as ZKModifyAvatarBean
                            XLog.d(ZKXBaseActivity.TAGBase + "    modifyAvatar  修改头像接口成功----   " + bean?.headImgUrl)
                            val newUser = ZKUserInfoBean.getLoginBean()
                            newUser?.headImgUrl = bean?.headImgUrl ?: newUser?.headImgUrl
                            ZKUserInfoBean.saveLoginInfo(newUser)
                            onDialogListener?.onModifyAvatarSucceed(newUser?.headImgUrl)
                        } catch (e: Exception) {
                            block?.invoke(
                                AppException(
                                    Error.UNKNOWN, e
                                )
                            )
                        }
                    }
                }

                is HttpResultState.Error -> {
                    // The loading state reshows the dialog with its message, and both end states
                    // dismiss it.
                    baseVmActivity.dismissDialog()
                    block?.invoke(result.error)
                }

                is HttpResultState.Loading -> baseVmActivity.showDialog(result.loadingMessage)
            }
        }
    }

    /**
     * Both callbacks run on the UI thread: onUploadSucceed right after the upload, before the
     * avatar request answers, and onModifyAvatarSucceed once the profile is saved.
     */
    interface OnDialogListener {
        fun onUploadSucceed(resultUrl: String)
        fun onModifyAvatarSucceed(imgUrl: String?)
    }

}
