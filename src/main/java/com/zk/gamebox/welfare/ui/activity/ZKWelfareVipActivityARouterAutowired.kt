package com.zk.gamebox.welfare.ui.activity

import com.alibaba.android.arouter.facade.template.ISyringe

/** The injector ARouter looks up for ZKWelfareVipActivity: the VIP level to show comes from its extra. */
class `ZKWelfareVipActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as ZKWelfareVipActivity
        substitute.welfareCenterNeedShowVipLevel =
            substitute.intent.getIntExtra("welfareCenterNeedShowVipLevel", substitute.welfareCenterNeedShowVipLevel)
    }
}
