/*
 * Immutable temporary secret; expiredTime and startTime fall back to their defaults when not
 * passed.
 */
package com.dranerio.common.bean

data class ZKAppTempSecret(
    val expiredTime: Long = 999999999999,
    val sessionToken: String,
    val startTime: Long = 0,
    val tmpSecretID: String,
    val tmpSecretKey: String,
)
