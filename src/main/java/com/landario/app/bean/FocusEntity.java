/*
 * Response entity carrying one int status.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class FocusEntity extends BaseEntity {
    public int status; //0代未关注，1代关注
}
