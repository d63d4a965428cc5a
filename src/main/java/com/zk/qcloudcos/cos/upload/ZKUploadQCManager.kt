/*
 * Uploads one local file to a Tencent COS bucket. Construction builds a CosXmlService for the
 * configured region over HTTPS, signed by short-lived credentials from ZKCosConfigManager.
 * setCosPath and setUploadResponse chain and must come before upload for the key to apply; upload
 * then starts a TransferManager task whose progress, result and state events are forwarded to the
 * UploadResponse. The uploadId kept between calls lets a later upload on the same instance
 * continue, and ondestroy releases the service.
 */
package com.zk.qcloudcos.cos.upload

import android.content.Context
import android.util.Log
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider
import com.tencent.qcloud.core.common.QCloudClientException
import com.dranerio.common.utils.ZKXToastUtils
import com.zk.qcloudcos.cos.config.ZKCosConfigManager
import com.zk.qcloudcos.cos.upload.callback.UploadResponse

class ZKUploadQCManager(private val context: Context) {
    /**
     * When null, task events are only logged.
     */
    private var mUploadResponse: UploadResponse? = null
    private val TAG = "ZKUploadQCManager"

    private var cosXmlService: CosXmlService? = null


    /**
     * Used as the object key when setCosPath is never called.
     */
    private var cosPath = "img"
    /**
     * Stays null until the first progress event, then holds that task's id, so calling upload
     * again on this instance passes it instead of starting fresh.
     */
    private var uploadId: String? = null

    init {
        initUploadService()
    }

    fun setCosPath(cosPath: String): ZKUploadQCManager {
        this.cosPath = cosPath
        return this
    }

    fun upload(srcPath: String) {
        try {
            /**
             * 文件上传
             * @param bucket 对象所在的存储桶
             * @param cosPath 对象在存储桶上的位置，即对象键
             * @param  srcPath 已存在的本地路径
             * @param uploadId 分块上传的 uploadId，null 表示新的分块上传
             */
            val transferConfig = TransferConfig.Builder().build()
            // A new TransferManager with default settings is made per upload call, all sharing the
            // one service.
            val transferManager = TransferManager(cosXmlService, transferConfig)

            val task = transferManager.upload(ZKCosConfigManager.bucketName, cosPath, srcPath, uploadId)
            //设置上传进度回调
            task.setCosXmlProgressListener { complete, target ->
                uploadId = task.uploadId // 保存，用于继续上传
                // Percentage by integer division, e.g. 512 of 2048 bytes gives 25.
                val progress = (100 * complete / target).toInt()
                mUploadResponse?.onProcess(complete, target, progress)
                Log.d(TAG, "  ------- setCosXmlProgressListener  $progress")
            }
            //设置返回结果回调
            task.setCosXmlResultListener(object : CosXmlResultListener {
                override fun onFail(
                    request: CosXmlRequest,
                    clientException: CosXmlClientException?,
                    serviceException: CosXmlServiceException?
                ) {
                    Log.d(TAG, "  ------- onFail")
                    mUploadResponse?.onFail(request, clientException, serviceException)
                    clientException?.printStackTrace()
                    serviceException?.printStackTrace()
                }

                override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                    Log.d(TAG, "  ------- onSuccess")
                    mUploadResponse?.onSuccess(request, result)
                }
            })
            //设置任务状态回调, 可以查看任务过程
            task.setTransferStateListener { state -> //state；TransferState
                Log.d(TAG, "  ------- onStateChanged  " + state.name)

                mUploadResponse?.onState(state)
            }
        } catch (e: Exception) {
            // Failures while creating or starting the task end here with a toast only;
            // mUploadResponse hears nothing, so the caller's onFail is not called.
            ZKXToastUtils.show("      上传失败-")
        }
    }

    private fun initUploadService(): ZKUploadQCManager {
        // The credential provider created below signs requests with keys from ZKCosConfigManager
        // and a 300-second lifetime.
        val configuration: CosXmlServiceConfig =
            CosXmlServiceConfig.Builder().setRegion(ZKCosConfigManager.region)
                .isHttps(true).builder()

        /**
         * 初始化 CosXmlService
         */
        cosXmlService = CosXmlService(
            context, configuration,
            ShortTimeCredentialProvider(
                ZKCosConfigManager.secretId,
                ZKCosConfigManager.secretKey, 300
            )
        )
        return this
    }

    /**
     * After release this instance's service is no longer used for uploads.
     */
    fun ondestroy() {
        cosXmlService?.release()
    }

    fun setUploadResponse(uploadResponse: UploadResponse): ZKUploadQCManager {
        mUploadResponse = uploadResponse
        return this
    }


    private inner class MySessionCredentialProvider : BasicLifecycleCredentialProvider() {
        @Throws(QCloudClientException::class)
        override fun fetchNewCredentials(): QCloudLifecycleCredentials {
            // 模拟数据
            val ak = "SECRETID"
            val sk = "SECRETKEY"
            val token = "SESSIONTOKEN"
            val startTime = 1556182000L
            val expiredTime = 1556183496L
            return SessionQCloudCredentials(ak, sk, token, startTime, expiredTime)
        }
    }

}
