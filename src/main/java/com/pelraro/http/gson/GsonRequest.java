/*
 * A GET request whose JSON answer becomes an object of clazz. Volley calls parseNetworkResponse
 * off the main thread: it decodes the body, parses it and attaches cache headers. deliverResponse
 * then hands the parsed object to the listener on the main thread. Decoding and parse failures
 * become ParseError and reach the error listener instead.
 */
package com.pelraro.http.gson;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonParseException;
import com.pelraro.utils.MJsonUtil;

import java.io.UnsupportedEncodingException;

/**
 * GET 请求，返回的 json 用 MJsonUtil 的 Gson（只读 @Expose 字段）解析成 clazz；
 * 解析不了的返回交给 errorListener。
 */
public class GsonRequest<T> extends Request<T> {

	private final Class<T> mClazz;
	private final Listener<T> mListener;

	public GsonRequest(String url, Class<T> clazz, Listener<T> listener,
			ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		mClazz = clazz;
		mListener = listener;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header; when the header names none, Volley's
			// default of ISO-8859-1 applies.
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// parseCacheHeaders lets Volley's cache store and reuse the answer as its HTTP headers
			// allow. Malformed JSON throws JsonSyntaxException, a subclass of JsonParseException,
			// and is caught below.
			return Response.success(MJsonUtil.gson.fromJson(json, mClazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonParseException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}
}
