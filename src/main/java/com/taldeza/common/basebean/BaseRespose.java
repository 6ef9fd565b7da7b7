/*
 * Holds one reply envelope; ResultTransformer reads success(), getData() and the public message
 * field.
 */
package com.taldeza.common.basebean;

import java.io.Serializable;

/**
 * Server envelope {"code":"200","message":"...","data":...}; code "200" is success.
 */
public class BaseRespose<T> implements Serializable {
    private String code;
    public String message;
    private T data;

    /**
     * A null code or any other code is a failure; calling equals on the literal avoids a
     * NullPointerException.
     */
    public boolean success() {
        return "200".equals(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
