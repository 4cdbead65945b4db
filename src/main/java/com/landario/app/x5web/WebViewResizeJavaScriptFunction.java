/*
 * Single-method contract receiving a float height, the same shape as
 * WebViewHeightJavaScriptFunction.
 */
package com.landario.app.x5web;

/**
 * 同步WebView的高度
 */
public interface WebViewResizeJavaScriptFunction {
    void resize(float height);
}
