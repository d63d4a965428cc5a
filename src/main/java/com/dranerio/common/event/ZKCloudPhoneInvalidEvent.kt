package com.dranerio.common.event

import com.jeremyliao.liveeventbus.core.LiveEvent
import com.dranerio.common.socket.message.bean.PhoneBean

//修改云手机状态
class ZKCloudPhoneInvalidEvent(
    var type: Int,//0失效，1在玩
    var list: List<PhoneBean>
) : LiveEvent
