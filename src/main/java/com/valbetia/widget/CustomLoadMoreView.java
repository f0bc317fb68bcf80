package com.valbetia.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valbetia.R;

/**
 * The list footer of the app's paged lists (R.layout.view_load_more): a loading row, a fail row
 * that retries on tap, and an end row. The adapter shows one of the three at a time.
 */
public final class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
