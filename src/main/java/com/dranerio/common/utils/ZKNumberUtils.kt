/*
 * Shortens counts from 10,000 to 99,999,999 to two decimals with a "w" suffix, and larger counts
 * to two decimals with a "亿" suffix. Smaller values and negatives are returned unchanged.
 */
package com.dranerio.common.utils

import java.math.BigDecimal

/**
 * Inserts a decimal point insertAt digits from the right, then rounds half up. For example, 123456
 * becomes "12.3456", which gives "12.35w".
 */
private fun formatNumber(number: Int, insertAt: Int, unit: String): String {
    val s = number.toString()
    val s1 = StringBuilder(s).reverse()
        .insert(insertAt, ".").reverse().toString()
    return BigDecimal(s1).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + unit
}

fun format(number: Int): String {
    return when (number) {
        in 10000..99999999 -> formatNumber(number, 4, "w")
        in 100000000..Int.MAX_VALUE -> formatNumber(number, 8, "亿")
        else -> number.toString()
    }
}
