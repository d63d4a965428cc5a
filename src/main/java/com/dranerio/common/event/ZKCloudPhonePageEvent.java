/*
 * Event that carries one immutable int action through LiveEventBus; no action codes are defined
 * here.
 */
package com.dranerio.common.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class ZKCloudPhonePageEvent implements LiveEvent {


    public final int action;


    public ZKCloudPhonePageEvent(int action) {
        this.action = action;
    }
}
