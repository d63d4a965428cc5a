/*
 * Describes a downloadable app by its resource id, local path, icon, name, package and version. It
 * exposes its name, id, version and source through IGameBasicParamsProvider.
 */
package com.zk.qcloudcos.cos.download.bean

import com.dranerio.common.sensors.IGameBasicParamsProvider

data class ZKDownloadParams(
    var downloadId: String = "",//资源id 唯一标识
    var downloadPath: String = "",//本地文件存储位置 绝对路径
    var appIcon: String = "",//icon图标路径
    var appName: String = "",//app名称
    var packageName: String = "",//app包名
    var versionName: String = "",//app版本号
    var gameSource:String="",
):IGameBasicParamsProvider{
    override fun gameName(): String {
        return appName
    }

    override fun gameId(): String {
        // The resource id doubles as the game id.
        return downloadId
    }

    override fun gameVersion(): String {
        return versionName
    }
    override fun gameSource(): String {
        return gameSource
    }
}
