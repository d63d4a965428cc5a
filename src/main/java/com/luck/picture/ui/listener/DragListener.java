/*
 * Callback pair that reports a drag state and a delete state as booleans.
 */
package com.luck.picture.ui.listener;

public interface DragListener {
    void dragState(boolean state);
    void deleteState(boolean state);
}
