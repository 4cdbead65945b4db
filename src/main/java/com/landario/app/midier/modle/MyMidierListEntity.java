package com.landario.app.midier.modle;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * Carries a titled list of midier profiles, a total count and a show-more flag.
 */
public class MyMidierListEntity extends BaseEntity {

    public String title;
    public int totalnum;
    public boolean showmore;
    public ArrayList<MidierProfile> list;
}
