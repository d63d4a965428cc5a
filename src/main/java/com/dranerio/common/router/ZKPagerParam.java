/*
 * Holds string keys for passing values between pages, grouped by feature, each built from a group
 * prefix; Phone.PHONE_PARAMS, for example, is "phone_params".
 */
package com.dranerio.common.router;

/**
 * 参数用于传递键
 */
public class ZKPagerParam {
    public static class Mine {
        private final static String MINE = "mine_";
        public final static String MINE_BIND_PHONE = MINE + "bind_phone";
    }

    public static class Phone {
        private final static String PHONE = "phone_";
        public final static String PHONE_PARAMS = PHONE + "params";
        public final static String PHONE_CODE_PARAMS = PHONE + "code_params";

    }
}
