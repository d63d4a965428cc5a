/*
 * Describes one banner ad with its image, name and jump link, where only urlStatus 1 marks it
 * usable.
 */
package com.zk.phone.bean

/**
 * 标题：Banner对应的广告图数据-实体类
 */

data class ZKPhoneBannerBean(
    val image: String? = "",
    /**跳转的链接*/
    val jumpUrl: String? = "",
    val name: String? = "",
    /**
     * 状态 1-可用
     */
    val urlStatus: Int? = 1,
) {
    /**
     * 是否可用
     */
    val isAvailable: Boolean get() {
        // A null urlStatus counts as unavailable, and so does any value other than 1.
        return urlStatus!=null&&urlStatus==1
    }
}
