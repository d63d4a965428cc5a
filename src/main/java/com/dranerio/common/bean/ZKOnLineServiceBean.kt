/*
 * Holds one URL string, kefuUrl, which defaults to empty when omitted.
 */
package com.dranerio.common.bean

data class ZKOnLineServiceBean(
    val kefuUrl: String = ""
)
