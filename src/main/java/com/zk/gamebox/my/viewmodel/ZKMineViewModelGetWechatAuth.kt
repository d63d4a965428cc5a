package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService

//获取微信auth参数
internal suspend fun ZKMineViewModel.getWechatAuth(wechatCode: String): BaseResponse<String> =
    mineApiService.getWechatAuth(wechatCode)
