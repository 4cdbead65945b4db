/*
 * Declares six string-based callbacks: one returns a token and five take a single string.
 */
package com.landario.app.x5web;

public interface WebViewJavaScriptFunction {

    String nativetoken();

    void routeAction(String str);

    void showMenu(String meta);

    void payaction(String str);

    void onJsFunctionCalled(String tag);

    void finishWithData(String data);


}
