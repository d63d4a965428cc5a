/*
 * Bridge contract that is initialized from a nullable app config.
 */
package com.dranerio.common.bridge.cos

import com.dranerio.common.bean.ZKAppConfig
import com.dranerio.common.bridge.ZKIBridge

interface ICosBridge: ZKIBridge {
    fun init(config: ZKAppConfig?)
}
