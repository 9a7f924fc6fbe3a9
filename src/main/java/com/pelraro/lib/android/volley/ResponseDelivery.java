package com.pelraro.lib.android.volley;

import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Interface for delivering parsed responses.
 */
public interface ResponseDelivery {

    /**
     * Parses a response from the network or cache and delivers it.
     */
    public void postResponse(Request<?> request, Response<?> response);

    /**
     * Parses a response from the network or cache and delivers it. The provided
     * Runnable will be executed after delivery.
     * ResponseDelivery接口是用来做响应分发的
     */
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * Posts an error for the given request.
     */
    public void postError(Request<?> request, VolleyError error);
}
