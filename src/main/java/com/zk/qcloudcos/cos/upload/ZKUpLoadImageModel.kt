/*
 * Fetches a server-assigned upload path for a module and file extension through the payment API
 * and publishes the outcome into getUploadPath, which ZKSelectPicDialog observes.
 */
package com.zk.qcloudcos.cos.upload

import com.dranerio.common.api.paymentApi
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.UploadPathBean
import com.dranerio.common.ext.request

/**
 * 上传图片
 */
class ZKUpLoadImageModel : ZKBaseViewModel() {
    var getUploadPath = ResultStateWrapper<UploadPathBean>()

    fun getUploadPath(module: Int,ext: String){
        request({ paymentApi.getUploadPath(module,ext) },getUploadPath)
    }
}
