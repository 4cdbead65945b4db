package com.landario.library.base;

/**
 * 基础view
 */
public interface BaseView {
}
