/*
 * Refresh layout whose header and footer default to the classic ones, and which implements the
 * app's RefreshLayout type so that the app's listeners can take it.
 */
package com.dranerio.common.widget.rlv.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.dranerio.common.widget.rlv.smartrefresh.ismartrefreshbase.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * Pull-to-refresh and load-more layout (refresh-layout-kernel) with the classic header and footer.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    static {
        // The creators are the library's static defaults, set when this class is first loaded, so
        // they apply to refresh layouts created after that.
        setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation from XML uses this constructor.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
