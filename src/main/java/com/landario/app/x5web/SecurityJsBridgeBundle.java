package com.landario.app.x5web;

/**
 * A native method that a page calls through the prompt bridge ("local_js_bridge::"); X5WebView
 * files it under its block and method name and calls onCallMethod when the page asks for it.
 */
public abstract class SecurityJsBridgeBundle {

    private final String jsBlockName;
    private final String methodName;

    public SecurityJsBridgeBundle(String jsBlockName, String methodName) {
        this.jsBlockName = jsBlockName;
        this.methodName = methodName;
    }

    public String getJsBlockName() {
        return jsBlockName;
    }

    public String getMethodName() {
        return methodName;
    }

    public abstract void onCallMethod();
}
