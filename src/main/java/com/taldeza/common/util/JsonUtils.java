/*
 * JSON helpers built on Gson and org.json that turn objects into JSON and read JSON back, all
 * sharing one static Gson instance. The Gson parsing methods return null instead of throwing on
 * JsonSyntaxException. The field getters parse the whole string into a JSONObject on every call.
 * When the text is malformed, or the key is missing or has the wrong type, they return null, or 0
 * for ints.
 */
package com.taldeza.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonUtils {

    /**
     * Gson with default settings; Gson instances are thread-safe, so every static method reuses
     * this one.
     */
    private static Gson gson = new Gson();

    private JsonUtils() {

    }

    /**
     * 将传入的对象转化为json
     */
    public static String toJson(Object obj) {
        String result = null;
        if (obj == null) {
            // A null object is serialised through JsonNull, which gives the string "null" rather
            // than a null return.
            result = gson.toJson(JsonNull.INSTANCE);
        } else {
            try {
                result = gson.toJson(obj);
            } catch (JsonSyntaxException e) {
                // 如果出现解析异常
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 将传入的json转化为指定的类型
     */
    public static <T> Object fromJsonClass(String json, Class<T> clazz) {
        Object result;

        try {
            // The cast to Type selects Gson's fromJson(String, Type) overload. The result comes
            // back as Object, so callers must cast it to T themselves; a null or empty json string
            // yields null.
            result = gson.fromJson(json, (Type) clazz);
        } catch (JsonSyntaxException e) {
            // 如果出现解析异常
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 将传入的json转化为指定的类型
     */
    public static Object fromJsonType(String json, Type type) {
        Object result;

        try {
            // type may be a generic type, such as one built with a Gson TypeToken, which is how a
            // List of beans can be restored.
            result = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            // 如果出现解析异常
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 将传入的json解析并获取指定key所对应字段的属性值
     */
    public static String getJsonString(String json, String key) {
        String result;
        try {
            JSONObject obj = new JSONObject(json);
            // getString converts a non-string value to text, so {"n":5} gives "5"; a missing key
            // throws JSONException and the method returns null.
            result = obj.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * 将传入的json解析并获取list字段的属性值
     */
    public static String getJsonList(String json) {
        String result;
        try {
            JSONObject obj = new JSONObject(json);
            // Same as getJsonString with the key fixed to "list"; an array value comes back as its
            // JSON text, for example "[1,2]".
            result = obj.getString("list");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * 将传入的json解析并获取指定字段Double类型属性值
     */
    public static Double getJsonDouble(String json, String key) {
        Double result;
        try {
            JSONObject obj = new JSONObject(json);
            // getDouble also accepts numeric strings, so "2.5" gives 2.5; the result is boxed so
            // that failure can be reported as null.
            result = obj.getDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * 将传入的json解析并获取指定key所对应字段Int类型属性值
     */
    public static int getJsonInt(String json, String key) {
        int result;
        try {
            JSONObject obj = new JSONObject(json);
            result = obj.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
            // Failure returns 0, so callers cannot tell a missing or invalid key from a real 0.
            return 0;
        }
        return result;
    }

}
