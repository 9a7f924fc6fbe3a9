package com.pelraro.lib.android.volley;

import com.android.volley.NetworkError;

/**
 * Indicates that there was no connection... Android 网络连接不可用
 */
@SuppressWarnings("serial")
public class NoConnectionError extends NetworkError {
    /**
     * Extends NetworkError, so handlers that catch NetworkError also receive this.
     */
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
