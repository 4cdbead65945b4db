/*
 * Plain data holder for the author header row, gathering avatar, name and id, time, level, follow
 * state, location, honor and contribution data; it has no logic of its own.
 */
package com.landario.app.layoutinfo;

import com.landario.app.midier.modle.MidierContributionDataBean;
import com.landario.library.base.bean.UseHonorBean;

/**
 * Author header of a topic or record detail.
 */
public class UsrInfoFloor implements LayoutFloor {
    public String avatar;
    public String uptime;
    public String userName;
    public String avatarCorner;
    public String uid;
    public int level;
    public int isFollow;
    public String location;
    public UseHonorBean honor;
    public String titleUrl;
    public MidierContributionDataBean contribution;
}
