package com.zk.phone.bean

/**
 * PAAS 接入参数：签名用的 appkey / secretKey，加密用的 desKey，设备列表分页的 page / rows
 */
class SettingParamsBean {
    var appkey: String? = null
    var secretKey: String? = null
    var desKey: String? = null
    var page: String? = null
    var rows: String? = null
}
