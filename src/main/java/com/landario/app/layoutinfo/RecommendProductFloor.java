package com.landario.app.layoutinfo;

import com.landario.app.bean.MicAuctionBean;

import java.util.ArrayList;

/**
 * Two recommended lots side by side (the last floor may hold one).
 */
public class RecommendProductFloor implements LayoutFloor {
    public ArrayList<MicAuctionBean> products;
}
