/*
 * Pairs a type code with a list of phone entries for a message payload.
 */
package com.dranerio.common.socket.message.bean

data class ZKTheMessageCloudPhoneBean(val eType:Int?,val list:List<PhoneBean>?)
