package com.zk.phone.bean

//{"id":"11","assort":2,"number":7345}
data class ZKSystemRewardBean(val id: String, val assort: Int, val number: Int)
