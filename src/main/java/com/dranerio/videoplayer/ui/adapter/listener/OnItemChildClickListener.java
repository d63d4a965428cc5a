/*
 * A callback that takes only the adapter position of a clicked child view.
 */
package com.dranerio.videoplayer.ui.adapter.listener;

public interface OnItemChildClickListener {
    void onItemChildClick(int position);
}
