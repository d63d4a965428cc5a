package com.dranerio.core.util

/**
 * The function form of Int.dp (system display metrics, truncated), as ZKStatusView2 and the game detail call it.
 */
fun getDp(value: Int): Int = value.dp
