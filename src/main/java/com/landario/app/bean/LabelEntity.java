/*
 * BaseEntity subtype carrying three independent ArrayList<String> fields and no methods.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class LabelEntity extends BaseEntity {
    public ArrayList<String> hot_tags;
    public ArrayList<String> event_tags;
    public ArrayList<String> recent_tags;

}
