package com.zk.phone.bean

/**
 * 标题：网络请求的实体类
 */

data class ZKPhoneConfigBean(var padCode: String? = "", var param: String? = "")
