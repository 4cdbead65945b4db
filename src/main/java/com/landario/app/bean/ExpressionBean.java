package com.landario.app.bean;

/**
 * 表情bean
 */
public class ExpressionBean {
    /**
     * Both strings default to null until assigned.
     */
    public String path;  //表情的资源路径
    public String emoji; //表情表述字符串
}
