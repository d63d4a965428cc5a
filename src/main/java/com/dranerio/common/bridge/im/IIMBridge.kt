/*
 * Bridge contract reporting whether the IM login is currently active.
 */
package com.dranerio.common.bridge.im

import com.dranerio.common.bridge.ZKIBridge

interface IIMBridge : ZKIBridge {

    /**
     * 获取IM登录状态
     * @return true已登录，false未登录
     */
    fun isLoginIm(): Boolean

}
