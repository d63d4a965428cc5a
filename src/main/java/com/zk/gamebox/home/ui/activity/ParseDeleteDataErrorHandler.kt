/*
 * Toasts the exception's errorMsg, not message, and nothing else; this object holds no state.
 */
package com.zk.gamebox.home.ui.activity

import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.core.http.httpbase.exception.AppException

object ParseDeleteDataErrorHandler : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        ZKXToastUtils.show(it.errorMsg)
    }
}
