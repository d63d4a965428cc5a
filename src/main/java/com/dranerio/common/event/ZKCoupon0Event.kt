package com.dranerio.common.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 获取0元领取券成功通知事件
 */
class ZKCoupon0Event(
    var welfareId: Int?
) : LiveEvent
