package com.belnezo.model.api.error;

/**
 * A response whose envelope code is not a success: the server's code and message, plus extra data
 * (the request path from ResponseBodyConverter, the payload from ApiObserver).
 */
public class ApiResultException extends RuntimeException {

    private final int code;
    private final Object data;

    public ApiResultException(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
