package com.dranerio.common.config;

/**
 * 模块：common
 *
 * 统一放置组件通用
 */
public class CommonAppConfig {
    //微信APP_ID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
