/*
 * Contract through which an implementer receives a new content height as a float.
 */
package com.landario.app.x5web;

public interface WebViewHeightJavaScriptFunction {
    /**
     * 高度变化
     */
    void resize(float height);
}
