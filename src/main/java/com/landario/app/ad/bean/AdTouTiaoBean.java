/*
 * Plain string holder; AdRecyclerViewAdapter maps it to view type 3, the square cards.
 */
package com.landario.app.ad.bean;

public class AdTouTiaoBean {
    public String url;
    public String img;
}
