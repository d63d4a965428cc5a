/*
 * Init payload pairing the app config with an optional temporary secret that may be null.
 */
package com.dranerio.common.bean

data class ZKInItBean(
    var config: ZKAppConfig,
    var tempSecret: ZKAppTempSecret?
)
