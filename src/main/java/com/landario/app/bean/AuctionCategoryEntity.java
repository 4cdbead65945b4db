/*
 * Response entity holding a list of AuctionCategoryBean nodes.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class AuctionCategoryEntity extends BaseEntity {
    public ArrayList<AuctionCategoryBean> list;
}
