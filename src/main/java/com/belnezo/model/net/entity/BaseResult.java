/*
 * Holds only the status code and message of an API reply, which ResponseBodyConverter reads before
 * the typed parse.
 */
package com.belnezo.model.net.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Api 返回的基本格式
 */

public class BaseResult implements Serializable{
    @SerializedName(value = "c", alternate = {"code","ret"})
    private int code;

    @SerializedName(value = "m", alternate = {"message","msg","info"})
    private String message;

    /**
     * Code 1100 also passes here, though DataResult rejects it.
     */
    public boolean isSuccess() {
        return code == 0 || code == 200 || code == 1100;
    }


    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
