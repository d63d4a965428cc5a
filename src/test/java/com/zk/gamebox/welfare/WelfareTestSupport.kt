package com.zk.gamebox.welfare

import android.os.Bundle
import com.dranerio.common.base.activity.ZKBaseVmActivity
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ZKUserInfoBean
import com.google.gson.Gson

/** A plain screen of the app's base type that hosts a tab fragment, as the home shell does. */
class HostActivity : ZKBaseVmActivity<ZKBaseViewModel>() {
    override fun layoutId() = R.layout.fragment_loading
    override fun initData(savedInstanceState: Bundle?) {}
}

fun logIn() = ZKUserInfoBean.saveLoginInfo(Gson().fromJson("""{"token":"t1","mobile":"13800001234"}""", ZKUserInfoBean::class.java))
