/*
 * Turns any request failure into one code and one readable message. handleException picks the case
 * by the throwable's type; HTTP errors keep their status, and every other case gets a fixed code.
 */
package network;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * A request error as BaseObserver reports it: a code (the HTTP status for an HTTP error, one of
 * the codes below otherwise) and a readable message.
 */
public class ApiException extends Exception {

    /**
     * The fixed codes start at 1000, above the HTTP status range, so a caller can tell a local
     * failure from a server status by the code alone.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;
    public static final int SSL_ERROR = 1004;

    private final int code;
    /**
     * Kept separately so getMessage returns exactly this text.
     */
    private final String message;

    public ApiException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Types are tested in order and the first match wins. For example, an HttpException with
     * status 404 gives code 404 and 服务器错误(404), while a throwable of none of the listed types
     * gives UNKNOWN.
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            return new ApiException(e, code, "服务器错误(" + code + ")");
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ApiException(e, PARSE_ERROR, "数据解析错误");
        } else if (e instanceof SocketTimeoutException) {
            return new ApiException(e, TIMEOUT_ERROR, "网络连接超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(e, NETWORK_ERROR, "网络连接失败");
        } else if (e instanceof SSLException) {
            return new ApiException(e, SSL_ERROR, "证书验证失败");
        } else {
            return new ApiException(e, UNKNOWN, "未知错误");
        }
    }
}
