/*
 * Fills ZKHomeActivity's four int fields from intent extras of the same names through ARouter's
 * ISyringe; each field's current value is the default, so a missing extra leaves that field as it
 * was.
 */
package com.zk.gamebox.home.ui.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `ZKHomeActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        // inject takes only a ZKHomeActivity; any other target fails this cast with a
        // ClassCastException.
        val substitute = target as ZKHomeActivity
        substitute.jumpToIndex = substitute.intent.getIntExtra("jumpToIndex", substitute.jumpToIndex)
        substitute.adPageId = substitute.intent.getIntExtra("adPageId", substitute.adPageId)
        substitute.jumpWelfareCenterFragmentIndex = substitute.intent.getIntExtra("jumpWelfareCenterFragmentIndex", substitute.jumpWelfareCenterFragmentIndex)
        substitute.welfareCenterNeedShowVipLevel = substitute.intent.getIntExtra("welfareCenterNeedShowVipLevel", substitute.welfareCenterNeedShowVipLevel)
    }
}
