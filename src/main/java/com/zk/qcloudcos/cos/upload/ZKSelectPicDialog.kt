/*
 * Lets the user pick images and uploads picked files to cloud storage under paths the server
 * assigns. show either opens the picker directly or shows a bottom chooser whose camera and
 * gallery buttons both lead to takePicture, and the picked media go to the caller's callback.
 * Uploading is split in two: getUploadPath queues a local file and asks the view model for a
 * remote path, and the observer set by observeListener pairs each returned path with the next
 * queued file before handing both to uploadImg. The queue, the position cursor and the last path
 * are shared between these steps, so observeListener should be registered before results arrive.
 */
package com.zk.qcloudcos.cos.upload

import android.app.Dialog
import android.view.WindowManager
import com.elvishew.xlog.XLog
import com.luck.picture.ZKPictureSelectTools
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.dranerio.common.base.activity.ZKBaseVmActivity
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.http.httpbase.HttpResultState
import com.zk.qcloudcos.R
import com.zk.qcloudcos.cos.upload.callback.UploadResponse
import com.dranerio.common.utils.ZKThreadUtils

class ZKSelectPicDialog(val activity: ZKBaseVmActivity<*>, val mViewModel: ZKUpLoadImageModel) {
    /**
     * Index in imgPathLocals of the next file to upload; it advances on every new success and
     * every error, so queued files stay paired with responses in order.
     */
    var position = 0
    /**
     * Last remote path handled; a Success carrying the same path again is ignored, so one result
     * delivered twice does not upload twice.
     */
    var path = ""
    /**
     * Entries are only appended, never removed; position walks through them.
     */
    var imgPathLocals = mutableListOf<String>()


    fun show(
        isGotoSelectPic: Boolean = false,
        singleSelect: Boolean = true,
        circleCrop: Boolean = true,
        isEnableCrop: Boolean = false,
        selectionData: MutableList<LocalMedia>? = null,
        selectCompiler: (MutableList<LocalMedia>?) -> Unit,
    ) {
        // Without the chooser dialog, open the picture picker directly
        if (!isGotoSelectPic) {
            // The direct route has no dialog to dismiss and always opens the gallery, not the
            // camera.
            takePicture(null, false, selectCompiler, singleSelect, circleCrop,isEnableCrop,selectionData)
            return
        }
        val dialog = ZKDialogUtils.Builder(activity).setContentView(R.layout.dialog_select_picture)
            .setGravity(ZKDialogUtils.GravityView.BOTTOM)
            .setDialogStyle(ZKDialogUtils.DialogStyle.TITLE)
            .build()
        dialog.show()

        val wmLayout: WindowManager.LayoutParams? = dialog.window?.attributes
        // Width is 90% of the screen, e.g. a 1080 px screen gives 972 px.
        wmLayout?.width = (ZKScreenUtils.getScreenWidth(activity) * 0.9f).toInt() // 设置宽度

        // Writing the attributes back is what applies the new width to the window.
        dialog.window?.attributes = wmLayout

        val selectPicView: RTextView = dialog.findViewById(R.id.tvSelectPic)
        val cameraView: RTextView = dialog.findViewById(R.id.tvCamera)
        val cancleView: RTextView = dialog.findViewById(R.id.tvCancle)


        cameraView.setOnClickListener {
            // isEnableCrop and selectionData are not passed here, so the camera route falls back
            // to no crop and no preselected media.
            takePicture(dialog, true, selectCompiler,singleSelect,circleCrop,)
        }

        selectPicView.setOnClickListener {
            takePicture(dialog, false, selectCompiler,singleSelect,circleCrop,isEnableCrop,selectionData)
        }

        cancleView.setOnClickListener {
            dialog.dismiss()
        }
    }



    /**
     * Closes the chooser if there is one, then opens the picker; the result list goes to
     * selectCompiler unchanged, and a cancel leaves selectCompiler uncalled.
     */
    private fun takePicture(
        dialog: Dialog? = null,
        camera: Boolean,
        selectCompiler: (MutableList<LocalMedia>?) -> Unit,
        singleSelect: Boolean = true,
        circleCrop: Boolean = true,
        isEnableCrop: Boolean = false,
        selectionData: MutableList<LocalMedia>? = null,
    ) {
        dialog?.dismiss()
        ZKPictureSelectTools.select(activity, camera, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>) {
                selectCompiler.invoke(result)
            }

            override fun onCancel() {

            }

        },singleSelect,circleCrop,selectionData,isEnableCrop)

    }




    /**
     * The extension requested is always "png", whatever the local file is; the progress dialog
     * shown here is closed by the error and upload-failure paths.
     */
    fun getUploadPath(imgPathLocal: String,module:Int = 1) {
        imgPathLocals.add(imgPathLocal)
        activity.showDialog()
        mViewModel.getUploadPath(module,"png")
    }





    fun observeListener(success: (String) -> Unit) {
        mViewModel.getUploadPath.observe(activity) { resultState ->
            when (resultState) {
                is HttpResultState.Success -> {
                    // Both data and its path must be non-null here, or the !! throws.
                    if (path != resultState.data!!.path!!){
                        path = resultState.data!!.path!!
                        XLog.d("${ZKXBaseActivity.TAGBase}获取到要上传的路径   $path")
                        // Example: queuing A then B and receiving paths p1 and p2 uploads A to p1
                        // (position becomes 1), then B to p2 (position becomes 2).
                        uploadImg(imgPathLocals[position], path, success)
                        position ++
                    }
                }

                is HttpResultState.Error -> {
                    // An error still uses up one queued file, so later responses pair with the
                    // right entry.
                    position ++
                    activity.dismissDialog()
                    ZKXToastUtils.show(resultState.error.errorMsg)
                }
                else -> {}
            }
        }
    }

    /**
     * Builds a new upload manager for each file; success reports the remote path passed in, not
     * resultUrl, and both outcomes are posted to the UI thread before touching the toast, dialog
     * or caller.
     */
    private fun uploadImg(imgPath: String, folderNetCosPath: String, success: (String) -> Unit) {
        ZKUploadQCManager(activity).setUploadResponse(
        (object : UploadResponse() {
            override fun onSuccess(resultUrl: String) {
                super.onSuccess(resultUrl)
                ZKThreadUtils.runOnUiThread {
                        XLog.d("${ZKXBaseActivity.TAGBase}  ZKUploadQCManager    $resultUrl")
                       success.invoke(folderNetCosPath)
                }
            }

            override fun onFail(
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                super.onFail(clientException, serviceException)

                ZKThreadUtils.runOnUiThread {
                    ZKXToastUtils.show("上传失败")
                    activity.dismissDialog()
                }

            }
        })).setCosPath(folderNetCosPath).upload(imgPath)
    }
}
