/*
 * Abstract ViewModel activity whose subclasses must supply a page tag string and a page parameter
 * map.
 */
package com.dranerio.common.base.activity

import com.dranerio.common.base.viewmodel.ZKBaseViewModel

/**
 * 说明　:使用到页面埋点的基类
 */
abstract class ZKBaseVmCheckActivity<VM : ZKBaseViewModel> :ZKBaseVmActivity<VM>(){
    /**
     * 获取当前界面
     * @return String
     */
    abstract fun getActivityCheckTag() :String

    abstract fun getActivityPagerParam() :Map<String,Any>
}
