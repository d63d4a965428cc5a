package com.zk.phone.bean

import com.dranerio.common.bean.SelectBaseBean

/**
 * 独享页面数据
 */

data class ZKPhonePageBean(
        val name: String? = "",
        var screenUrl: String = "",
        val padCode: String = "",
        val remainDay: Int? = 0,
        val remainSecond: Int? = 0,
        val id: Int? = 0,
        val clearSecond: Int? = 0
) : SelectBaseBean()
