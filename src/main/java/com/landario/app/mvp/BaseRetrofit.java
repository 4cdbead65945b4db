/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package com.landario.app.mvp;

public abstract class BaseRetrofit {
}
