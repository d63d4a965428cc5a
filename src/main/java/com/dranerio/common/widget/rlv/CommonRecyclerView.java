/*
 * Builds its children in code. The refresh layout wraps the RecyclerView, and the status view is
 * added after it, so it draws on top. currentPage is shared state: the refresh and load-more
 * listeners set it before calling the callback, and setListData and setAppException read it when
 * an answer arrives to decide whether it was page 1. applyLoadMore combines loadMoreEnable and
 * noMoreData to decide whether load-more is offered.
 */
package com.dranerio.common.widget.rlv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter;
import com.dranerio.common.widget.rlv.smartrefresh.SmartRefreshLayout;
import com.dranerio.common.widget.statusview.ZKStatusView;
import com.dranerio.core.http.httpbase.exception.AppException;

import java.util.List;

/**
 * Paged list: a RecyclerView inside a SmartRefreshLayout, with a ZKStatusView over it for the
 * loading, empty and error pages. Pull-to-refresh asks the OnRequestCallBack for page 1 and
 * load-more for the next page; setListData then replaces the list on page 1 and appends on later
 * pages, and a page shorter than pageSize ends load-more.
 */
public class CommonRecyclerView extends FrameLayout {
    /**
     * These are the values for setStatus. The first four switch the status view, while
     * STATUS_NO_MORE only stops load-more.
     */
    public static final int STATUS_CONTENT = 100;
    public static final int STATUS_ERROR = 101;
    public static final int STATUS_LOADING = 104;
    public static final int STATUS_EMPTY = 105;
    /** The last page has arrived: load-more stops until page 1 is loaded again. */
    public static final int STATUS_NO_MORE = 107;

    private final SmartRefreshLayout refreshLayout;
    private final RecyclerView rlvData;
    private final ZKStatusView statusView;
    private BaseQuickAdapter adapter;
    private RecyclerView.ItemDecoration itemDecoration;
    private OnRequestCallBack onRequestCallBack;
    private final FrameLayout footerView;
    private final TextView tvFooter;
    private String footerText = "没有更多了";
    private int status = STATUS_CONTENT;
    /**
     * This is the 1-based page last asked for. The refresh listener resets it to 1, and load-more
     * increments it before the request.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    /**
     * Set by a short page or by STATUS_NO_MORE, and cleared only by a page-1 answer in
     * setListData.
     */
    private boolean noMoreData;
    private boolean showNoMoreDataFooter;

    public interface OnRequestCallBack {
        /** Asks for the given page; the answer goes to setListData or setAppException. */
        void onRequest(int nextPage);
    }

    public CommonRecyclerView(Context context) {
        this(context, null);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rlvData = new RecyclerView(context);
        rlvData.setOverScrollMode(OVER_SCROLL_NEVER);
        refreshLayout = new SmartRefreshLayout(context);
        refreshLayout.setRefreshContent(rlvData);
        refreshLayout.setOnRefreshListener(layout -> {
            currentPage = 1;
            // Without a callback nothing will answer, so the spinner is closed at once.
            if (!request()) layout.finishRefresh();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // The page is incremented before the request, so the callback gets the next page. It
            // is rolled back when no callback exists.
            currentPage++;
            if (!request()) {
                currentPage--;
                layout.finishLoadMore();
            }
        });
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        statusView = new ZKStatusView(context);
        statusView.hide();
        statusView.setReLoadClickListener(v -> {
            if (onRequestCallBack == null) return;
            // Retry asks again for currentPage, which is 1 whenever setAppException showed the
            // error page.
            setStatus(STATUS_LOADING);
            request();
        });
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        footerView = new FrameLayout(context);
        tvFooter = new TextView(context);
        tvFooter.setText(footerText);
        tvFooter.setTextColor(Color.parseColor("#999999"));
        tvFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        tvFooter.setPadding(0, padding, 0, padding);
        footerView.addView(tvFooter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private boolean request() {
        if (onRequestCallBack == null) return false;
        onRequestCallBack.onRequest(currentPage);
        return true;
    }

    private void applyLoadMore() {
        refreshLayout.setEnableLoadMore(loadMoreEnable && !noMoreData);
    }

    /**
     * One page of an answer: page 1 replaces the list, a later page is appended. A page shorter
     * than pageSize is the last one.
     */
    public void setListData(List<? extends Object> list) {
        // Both spinners are closed before the adapter check, so a pending refresh or load-more
        // stops even without an adapter.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (adapter == null) return;
        int size = list == null ? 0 : list.size();
        if (isFirstPage()) {
            removeFooterView();
            noMoreData = false;
            // A page-1 answer clears the footer and the no-more flag and replaces the data, even
            // when the list is null or empty.
            adapter.setList(list);
        } else if (size > 0) {
            adapter.addData(list);
        }
        // Empty or content depends on all of the adapter's data, so an empty later page keeps the
        // content page.
        setStatus(adapter.getData().isEmpty() ? STATUS_EMPTY : STATUS_CONTENT);
        // With pageSize 20, a page of 20 keeps load-more on, while a page of 7, or an empty one,
        // marks the end. Page 1 never adds the footer, so a single short page shows none.
        if (size < pageSize) {
            noMoreData = true;
            if (showNoMoreDataFooter && !isFirstPage()) addFooterView();
        }
        applyLoadMore();
    }

    /** Replaces the whole list; paging stays as it is. */
    public void setData(List<? extends Object> list) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (adapter == null) return;
        adapter.setList(list);
        setStatus(adapter.getData().isEmpty() ? STATUS_EMPTY : STATUS_CONTENT);
    }

    /**
     * A failed request: a later page is asked for again by the next load-more; on page 1 an empty
     * list shows the error page with its retry button.
     */
    public void setAppException(AppException e) {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (!isFirstPage()) {
            // If page 3 fails, currentPage is left at 2, so the next load-more requests 3 again.
            currentPage--;
            return;
        }
        // On page 1 with data already shown, the old list stays and only the spinner reports the
        // failure.
        if (adapter == null || adapter.getData().isEmpty()) {
            statusView.setErrorText(e.getErrorMsg());
            setStatus(STATUS_ERROR);
        }
    }

    /**
     * Any other code is stored and returned by getStatus but changes nothing on screen.
     */
    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            case STATUS_CONTENT:
                statusView.hide();
                break;
            case STATUS_ERROR:
                statusView.setStatusType(ZKStatusView.TYPE_ERROR);
                statusView.show();
                break;
            case STATUS_LOADING:
                statusView.showLoading();
                break;
            case STATUS_EMPTY:
                statusView.setStatusType(ZKStatusView.TYPE_EMPTY);
                statusView.show();
                break;
            case STATUS_NO_MORE:
                // The status view is left as it is; only load-more is turned off, until a page-1
                // answer.
                noMoreData = true;
                applyLoadMore();
                break;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setRefreshFinish(boolean success) {
        refreshLayout.finishRefresh(success);
        refreshLayout.finishLoadMore(success);
    }

    public void addFooterView() {
        if (adapter != null) adapter.setFooterView(footerView);
    }

    public void removeFooterView() {
        if (adapter != null) adapter.removeAllFooterView();
    }

    public void pageReset() {
        currentPage = 1;
    }

    public boolean isFirstPage() {
        return currentPage == 1;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        // This does not request anything. The next load-more asks for this value plus one, and
        // answers count as page 1 only while it is 1.
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        // This value is compared with each answer's size but not passed to the callback, so the
        // request side has to use the same size.
        this.pageSize = pageSize;
    }

    public RecyclerView getRlvData() {
        return rlvData;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        // setListData, setData and the footer methods do nothing until this has run, though the
        // first two still close the spinners.
        this.adapter = adapter;
        rlvData.setAdapter(adapter);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return rlvData.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        rlvData.setLayoutManager(layoutManager);
    }

    /** Replaces the decoration set here before. */
    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        if (itemDecoration != null) rlvData.removeItemDecoration(itemDecoration);
        itemDecoration = decoration;
        // Removing the earlier decoration first stops repeated calls from stacking them.
        // Decorations added straight through getRlvData are not tracked here.
        rlvData.addItemDecoration(decoration);
    }

    /** Space above the first item that scrolls away with the list. */
    public void setTopClipToPaddingSize(int size) {
        // With clipToPadding off, items draw into the padding while scrolling instead of being cut
        // at its edge.
        rlvData.setClipToPadding(false);
        rlvData.setPadding(rlvData.getPaddingLeft(), size, rlvData.getPaddingRight(), rlvData.getPaddingBottom());
    }

    public boolean getHasFixedSize() {
        return rlvData.hasFixedSize();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        rlvData.setHasFixedSize(hasFixedSize);
    }

    public boolean isRefreshEnable() {
        return refreshEnable;
    }

    public boolean getRefreshEnable() {
        return refreshEnable;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
        refreshLayout.setEnableRefresh(refreshEnable);
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    public boolean getLoadMoreEnable() {
        return loadMoreEnable;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
        // Load-more is offered only while this flag is on and no last page has arrived. Setting it
        // true after a short page leaves it off until a page-1 answer.
        applyLoadMore();
    }

    public boolean isShowNoMoreDataFooter() {
        return showNoMoreDataFooter;
    }

    public boolean getShowNoMoreDataFooter() {
        return showNoMoreDataFooter;
    }

    /** Shows footerText under the list once a later page turns out to be the last. */
    public void setShowNoMoreDataFooter(boolean showNoMoreDataFooter) {
        // This is read only when a later page comes back short, so turning it on after that page
        // adds no footer.
        this.showNoMoreDataFooter = showNoMoreDataFooter;
    }

    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
        tvFooter.setText(footerText);
    }

    /** Text of the no-more-data footer; it sits in a FrameLayout. */
    public TextView getTvFooter() {
        return tvFooter;
    }

    public ZKStatusView getStatusView() {
        return statusView;
    }

    public void setNoDataText(String text) {
        statusView.setNoDataText(text);
    }

    public OnRequestCallBack getOnRequestCallBack() {
        return onRequestCallBack;
    }

    public void setOnRequestCallBack(OnRequestCallBack onRequestCallBack) {
        // Until this is set, refresh and load-more close at once and the retry button does
        // nothing.
        this.onRequestCallBack = onRequestCallBack;
    }
}
