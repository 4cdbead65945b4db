/*
 * Groups a list of ExpressionBean entries with the layout values given in the field comments, plus
 * a type string.
 */
package com.landario.app.bean;

import java.util.ArrayList;

public class FaceBean {
    public String path;  //表情文件路径
    public int width; //表情单元格宽度
    public int row;//表情排列行数
    public String type;
    public ArrayList<ExpressionBean> list; //表情数据
}
