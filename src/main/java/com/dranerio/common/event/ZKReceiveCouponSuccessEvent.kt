package com.dranerio.common.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 领取福利成功
 */
class ZKReceiveCouponSuccessEvent(
    var welfareId: Int?,
    var rId: Int?
) : LiveEvent
