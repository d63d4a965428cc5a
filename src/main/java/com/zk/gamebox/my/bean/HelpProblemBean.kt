/*
 * Holds one help question and its answer; select is the only mutable field.
 */
package com.zk.gamebox.my.bean

data class HelpProblemBean(
    val answer: String,
    val id: Int,
    val question: String,
    val name: String,
    var select: Boolean
)
