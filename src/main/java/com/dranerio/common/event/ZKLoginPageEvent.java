/*
 * Login page event that carries a wechatCode string, stored once in a final field without
 * validation.
 */
package com.dranerio.common.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * @describe user login
 */
public class ZKLoginPageEvent implements LiveEvent {

    public final String wechatCode;


    public ZKLoginPageEvent(String wechatCode) {
        this.wechatCode = wechatCode;
    }

}
