/*
 * Serializable tag placed on a picture: its position, arrow point, direction, type, name and
 * target url.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class TagEntity implements Serializable {

    //位于图片上的位置 0-1之间 表示一个百分比;
    public float x;
    public float y;

    //位于标签上的箭头指向位置 0-1之间 表示一个百分比;
    public float up_x;
    public float up_y;

    public String dir; //地址0左,1右,2中
    public String type; //类型0拍0,寻1,搭2
    public String name;
    /**
     * auction: 去寻卖页
     * product: 商品详情页
     */
    public String url;

    @Override
    public String toString() {
        // Output omits type and url, and a null dir or name prints as 'null', e.g.
        // TagEntity{x=0.5, y=0.2, up_x=0.0, up_y=0.0, dir='null', name='null'}.
        return "TagEntity{" +
                "x=" + x +
                ", y=" + y +
                ", up_x=" + up_x +
                ", up_y=" + up_y +
                ", dir='" + dir + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
