/*
 * BaseEntity subtype with a tips object and a list of NewOrderInfoEntity.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class OrderListEntity extends BaseEntity {

    public Data tips;

    /**
     * Non-static inner class, so each Data needs an enclosing OrderListEntity.
     */
    public class Data {
        public String name;
        public String url;
        public String right_text;
    }

    public ArrayList<NewOrderInfoEntity> list;
}
