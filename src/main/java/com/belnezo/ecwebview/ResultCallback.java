/*
 * Single-method callback through which JsBridge methods deliver results such as "success" or
 * "failed".
 */
package com.belnezo.ecwebview;

interface ResultCallback<T> {

    void onResult(T result);

}
