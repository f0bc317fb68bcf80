/*
 * Maps a request's lifecycle onto a PageLayout. It shows loading on subscribe for the first page,
 * content on each emitted item, and the error page for an IOException, with content for any other
 * error. The layout is held weakly, so each view change is skipped once the layout has been
 * collected. Every override calls BaseObserver first, which supplies error logging, the toast and
 * disposal.
 */
package network;

import com.valbetia.widget.PageLayout;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class LoadingObserver<T> extends BaseObserver<T> {

    private WeakReference<PageLayout> mWeakReference;
    /**
     * Defaults to 1, and any other page number suppresses the loading view, so loading more (page
     * 2, say) leaves the layout as it is when subscribing.
     */
    private int currentPage = 1;


    public LoadingObserver(PageLayout pageLayout) {
        mWeakReference = new WeakReference<>(pageLayout);
    }

    public LoadingObserver(PageLayout pageLayout, int currentPage) {
        mWeakReference = new WeakReference<>(pageLayout);
        this.currentPage = currentPage;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (currentPage == 1) {
            showLoadingView();
        }
    }

    @Override
    public void onNext(T t) {
        super.onNext(t);
        showContentView();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (e instanceof IOException) {
            showNoNetworkView();
        } else {
            showContentView();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }


    /**
     * 加载中实际操作
     */
    public void showLoadingView() {
        PageLayout pageLayout = mWeakReference.get();
        if (pageLayout != null) {
            pageLayout.showLoading();
        }
    }

    /**
     * 加载成功实际操作
     */
    public void showContentView() {
        PageLayout pageLayout = mWeakReference.get();
        if (pageLayout != null) {
            pageLayout.showContent();
        }
    }

    /**
     * 显示无网状态
     */
    public void showNoNetworkView() {
        PageLayout pageLayout = mWeakReference.get();
        if (pageLayout != null) {
            pageLayout.showError();
        }
    }
}
