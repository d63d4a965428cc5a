/*
 * Game entry that adds a list of image strings to ZKGameBean.
 */
package com.zk.gamebox.home.bean

data class ZKGameFeaturedBean(
    val imgs: List<String>
) : ZKGameBean()
