/*
 * Connects a pull-to-refresh layout to a paging list view and keeps the page counter they share. A
 * refresh gesture resets mPage to 1 and a load-more gesture increments it, and each then passes
 * the number to the caller's listener. When the caller has fetched that page, it passes the rows
 * to loadData, which reads the same mPage to decide whether to replace or extend the list and
 * whether more pages remain. loadData must therefore answer the most recent callback before
 * another gesture changes mPage.
 */
package com.zk.gamebox.home.utils;

import com.dranerio.common.utils.ZKListUtils;
import com.dranerio.common.widget.rlv.CommonRecyclerView;
import com.dranerio.common.widget.rlv.smartrefresh.SmartRefreshLayout;
import com.dranerio.common.widget.rlv.smartrefresh.ismartrefreshbase.RefreshLayout;
import com.dranerio.common.widget.rlv.smartrefresh.smartrefreshbaselistener.OnLoadMoreListener;
import com.dranerio.common.widget.rlv.smartrefresh.smartrefreshbaselistener.OnRefreshListener;
import com.dranerio.core.log.ZKLog;

import java.util.ArrayList;
import java.util.List;

public class ZKSmartRefreshLayoutTools {
    private SmartRefreshLayout refreshLayout;
    private CommonRecyclerView recyclerView;
    /**
     * Page 1 means the list is replaced; any higher page means the new rows go through setListData
     * instead of setData.
     */
    private int mPage = 1;
    /**
     * A returned page with fewer rows than this marks the end of the data.
     */
    private int mPageSize = 20;



    public ZKSmartRefreshLayoutTools(SmartRefreshLayout refreshLayout, CommonRecyclerView recyclerView) {
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;

    }

    public ZKSmartRefreshLayoutTools setPage(int page) {
        this.mPage = page;
        return this;
    }

    public ZKSmartRefreshLayoutTools setPageSize(int pageSize) {
        this.mPageSize = pageSize;
        return this;
    }

    public ZKSmartRefreshLayoutTools setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        if (refreshLayout == null) {
            return this;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page, so the next loadData replaces the
                // list.
                mPage = 1;
                listener.OnRefreshLoadMore(mPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter advances before the callback runs, so after page 1 a load-more asks
                // the listener for page 2.
                mPage++;
                listener.OnRefreshLoadMore(mPage);
            }
        });
        return this;
    }

    /**
     * The new size is kept in mPageSize and also applies to later loadData calls that do not pass
     * a size.
     */
    public void loadData(List list, int pageSize) {
        this.mPageSize = pageSize;
        loadData(list);
    }

    public void loadData(List list) {
        // Without the list view there is nothing to fill, so it only logs and returns.
        if (recyclerView == null) {
            ZKLog.e("  ----------view 不能为空");
            return;
        }
        recyclerView.removeFooterView();
        if (refreshLayout != null) {
            refreshLayout.setEnableScrollContentWhenLoaded(true);
        }
        boolean isNoMore = false;
        // Stays empty when the list is null, so a null page shows no rows and stops neither
        // animation here.
        List proList = new ArrayList();

        recyclerView.setCurrentPage(mPage);
        recyclerView.setPageSize(mPageSize);

        if (list != null) {
            if (mPage == 1) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // Page 1 hands the caller's own list to setData, while later pages hand over a
                // fresh ArrayList holding only the new page.
                proList = list;
            } else {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                proList.addAll(list);
            }
        }

        // An empty or null first page turns off refresh and shows the empty status.
        if (ZKListUtils.isEmpty(list)) {
            if (mPage == 1) {
                if (refreshLayout != null) {
                    refreshLayout.setEnableRefresh(false);
                }
                recyclerView.setStatus(CommonRecyclerView.STATUS_EMPTY);
                isNoMore = true;
            }
        }

        if (ZKListUtils.isEmpty(list) && mPage > 1) {
            isNoMore = true;
        }

        // a page shorter than the page size is the last one
        if (list != null && list.size() < mPageSize) {
            // With mPageSize 20, a 7-row page ends paging, while exactly 20 rows keeps load-more
            // on. The empty page that follows then ends it through the mPage > 1 check.
            isNoMore = true;
        }

        if (mPage == 1) {
            recyclerView.setData(proList);
        } else {
            recyclerView.setListData(proList);
        }

        // At the end of the data, both animations stop and the list view's own load-more is turned
        // off. On page 1 the refresh layout's refresh and load-more are switched back on; on later
        // pages load-more stays off and a footer is added.
        if (isNoMore) {
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(false);
            }

            recyclerView.setStatus(CommonRecyclerView.STATUS_NO_MORE);
            recyclerView.setRefreshFinish(false);
            recyclerView.setLoadMoreEnable(false);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
            if (mPage == 1) {
                if (refreshLayout != null) {
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                if (refreshLayout != null) {
                    refreshLayout.setEnableLoadMore(false);
                }
                recyclerView.addFooterView();
            }
        }

    }

    /**
     * 结束刷新加载更多
     */
    public void finishRefresh() {
        // Stops both animations and turns off the list view's own refresh and load-more, whatever
        // page is current.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        recyclerView.setRefreshEnable(false);
        recyclerView.setLoadMoreEnable(false);
    }

    /**
     * Receives the page number to fetch: 1 after a refresh, or the incremented mPage after a
     * load-more.
     */
    public interface OnRefreshLoadMoreListener {
        void OnRefreshLoadMore(int page);
    }
}
