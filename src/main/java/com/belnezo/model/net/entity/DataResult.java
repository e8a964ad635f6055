/*
 * Status, message and typed payload of an API reply, as handed on to ApiObserver.
 */
package com.belnezo.model.net.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataResult<T> implements Serializable {
    @SerializedName(value = "c", alternate = {"code","ret"})
    private int code;

    @SerializedName(value = "m", alternate = {"message","msg"})
    private String message;

    @SerializedName(value = "r", alternate = {"result","data","info"})
    private T data;

    /**
     * Accepts only 0 and 200, so a 1100 reply passes ResponseBodyConverter but still reaches
     * ApiObserver.onError.
     */
    public boolean isSuccess() {
        return code == 0 || code == 200;
    }


    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
