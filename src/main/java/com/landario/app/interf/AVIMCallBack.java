/*
 * One-method callback that delivers a single value of type T.
 */
package com.landario.app.interf;

public interface AVIMCallBack<T> {
    void callBack(T t);
}
