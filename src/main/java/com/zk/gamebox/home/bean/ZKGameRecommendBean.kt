/*
 * A recommended game entry that only adds a url to ZKGameBean.
 */
package com.zk.gamebox.home.bean

data class ZKGameRecommendBean(val url: String) : ZKGameBean()
