/*
 * Abstract unit of work with no arguments or result, which RxHelper.subscribe runs on the main
 * thread.
 */
package com.belnezo.util.rx.action;

public abstract class Action<T>{
  public abstract void call();
}
