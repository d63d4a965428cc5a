package com.zk.gamebox.welfare

import android.os.Bundle
import android.os.Looper
import com.dranerio.common.base.activity.ZKBaseVmActivity
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ZKUserInfoBean
import com.google.gson.Gson
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** A plain screen of the app's base type that hosts a tab fragment, as the home shell does. */
class HostActivity : ZKBaseVmActivity<ZKBaseViewModel>() {
    override fun layoutId() = R.layout.fragment_loading
    override fun initData(savedInstanceState: Bundle?) {}
}

/** Idles the main looper until [done] holds (network answers arrive on other threads). */
fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

fun logIn() = ZKUserInfoBean.saveLoginInfo(Gson().fromJson("""{"token":"t1","mobile":"13800001234"}""", ZKUserInfoBean::class.java))
