/*
 * BaseEntity subtype holding a list of titled groups of MedalBean.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MedalBean;

import java.util.ArrayList;

public class MedalEntity extends BaseEntity {

    public ArrayList<Data> list;


    /**
     * Non-static inner class, so each Data instance needs an enclosing MedalEntity.
     */
    public class Data {

        public String title;
        public ArrayList<MedalBean> medals;

    }

}
