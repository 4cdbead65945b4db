package com.landario.library.base;

/**
 * Presenter: start loads the first data; stop cancels the requests grouped under getTag.
 */
public interface BasePresenter {

    void start();

    void stop();

    String getTag();
}
