/*
 * Main page event with a mutable action and an optional content string that the constructor leaves
 * null.
 */
package com.dranerio.common.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * @describe Main page event status
 */
public class ZKMainPageEvent implements LiveEvent {

    public String content;

    /**
     * The -1 initializer is always overwritten, because the only constructor assigns action.
     */
    public int action = -1;

    public ZKMainPageEvent(int action) {
        this.action = action;
    }

    /**
     * 结束除主页外所有页面
     */
    public static final int FINISH_ALL_PAGE_EXCEPT_MAIN = 10001;

}
