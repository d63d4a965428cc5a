/*
 * Describes an item whose isAwardActivityOn is true only when status equals 1.
 */
package com.zk.gamebox.my.bean

data class ProblemInfoBean(
    val id: Int,
    val name: String,
    val status: Int,
    val url: String
) {
    val isAwardActivityOn: Boolean get() = status == 1
}
