/*
 * Wraps a single welfare message name, which may be null.
 */
package com.zk.gamebox.welfare.bean

data class ZKWelfareMsgBean(val name: String?)
