package com.pelraro.lib.android.volley;

import com.android.volley.VolleyError;

/**
 * Indicates that there was a socket timeout while trying to read or write. 超时错误
 */
@SuppressWarnings("serial")
public class TimeoutError extends VolleyError {
}
