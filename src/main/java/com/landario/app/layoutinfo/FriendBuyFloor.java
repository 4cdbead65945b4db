package com.landario.app.layoutinfo;

import com.landario.app.bean.UserBean;

import java.util.ArrayList;

/**
 * Friends who bought from this seller.
 */
public class FriendBuyFloor implements LayoutFloor {
    public ArrayList<UserBean> friendBuys;
}
