/*
 * Wraps one shared Gson instance for converting between objects and JSON text; only stringToObject
 * turns bad input into null.
 */
package com.leon.core.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 转换工具
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String objectToString(Object object) {
        return gson.toJson(object);
    }

    /**
     * 空文本或无法解析的文本返回 null，调用方把 null 当作“服务器错误”。
     */
    public static <T> T stringToObject(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 把 JSON 数组解析为 List<T>。
     */
    public static <T> List<T> stringToListObject(String json, Class<T> cls) {
        // Builds a parameterized List type for cls; unlike stringToObject, malformed text throws
        // JsonSyntaxException to the caller.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
