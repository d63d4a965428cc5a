/*
 * Holds one phone entry: a name, a pad code and a day count, all nullable.
 */
package com.dranerio.common.socket.message.bean

data class PhoneBean(
    val day: Int?,
    val name: String?,
    val padCode: String?
)
