package com.zk.gamebox.welfare

import com.dranerio.common.router.ZKRouteTable
import com.dranerio.common.router.ZKRouterActivityPath.Welfare
import com.zk.gamebox.welfare.ui.activity.ZKActivitiesZoneActivity
import com.zk.gamebox.welfare.ui.activity.ZKGameGiftBagActivity
import com.zk.gamebox.welfare.ui.activity.ZKGameTaskActivity
import com.zk.gamebox.welfare.ui.activity.ZKGameWelfareActivity
import com.zk.gamebox.welfare.ui.activity.ZKMyTaskActivity
import com.zk.gamebox.welfare.ui.activity.ZKMyTaskDetailActivity
import com.zk.gamebox.welfare.ui.activity.ZKNewbieTaskActivity
import com.zk.gamebox.welfare.ui.activity.ZKRevenueCenterActivity
import com.zk.gamebox.welfare.ui.activity.ZKUserRuleExplainActivity
import com.zk.gamebox.welfare.ui.activity.ZKVipBuyRecordActivity
import com.zk.gamebox.welfare.ui.activity.ZKWelfareInvitationActivity
import com.zk.gamebox.welfare.ui.activity.ZKWelfareVipActivity
import com.zk.gamebox.welfare.ui.fragment.ZKHomeWelfareFragment
import com.zk.gamebox.welfare.ui.fragment.ZKWelfareCenterFragment

/**
 * Welfare has no module app: the app's start code registers welfare's pages with this.
 */
object ZKWelfareRoutes {

    fun register() = ZKRouteTable.register(
        "/welfare/home" to ZKHomeWelfareFragment::class.java,
        Welfare.WELFARE_CENTER to ZKWelfareCenterFragment::class.java,
        Welfare.WELFARE_VIP to ZKWelfareVipActivity::class.java,
        Welfare.WELFARE_VIP_BUY_RECORD to ZKVipBuyRecordActivity::class.java,
        Welfare.WELFARE_INVITATION to ZKWelfareInvitationActivity::class.java,
        Welfare.WELFARE_ACTIVITIES_USER_RULE to ZKUserRuleExplainActivity::class.java,
        Welfare.WELFARE_ACTIVITIES_ZONE to ZKActivitiesZoneActivity::class.java,
        Welfare.WELFARE_NEWBIE_TASK to ZKNewbieTaskActivity::class.java,
        Welfare.WELFARE_REVENUE_CENTER to ZKRevenueCenterActivity::class.java,
        Welfare.WELFARE_MY_TASK to ZKMyTaskActivity::class.java,
        Welfare.WELFARE_GAME_TASK_DETAIL to ZKMyTaskDetailActivity::class.java,
        Welfare.WELFARE_GAME_TASK to ZKGameTaskActivity::class.java,
        Welfare.WELFARE_GAME_WELFARE to ZKGameWelfareActivity::class.java,
        Welfare.WELFARE_GAME_GIFT_BAG to ZKGameGiftBagActivity::class.java
    )
}
