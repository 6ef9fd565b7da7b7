/*
 * Turns a response body into the declared return type by checking the server's code and message
 * first and only then decoding. fastjson reads the envelope fields, and Gson decodes the full text
 * into the target type.
 */
package com.taldeza.remember.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.taldeza.common.basebean.BaseRespose;
import com.taldeza.common.baserx.ServerException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private Type type;


    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        return parseResponse(responseBody);
    }

    public  GsonResponseBodyConverter(Type type, Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
        this.type = type;
    }
    public T parseResponse(ResponseBody body) throws IOException {
         // string() consumes the body, so the text is kept for both parsers and for the error
         // cause.
         String bodyStream = body.string();
         BaseRespose baseRespose = new BaseRespose();
         JSONObject object = JSON.parseObject(bodyStream);
         baseRespose.setCode(object.getString("code"));
         baseRespose.setMessage(object.getString("message"));
        // A failed code closes the body and throws ServerException carrying the message, with the
        // raw text as the cause.
        if(!baseRespose.success()){
            body.close();
            throw new ServerException(baseRespose.message, new Throwable(bodyStream));
        }
        try {
            // Gson decodes the whole envelope, for example BaseRespose<User>, not only the data
            // field.
            return gson.fromJson(bodyStream, type);
        }catch (Exception e){
            // 无法按目标类型解析时，把data作为字符串返回
            baseRespose.setData(object.getString("data"));
            // When decoding fails, the BaseRespose holding code, message and data as a string is
            // returned through an unchecked cast.
            return (T) baseRespose;
        } finally {
            body.close();
        }
    }
}
