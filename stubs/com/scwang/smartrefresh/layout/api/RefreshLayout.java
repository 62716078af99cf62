package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (not served by any registry):
 * what the app does with a pull-to-refresh layout found by id.
 */
public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    /** Ends the refresh that a pull started, putting the content back in place. */
    void finishRefresh();
}
