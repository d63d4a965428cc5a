/*
 * A one-method callback that receives a value of type T; as a fun interface it can be written as a
 * Kotlin lambda.
 */
package com.dranerio.common.bridge

fun interface CommonCallback<T> {
    fun callback(data: T)
}
