/*
 * Mutable popup settings whose status and image can be reassigned after creation.
 */
package com.dranerio.common.bean

data class ZKGamePopUpBean(
    //是否开启
    var status: Int,
    //背景图
    var image: String
)
