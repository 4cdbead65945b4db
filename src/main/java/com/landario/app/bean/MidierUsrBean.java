/*
 * Plain holder of user strings, ints and a UseHonorBean; isfollow is an int, not a boolean.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.UseHonorBean;

public class MidierUsrBean {
    public String uid;
    public String username;
    public String avatar;
    public String local;
    public String topics;
    public String follows;
    public String avatar_corner;
    public int level;

    public int isfollow;

    public int ups;


    public UseHonorBean honor;

}
