/*
 * Declares an empty interface with no methods in the mvp package.
 */
package com.landario.app.mvp;

public interface APIService {
}
