/*
 * Payment status event that holds an immutable int action; this class defines no codes for its
 * values.
 */
package com.dranerio.common.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * @describe Payment status event
 */
public class ZKPayStatusEvent implements LiveEvent {


    public final int action;


    public ZKPayStatusEvent(int action) {
        this.action = action;
    }
}
