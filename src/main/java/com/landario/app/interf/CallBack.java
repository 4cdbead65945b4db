/*
 * Generic single-method callback that hands one result of type T to the implementer.
 */
package com.landario.app.interf;

public interface CallBack<T> {

    void onResult(T result);
}
