/*
 * Rebuilds the download task list from files left on disk and keeps those files in step with each
 * task. Each task's files are named from its downloadId plus suffixes from ZKCosConfigManager: a
 * partial package (APK_FILE + ZK_FILE), a finished package (APK_FILE), and a JSON cfg (CFG_FILE)
 * in the download dir, with an optional second cfg in the wifi dir. initDownloadFile scans the
 * download dir first and then the wifi dir, turning what it finds into ZKDownloadBean tasks for
 * ZKDownloadManager. The other methods create, rename, install or delete those files by id, so
 * every path must come from the same name builders.
 */
package com.zk.qcloudcos.cos.download.helper

import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log

import com.elvishew.xlog.XLog
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.utils.ZKAppUtils
import com.dranerio.common.utils.ZKFileUtils
import com.dranerio.common.utils.ZKGsonUtils
import com.dranerio.common.utils.ZKXAppUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.zk.qcloudcos.cos.config.ZKCosConfigManager
import com.zk.qcloudcos.cos.download.ZKDownloadManager
import com.zk.qcloudcos.cos.download.bean.ZKDownloadBean
import com.zk.qcloudcos.cos.download.bean.ZKDownloadCfgBean
import com.zk.qcloudcos.cos.download.impl.ZKDownloadState

import java.io.File

object ZKDownloadFileHelper {

    /**
     * 文件名将作为所需下载任务的ID
     */
    fun initDownloadFile() {
        // listFiles gives null when the directory is missing or unreadable, so a fresh install
        // simply adds no tasks.
        val fileList: Array<File>? = File(getDownloadDir()).listFiles()
        fileList?.forEach {
            val fileName = it.name
            when {
                (fileName.endsWith(ZKCosConfigManager.APK_FILE)) -> {
                    val zkDownloadBean =
                        ZKDownloadBean().apply {
                            //获取安装包中的信息
                            setDownloadParamsByApkInfo(this, it)
                        }
                    // The bean is queued even if the archive could not be parsed, in which case it
                    // keeps its default state and params.
                    ZKDownloadManager.putOperateTask(zkDownloadBean)
                }
                (fileName.endsWith(ZKCosConfigManager.ZK_FILE)) -> {
                    val zkDownloadBean =
                        ZKDownloadBean().apply {
                            // A half-downloaded file starts out paused, and the cfg read inside
                            // setDownloadParamsByCfg is applied after this state is set.
                            downloadTaskState = ZKDownloadState.PAUSED
                            setDownloadParamsByCfg(this, it)
                        }
                    ZKDownloadManager.putOperateTask(zkDownloadBean)
                }
            }
            Log.d(
                "ZKDownloadManager",
                "fileName = ${it.name} filePath = ${it.absolutePath} "
            )
        }
        // This runs after the loop, so every task found there has already gone through
        // putOperateTask when initWifiFile looks ids up.
        initWifiFile()

    }

    /**
     * 获取wifi目录下的文件
     */
    private fun initWifiFile() {
        // With wifi auto download off, wifi cfg files are neither read nor removed.
        if (!ZKDownloadManager.isWifiAutoDownload) return
        val fileList: Array<File>? = File(getWifiCfgDir()).listFiles()
        fileList?.forEach {
            val fileId = getFileRealName(it)
            // A task already built from the download dir is only switched to a wifi-paused state.
            // Otherwise a new task is made from the wifi cfg alone, with WAITING_WIFI_CONSTRAINED.
            // An empty cfg file adds nothing.
            val bean = ZKDownloadManager.getDownloadBeanById(fileId) //判断任务中是否已经存在该下载信息
            if (bean != null) {
                bean.downloadTaskState = ZKDownloadState.WAITING_WIFI_PAUSED //等待wifi下载，暂停的wifi状态
            } else {
                val cfgJson = ZKFileUtils.readFile(it.absolutePath)
                if (!TextUtils.isEmpty(cfgJson)) {
                    val zkDownloadBean = ZKDownloadBean()
                    val downloadCfgBean =
                        ZKGsonUtils.getGsonInstance().fromJson(cfgJson, ZKDownloadCfgBean::class.java)
                    zkDownloadBean.downloadTaskState = ZKDownloadState.WAITING_WIFI_CONSTRAINED
                    downloadCfgBean.coverDownloadBean(zkDownloadBean)
                    ZKDownloadManager.putOperateTask(zkDownloadBean)
                }
            }
        }
    }

    /**
     * 通过文件中的信息，设置下载参数
     * 这里会通过设备上是否已安装对应应用来确定已安装和已下载信息
     */
    private fun setDownloadParamsByApkInfo(zkDownloadBean: ZKDownloadBean, file: File) {
        //通过文件中的信息，设置下载参数
        val packManager = ZKBaseApplication.getContext().packageManager
        // Null when the file is not a readable package, in which case the bean is left untouched.
        val packageInfo =
            packManager.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_ACTIVITIES)
        packageInfo?.let {
            //拥有安装包的信息
            val packageName = it.applicationInfo.packageName
            val versionName = it.versionName
            val isApkInstalled = ZKAppUtils.isAppExist(packageName)
            val fileName = getFileRealName(file)
            // The state depends only on whether an app with this package name exists on the
            // device: INSTALLED if so, otherwise COMPLETED.
            zkDownloadBean.downloadTaskState = if (isApkInstalled) ZKDownloadState.INSTALLED else ZKDownloadState.COMPLETED
            zkDownloadBean.params.versionName = versionName
            zkDownloadBean.params.packageName = packageName
            // The cfg is applied after the package fields are set, so whatever coverDownloadBean
            // writes takes precedence over them.
            val cfgJson = ZKFileUtils.readFile(getDownloadFilePath(getCfgFileName(fileName)))
            if (!TextUtils.isEmpty(cfgJson)) {
                val downloadCfgBean =
                    ZKGsonUtils.getGsonInstance().fromJson(cfgJson, ZKDownloadCfgBean::class.java)
                downloadCfgBean.coverDownloadBean(zkDownloadBean)
            }
        }
    }

    /**
     * 存在ZK文件时调用，CFG文件存在时再从中读取参数进行设置
     */
    private fun setDownloadParamsByCfg(zkDownloadBean: ZKDownloadBean, it: File) {
        //通过ZK、CFG文件中的信息，设置下载参数
        //设置下载参数
        zkDownloadBean.params = zkDownloadBean.params
        //设置保存进度
        zkDownloadBean.downloadProcess = ZKFileUtils.getFileSize(it)
        // The partial file's id is used to find its cfg in the download dir, for example "a1.x.y"
        // gives "a1", so it reads "a1" + CFG_FILE.
        val fileName = getFileRealName(it)

        val cfgJson = ZKFileUtils.readFile(getDownloadFilePath(getCfgFileName(fileName)))
        if (!TextUtils.isEmpty(cfgJson)) {
            val downloadCfgBean =
                ZKGsonUtils.getGsonInstance().fromJson(cfgJson, ZKDownloadCfgBean::class.java)
            downloadCfgBean.coverDownloadBean(zkDownloadBean)
        }

    }

    /**
     * 获取文件不带后缀的真实名字
     */
    private fun getFileRealName(it: File): String {
        val fileName = it.name
        // Keeps everything before the first dot, so the downloadId must not contain a dot itself.
        return fileName.substring(0, it.name.indexOf(".", 0))
    }

    /**
     * 下载完成的时候，将ZK移除
     */
    fun apkDownloadedRename(downloadBean: ZKDownloadBean) {
        // The partial name is the package name plus ZK_FILE, so renaming it drops that suffix and
        // marks the download finished. If no partial file exists, nothing happens.
        val file = File(getDownloadFilePath(getApkZKFileName(downloadBean.params.downloadId)))
        if (file.exists()) {
            file.renameTo(
                File(
                    getDownloadFilePath(
                        getApkFileName(
                            downloadBean.params.downloadId
                        )
                    )
                )
            )
        }
    }

    /**
     * 开始下载的时候创建cfg配置文件
     */
    fun createCfgForTask(downloadBean: ZKDownloadBean) {
        // The cfg is written only once per id. Later changes to the bean are not saved again by
        // this method.
        val cfgFile = File(getDownloadFilePath(getCfgFileName(downloadBean.params.downloadId)))
        if (!cfgFile.exists()) {
            val cfgBean = ZKDownloadCfgBean.instanceFromDownloadBean(downloadBean)
            ZKFileUtils.write(
                cfgFile.absoluteFile,
                ZKGsonUtils.getGsonInstance().toJson(cfgBean),
                false
            )
        }
    }

    /**
     * 获取文件下载的路径
     */
    public fun getDownloadDir(): String {
        return ZKFileUtils.getAppFilesDir(ZKBaseApplication.getContext()) + "/apk"
    }

    /**
     * 获取wifi文件夹目录结构
     */
    public fun getWifiCfgDir(): String {
        return ZKFileUtils.getAppFilesDir(ZKBaseApplication.getContext()) + "/wifi"
    }


    /**
     * 获取文件下载的路径
     */
    public fun getDownloadFilePath(fileName: String): String {
        // For example, "a1" + CFG_FILE resolves to the app files dir + "/apk" + separator + that
        // name.
        return "${getDownloadDir()}${File.separator}$fileName"
    }

    /**
     * 获取wifi库中查找到的文件
     */
    public fun getWifiCfgFile(downloadId: String): File {
        // Uses the same CFG_FILE suffix as the download-dir cfg, but in the wifi dir, so the two
        // cfgs for one id never collide.
        return File("${getWifiCfgDir()}${File.separator}$downloadId${ZKCosConfigManager.CFG_FILE}")
    }

    /**
     * 获取ZK文件命名名字
     */
    public fun getApkZKFileName(downloadId: String): String {
        return "$downloadId${ZKCosConfigManager.APK_FILE}${ZKCosConfigManager.ZK_FILE}"
    }

    /**
     * 获取安装包文件名
     */
    public fun getApkFileName(downloadId: String): String {
        return "$downloadId${ZKCosConfigManager.APK_FILE}"
    }

    /**
     * 获取配置文件名
     */
    public fun getCfgFileName(downloadId: String): String {
        return "$downloadId${ZKCosConfigManager.CFG_FILE}"
    }

    /**
     * 创建wifi cfg文件
     */
    fun createWifiCfg(downloadBean: ZKDownloadBean) {
        // As with createCfgForTask, an existing wifi cfg is left as it is.
        val cfgFile = getWifiCfgFile(downloadBean.params.downloadId)
        if (!cfgFile.exists()) {
            val cfgBean = ZKDownloadCfgBean.instanceFromDownloadBean(downloadBean)
            ZKFileUtils.write(
                cfgFile.absoluteFile,
                ZKGsonUtils.getGsonInstance().toJson(cfgBean),
                false
            )
        }
    }

    /**
     * 移除Wifi下载相关文件夹下的配置文件
     */
    fun deleteWifiCfgById(downloadId: String){
        ZKFileUtils.deleteFile(getWifiCfgFile(downloadId).absolutePath)
    }

    /**
     * 安装应用
     */
    public fun installApk(downloadId: String) {
        val apkPath = this.getDownloadFilePath(getApkFileName(downloadId))
        XLog.d("安装应用 路径为 : $apkPath")
        // When the package is missing, the user sees a toast and no install is started.
        if (!File(apkPath).exists()) {
            ZKXToastUtils.show("安装包不存在!")
            return
        }
        ZKXAppUtils.installApp(apkPath)
    }

    /**
     * 移除文件
     */
    fun remove(downloadId: String) {
        // All four files an id can own are deleted, whichever of them exist.
        ZKFileUtils.deleteFile(getDownloadFilePath(getApkZKFileName(downloadId))) //移除ZK文件
        ZKFileUtils.deleteFile(getDownloadFilePath(getCfgFileName(downloadId)))// 移除cfg文件
        ZKFileUtils.deleteFile(getDownloadFilePath(getApkFileName(downloadId)))// 移除apk文件
        ZKFileUtils.deleteFile(getWifiCfgFile(downloadId).absolutePath) //移除wifi文件夹下的配置文件
    }

    fun clear() {
        // Only the download dir is removed; cfg files in the wifi dir stay.
        ZKFileUtils.deleteDirectory(getDownloadDir())
    }

}
