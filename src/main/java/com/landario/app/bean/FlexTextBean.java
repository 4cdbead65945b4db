/*
 * Base bean pairing a title with a list of strings.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseBean;

import java.util.ArrayList;

// ProTab item Bean
public class FlexTextBean extends BaseBean {
    public String title;
    public ArrayList<String> list;
}
