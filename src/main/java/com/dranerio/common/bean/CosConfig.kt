/*
 * Holds the app id, bucket name, URL, region and credential pair.
 */
package com.dranerio.common.bean

data class CosConfig(
    val appId: String = "",
    val bucketName: String = "",
    val bucketUrl: String = "",
    val region: String = "",
    val secret_id: String = "",
    val secret_key: String = ""
)
