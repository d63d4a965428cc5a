package com.dranerio.common.widget.roundview;

/**
 * A view whose rounded background is drawn by a helper.
 */
public interface RHelper<T> {
    T getHelper();
}
