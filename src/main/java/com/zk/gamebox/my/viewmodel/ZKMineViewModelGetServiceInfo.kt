package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService
import com.zk.gamebox.my.bean.ZKServiceBean

//获取客服信息
internal suspend fun ZKMineViewModel.getServiceInfo(): BaseResponse<ZKServiceBean> = mineApiService.getServiceInfo()
