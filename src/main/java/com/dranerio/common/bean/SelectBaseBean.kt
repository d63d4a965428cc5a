/*
 * Open base class giving subclasses a mutable select flag, initially false.
 */
package com.dranerio.common.bean

open class SelectBaseBean(
    var select: Boolean = false
)
