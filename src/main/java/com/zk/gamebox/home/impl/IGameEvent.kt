/*
 * Download parameter provider whose isUnPaid is false unless an implementer overrides it.
 */
package com.zk.gamebox.home.impl

import com.zk.qcloudcos.cos.download.impl.ZKDownloadParamsProvider

interface IGameEvent : ZKDownloadParamsProvider {

    fun isUnPaid(): Boolean{
        return false
    }

}
