/*
 * Holds the "type" strings used in socket messages and the int codes for message kinds and
 * cloud-phone time states, grouped in nested classes.
 */
package com.dranerio.common.socket;

public class SocketConstants {
    public static class Type {//已经定义的type类型
        /**
         * LOGIN, LOGIN_OUT and PING hold the same strings that JWebSocketClientService sends as
         * "type".
         */
        public static final String LOGIN = "login";//登陆
        public static final String LOGIN_OUT = "loginOut";//退出登陆
        public static final String PING = "appPing";//心跳
        public static final String THE_MESSAGE = "theMessage";//消息通知
        public static final String BINDING = "binding";// 绑定手机号码
        public static final String OTHER_LOGIN = "otherLogin";//账号在其他地方登录
        public static final String APP_VERSION = "appVersion";//MUI强更

        public static final String ALI_CERTIFY = "aliCertify";// 阿里人脸认证通知

        public static class MessageType {
            /**
             * Message kinds are numbered 1 to 4.
             */
            public final static int PLATFORM_NOTICE = 1;//平台通知（客服回复，人工审核通过等）
            public final static int CREDIT_SCORE_NOTICE = 2;//信用分变更通知
            public final static int REWARD_NOTICE = 3;//奖励变更通知
            public final static int REMIND_NOTICE = 4;//今日剩余时长通知
            /**
             * PhoneType codes start at 0, so the values 1 to 3 appear both here and in MessageType
             * and must be read in context.
             */
            public static class PhoneType{
                public final static int CLOUD_PHONE_TIME_NO_END = 0;//云手机没有到期
                public final static int CLOUD_PHONE_TIME_NEAR_2HOUR_END = 1;//云手机时间快到期了
                public final static int CLOUD_PHONE_TIME_END = 2;//云手机时间到期了
                public final static int CLOUD_PHONE_TIME_CLEAR_DATA = 3;//云手机数据快清理了
            }
        }
    }
}
