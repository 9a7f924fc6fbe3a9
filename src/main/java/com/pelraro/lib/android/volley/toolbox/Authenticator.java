package com.pelraro.lib.android.volley.toolbox;

import com.android.volley.AuthFailureError;

/**
 * An interface for interacting with auth tokens.
 */
/* 该接口中定义了两个方法：获取Auth字符串和Auth校验失败后Token无效。
 * */
public interface Authenticator {
    /**
     * Synchronously retrieves an auth token.
     *
     * @throws AuthFailureError If authentication did not succeed
     */
    public String getAuthToken() throws AuthFailureError;

    /**
     * Invalidates the provided auth token.
     *
     * @param authToken
     */
    public void invalidateAuthToken(String authToken);
}
