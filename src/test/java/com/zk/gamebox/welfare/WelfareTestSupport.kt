package com.zk.gamebox.welfare

import android.os.Bundle
import android.os.Looper
import com.dranerio.common.base.activity.ZKBaseVmActivity
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ZKUserInfoBean
import com.google.gson.Gson
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A plain screen of the app's base type that hosts a tab fragment, as the home shell does. */
class HostActivity : ZKBaseVmActivity<ZKBaseViewModel>() {
    override fun layoutId() = R.layout.fragment_loading
    override fun initData(savedInstanceState: Bundle?) {}
}

/** Runs the main looper (10 ms of its clock a step, so layout passes run) until [done] holds; answers come from other threads. */
fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

fun logIn() = ZKUserInfoBean.saveLoginInfo(Gson().fromJson("""{"token":"t1","mobile":"13800001234"}""", ZKUserInfoBean::class.java))
