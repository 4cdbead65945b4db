/*
 * Contract for presenters: start, cancel pending requests, report a group name.
 */
package com.landario.app;

public interface BasePresenter {

    void start();

    void cancelRequests();

    String getGroupName();
}
