package com.pelraro.lib.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * An HTTP stack abstraction.
 * HttpStack接口中是用来对Http请求进行真正执行的接口。
 */
public interface HttpStack {
    /**
     * Performs an HTTP request with the given parameters.
     * parameters: 由于Stack中执行的是http请求，所以url这个参数直接在request里面就包括了。
     *             此外对于请求的请求头信息Request Header，这一块参数直接放在了additionalHeaders里面
     * <p/>
     * 返回一个最新的HttpResponse
     *
     * @param request           the request to perform
     * @param additionalHeaders additional headers to be sent together with
     *                          {@link Request#getHeaders()}
     * @return the HTTP response
     * */
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError;
}
