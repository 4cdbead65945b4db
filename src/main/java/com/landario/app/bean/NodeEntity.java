/*
 * BaseEntity subtype wrapping one list of Node entries.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class NodeEntity extends BaseEntity {
    public ArrayList<Node> list;
}
