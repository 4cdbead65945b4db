/*
 * Holds a list of BannerBean entries; unlike the list entities here, it has no base class.
 */
package com.landario.app.bean;

import java.util.ArrayList;

public class BannerEntity {
    public ArrayList<BannerBean> list;
}
