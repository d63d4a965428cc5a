/*
 * The library calls the default method, which casts the layout and forwards it to the overload
 * that takes the app's RefreshLayout type.
 */
package com.dranerio.common.widget.rlv.smartrefresh.smartrefreshbaselistener;

import androidx.annotation.NonNull;

import com.dranerio.common.widget.rlv.smartrefresh.ismartrefreshbase.RefreshLayout;

/**
 * Pull-to-refresh callback of the app's {@link com.dranerio.common.widget.rlv.smartrefresh.SmartRefreshLayout}.
 */
public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The cast throws ClassCastException for a layout that does not implement the app's
        // RefreshLayout.
        onRefresh((RefreshLayout) refreshLayout);
    }
}
