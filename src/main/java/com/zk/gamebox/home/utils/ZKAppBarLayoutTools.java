/*
 * Drives a collapsing header: it finds an AppBarLayout, a Toolbar and header views by id in an
 * activity. It makes the status bar transparent and stretches the toolbar to cover it. On every
 * scroll offset it then switches the status-bar icon mode, back-arrow icon, title visibility and
 * header background and alpha. The three setters must run before initAppBarLayout, which returns
 * silently if any header view is missing. ZKAppBarChangeStateListener turns raw offsets into
 * EXPANDED, COLLAPSED or IDLE; it reports the first two only on change but IDLE on every offset.
 */
package com.zk.gamebox.home.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.dranerio.common.utils.ZKStatusBarUtil;
import com.dranerio.core.log.ZKLog;
import com.zk.gamebox.home.R;

/**
 * AppBarLayout 可用工具类
 */
public class ZKAppBarLayoutTools {

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private View headerRootView;
    private ImageView ivHeaderLeft;
    private TextView tvHeaderCenter;
    private Activity mActivity;

    /**
     * Only the app bar and toolbar are looked up here. initAppBarLayout uses both without null
     * checks, so these ids must exist in the activity's current layout.
     */
    public ZKAppBarLayoutTools(Activity activity, @IdRes int appBarLayoutID, @IdRes int toolbarID) {
        this.mActivity = activity;
        this.toolbar = activity.findViewById(toolbarID);
        this.appBarLayout = activity.findViewById(appBarLayoutID);

    }

    public ZKAppBarLayoutTools setHeaderRootView(@IdRes int headerRootViewID) {
        this.headerRootView = mActivity.findViewById(headerRootViewID);
        return this;
    }

    public ZKAppBarLayoutTools setIvHeaderLeft(@IdRes int ivHeaderLeftID) {
        this.ivHeaderLeft = mActivity.findViewById(ivHeaderLeftID);
        return this;
    }

    public ZKAppBarLayoutTools setTvHeaderCenter(@IdRes int tvHeaderCenterID) {
        this.tvHeaderCenter = mActivity.findViewById(tvHeaderCenterID);
        return this;
    }


    public void initAppBarLayout() {

        // All three header views are required; a missing one returns before any status-bar or
        // listener setup.
        if (headerRootView == null) {
            return;
        }
        if (tvHeaderCenter == null) {
            return;
        }
        if (ivHeaderLeft == null) {
            return;
        }
        ZKStatusBarUtil.setTransparentForWindow(mActivity);
        ZKStatusBarUtil.setPaddingTop(mActivity, headerRootView);
        ZKStatusBarUtil.setLightMode(mActivity);
        int statusBarHeight = ZKStatusBarUtil.getStatusBarHeight(mActivity);
        Resources resources = mActivity.getResources();
        int titleBarHeight = (int) mActivity.getResources().getDimension(R.dimen.titlebar_height);
        // Toolbar height becomes status bar plus title bar, e.g. 24 px + 48 px = 72 px, so the
        // toolbar content sits below the transparent status bar.
        toolbar.getLayoutParams().height = statusBarHeight + titleBarHeight;
        appBarLayout.addOnOffsetChangedListener(new ZKAppBarChangeStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // EXPANDED sets light mode and hides the title, and COLLAPSED sets dark mode; IDLE
                // changes neither. The progress block below runs for every state.
                if (state == State.EXPANDED) {
                    //展开状态
                    ZKLog.d("    --------  展开状态");
                    ZKStatusBarUtil.setLightMode(mActivity);
                    headerRootView.setAlpha(1);
                    tvHeaderCenter.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    ZKLog.d("    --------  折叠状态");
                    ZKStatusBarUtil.setDarkMode(mActivity);
                    headerRootView.setAlpha(1);
                }
                // Progress is the fraction scrolled, e.g. offset -150 with a 300 px range gives
                // 0.5.
                float progress = Math.abs(verticalOffset / (float) appBarLayout.getTotalScrollRange());
                // At zero progress (fully expanded) the header is transparent with a white arrow.
                // Any scroll makes it white with a black arrow and shows the title.
                if (progress == 0.0f) {
                    headerRootView.setBackgroundColor(resources.getColor(R.color.transparent));
                    ivHeaderLeft.setImageDrawable(resources.getDrawable(R.mipmap.ic_back_white));

                } else {
                    tvHeaderCenter.setVisibility(View.VISIBLE);
                    ivHeaderLeft.setImageDrawable(resources.getDrawable(R.mipmap.ic_back_black));
                    headerRootView.setBackgroundColor(resources.getColor(R.color.white));
                    // From 0.1 to 0.2 inclusive the alpha keeps its previous value; e.g. 0.05
                    // hides the header, 0.5 gives half alpha and 1 gives full alpha.
                    if (progress < 0.1)
                        headerRootView.setAlpha(0);
                    if (progress > 0.2)
                        headerRootView.setAlpha(progress);
                }
            }
        });

    }

    public enum State {
        /**
         * 展开
         */
        EXPANDED,
        /**
         * 折叠
         */
        COLLAPSED,
        /**
         * 不折叠也不展开
         */
        IDLE
    }

    /**
     * Inner class, so instances belong to a ZKAppBarLayoutTools, as in initAppBarLayout.
     */
    public abstract class ZKAppBarChangeStateListener implements AppBarLayout.OnOffsetChangedListener {

        /**
         * Starts as IDLE, so the first offset of 0, or a full collapse, always reports.
         */
        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            Log.d("", appBarLayout.getTotalScrollRange() + "onOffsetChanged:" + verticalOffset);
            // Offset 0 means fully expanded, and an absolute offset reaching the total scroll
            // range means fully collapsed. Both report only on entry, while IDLE reports on every
            // offset, which feeds the alpha fade.
            if (verticalOffset == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED, verticalOffset);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED, verticalOffset);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                onStateChanged(appBarLayout, State.IDLE, verticalOffset);
                mCurrentState = State.IDLE;
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
    }


}
