package com.dranerio.common.router;

/**
 * Route paths under the names the welfare tab uses; they lead to the pages in ZKRouterActivityPath.
 */
public class RouteActivityURL {

    public static class Login {
        public static final String LOGIN_ACTIVITY = ZKRouterActivityPath.Mine.MINE_LOGIN;
    }

    public static class Welfare {
        public static final String NewcomerWelfareActivity = ZKRouterActivityPath.Welfare.WELFARE_NEWBIE_TASK;
        public static final String IncomeRecordActivity = ZKRouterActivityPath.Welfare.WELFARE_REVENUE_CENTER;
        public static final String MyTaskActivity = ZKRouterActivityPath.Welfare.WELFARE_MY_TASK;
    }
}
