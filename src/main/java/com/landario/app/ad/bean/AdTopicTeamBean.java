/*
 * Plain string holder; AdRecyclerViewAdapter maps it to view type 1.
 */
package com.landario.app.ad.bean;

public class AdTopicTeamBean {
    public String ttid;
    public String name;
    public String logo;
    public String linkurl;
}
