/*
 * BaseEntity subtype holding two MidierProfile objects, a left one and a right one.
 */
package com.landario.app.bean;

import com.landario.app.midier.modle.MidierProfile;
import com.landario.library.base.bean.BaseBean;

public class MidierHomeBean extends BaseBean {

    public MidierProfile leftProfile;
    public MidierProfile rightProfile;

}
