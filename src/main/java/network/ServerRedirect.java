package network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points the app's requests at another server when the system property "valbetia.server" is set
 * (e.g. http://127.0.0.1:8080, the local stand-in server); without it every URL stays as written.
 * As an OkHttp interceptor it rewrites scheme, host and port of each request and keeps the
 * original host in the header X-Original-Host; rewrite(String) does the same for a plain URL.
 */
public class ServerRedirect implements Interceptor {

    public static final String PROPERTY = "valbetia.server";

    private static HttpUrl target() {
        String server = System.getProperty(PROPERTY);
        return server == null || server.isEmpty() ? null : HttpUrl.parse(server);
    }

    private static HttpUrl redirect(HttpUrl url, HttpUrl to) {
        if (to == null || url == null || (url.host().equals(to.host()) && url.port() == to.port())) return url;
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    /** The URL on the set server, or the URL unchanged when no server is set or it is not http(s). */
    public static String rewrite(String url) {
        HttpUrl to = target();
        HttpUrl parsed = url == null || to == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : redirect(parsed, to).toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = redirect(request.url(), target());
        if (url == request.url()) return chain.proceed(request);
        return chain.proceed(request.newBuilder().url(url).header("X-Original-Host", request.url().host()).build());
    }
}
