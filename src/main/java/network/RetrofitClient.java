/*
 * Lazily created singleton that holds one configured OkHttp builder and caches a Retrofit
 * ApiService for each base URL. getApiService builds the service for a URL on first request and
 * returns the cached one after that, and the no-argument form uses BASEURL. All clients share the
 * timeouts and interceptors, while the converter depends on the URL.
 */
package network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import network.api.ApiService;
import network.cookie.AddCookiesInterceptor;
import network.cookie.ReceivedCookiesInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {

    public static final String BASEURL = "https://gw.musicsvc.example/";
    public static final String FMPLAYURL = "https://dc.musicsvc.example/";
    public static final String FMURL = "https://applet.musicsvc.example/";
    public static final String HEADERURL = "https://img.musicsvc.example";
    public static String EVENTTRACEURL = "https://subtrace.musicsvc.example";
    public static String IMAGEBASEURL = "https://image.musicsvc.example";
    public static String APPUPDATEURL = "https://static.musicsvc.example";
    public static String UPLOADPICURL = "https://Upload.musicsvc.example/";
    public static String HIRESIMAGEBASEURL = "https://image.musicsvc.example/images/audio";
    public static String SEARCHBASEURL = "https://search-nml3.musicsvc.example/";
    public static String WXBASEURL = "https://api.weixin.qq.com";
    public static String HELPURL = "https://dc.musicsvc.example";

    /**
     * Milliseconds, applied to connect, read and write, so each phase may take up to 7 seconds.
     */
    private final long TimeOut = 7000;
    private static volatile RetrofitClient instance;
    /**
     * Static cache keyed by the exact base URL string, so two spellings of one host produce two
     * services.
     */
    private static HashMap<String, ApiService> apiMap = new HashMap<>();
    private OkHttpClient.Builder okHttpBuilder;

    /**
     * Application interceptors see the request in the order added, with AddCookiesInterceptor
     * first. Responses unwind in reverse, so ReceivedCookiesInterceptor reads headers after
     * NetInterceptor and ServerRedirect have run. Connection retries are off, so a failed connect
     * goes straight to onError.
     */
    private RetrofitClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 初始化 OkHttpClient
        okHttpBuilder = new OkHttpClient.Builder()
                .readTimeout(TimeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(TimeOut, TimeUnit.MILLISECONDS)
                .addInterceptor(new AddCookiesInterceptor())
                .addInterceptor(new ReceivedCookiesInterceptor())
                .addInterceptor(new NetInterceptor())
                .addInterceptor(new ServerRedirect())
                .connectTimeout(TimeOut, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false);
    }

    // 创建单例
    public static RetrofitClient getInstance() {
        // This is double-checked locking on the volatile field. The outer check keeps later calls
        // lock-free, and the inner check stops two threads from both constructing an instance.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public ApiService getApiService() {
        return getApiService(BASEURL);
    }

    public ApiService getApiService(String baseUrl) {
        ApiService apiService = apiMap.get(baseUrl);
        if (apiService == null) {
            // Each new base URL gets its own OkHttpClient built from the shared builder. The
            // update and image URLs use the scalars converter, and every other URL parses JSON
            // with Gson.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpBuilder.build())
                    .addConverterFactory(APPUPDATEURL.equals(baseUrl) || TextUtils.equals(baseUrl, IMAGEBASEURL) ? ScalarsConverterFactory.create() : GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
            apiMap.put(baseUrl, apiService);
        }
        return apiService;
    }

}
