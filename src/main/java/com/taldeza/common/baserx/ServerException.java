package com.taldeza.common.baserx;

/**
 * A reply whose envelope code is not success. The message is the server message; the cause's
 * message is the raw reply body.
 */
public class ServerException extends RuntimeException {

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
