/*
 * Stand-in for LeanCloud's com.avos.avoscloud.SaveCallback (LeanCloud Android SDK, not served here).
 * Called on the main thread once a save finished; the exception is null on success.
 */
package com.avos.avoscloud;

public abstract class SaveCallback {

    public abstract void done(AVException e);
}
