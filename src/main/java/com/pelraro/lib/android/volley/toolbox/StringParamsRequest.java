/*
 * A string request that also carries a map of parameters. For GET, the constructor builds the
 * final URL with appendParams before handing it to StringRequest. For other methods the URL is
 * left alone, and getParams returns the map for Volley to send as a form body.
 */
package com.pelraro.lib.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 带参数的字符串请求：GET 时参数拼到 url 的查询串上，其他方法时作为表单体发送。
 */
public class StringParamsRequest extends StringRequest {

	private Map<String, String> mParams;

	public StringParamsRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener, Map<String, String> params) {
		// The URL has to be complete before super runs, which is why appendParams is static.
		super(method, method == Method.GET ? appendParams(url, params) : url,
				listener, errorListener);
		mParams = params;
	}

	/**
	 * 参数按 UTF-8 编码后拼到 url 后面：url 已有查询串时用 &，否则用 ?。
	 */
	private static String appendParams(String url, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(url);
		// Example: "/list" with page=2 becomes "/list?page=2", and "/list?a=1" becomes
		// "/list?a=1&page=2". Parameters follow the map's iteration order.
		char separator = url.indexOf('?') < 0 ? '?' : '&';
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(separator);
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
				sb.append('=');
				// URLEncoder uses form encoding: a space becomes "+" and Chinese text becomes
				// %-escaped UTF-8 bytes.
				sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				separator = '&';
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Encoding not supported: UTF-8", e);
		}
		return sb.toString();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley asks for these only when it builds a body, so GET parameters already in the URL
		// are not sent twice.
		return mParams;
	}
}
