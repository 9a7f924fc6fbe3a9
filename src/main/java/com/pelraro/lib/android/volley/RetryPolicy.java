package com.pelraro.lib.android.volley;

import com.android.volley.VolleyError;

/**
 * A retry policy for a request.
 * 用来确定request的超时处理策略以及超时重连机制
 */
public interface RetryPolicy {

    /**
     * Returns the current timeout.
     */
    public int getCurrentTimeout();

    /**
     * Returns the current retry count.
     */
    public int getCurrentRetryCount();

    /**
     * Prepares for the next retry by applying a backoff to the timeout.
     * @param error The error code of the last attempt.
     * 目的就是处理重试机制，传入的是相关的错误
     */
    public void retry(VolleyError error) throws VolleyError;
}
