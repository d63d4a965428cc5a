package com.dranerio.common.bean

/**分组的页面实例*/
data class ZKPhonePageBean(
    var name: String? = "",
    var screenUrl: String = "",
    val padCode: String = "",
    val remainDay: Int? = 0, //剩余天数
    val remainSecond: Int? = 0, //剩余时间
    val id: Int? = 0, //虚拟机ID
    val clearSecond: Int? = 0, //清理时间
) : SelectBaseBean()
