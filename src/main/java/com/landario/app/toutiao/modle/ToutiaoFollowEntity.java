/*
 * Carries the result string of a follow request in a BaseEntity.
 */
package com.landario.app.toutiao.modle;

import com.landario.library.base.bean.BaseEntity;

public class ToutiaoFollowEntity extends BaseEntity {
    public String result;
}
