package com.dranerio.common.widget.rlv.smartrefresh.ismartrefreshbase;

/**
 * The app's refresh layout type, as its refresh and load-more listeners receive it.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
