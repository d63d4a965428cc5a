/*
 * Carries a certification id and a URL as two non-null strings.
 */
package com.zk.gamebox.my.bean

data class AliYunCertifyBean(
    val certify_id: String,
    val url: String
)
