package com.dranerio.common.config;

/**
 * @ClassName ZKResponseCode
 * @Description 接口返回错误码可以转这里
 */
public class ZKResponseCode {

    /**
     *  不存在用户
     */
    public static int  CODE400021=400021;
    /**
     * 无效token
     */
    public static int  CODE400022=400022;

    /**
     * 订单取消至待支付
     */
    public static int  CODE_ORDER_EXIT_TO_PAY=505124;
    /**
     * 订单超时支付，不可支付
     */
    public static int  CODE_ORDER_TIMEOUT=505115;

}
