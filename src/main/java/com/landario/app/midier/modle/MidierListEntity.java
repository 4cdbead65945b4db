package com.landario.app.midier.modle;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * Carries several parallel midier lists, such as hot, followed and recommended, together with a
 * total count and a more link.
 */
public class MidierListEntity extends BaseEntity {

    /**
     * The total is kept as text here, while MyMidierListEntity holds it as an int.
     */
    public String totalnum;
    public ArrayList<MidierProfile> list;

    public ArrayList<MidierProfile> hots;

    public ArrayList<MidierProfile> follows;

    public ArrayList<MidierProfile> recommend;

    public ArrayList<MidierProfile> hot_list;
    public String more_name;

    /**
     * 更多链接
     */
    public String more_link;
}
