package com.zk.phone.bean

/**
 * 云手机配置项（GET /user/cloud/config 的列表元素）；调用方不读取其字段
 */
class CloudPhoneConfigBean
