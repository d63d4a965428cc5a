/*
 * Supplies the COS SDK with session credentials built from the temporary secret last passed to
 * setCredentials. Each call to fetchNewCredentials reads the current tempSecret, so a new secret
 * takes effect on the next fetch.
 */
package com.zk.qcloudcos.cos.provider

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.dranerio.common.bean.ZKAppTempSecret

/**
 * 描述：提供一个SessionQCloudCredential给SDK
 */
object ZKSessionCredentialProvider : BasicLifecycleCredentialProvider() {
    /**
     * Stays null until setCredentials runs; until then every credential field passed on is null.
     */
    var tempSecret: ZKAppTempSecret? = null

    //用此方法更新临时密钥
    fun setCredentials(tempSecret: ZKAppTempSecret) {
        this.tempSecret = tempSecret
    }

    /**
     * A missing start time becomes 0 and a missing expiry becomes a fixed large value.
     */
    override fun fetchNewCredentials(): QCloudLifecycleCredentials? {
        //SecretId
        val tmpSecretId = tempSecret?.tmpSecretID
        //SecretKey
        val tmpSecretKey = tempSecret?.tmpSecretKey
        //Token
        val sessionToken = tempSecret?.sessionToken
        //startTime
        val startTime = tempSecret?.startTime
        //expiredTime
        val expiredTime = tempSecret?.expiredTime
        //SessionQCloudCredentials：
        return SessionQCloudCredentials(
            tmpSecretId,
            tmpSecretKey,
            sessionToken,
            startTime ?: 0,
            expiredTime ?: 999999999
        )
    }

}
