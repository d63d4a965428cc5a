/*
 * Carries a title and an alpha value that default to an empty title and 1.
 */
package com.zk.gamebox.my.bean

data class ZKMineTitleBean(var title: String = "", var alpha: Float = 1f)
