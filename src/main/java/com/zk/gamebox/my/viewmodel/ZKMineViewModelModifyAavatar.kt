package com.zk.gamebox.my.viewmodel

import com.dranerio.common.bean.ZKModifyAvatarBean
import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService

//修改头像
internal suspend fun ZKMineViewModel.modifyAavatar(params: HashMap<String, Any>): BaseResponse<ZKModifyAvatarBean> =
    mineApiService.modifyAavatar(params)
