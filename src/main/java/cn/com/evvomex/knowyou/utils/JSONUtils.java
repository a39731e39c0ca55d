/*
 * Wraps Gson to parse JSON into a given class or into a HashMap and to serialize objects. The
 * shared instance reads untyped numbers as Long when they are integral and as Double otherwise;
 * null or empty input returns null instead of being parsed.
 */
package cn.com.evvomex.knowyou.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * JSON 与对象互转
 */
public class JSONUtils {

	private static final Gson gson = new GsonBuilder()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

	public static <T> T fromJson(String json, Class<T> clazz) {
		if (json == null || json.length() == 0) {
			return null;
		}
		return gson.fromJson(json, clazz);
	}

	/**
	 * @param excludesFieldsWithoutExpose 是否只转换带 @Expose 注解的字段
	 */
	public static String toJson(Object target, boolean excludesFieldsWithoutExpose) {
		// The exposed-only case builds a fresh Gson per call and leaves the shared instance
		// unchanged.
		if (excludesFieldsWithoutExpose) {
			return new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
					.create().toJson(target);
		}
		return gson.toJson(target);
	}

	/**
	 * 转换为 HashMap，数字按原文保留（3 不会变成 3.0）
	 */
	public static HashMap<String, Object> fromJson(String json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		// The anonymous TypeToken subclass carries the generic HashMap type past erasure.
		return gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
		}.getType());
	}
}
