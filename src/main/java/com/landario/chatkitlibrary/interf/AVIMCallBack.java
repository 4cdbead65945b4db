/*
 * Generic callback with one method that hands back one result of type T.
 */
package com.landario.chatkitlibrary.interf;

/**
 * 自定义回调
 */
public interface AVIMCallBack<T> {

    public void callBack(T t);
}
