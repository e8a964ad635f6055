package com.belnezo.model.api.error;

/**
 * 无网络异常
 */
public class NoNetworkException extends RuntimeException {
}
