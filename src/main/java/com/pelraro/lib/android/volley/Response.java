package com.pelraro.lib.android.volley;

import com.android.volley.VolleyError;

/**
 * Encapsulates a parsed response for delivery.
 *
 * @param <T> Parsed type of this response
 */
public class Response<T> {

    //请求的回调接口
    /**
     * Callback interface for delivering parsed responses.
     */
    public interface Listener<T> {
        /** Called when a response is received. */
        public void onResponse(T response);
    }

    //请求错误的回调接口
    /**
     * Callback interface for delivering error responses.
     */
    public interface ErrorListener {
        /**
         * Callback method that an error has been occurred with the
         * provided error code and optional user-readable message.
         */
        public void onErrorResponse(VolleyError error);
    }

    /**
     * Returns a successful response containing the parsed result.
     * 请求成功的静态方法，包含了cacheEntry和result
     */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        // A null result still counts as success, because isSuccess() only checks error.
        return new Response<T>(result, cacheEntry);
    }

    /**
     * Returns a failed response containing the given error code and an optional
     * localized message displayed to the user.
     * * 请求失败回掉的静态方法
     */
    public static <T> Response<T> error(VolleyError error) {
        // The result and cacheEntry are null for an error response.
        return new Response<T>(error);
    }

    /** Parsed response, or null in the case of error. */
    //请求成功的相应实体类，泛型
    public final T result;

    /** Cache metadata for this response, or null in the case of error. */
    //缓存的实体类
    public final Cache.Entry cacheEntry;

    /** Detailed error information, or null in the case of success. */
    //请示出错的类
    public final VolleyError error;

    /** True if this response was a soft-expired one and a second one MAY be coming. */
    public boolean intermediate = false;

    /**
     * Returns whether this response is considered successful.
     */
    public boolean isSuccess() {
        // Success is decided only by error being null, never by the result.
        return error == null;
    }


    /**
     * The constructors are private, so success() and error() are the only ways to build a
     * Response. Each one sets exactly one of result or error.
     */
    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
