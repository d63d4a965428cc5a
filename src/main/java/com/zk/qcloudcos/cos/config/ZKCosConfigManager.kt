/*
 * Holds the COS storage settings in process-wide mutable fields. init fills them from the passed
 * app config, or else from the config saved by an earlier call, and then starts the download
 * manager. isAvailable reports whether region, bucket and both secrets are set.
 */
package com.zk.qcloudcos.cos.config

import android.text.TextUtils
import com.google.gson.Gson
import com.dranerio.common.bean.CosConfig
import com.dranerio.common.bean.ZKAppConfig
import com.dranerio.common.bridge.cos.ICosBridge
import com.dranerio.common.utils.ZKSpUtil
import com.zk.qcloudcos.cos.download.ZKDownloadManager

object ZKCosConfigManager : ICosBridge {
    private const val cosParamsKey = "ZKCosConstant"
    var APK_FILE: String = ".apk"
    var ZK_FILE: String = ".zk"
    var CFG_FILE: String = ".cfg"
    var bucketName = ""
    var region = ""
    var appId = ""
    var secretId = ""
    var secretKey = ""

    override fun init(config: ZKAppConfig?) {
        val cosConfig = if (config != null) {
            // The whole ZKAppConfig is saved, not just its cosConfig, because the fallback path
            // below parses it back as a ZKAppConfig.
            config.cosConfig
                .apply { ZKSpUtil.getInstance().setBean(cosParamsKey, config) }
        } else {
            // Fall back to the config persisted by a previous init
            val bean = ZKSpUtil.getInstance().getBean(cosParamsKey);
            var appConfig = Gson().fromJson(bean, ZKAppConfig::class.java)
            // A null result from Gson, such as when nothing was stored, falls back to a
            // default-constructed CosConfig.
            appConfig?.cosConfig ?: CosConfig()
        }
        initCosConfig(cosConfig)
        // Runs after initCosConfig, so the download manager starts with the fields already filled.
        ZKDownloadManager.init()
    }

    private fun initCosConfig(cosConfig: CosConfig) {
        appId = cosConfig.appId
        region = cosConfig.region
        bucketName = cosConfig.bucketName
        secretId = cosConfig.secret_id
        secretKey = cosConfig.secret_key
    }

    fun isAvailable(): Boolean {
        return isNotEmpty(region, bucketName, secretId, secretKey)
    }

    /**
     * Returns false at the first empty string, and true when called with no arguments.
     */
    fun isNotEmpty(vararg args: String): Boolean {
        for (s in args) {
            if (TextUtils.isEmpty(s)) {
                return false
            }
        }
        return true
    }
}
