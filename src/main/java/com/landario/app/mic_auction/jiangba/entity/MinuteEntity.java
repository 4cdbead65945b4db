/*
 * Response wrapping a list of MinuteBean entries of the kind MinuteAdapter displays.
 */
package com.landario.app.mic_auction.jiangba.entity;

import com.landario.app.mic_auction.jiangba.bean.MinuteBean;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class MinuteEntity extends BaseEntity {
    public ArrayList<MinuteBean> list;
}
