/*
 * Response whose list holds the ShopInfoEntity rows that ShopFollowAdapter displays.
 */
package com.landario.app.shop.modle;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class ShopFollowEntity extends BaseEntity {
    public ArrayList<ShopInfoEntity> list;
}
