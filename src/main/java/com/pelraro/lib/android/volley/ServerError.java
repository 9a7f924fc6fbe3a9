package com.pelraro.lib.android.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * Indicates that the server responded with an error response. 服务器响应的错误
 */
@SuppressWarnings("serial")
public class ServerError extends VolleyError {
    /**
     * Keeps the failing NetworkResponse so handlers can inspect the status and body.
     */
    public ServerError(NetworkResponse response) {
        super(response);
    }

    /**
     * Used when no response is available.
     */
    public ServerError() {
        super();
    }
}
