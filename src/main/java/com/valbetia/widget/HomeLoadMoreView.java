package com.valbetia.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valbetia.R;

/**
 * The footer of the home page list (R.layout.home_load_more), styled for that page. Same three
 * rows as CustomLoadMoreView: loading, fail (tap retries) and end; one shows at a time.
 */
public final class HomeLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.home_load_more;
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
