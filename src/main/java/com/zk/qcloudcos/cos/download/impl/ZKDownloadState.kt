/*
 * Numeric download and install states, spaced by tens roughly in lifecycle order, with the two
 * Wi-Fi waits slotted as 31 and 32 between IN_PROGRESS and PAUSED.
 */
package com.zk.qcloudcos.cos.download.impl

/**
 * 下载状态
 */
interface ZKDownloadState {

    /**
     * ZKPackageReceiver moves a task to INSTALLED when its package is added and back to COMPLETED
     * when it is removed.
     */
    companion object {
        /**
         * 未满足初始条件
         */
        var CONSTRAINED = 10
        /**
         * 等待中
         */
        var WAITING = 20
        /**
         * 下载中
         */
        var IN_PROGRESS = 30
        /**
         * 等待Wi-Fi
         */
        var WAITING_WIFI_CONSTRAINED = 31
        /**
         * 等待Wi-Fi连接中
         */
        var WAITING_WIFI_PAUSED = 32
        /**
         * 暂停
         */
        var PAUSED = 40
        /**
         * 恢复执行间（准备）
         */
        var RESUMED_WAITING = 50
        /**
         * 失败
         */
        var FAILED = 60
        /**
         * 取消
         */
        var CANCELED = 70
        /**
         * 完成
         */
        var COMPLETED = 80
        /**
         * 已安装
         * 必须要下载好后，才会有安装中与安装完毕的状态
         */
        var INSTALLED = 90

        /**
         * 未知
         */
        var UNKNOWN = 100
    }

}
