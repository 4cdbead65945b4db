/*
 * Response entity holding a list of CollectBean items.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class CollectionEntity extends BaseEntity {
    public ArrayList<CollectBean> list;
}
