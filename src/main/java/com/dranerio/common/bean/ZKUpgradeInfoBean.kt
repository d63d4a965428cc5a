package com.dranerio.common.bean

//升级信息bean
data class ZKUpgradeInfoBean(
    /** 下载地址*/
    var apkLink: String = "",
    /** 按钮名称*/
    val buttonName: String = "",
    /** 更新缘由*/
    val explain: String = "",
    /**是否强制更新*/
    val forcedUpdate: Int,
    /** 更新简介*/
    val sketch: String = "",
    /** 更新标题*/
    val title: String = "",
    /** 版本名称*/
    val version: String = "",
    /** 版本号*/
    val versionCode: Long
)
