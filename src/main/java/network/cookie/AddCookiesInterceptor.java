package network.cookie;

import android.text.TextUtils;

import com.valbetia.Utils.SharedUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends back, as one Cookie header, the _kuke_token and _kuke_perm_id that
 * ReceivedCookiesInterceptor saved from earlier answers. Requests go out unchanged while neither is
 * saved.
 */
public class AddCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder cookie = new StringBuilder();
        String kukeToken = SharedUtils.getKukeToken();
        String kukePermId = SharedUtils.getKukePermId();
        if (!TextUtils.isEmpty(kukeToken)) {
            cookie.append(SharedUtils._KUKE_TOKEN).append('=').append(kukeToken);
        }
        if (!TextUtils.isEmpty(kukePermId)) {
            if (cookie.length() > 0) cookie.append("; ");
            cookie.append(SharedUtils._KUKE_PERM_ID).append('=').append(kukePermId);
        }
        if (cookie.length() == 0) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Cookie", cookie.toString()).build());
    }
}
