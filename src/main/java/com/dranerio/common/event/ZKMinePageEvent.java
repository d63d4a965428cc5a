/*
 * Mine page event that pairs a content string with an int action, both fixed at construction.
 */
package com.dranerio.common.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class ZKMinePageEvent implements LiveEvent {

    public final String content;

    public final int action;

    public ZKMinePageEvent(String content, int action) {
        this.content = content;
        this.action = action;
    }
}
