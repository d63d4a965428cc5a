/*
 * Login-state event whose action is meant to be LOGIN, LOGOUT or OTHER_LOGIN, held in a mutable
 * field.
 */
package com.dranerio.common.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class ZKLoginEvent implements LiveEvent {

    public int action;

    /**
     * The codes 1 to 3 are distinct, and the constructor does not check action against them.
     */
    public static final int LOGIN = 1;
    /**
     * 退出登录
     */
    public static final int LOGOUT = 2;
    /**
     * 账号在其他手机登录
     */
    public static final int OTHER_LOGIN = 3;

    public ZKLoginEvent(int action) {
        this.action = action;
    }
}
