/*
 * One user row in a follow list, with an id, name, avatar, level, counts, follow state, avatar
 * corner and honor data.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.UseHonorBean;

public class FollowBean {
    public String  uid;
    public String  username;
    public String  avatar;
    public int     level;
    /**
     * follows, topics and followers are strings, while level and ups are ints.
     */
    public String  follows;
    public String  topics;
    public String  followers;
    public int     ups;
    public int     isfollow; //1为互相关注，0则未关注
    public String  avatar_corner;
    public UseHonorBean honor;
}
