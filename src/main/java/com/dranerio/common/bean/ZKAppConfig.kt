/*
 * Immutable app configuration holding a type string, a CosConfig and a public key.
 */
package com.dranerio.common.bean

data class ZKAppConfig(
    val configurationType: String,
    val cosConfig: CosConfig,
    val publicKey: String,
)
