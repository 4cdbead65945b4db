package com.landario.app;

public interface BasePresenter {

    void start();

    void destroy();

    String getTitle();
}
