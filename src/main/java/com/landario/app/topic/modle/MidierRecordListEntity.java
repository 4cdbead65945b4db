/*
 * Response model holding four separate MidierProfile lists under follows, defaults, views and
 * hots. SelectMidierPresenter hands it whole to its view.
 */
package com.landario.app.topic.modle;

import com.landario.app.midier.modle.MidierProfile;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class MidierRecordListEntity extends BaseEntity
{
    public ArrayList<MidierProfile> follows;
    public ArrayList<MidierProfile> defaults;
    public ArrayList<MidierProfile> views;
    public ArrayList<MidierProfile> hots;
}
