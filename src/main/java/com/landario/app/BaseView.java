package com.landario.app;

/**
 * 基础view
 */
public interface BaseView {
}
