/*
 * One exchange record holding a user id, name, avatar and time, all kept as strings.
 */
package com.landario.app.gift.modle;

import com.landario.library.base.bean.BaseBean;

public class GiftRecordBean extends BaseBean {
    public String uid;
    public String username;
    public String avatar;
    public String time;
}
