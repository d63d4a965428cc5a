/*
 * A callback that takes only the adapter position of a clicked list item.
 */
package com.dranerio.videoplayer.ui.adapter.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
