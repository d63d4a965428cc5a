/*
 * Holds a mutable section title that defaults to an empty string.
 */
package com.zk.gamebox.home.bean

data class ZKGameTitleBean(var title: String = "")
