/*
 * Passes each request on unchanged and, before returning the response, stores its _kuke_token and
 * _kuke_perm_id headers through SharedUtils when they are present.
 */
package network.cookie;

import android.text.TextUtils;

import com.valbetia.Utils.SharedUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 保存cookie到活动的SharedPreferences
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        String kuke_token = originalResponse.header("_kuke_token");
        String kuke_perm_id = originalResponse.header("_kuke_perm_id");

        // Empty or missing headers are skipped, so a response without them leaves the saved values
        // intact.
        if (!TextUtils.isEmpty(kuke_token)) {
            SharedUtils.saveKukeToken(kuke_token);
        }

        if (!TextUtils.isEmpty(kuke_perm_id)) {
            SharedUtils.saveKukePermId(kuke_perm_id);
        }

        return originalResponse;
    }
}
