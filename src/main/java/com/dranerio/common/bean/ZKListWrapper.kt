/*
 * Generic page of results; rows may be null, but pagination never is.
 */
package com.dranerio.common.bean

data class ZKListWrapper<T>(
    val rows: List<T>?,
    val pagination: ZKListPagination,
)
