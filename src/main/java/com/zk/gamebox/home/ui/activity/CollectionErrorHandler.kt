/*
 * A failure handler that can be passed as a plain function. It only toasts the error's message and
 * changes no state.
 */
package com.zk.gamebox.home.ui.activity

import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.core.http.httpbase.exception.AppException

object CollectionErrorHandler : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        ZKXToastUtils.show(it.errorMsg)
    }
}
