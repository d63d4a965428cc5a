/*
 * Callback for a long press on a RecyclerView item, given its holder, position and view.
 */
package com.luck.picture.ui.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, View v);
}
