/*
 * Builds one shared Gson instance once in the static block. It serializes and deserializes only
 * fields marked with @Expose.
 */
package com.pelraro.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class MJsonUtil {
	public static GsonBuilder builder;
	public static Gson gson;
	
	static{
		builder = new GsonBuilder();
		builder.excludeFieldsWithoutExposeAnnotation();
		gson = builder.create();
	}
	
	/**
	 * 对象转换成json字符串
	 */
	public static String ObjectToJsonString(Object obj) {
		// Any exception from toJson is swallowed, and the method returns "".
		String jsonStr = "";
		try {
			jsonStr = gson.toJson(obj);
		} catch (Exception e) {
		}

		return jsonStr;
	}

	public static Object JsonStringToObject(String jsonString, Class<?> cls) {
		// Gson's parse exceptions are not caught here and reach the caller.
		return gson.fromJson(jsonString, cls);
	}
}
