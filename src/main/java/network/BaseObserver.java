/*
 * Base RxJava observer that keeps the subscription's Disposable, logs each error and shows a short
 * service-error toast, and disposes the subscription when the stream ends by error or completion.
 * Subclasses supply the handling of items, as the default onNext does nothing.
 */
package network;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    private String TAG = BaseObserver.class.getSimpleName();
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        ApiException fe = ApiException.handleException(e);
        String message = fe.getMessage();
        LogUtils.e(ApiException.handleException(e).getCode(), message, e.toString());
        ToastUtils.showShort(R.string.service_error);
        disposeIt();
    }

    @Override
    public void onComplete() {
        disposeIt();
    }

    /**
     * Clearing the field after dispose turns a second terminal call into a no-op.
     */
    private void disposeIt() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

}
