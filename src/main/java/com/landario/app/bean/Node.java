/*
 * Serializable holder of five public string fields and no methods.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class Node implements Serializable {
    public String name;//标题
    public String pic;
    public String q;//搜索关键字
    public String params;//参数
    public String sort;
}
