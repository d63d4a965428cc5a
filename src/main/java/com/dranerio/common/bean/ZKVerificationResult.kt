package com.dranerio.common.bean

/**验证结果实例*/
data class ZKVerificationResult(
    val code: String?,
    val message: String?
)
