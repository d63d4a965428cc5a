package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService
import com.dranerio.common.bean.UploadPathBean

//获取上传路径
internal suspend fun getUploadPath(module: Int, ext: String): BaseResponse<UploadPathBean> =
    mineApiService.getUploadPath(module, ext)
