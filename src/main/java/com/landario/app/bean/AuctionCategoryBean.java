/*
 * Serializable category node that nests child categories of its own type in sub, forming a tree,
 * with a service list and an allowSelect flag.
 */
package com.landario.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AuctionCategoryBean implements Serializable {
    public String name;
    public String classid;
    public String pic;
    public ArrayList<AuctionServiceBean> service;
    public ArrayList<AuctionCategoryBean> sub;
    public String sort;
    public String parentid;
    public boolean allowSelect;
}
