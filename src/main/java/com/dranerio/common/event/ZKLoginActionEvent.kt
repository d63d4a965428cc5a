package com.dranerio.common.event

import android.os.Bundle
import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * @param action 0无动作 1重新获取userinfo 2重新加载我的tabbar数据
 * @param option 透传字段
 */
class ZKLoginActionEvent(var action: Int?, var option: Bundle?) : LiveEvent
