/*
 * Holds a certification result: a message, an Int status, an ID card and a name.
 */
package com.zk.gamebox.my.bean

data class AliyunCertifyResultBean(
    val authMsg: String,
    val authStatus: Int,
    val idCard: String,
    val name: String
)
