package com.dranerio.core.constant

import com.dranerio.third.BuildConfig

object GlobalConstant {
    /** The library modules' build flag: a release build keeps the release hosts whatever the settings say. */
    @JvmField
    val isRelease: Boolean = BuildConfig.IS_RELEASE
}
