/*
 * Manages object downloads from a COS bucket through one TransferManager and keeps every
 * ZKDownloadBean in one of two maps keyed by downloadId: downloadingTaskStore for started tasks
 * and operateStore for beans that are paused, finished, failed or queued. init must run first,
 * because download asks transferManager for the task and gets no task without it. Each started
 * task gets SDK listeners; a state callback maps TransferState to ZKDownloadState, moves the bean
 * back to operateStore on the main thread, and notifies the per-id listeners in
 * downloadListenerStore and the global onStaticDownloadListeners. notifyWifiTask restarts beans
 * waiting for Wi-Fi while fewer than MAX_DOWNLOAD_SIZE tasks run.
 */
package com.zk.qcloudcos.cos.download

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLDownloadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.utils.ZKNetworkUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.zk.qcloudcos.cos.config.ZKCosConfigManager
import com.zk.qcloudcos.cos.download.bean.ZKDownloadBean
import com.zk.qcloudcos.cos.download.helper.ZKDownloadFileHelper
import com.zk.qcloudcos.cos.download.helper.ZKNetWorkCallBack
import com.zk.qcloudcos.cos.download.impl.OnDownloadListener
import com.zk.qcloudcos.cos.download.impl.OnStaticDownloadListener
import com.zk.qcloudcos.cos.download.impl.ZKDownloadState

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

object ZKDownloadManager {
    const val TAG = "ZKDownloadManager"

    /**
     * Gate for notifyWifiTask; while it is false, no queued bean is started automatically.
     */
    var isWifiAutoDownload = false

    /**
     * Stays null until init runs; a second init call replaces it and registers another network
     * callback.
     */
    private var transferManager: TransferManager? = null
    /**
     * Handler on the main looper; SDK callbacks post map moves and listener calls here, so those
     * steps run one after another in posting order.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Read by isDownloadingTaskCrowded and notifyWifiTask, which both compare the size of
     * downloadingTaskStore with it.
     */
    private const val MAX_DOWNLOAD_SIZE = 3//最多同时下载的任务个数

    /**
     * LinkedHashMap keeps insertion order, so getAllDownloadBean and the lookups scan beans in the
     * order they were started.
     */
    private val downloadingTaskStore: MutableMap<String, ZKDownloadBean> = LinkedHashMap()//下载中的任务
    /**
     * Filled by putOperateTask and by downloading2Operate; download and resume take the bean back
     * out.
     */
    private val operateStore: MutableMap<String, ZKDownloadBean> = LinkedHashMap()//除下载中的所有任务
    /**
     * Listener lists outlive the task; an entry goes away only when its last listener is removed.
     */
    private val downloadListenerStore: MutableMap<String, MutableList<OnDownloadListener>> = LinkedHashMap()//各种任务监听存储

    /**
     * Global listeners get every mapped state with its downloadId, except per-task CANCELED, plus
     * bulk CANCELED events with an empty id.
     */
    var onStaticDownloadListeners: MutableList<OnStaticDownloadListener> = mutableListOf()


    /**
     * 初始化
     */
    fun init() {
        val context: Context = ZKBaseApplication.getContext()
        // The third argument is the credential lifetime in seconds, so signatures are built from
        // the configured secret pair for 300 seconds at a time.
        val credentialProvider: QCloudCredentialProvider = ShortTimeCredentialProvider(ZKCosConfigManager.secretId, ZKCosConfigManager.secretKey, 300)
        // Uses HTTPS and turns transfer thread control off.
        val serviceConfig = CosXmlServiceConfig.Builder()
            .setRegion(ZKCosConfigManager.region)
            .isHttps(true)
            .setTransferThreadControl(false)
            .builder()
        val cosXmlService = CosXmlService(context, serviceConfig, credentialProvider)

        // 初始化 TransferConfig, 这里使用默认配置，如果需要定制，请参考 SDK 接口文档
        val transferConfig = TransferConfig.Builder().build()
        //初始化 TransferManager
        transferManager = TransferManager(cosXmlService, transferConfig)

        // The download directory is prepared before notifyWifiTask, because that call may start
        // tasks that write into it.
        ZKDownloadFileHelper.initDownloadFile()
        //初始化通知Wifi下载逻辑
        notifyWifiTask()
        // An empty NetworkRequest matches any network; the callback stays registered for as long
        // as the process lives, since nothing here unregisters it.
        val request = NetworkRequest.Builder().build()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.registerNetworkCallback(request, ZKNetWorkCallBack())
    }

    /**
     * 重新Wifi启动后之前任务
     */
    @Synchronized
    fun notifyWifiTask() {
        /*
        需要满足几个条件，自动下载打开，网络切换为WIFI 且操作中不为空
         */
        if (isWifiAutoDownload && ZKNetworkUtil.isWifi(ZKBaseApplication.getContext()) && !operateStore.isEmpty()) {
            // download() removes entries from operateStore, so looping over a copy avoids a
            // ConcurrentModificationException; the copy is a HashMap, so beans are tried in hash
            // order, not queue order.
            val copy: MutableMap<String, ZKDownloadBean> = HashMap()
            copy.putAll(operateStore)
            for ((_, value) in copy) {
                if (value.isWaitingWifi()) {
                    // Stops at the limit; with 2 tasks running and 3 beans waiting, one is started
                    // and the next pass returns.
                    if (downloadingTaskStore.size == MAX_DOWNLOAD_SIZE) {
                        return
                    }
                    // isShowMsg is false so automatic restarts never show the crowded toast.
                    download(value, false)
                }
            }
        }
    }

    /**
     * 执行下载管理
     *
     */
    fun download(
        downloadBean: ZKDownloadBean,
        isShowMsg: Boolean = true
    ): COSXMLDownloadTask? {
        val context: Context = ZKBaseApplication.getContext()
        // Checked before any task is made, so a crowded call returns null and leaves the bean and
        // both maps untouched.
        if (isDownloadingTaskCrowded(isShowMsg)) {
            return null
        }
        // The object key is the trimmed downloadPath and the local file name comes from the
        // downloadId, so one id always maps to one file.
        val downloadTask: COSXMLDownloadTask? =
            transferManager?.download(
                context,
                ZKCosConfigManager.bucketName,
                downloadBean.params.downloadPath.trim(),  // object 对应于 bucket 的绝对路径
                ZKDownloadFileHelper.getDownloadDir(),
                ZKDownloadFileHelper.getApkZKFileName(downloadBean.params.downloadId)
            )

        // The bean keeps the task so resume, cancel and the listeners can reach it later.
        downloadBean.downloadTask = downloadTask
        downloadBean.initDownloadTime()
        val id = downloadBean.params.downloadId
        // Moving the id from operateStore to downloadingTaskStore is what makes it count against
        // MAX_DOWNLOAD_SIZE.
        downloadingTaskStore[id] = downloadBean
        operateStore.remove(id)

        // Listeners are attached once per created task; resume reuses them.
        setDownloadTaskListener(downloadBean)

        return downloadTask
    }

    /**
     * 继续下载请求
     *
     * @param downloadBean
     */
    fun resume(downloadBean: ZKDownloadBean) {
        if (isDownloadingTaskCrowded(true)) {
            return
        }
        // Without a task there is nothing to resume, so a bean only registered through
        // putOperateTask is left as it is.
        val downloadTask = downloadBean.downloadTask ?: return
        downloadTask.resume()
        val id = downloadBean.params.downloadId
        downloadingTaskStore[id] = downloadBean
        operateStore.remove(id)
    }

    /**
     * Registers a bean without starting it; a second call with the same id replaces the earlier
     * bean.
     */
    fun putOperateTask(downloadBean: ZKDownloadBean) {
        operateStore[downloadBean.params.downloadId] = downloadBean
    }


    /**
     * Public so callers can check the limit before they try a download or resume.
     */
    fun isDownloadingTaskCrowded(isShowMsg: Boolean): Boolean {
        //判断任务是否太多,只能同时下载3个任务
        if (downloadingTaskStore.size == MAX_DOWNLOAD_SIZE) {
            if (isShowMsg) {
                ZKXToastUtils.show("最多同时下载${MAX_DOWNLOAD_SIZE}个任务")
            }
            return true
        }
        return false
    }


    /**
     * 移除下载
     */
    fun removeDownloadBeanById(downloadId: String) {
        // The bean may sit in either map, so both are tried; each hit is cancelled before removal,
        // then its files are removed and global listeners get CANCELED with an empty id.
        cancelDownloadBeanById(downloadId, downloadingTaskStore)
        cancelDownloadBeanById(downloadId, operateStore)
        ZKDownloadFileHelper.remove(downloadId)
        staticListenerCallback(ZKDownloadState.CANCELED)
    }

    /**
     * 取消并移除指定id的下载
     */
    private fun cancelDownloadBeanById(
        downloadId: String,
        downloadStore: MutableMap<String, ZKDownloadBean>
    ) {
        if (downloadStore.containsKey(downloadId)) {
            val downloadBean: ZKDownloadBean? = downloadStore[downloadId]
            downloadBean?.downloadTask?.cancel()
            downloadStore.remove(downloadId)
        }
    }

    /**
     * 清空所有下载
     */
    fun clear() {
        // cancel returns Unit, so continue is only reached when a bean has no task.
        for ((_, downloadBean) in downloadingTaskStore) {
            downloadBean.downloadTask?.cancel() ?: continue
        }
        for ((_, downloadBean) in operateStore) {
            downloadBean.downloadTask?.cancel() ?: continue
        }
        // The maps are cleared after both loops, because clearing during iteration would throw.
        downloadingTaskStore.clear()
        operateStore.clear()
        ZKDownloadFileHelper.clear()
        staticListenerCallback(ZKDownloadState.CANCELED)
    }

    /**
     * The empty default id marks bulk events that do not belong to a single download.
     */
    fun staticListenerCallback(state: Int, downloadId: String = "") {
        onStaticDownloadListeners.forEach { onStaticDownloadListener ->
            onStaticDownloadListener.onState(state, downloadId)
        }
    }


    /**
     * 根据任务状态移除下载
     */
    private fun removeDownloadBeanByState(state: Int) {
        // The matches are collected into a list first so that removing them from the maps does not
        // disturb an iteration over those maps.
        val downloadBeanList = getDownloadBeanListByState(state)
        // Returns early, so no CANCELED event goes out when nothing matched.
        if (downloadBeanList.isEmpty()) return
        for (downloadBean in downloadBeanList) {
            val id = downloadBean.params.downloadId
            downloadBean.downloadTask?.cancel()
            operateStore.remove(id)
            downloadingTaskStore.remove(id)
            ZKDownloadFileHelper.remove(id)
        }
        staticListenerCallback(ZKDownloadState.CANCELED)
    }

    fun removeDownloadBeanByStates(vararg states: Int) {
        if (states.isEmpty()) return

        // Each state that matches anything sends its own CANCELED event, so two states can give
        // two events.
        for (state in states) {
            removeDownloadBeanByState(state)
        }
    }

    /**
     * 获取所有Bean
     */
    fun getAllDownloadBean(): List<ZKDownloadBean> {
        val downloadBeanList = mutableListOf<ZKDownloadBean>()
        // Running beans come first, followed by the rest, each in insertion order.
        downloadBeanList.addAll(downloadingTaskStore.values)
        downloadBeanList.addAll(operateStore.values)
        return downloadBeanList
    }

    /**
     *
     * 根据下载状态获取下载bean
     * @param downloadState 状态
     * @return 下载bean
     */
    private fun getDownloadBeanListByState(downloadState: Int): MutableList<ZKDownloadBean> {
        val downloadBeanList = mutableListOf<ZKDownloadBean>()
        // A bean is looked up in only one map: IN_PROGRESS is searched in downloadingTaskStore and
        // every other state in operateStore.
        if (downloadState != ZKDownloadState.IN_PROGRESS) {
            for ((_, value) in operateStore) {
                if (value.downloadTaskState == downloadState) {
                    downloadBeanList.add(value)
                }
            }
        } else {
            for ((_, value) in downloadingTaskStore) {
                if (value.downloadTaskState == downloadState) {
                    downloadBeanList.add(value)
                }
            }
        }
        return downloadBeanList
    }

    fun getDownloadBeanListByStates(vararg states: Int): MutableList<ZKDownloadBean> {
        val downloadBeanList = mutableListOf<ZKDownloadBean>()
        // Results are joined in the order the states are given; a repeated state adds its beans
        // twice.
        for (state in states) {
            downloadBeanList.addAll(getDownloadBeanListByState(state))
        }
        return downloadBeanList
    }

    /**
     * 移除下载监听
     *
     * @param downloadId 下载id
     * @param listener   listener
     */
    fun removeDownloadTaskListener(downloadId: String, listener: OnDownloadListener) {
        if (downloadListenerStore.containsKey(downloadId)) {
            val OnDownloadListenerList: MutableList<OnDownloadListener>? =
                downloadListenerStore[downloadId]
            if (OnDownloadListenerList != null) {
                Log.d(TAG, "移除监听器: {downloadId:$downloadId,listener : $listener}")
                OnDownloadListenerList.remove(listener)
                // Dropping an empty list means notifyListeners finds no entry for that id.
                if (OnDownloadListenerList.isEmpty()) {
                    downloadListenerStore.remove(downloadId)
                }
            }
        }
    }

    /**
     * 为下载器添加监听
     *
     * @param downloadId 下载id
     * @param listener   listener
     */
    fun addDownloadTaskListener(downloadId: String, listener: OnDownloadListener) {
        var onDownloadListenerList: MutableList<OnDownloadListener>? =
            downloadListenerStore[downloadId]
        if (onDownloadListenerList == null) {
            onDownloadListenerList = ArrayList()
        }
        // The contains check keeps one listener from being called twice; the list is written back
        // whether it is new or not.
        if (!onDownloadListenerList.contains(listener)) {
            Log.d(TAG, "添加监听器: {downloadId:$downloadId,listener : $listener}")
            onDownloadListenerList.add(listener)
        }
        downloadListenerStore[downloadId] = onDownloadListenerList
    }

    /**
     * 设置下载监听
     *
     * @param downloadBean
     */
    private fun setDownloadTaskListener(downloadBean: ZKDownloadBean) {
        val downloadTask: COSXMLDownloadTask? = downloadBean.downloadTask ?: return
        downloadTask?.setTransferStateListener { state ->
            val downloadState: Int
            when (state) {
                // Each SDK state becomes one ZKDownloadState; any state not listed becomes
                // UNKNOWN.
                TransferState.CONSTRAINED -> downloadState = ZKDownloadState.CONSTRAINED
                TransferState.WAITING -> downloadState = ZKDownloadState.WAITING
                TransferState.IN_PROGRESS -> {
                    // Once bytes flow, the saved Wi-Fi config for this id is deleted.
                    ZKDownloadFileHelper.deleteWifiCfgById(downloadBean.params.downloadId)
                    downloadState = ZKDownloadState.IN_PROGRESS
                }
                TransferState.PAUSED -> {
                    // downloading2Operate posts the move first, so the notifyWifiTask posted next
                    // sees the freed slot and can start a waiting bean.
                    downloading2Operate(downloadBean)
                    downloadState = ZKDownloadState.PAUSED
                    mainHandler.post { notifyWifiTask() }
                }
                TransferState.RESUMED_WAITING -> downloadState = ZKDownloadState.RESUMED_WAITING
                TransferState.COMPLETED -> {
                    downloading2Operate(downloadBean)
                    mainHandler.post { notifyWifiTask() }
                    // The file is renamed once the download finishes; a bean already marked
                    // INSTALLED returns here, keeping its state and notifying nobody.
                    ZKDownloadFileHelper.apkDownloadedRename(downloadBean)
                    if (downloadBean.downloadTaskState == ZKDownloadState.INSTALLED) {  //已安装
                        return@setTransferStateListener
                    }
                    downloadState = ZKDownloadState.COMPLETED
                }
                // No notifyWifiTask here, so a cancelled task does not start a waiting one.
                TransferState.CANCELED -> {
                    downloading2Operate(downloadBean)
                    downloadState = ZKDownloadState.CANCELED
                }
                TransferState.FAILED -> {
                    downloading2Operate(downloadBean)
                    downloadState = ZKDownloadState.FAILED
                    mainHandler.post { notifyWifiTask() }
                }
                else -> downloadState = ZKDownloadState.UNKNOWN
            }
            // The state is written on the callback thread, while the listeners read it later on
            // the main thread.
            downloadBean.downloadTaskState = downloadState
            mainHandler.post {
                notifyListeners(downloadBean.params.downloadId) { onDownloadListener ->
                    onDownloadListener.onState(downloadState)
                }
                // Per-id listeners still hear CANCELED, but global listeners do not, since the
                // removal methods send their own CANCELED event.
                if (downloadState == ZKDownloadState.CANCELED) {
                    return@post
                }
                staticListenerCallback(downloadState, downloadBean.params.downloadId)
            }
        }

        // Each progress tick stores the byte counts and writes the task config, then hands
        // complete and target to listeners on the main thread.
        downloadTask?.setCosXmlProgressListener { complete, target ->
            downloadBean.downloadTotalSize = target
            downloadBean.downloadProcess = complete
            ZKDownloadFileHelper.createCfgForTask(downloadBean)
            mainHandler.post {
                notifyListeners(downloadBean.params.downloadId) { onDownloadListener ->
                    onDownloadListener.onProcess(
                        complete,
                        target
                    )
                }
            }
        }

        // Unlike the state and progress callbacks, success and failure are not posted, so
        // listeners run on the SDK's callback thread.
        downloadTask?.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                notifyListeners(downloadBean.params.downloadId) { onDownloadListener ->
                    onDownloadListener.onSuccess(
                        request,
                        result
                    )
                }
            }

            override fun onFail(
                request: CosXmlRequest,
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                notifyListeners(downloadBean.params.downloadId) { onDownloadListener ->
                    onDownloadListener.onFail(
                        request,
                        clientException,
                        serviceException
                    )
                }
                clientException?.printStackTrace()
                serviceException?.printStackTrace()
            }
        })
    }

    /**
     * Does nothing when no listener is registered for the id.
     */
    fun notifyListeners(downloadId: String, block: (OnDownloadListener) -> Unit) {
        downloadListenerStore[downloadId]?.forEach {
            block(it)
        }
    }

    /**
     * 下载中->操作中
     *
     * @param downloadBean
     */
    private fun downloading2Operate(downloadBean: ZKDownloadBean) {
        // The move runs on the main thread, so the other main-thread posts see both maps in a
        // settled state; if the bean is no longer in downloadingTaskStore, nothing is added to
        // operateStore.
        mainHandler.post {
            val remove =
                downloadingTaskStore.remove(downloadBean.params.downloadId)
            if (remove != null) {
                operateStore.put(remove.params.downloadId, remove)
            }
        }
    }

    /**
     * 根据id获取下载实体
     *
     * @param id
     * @return
     */
    fun getDownloadBeanById(id: String): ZKDownloadBean? {
        // Running tasks are checked first, so a bean present in both maps is returned from
        // downloadingTaskStore.
        var downloadBean: ZKDownloadBean? = downloadingTaskStore[id]
        if (downloadBean == null) {
            downloadBean = operateStore[id]
        }
        return downloadBean
    }

    /**
     * 根据包名获取下载实体
     *
     * @param packageName 包名
     * @return ZKDownloadBean
     */
    fun getDownloadBeanByPackageName(packageName: String?): ZKDownloadBean? {
        // A null or empty package name returns null; otherwise the first match wins, scanning
        // running beans before the rest.
        if (TextUtils.isEmpty(packageName)) return null

        for ((key, value) in downloadingTaskStore) {
            val downloadBean: ZKDownloadBean? = downloadingTaskStore[key]
            if (packageName == downloadBean!!.params.packageName) {
                return value
            }
        }
        for ((key, value) in operateStore) {
            val downloadBean: ZKDownloadBean? = operateStore[key]
            if (packageName == downloadBean!!.params.packageName) {
                return value
            }
        }
        return null
    }

    /**
     * 增加全局监听
     */
    fun registerStaticDownloadListener(listener: OnStaticDownloadListener) {
        // The contains check keeps one global listener from being called twice per event.
        if (!onStaticDownloadListeners.contains(listener)) {
            onStaticDownloadListeners.add(listener)
        }
    }

    /**
     * 移除全局监听
     */
    fun removeStaticDownloadListener(listener: OnStaticDownloadListener) {
        onStaticDownloadListeners.remove(listener)
    }
}
