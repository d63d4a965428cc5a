/*
 * Lets any string show itself as a toast through ZKXToastUtils.
 */
package com.dranerio.common.utils

fun String.showToast() {
    ZKXToastUtils.show(this)
}
