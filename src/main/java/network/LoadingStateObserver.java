/*
 * Applies the same request-to-view mapping to a StateView. It shows loading on subscribe for page
 * 1 only, content on each emitted item, the retry view on an IOException and content on any other
 * error. The StateView is weakly referenced, so each show method does nothing once it is gone.
 */
package network;

import com.valbetia.widget.state.StateView;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class LoadingStateObserver<T> extends BaseObserver<T> {

    private WeakReference<StateView> mWeakReference;
    private int currentPage = 1;


    public LoadingStateObserver(StateView stateView) {
        mWeakReference = new WeakReference<>(stateView);
    }

    public LoadingStateObserver(StateView stateView, int currentPage) {
        mWeakReference = new WeakReference<>(stateView);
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
            // Only I/O failures such as timeouts or a missing connection offer retry. Other
            // errors, such as a JSON parse failure, fall back to content, because BaseObserver has
            // already shown the toast.
            showNoNetworkView();
        } else {
            showContentView();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }


    public void showLoadingView() {
        StateView stateView = mWeakReference.get();
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    public void showContentView() {
        StateView stateView = mWeakReference.get();
        if (stateView != null) {
            stateView.showContent();
        }
    }

    public void showNoNetworkView() {
        StateView stateView = mWeakReference.get();
        if (stateView != null) {
            stateView.showRetry();
        }
    }
}
