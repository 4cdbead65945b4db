/*
 * BaseBean subtype with three string fields: image, title and content.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseBean;

public class LuckyWenWanBean extends BaseBean {

    public String image;
    public String title;
    public String content;
}
