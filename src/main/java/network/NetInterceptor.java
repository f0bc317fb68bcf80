package network;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request at once when the device has no network, so observers get an IOException
 * (LoadingObserver then shows its no-network page) instead of waiting for the connect timeout.
 */
public class NetInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetworkUtils.isConnected()) {
            throw new ConnectException("网络不可用");
        }
        return chain.proceed(chain.request());
    }
}
