/*
 * Immutable ad record with named codes for its type and status fields.
 */
package com.dranerio.common.bean

data class ZKAdBean(
    val image: String,
    val pageId: Int,
    val status: Int,
    val type: Int,
    val url: String
){
    /**
     * These are plain Ints, so the fields still accept any other value.
     */
    companion object {
        //type 1模型 2链接
        const val TYPE_MODEL = 1
        const val TYPE_LINK = 2

        //状态 0关1开
        const val STATUS_CLOSE = 0
        const val STATUS_OPEN = 1
    }
}
