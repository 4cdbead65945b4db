/*
 * Holds the category list; each Bean carries a catid and a name and is Serializable.
 */
package com.landario.app.toutiao.modle;

import com.landario.library.base.bean.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ToutiaoCategoryEntity extends BaseEntity {
    public ArrayList<Bean> list;

    public static class Bean implements Serializable{
        public String catid;
        public String name;

    }
}
